/*
 * Lets the user write the career objective of a resume, inserting a new record when the intent
 * carries no id and updating the given record otherwise. onCreate reads the id, loads the stored
 * record to prefill the field and wires the back arrow and the done button. The done button and
 * the draft choice of the back dialog both store the text, set step_objective to 1 and finish with
 * RESULT_OK, with the new id as returnId only after an insert. On done, a loaded interstitial is
 * shown first and the activity finishes when it closes; the draft path skips the ad.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.ResumeData;

public class ObjectivesDetailsActivity extends AppCompatActivity {
    EditText textInput;
    ImageView backButton;
    ResumeDatabaseHelper database;
    ResumeData item;
    /**
     * Id of the resume being edited; -1 means no record yet, so a save inserts a row.
     */
    int resumeId=-1;

    /**
     * Offers a draft save or a discard instead of closing straight away; the back arrow calls this
     * as well.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ObjectivesDetailsActivity.this);

        alertDialogBuilder.setTitle("Save this Details ?");

        alertDialogBuilder.setMessage("Can you save this details in draft ?");

        alertDialogBuilder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String objectives = textInput.getText().toString();

                // Only non-empty text is stored, and spaces alone count as text since nothing is
                // trimmed. An empty value still closes the dialog, because alert buttons dismiss
                // it, but keeps the activity open with an error on the field.
                if (!objectives.isEmpty() && !objectives.equalsIgnoreCase("")) {

                    if (resumeId == -1) {
                        // New Resume
                        ResumeData resume = new ResumeData();
                        resume.setObjective(objectives);

                        // The flag update depends on the id returned here; an insert returning 5
                        // sets step_objective on row 5 and sends returnId 5 back.
                        int newResumeId = database.insertResume(resume, "ObjectivesDetailsActivity");
                        
                        // Mark objectives step as completed
                        database.updateIntColumn(newResumeId, "step_objective", 1);
                        dialog.dismiss();
                        // The launching intent doubles as the result so the caller can pick up the
                        // new row id.
                        setResult(RESULT_OK, getIntent().putExtra("returnId",newResumeId));
                        finish();
                    } else {
                        // Update existing Resume
                        ResumeData resume = new ResumeData();
                        resume.setId(resumeId); // Set ID for update
                        resume.setObjective(objectives); // Add the objective data to update

                        // The update receives only the id and the objective text, not the record
                        // read in onCreate.
                        database.updateResume(resume);
                        
                        // Mark objectives step as completed
                        database.updateIntColumn(resumeId, "step_objective", 1);

                        // No extra is needed because the caller supplied this id.
                        setResult(RESULT_OK);
                        dialog.dismiss();
                        finish();
                    }


                } else {
                    textInput.requestFocus();
                    textInput.setError("Enter Objective ");
                }



            }
        });

        // Closes the screen without writing anything.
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
        setContentView(R.layout.activity_objectives_details);
        // No extra means -1, which turns the first save into an insert.
        resumeId=getIntent().getIntExtra("ResumeId",-1);


        textInput = findViewById(R.id.ed_objective);
        backButton = findViewById(R.id.iv_back);

        database = new ResumeDatabaseHelper(ObjectivesDetailsActivity.this);
        // Read only to prefill the field; saves create a fresh ResumeData.
        item = database.getResume(resumeId);

        // Set the existing text to the EditText
        if (item.getObjective() != null) {
            textInput.setText(item.getObjective());
        }

        // Fills the native ad container of this layout.
        AdManager.loadNativeAd(ObjectivesDetailsActivity.this, findViewById(R.id.lv_nativeads), false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the back key's draft dialog.
                onBackPressed();
            }
        });



        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored in a local so the anonymous ad listener can pass the activity to the ad
                // loader.
                Activity hostActivity = ObjectivesDetailsActivity.this;

                String objectives = textInput.getText().toString();

                if (!objectives.isEmpty() && !objectives.equalsIgnoreCase("")) {


                    // Save details to database here
                    if (resumeId == -1) {
                        // New Resume
                        ResumeData resume = new ResumeData();
                        resume.setObjective(objectives);

                        int newResumeId = database.insertResume(resume, "ObjectivesDetailsActivity");
                        
                        // Mark objectives step as completed
                        database.updateIntColumn(newResumeId, "step_objective", 1);
                        // Show the interstitial if it is ready and finish once it is closed
                        InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                        // Attaching the listener before show delays setting the result and
                        // finishing until the ad is closed.
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {
                                    // Starts loading a replacement ad because the one just shown
                                    // is spent.
                                    AdManager.loadInterstitialAd(hostActivity);
                                    setResult(RESULT_OK, getIntent().putExtra("returnId",newResumeId));
                                    finish();
                                }
                            });
                            interstitialAd.show();
                        } else {
                            // Without a ready ad, a new load is requested and the activity
                            // finishes immediately with the new id.
                            AdManager.loadInterstitialAd(hostActivity);
                            setResult(RESULT_OK, getIntent().putExtra("returnId",newResumeId));
                            finish();
                        }
                    } else {
                        // Update existing Resume
                        ResumeData resume = new ResumeData();
                        resume.setId(resumeId); // Set ID for update
                        resume.setObjective(objectives); // Add the objective data to update

                        database.updateResume(resume);
                        
                        // Mark objectives step as completed
                        database.updateIntColumn(resumeId, "step_objective", 1);
                        // Same ad handling as the insert branch, but without returnId, since the
                        // id is unchanged.
                        InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {
                                    AdManager.loadInterstitialAd(hostActivity);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            interstitialAd.show();
                        } else {
                            AdManager.loadInterstitialAd(hostActivity);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }






                } else {
                    // Empty input keeps the user here and focuses the field with an error.
                    textInput.requestFocus();
                    textInput.setError("Enter Objective ");
                }
            }
        });


    }
}
