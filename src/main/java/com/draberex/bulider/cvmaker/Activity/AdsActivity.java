/*
 * Shows the more-apps list from Application.adsModel in a ListView and opens the store page for
 * whichever app is tapped. onCreate reads the list once, so the adapter and the click listener
 * share that one list by position. If adsModel is later replaced with a new object, this screen
 * does not see the change.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.draberex.bulider.cvmaker.Application;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.Retrofit.Model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * More apps: the catalog's apps from Application.adsModel, each with its name and image. A tap
 * opens that app's store page. With no list fetched yet the screen is empty.
 */
public class AdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        // Either adsModel or its result list can be null, and both cases fall back to an empty
        // list, so getCount returns 0 instead of throwing.
        final List<Result> apps = Application.adsModel != null && Application.adsModel.getResult() != null
                ? Application.adsModel.getResult() : new ArrayList<Result>();

        ListView appList = findViewById(R.id.lv_apps);
        appList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return apps.size();
            }

            @Override
            public Object getItem(int position) {
                return apps.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the row view that the ListView hands back. Inflating against parent with
                // attachToRoot false keeps the row's layout params without adding the row to the
                // list twice.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.row_ads, parent, false);
                Result app = apps.get(position);
                ((TextView) row.findViewById(R.id.tv_app_name)).setText(app.getAppName());
                // Binding Glide to the activity ties each load to the activity's lifecycle. With a
                // recycled row, into() replaces the earlier request for that ImageView, so a late
                // image cannot land in the wrong row.
                Glide.with(AdsActivity.this).load(app.getAppsImage()).into((ImageView) row.findViewById(R.id.iv_app_image));
                return row;
            }
        });
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds an ACTION_VIEW intent from the package name of the tapped position, which
                // indexes the same list the adapter shows.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getPakageName())));
            }
        });
    }
}
