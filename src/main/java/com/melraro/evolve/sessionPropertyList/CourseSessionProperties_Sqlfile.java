/*
 * Moves course session property rows between the app's SQLite database and CourseSessionProperties
 * objects, and reduces course_quiz rows to two figures per property: a count of attempts whose
 * status is not 'ANS' and a whole-number percentage score. Rows written by
 * insertCourseSessionProperties come back from getCourseSessionPropertiesList in
 * property_seq_order, and clearCourseSessionTable empties the table. Both quiz methods filter
 * course_quiz by the same six ids, with the property id matched against session_pro_id, so their
 * two results describe the same set of attempts.
 */
package com.melraro.evolve.sessionPropertyList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.model.UserLogin;

import java.util.ArrayList;

/**
 * Reads and writes the course_session_properties table and reads quiz results from course_quiz,
 * all through one MelraroDb helper. The database field holds whichever connection the last method
 * opened.
 */
public class CourseSessionProperties_Sqlfile {
    MelraroDb dbHelper;
    Context context;
    SQLiteDatabase database;
    public ArrayList<UserLogin> userLoginArrayList;
    public ArrayList<ScheduledCourses> scheduledCourses;

    /**
     * Only builds the helper; no database work happens here, and each method below opens its
     * connection from the helper when it is called.
     */
    public CourseSessionProperties_Sqlfile(Context context2){
        this.context = context2;
        dbHelper = new MelraroDb(this.context);
    }

    /**
     * A null where clause deletes every row of the table, for all users, courses and sessions at
     * once.
     */
    public void clearCourseSessionTable() {
        database = dbHelper.getWritableDatabase();
        database.delete("course_session_properties", null, null);
    }

