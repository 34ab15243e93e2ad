/*
 * Edits the achievements text of one resume record through ResumeDatabaseHelper, chosen by the
 * "ResumeId" extra, where -1 means no record exists yet. Done checks the field, inserts a new row
 * or updates the existing one, sets the "step_archivement" column to 1, and finishes with
 * RESULT_OK, possibly after an interstitial ad. Back is caught by a dialog that saves the same way
 * without the ad, or leaves without saving. For a new row the caller gets its id back as the
 * "returnId" extra.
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

public class AwardsDetailsActivity extends AppCompatActivity {

    /**
     * -1 marks a new resume; any other value is the id of an existing row that updates go to.
     */
    int resumeId = -1;
    EditText archivementEdit;
    ImageView backButton, doneButton;
    ResumeDatabaseHelper database;
    ResumeData detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_awards_details);
        resumeId = getIntent().getIntExtra("ResumeId", -1);

        archivementEdit = findViewById(R.id.ed_archivement_and_award);
        backButton = findViewById(R.id.iv_back);
        doneButton = findViewById(R.id.iv_done);

        database = new ResumeDatabaseHelper(AwardsDetailsActivity.this);
        // getResume is called even when resumeId is -1, and the field is prefilled only when a
        // non-null achievements value comes back.
        detail = database.getResume(resumeId);

        if (detail.getAchievements() != null){
            archivementEdit.setText(detail.getAchievements());
        }

        AdManager.loadNativeAd(AwardsDetailsActivity.this, findViewById(R.id.lv_nativeads), false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity context = AwardsDetailsActivity.this;

                String archivement = archivementEdit.getText().toString();

                // Both checks test for an empty string, so text made only of spaces is accepted.
                // An empty field keeps the screen open with an error shown on it.
                if (archivement.isEmpty() || archivement.equalsIgnoreCase("")) {
                    archivementEdit.requestFocus();
                    archivementEdit.setError("Enter Languages ");
                } else {
                    if (resumeId == -1) {
                        ResumeData newData = new ResumeData();
                        newData.setAchievements(archivement);

                        // insertResume returns the new row id, which then marks this step done and
                        // is handed back to the caller.
                        int newLastId = database.insertResume(newData, "AwardsDetailsActivity");
                        database.updateIntColumn(newLastId, "step_archivement", 1);


                        // The data is already saved at this point. When the ad is present and isLoaded()
                        // holds, the result and finish wait for the listener; otherwise they
                        // happen at once. A new interstitial load is started on both paths.
                        InterstitialAd mInterstitialAd = AdManager.getInterstitialAd();
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AdManager.loadInterstitialAd(context);
                                    // The extra is put on this activity's own launch intent, which
                                    // then serves as the result data.
                                    setResult(RESULT_OK, getIntent().putExtra("returnId", newLastId));
                                    finish();
                                }
                            });
                            mInterstitialAd.show();
                        } else {
                            AdManager.loadInterstitialAd(context);
                            setResult(RESULT_OK, getIntent().putExtra("returnId", newLastId));
                            finish();
                        }
                    } else {
                        // Only the id and achievements are set on this fresh object before it is
                        // passed to updateResume.
                        ResumeData updateData = new ResumeData();
                        updateData.setId(resumeId);
                        updateData.setAchievements(archivement);

                        database.updateResume(updateData);
                        database.updateIntColumn(resumeId, "step_archivement", 1);


                        // Same ad handling as the insert path, but the result carries no returnId
                        // because the caller already holds resumeId.
                        InterstitialAd mInterstitialAd = AdManager.getInterstitialAd();
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AdManager.loadInterstitialAd(context);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            mInterstitialAd.show();
                        } else {
                            AdManager.loadInterstitialAd(context);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AwardsDetailsActivity.this);
        builder.setTitle("Save this Details ?");
        builder.setMessage("Can you save this details in draft ?");
        // Draft saves exactly as Done does, minus the interstitial. With an empty field the button
        // press still dismisses the dialog, so the user lands back on the screen with the error
        // shown.
        builder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String archivement = archivementEdit.getText().toString();

                if (archivement.isEmpty() || archivement.equalsIgnoreCase("")) {
                    archivementEdit.requestFocus();
                    archivementEdit.setError("Enter Languages ");
                } else {
                    if (resumeId == -1) {
                        ResumeData newData = new ResumeData();
                        newData.setAchievements(archivement);

                        int newLastId = database.insertResume(newData, "AwardsDetailsActivity");
                        database.updateIntColumn(newLastId, "step_archivement", 1);

                        dialog.dismiss();
                        setResult(RESULT_OK, getIntent().putExtra("returnId", newLastId));
                        finish();
                    } else {
                        ResumeData updateData = new ResumeData();
                        updateData.setId(resumeId);
                        updateData.setAchievements(archivement);

                        database.updateResume(updateData);
                        database.updateIntColumn(resumeId, "step_archivement", 1);

                        setResult(RESULT_OK);
                        dialog.dismiss();
                        finish();
                    }
                }
            }
        });
        // Leaving without saving calls no setResult, so the caller receives the default
        // RESULT_CANCELED.
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
