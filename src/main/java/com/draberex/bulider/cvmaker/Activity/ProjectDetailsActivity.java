/*
 * Shows a form with four text inputs for one project of a resume, fills them from the stored
 * project, and saves the edits back. onCreate reads the ResumeId and ProjectId extras, loads the
 * project, and wires up the back and done icons. The done icon and the back dialog's draft button
 * run the same checks and the same save. A ProjectId of -1 inserts a new project under resumeId,
 * and any other value updates that project. After saving, the resume's step_final_project flag is
 * set to 1 and the activity finishes with RESULT_OK.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.database.ResumeDatabase;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Project;

public class ProjectDetailsActivity extends AppCompatActivity {
    /**
     * Bound in onCreate and read as plain strings only at save time.
     */
    EditText projectName, description, team_size, duration;

    ImageView back;
    /**
     * A value of -1 means the extra was absent. For ProjectId it makes a save insert a new project
     * instead of updating one.
     */
    int resumeId = -1, ProjectId = -1;
    ResumeDatabaseHelper resumeDatabaseHelper;
    ResumeDatabase resumeDatabase;
    /**
     * onCreate replaces this with the stored project, so the empty instance here is used only
     * until then.
     */
    Project savedProject = new Project();

    @Override
    public void onBackPressed() {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProjectDetailsActivity.this);

        // set title

        alertDialogBuilder.setTitle("Save this Details ?");
        alertDialogBuilder.setMessage("Can you save this details in draft ?");

        // set positive button: draft
        alertDialogBuilder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            // Runs the same validation and save as the done icon, and also dismisses the dialog
            // before finishing.
            public void onClick(DialogInterface dialog, int id) {

                String projetName = projectName.getText().toString();
                String des = description.getText().toString();
                String teamsize = team_size.getText().toString();
                String dur = duration.getText().toString();
                // Inputs are checked in the order name, duration, team size, description. Only the
                // first empty one gets focus and an error, and the later ones are not checked.
                // Both tests reject only the empty string, so text made only of spaces passes.
                if (!projetName.isEmpty() && !projetName.equalsIgnoreCase("")) {
                    if (!dur.isEmpty() && !dur.equalsIgnoreCase("")) {
                        if (!teamsize.isEmpty() && !teamsize.equalsIgnoreCase("")) {
                            if (!des.isEmpty() && !des.equalsIgnoreCase("")) {
                                Project project = new Project();
                                project.setName(projetName);
                                project.setDuration(dur);
                                project.setTeamSize(teamsize);
                                project.setDescription(des);
                                // Example: opened without a ProjectId extra, ProjectId stays -1
                                // and the project is inserted under resumeId. Opened with
                                // ProjectId 5, the new object takes id 5 and is passed to
                                // updateProject.
                                if (ProjectId == -1) {
                                    resumeDatabase.insertProject(project, resumeId);

                                } else {
                                    project.setId(ProjectId);
                                    resumeDatabase.updateProject(project);
                                }
                                // Marks the project step of this resume as done, after both an
                                // insert and an update.
                                resumeDatabaseHelper.updateIntColumn(resumeId, "step_final_project", 1);

                                dialog.dismiss();
                                setResult(Activity.RESULT_OK);
                                finish();

                            } else {
                                description.requestFocus();
                                description.setError("Enter Description ");
                            }
                        } else {
                            team_size.requestFocus();
                            team_size.setError("Enter Group Size ");
                        }
                    } else {
                        duration.requestFocus();
                        duration.setError("Enter Time ");

                    }
                } else {

                    projectName.requestFocus();
                    projectName.setError("Enter Project Name ");

                }


            }
        });

        // set negative button: No message
        alertDialogBuilder.setNegativeButton(android.R.string.no, new
                DialogInterface.OnClickListener() {
                    // Discards every edit, because nothing is written before finish().
                    public void onClick(DialogInterface dialog, int id) {
// cancel dialog
                        dialog.dismiss();
                        finish();
                    }
                });

// set dialog icon
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
// show alert dialog
        alertDialogBuilder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_project_details);

        // A missing extra yields -1, the same value the save path tests for.
        resumeId = getIntent().getIntExtra("ResumeId", -1);
        ProjectId = getIntent().getIntExtra("ProjectId", -1);
        projectName = findViewById(R.id.ed_project_name);
        description = findViewById(R.id.ed_description);
        team_size = findViewById(R.id.ed_project_team_size);
        duration = findViewById(R.id.ed_project_duration);
        back = findViewById(R.id.iv_back);
        AdManager.loadNativeAd(this, findViewById(R.id.lv_nativeads),false);
        resumeDatabaseHelper = new ResumeDatabaseHelper(this);
        resumeDatabaseHelper.getResume(resumeId);
        resumeDatabase = new ResumeDatabase(this);
        // savedProject is used below without a null check, so getProject must return an object
        // even for id -1. Each field is copied only when non-null, so unset values leave their
        // input blank.
        savedProject = resumeDatabase.getProject(ProjectId);
        if (savedProject.getName() != null) {
            projectName.setText(savedProject.getName());
        }
        if (savedProject.getDuration() != null) {
            duration.setText(savedProject.getDuration());
        }
        if (savedProject.getTeamSize() != null) {
            team_size.setText(savedProject.getTeamSize());
        }
        if (savedProject.getDescription() != null) {
            description.setText(savedProject.getDescription());
        }


        // The back icon goes through the same save-or-discard dialog as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        onBackPressed();
            }
        });

        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projetName = projectName.getText().toString();
                String des = description.getText().toString();
                String teamsize = team_size.getText().toString();
                String dur = duration.getText().toString();
                if (!projetName.isEmpty() && !projetName.equalsIgnoreCase("")) {
                    if (!dur.isEmpty() && !dur.equalsIgnoreCase("")) {
                        if (!teamsize.isEmpty() && !teamsize.equalsIgnoreCase("")) {
                            if (!des.isEmpty() && !des.equalsIgnoreCase("")) {
                                Project project = new Project();
                                project.setName(projetName);
                                project.setDuration(dur);
                                project.setTeamSize(teamsize);
                                project.setDescription(des);
                                if (ProjectId == -1) {
                                    resumeDatabase.insertProject(project, resumeId);

                                } else {
                                    project.setId(ProjectId);
                                    resumeDatabase.updateProject(project);
                                }
                                // Same flag update as the draft path, but there is no dialog to
                                // dismiss, so the activity finishes at once.
                                resumeDatabaseHelper.updateIntColumn(resumeId, "step_final_project", 1);
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                description.requestFocus();
                                description.setError("Enter Description ");
                            }
                        } else {
                            team_size.requestFocus();
                            team_size.setError("Enter Group Size ");
                        }
                    } else {
                        duration.requestFocus();
                        duration.setError("Enter Time ");

                    }
                } else {

                    projectName.requestFocus();
                    projectName.setError("Enter Project Name ");

                }
            }
        });
    }
}
