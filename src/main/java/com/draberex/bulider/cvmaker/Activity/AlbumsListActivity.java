/*
 * Lists the PDF files kept under the app's media folder on external storage as a two-column grid
 * of first-page thumbnails with file names. onCreate makes sure the folder exists, fills the
 * shared pdfFiles list once through the recursive collectPdfs, and hands it to the inner
 * PdfAdapter, which reads that same list by position when binding. Tapping a card opens the file
 * in an external viewer. The overflow button builds a popup menu whose handler opens, renames,
 * shares, deletes or describes that file through dialog fragments and callbacks. An empty list
 * shows a Lottie animation instead, and the back action depends on an intent flag read at
 * creation.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.adapter.IconMenuAdapter;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.dialog.FileInfoDialogFragment;
import com.draberex.bulider.cvmaker.dialog.RenameFileDialogFragment;
import com.draberex.bulider.cvmaker.model.IconMenuItem;
import com.skydoves.powermenu.CircularEffect;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.OnMenuItemClickListener;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AlbumsListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Filled once in onCreate and not reloaded anywhere in this class; the adapter indexes it
     * directly, so its order is the grid order.
     */
    ArrayList<File> pdfFiles = new ArrayList<>();
    PdfAdapter adapter;
    /**
     * Holds the popup menu built most recently by any row; the item listener dismisses whatever
     * this field refers to, and the field is set before the menu is shown, so that is the menu
     * just opened.
     */
    CustomPowerMenu powerMenu;
    LottieAnimationView animationView;
    /**
     * Set from the "isBack" intent extra; true lets back behave normally, false sends back to the
     * dashboard.
     */
    boolean isBackMode = false;

    /**
     * Walks dir depth first and appends matching files to collectedFiles in listing order. If
     * listFiles returns null for a missing or unreadable folder, the loop throws a
     * NullPointerException, which the catch prints, keeping whatever had been collected so far.
     */
    void collectPdfs(File dir, ArrayList<File> collectedFiles) {
        try {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    // Move deeper into directories.
                    collectPdfs(file, collectedFiles);
                } else if (file.getAbsolutePath().contains(".pdf")) {
                    // Collect files whose path contains .pdf.
                    collectedFiles.add(file);
                }
            }

            // This runs at the end of every call, including the recursive ones, and reverses the
            // whole shared list each time. With a listing of file a, folder s holding b, then file
            // c: a is added, the call for s adds b giving [a, b] and reverses to [b, a], c is
            // added giving [b, a, c], and the outer reverse leaves [c, a, b].
            Collections.reverse(collectedFiles);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With isBackMode false, the dashboard is started first and finishAffinity then closes
        // this activity and those below it with the same affinity, so back from the dashboard will
        // not lead here again.
        if (isBackMode){
            super.onBackPressed();
        } else {
            startActivity(new Intent(getApplicationContext(), DeshboardActivity.class));
            finishAffinity();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is applied before setContentView and hides the status bar for this
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_albums_list);

        recyclerView = findViewById(R.id.rv_resume_list);
        animationView = findViewById(R.id.lv_animation);
        isBackMode = getIntent().getBooleanExtra("isBack", false);

        AdManager.loadNativeAd(this, findViewById(R.id.lv_nativeads), false);

        // Path is Android/media/com.draberex.bulider.cvmaker/ followed by the app_name string,
        // under external storage; PDFs are looked for only beneath it, at any depth.
        File mainDir = new File(Environment.getExternalStorageDirectory(), "Android/media/com.draberex.bulider.cvmaker/" + getResources().getString(R.string.app_name));
        File defaultDir = new File(mainDir.getAbsolutePath());
        // mkdirs also creates missing parents. Its result is not checked, so a folder that still
        // cannot be listed ends in the exception caught inside collectPdfs, and the grid is empty.
        if (!defaultDir.exists()) {
            defaultDir.mkdirs();
            defaultDir.mkdir();
        }

        collectPdfs(defaultDir, pdfFiles);

        adapter = new PdfAdapter();
        // Two cards per row; setHasFixedSize tells RecyclerView that item changes do not alter its
        // own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(adapter);

        // Decided once, right after the scan: the animation stands in for the grid only when no
        // PDFs were found.
        if (pdfFiles == null || pdfFiles.size() == 0){
            animationView.setVisibility(View.VISIBLE);
        } else {
            animationView.setVisibility(View.GONE);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds each position of pdfFiles to an item_pdf card; every bind rebuilds the thumbnail and
     * both click listeners from scratch.
     */
    public class PdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PdfViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pdf, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            PdfViewHolder holder = (PdfViewHolder) viewHolder;
            File file = pdfFiles.get(i);

            ImageView imageView = holder.thumbnail;
            RequestManager requestManager = Glide.with(getApplicationContext());
            Uri uri = Uri.fromFile(pdfFiles.get(i));
            Bitmap myBitmap = null;
            // A new PdfiumCore is created and page 0 is opened on every bind, so scrolling back to
            // a card renders its thumbnail again.
            PdfiumCore renderer = new PdfiumCore(AlbumsListActivity.this);
            try {
                PdfDocument document = renderer.newDocument(getContentResolver().openFileDescriptor(uri, "r"));
                renderer.openPage(document, 0);
                // Page size in PDF points becomes the bitmap size in pixels, one to one. An A4
                // page of 595 × 842 points gives a 595 × 842 ARGB_8888 bitmap of about 2 MB at 4
                // bytes per pixel.
                int width = renderer.getPageWidthPoint(document, 0);
                int height = renderer.getPageHeightPoint(document, 0);
                Bitmap pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Draws the whole page from origin (0, 0) at the bitmap's own size, so it fills
                // the bitmap exactly.
                renderer.renderPageBitmap(document, pageBitmap, 0, 0, 0, width, height);
                myBitmap = pageBitmap;
                renderer.closeDocument(document);
            } catch (Exception e){
                // The rendered page is kept when only closing the document fails.
            }

            // myBitmap is still null here when opening or rendering the page failed, and that null
            // is what Glide receives for this row.
            requestManager
                    .asBitmap()
                    .load(myBitmap)
                    .into(imageView);

            holder.nameText.setText(file.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        MimeTypeMap myMime = MimeTypeMap.getSingleton();
                        Intent newIntent = new Intent(Intent.ACTION_VIEW);
                        // The MIME type comes from the text after the last dot, so "cv.pdf" gives
                        // "pdf" and then "application/pdf". A name with no dot makes lastIndexOf
                        // return -1, and the whole name is looked up instead. An unknown extension
                        // yields a null type.
                        String mimeType = myMime.getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                        Uri uri;
                        // Above API 21 the file goes out as a content URI from the FileProvider
                        // whose authority is the package name plus ".fileprovider"; on API 21 and
                        // below a plain file URI is used.
                        if (Build.VERSION.SDK_INT > 21) {
                            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        newIntent.setDataAndType(uri, mimeType);
                        // setFlags replaces any existing flags with the read grant for the
                        // receiving app, and addFlags then adds NEW_TASK on top, so both are set.
                        newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(newIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_not_found_exception_msg), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            holder.moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A fresh menu is built on each tap, with Open, Rename, Share, Delete and
                    // Details added in that order. Their titles double as the keys that the click
                    // listener compares.
                    CustomPowerMenu.Builder<IconMenuItem, IconMenuAdapter> builder = new CustomPowerMenu.Builder<>(AlbumsListActivity.this, new IconMenuAdapter());
                    builder.addItem(new IconMenuItem(ContextCompat.getDrawable(AlbumsListActivity.this, R.drawable.ic_option_menu_edit_pdf), "Open"));
                    builder.setDivider(getResources().getDrawable(R.drawable.ic_devider));
                    builder.addItem(new IconMenuItem(ContextCompat.getDrawable(AlbumsListActivity.this, R.drawable.ic_option_menu_rename), "Rename"));
                    builder.addItem(new IconMenuItem(ContextCompat.getDrawable(AlbumsListActivity.this, R.drawable.ic_option_menu_share), "Share"));
                    builder.addItem(new IconMenuItem(ContextCompat.getDrawable(AlbumsListActivity.this, R.drawable.ic_option_menu_delete), "Delete"));
                    builder.addItem(new IconMenuItem(ContextCompat.getDrawable(AlbumsListActivity.this, R.drawable.ic_option_menu_details), "Details"));
                    builder.setBackgroundColor(ContextCompat.getColor(AlbumsListActivity.this, R.color.color_main_bg));
                    builder.setCircularEffect(CircularEffect.BODY);
                    builder.setMenuRadius(40.0f);
                    builder.setMenuShadow(10.0f);
                    builder.setWidth(550);
                    builder.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(int position, Object item) {

                            IconMenuItem customItem = (IconMenuItem) item;
                            String filePath = file.getAbsolutePath();
                            // Dispatch is by title and ignores case, so changing a title above
                            // needs the same change here. Open repeats the card tap behaviour.
                            if (customItem.getTitle().equalsIgnoreCase("Open")) {
                                try {
                                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                                    String mimeType = myMime.getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                                    Uri uri;
                                    if (Build.VERSION.SDK_INT > 21) {
                                        uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
                                    } else {
                                        uri = Uri.fromFile(file);
                                    }
                                    newIntent.setDataAndType(uri, mimeType);
                                    newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(newIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_not_found_exception_msg), Toast.LENGTH_SHORT).show();

                                }
                            } else if (customItem.getTitle().equalsIgnoreCase("Rename")) {
                                // RenameFileCallback gets the full path, while the dialog gets
                                // only the base name through the "FileName" argument.
                                RenameFileDialogFragment bottomSheetDialogFragment = new RenameFileDialogFragment(AlbumsListActivity.this, new RenameFileCallback(AlbumsListActivity.this, filePath));
                                Bundle args = new Bundle();
                                // File name without its extension.
                                String fileName = file.getName();
                                if (fileName != null) {
                                    // A NUL character anywhere in the name throws
                                    // IllegalArgumentException, which is not caught in this
                                    // listener.
                                    int length = fileName.length();
                                    for (int index = 0; index < length; index++) {
                                        if (fileName.charAt(index) == '\0') {
                                            throw new IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                                        }
                                    }
                                    // The extension starts at the last dot unless a '/' or '\'
                                    // comes after it. "My CV.pdf" becomes "My CV", "a.b/c" keeps
                                    // its full text, ".pdf" becomes empty, and a name without a
                                    // dot is left whole.
                                    int extensionIndex = fileName.lastIndexOf('.');
                                    if (Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) > extensionIndex) {
                                        extensionIndex = -1;
                                    }
                                    if (extensionIndex != -1) {
                                        fileName = fileName.substring(0, extensionIndex);
                                    }
                                }
                                args.putString("FileName", fileName);
                                bottomSheetDialogFragment.setArguments(args);
                                bottomSheetDialogFragment.show(AlbumsListActivity.this.getSupportFragmentManager(), "");
                            } else if (customItem.getTitle().equalsIgnoreCase("Share")) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("application/pdf");

                                final File physicalFile = new File(filePath);

                                // The authority is written out as a literal here, not built from
                                // getPackageName. getUriForFile throws IllegalArgumentException
                                // when no provider with that authority is declared, and unlike
                                // Open this branch is not wrapped in a try.
                                Uri phoneUri = FileProvider.getUriForFile(AlbumsListActivity.this, "com.draberex.bulider.cvmaker.fileprovider", physicalFile);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, phoneUri);
                                startActivity(Intent.createChooser(shareIntent, "Share using"));

                            } else if (customItem.getTitle().equalsIgnoreCase("Details")) {
                                // Shows a bottom sheet with details for filePath, styled with
                                // AppBottomSheetDialogTheme; it cannot be dismissed by tapping
                                // outside.
                                FileInfoDialogFragment bottomSheetDialog = new FileInfoDialogFragment(filePath);
                                bottomSheetDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
                                bottomSheetDialog.setCancelable(false);
                                bottomSheetDialog.show(AlbumsListActivity.this.getSupportFragmentManager(), "");
                            } else if (customItem.getTitle().equalsIgnoreCase("Delete")) {

                                // Confirmation uses a MaterialDialog that cannot be cancelled by
                                // tapping outside. The delete itself is left to DeleteFileCallback
                                // with the full path, and Cancel goes to ItemActionCallback.
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(AlbumsListActivity.this);
                                builder.setAnimation(R.raw.delete_anim);
                                builder.setTitle("Delete?", TextAlignment.CENTER);
                                builder.setMessage("Are you sure want to delete this file?", TextAlignment.CENTER);
                                builder.setCancelable(false);
                                builder.setPositiveButton("Delete", R.drawable.ic_delete2, new DeleteFileCallback(AlbumsListActivity.this, filePath));
                                builder.setNegativeButton("Cancel", R.drawable.ic_close, new ItemActionCallback());

                                MaterialDialog dialog = builder.build();
                                dialog.show();
                            } else {
                                // An unmatched title returns before the dismiss below, so the menu
                                // stays open.
                                return;
                            }
                            powerMenu.dismiss();
                        }
                    });
                    powerMenu = builder.build();
                    // The last two positions open the menu above and to the right of the button
                    // instead of below it. In two columns that is the bottom row when the count is
                    // even: with 6 files, positions 4 and 5 open upward. i is the position
                    // captured when this row was bound.
                    if (i >= pdfFiles.size() - 2) {
                        powerMenu.showAsAnchorRightTop(v);
                    } else {
                        powerMenu.showAsDropDown(v);
                    }
                }

            });
        }

        @Override
        public int getItemCount() {
            return pdfFiles.size();
        }

        /**
         * Caches the views of one item_pdf card: the thumbnail, the file name text, the overflow
         * button and the card container.
         */
        class PdfViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbnail, moreButton;
            RelativeLayout cardView;
            TextView nameText;

            PdfViewHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.lv_cardview);
                nameText = itemView.findViewById(R.id.tvFolderName);
                moreButton = itemView.findViewById(R.id.ivmore);
                thumbnail = itemView.findViewById(R.id.imgThumbnail);
            }

        }
    }
}
