/*
 * Opens the education edit screen when a row is clicked. It passes the resume id under ResumeId
 * and the entry's id under EducationId, and starts the screen for result with request code 601.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.Intent;
import android.view.View;

import com.draberex.bulider.cvmaker.Activity.EducationDetailsEditActivity;
import com.draberex.bulider.cvmaker.model.Education;

class EducationEditClickListener implements View.OnClickListener {

    final Education education;
    final EducationListActivity.EducationAdapter adapter;

    EducationEditClickListener(EducationListActivity.EducationAdapter adapter, Education education) {
        this.adapter = adapter;
        this.education = education;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity.getApplicationContext(), EducationDetailsEditActivity.class).putExtra("ResumeId", this.adapter.activity.resumeId).putExtra("EducationId", this.education.getId()), 601);
    }
}
