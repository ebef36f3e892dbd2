/*
 * Builds the intent for one step back and starts it from the stored context. The logged-in user id
 * comes from the loginData preferences, the target class from screenFor, and the extras from the
 * branch for that screen id, so each screen gets only the keys it reads. Numeric strings pass
 * through toInt, which turns anything missing or unparsable into 0 instead of throwing. An id with
 * no screen only logs and starts nothing.
 */
package com.melraro.evolve;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.melraro.evolve.Design.Training.ScheduledCoursesActivity;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity_Fragments;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.sessionList.CourseSessionListActivity;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertyListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsListActivity;

/**
 * Back navigation along the screen-id trail (current_screen_id): "1" course list, "2" sessions,
 * "3" session properties, "4" subjects, "6" participants, "PRM" pre-reading. The caller passes the
 * id of the screen it came from (previousScreenId) and the trail before it (prePreviousScreenId);
 * that screen is started again with the extras it reads and the shortened trail, as
 * ContentsListActivity does on back. The caller finishes itself afterwards.
 */
public class BackPressed {

    /**
     * Callers that also hand on the course details (course_name, course_description,
     * author_name, number_of_session, status) pass them as the last five values, after more than
     * this many others.
     */
    private static final int VALUES_WITHOUT_DETAILS = 16;
    /**
     * The details are sliced from the end of values: with 18 values they are values[13] to
     * values[17].
     */
    private static final int COURSE_DETAILS = 5;

    Context context;
    private SharedPreferences loginPreferences;

    public BackPressed(Context context) {
        this.context = context;
        loginPreferences = context.getSharedPreferences("loginData", Context.MODE_PRIVATE);
    }

    /**
     * @param backScreenId        the caller's own back id, only logged
     * @param dmode               delivery mode of the course
     * @param previousScreenId    the screen to go back to
     * @param prePreviousScreenId the trail before that screen, handed on as its current_screen_id
     * @param values              pre_reading, prev_enable_nextscreen_sequence, then fillers, then
     *                            optionally the five course details
     */
    public void backPressed(String backScreenId, int dmode, String previousScreenId, String prePreviousScreenId,
                            String scheduleCourseId, String scheduleCourseTitle, String courseId, String... values) {
        Log.i("Pro::-", "Pro::- BackPressed back_screen_id: " + backScreenId + ", previous_screen_id: " + previousScreenId
                + ", pre_previous_screen_id: " + prePreviousScreenId + ", dmode: " + dmode
                + ", schedule_course_id: " + scheduleCourseId + ", course_id: " + courseId);

        // user_id is stored as text; a missing or non-numeric value is sent as 0.
        int userId = toInt(loginPreferences.getString("user_id", null));
        // Reads values[0]; fewer values, or none at all, give 0 through valueAt.
        int preReading = valueAt(values, 0);
        // The previous screen handed its own sequence flag on as prev_enable_nextscreen_sequence.
        int previousEnableSequence = valueAt(values, 1);
        String[] courseDetails = null;
        // With exactly 16 values no details are sent; with 17 the last five, values[12] to
        // values[16], are copied.
        if (values != null && values.length > VALUES_WITHOUT_DETAILS) {
            courseDetails = new String[COURSE_DETAILS];
            System.arraycopy(values, values.length - COURSE_DETAILS, courseDetails, 0, COURSE_DETAILS);
        }

        // The screen is resolved before any extra is built, so an unknown id returns early with no
        // intent started.
        Class<?> screen = screenFor(loginPreferences, previousScreenId);
        if (screen == null) {
            Log.i("Pro::-", "Pro::- BackPressed no screen for previous_screen_id: " + previousScreenId);
            return;
        }
        Intent intent = new Intent(context, screen);
        if ("1".equals(previousScreenId)) {
            // The course list gets only dmode, and gets it as a String, while the other screens
            // get it as an int; the reading side must ask for the same type.
            intent.putExtra("dmode", String.valueOf(dmode));
        } else if ("2".equals(previousScreenId) || "3".equals(previousScreenId) || "4".equals(previousScreenId)) {
            // Sessions, session properties and subjects all take the same extras, including the
            // pre-reading and sequence flags and, when sent, the course details.
            intent.putExtra("user_id", userId);
            intent.putExtra("dmode", dmode);
            intent.putExtra("schedule_course_id", toInt(scheduleCourseId));
            intent.putExtra("schedule_course_title", scheduleCourseTitle);
            intent.putExtra("course_id", toInt(courseId));
            intent.putExtra("pre_reading", preReading);
            intent.putExtra("enable_nextscreen_sequence", previousEnableSequence);
            // Handing the shorter trail on lets that screen's own back step walk one level further
            // up.
            intent.putExtra("current_screen_id", prePreviousScreenId);
            putCourseDetails(intent, courseDetails);
        } else if ("6".equals(previousScreenId)) {
            // Participants get the course ids and the trail, but no flags or course details.
            intent.putExtra("user_id", userId);
            intent.putExtra("dmode", dmode);
            intent.putExtra("schedule_course_id", toInt(scheduleCourseId));
            intent.putExtra("schedule_course_title", scheduleCourseTitle);
            intent.putExtra("course_id", toInt(courseId));
            intent.putExtra("current_screen_id", prePreviousScreenId);
        } else if ("PRM".equals(previousScreenId)) {
            // Pre-reading also gets no flags or course details.
            intent.putExtra("user_id", userId);
            intent.putExtra("dmode", dmode);
            // PreReading reads the key with this spelling.
            intent.putExtra("sechedule_course_id", toInt(scheduleCourseId));
            intent.putExtra("course_id", toInt(courseId));
            intent.putExtra("schedule_course_title", scheduleCourseTitle);
            intent.putExtra("current_screen_id", prePreviousScreenId);
        }
        context.startActivity(intent);
    }

