/*
 * Shows the work experience stored for one resume, or, when there is none, an entry form on the
 * same layout that saves a single experience. onCreate reads the resume id from the intent, loads
 * that resume's experiences through the experience helper and picks one of two modes: an empty
 * list shows the form, a banner and a draft prompt on back; otherwise the RecyclerView shows the
 * rows through the inner adapter. The add button opens the detail screen with request code 601,
 * and onActivityResult reloads the list and picks the mode again. The done button and the back
 * prompt's draft button run the same field checks, store the entry, flag the resume's experience
 * step and finish with result -1.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.bulider.cvmaker.Activity.ExperienceDetailsActivity;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.ads.SpaceItemDecoration;
import com.draberex.bulider.cvmaker.database.ExperienceDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Experience;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lists the work experience saved for one resume. When the resume has none, the same screen shows
 * an inline entry form, blank for a new entry, that the done button or the back prompt
 * saves.
 */
public class ExperienceListActivity extends AppCompatActivity {

    /**
     * Resume whose experiences are shown; -1 means no id arrived, and then a filled form closes
     * the screen without storing anything.
     */
    int resumeId = -1;
    ExperienceDbHelper experienceDbHelper;
    ResumeDatabaseHelper resumeDatabaseHelper;
    /**
     * True only while the form is shown; it makes onBackPressed ask about saving instead of
     * leaving at once.
     */
    boolean draftPrompt = false;

    /**
     * The adapter reads this field directly, so assigning a freshly loaded list here is what
     * changes the rows it reports and binds.
     */
    ArrayList<Experience> experienceList = new ArrayList<>();
    RecyclerView recyclerView;
    ExperienceAdapter experienceAdapter;

    EditText companyNameInput, jobTitleInput, cityInput, countryInput, jobDescriptionInput;
    TextView startDateText,endDateText;
    ImageView backButton;
    RelativeLayout emptyLayout;

    ImageView addButton;

    /**
     * Source for pre-filling the form when the list is empty; the form's saves build a new
     * Experience instead of writing back to this one.
     */
    Experience currentExperience = new Experience();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 601 is the request code the add button uses. A cancelled or unrelated result leaves the
        // screen unchanged.
        if (requestCode == 601 && resultCode == RESULT_OK) {
            // Only an unset id is replaced, taken from the returned intent under the key
            // "ResumeIds"; an id that came with the launch intent is kept.
            if (resumeId == -1) {
                resumeId = data.getIntExtra("ResumeIds", -1);
            }

            resumeDatabaseHelper = new ResumeDatabaseHelper(this);
            resumeDatabaseHelper.getResume(resumeId);

            experienceDbHelper = new ExperienceDbHelper(this);
            // Reloads from the database so an entry added on the detail screen is counted before
            // the mode is chosen again.
            experienceList = experienceDbHelper.getExperiencesByResumeId(resumeId);
            // Same empty-list branch as in onCreate: the form, the banner and the back prompt come
            // back whenever the resume still has no experience.
            if (experienceList.size() == 0) {
                draftPrompt = true;
                emptyLayout.setVisibility(View.VISIBLE);
                LinearLayout lvGoogleBannerAd = findViewById(R.id.lv_google_banner);
              AdManager.loadBanner(this,lvGoogleBannerAd);
                // Each field below is filled only when the returned experience has a non-null
                // value, so null fields keep the layout's own text.
                currentExperience = experienceDbHelper.getExperience(-1);
                if (currentExperience.getCompanyName() != null) {
                    companyNameInput.setText(currentExperience.getCompanyName());
                }
                if (currentExperience.getJobTitle() != null) {
                    jobTitleInput.setText(currentExperience.getJobTitle());
                }
                if (currentExperience.getCity() != null) {
                  cityInput.setText(currentExperience.getCity());
                }
                if (currentExperience.getCountry() != null) {
                    countryInput.setText(currentExperience.getCountry());
                }
                if (currentExperience.getStartDate() != null) {
                    startDateText.setText(currentExperience.getStartDate());
                }
                if (currentExperience.getEndDate() != null) {
                    endDateText.setText(currentExperience.getEndDate());
                }
                if (currentExperience.getJobDescription() != null) {
                    jobDescriptionInput.setText(currentExperience.getJobDescription());
                }
            } else {
                // The list replaces the inline form, and its spacing is added only once.
                findViewById(R.id.iv_done).setVisibility(View.GONE);
                // Switching the prompt off lets back leave directly now that rows exist.
                draftPrompt = false;
                emptyLayout.setVisibility(View.GONE);
                // A new adapter is set each time, and it binds from the freshly assigned
                // experienceList.
                experienceAdapter = new ExperienceAdapter();
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpaceItemDecoration(10, 1));
                recyclerView.setAdapter(experienceAdapter);
                experienceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window flags are set before setContentView so they take effect on the first
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_experience_list);
        // A launch without the "ResumeId" extra leaves -1, which the save paths treat as no
        // resume.
        resumeId = getIntent().getIntExtra("ResumeId", -1);

