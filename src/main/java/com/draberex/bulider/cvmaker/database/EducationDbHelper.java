/*
 * Reads and writes the education entries of a resume in the EducationTable SQLite table. Every
 * write goes through toValues, which maps the model's five text fields to columns. addEducation
 * also sets resume_id, while updateEducation rewrites only those five columns and leaves resume_id
 * and id alone. Both reads go through query, which builds one Education per row in id order.
 */
package com.draberex.bulider.cvmaker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draberex.bulider.cvmaker.model.Education;

import java.util.ArrayList;

/**
 * Education rows of a resume, kept in EducationTable of ResumeDB. The schema comes from
 * ResumeDatabaseHelper, so whichever helper opens the database first creates every table.
 */
public class EducationDbHelper extends ResumeDatabaseHelper {

    public EducationDbHelper(Context context) {
        super(context);
    }

    /**
     * The row id that insert returns is discarded, so education.getId() is not updated to match
     * the new row.
     */
    public void addEducation(Education education, int resumeId) {
        ContentValues values = toValues(education);
        values.put("resume_id", resumeId);
        getWritableDatabase().insert("EducationTable", null, values);
    }

    /**
     * Matches on education.getId() and returns the number of rows changed, which is 0 when no row
     * has that id.
     */
    public int updateEducation(Education education) {
        return getWritableDatabase().update("EducationTable", toValues(education), "id = ?",
                new String[]{String.valueOf(education.getId())});
    }

    /**
     * Returns an empty Education when no row has this id.
     */
    public Education getEducation(int id) {
        // Because query sorts by id, the first element is the lowest matching id.
        ArrayList<Education> list = query("id = ?", id);
        return list.isEmpty() ? new Education() : list.get(0);
    }

    public ArrayList<Education> getEducationsByResumeId(int resumeId) {
        return query("resume_id = ?", resumeId);
    }

    /**
     * Shared by both reads. selection holds one '?' that is bound to arg as text, and rows come
     * back ordered by the id column. try-with-resources closes the cursor even when
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
     */
    private ArrayList<Education> query(String selection, int arg) {
        ArrayList<Education> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query("EducationTable", null, selection,
                new String[]{String.valueOf(arg)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                Education education = new Education();
                education.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                education.setDegreeTitle(cursor.getString(cursor.getColumnIndexOrThrow("education_degree_title")));
                // The column is named education_collage_name while the model calls the field
                // instituteName, and toValues writes the same pair.
                education.setInstituteName(cursor.getString(cursor.getColumnIndexOrThrow("education_collage_name")));
                education.setStartingYear(cursor.getString(cursor.getColumnIndexOrThrow("education_starting_year")));
                education.setCompletionYear(cursor.getString(cursor.getColumnIndexOrThrow("education_end_year")));
                education.setMarks(cursor.getString(cursor.getColumnIndexOrThrow("education_marks")));
                list.add(education);
            }
        }
        return list;
    }

    /**
     * Null fields are stored as SQL NULL. id and resume_id are left out, so an update can never
     * move a row to another resume or change its id.
     */
    private static ContentValues toValues(Education education) {
        ContentValues values = new ContentValues();
        values.put("education_degree_title", education.getDegreeTitle());
        values.put("education_collage_name", education.getInstituteName());
        values.put("education_starting_year", education.getStartingYear());
        values.put("education_end_year", education.getCompletionYear());
        values.put("education_marks", education.getMarks());
        return values;
    }
}
