/*
 * Finishes a folder tap after the interstitial ad shown for it is closed: it requests the next ad,
 * then records the tapped folder in GalleryActivity, loads that folder's images and switches from
 * the folder grid to the image grid.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.gallery.GalleryLoader;

import java.util.Objects;

class FolderAdCallback extends AdListener {
    final GalleryActivity activity;
    final int position;
    @Override
    public void onAdClosed() {
        AdManager.loadInterstitialAd(activity);

        // requireNonNull throws NullPointerException if no activity was given.
        Objects.requireNonNull(activity).selectedIndex = position;
        activity.selectedFolderKey= activity.folders.get(position).key;
        activity.images=GalleryLoader.loadImages(activity,activity.folders.get(position).bucketId);
        activity.imageAdapter.notifyDataSetChanged();
        activity.folderRecycler.setVisibility(View.GONE);
        activity.subRecycler.setVisibility(View.VISIBLE);
    }

    FolderAdCallback(GalleryActivity galleryActivity , int i) {
        activity = galleryActivity;
        position = i;
    }
}
