package com.draberex.bulider.cvmaker.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    /**
     * Builds the instance on the first call and returns that same instance on every later call,
     * unless the base-URL setting (system property cvmaker.baseUrl) has changed since.
     */
    public static Retrofit getRetrofit() {

        try {
            String baseUrl = System.getProperty("cvmaker.baseUrl", "https://apps-catalog.example/catalog/More_Database_App/");
            if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(baseUrl);
                // converter factory for the responses
                builder.addConverterFactory(GsonConverterFactory.create());
                // Callbacks on the main thread, as Retrofit does by itself on a device; on the JVM
                // (Robolectric) it does not detect Android and would call back on its own thread.
                builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
                //build the retrofit instance
                retrofit = builder.build();

            }
            return retrofit;
        }catch (Exception e){
            e.printStackTrace();
            // If building throws, the trace is printed and the field is returned as it is, still
            // null after a failed first call.
            return retrofit;
        }
    }
}
