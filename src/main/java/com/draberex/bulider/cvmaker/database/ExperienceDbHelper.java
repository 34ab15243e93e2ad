/*
 * Stores the work-experience entries of a resume in the ExperianceTable SQLite table, with add,
 * update, delete and two reads. Every write goes through toValues, which maps seven text fields to
 * columns. Only addExperience adds resume_id, so an update keeps the row attached to its resume.
 * Both reads go through query, which builds one Experience per row in id order, so getExperience
 * takes the first match and getExperiencesByResumeId returns all of a resume's rows.
 */
package com.draberex.bulider.cvmaker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draberex.bulider.cvmaker.model.Experience;

import java.util.ArrayList;

/**
 * Work experience rows of a resume, kept in ExperianceTable of ResumeDB. The schema comes from
 * ResumeDatabaseHelper, so whichever helper opens the database first creates every table.
 */
public class ExperienceDbHelper extends ResumeDatabaseHelper {

    public ExperienceDbHelper(Context context) {
        super(context);
    }

    /**
     * The row id that insert returns is discarded, so experience.getId() still holds its old value
     * after the call.
     */
    public void addExperience(Experience experience, int resumeId) {
        ContentValues values = toValues(experience);
        values.put("resume_id", resumeId);
        getWritableDatabase().insert("ExperianceTable", null, values);
    }

    /**
     * Matches on experience.getId() and returns how many rows changed, 0 for an id with no row.
     */
    public int updateExperience(Experience experience) {
        return getWritableDatabase().update("ExperianceTable", toValues(experience), "id = ?",
                new String[]{String.valueOf(experience.getId())});
    }

    /**
     * An id with no row deletes nothing and raises no error.
     */
    public void deleteExperience(int id) {
        getWritableDatabase().delete("ExperianceTable", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns an empty Experience when no row has this id.
     */
    public Experience getExperience(int id) {
        ArrayList<Experience> list = query("id = ?", id);
        return list.isEmpty() ? new Experience() : list.get(0);
    }

    public ArrayList<Experience> getExperiencesByResumeId(int resumeId) {
        return query("resume_id = ?", resumeId);
    }

    /**
     * Shared by both reads. The single '?' in selection is bound to arg as a string, and results
     * are sorted by id. The cursor is closed by try-with-resources even if a column lookup throws.
     */
    private ArrayList<Experience> query(String selection, int arg) {
        ArrayList<Experience> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query("ExperianceTable", null, selection,
                new String[]{String.valueOf(arg)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                Experience experience = new Experience();
                experience.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                experience.setCompanyName(cursor.getString(cursor.getColumnIndexOrThrow("experience_company_name")));
                experience.setJobTitle(cursor.getString(cursor.getColumnIndexOrThrow("experience_job_title")));
                experience.setCity(cursor.getString(cursor.getColumnIndexOrThrow("experience_city")));
                experience.setCountry(cursor.getString(cursor.getColumnIndexOrThrow("experience_country")));
                experience.setStartDate(cursor.getString(cursor.getColumnIndexOrThrow("experience_start_date")));
                experience.setEndDate(cursor.getString(cursor.getColumnIndexOrThrow("experience_end_date")));
                // Column names are used exactly as stored, including experience_job_discription,
                // and toValues must use the same spelling or reads and writes will disagree.
                experience.setJobDescription(cursor.getString(cursor.getColumnIndexOrThrow("experience_job_discription")));
                list.add(experience);
            }
        }
        return list;
    }

    /**
     * Null fields become SQL NULL. id and resume_id are not included, so updateExperience cannot
     * change which resume a row belongs to.
     */
    private static ContentValues toValues(Experience experience) {
        ContentValues values = new ContentValues();
        values.put("experience_company_name", experience.getCompanyName());
        values.put("experience_job_title", experience.getJobTitle());
        values.put("experience_city", experience.getCity());
        values.put("experience_country", experience.getCountry());
        values.put("experience_start_date", experience.getStartDate());
        values.put("experience_end_date", experience.getEndDate());
        values.put("experience_job_discription", experience.getJobDescription());
        return values;
    }
}
