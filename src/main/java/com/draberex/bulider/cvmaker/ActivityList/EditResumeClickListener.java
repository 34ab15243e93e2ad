/*
 * Behaves exactly like EditProfileClickListener: a click starts the profile editor for this
 * resume, with its id under ResumeId.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.Intent;
import android.view.View;

import com.draberex.bulider.cvmaker.model.ResumeModel;

class EditResumeClickListener implements View.OnClickListener {
    final ResumeModel resume;
    final ResumeListActivity.ResumeAdapter owner;

    EditResumeClickListener(ResumeListActivity.ResumeAdapter adapter, ResumeModel resume2) {
        owner = adapter;
        resume = resume2;
    }

    @Override
    public void onClick(View view) {
        // Started for result with request code 602, the same code the other list listeners use for
        // the editor.
        owner.activity
                .startActivityForResult(new Intent(owner.activity.getApplicationContext(), EditProfileListActivity.class)
                        .putExtra("ResumeId", resume.getId()), 602);
    }
}
