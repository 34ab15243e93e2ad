/*
 * Starts the profile editor for the clicked resume, passing its id as the ResumeId extra.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.Intent;
import android.view.View;

import com.draberex.bulider.cvmaker.model.ResumeModel;

class EditProfileClickListener implements View.OnClickListener {
    final ResumeModel resume;
    final ResumeListActivity.ResumeAdapter owner;

    EditProfileClickListener(ResumeListActivity.ResumeAdapter adapter, ResumeModel resume2) {
        owner = adapter;
        resume = resume2;
    }

    @Override
    public void onClick(View view) {
        // Request code 602 matches the delete and preview listeners, so every editor launch from
        // the list returns under one code.
        owner.activity
                .startActivityForResult(new Intent(owner.activity.getApplicationContext(), EditProfileListActivity.class)
                        .putExtra("ResumeId", resume.getId()), 602);
    }
}
