/*
 * Robolectric tests that take the education, experience and project sections of a resume through
 * their list screens and detail forms, checking both the shown rows and what the database helpers
 * store. Each test saves a resume, builds the hub activity with its ResumeId and clicks a hub row
 * to reach a section list; open() follows each for-result start (request 601) into the next
 * screen. Forms are filled from id/text pairs and saved through the done or back button plus a
 * dialog answer. finishedOk then hands the result back to the list so it reloads before rows()
 * reads the RecyclerView. There is no @Before, so the field initializers prepare every test.
 */
package com.draberex.bulider.cvmaker;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.bulider.cvmaker.Activity.EducationDetailsEditActivity;
import com.draberex.bulider.cvmaker.Activity.ExperienceDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.ProjectDetailsActivity;
import com.draberex.bulider.cvmaker.ActivityList.EditProfileListActivity;
import com.draberex.bulider.cvmaker.ActivityList.EducationListActivity;
import com.draberex.bulider.cvmaker.ActivityList.ExperienceListActivity;
import com.draberex.bulider.cvmaker.ActivityList.ProjectListActivity;
import com.draberex.bulider.cvmaker.database.EducationDbHelper;
import com.draberex.bulider.cvmaker.database.ExperienceDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabase;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Education;
import com.draberex.bulider.cvmaker.model.ResumeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13-15: education, experience and projects through their list and detail screens. */
@RunWith(RobolectricTestRunner.class)
public class SectionListsTest {
    /**
     * Created afresh for each test, as JUnit builds a new instance per method; db saves the
     * resumes that the sections belong to.
     */
    final android.app.Application app = RuntimeEnvironment.getApplication();
    final ResumeDatabaseHelper db = new ResumeDatabaseHelper(app);

    /** Opens a section list from the hub of a resume made through insertResume. */
    <T extends Activity> T fromHub(int resumeId, int rowId, Class<T> type) {
        // The hub reads the resume from the ResumeId extra.
        Intent intent = new Intent(app, EditProfileListActivity.class).putExtra("ResumeId", resumeId);
        // setup() runs the hub through resume so the clicked row exists; the hub itself is not
        // kept.
        Activity hub = Robolectric.buildActivity(EditProfileListActivity.class, intent).setup().get();
        return open(hub, hub.findViewById(rowId), type);
    }

    /**
     * Clicks the view, takes the next activity started for a result, and checks that it is the
     * expected class with request code 601. It then builds that screen from the same intent, so
     * the screen gets the same extras.
     */
    static <T extends Activity> T open(Activity from, View clicked, Class<T> type) {
        clicked.performClick();
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(601, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** The screen closed with RESULT_OK; hands the result to the list that started it. */
    static void finishedOk(Activity screen, Activity list) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        if (list != null) shadowOf(list).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
    }

    /**
     * Takes id/text pairs: fill(a, R.id.ed_Marks, "6.0") sets one field. Ids must be Integer and
     * texts String, and an odd-length array fails at i + 1.
     */
    static void fill(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** Each input shows the hint that names its field. */
    static void hints(Activity a, Object... idsAndHints) {
        // Compares the hint's string form, so a view without a hint fails with an exception rather
        // than an assertion.
        for (int i = 0; i < idsAndHints.length; i += 2)
            assertEquals(idsAndHints[i + 1], ((TextView) a.findViewById((Integer) idsAndHints[i])).getHint().toString());
    }

    /**
     * Pairs of input id and expected hint; each array is checked on both the inline form of a list
     * screen and the detail screen of the same section.
     */
    static final Object[] EDUCATION_HINTS = {R.id.ed_digree_title, "Degree Title", R.id.ed_institute_name, "Institute",
            R.id.ed_starting_year, "Starting Year", R.id.ed_completion_year, "Completion Year", R.id.ed_Marks, "Marks"};
    static final Object[] EXPERIENCE_HINTS = {R.id.ed_company_name, "Company", R.id.ed_job_title, "Job Title", R.id.ed_city, "City",
            R.id.ed_country, "Country", R.id.ed_start_date, "Start Date", R.id.ed_end_date, "End Date",
            R.id.ed_job_description, "Job Description"};
    static final Object[] PROJECT_HINTS = {R.id.ed_project_name, "Project Name", R.id.ed_project_duration, "Duration",
            R.id.ed_project_team_size, "Team Size", R.id.ed_description, "Description"};

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the window's decor view, so it finds any view in the activity's layout.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Clicks a button of the newest dialog, which must be an AlertDialog, then idles the main
     * looper so any work the click posted, such as a list reload, has run.
     */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending adapter changes are laid out; getChildCount then counts laid-out
     * rows, which equals the entry count only while every row fits on screen.
     */
    static RecyclerView rows(Activity list) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id.recycler_view);
    }