    /**
     * The screen of one id of the trail, or null for an id with no screen here; "1" is the course
     * list the user started from, as MenuAdapter recorded it in screen_id.
     */
    public static Class<?> screenFor(SharedPreferences loginPreferences, String screenId) {
        // Id "1" depends on the list the user came from. With no screen_id stored, or an
        // unrecognised one, the result is null and backPressed starts nothing.
        if ("1".equals(screenId)) {
            String list = loginPreferences.getString("screen_id", "");
            if (list.equals("lhd")) return LandingHomeDynamic_old.class;
            if (list.equals("scf")) return ScheduledCoursesActivity_Fragments.class;
            if (list.equals("sc")) return ScheduledCoursesActivity.class;
            return null;
        }
        // The comparisons are made on the literals, so a null id falls through to null.
        if ("2".equals(screenId)) return CourseSessionListActivity.class;
        if ("3".equals(screenId)) return CourseSessionPropertyListActivity.class;
        if ("4".equals(screenId)) return SessionSubjectsListActivity.class;
        if ("6".equals(screenId)) return Participant.class;
        if ("PRM".equals(screenId)) return PreReading.class;
        return null;
    }

    /**
     * There are no details when values held 16 or fewer; the indexes follow the order in which the
     * caller passes them.
     */
    private void putCourseDetails(Intent intent, String[] courseDetails) {
        if (courseDetails == null) {
            return;
        }
        intent.putExtra("course_name", courseDetails[0]);
        intent.putExtra("course_description", courseDetails[1]);
        intent.putExtra("author_name", courseDetails[2]);
        intent.putExtra("number_of_session", courseDetails[3]);
        intent.putExtra("status", courseDetails[4]);
    }

    private int valueAt(String[] values, int index) {
        // Out-of-range indexes and a null array both read as 0 rather than throwing.
        if (values == null || values.length <= index) {
            return 0;
        }
        return toInt(values[index]);
    }

    private int toInt(String value) {
        // The value is trimmed before parsing: " 12 " gives 12, while "abc", "" and a value past
        // the int range such as "3000000000" all give 0.
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
