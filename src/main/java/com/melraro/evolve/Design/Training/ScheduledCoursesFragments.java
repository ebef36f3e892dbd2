/*
 * Shows the user's scheduled courses from the local database in a searchable list and, when a row
 * is tapped, picks a target screen from the course's schedule window, its quiz rows and its
 * next_screen_id. If the local table for that screen is empty, a chain of Volley POST requests
 * runs in a fixed order: sessions, session properties, subjects, content, quizzes, then
 * pre-reading material. Each response handler stores its rows and then queues the next request,
 * and unsent quiz answers are posted alongside the chain. The chain ends in
 * downloadThumnailImages, which either opens the target activity at once or hands it, with the
 * shared progress dialog, to background download tasks. The DB helpers, scheduledCourses and the
 * encrypted-name fields are instance state shared by all of these steps, so init must load the
 * list before any row can be clicked.
 */
package com.melraro.evolve.Design.Training;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.melraro.evolve.ContentsListActivity;
import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.Notification.AlarmReceiver;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtAdapter.MyCrtViewAdapter;
import com.melraro.evolve.crtStaticModel.CRT;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.model.CoursePreReadingMeterial;
import com.melraro.evolve.model.CourseQuiz;
import com.melraro.evolve.model.DeleteContents;
import com.melraro.evolve.model.DeleteContentsData;
import com.melraro.evolve.model.DeleteSessionsData;
import com.melraro.evolve.model.QuizContent;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.model.UserLogin;
import com.melraro.evolve.modelListData.CourseContentData;
import com.melraro.evolve.modelListData.PreReadingListData;
import com.melraro.evolve.modelListData.QuizListData;
import com.melraro.evolve.quiz.Question_model;
import com.melraro.evolve.quiz.Quiz_Sqlfile;
import com.melraro.evolve.sessionList.CourseSessionListActivity;
import com.melraro.evolve.sessionList.CourseSessions;
import com.melraro.evolve.sessionList.CourseSessionsData;
import com.melraro.evolve.sessionList.CourseSessions_Sqlfile;
import com.melraro.evolve.sessionPropertyList.CourseSessionProperties;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertiesData;
import com.melraro.evolve.sessionPropertyList.CourseSessionProperties_Sqlfile;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertyListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjects;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsData;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjects_Sqlfile;
import com.melraro.evolve.utils.DateUtils;
import com.melraro.evolve.utils.LongThread_Training;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A support-library Fragment that does all its setup in onCreateView. Every later action starts
 * from the row click listener built in init, or from the public download method. Network replies
 * arrive through Volley listeners on the main thread, so the fields they write are only touched
 * from that thread, except by the download tasks handed off at the end of the chain.
 */
public class ScheduledCoursesFragments extends Fragment {
    /**
     * Base address that every request and file location in this class is built from. Requests
     * append the PHP endpoint and choose the operation through the "module" POST parameter.
     * Thumbnail and content URLs append the relative path stored in the database row.
     */
    public static final String HTTPS_MELRARO_COM_TUNEEMPRO_WEB = "https://learning.example/prod/web/";
    DBHandler dbHandler;
    /**
     * Notification messages read from Notify_sql by download. They are only stored here and not
     * shown by this class.
     */
    ArrayList<String> messages;
    MelraroDb melraroDb;
    CourseSessions_Sqlfile courseSessionsSql;
    CourseSessionProperties_Sqlfile sessionPropertiesSql;
    SessionSubjects_Sqlfile sessionSubjectsSql;
    /**
     * These lists hold the latest non-empty server results. Each response handler replaces its
     * field only when the parsed result has at least one row, so an empty reply leaves the
     * previous list in place. The session-image loop walks courseSessions, so it can see sessions
     * from an earlier reply.
     */
    ArrayList<CourseSessions> courseSessions;
    ArrayList<CourseSessionProperties> courseSessionProperties;
    ArrayList<SessionSubjects> sessionSubjects;
    ArrayList<CourseQuiz> courseQuizzes;
    ArrayList<CourseContnet> courseContents;
    ArrayList<CoursePreReadingMeterial> preReadingMaterials;
    String courseStart;
    /**
     * Separate DBHandler instance created in init. It serves the course list, the user lookup,
     * file sizes and the quiz, content and pre-reading inserts. dbHandler, created in
     * onCreateView, serves the count checks in the click handler and deleteContents.
     */
    DBHandler courseDbHandler;
    /**
     * Rows loaded by getCRTdata. The click listener indexes this list with the adapter position,
     * so it must stay in the same order as the CRT list given to the adapter. Each call to
     * getCRTdata replaces it.
     */
    ArrayList<ScheduledCourses> scheduledCourses;
    TextView countText;
    RecyclerView recyclerView;
    MyCrtViewAdapter adapter;
    LinearLayoutManager layoutManager;
    EditText searchView;
    RelativeLayout searchLayout;
    /**
     * courseId is set on a click when no quiz rows exist for the course. totalFileCount reads
     * dmodeId, scheduleCourseId and courseId to look up content rows.
     */
    String userId, dmodeId, courseId, quizWhere, scheduleCourseId;
    View rootView;
    Notify_sql notifySql;
    String count;
    /**
     * The one progress dialog used by the fetch chain. getCourseSessionDataFromServer shows it.
     * The error listeners, downloadThumnailImages or the LongThread_Training tasks that receive it
     * dismiss it.
     */
    private CustomProgressDialog customProgressDialog;
    private List<CRT> data;
    Quiz_Sqlfile quizSql;
    /**
     * "loginData" preferences. getScheduleData reads "username" from them to find the user rows,
     * and the click handler reads "dmode_id", falling back to "0".
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Per-attempt timeout for every request here, used with Volley's default retry count of one
     * and backoff multiplier of one. The first attempt waits 5000 ms and the retry waits 5000 +
     * 5000 × 1 = 10000 ms, so an unanswered request reaches its error listener after about 15
     * seconds.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    /**
     * Starts empty and is replaced by the "dmode" argument, or null when the bundle lacks that
     * key. getCRTdata passes it to getEdelCourseList. A click overwrites it with the stored
     * "dmode_id" preference.
     */
    String dmode = "";
    ContentEncryption contentEncryption;
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
    SQLiteDatabase database;
    TextView emptyText;
    String zeroValue = "0";
    /**
     * Sent unchanged as the "current_screen_id" extra on every intent this fragment builds.
     */
    String currentScreenId = "1";
    ArrayList<CourseContnet> courseContentList = null;
    ArrayList<QuizContent> quizContentList = null;
    /**
     * Static, so it is shared by every instance of this fragment. getCourseContentData uses it as
     * an index into scheduledCourses to build quizWhere. An int field starts at 0.
     */
    protected static int selectedIndex;
    /**
     * Set on each click to totalFileCount() - 1. That method returns 0 or 1, so the value becomes
     * -1 or 0.
     */
    float progressMax = 100f;
    private Handler progressBarHandler = new Handler();
    private int progressBarStatus = 0;
    private long fileSize = 0;
    /**
     * Working values for the file-name derivation in downloadThumnailImages and
     * deleteCourseContentData. Each loop iteration overwrites them, so after a loop they hold the
     * values for the last file handled, not for any particular row.
     */
    String fileName = "";
    String encryptedName = "";
    String encryptedExt = "";
    String statusText = "";
    String messageText = "";
    String encryptedFullName = "";
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(R.layout.activity_class_room_trainer, viewGroup, false);

