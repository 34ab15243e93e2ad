package com.draberex.bulider.cvmaker.Cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the given image to the largest centred area of the asked aspect ratio and writes it as a
 * JPEG in the app's files. Returns RESULT_OK with the file's path under "uri", or RESULT_CANCELED
 * when the image can't be read or written.
 */
public class CropImageActivity extends AppCompatActivity {
    static final String EXTRA_ASPECT_WIDTH = "aspectWidth";
    static final String EXTRA_ASPECT_HEIGHT = "aspectHeight";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int aspectWidth = getIntent().getIntExtra(EXTRA_ASPECT_WIDTH, 1);
        int aspectHeight = getIntent().getIntExtra(EXTRA_ASPECT_HEIGHT, 1);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Bitmap cropped = crop(source, aspectWidth, aspectHeight);
            File file = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("uri", file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The largest area of aspectWidth:aspectHeight centred in the source.
     */
    static Bitmap crop(Bitmap source, int aspectWidth, int aspectHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        if ((long) width * aspectHeight > (long) height * aspectWidth) {
            width = height * aspectWidth / aspectHeight;
        } else {
            height = width * aspectHeight / aspectWidth;
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }
}
