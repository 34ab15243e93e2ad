package com.draberex.bulider.cvmaker.Retrofit.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The catalog server's database_app.php answer: {"result": [ {apps_id, app_name, pakage_name,
 * apps_image}, ... ]}.
 */
public class AdsModel {

    @SerializedName("result")
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }
}
