package com.draberex.bulider.cvmaker.api;

import com.draberex.bulider.cvmaker.Retrofit.Model.AdsModel;

import g.G;

import j.C.c_2;
import j.C.e_2;
import j.C.f_2;
import j.C.o;
import j.C.t;
import j.d_2;

/**
 * Both endpoints take their single string argument under the same name, request.
 */
public interface ApiService {

    @e_2
    @o("update_android_apps.php")
    d_2<G> updateApps(@c_2("request") String value);

    @f_2("database_app.php")
    d_2<AdsModel> fetchAds(@t("request") String value);


}
