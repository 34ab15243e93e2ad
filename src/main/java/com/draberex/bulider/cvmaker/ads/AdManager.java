package com.draberex.bulider.cvmaker.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.k;
import com.google.android.gms.ads.h_2;
import com.google.android.gms.ads.j_2;
import com.google.android.gms.ads.o;
import com.draberex.bulider.cvmaker.R;

/**
 * All state is static, so one banner, one interstitial and one cached native ad are shared by
 * every caller.
 */
public class AdManager {
    static h_2 bannerAd;
    private static j_2 interstitialAd;
    /**
     * Only the native listener's D callback changes this, setting it to false. Nothing here sets
     * it back to true.
     */
    public static boolean adsEnabled = true;
    private static k nativeAd;

    /**
     * Each call creates a new banner and replaces the previous static reference.
     */
    public static void loadBanner(Activity context, LinearLayout adContainer) {

        bannerAd = new h_2(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network counts as offline. In that case the container is hidden and emptied,
        // and no request is made.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.setEnabled(true);
        } else {
            bannerAd.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            return;
        }

        bannerAd.g(f_2.h);
        bannerAd.h(context.getResources().getString(R.string.banner));
        // The container is shown before the request. Only the listener's D callback hides it
        // again.
        adContainer.setVisibility(View.VISIBLE);

        bannerAd.f(new com.google.android.gms.ads.c_2() {

            @Override
            public void D(int error) {

                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void l() {
            }

            @Override
            public void C() {
                Log.i("Ads", "onAdClosed");
            }

            @Override
            public void T() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void K() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void R() {
                Log.i("Ads", "onAdLoaded");
            }
        });
        bannerAd.c(new e_2.a_2().d());

        // Removes any earlier banner so the container holds only this one.
        adContainer.removeAllViews();
        adContainer.setPadding(5, 5, 5, 5);
        adContainer.addView(bannerAd);
    }

    public static j_2 getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * The first call creates the ad with this activity and requests it. Later calls keep that
     * object and request again only when b() returns false.
     */
    public static void loadInterstitialAd(Activity context) {
        if (interstitialAd == null) {
            interstitialAd = new j_2(context);
            interstitialAd.f(context.getResources().getString(R.string.full));
            interstitialAd.c(new e_2.a_2().d());
        } else if (!interstitialAd.b()) {
            interstitialAd.c(new e_2.a_2().d());
        }
    }

    /**
     * With a cached ad and a non-null layout, a fresh view is filled from the cache without a new
     * request. Otherwise a request is made, and the callback caches its result for every later
     * call; nothing here clears that cache. Returns adsEnabled as it stands when this method ends.
     */
    public static boolean loadNativeAd(final Activity context, final LinearLayout nativeAdLayout, final boolean isLargeAd) {
        try {
            if (nativeAd != null && nativeAdLayout != null) {
                try {
                    UnifiedNativeAdView adView = null;
                    if (isLargeAd) {
                        // The layout is inflated without a parent, so the layout parameters on its
                        // root are not applied.
                        adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_ad_300, null);
                        adView.isHardwareAccelerated();
                        populateNativeAdView(nativeAd, adView);
                        nativeAdLayout.removeAllViews();
                    } else {
                        adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_ad, null);
                        adView.isHardwareAccelerated();
                        populateNativeAdView(nativeAd, adView);
                        nativeAdLayout.removeAllViews();
                    }
                    nativeAdLayout.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This branch is also taken when nativeAdLayout is null. The callback's use of the
                // layout then throws inside its try and is only printed.
                d_2.a_2 builder = new d_2.a_2(context, context.getResources().getString(R.string.nativeads));
                builder.e(new k.a_2() {
                    @Override
                    public void x(k unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;
                        if (isLargeAd) {
                            try {
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_ad_300, null);
                                adView.isHardwareAccelerated();
                                populateNativeAdView(nativeAd, adView);
                                nativeAdLayout.removeAllViews();
                                nativeAdLayout.addView(adView);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_ad, null);
                                adView.isHardwareAccelerated();
                                populateNativeAdView(nativeAd, adView);
                                nativeAdLayout.removeAllViews();
                                nativeAdLayout.addView(adView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                builder.f(new com.google.android.gms.ads.c_2() {
                    @Override
                    public void l() {
                    }

                    // Disables the flag for every caller and hides both google_native_lv in the
                    // activity and the passed layout. The error code is logged only if one of
                    // these lookups throws.
                    @Override
                    public void D(int errorCode) {
                        adsEnabled = false;
                        try {
                            context.findViewById(R.id.google_native_lv).setVisibility(View.GONE);
                            nativeAdLayout.setVisibility(View.GONE);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Log.i("onAdFailedToLoad", "" + errorCode);
                        }
                    }

                    @Override
                    public void C() {
                    }

                    @Override
                    public void F() {
                    }

                    @Override
                    public void T() {
                    }

                    @Override
                    public void K() {
                        // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void R() {
                        // Code to be executed when an ad is loaded.
                    }
                });

                builder.g(new com.google.android.gms.ads.formats.d_2.a_2().a());
                builder.a().a(new e_2.a_2().d());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adsEnabled;
    }

    /**
     * Missing optional assets are hidden with INVISIBLE, which keeps their space. The exception is
     * the view read through e(), which uses GONE and collapses.
     */
    private static void populateNativeAdView(k nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.n(mediaView);

        // Set other ad assets.
        adView.l(adView.findViewById(R.id.ad_headline));
        adView.j(adView.findViewById(R.id.ad_body));
        adView.k(adView.findViewById(R.id.ad_call_to_action));
        adView.m(adView.findViewById(R.id.ad_app_icon));
        adView.p(adView.findViewById(R.id.ad_price));
        adView.q(adView.findViewById(R.id.ad_stars));
        adView.r(adView.findViewById(R.id.ad_store));
        adView.i(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.d()).setText(nativeAd.d());

        // Hide the optional assets the ad does not provide.
        if (nativeAd.b() == null) {
            adView.b().setVisibility(View.INVISIBLE);
        } else {
            adView.b().setVisibility(View.VISIBLE);
            ((TextView) adView.b()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.c().setVisibility(View.INVISIBLE);
        } else {
            adView.c().setVisibility(View.VISIBLE);
            ((Button) adView.c()).setText(nativeAd.c());
        }

        if (nativeAd.e() == null) {
            adView.e().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.e()).setImageDrawable(
                    nativeAd.e().a());
            adView.e().setVisibility(View.VISIBLE);
        }

        if (nativeAd.g() == null) {
            adView.f().setVisibility(View.INVISIBLE);
        } else {
            adView.f().setVisibility(View.VISIBLE);
            ((TextView) adView.f()).setText(nativeAd.g());
        }

        if (nativeAd.i() == null) {
            adView.h().setVisibility(View.INVISIBLE);
        } else {
            adView.h().setVisibility(View.VISIBLE);
            ((TextView) adView.h()).setText(nativeAd.i());
        }

        if (nativeAd.h() == null) {
            adView.g().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.g()).setRating(nativeAd.h().floatValue());
            adView.g().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.a().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.a()).setText(nativeAd.a());
            adView.a().setVisibility(View.VISIBLE);
        }
        adView.o(nativeAd);

        o vc = nativeAd.j();

        if (vc.a()) {
            o.a_2 vcListener = new o.a_2() {
                @Override
                public void a() {
                }
            };
            vc.b(vcListener);
        }
    }
}
