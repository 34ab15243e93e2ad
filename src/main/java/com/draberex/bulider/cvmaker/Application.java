package com.draberex.bulider.cvmaker;

import com.draberex.bulider.cvmaker.Retrofit.Model.AdsModel;
import com.draberex.bulider.cvmaker.model.AppConfig;

/**
 * Holds what the dashboard fetches from the catalog server once per process: the update settings
 * and the more-apps list.
 */
public class Application extends android.app.Application {
    public static AppConfig appConfig;
    public static AdsModel adsModel;
}
