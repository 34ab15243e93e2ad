/*
 * Lets the user edit a resume's skills text and stores it in the resume database through two save
 * paths. One is the done button, which shows a loaded interstitial before leaving. The other is
 * the draft dialog shown on back, which saves without an ad. Both paths reject empty text. With
 * resumeId -1 they insert a row and return its id in "returnId"; otherwise they update the row
 * with that id. Both set step_skills to 1. resumeId, nameField and resumeDatabaseHelper are set in
 * onCreate, so back handling works only after it.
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
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.ResumeData;

/**
 * Edits a resume's skills and marks its skills step as done. A resumeId of -1 means no resume
 * exists yet, so saving inserts a new one.
 */
public class SkillsDetailsActivity extends AppCompatActivity {
    /**
     * Holds the skills text, despite the field's name and the "Enter Name" error.
     */
    EditText nameField;
    ImageView backButton;
    /**
     * Overwritten in onCreate from the "ResumeId" extra.
     */
    int resumeId=-1;
    ResumeDatabaseHelper resumeDatabaseHelper;
    /**
     * Used only to prefill the field. The saves build new ResumeData objects instead.
     */
    ResumeData resumeData;
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SkillsDetailsActivity.this);
        builder.setTitle("Save this Details ?");
        builder.setMessage("Can you save this details in draft ?");
        builder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String name = nameField.getText().toString();
                // Empty text keeps the activity open and marks the field with an error.
                if (!name.isEmpty() && !name.equalsIgnoreCase("")){
                    if (resumeId==-1) {
                        ResumeData resumeData = new ResumeData();
                        resumeData.setSkills(name);
                        // The returned row id is used both for the step flag and as the result
                        // sent back.
                        int id = resumeDatabaseHelper.insertResume(resumeData, "SkillsDetailsActivity");
                        resumeDatabaseHelper.updateIntColumn(id, "step_skills", 1);
                        dialog.dismiss();
                        // The new id is put on this activity's launch intent, which is then passed
                        // back as the result data.
                        setResult(RESULT_OK, getIntent().putExtra("returnId", id));
                        finish();
                    }else {
                        ResumeData resumeData = new ResumeData();
                        resumeData.setId(resumeId);
                        resumeData.setSkills(name);
                        resumeDatabaseHelper.updateResume(resumeData);
                        resumeDatabaseHelper.updateIntColumn(resumeId, "step_skills", 1);
                        // The caller already holds the id, so no data is returned.
                        setResult(RESULT_OK);
                        dialog.dismiss();
                        finish();
                    }
                }
                else {
                    nameField.requestFocus();
                    nameField.setError("Enter Name");
                }
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skills_details);
        // A missing extra gives -1, which is treated as a new resume.
        resumeId = getIntent().getIntExtra("ResumeId", -1);
        nameField=findViewById(R.id.ed_skills);
        backButton=findViewById(R.id.iv_back);
        AdManager.loadNativeAd(SkillsDetailsActivity.this, findViewById(R.id.lv_nativeads), false);


        resumeDatabaseHelper=new ResumeDatabaseHelper(SkillsDetailsActivity.this);
        // The next line calls getSkills on this result with no null check, so it needs a
        // ResumeData for every id, including -1.
        resumeData = resumeDatabaseHelper.getResume(resumeId);
        if (resumeData.getSkills() != null) nameField.setText(resumeData.getSkills());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the same draft dialog as the system back.
                onBackPressed();
            }
        });
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept for the ad listener, whose callbacks run after this click returns.
                final Activity activity = SkillsDetailsActivity.this;

                String name = nameField.getText().toString();
                if (!name.isEmpty() && !name.equalsIgnoreCase("")){
                    if (resumeId==-1) {
                        ResumeData resumeData = new ResumeData();
                        resumeData.setSkills(name);
                        final int id = resumeDatabaseHelper.insertResume(resumeData, "SkillsDetailsActivity");
                        resumeDatabaseHelper.updateIntColumn(id, "step_skills", 1);

                        // The ad is shown only when already loaded. Setting the result and
                        // finishing then wait for onAdClosed, so the activity stays open behind
                        // the ad.
                        com.google.android.gms.ads.InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // A used interstitial is replaced by a fresh load. The no-ad
                                    // branch loads too, so the next save has one ready.
                                    AdManager.loadInterstitialAd(activity);

                                    setResult(RESULT_OK, getIntent().putExtra("returnId", id));
                                    finish();
                                }
                            });
                            interstitialAd.show();
                        } else {
                            AdManager.loadInterstitialAd(activity);
                            setResult(RESULT_OK, getIntent().putExtra("returnId", id));
                            finish();
                        }

                    }else {
                        ResumeData resumeData = new ResumeData();
                        resumeData.setId(resumeId);
                        resumeData.setSkills(name);
                        // Only the id and skills are set on this object, and it is passed to
                        // updateResume.
                        resumeDatabaseHelper.updateResume(resumeData);

                        resumeDatabaseHelper.updateIntColumn(resumeId, "step_skills", 1);

                        // Same ad handling as the insert path, but with no returned id.
                        com.google.android.gms.ads.InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AdManager.loadInterstitialAd(activity);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            interstitialAd.show();
                        } else {
                            AdManager.loadInterstitialAd(activity);
                            setResult(RESULT_OK);
                            finish();
                        }


                    }
                }
                else {
                    // Same validation as the draft dialog.
                    nameField.requestFocus();
                    nameField.setError("Enter Name");
                }




            }
        });

    }
}
