/*
 * Keeps a local SQLite copy of a course's subjects and reads back the user's quiz standing per
 * subject. Every method opens its connection through the MelraroDb helper made in the constructor
 * and stores it in the database field, replacing the one before. The two list methods only build a
 * WHERE clause with its string arguments and hand them to getSubjects, which maps each
 * session_subjects row onto a SessionSubjects. insertsessionSubjects writes the same columns back,
 * so stored rows read back field for field. getAns_new and getGainScore_new query course_quiz
 * directly, matching the caller's propertyId against session_pro_id.
 */
package com.melraro.evolve.sessionSubjectsList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melraro.evolve.database.MelraroDb;

import java.util.ArrayList;

/**
 * Reads and writes the session_subjects table and reads quiz results from course_quiz, all through
 * one MelraroDb helper. The database field holds whichever connection the last method opened.
 */
public class SessionSubjects_Sqlfile {
    /**
     * Made once per instance; each method asks it for a connection when it runs.
     */
    MelraroDb dbHelper;
    Context context;
    /**
     * Reassigned at the start of every method, so it always holds the connection of the latest
     * call.
     */
    SQLiteDatabase database;

    /**
     * No connection is requested here; the first one is asked for when a method runs.
     */
    public SessionSubjects_Sqlfile(Context context2){
        this.context = context2;
        dbHelper = new MelraroDb(this.context);
    }

    /**
     * Every subject of the scheduled course for the user, in ascending subject_seq_order.
     * session_subjects has no participant column, so participantId only goes to the log.
     */
    public ArrayList<SessionSubjects> getSessionSubjectsList(int userId, int dmodeId, int scheduleCourseId, int courseId, int participantId) {
        Log.i("", " Pro::- getSessionSubjectsList start participant_id: " + participantId);

        // Each ? takes the argument at the same position, so whereClause and whereArgs must name
        // the columns in the same order.
        String whereClause = "user_id=? AND dmode_id=? AND schedule_course_id=? AND course_id=?";
        // query() only takes String arguments; SQLite still compares them with integer columns by
        // type affinity, so "807" matches 807.
        String[] whereArgs = new String[]{String.valueOf(userId), String.valueOf(dmodeId), String.valueOf(scheduleCourseId), String.valueOf(courseId)};
        return getSubjects(whereClause, whereArgs);
    }

    /**
     * Like getSessionSubjectsList, limited to the subjects of one session.
     */
    public ArrayList<SessionSubjects> getSessionwithSubjectsList(int userId, int dmodeId, int scheduleCourseId, int courseId, int participantId, int sessionId) {
        Log.i("", " Pro::- getSessionwithSubjectsList start participant_id: " + participantId);

        // Adds one condition to the four of getSessionSubjectsList, so for the same ids its rows
        // are always a subset of that list.
        String whereClause = "user_id=? AND dmode_id=? AND schedule_course_id=? AND course_id=? AND session_id=?";
        String[] whereArgs = new String[]{String.valueOf(userId), String.valueOf(dmodeId), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(sessionId)};
        return getSubjects(whereClause, whereArgs);
    }

