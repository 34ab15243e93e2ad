/*
 * Lets the user enter the hobbies text of a resume, creating a new resume record when none was
 * passed in and updating the existing one otherwise. onCreate reads the resume id from the
 * launching intent, loads that record to prefill the field and wires the back and done buttons.
 * The done button and the draft choice in the back dialog both save the text, set the step_hobbies
 * flag to 1 and finish with RESULT_OK. They add the new id under returnId only when a record was
 * created. The done path first shows a loaded interstitial and finishes only after it closes,
 * while the draft path finishes at once.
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

public class HobbiesDetailsActivity extends AppCompatActivity {
    EditText textInput;
    ImageView backButton;
    ResumeDatabaseHelper database;
    ResumeData item;
    /**
     * Id of the resume being edited; -1 means no record exists yet, so saving inserts a row
     * instead of updating one.
     */
    int resumeId=-1;

    /**
     * Replaces the default back behaviour with a choice between saving the text as a draft and
     * leaving without saving; the on-screen back arrow also comes here.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HobbiesDetailsActivity.this);

        alertDialogBuilder.setTitle("Save this Details ?");

        alertDialogBuilder.setMessage("Can you save this details in draft ?");

        alertDialogBuilder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String hobbies = textInput.getText().toString();

                // Only non-empty text is saved, and text of spaces alone passes because nothing is
                // trimmed. On empty text the dialog still closes, since alert buttons dismiss it,
                // and the activity stays open with an error on the field.
                if (!hobbies.isEmpty() && !hobbies.equalsIgnoreCase("")) {

                    if (resumeId == -1) {
                        // New Resume
                        ResumeData resume = new ResumeData();
                        resume.setHobbies(hobbies);

                        // The step flag is written after the insert because it needs the id the
                        // insert returns; for example, an insert returning 7 sets step_hobbies to
                        // 1 on row 7 and puts 7 under returnId in the result.
                        int newResumeId = database.insertResume(resume, "HobbiesDetailsActivity");
                        
                        // Mark Hobbies step as completed
                        database.updateIntColumn(newResumeId, "step_hobbies", 1);

                        dialog.dismiss();
                        // The launching intent is reused as the result so the caller receives the
                        // id of the row just created.
                        setResult(RESULT_OK, getIntent().putExtra("returnId",newResumeId));
                        finish();
                    } else {
                        // Update existing Resume
                        ResumeData resume = new ResumeData();
                        resume.setId(resumeId); // Set ID for update
                        resume.setHobbies(hobbies); // Add the hobbies data to update

                        // The object handed to the update carries only the id and the hobbies
                        // text, not the record loaded in onCreate.
                        database.updateResume(resume);
                        
                        // Mark Hobbies step as completed
                        database.updateIntColumn(resumeId, "step_hobbies", 1);

                        // No returnId is added here because the caller passed this id in and it
                        // does not change.
                        setResult(RESULT_OK);
                         dialog.dismiss();
                        finish();
                    }


                } else {
                    textInput.requestFocus();
                    textInput.setError("Enter Hobbies ");
                }



            }
        });

        // Discards the edit: nothing is written and the activity closes.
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
        setContentView(R.layout.activity_hobbies_details);
        // A missing extra yields -1, which selects the insert path on save.
        resumeId=getIntent().getIntExtra("ResumeId",-1);


        textInput = findViewById(R.id.ed_hobbies);
        backButton = findViewById(R.id.iv_back);

        database = new ResumeDatabaseHelper(HobbiesDetailsActivity.this);
        // The stored record is used only to prefill the text field; saves build a fresh ResumeData
        // instead of changing this one.
        item = database.getResume(resumeId);

        // Set the existing text to the EditText
        if (item.getHobbies() != null) {
            textInput.setText(item.getHobbies());
        }


        // Fills the native ad container of this layout.
        AdManager.loadNativeAd(HobbiesDetailsActivity.this, findViewById(R.id.lv_nativeads), false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the arrow through the same draft dialog as the system back key.
                onBackPressed();
            }
        });



        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Kept in a local so the nested ad listener can hand the activity to the ad
                // loader.
                Activity hostActivity = HobbiesDetailsActivity.this;

                String hobbies = textInput.getText().toString();

                if (!hobbies.isEmpty() && !hobbies.equalsIgnoreCase("")) {


                    // Save details to database here
                    if (resumeId == -1) {
                        // New Resume
                        ResumeData resume = new ResumeData();
                        resume.setHobbies(hobbies);

                        int newResumeId = database.insertResume(resume, "HobbiesDetailsActivity");
                        
                        // Mark Hobbies step as completed
                        database.updateIntColumn(newResumeId, "step_hobbies", 1);

                        // Show the interstitial if it is ready and finish once it is closed
                        InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                        // The listener is attached before show, so the result is set and the
                        // activity finishes only when the user closes the ad.
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {
                                    // Requests the next interstitial, since the one just shown has
                                    // been used.
                                    AdManager.loadInterstitialAd(hostActivity);
                                    setResult(RESULT_OK, getIntent().putExtra("returnId",newResumeId));
                                    finish();
                                }
                            });
                            interstitialAd.show();
                        } else {
                            // When no ad is ready, a load is requested for later screens and the
                            // activity finishes at once.
                            AdManager.loadInterstitialAd(hostActivity);
                            setResult(RESULT_OK, getIntent().putExtra("returnId",newResumeId));
                            finish();
                        }


                    } else {
                        // Update existing Resume
                        ResumeData resume = new ResumeData();
                        resume.setId(resumeId); // Set ID for update
                        resume.setHobbies(hobbies); // Add the hobbies data to update

                        database.updateResume(resume);

                        // Mark Hobbies step as completed
                        database.updateIntColumn(resumeId, "step_hobbies", 1);
                        // Same ad flow as the insert branch, but the result carries no returnId.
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
                    // Empty input keeps the activity open and points the user at the field.
                    textInput.requestFocus();
                    textInput.setError("Enter Hobbies ");
                }
            }
        });


    }

}
