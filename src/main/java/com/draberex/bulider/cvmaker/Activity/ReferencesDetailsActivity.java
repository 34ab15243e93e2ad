/*
 * Edits the single reference contact (name, organization, phone, city) stored inside a resume.
 * onCreate loads the resume for the ResumeId extra and fills the inputs from its reference detail.
 * The done icon and the back dialog's draft button both validate all four inputs and write them
 * back. When no resume id was passed, a save inserts a new ResumeData that has only this reference
 * set and hands its id back as the returnId result extra; otherwise the existing resume is
 * updated. Every successful save sets step_references to 1, and only the done path may show an
 * interstitial ad before finishing.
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
import com.draberex.bulider.cvmaker.model.ReferenceDetail;
import com.draberex.bulider.cvmaker.model.ResumeData;

public class ReferencesDetailsActivity extends AppCompatActivity {
    /**
     * Bound in onCreate and read only when saving.
     */
    EditText name, organization, phone, city;
    ImageView back;
    /**
     * A value of -1 means no resume exists yet. The first save then inserts one, and this activity
     * returns its id to the caller.
     */
    int resumeId = -1;
    ResumeDatabaseHelper resumeDatabaseHelper;
    /**
     * Loaded once in onCreate and used only to fill the inputs. Saves build a fresh ResumeData
     * rather than changing this one.
     */
    ResumeData savedResume;

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title

        alertDialogBuilder.setTitle("Save this Details ?");
        alertDialogBuilder.setMessage("Can you save this details in draft ?");

        // set positive button: draft
        alertDialogBuilder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String refName = name.getText().toString();
                String refOrgan = organization.getText().toString();
                String refPhone = phone.getText().toString();
                String refcity = city.getText().toString();
                // Inputs are checked in the order name, organization, phone, city. The first empty
                // one takes focus and shows its error, and the later ones are not checked. Text
                // made only of spaces counts as filled.
                if (!refName.isEmpty() && !refName.equalsIgnoreCase("")) {
                    if (!refOrgan.isEmpty() && !refOrgan.equalsIgnoreCase("")) {
                        if (!refPhone.isEmpty() && !refPhone.equalsIgnoreCase("")) {
                            if (!refcity.isEmpty() && !refcity.equalsIgnoreCase("")) {
                                // Example: launched without ResumeId, resumeId is -1 and
                                // insertResume returns the new row id, say 12. step_references is
                                // then set on row 12, and the result intent carries returnId 12.
                                if (resumeId == -1) {
                                    ResumeData resumeData = new ResumeData();
                                    ReferenceDetail referenceDetails = new ReferenceDetail();
                                    referenceDetails.setName(refName);
                                    referenceDetails.setOrganization(refOrgan);
                                    referenceDetails.setPhone(refPhone);
                                    referenceDetails.setCity(refcity);
                                    resumeData.setReferenceDetail(referenceDetails);
                                    int returnId = resumeDatabaseHelper.insertResume(resumeData, "ReferencesDetailsActivity");
                                    resumeDatabaseHelper.updateIntColumn(returnId, "step_references", 1);
                                    dialog.dismiss();

                                    // putExtra returns the same launch intent, so the result
                                    // reuses that intent with returnId added.
                                    setResult(Activity.RESULT_OK, getIntent().putExtra("returnId", returnId));
                                    finish();
                                } else {
                                    ResumeData resumeData = new ResumeData();
                                    // Carries the existing resume's id into updateResume.
                                    resumeData.setId(resumeId);
                                    ReferenceDetail referenceDetails = new ReferenceDetail();
                                    referenceDetails.setName(refName);
                                    referenceDetails.setOrganization(refOrgan);
                                    referenceDetails.setPhone(refPhone);
                                    referenceDetails.setCity(refcity);
                                    resumeData.setReferenceDetail(referenceDetails);
                                    resumeDatabaseHelper.updateResume(resumeData);
                                    resumeDatabaseHelper.updateIntColumn(resumeId, "step_references", 1);
                                    // There is no returnId extra here, because the resume already
                                    // exists under the id passed in by the launching intent.
                                    setResult(Activity.RESULT_OK);
                                    dialog.dismiss();
                                    finish();
                                }

                            } else {
                                city.requestFocus();
                                city.setError("Enter City ");
                            }
                        } else {
                            phone.requestFocus();
                            phone.setError("Enter Phone Number ");
                        }
                    } else {
                        organization.requestFocus();
                        organization.setError("Enter Organization ");
                    }
                } else {
                    name.requestFocus();
                    name.setError("Enter References Name ");
                }


            }
        });

        // set negative button: No message
        alertDialogBuilder.setNegativeButton(android.R.string.no, new
                DialogInterface.OnClickListener() {
                    // Leaves without any database write.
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

        setContentView(R.layout.activity_references_details);

        // A missing extra gives -1, which is the new-resume case on save.
        resumeId = getIntent().getIntExtra("ResumeId", -1);
        name = findViewById(R.id.ed_name);
        organization = findViewById(R.id.ed_organization);
        phone = findViewById(R.id.ed_phone);
        city = findViewById(R.id.ed_city);
        back = findViewById(R.id.iv_back);

        AdManager.loadNativeAd(this, findViewById(R.id.lv_nativeads),false);

        resumeDatabaseHelper = new ResumeDatabaseHelper(this);
        // savedResume is used without a null check, so getResume must return an object even for id
        // -1. Only a non-null reference detail and its non-null fields are copied, so a resume
        // with no reference leaves the form empty.
        savedResume = resumeDatabaseHelper.getResume(resumeId);
        if (savedResume.getReferenceDetail() != null) {
            if (savedResume.getReferenceDetail().getName() != null) {
                name.setText(savedResume.getReferenceDetail().getName());
            }
            if (savedResume.getReferenceDetail().getOrganization() != null) {
                organization.setText(savedResume.getReferenceDetail().getOrganization());
            }
            if (savedResume.getReferenceDetail().getPhone() != null) {
                phone.setText(savedResume.getReferenceDetail().getPhone());
            }
            if (savedResume.getReferenceDetail().getCity() != null) {
                city.setText(savedResume.getReferenceDetail().getCity());
            }
        }


        // Routes the back icon through the same dialog as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured here because inside these anonymous listeners "this" is the listener,
                // not the activity, and loadInterstitialAd is given the activity.
                final Activity host = ReferencesDetailsActivity.this;

                String refName = name.getText().toString();
                String refOrgan = organization.getText().toString();
                String refPhone = phone.getText().toString();
                String refcity = city.getText().toString();
                if (!refName.isEmpty() && !refName.equalsIgnoreCase("")) {
                    if (!refOrgan.isEmpty() && !refOrgan.equalsIgnoreCase("")) {
                        if (!refPhone.isEmpty() && !refPhone.equalsIgnoreCase("")) {
                            if (!refcity.isEmpty() && !refcity.equalsIgnoreCase("")) {
                                if (resumeId == -1) {
                                    ResumeData resumeData = new ResumeData();
                                    ReferenceDetail referenceDetails = new ReferenceDetail();
                                    referenceDetails.setName(refName);
                                    referenceDetails.setOrganization(refOrgan);
                                    referenceDetails.setPhone(refPhone);
                                    referenceDetails.setCity(refcity);
                                    resumeData.setReferenceDetail(referenceDetails);
                                    // Declared final so that the AdListener created below can
                                    // still read it when the ad closes, after onClick has
                                    // returned.
                                    final int returnId = resumeDatabaseHelper.insertResume(resumeData, "ReferencesDetailsActivity");
                                    resumeDatabaseHelper.updateIntColumn(returnId, "step_references", 1);
                                    InterstitialAd mInterstitialAd = AdManager.getInterstitialAd();
                                     // When an interstitial exists and its isLoaded() check passes,
                                     // setResult and finish run only from the listener's onAdClosed()
                                     // callback, registered before show() is called. Otherwise they
                                     // run at once.
                                     if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                // Starts loading a new interstitial once the shown
                                                // one has closed, before returning the result.
                                                AdManager.loadInterstitialAd(host);
                                                setResult(Activity.RESULT_OK, getIntent().putExtra("returnId", returnId));
                                                finish();
                                            }
                                        });
                                        mInterstitialAd.show();
                                    } else {
                                         // When no ad is ready, a new load is still started and
                                         // the activity finishes at once with the same result.
                                         AdManager.loadInterstitialAd(host);
                                        setResult(Activity.RESULT_OK, getIntent().putExtra("returnId", returnId));
                                        finish();
                                    }
                                } else {
                                    ResumeData resumeData = new ResumeData();
                                    resumeData.setId(resumeId);
                                    ReferenceDetail referenceDetails = new ReferenceDetail();
                                    referenceDetails.setName(refName);
                                    referenceDetails.setOrganization(refOrgan);
                                    referenceDetails.setPhone(refPhone);
                                    referenceDetails.setCity(refcity);
                                    resumeData.setReferenceDetail(referenceDetails);
                                    resumeDatabaseHelper.updateResume(resumeData);
                                    resumeDatabaseHelper.updateIntColumn(resumeId, "step_references", 1);
                                    // Uses the same ad gating as the new-resume branch. Only the
                                    // result differs, because it carries no returnId extra.
                                    InterstitialAd mInterstitialAd = AdManager.getInterstitialAd();
                                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                 AdManager.loadInterstitialAd(host);
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        });
                                        mInterstitialAd.show();
                                    } else {
                                         AdManager.loadInterstitialAd(host);
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                 }

                            } else {
                                city.requestFocus();
                                city.setError("Enter City ");
                            }
                        } else {
                            phone.requestFocus();
                            phone.setError("Enter Phone Number ");
                        }
                    } else {
                        organization.requestFocus();
                        organization.setError("Enter Organization ");
                    }
                } else {
                    name.requestFocus();
                    name.setError("Enter References Name ");
                }
            }
        });
    }
}