    /**
     * Rows come back in ascending subject_seq_order. No match gives an empty list, never null.
     */
    private ArrayList<SessionSubjects> getSubjects(String whereClause, String[] whereArgs) {
        database = dbHelper.getReadableDatabase();
        // A null column array selects every column; the ORDER BY fixes the order the screens show,
        // and rows with equal subject_seq_order come back in no set order.
        Cursor cursor = database.query("session_subjects", null, whereClause, whereArgs, null, null, "subject_seq_order ASC");

        Log.i("", " Pro::- getSessionSubjectsList cursor length: " + cursor.getCount());
        ArrayList<SessionSubjects> sessionSubjectsArrayList = new ArrayList<>();
        // An empty result skips the loop, still closes the cursor and returns the empty list.
        if (cursor.getCount() > 0){
            if (cursor.moveToFirst()) {
                do{
                    SessionSubjects ss = new SessionSubjects();

                    // Columns are looked up by name, so the table must have every column read
                    // below; a missing one gives index -1 and the read fails.
                    ss.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
                    // getInt reads a NULL cell as 0, so an unset id or flag comes back as 0.
                    ss.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    ss.setCs_id(cursor.getInt(cursor.getColumnIndex("cs_id")));
                    ss.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    ss.setSchedule_course_id(cursor.getInt(cursor.getColumnIndex("schedule_course_id")));
                    ss.setCsp_id(cursor.getInt(cursor.getColumnIndex("csp_id")));
                    ss.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
                    ss.setSession_id(cursor.getInt(cursor.getColumnIndex("session_id")));
                    ss.setProperty_id(cursor.getInt(cursor.getColumnIndex("property_id")));
                    ss.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                    // getString reads a NULL cell as null, so the text fields of a SessionSubjects
                    // may be null.
                    ss.setSubject_code(cursor.getString(cursor.getColumnIndex("subject_code")));
                    ss.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                    ss.setSubject_desc(cursor.getString(cursor.getColumnIndex("subject_desc")));
                    ss.setSubject_seq_order(cursor.getInt(cursor.getColumnIndex("subject_seq_order")));
                    ss.setSubject_lock_enable(cursor.getInt(cursor.getColumnIndex("subject_lock_enable")));
                    ss.setSub_pass_text(cursor.getString(cursor.getColumnIndex("sub_pass_text")));
                    ss.setSub_cutoff_score(cursor.getInt(cursor.getColumnIndex("sub_cutoff_score")));
                    ss.setSub_gain_score(cursor.getInt(cursor.getColumnIndex("sub_gain_score")));
                    ss.setNext_screen_id(cursor.getInt(cursor.getColumnIndex("next_screen_id")));
                    ss.setEnable_nextscreen_sequence(cursor.getInt(cursor.getColumnIndex("enable_nextscreen_sequence")));
                    ss.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                    ss.setQuiz_time(cursor.getInt(cursor.getColumnIndex("quiz_time")));
                    ss.setMax_attempts(cursor.getInt(cursor.getColumnIndex("max_attempts")));
                    ss.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    sessionSubjectsArrayList.add(ss);
                }
                while (cursor.moveToNext());
            }
        }
        // The values are already in the SessionSubjects objects, so the cursor is closed before
        // the list is returned.
        cursor.close();
        Log.i("", " Pro::- getSessionSubjectsList end: " + sessionSubjectsArrayList.size());
        return sessionSubjectsArrayList;
    }

    /**
     * Returns how many quiz rows of the subject have a status other than 'ANS'. There is no
     * schedule_course_id parameter, so rows of every schedule of the course are counted. 0 also
     * covers a subject without quiz rows.
     */
    public int getAns_new(int userId, int dmodeId, int courseId, int sessionId, int propertyId, int subjectId) {
        database = dbHelper.getReadableDatabase();

        // SELECT * is only used for its row count. For a row whose attempt_status is NULL, !=
        // 'ANS' gives NULL rather than true, so such rows are not counted either.
        String query = "SELECT * FROM course_quiz" +
                " WHERE attempt_status != 'ANS' AND user_id = ?" +
                " AND dmode_id = ?" +
                " AND course_id = ?" +
                " AND session_id = ?" +
                " AND session_pro_id = ?" +
                " AND subject_id = ?";
        String[] args = new String[]{String.valueOf(userId), String.valueOf(dmodeId), String.valueOf(courseId), String.valueOf(sessionId), String.valueOf(propertyId), String.valueOf(subjectId)};

        Cursor cursor = database.rawQuery(query, args);
        // getCount runs the query to its end; three quiz rows of which one is 'ANS' count as 2.
        int count = cursor.getCount();
        cursor.close();
        Log.i("", " Pro::- getAns_new subject " + subjectId + ": " + count);
        return count;
    }