    /**
     * Returns the stored properties of one user, delivery mode, scheduled course and course in
     * ascending property_seq_order, narrowed to one session unless session_id is 0. By position
     * the arguments match user_id, dmode_id, schedule_course_id, course_id and session_id; the
     * parameter names are in a different order from the quiz methods below, but the positions
     * agree.
     */
    public ArrayList<CourseSessionProperties> getCourseSessionPropertiesList(int selectedIndex, int selectedTrainingScheduleStr, int selectedArrayElement, int courseId_1, int session_id) {
        Log.i("", " Pro::- getCourseSessionsList start");

        database = dbHelper.getReadableDatabase();

        String[] columns = new String[]{"user_id", "dmode_id", "schedule_course_id", "course_id", "session_id"};
        // A session id of 0 means all sessions of the course
        String whereClause = (String.valueOf(session_id).equals("0") ? "user_id=? AND dmode_id=? AND schedule_course_id=? AND course_id=? "
                :  "user_id=? AND dmode_id=? AND schedule_course_id=? AND course_id=? AND session_id=?");
        // The argument array must line up with the ? marks, so it gets a fifth value only when the
        // clause has session_id=?; with session_id 0 it holds just the four outer ids.
        String[] whereArgs = (String.valueOf(session_id).equals("0") ? new String []{String.valueOf(selectedIndex), String.valueOf(selectedTrainingScheduleStr), String.valueOf(selectedArrayElement), String.valueOf(courseId_1)}
                : new String []{String.valueOf(selectedIndex), String.valueOf(selectedTrainingScheduleStr), String.valueOf(selectedArrayElement), String.valueOf(courseId_1), String.valueOf(session_id)});
        // Null columns returns every column of the table, which the loop below reads by name.
        Cursor cursor = (String.valueOf(session_id).equals("0") ?
                database.query("course_session_properties", null, whereClause, whereArgs, null, null, "property_seq_order ASC") :
                database.query("course_session_properties", null, whereClause, whereArgs, null, null, "property_seq_order ASC"));

        Log.i("", " Pro::- getCourseSessionsList cursor length: " + cursor.getCount());
        ArrayList<CourseSessionProperties> courseSessionPropertiesArrayList = new ArrayList<>();
        // With no matching row the method returns an empty list, never null.
        if (cursor.getCount() > 0){
            if (cursor.moveToFirst()) {
                do{
                    CourseSessionProperties csp = new CourseSessionProperties();

                    // Each numeric column is read as text and parsed, so a stored value that is
                    // not a decimal integer throws NumberFormatException and aborts the whole
                    // read.
                    csp.setCsp_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("csp_id"))));
                    csp.setUser_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("user_id"))));
                    csp.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    csp.setSchedule_course_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("schedule_course_id"))));
                    csp.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                    csp.setSession_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("session_id"))));
                    csp.setProperty_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("property_id"))));
                    csp.setProperty_code(cursor.getString(cursor.getColumnIndex("property_code")));
                    csp.setProperty_name(cursor.getString(cursor.getColumnIndex("property_name")));
                    csp.setProperty_seq_order(Integer.parseInt(cursor.getString(cursor.getColumnIndex("property_seq_order"))));
                    csp.setProperty_lock_enable(Integer.parseInt(cursor.getString(cursor.getColumnIndex("property_lock_enable"))));
                    csp.setProperty_pass_text(cursor.getString(cursor.getColumnIndex("property_pass_text")));
                    csp.setProperty_cutoff_score(Integer.parseInt(cursor.getString(cursor.getColumnIndex("property_cutoff_score"))));
                    csp.setProperty_gain_score(Integer.parseInt(cursor.getString(cursor.getColumnIndex("property_gain_score"))));
                    csp.setNext_screen_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("next_screen_id"))));
                    csp.setEnable_nextscreen_sequence(Integer.parseInt(cursor.getString(cursor.getColumnIndex("enable_nextscreen_sequence"))));
                    csp.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                    csp.setMax_attempts(Integer.parseInt(cursor.getString(cursor.getColumnIndex("max_attempts"))));
                    csp.setQuiz_time(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_time"))));
                    csp.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    courseSessionPropertiesArrayList.add(csp);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();
        Log.i("", " Pro::- getCourseSessionPropertiesList courseSessionPropertiesArrayList: " + courseSessionPropertiesArrayList);
        Log.i("", " Pro::- getCourseSessionPropertiesList end");
        return courseSessionPropertiesArrayList;
    }

    /**
     * Counts the course_quiz rows of one property whose attempt_status is anything other than
     * 'ANS'. A row with a NULL status is not counted, because NULL != 'ANS' is not true in SQL.
     * Only the row count is used; the row contents are never read.
     */
    public int getAns_new(int selectedIndex, int selectedArrayElement, int selectedTrainingScheduleStr, int courseId1, int session_id, int property_id) {
        System.out.println(" Pro::- getGainScore start ");
        Log.i("", " Pro::- getGainScore start");

        database = dbHelper.getReadableDatabase();

        String query = "SELECT *  from  course_quiz" +
                " where attempt_status != 'ANS' AND user_id =" + selectedIndex +
                " AND dmode_id =" + selectedArrayElement +
                " AND schedule_course_id =" + selectedTrainingScheduleStr +
                " AND course_id =" + courseId1 +
                " AND session_id =" + session_id +
                " AND session_pro_id =" + property_id + " ";

        Log.i("", " Pro::- getGainScore query:  " + query);
        System.out.println(" Pro::- getGainScore query " + query);
        Cursor cursor = database.rawQuery(query, null);

        System.out.println(" Pro::- getAns_new " + cursor.getCount());
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns one property's score as a percentage of its maximum marks, summed over every
     * matching course_quiz row, or 0 when the cursor yields no row.
     */
    public int getGainScore_new(int selectedIndex, int selectedArrayElement, int selectedTrainingScheduleStr, int courseId1, int session_id, int property_id){
        int marks_gain = 0;
        System.out.println(" Pro::- getGainScore start ");
        Log.i("", " Pro::- getGainScore start");

        database = dbHelper.getReadableDatabase();

        // Percentage of the maximum marks gained in the quiz
        String query = "SELECT (SUM(marks_gain) * 100 /  SUM(max_marks)) as marks_gain  from  course_quiz" +
                        " where user_id =" + selectedIndex +
                " AND dmode_id =" + selectedArrayElement +
                " AND schedule_course_id =" + selectedTrainingScheduleStr +
                " AND course_id =" + courseId1 +
                " AND session_id =" + session_id +
                " AND session_pro_id =" + property_id + " ";

        Log.i("", " Pro::- getGainScore query:  " + query);
        System.out.println(" Pro::- getGainScore query " + query);
        Cursor cursor = database.rawQuery(query, null);

        Log.i("", " Pro::- getGainScore cursor length: " + cursor.getCount());

        System.out.println(" Pro::- getGainScore cursor length: "+ cursor.getCount());


        // An aggregate query without GROUP BY returns one row even when nothing matches, with both
        // sums NULL in that case.
        if(cursor.getCount() > 0){
            if (cursor.moveToFirst()) {
                // Multiplying by 100 before dividing keeps the percentage whole under integer
                // division: marks 3 and 4 out of 5 and 5 give 700 / 10 = 70, and 7 out of 9 gives
                // 700 / 9 = 77 when both sums are integers.
                marks_gain = cursor.getInt(cursor.getColumnIndex("marks_gain"));

            }
        }
        cursor.close();
        Log.i("", " Pro::- getGainScore " + marks_gain);
        System.out.println(" Pro::- getGainScore " + marks_gain);
        return marks_gain;
    }

    /**
     * Writes each property in the response with replace, so a row that clashes with an existing
     * one on a primary key or unique column takes its place instead of failing. getResult must not
     * return null; an empty list writes nothing. cs_id is stored here even though the read method
     * above does not load it back.
     */
    public void insertCourseSessionProperties(CourseSessionPropertiesData courseSessionPropertiesData){
        database = dbHelper.getWritableDatabase();
        ArrayList<CourseSessionProperties> courseSessionPropertiesListResult = courseSessionPropertiesData.getResult();

        if (courseSessionPropertiesListResult.size() > 0){
            for (CourseSessionProperties list : courseSessionPropertiesListResult) {
                ContentValues courseSessionPropertiesDataValues = new ContentValues();

                /* session properties */
                courseSessionPropertiesDataValues.put("csp_id", list.getCsp_id());
                courseSessionPropertiesDataValues.put("user_id", list.getUser_id());
                courseSessionPropertiesDataValues.put("cs_id", list.getCs_id());
                courseSessionPropertiesDataValues.put("dmode_id", list.getDmode_id());
                courseSessionPropertiesDataValues.put("schedule_course_id", list.getSchedule_course_id());
                courseSessionPropertiesDataValues.put("course_id", list.getCourse_id());
                courseSessionPropertiesDataValues.put("session_id", list.getSession_id());
                courseSessionPropertiesDataValues.put("property_id", list.getProperty_id());
                courseSessionPropertiesDataValues.put("property_code", list.getProperty_code());
                courseSessionPropertiesDataValues.put("property_name", list.getProperty_name());
                courseSessionPropertiesDataValues.put("property_seq_order", list.getProperty_seq_order());
                courseSessionPropertiesDataValues.put("property_lock_enable", list.getProperty_lock_enable());
                courseSessionPropertiesDataValues.put("property_pass_text", list.getProperty_pass_text());
                courseSessionPropertiesDataValues.put("property_cutoff_score", list.getProperty_cutoff_score());
                courseSessionPropertiesDataValues.put("property_gain_score", list.getProperty_gain_score());
                courseSessionPropertiesDataValues.put("next_screen_id", list.getNext_screen_id());
                courseSessionPropertiesDataValues.put("enable_nextscreen_sequence", list.getEnable_nextscreen_sequence());
                courseSessionPropertiesDataValues.put("content_visibility", list.getContent_visibility());
                courseSessionPropertiesDataValues.put("quiz_time", list.getQuiz_time());
                courseSessionPropertiesDataValues.put("max_attempts", list.getMax_attempts());
                courseSessionPropertiesDataValues.put("status", list.getStatus());

                Log.e("", " Pro::- insertcourseSessionProperties values: " + courseSessionPropertiesDataValues.toString());
                // replace signals a failed row by returning -1 rather than throwing, so the loop
                // carries on with the next property.
                database.replace("course_session_properties", null, courseSessionPropertiesDataValues);
            }
        }
    }

}
