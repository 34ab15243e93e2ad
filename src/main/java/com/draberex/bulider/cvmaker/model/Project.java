/*
 * Plain holder for one project entry, with id 0 on a new instance. duration and teamSize are kept
 * as strings, so a team size is never parsed or checked as a number here.
 */
package com.draberex.bulider.cvmaker.model;

public class Project {
    private int id;
    private String name;
    private String duration;
    private String teamSize;
    private String description;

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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTeamSize() {
        return teamSize;
    }

    public void setTeamSize(String teamSize) {
        this.teamSize = teamSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