    /**
     * Whole-number percentage of marks gained over all quiz rows of the subject, truncated. No
     * rows, or a max_marks sum of 0, gives 0.
     */
    public int getGainScore_new(int userId, int dmodeId, int courseId, int sessionId, int propertyId, int subjectId){
        // Stays 0 unless the query yields a non-NULL percentage.
        int marks_gain = 0;
        database = dbHelper.getReadableDatabase();

        // Percentage of the maximum marks gained in the subject's quiz
        String query = "SELECT (SUM(marks_gain) * 100 / SUM(max_marks)) as marks_gain FROM course_quiz" +
                " WHERE user_id = ?" +
                " AND dmode_id = ?" +
                " AND course_id = ?" +
                " AND session_id = ?" +
                " AND session_pro_id = ?" +
                " AND subject_id = ?";
        String[] args = new String[]{String.valueOf(userId), String.valueOf(dmodeId), String.valueOf(courseId), String.valueOf(sessionId), String.valueOf(propertyId), String.valueOf(subjectId)};

        // The * 100 comes before the division, so with integer columns 2 marks gained of 6 gives
        // 200 / 6 = 33; dividing first would give 2 / 6 = 0.
        Cursor cursor = database.rawQuery(query, args);
        // An aggregate query always returns one row, and SQLite gives NULL both for SUM over no
        // rows and for a division by zero, so this check turns either case into 0.
        if (cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndex("marks_gain"))) {
            // getInt also truncates a REAL result, so 33.33 reads as 33.
            marks_gain = cursor.getInt(cursor.getColumnIndex("marks_gain"));
        }
        cursor.close();
        Log.i("", " Pro::- getGainScore_new subject " + subjectId + ": " + marks_gain);
        return marks_gain;
    }

    /**
     * Each row is written with replace(), SQLite's INSERT OR REPLACE, so a subject already stored
     * under the same ssid is overwritten.
     */
    public void insertsessionSubjects(SessionSubjectsData sessionSubjectsData){
        // One writable connection serves every row of the batch.
        database = dbHelper.getWritableDatabase();
        // getResult() must not be null; an empty list writes nothing.
        ArrayList<SessionSubjects> sessionSubjectsListResult = sessionSubjectsData.getResult();

        if (sessionSubjectsListResult.size() > 0){
            // Rows are written one by one with no transaction, so each replace commits on its own;
            // replace() returns -1 instead of throwing when a row cannot be written, and the loop
            // goes on with the next one.
            for (SessionSubjects list : sessionSubjectsListResult) {
                ContentValues sessionSubjectsDataValues = new ContentValues();

                // Column names must match the ones getSubjects reads, so a written row reads back
                // into the same fields.
                sessionSubjectsDataValues.put("ssid", list.getSsid());
                sessionSubjectsDataValues.put("user_id", list.getUser_id());
                sessionSubjectsDataValues.put("cs_id", list.getCs_id());
                sessionSubjectsDataValues.put("dmode_id", list.getDmode_id());
                sessionSubjectsDataValues.put("schedule_course_id", list.getSchedule_course_id());
                sessionSubjectsDataValues.put("csp_id", list.getCsp_id());
                sessionSubjectsDataValues.put("course_id", list.getCourse_id());
                sessionSubjectsDataValues.put("session_id", list.getSession_id());
                sessionSubjectsDataValues.put("property_id", list.getProperty_id());
                sessionSubjectsDataValues.put("subject_id", list.getSubject_id());
                sessionSubjectsDataValues.put("subject_code", list.getSubject_code());
                sessionSubjectsDataValues.put("subject_name", list.getSubject_name());
                sessionSubjectsDataValues.put("subject_desc", list.getSubject_desc());
                sessionSubjectsDataValues.put("subject_seq_order", list.getSubject_seq_order());
                sessionSubjectsDataValues.put("subject_lock_enable", list.getSubject_lock_enable());
                sessionSubjectsDataValues.put("sub_pass_text", list.getSub_pass_text());
                sessionSubjectsDataValues.put("sub_cutoff_score", list.getSub_cutoff_score());
                sessionSubjectsDataValues.put("sub_gain_score", list.getSub_gain_score());
                sessionSubjectsDataValues.put("next_screen_id", list.getNext_screen_id());
                sessionSubjectsDataValues.put("enable_nextscreen_sequence", list.getEnable_nextscreen_sequence());
                sessionSubjectsDataValues.put("content_visibility", list.getContent_visibility());
                sessionSubjectsDataValues.put("quiz_time", list.getQuiz_time());
                sessionSubjectsDataValues.put("max_attempts", list.getMax_attempts());
                sessionSubjectsDataValues.put("status", list.getStatus());

                Log.e("", " Pro::- insertsessionSubjects values: " + sessionSubjectsDataValues.toString());
                // A null nullColumnHack is enough because these values are never empty.
                database.replace("session_subjects", null, sessionSubjectsDataValues);
            }
        }
    }

}
