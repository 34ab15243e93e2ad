/*
 * Shows and saves the personal-details part of a resume: it loads any stored record for the id
 * passed in the launching intent, fills the form, and lets the user pick a photo through a gallery
 * screen, a birth date through a date picker, and gender and marital status through paired icons.
 * The click listeners write their choices into the shared fields photoPath, genderType and
 * maritalType, and both save paths read those fields. Saving from the done icon checks the
 * required fields and the email format, writes the record, and may show an interstitial ad before
 * finishing. Saving from the back dialog runs the same required-field checks without the email
 * format check or the ad. Both paths insert a new resume when the id is -1 and update the existing
 * one otherwise, then mark the personal-info step and return RESULT_OK.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.ResumeData;
import com.draberex.bulider.cvmaker.model.PersonalInfo;
import com.draberex.bulider.cvmaker.ads.AdManager;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PersonalDetailsActivity extends AppCompatActivity {
    /**
     * Minus one means no stored resume yet; onCreate reads it from the intent, and the save paths
     * use it to choose between insert and update and to decide whether an empty photo path is
     * written.
     */
    int resumeId = -1;

    EditText nameInput, nationalityInput,emailInput,phoneInput,addressInput,fatherNameInput;
    TextView dobView;
    ImageView photoView,calendarIcon,backIcon,maleIcon,femaleIcon,singleIcon,marriedIcon;
    Button changePhotoButton,removePhotoButton;
    /**
     * Empty means no photo; filled by the gallery result or the stored record and emptied again by
     * the remove button.
     */
    String photoPath = "";
    /**
     * Zero means nothing chosen, 1 is the male icon and 2 the female icon; saving refuses any
     * value other than 1 or 2.
     */
    int genderType = 0;
    /**
     * Same scheme as genderType: 0 unset, 1 the single icon, 2 the married icon.
     */
    int maritalType = 0;

    ResumeDatabaseHelper dbHelper;
    ResumeData resumeRecord;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)     {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                changePhotoButton.setText("Change");
                removePhotoButton.setVisibility(View.VISIBLE);
                photoPath = data.getStringExtra("resultPath");
                Glide.with(this).load(photoPath).into(photoView);
                System.out.println("Crop Sucess Path ===== >>>>>>>>>>> " + photoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a dialog: "draft" validates and saves, while
        // the negative button finishes without saving anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save this Details ?");
        builder.setMessage("Can you save this details in draft ?");
        builder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String name = nameInput.getText().toString();
                String address = addressInput.getText().toString();
                String fathername = fatherNameInput.getText().toString();
                String dob = dobView.getText().toString();
                String email = emailInput.getText().toString();
                String nationality = nationalityInput.getText().toString();
                String phone = phoneInput.getText().toString();

                // Fields are checked in a fixed order: name, father name, address, date of birth,
                // email, phone, nationality; only the first empty one gets focus and an error, and
                // nothing is saved, so the activity stays open for the user to fix it and press
                // back again.
                if (name.isEmpty() || name.equalsIgnoreCase("")) {
                    nameInput.requestFocus();
                    nameInput.setError("Enter Name");
                } else if (fathername.isEmpty() || fathername.equalsIgnoreCase("")) {
                    fatherNameInput.requestFocus();
                    fatherNameInput.setError("Enter father Name");
                } else if (address.isEmpty() || address.equalsIgnoreCase("")) {
                    addressInput.requestFocus();
                    addressInput.setError("Enter address");
                } else if (dob.isEmpty() || dob.equalsIgnoreCase("")) {
                    dobView.requestFocus();
                    dobView.setError("Enter date of birth");
                } else if (email.isEmpty() || email.equalsIgnoreCase("")) {
                    emailInput.requestFocus();
                    emailInput.setError("Enter email id");
                } else if (phone.isEmpty() || phone.equalsIgnoreCase("")) {
                    phoneInput.requestFocus();
                    phoneInput.setError("Enter phone number");
                } else if (nationality.isEmpty() || nationality.equalsIgnoreCase("")) {
                    nationalityInput.requestFocus();
                    nationalityInput.setError("Enter nationality");
                } else {

                    ResumeData data = new ResumeData();
                    PersonalInfo personalInfo = new PersonalInfo();

                    personalInfo.setName(nameInput.getText().toString());
                    personalInfo.setAddress(addressInput.getText().toString());
                    personalInfo.setFatherName(fatherNameInput.getText().toString());
                    personalInfo.setDob(dobView.getText().toString());
                    personalInfo.setEmailId(emailInput.getText().toString());
                    personalInfo.setNationality(nationalityInput.getText().toString());
                    personalInfo.setPhoneNo(phoneInput.getText().toString());
                    // Gender and marital status are checked only after every text field passes;
                    // each early return shows a toast and leaves the activity open without saving.
                    if (genderType == 1 || genderType == 2) {
                        personalInfo.setGender(genderType);
                    } else {
                        Toast.makeText(PersonalDetailsActivity.this, "Please Select Gender", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (maritalType == 1 || maritalType == 2) {
                        personalInfo.setMaritalStatus(maritalType);
                    } else {
                        Toast.makeText(PersonalDetailsActivity.this, "Please Select Marrital Status", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A new resume gets a photo only when one was picked, but an existing one
                    // always has photoPath written, so an empty path replaces whatever photo was
                    // stored.
                    if (!photoPath.equalsIgnoreCase("") || resumeId != -1) {
                        data.setProfilePic(photoPath);
                    }

                    // insertResume returns the new row id, which is marked as having finished the
                    // personal-info step and handed back to the caller as the "returnId" extra on
                    // this activity's own intent.
                    if (resumeId == -1) {
                        data.setPersonalInfo(personalInfo);
                        int newResumeId = dbHelper.insertResume(data, "PersonalDetailsActivity");
                        dbHelper.updateIntColumn(newResumeId, "step_personalinfo", 1);
                        dialog.dismiss();
                        setResult(RESULT_OK, getIntent().putExtra("returnId", newResumeId));
                        finish();
                    } else {
                        // For an update the caller already knows the id, so only RESULT_OK is
                        // returned.
                        data.setId(resumeId);
                        data.setPersonalInfo(personalInfo);
                        dbHelper.updateResume(data);
                        dbHelper.updateIntColumn(resumeId, "step_personalinfo", 1);
                        setResult(RESULT_OK);
                        dialog.dismiss();
                        finish();
                    }

                }
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
    /**
     * Sets the window to fullscreen, binds every view, loads the stored resume into the form, and
     * then registers all listeners; the listeners depend on the fields bound here.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_personal_details);

        // A missing "ResumeId" extra falls back to -1, which makes this a new resume.
        resumeId = getIntent().getIntExtra("ResumeId", -1);

        nameInput = findViewById(R.id.ed_name);
        dobView = findViewById(R.id.tv_dob);
        fatherNameInput = findViewById(R.id.ed_fathername);
        addressInput = findViewById(R.id.ed_address);
        emailInput = findViewById(R.id.ed_emailid);
        phoneInput = findViewById(R.id.ed_phone);
        nationalityInput = findViewById(R.id.ed_nationality);
        photoView = findViewById(R.id.iv_photo);
        calendarIcon = findViewById(R.id.iv_calender);
        changePhotoButton = findViewById(R.id.btn_change);
        removePhotoButton = findViewById(R.id.btn_remove);
        maleIcon = findViewById(R.id.iv_male);
        femaleIcon = findViewById(R.id.iv_female);
        singleIcon = findViewById(R.id.iv_singal);
        marriedIcon = findViewById(R.id.iv_married);
        backIcon = findViewById(R.id.iv_back);
        LinearLayout adContainer = findViewById(R.id.lv_google_banner);
        // The banner is loaded into its container as soon as the container is found, before the
        // record is read.
        AdManager.loadBanner(this, adContainer);


        dbHelper = new ResumeDatabaseHelper(this);
        // The result is used below without a null check, so getResume must give back an object
        // even for id -1.
        resumeRecord = dbHelper.getResume(resumeId);

        // Each text field is filled only when its stored value is non-null, so missing values
        // leave the field empty. Gender and marital status are copied directly, and a stored value
        // other than 1 or 2 leaves both icons as the layout drew them.
        if (resumeRecord.getPersonalInfo() != null) {
            PersonalInfo personalInfo = resumeRecord.getPersonalInfo();

            if (personalInfo.getName() != null) {
                nameInput.setText(personalInfo.getName());
            }
            if (personalInfo.getFatherName() != null) {
                fatherNameInput.setText(personalInfo.getFatherName());
            }
            if (personalInfo.getAddress() != null) {
                addressInput.setText(personalInfo.getAddress());
            }
            if (personalInfo.getDob() != null) {
                dobView.setText(personalInfo.getDob());
            }
            if (personalInfo.getEmailId() != null) {
                emailInput.setText(personalInfo.getEmailId());
            }
            if (personalInfo.getPhoneNo() != null) {
                phoneInput.setText(personalInfo.getPhoneNo());
            }
            if (personalInfo.getNationality() != null) {
                nationalityInput.setText(personalInfo.getNationality());
            }
            genderType = personalInfo.getGender();
            if (genderType == 1) {
                maleIcon.setImageResource(R.drawable.ic_checked);
                femaleIcon.setImageResource(R.drawable.ic_unchecked);
            } else if (genderType == 2) {
                maleIcon.setImageResource(R.drawable.ic_unchecked);
                femaleIcon.setImageResource(R.drawable.ic_checked);
            }
            maritalType = personalInfo.getMaritalStatus();
            if (maritalType == 1) {
                singleIcon.setImageResource(R.drawable.ic_checked);
                marriedIcon.setImageResource(R.drawable.ic_unchecked);
            } else if (maritalType == 2) {
                singleIcon.setImageResource(R.drawable.ic_unchecked);
                marriedIcon.setImageResource(R.drawable.ic_checked);
            }
        }

        // A stored path is kept in photoPath, so saving again without touching the photo writes
        // the same path back.
        if (resumeRecord.getProfilePic() != null) {
            photoPath = resumeRecord.getProfilePic();
            Glide.with(this).load(resumeRecord.getProfilePic()).into(photoView);
            removePhotoButton.setVisibility(View.VISIBLE);
        } else {
            changePhotoButton.setText("Add Photo");
            removePhotoButton.setVisibility(View.GONE);
        }


        calendarIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int iYear = calendar.get(Calendar.YEAR);
                int iMonth = calendar.get(Calendar.MONTH);
                int iDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(PersonalDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar selected = Calendar.getInstance();
                        selected.set(Calendar.YEAR, year);
                        selected.set(Calendar.MONTH, month);
                        selected.set(Calendar.DAY_OF_MONTH, day);
                        // The picker's month is zero-based, like Calendar.MONTH, so it is passed
                        // straight through: year 1990, month 2, day 5 becomes March 5, 1990 in the
                        // US long format (style 1 is DateFormat.LONG). That formatted text is
                        // exactly what gets stored as the date of birth.
                        dobView.setText(DateFormat.getDateInstance(1, Locale.US).format(selected.getTime()));
                    }
                }, iYear, iMonth, iDay);
                Calendar earliestDate = Calendar.getInstance();
                // Month 0 is January, so the lower bound is 1 January 1960, keeping the current
                // time of day.
                earliestDate.set(1960, 0, 1);
                // The upper bound is the current moment, so no future birth date can be picked.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.getDatePicker().setMinDate(earliestDate.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        changePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                // Request code 1 must match the check in onActivityResult, or the picked photo is
                // ignored.
                startActivityForResult(intent, 1);
            }
        });


        removePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing photoPath means the next save clears the stored photo.
                photoPath = "";
                changePhotoButton.setText("Add Photo");
                removePhotoButton.setVisibility(View.GONE);
                // Only the displayed image and photoPath change; the stored record is untouched
                // until the next save.
                photoView.setImageDrawable(null);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the toolbar back icon through the same draft dialog as the system back
                // key.
                onBackPressed();
            }
        });

        // Each icon pair works like a radio group: a click sets the shared value and swaps the
        // checked and unchecked images, so only one icon of the pair shows as checked.
        maleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderType = 1;
                maleIcon.setImageResource(R.drawable.ic_checked);
                femaleIcon.setImageResource(R.drawable.ic_unchecked);
            }
        });

        femaleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderType = 2;
                maleIcon.setImageResource(R.drawable.ic_unchecked);
                femaleIcon.setImageResource(R.drawable.ic_checked);
            }
        });

        singleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maritalType = 1;
                singleIcon.setImageResource(R.drawable.ic_checked);
                marriedIcon.setImageResource(R.drawable.ic_unchecked);
            }
        });

        marriedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maritalType = 2;
                singleIcon.setImageResource(R.drawable.ic_unchecked);
                marriedIcon.setImageResource(R.drawable.ic_checked);
            }
        });


        // Done icon: the same ordered required-field checks as the draft path, plus an email
        // format check, followed by an optional interstitial ad before the screen finishes.
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = nameInput.getText().toString();
                String address = addressInput.getText().toString();
                String fathername = fatherNameInput.getText().toString();
                String dob = dobView.getText().toString();
                String email = emailInput.getText().toString();
                String nationality = nationalityInput.getText().toString();
                String phone = phoneInput.getText().toString();

                if (name.isEmpty() || name.equalsIgnoreCase("")) {
                    nameInput.requestFocus();
                    nameInput.setError("Enter Name");
                } else if (fathername.isEmpty() || fathername.equalsIgnoreCase("")) {
                    fatherNameInput.requestFocus();
                    fatherNameInput.setError("Enter father Name");
                } else if (address.isEmpty() || address.equalsIgnoreCase("")) {
                    addressInput.requestFocus();
                    addressInput.setError("Enter address");
                } else if (dob.isEmpty() || dob.equalsIgnoreCase("")) {
                    dobView.requestFocus();
                    dobView.setError("Enter date of birth");
                } else if (email.isEmpty() || email.equalsIgnoreCase("")) {
                    emailInput.requestFocus();
                    emailInput.setError("Enter email id");
                } else if (phone.isEmpty() || phone.equalsIgnoreCase("")) {
                    phoneInput.requestFocus();
                    phoneInput.setError("Enter phone number");
                } else if (nationality.isEmpty() || nationality.equalsIgnoreCase("")) {
                    nationalityInput.requestFocus();
                    nationalityInput.setError("Enter nationality");
                } else {

                    Editable etext = emailInput.getText();
                    // The field is already known to be non-empty here, so this decision rests on
                    // the Patterns.EMAIL_ADDRESS match of the whole text.
                    boolean isValidEmail = !TextUtils.isEmpty(etext) && Patterns.EMAIL_ADDRESS.matcher(etext).matches();
                    if (!isValidEmail) {
                        emailInput.requestFocus();
                        emailInput.setError("Enter valid email id");
                    } else {

                        ResumeData data = new ResumeData();
                        PersonalInfo personalInfo = new PersonalInfo();

                        personalInfo.setName(nameInput.getText().toString());
                        personalInfo.setAddress(addressInput.getText().toString());
                        personalInfo.setFatherName(fatherNameInput.getText().toString());
                        personalInfo.setDob(dobView.getText().toString());
                        personalInfo.setEmailId(emailInput.getText().toString());
                        personalInfo.setNationality(nationalityInput.getText().toString());
                        personalInfo.setPhoneNo(phoneInput.getText().toString());
                        if (genderType == 1 || genderType == 2) {
                            personalInfo.setGender(genderType);
                        } else {
                            Toast.makeText(PersonalDetailsActivity.this, "Please Select Gender", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (maritalType == 1 || maritalType == 2) {
                            personalInfo.setMaritalStatus(maritalType);
                        } else {
                            Toast.makeText(PersonalDetailsActivity.this, "Please Select Marrital Status", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!photoPath.equalsIgnoreCase("") || resumeId != -1) {
                            data.setProfilePic(photoPath);
                        }

                        if (resumeId == -1) {
                            data.setPersonalInfo(personalInfo);
                            // The second argument labels which screen created the row.
                            int newResumeId = dbHelper.insertResume(data,"PersonalDetailsActivity");
                            dbHelper.updateIntColumn(newResumeId, "step_personalinfo", 1);
                            // When an ad is loaded, the result and finish are deferred to
                            // onAdClosed so the screen stays open under the ad. Either way a new
                            // interstitial is requested, so one may be ready for the next save.
                            InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        AdManager.loadInterstitialAd(PersonalDetailsActivity.this);
                                        setResult(RESULT_OK, getIntent().putExtra("returnId", newResumeId));
                                        finish();
                                    }
                                });
                                interstitialAd.show();
                            } else {
                                AdManager.loadInterstitialAd(PersonalDetailsActivity.this);
                                setResult(RESULT_OK, getIntent().putExtra("returnId", newResumeId));
                                finish();
                            }
                        } else {
                            // Same flow as the insert branch, except that the known id is reused
                            // and no id is returned.
                            data.setId(resumeId);
                            data.setPersonalInfo(personalInfo);
                            dbHelper.updateResume(data);
                            dbHelper.updateIntColumn(resumeId, "step_personalinfo", 1);
                            InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        AdManager.loadInterstitialAd(PersonalDetailsActivity.this);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                                interstitialAd.show();
                            } else {
                                AdManager.loadInterstitialAd(PersonalDetailsActivity.this);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                }
            }
        });
    }
}
