/*
 * Robolectric tests of the resume preview and its PDF export. setUp stores one resume with
 * personal details, sections, a reference and two education rows through the app's database
 * helpers. open then builds ResumePreviewActivity with that id and keeps its controller. page
 * finds the fragment whose themeid matches the pager's current item, and the tests read and tap
 * views inside it. The export tests read the written file as ASCII and count /MediaBox entries as
 * pages, and the last test drives PdfExporter on a hand-built layout instead of a preview page.
 */
package com.draberex.bulider.cvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draberex.bulider.cvmaker.Activity.AlbumsListActivity;
import com.draberex.bulider.cvmaker.Activity.ResumePreviewActivity;
import com.draberex.bulider.cvmaker.ads.PdfExporter;
import com.draberex.bulider.cvmaker.database.EducationDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.dialog.ThemePickerSheet;
import com.draberex.bulider.cvmaker.model.Education;
import com.draberex.bulider.cvmaker.model.ResumeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Set in setUp; controller and activity are replaced by each open call, so tests that reopen
     * see the new activity through them.
     */
    Application app;
    /**
     * Row id of the stored resume, passed to open and used as the owner of the education rows and
     * the target of the later update.
     */
    int id;
    ActivityController<ResumePreviewActivity> controller;
    ResumePreviewActivity activity;

    /** Stores a complete resume through the app's helpers and opens its preview as the hub does. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ResumeData resume = new ResumeData();
        resume.getPersonalInfo().setName("Ann Lee");
        resume.getPersonalInfo().setEmailId("ann@mail.com");
        resume.getPersonalInfo().setPhoneNo("0300123");
        resume.getPersonalInfo().setAddress("12 Park Road");
        resume.getPersonalInfo().setDob("01/02/1990");
        resume.getPersonalInfo().setNationality("Pakistani");
        // The first test expects gender 1 to show as Male and marital status 1 as Singal.
        resume.getPersonalInfo().setGender(1);
        resume.getPersonalInfo().setMaritalStatus(1);
        resume.setObjective("Build things");
        resume.setSkills("Java");
        resume.setHobbies("Chess");
        resume.setLanguages("English");
        resume.setAchievements("Gold medal");
        resume.getReferenceDetail().setName("Bob Khan");
        resume.getReferenceDetail().setOrganization("Acme");
        resume.getReferenceDetail().setPhone("0311999");
        // The returned id ties the education rows below to this resume.
        id = new ResumeDatabaseHelper(app).insertResume(resume, "test");
        EducationDbHelper educations = new EducationDbHelper(app);
        // Two rows in this order; the first test expects MSc as the second row.
        for (String degree : new String[]{"BSc", "MSc"}) {
            Education education = new Education();
            education.setDegreeTitle(degree);
            education.setInstituteName(degree + " College");
            education.setMarks("80%");
            education.setStartingYear("2010");
            education.setCompletionYear("2014");
            educations.addEducation(education, id);
        }
        open();
    }

    void open() {
        controller = Robolectric.buildActivity(ResumePreviewActivity.class,
                new Intent(app, ResumePreviewActivity.class).putExtra("ResumeId", id)).setup();
        activity = controller.get();
        // Lets work the activity posted during setup finish before the tests read the page.
        idle();
    }

    /** The pages of a PDF the PdfDocument stand-in wrote. */
    static int pages(File pdf) throws IOException {
        // Splitting on the marker gives one more piece than there are markers: text with two
        // MediaBox entries splits into three pieces, so the count is 2. Reading as US-ASCII keeps
        // the ASCII markers intact whatever binary bytes the file holds.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).split("/MediaBox").length - 1;
    }

    /** Summary, area of interest, strength and declaration: nothing in the app fills them from the resume. */
    static final int[] UNFILLED_BLOCKS = {R.id.briefSummaryLL, R.id.areaInterestLL, R.id.strengthLL, R.id.declarationLL};

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the pager shows. */
    View page() {
        // Pager items count from 0 and theme ids from 1, so item 0 matches the fragment whose
        // themeid is 1.
        int theme = ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem() + 1;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped; if none matches, page returns null and the
            // caller fails on its first findViewById.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("themeid") == theme) return fragment.getView();
        }
        return null;
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void themeOneShowsEveryStoredValue() {
        View page = page();
        // expected and ids are parallel arrays: the value at each index belongs to the view id at
        // the same index.
        String[] expected = {"Ann Lee", "ann@mail.com", "0300123", "12 Park Road", "01/02/1990", "Male",
                "Pakistani", "Singal", "Build things", "Chess", "English"};
        int[] ids = {R.id.name, R.id.email, R.id.phno, R.id.address, R.id.dob, R.id.gender, R.id.nationality,
                R.id.maritalStatus, R.id.careerObjective, R.id.hobby, R.id.langKnown};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(page, ids[i]));
        // Skills and achievements are included blocks whose text sits in a child view with id
        // detail.
        assertEquals("Java", text(page.findViewById(R.id.skills), R.id.detail));
        assertEquals("Gold medal", text(page.findViewById(R.id.achievements), R.id.detail));
        ViewGroup rows = page.findViewById(R.id.educationDetail);
        // One child per education row, in the order the rows were added.
        assertEquals(2, rows.getChildCount());
        assertEquals("MSc", text(rows.getChildAt(1), R.id.degree));
        assertEquals("MSc College", text(rows.getChildAt(1), R.id.institute));
        assertEquals("80%", text(rows.getChildAt(1), R.id.percentage));
        // Starting and completion years are shown joined by " - ".
        assertEquals("2010 - 2014", text(rows.getChildAt(1), R.id.yrOfPassing));
        View reference = page.findViewById(R.id.LLReference);
        assertEquals("Bob Khan", text(reference, R.id.referenceName));
        assertEquals("Acme", text(reference, R.id.refCompany));
        assertEquals("0311999", text(reference, R.id.refContactNo));
        // Inside this loop, the loop variable id hides the resume id field.
        for (int id : UNFILLED_BLOCKS) assertEquals(View.GONE, page.findViewById(id).getVisibility());
    }

    @Test
    public void nextStepsThroughTheEightThemesAndBackToOne() {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 1; i <= 8; i++) {
            activity.findViewById(R.id.rl_next).performClick();
            idle();
            // Worked example: taps 1 to 7 land on items 1 to 7, and the eighth gives 8 % 8 = 0,
            // back to the first theme; each page still shows the stored name.
            assertEquals(i % 8, pager.getCurrentItem());
            assertEquals("Ann Lee", text(page(), R.id.name));
        }
    }

    @Test
    public void pickedSchemeRecoloursTheSectionTitles() {
        page().findViewById(R.id.iv_color_picker).performClick();
        idle();
        ThemePickerSheet sheet = (ThemePickerSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ThemePickerSheet).findFirst().get();
        RecyclerView schemes = sheet.getDialog().findViewById(R.id.rv_colorPicker);
        // Fourteen schemes; the one at position 1 is expected to set #548CA8 on the section
        // titles.
        assertEquals(14, schemes.getAdapter().getItemCount());
        schemes.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        for (int id : new int[]{R.id.careerObjectiveTitle, R.id.educationDetailTitle, R.id.skillsTitle, R.id.referenceTitle}) {
            assertEquals(Color.parseColor("#548CA8"), ((TextView) page().findViewById(id)).getCurrentTextColor());
        }
        // A pick dismisses the sheet, so it is no longer added to the fragment manager.
        assertFalse(sheet.isAdded());

        // Rotated while the sheet is open, the sheet comes back, and a pick closes it.
        page().findViewById(R.id.iv_color_picker).performClick();
        idle();
        // recreate destroys and rebuilds the activity, but the field activity still points at the
        // old one, so the restored sheet is looked up through controller.get() and page is not
        // used after this.
        controller.recreate();
        idle();
        sheet = (ThemePickerSheet) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ThemePickerSheet).findFirst().get();
        schemes = sheet.getDialog().findViewById(R.id.rv_colorPicker);
        // The restored sheet's list has to be read again from its new dialog.
        schemes.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void doneWritesAnA4PdfAndOpensTheSavedPdfs() throws Exception {
        // Granted before the export, which writes to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page().findViewById(R.id.iv_done).performClick();
        // idleFor advances the main looper's clock by a second, running tasks posted with up to
        // that delay, which plain idle leaves waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The PDF lands in external storage under Android/media, the package name and the app name
        // string.
        File dir = new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.draberex.bulider.cvmaker/" + app.getString(R.string.app_name));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // File name: Resume_, the resume's name, a run of digits, then .pdf.
        assertTrue(files[0].getName().matches("Resume_Ann Lee\\d+\\.pdf"));
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-"));
        // The page box is 595 by 841 PDF units, about the size of A4.
        assertTrue(pdf.contains("/MediaBox [0 0 595 841]"));
        // Removing each box of that exact size leaves no other MediaBox, so no page has a
        // different size.
        assertFalse(pdf.replace("/MediaBox [0 0 595 841]", "").contains("/MediaBox"));
        assertEquals("File is stored at: " + files[0].getPath(), ShadowToast.getTextOfLatestToast());
        // sections the preview hides stay hidden after the export
        assertEquals(View.GONE, page().findViewById(R.id.workDetailTitle).getVisibility());
        for (int id : UNFILLED_BLOCKS) assertEquals(View.GONE, page().findViewById(id).getVisibility());
        // Two more seconds let the delayed start of the saved-PDF list happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumsListActivity.class.getName(), next.getComponent().getClassName());
        AlbumsListActivity albums = Robolectric.buildActivity(AlbumsListActivity.class, next).setup().get();
        idle();
        // The list shows the one PDF written above.
        assertEquals(1, ((RecyclerView) albums.findViewById(R.id.rv_resume_list)).getAdapter().getItemCount());
    }

    /** An objective longer than a page is cut over pages and shown again after the export. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void objectiveLongerThanAPageIsCutOverPages() throws Exception {
        ResumeData longer = new ResumeData();
        // Only id and objective are set on this object before the update.
        longer.setId(id);
        // 1500 copies of "Build" joined by single spaces, 1500 × 5 + 1499 = 8999 characters.
        longer.setObjective(String.join(" ", Collections.nCopies(1500, "Build")));
        new ResumeDatabaseHelper(app).updateResume(longer);
        // Reopened so the preview reads the updated row.
        open();
        View objective = page().findViewById(R.id.careerObjective);
        // A page holds 781 units of content drawn 535 units wide, so its height in view pixels is
        // 781 scaled by width / 535; with a root width of 1070 pixels, the factor is 2 and a page
        // is 1562 pixels. Both figures are the media box less 60 units each way.
        int pageHeight = (int) (781 / (535.0 / page().findViewById(R.id.rootLayout).getWidth()));
        // Taller than two pages, so it has to be cut.
        assertTrue(objective.getHeight() > 2 * pageHeight);
        page().findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File[] files = new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.draberex.bulider.cvmaker/" + app.getString(R.string.app_name)).listFiles();
        // Enough pages for the whole page, with room for the breaks between blocks, and no more.
        int least = (page().findViewById(R.id.rootLayout).getHeight() + pageHeight - 1) / pageHeight;
        assertTrue(pages(files[0]) >= least && pages(files[0]) <= least + 2);
        // Visible again after the export.
        assertEquals(View.VISIBLE, objective.getVisibility());
    }

    /**
     * Export of plain content: a frame, a block taller than a page (cut over three pages) and a
     * last block ending at the content's bottom (on a fourth page).
     */
    @Test
    public void exporterPagesAnyContentAndShowsItAgain() throws Exception {
        // Plain views not attached to a window, so they are measured and laid out by hand at 535
        // wide and 1900 high, the sum 100 + 1700 + 100.
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        View[] blocks = {new FrameLayout(activity), new TextView(activity), new TextView(activity)};
        int[] heights = {100, 1700, 100};
        for (int i = 0; i < blocks.length; i++) content.addView(blocks[i], new LinearLayout.LayoutParams(535, heights[i]));
        // EXACTLY specs followed by layout give each child its set height without a window.
        content.measure(View.MeasureSpec.makeMeasureSpec(535, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1900, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 535, 1900);
        // Returns the path of the written file, which pages then reads.
        String path = new PdfExporter().exportToPdf(content, "test", "blocks", Color.WHITE);
        assertEquals(4, pages(new File(path)));
        // Each block is visible again after the export.
        for (View block : blocks) assertEquals(View.VISIBLE, block.getVisibility());
    }
}
