/*
 * Gathers the single-value sections of one resume: the free-text objective, skills, hobbies,
 * languages and achievements, a profile picture path string, and nested personal and reference
 * details. Repeating entries such as education and experience are not kept here. Their helpers
 * look them up by the resume id.
 */
package com.draberex.bulider.cvmaker.model;

public class ResumeData {
    private int id;
    private String objective;
    private String skills;
    private String hobbies;
    private String languages;
    private String achievements;
    private String profilePic;
    /**
     * Created eagerly so that getPersonalInfo on a new instance returns an object, not null.
     * setPersonalInfo can still store null.
     */
    private PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Also eager, so callers can set reference fields without first attaching a ReferenceDetail.
     */
    private ReferenceDetail referenceDetail = new ReferenceDetail();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getAchievements() {
        return achievements;
    }

    public void setAchievements(String achievements) {
        this.achievements = achievements;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public ReferenceDetail getReferenceDetail() {
        return referenceDetail;
    }

    public void setReferenceDetail(ReferenceDetail referenceDetail) {
        this.referenceDetail = referenceDetail;
    }
}
