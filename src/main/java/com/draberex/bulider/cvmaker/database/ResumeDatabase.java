/*
 * Stores resume data in a local SQLite database of four tables, though the shown methods read and
 * write only ProjectTable. Each project row is tied to a resume by its resume_id column.
 * insertProject adds a row and returns its id, which updateProject, deleteProject and getProject
 * then use as the key, while getProjectsForResume collects every row for one resume. Reads copy
 * the text columns into Project objects; on a cursor error they print the exception and return
 * what was filled so far instead of throwing. onCreate builds the schema, and a version change
 * drops and rebuilds every table.
 */
package com.draberex.bulider.cvmaker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draberex.bulider.cvmaker.model.Project;

import java.util.ArrayList;

/**
 * Database that holds resume, education, project and experience informations
 */
public class ResumeDatabase extends SQLiteOpenHelper {

    /**
     * Opens the database file "ResumeDB" at schema version 1 with the default cursor factory;
     * raising this number makes onUpgrade run on devices that already have the file.
     */
    public ResumeDatabase(Context context) {
        super(context, "ResumeDB", null, 1);
    }

    /**
     * Writes the project's fields over the row whose id equals p.getId() and returns how many rows
     * changed, which is 0 when no row has that id.
     */
    public int updateProject(Project p) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only non-null fields go into the values, so a null field leaves the stored column as it
        // was instead of clearing it.
        if (p.getName() != null)
            values.put("project_name", p.getName());
        if (p.getDuration() != null)
            values.put("project_duration", p.getDuration());
        if (p.getTeamSize() != null)
            values.put("project_team_size", p.getTeamSize());
        if (p.getDescription() != null)
            values.put("project_description", p.getDescription());