        emptyLayout = findViewById(R.id.rl_empty);
        recyclerView = findViewById(R.id.recycler_view);
        backButton = findViewById(R.id.iv_back);
        addButton = findViewById(R.id.iv_new_add);

        companyNameInput = findViewById(R.id.ed_company_name);
        jobTitleInput = findViewById(R.id.ed_job_title);
       cityInput = findViewById(R.id.ed_city);
        countryInput = findViewById(R.id.ed_country);
        startDateText = findViewById(R.id.ed_start_date);
        endDateText = findViewById(R.id.ed_end_date);
        jobDescriptionInput = findViewById(R.id.ed_job_description);
        backButton = findViewById(R.id.iv_back);

        resumeDatabaseHelper = new ResumeDatabaseHelper(this);
        resumeDatabaseHelper.getResume(resumeId);

        experienceDbHelper = new ExperienceDbHelper(this);
        experienceList = experienceDbHelper.getExperiencesByResumeId(resumeId);
        // With no stored experience the form is shown in place of the list, the banner is loaded
        // and back asks to save a draft.
        if (experienceList.size() == 0) {
            draftPrompt = true;
            emptyLayout.setVisibility(View.VISIBLE);
            LinearLayout lvGoogleBannerAd = findViewById(R.id.lv_google_banner);
            AdManager.loadBanner(this,lvGoogleBannerAd);
            // The form is pre-filled from the experience the helper returns for id -1, skipping
            // null values just as onActivityResult does.
            currentExperience = experienceDbHelper.getExperience(-1);
            if (currentExperience.getCompanyName() != null) {
                companyNameInput.setText(currentExperience.getCompanyName());
            }

            if (currentExperience.getJobTitle() != null) {
                jobTitleInput.setText(currentExperience.getJobTitle());
            }

            if (currentExperience.getCity() != null) {
                cityInput.setText(currentExperience.getCity());
            }

            if (currentExperience.getCountry() != null) {
                countryInput.setText(currentExperience.getCountry());
            }

            if (currentExperience.getStartDate() != null) {
                startDateText.setText(currentExperience.getStartDate());
            }

            if (currentExperience.getEndDate() != null) {
                endDateText.setText(currentExperience.getEndDate());
            }

            if (currentExperience.getJobDescription() != null) {
                jobDescriptionInput.setText(currentExperience.getJobDescription());
            }
        } else {
            // With rows present the done button is hidden, so only the add button can create
            // entries; draftPrompt keeps its initial false.
            findViewById(R.id.iv_done).setVisibility(View.GONE);
            experienceAdapter = new ExperienceAdapter();
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Added without a count check because this is the first setup; later setups in
            // onActivityResult check the count first.
            recyclerView.addItemDecoration(new SpaceItemDecoration(10, 1));
            recyclerView.setAdapter(experienceAdapter);
            experienceAdapter.notifyDataSetChanged();
        }

        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The resume id goes to the detail screen, and 601 ties its result back to
                // onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), ExperienceDetailsActivity.class).putExtra("ResumeId", resumeId), 601);

            }
        });

        // Saves the inline form; it is reachable only in the empty mode, because the list mode
        // hides this button.
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String company_name = companyNameInput.getText().toString();
                String job_title = jobTitleInput.getText().toString();
                String city = cityInput.getText().toString();
               String country = countryInput.getText().toString();
                String startDate = startDateText.getText().toString();
                String endDate = endDateText.getText().toString();
                String job_description = jobDescriptionInput.getText().toString();

                // Fields are checked in screen order and only the first empty one gets focus and
                // an error, so nothing is saved until all seven hold text; a value made only of
                // spaces counts as filled.
                if (company_name.isEmpty() || company_name.equalsIgnoreCase("")) {
                    companyNameInput.requestFocus();
                    companyNameInput.setError("Enter Company/Orgnization Name");
                } else if (job_title.isEmpty() || job_title.equalsIgnoreCase("")) {
                    jobTitleInput.requestFocus();
                    jobTitleInput.setError("Enter Job Title");
                } else if (city.isEmpty() || city.equalsIgnoreCase("")) {
                    cityInput.requestFocus();
                    cityInput.setError("Enter City");
                }  else if (country.isEmpty() || country.equalsIgnoreCase("")) {
                    countryInput.requestFocus();
                    countryInput.setError("Enter Country");
                }  else if (startDate.isEmpty() || startDate.equalsIgnoreCase("")) {
                    startDateText.requestFocus();
                    startDateText.setError("Enter Start Date");
                } else if (endDate.isEmpty() || endDate.equalsIgnoreCase("")) {
                    endDateText.requestFocus();
                    endDateText.setError("Enter End Date");
                }else if (job_description.isEmpty() || job_description.equalsIgnoreCase("")) {
                    jobDescriptionInput.requestFocus();
                    jobDescriptionInput.setError("Enter Job Description");
                } else {

                    Experience experience = new Experience();
                    experience.setCompanyName(company_name);
                    experience.setJobTitle(job_title);
                    experience.setCity(city);
                    experience.setCountry(country);
                    experience.setStartDate(startDate);
                    experience.setEndDate(endDate);
                    experience.setJobDescription(job_description);

                    // Without a resume id the screen closes, no row is stored and no result is
                    // set.
                    if (resumeId == -1) {
                        finish();
                        return;
                    }

                    // The row is stored first, then the resume's step_experience column is set to
                    // 1; -1 is the value of RESULT_OK, which the caller sees once finish runs.
                    experienceDbHelper.addExperience(experience, resumeId);
                    resumeDatabaseHelper.updateIntColumn(resumeId, "step_experience", 1);
                    setResult(-1);
                    finish();
                }
            }
        });





        // The start date is set only through this picker, which opens on today's date.
        findViewById(R.id.iv_start_date).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(

                        ExperienceListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.MONTH, month);
                        newDate.set(Calendar.DAY_OF_MONTH, day);

                        // The long US format spells the month name, then gives the day and a
                        // four-digit year, and that text is what gets stored.
                        String startDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.US).format(newDate.getTime());
                        startDateText.setText(startDate);

                    }
                }, year, month, day);

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.set(1960, 0, 1); // January 1, 1960
                // The picker rejects any day after today and any day before the calendarMin day.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.getDatePicker().setMinDate(calendarMin.getTimeInMillis());
                dialog.show();
            }
        });

        // The end-date picker works like the start-date one, with the same range; neither picker
        // reads the other's value.
        findViewById(R.id.iv_end_date).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(

                        ExperienceListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.MONTH, month);
                        newDate.set(Calendar.DAY_OF_MONTH, day);

                        // The text is stored the same way as the start date, so both are free text
                        // in the same long US form.
                        String endDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.US).format(newDate.getTime());
                        endDateText.setText(endDate);

                    }
                }, year, month, day);

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.set(1960, 0, 1); // January 1, 1960
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.getDatePicker().setMinDate(calendarMin.getTimeInMillis());

                dialog.show();
            }
        });

    }


    /**
     * In form mode back asks whether to store the entry; in list mode it returns RESULT_OK and
     * leaves.
     */
    @Override
    public void onBackPressed() {
        if (draftPrompt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Save this Details ?");
            builder.setMessage("Can you save this details in draft ?");
            // The draft button repeats the done button's checks and save, so changes to one path
            // usually belong in the other too.
            builder.setPositiveButton("draft", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String company_name = companyNameInput.getText().toString();
                    String job_title = jobTitleInput.getText().toString();
                    String city = cityInput.getText().toString();
                    String country = countryInput.getText().toString();
                    String startDate = startDateText.getText().toString();
                    String endDate = endDateText.getText().toString();
                    String job_description = jobDescriptionInput.getText().toString();

                    // When a check fails, the AlertDialog button still closes the dialog, so the
                    // user stays on the form with the error shown and can press back again.
                    if (company_name.isEmpty() || company_name.equalsIgnoreCase("")) {
                        companyNameInput.requestFocus();
                        companyNameInput.setError("Enter Company/Orgnization Name");
                    } else if (job_title.isEmpty() || job_title.equalsIgnoreCase("")) {
                        jobTitleInput.requestFocus();
                        jobTitleInput.setError("Enter Job Title");
                    } else if (city.isEmpty() || city.equalsIgnoreCase("")) {
                        cityInput.requestFocus();
                        cityInput.setError("Enter City");
                    }  else if (country.isEmpty() || country.equalsIgnoreCase("")) {
                        countryInput.requestFocus();
                        countryInput.setError("Enter Country");
                    }  else if (startDate.isEmpty() || startDate.equalsIgnoreCase("")) {
                        startDateText.requestFocus();
                        startDateText.setError("Enter Start Date");
                    } else if (endDate.isEmpty() || endDate.equalsIgnoreCase("")) {
                        endDateText.requestFocus();
                        endDateText.setError("Enter End Date");
                    }else if (job_description.isEmpty() || job_description.equalsIgnoreCase("")) {
                        jobDescriptionInput.requestFocus();
                        jobDescriptionInput.setError("Enter Job Description");
                    } else {

                        Experience experience = new Experience();
                        experience.setCompanyName(company_name);
                        experience.setJobTitle(job_title);
                        experience.setCity(city);
                        experience.setCountry(country);
                        experience.setStartDate(startDate);
                        experience.setEndDate(endDate);
                        experience.setJobDescription(job_description);


                        // As with the done button, a missing resume id closes the screen without
                        // storing anything.
                        if (resumeId == -1) {
                            dialog.dismiss();
                            finish();
                            return;
                        }

                        // This is the same save order as the done button: add the row, flag
                        // step_experience, set the result and then close.
                        experienceDbHelper.addExperience(experience, resumeId);
                        resumeDatabaseHelper.updateIntColumn(resumeId, "step_experience", 1);
                        setResult(-1);
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            // Declining closes the screen without saving and without setting a result.
            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
            // The return skips the default back handling, because the dialog buttons decide
            // whether the screen closes.
            return;
        }
        // The result is set before super.onBackPressed finishes the activity, so the caller gets
        // RESULT_OK.
        setResult(-1);
        super.onBackPressed();
    }


    /**
     * Rows are bound from the activity's experienceList, and the item count follows whichever list
     * that field holds at the time.
     */
    class ExperienceAdapter extends RecyclerView.Adapter {
        // Owning activity, used by the item click listeners
        final ExperienceListActivity activity = ExperienceListActivity.this;

        public class ExperienceViewHolder extends RecyclerView.ViewHolder {
            /**
             * The view names differ from the content: the institute view shows the company name
             * and the pass-year view shows the date range.
             */
            private TextView titleText, instituteText, areaText, passYearText, descriptionText;
            private ImageView deleteIcon;

            public ExperienceViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_job_title);
                instituteText = itemView.findViewById(R.id.tv_institute_name);
                areaText = itemView.findViewById(R.id.tv_area);
                passYearText = itemView.findViewById(R.id.tv_passyear);
                descriptionText = itemView.findViewById(R.id.tv_description);
                deleteIcon = itemView.findViewById(R.id.iv_delete);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only creates ExperienceViewHolder
            // instances.
            ExperienceViewHolder holder = (ExperienceViewHolder) viewHolder;
            Experience experience = experienceList.get(i);

            holder.titleText.setText(experience.getJobTitle());
            holder.instituteText.setText(experience.getCompanyName());
            // The city and country are joined with a spaced comma, so "Lyon" and "France" show as
            // "Lyon , France".
            holder.areaText.setText(experience.getCity()+" , "+experience.getCountry());
            // The dates are joined with a spaced hyphen, in the form "start - end".
            holder.passYearText.setText(experience.getStartDate()+" - "+experience.getEndDate());
            holder.descriptionText.setText(experience.getJobDescription());

            // Both listeners are built again on every bind, each with this adapter and the row's
            // experience, so a recycled view never keeps an earlier row's entry.
            holder.itemView.setOnClickListener(new ExperienceEditClickListener(this, experience));
            holder.deleteIcon.setOnClickListener(new ExperienceDeleteClickListener(this, experience));
        }

        @Override
        public ExperienceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row is inflated against the parent but not attached to it, since RecyclerView
            // attaches item views itself.
            return new ExperienceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_experiance, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // The count is read from the current list on each call, so it is zero while the form
            // mode is shown.
            return experienceList.size();
        }
    }
}
