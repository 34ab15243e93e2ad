package com.draberex.bulider.cvmaker.api;

import j.w;

public class ApiClient {

    private static w retrofit = null;

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static w getRetrofit() {

        try {
            if (retrofit == null) {
                w.b_2 builder = new w.b_2();
                builder.b("https://apps-catalog.example/catalog/More_Database_App/");
                // converter factory for the responses
                builder.a(j.B.a.a_2.c());
                //build the retrofit instance
                retrofit = builder.c();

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
