/*
 * Counts course_quiz rows, or course groups, for a condition the caller writes, and resets the
 * answers of matching rows. Each method gets a connection from dbHelper, stores it in the shared
 * database field, runs one statement and returns a number. The read methods close their cursor
 * before returning. The methods can be called in any order; the constructor only creates the
 * helper.
 */
package com.melraro.evolve.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melraro.evolve.database.MelraroDb;

/**
 * Counts and resets rows of the course_quiz table through one MelraroDb helper. Every method takes
 * a WHERE condition written by the caller as complete SQL text with its values in it; it is used
 * as given, with no bound arguments.
 */
public class Quiz_Sqlfile {
    MelraroDb dbHelper;
    Context context;
    /**
     * Each method overwrites this with the connection it just got, so it only holds a meaningful
     * value inside the call that set it.
     */
    SQLiteDatabase database;

    public Quiz_Sqlfile(Context context2){
        this.context = context2;
        dbHelper = new MelraroDb(this.context);
    }

    /**
     * Number of course_quiz rows matching where, e.g.
     * "dmode_id=5 and schedule_course_id=1 and course_id=2 and attempt_status!='ANS'".
     * null counts every row.
     */
    public int Quiz_Count(String where) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query("course_quiz", null, where, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();

        Log.i("RowCount ", "Quiz_Count " + where + ": " + count);
        return count;
    }

    /**
     * Number of result rows of course_quiz, aliased a, for a condition that may end in its own
     * GROUP BY, e.g. "a.attempt_status='NEW' and a.dmode_id in (2,5) group by
     * a.schedule_course_id,a.course_id" gives the number of courses with new questions.
     */
    public int Quiz_Count_el(String where) {
        database = dbHelper.getReadableDatabase();

        // The where text goes after WHERE unchanged, so it must not be empty. Take three NEW rows
        // for course (1,2) and one for (1,3): the example condition with its GROUP BY counts 2,
        // and the same condition without the GROUP BY counts 4.
        String query = "SELECT a.schedule_course_id, a.course_id FROM course_quiz a WHERE " + where;
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();

        Log.i("RowCount ", "Quiz_Count_el " + query + ": " + count);
        return count;
    }

    /**
     * Number of scheduled courses (one per schedule_course_id and course_id) that have quiz rows
     * matching where. course_quiz is aliased a and joined to its scheduled_courses row, so where
     * can also test scheduled_courses columns such as course_status, e.g.
     * "a.dmode_id=2 and course_status='Pending' and upper(a.attempt_status)='NEW' ".
     */
    public int Quiz_Count_frag_el(String where) {
        database = dbHelper.getReadableDatabase();

        // This query always adds its own GROUP BY, so where must not contain one. If two
        // scheduled_courses rows shared schedule_course_id 1, each quiz row of course (1,2) would
        // join twice, but the grouping still counts that pair once.
        String query = "SELECT a.schedule_course_id, a.course_id FROM course_quiz a" +
                " INNER JOIN scheduled_courses b ON b.schedule_course_id = a.schedule_course_id" +
                " WHERE " + where +
                " GROUP BY a.schedule_course_id, a.course_id";
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();

        Log.i("RowCount ", "Quiz_Count_frag_el " + query + ": " + count);
        return count;
    }

    /**
     * Resets the answers of the matching quiz rows so the quiz can be taken again: the response,
     * gains, comments, response time and uploaded file go back to their unanswered values and
     * attempt_status to 'NEW'. The questions themselves, quiz_end_time, no_of_attempts and
     * sync_mode are kept. Returns the number of rows reset.
     */
    public int Clear_Answer(String where) {
        database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The answer columns are set to NULL, but the gains are set to 0. A later SUM(marks_gain)
        // * 100 in getGainScore_new therefore counts a reset row as 0 marks gained.
        values.putNull("user_response");
        values.put("marks_gain", 0);
        values.put("score_gain", 0);
        values.put("rating_gain", 0);
        values.putNull("comments");
        values.putNull("user_response_time");
        values.putNull("upload_file");
        values.put("attempt_status", "NEW");

        // A null where updates every row of course_quiz. The returned count is 0 when no row
        // matched.
        int rows = database.update("course_quiz", values, where, null);
        Log.i("", " Pro::- Clear_Answer " + where + ": " + rows);
        return rows;
    }

}
