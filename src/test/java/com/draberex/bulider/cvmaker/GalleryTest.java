/*
 * Robolectric tests of the photo flow from the personal-details form through the gallery and the
 * cropper. Before each test, a content provider backed by an in-memory SQLite table is registered
 * under the media authority. Three green PNGs are then written to external storage and listed in
 * it, two in Camera and one in Screenshots. Tests open the gallery from the intent the form's
 * btn_change starts, tap folders and images, and run the crop activity from the intent the gallery
 * started. Each result is passed back with receiveResult, and after taps the main looper is idled
 * so posted work runs before the asserts.
 */
package com.draberex.bulider.cvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.bulider.cvmaker.Activity.GalleryActivity;
import com.draberex.bulider.cvmaker.Activity.PersonalDetailsActivity;
import com.draberex.bulider.cvmaker.Cropper.CropImageActivity;
import com.draberex.bulider.cvmaker.Cropper.ImageCropper;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.model.ResumeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Native graphics, so images are really encoded, decoded and cropped. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The device's media store: the images the test puts on the device. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Memory-only database made in onCreate; it lives as long as this provider instance, which
         * is set up afresh before each test.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names equal the values of MediaStore.Images.Media.DATA, BUCKET_ID and
            // BUCKET_DISPLAY_NAME, so the ContentValues built in addImage insert without any
            // mapping.
            db.execSQL("CREATE TABLE images (_data TEXT, bucket_id TEXT, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, and projection, selection and sort order go straight into SQL on
            // the one table, so a projection naming a column outside these three fails in SQLite.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("images", null, values);
            // Returns the uri it was given rather than a row uri; the new row id is dropped.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Robolectric's application, used for the content resolver, the files directory and the
     * database helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void putImagesOnDevice() throws IOException {
        // Registering under the authority "media" makes MediaStore's EXTERNAL_CONTENT_URI resolve
        // to MediaProvider, so it must come before the first addImage insert.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Camera gets two images and Screenshots one, which gives the two folder cells and the
        // counts "2" and "1" the first test expects.
        addImage("Camera", "a.png", solid(400, 300));
        addImage("Camera", "b.png", solid(200, 200));
        addImage("Screenshots", "c.png", solid(100, 100));
    }

    @Test
    public void galleryShowsFoldersWithCountsOpensOneAndGoesBack() {
        PersonalDetailsActivity form = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        GalleryActivity gallery = openGallery(form);
        RecyclerView folders = gallery.findViewById(R.id.recycleview_folder);
        RecyclerView images = gallery.findViewById(R.id.recycleview_sub);
        // getChildCount counts the cells laid out in the grid, here one per distinct folder name.
        assertEquals(2, folders.getChildCount());
        assertEquals("2", text(cell(folders, "Camera"), R.id.tvcount));
        assertEquals("1", text(cell(folders, "Screenshots"), R.id.tvcount));

        cell(folders, "Camera").performClick();
        idle();
        // Opening a folder swaps which grid is visible inside the same activity rather than
        // starting a new screen.
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(2, images.getChildCount());

        // Back while a folder is open returns to the folder grid, and the activity must not
        // finish.
        gallery.findViewById(R.id.iv_back).performClick();
        idle();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, images.getVisibility());
        assertFalse(gallery.isFinishing());

        // An interstitial is ready by now (the stand-in loads at once): this tap opens through FolderAdCallback.
        cell(folders, "Screenshots").performClick();
        idle();
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(1, images.getChildCount());
    }

    @Test
    public void tappedImageIsCroppedShownOnFormAndSavedWithResume() throws IOException {
        PersonalDetailsActivity form = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        GalleryActivity gallery = openGallery(form);
        // Kept before the crop runs: receiveResult on the form matches this intent to the request
        // the form started.
        Intent galleryIntent = gallery.getIntent();
        cell(gallery.findViewById(R.id.recycleview_folder), "Camera").performClick();
        idle();
        RecyclerView images = gallery.findViewById(R.id.recycleview_sub);
        // Tapping an image starts the cropper for a result; runCrop checks its request code.
        images.getChildAt(0).performClick();

        Activity crop = runCrop(gallery);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // An OK crop finishes the gallery with the cropped file's path in the extra resultPath.
        assertTrue(gallery.isFinishing());
        String path = shadowOf(gallery).getResultIntent().getStringExtra("resultPath");
        Bitmap cropped = decode(path);
        // Worked example for the 400 by 300 Camera image: the largest 12:16 area keeps the full
        // height 300 and a width of 300 × 12 / 16 = 225, whereas the 200 by 200 image would give
        // 150 by 200.
        assertEquals(225, cropped.getWidth());
        assertEquals(300, cropped.getHeight());

        // Delivers the gallery's result code and intent to the form as if the gallery had returned
        // to it.
        shadowOf(form).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        ImageView photo = form.findViewById(R.id.iv_photo);
        waitForImage(photo);
        assertNotNull(photo.getDrawable());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_remove).getVisibility());

        // Fills the text fields, birth date, gender and marital status, then taps done, after
        // which the form is expected to finish with the stored resume's id in returnId.
        type(form, R.id.ed_name, "Ann Lee");
        type(form, R.id.ed_fathername, "Bo Lee");
        type(form, R.id.ed_address, "1 Main St");
        type(form, R.id.ed_emailid, "ann@example.com");
        type(form, R.id.ed_phone, "5550100");
        type(form, R.id.ed_nationality, "Irish");
        form.findViewById(R.id.iv_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is the third month; the positive button passes
        // the picked date to the dialog's listener.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        form.findViewById(R.id.iv_female).performClick();
        form.findViewById(R.id.iv_singal).performClick();
        form.findViewById(R.id.iv_done).performClick();
        idle();

        assertTrue(form.isFinishing());
        int id = shadowOf(form).getResultIntent().getIntExtra("returnId", -1);
        // The saved profile picture is the crop's output path itself, the same string that
        // resultPath carried.
        assertEquals(path, new ResumeDatabaseHelper(app).getResume(id).getProfilePic());
    }

    @Test
    public void removeClearsThePhotoFromTheForm() throws IOException {
        ResumeData resume = new ResumeData();
        // The photo is set on a stored resume directly, without the gallery, and the form is
        // opened with that id in ResumeId so it loads the photo on create.
        resume.setProfilePic(addImage("Camera", "me.png", solid(120, 160)));
        int id = new ResumeDatabaseHelper(app).insertResume(resume, "test");
        Intent intent = new Intent(app, PersonalDetailsActivity.class).putExtra("ResumeId", id);
        PersonalDetailsActivity form = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
        ImageView photo = form.findViewById(R.id.iv_photo);
        waitForImage(photo);
        assertNotNull(photo.getDrawable());

        // Remove acts at once, with no idle: the drawable is cleared, the remove button is hidden
        // and btn_change is relabelled "Add Photo".
        form.findViewById(R.id.btn_remove).performClick();
        assertNull(photo.getDrawable());
        assertEquals(View.GONE, form.findViewById(R.id.btn_remove).getVisibility());
        assertEquals("Add Photo", ((Button) form.findViewById(R.id.btn_change)).getText().toString());
    }

    @Test
    public void cropKeepsLargestCentredAreaOf12To16() throws IOException {
        // A tall image: red top, green middle, blue bottom. The 12:16 crop is the green middle.
        Bitmap tall = solid(300, 800);
        Canvas canvas = new Canvas(tall);
        // clipRect limits drawColor to rows 0 to 199; a new Canvas starts unclipped, so the second
        // clip paints only rows 600 to 799 blue.
        canvas.clipRect(0, 0, 300, 200);
        canvas.drawColor(Color.RED);
        canvas = new Canvas(tall);
        canvas.clipRect(0, 600, 300, 800);
        canvas.drawColor(Color.BLUE);
        String path = addImage("Tall", "t.png", tall);
        // Built without an intent, because here the gallery only starts the crop and receives its
        // result.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Worked example: from 300 by 800, a 12:16 area at full width is 300 × 16 / 12 = 400 high,
        // centred from row (800 − 400) / 2 = 200 to 600, exactly the green band.
        ImageCropper.of(Uri.fromFile(new File(path))).setAspectRatio(12, 16).start(gallery);

        Activity crop = runCrop(gallery);
        // The crop's own result carries its output file path in the extra uri.
        Bitmap cropped = decode(shadowOf(crop).getResultIntent().getStringExtra("uri"));
        assertEquals(300, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        // Cropped row 0 is source row 200 and cropped row 399 is source row 599, so a shift of one
        // row either way would bring red or blue into a corner.
        for (int pixel : new int[]{cropped.getPixel(0, 0), cropped.getPixel(299, 399)}) {
            assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);
        }
    }

    @Test
    public void unreadableImageCancelsCropAndGalleryStaysOpen() throws IOException {
        // Plain text under a .jpg name, which the bitmap decoder cannot read.
        File broken = new File(app.getFilesDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes());
        }
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ImageCropper.of(Uri.fromFile(broken)).setAspectRatio(12, 16).start(gallery);

        Activity crop = runCrop(gallery);
        // A failed decode cancels the crop and leaves the gallery open, unlike an OK result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertFalse(gallery.isFinishing());
    }

    /**
     * Builds the gallery from the intent the form started, so the gallery's getIntent is the
     * intent that receiveResult needs later; the idle lets the folder list load.
     */
    private GalleryActivity openGallery(PersonalDetailsActivity form) {
        form.findViewById(R.id.btn_change).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        idle();
        return gallery;
    }

    /** Runs the crop screen the gallery started and hands its result back to the gallery. */
    private static Activity runCrop(GalleryActivity gallery) {
        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        // 203 is the request code the cropper is expected to be started with.
        assertEquals(203, started.requestCode);
        // The crop does all its work during setup: it has finished, with a result, before this
        // returns.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        assertTrue(crop.isFinishing());
        // The crop's code and intent reach the gallery's result handling under the intent that
        // started the crop.
        shadowOf(gallery).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return crop;
    }

    private String addImage(String folder, String name, Bitmap bitmap) throws IOException {
        // The folder name becomes both a directory under external storage and the bucket display
        // name.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the pixels the tests check survive
            // the round trip.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // The bucket id is derived from the lowercased directory path, so images in the same
        // folder share one id and group into one cell.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getPath().toLowerCase().hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Returns the file path that the tests compare with stored profile picture paths.
        return file.getPath();
    }

    /** decodeFile closes through a FileDescriptor the JVM keeps closed to Robolectric; a stream works. */
    private static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            // decodeStream returns null for bytes it can't read, so a bad crop output shows up as
            // a NullPointerException in the caller.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap solid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel is set to green, the colour the crop test expects in its middle band.
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    private static View cell(RecyclerView grid, String folderName) {
        // Only cells already laid out are searched, so a folder not bound to a child view is
        // reported as missing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.tvFolderName).equals(folderName)) {
                return grid.getChildAt(i);
            }
        }
        // An AssertionError turns a missing folder into a test failure that names the folder.
        throw new AssertionError("no folder " + folderName);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Glide decodes off the main thread and posts the image back to it. */
    private static void waitForImage(ImageView view) {
        // Up to 300 rounds of idling plus a 10 ms sleep, about three seconds, stopping as soon as
        // a drawable is set; on timeout it returns quietly and the caller's assertNotNull fails.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked because the helper declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    private static void idle() {
        // Runs the tasks due now on the paused main looper; delayed tasks wait until the clock
        // moves.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
