/*
 * Lists every saved resume and routes to its actions. onCreate loads all resumes into the resumes
 * field, which ResumeAdapter reads for each row. Each row shows a name, email, photo and
 * timestamp, and attaches listeners for image zoom, profile edit, preview, delete and resume edit.
 * The add button opens EditProfileListActivity under request code 602, and onActivityResult
 * reloads the list or closes the screen when no resume is left. Each row's photo has a gesture
 * transition into one shared full-screen image, whose backdrop fades with the transition and which
 * a back press closes before the screen is left.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.commons.circle.CircleGestureImageView;
import com.alexvasilkov.gestures.commons.circle.CircleImageView;
import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.bumptech.glide.Glide;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.base.BaseMenuActivity;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.ResumeModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

public class ResumeListActivity extends BaseMenuActivity {
    ImageView backButton, addButton;
    ResumeAdapter resumeAdapter;
    RecyclerView resumeRecycler;
    /**
     * Reassigned on reload. The adapter reads this field, so notifying it after the replacement
     * shows the new list.
     */
    ArrayList<ResumeModel> resumes = new ArrayList();
    ResumeDatabaseHelper resumeDatabaseHelper;
    /**
     * Backdrop behind the shared full-screen image. Its alpha follows the transition position.
     */
    private View singleImageBack;
    CircleGestureImageView profileImage;
    /**
     * The transition that onBackPressed checks and closes before leaving.
     */
    ViewsTransitionAnimator imageController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_resume_list);
        this.resumeRecycler = findViewById(R.id.rv_resume_list);
        this.backButton = findViewById(R.id.iv_back);
        this.addButton = findViewById(R.id.iv_add);
        profileImage = findViewById(R.id.single_image_full);
        singleImageBack = findViewById(R.id.single_image_back);
        this.resumeDatabaseHelper = new ResumeDatabaseHelper(this);
        this.resumes = this.resumeDatabaseHelper.getAllResumes();
        this.resumeAdapter = new ResumeAdapter();
        this.resumeRecycler.setHasFixedSize(true);
        this.resumeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.resumeRecycler.setAdapter(this.resumeAdapter);
        this.resumeAdapter.notifyDataSetChanged();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 602 is the request code that onActivityResult checks.
                startActivityForResult(new Intent(getApplicationContext(), EditProfileListActivity.class), 602);
            }
        });
        // Ensures a folder named after the app exists under Android/media and the package name on
        // external storage. The folder is created only when it is missing.
        File resumeDirectory = new File(Environment.getExternalStorageDirectory(), "Android/media/com.draberex.bulider.cvmaker/" + getResources().getString(R.string.app_name));
        if (!resumeDirectory.exists()) {
            resumeDirectory.mkdirs();
            resumeDirectory.mkdir();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an add that ended with RESULT_OK, the list is reloaded. If it comes back empty the
        // screen finishes, since there is nothing to list.
        if (requestCode == 602 && resultCode == RESULT_OK) {
            this.resumes = this.resumeDatabaseHelper.getAllResumes();
            if (this.resumes.size() == 0) {
                finish();
            }
            this.resumeAdapter.notifyDataSetChanged();
        } else if (requestCode == 602 && resultCode == 0) {
            this.resumeDatabaseHelper.getAllResumes();
            if (this.resumeDatabaseHelper.getAllResumes().size() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first animates an open full-screen image back into its row. It leaves the screen
        // only when no transition is held or the held one is already leaving.
        if (imageController == null || imageController.isLeaving()) {
            super.onBackPressed();
        } else {
            imageController.exit(true);
        }
    }

    @Override
    protected void onSettingsChanged() {
        // Applies the base class's current gesture options to the full-screen image, then resets
        // its zoom and position so the new settings start from the initial state.
        getOptions().applyTo(profileImage);
        profileImage.getController().resetState();
    }

    // Fades the full-screen image backdrop along with the transition position
    static void applyOverlayAlpha(ResumeListActivity resumeListActivity, float position, boolean isLeaving) {
        resumeListActivity.singleImageBack.setAlpha(position);
        // Position runs from 0, in the row, to 1, full screen. At 0 while leaving, both the
        // backdrop and the image are hidden. For example, 0.4 while entering gives a backdrop at
        // 40% opacity with both views visible.
        resumeListActivity.singleImageBack.setVisibility((position == 0.0f && isLeaving) ? View.INVISIBLE : View.VISIBLE);
        resumeListActivity.profileImage.setVisibility((position == 0.0f && isLeaving) ? View.INVISIBLE : View.VISIBLE);
    }

    class ResumeAdapter extends RecyclerView.Adapter<ResumeAdapter.ResumeViewHolder> {
        /**
         * The enclosing activity, handed on through the adapter to the row listeners.
         */
        final ResumeListActivity activity = ResumeListActivity.this;
        ResumeAdapter() {
        }


        @Override
        public ResumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ResumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final ResumeViewHolder holder, int position) {
            ResumeModel item = resumes.get(position);
            holder.nameText.setText(item.getName());
            holder.emailText.setText(item.getEmailId());
            // Glide loads the photo from the stored image path into the row's circular view.
            Glide.with(ResumeListActivity.this).load(item.getImagePath()).into(holder.profileImageView);
            // The stored timestamp is read as epoch milliseconds and formatted in DateFormat's
            // default short date and time style for the device locale.
            String dateText = DateFormat.getInstance().format(Long.valueOf(item.getTimestamp()));
            holder.dateText.setText(dateText);
            // New listeners on every bind keep a recycled holder tied to the resume now at this
            // position. The preview listener also receives the position.
            holder.profileImageView.setOnClickListener(new ResumeImageClickListener(this, holder, item));
            holder.editButton.setOnClickListener(new EditProfileClickListener(this,item));
            holder.viewCvButton.setOnClickListener(new PreviewOrEditClickListener(this, position, item));
            holder.deleteButton.setOnClickListener(new DeleteResumeClickListener(this, item));
            holder.itemView.setOnClickListener(new EditResumeClickListener(this,  item));
        }

        @Override
        public int getItemCount() {
            return resumes.size();
        }

        public class ResumeViewHolder extends RecyclerView.ViewHolder {
            final ResumeAdapter adapter = ResumeAdapter.this;
            /**
             * This holder's own transition, separate from the activity-level field.
             */
            ViewsTransitionAnimator imageController;
            CircleImageView profileImageView;
            private ImageView deleteButton;
            private ImageView editButton;
            private TextView emailText;
            private TextView dateText;
            private TextView nameText;
            private ImageView viewCvButton;

            public ResumeViewHolder(View itemView) {
                super(itemView);
                this.nameText = itemView.findViewById(R.id.tv_name);
                this.emailText = itemView.findViewById(R.id.tv_email);
                this.dateText = itemView.findViewById(R.id.tv_date_time);
                this.profileImageView = itemView.findViewById(R.id.iv_profile);
                this.editButton = itemView.findViewById(R.id.iv_edit);
                this.viewCvButton = itemView.findViewById(R.id.iv_view_cv);
                this.deleteButton = itemView.findViewById(R.id.iv_delete);
                // Each holder builds its own transition from its row photo into the one shared
                // full-screen view. It sends position updates to applyOverlayAlpha so the backdrop
                // and visibility follow the animation.
                this.imageController = GestureTransitions.from(this.profileImageView).into(profileImage);
                this.imageController.addPositionUpdateListener(new ViewPositionAnimator.PositionUpdateListener() {
                    @Override
                    public void onPositionUpdate(float position, boolean isLeaving) {
                        ResumeListActivity.applyOverlayAlpha(ResumeListActivity.this, position, isLeaving);
                    }

                });
            }
        }
    }
}
