/*
 * Runs the app once in Robolectric against the local catalog server from stubs/catalog. The server
 * starts on a free port, its address goes into the cvmaker.baseUrl system property, and the
 * activity the manifest declares for MAIN/LAUNCHER is resolved and built with the launcher intent.
 * The test then waits for OkHttp calls, idles the main looper so their callbacks run, and prints
 * the screen's visible views and the two catalog results held in Application's static fields. It
 * asserts nothing and stops the server in finally.
 */
package com.draberex.bulider.cvmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.draberex.bulider.cvmaker.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;

import catalog.CatalogServer;
import okhttp3.OkHttpClient;

/**
 * The README's start command, not part of `mvn test`: runs the catalog stand-in on this machine,
 * points the app's base-URL setting at it, starts the manifest's MAIN/LAUNCHER activity in
 * Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose, and the data path is relative to the working directory.
        CatalogServer server = CatalogServer.start(0, Paths.get("stubs/catalog/data"));
        System.setProperty("cvmaker.baseUrl", server.baseUrl());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first match is used; if no launcher activity is found, get(0) throws.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            String name = found.get(0).activityInfo.name;
            System.out.println("Launcher activity: " + name);
            // Building with the launcher intent gives the activity the same getIntent() a real
            // launch would.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class),
                    launcher.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
            // Assumes Retrofit's call factory is an OkHttpClient, so its dispatcher can be polled.
            OkHttpClient client = (OkHttpClient) ApiClient.getRetrofit().callFactory();
            // Waits while calls are running, for at most 500 polls of 10 ms, about five seconds,
            // and stops as soon as none run.
            for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) Thread.sleep(10);
            // Runs what the finished calls posted to the main thread before anything is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.findViewById(android.R.id.content), "  ");
            System.out.println("Update settings from the catalog: "
                    + (Application.appConfig == null ? "none" : "status " + Application.appConfig.getStatus()
                    + ", version " + Application.appConfig.getVersionCode()));
            System.out.println("More apps from the catalog: "
                    + (Application.adsModel == null ? "none" : Application.adsModel.getResult().size()));
        } finally {
            server.stop();
        }
    }

    /**
     * Prints each visible view that has an id, by class and resource name. Invisible and gone
     * views are skipped along with their children, and the same indent is passed down, so the
     * output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            String id;
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                // An id that is not a resource entry prints as its number.
                id = String.valueOf(view.getId());
            }
            System.out.println(indent + view.getClass().getSimpleName() + " #" + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
