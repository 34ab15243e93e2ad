package com.draberex.bulider.cvmaker.Cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen for an image: ImageCropper.of(uri).setAspectRatio(w, h).start(activity).
 * The result comes back to the activity for request 203, with the cropped file's path under "uri".
 */
public class ImageCropper {

    public static CropBuilder of(Uri uri) {
        return new CropBuilder(uri);
    }

    public static class CropBuilder {
        private final Uri uri;
        private int aspectWidth = 1;
        private int aspectHeight = 1;

        CropBuilder(Uri uri) {
            this.uri = uri;
        }

        public CropBuilder setAspectRatio(int width, int height) {
            aspectWidth = width;
            aspectHeight = height;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.setData(uri);
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_WIDTH, aspectWidth);
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_HEIGHT, aspectHeight);
            activity.startActivityForResult(intent, 203);
        }
    }
}
