package com.draberex.bulider.cvmaker.Activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * Deletes the file at filePath. After 400 ms it rescans that path and removes this row's album
 * from the list.
 */
class DeleteFileCallback implements d.a.a.c_2.b_2 {
    final String filePath;
    final PopupItemListener owner;

    DeleteFileCallback(PopupItemListener item, String path) {
        this.owner = item;
        this.filePath = path;
    }

    @Override
    public void a(d.a.a.i.a_2 item, int position) {
        final File file = new File(this.filePath);
        // A missing file skips the rescan and the list update, but the item below is still
        // handled.
        if (file.exists()) {
            file.delete();
            file.deleteOnExit();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The path is scanned with the application/pdf MIME type.
                    MediaScannerConnection.scanFile(DeleteFileCallback.this.owner.row.adapter.albumsActivity, new String[]{file.getAbsolutePath()}, new String[]{"application/pdf"}, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                    // The entry is removed by the row's album object, not by position.
                    DeleteFileCallback.this.owner.row.adapter.albumsActivity.files.remove(DeleteFileCallback.this.owner.row.album);
                    DeleteFileCallback.this.owner.row.adapter.refresh();
                }
            }, 400);
        }
        ((d.a.a.c_2) item).a();
    }
}