        customProgressDialog = new CustomProgressDialog(getActivity(), R.drawable.loading);
        // Opened before init because the click listener built there reads "dmode_id" from these
        // preferences on every tap.
        loginPreferences = getActivity().getSharedPreferences("loginData", Context.MODE_PRIVATE);
        // Arguments are optional. Without a bundle, dmode stays "" and courseStart stays null, and
        // both go to getEdelCourseList unchanged.
        Bundle b = getArguments();
        if (b != null) {
            dmode = b.getString("dmode", null);
            courseStart = b.getString("course_st", null);
        }
        // The SQL helpers are built before init so that every helper the click handler and the
        // fetch chain call already exists when a row is tapped.
        notifySql = new Notify_sql(getActivity());
        quizSql = new Quiz_Sqlfile(getActivity());
        dbHandler = new DBHandler(getActivity());
        melraroDb = new MelraroDb(getActivity());
        courseSessionsSql = new CourseSessions_Sqlfile(getActivity());
        sessionPropertiesSql = new CourseSessionProperties_Sqlfile(getActivity());
        sessionSubjectsSql = new SessionSubjects_Sqlfile(getActivity());
        // Builds a non-cancelable spinner dialog with the sync message. progressdialog later
        // replaces it with one set up the same way.
        dialog = new ProgressDialog(getActivity());
        dialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("sync in progress...");
        dialog.setCancelable(false);
        progressBarStatus = 0;
        fileSize = 0;
        // init has to run after the helpers above and after the arguments are read, because
        // getCRTdata uses courseStart and dmode in its query.
        init();
        progressdialog();
        return rootView;

    }

    /**
     * Builds a fresh spinner ProgressDialog in the given style, sets it non-cancelable with the
     * sync message, and stores it in dialog, replacing the earlier instance. It only configures
     * the dialog and does not show it.
     */
    public void progressdialog()
    {
        dialog = new ProgressDialog(getActivity());
        dialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("sync in progress...");
        dialog.setCancelable(false);

    }
    /**
     * Schedules the repeating begin-session alarm, then refreshes the notification badge. The
     * badge is hidden when the unread count is "0", shows the count text for any other value, and
     * is left alone when Notify_sql returns null.
     */
    public void download() {
        handleNotification();
        count = notifySql.getCount();
        Log.i("urrr", "urrr" + count);
        // The message list is read on every call, after the count, and kept in messages.
        messages = notifySql.getMsg();
        if (count != null) {
            if (count.equals("0")) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setText(count);
            }
        }
    }

    /**
     * Begin session Alarm
     */
    private void handleNotification() {
        // set time for begin Session
        Calendar current = Calendar.getInstance();
        // Sets today's date with the time 00:15:00. Whenever the call is made after that time, the
        // first trigger lies in the past, and AlarmManager then fires the alarm right away before
        // settling into the repeat interval.
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 15);
        current.set(Calendar.SECOND, 0);

        //create intent for alarm
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        // The request code 0 and FLAG_UPDATE_CURRENT make each call produce the same
        // PendingIntent. AlarmManager cancels an existing alarm for an identical PendingIntent
        // before setting the new one, so repeated calls to download keep a single alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The repeat interval passed below is 1000 × 60 × 5 = 300000 ms. RTC_WAKEUP measures the
        // trigger in wall-clock time and wakes the device when the alarm fires.
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        // set alarm and setting to repeat after 5 min
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(), 1000 * 60 * 5, pendingIntent);
    }

    /**
     * Binds the views, loads the course rows, and builds the adapter whose click listener does all
     * the routing. When rows exist, it also attaches the search watcher. When the query returns no
     * rows, no adapter is set and getCRTdata has already shown the empty-state text.
     */
    private void init() {
        searchView = (EditText) rootView.findViewById(R.id.search_list_view);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rel_my_search);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        emptyText = (TextView) rootView.findViewById(R.id.text);

        // Built here but not set on the RecyclerView. The list gets its own vertical
        // LinearLayoutManager further down.
        layoutManager = new LinearLayoutManager(getActivity());
        courseDbHandler = new DBHandler(getActivity());
        // getCRTdata runs up to three times here, twice in the condition and once for the
        // assignment. Each run queries the database again and replaces scheduledCourses, so data
        // and scheduledCourses both come from the last query and stay aligned position by
        // position.
        if (getCRTdata() != null && getCRTdata().size() > 0) {
            data = getCRTdata();
            recyclerView.setHasFixedSize(true);
            Log.i("crt data", "  crt data: 1 " + data);
            Log.i("crt data", "  scheduledCoursesArrayList data: 1 " + scheduledCourses);

            // The adapter gets both the display list and the source rows. The listener receives
            // the tapped position and reads everything else from scheduledCourses at that index.
            adapter = new MyCrtViewAdapter(getActivity(), data, scheduledCourses, new RecyclerViewClickListener() {
                @Override
                public void onRecycleViewClick(View v, int position) {
                    // Refreshes the field from preferences on each tap. The routing below uses the
                    // row's own dmode_id, not this field.
                    dmode = loginPreferences.getString("dmode_id", "0");
                    dmode = loginPreferences.getString("dmode_id", "0");
                    Log.d("Position", "Session" + position);
                    // The row ids are turned into strings once per tap, because the fetch chain
                    // and the download step take every id as a string and the "3" comparisons
                    // below need the string form.
                    String dmode_id = String.valueOf(scheduledCourses.get(position).getDmode_id());
                    String schedule_course_id = String.valueOf(scheduledCourses.get(position).getSchedule_course_id());
                    String course_id = String.valueOf(scheduledCourses.get(position).getCourse_id());
                    String user_id = String.valueOf(scheduledCourses.get(position).getUser_id());
                    Log.i("", "Pro::- ScheduledCoursesActivity intent values " + "\n user_id: " + user_id + " \n dmode_id: " + dmode_id + " \n schedule_course_id: " + schedule_course_id + " \n course_id: " + course_id);
                    // The current time is formatted and parsed back through the same pattern, so
                    // it loses its milliseconds and compares to the schedule dates at whole-second
                    // precision.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String DateToStr = dateFormat.format(new Date());
                    Date currentTime_1 = new Date();
                    Date startTime_1 = new Date();
                    Date endtime_1 = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The start and end strings must match "yyyy-MM-dd HH:mm:ss". If any parse
                    // fails, the catch leaves the remaining Date objects as they were built above,
                    // which is roughly the moment of the tap.
                    try {
                        currentTime_1 = format.parse(DateToStr);
                        startTime_1 = format.parse(scheduledCourses.get(position).getSchedule_start_date());
                        endtime_1 = format.parse(scheduledCourses.get(position).getSchedule_end_date());
                    } catch (ParseException e) {
                    }

                    // Example: for a course scheduled from 09:00:00 to 17:00:00 on the same day, a
                    // tap at 18:00 shows "Course Expired". A tap at 12:00 takes the started
                    // branch, and a tap at 08:00 takes the pre-reading branch. after is strict, so
                    // a tap at exactly 17:00:00 is still allowed.
                    if (currentTime_1.after(endtime_1)) {
                        Toast.makeText(getActivity(), "Course Expired", Toast.LENGTH_SHORT).show();
                    } else {
                        // Recomputed on every tap that isn't expired. The result is 0 when the
                        // first content file is missing and -1 otherwise.
                        progressMax = totalFileCount() - 1;
                        // Builds the SQL filter for this course's quiz rows. For dmode 3, schedule
                        // 12 and course 7 it reads "dmode_id=3 and schedule_course_id=12 and
                        // course_id=7". Appending " and attempt_status=='ANS'" narrows it to
                        // answered rows.
                        String course = "dmode_id=" + scheduledCourses.get(position).getDmode_id() + " and " + "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id() + " and " + "course_id=" + scheduledCourses.get(position).getCourse_id();
                        Log.i("", " Crt ans where: " + course);
                        Log.i("", " Crt ans Count: " + quizSql.Quiz_Count(course + " and attempt_status=='ANS'"));

                        // Started courses go to the screen named by next_screen_id. The two
                        // sub-branches differ only in whether any quiz rows exist locally for this
                        // course.
                        if (currentTime_1.after(startTime_1)) {
                            // With no quiz rows at all, the course opens without a completion
                            // check. A next_screen_id outside 2 to 6 matches none of the cases
                            // below, so the tap does nothing in this branch.
                            if (quizSql.Quiz_Count(course) == 0) {
                                // Stored in the field, which totalFileCount reads on a later tap.
                                courseId = String.valueOf(scheduledCourses.get(position).getCourse_id());
                                // next_screen_id 2 opens the session list for the whole scheduled
                                // course.
                                if (scheduledCourses.get(position).getNext_screen_id() == 2) {
                                    // The count filter uses only schedule_course_id, so cached
                                    // sessions from any user or dmode for this schedule count as
                                    // present.
                                    String sc_session = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                    Log.i("", " Session where: " + sc_session);
                                    Log.i("", " Session Count: " + dbHandler.Session_Count(sc_session));
                                    Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity user_id: " + scheduledCourses.get(position).getUser_id()
                                            + " , dmode_id:" + scheduledCourses.get(position).getDmode_id()
                                            + " ,course_id: " + scheduledCourses.get(position).getCourse_id()
                                            + " ,pre_reading: " + scheduledCourses.get(position).getPre_reading_enable()
                                            + " ,schedule_course_id:" + scheduleCourseId
                                            + " enable_nextscreen_sequence: " + scheduledCourses.get(position).getEnable_nextscreen_sequence()
                                            + " ,schedule_course_title: ** " + scheduledCourses.get(position).getSchedule_course_title());
                                    // The "dmode" extra carries the int dmode_id from the row. The
                                    // string dmode_id is only used for this fragment's own checks
                                    // and calls.
                                    Intent screen2 = new Intent(getActivity(), CourseSessionListActivity.class);
                                    screen2.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                    screen2.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                    screen2.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                    screen2.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                    screen2.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                    screen2.putExtra("pre_reading", scheduledCourses.get(position).getPre_reading_enable());
                                    screen2.putExtra("enable_nextscreen_sequence", scheduledCourses.get(position).getEnable_nextscreen_sequence());
                                    screen2.putExtra("current_screen_id", currentScreenId);
                                    // This is the decision pattern every target screen repeats.
                                    // When the screen's local table has no rows for this schedule,
                                    // the full fetch chain runs through getScheduleData, which
                                    // needs a connection. When rows exist, fetching is skipped and
                                    // downloadThumnailImages checks the cached thumbnails and
                                    // opens the screen.
                                    if (dbHandler.Session_Count(sc_session) == 0) {
                                        if (isInternetOn() == true) {
                                            getScheduleData(screen2, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // With cached data, dmode "3" still needs a connection
                                        // before continuing. Other dmodes go on offline, and
                                        // downloadThumnailImages shows its own message if a
                                        // thumbnail still has to be fetched.
                                        if (!dmode_id.equals("3")) {
                                            downloadThumnailImages(screen2, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            if (isInternetOn() == true) {
                                                downloadThumnailImages(screen2, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } else if (scheduledCourses.get(position).getNext_screen_id() == 3) {
                                    // next_screen_id 3 opens the session-property list. session_id
                                    // is 0, and enable_nextscreen_sequence is also sent as
                                    // "prev_enable_nextscreen_sequence".
                                    String sc_property = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                    Log.i("", " Property where: " + sc_property);
                                    Log.i("", " Property Count: " + dbHandler.Property_Count(sc_property));

                                    Intent screen3 = new Intent(getActivity(), CourseSessionPropertyListActivity.class);
                                    screen3.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                    screen3.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                    screen3.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                    screen3.putExtra("session_id", 0);
                                    screen3.putExtra("pre_reading", scheduledCourses.get(position).getPre_reading_enable());
                                    screen3.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                    screen3.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                    screen3.putExtra("enable_nextscreen_sequence", scheduledCourses.get(position).getEnable_nextscreen_sequence());
                                    screen3.putExtra("prev_enable_nextscreen_sequence", scheduledCourses.get(position).getEnable_nextscreen_sequence());
                                    screen3.putExtra("current_screen_id", currentScreenId);
                                    // Cached session properties for this schedule let the fetch
                                    // chain be skipped. Otherwise the same online check as for
                                    // sessions applies.
                                    if (dbHandler.Property_Count(sc_property) == 0) {
                                        if (isInternetOn() == true) {
                                            getScheduleData(screen3, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!dmode_id.equals("3")) {
                                            downloadThumnailImages(screen3, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            if (isInternetOn() == true) {
                                                downloadThumnailImages(screen3, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } else if (scheduledCourses.get(position).getNext_screen_id() == 4) {
                                    // next_screen_id 4 opens the subject list with session_id and
                                    // property_id both 0, since no session or property was picked
                                    // on the way here.
                                    String sc_subject = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                    Log.i("", " Subject where: " + sc_subject);
                                    Log.i("", " Subject Count: " + dbHandler.Subject_Count(sc_subject));

                                    Intent screen4 = new Intent(getActivity(), SessionSubjectsListActivity.class);
                                    screen4.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                    screen4.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                    screen4.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                    screen4.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                    screen4.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                    screen4.putExtra("session_id", 0);
                                    screen4.putExtra("property_id", 0);
                                    screen4.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                    screen4.putExtra("pre_reading", scheduledCourses.get(position).getPre_reading_enable());
                                    screen4.putExtra("enable_nextscreen_sequence", scheduledCourses.get(position).getEnable_nextscreen_sequence());
                                    screen4.putExtra("current_screen_id", currentScreenId);
                                    // Same fetch-or-download choice, keyed on the subject count
                                    // for this schedule.
                                    if (dbHandler.Subject_Count(sc_subject) == 0) {
                                        if (isInternetOn() == true) {
                                            getScheduleData(screen4, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!dmode_id.equals("3")) {
                                            downloadThumnailImages(screen4, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            if (isInternetOn() == true) {
                                                downloadThumnailImages(screen4, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } else if (scheduledCourses.get(position).getNext_screen_id() == 5) {
                                    // next_screen_id 5 opens the content list directly. Session,
                                    // property and subject ids are 0, score_enable is 0, and the
                                    // quiz time, end time and maximum attempts come from the
                                    // course row.
                                    String sc_content = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                    Log.i("", " Content where: " + sc_content);
                                    Log.i("", " Content Count: " + dbHandler.Content_Count(sc_content));

                                    Intent screen5 = new Intent(getActivity(), ContentsListActivity.class);
                                    screen5.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                    screen5.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                    screen5.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                    screen5.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                    screen5.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                    screen5.putExtra("session_id", 0);
                                    screen5.putExtra("session_pro_id", 0);
                                    screen5.putExtra("subject_id", 0);
                                    screen5.putExtra("ques_title", scheduledCourses.get(position).getSchedule_course_title());
                                    screen5.putExtra("quiz_time", scheduledCourses.get(position).getQuiz_time());
                                    screen5.putExtra("course_end_time", scheduledCourses.get(position).getSchedule_end_date());
                                    screen5.putExtra("max_attempt", scheduledCourses.get(position).getMax_attempts());
                                    screen5.putExtra("pre_reading", scheduledCourses.get(position).getPre_reading_enable());
                                    screen5.putExtra("score_enable", 0);
                                    screen5.putExtra("current_screen_id", currentScreenId);
                                    // For dmode "3", the cached-data test counts session rows with
                                    // this clause. Other dmodes count content rows. Either way, an
                                    // empty count starts the fetch chain when online.
                                    if (dmode_id.equals("3")) {
                                        if (dbHandler.Session_Count(sc_content) == 0) {
                                            if (isInternetOn() == true) {
                                                getScheduleData(screen5, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!dmode_id.equals("3")) {
                                                downloadThumnailImages(screen5, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                if (isInternetOn() == true) {
                                                    downloadThumnailImages(screen5, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } else {
                                        if (dbHandler.Content_Count(sc_content) == 0) {
                                            if (isInternetOn() == true) {
                                                getScheduleData(screen5, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!dmode_id.equals("3")) {
                                                downloadThumnailImages(screen5, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                if (isInternetOn() == true) {
                                                    downloadThumnailImages(screen5, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                } else if (scheduledCourses.get(position).getNext_screen_id() == 6) {
                                    // next_screen_id 6 opens the participant list. Its intent
                                    // carries only the schedule, title, dmode, user and course ids
                                    // plus the screen id.
                                    String sc_participant = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                    Log.i("", " Participant where: " + sc_participant);
                                    Log.i("", " Participant Count: " + dbHandler.Participant_Count(sc_participant));
                                    Intent screen6 = new Intent(getActivity(), Participant.class);
                                    screen6.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                    screen6.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                    screen6.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                    screen6.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                    screen6.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                    screen6.putExtra("current_screen_id", currentScreenId);
                                    if (dbHandler.Participant_Count(sc_participant) == 0) {
                                        if (isInternetOn() == true) {
                                            getScheduleData(screen6, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!dmode_id.equals("3")) {
                                            downloadThumnailImages(screen6, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            if (isInternetOn() == true) {
                                                downloadThumnailImages(screen6, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Quiz rows exist here. A course is reported complete only when
                                // none of its rows is unanswered and its dmode is not 19, 6, 3, 4
                                // or 5. For example, dmode 2 with every row marked 'ANS' shows
                                // "Course Completed", while dmode 3 with the same rows still opens
                                // its screen.
                                if (quizSql.Quiz_Count(course + " and attempt_status!='ANS'") == 0 && scheduledCourses.get(position).getDmode_id() != 19 && scheduledCourses.get(position).getDmode_id() != 6 && scheduledCourses.get(position).getDmode_id() != 3 && scheduledCourses.get(position).getDmode_id() != 4 && scheduledCourses.get(position).getDmode_id() != 5) {
                                    Toast.makeText(getActivity(), "Course Completed", Toast.LENGTH_SHORT).show();
                                } else {
                                    Log.i("Pro::-", "Pro::- ScheduledCoursesActivity scid: " + scheduledCourses.get(position).getSchedule_course_id());
                                    // From here on the routing for next_screen_id 2 to 6 matches
                                    // the no-quiz branch above, extra for extra.
                                    if (scheduledCourses.get(position).getNext_screen_id() == 2) {
                                        String sc_session = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                        Log.i("", " Session where: " + sc_session);
                                        Log.i("", " Session Count: " + dbHandler.Session_Count(sc_session));
                                        Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity user_id: " + scheduledCourses.get(position).getUser_id()
                                                + " , dmode_id:" + scheduledCourses.get(position).getDmode_id()
                                                + " ,course_id: " + scheduledCourses.get(position).getCourse_id()
                                                + " ,pre_reading: " + scheduledCourses.get(position).getPre_reading_enable()
                                                + " ,schedule_course_id:" + scheduleCourseId
                                                + " enable_nextscreen_sequence: " + scheduledCourses.get(position).getEnable_nextscreen_sequence()
                                                + " ,schedule_course_title: ** " + scheduledCourses.get(position).getSchedule_course_title());
                                        Intent screen2 = new Intent(getActivity(), CourseSessionListActivity.class);
                                        screen2.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                        screen2.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                        screen2.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                        screen2.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                        screen2.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                        screen2.putExtra("pre_reading", scheduledCourses.get(position).getPre_reading_enable());
                                        screen2.putExtra("enable_nextscreen_sequence", scheduledCourses.get(position).getEnable_nextscreen_sequence());
                                        screen2.putExtra("current_screen_id", currentScreenId);
                                        if (dbHandler.Session_Count(sc_session) == 0) {
                                            if (isInternetOn() == true) {
                                                getScheduleData(screen2, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!dmode_id.equals("3")) {
                                                downloadThumnailImages(screen2, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                if (isInternetOn() == true) {
                                                    downloadThumnailImages(screen2, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } else if (scheduledCourses.get(position).getNext_screen_id() == 3) {
                                        String sc_property = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                        Log.i("", " Property where: " + sc_property);
                                        Log.i("", " Property Count: " + dbHandler.Property_Count(sc_property));

                                        Intent screen3 = new Intent(getActivity(), CourseSessionPropertyListActivity.class);
                                        screen3.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                        screen3.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                        screen3.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                        screen3.putExtra("session_id", 0);
                                        screen3.putExtra("pre_reading", scheduledCourses.get(position).getPre_reading_enable());
                                        screen3.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                        screen3.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                        screen3.putExtra("enable_nextscreen_sequence", scheduledCourses.get(position).getEnable_nextscreen_sequence());
                                        screen3.putExtra("prev_enable_nextscreen_sequence", scheduledCourses.get(position).getEnable_nextscreen_sequence());
                                        screen3.putExtra("current_screen_id", currentScreenId);
                                        if (dbHandler.Property_Count(sc_property) == 0) {
                                            if (isInternetOn() == true) {
                                                getScheduleData(screen3, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!dmode_id.equals("3")) {
                                                downloadThumnailImages(screen3, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                if (isInternetOn() == true) {
                                                    downloadThumnailImages(screen3, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } else if (scheduledCourses.get(position).getNext_screen_id() == 4) {
                                        String sc_subject = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                        Log.i("", " Subject where: " + sc_subject);
                                        Log.i("", " Subject Count: " + dbHandler.Subject_Count(sc_subject));

                                        Intent screen4 = new Intent(getActivity(), SessionSubjectsListActivity.class);
                                        screen4.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                        screen4.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                        screen4.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                        screen4.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                        screen4.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                        screen4.putExtra("session_id", 0);
                                        screen4.putExtra("property_id", 0);
                                        screen4.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                        screen4.putExtra("pre_reading", scheduledCourses.get(position).getPre_reading_enable());
                                        screen4.putExtra("enable_nextscreen_sequence", scheduledCourses.get(position).getEnable_nextscreen_sequence());
                                        screen4.putExtra("current_screen_id", currentScreenId);
                                        if (dbHandler.Subject_Count(sc_subject) == 0) {
                                            if (isInternetOn() == true) {
                                                getScheduleData(screen4, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!dmode_id.equals("3")) {
                                                downloadThumnailImages(screen4, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                if (isInternetOn() == true) {
                                                    downloadThumnailImages(screen4, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } else if (scheduledCourses.get(position).getNext_screen_id() == 5) {
                                        String sc_content = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                        Log.i("", " Content where: " + sc_content);
                                        Log.i("", " Content Count: " + dbHandler.Content_Count(sc_content));

                                        Intent screen5 = new Intent(getActivity(), ContentsListActivity.class);
                                        screen5.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                        screen5.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                        screen5.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                        screen5.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                        screen5.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                        screen5.putExtra("session_id", 0);
                                        screen5.putExtra("session_pro_id", 0);
                                        screen5.putExtra("subject_id", 0);
                                        screen5.putExtra("ques_title", scheduledCourses.get(position).getSchedule_course_title());
                                        screen5.putExtra("quiz_time", scheduledCourses.get(position).getQuiz_time());
                                        screen5.putExtra("course_end_time", scheduledCourses.get(position).getSchedule_end_date());
                                        screen5.putExtra("max_attempt", scheduledCourses.get(position).getMax_attempts());
                                        screen5.putExtra("pre_reading", scheduledCourses.get(position).getPre_reading_enable());
                                        screen5.putExtra("score_enable", 0);
                                        screen5.putExtra("current_screen_id", currentScreenId);

                                        if (dmode_id.equals("3")) {
                                            if (dbHandler.Session_Count(sc_content) == 0) {
                                                if (isInternetOn() == true) {
                                                    getScheduleData(screen5, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (!dmode_id.equals("3")) {
                                                    downloadThumnailImages(screen5, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    if (isInternetOn() == true) {
                                                        downloadThumnailImages(screen5, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                    } else {
                                                        Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (dbHandler.Content_Count(sc_content) == 0) {
                                                if (isInternetOn() == true) {
                                                    getScheduleData(screen5, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (!dmode_id.equals("3")) {
                                                    downloadThumnailImages(screen5, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    if (isInternetOn() == true) {
                                                        downloadThumnailImages(screen5, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                    } else {
                                                        Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }
                                    } else if (scheduledCourses.get(position).getNext_screen_id() == 6) {
                                        String sc_participant = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                        Log.i("", " Participant where: " + sc_participant);
                                        Log.i("", " Participant Count: " + dbHandler.Participant_Count(sc_participant));
                                        Intent screen6 = new Intent(getActivity(), Participant.class);
                                        screen6.putExtra("schedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                        screen6.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                        screen6.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                        screen6.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                        screen6.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                        screen6.putExtra("current_screen_id", currentScreenId);
                                        if (dbHandler.Participant_Count(sc_participant) == 0) {
                                            if (isInternetOn() == true) {
                                                getScheduleData(screen6, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!dmode_id.equals("3")) {
                                                downloadThumnailImages(screen6, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                            } else {
                                                if (isInternetOn() == true) {
                                                    downloadThumnailImages(screen6, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                                } else {
                                                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } else {
                                        // Unlike the no-quiz branch, a next_screen_id outside 2 to
                                        // 6 gets a visible message here.
                                        Toast.makeText(getActivity(), "Under Construction", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            // Before the start time, only courses with pre_reading_enable equal to
                            // 1 open anything, and what they open is the pre-reading screen.
                            if (scheduledCourses.get(position).getPre_reading_enable() == 1) {
                                String sc_pre_reading = "schedule_course_id=" + scheduledCourses.get(position).getSchedule_course_id();
                                Log.i("", " Pre Reading where: " + sc_pre_reading);
                                Log.i("", " Pre Reading Count: " + dbHandler.Prereading_Count(sc_pre_reading));
                                Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity pre reading user_id: " + scheduledCourses.get(position).getUser_id()
                                        + " , dmode_id:" + scheduledCourses.get(position).getDmode_id()
                                        + " ,course_id: " + scheduledCourses.get(position).getCourse_id()
                                        + " ,pre_reading: " + scheduledCourses.get(position).getPre_reading_enable()
                                        + " ,schedule_course_id:" + scheduleCourseId
                                        + " enable_nextscreen_sequence: " + scheduledCourses.get(position).getEnable_nextscreen_sequence()
                                        + " ,schedule_course_title: ** " + scheduledCourses.get(position).getSchedule_course_title());
                                Intent pre_reading = new Intent(getActivity(), PreReading.class);
                                pre_reading.putExtra("user_id", scheduledCourses.get(position).getUser_id());
                                pre_reading.putExtra("dmode", scheduledCourses.get(position).getDmode_id());
                                // The schedule id goes under the key "sechedule_course_id", unlike
                                // the other intents here. PreReading has to read that exact key.
                                pre_reading.putExtra("sechedule_course_id", scheduledCourses.get(position).getSchedule_course_id());
                                pre_reading.putExtra("course_id", scheduledCourses.get(position).getCourse_id());
                                pre_reading.putExtra("schedule_course_title", scheduledCourses.get(position).getSchedule_course_title());
                                pre_reading.putExtra("current_screen_id", currentScreenId);
                                // Cached pre-reading rows for this schedule skip the fetch chain,
                                // with the same dmode "3" connection rule as the other screens.
                                if (dbHandler.Prereading_Count(sc_pre_reading) == 0) {
                                    if (isInternetOn() == true) {
                                        getScheduleData(pre_reading, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                    } else {
                                        Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (!dmode_id.equals("3")) {
                                        downloadThumnailImages(pre_reading, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                    } else {
                                        if (isInternetOn() == true) {
                                            downloadThumnailImages(pre_reading, String.valueOf(user_id), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                                        } else {
                                            Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                // Shown with LENGTH_LONG, while every other message in this
                                // handler uses LENGTH_SHORT.
                                Toast.makeText(getActivity(), "Course is not Started", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });

            adapter.notifyDataSetChanged();
            // Vertical, non-reversed layout. setAdapter comes after it, so the first layout pass
            // already has its layout manager.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // This watcher is only installed when rows were loaded. With an empty list the search
            // field stays unwired.
            if (data.size() > 0) {
                searchView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // filter the course list by the typed text
                        String text = searchView.getText().toString().toLowerCase(Locale.getDefault());
                        // Runs after every edit, including deletions down to an empty string. The
                        // whole field is lowercased with the device locale before adapter.filter
                        // receives it, so the query no longer carries its original letter case.
                        adapter.filter(text);
                    }
                });
            }
        }
    }

    /**
     * Starts the fetch chain for a tapped course. It looks up every UserLogin row stored under the
     * saved username and, for each row, posts pending quiz answers and starts the session request.
     * Two rows for one username start two chains that share the same dialog and fields. A null
     * list does nothing.
     */
    private void getScheduleData(Intent screenIntent, String dmode_id, String schedule_course_id, String course_id) {
        String userName = loginPreferences.getString("username", null);
        Log.i("UserName", userName);
        ArrayList<UserLogin> userList = courseDbHandler.getUserLoginArrayList(userName);
        if (userList != null) {
            for (UserLogin userLogin : userList) {
                String userId = userLogin.getUserid();
                Log.i("User Id", userId);
                if (isInternetOn() == true) {
                    // The quiz upload and the fetch chain are independent requests. Neither waits
                    // for the other, so the upload reply can be applied before or after the chain
                    // inserts its quiz rows.
                    syncCourseQuiz(screenIntent, userId, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                    getCourseSessionDataFromServer(screenIntent, userId, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                } else {
                    // Without a connection, the target screen is opened anyway with whatever is
                    // stored locally, and the message is shown with it.
                    startActivity(screenIntent);
                    Toast.makeText(getActivity(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Third link of the chain. It fetches the session subjects for the schedule, stores them
     * through sessionSubjectsSql, then queues the content request.
     */
    private void getSessionSubjectsDataFromServer(Intent screenIntent, String userId, String dmode_id, String schedule_course_id, String course_id) {
        String sessionSubjectsURls = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + "webservice_edel.php";
        Log.e("userid", userId);
        StringRequest progressRequest = new StringRequest(Request.Method.POST, sessionSubjectsURls,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("ScheduleCourse response", " getSessionSubjectsDataFromServer response: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseObject = jsonObject.getJSONObject("message");
                            // get("success").toString() matches both a JSON boolean true and the
                            // string "true", so either form of the reply is accepted.
                            if (responseObject.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("Data: ", responseObject.getString("data").toString());
                                SessionSubjectsData sessionSubjectsData = gson.fromJson(responseObject.getString("data").toString(), SessionSubjectsData.class);
                                // The field keeps its old list when the result is empty. The
                                // insert still runs with whatever the reply held.
                                if (sessionSubjectsData.getResult().size() > 0) {
                                    Log.e(": ", "Pro::- getSessionSubjectsDataFromServer sessionSubjectsArrayList: " + sessionSubjectsData.getResult().size());
                                    sessionSubjects = sessionSubjectsData.getResult();
                                }
                                sessionSubjectsSql.insertsessionSubjects(sessionSubjectsData);
                            }
                            // Called after the success check but inside the try, so a reply with
                            // success false still moves on. A reply that isn't valid JSON, or
                            // lacks "message", stops the chain here.
                            getCourseContentData(screenIntent, userId, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closing the dialog is the only reaction to a failed request. The later steps are
                // not run, and the target screen is not opened.
                customProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body. The captured ids are
                // sent as form fields next to the module name.
                Map<String, String> params = new HashMap<String, String>();
                params.put("module", "getSessionSubjects");
                params.put("userid", userId);
                params.put("schedule_course_id", schedule_course_id);
                return params;
            }
        };
        progressRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application-wide Volley queue. The listeners above run later on the main
        // thread, after this method has returned.
        MelraroApplication.getAppInstance().addToRequestQueue(progressRequest);
    }

    /**
     * Second link of the chain. It fetches session properties for the schedule, stores them
     * through sessionPropertiesSql, then queues the subject request.
     */
    private void getCourseSessionPropertyDataFromServer(Intent screenIntent, String userId, String dmode_id, String schedule_course_id, String course_id) {
        String courseSessionURls = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + "webservice_edel.php";

        Log.e("userid", userId);
        StringRequest progressRequest = new StringRequest(Request.Method.POST, courseSessionURls,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("ScheduleCourse response", " getCourseSessionPropertyDataFromServer response: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseObject = jsonObject.getJSONObject("message");
                            if (responseObject.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("Data: ", responseObject.getString("data").toString());
                                CourseSessionPropertiesData courseSessionPropertiesData = gson.fromJson(responseObject.getString("data").toString(), CourseSessionPropertiesData.class);
                                if (courseSessionPropertiesData.getResult().size() > 0) {
                                    Log.e(": ", "Pro::- getCourseSessionDataFromServer courseSessionArrayList: " + courseSessionPropertiesData.getResult().size());
                                    courseSessionProperties = courseSessionPropertiesData.getResult();
                                }
                                sessionPropertiesSql.insertCourseSessionProperties(courseSessionPropertiesData);
                            }
                        } catch (JSONException e) {

                        }
                        // Placed after the try, so the chain goes on to subjects even when this
                        // reply can't be parsed.
                        getSessionSubjectsDataFromServer(screenIntent, userId, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("module", "getCourseSessionProperties");
                params.put("userid", userId);
                params.put("schedule_course_id", schedule_course_id);
                return params;
            }
        };
        progressRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(progressRequest);
    }

    /**
     * First link of the fetch chain. The dialog shown here is dismissed in downloadThumnailImages
     * when nothing needs downloading, by the download tasks that receive it, or when a request of
     * the chain fails.
     */
    private void getCourseSessionDataFromServer(Intent screenIntent, String userId, String dmode_id, String schedule_course_id, String course_id) {
        // The chain shows the dialog only here, before the first request is queued. Every
        // following step assumes it is already showing.
        customProgressDialog.show();

        ThreadPoolExecutor threadPoolExecutor = getThreadPoolExecutor();

        String courseSessionURls = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + "webservice_edel.php";
        Log.e("userid", userId);
        StringRequest progressRequest = new StringRequest(Request.Method.POST, courseSessionURls,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("ScheduleCourse response", " getCourseSessionDataFromServer response: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseObject = jsonObject.getJSONObject("message");
                            if (responseObject.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("Data: ", responseObject.getString("data").toString());
                                // The same "data" JSON is parsed twice: first as the session list
                                // to insert, then as DeleteSessionsData. The delete runs after the
                                // insert, so sessions the reply lists as deleted end up removed
                                // even if they were just inserted.
                                CourseSessionsData courseSessionsData = gson.fromJson(responseObject.getString("data").toString(), CourseSessionsData.class);
                                if (courseSessionsData.getResult().size() > 0) {
                                    Log.e(": ", "Pro::- getCourseSessionDataFromServer courseSessionArrayList: " + courseSessionsData.getResult().size());
                                    courseSessions = courseSessionsData.getResult();
                                }
                                courseSessionsSql.insertCourseSessions(courseSessionsData);

                                DeleteSessionsData deleteSessionsData = gson.fromJson(responseObject.getString("data").toString(), DeleteSessionsData.class);
                                courseSessionsSql.deleteSessions(deleteSessionsData);


                                // The loop only logs whether each session image already exists.
                                // The path is built from the full image URL under /.edelContent/,
                                // and no file is fetched here. courseSessions may still hold
                                // sessions from an earlier reply when this one was empty.
                                for (int i = 0; courseSessions != null && i < courseSessions.size(); i++) {
                                    try {
                                        String imageUrl = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + courseSessions.get(i).getSession_image_path();
                                        Log.i("Session image", "Session image imageUrl " + imageUrl);
                                        String fileName = courseSessions.get(i).getSession_image_path().trim();
                                        // Keeps the text after the last "/". For
                                        // "img/session/s1.jpg" the name is "s1.jpg". A path
                                        // without "/" is kept whole, because lastIndexOf gives -1
                                        // and the substring starts at 0.
                                        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

                                        File root = Environment.getExternalStorageDirectory();
                                        File folder = new File(root.getAbsolutePath().toString() + "/.edelContent/" + imageUrl);
                                        boolean isAvaibale = folder.exists();
                                        Log.i("isAvaibale ", " " + root.getAbsolutePath() + "/.edelContent/" + fileName + "  " + isAvaibale);
                                        if (!isAvaibale) {
                                            Log.i("Session image", "getActivity() file is downloading " + fileName);
                                        } else {
                                            Log.i("Thumbnail_image", "getActivity() file has already been downloaded " + fileName);
                                        }
                                    } catch (Exception ex) {
                                        ex.getMessage();
                                    }
                                }
                            }
                            // Queues the property request only after this reply parsed as JSON.
                            // Like the later steps, it is placed inside the try.
                            getCourseSessionPropertyDataFromServer(screenIntent, userId, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            // Volley calls this once the retries run out. It only closes the progress dialog, so
            // a failed request ends the chain and no later step runs. The later requests in the
            // chain close it the same way.
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("module", "getCourseSessions");
                params.put("userid", userId);
                params.put("schedule_course_id", schedule_course_id);
                return params;
            }
        };
        progressRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(progressRequest);
    }

    /**
     * Posts every locally stored quiz response whose sync_mode is 'RS' as one JSON array, then
     * feeds the server's reply to updateQuiz. The query filters only on sync_mode, so the upload
     * is not limited to the user or course passed in.
     */
    private void syncCourseQuiz(Intent screenIntent, String userId, String dmode_id, String schedule_course_id, String course_id) {

        JSONObject add_sync_course_quiz_obj = null;
        JSONArray add_sync_course_quiz_arr = new JSONArray();
        String add_sync_course_quiz_val = null;
        Log.i("Pro::- ", "Pro::- ProgressActivity syncCourseQuiz user_id: " + userId);

        try {
            // Opens a readable handle on the shared database. database is an instance field, so it
            // stays assigned after this method returns.
            database = melraroDb.getReadableDatabase();
            String MY_QUERY = "select * from  course_quiz where sync_mode='RS'";
            Cursor cursor = database.rawQuery(MY_QUERY, null);

            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList query: " + MY_QUERY);
            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList cursor: " + cursor.getCount());
            ArrayList<Question_model> question_models = new ArrayList<Question_model>();
            Question_model user = new Question_model();
            // With no matching rows the array stays empty, and the request below still goes out
            // with "[]" as its data.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        add_sync_course_quiz_obj = new JSONObject();

                        // Each object copies the columns by name, so a column missing from
                        // course_quiz makes getColumnIndex return -1 and the read fail. Only
                        // JSONException is caught around this loop.
                        add_sync_course_quiz_obj.put("dmode_id", cursor.getInt(cursor.getColumnIndex("dmode_id")));
                        add_sync_course_quiz_obj.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")));
                        add_sync_course_quiz_obj.put("schedule_course_id", cursor.getInt(cursor.getColumnIndex("schedule_course_id")));
                        add_sync_course_quiz_obj.put("course_id", cursor.getInt(cursor.getColumnIndex("course_id")));
                        add_sync_course_quiz_obj.put("session_id", cursor.getInt(cursor.getColumnIndex("session_id")));
                        add_sync_course_quiz_obj.put("session_pro_id", cursor.getInt(cursor.getColumnIndex("session_pro_id")));
                        add_sync_course_quiz_obj.put("subject_id", cursor.getInt(cursor.getColumnIndex("subject_id")));
                        add_sync_course_quiz_obj.put("question_id", cursor.getInt(cursor.getColumnIndex("question_id")));
                        add_sync_course_quiz_obj.put("option_type", cursor.getInt(cursor.getColumnIndex("option_type")));
                        add_sync_course_quiz_obj.put("comment_enable", cursor.getInt(cursor.getColumnIndex("comment_enable")));
                        add_sync_course_quiz_obj.put("user_response", cursor.getString(cursor.getColumnIndex("user_response")));
                        add_sync_course_quiz_obj.put("marks_gain", cursor.getInt(cursor.getColumnIndex("marks_gain")));
                        add_sync_course_quiz_obj.put("score_gain", cursor.getInt(cursor.getColumnIndex("score_gain")));
                        add_sync_course_quiz_obj.put("rating_gain", cursor.getInt(cursor.getColumnIndex("rating_gain")));
                        add_sync_course_quiz_obj.put("comments", cursor.getString(cursor.getColumnIndex("comments")));
                        add_sync_course_quiz_obj.put("attempt_status", cursor.getString(cursor.getColumnIndex("attempt_status")));
                        add_sync_course_quiz_obj.put("no_of_attempts", cursor.getInt(cursor.getColumnIndex("no_of_attempts")));
                        add_sync_course_quiz_obj.put("user_response_time", cursor.getString(cursor.getColumnIndex("user_response_time")));
                        add_sync_course_quiz_obj.put("sync_mode", cursor.getInt(cursor.getColumnIndex("sync_mode")));
                        add_sync_course_quiz_obj.put("upload_file_enable", cursor.getString(cursor.getColumnIndex("upload_file_enable")));
                        add_sync_course_quiz_obj.put("upload_file", cursor.getString(cursor.getColumnIndex("upload_file")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz MOBILE_P_ID id: " + cursor.getInt(cursor.getColumnIndex("mobile_p_id")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz question id: " + cursor.getInt(cursor.getColumnIndex("question_id")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_obj: " + add_sync_course_quiz_obj);
                        add_sync_course_quiz_arr.put(add_sync_course_quiz_obj);
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_arr: " + add_sync_course_quiz_arr);
                    } while (cursor.moveToNext());
                }
            }
        } catch (JSONException e) {

        }
        // Serialised once before the request is built. The final copy is what getParams captures
        // and sends under "data".
        add_sync_course_quiz_val = add_sync_course_quiz_arr.toString();
        Log.i("", "Pro::- Uploading add_sync_course_quiz_val Json " + add_sync_course_quiz_val);

        String url = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + "webservice_edel.php";
        final String finalObs_arr_string = add_sync_course_quiz_val;
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("ScheduleCourse response", " syncCourseQuiz response: " + response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseObject = jsonObject.getJSONObject("message");
                            // The reply's quiz list goes to updateQuiz, which changes existing
                            // rows. getCourseQuiz uses insertQuiz for its rows instead.
                            if (responseObject.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("quzData: ", responseObject.getString("data").toString());
                                QuizListData quizListData = gson.fromJson(responseObject.getString("data").toString(), QuizListData.class);
                                if (quizListData.getResult().size() > 0) {
                                    Log.e("scheduledCoursesArrayList: ", quizListData.getResult().size() + "");
                                    courseQuizzes = quizListData.getResult();
                                }
                                courseDbHandler.updateQuiz(quizListData);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            // The fetch chain doesn't depend on this upload, so a failure is ignored and the
            // dialog is left as it is.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The module name, the serialised array and the user id are the only fields sent.
                // No schedule id is included.
                params.put("module", "putCourseQuiz_FLD");
                params.put("data", finalObs_arr_string);
                params.put("userid", userId);

                return params;
            }
        };

        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(strRequest);
    }

    /**
     * Fifth link of the chain. It fetches the quiz definitions for the schedule, inserts them
     * through insertQuiz, then queues the pre-reading request.
     */
    private void getCourseQuiz(Intent screenIntent, String userId, String dmode_id, String schedule_course_id, String course_id) {
        Log.e("dquserid", userId);
        String quizURls = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + "webservice_edel.php";
        Log.e("qus url", quizURls);
        StringRequest getquizRequest = new StringRequest(Request.Method.POST, quizURls,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("ScheduleCourse response", " getCourseQuiz response: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseObject = jsonObject.getJSONObject("message");
                            if (responseObject.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("quzData: ", responseObject.getString("data").toString());
                                QuizListData quizListData = gson.fromJson(responseObject.getString("data").toString(), QuizListData.class);
                                if (quizListData.getResult().size() > 0) {
                                    Log.e("scheduledCoursesArrayList: ", quizListData.getResult().size() + "");
                                    courseQuizzes = quizListData.getResult();
                                }
                                courseDbHandler.insertQuiz(quizListData);
                            }
                        // Advances only when the reply parsed. This also happens when success is
                        // not "true", in which case nothing was inserted.
                        getPreReadMat(screenIntent, userId, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("module", "getCourseQuiz");
                params.put("userid", userId);
                params.put("schedule_course_id", schedule_course_id);
                return params;
            }
        };
        getquizRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(getquizRequest);
    }


    /**
     * Sixth link of the chain. It fetches pre-reading material, stores it with insertPrm, then
     * hands off to downloadThumnailImages.
     */
    private void getPreReadMat(Intent screenIntent, String userId, String dmode_id, String schedule_course_id, String course_id) {
        Log.e("dquserid", userId);
        String quizURls = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + "webservice_edel.php";
        Log.e("qus url", quizURls);
        StringRequest getquizRequest = new StringRequest(Request.Method.POST, quizURls,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("ScheduleCourse response", " getPreReadMat response: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseObject = jsonObject.getJSONObject("message");
                            if (responseObject.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("quzData: ", responseObject.getString("data").toString());
                                PreReadingListData preReadingListData = gson.fromJson(responseObject.getString("data").toString(), PreReadingListData.class);
                                if (preReadingListData.getResult().size() > 0) {
                                    Log.e("PreReadinglist: ", preReadingListData.getResult().size() + "");
                                    preReadingMaterials = preReadingListData.getResult();
                                }
                                courseDbHandler.insertPrm(preReadingListData);
                            }
                        // Reaching the download step is what eventually closes the dialog and
                        // opens the screen. A parse failure here leaves both undone.
                        downloadThumnailImages(screenIntent, userId, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Only the user id is sent with this module, so the server's reply is not narrowed
                // to the tapped schedule.
                params.put("module", "getCoursePreReadingMaterial");
                params.put("userid", userId);
                return params;
            }
        };
        getquizRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(getquizRequest);
    }


    /**
     * Fourth link of the chain. It fetches content rows for the schedule, inserts them, removes
     * the rows and encrypted files the reply lists as deleted, then queues the quiz request.
     */
    private void getCourseContentData(Intent screenIntent, String userId, String dmode_id, String schedule_course_id, String course_id) {
        Log.e("dquserid", userId);
        String contentURls = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + "webservice_edel.php";
        Log.e("content url", contentURls);
        StringRequest getContentRequest = new StringRequest(Request.Method.POST, contentURls,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("ScheduleCourse response", " getCourseContentData response: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseObject = jsonObject.getJSONObject("message");
                            if (responseObject.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("contenDta: ", responseObject.getString("data").toString());
                                CourseContentData courseContentData = gson.fromJson(responseObject.getString("data").toString(), CourseContentData.class);
                                if (courseContentData.getResult().size() > 0) {
                                    Log.e("content: ", courseContentData.getResult().size() + "");
                                    courseContents = courseContentData.getResult();
                                }
                                courseDbHandler.insertCourseContentData(courseContentData);
                                Log.e("insertContentData", courseContentData.toString());
                                // The same "data" JSON is parsed a second time as
                                // DeleteContentsData. dbHandler removes the listed rows, and
                                // deleteCourseContentData removes the matching files from storage.
                                DeleteContentsData deleteContentsData = gson.fromJson(responseObject.getString("data").toString(), DeleteContentsData.class);
                                dbHandler.deleteContents(deleteContentsData);
                                deleteCourseContentData(deleteContentsData);
                            }

                            // Indexes scheduledCourses with the static selectedIndex, not the
                            // tapped position. The clause and its count are only logged, and the
                            // chain goes on regardless.
                            quizWhere = "schedule_course_id=" + scheduledCourses.get(selectedIndex).getSchedule_course_id() + " and attempt_status=='ANS'";
                            Log.i("", " Quiz where: " + quizWhere);
                            Log.i("", " Quiz Count: " + quizSql.Quiz_Count(quizWhere));
                            getCourseQuiz(screenIntent, userId, String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("module", "getCourseContent");
                params.put("userid", userId);
                params.put("schedule_course_id", schedule_course_id);
                return params;
            }
        };
        getContentRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(getContentRequest);
    }

    /**
     * Deletes the stored copies of content the server reports as removed. Each entry's file name
     * is turned into the same encrypted form used when the file was saved, and that name is looked
     * up under /.edelContent/.
     */
    private void deleteCourseContentData(DeleteContentsData deleteContentsData) {
        contentEncryption = new ContentEncryption();
        ArrayList<DeleteContents> deletecontents = deleteContentsData.getDeleted();
        Log.i("deletecontents", "deletecontents " + deletecontents.size());
        // An empty deleted list skips the loop. The ContentEncryption created above is still kept
        // in the field.
        if (deletecontents.size() > 0) {
            for (DeleteContents deleteContents : deletecontents) {
                try {
                    String imageUrl = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + deleteContents.getFile_name();

                    try {
                        // Uses the whole file_name, including any directory part, while the
                        // thumbnail code cuts the name at the last "/". Any "/" that survives
                        // encryption is stripped below.
                        fileName = deleteContents.getFile_name().trim();
                        // Takes the text after the last ".". For "notes.pdf" that is "pdf". A name
                        // without a dot yields the whole name, since lastIndexOf gives -1.
                        String fileext = fileName.substring(fileName.lastIndexOf(".") + 1);
                        encryptedExt = String.valueOf(contentEncryption.encrypt(fileext, contentEncryption.key));
                        encryptedName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key));
                        encryptedName = encryptedName.trim();
                        // Digits in the encrypted text become letters, 1 to a through 9 to i and 0
                        // to j. "/" and "'" are then removed, which gives a name with no path
                        // separator. For example, "x1/0'y" becomes "xajy".
                        encryptedName = encryptedName.replaceAll("1", "a");
                        encryptedName = encryptedName.replaceAll("2", "b");
                        encryptedName = encryptedName.replaceAll("3", "c");
                        encryptedName = encryptedName.replaceAll("4", "d");
                        encryptedName = encryptedName.replaceAll("5", "e");
                        encryptedName = encryptedName.replaceAll("6", "f");
                        encryptedName = encryptedName.replaceAll("7", "g");
                        encryptedName = encryptedName.replaceAll("8", "h");
                        encryptedName = encryptedName.replaceAll("9", "i");
                        encryptedName = encryptedName.replaceAll("0", "j");
                        encryptedName = encryptedName.replaceAll("/", "");
                        encryptedName = encryptedName.replaceAll("'", "");
                        encryptedFullName = encryptedName + "." + encryptedExt;
                        Log.i("", " ProgressActivity File Name fileName: " + fileName + " fileext: " + fileext + " fileName_encrptd: " + encryptedName
                                + " fileNameext_encrptd: " + encryptedExt
                                + " fileName_encdecryptd: " + encryptedFullName + "imageUrl : " + imageUrl);
                    } catch (IOException e) {
                    } catch (NoSuchAlgorithmException e) {
                    } catch (InvalidKeyException e) {
                    } catch (InvalidAlgorithmParameterException e) {
                    } catch (NoSuchPaddingException e) {
                    } catch (BadPaddingException e) {
                    } catch (IllegalBlockSizeException e) {
                    } catch (GeneralSecurityException e) {
                    }
                    File root = Environment.getExternalStorageDirectory();
                    // The file looked up is the encrypted name without the encrypted extension. If
                    // it doesn't exist nothing happens, and the result of delete is only printed.
                    File file = new File(root.getAbsolutePath().toString() + "/.edelContent/" + encryptedName);
                    if (file.exists()) {
                        if (file.delete()) {
                            System.out.println("file Deleted : " + encryptedName);
                        } else {
                            System.out.println("file not Deleted : " + encryptedName);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }
    }


    /**
     * Copies the content rows for the given dmode, schedule and course into a new list.
     * courseContentList keeps the list returned by the database.
     */
    private List<CourseContnet> getCourseContents(String dmode_id, String schedule_course_id, String course_id) {
        List<CourseContnet> data = new ArrayList<>();
        courseContentList = courseDbHandler.getCourseContent(dmode_id, schedule_course_id, course_id);
        // Calls size on the returned list, so getCourseContent must return a list, even an empty
        // one, rather than null.
        if (courseContentList.size() > 0) {
            Log.i("coursecontentlist", "" + courseContentList.size());
            for (CourseContnet courseContent : courseContentList) {
                data.add(courseContent);
            }
        }
        return data;
    }


    /**
     * Same copy as getCourseContents, but reads the thumbnail rows via getThumbnaiImagePath with
     * "0" as its fourth argument. The result replaces courseContentList.
     */
    private List<CourseContnet> getCourseContentsThumbnailImg(String dmode_id, String schedule_course_id, String course_id) {
        List<CourseContnet> data = new ArrayList<>();
        courseContentList = courseDbHandler.getThumbnaiImagePath(dmode_id, schedule_course_id, course_id, "0");
        if (courseContentList.size() > 0) {
            Log.i("coursecontentlist", "" + courseContentList.size());
            for (CourseContnet courseContent : courseContentList) {
                data.add(courseContent);
            }
        }
        return data;
    }

    /**
     * Last step before a target screen opens. It derives each thumbnail's encrypted on-card name,
     * keeps those missing or differing in size from the size stored in the database, and queues
     * one LongThread_Training per such file. If nothing needs downloading, it dismisses the dialog
     * and starts screenIntent itself. Otherwise the tasks receive the dialog and the intent.
     */
    private void downloadThumnailImages(Intent screenIntent, String userId, String dmode_id, String schedule_course_id, String course_id) {
        Log.d("ScheduleCourse response", " downloadThumnailImages response:  " + screenIntent + " \n customProgressDialog: " + customProgressDialog + " \n dmode_id: " + dmode_id + " \n schedule_course_id: " + schedule_course_id + " \n course_id: " + course_id);
        boolean isDownload = false;
        contentEncryption = new ContentEncryption();

        // The thumbnail rows are queried up to three times, twice here and once for the list
        // below. All three calls pass the same ids, so they read the same rows unless the database
        // changes in between.
        if (!getCourseContentsThumbnailImg(dmode_id, schedule_course_id, course_id).isEmpty() && getCourseContentsThumbnailImg(dmode_id, schedule_course_id, course_id).size() > 0) {
            List<CourseContnet> courseContnets_arr = getCourseContentsThumbnailImg(dmode_id, schedule_course_id, course_id);
            int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
            // Sets the amount of time an idle thread waits before terminating
            int KEEP_ALIVE_TIME = 60;
            // Sets the Time Unit to seconds
            TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
            // Fixed-size pool of twice the core count with an unbounded queue. On a 4-core device
            // that is 8 threads, and any further download tasks wait in the queue.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                    NUMBER_OF_CORES * 2, // Initial pool size
                    NUMBER_OF_CORES * 2, // Max pool size
                    KEEP_ALIVE_TIME,
                    KEEP_ALIVE_TIME_UNIT,
                    new LinkedBlockingQueue<Runnable>());

            // count is the 1-based position passed to each task. totalcount_sized counts pending
            // entries handled so far and marks the last one. totalCount only feeds a log line.
            int count = 0;
            int totalCount = 0;
            int totalcount_sized = 0;
            if (courseContnets_arr.size() > 0) {
                // thumbnails that are missing or incomplete on the card
                List<CourseContnet> pendingDownloads = new ArrayList<>();
                for (CourseContnet courseContnet : courseContnets_arr) {
                    try {
                        String imageUrl = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + courseContnet.getThumbnail_image_path();
                        totalCount = totalCount + 1;
                        try {
                            fileName = String.valueOf(courseContnet.getThumbnail_image_path());
                            // Keeps the file name after the last "/". For "thumbs/c7/a.png" this
                            // gives "a.png", and the extension below becomes "png".
                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

                            String fileext = fileName.substring(fileName.lastIndexOf(".") + 1);
                            encryptedExt = String.valueOf(contentEncryption.encrypt(fileext, contentEncryption.key));
                            encryptedName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key));
                            encryptedName = encryptedName.trim();
                            // The digit-to-letter mapping and the removal of "/" and "'" must
                            // match the code that wrote the file and the names stored for
                            // getFileSize, or every file looks missing.
                            encryptedName = encryptedName.replaceAll("1", "a");
                            encryptedName = encryptedName.replaceAll("2", "b");
                            encryptedName = encryptedName.replaceAll("3", "c");
                            encryptedName = encryptedName.replaceAll("4", "d");
                            encryptedName = encryptedName.replaceAll("5", "e");
                            encryptedName = encryptedName.replaceAll("6", "f");
                            encryptedName = encryptedName.replaceAll("7", "g");
                            encryptedName = encryptedName.replaceAll("8", "h");
                            encryptedName = encryptedName.replaceAll("9", "i");
                            encryptedName = encryptedName.replaceAll("0", "j");
                            encryptedName = encryptedName.replaceAll("/", "");
                            encryptedName = encryptedName.replaceAll("'", "");
                            encryptedFullName = encryptedName + "." + encryptedExt;
                            Log.i("", " SchedulecourseActivity File Name fileName: " + fileName + " fileext: " + fileext + " fileName_encrptd: " + encryptedName + " fileNameext_encrptd: " + encryptedExt
                                    + " fileName_encdecryptd: " + encryptedFullName + "imageUrl : " + imageUrl);
                        } catch (IOException e) {
                        } catch (NoSuchAlgorithmException e) {
                        } catch (InvalidKeyException e) {
                        } catch (InvalidAlgorithmParameterException e) {
                        } catch (NoSuchPaddingException e) {
                        } catch (BadPaddingException e) {
                        } catch (IllegalBlockSizeException e) {
                        }
                        // creating a folder
                        File root = new File("/sdcard/.edel/");
                        // Creates the folder and any missing parents on first use. The existence
                        // checks below build their path from getExternalStorageDirectory instead.
                        if (!root.exists()) {
                            root.mkdirs();
                        }
                        File root1 = Environment.getExternalStorageDirectory();
                        File folder = new File(root1.getAbsolutePath().toString() + "/.edel/" + encryptedName);
                        boolean isAvaibale = folder.exists();
                        Log.i("isAvaibale ", " " + root1.getAbsolutePath() + "/.edel/" + encryptedName + "  " + isAvaibale);

                        int fileLength = 0;
                        // The database stores an expected size per encrypted name. A file on the
                        // card is accepted only when its length equals that size.
                        long fileSizeDB = courseDbHandler.getFileSize(encryptedName);

                        if (isAvaibale) {
                            fileLength = (int) folder.length();
                        }
                        Log.i("isAvaibale ", " " + root1.getAbsolutePath() + "/.edel/" + encryptedName + "  " + isAvaibale + " \n file name in SDcard " + encryptedName + " \n file size in DB " + fileSizeDB + " \n file length in SDcard " + fileLength);

                        // Example: with 20480 bytes recorded and 10240 on the card, the thumbnail
                        // is queued again. A missing file keeps fileLength at 0 and is always
                        // queued.
                        if (!isAvaibale || fileLength != fileSizeDB) {
                            CourseContnet data = new CourseContnet();
                            // Only the full URL is kept in the pending entry. The second loop
                            // derives the name again from it, and cutting at the last "/" gives
                            // the same file name as the relative path did.
                            data.setThumbnail_image_path(imageUrl);
                            // adding the row in Arraylist
                            pendingDownloads.add(data);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
                Log.i("", " Download thumbnail images courseContnets_arr : " + pendingDownloads.size());
                if (pendingDownloads.size() > 0) {
                    // The second pass repeats the name derivation and the size check for each
                    // pending URL before queuing its download task.
                    for (CourseContnet courseContent : pendingDownloads) {
                        try {
                            String imageUrl = courseContent.getThumbnail_image_path();
                            count = count + 1;
                            totalcount_sized = totalcount_sized + 1;
                            totalCount = totalCount + 1;
                            try {
                                fileName = String.valueOf(courseContent.getThumbnail_image_path());
                                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

                                String fileext = fileName.substring(fileName.lastIndexOf(".") + 1);
                                encryptedExt = String.valueOf(contentEncryption.encrypt(fileext, contentEncryption.key));
                                encryptedName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key));
                                encryptedName = encryptedName.trim();
                                encryptedName = encryptedName.replaceAll("1", "a");
                                encryptedName = encryptedName.replaceAll("2", "b");
                                encryptedName = encryptedName.replaceAll("3", "c");
                                encryptedName = encryptedName.replaceAll("4", "d");
                                encryptedName = encryptedName.replaceAll("5", "e");
                                encryptedName = encryptedName.replaceAll("6", "f");
                                encryptedName = encryptedName.replaceAll("7", "g");
                                encryptedName = encryptedName.replaceAll("8", "h");
                                encryptedName = encryptedName.replaceAll("9", "i");
                                encryptedName = encryptedName.replaceAll("0", "j");
                                encryptedName = encryptedName.replaceAll("/", "");
                                encryptedName = encryptedName.replaceAll("'", "");
                                encryptedFullName = encryptedName + "." + encryptedExt;
                                Log.i("", " SchedulecourseActivity File Name fileName: " + fileName + " fileext: " + fileext + " fileName_encrptd: " + encryptedName + " fileNameext_encrptd: " + encryptedExt
                                        + " fileName_encdecryptd: " + encryptedFullName + "imageUrl : " + imageUrl);
                            } catch (IOException e) {
                            } catch (NoSuchAlgorithmException e) {
                            } catch (InvalidKeyException e) {
                            } catch (InvalidAlgorithmParameterException e) {
                            } catch (NoSuchPaddingException e) {
                            } catch (BadPaddingException e) {
                            } catch (IllegalBlockSizeException e) {
                            }
                            File root = Environment.getExternalStorageDirectory();
                            File folder = new File(root.getAbsolutePath().toString() + "/.edel/" + encryptedName);
                            boolean isAvaibale = folder.exists();
                            Log.i("isAvaibale ", " " + root.getAbsolutePath() + "/.edel/" + encryptedName + "  " + isAvaibale);

                            int fileLength = 0;
                            long fileSizeDB = courseDbHandler.getFileSize(encryptedName);

                            if (isAvaibale) {
                                fileLength = (int) folder.length();
                            }
                            Log.i("isAvaibale ", " " + root.getAbsolutePath() + "/.edel/" + encryptedName + "  " + isAvaibale + " \n file name in SDcard " + encryptedName + " \n file size in DB " + fileSizeDB + " \n file length in SDcard " + fileLength);

                            // The same size test as the first loop, repeated against the card
                            // right before a task is queued.
                            if (!isAvaibale || fileLength != fileSizeDB) {
                                isDownload = true;
                                Log.i("Content file :", imageUrl);
                                // Removes "/" again before the name is handed to the download task
                                // as the target file name.
                                encryptedName = encryptedName.replace("/", "");
                                if (isInternetOn() == true) {
                                    // Each task gets the dialog, the target intent, the whole
                                    // pending list and its own 1-based index. The new Handler
                                    // binds to the calling thread's looper, which is the main
                                    // thread here, so tasks can post back to the UI.
                                    threadPoolExecutor.execute(new LongThread_Training(getActivity(), customProgressDialog, screenIntent, pendingDownloads, count, imageUrl, encryptedName, new Handler(), false));
                                    isDownload = true;
                                } else {
                                    // Offline, isDownload is still set, so this method won't open
                                    // the screen. A message is shown for each pending file
                                    // instead.
                                    isDownload = true;
                                    Toast.makeText(getActivity(), "No Content Downloaded. Please Download the Content with Network", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.i("Content file", "This file has already been downloaded " + encryptedName);
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        // Runs after the last pending entry. If no entry was queued or reported
                        // offline, the dialog is closed and the screen opened here. Otherwise that
                        // is left to the tasks.
                        if (totalcount_sized == pendingDownloads.size()) {
                            Log.d("ScheduleCourse response", " downloadThumnailImages isDownload:  " + isDownload + " \n intent: " + screenIntent + " \n customProgressDialog: " + customProgressDialog );
                            Log.i("courseContnets.size ", totalCount + "");
                            if (!isDownload) {
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                                if (screenIntent != null) {
                                    startActivity(screenIntent);
                                }
                            }
                        }
                    }
                    // shutdown lets queued and running downloads finish but accepts no new tasks.
                    // The pool's threads end once the queue is empty.
                    threadPoolExecutor.shutdown();
                } else {
                    // Every thumbnail is already on the card at the expected size, so the screen
                    // opens at once.
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                    if (screenIntent != null) {
                        startActivity(screenIntent);
                    }
                }
            }else {
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                if (screenIntent != null) {
                    startActivity(screenIntent);
                }
            }
        } else {
            // No thumbnail rows exist for this course, so there is nothing to check and the screen
            // opens directly.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            if (screenIntent != null) {
                startActivity(screenIntent);
            }
        }
    }

    /**
     * Copies the quiz content rows for the given dmode, schedule and course into a new list.
     * quizContentList keeps the list the database returned.
     */
    private List<QuizContent> getQuizContents(String dmode_id, String schedule_course_id, String course_id) {
        List<QuizContent> data = new ArrayList<>();
        quizContentList = courseDbHandler.getQuizContent(dmode_id, schedule_course_id, course_id);
        if (quizContentList.size() > 0) {
            Log.i("coursecontentlist", "" + quizContentList.size());
            for (QuizContent quizContent : quizContentList) {
                data.add(quizContent);
            }
        }
        return data;
    }

    /**
     * Returns 1 when the first content row's file is not found under /.edelContent/ by its plain
     * file name. It returns 0 when that file exists, when there are no content rows, or when
     * reading the row throws.
     */
    private int totalFileCount() {
        int totalCount = 0;
        File root = null;
        File file = null;
        // The content rows are queried up to three times with the field ids, twice in this
        // condition and once for the iterator.
        if (!getCourseContents(dmodeId, scheduleCourseId, courseId).isEmpty() && getCourseContents(dmodeId, scheduleCourseId, courseId).size() > 0) {
            Iterator<CourseContnet> iterator = getCourseContents(dmodeId, scheduleCourseId, courseId).iterator();
            if (iterator.hasNext()) {
                CourseContnet courseContnet = iterator.next();
                try {
                    String imageUrl = HTTPS_MELRARO_COM_TUNEEMPRO_WEB + courseContnet.getFile_path();
                    String fileName = courseContnet.getFile_name().trim();
                    root = Environment.getExternalStorageDirectory();
                    file = new File(root.getAbsolutePath().toString() + "/.edelContent/" + fileName);
                    boolean fileAvailable = file.exists();

                    // only the first content file is checked
                    return !fileAvailable ? 1 : 0;
                } catch (Exception ex) {
                    return totalCount;
                }
            }
            Log.i("totalCount ", "totalCount " + totalCount);
        }
        return totalCount;
    }

    /**
     * Builds the same fixed pool as downloadThumnailImages: twice the core count, a 60-second
     * keep-alive and an unbounded queue. The caller owns the returned pool and has to shut it
     * down.
     */
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {

        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        // Sets the amount of time an idle thread waits before terminating
        int KEEP_ALIVE_TIME = 60;
        // Sets the Time Unit to seconds
        TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;


        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2, // Initial pool size
                NUMBER_OF_CORES * 2, // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                new LinkedBlockingQueue<Runnable>());

        return threadPoolExecutor;
    }

    /**
     * Loads the scheduled courses for dmode and courseStart into scheduledCourses and maps each
     * row to a CRT for the adapter. It also toggles the list and the empty text, so it must run
     * after init has bound those views.
     */
    private List<CRT> getCRTdata() {
        List<CRT> data = new ArrayList<>();
        Log.i(" dmode ", " getCRTdata dmode: " + dmode);

        // Replaces the shared field on every call. The click handler depends on this list matching
        // the returned CRT list index for index.
        scheduledCourses = courseDbHandler.getEdelCourseList(dmode, courseStart);
        Log.i("scheduledCoursessize", "" + scheduledCourses.size());
        // Shows the list and hides the empty text when rows exist, and does the reverse otherwise.
        // INVISIBLE keeps each view's space in the layout.
        if (scheduledCourses.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
            Log.i("scheduledCoursessize>", "" + scheduledCourses.size());
            for (ScheduledCourses scheduledCourses : scheduledCourses) {
                // Each CRT gets display dates from DateFormatchange and a status that DateUtils
                // computes from the raw start and end strings, so the label reflects the time at
                // which the list was built.
                data.add(new CRT(scheduledCourses.getNext_screen_id(),scheduledCourses.getSchedule_course_id(), scheduledCourses.getCourse_image_path(), scheduledCourses.getImg(), scheduledCourses.getSchedule_course_title(), scheduledCourses.getCourse_name(),
                        DateFormatchange(scheduledCourses.getSchedule_start_date()), DateFormatchange(scheduledCourses.getSchedule_end_date()),new DateUtils().getStatus(scheduledCourses.getSchedule_start_date(), scheduledCourses.getSchedule_end_date()), scheduledCourses.getPre_reading_enable(), scheduledCourses.getDmode_id(), scheduledCourses.getStatus()));
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        return data;
    }

    /**
     * Converts a stored "year-month-day hour:minute:second" string into a two-digit day, a space,
     * the short month name and a trailing space, using the default locale. The three-letter year
     * pattern still parses a four-digit year. Input that doesn't parse yields "".
     */
    private String DateFormatchange(String scdate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM ");
        String date = "";
        try {

            date = outputFormat.format(inputFormat.parse(scdate));
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * True when either the mobile or the Wi-Fi network reports as up through Drawer.isUp. It asks
     * ConnectivityManager for each type separately and needs the fragment to be attached to an
     * activity.
     */
    public final boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        return Drawer.isUp(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE))
                || Drawer.isUp(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }
}