    /**
     * The month is zero-based, as in DatePickerDialog: pickDate(a, id, 2019, 2, 5) picks 5 March
     * 2019, which the row later shows as March 5, 2019.
     */
    static void pickDate(Activity a, int iconId, int year, int month, int day) {
        a.findViewById(iconId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(BUTTON_POSITIVE).performClick();
    }

    @Test
    public void educationIsAddedEditedAndDeleted() {
        // An empty ResumeData gives a resume without entries, so the list starts with its empty
        // layout and an inline form on the list screen itself.
        int id = db.insertResume(new ResumeData(), "test");
        EducationListActivity list = fromHub(id, R.id.lv_education, EducationListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty).getVisibility());
        hints(list, EDUCATION_HINTS);
        // Pressing done with an empty form must put an error on the degree title instead of
        // saving.
        list.findViewById(R.id.iv_done).performClick();
        assertEquals("Enter Digree Title", ((TextView) list.findViewById(R.id.ed_digree_title)).getError().toString());
        fill(list, R.id.ed_digree_title, "BSc", R.id.ed_institute_name, "MIT", R.id.ed_starting_year, "2015",
                R.id.ed_completion_year, "2019", R.id.ed_Marks, "3.9");
        // With the inline form filled, done saves the entry and closes the list with RESULT_OK;
        // null is passed because the hub, not a kept list, started it.
        list.findViewById(R.id.iv_done).performClick();
        finishedOk(list, null);
        // Saving the first entry marks the section's step as completed.
        assertTrue(db.getStepProgress(id).isEducationCompleted());

        list = fromHub(id, R.id.lv_education, EducationListActivity.class);
        // Once entries exist, the done button is hidden and new entries come from the add icon's
        // detail form.
        assertEquals(View.GONE, list.findViewById(R.id.iv_done).getVisibility());
        EducationDetailsEditActivity form = open(list, list.findViewById(R.id.iv_new_add), EducationDetailsEditActivity.class);
        hints(form, EDUCATION_HINTS);
        fill(form, R.id.ed_digree_title, "MSc", R.id.ed_institute_name, "ETH", R.id.ed_starting_year, "2019",
                R.id.ed_completion_year, "2021", R.id.ed_Marks, "5.5");
        form.findViewById(R.id.iv_done).performClick();
        finishedOk(form, list);
        assertEquals(2, rows(list).getChildCount());
        // The row joins the starting and completion years: 2015 and 2019 give 2015 - 2019.
        assertEquals("2015 - 2019", text(rows(list).getChildAt(0), R.id.tv_passyear));

        // Tapping the second row opens its entry prefilled for editing.
        form = open(list, rows(list).getChildAt(1), EducationDetailsEditActivity.class);
        assertEquals("ETH", text(form, R.id.ed_institute_name));
        fill(form, R.id.ed_Marks, "6.0");
        form.findViewById(R.id.iv_done).performClick();
        finishedOk(form, list);
        // Marks are shown as Grad/Marks(value), here 6.0 after the edit.
        assertEquals("Grad/Marks(6.0)", text(rows(list).getChildAt(1), R.id.tv_grad));

        // Deleting the first row (BSc) after confirming leaves MSc as the only stored entry.
        rows(list).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        press(BUTTON_POSITIVE);
        assertEquals(1, rows(list).getChildCount());
        assertEquals("MSc", new EducationDbHelper(app).getEducationsByResumeId(id).get(0).getDegreeTitle());
    }

