/*
 * Plain holder for one saved resume in a list: its id, name, email, an image path and a timestamp
 * stored as a long. Nothing in the class sets timestamp, so it stays 0 until setTimestamp is
 * called.
 */
package com.draberex.bulider.cvmaker.model;

public class ResumeModel {
    private int id;
    private String name;
    private String emailId;
    private String imagePath;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
