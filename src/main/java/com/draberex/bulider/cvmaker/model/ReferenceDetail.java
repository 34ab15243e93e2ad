/*
 * Plain holder for one reference contact. ResumeData creates one up front, so a resume with no
 * reference has this object with null fields rather than no object at all.
 */
package com.draberex.bulider.cvmaker.model;

public class ReferenceDetail {
    private String name;
    private String organization;
    private String phone;
    private String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