    @Test
    public void experienceIsSavedAsDraftEditedAndDeleted() {
        int id = db.insertResume(new ResumeData(), "test");
        ExperienceListActivity list = fromHub(id, R.id.lv_experience, ExperienceListActivity.class);
        hints(list, EXPERIENCE_HINTS);
        // The start and end dates are not typed here; they come from the picker below.
        fill(list, R.id.ed_company_name, "Acme", R.id.ed_job_title, "Dev", R.id.ed_city, "Berlin",
                R.id.ed_country, "Germany", R.id.ed_job_description, "Code");
        pickDate(list, R.id.iv_start_date, 2019, 2, 5);
        pickDate(list, R.id.iv_end_date, 2021, 5, 1);
        // Back with unsaved input raises a dialog; its positive button saves the inline entry and
        // closes the list with RESULT_OK.
        list.findViewById(R.id.iv_back).performClick();
        press(BUTTON_POSITIVE);
        finishedOk(list, null);
        assertTrue(db.getStepProgress(id).isExperienceCompleted());

        list = fromHub(id, R.id.lv_experience, ExperienceListActivity.class);
        View row = rows(list).getChildAt(0);
        // The picked dates show with full month names: (2019, 2, 5) and (2021, 5, 1) become March
        // 5, 2019 - June 1, 2021, and city and country are joined with " , ".
        assertEquals("March 5, 2019 - June 1, 2021", text(row, R.id.tv_passyear));
        assertEquals("Berlin , Germany", text(row, R.id.tv_area));
        ExperienceDetailsActivity form = open(list, row, ExperienceDetailsActivity.class);
        hints(form, EXPERIENCE_HINTS);
        assertEquals("Acme", text(form, R.id.ed_company_name));
        // Only the job title changes, and the row must show Lead once the list reloads.
        fill(form, R.id.ed_job_title, "Lead");
        form.findViewById(R.id.iv_done).performClick();
        finishedOk(form, list);
        assertEquals("Lead", text(rows(list).getChildAt(0), R.id.tv_job_title));

        // Deleting the only row empties both the list and the stored experiences.
        rows(list).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        press(BUTTON_POSITIVE);
        assertEquals(0, rows(list).getChildCount());
        assertTrue(new ExperienceDbHelper(app).getExperiencesByResumeId(id).isEmpty());
    }

    @Test
    public void projectIsAddedEditedAndDeleted() {
        int id = db.insertResume(new ResumeData(), "test");
        ProjectListActivity list = fromHub(id, R.id.lv_final_project, ProjectListActivity.class);
        hints(list, PROJECT_HINTS);
        fill(list, R.id.ed_project_name, "Shop", R.id.ed_project_duration, "6 months",
                R.id.ed_project_team_size, "4", R.id.ed_description, "Web shop");
        list.findViewById(R.id.iv_done).performClick();
        finishedOk(list, null);
        assertTrue(db.getStepProgress(id).isFinalProjectCompleted());

        list = fromHub(id, R.id.lv_final_project, ProjectListActivity.class);
        ProjectDetailsActivity form = open(list, list.findViewById(R.id.iv_new_add), ProjectDetailsActivity.class);
        hints(form, PROJECT_HINTS);
        // With only the name filled, the save from back is refused: the form stays open with an
        // error on the duration.
        fill(form, R.id.ed_project_name, "App");
        form.findViewById(R.id.iv_back).performClick();
        press(BUTTON_POSITIVE);
        assertFalse(form.isFinishing());
        assertEquals("Enter Time ", ((TextView) form.findViewById(R.id.ed_project_duration)).getError().toString());
        fill(form, R.id.ed_project_duration, "1 year", R.id.ed_project_team_size, "2", R.id.ed_description, "Phone app");
        // With every field filled, the same back-and-confirm path saves the project and finishes
        // the form.
        form.findViewById(R.id.iv_back).performClick();
        press(BUTTON_POSITIVE);
        finishedOk(form, list);
        // The new project comes second, after Shop, and its name is read from tv_digree_title.
        assertEquals("App", text(rows(list).getChildAt(1), R.id.tv_digree_title));

        form = open(list, rows(list).getChildAt(0), ProjectDetailsActivity.class);
        assertEquals("Web shop", text(form, R.id.ed_description));
        fill(form, R.id.ed_project_team_size, "5");
        form.findViewById(R.id.iv_done).performClick();
        finishedOk(form, list);
        // The team size, 5 after the edit, is shown in tv_passyear.
        assertEquals("5", text(rows(list).getChildAt(0), R.id.tv_passyear));

        // Deleting the second row, App, leaves one project in ResumeDatabase.
        rows(list).getChildAt(1).findViewById(R.id.iv_delete).performClick();
        press(BUTTON_POSITIVE);
        assertEquals(1, rows(list).getChildCount());
        assertEquals(1, new ResumeDatabase(app).getProjectsForResume(id).size());
    }

