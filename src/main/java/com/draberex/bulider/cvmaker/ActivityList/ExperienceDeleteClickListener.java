/*
 * Confirms and performs deletion of one experience entry. A click shows a dialog. Delete asks the
 * experience helper to remove the entry by id, reloads the resume's experiences into the activity
 * and notifies its adapter, while the negative button only dismisses the dialog.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.model.Experience;

class ExperienceDeleteClickListener implements View.OnClickListener {

    final Experience experience;
    final ExperienceListActivity.ExperienceAdapter adapter;

    ExperienceDeleteClickListener(ExperienceListActivity.ExperienceAdapter adapter, Experience experience) {
        this.adapter = adapter;
        this.experience = experience;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ExperienceDeleteClickListener.this.adapter.activity);
        builder.setTitle("Are you Sure ?");
        builder.setMessage("Can you delete this Details ?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The steps run in this order: delete by id, re-read the list for the same resume,
                // then notify. Notifying before the reload would redraw the list that still
                // contains the removed entry.
                adapter.activity.experienceDbHelper.deleteExperience(experience.getId());
                adapter.activity.experienceList = adapter.activity.experienceDbHelper.getExperiencesByResumeId(adapter.activity.resumeId);
                adapter.activity.experienceAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setIcon(R.drawable.ic_delete1);
        builder.show();

    }
}
