/*
 * Opens the experience details screen for editing when a row is clicked. It passes the resume id
 * under ResumeId and the entry's id under ExperianceId, and starts the screen for result with
 * request code 601.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.Intent;
import android.view.View;

import com.draberex.bulider.cvmaker.Activity.ExperienceDetailsActivity;
import com.draberex.bulider.cvmaker.model.Experience;

class ExperienceEditClickListener implements View.OnClickListener {

    final Experience experience;
    final ExperienceListActivity.ExperienceAdapter adapter;

    ExperienceEditClickListener(ExperienceListActivity.ExperienceAdapter adapter, Experience experience) {
        this.adapter = adapter;
        this.experience = experience;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity.getApplicationContext(), ExperienceDetailsActivity.class).putExtra("ResumeId", this.adapter.activity.resumeId).putExtra("ExperianceId", this.experience.getId()), 601);

    }
}
