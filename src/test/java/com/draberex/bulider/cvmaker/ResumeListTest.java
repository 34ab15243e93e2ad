/*
 * Robolectric tests that drive the resume list screen against a real database helper on the test
 * application. setUp saves two resumes, builds the list activity and idles the main looper so both
 * rows are laid out. The helpers find rows through the RecyclerView's view holders, read their
 * texts and pop the next started intent. The tests cover the list itself, the ways into the hub,
 * the preview icon, deletion, the photo viewer and the rotation setting.
 */
package com.draberex.bulider.cvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.commons.circle.CircleGestureImageView;
import com.draberex.bulider.cvmaker.Activity.ResumePreviewActivity;
import com.draberex.bulider.cvmaker.ActivityList.EditProfileListActivity;
import com.draberex.bulider.cvmaker.ActivityList.ResumeListActivity;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.ResumeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResumeListTest {

    /**
     * Rebuilt for each test by setUp, since JUnit makes a new instance per test method; ann and
     * bob hold the row ids insertResume returned.
     */
    ResumeDatabaseHelper db;
    int ann, bob;
    ActivityController<ResumeListActivity> controller;
    ResumeListActivity activity;

    @Before
    public void setUp() {
        db = new ResumeDatabaseHelper(RuntimeEnvironment.getApplication());
        // Both resumes are saved before the activity is built so its first load sees them; Ann is
        // inserted first, and the tests expect her at position 0 and Bob at 1.
        ann = db.insertResume(resume("Ann Lee", "ann@mail.com"), "test");
        bob = db.insertResume(resume("Bob Ray", "bob@mail.com"), "test");
        // setup() takes the activity through create, start and resume, so the list and the menu
        // exist before any click.
        controller = Robolectric.buildActivity(ResumeListActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static ResumeData resume(String name, String email) {
        ResumeData resume = new ResumeData();
        resume.getPersonalInfo().setName(name);
        resume.getPersonalInfo().setEmailId(email);
        return resume;
    }

    void idle() {
        // Advances the paused main looper's clock by two seconds and runs every message due in
        // that span, so delayed posts, not only immediate ones, have run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    RecyclerView list() {
        return activity.findViewById(R.id.rv_resume_list);
    }

    View row(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // position must be on screen.
        View item = list().findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row, which row(0, 0) uses to tap it.
        return id == 0 ? item : item.findViewById(id);
    }

    String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    /** The next started activity, checked to be the given screen for the given resume (-1: none). */
    void assertOpened(Class<? extends Activity> screen, int resumeId) {
        // Takes the intent off Robolectric's started-activity queue, so consecutive calls check
        // consecutive starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // -1 is the default when the extra is missing, so passing -1 checks that no resume id was
        // sent.
        assertEquals(resumeId, intent.getIntExtra("ResumeId", -1));
    }

    CircleGestureImageView viewer() {
        return activity.findViewById(R.id.single_image_full);
    }

    @Test
    public void listShowsEverySavedResume() {
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Ann Lee", text(0, R.id.tv_name));
        assertEquals("bob@mail.com", text(1, R.id.tv_email));
        // Index 1 of getAllResumes is taken as Bob's row; the row must show its stored timestamp
        // through DateFormat.getInstance(), the default locale's SHORT date and time.
        long saved = db.getAllResumes().get(1).getTimestamp();
        assertEquals(DateFormat.getInstance().format(saved), text(1, R.id.tv_date_time));
    }

    @Test
    public void addEditAndRowTapOpenTheHub() {
        activity.findViewById(R.id.iv_add).performClick();
        assertOpened(EditProfileListActivity.class, -1);
        row(1, R.id.iv_edit).performClick();
        // The edit icon starts the hub for a result with request code 602 and Bob's id.
        IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(602, edit.requestCode);
        assertEquals(bob, edit.intent.getIntExtra("ResumeId", -1));
        // Tapping the whole first row, not an icon, opens the hub for Ann.
        row(0, 0).performClick();
        assertOpened(EditProfileListActivity.class, ann);
    }

    @Test
    public void previewIconPreviewsCompleteResumeElseOpensHub() {
        // Ann gets all six step flags and Bob only personal info, so the preview icon must open
        // the preview for Ann and fall back to the hub for Bob.
        for (String step : new String[]{"step_personalinfo", "step_objective", "step_education",
                "step_skills", "step_experience", "step_references"}) {
            db.updateIntColumn(ann, step, 1);
        }
        db.updateIntColumn(bob, "step_personalinfo", 1);
        row(0, R.id.iv_view_cv).performClick();
        assertOpened(ResumePreviewActivity.class, ann);
        row(1, R.id.iv_view_cv).performClick();
        assertOpened(EditProfileListActivity.class, bob);
    }

    /**
     * Always deletes the top row: the delete icon must raise a showing AlertDialog, the positive
     * button confirms, and idling lets the list refresh before the caller checks it.
     */
    void deleteRow() {
        row(0, R.id.iv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void deleteAsksRemovesRowAndOpensNewHubWhenNoneLeft() {
        deleteRow();
        // The first call removes Ann, leaving Bob at the top, and nothing is started while a
        // resume remains.
        assertEquals(1, db.getAllResumes().size());
        assertEquals("Bob Ray", text(0, R.id.tv_name));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Deleting the last resume empties the list and opens a fresh hub with no id.
        deleteRow();
        assertEquals(0, list().getAdapter().getItemCount());
        assertOpened(EditProfileListActivity.class, -1);
        // Backing out of that new hub with still no resume closes the list too.
        shadowOf(activity).receiveResult(new Intent(activity, EditProfileListActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoTapOpensViewerAndBackClosesIt() {
        row(0, R.id.iv_profile).performClick();
        idle();
        assertEquals(View.VISIBLE, viewer().getVisibility());
        // The first back only hides the viewer and keeps the list open; a second back finishes it.
        activity.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, viewer().getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationMenuItemAppliesAndSurvivesRecreation() {
        // Rotation starts off in the viewer; clickMenuItem returns true only when the menu handles
        // the item.
        assertFalse(viewer().getController().getSettings().isRotationEnabled());
        assertTrue(shadowOf(activity).clickMenuItem(R.string.menu_enable_rotation));
        assertTrue(viewer().getController().getSettings().isRotationEnabled());
        // recreate() makes a new activity instance, so the field is reassigned, and the viewer is
        // reopened from the photo to check that the setting carried over.
        activity = controller.recreate().get();
        idle();
        row(0, R.id.iv_profile).performClick();
        idle();
        assertTrue(viewer().getController().getSettings().isRotationEnabled());
    }
}
