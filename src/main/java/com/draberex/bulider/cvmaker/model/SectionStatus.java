/*
 * Ten separate completion flags, one per resume section. Each is false on a new instance and
 * changes only through its own setter. Nothing here derives a flag from section content, links
 * flags together or totals them, so the code that fills a section must also set its flag. A caller
 * that wants to know whether the whole resume is finished has to test every flag itself.
 */
package com.draberex.bulider.cvmaker.model;

public class SectionStatus {
    /**
     * Getters use the is prefix for booleans, which matters to any code that reads these
     * properties by bean naming.
     */
    private boolean personalInfoCompleted;
    private boolean objectiveCompleted;
    private boolean educationCompleted;
    private boolean skillsCompleted;
    private boolean experienceCompleted;
    private boolean hobbiesCompleted;
    private boolean languageCompleted;
    private boolean achievementCompleted;
    private boolean finalProjectCompleted;
    private boolean referencesCompleted;

    public boolean isPersonalInfoCompleted() {
        return personalInfoCompleted;
    }

    public void setPersonalInfoCompleted(boolean personalInfoCompleted) {
        this.personalInfoCompleted = personalInfoCompleted;
    }

    public boolean isObjectiveCompleted() {
        return objectiveCompleted;
    }

    public void setObjectiveCompleted(boolean objectiveCompleted) {
        this.objectiveCompleted = objectiveCompleted;
    }

    public boolean isEducationCompleted() {
        return educationCompleted;
    }

    public void setEducationCompleted(boolean educationCompleted) {
        this.educationCompleted = educationCompleted;
    }

    public boolean isSkillsCompleted() {
        return skillsCompleted;
    }

    public void setSkillsCompleted(boolean skillsCompleted) {
        this.skillsCompleted = skillsCompleted;
    }

    public boolean isExperienceCompleted() {
        return experienceCompleted;
    }

    public void setExperienceCompleted(boolean experienceCompleted) {
        this.experienceCompleted = experienceCompleted;
    }

    public boolean isHobbiesCompleted() {
        return hobbiesCompleted;
    }

    public void setHobbiesCompleted(boolean hobbiesCompleted) {
        this.hobbiesCompleted = hobbiesCompleted;
    }

    public boolean isLanguageCompleted() {
        return languageCompleted;
    }

    public void setLanguageCompleted(boolean languageCompleted) {
        this.languageCompleted = languageCompleted;
    }

    public boolean isAchievementCompleted() {
        return achievementCompleted;
    }

    public void setAchievementCompleted(boolean achievementCompleted) {
        this.achievementCompleted = achievementCompleted;
    }

    public boolean isFinalProjectCompleted() {
        return finalProjectCompleted;
    }

    public void setFinalProjectCompleted(boolean finalProjectCompleted) {
        this.finalProjectCompleted = finalProjectCompleted;
    }

    public boolean isReferencesCompleted() {
        return referencesCompleted;
    }

    public void setReferencesCompleted(boolean referencesCompleted) {
        this.referencesCompleted = referencesCompleted;
    }
}
