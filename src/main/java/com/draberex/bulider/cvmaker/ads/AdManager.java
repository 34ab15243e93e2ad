/*
 * Shows banner, interstitial and native ads from Google Mobile Ads, keeping the loaded ad objects
 * in static fields shared by every caller. loadBanner builds a fresh banner on each call, but
 * requests it only when a network is active. loadInterstitialAd creates one interstitial on first
 * use and requests it again while it is not loaded. loadNativeAd either reuses the one cached
 * native ad or starts an asynchronous load whose callback caches the ad and fills the layout.
 * populateNativeAdView binds that ad's assets to the views of an inflated native ad layout.
 */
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.draberex.bulider.cvmaker.R;

public class AdManager {
    /**
     * Replaced by every loadBanner call, including calls that find no network. It is
     * package-visible, so other classes in this package can reach the last banner.
     */
    static AdView bannerAd;
    /**
     * Stays null until loadInterstitialAd first runs, and getInterstitialAd hands out this one
     * object afterwards.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Only the native listener's onAdFailedToLoad callback changes this, setting it to false. Nothing here sets
     * it back to true.
     */
    public static boolean adsEnabled = true;
    /**
     * Set by the native load callback and never cleared here, so once an ad has loaded, every
     * later loadNativeAd call with a non-null layout shows this same ad instead of requesting a
     * new one.
     */
    private static UnifiedNativeAd nativeAd;

    public static void loadBanner(Activity context, LinearLayout adContainer) {

        // The new AdView is made before the network check, so bannerAd is replaced even when the
        // method returns early.
        bannerAd = new AdView(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.setEnabled(true);
        } else {
            // When offline, the container is hidden and emptied, which removes any older banner in
            // it, and no request is sent.
            bannerAd.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            return;
        }

        // Size and ad unit must be set before loadAd. The unit id comes from the banner string
        // resource.
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.setAdUnitId(context.getResources().getString(R.string.banner));
        // The container is shown before the request. Only the listener's onAdFailedToLoad callback hides it
        // again.
        adContainer.setVisibility(View.VISIBLE);

        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int error) {

                adContainer.setVisibility(View.GONE);
            }

            // The remaining callbacks only log under the Ads tag and change no visibility.
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }
        });
        // loadAd returns at once. The view is attached below while the request is still pending,
        // and the listener reacts when it completes.
        bannerAd.loadAd(new AdRequest.Builder().build());

        // Emptying the container first keeps it at a single banner after repeated calls. The
        // padding is given in pixels.
        adContainer.removeAllViews();
        adContainer.setPadding(5, 5, 5, 5);
        adContainer.addView(bannerAd);
    }

    /**
     * Returns null until loadInterstitialAd has run at least once, and the ad it returns may still
     * be loading.
     */
    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * The first call creates the ad with this activity and requests it. Later calls keep that
     * object and request again only when isLoaded() returns false.
     */
    public static void loadInterstitialAd(Activity context) {
        if (interstitialAd == null) {
            // The ad is built with the activity passed on this first call, and later calls from
            // other activities keep using it.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.full));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Returns adsEnabled as it stands when the method returns, not the outcome of this request.
     * The load is asynchronous, so a failure here shows up only in the return values of later
     * calls. With a cached ad and a layout, the ad is shown at once and no request is made.
     */
    public static boolean loadNativeAd(final Activity context, final LinearLayout nativeAdLayout, final boolean isLargeAd) {
        try {
            // With a null layout, the cached branch is skipped and a new load starts even when an
            // ad is cached. Its callbacks then catch and print the exception raised by using the
            // null layout.
            if (nativeAd != null && nativeAdLayout != null) {
                try {
                    UnifiedNativeAdView adView = null;
                    // isLargeAd picks the native_ad_300 layout, and otherwise native_ad is used.
                    // Both must contain the asset ids that populateNativeAdView looks up.
                    if (isLargeAd) {
                        // With a null root, the XML root's layout attributes are dropped, and
                        // addView gives the view the container's default layout params.
                        adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_ad_300, null);
                        adView.isHardwareAccelerated();
                        populateNativeAdView(nativeAd, adView);
                        // The old content is removed only after binding succeeds. An exception
                        // while binding is printed below and leaves the previous ad in place.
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
                // The ad unit id comes from the nativeads string resource. Both listeners are
                // registered on the builder before build().
                AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.nativeads));
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The ad is cached before it is drawn, so later calls reuse it even if
                        // showing it here fails.
                        nativeAd = unifiedNativeAd;
                        // Uses the isLargeAd flag and the layout captured from the call that
                        // started this load.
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
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The flag is set before any view is touched, so it stays false even if
                        // hiding them throws.
                        adsEnabled = false;
                        try {
                            // Looks up google_native_lv in the whole activity, besides the given
                            // layout. If the activity has no such view, the call throws, the
                            // exception is caught, and the given layout stays visible.
                            context.findViewById(R.id.google_native_lv).setVisibility(View.GONE);
                            nativeAdLayout.setVisibility(View.GONE);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            // The error code is logged only when hiding the views fails.
                            Log.i("onAdFailedToLoad", "" + errorCode);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad is loaded.
                    }
                });

                // Uses the default native options. loadAd returns at once and the listeners fire
                // later.
                builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                builder.build().loadAd(new AdRequest.Builder().build());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a caught exception, in which case the flag is returned unchanged.
        return adsEnabled;
    }

    /**
     * Missing optional assets are hidden with INVISIBLE, which keeps their space. The exception is
     * the view read through getIconView(), which uses GONE and collapses.
     */
    private static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Each asset view is registered with the UnifiedNativeAdView before setNativeAd below, so
        // the SDK knows which view shows which asset.
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets the ad does not provide.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double, which is converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        // Video callbacks are attached only when the ad has video content, and onVideoEnd does
        // nothing.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            VideoController.VideoLifecycleCallbacks vcListener = new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            };
            vc.setVideoLifecycleCallbacks(vcListener);
        }
    }
}
