/*
 * Dashboard screen that sends the user to resume creation, the resume list, albums, a more-apps
 * screen or the store rating page, with interstitial ads shown before the create flow and a
 * storage-permission gate on most buttons. A button sets createFlow before calling
 * checkStoragePermission, so when a permission request is needed, onRequestPermissionsResult can
 * later resume the same destination. At start it loads ads and either reuses the update info
 * cached in the static Application.appConfig or fetches it, then hands it to showUpdateDialog,
 * which picks a forced screen, an optional dialog or nothing. The ads configuration is fetched
 * into Application.adsModel only while that field is still null.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.draberex.bulider.cvmaker.ActivityList.EditProfileListActivity;
import com.draberex.bulider.cvmaker.ActivityList.ResumeListActivity;
import com.draberex.bulider.cvmaker.Application;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.Retrofit.Model.AdsModel;
import com.draberex.bulider.cvmaker.ads.AdManager;
import com.draberex.bulider.cvmaker.api.ApiClient;
import com.draberex.bulider.cvmaker.api.ApiService;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.dialog.ExitDialogFragment;
import com.draberex.bulider.cvmaker.dialog.UpdateDialog;
import com.draberex.bulider.cvmaker.model.AppConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class DeshboardActivity extends AppCompatActivity {

    /**
     * Resume store; its resume count decides whether the create button opens the profile editor or
     * the resume list.
     */
    ResumeDatabaseHelper database;
    ImageView createResumeButton;
    ImageView myResumeButton;
    ImageView moreAppButton;
    ImageView rateUsButton;
    /**
     * Counts permission-result callbacks. It starts at 1 and goes 1→2→3→4 on the first three
     * results, and the fourth result shows a toast and closes the dashboard.
     */
    int permissionRetries = 1;
    /**
     * Set by the create (true) and my-resume (false) buttons, and read only in
     * onRequestPermissionsResult to pick where to go once storage access is granted.
     */
    boolean createFlow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are applied before setContentView, so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_deshboard);

        database = new ResumeDatabaseHelper(this);
        // Both handles are requested at start, so the database is opened before any button queries
        // it.
        database.getReadableDatabase();
        database.getWritableDatabase();

        createResumeButton = findViewById(R.id.iv_create_resume);
        createResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved resumes the user starts with the profile editor; otherwise they go
                // straight to the resume list.
                database.getAllResumes();
                if (database.getAllResumes().size() == 0) {
                    // Set before the permission check, so a grant that arrives later through
                    // onRequestPermissionsResult still continues the create path.
                    createFlow = true;
                    // When access is missing, a request has already been sent with code 786 and
                    // the click ends here; the permission callback does the navigation, without an
                    // ad.
                    if (!checkStoragePermission())
                        return;

                    // When an ad is ready, navigation waits in onAdClosed until the user dismisses
                    // it, and a new ad is requested there for the next click.
                    final InterstitialAd ad = AdManager.getInterstitialAd();
                    if (ad != null && ad.isLoaded()) {
                        ad.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AdManager.loadInterstitialAd(DeshboardActivity.this);

                                // Started for result with code 604, so onActivityResult can open
                                // the resume list when the editor returns RESULT_OK.
                                startActivityForResult(new Intent(getApplicationContext(), EditProfileListActivity.class), 604);
                            }
                        });
                        ad.show();
                    } else {
                        // No ad ready: a new one is requested and the user moves on at once rather
                        // than waiting.
                        AdManager.loadInterstitialAd(DeshboardActivity.this);
                        startActivityForResult(new Intent(getApplicationContext(), EditProfileListActivity.class), 604);
                    }
                } else {
                    // Same permission and ad sequence as the empty case, but the target is the
                    // resume list and no result is expected.
                    createFlow = true;
                    if (!checkStoragePermission())
                        return;
                    final InterstitialAd ad = AdManager.getInterstitialAd();
                    if (ad != null && ad.isLoaded()) {
                        ad.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AdManager.loadInterstitialAd(DeshboardActivity.this);

                                startActivity(new Intent(getApplicationContext(), ResumeListActivity.class));
                            }
                        });
                        ad.show();
                    } else {
                        AdManager.loadInterstitialAd(DeshboardActivity.this);
                        startActivity(new Intent(getApplicationContext(), ResumeListActivity.class));
                    }
                }
            }
        });
        myResumeButton = findViewById(R.id.iv_my_resume);
        myResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the album path, so a grant that arrives later opens the album list rather
                // than the create flow.
                createFlow = false;
                if (checkStoragePermission())
                    startActivity(new Intent(getApplicationContext(), AlbumsListActivity.class).putExtra("isBack", true));
            }
        });
        moreAppButton = findViewById(R.id.iv_moreapp);
        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission())
                    startActivity(new Intent(getApplicationContext(), AdsActivity.class));
            }
        });
        rateUsButton = findViewById(R.id.iv_rateus);
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store listing through an ACTION_VIEW intent, which the device
                // hands to whatever app can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.draberex.bulider.cvmaker")));
            }
        });
        // Loads the first interstitial, so the create button may already have one ready.
        AdManager.loadInterstitialAd(this);
        // Fills the lv_nativeads container with a native ad.
        AdManager.loadNativeAd(this, findViewById(R.id.lv_nativeads), false);

        // Reuse the update info if it was already fetched, otherwise fetch it
        if (Application.appConfig != null && Application.appConfig.getStatus() != -1) {

            // A status of -1 is treated like no cached config, so only a real fetched status skips
            // the network call.
            showUpdateDialog();
        } else ApiClient.getRetrofit()
                .create(ApiService.class)
                .updateApps("com.draberex.bulider.cvmaker")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The whole body is read as text and parsed by hand; a null body, a
                            // missing key or a non-integer Status or Version_Code throws here and
                            // is caught, leaving appConfig unchanged.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String Message = String.valueOf(jsonObject.get("Message"));
                            String New_App_Url = String.valueOf(jsonObject.get("New_App_Url"));
                            String New_App_Logo = String.valueOf(jsonObject.get("New_App_Logo"));
                            String New_App_Title = String.valueOf(jsonObject.get("New_App_Title"));
                            int Status = (int) jsonObject.get("Status");
                            int Version_Code = (int) jsonObject.get("Version_Code");

                            // Cached in the static field, so later dashboard creations in the same
                            // process reuse it instead of fetching again.
                            Application.appConfig = new AppConfig(Message, Status, New_App_Url, Version_Code);
                            Application.appConfig.setNewAppLogo(New_App_Logo);
                            Application.appConfig.setNewAppTitle(New_App_Title);
                            // Retrofit delivers this callback on the main thread on Android, so
                            // the dialog or activity can be started directly.
                            showUpdateDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The failure is only logged; appConfig stays as it was, so the next
                        // dashboard creation tries again.
                        System.out.println(" ====>>>>> " + t.getMessage());
                    }
                });
        // The ads config is fetched only once per process; afterwards the cached model is kept.
        if (Application.adsModel == null)
            ApiClient.getRetrofit()
                    .create(ApiService.class)
                    .fetchAds("com.draberex.bulider.cvmaker")
                    .enqueue(new Callback<AdsModel>() {
                        @Override
                        public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                            try {
                                // A non-success response gives a null body, which leaves adsModel
                                // null, so the next creation fetches again.
                                Application.adsModel = response.body();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<AdsModel> call, Throwable t) {
                            System.out.println(" ====>>>>> " + t.getMessage());
                        }
                    });
    }

    /**
     * Resumes the navigation that a button could not finish because storage access was missing, or
     * asks again, with the number of prompts capped by permissionRetries.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Give up and close after repeated permission requests
        if (permissionRetries < 4)
            permissionRetries++;
        else {
            Toast.makeText(getApplicationContext(), "Please Grant Access Storage Permission!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Only request code 786, the one checkStoragePermission uses, is handled.
        switch (requestCode) {
            case 786: {
                try {
                    // Re-checks the permission directly instead of reading grantResults.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // createFlow repeats the create button's choice (profile editor when there
                        // are no resumes, otherwise the list) but shows no interstitial.
                        if (createFlow) {
                            database.getAllResumes();
                            if (database.getAllResumes().size() == 0) {
                                try {
                                    startActivityForResult(new Intent(getApplicationContext(), EditProfileListActivity.class), 604);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                                startActivity(new Intent(getApplicationContext(), ResumeListActivity.class));

                            }
                        } else
                            startActivity(new Intent(getApplicationContext(), AlbumsListActivity.class).putExtra("isBack", true));
                    } else
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
                    // Both the normal path and the catch path leave the switch, so nothing runs
                    // after a handled result.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Returns true below API 23, where storage access is granted at install, or when access is
     * already granted. Otherwise it sends a request with code 786 and returns false, and callers
     * stop and rely on onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return true;
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
                return false;
            }
        } else
            return true;
    }

    /**
     * Handles the return from the profile editor started with code 604: only RESULT_OK moves on to
     * the resume list, and any other result leaves the user on the dashboard.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 604) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(getApplicationContext(), ResumeListActivity.class));
            }
        }
    }

    /**
     * Back never closes the screen directly; it shows an exit dialog that cannot be cancelled, so
     * the user must choose yes or no.
     */
    @Override
    public void onBackPressed() {
        ExitDialogFragment dialogFragment = new ExitDialogFragment(new ExitDialogFragment.ExitDialogListener() {
            @Override
            public void onNoClicked(View v, Dialog d) {
                try {
                    d.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onYesClicked(View v, Dialog d) {
                try {
                    // Each step sits in its own try block, so a failure while dismissing does not
                    // stop finishAffinity or finish from running.
                    d.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // yes exits the app's activity stack.
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "");

    }

    /**
     * Expects Application.appConfig to be non-null; the outer catch absorbs any exception. Status
     * 1 always opens UpdateActivity with getNotificationType false and closes the dashboard.
     * Status 2 does the same with true, but only when the version code is above 5. Status 3 may
     * show an optional dialog, and any other status shows nothing.
     */
    public void showUpdateDialog() {
        try {
            // Status 1 and 2 open the update screen, 3 shows an optional update prompt
            if (Application.appConfig.getStatus() == 1) {
                try {
                    startActivity(new Intent(this, UpdateActivity.class)
                            .putExtra("description", Application.appConfig.getMessage())
                            .putExtra("getNotificationType", false));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Application.appConfig.getStatus() == 2) {
                try {
                    // Example: a version code of 5 or less does nothing, while 6 opens the update
                    // screen.
                    if (5 < Application.appConfig.getVersionCode()) {
                        try {
                            startActivity(new Intent(this, UpdateActivity.class)
                                    .putExtra("description", Application.appConfig.getMessage())
                                    .putExtra("getNotificationType", true));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Application.appConfig.getStatus() == 3) {
                if (5 < Application.appConfig.getVersionCode()) {
                    // The update_dialog preferences hold the version code of the last dismissal
                    // with don't-show and whether the prompt should appear for it.
                    SharedPreferences sharedPreferences = getSharedPreferences("update_dialog", MODE_PRIVATE);
                    boolean showUpdateDialog = sharedPreferences.getBoolean("show", true);
                    int savedVersionCode = sharedPreferences.getInt("version", 0);

                    int currentVersionCode = Application.appConfig.getVersionCode();

                    // A new server version always shows the dialog, whatever the show flag says.
                    // Example: saved 0 by default and current 7 shows it; after don't-show, saved
                    // 7 and current 7 with show false hides it, and a later 8 shows it again.
                    if (savedVersionCode != currentVersionCode) {
                        try {
                            DialogFragment dialogFragment = new UpdateDialog(new UpdateDialog.UpdateListener() {
                                @Override
                                public void onDontShowClicked(Dialog d) {
                                    try {
                                        d.dismiss();
                                        // Don't-show records both the flag and the current version
                                        // code, so the prompt stays hidden only until the server
                                        // reports a different version.
                                        SharedPreferences sharedPreferences = getSharedPreferences("update_dialog", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putBoolean("show", false);
                                        editor.putInt("version", Application.appConfig.getVersionCode());
                                        editor.apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancelClicked(Dialog d) {
                                    try {
                                        // Cancel only dismisses and writes nothing, so the prompt
                                        // returns on the next dashboard start.
                                        d.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onUpdateClicked(Dialog d) {
                                    try {
                                        // Update opens the store listing and then dismisses the
                                        // dialog.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.draberex.bulider.cvmaker")));
                                        d.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialogFragment.setCancelable(false);
                            Bundle bundle = new Bundle();
                            bundle.putString("message", Application.appConfig.getMessage());
                            dialogFragment.setArguments(bundle);
                            // This is the framework DialogFragment, so it uses getFragmentManager
                            // rather than the support manager used by the exit dialog.
                            dialogFragment.show(getFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When the version matches the saved one, the dialog appears only while
                        // the show flag has not been cleared; the dialog itself is built the same
                        // way as in the branch above.
                        if (showUpdateDialog) {
                            try {
                                DialogFragment dialogFragment = new UpdateDialog(new UpdateDialog.UpdateListener() {
                                    @Override
                                    public void onDontShowClicked(Dialog d) {
                                        try {
                                            d.dismiss();
                                            SharedPreferences sharedPreferences = getSharedPreferences("update_dialog", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putBoolean("show", false);
                                            editor.putInt("version", Application.appConfig.getVersionCode());
                                            editor.apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onCancelClicked(Dialog d) {
                                        try {
                                            d.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onUpdateClicked(Dialog d) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.draberex.bulider.cvmaker")));
                                            d.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                dialogFragment.setCancelable(false);
                                Bundle bundle = new Bundle();
                                bundle.putString("message", Application.appConfig.getMessage());
                                dialogFragment.setArguments(bundle);
                                dialogFragment.show(getFragmentManager(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
