/*
 * Plain holder for one work-experience entry, mapped column by column by ExperienceDbHelper. id
 * selects the row for update and delete and is 0 on a fresh instance. The dates are strings, so
 * nothing here checks the order of startDate and endDate or their format.
 */
package com.draberex.bulider.cvmaker.model;

public class Experience {
    private int id;
    private String companyName;
    private String jobTitle;
    private String city;
    private String country;
    private String startDate;
    private String endDate;
    private String jobDescription;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }
}
