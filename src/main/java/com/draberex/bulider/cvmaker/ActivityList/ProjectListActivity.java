/*
 * Shows the projects of one resume and lets the user add, edit or remove them. When the resume has
 * no projects, the screen doubles as an inline form: the empty layout is shown and draftPending is
 * set. Either the done button or the back-press draft dialog then validates the four fields,
 * inserts a project, marks the resume's project step, returns RESULT_OK and finishes. When
 * projects exist, the form's done button is hidden and a RecyclerView lists them through
 * ProjectAdapter, whose rows hand clicks to the edit and delete listeners. Add and edit screens
 * are started with request code 601, and onActivityResult re-queries the database and rebuilds
 * whichever mode fits.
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

import com.draberex.bulider.cvmaker.Activity.ProjectDetailsActivity;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.ads.SpaceItemDecoration;
import com.draberex.bulider.cvmaker.database.ResumeDatabase;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Project;

import java.util.ArrayList;

public class ProjectListActivity extends AppCompatActivity {
    /**
     * -1 marks that no resume is known. With that value, the done and draft handlers close the
     * screen without saving.
     */
    int resumeId = -1;
    ResumeDatabaseHelper resumeDatabaseHelper;
    ResumeDatabase resumeDatabase;
    ImageView backButton, addButton;
    RecyclerView recyclerView;
    /**
     * Replaced, not mutated, on every reload. ProjectAdapter reads this field directly, so
     * reassigning it and then notifying the adapter is enough to redraw.
     */
    ArrayList<Project> projects = new ArrayList<>();
    EditText projectNameInput, descriptionInput, durationInput, teamSizeInput;
    ProjectAdapter projectAdapter;
    LinearLayout emptyLayout;
    /**
     * Source of the inline form's prefill, loaded with id -1.
     */
    Project currentProject;
    /**
     * True only while the inline form is shown. In that state, onBackPressed offers to save a
     * draft instead of leaving at once.
     */
    boolean draftPending = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only screens started with 601 that ended with RESULT_OK cause a reload. Any other result
        // leaves the screen as it is.
        if (requestCode == 601 && resultCode == RESULT_OK) {
            // If this screen was opened without a resume id, it takes one from the result under
            // ResumeIds. If the result has none, resumeId stays -1.
            if (resumeId == -1) {
                resumeId = data.getIntExtra("ResumeIds", -1);
            }
            resumeDatabaseHelper.getResume(resumeId);
            // A new ResumeDatabase replaces the one made in onCreate before the projects are
            // queried again.
            resumeDatabase = new ResumeDatabase(this);
            projects = resumeDatabase.getProjectsForResume(resumeId);
            // This is the same form-mode setup as in onCreate, so an empty list after an add or
            // edit turns the screen back into the inline form. The return skips the list setup
            // below.
            if (projects.size() == 0) {
                draftPending = true;
                emptyLayout.setVisibility(View.VISIBLE);
                AdManager.loadNativeAd(this, findViewById(R.id.lv_nativeads), false);
                currentProject = resumeDatabase.getProject(-1);
                backButton = findViewById(R.id.iv_back);
                if (currentProject.getName() != null) {
                    projectNameInput.setText(currentProject.getName());
                }
                if (currentProject.getDuration() != null) {
                    durationInput.setText(currentProject.getDuration());
                }
                if (currentProject.getTeamSize() != null) {
                    teamSizeInput.setText(currentProject.getTeamSize());
                }
                if (currentProject.getDescription() != null) {
                    descriptionInput.setText(currentProject.getDescription());
                }
                return;
            }
            // The done button belongs to the inline form, so it and the form are hidden whenever
            // the list is shown. The spacing is added only once.
            findViewById(R.id.iv_done).setVisibility(View.GONE);
            // Leaving form mode clears draftPending, so back no longer shows the draft dialog.
            draftPending = false;
            emptyLayout.setVisibility(View.GONE);
            // A fresh adapter is built on each reload. The delete listeners notify
            // activity.projectAdapter, so they reach this new one.
            projectAdapter = new ProjectAdapter();
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpaceItemDecoration(10, 1));
            recyclerView.setAdapter(projectAdapter);
            projectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_project_list);
        // A missing extra gives -1, the no-resume marker.
        resumeId = getIntent().getIntExtra("ResumeId", -1);
        projectNameInput = findViewById(R.id.ed_project_name);
        descriptionInput = findViewById(R.id.ed_description);
        durationInput = findViewById(R.id.ed_project_duration);
        teamSizeInput = findViewById(R.id.ed_project_team_size);
        backButton = findViewById(R.id.iv_back);
        addButton = findViewById(R.id.iv_new_add);
        emptyLayout = findViewById(R.id.rl_empty);
        recyclerView = findViewById(R.id.recycler_view);
        this.resumeDatabaseHelper = new ResumeDatabaseHelper(this);
        this.resumeDatabaseHelper.getResume(this.resumeId);
        this.resumeDatabase = new ResumeDatabase(this);
        // The result of this query alone picks the mode: an empty list means form, anything else
        // means list.
        this.projects = this.resumeDatabase.getProjectsForResume(this.resumeId);
        // With no saved projects, the screen works as a single-entry form. The fields are
        // prefilled from getProject(-1) (no entry yet), and null values leave the field blank.
        if (this.projects.size() == 0) {
            this.draftPending = true;
            this.emptyLayout.setVisibility(View.VISIBLE);
            AdManager.loadNativeAd(this, (LinearLayout)  findViewById(R.id.lv_nativeads), false);
            this.currentProject = this.resumeDatabase.getProject(-1);
            this.backButton = findViewById(R.id.iv_back);
            if (this.currentProject.getName() != null) {
                this.projectNameInput.setText(this.currentProject.getName());
            }
            if (this.currentProject.getDuration() != null) {
                this.durationInput.setText(this.currentProject.getDuration());
            }
            if (this.currentProject.getTeamSize() != null) {
                this.teamSizeInput.setText(this.currentProject.getTeamSize());
            }
            if (this.currentProject.getDescription() != null) {
                this.descriptionInput.setText(this.currentProject.getDescription());
            }
        } else {
            // In list mode the item decoration is added without a count check, because this branch
            // runs once per activity instance.
            findViewById(R.id.iv_done).setVisibility(View.GONE);
            this.projectAdapter = new ProjectAdapter();
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.recyclerView.addItemDecoration(new SpaceItemDecoration(10, 1));
            this.recyclerView.setAdapter(this.projectAdapter);
            this.projectAdapter.notifyDataSetChanged();
        }
        // The toolbar back button goes through onBackPressed, so the draft dialog applies to it as
        // well.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding opens the details screen, and its result returns to onActivityResult
                // under 601.
                startActivityForResult(new Intent(getApplicationContext(), ProjectDetailsActivity.class).putExtra("ResumeId", resumeId), 601);
            }
        });
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: name, duration, team size, then description. The first
                // empty field gets focus and an error, and nothing is saved. For example, with the
                // name filled and both duration and team size empty, only duration is flagged. A
                // field holding only spaces is not empty and passes.
                String projectNameText = projectNameInput.getText().toString();
                String descriptionText = descriptionInput.getText().toString();
                String durationText = durationInput.getText().toString();
                String teamSizeText = teamSizeInput.getText().toString();
                if (projectNameText.isEmpty() || projectNameText.equalsIgnoreCase("")) {
                    projectNameInput.requestFocus();
                    projectNameInput.setError("Enter Project Name ");
                } else if (durationText.isEmpty() || durationText.equalsIgnoreCase("")) {
                    durationInput.requestFocus();
                    durationInput.setError("Enter Time ");
                } else if (teamSizeText.isEmpty() || teamSizeText.equalsIgnoreCase("")) {
                    teamSizeInput.requestFocus();
                    teamSizeInput.setError("Enter Group Size ");
                } else if (descriptionText.isEmpty() || descriptionText.equalsIgnoreCase("")) {
                    descriptionInput.requestFocus();
                    descriptionInput.setError("Enter Description ");
                } else if (resumeId == -1) {
                    finish();
                } else {
                    Project project = new Project();
                    project.setName(projectNameText);
                    project.setDuration(durationText);
                    project.setTeamSize(teamSizeText);
                    project.setDescription(descriptionText);
                    // Inserts first, then sets step_final_project to 1 on the resume, then returns
                    // RESULT_OK (-1) so the caller that started this screen for result sees
                    // success.
                    resumeDatabase.insertProject(project, resumeId);
                    resumeDatabaseHelper.updateIntColumn(resumeId, "step_final_project", 1);
                    setResult(-1);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This branch applies only in form mode. Otherwise back sets RESULT_OK and leaves
        // normally.
        if (this.draftPending) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Save this Details ?");
            builder.setMessage("Can you save this details in draft ?");
            builder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The draft button repeats the done button's validation and save. AlertDialog
                    // closes on a button click, so when a check fails the dialog still goes away
                    // and the screen stays open with the error on the offending field.
                    String projectNameText = projectNameInput.getText().toString();
                    String descriptionText = descriptionInput.getText().toString();
                    String durationText = durationInput.getText().toString();
                    String teamSizeText = teamSizeInput.getText().toString();
                    if (projectNameText.isEmpty() || projectNameText.equalsIgnoreCase("")) {
                        projectNameInput.requestFocus();
                        projectNameInput.setError("Enter Project Name ");
                    } else if (durationText.isEmpty() || durationText.equalsIgnoreCase("")) {
                        durationInput.requestFocus();
                        durationInput.setError("Enter Time ");
                    } else if (teamSizeText.isEmpty() || teamSizeText.equalsIgnoreCase("")) {
                        teamSizeInput.requestFocus();
                        teamSizeInput.setError("Enter Group Size ");
                    } else if (descriptionText.isEmpty() || descriptionText.equalsIgnoreCase("")) {
                        descriptionInput.requestFocus();
                        descriptionInput.setError("Enter Description ");
                    } else if (resumeId == -1) {
                        dialog.dismiss();
                        finish();
                    } else {
                        Project project = new Project();
                        project.setName(projectNameText);
                        project.setDuration(durationText);
                        project.setTeamSize(teamSizeText);
                        project.setDescription(descriptionText);
                        resumeDatabase.insertProject(project, resumeId);
                        resumeDatabaseHelper.updateIntColumn(resumeId, "step_final_project", 1);
                        setResult(-1);
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Choosing no discards the typed form and closes the screen without setting a
                    // result.
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
            return;
        }
        // Outside form mode, back always reports RESULT_OK to a caller that started this screen
        // for result.
        setResult(-1);
        super.onBackPressed();
    }

    /**
     * Adapter over the enclosing activity's projects field. It keeps no copy of its own, so its
     * count and rows follow whichever list that field holds when the RecyclerView asks.
     */
    class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder> {
        // Owning activity, used by the item click listeners
        final ProjectListActivity activity = ProjectListActivity.this;

        ProjectAdapter() {
        }


        @Override
        public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Project rows reuse the education item layout.
            return new ProjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education, parent, false));
        }

        @Override
        public void onBindViewHolder(ProjectViewHolder holder, int position) {
            // The education-named views carry project data: the title view gets the name, the
            // institute view the duration, the pass-year view the team size, and the grad view the
            // description.
            Project item = projects.get(position);
            holder.titleText.setText(item.getName());
            holder.instituteText.setText(item.getDuration());
            holder.yearText.setText(item.getTeamSize());
            holder.gradText.setText(item.getDescription());
            // Listeners are recreated on every bind, so a recycled holder acts on the project now
            // at its position rather than the one it showed before.
            holder.itemView.setOnClickListener(new ProjectEditClickListener(this,  item));
            holder.deleteButton.setOnClickListener(new ProjectDeleteClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return projects.size();
        }

        public class ProjectViewHolder extends RecyclerView.ViewHolder {
            private TextView titleText;
            private TextView instituteText;
            private TextView yearText;
            private TextView gradText;
            private ImageView deleteButton;

            public ProjectViewHolder(View itemView) {
                super(itemView);
                this.titleText = itemView.findViewById(R.id.tv_digree_title);
                this.instituteText = itemView.findViewById(R.id.tv_institute_name);
                this.yearText = itemView.findViewById(R.id.tv_passyear);
                this.gradText = itemView.findViewById(R.id.tv_grad);
                this.deleteButton = itemView.findViewById(R.id.iv_delete);
            }
        }
    }
}
