/*
 * Shows the education entries stored for one resume and lets the user add the first entry inline
 * or later ones through a separate editor. On start it loads entries for the resume id from
 * EducationDbHelper. With none, it shows an empty-state form prefilled from getEducation(-1).
 * Otherwise it lists them in a RecyclerView whose EducationAdapter reads this activity's
 * educations list directly. The add button opens EducationDetailsEditActivity with request 601,
 * and onActivityResult rebuilds the same state from the database. The done button and the
 * back-dialog's draft button check the five fields, save one entry and set the resume's
 * step_education column to 1.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.bulider.cvmaker.Activity.EducationDetailsEditActivity;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.ads.SpaceItemDecoration;
import com.draberex.bulider.cvmaker.database.EducationDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Education;

import java.util.ArrayList;

public class EducationListActivity extends AppCompatActivity {
   ImageView backButton;
    EditText completionYearInput;
    EditText degreeTitleInput;
    Education education;
   EducationDbHelper educationDbHelper;
    /**
     * Starts empty so getItemCount returns 0 before the first load. The activity then replaces it
     * with the database result.
     */
    ArrayList<Education> educations = new ArrayList<>();
    /**
     * True only while the inline form is showing. It makes onBackPressed ask about saving a draft
     * instead of leaving directly.
     */
    boolean hasUnsavedData = false;
   EditText instituteInput;
    LinearLayout emptyLayout;
   ResumeDatabaseHelper resumeDatabaseHelper;
    EducationAdapter adapter;
    EditText marksInput;
    RecyclerView recyclerView;
    /**
     * Stays -1 when the starting Intent has no "ResumeId" extra. In that case the done and draft
     * actions close the screen without writing anything.
     */
    int resumeId = -1;

    ImageView addButton;
    EditText startYearInput;

    /**
     * Holds no list of its own and reads EducationListActivity.this.educations on every call. That
     * list must therefore hold the rows being shown whenever the RecyclerView asks for a count or
     * a binding.
     */
    class EducationAdapter extends RecyclerView.Adapter {
        // Owning activity, used by the item click listeners
        final EducationListActivity activity = EducationListActivity.this;

       EducationAdapter() {
        }

        /**
         * Caches the five row views looked up once per inflated item_education layout, so binding
         * a recycled row needs no further findViewById calls.
         */
        public class EducationViewHolder extends RecyclerView.ViewHolder {
            private ImageView deleteIcon;
            private TextView degreeTitleText;
           private TextView gradeText;
            private TextView instituteText;
            private TextView yearText;

           public EducationViewHolder(View v) {
                super(v);
                this.degreeTitleText = v.findViewById(R.id.tv_digree_title);
                this.instituteText = v.findViewById(R.id.tv_institute_name);
                this.yearText = v.findViewById(R.id.tv_passyear);
               this.gradeText = v.findViewById(R.id.tv_grad);
                this.deleteIcon = v.findViewById(R.id.iv_delete);
            }
        }

        @Override
        public int getItemCount() {
            // Taken live from the activity's current list. After that list is replaced, the view
            // needs a new adapter or a data-change notification.
            return EducationListActivity.this.educations.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final EducationViewHolder viewHolder = (EducationViewHolder) holder;
            final Education education = EducationListActivity.this.educations.get(i);
            viewHolder.degreeTitleText.setText(education.getDegreeTitle());
            viewHolder.instituteText.setText(education.getInstituteName());
            // Joins the two year strings as stored, so a start of "2015" and a completion of
            // "2019" show as "2015 - 2019".
            viewHolder.yearText.setText(education.getStartingYear() + " - " + education.getCompletionYear());
           // Marks are shown as given, so "A" becomes "Grad/Marks(A)".
           viewHolder.gradeText.setText("Grad/Marks(" + education.getMarks() + ")");
           // Listeners are attached again on every bind with this position's entry. A recycled row
           // therefore never keeps acting on the entry it showed before.
           viewHolder.itemView.setOnClickListener(new EducationEditClickListener(this, education));
           viewHolder.deleteIcon.setOnClickListener(new EducationDeleteClickListener(this, education));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the layout params from item_education are honoured.
            return new EducationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education, parent, false));
        }
    }

    // Request 601 returns from EducationDetailsEditActivity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor, started with request 601, reloads the data.
        if (requestCode == 601 && resultCode == RESULT_OK) {
            if (this.resumeId == -1) {
                // Reads the "ResumeIds" extra from the editor's result only when no id came in the
                // starting Intent. A known id is never overwritten.
                this.resumeId = data.getIntExtra("ResumeIds", -1);
            }
           this.educationDbHelper = new EducationDbHelper(this);
            // Replaces the list with a fresh database read, so the entry just added by the editor
            // is included.
            this.educations = this.educationDbHelper.getEducationsByResumeId(this.resumeId);
            // The empty case repeats the setup done in onCreate: show the form, load the ad and
            // prefill the fields from getEducation(-1).
            if (this.educations.size() == 0) {
                this.hasUnsavedData = true;
                this.emptyLayout.setVisibility(View.VISIBLE);
              AdManager.loadNativeAd(this, findViewById(R.id.lv_nativeads), false);
               this.education = this.educationDbHelper.getEducation(-1);
               this.degreeTitleInput = findViewById(R.id.ed_digree_title);
               this.instituteInput = findViewById(R.id.ed_institute_name);
               this.startYearInput = findViewById(R.id.ed_starting_year);
               this.completionYearInput = findViewById(R.id.ed_completion_year);
               this.marksInput = findViewById(R.id.ed_Marks);
               this.backButton = findViewById(R.id.iv_back);
                // A null lookup result leaves the form empty. Each field is filled only when its
                // value is not null.
                if (this.education != null) {
                    if (this.education.getDegreeTitle() != null) {
                       this.degreeTitleInput.setText(this.education.getDegreeTitle());
                    }
                    if (this.education.getInstituteName() != null) {
                       this.instituteInput.setText(this.education.getInstituteName());
                    }
                    if (this.education.getStartingYear() != null) {
                       this.startYearInput.setText(this.education.getStartingYear());
                    }
                    if (this.education.getCompletionYear() != null) {
                       this.completionYearInput.setText(this.education.getCompletionYear());
                    }
                    if (this.education.getMarks() != null) {
                       this.marksInput.setText(this.education.getMarks());
                    }
                    return;
                }
                return;
            }
            // Once entries exist, the done button and the inline form are hidden and new entries
            // go only through the add button; the spacing is added only once.
            findViewById(R.id.iv_done).setVisibility(View.GONE);
            this.hasUnsavedData = false;
            this.emptyLayout.setVisibility(View.GONE);
           // A new adapter is created over the reloaded list. setAdapter plus notifyDataSetChanged
           // makes the RecyclerView redraw from it.
           this.adapter = new EducationAdapter();
           this.recyclerView.setHasFixedSize(true);
           this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
           if (this.recyclerView.getItemDecorationCount() == 0) this.recyclerView.addItemDecoration(new SpaceItemDecoration(10, 1));
           this.recyclerView.setAdapter(this.adapter);
           this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, which hides the status bar for this
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_education_list);
        // The resume id is read from the starting Intent. The add button passes the same id on to
        // the editor.
        this.resumeId = getIntent().getIntExtra("ResumeId", -1);
       this.emptyLayout = findViewById(R.id.rl_empty);
       this.recyclerView = findViewById(R.id.recycler_view);
       this.backButton = findViewById(R.id.iv_back);
       this.addButton = findViewById(R.id.iv_new_add);
       this.resumeDatabaseHelper = new ResumeDatabaseHelper(this);
       this.educationDbHelper = new EducationDbHelper(this);
       // Everything below depends on this read: an empty result shows the inline form, while a
       // non-empty one shows the list.
       this.educations = this.educationDbHelper.getEducationsByResumeId(this.resumeId);
        // Entering the empty branch sets hasUnsavedData, so back presses go through the draft
        // dialog from here on.
        if (this.educations.size() == 0) {
           this.hasUnsavedData = true;
           this.emptyLayout.setVisibility(View.VISIBLE);
          AdManager.loadNativeAd(this, findViewById(R.id.lv_nativeads), false);
           // The looked-up entry only seeds the form's text. Saving always builds a new Education
           // from the current field contents.
           this.education = this.educationDbHelper.getEducation(-1);
           this.degreeTitleInput = findViewById(R.id.ed_digree_title);
           this.instituteInput = findViewById(R.id.ed_institute_name);
           this.startYearInput = findViewById(R.id.ed_starting_year);
           this.completionYearInput = findViewById(R.id.ed_completion_year);
           this.marksInput = findViewById(R.id.ed_Marks);
           this.backButton = findViewById(R.id.iv_back);
            if (this.education != null) {
                if (this.education.getDegreeTitle() != null) {
                   this.degreeTitleInput.setText(this.education.getDegreeTitle());
                }
                if (this.education.getInstituteName() != null) {
                   this.instituteInput.setText(this.education.getInstituteName());
                }
                if (this.education.getStartingYear() != null) {
                   this.startYearInput.setText(this.education.getStartingYear());
                }
                if (this.education.getCompletionYear() != null) {
                   this.completionYearInput.setText(this.education.getCompletionYear());
                }
                if (this.education.getMarks() != null) {
                   this.marksInput.setText(this.education.getMarks());
                }
            }
        } else {
            // With existing entries, the done button is hidden and the form fields stay unbound.
            // The done and draft paths are only reachable from the empty state.
            findViewById(R.id.iv_done).setVisibility(View.GONE);
           this.adapter = new EducationAdapter();
           this.recyclerView.setHasFixedSize(true);
           this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
           // Added without a count check because onCreate runs on a fresh RecyclerView.
           this.recyclerView.addItemDecoration(new SpaceItemDecoration(10, 1));
           this.recyclerView.setAdapter(this.adapter);
           this.adapter.notifyDataSetChanged();
        }
       this.backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Sends the back arrow through onBackPressed, so the arrow and the system back key
               // share the same draft prompt.
               EducationListActivity.this.onBackPressed();
            }
        });
       this.addButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Request code 601 must match the check in onActivityResult, otherwise the list is
               // not reloaded after the editor returns.
               EducationListActivity.this.startActivityForResult(new Intent(EducationListActivity.this.getApplicationContext(), EducationDetailsEditActivity.class).putExtra("ResumeId", EducationListActivity.this.resumeId), 601);
            }
        });
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String degreeTitle = null;
                try {
                    degreeTitle = degreeTitleInput.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String instituteName = instituteInput.getText().toString();
                String startingYear = startYearInput.getText().toString();
                String completionYear = completionYearInput.getText().toString();
                String marks = marksInput.getText().toString();
                // Fields are checked in screen order, and only the first empty one gets focus and
                // an error message. Text made only of spaces counts as filled.
                if (degreeTitle.isEmpty() || degreeTitle.equalsIgnoreCase("")) {
                    degreeTitleInput.requestFocus();
                    degreeTitleInput.setError("Enter Digree Title");
                } else if (instituteName.isEmpty() || instituteName.equalsIgnoreCase("")) {
                    instituteInput.requestFocus();
                    instituteInput.setError("Enter Institute Name");
                } else if (startingYear.isEmpty() || startingYear.equalsIgnoreCase("")) {
                    startYearInput.requestFocus();
                    startYearInput.setError("Enter Starting Year");
                } else if (completionYear.isEmpty() || completionYear.equalsIgnoreCase("")) {
                    completionYearInput.requestFocus();
                    completionYearInput.setError("Enter Completion Year");
                } else if (marks.isEmpty() || marks.equalsIgnoreCase("")) {
                    marksInput.requestFocus();
                    marksInput.setError("Enter Mark Or Grade");
                } else {
                    // Values are read again from the inputs instead of reusing the strings checked
                    // above. Both come from the same EditText contents.
                    Education education = new Education();
                    education.setDegreeTitle(degreeTitleInput.getText().toString());
                    education.setInstituteName(instituteInput.getText().toString());
                    education.setStartingYear(startYearInput.getText().toString());
                    education.setCompletionYear(completionYearInput.getText().toString());
                    education.setMarks(marksInput.getText().toString());
                    // Without a resume id there is no row to link the entry to, so the screen
                    // closes without saving and without setting a result.
                    if (resumeId == -1) {
                        finish();
                        return;
                    }
                    // Saves the entry, then marks the education step done on the resume. The
                    // caller receives result code -1 (RESULT_OK) before the activity finishes.
                    new EducationDbHelper(EducationListActivity.this).addEducation(education, resumeId);
                    resumeDatabaseHelper.updateIntColumn(resumeId, "step_education", 1);
                    setResult(-1);
                    finish();
                }
            }
        });
    }

    /**
     * With the inline form showing, a dialog offers to save a draft. Otherwise the caller gets
     * RESULT_OK and the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (this.hasUnsavedData) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Save this Details ?");
            builder.setMessage("Can you save this details in draft ?");
            // The draft button runs the same checks as the done button. If a field is empty, the
            // activity stays open with that field marked.
            builder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String degreeTitle = degreeTitleInput.getText().toString();
                    String instituteName = instituteInput.getText().toString();
                    String startingYear = startYearInput.getText().toString();
                    String completionYear = completionYearInput.getText().toString();
                    String marks = marksInput.getText().toString();
                    if (degreeTitle.isEmpty() || degreeTitle.equalsIgnoreCase("")) {
                        degreeTitleInput.requestFocus();
                        degreeTitleInput.setError("Enter Digree Title");
                    } else if (instituteName.isEmpty() || instituteName.equalsIgnoreCase("")) {
                        instituteInput.requestFocus();
                        instituteInput.setError("Enter Institute Name");
                    } else if (startingYear.isEmpty() || startingYear.equalsIgnoreCase("")) {
                        startYearInput.requestFocus();
                        startYearInput.setError("Enter Starting Year");
                    } else if (completionYear.isEmpty() || completionYear.equalsIgnoreCase("")) {
                        completionYearInput.requestFocus();
                        completionYearInput.setError("Enter Completion Year");
                    } else if (marks.isEmpty() || marks.equalsIgnoreCase("")) {
                        marksInput.requestFocus();
                        marksInput.setError("Enter Mark Or Grade");
                    } else {
                        Education education = new Education();
                        education.setDegreeTitle(degreeTitleInput.getText().toString());
                        education.setInstituteName(instituteInput.getText().toString());
                        education.setStartingYear(startYearInput.getText().toString());
                        education.setCompletionYear(completionYearInput.getText().toString());
                        education.setMarks(marksInput.getText().toString());
                        // As on the done path, a missing resume id closes the dialog and the
                        // activity without saving.
                        if (resumeId == -1) {
                            dialog.dismiss();
                            finish();
                            return;
                        }
                        // The order matches the done button: insert the entry, set step_education
                        // to 1, set RESULT_OK, then dismiss and finish.
                        new EducationDbHelper(EducationListActivity.this).addEducation(education, resumeId);
                        resumeDatabaseHelper.updateIntColumn(resumeId, "step_education", 1);
                        setResult(-1);
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            // Declining leaves without saving and without calling setResult, so the caller sees
            // the default result.
            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
            return;
        }
        // Reached only when nothing is pending, such as when entries were already listed. The
        // caller gets RESULT_OK even though this screen wrote nothing.
        setResult(-1);
        super.onBackPressed();
    }
}
