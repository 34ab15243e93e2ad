package com.draberex.bulider.cvmaker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draberex.bulider.cvmaker.model.PersonalInfo;
import com.draberex.bulider.cvmaker.model.ReferenceDetail;
import com.draberex.bulider.cvmaker.model.ResumeModel;
import com.draberex.bulider.cvmaker.model.ResumeData;
import com.draberex.bulider.cvmaker.model.SectionStatus;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds one row per resume in resumeTable, with its section-progress flags as step_* columns on
 * that same row.
 */
public class ResumeDatabaseHelper extends SQLiteOpenHelper {


    public ResumeDatabaseHelper(Context context) {
        // Version 1 of ResumeDB. Raising this number runs onUpgrade, which drops every table and
        // all saved resumes.
        super(context, "ResumeDB", null, 1);
    }

    // this method is used to update all changed detail of resume into updated resume
    public int updateResume(ResumeData resume) {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
        // Generating Content values to update method
        ContentValues values = new ContentValues();
        // putting objective of resume if it is not null
        if (resume.getObjective() != null) {
            // Fields that are null are left out of the values, so the update keeps whatever that
            // column already holds rather than clearing it.
            values.put("objectives", resume.getObjective());
        }
        // putting skills of resume if it is not null
        if (resume.getSkills() != null) {
            values.put("skills", resume.getSkills());
        }
        // putting hobbies of resume if it is not null
        if (resume.getHobbies() != null) {
            values.put("hobbies", resume.getHobbies());
        }
        // putting languages of resume if it is not null
        if (resume.getLanguages() != null) {
            // The column names "languges" and "achievments" must match the names in onCreate
            // character for character, or SQLite rejects the statement.
            values.put("languges", resume.getLanguages());
        }
        // putting achievements of resume if it is not null
        if (resume.getAchievements() != null) {
            values.put("achievments", resume.getAchievements());
        }

        // putting all new changed personal info of resume into update resume if it is not null
        if (resume.getPersonalInfo().getAddress() != null) {
            values.put("personalinfo_address", resume.getPersonalInfo().getAddress());
        }
        if (resume.getPersonalInfo().getPhoneNo() != null) {
            values.put("personalinfo_phone_no", resume.getPersonalInfo().getPhoneNo());
        }
        if (resume.getPersonalInfo().getEmailId() != null) {
            values.put("personalinfo_email_id", resume.getPersonalInfo().getEmailId());
        }
        if (resume.getPersonalInfo().getDob() != null) {
            values.put("personalinfo_dob", resume.getPersonalInfo().getDob());
        }
        if (resume.getPersonalInfo().getCnicNo() != null) {
            values.put("personalinfo_cnic_no", resume.getPersonalInfo().getCnicNo());
        }
        if (resume.getPersonalInfo().getName() != null) {
            values.put("personalinfo_name", resume.getPersonalInfo().getName());
        }
        if (resume.getPersonalInfo().getFatherName() != null) {
            values.put("personalinfo_father_name", resume.getPersonalInfo().getFatherName());
        }
        if (resume.getPersonalInfo().getNationality() != null) {
            values.put("personalinfo_nationality", resume.getPersonalInfo().getNationality());
        }
        // 0 is for not defined, so a section's update keeps the stored marital status and gender.
        if (resume.getPersonalInfo().getMaritalStatus() != 0)
            values.put("personalinfo_marital_status", resume.getPersonalInfo().getMaritalStatus());
        if (resume.getPersonalInfo().getGender() != 0)
            values.put("personalinfo_gender", resume.getPersonalInfo().getGender());
        // putting all new changed reference info of updated resume if it is not null
        if (resume.getReferenceDetail().getName() != null) {
            values.put("references_name", resume.getReferenceDetail().getName());
        }
        if (resume.getReferenceDetail().getOrganization() != null) {
            values.put("references_organization", resume.getReferenceDetail().getOrganization());
        }
        if (resume.getReferenceDetail().getPhone() != null) {
            values.put("references_phone_number", resume.getReferenceDetail().getPhone());
        }
        if (resume.getReferenceDetail().getCity() != null) {
            values.put("references_city", resume.getReferenceDetail().getCity());
        }
        if (resume.getProfilePic() != null) {
            // An empty path is a removed photo: the column goes back to NULL.
            values.put("profile_pic", resume.getProfilePic().isEmpty() ? null : resume.getProfilePic());

        }
        Date d = new Date();
        // Every update stamps the row with the current time in milliseconds since the epoch.
        // getAllResumes reads this value back.
        values.put("timestamp", d.getTime());
        // Returns the number of rows changed, which is 0 when no row has this id.
        return db.update("resumeTable", values, "id = ?", new String[]{String.valueOf(resume.getId())});
    }

