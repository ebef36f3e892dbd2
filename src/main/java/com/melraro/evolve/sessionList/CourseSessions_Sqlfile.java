/*
 * Moves course sessions between server replies and the local course_sessions table, and works out
 * per-session quiz figures from course_quiz. getCourseSessionsList turns rows into CourseSessions
 * objects in session order. insertCourseSessions and deleteSessions apply a CourseSessionsData or
 * DeleteSessionsData reply to the table. getAns_new and getGainScore_new give one session's count
 * of unanswered rows and its score percentage. Unlike Quiz_Sqlfile, every query here binds its
 * values as ? arguments, so callers pass plain ints.
 */
package com.melraro.evolve.sessionList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.DeleteSessionsData;
import com.melraro.evolve.model.DeleteSessions;

import java.util.ArrayList;

/**
 * Reads and writes the course_sessions table and reads quiz results from course_quiz, all through
 * one MelraroDb helper. The database field holds whichever connection the last method opened.
 */
public class CourseSessions_Sqlfile {
    MelraroDb dbHelper;
    Context context;
    /**
     * Each method overwrites this with the connection it gets, and reads it only within that same
     * call.
     */
    SQLiteDatabase database;

    public CourseSessions_Sqlfile(Context context2){
        this.context = context2;
        // The helper is created once here and shared by every method of this instance.
        dbHelper = new MelraroDb(this.context);
    }

    /**
     * Sessions of one scheduled course for the user, in ascending session_seq_order. course_sessions
     * has no participant column, so participantId only goes to the log. No match gives an empty
     * list, never null.
     */
    public ArrayList<CourseSessions> getCourseSessionsList(int userId, int dmodeId, int scheduleCourseId, int courseId, int participantId) {
        Log.i("", " Pro::- getCourseSessionsList start participant_id: " + participantId);

        database = dbHelper.getReadableDatabase();

        // All four ids must match, so rows of the same course under another user_id or dmode_id
        // are not returned. The values are bound as text made by String.valueOf.
        String whereClause = "user_id=? AND dmode_id=? AND schedule_course_id=? AND course_id=?";
        String[] whereArgs = new String[]{String.valueOf(userId), String.valueOf(dmodeId), String.valueOf(scheduleCourseId), String.valueOf(courseId)};
        Cursor cursor = database.query("course_sessions", null, whereClause, whereArgs, null, null, "session_seq_order ASC");

        Log.i("", " Pro::- getCourseSessionsList cursor length: " + cursor.getCount());
        ArrayList<CourseSessions> courseSessionsArrayList = new ArrayList<>();
        // moveToFirst also returns false on an empty result, so an empty cursor leaves the list
        // empty under either test.
        if (cursor.getCount() > 0){
            if (cursor.moveToFirst()) {
                do{
                    CourseSessions cs = new CourseSessions();

                    // Each column is looked up by name on every row, so the mapping does not
                    // depend on the order of the table's columns.
                    cs.setCs_id(cursor.getInt(cursor.getColumnIndex("cs_id")));
                    cs.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    cs.setSchedule_course_id(cursor.getInt(cursor.getColumnIndex("schedule_course_id")));
                    cs.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    cs.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
                    cs.setSession_id(cursor.getInt(cursor.getColumnIndex("session_id")));
                    cs.setSession_code(cursor.getString(cursor.getColumnIndex("session_code")));
                    cs.setSession_name(cursor.getString(cursor.getColumnIndex("session_name")));
                    cs.setSession_start_date(cursor.getString(cursor.getColumnIndex("session_start_date")));
                    cs.setSession_end_date(cursor.getString(cursor.getColumnIndex("session_end_date")));
                    cs.setSession_seq_order(cursor.getInt(cursor.getColumnIndex("session_seq_order")));
                    cs.setPass_lock(cursor.getInt(cursor.getColumnIndex("pass_lock")));
                    cs.setPassword_text(cursor.getString(cursor.getColumnIndex("password_text")));
                    cs.setCutoff_score(cursor.getInt(cursor.getColumnIndex("cutoff_score")));
                    cs.setNext_screen_id(cursor.getInt(cursor.getColumnIndex("next_screen_id")));
                    cs.setEnable_nextscreen_sequence(cursor.getInt(cursor.getColumnIndex("enable_nextscreen_sequence")));
                    cs.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                    cs.setQuiz_time(cursor.getInt(cursor.getColumnIndex("quiz_time")));
                    cs.setMax_attempts(cursor.getInt(cursor.getColumnIndex("max_attempts")));
                    cs.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    cs.setSession_image_path(cursor.getString(cursor.getColumnIndex("session_image_path")));
                    courseSessionsArrayList.add(cs);
                }
                while (cursor.moveToNext());
            }
        }
        // The cursor is closed only after the loop, once every row has been copied into plain
        // objects that do not depend on it.
        cursor.close();
        Log.i("", " Pro::- getCourseSessionsList end: " + courseSessionsArrayList.size());
        return courseSessionsArrayList;
    }

    /**
     * Returns how many quiz rows of the session have a status other than 'ANS'. 0 means every quiz
     * row of the session is answered, and also covers a session without quiz rows.
     */
    public int getAns_new(int userId, int dmodeId, int scheduleCourseId, int courseId, int sessionId) {
        database = dbHelper.getReadableDatabase();

        // Only the number of rows is used, so the selected columns do not matter. Rows whose
        // attempt_status is NULL are not counted, because NULL != 'ANS' is not true in SQL. For
        // example, a session with rows ANS, ANS, NEW and NULL gives 1.
        String query = "SELECT * FROM course_quiz" +
                " WHERE attempt_status != 'ANS' AND user_id = ?" +
                " AND dmode_id = ?" +
                " AND schedule_course_id = ?" +
                " AND course_id = ?" +
                " AND session_id = ?";
        String[] args = new String[]{String.valueOf(userId), String.valueOf(dmodeId), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(sessionId)};

        Cursor cursor = database.rawQuery(query, args);
        int count = cursor.getCount();
        cursor.close();
        Log.i("", " Pro::- getAns_new session " + sessionId + ": " + count);
        return count;
    }

