/*
 * Plain holder for the personal-details section of a resume. ResumeData creates one for each
 * instance. The text fields start as null. gender and maritalStatus are int codes that start at 0,
 * and this class gives those codes no meaning of its own.
 */
package com.draberex.bulider.cvmaker.model;

public class PersonalInfo {
    private String name;
    private String fatherName;
    private String address;
    private String dob;
    private String emailId;
    private String phoneNo;
    private String cnicNo;
    private String nationality;
    /**
     * Because the default is 0, this class cannot tell an unset gender apart from code 0, and the
     * same holds for maritalStatus below.
     */
    private int gender;
    private int maritalStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCnicNo() {
        return cnicNo;
    }

    public void setCnicNo(String cnicNo) {
        this.cnicNo = cnicNo;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }
}
