package com.draberex.bulider.cvmaker.Activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.io.File;

/**
 * Deletes the file at filePath. After 400 ms it rescans that path, removes this row's file from
 * the list and shows the empty animation when none is left.
 */
class DeleteFileCallback implements AbstractDialog.OnClickListener {
    final String filePath;
    final AlbumsListActivity owner;

    DeleteFileCallback(AlbumsListActivity item, String path) {
        this.owner = item;
        this.filePath = path;
    }

    @Override
    public void onClick(DialogInterface item, int position) {
        final File file = new File(this.filePath);
        // A missing file skips the rescan and the list update, but the item below is still
        // handled.
        if (file.exists()) {
            file.delete();
            file.deleteOnExit();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The path is scanned with the application/pdf MIME type.
                    MediaScannerConnection.scanFile(DeleteFileCallback.this.owner, new String[]{file.getAbsolutePath()}, new String[]{"application/pdf"}, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                    // The entry is removed by the row's file, not by position.
                    DeleteFileCallback.this.owner.pdfFiles.remove(file);
                    DeleteFileCallback.this.owner.adapter.notifyDataSetChanged();
                    DeleteFileCallback.this.owner.animationView.setVisibility(DeleteFileCallback.this.owner.pdfFiles.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }, 400);
        }
        item.dismiss();
    }
}
