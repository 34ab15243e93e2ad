/*
 * Exercises the resume-editing hub and its section editors under Robolectric, writing through the
 * app's own database helpers. Tests start the hub with or without a "ResumeId" extra, open an
 * editor with open, which clicks a row, checks the started class and request code and builds the
 * editor from that intent, then return the editor's result with back so the hub refreshes its
 * checked and arrow marks. Saved resumes are read back with ResumeDatabaseHelper to confirm what
 * Done, each answer to the back dialog, or a long-press clear stored. Dialog buttons are pressed
 * through ShadowDialog and the main looper is drained after each press.
 */
package com.draberex.bulider.cvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draberex.bulider.cvmaker.Activity.AwardsDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.GalleryActivity;
import com.draberex.bulider.cvmaker.Activity.HobbiesDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.LanguagesDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.ObjectivesDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.PersonalDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.ReferencesDetailsActivity;
import com.draberex.bulider.cvmaker.Activity.ResumePreviewActivity;
import com.draberex.bulider.cvmaker.Activity.SkillsDetailsActivity;
import com.draberex.bulider.cvmaker.ActivityList.EditProfileListActivity;
import com.draberex.bulider.cvmaker.database.ExperienceDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabase;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.Experience;
import com.draberex.bulider.cvmaker.model.PersonalInfo;
import com.draberex.bulider.cvmaker.model.Project;
import com.draberex.bulider.cvmaker.model.ResumeData;
import com.draberex.bulider.cvmaker.model.SectionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own helper on the Robolectric
     * application.
     */
    final android.app.Application app = RuntimeEnvironment.getApplication();
    final ResumeDatabaseHelper db = new ResumeDatabaseHelper(app);

    /** The hub as the dashboard (no extra) or the resume list ("ResumeId") starts it. */
    EditProfileListActivity hub(int resumeId) {
        Intent intent = new Intent(app, EditProfileListActivity.class);
        // -1 means no extra, as when the dashboard starts the hub for a new resume.
        if (resumeId != -1) intent.putExtra("ResumeId", resumeId);
        return Robolectric.buildActivity(EditProfileListActivity.class, intent).setup().get();
    }

    /** Clicks a row (or button) of from and starts the screen it asked for with its request code. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type, int requestCode) {
        // The click must have called startActivityForResult, otherwise the next line finds nothing
        // and the lookup fails.
        from.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        // Building the editor from the same intent gives it the extras the hub sent, such as
        // ResumeId.
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands a finished editor's result back to the hub, as the system does. */
    static void back(EditProfileListActivity hub, Activity editor) {
        // The editor must already be finishing with RESULT_OK before its result is handed over.
        assertTrue(editor.isFinishing());
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The editor's own intent is the one the hub started, which lets Robolectric find the
        // request code it was started with.
        shadowOf(hub).receiveResult(editor.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * getError returns null when the field has no error, which the editors test relies on.
     */
    static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    /**
     * which is a DialogInterface button constant; the cast assumes the latest dialog is an
     * androidx AlertDialog.
     */
    static void pressDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Work the button handler posts only runs once the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A done section shows its check and hides its arrow; the assertion makes sure the two never
     * disagree before the check state is returned.
     */
    static boolean marked(Activity hub, int checkedId, int arrowId) {
        boolean checked = hub.findViewById(checkedId).getVisibility() == View.VISIBLE;
        assertEquals(checked, hub.findViewById(arrowId).getVisibility() == View.GONE);
        return checked;
    }

    @Test
    public void personalDetailsFormMakesANewResume() {
        EditProfileListActivity hub = hub(-1);
        // Every hub row is expected to start its editor with request code 601.
        PersonalDetailsActivity form = open(hub, R.id.lv_personal_information, PersonalDetailsActivity.class, 601);
        // An empty form fails on the name first, so the checks run in order: name, date of birth,
        // email, then gender.
        form.findViewById(R.id.iv_done).performClick();
        assertEquals("Enter Name", error(form, R.id.ed_name).toString());
        type(form, R.id.ed_name, "Ann Lee");
        type(form, R.id.ed_fathername, "Bob Lee");
        type(form, R.id.ed_address, "1 Main St");
        form.findViewById(R.id.iv_done).performClick();
        assertEquals("Enter date of birth", error(form, R.id.tv_dob).toString());

        form.findViewById(R.id.iv_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March and shows as "March 5, 1990".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("March 5, 1990", ((TextView) form.findViewById(R.id.tv_dob)).getText().toString());
        type(form, R.id.ed_emailid, "ann.example.com");
        type(form, R.id.ed_phone, "555 0100");
        type(form, R.id.ed_nationality, "Irish");
        form.findViewById(R.id.iv_done).performClick();
        // An address without "@" is rejected with an error on the email field.
        assertEquals("Enter valid email id", error(form, R.id.ed_emailid).toString());
        type(form, R.id.ed_emailid, "ann@example.com");
        form.findViewById(R.id.iv_done).performClick();
        // Gender is checked last and reported by toast instead of a field error; the form stays
        // open.
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // The photo comes back from the gallery as "resultPath".
        form.findViewById(R.id.btn_change).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The gallery's answer carries the picked path in "resultPath", which also reveals the
        // remove button.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("resultPath", "/sdcard/me.jpg"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_remove).getVisibility());
        form.findViewById(R.id.iv_female).performClick();
        form.findViewById(R.id.iv_married).performClick();
        form.findViewById(R.id.iv_done).performClick();

        // returnId holds the id of the newly inserted resume, so it must be positive.
        int id = shadowOf(form).getResultIntent().getIntExtra("returnId", -1);
        assertTrue(id > 0);
        back(hub, form);
        assertTrue(marked(hub, R.id.iv_checked_personal_information, R.id.iv_arrow_personal_information));
        // With only personal details done, the preview button stays hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.iv_view_cv_btn).getVisibility());
        ResumeData saved = db.getResume(id);
        PersonalInfo info = saved.getPersonalInfo();
        // Female and married are both stored as 2; joining all values with "|" compares them in
        // one assertion.
        assertEquals("Ann Lee|ann@example.com|555 0100|March 5, 1990|2|2|/sdcard/me.jpg", info.getName() + "|" + info.getEmailId()
                + "|" + info.getPhoneNo() + "|" + info.getDob() + "|" + info.getGender() + "|" + info.getMaritalStatus() + "|" + saved.getProfilePic());

        // Remove then Done leaves the resume without a photo.
        form = open(hub, R.id.lv_personal_information, PersonalDetailsActivity.class, 601);
        form.findViewById(R.id.btn_remove).performClick();
        form.findViewById(R.id.iv_done).performClick();
        back(hub, form);
        // Removing the photo stores null, not an empty path.
        assertNull(db.getResume(id).getProfilePic());
        form = open(hub, R.id.lv_personal_information, PersonalDetailsActivity.class, 601);
        assertEquals("Add Photo", ((TextView) form.findViewById(R.id.btn_change)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.btn_remove).getVisibility());

        // The hub's later editors write to the new resume; back tells the dashboard something changed.
        ObjectivesDetailsActivity objective = open(hub, R.id.lv_objective, ObjectivesDetailsActivity.class, 601);
        // Though the hub started without an id, it now passes the new resume's id to later
        // editors.
        assertEquals(id, objective.getIntent().getIntExtra("ResumeId", -1));
        hub.onBackPressed();
        // Leaving the hub reports RESULT_OK so the dashboard knows something changed.
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
    }

    @Test
    public void sectionEditorsSaveByDoneAndDraftAndReload() {
        // Gender 1 is stored first so the last assertion can show that section saves do not
        // overwrite it.
        ResumeData personal = new ResumeData();
        personal.getPersonalInfo().setGender(1);
        int id = db.insertResume(personal, "EditorsTest");
        EditProfileListActivity hub = hub(id);
        // Each row: hub row id, editor class, field ids in save order, checked id, arrow id, and a
        // getter for the stored value; references join their four fields with commas.
        Object[][] cases = {
                {R.id.lv_objective, ObjectivesDetailsActivity.class, new int[]{R.id.ed_objective}, R.id.iv_checked_objective, R.id.iv_arrow_objective,
                        (Function<ResumeData, String>) ResumeData::getObjective},
                {R.id.lv_skills, SkillsDetailsActivity.class, new int[]{R.id.ed_skills}, R.id.iv_checked_skills, R.id.iv_arrow_skills,
                        (Function<ResumeData, String>) ResumeData::getSkills},
                {R.id.lv_hobbies, HobbiesDetailsActivity.class, new int[]{R.id.ed_hobbies}, R.id.iv_checked_hobbies, R.id.iv_arrow_hobbies,
                        (Function<ResumeData, String>) ResumeData::getHobbies},
                {R.id.lv_language, LanguagesDetailsActivity.class, new int[]{R.id.ed_languages}, R.id.iv_checked_language, R.id.iv_arrow_language,
                        (Function<ResumeData, String>) ResumeData::getLanguages},
                {R.id.lv_archivement, AwardsDetailsActivity.class, new int[]{R.id.ed_archivement_and_award}, R.id.iv_checked_archivement,
                        R.id.iv_arrow_archivement, (Function<ResumeData, String>) ResumeData::getAchievements},
                {R.id.lv_references, ReferencesDetailsActivity.class, new int[]{R.id.ed_name, R.id.ed_organization, R.id.ed_phone, R.id.ed_city},
                        R.id.iv_checked_references, R.id.iv_arrow_references, (Function<ResumeData, String>) r -> r.getReferenceDetail().getName() + ","
                        + r.getReferenceDetail().getOrganization() + "," + r.getReferenceDetail().getPhone() + "," + r.getReferenceDetail().getCity()}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) c[1];
            int[] fields = (int[]) c[2];
            @SuppressWarnings("unchecked") Function<ResumeData, String> stored = (Function<ResumeData, String>) c[5];
            // No section is marked done before its editor first saves.
            assertFalse(marked(hub, (int) c[3], (int) c[4]));

            Activity editor = open(hub, (int) c[0], type, 601);
            // Done with empty fields puts an error on the first field and keeps the editor open.
            editor.findViewById(R.id.iv_done).performClick();
            assertNotNull(type.getSimpleName(), error(editor, fields[0]));
            assertFalse(editor.isFinishing());
            // Values such as "done" plus the field id are unique per field, so a mix-up between
            // fields would show.
            for (int f : fields) type(editor, f, "done" + f);
            editor.findViewById(R.id.iv_done).performClick();
            back(hub, editor);
            assertTrue(type.getSimpleName(), marked(hub, (int) c[3], (int) c[4]));

            editor = open(hub, (int) c[0], type, 601);
            // Reopening loads the value saved by Done.
            assertEquals("done" + fields[0], ((EditText) editor.findViewById(fields[0])).getText().toString());
            for (int f : fields) type(editor, f, "draft" + f);
            editor.onBackPressed();
            // The positive answer to back's dialog saves the draft and finishes the editor.
            pressDialog(DialogInterface.BUTTON_POSITIVE);
            back(hub, editor);
            StringBuilder want = new StringBuilder();
            // Builds "draft<id>" for one field, or "draft<id1>,draft<id2>,…" for references,
            // matching the stored getter's format.
            for (int f : fields) want.append(want.length() == 0 ? "" : ",").append("draft").append(f);
            assertEquals(want.toString(), stored.apply(db.getResume(id)));
        }
        // Back's "no" leaves without saving.
        Activity editor = open(hub, R.id.lv_objective, ObjectivesDetailsActivity.class, 601);
        type(editor, R.id.ed_objective, "thrown away");
        editor.onBackPressed();
        // The negative answer finishes the editor without saving.
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
        // The objective still holds the draft saved in the loop.
        assertEquals("draft" + R.id.ed_objective, db.getResume(id).getObjective());
        // The sections' saves keep the gender the personal details stored.
        assertEquals(1, db.getResume(id).getPersonalInfo().getGender());
    }

    @Test
    public void previewButtonShowsOnceTheSixRequiredSectionsAreDone() {
        int id = db.insertResume(new ResumeData(), "EditorsTest");
        // Five of the six required steps are set directly; languages, done below, is the sixth.
        for (String step : new String[]{"step_personalinfo", "step_objective", "step_education", "step_skills", "step_hobbies"})
            db.updateIntColumn(id, step, 1);
        EditProfileListActivity hub = hub(id);
        assertEquals(View.GONE, hub.findViewById(R.id.iv_view_cv_btn).getVisibility());

        LanguagesDetailsActivity languages = open(hub, R.id.lv_language, LanguagesDetailsActivity.class, 601);
        type(languages, R.id.ed_languages, "English");
        languages.findViewById(R.id.iv_done).performClick();
        back(hub, languages);
        // Finishing languages completes the six, so the preview button appears.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_view_cv_btn).getVisibility());

        hub.findViewById(R.id.iv_view_cv_btn).performClick();
        Intent preview = shadowOf(hub).getNextStartedActivity();
        assertEquals(ResumePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is started with the hub's resume id.
        assertEquals(id, preview.getIntExtra("ResumeId", 0));
    }

    @Test
    public void longPressClearsAnOptionalSectionAndItsMark() {
        ResumeData data = new ResumeData();
        data.setAchievements("Chess cup");
        data.getReferenceDetail().setName("Dr. Ray");
        data.getReferenceDetail().setCity("Leeds");
        int id = db.insertResume(data, "EditorsTest");
        // Marks four optional steps done so each row starts checked.
        for (String step : new String[]{"step_archivement", "step_experience", "step_final_project", "step_references"})
            db.updateIntColumn(id, step, 1);
        ExperienceDbHelper experiences = new ExperienceDbHelper(app);
        // One experience and one project row give those sections data to clear.
        experiences.addExperience(new Experience(), id);
        ResumeDatabase projects = new ResumeDatabase(app);
        projects.insertProject(new Project(), id);

        EditProfileListActivity hub = hub(id);
        int[][] rows = {{R.id.lv_archivement, R.id.iv_checked_archivement, R.id.iv_arrow_archivement},
                {R.id.lv_experience, R.id.iv_checked_experience, R.id.iv_arrow_experience},
                {R.id.lv_final_project, R.id.iv_checked_final_project, R.id.iv_arrow_final_project},
                {R.id.lv_references, R.id.iv_checked_references, R.id.iv_arrow_references}};
        for (int[] row : rows) {
            assertTrue(marked(hub, row[1], row[2]));
            // A long press is handled and asks for confirmation before clearing.
            assertTrue(hub.findViewById(row[0]).performLongClick());
            // "No" keeps the section and its mark.
            pressDialog(DialogInterface.BUTTON_NEGATIVE);
            assertFalse(hub.isFinishing());
            assertTrue(marked(hub, row[1], row[2]));
            assertTrue(hub.findViewById(row[0]).performLongClick());
            // "Yes" clears the section and removes its mark, without closing the hub.
            pressDialog(DialogInterface.BUTTON_POSITIVE);
            assertFalse(marked(hub, row[1], row[2]));
        }
        assertFalse(hub.isFinishing());
        ResumeData cleared = db.getResume(id);
        // Cleared text sections are stored as empty strings, not null.
        assertEquals("", cleared.getAchievements());
        assertEquals("", cleared.getReferenceDetail().getName());
        assertEquals("", cleared.getReferenceDetail().getCity());
        assertTrue(experiences.getExperiencesByResumeId(id).isEmpty());
        assertTrue(projects.getProjectsForResume(id).isEmpty());
        // The step flags are reset along with the data.
        SectionStatus status = db.getStepProgress(id);
        assertFalse(status.isAchievementCompleted() || status.isExperienceCompleted() || status.isFinalProjectCompleted()
                || status.isReferencesCompleted());
    }
}
