/*
 * Shows a full-screen notice in one of two modes, picked by the boolean extra
 * "getNotificationType". True gives an update prompt with an animation, and the button opens this
 * app's store page. False gives a notice for another app, whose title, logo and download URL come
 * from Application.appConfig. Both modes show appConfig's message when the config is present. Back
 * is ignored, so the button is the screen's only action.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.draberex.bulider.cvmaker.Application;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.model.AppConfig;

public class UpdateActivity extends AppCompatActivity {
    /**
     * Empty on purpose in effect: back never closes this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_update);
        // A missing extra gives false, the new-app mode.
        final boolean isUpdate = getIntent().getBooleanExtra("getNotificationType", false);
        ImageView iv_new_app_logo = findViewById(R.id.iv_new_app_logo);
        TextView tv_subtext = findViewById(R.id.tv_subtext);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_subtitlemain = findViewById(R.id.tv_subtitlemain);
        TextView tv_updatebtn = findViewById(R.id.tv_updatebtn);
        LottieAnimationView anim_update = findViewById(R.id.anim_update);

        if (isUpdate) {
            tv_title.setText("New Update Available");
            tv_updatebtn.setText("Update Now");
            iv_new_app_logo.setVisibility(View.GONE);
            tv_subtitlemain.setVisibility(View.GONE);
            anim_update.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("Important Notification");
            tv_updatebtn.setText("Download New App");
            // With no config, the subtitle is blank.
            tv_subtitlemain.setText(Application.appConfig == null ? "" : Application.appConfig.getNewAppTitle());
            iv_new_app_logo.setVisibility(View.VISIBLE);
            tv_subtitlemain.setVisibility(View.VISIBLE);
            anim_update.setVisibility(View.GONE);
        }

        RequestBuilder requestBuilder;
        // No settings (the process was restarted) or an empty image URL always loads the bundled
        // icon. In update mode the icon is used even when a URL is set.
        if (Application.appConfig == null || Application.appConfig.getNewAppLogo().equalsIgnoreCase(""))
        {
            requestBuilder= Glide.with(getApplicationContext()).asBitmap().load(R.drawable.icon);
        }else
        { RequestManager requestManager = Glide.with(getApplicationContext());
            // In new-app mode the URL is loaded without asBitmap, so Glide picks the decoded type
            // itself.
            requestBuilder = isUpdate?requestManager.asBitmap().load(R.drawable.icon):requestManager.load(Application.appConfig.getNewAppLogo());
        }
        // The logo still loads in update mode, even though the view is hidden there.
        requestBuilder.into(iv_new_app_logo);

        AppConfig appConfig = Application.appConfig;
        if (appConfig != null) {
            // With no config, the subtext keeps its text from the layout.
            tv_subtext.setText(appConfig.getMessage());
        }
        tv_updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button target follows the same isUpdate flag that was read at creation.
                // Without settings there is no download URL to open.
                if (!isUpdate && Application.appConfig == null) return;
                // Opens the link with ACTION_VIEW. Update mode always uses the fixed store link
                // for this package; otherwise it uses the config's new-app URL.
                UpdateActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(isUpdate ? "https://play.google.com/store/apps/details?id=com.draberex.bulider.cvmaker" :  Application.appConfig.getNewAppUrl())));
            }
        });
    }
}
