/*
 * Plain holder for one education entry, mapped column by column by EducationDbHelper. id is the
 * table's row id and is 0 on a new instance. The years and marks are free text, so nothing here
 * checks that the starting year comes before the completion year or that the marks are numeric.
 */
package com.draberex.bulider.cvmaker.model;

public class Education {
    private int id;
    private String degreeTitle;
    private String instituteName;
    private String startingYear;
    private String completionYear;
    private String marks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDegreeTitle() {
        return degreeTitle;
    }

    public void setDegreeTitle(String degreeTitle) {
        this.degreeTitle = degreeTitle;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public String getStartingYear() {
        return startingYear;
    }

    public void setStartingYear(String startingYear) {
        this.startingYear = startingYear;
    }

    public String getCompletionYear() {
        return completionYear;
    }

    public void setCompletionYear(String completionYear) {
        this.completionYear = completionYear;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }
}
