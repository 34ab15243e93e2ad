/*
 * Decides what a tap on a resume row opens. The row's section progress is read from the database
 * helper, and the preview screen starts only if all six section flags are set; otherwise the
 * editor starts for result with request code 602. Both intents carry the resume id.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.Intent;
import android.view.View;

import com.draberex.bulider.cvmaker.Activity.ResumePreviewActivity;
import com.draberex.bulider.cvmaker.model.ResumeModel;
import com.draberex.bulider.cvmaker.model.SectionStatus;

class PreviewOrEditClickListener implements View.OnClickListener {
    final int position;
    final ResumeModel resume;
    final ResumeListActivity.ResumeAdapter owner;

    PreviewOrEditClickListener(ResumeListActivity.ResumeAdapter adapter, int i, ResumeModel resume2) {
        owner = adapter;
        position = i;
        resume = resume2;
    }

    @Override
    public void onClick(View view) {
        // Progress is looked up through the activity's current list at this position, so the
        // position must still be a valid index after any deletion; a stale index throws from get.
        SectionStatus sectionStatus = owner.activity.resumeDatabaseHelper.getStepProgress(owner.activity.resumes.get(position).getId());
        // Preview only when every required section is filled in, otherwise open the editor
        if (sectionStatus.isPersonalInfoCompleted() && sectionStatus.isEducationCompleted() && sectionStatus.isExperienceCompleted()
                && sectionStatus.isSkillsCompleted() && sectionStatus.isObjectiveCompleted() && sectionStatus.isReferencesCompleted()) {
            // The preview is started without a request code, unlike the editor.
            owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), ResumePreviewActivity.class)
                    .putExtra("ResumeId", resume.getId()));
        } else {
            owner.activity.startActivityForResult(new Intent(owner.activity.getApplicationContext(), EditProfileListActivity.class)
                    .putExtra("ResumeId", resume.getId()), 602);
        }
    }
}
