/*
 * Asks the user to confirm deleting one resume. On confirmation it removes the resume's row from
 * resumeTable by id, reloads the activity's resume list from the database helper and refreshes the
 * adapter. When no resumes remain, the editor is started with request code 602. Errors are printed
 * and swallowed.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.model.ResumeModel;

import java.util.ArrayList;

class DeleteResumeClickListener implements View.OnClickListener {
    final ResumeModel resume;
    final ResumeListActivity.ResumeAdapter owner;

    DeleteResumeClickListener(ResumeListActivity.ResumeAdapter adapter, ResumeModel resume2) {
        owner = adapter;
        resume = resume2;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle("Are you Sure ?");
        builder.setMessage("Can you delete this resume ?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    SQLiteOpenHelper helper = owner.activity.resumeDatabaseHelper;
                    int id = resume.getId();
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    // The id is passed as a bound argument; if no row matches, nothing is removed
                    // and the steps below still run.
                    writableDatabase.delete("resumeTable", "id = ?", new String[]{String.valueOf(id)});
                    writableDatabase.close();
                    // The activity's list is replaced, not edited, so lookups by position
                    // elsewhere, such as in PreviewOrEditClickListener, see only the rows left
                    // after the delete.
                    owner.activity.resumes = owner.activity.resumeDatabaseHelper.getAllResumes();
                    ArrayList<ResumeModel> list = owner.activity.resumes;
                    // No resumes left: go straight to creating a new one
                    if (list == null || list.size() == 0) {
                        owner.activity.startActivityForResult(new Intent(owner.activity.getApplicationContext(), EditProfileListActivity.class), 602);
                    }
                    // Runs even when the editor was just started for an empty list.
                    owner.activity.resumeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancelling only closes the dialog; the database and the list stay untouched.
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setIcon(R.drawable.ic_delete1);
        builder.show();
    }
}
