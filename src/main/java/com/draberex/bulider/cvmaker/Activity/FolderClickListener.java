/*
 * Handles a tap on one folder tile in GalleryActivity. When an interstitial ad is loaded, it is
 * shown first and FolderAdCallback opens the folder once the ad closes; otherwise a new ad load is
 * requested and the folder opens at once with the same steps.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.gallery.GalleryLoader;

import java.util.Objects;

class FolderClickListener implements View.OnClickListener {
    final GalleryActivity activity;
    final int position;
    FolderClickListener(GalleryActivity galleryActivity , int i) {
        activity = galleryActivity;
        position = i;
    }
    @Override
    public void onClick(final View v) {

        InterstitialAd interstitialAd = AdManager.getInterstitialAd();
        // A null or not-yet-loaded ad falls to the else branch, so a folder tap never waits on ad
        // loading.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new FolderAdCallback(activity, position));
            interstitialAd.show();
        } else {
            AdManager.loadInterstitialAd(activity);


            // These steps match FolderAdCallback.onAdClosed, so keep the two in step.
            Objects.requireNonNull(activity).selectedIndex = position;
            activity.selectedFolderKey = activity.folders.get(position).key;
            activity.images = GalleryLoader.loadImages(activity, activity.folders.get(position).bucketId);
            activity.imageAdapter.notifyDataSetChanged();
            activity.folderRecycler.setVisibility(View.GONE);
            activity.subRecycler.setVisibility(View.VISIBLE);

        }
    }
}