        return db.update(
                /*table*/"ProjectTable",
                /*values*/ values,
                /*where*/"id = ?",
                /*whereArgs*/new String[]{String.valueOf(p.getId())});
    }

    /**
     * Adds a project row under the given resume and returns its id, or -1 when the id cannot be
     * read back.
     */
    public int insertProject(Project p, int resume_id) {
        int insertId = -1;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // resume_id is always written, so the values are never empty even when every project field
        // is null; fields that are null are simply not written, leaving those columns NULL.
        values.put("resume_id", resume_id);
        if (p.getName() != null)
            values.put("project_name", p.getName());
        if (p.getDuration() != null)
            values.put("project_duration", p.getDuration());
        if (p.getTeamSize() != null)
            values.put("project_team_size", p.getTeamSize());
        if (p.getDescription() != null)
            values.put("project_description", p.getDescription());

        db.insert("ProjectTable",
                null,
                values);

        // reads back the id of the newest project row
        Cursor cursor = null;
        try {
            // Sorting by id descending with a limit of 1 gives the largest id in the table, which
            // is taken as the new row's id; for example, with ids 1, 2 and 6 present after the
            // insert, 6 is returned.
            cursor = db.query("ProjectTable"/*table*/, new String[]{"id"},/*columns*/
                    null, null, null, null,
                    "id DESC", "1");
            if (cursor == null)
                return insertId;

            try {
                cursor.moveToFirst();

                try {
                    insertId = cursor.getInt(cursor.getColumnIndex("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is closed on every path past the query except the early null return, where
        // there is nothing to close.
        if (cursor != null)
            cursor.close();

        return insertId;
    }

    /**
     * Deletes the row with this id, if there is one, and then closes the database; later calls to
     * getWritableDatabase or getReadableDatabase open it again.
     */
    public void deleteProject(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(
                /*table*/"ProjectTable",
                /*where*/"id = ?",
                /*args*/new String[]{String.valueOf(id)}
        );
        db.close();
    }

    /**
     * Loads the project with this id. When no row matches, moveToFirst leaves the cursor before
     * the first row, so getInt and getString throw and the exceptions are printed. The caller then
     * gets a fresh Project on which no setter was called.
     */
    public Project getProject(int id) {
        Project p = new Project();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.query(
                    /*tableName*/"ProjectTable",                      /*columns*/null,                      /*selection*/"id=?",                      /*selectionArgs*/new String[]{String.valueOf(id)},                      /*groupBy*/null,                      /*having*/null,                      /*orderBy*/null,                      /*limit*/null);

            if (cursor == null)
                return p;

            try {
                cursor.moveToFirst();
                try {
                    p.setId(cursor.getInt(cursor.getColumnIndex("id")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // Each text column is read, and its setter runs only when the column is not
                    // NULL, so a NULL column leaves the Project's own default in place.
                    String pName = cursor.getString(cursor.getColumnIndex("project_name"));
                    if (pName != null)
                        p.setName(cursor.getString(cursor.getColumnIndex("project_name")));
                    String pDuration = cursor.getString(cursor.getColumnIndex("project_duration"));
                    if (pDuration != null)
                        p.setDuration(cursor.getString(cursor.getColumnIndex("project_duration")));
                    String pTS = cursor.getString(cursor.getColumnIndex("project_team_size"));
                    if (pTS != null)
                        p.setTeamSize(cursor.getString(cursor.getColumnIndex("project_team_size")));
                    String pD = cursor.getString(cursor.getColumnIndex("project_description"));
                    if (pD != null)
                        p.setDescription(cursor.getString(cursor.getColumnIndex("project_description")));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null)
            cursor.close();
        return p;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every table keys on id INTEGER PRIMARY KEY, so SQLite assigns the id whenever an insert
        // leaves it out, as insertProject does.
        String createEducationTable = "CREATE TABLE EducationTable(id INTEGER PRIMARY KEY," + "resume_id INTEGER," + "education_degree_title TEXT," + "education_collage_name TEXT," + "education_starting_year TEXT," + "education_end_year TEXT," + "education_marks TEXT" + ")";

        db.execSQL(createEducationTable);

        String createProjectTable = "CREATE TABLE ProjectTable(id INTEGER PRIMARY KEY," + "resume_id INTEGER," + "project_name TEXT," + "project_duration TEXT," + "project_team_size TEXT," + "project_description TEXT" + ")";
        db.execSQL(createProjectTable);

        String createEmploymentTable = "CREATE TABLE ExperianceTable(id INTEGER PRIMARY KEY," + "resume_id INTEGER," + "experience_company_name TEXT," + "experience_job_title TEXT," + "experience_city TEXT," + "experience_country TEXT," + "experience_start_date TEXT," + "experience_end_date TEXT," + "experience_job_discription TEXT" + ")";
        db.execSQL(createEmploymentTable);

        // Columns declared LONG get numeric affinity under SQLite's type rules, so whole-number
        // timestamps and birth dates are stored as integers.
        String createResumeTable = "CREATE TABLE resumeTable(" + "id INTEGER PRIMARY KEY," + "objectives TEXT," + "skills TEXT," + "hobbies TEXT," + "languges TEXT," + "achievments TEXT," + "personalinfo_name TEXT," + "personalinfo_address TEXT," + "personalinfo_phone_no TEXT," + "personalinfo_email_id TEXT," + "personalinfo_dob LONG," + "personalinfo_cnic_no TEXT," + "personalinfo_father_name TEXT," + "personalinfo_nationality TEXT," + "personalinfo_marital_status INTEGER," + "personalinfo_gender INTEGER," + "references_name TEXT," + "references_organization TEXT," + "references_phone_number TEXT," + "references_city TEXT," + "profile_pic TEXT," + "timestamp LONG," + "step_personalinfo INTEGER," + "step_objective INTEGER," + "step_education INTEGER," + "step_skills INTEGER," + "step_experience INTEGER," + "step_hobbies INTEGER," + "step_language INTEGER," + "step_archivement INTEGER," + "step_final_project INTEGER," + "step_references INTEGER" + ")";
        db.execSQL(createResumeTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all four tables, discarding every stored resume, and rebuilds the empty schema
        // through onCreate, whatever the old and new versions are.
        db.execSQL("DROP TABLE IF EXISTS resumeTable");
        db.execSQL("DROP TABLE IF EXISTS ExperianceTable");
        db.execSQL("DROP TABLE IF EXISTS EducationTable");
        db.execSQL("DROP TABLE IF EXISTS ProjectTable");
        onCreate(db);
    }

    /**
     * Returns every project row whose resume_id matches, in the order the query yields them, or an
     * empty list.
     */
    public ArrayList<Project> getProjectsForResume(int resume_id) {
        ArrayList<Project> projects = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.query(
                    /*tableName*/"ProjectTable",                    /*columns*/null,                    /*selection*/"resume_id=?",                    /*selectionArgs*/new String[]{String.valueOf(resume_id)},                    /*groupBy*/null,                    /*having*/null,                    /*orderBy*/null,                    /*limit*/null);

            if (cursor != null) {
                try {
                    // With do-while, the body runs once even when there are no rows: moveToFirst
                    // fails, getInt and then getString throw, both are caught, and the project is
                    // never added, so the list stays empty.
                    cursor.moveToFirst();
                    do {
                        try {
                            Project p = new Project();
                            try {
                                p.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String pName = cursor.getString(cursor.getColumnIndex("project_name"));
                                if (pName != null)
                                    p.setName(cursor.getString(cursor.getColumnIndex("project_name")));
                                String pDuration = cursor.getString(cursor.getColumnIndex("project_duration"));
                                if (pDuration != null)
                                    p.setDuration(cursor.getString(cursor.getColumnIndex("project_duration")));
                                String pTS = cursor.getString(cursor.getColumnIndex("project_team_size"));
                                if (pTS != null)
                                    p.setTeamSize(cursor.getString(cursor.getColumnIndex("project_team_size")));
                                String pD = cursor.getString(cursor.getColumnIndex("project_description"));
                                if (pD != null)
                                    p.setDescription(cursor.getString(cursor.getColumnIndex("project_description")));
                                // A project is added only after all four text columns are read
                                // without error; a failure while reading the id alone still lets
                                // it be added.
                                projects.add(p);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null)
            cursor.close();
        return projects;
    }


}