    /** Entries added by the add button to an empty section replace its inline form; back then reports them. */
    @Test
    public void entriesAddedToAnEmptySectionReplaceItsInlineForm() {
        // Each row holds the hub row, the list class, the detail class and the id/text pairs for
        // its form; here the experience dates are typed as plain years.
        Object[][] sections = {
                {R.id.lv_education, EducationListActivity.class, EducationDetailsEditActivity.class, new Object[]{R.id.ed_digree_title, "BSc",
                        R.id.ed_institute_name, "MIT", R.id.ed_starting_year, "2015", R.id.ed_completion_year, "2019", R.id.ed_Marks, "3.9"}},
                {R.id.lv_experience, ExperienceListActivity.class, ExperienceDetailsActivity.class, new Object[]{R.id.ed_company_name, "Acme",
                        R.id.ed_job_title, "Dev", R.id.ed_city, "Berlin", R.id.ed_country, "Germany", R.id.ed_start_date, "2019",
                        R.id.ed_end_date, "2021", R.id.ed_job_description, "Code"}},
                {R.id.lv_final_project, ProjectListActivity.class, ProjectDetailsActivity.class, new Object[]{R.id.ed_project_name, "Shop",
                        R.id.ed_project_duration, "6 months", R.id.ed_project_team_size, "4", R.id.ed_description, "Web shop"}}};
        for (Object[] section : sections) {
            // Each section gets its own new resume, so its list starts empty; the casts are
            // unchecked because the table holds Objects.
            @SuppressWarnings("unchecked") Activity list = fromHub(db.insertResume(new ResumeData(), "test"), (int) section[0],
                    (Class<Activity>) section[1]);
            // Two entries go through the add icon and the detail form, so the list reloads twice.
            for (int i = 0; i < 2; i++) {
                @SuppressWarnings("unchecked") Activity form = open(list, list.findViewById(R.id.iv_new_add), (Class<Activity>) section[2]);
                fill(form, (Object[]) section[3]);
                form.findViewById(R.id.iv_done).performClick();
                finishedOk(form, list);
            }
            // After the adds, the empty layout is gone, both rows show, and the list has exactly
            // one item decoration even though it reloaded twice.
            assertEquals(View.GONE, list.findViewById(R.id.rl_empty).getVisibility());
            assertEquals(2, rows(list).getChildCount());
            assertEquals(1, rows(list).getItemDecorationCount());
            // Back then finishes the list with RESULT_OK, reporting the entries to the hub.
            list.onBackPressed();
            assertTrue(list.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        }
    }

    /** The inline form of a resume without entries starts blank, not with another resume's entry. */
    @Test
    public void inlineFormOfANewResumeIsBlankAndNoDiscardsIt() {
        int first = db.insertResume(new ResumeData(), "test");
        int second = db.insertResume(new ResumeData(), "test");
        Education other = new Education();
        other.setDegreeTitle("Other resume's degree");
        EducationDbHelper educations = new EducationDbHelper(app);
        // The first resume gets two copies of one entry, so there is another resume's data that
        // the second resume's form must not show.
        educations.addEducation(other, first);
        educations.addEducation(other, first);
        EducationListActivity list = fromHub(second, R.id.lv_education, EducationListActivity.class);
        // The second resume has no entries, so its inline form must start empty.
        assertEquals("", text(list, R.id.ed_digree_title));
        fill(list, R.id.ed_digree_title, "BSc");
        // Back with typed input raises the dialog; the negative answer discards the draft, closes
        // with RESULT_CANCELED and stores nothing.
        list.findViewById(R.id.iv_back).performClick();
        press(BUTTON_NEGATIVE);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        assertTrue(educations.getEducationsByResumeId(second).isEmpty());
    }
}
