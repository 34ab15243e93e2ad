/*
 * Holds one entry decoded by Gson, which fills the private fields from the JSON keys in the
 * SerializedName annotations, not from the field names; the getters and setters only read and
 * replace those values.
 */
package com.draberex.bulider.cvmaker.Retrofit.Model;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("apps_id")
    private String appsId;
    @SerializedName("app_name")
    private String appName;
    /**
     * The key must match the JSON spelling exactly; a key that is missing from the JSON leaves its
     * field null.
     */
    @SerializedName("pakage_name")
    private String pakageName;
    @SerializedName("apps_image")
    private String appsImage;

    public String getAppsId() {
        return appsId;
    }

    public void setAppsId(String appsId) {
        this.appsId = appsId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPakageName() {
        return pakageName;
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    public String getAppsImage() {
        return appsImage;
    }

    public void setAppsImage(String appsImage) {
        this.appsImage = appsImage;
    }

}
