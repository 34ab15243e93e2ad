/*
 * Renames a file within its own folder and, 400 ms later, has the media scanner scan both the new
 * and the old path. It then rebuilds the owner activity's pdfFiles list from the app's media
 * folder through collectPdfs, refreshes the adapter and shows or hides the empty animation. The
 * callback reads and replaces the owner's fields directly, so it runs on the thread that called
 * onRename.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.dialog.RenameFileDialogFragment;

import java.io.File;
import java.util.ArrayList;

class RenameFileCallback implements RenameFileDialogFragment.RenameListener {
    /**
     * Full path of the file whose row opened the rename dialog.
     */
    final String filePath;
    final AlbumsListActivity owner;

    RenameFileCallback(AlbumsListActivity item, String path) {
        this.owner = item;
        this.filePath = path;
    }

    @Override
    public void onRename(Dialog dialog, String filename) {
        final File oldFile = new File(this.filePath);
        // The typed name is used as given, with no extension added. For example, "cv2.pdf" for
        // /a/b/cv.pdf gives /a/b/cv2.pdf.
        final File newFile = new File(oldFile.getParentFile().getAbsolutePath(), filename);
        // A name another file already has is not taken, so that file is never replaced. If the
        // rename fails, nothing is rescanned or reloaded, but the dialog is still dismissed below.
        if (!newFile.exists() && oldFile.renameTo(newFile)) {
            // The Handler is bound to the calling thread's looper, so the scans and the list
            // rebuild run on that same thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MediaScannerConnection.scanFile(RenameFileCallback.this.owner, new String[]{newFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                    // Scanning the old path, which no longer exists, lets the scanner drop its
                    // stale entry. A null MIME type leaves the type to the scanner.
                    MediaScannerConnection.scanFile(RenameFileCallback.this.owner, new String[]{oldFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                    // A fresh list is filled, so no entry from before the rename survives.
                    RenameFileCallback.this.owner.pdfFiles = new ArrayList();
                    // Reloads from external storage under "Android/media/<package>/" plus the
                    // app_name string.
                    RenameFileCallback.this.owner.collectPdfs(new File(Environment.getExternalStorageDirectory(), "Android/media/com.draberex.bulider.cvmaker/" + RenameFileCallback.this.owner.getResources().getString(R.string.app_name)), RenameFileCallback.this.owner.pdfFiles);
                    RenameFileCallback.this.owner.adapter.notifyDataSetChanged();
                    // The empty view shows only when no files were loaded.
                    if (RenameFileCallback.this.owner.pdfFiles == null || RenameFileCallback.this.owner.pdfFiles.size() == 0) {
                        RenameFileCallback.this.owner.animationView.setVisibility(View.VISIBLE);
                    } else {
                        RenameFileCallback.this.owner.animationView.setVisibility(View.GONE);
                    }
                }
            }, 400);
        }
        // Runs at once, before the delayed reload.
        dialog.dismiss();
    }
}
