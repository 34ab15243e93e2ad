/*
 * Lets the user pick a photo from device storage and crop it. GalleryLoader supplies the folders,
 * shown in a three-column grid; tapping one, through FolderClickListener or after an ad through
 * FolderAdCallback, fills images and swaps to a second three-column grid of that folder's photos.
 * Tapping a photo starts ImageCropper at a 12:16 aspect ratio, and when it returns OK on request
 * code 203 the cropped uri goes back to this activity's caller as "resultPath". Back steps from
 * the photo grid to the folder grid before leaving.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draberex.bulider.cvmaker.Cropper.ImageCropper;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.ads.SpaceItemDecoration;
import com.draberex.bulider.cvmaker.gallery.GalleryFolder;
import com.draberex.bulider.cvmaker.gallery.GalleryLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Folders from GalleryLoader keyed by string; folders is built from its values, so the grid
     * order follows HashMap iteration order, which is unspecified.
     */
    private HashMap<String, GalleryFolder> folderMap = new HashMap<>();
    RecyclerView folderRecycler, subRecycler;
    /**
     * Package-private, like the recyclers, imageAdapter, selectedFolderKey and selectedIndex,
     * because FolderClickListener and FolderAdCallback write them directly when a folder is
     * opened.
     */
    ArrayList<GalleryFolder> folders = new ArrayList<>(), images = new ArrayList<>();
    ImageAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Key and index of the open folder; an index of -1 means no folder is selected.
     */
    String selectedFolderKey = "";
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        folderRecycler = findViewById(R.id.recycleview_folder);
        subRecycler = findViewById(R.id.recycleview_sub);
        LinearLayout bannerContainer = findViewById(R.id.lv_google_banner);

        AdManager.loadBanner(GalleryActivity.this, bannerContainer);
        folderAdapter = new FolderAdapter();
        imageAdapter = new ImageAdapter();
        // Both grids use three columns, and ImageHolder sizes the image cells to match.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        folderRecycler.setLayoutManager(manager);
        folderRecycler.addItemDecoration(new SpaceItemDecoration(18, 3));
        folderRecycler.setAdapter(folderAdapter);
        GridLayoutManager manager2 = new GridLayoutManager(getApplicationContext(), 3);
        subRecycler.setLayoutManager(manager2);
        subRecycler.addItemDecoration(new SpaceItemDecoration(4, 3));
        subRecycler.setAdapter(imageAdapter);
        // Folders are loaded after the adapters are attached, so the notifyDataSetChanged below is
        // what makes them appear.
        folderMap= GalleryLoader.loadFolders(this);
        folders= new ArrayList<>(folderMap.values());
        boolean isSubfolder=true;

        // If a folder key is already set and matches a loaded folder, its index is kept and the
        // grid visibility is left alone; otherwise the folder grid is shown.
        if (!selectedFolderKey.equalsIgnoreCase("")) {
            for(int i=0;i<folders.size();i++) {
                if(selectedFolderKey.equalsIgnoreCase(folders.get(i).key)) {
                    isSubfolder=false;
                    selectedIndex=i;
                    break;
                }
            }
        }

        if (isSubfolder) {
            subRecycler.setVisibility(View.GONE);
            folderRecycler.setVisibility(View.VISIBLE);
        }
        folderAdapter.notifyDataSetChanged();
        // Reloads the images of the remembered folder so the image grid has data if it is visible.
        if ( selectedIndex != -1) {
            images= GalleryLoader.loadImages(this,folders.get(selectedIndex).bucketId);
            imageAdapter.notifyDataSetChanged();
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 203 is handled here; a cancel returns without calling super, and other
        // codes fall through to super.
        if (requestCode == 203) {
            if (resultCode == RESULT_CANCELED) {
                return;
            } else if (resultCode == RESULT_OK) {
                // The cropper's "uri" extra is copied into this activity's own launching intent as
                // "resultPath", and that intent is returned to the caller.
                setResult(RESULT_OK, getIntent().putExtra("resultPath", data.getStringExtra("uri")));
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A GONE folder grid means the image grid is showing, so back returns to the folder list
        // instead of closing.
        if (folderRecycler.getVisibility()==View.GONE) {

            subRecycler.setVisibility(View.GONE);
            folderRecycler.setVisibility(View.VISIBLE);
        } else
            super.onBackPressed();
    }

    public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return folders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final FolderHolder holder2 = (FolderHolder) holder;
            GalleryFolder folder = folders.get(i);
            holder2.nameText.setText(folder.name);
            holder2.countText.setText(String.valueOf(folder.count));
            Glide.with(getApplicationContext()).load(folder.path).into(holder2.thumbImage);
            // The listener captures the index i at bind time and opens that folder on tap.
            holder2.itemView.setOnClickListener(new FolderClickListener(GalleryActivity.this, i));



        }

        @Override
        public int getItemViewType(int position) {
            // Null entries get type 1 and others 0; onCreateViewHolder ignores the type and always
            // inflates a folder tile.
            return folders.get(position) == null ? 1 : 0;
        }

        class FolderHolder extends RecyclerView.ViewHolder {
            ImageView thumbImage;
            TextView nameText;
            TextView countText;

            FolderHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvFolderName);
                countText = itemView.findViewById(R.id.tvcount);
                thumbImage = itemView.findViewById(R.id.imgThumbnail);

            }
        }
    }

    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {

            // Any exception while reading the size, such as images being null, is printed and
            // reported as zero items.
            try {
                return images.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new ImageAdapter.ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_folder_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ImageAdapter.ImageHolder holder2 = (ImageAdapter.ImageHolder) holder;
            GalleryFolder image = images.get(position);

            Glide.with(getApplicationContext()).load(image.path).into(holder2.thumbImage);

            holder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 12:16 reduces to 3:4, a portrait crop frame.
                    int newImageWidth= 12,newImageHeight= 16;
                    ImageCropper.CropBuilder cropBuilder = ImageCropper.of(Uri.fromFile(new File(images.get(position).path)));

                    cropBuilder.setAspectRatio(newImageWidth, newImageHeight);
                    // Starting with this activity routes the crop result back to onActivityResult.
                    cropBuilder.start(GalleryActivity.this);

                }
            });

        }

        @Override
        public int getItemViewType(int position) {
            return images.get(position) == null ? 1 : 0;
        }

        class ImageHolder extends RecyclerView.ViewHolder {
            ImageView thumbImage;
            TextView nameText;
            TextView countText;
            RelativeLayout cardLayout;

            ImageHolder(View itemView) {
                super(itemView);
                cardLayout = itemView.findViewById(R.id.lv_cardview);
                nameText = itemView.findViewById(R.id.tvFolderName);
                countText = itemView.findViewById(R.id.tvcount);
                thumbImage = itemView.findViewById(R.id.imgThumbnail);
                // Image tiles reuse the folder tile layout, so its name and count views are
                // hidden.
                nameText.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);


                // Each card is a square of width/3.05 pixels, a little under a third of the screen
                // width; a 1080-pixel-wide screen gives 1080/3.05 = 354.09, truncated to 354.
                int width = itemView.getResources().getDisplayMetrics().widthPixels;
                int cellSize = (int) (width / 3.05);

                cardLayout.getLayoutParams().width = cellSize;
                cardLayout.getLayoutParams().height = cellSize;
            }
        }

    }

}
