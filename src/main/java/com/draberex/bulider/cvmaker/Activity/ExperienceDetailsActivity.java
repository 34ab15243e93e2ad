/*
 * Edits one work-experience entry of a resume. onCreate reads the resume and entry ids from the
 * launching intent, loads the entry through ExperienceDbHelper and copies its non-null fields into
 * the form, while two date pickers fill the start and end dates as formatted text. Saving happens
 * from the done icon or from the draft choice of the dialog that onBackPressed shows: both run the
 * same field-by-field check, then insert or update the entry, set the resume's step_experience
 * column to 1 and finish with RESULT_OK. The back icon goes through onBackPressed, so it shows the
 * same dialog.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.database.ExperienceDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Experience;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExperienceDetailsActivity extends AppCompatActivity {
    EditText companyEdit;
    EditText jobTitleEdit;
    EditText cityEdit;
    EditText countryEdit;
    TextView startDateText;
    TextView endDateText;
    EditText descriptionEdit;
    ImageView backButton;
    ExperienceDbHelper experienceDbHelper;
    ResumeDatabaseHelper resumeDatabaseHelper;
    /**
     * Set from the "ResumeId" extra in onCreate and stays -1 if that extra is absent; new entries
     * are added under this resume, and its step_experience flag is set on save.
     */
    int resumeId = -1;
    /**
     * Read from the "ExperianceId" extra; -1 means a new entry, so saving calls addExperience, and
     * any other value is the id of the row to update.
     */
    int experienceId = -1;
    /**
     * Replaced in onCreate by the entry loaded for experienceId and used only to prefill the form;
     * both save paths build a fresh Experience from the fields instead.
     */
    Experience experience = new Experience();


    /**
     * Replaces the default back action with a dialog: "draft" validates and saves the form exactly
     * like the done icon, while the platform "No" button leaves without saving and without setting
     * a result, so the caller sees RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save this Details ?");
        builder.setMessage("Can you save this details in draft ?");
        builder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Read at click time, so the check sees whatever is in the form when the button is
                // pressed.
                String company = companyEdit.getText().toString();
                String jobTitle = jobTitleEdit.getText().toString();
                String city = cityEdit.getText().toString();
                String country = countryEdit.getText().toString();
                String startDate = startDateText.getText().toString();
                String endDate = endDateText.getText().toString();
                String description = descriptionEdit.getText().toString();

                // Fields are checked in form order and only the first empty one is flagged; with
                // both city and description empty, only city gets focus and an error. AlertDialog
                // buttons dismiss the dialog after this listener returns, so a failed check leaves
                // the user on the form with the error shown.
                if (company.isEmpty() || company.equalsIgnoreCase("")) {
                    companyEdit.requestFocus();
                    companyEdit.setError("Enter Company/Orgnization Name");
                }
                else if (jobTitle.isEmpty() || jobTitle.equalsIgnoreCase("")) {
                    jobTitleEdit.requestFocus();
                    jobTitleEdit.setError("Enter Job Title");
                }
                else if (city.isEmpty() || city.equalsIgnoreCase("")) {
                    cityEdit.requestFocus();
                    cityEdit.setError("Enter City");
                }
                else if (country.isEmpty() || country.equalsIgnoreCase("")) {
                    countryEdit.requestFocus();
                    countryEdit.setError("Enter Country");
                }
                else if (startDate.isEmpty() || startDate.equalsIgnoreCase("")) {
                    startDateText.requestFocus();
                    startDateText.setError("Enter Start Date");
                }
                else if (endDate.isEmpty() || endDate.equalsIgnoreCase("")) {
                    endDateText.requestFocus();
                    endDateText.setError("Enter End Date");
                }
                else if (description.isEmpty() || description.equalsIgnoreCase("")) {
                    descriptionEdit.requestFocus();
                    descriptionEdit.setError("Enter Job Description");
                }
                else {
                    // A new local object shadows the experience field, so nothing loaded in
                    // onCreate carries into the saved row except the id set below.
                    Experience experience = new Experience();
                    experience.setCompanyName(company);
                    experience.setJobTitle(jobTitle);
                    experience.setCity(city);
                    experience.setCountry(country);
                    experience.setStartDate(startDate);
                    experience.setEndDate(endDate);
                    experience.setJobDescription(description);

                    // Same insert-or-update choice as the done icon: -1 inserts under resumeId,
                    // and otherwise the row with experienceId is overwritten.
                    if(experienceId==-1) {
                        experienceDbHelper.addExperience(experience, resumeId);

                    } else {
                        experience.setId(experienceId);
                        experienceDbHelper.updateExperience(experience);
                    }

                    // Marks the experience step of the resume as done; it runs after either the
                    // insert or the update.
                    resumeDatabaseHelper.updateIntColumn(resumeId, "step_experience", 1);

                    // Set result code as RESULT_OK and finish the activity
                    setResult(RESULT_OK);
                    dialog.dismiss();
                    finish();

                }

            }
        });

        // Leaves without saving, so the form contents are lost.
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.show();;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_experience_details);

        // Both ids default to -1 when the extras are missing; experienceId -1 later makes saving
        // insert a new row.
        resumeId = getIntent().getIntExtra("ResumeId",-1);
        experienceId = getIntent().getIntExtra("ExperianceId",-1);
        companyEdit= findViewById(R.id.ed_company_name);
        jobTitleEdit = findViewById(R.id.ed_job_title);
        cityEdit = findViewById(R.id.ed_city);
        countryEdit = findViewById(R.id.ed_country);
        startDateText  = findViewById(R.id.ed_start_date);
        endDateText  = findViewById(R.id.ed_end_date);
        descriptionEdit  = findViewById(R.id.ed_job_description);
        backButton  = findViewById(R.id.iv_back);

        resumeDatabaseHelper=new ResumeDatabaseHelper(this);
        resumeDatabaseHelper.getResume(resumeId);

        experienceDbHelper=new ExperienceDbHelper(this);
        experience=experienceDbHelper.getExperience(experienceId);

        // Each field is copied only when non-null, so fields absent from the loaded entry keep the
        // layout's default text.
        if(experience.getCompanyName()!=null){
            companyEdit.setText(experience.getCompanyName());
        }

        if(experience.getJobTitle()!=null){
            jobTitleEdit.setText(experience.getJobTitle());
        }

        if(experience.getCity()!=null){
            cityEdit.setText(experience.getCity());
        }

        if(experience.getCountry()!=null){
            countryEdit.setText(experience.getCountry());
        }

        if(experience.getStartDate()!=null) {
            startDateText.setText(experience.getStartDate());
        }

        if(experience.getEndDate()!=null) {
            endDateText.setText(experience.getEndDate());
        }

        if(experience.getJobDescription()!=null) {
            descriptionEdit.setText(experience.getJobDescription());
        }

        // Routes the on-screen back icon through the same save-or-discard dialog as the system
        // back key.
        backButton.setOnClickListener(new View.OnClickListener() {
         @Override
            public void onClick(View v) {
                onBackPressed();
            }
     });

        // Done icon: same validation and save as the dialog's draft button, but it finishes
        // directly without asking.
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String company = companyEdit.getText().toString();
                String jobTitle = jobTitleEdit.getText().toString();
                String city = cityEdit.getText().toString();
                String country = countryEdit.getText().toString();
                String startDate = startDateText.getText().toString();
                String endDate = endDateText.getText().toString();
                String description = descriptionEdit.getText().toString();

                // Only the first empty field in form order gets focus and an error, and nothing is
                // saved until all seven are filled.
                if (company.isEmpty() || company.equalsIgnoreCase("")) {
                    companyEdit.requestFocus();
                    companyEdit.setError("Enter Company/Orgnization Name");
                }
                else if (jobTitle.isEmpty() || jobTitle.equalsIgnoreCase("")) {
                    jobTitleEdit.requestFocus();
                    jobTitleEdit.setError("Enter Job Title");
                }
                else if (city.isEmpty() || city.equalsIgnoreCase("")) {
                    cityEdit.requestFocus();
                    cityEdit.setError("Enter City");
                }
                else if (country.isEmpty() || country.equalsIgnoreCase("")) {
                    countryEdit.requestFocus();
                    countryEdit.setError("Enter Country");
                }
                else if (startDate.isEmpty() || startDate.equalsIgnoreCase("")) {
                    startDateText.requestFocus();
                    startDateText.setError("Enter Start Date");
                }
                else if (endDate.isEmpty() || endDate.equalsIgnoreCase("")) {
                    endDateText.requestFocus();
                    endDateText.setError("Enter End Date");
                }
                else if (description.isEmpty() || description.equalsIgnoreCase("")) {
                    descriptionEdit.requestFocus();
                    descriptionEdit.setError("Enter Job Description");
                }
                else {
                    Experience experience = new Experience();
                    experience.setCompanyName(company);
                    experience.setJobTitle(jobTitle);
                    experience.setCity(city);
                    experience.setCountry(country);
                    experience.setStartDate(startDate);
                    experience.setEndDate(endDate);
                    experience.setJobDescription(description);

                    // -1 means the screen was opened without an entry id, so a new row is added
                    // for resumeId; otherwise the existing row is updated by its id.
                    if(experienceId==-1) {
                        experienceDbHelper.addExperience(experience, resumeId);

                    } else {
                        experience.setId(experienceId);
                        experienceDbHelper.updateExperience(experience);
                    }

                    resumeDatabaseHelper.updateIntColumn(resumeId, "step_experience", 1);

                    // Set result code as RESULT_OK and finish the activity
                    setResult(RESULT_OK);
                    finish();

                }

            }
        });

        // Start-date picker: opens on today's date and writes the chosen date as text into
        // startDateText, so the stored value is that text, not a timestamp.
        findViewById(R.id.iv_start_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, with January as 0, which is also what
                // DatePickerDialog expects and returns as monthOfYear.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ExperienceDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Starts from the current instant and overwrites only year, month and day;
                        // the leftover time of day does not matter because the output format shows
                        // only the date.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.MONTH, monthOfYear);
                        newDate.set(Calendar.DATE, dayOfMonth);

                        // LONG style in Locale.US gives the month name, day and four-digit year in
                        // English whatever the device language, so saved dates read the same on
                        // every device.
                        String formattedDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.US).format(newDate.getTime());

                        startDateText.setText(formattedDate);
                    }
                }, year, month, day);

                Calendar minDate = Calendar.getInstance();
                // Calendar.set leaves the hour and minute taken from getInstance unchanged, so the
                // lower bound carries the current time of day.
                minDate.set(1960, 0, 1); // set minimum date to January 1, 1960

                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()); // set maximum date to current date
                datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis()); // set minimum date to January 1, 1960
                datePickerDialog.show();
            }

        });


        // End-date picker: same starting date, bounds and text format as the start-date picker,
        // but it writes into endDateText.
        findViewById(R.id.iv_end_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ExperienceDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.MONTH, monthOfYear);
                        newDate.set(Calendar.DATE, dayOfMonth);

                        String formattedDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.US).format(newDate.getTime());

                        endDateText.setText(formattedDate);
                    }
                }, year, month, day);

                Calendar minDate = Calendar.getInstance();
                minDate.set(1960, 0, 1); // set minimum date to January 1, 1960

                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()); // set maximum date to current date
                datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis()); // set minimum date to January 1, 1960
                datePickerDialog.show();
            }

        });

    }
}
