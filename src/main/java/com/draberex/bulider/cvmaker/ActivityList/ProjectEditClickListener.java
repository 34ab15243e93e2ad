/*
 * Opens ProjectDetailsActivity to edit the clicked project, passing ResumeId and ProjectId.
 * Request code 601 makes ProjectListActivity.onActivityResult reload the list when the edit ends
 * with RESULT_OK.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.Intent;
import android.view.View;

import com.draberex.bulider.cvmaker.Activity.ProjectDetailsActivity;
import com.draberex.bulider.cvmaker.model.Project;

 class ProjectEditClickListener implements View.OnClickListener {

    final Project project;
    final ProjectListActivity.ProjectAdapter adapter;

    ProjectEditClickListener(ProjectListActivity.ProjectAdapter adapter, Project project) {
        this.adapter = adapter;
        this.project = project;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity.getApplicationContext(), ProjectDetailsActivity.class).putExtra("ResumeId", this.adapter.activity.resumeId).putExtra("ProjectId", this.project.getId()), 601);
    }
}
