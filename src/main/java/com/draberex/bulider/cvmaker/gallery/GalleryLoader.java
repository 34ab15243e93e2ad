/*
 * Queries the MediaStore image table on external storage in one of two ways: grouping every image
 * by its parent directory into folders, or listing the file paths in one bucket. Both methods
 * return an empty collection when the resolver gives back no cursor, and each closes its cursor
 * once it has read every row.
 */
package com.draberex.bulider.cvmaker.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the device's images from the MediaStore.
 */
public class GalleryLoader {

    /**
     * The image folders, keyed by directory, each with its image count and its first image.
     */
    public static HashMap<String, GalleryFolder> loadFolders(Context context) {
        HashMap<String, GalleryFolder> folders = new HashMap<>();
        // The column order matters because the loop reads DATA at index 0, BUCKET_ID at 1 and
        // BUCKET_DISPLAY_NAME at 2.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Folders are keyed by the file's parent directory rather than the bucket id. For
            // example, /x/Camera/a.jpg and /x/Camera/b.jpg both land under /x/Camera, and that
            // folder's count ends at 2.
            String key = new File(path).getParent();
            GalleryFolder folder = folders.get(key);
            // The first image seen for a directory sets the folder's path, bucket id and name, and
            // later images only raise count. With no sort order, which image comes first depends
            // on the provider.
            if (folder == null) {
                folder = new GalleryFolder();
                folder.key = key;
                folder.path = path;
                folder.bucketId = cursor.getString(1);
                folder.name = cursor.getString(2);
                folders.put(key, folder);
            }
            folder.count++;
        }
        cursor.close();
        return folders;
    }

    /**
     * The images of one folder, one entry each with its path.
     */
    public static ArrayList<GalleryFolder> loadImages(Context context, String bucketId) {
        ArrayList<GalleryFolder> images = new ArrayList<>();
        // bucketId is bound as the single selection argument. The sort order is null, so images
        // come in the provider's default order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_ID + "=?",
                new String[]{bucketId}, null);
        if (cursor == null) {
            return images;
        }
        while (cursor.moveToNext()) {
            GalleryFolder image = new GalleryFolder();
            image.path = cursor.getString(0);
            images.add(image);
        }
        cursor.close();
        return images;
    }
}
