/*
 * Robolectric tests for the saved-PDF list screen, AlbumsListActivity. Each test writes small,
 * valid PDF files into the app's media folder, opens the screen as the dashboard does, then taps
 * rows, the overflow menu and dialogs, and checks both the views and the files on disk. The
 * helpers idle the main looper after each action so posted work runs before the assertions. Steps
 * that wait on animation parsing, thumbnails or delayed work use idleFor or a sleep-and-idle loop.
 * setUp grants storage permission and clears FileProvider's cached roots so that each test builds
 * content URIs against its own storage folder.
 */
package com.draberex.bulider.cvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.draberex.bulider.cvmaker.Activity.AlbumsListActivity;
import com.draberex.bulider.cvmaker.Activity.DeshboardActivity;
import com.draberex.bulider.cvmaker.model.IconMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    Application app;
    /**
     * The folder that pdf() writes into and the assertions inspect. The tests rely on the screen
     * listing exactly this folder.
     */
    File dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the screen under test finds the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.draberex.bulider.cvmaker/" + app.getString(R.string.app_name));
        // FileProvider caches its roots in a static map, which outlives each test's storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection with setAccessible is needed to reach
        // it. Clearing it makes the next FileProvider lookup rebuild its roots from the current
        // test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Writes a one-page A4 PDF (catalog, pages, page with its MediaBox, xref) into the app's folder. */
    File pdf(String name) throws IOException {
        // Creates the whole Android/media path and the app folder when they are missing. Its false
        // return when they already exist is ignored.
        dir.mkdirs();
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The table has 4 entries: the free object 0 plus the three objects written below, which
        // matches /Size 4 in the trailer.
        StringBuilder xref = new StringBuilder("xref\n0 4\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each entry records where its object starts, taken as the builder length before the
            // object is appended. This equals a byte offset only because every character is one
            // byte in ISO-8859-1. The first object starts at 9, right after the 9-character header
            // "%PDF-1.4\n".
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            // Objects are numbered from 1, so objects[0] becomes "1 0 obj", the catalog that the
            // trailer's /Root points to, and object 3 is the page that /Kids names.
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must hold the offset of the xref keyword, which begins right after the last
        // endobj.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.toString().getBytes("ISO-8859-1"));
        }
        return file;
    }

    /** Opens the screen as the dashboard's "my resume" button does. */
    AlbumsListActivity open(boolean isBack) {
        Intent intent = new Intent(app, AlbumsListActivity.class);
        // Only the true case adds the extra. With false the intent has no isBack key at all.
        if (isBack) intent.putExtra("isBack", true);
        // setup drives create, start, post-create, resume and visible, so the views are laid out
        // and the RecyclerView has attached rows for row() to search.
        AlbumsListActivity activity = Robolectric.buildActivity(AlbumsListActivity.class, intent).setup().get();
        // Runs whatever the activity posted during start-up before the caller looks at rows or
        // counts.
        idle();
        return activity;
    }

    void idle() {
        // Runs the tasks on the main looper that are due now. Delayed tasks need idleFor, which
        // also advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the RecyclerView's attached children and returns null when no row's
     * folder-name text equals name. The tests use that null to assert that a row is gone.
     */
    View row(AlbumsListActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_resume_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvFolderName)).getText().toString())) return row;
        }
        return null;
    }

    /** Taps the row's overflow button and picks the menu item with this title. */
    void pick(AlbumsListActivity activity, String name, String title) {
        // Throws NullPointerException if no row has this name, so the test fails at the tap rather
        // than at a later dialog lookup.
        row(activity, name).findViewById(R.id.ivmore).performClick();
        idle();
        // Takes the most recent popup shown anywhere in the app as the overflow menu just opened.
        // It is read after idle so the popup has been shown.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(com.skydoves.powermenu.R.id.power_menu_listView);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by title text and clicked with a null view and id 0. If no title
            // matches, nothing is clicked and the caller's next dialog lookup fails.
            if (((IconMenuItem) items.getAdapter().getItem(i)).getTitle().equals(title)) items.performItemClick(null, i, 0);
        }
        idle();
    }

    int count(AlbumsListActivity activity) {
        // Counts adapter items rather than attached rows, so every listed file is included.
        return ((RecyclerView) activity.findViewById(R.id.rv_resume_list)).getAdapter().getItemCount();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutPdfsTheEmptyAnimationShows() {
        AlbumsListActivity activity = open(true);
        assertEquals(0, count(activity));
        LottieAnimationView animation = activity.findViewById(R.id.lv_animation);
        assertEquals(View.VISIBLE, animation.getVisibility());
        // Lottie parses the raw resource off the main thread.
        for (int i = 0; i < 100 && animation.getComposition() == null; i++) {
            // Each round advances the looper clock by 20 ms and runs due tasks. Up to 100 rounds
            // give the parse result time to be posted before the assertion.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(animation.getComposition());
        Bitmap drawn = Bitmap.createBitmap(animation.getWidth(), animation.getHeight(), Bitmap.Config.ARGB_8888);
        animation.draw(new Canvas(drawn));
        // A new ARGB_8888 bitmap starts fully transparent, so alpha 0xFF at the centre pixel
        // proves the animation actually painted there.
        assertEquals(0xFF, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));
    }

    @Test
    public void listsEachPdfWithNameAndThumbnail() throws Exception {
        pdf("first.pdf");
        pdf("second.pdf");
        AlbumsListActivity activity = open(true);
        // With files present, the empty-state animation must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.lv_animation).getVisibility());
        for (String name : new String[]{"first.pdf", "second.pdf"}) {
            ImageView thumbnail = row(activity, name).findViewById(R.id.imgThumbnail);
            // The thumbnail may be set by work outside the main looper, so this polls up to 200
            // times. Each round sleeps 10 ms of real time and then idles to deliver any posted
            // result, about 2 seconds in all before the assertion fails.
            for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
                Thread.sleep(10);
                idle();
            }
            assertNotNull(name, thumbnail.getDrawable());
        }
    }

    @Test
    public void tapOpensThePdfThroughTheFileProvider() throws Exception {
        pdf("cv.pdf");
        AlbumsListActivity activity = open(true);
        row(activity, "cv.pdf").performClick();
        // getNextStartedActivity consumes the recorded intent, so a second call would return the
        // next one or null.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // A content URI under the app's fileprovider authority, together with the read-grant flag
        // checked next, is what lets another app open a file in this app's storage.
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.draberex.bulider.cvmaker.fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void renameRenamesTheFileAndTheRow() throws Exception {
        File old = pdf("cv.pdf");
        AlbumsListActivity activity = open(true);
        pick(activity, "cv.pdf", "Rename");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etPDFName);
        // The dialog pre-fills the current name without its .pdf extension, and saving adds it
        // back, so "my cv" becomes "my cv.pdf".
        assertEquals("cv", name.getText().toString());
        name.setText("my cv");
        dialog.findViewById(R.id.ok).performClick();
        // 400 ms of looper time lets the rename and any delayed refresh posted after OK run. A
        // plain idle would skip tasks scheduled for later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(old.exists());
        assertTrue(new File(dir, "my cv.pdf").exists());
        assertNotNull(row(activity, "my cv.pdf"));
        // The old row must be gone, not merely joined by a new one.
        assertNull(row(activity, "cv.pdf"));
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        File file = pdf("cv.pdf");
        AlbumsListActivity activity = open(true);
        pick(activity, "cv.pdf", "Rename");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etPDFName);
        name.setText("");
        dialog.findViewById(R.id.ok).performClick();
        // An empty name sets this error text on the field and keeps the dialog open, and the file
        // is left untouched.
        assertEquals("Enter Name Frist!", name.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(file.exists());
    }

    @Test
    public void renameTakesThePrefilledNameButNeverReplacesAnotherFile() throws Exception {
        File cv = pdf("cv.pdf");
        File other = pdf("other.pdf");
        // Gives other.pdf distinct content so the final check can tell whether it was overwritten
        // by cv.pdf.
        Files.write(other.toPath(), "other".getBytes());
        AlbumsListActivity activity = open(true);
        pick(activity, "cv.pdf", "Rename");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // First round: pressing OK with the pre-filled "cv" keeps the same name, which must be
        // accepted with no error and close the dialog.
        dialog.findViewById(R.id.ok).performClick();
        assertNull(((EditText) dialog.findViewById(R.id.etPDFName)).getError());
        assertFalse(dialog.isShowing());

        pick(activity, "cv.pdf", "Rename");
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPDFName)).setText("other");
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(cv.exists());
        assertEquals("other", new String(Files.readAllBytes(other.toPath())));
    }

    /** Rotation while a sheet is open: details show the same file again, rename closes. */
    @Test
    public void sheetsSurviveRecreation() throws Exception {
        File file = pdf("cv.pdf");
        ActivityController<AlbumsListActivity> controller = Robolectric.buildActivity(AlbumsListActivity.class,
                new Intent(app, AlbumsListActivity.class).putExtra("isBack", true)).setup();
        idle();
        pick(controller.get(), "cv.pdf", "Details");
        // recreate destroys and rebuilds the activity as a rotation would. The details sheet must
        // come back showing the same file's path.
        controller.recreate();
        idle();
        assertEquals(file.getAbsolutePath(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_path)).getText().toString());

        // Dismissed before the second round so that getLatestDialog cannot return this sheet
        // later.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        pick(controller.get(), "cv.pdf", "Rename");
        controller.recreate();
        idle();
        // The check reads the new activity's fragment manager, so any restored sheet, including
        // the rename one, would fail it.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void shareStartsAChooserWithTheFileUri() throws Exception {
        pdf("cv.pdf");
        AlbumsListActivity activity = open(true);
        pick(activity, "cv.pdf", "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the "media" path, then the app name encoded with Uri.encode so that spaces or
        // symbols match the provider's encoding, then the file name. This corresponds to the
        // folder setUp builds.
        assertEquals("content://com.draberex.bulider.cvmaker.fileprovider/media/"
                + Uri.encode(app.getString(R.string.app_name)) + "/cv.pdf", uri.toString());
    }

    @Test
    public void deleteConfirmedRemovesFileAndRowThenShowsEmptyState() throws Exception {
        File file = pdf("cv.pdf");
        AlbumsListActivity activity = open(true);
        pick(activity, "cv.pdf", "Delete");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button_positive is the confirm button from the MaterialDialog library's layout.
        confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(file.exists());
        assertFalse(confirm.isShowing());
        // Deleting the only file both empties the adapter and brings back the empty-state
        // animation.
        assertEquals(0, count(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_animation).getVisibility());
    }

    @Test
    public void deleteCancelledKeepsTheFile() throws Exception {
        File file = pdf("cv.pdf");
        AlbumsListActivity activity = open(true);
        pick(activity, "cv.pdf", "Delete");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The negative button cancels, so the file and its single row must remain.
        confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(confirm.isShowing());
        assertTrue(file.exists());
        assertEquals(1, count(activity));
    }

    @Test
    public void detailsShowNamePathSizeAndDate() throws Exception {
        File file = pdf("cv.pdf");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            // Appends 3072 zero bytes to a PDF that is well under 1 KB, so the total is a little
            // over 3 KB. Since the size line must read "3Kb", the screen shows whole kilobytes.
            out.write(new byte[3 * 1024]);
        }
        // A fixed modification time keeps the expected string stable. The expected value uses the
        // same pattern with the default time zone and locale.
        file.setLastModified(1700000000000L);
        AlbumsListActivity activity = open(true);
        pick(activity, "cv.pdf", "Details");
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("cv.pdf", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(file.getAbsolutePath(), ((TextView) details.findViewById(R.id.tv_path)).getText().toString());
        assertEquals("3Kb", ((TextView) details.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(new SimpleDateFormat("d MMM yyyy,hh:mm a").format(new Date(1700000000000L)),
                ((TextView) details.findViewById(R.id.tv_date)).getText().toString());
        details.findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(details.isShowing());
    }

    @Test
    public void backReturnsToTheDashboardUnlessOpenedWithIsBack() {
        // Opened with isBack, the back button only finishes, with nothing else started. Opened
        // without it, the screen finishes and also starts DeshboardActivity.
        AlbumsListActivity fromDashboard = open(true);
        fromDashboard.findViewById(R.id.iv_back).performClick();
        assertTrue(fromDashboard.isFinishing());
        assertNull(shadowOf(fromDashboard).getNextStartedActivity());

        AlbumsListActivity afterExport = open(false);
        afterExport.findViewById(R.id.iv_back).performClick();
        assertTrue(afterExport.isFinishing());
        assertEquals(DeshboardActivity.class.getName(),
                shadowOf(afterExport).getNextStartedActivity().getComponent().getClassName());
    }
}
