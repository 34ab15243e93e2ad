/*
 * Confirms and performs deletion of one project entry from ProjectListActivity. Delete removes the
 * project by id through ResumeDatabase, replaces the activity's projects field with a fresh query
 * for the same resume, and notifies the activity's adapter. ProjectAdapter reads that field for
 * its count and its rows, so the redraw shows the reloaded list.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.model.Project;

 class ProjectDeleteClickListener implements View.OnClickListener {

    final Project project;
    final ProjectListActivity.ProjectAdapter adapter;

    ProjectDeleteClickListener(ProjectListActivity.ProjectAdapter adapter, Project project) {
        this.adapter = adapter;
        this.project = project;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProjectDeleteClickListener.this.adapter.activity);
        builder.setTitle("Are you Sure ?");
        builder.setMessage("Can you delete this Details ?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                adapter.activity.resumeDatabase.deleteProject(project.getId());
                adapter.activity.projects = adapter.activity.resumeDatabase.getProjectsForResume(adapter.activity.resumeId);
                // Notifies activity.projectAdapter rather than the adapter this listener was built
                // with. onActivityResult can install a new adapter, and this way the one attached
                // to the RecyclerView is the one notified.
                adapter.activity.projectAdapter.notifyDataSetChanged();
            }
        });
        // Cancelling leaves both storage and the shown list untouched.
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
