/*
 * Lets the user enter the languages text of a resume, inserting a new record when no id was passed
 * in and updating the given one otherwise. onCreate reads the id from the intent, prefills the
 * field from the stored record and wires the back and done buttons. Saving, from the done button
 * or from the draft choice of the back dialog, writes the text, sets step_language to 1 and
 * finishes with RESULT_OK. It adds the new id as returnId only after an insert. Neither save path
 * shows an interstitial ad.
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
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.ResumeData;

public class LanguagesDetailsActivity extends AppCompatActivity {
    EditText textInput;
    ImageView backButton;
    ResumeDatabaseHelper database;
    ResumeData item;
    /**
     * Id of the resume being edited; -1 means nothing is stored yet and the next save inserts a
     * row.
     */
    int resumeId=-1;

    /**
     * Asks whether to keep the text as a draft before leaving; reached from both the system back
     * key and the back arrow.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LanguagesDetailsActivity.this);

        alertDialogBuilder.setTitle("Save this Details ?");

        alertDialogBuilder.setMessage("Can you save this details in draft ?");

        alertDialogBuilder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String languages = textInput.getText().toString();

                // Empty text is rejected while spaces alone are accepted, as nothing is trimmed;
                // the dialog closes either way, because alert buttons dismiss it.
                if (!languages.isEmpty() && !languages.equalsIgnoreCase("")) {

                    if (resumeId == -1) {
                        // New Resume
                        ResumeData resume = new ResumeData();
                        resume.setLanguages(languages);

                        // The returned id feeds the step flag and the result, so both must follow
                        // the insert; an insert returning 3 marks row 3 and returns returnId 3.
                        int newResumeId = database.insertResume(resume, "LanguagesDetailsActivity");
                        
                        // Mark Languages step as completed
                        database.updateIntColumn(newResumeId, "step_language", 1);

                        dialog.dismiss();
                        // The caller learns the id of the new row from the launching intent sent
                        // back as the result.
                        setResult(RESULT_OK, getIntent().putExtra("returnId",newResumeId));
                        finish();
                    } else {
                        // Update existing Resume
                        ResumeData resume = new ResumeData();
                        resume.setId(resumeId); // Set ID for update
                        resume.setLanguages(languages); // Add the languages data to update

                        // Only the id and the languages text are set on the object passed to the
                        // update.
                        database.updateResume(resume);
                        
                        // Mark Languages step as completed
                        database.updateIntColumn(resumeId, "step_language", 1);

                        // The id is already known to the caller, so no data intent is attached.
                        setResult(RESULT_OK);
                         dialog.dismiss();
                        finish();
                    }


                } else {
                    textInput.requestFocus();
                    textInput.setError("Enter Languages ");
                }



            }
        });

        // Leaves without writing anything.
        alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialogBuilder.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_language_details);
        // Defaults to -1 when the caller gives no id, which makes the first save an insert.
        resumeId=getIntent().getIntExtra("ResumeId",-1);


        textInput = findViewById(R.id.ed_languages);
        backButton = findViewById(R.id.iv_back);

        database = new ResumeDatabaseHelper(LanguagesDetailsActivity.this);
        // Used only to fill the field with the stored text; saves build a new ResumeData.
        item = database.getResume(resumeId);

        // Set the existing text to the EditText
        if (item.getLanguages() != null) {
            textInput.setText(item.getLanguages());
        }

        AdManager.loadNativeAd(LanguagesDetailsActivity.this, findViewById(R.id.lv_nativeads), false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through the same draft dialog as the back key.
                onBackPressed();
            }
        });




        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String languages = textInput.getText().toString();

                // Saving from the done button follows the same steps as the draft button, but
                // finishes straight away without a dialog to dismiss.
                if (!languages.isEmpty() && !languages.equalsIgnoreCase("")) {


                    // Save details to database here
                    if (resumeId == -1) {
                        // New Resume
                        ResumeData resume = new ResumeData();
                        resume.setLanguages(languages);

                        int newResumeId = database.insertResume(resume, "LanguagesDetailsActivity");
                        
                        // Mark Languages step as completed
                        database.updateIntColumn(newResumeId, "step_language", 1);

                        setResult(RESULT_OK, getIntent().putExtra("returnId",newResumeId));
                        finish();
                    } else {
                        // Update existing Resume
                        ResumeData resume = new ResumeData();
                        resume.setId(resumeId); // Set ID for update
                        resume.setLanguages(languages); // Add the languages data to update

                        database.updateResume(resume);
                        
                        // Mark Languages step as completed
                        database.updateIntColumn(resumeId, "step_language", 1);

                        // Plain RESULT_OK with no extras, since the edited record keeps its id.
                        setResult(RESULT_OK);
                        finish();
                    }



                } else {
                    // On empty input the screen stays open with an error shown on the field.
                    textInput.requestFocus();
                    textInput.setError("Enter Languages ");
                }
            }
        });


    }
}
