/*
 * Drives the dashboard screen under Robolectric against a local catalog server, checking how the
 * fetched update settings and more-apps list steer what the dashboard does at launch, and what its
 * four buttons, back press and dialogs start. Each test writes the server's JSON with serve, then
 * launch builds the dashboard from the launcher intent, waits for in-flight HTTP calls and drains
 * the main looper. restart clears the two static caches on Application, so a second launch in one
 * test starts with no fetched settings while whatever the app stored elsewhere survives. setUp
 * points the app at the server through the cvmaker.baseUrl system property, and tearDown puts back
 * the earlier value.
 */
package com.draberex.bulider.cvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draberex.bulider.cvmaker.Activity.AdsActivity;
import com.draberex.bulider.cvmaker.Activity.AlbumsListActivity;
import com.draberex.bulider.cvmaker.Activity.DeshboardActivity;
import com.draberex.bulider.cvmaker.Activity.UpdateActivity;
import com.draberex.bulider.cvmaker.ActivityList.EditProfileListActivity;
import com.draberex.bulider.cvmaker.ActivityList.ResumeListActivity;
import com.draberex.bulider.cvmaker.api.ApiClient;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.dialog.UpdateDialog;
import com.draberex.bulider.cvmaker.model.ResumeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import catalog.CatalogServer;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Used as the launcher package, as the catalog file name, and appended to STORE to form the
     * expected store page of this app.
     */
    static final String PKG = "com.draberex.bulider.cvmaker";
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Each test gets a fresh folder whose root the catalog server serves, so a data file written
     * by one test is never seen by another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    android.app.Application app;
    CatalogServer server;
    /**
     * System.setProperty returns the previous value, or null when the property was unset; tearDown
     * uses this to restore or clear it.
     */
    String oldBaseUrl;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Clears statics an earlier test in the same JVM may have filled, so assertions on
        // appConfig and adsModel only see this test's answers.
        restart();
        // Port 0 is passed and the real address is read back through baseUrl, so no fixed port is
        // assumed.
        server = CatalogServer.start(0, data.getRoot().toPath());
        oldBaseUrl = System.setProperty("cvmaker.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        // The server-down test stops the server itself and sets it to null, so it is not stopped
        // twice here.
        if (server != null) server.stop();
        // Restoring or clearing keeps the override from reaching other test classes in the same
        // JVM.
        if (oldBaseUrl == null) System.clearProperty("cvmaker.baseUrl");
        else System.setProperty("cvmaker.baseUrl", oldBaseUrl);
    }

    /** Writes the catalog's data file for this app: the update settings and one more-app. */
    void serve(int status, int versionCode) throws IOException {
        // Status and Version_Code decide the launch behaviour; Message fills the dialog text, so
        // serve(3, 7) gives "Version 7 is out". The keys, including pakage_name, must match what
        // the app parses.
        String json = "{\"update\":{\"Message\":\"Version " + versionCode + " is out\","
                + "\"New_App_Url\":\"https://new.example/cv\",\"New_App_Logo\":\"\",\"New_App_Title\":\"New CV\","
                + "\"Status\":" + status + ",\"Version_Code\":" + versionCode + "},"
                + "\"more_apps\":{\"result\":[{\"apps_id\":\"1\",\"app_name\":\"PDF Scanner\","
                + "\"pakage_name\":\"com.example.scanner\",\"apps_image\":\"\"}]}}";
        // The file is named after the package, for example com.draberex.bulider.cvmaker.json;
        // rewriting it between launches changes what the next launch fetches.
        Files.write(data.getRoot().toPath().resolve(PKG + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A new process: the statics are empty again. */
    void restart() {
        // Only the statics are reset; the running server and anything the app saved are left as
        // they are.
        Application.appConfig = null;
        Application.adsModel = null;
    }

    /** Starts the dashboard from the launcher intent and waits for the catalog answers. */
    DeshboardActivity launch() throws InterruptedException {
        return start().get();
    }

    ActivityController<DeshboardActivity> start() throws InterruptedException {
        // The launcher intent gives the dashboard the same intent a start from the home screen
        // would, which needs the manifest to declare it as the launcher entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(PKG);
        // setup runs create, start, resume and makes the window visible, so the catalog requests
        // are already sent when this returns.
        ActivityController<DeshboardActivity> dashboard = Robolectric.buildActivity(DeshboardActivity.class, intent).setup();
        awaitCatalog();
        return dashboard;
    }

    static void awaitCatalog() throws InterruptedException {
        // Reaches the OkHttpClient behind the shared Retrofit instance so its dispatcher can be
        // polled.
        OkHttpClient client = (OkHttpClient) ApiClient.getRetrofit().callFactory();
        // Waits at most 500 × 10 ms = 5 s for running calls to reach zero, leaving at once when
        // none are running; on timeout it simply goes on.
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) Thread.sleep(10);
        // Retrofit on Android posts its callbacks to the main thread, so they only run once the
        // main looper is drained here.
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper, including ones posted by the tasks it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    static String started(Activity activity) {
        // Consumes the next started intent from the shadow's queue; throws NullPointerException
        // when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchShowsFourButtonsAndStoresTheCatalogAnswers() throws Exception {
        // Status 0 with version 5 leads to neither a dialog nor the update screen, so the plain
        // dashboard stays.
        serve(0, 5);
        DeshboardActivity dashboard = launch();
        // isShown also needs every ancestor to be visible, so this checks the whole button row,
        // not just the view flag.
        for (int id : new int[]{R.id.iv_create_resume, R.id.iv_my_resume, R.id.iv_moreapp, R.id.iv_rateus})
            assertTrue(dashboard.findViewById(id).isShown());
        // The ad stand-in has no native fill, so AdManager hides the native ad area.
        assertEquals(View.GONE, dashboard.findViewById(R.id.google_native_lv).getVisibility());
        // These statics are only filled when the catalog answers arrive, which launch waits for.
        assertEquals(5, Application.appConfig.getVersionCode());
        assertEquals("PDF Scanner", Application.adsModel.getResult().get(0).getAppName());
    }

    @Test
    public void statusThreeShowsUpdateDialogUntilDontShowForThatVersion() throws Exception {
        // Status 3 shows the update dialog over the dashboard instead of leaving it.
        serve(3, 7);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 7 is out", text(dialog.findViewById(R.id.tv_subtext)));
        // "Don't show" closes the dialog and makes the app remember version 7.
        dialog.findViewById(R.id.tv_dontshow).performClick();
        assertFalse(dialog.isShowing());

        restart();
        launch();
        // assertSame proves no new dialog was created at all on the second launch, since the
        // latest one is still the dismissed one.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Version 8 is newer than the remembered 7, so the dialog appears again with the new
        // message.
        serve(3, 8);
        restart();
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Version 8 is out", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_subtext)));
    }

    @Test
    public void statusOneOpensNotificationWhoseButtonViewsNewAppUrl() throws Exception {
        serve(1, 2);
        DeshboardActivity dashboard = launch();
        // Status 1 finishes the dashboard and starts the update screen.
        assertTrue(dashboard.isFinishing());
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        // The update screen is built from the exact intent the dashboard sent, so it sees the same
        // extras.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        assertEquals("Important Notification", text(update.findViewById(R.id.tv_title)));
        assertEquals("New CV", text(update.findViewById(R.id.tv_subtitlemain)));
        update.findViewById(R.id.tv_updatebtn).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://new.example/cv", view.getDataString());

        // The system restores the screen in a new process, before any settings are fetched.
        restart();
        // Rebuilding from the same intent with the statics cleared still shows the title, but the
        // button then starts nothing.
        update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        assertEquals("Important Notification", text(update.findViewById(R.id.tv_title)));
        update.findViewById(R.id.tv_updatebtn).performClick();
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void statusTwoOpensUpdateScreenOnlyAboveVersionFive() throws Exception {
        // Version 6 sends the dashboard to the update screen; later in this test version 5 leaves
        // the dashboard open.
        serve(2, 6);
        DeshboardActivity dashboard = launch();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        assertEquals("New Update Available", text(update.findViewById(R.id.tv_title)));
        update.findViewById(R.id.tv_updatebtn).performClick();
        // For status 2 the button opens this app's own store page, not New_App_Url.
        assertEquals(STORE + PKG, shadowOf(update).getNextStartedActivity().getDataString());
        restart();
        update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        assertEquals("New Update Available", text(update.findViewById(R.id.tv_title)));

        serve(2, 5);
        restart();
        dashboard = launch();
        assertFalse(dashboard.isFinishing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    /** Rotation while the update and exit dialogs are open: they close instead of crashing. */
    @Test
    public void dialogsCloseWhenTheDashboardIsRecreated() throws Exception {
        // Status 3 makes the recreated dashboard show its update dialog again.
        serve(3, 7);
        ActivityController<DeshboardActivity> controller = start();
        // Back opens the exit dialog on top of the open update dialog.
        controller.get().onBackPressed();
        idle();
        // Destroys and rebuilds the activity, as a rotation does.
        controller.recreate();
        // The new instance fetches the catalog again, so its answers must be awaited.
        awaitCatalog();
        // No support-library fragment is left after recreation.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
        // Only the update dialog the new dashboard shows is left, and its buttons work.
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream().filter(f -> f instanceof UpdateDialog).count());
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tv_cancel).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void serverDownLeavesTheDashboardAsItIs() throws Exception {
        // Stopping before launch makes the catalog calls fail; nulling stops tearDown from
        // stopping it again.
        server.stop();
        server = null;
        DeshboardActivity dashboard = launch();
        assertFalse(dashboard.isFinishing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // Failed calls leave both statics null.
        assertNull(Application.appConfig);
        assertNull(Application.adsModel);
    }

    @Test
    public void createOpensNewHubThenResumeListAndWithResumesTheList() throws Exception {
        // With storage permission granted, the create click goes on without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serve(0, 5);
        DeshboardActivity dashboard = launch();
        dashboard.findViewById(R.id.iv_create_resume).performClick();
        Intent hub = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(EditProfileListActivity.class.getName(), hub.getComponent().getClassName());
        // An OK result from the hub makes the dashboard open the resume list.
        shadowOf(dashboard).receiveResult(hub, Activity.RESULT_OK, null);
        assertEquals(ResumeListActivity.class.getName(), started(dashboard));

        // Once a resume is stored, create skips the hub and goes straight to the list.
        new ResumeDatabaseHelper(app).insertResume(new ResumeData(), "test");
        dashboard.findViewById(R.id.iv_create_resume).performClick();
        assertEquals(ResumeListActivity.class.getName(), started(dashboard));
    }

    @Test
    public void storageDeniedFourTimesShowsToastAndCloses() throws Exception {
        serve(0, 5);
        DeshboardActivity dashboard = launch();
        // Without the permission the click requests it and the dashboard stays open.
        dashboard.findViewById(R.id.iv_create_resume).performClick();
        assertFalse(dashboard.isFinishing());
        // Each answer arrives as the system's permission screen delivers it.
        for (int i = 0; i < 4; i++) {
            // Robolectric delivers a permission request as a started-for-result intent, so each
            // denial is fed back with the extras the platform's permission screen returns.
            Intent ask = shadowOf(dashboard).getNextStartedActivityForResult().intent;
            // Every round is asked with the same request code, 786.
            assertEquals(786, shadowOf(dashboard).getLastRequestedPermission().requestCode);
            shadowOf(dashboard).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                            new int[]{PackageManager.PERMISSION_DENIED}));
            // Only the fourth denial (i == 3) finishes the dashboard; the message names the
            // failing round.
            assertEquals("result " + i, i == 3, dashboard.isFinishing());
        }
        assertEquals("Please Grant Access Storage Permission!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myResumeOpensSavedPdfs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serve(0, 5);
        DeshboardActivity dashboard = launch();
        dashboard.findViewById(R.id.iv_my_resume).performClick();
        Intent albums = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AlbumsListActivity.class.getName(), albums.getComponent().getClassName());
        // The albums screen is started with isBack set to true.
        assertTrue(albums.getBooleanExtra("isBack", false));
    }

    @Test
    public void moreAppsListsCatalogAppsAndTapViewsStorePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serve(0, 5);
        DeshboardActivity dashboard = launch();
        dashboard.findViewById(R.id.iv_moreapp).performClick();
        Intent more = shadowOf(dashboard).getNextStartedActivity();
        // The more-apps screen fills its list from the statics the dashboard's catalog answer set.
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, more).setup().get();
        ListView apps = ads.findViewById(R.id.lv_apps);
        // Drains the main looper so the list has laid out its rows before its children are
        // counted.
        idle();
        assertEquals(1, apps.getChildCount());
        assertEquals("PDF Scanner", text(apps.getChildAt(0).findViewById(R.id.tv_app_name)));
        // Tapping row 0 opens the store page for that entry's pakage_name.
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent store = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.example.scanner", store.getDataString());
    }

    @Test
    public void rateUsViewsTheStorePage() throws Exception {
        serve(0, 5);
        DeshboardActivity dashboard = launch();
        dashboard.findViewById(R.id.iv_rateus).performClick();
        Intent rate = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + PKG, rate.getDataString());
    }

    @Test
    public void backAsksToExitNoStaysYesCloses() throws Exception {
        serve(0, 5);
        DeshboardActivity dashboard = launch();
        // Back opens the exit dialog once the looper is drained.
        dashboard.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        // "No" closes the dialog and keeps the dashboard.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        idle();
        // "Yes" on a second exit dialog finishes the dashboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(dashboard.isFinishing());
    }
}
