/*
 * Retrofit endpoints relative to the client's base URL: a form-encoded POST to
 * update_android_apps.php, and a GET to database_app.php whose reply Gson parses into AdsModel.
 * Each endpoint sends a request value.
 */
package com.draberex.bulider.cvmaker.api;

import com.draberex.bulider.cvmaker.Retrofit.Model.AdsModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @FormUrlEncoded
    @POST("update_android_apps.php")
    Call<ResponseBody> updateApps(@Field("request") String value);

    @GET("database_app.php")
    Call<AdsModel> fetchAds(@Query("request") String value);


}
