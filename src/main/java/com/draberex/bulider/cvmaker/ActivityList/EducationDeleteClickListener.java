/*
 * Confirms and performs deletion of one education entry from the list screen. A click opens a
 * dialog, and only its Delete button touches storage: it removes the row from EducationTable by
 * id, reloads the entries for the current resume into the activity, and tells the activity's
 * adapter to redraw. The negative button only closes the dialog.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.model.Education;

class EducationDeleteClickListener implements View.OnClickListener {

    final EducationListActivity.EducationAdapter adapter;
    final Education education;

    EducationDeleteClickListener(EducationListActivity.EducationAdapter adapter, Education education) {
        this.adapter = adapter;
        this.education = education;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on the owning activity, reached through the adapter, because the
        // listener itself has no context.
        AlertDialog.Builder builder = new AlertDialog.Builder(EducationDeleteClickListener.this.adapter.activity);
        builder.setTitle("Are you Sure ?");
        builder.setMessage("Can you delete this Details ?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                SQLiteOpenHelper dBHelper = adapter.activity.educationDbHelper;
                int id2 = education.getId();
                SQLiteDatabase writableDatabase = dBHelper.getWritableDatabase();
                // Removes only the row whose id column equals this entry's id, with the id bound
                // as a string argument to the placeholder.
                writableDatabase.delete("EducationTable", "id = ?", new String[]{String.valueOf(id2)});
                writableDatabase.close();
                // The list is re-read from the database instead of being trimmed in memory, so the
                // screen shows what is actually stored. The adapter is notified only after the
                // field is replaced, so it redraws the new list.
                adapter.activity.educations = adapter.activity.educationDbHelper.getEducationsByResumeId(adapter.activity.resumeId);
                adapter.activity.adapter.notifyDataSetChanged();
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
