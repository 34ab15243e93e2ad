/*
 * Lists the sections of one resume, marks each as done or not, and opens the matching editor
 * screen when a section row is tapped. The resume id arrives in the starting intent and is passed
 * to every editor and to the preview. After an editor returns with success, the section status is
 * reloaded from ResumeDatabaseHelper and the section icons are redrawn. A long press on the
 * experience, achievement, project or references row asks for confirmation, then clears that
 * section's data and resets its step flag. When the screen closes, the caller is told whether
 * anything changed.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.draberex.bulider.cvmaker.Activity.AwardsDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.HobbiesDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.LanguagesDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.ObjectivesDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.PersonalDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.ReferencesDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.ResumePreviewActivity;
import com.draberex.bulider.cvmaker.Activity.SkillsDetailsActivity;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.database.ExperienceDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabase;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Experience;
import com.draberex.bulider.cvmaker.model.Project;
import com.draberex.bulider.cvmaker.model.ReferenceDetail;
import com.draberex.bulider.cvmaker.model.ResumeData;
import com.draberex.bulider.cvmaker.model.SectionStatus;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles both taps and long presses itself, so the same switch on view id routes every row, the
 * back icon and the preview button.
 */
public class EditProfileListActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Each section has three views: its row, which takes the clicks, plus an arrow and a check
     * mark, of which updateSectionVisibility shows exactly one.
     */
    LinearLayout achievementLayout;
    ImageView achievementArrow;
    ImageView achievementChecked;

    ImageView backButton;
    LinearLayout educationLayout;
    ImageView educationArrow;
    ImageView educationChecked;
    LinearLayout experienceLayout;
    ImageView experienceArrow;
    ImageView experienceChecked;
    LinearLayout hobbiesLayout;
    ImageView hobbiesArrow;
    ImageView hobbiesChecked;
    LinearLayout languageLayout;
    ImageView languageArrow;
    ImageView languageChecked;

    /**
     * Created in onCreate and used both to read the step progress and to write the cleared
     * sections, so it must exist before any callback runs.
     */
    ResumeDatabaseHelper resumeDatabaseHelper;

    LinearLayout objectiveLayout;
    ImageView objectiveArrow;
    ImageView objectiveChecked;

    LinearLayout referencesLayout;
    ImageView referencesArrow;
    ImageView referencesChecked;
    /**
     * -1 means no resume id was supplied; onActivityResult then tries to pick one up from the
     * editor's reply.
     */
    int resumeId = -1;

    /**
     * Set once an editor returns successfully and never reset, so onBackPressed reports a change
     * even if only one section was edited.
     */
    boolean resumeChanged = false;
    /**
     * Cached copy of the step flags; the long-press handlers change it in place after clearing a
     * section instead of reloading it from the database.
     */
    SectionStatus sectionStatus;
    LinearLayout skillsLayout;
    ImageView skillsArrow;
    ImageView skillsChecked;

    LinearLayout personalLayout;
    ImageView personalArrow;
    ImageView personalChecked;

    LinearLayout projectLayout;
    ImageView projectArrow;
    ImageView projectChecked;

    /**
     * Hidden until the six sections tested at the end of updateSectionVisibility are complete.
     */
    ImageView viewCvButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 601 is the request code used for every section editor. A cancelled editor changes
        // nothing here.
        if (requestCode == 601 && resultCode == RESULT_OK) {
            try {
                // The reply is read only while no id is known, first under "ResumeIds" and then
                // under "returnId", so an id that came with the starting intent is never
                // overwritten.
                if (this.resumeId == -1) {
                    try {
                        this.resumeId = intent.getIntExtra("ResumeIds", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.resumeId == -1) {
                    try {
                        this.resumeId = intent.getIntExtra("returnId", -1);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Progress is reloaded from the database rather than patched, because the editor
                // may have changed any step flag; e.g. finishing the personal editor turns its
                // arrow into a check mark here.
                try {
                    this.resumeChanged = true;
                    SectionStatus progress = this.resumeDatabaseHelper.getStepProgress(this.resumeId);
                    this.sectionStatus = progress;
                    updateSectionVisibility(progress);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // -1 and 0 are the values of RESULT_OK and RESULT_CANCELED, so the caller sees success
        // only when at least one editor returned OK.
        setResult(this.resumeChanged ? -1 : 0);
        super.onBackPressed();
    }

    /**
     * Every section row opens its editor with the id under the "ResumeId" extra and request code
     * 601, which is the code onActivityResult waits for.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through onBackPressed so that the result code is set the same way as with
                // the system back key.
                onBackPressed();
                return;
            case R.id.iv_view_cv_btn:
                // The preview is started without a result request, so returning from it does not
                // reload the section status.
                startActivity(new Intent(getApplicationContext(), ResumePreviewActivity.class).putExtra("ResumeId", this.resumeId));
                return;
            case R.id.lv_archivement:
                startActivityForResult(new Intent(getApplicationContext(), AwardsDetailsActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_education:
                startActivityForResult(new Intent(getApplicationContext(), EducationListActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_experience:
                startActivityForResult(new Intent(getApplicationContext(), ExperienceListActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_final_project:
                startActivityForResult(new Intent(getApplicationContext(), ProjectListActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_hobbies:
                startActivityForResult(new Intent(getApplicationContext(), HobbiesDetailsActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_language:
                startActivityForResult(new Intent(getApplicationContext(), LanguagesDetailsActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_objective:
                startActivityForResult(new Intent(getApplicationContext(), ObjectivesDetailsActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_personal_information:
                startActivityForResult(new Intent(getApplicationContext(), PersonalDetailsActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_references:

                startActivityForResult(new Intent(getApplicationContext(), ReferencesDetailsActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            case R.id.lv_skills:
                startActivityForResult(new Intent(getApplicationContext(), SkillsDetailsActivity.class).putExtra("ResumeId", this.resumeId), 601);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The fullscreen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.activity_edit_profile_list);

        Intent intent = getIntent();
        // If the extra is absent the id stays -1, and the progress lookup below runs with that
        // value.
        resumeId = intent.getIntExtra("ResumeId", -1);


        // All views are looked up before updateSectionVisibility runs, because that method touches
        // every arrow, check mark and the preview button.
        backButton = findViewById( R.id.iv_back);
        personalLayout = findViewById( R.id.lv_personal_information);
        objectiveLayout = findViewById( R.id.lv_objective);
        educationLayout = findViewById( R.id.lv_education);
        skillsLayout = findViewById( R.id.lv_skills);
        experienceLayout = findViewById( R.id.lv_experience);
        hobbiesLayout = findViewById( R.id.lv_hobbies);
        languageLayout = findViewById( R.id.lv_language);
        achievementLayout = findViewById( R.id.lv_archivement);
        projectLayout = findViewById( R.id.lv_final_project);

        referencesLayout = findViewById( R.id.lv_references);
        viewCvButton = findViewById( R.id.iv_view_cv_btn);

        personalArrow = findViewById( R.id.iv_arrow_personal_information);
        objectiveArrow = findViewById( R.id.iv_arrow_objective);
        educationArrow = findViewById( R.id.iv_arrow_education);
        skillsArrow = findViewById( R.id.iv_arrow_skills);
        experienceArrow = findViewById( R.id.iv_arrow_experience);
        hobbiesArrow = findViewById( R.id.iv_arrow_hobbies);
        languageArrow = findViewById( R.id.iv_arrow_language);
        achievementArrow = findViewById( R.id.iv_arrow_archivement);
        projectArrow = findViewById( R.id.iv_arrow_final_project);
        referencesArrow = findViewById( R.id.iv_arrow_references);

        personalChecked = findViewById( R.id.iv_checked_personal_information);
        objectiveChecked = findViewById( R.id.iv_checked_objective);
        educationChecked = findViewById( R.id.iv_checked_education);
        skillsChecked = findViewById( R.id.iv_checked_skills);
        experienceChecked = findViewById( R.id.iv_checked_experience);
        hobbiesChecked = findViewById( R.id.iv_checked_hobbies);
        languageChecked = findViewById( R.id.iv_checked_language);
        achievementChecked = findViewById( R.id.iv_checked_archivement);
        projectChecked = findViewById( R.id.iv_checked_final_project);
        referencesChecked = findViewById( R.id.iv_checked_references);


        // The banner is placed into its own container in the layout; the section list does not
        // depend on it.
        LinearLayout layout_banner = findViewById( R.id.lv_google_banner);
        AdManager.loadBanner(this, layout_banner);

        resumeDatabaseHelper = new ResumeDatabaseHelper(this);
        // The initial status comes straight from the stored step flags of this resume id.
        SectionStatus progress = resumeDatabaseHelper.getStepProgress(resumeId);
        this.sectionStatus = progress;

        updateSectionVisibility(progress);

        // Listeners are attached only after the icons have been set, so the first frame already
        // shows the correct state.
        personalLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        objectiveLayout.setOnClickListener(this);
        skillsLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        hobbiesLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        achievementLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        referencesLayout.setOnClickListener(this);


        backButton.setOnClickListener(this);
        viewCvButton.setOnClickListener(this);

        // Only these four rows can be cleared by a long press; the other six have no long-click
        // listener and keep their data.
        experienceLayout.setOnLongClickListener(this);
        achievementLayout.setOnLongClickListener(this);
        projectLayout.setOnLongClickListener(this);
        referencesLayout.setOnLongClickListener(this);


        // Builds a folder under the external storage root whose last part is the app name string,
        // and creates the whole path when it does not exist yet.
        File file = new File(Environment.getExternalStorageDirectory(), "Android/media/com.draberex.bulider.cvmaker/" + getResources().getString( R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }
    }

    /**
     * Every listed case fills in builder and onClickListener and then breaks out of the switch;
     * any other view returns false, leaving the long press unhandled.
     */
    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener onClickListener;
        switch (view.getId()) {
            case R.id.lv_archivement:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("Are You Sure ?");
                builder.setMessage("Can you Clear Archivement Details ?");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A ResumeData carrying only the id and an empty achievements string is
                        // written through updateResume, and the achievement step flag is then set
                        // to 0.
                        ResumeData resumeData = new ResumeData();
                        resumeData.setId(EditProfileListActivity.this.resumeId);
                        resumeData.setAchievements("");
                        EditProfileListActivity.this.resumeDatabaseHelper.updateResume(resumeData);
                        EditProfileListActivity.this.resumeDatabaseHelper.updateIntColumn(EditProfileListActivity.this.resumeId, "step_archivement", 0);
                        // The cached status is updated in memory as well, so the icons switch
                        // without a new database read; with the flag now false, the arrow is shown
                        // and the check mark hidden.
                        EditProfileListActivity.this.sectionStatus.setAchievementCompleted(false);
                        if (!EditProfileListActivity.this.sectionStatus.isAchievementCompleted()) {
                            EditProfileListActivity.this.achievementChecked.setVisibility(View.GONE);
                            EditProfileListActivity.this.achievementArrow.setVisibility(View.VISIBLE);
                        } else {
                            EditProfileListActivity.this.achievementArrow.setVisibility(View.GONE);
                            EditProfileListActivity.this.achievementChecked.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The negative button only dismisses the dialog. The same holds in every case below.
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
                break;
            case R.id.lv_experience:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("Are You Sure ?");
                builder.setMessage("Can you Clear Experience Details ?");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Every experience of this resume is loaded first and then deleted one by
                        // one by its own id; an empty list simply skips the loop.
                        ExperienceDbHelper experienceDbHelper = new ExperienceDbHelper(EditProfileListActivity.this);
                        ArrayList<Experience> experiencesByResumeId = experienceDbHelper.getExperiencesByResumeId(EditProfileListActivity.this.resumeId);
                        for (int i2 = 0; i2 < experiencesByResumeId.size(); i2++) {
                            experienceDbHelper.deleteExperience(experiencesByResumeId.get(i2).getId());
                        }
                        // The step flag is reset after the rows are gone, so the section reads as
                        // not done even if the loop deleted nothing.
                        EditProfileListActivity.this.resumeDatabaseHelper.updateIntColumn(EditProfileListActivity.this.resumeId, "step_experience", 0);
                        EditProfileListActivity.this.sectionStatus.setExperienceCompleted(false);
                        if (!EditProfileListActivity.this.sectionStatus.isExperienceCompleted()) {
                            EditProfileListActivity.this.experienceChecked.setVisibility(View.GONE);
                            EditProfileListActivity.this.experienceArrow.setVisibility(View.VISIBLE);
                        } else {
                            EditProfileListActivity.this.experienceArrow.setVisibility(View.GONE);
                            EditProfileListActivity.this.experienceChecked.setVisibility(View.VISIBLE);
                        }
                    }
                });
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
                break;
            case R.id.lv_final_project:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("Are You Sure ?");
                builder.setMessage("Can you Clear Project Details ?");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Projects are kept through ResumeDatabase, not the experience helper, and
                        // are removed row by row by id in the same way.
                        ResumeDatabase resumeDatabase = new ResumeDatabase(EditProfileListActivity.this);
                        ArrayList<Project> projectsForResume = resumeDatabase.getProjectsForResume(EditProfileListActivity.this.resumeId);
                        for (int i2 = 0; i2 < projectsForResume.size(); i2++) {
                            resumeDatabase.deleteProject(projectsForResume.get(i2).getId());
                        }
                        // Resets the project step column to 0 so that a later call to
                        // getStepProgress also reports the section as not done.
                        EditProfileListActivity.this.resumeDatabaseHelper.updateIntColumn(EditProfileListActivity.this.resumeId, "step_final_project", 0);
                        EditProfileListActivity.this.sectionStatus.setFinalProjectCompleted(false);
                        if (!EditProfileListActivity.this.sectionStatus.isFinalProjectCompleted()) {
                            EditProfileListActivity.this.projectChecked.setVisibility(View.GONE);
                            EditProfileListActivity.this.projectArrow.setVisibility(View.VISIBLE);
                        } else {
                            EditProfileListActivity.this.projectArrow.setVisibility(View.GONE);
                            EditProfileListActivity.this.projectChecked.setVisibility(View.VISIBLE);
                        }
                    }
                });
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
                break;
            case R.id.lv_references:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("Are You Sure ?");
                builder.setMessage("Can you Clear Refereances Details ?");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // References are cleared by writing a reference whose name, city,
                        // organization and contact are all empty strings, then resetting the step
                        // flag.
                        ResumeData resumeData = new ResumeData();
                        resumeData.setId(EditProfileListActivity.this.resumeId);
                        ReferenceDetail referenceDetail = new ReferenceDetail();
                        referenceDetail.setName("");
                        referenceDetail.setCity("");
                        referenceDetail.setOrganization("");
                        referenceDetail.setPhone("");
                        resumeData.setReferenceDetail(referenceDetail);
                        EditProfileListActivity.this.resumeDatabaseHelper.updateResume(resumeData);
                        // After the empty reference has been saved, the references step flag is
                        // set to 0, and the cached status and icons follow it.
                        EditProfileListActivity.this.resumeDatabaseHelper.updateIntColumn(EditProfileListActivity.this.resumeId, "step_references", 0);
                        EditProfileListActivity.this.sectionStatus.setReferencesCompleted(false);
                        if (!EditProfileListActivity.this.sectionStatus.isReferencesCompleted()) {
                            EditProfileListActivity.this.referencesChecked.setVisibility(View.GONE);
                            EditProfileListActivity.this.referencesArrow.setVisibility(View.VISIBLE);
                        } else {
                            EditProfileListActivity.this.referencesArrow.setVisibility(View.GONE);
                            EditProfileListActivity.this.referencesChecked.setVisibility(View.VISIBLE);
                        }
                    }
                });
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
                break;
            default:
                // Returning false lets the view handle the long press as it normally would; no
                // dialog is built.
                return false;
        }
        // android.R.string.no is the platform's localized label. The listener comes from the
        // chosen case, so "No" always closes the dialog and keeps this screen.
        builder.setNegativeButton(android.R.string.no, onClickListener);
        // Returning true below marks the long press as consumed, so it does not also fire the
        // row's click.
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
        return true;
    }

    // Shows either the check mark or the arrow of each section, and the preview button once the required sections are done
    void updateSectionVisibility(SectionStatus status) {
        // Each section is handled in its own try block, so a failure on one pair of icons does not
        // stop the others from being updated.
        boolean personalDone = status.isPersonalInfoCompleted();
        try {
            // The arrow and the check mark are always toggled as a pair, one set to GONE and the
            // other to VISIBLE, so a row never shows both.
            if (!personalDone) {
                this.personalChecked.setVisibility(View.GONE);
                this.personalArrow.setVisibility(View.VISIBLE);
            } else {
                this.personalArrow.setVisibility(View.GONE);
                this.personalChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean objectiveDone = status.isObjectiveCompleted();
        try {
            if (!objectiveDone) {
                this.objectiveChecked.setVisibility(View.GONE);
                this.objectiveArrow.setVisibility(View.VISIBLE);
            } else {
                this.objectiveArrow.setVisibility(View.GONE);
                this.objectiveChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        boolean educationDone = status.isEducationCompleted();
        try {
            if (!educationDone) {
                this.educationChecked.setVisibility(View.GONE);
                this.educationArrow.setVisibility(View.VISIBLE);
            } else {
                this.educationArrow.setVisibility(View.GONE);
                this.educationChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        boolean skillsDone = status.isSkillsCompleted();
        try {
            if (!skillsDone) {
                this.skillsChecked.setVisibility(View.GONE);
                this.skillsArrow.setVisibility(View.VISIBLE);
            } else {
                this.skillsArrow.setVisibility(View.GONE);
                this.skillsChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Experience, achievements, project and references are drawn here but are not required for
        // the preview button below.
        boolean experienceDone = status.isExperienceCompleted();
        try {
            if (!experienceDone) {
                this.experienceChecked.setVisibility(View.GONE);
                this.experienceArrow.setVisibility(View.VISIBLE);
            } else {
                this.experienceArrow.setVisibility(View.GONE);
                this.experienceChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        boolean hobbiesDone = status.isHobbiesCompleted();
        try {
            if (!hobbiesDone) {
                this.hobbiesChecked.setVisibility(View.GONE);
                this.hobbiesArrow.setVisibility(View.VISIBLE);
            } else {
                this.hobbiesArrow.setVisibility(View.GONE);
                this.hobbiesChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e7) {
            e7.printStackTrace();
        }
        boolean languageDone = status.isLanguageCompleted();
        try {
            if (!languageDone) {
                this.languageChecked.setVisibility(View.GONE);
                this.languageArrow.setVisibility(View.VISIBLE);
            } else {
                this.languageArrow.setVisibility(View.GONE);
                this.languageChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e8) {
            e8.printStackTrace();
        }
        boolean achievementDone = status.isAchievementCompleted();
        try {
            if (!achievementDone) {
                this.achievementChecked.setVisibility(View.GONE);
                this.achievementArrow.setVisibility(View.VISIBLE);
            } else {
                this.achievementArrow.setVisibility(View.GONE);
                this.achievementChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e9) {
            e9.printStackTrace();
        }
        boolean projectDone = status.isFinalProjectCompleted();
        try {
            if (!projectDone) {
                this.projectChecked.setVisibility(View.GONE);
                this.projectArrow.setVisibility(View.VISIBLE);
            } else {
                this.projectArrow.setVisibility(View.GONE);
                this.projectChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e10) {
            e10.printStackTrace();
        }
        boolean referencesDone = status.isReferencesCompleted();
        try {
            if (!referencesDone) {
                this.referencesChecked.setVisibility(View.GONE);
                this.referencesArrow.setVisibility(View.VISIBLE);
            } else {
                this.referencesArrow.setVisibility(View.GONE);
                this.referencesChecked.setVisibility(View.VISIBLE);
            }
        } catch (Exception e11) {
            e11.printStackTrace();
        }
        // Preview requires personal info, objective, education, skills, hobbies and languages;
        // e.g. with all six done but no experience, the button is still shown.
        if (status.isPersonalInfoCompleted() && status.isObjectiveCompleted() && status.isEducationCompleted() && status.isSkillsCompleted() && status.isHobbiesCompleted() && status.isLanguageCompleted()) {
            try {
                this.viewCvButton.setVisibility(View.VISIBLE);
                return;
            } catch (Exception e12) {
                e12.printStackTrace();
                return;
            }
        } else {
            // If any of the six required sections is not done, the button is hidden, which also
            // hides it again after a section is reset.
            try {
                this.viewCvButton.setVisibility(View.GONE);
            } catch (Exception e13) {
                e13.printStackTrace();
            }
        }
    }
}