    //this method is used to update resume status of specific section of resume into database
    public int updateIntColumn(int resumeId, String coulum_name, int value) {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
        // creating content values to fully update steps into database
        ContentValues values = new ContentValues();
        // The column name goes straight into the statement rather than being bound as a parameter.
        // Callers must pass an existing column, such as one of the step_* names.
        values.put(coulum_name, value);
        Date d = new Date();
        // Changing a single flag also refreshes timestamp, the same as a full update.
        values.put("timestamp", d.getTime());
        return db.update("resumeTable", values, "id = ?", new String[]{String.valueOf(resumeId)});
    }

    // this method is used to add new resume into database
    public int insertResume(ResumeData resume, String status_text) {
        System.out.println(" Add New Resume From  +++>>>  "+status_text);

        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
        // creating content values to add into database
        ContentValues values = new ContentValues();
        // putting objective of new resume if it is not null
        if (resume.getObjective() != null) {
            values.put("objectives", resume.getObjective());
        }
        // putting skills of new resume if it is not null
        if (resume.getSkills() != null) {
            values.put("skills", resume.getSkills());
        }
        // putting hobbies of new resume if it is not null
        if (resume.getHobbies() != null) {
            values.put("hobbies", resume.getHobbies());
        }
        // putting languages of new resume if it is not null
        if (resume.getLanguages() != null) {
            values.put("languges", resume.getLanguages());
        }
        // putting achievements of new resume if it is not null
        if (resume.getAchievements() != null) {
            values.put("achievments", resume.getAchievements());
        }
        // putting all new added personal info of resume into database if it is not null
        if (resume.getPersonalInfo().getAddress() != null) {
            values.put("personalinfo_address", resume.getPersonalInfo().getAddress());
        }
        if (resume.getPersonalInfo().getPhoneNo() != null) {
            values.put("personalinfo_phone_no", resume.getPersonalInfo().getPhoneNo());
        }
        if (resume.getPersonalInfo().getEmailId() != null) {
            values.put("personalinfo_email_id", resume.getPersonalInfo().getEmailId());
        }
        if (resume.getPersonalInfo().getDob() != null) {
            values.put("personalinfo_dob", resume.getPersonalInfo().getDob());
        }
        if (resume.getPersonalInfo().getCnicNo() != null) {
            values.put("personalinfo_cnic_no", resume.getPersonalInfo().getCnicNo());
        }
        if (resume.getPersonalInfo().getName() != null) {
            values.put("personalinfo_name", resume.getPersonalInfo().getName());
        }
        if (resume.getPersonalInfo().getFatherName() != null) {
            values.put("personalinfo_father_name", resume.getPersonalInfo().getFatherName());
        }
        if (resume.getPersonalInfo().getNationality() != null) {
            values.put("personalinfo_nationality", resume.getPersonalInfo().getNationality());
        }
        //for status relatd columns
        // checking resume marital status and if it is not 0 then set into database
        // 0 is for not defined
        if (resume.getPersonalInfo().getMaritalStatus() != 0)
            values.put("personalinfo_marital_status", resume.getPersonalInfo().getMaritalStatus());
        // checking resume gender status and if it is not 0 then set into database
        // 0 is for not defined
        if (resume.getPersonalInfo().getGender() != 0) {
            values.put("personalinfo_gender", resume.getPersonalInfo().getGender());
            System.out.println("Gender Insert    ======>>>>>>>>>> " + resume.getPersonalInfo().getGender());

        }
        // putting all new added reference info of resume into database if it is not null
        if (resume.getReferenceDetail().getName() != null) {
            values.put("references_name", resume.getReferenceDetail().getName());
        }
        if (resume.getReferenceDetail().getOrganization() != null) {
            values.put("references_organization", resume.getReferenceDetail().getOrganization());
        }
        if (resume.getReferenceDetail().getPhone() != null) {
            values.put("references_phone_number", resume.getReferenceDetail().getPhone());
        }
        if (resume.getReferenceDetail().getCity() != null) {
            values.put("references_city", resume.getReferenceDetail().getCity());
        }
        if (resume.getProfilePic() != null) {
            values.put("profile_pic", resume.getProfilePic());

        }
        Date d = new Date();
        values.put("timestamp", d.getTime());
        // inserting new values into database of content values
        db.insert("resumeTable", null, values);
        try {
            // query ids in descending order so the first row is the last added resume
            Cursor cursor = db.query("resumeTable", new String[]{"id"}, null, null, null, null, "id DESC");
            if (cursor == null)
                return -1;
            try {
                // move cursor here
                cursor.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
                cursor.close();
                return -1;
            }
            try {
                // get value from cursor and return its value
                return cursor.getInt(cursor.getColumnIndex("id"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // this method return list of all resume as array list
    public ArrayList<ResumeModel> getAllResumes() {
        // creating array list for model to return
        ArrayList<ResumeModel> list = new ArrayList<>();
        // getting database
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        // query of all table which return all my resumes
        String query = "SELECT  * FROM " + "resumeTable";
        // get cursor of query
        cursor = db.rawQuery(query, null);
        try {
            // moving cursor to first
            if (cursor.moveToFirst()) {
                try {
                    do {
                        // This inner catch covers only NumberFormatException, so a row whose id
                        // does not parse is skipped and the loop moves on. Any other exception
                        // ends the loop, and the rows collected so far are kept.
                        try {
                            // generate new pojo and put its value to return in array generated above
                            ResumeModel resumeModel = new ResumeModel();
                            // The id is read as a string and parsed, which is why a
                            // NumberFormatException can occur here.
                            resumeModel.setId(Integer.parseInt(cursor.getString(cursor
                                    .getColumnIndex("id"))));
                            resumeModel.setName(cursor.getString(cursor.getColumnIndex("personalinfo_name")));
                            resumeModel.setImagePath(cursor.getString(cursor.getColumnIndex("profile_pic")));
                            resumeModel.setEmailId(cursor.getString(cursor.getColumnIndex("personalinfo_email_id")));
                            resumeModel.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                            list.add(resumeModel);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        // With no rows, or a failure before the first row, this returns an empty list and never
        // null.
        return list;
    }


    /**
     * Loads the resume with the given id. If no row matches, moveToFirst returns false and the
     * first getString throws CursorIndexOutOfBoundsException. That is caught below, and resumeData
     * comes back with its defaults, having neither PersonalInfo nor ReferenceDetail set here.
     */
    public ResumeData getResume(int id) {
        ResumeData resumeData = new ResumeData();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.query("resumeTable", null, // all collom or null
                    "id=?", new String[]{String.valueOf(id)}, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    // A NULL column leaves the setter uncalled, so the field keeps the default
                    // value of ResumeData.
                    if (cursor.getString(cursor.getColumnIndex("objectives")) != null) {
                        resumeData.setObjective(cursor.getString(cursor.getColumnIndex("objectives")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("skills")) != null) {
                        resumeData.setSkills(cursor.getString(cursor.getColumnIndex("skills")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("hobbies")) != null) {
                        resumeData.setHobbies(cursor.getString(cursor.getColumnIndex("hobbies")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("languges")) != null) {
                        resumeData.setLanguages(cursor.getString(cursor.getColumnIndex("languges")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("achievments")) != null) {
                        resumeData.setAchievements(cursor.getString(cursor.getColumnIndex("achievments")));
                    }
                    // An exception partway through keeps the fields already set and skips the
                    // rest, including the setPersonalInfo and setReferenceDetail calls further
                    // down.
                    PersonalInfo info = new PersonalInfo();
                    if (cursor.getString(cursor.getColumnIndex("personalinfo_address")) != null) {
                        info.setAddress(cursor.getString(cursor.getColumnIndex("personalinfo_address")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("personalinfo_phone_no")) != null) {
                        info.setPhoneNo(cursor.getString(cursor.getColumnIndex("personalinfo_phone_no")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("personalinfo_email_id")) != null) {
                        info.setEmailId(cursor.getString(cursor.getColumnIndex("personalinfo_email_id")));
                    }
                    // personalinfo_dob is declared LONG, which gives it numeric affinity in
                    // SQLite, yet it is read back as a string.
                    if (cursor.getString(cursor.getColumnIndex("personalinfo_dob")) != null) {
                        info.setDob(cursor.getString(cursor.getColumnIndex("personalinfo_dob")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("personalinfo_cnic_no")) != null) {
                        info.setCnicNo(cursor.getString(cursor.getColumnIndex("personalinfo_cnic_no")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("personalinfo_name")) != null) {
                        info.setName(cursor.getString(cursor.getColumnIndex("personalinfo_name")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("personalinfo_father_name")) != null) {
                        info.setFatherName(cursor.getString(cursor.getColumnIndex("personalinfo_father_name")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("personalinfo_nationality")) != null) {
                        info.setNationality(cursor.getString(cursor.getColumnIndex("personalinfo_nationality")));
                    }
                    // Marital status and gender left NULL at insert read back as 0, the
                    // not-defined value.
                    info.setMaritalStatus(cursor.getInt(cursor.getColumnIndex("personalinfo_marital_status")));
                    info.setGender(cursor.getInt(cursor.getColumnIndex("personalinfo_gender")));
                    resumeData.setPersonalInfo(info);
                    // getting reference information of resume if it is not null
                    ReferenceDetail referenceInfo = new ReferenceDetail();
                    if (cursor.getString(cursor.getColumnIndex("references_name")) != null) {
                        referenceInfo.setName(cursor.getString(cursor.getColumnIndex("references_name")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("references_organization")) != null) {
                        referenceInfo.setOrganization(cursor.getString(cursor.getColumnIndex("references_organization")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("references_phone_number")) != null) {
                        referenceInfo.setPhone(cursor.getString(cursor.getColumnIndex("references_phone_number")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("references_city")) != null) {
                        referenceInfo.setCity(cursor.getString(cursor.getColumnIndex("references_city")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("profile_pic")) != null) {
                        resumeData.setProfilePic(cursor.getString(cursor.getColumnIndex("profile_pic")));

                    }
                    resumeData.setReferenceDetail(referenceInfo);
                    cursor.getLong(cursor.getColumnIndex("timestamp"));
                } catch (CursorIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resumeData;
    }

    // this method is used to create all database table bot only once
    @Override
    public void onCreate(SQLiteDatabase db) {
        // query to create education table
        String CREATE_EDUCATION_TABLE = "CREATE TABLE EducationTable("
                + "id INTEGER PRIMARY KEY,"
                + "resume_id INTEGER,"
                + "education_degree_title TEXT,"
                + "education_collage_name TEXT,"
                + "education_starting_year TEXT,"
                + "education_end_year TEXT,"
                + "education_marks TEXT"
                + ")";
        // creating educaiton table
        db.execSQL(CREATE_EDUCATION_TABLE);
        // query to create project table
        String CREATE_PROJECT_TABLE = "CREATE TABLE ProjectTable("
                + "id INTEGER PRIMARY KEY,"
                + "resume_id INTEGER,"
                + "project_name TEXT,"
                + "project_duration TEXT,"
                + "project_team_size TEXT,"
                + "project_description TEXT"
                + ")";
        // creating projet table
        db.execSQL(CREATE_PROJECT_TABLE);
        // query to create experiance table
        String CREATE_EXPERIANCE_TABLE = "CREATE TABLE ExperianceTable("
                + "id INTEGER PRIMARY KEY,"
                + "resume_id INTEGER,"
                + "experience_company_name TEXT,"
                + "experience_job_title TEXT,"
                + "experience_city TEXT,"
                + "experience_country TEXT,"
                + "experience_start_date TEXT,"
                + "experience_end_date TEXT,"
                + "experience_job_discription TEXT"
                + ")";
        // creating experiance table
        db.execSQL(CREATE_EXPERIANCE_TABLE);
        // query to create resume table
        String CREATE_RESUME_TABLE = "CREATE TABLE resumeTable("
                + "id INTEGER PRIMARY KEY,"
                + "objectives TEXT,"
                + "skills TEXT,"
                + "hobbies TEXT,"
                + "languges TEXT,"
                + "achievments TEXT,"
                + "personalinfo_name TEXT,"
                + "personalinfo_address TEXT,"
                + "personalinfo_phone_no TEXT,"
                + "personalinfo_email_id TEXT,"
                + "personalinfo_dob LONG,"
                + "personalinfo_cnic_no TEXT,"
                + "personalinfo_father_name TEXT,"
                + "personalinfo_nationality TEXT,"
                + "personalinfo_marital_status INTEGER,"
                + "personalinfo_gender INTEGER,"
                + "references_name TEXT,"
                + "references_organization TEXT,"
                + "references_phone_number TEXT,"
                + "references_city TEXT,"
                + "profile_pic TEXT,"
                + "timestamp LONG,step_personalinfo INTEGER," +
                "step_objective INTEGER,step_education INTEGER," +
                "step_skills INTEGER,step_experience INTEGER,step_hobbies INTEGER," +
                "step_language INTEGER," +
                "step_archivement INTEGER,step_final_project INTEGER,step_references " +
                "INTEGER" +
                ")";
        // creating resume table
        db.execSQL(CREATE_RESUME_TABLE);
    }

    // this method is used to update database and drop all house keeping tables
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older resume table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "resumeTable");
        // Drop older experiances table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "ExperianceTable");
        // Drop older educaiton table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "EducationTable");
        // Drop older project table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "ProjectTable");
        // create fresh tables
        this.onCreate(db);
    }

    // this method return the section status of resume which has been updated in pojo model
    public SectionStatus getStepProgress(int id) {
        // Every flag starts false, and only a non-zero column value sets it to true.
        SectionStatus status = new SectionStatus();
        // get readable database here
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // generating cursor for particular resume id
            Cursor cursor = db.query("resumeTable", new String[]{"step_personalinfo", "step_objective",
                            "step_education", "step_skills", "step_experience", "step_hobbies",
                            "step_language", "step_archivement", "step_final_project",
                            "step_references"},
                    "id=?", new String[]{String.valueOf(id)}, null, null, null, null);
            if (cursor != null) {
                try {
                    // moving cursor at first
                    cursor.moveToFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor.close();
                    return status;
                }
                try {
                    // checking value of personal information and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_personalinfo")) == 0) {
                        status.setPersonalInfoCompleted(false);
                    } else {
                        status.setPersonalInfoCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setPersonalInfoCompleted(false);
                }
                try {
                    if (cursor.getInt(cursor.getColumnIndex("step_objective")) == 0) {
                        status.setObjectiveCompleted(false);
                    } else {
                        status.setObjectiveCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setObjectiveCompleted(false);
                }
                try {
                    // checking value of educations  and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_education")) == 0) {
                        status.setEducationCompleted(false);
                    } else {
                        status.setEducationCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setEducationCompleted(false);
                }
                try {
                    // checking value of skills and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_skills")) == 0) {
                        status.setSkillsCompleted(false);
                    } else {
                        status.setSkillsCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setSkillsCompleted(false);
                }
                try {
                    // checking value of experiance and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_experience")) == 0) {
                        status.setExperienceCompleted(false);
                    } else {
                        status.setExperienceCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setExperienceCompleted(false);
                }
                try {
                    //checking value of hobbies and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_hobbies")) == 0) {
                        status.setHobbiesCompleted(false);
                    } else {
                        status.setHobbiesCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setHobbiesCompleted(false);
                }
                try {
                    //checking value of language and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_language")) == 0) {
                        status.setLanguageCompleted(false);
                    } else {
                        status.setLanguageCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setLanguageCompleted(false);
                }
                try {
                    //checking value of archievments and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_archivement")) == 0) {
                        status.setAchievementCompleted(false);
                    } else {
                        status.setAchievementCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setAchievementCompleted(false);
                }
                try {
                    // checking value of final project and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_final_project")) == 0) {
                        status.setFinalProjectCompleted(false);
                    } else {
                        status.setFinalProjectCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setFinalProjectCompleted(false);
                }
                try {
                    // checking value of references and putting its real status to update pojo model
                    if (cursor.getInt(cursor.getColumnIndex("step_references")) == 0) {
                        status.setReferencesCompleted(false);
                    } else {
                        status.setReferencesCompleted(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status.setReferencesCompleted(false);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null. A missing resume gives a status with every section false.
        return status;
    }

}