    /**
     * Whole-number percentage of marks gained over all quiz rows of the session, truncated: 7 of 9
     * marks gives 77. No rows, or a max_marks sum of 0, gives 0.
     */
    public int getGainScore_new(int userId, int dmodeId, int scheduleCourseId, int courseId, int sessionId){
        int marks_gain = 0;
        database = dbHelper.getReadableDatabase();

        // Percentage of the maximum marks gained in the session's quiz
        String query = "SELECT (SUM(marks_gain) * 100 / SUM(max_marks)) as marks_gain FROM course_quiz" +
                " WHERE user_id = ?" +
                " AND dmode_id = ?" +
                " AND schedule_course_id = ?" +
                " AND course_id = ?" +
                " AND session_id = ?";
        String[] args = new String[]{String.valueOf(userId), String.valueOf(dmodeId), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(sessionId)};

        // Multiplying by 100 before dividing keeps the percentage when both sums are integers: 7 *
        // 100 / 9 is 77, while 7 / 9 * 100 would be 0. An aggregate without GROUP BY always
        // returns one row, so moveToFirst succeeds even when no row matches.
        Cursor cursor = database.rawQuery(query, args);
        // SUM over no rows is NULL, and SQLite also gives NULL when dividing by a SUM(max_marks)
        // of 0. isNull catches both cases, so marks_gain keeps its initial 0.
        if (cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndex("marks_gain"))) {
            // If the sums are REAL, SQLite divides in floating point and getInt drops the
            // fraction, so 77.7 is also read as 77.
            marks_gain = cursor.getInt(cursor.getColumnIndex("marks_gain"));
        }
        cursor.close();
        Log.i("", " Pro::- getGainScore_new session " + sessionId + ": " + marks_gain);
        return marks_gain;
    }

    /**
     * Each row is written with replace(), SQLite's INSERT OR REPLACE, so a session already stored
     * under the same cs_id is overwritten. Only columns of the course_sessions table are written.
     */
    public void insertCourseSessions(CourseSessionsData courseSessionsData){
        // The list is read without a null check, so both courseSessionsData and its result must be
        // non-null. An empty list writes nothing.
        database = dbHelper.getWritableDatabase();
        ArrayList<CourseSessions> courseSessionsListResult = courseSessionsData.getResult();

        if (courseSessionsListResult.size() > 0){
            for (CourseSessions list : courseSessionsListResult) {
                // A new ContentValues for each session keeps one row's values from carrying into
                // the next.
                ContentValues courseSessionsDataValues = new ContentValues();

                courseSessionsDataValues.put("cs_id", list.getCs_id());
                courseSessionsDataValues.put("user_id", list.getUser_id());
                courseSessionsDataValues.put("schedule_course_id", list.getSchedule_course_id());
                courseSessionsDataValues.put("dmode_id", list.getDmode_id());
                courseSessionsDataValues.put("course_id", list.getCourse_id());
                courseSessionsDataValues.put("session_id", list.getSession_id());
                courseSessionsDataValues.put("session_code", list.getSession_code());
                courseSessionsDataValues.put("session_name", list.getSession_name());
                courseSessionsDataValues.put("session_start_date", list.getSession_start_date());
                courseSessionsDataValues.put("session_end_date", list.getSession_end_date());
                courseSessionsDataValues.put("session_seq_order", list.getSession_seq_order());
                courseSessionsDataValues.put("pass_lock", list.getPass_lock());
                courseSessionsDataValues.put("password_text", list.getPassword_text());
                courseSessionsDataValues.put("cutoff_score", list.getCutoff_score());
                courseSessionsDataValues.put("next_screen_id", list.getNext_screen_id());
                courseSessionsDataValues.put("enable_nextscreen_sequence", list.getEnable_nextscreen_sequence());
                courseSessionsDataValues.put("content_visibility", list.getContent_visibility());
                courseSessionsDataValues.put("quiz_time", list.getQuiz_time());
                courseSessionsDataValues.put("max_attempts", list.getMax_attempts());
                courseSessionsDataValues.put("status", list.getStatus());
                courseSessionsDataValues.put("session_image_path", list.getSession_image_path());

                Log.e("", " Pro::- insertCourseSessions values: " + courseSessionsDataValues.toString());
                // Each call is a separate statement with no transaction around the loop. At any
                // point during the loop, the table holds the sessions written so far.
                database.replace("course_sessions", null, courseSessionsDataValues);
            }
        }
    }

    /**
     * Removes every session named in the deleted list of the same reply.
     */
    public void deleteSessions(DeleteSessionsData deleteSessionsData){
        database = dbHelper.getWritableDatabase();
        ArrayList<DeleteSessions> deleted = deleteSessionsData.getDeleted();

        // deleted must be non-null, because its size is logged before any check.
        Log.i("deletesessions", "deletesessions " + deleted.size());

        if (deleted.size() > 0){
            for (DeleteSessions item : deleted) {
                // The value of getCs_id is turned into text by String.valueOf and bound. An id
                // with no stored session deletes nothing, so applying the same reply twice leaves
                // the table unchanged.
                database.delete("course_sessions", "cs_id = ?", new String[]{String.valueOf(item.getCs_id())});
            }
        }
    }

}
