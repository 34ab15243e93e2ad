/*
 * Holds the update settings. The message, status, new-app URL and version code are fixed at
 * construction. The new app's logo and title have setters and stay null until those are called, so
 * readers must allow for null there.
 */
package com.draberex.bulider.cvmaker.model;

/**
 * The update settings from the catalog server's update_android_apps.php answer.
 */
public class AppConfig {
    private final String message;
    private final int status;
    private final String newAppUrl;
    private final int versionCode;
    private String newAppLogo;
    private String newAppTitle;

    public AppConfig(String message, int status, String newAppUrl, int versionCode) {
        this.message = message;
        this.status = status;
        this.newAppUrl = newAppUrl;
        this.versionCode = versionCode;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getNewAppUrl() {
        return newAppUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getNewAppLogo() {
        return newAppLogo;
    }

    public void setNewAppLogo(String newAppLogo) {
        this.newAppLogo = newAppLogo;
    }

    public String getNewAppTitle() {
        return newAppTitle;
    }

    public void setNewAppTitle(String newAppTitle) {
        this.newAppTitle = newAppTitle;
    }
}
