/*
 * Screen for creating or editing one education entry of a resume, chosen by the ResumeId and
 * EducationId intent extras, each -1 when absent. It loads any existing entry into the five
 * fields. Both the done button and the back dialog's draft option check the fields in the same
 * order. When all are filled, they insert a new row when educationId is -1 or update the existing
 * one, mark the resume's step_education column as 1, and return RESULT_OK.
 */
package com.draberex.bulider.cvmaker.Activity;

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
import com.draberex.bulider.cvmaker.database.EducationDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Education;

public class EducationDetailsEditActivity extends AppCompatActivity {
    EducationDbHelper educationDbHelper;
    ResumeDatabaseHelper database;
    /**
     * -1 means no resume was passed.
     */
    int resumeId = -1;
    /**
     * -1 means a new entry, which switches the save from update to insert.
     */
    int educationId = -1;
    /**
     * Replaced in onCreate by whatever getEducation returns, which may be null.
     */
    Education education = new Education();

    EditText degreeTitleField;
    EditText instituteNameField;
    EditText startYearField;
    EditText endYearField;
    EditText marksField;
    ImageView backButton;

    @Override
    public void onBackPressed() {
        // Back always asks first: draft checks the fields and saves like done, and the negative
        // button closes the screen without saving.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Save this Details ?");
        alert.setMessage("Can you save this details in draft ?");
        alert.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String degreeTitle = degreeTitleField.getText().toString();
                String instituteName = instituteNameField.getText().toString();
                String startingYear = startYearField.getText().toString();
                String endingYear = endYearField.getText().toString();
                String marks = marksField.getText().toString();
                // Fields are checked in screen order and only the first empty one gets focus and
                // an error. Example: title filled and institute empty flags only the institute,
                // even if later fields are also empty. The AlertDialog closes itself on the button
                // press, so the user is left on the form with that error showing.
                if (!degreeTitle.isEmpty() && !degreeTitle.equalsIgnoreCase("")) {
                    if (!instituteName.isEmpty() && !instituteName.equalsIgnoreCase("")) {
                        if (!startingYear.isEmpty() && !startingYear.equalsIgnoreCase("")) {
                            if (!endingYear.isEmpty() && !endingYear.equalsIgnoreCase("")) {
                                if (!marks.isEmpty() && !marks.equalsIgnoreCase("")) {
                                    Education education = new Education();
                                    education.setDegreeTitle(degreeTitleField.getText().toString());
                                    education.setInstituteName(instituteNameField.getText().toString());
                                    education.setStartingYear(startYearField.getText().toString());
                                    education.setCompletionYear(endYearField.getText().toString());
                                    education.setMarks(marksField.getText().toString());

                                    // A new entry is inserted under resumeId; an existing one gets
                                    // its id set, so the update goes to the same row.
                                    if (educationId == -1)
                                        educationDbHelper.addEducation(education, resumeId);
                                    else {
                                        education.setId(educationId);
                                        educationDbHelper.updateEducation(education);
                                    }
                                    // Records on the resume row that the education step has been
                                    // completed.
                                    database.updateIntColumn(resumeId, "step_education", 1);
                                    // RESULT_OK tells the caller that something was saved.
                                    setResult(RESULT_OK);
                                    dialog.dismiss();
                                    finish();
                                } else {
                                    marksField.requestFocus();
                                    marksField.setError("Enter Mark Or Grade");
                                }
                            } else {
                                endYearField.requestFocus();
                                endYearField.setError("Enter Completion Year");
                            }
                        } else {
                            startYearField.requestFocus();
                            startYearField.setError("Enter Starting Year");
                        }
                    } else {
                        instituteNameField.requestFocus();
                        instituteNameField.setError("Enter Institute Name");
                    }
                } else {
                    degreeTitleField.requestFocus();
                    degreeTitleField.setError("Enter Digree Title");
                }
            }
        });
        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Leaves without saving and without setting a result.
                finish();
            }
        });
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_education_details_edit);
        // Both extras default to -1 when the caller leaves them out.
        resumeId = getIntent().getIntExtra("ResumeId", -1);
        educationId = getIntent().getIntExtra("EducationId", -1);
        this.degreeTitleField = findViewById(R.id.ed_digree_title);
        this.instituteNameField = findViewById(R.id.ed_institute_name);
        this.startYearField = findViewById(R.id.ed_starting_year);
        this.endYearField = findViewById(R.id.ed_completion_year);
        this.marksField = findViewById(R.id.ed_Marks);
        this.backButton = findViewById(R.id.iv_back);
        database = new ResumeDatabaseHelper(this);
        database.getResume(resumeId);
        educationDbHelper = new EducationDbHelper(this);
        // The lookup result is null-checked below, so the form stays blank when no entry comes
        // back.
        education = educationDbHelper.getEducation(educationId);
        AdManager.loadNativeAd(this, findViewById(R.id.lv_nativeads), false);
        if (education != null) {
            // Each field is filled only when its stored value is non-null, so missing columns
            // leave that field empty rather than setting it to null.
            if (education.getDegreeTitle() != null)
                degreeTitleField.setText(education.getDegreeTitle());
            if (education.getInstituteName() != null)
                instituteNameField.setText(education.getInstituteName());
            if (education.getStartingYear() != null)
                startYearField.setText(education.getStartingYear());
            if (education.getCompletionYear() != null)
                endYearField.setText(education.getCompletionYear());
            if (education.getMarks() != null)
                marksField.setText(education.getMarks());
        }

        // The back icon goes through onBackPressed, so it shows the same save dialog as the system
        // back button.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Same checks and save as the draft option, only without a dialog to dismiss.
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String degreeTitle = degreeTitleField.getText().toString();
                String instituteName = instituteNameField.getText().toString();
                String startingYear = startYearField.getText().toString();
                String endingYear = endYearField.getText().toString();
                String marks = marksField.getText().toString();
                if (!degreeTitle.isEmpty() && !degreeTitle.equalsIgnoreCase("")) {
                    if (!instituteName.isEmpty() && !instituteName.equalsIgnoreCase("")) {
                        if (!startingYear.isEmpty() && !startingYear.equalsIgnoreCase("")) {
                            if (!endingYear.isEmpty() && !endingYear.equalsIgnoreCase("")) {
                                if (!marks.isEmpty() && !marks.equalsIgnoreCase("")) {
                                    // A fresh object is built from the fields rather than reusing
                                    // the loaded one, so the id must be set again below for
                                    // updates.
                                    Education education = new Education();
                                    education.setDegreeTitle(degreeTitleField.getText().toString());
                                    education.setInstituteName(instituteNameField.getText().toString());
                                    education.setStartingYear(startYearField.getText().toString());
                                    education.setCompletionYear(endYearField.getText().toString());
                                    education.setMarks(marksField.getText().toString());

                                    // -1 inserts a new row linked to the resume; otherwise the row
                                    // with educationId is overwritten.
                                    if (educationId == -1)
                                        educationDbHelper.addEducation(education, resumeId);
                                    else {
                                        education.setId(educationId);
                                        educationDbHelper.updateEducation(education);
                                    }
                                    // The completion flag is set on every successful save, both
                                    // for new entries and for edits.
                                    database.updateIntColumn(resumeId, "step_education", 1);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    marksField.requestFocus();
                                    marksField.setError("Enter Mark Or Grade");
                                }
                            } else {
                                endYearField.requestFocus();
                                endYearField.setError("Enter Completion Year");
                            }
                        } else {
                            startYearField.requestFocus();
                            startYearField.setError("Enter Starting Year");
                        }
                    } else {
                        instituteNameField.requestFocus();
                        instituteNameField.setError("Enter Institute Name");
                    }
                } else {
                    degreeTitleField.requestFocus();
                    degreeTitleField.setError("Enter Digree Title");
                }
            }
        });
    }


}
