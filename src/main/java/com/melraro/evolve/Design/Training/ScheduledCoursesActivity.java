/*
 * Shows the scheduled courses stored locally for the dmode given in the launching intent, lets the
 * user filter them by typed text, and on a tap chooses which screen to open from the course dates,
 * its local quiz rows and its next_screen_id. When the rows that screen needs are missing locally,
 * getScheduleData uploads pending quiz answers and starts a chain of web service requests for
 * sessions, properties, subjects, content, quiz, participants and pre-reading material. Each step
 * stores its reply and then requests the next. The chain ends in downloadThumnailImages, which
 * hands missing or size-mismatched thumbnails to a thread pool, or else dismisses the shared
 * customProgressDialog and opens the chosen screen. Activity fields carry shared state:
 * scheduledCourses2 backs the list positions, and the encrypted file name fields are overwritten
 * for each file processed.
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.Notification.AlarmReceiver;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtAdapter.MyCrtViewAdapter_new;
import com.melraro.evolve.crtStaticModel.CRT;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.model.CourseParticipants;
import com.melraro.evolve.model.CoursePreReadingMeterial;
import com.melraro.evolve.model.CourseQuiz;
import com.melraro.evolve.model.DeleteContents;
import com.melraro.evolve.model.DeleteContentsData;
import com.melraro.evolve.model.DeleteSessionsData;
import com.melraro.evolve.model.QuizContent;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.model.UserLogin;
import com.melraro.evolve.modelListData.CourseContentData;
import com.melraro.evolve.modelListData.ParticipantListData;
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

public class ScheduledCoursesActivity extends Drawer implements Handler.Callback, View.OnClickListener {

    /**
     * Initial socket timeout in milliseconds, used in the DefaultRetryPolicy of every request in
     * this class. Each request also keeps Volley's default retry count and backoff multiplier, so
     * a slow server can hold the chain for several timeouts before the error listener runs.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;

    RelativeLayout searchLayout;
    EditText searchEditText;
    RecyclerView recyclerView;
    TextView emptyText;
    LinearLayoutManager layoutManager;
    ImageView syncButton, notifyButton;
    Context context3;
    /**
     * Scheduled course rows for the current dmode, reloaded by every getCRTdata call. The click
     * handler reads this list by adapter position, so it must keep the same order as data.
     */
    ArrayList<ScheduledCourses> scheduledCourses2;
    Notify_sql notifySql3;
    MelraroDb melraroDb2;
    /**
     * Display rows built by getCRTdata, one CRT per scheduled course in the same order as
     * scheduledCourses2.
     */
    private List<CRT> data;
    MyCrtViewAdapter_new adapter;
    private ProgressDialog dialog;
    /**
     * Horizontal progress dialog configured in onCreate; the request chain uses
     * customProgressDialog instead.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Stored login data: getScheduleData reads the username from it, and onBackPressed reads
     * main_screen_id.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    ArrayList<String> messages;
    String notifyCount2;
    DBHandler dbHandler3;
    DBHandler dbHelper;
    /**
     * The one loading dialog shared by the whole request chain and the thumbnail download tasks.
     * It is created once in onCreate, so every step that dismisses it acts on the same instance.
     */
    private CustomProgressDialog customProgressDialog;
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
    /**
     * Latest non-empty results of the quiz, content, pre-reading and participant requests. Each
     * list is replaced only when a reply has rows, so an empty reply leaves the previous list in
     * place.
     */
    ArrayList<CourseQuiz> courseQuizzes;
    ArrayList<CourseContnet> courseContents;
    ArrayList<CoursePreReadingMeterial> preReadingMaterials;
    ArrayList<CourseParticipants> courseParticipants;
    Quiz_Sqlfile quizDb;
    /**
     * Read by totalFileCount as its database filter; the click handler works with its own local
     * copies of these ids.
     */
    String userId, dmodeId, courseId, scheduleCourseId;
    String dmode;
    ContentEncryption contentEncryption;
    /**
     * Scratch copy of the last content query, written by both getCourseContents and
     * getCourseContentsThumbnailImg, so it holds whichever ran last.
     */
    ArrayList<CourseContnet> cachedCourseContents = null;
    ArrayList<QuizContent> cachedQuizContents = null;
    /**
     * Passed as the fourth filter argument of getThumbnaiImagePath in
     * getCourseContentsThumbnailImg.
     */
    String defaultZero = "0";
    /**
     * Sent as the current_screen_id extra on every intent the click handler builds.
     */
    String currentScreenId = "1";
    String defaultFlag = "1";

    CourseSessions_Sqlfile courseSessionsDb;
    CourseSessionProperties_Sqlfile courseSessionPropertiesDb;
    SessionSubjects_Sqlfile sessionSubjectsDb;

    /**
     * Latest non-empty results of the session, property and subject requests. The session image
     * loop in getCourseSessionDataFromServer walks courseSessions.
     */
    ArrayList<CourseSessions> courseSessions;
    ArrayList<CourseSessionProperties> courseSessionProperties;
    ArrayList<SessionSubjects> sessionSubjects;

    /**
     * Divisor for the percentage logged in handleMessage. The click handler sets it to
     * totalFileCount() minus 1 before routing a tap.
     */
    float progressMax = 100;
    /**
     * Number of messages handleMessage has received over the life of the activity; nothing here
     * resets it.
     */
    int messageCount = 0;
    /**
     * Scratch values for the file currently being named, overwritten per file by
     * deleteCourseContentData and downloadThumnailImages. Read them only right after they are set
     * for the file in hand.
     */
    String fileName = "", encryptedFileName = "", encryptedFileExt = "", pendingName = "", unusedText = "", encryptedFullName = "";

    /**
     * Readable database opened by syncCourseQuiz_course for its query of pending quiz rows.
     */
    SQLiteDatabase sqliteDatabase;

    /**
     * Everything the tap handler and the request chain use, including quizDb, dbHandler3,
     * melraroDb2 and customProgressDialog, is created here before init() attaches the handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the course list layout into contentFrame, the container inherited from Drawer.
        // The findViewById calls in init need this layout in place first.
        getLayoutInflater().inflate(R.layout.activity_class_room_trainer, contentFrame);

        // context3 is this activity; the adapter, the dialogs, the toasts and the download tasks
        // all use it as their context.
        context3 = this;
        notifySql3 = new Notify_sql(context3);
        // Created once here so that the request chain and the download tasks share one dialog
        // instance.
        customProgressDialog = new CustomProgressDialog(context3, R.drawable.loading);
        quizDb = new Quiz_Sqlfile(context3);
        dbHandler3 = new DBHandler(context3);
        melraroDb2 = new MelraroDb(context3);
        // The session, property and subject stores are opened with the application context, unlike
        // the stores above, which take the activity.
        courseSessionsDb = new CourseSessions_Sqlfile(getApplicationContext());
        courseSessionPropertiesDb = new CourseSessionProperties_Sqlfile(getApplicationContext());
        sessionSubjectsDb = new SessionSubjects_Sqlfile(getApplicationContext());

        // Read before init because getCRTdata filters the course list by dmode, and menu_title
        // picks the header text from it.
        dmode = getIntent().getStringExtra("dmode");

        // Horizontal bar from 0 to 100. The null number format hides the count text, and
        // setCancelable(false) keeps a back press from dismissing it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Content list loading...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setProgress(0);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressNumberFormat(null);
        mProgressDialog.setCancelable(false);


        // init needs the inflated layout, the dmode value and the database helpers created above,
        // so it must stay after them.
        init();
        // Count returned as a string by the local notification store.
        notifyCount2 = notifySql3.getCount();

        syncButton = (ImageView) findViewById(R.id.action_sync);
        notifyButton = (ImageView) findViewById(R.id.action_notify);

        // Builds the sync dialog now; it is constructed but not shown here.
        progressdialog();

    }

    /**
     * Builds a non-cancelable spinner dialog with the sync message, styled with
     * ProgressDialogStyle, and stores it in dialog without showing it.
     */
    public void progressdialog() {
        dialog = new ProgressDialog(context3);
        dialog = new ProgressDialog(context3, R.style.ProgressDialogStyle);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("sync in progress...");
        dialog.setCancelable(false);
    }


    /**
     * Schedules the repeating notification alarm, then reloads notifyCount2 and messages from the
     * local notification store.
     */
    public void download() {

        handleNotification();

        notifyCount2 = notifySql3.getCount();
        Log.i("urrr", "urrr" + notifyCount2);
        messages = notifySql3.getMsg();

    }

    /**
     * Schedules AlarmReceiver broadcasts that start at 00:15:00 today. When that time has already
     * passed, AlarmManager fires the first broadcast at once and then repeats at the interval.
     * Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so calling this again
     * replaces the earlier alarm instead of adding a second one.
     */
    private void handleNotification() {

        Calendar updateTime = Calendar.getInstance();
        updateTime.set(Calendar.HOUR_OF_DAY, 0);
        updateTime.set(Calendar.MINUTE, 15);
        updateTime.set(Calendar.SECOND, 0);
        Intent alarm = new Intent(this, AlarmReceiver.class);
        PendingIntent recurringUpdate = PendingIntent.getBroadcast(this, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Repeat every 5 minutes
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), (1000 * 60 * 5), recurringUpdate);
    }

    // Binds the views and loads the scheduled courses for the current dmode from the SQLite database.

    private void init() {
        searchEditText = (EditText) findViewById(R.id.search_list_view);
        searchLayout = (RelativeLayout) findViewById(R.id.rel_my_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyText = (TextView) findViewById(R.id.text);
        layoutManager = new LinearLayoutManager(this);
        context3 = this;
        // Application-context helper that serves the course list query, the quiz, content,
        // participant and pre-reading inserts, and the file-size lookups for thumbnails.
        dbHelper = new DBHandler(getApplicationContext());
        loginPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        // Each getCRTdata call queries the database again and reassigns scheduledCourses2. The
        // last call, on the next line, leaves data and scheduledCourses2 from the same query, so
        // list positions line up. With no courses, no adapter or search listener is installed, and
        // getCRTdata has already shown the empty text.
        if (getCRTdata() != null && getCRTdata().size() > 0) {
            data = getCRTdata();
            // The RecyclerView's own size does not depend on its contents, so item changes need no
            // relayout of the list itself.
            recyclerView.setHasFixedSize(true);

            Log.i("crt data", "  crt data: 1 " + data);
            Log.i("crt data", "  scheduledCoursesArrayList data: 1 " + scheduledCourses2);

            // The adapter receives both the display rows and the course rows; the listener below
            // reads the tapped course from scheduledCourses2 at the same position.
            adapter = new MyCrtViewAdapter_new(context3, data, scheduledCourses2, new RecyclerViewClickListener() {
                @Override
                public void onRecycleViewClick(View view, int position) {
                    Log.d("Position", "Session" + position);
                    // The ids are turned into strings once here and reused in every request and in
                    // the comparisons with the text 17 below.
                    String mDmodeId = String.valueOf(scheduledCourses2.get(position).getDmode_id());
                    String mscheduleCourseId = String.valueOf(scheduledCourses2.get(position).getSchedule_course_id());
                    String mCourseId = String.valueOf(scheduledCourses2.get(position).getCourse_id());

                    String mUserId = String.valueOf(scheduledCourses2.get(position).getUser_id());

                    Log.i("", "Pro::- ScheduledCoursesActivity intent values " +
                            "\n user_id: " + mUserId + " " +
                            "\n dmode_id: " + mDmodeId + " " +
                            "\n schedule_course_id: " + mscheduleCourseId + " " +
                            "\n course_id: " + mCourseId);

                    // The current time and the schedule dates go through the same pattern, so the
                    // comparison has whole-second precision. For example, a tap at 18:00:00.700
                    // becomes 18:00:00, which is not after an end time of 18:00:00, so the course
                    // still counts as open.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String dateTime2 = dateFormat.format(new Date());
                    Date  mCurrentDateTime = new Date ();
                    Date mStartDate = new Date ();
                    Date mEndDate = new Date ();

                    // A schedule date that fails to parse keeps the Date made above. That Date is
                    // never earlier than the seconds-truncated current time, so the failed bound
                    // never counts as passed: an unreadable end date never expires the course, and
                    // an unreadable start date makes it count as not yet started.
                    try {
                        mCurrentDateTime = dateFormat.parse(dateTime2);
                        mStartDate = dateFormat.parse(scheduledCourses2.get(position).getSchedule_start_date());
                        mEndDate = dateFormat.parse(scheduledCourses2.get(position).getSchedule_end_date());
                    } catch (ParseException e) {
                    }

                    // Expired courses stop here with a toast; nothing is fetched or opened.
                    if (mCurrentDateTime.after(mEndDate)) {
                        Toast.makeText(getApplicationContext(), "Course Expired", Toast.LENGTH_SHORT).show();
                    } else {

                        // totalFileCount returns 0 or 1, so progressMax becomes -1 or 0 here.
                        // handleMessage divides its message count by this value.
                        progressMax = totalFileCount() - 1;
                        // Numeric ids are concatenated into a SQL condition that selects this
                        // course's quiz rows. The counts below reuse it with an extra
                        // attempt_status test.
                        String where = "dmode_id=" + scheduledCourses2.get(position).getDmode_id() + " and schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id() + " and course_id=" + scheduledCourses2.get(position).getCourse_id();

                        Log.i("", " Crt ans where: " + where);
                        Log.i("", " Crt ans Count: " + quizDb.Quiz_Count(where + " and attempt_status=='ANS'"));

                        // Not after the start time means the course has not begun. Only courses
                        // with pre_reading_enable equal to 1 can be opened early, and they go to
                        // the pre-reading screen; the rest get a toast.
                        if (!mCurrentDateTime.after(mStartDate)) {

                            if (scheduledCourses2.get(position).getPre_reading_enable() == 1) {

                                Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity pre reading user_id: " +
                                        scheduledCourses2.get(position).getUser_id() +
                                        " , dmode_id:" + scheduledCourses2.get(position).getDmode_id() +
                                        " ,course_id: " + scheduledCourses2.get(position).getCourse_id() +
                                        " ,pre_reading: " + scheduledCourses2.get(position).getPre_reading_enable() +
                                        " ,schedule_course_id:" + scheduleCourseId +
                                        " enable_nextscreen_sequence: " + scheduledCourses2.get(position).getEnable_nextscreen_sequence() +
                                        " ,schedule_course_title: ** " + scheduledCourses2.get(position).getSchedule_course_title());

                                // The pre-reading screen receives the schedule course id under the
                                // key sechedule_course_id, while the other screens built below use
                                // schedule_course_id.
                                Intent intent = new Intent(ScheduledCoursesActivity.this, PreReading.class);

                                intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                intent.putExtra("sechedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                intent.putExtra("current_screen_id", currentScreenId);

                                // No local row count is checked on this route. getScheduleData
                                // runs the fetch chain when online, which opens the pre-reading
                                // screen at its end, and opens the screen directly when offline.
                                getScheduleData(intent, String.valueOf(mDmodeId),
                                        String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                            } else {
                                Toast.makeText(getApplicationContext(), "Course is not Started", Toast.LENGTH_LONG).show();
                            }

                        } else {

                            // No quiz rows are stored for this course, so the tap is routed by
                            // next_screen_id: 2 to 6 select the session, property, subject,
                            // content and participant screens. Any other value does nothing in
                            // this branch.
                            if (quizDb.Quiz_Count(where) == 0) {
                                // Local session rows for this schedule course decide whether the
                                // server must be asked before the session list opens.
                                if (scheduledCourses2.get(position).getNext_screen_id() == 2) {
                                    String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                    Log.i("", " Session where: " + where1);
                                    Log.i("", " Session Count: " + dbHandler3.Session_Count(where1));

                                    Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity user_id: " +
                                            scheduledCourses2.get(position).getUser_id() +
                                            " , dmode_id:" + scheduledCourses2.get(position).getDmode_id() +
                                            " ,course_id: " + scheduledCourses2.get(position).getCourse_id() +
                                            " ,pre_reading: " + scheduledCourses2.get(position).getPre_reading_enable() +
                                            " ,schedule_course_id:" + scheduleCourseId +
                                            " enable_nextscreen_sequence: " + scheduledCourses2.get(position).getEnable_nextscreen_sequence() +
                                            " ,schedule_course_title: ** " + scheduledCourses2.get(position).getSchedule_course_title());

                                    // The intent is built before the decision below, so the same
                                    // intent goes either to the fetch chain or straight to the
                                    // thumbnail check.
                                    Intent intent = new Intent(ScheduledCoursesActivity.this, CourseSessionListActivity.class);

                                    intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                    intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                    intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                    intent.putExtra("pre_reading", scheduledCourses2.get(position).getPre_reading_enable());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses2.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);

                                    // With no local sessions, the data must come from the server,
                                    // which needs a connection; the chain opens the intent when it
                                    // ends. With sessions stored, only thumbnails are checked,
                                    // except for dmode 17, which opens the screen at once.
                                    if (dbHandler3.Session_Count(where1) == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {

                                        if (!mDmodeId.equals("17")) {
                                            downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        }
                                        else
                                            startActivity(intent);
                                    }
                                } else if (scheduledCourses2.get(position).getNext_screen_id() == 3) {
                                    String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                    Log.i("", " Property where: " + where1);
                                    Log.i("", " Property Count: " + dbHandler3.Property_Count(where1));

                                    // The property screen is opened at course level with
                                    // session_id 0, and prev_enable_nextscreen_sequence carries
                                    // the same value as enable_nextscreen_sequence.
                                    Intent intent = new Intent(ScheduledCoursesActivity.this, CourseSessionPropertyListActivity.class);

                                    intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                    intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);
                                    intent.putExtra("pre_reading", scheduledCourses2.get(position).getPre_reading_enable());
                                    intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses2.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("prev_enable_nextscreen_sequence", scheduledCourses2.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);

                                    // Same rule as the session route, counted on property rows,
                                    // but without the dmode 17 shortcut: stored rows lead through
                                    // downloadThumnailImages in every dmode.
                                    if (dbHandler3.Property_Count(where1) == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {

                                        downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                    }
                                } else if (scheduledCourses2.get(position).getNext_screen_id() == 4) {
                                    String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                    Log.i("", " Subject where: " + where1);
                                    Log.i("", " Subject Count: " + dbHandler3.Subject_Count(where1));

                                    // session_id and property_id are sent as 0.
                                    // schedule_course_title is put twice with the same value, so
                                    // the second put just overwrites the first.
                                    Intent intent = new Intent(ScheduledCoursesActivity.this, SessionSubjectsListActivity.class);

                                    intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                    intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                    intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);
                                    intent.putExtra("property_id", 0);
                                    intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                    intent.putExtra("pre_reading", scheduledCourses2.get(position).getPre_reading_enable());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses2.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);

                                    // Same rule again, counted on subject rows: fetch when none
                                    // are stored and a connection exists, otherwise only the
                                    // thumbnails are checked.
                                    if (dbHandler3.Subject_Count(where1) == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                    }
                                } else if (scheduledCourses2.get(position).getNext_screen_id() == 5) {
                                    String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                    Log.i("", " Content where: " + where1);
                                    Log.i("", " Content Count: " + dbHandler3.Content_Count(where1));

                                    // The content screen also receives the quiz time, end date and
                                    // maximum attempts from the course row, with score_enable set
                                    // to 0 and the ids of the session, property and subject levels
                                    // set to 0.
                                    Intent intent = new Intent(ScheduledCoursesActivity.this, ContentsListActivity.class);

                                    intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                    intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                    intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                    intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);
                                    intent.putExtra("session_pro_id", 0);
                                    intent.putExtra("subject_id", 0);
                                    intent.putExtra("ques_title", scheduledCourses2.get(position).getSchedule_course_title());
                                    intent.putExtra("quiz_time", scheduledCourses2.get(position).getQuiz_time());
                                    intent.putExtra("course_end_time", scheduledCourses2.get(position).getSchedule_end_date());
                                    intent.putExtra("max_attempt", scheduledCourses2.get(position).getMax_attempts());
                                    intent.putExtra("pre_reading", scheduledCourses2.get(position).getPre_reading_enable());
                                    intent.putExtra("score_enable", 0);
                                    intent.putExtra("current_screen_id", currentScreenId);

                                    // Content rows stored locally mean only the thumbnail check
                                    // stands between this tap and the content screen.
                                    if (dbHandler3.Content_Count(where1) == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                    }
                                } else if (scheduledCourses2.get(position).getNext_screen_id() == 6) {
                                    String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                    Log.i("", " Participant where: " + where1);
                                    Log.i("", " Participant Count: " + dbHandler3.Participant_Count(where1));

                                    // The participant screen gets only the course identifiers,
                                    // title, dmode and current screen id.
                                    Intent intent = new Intent(ScheduledCoursesActivity.this, Participant.class);

                                    intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                    intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                    intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                    intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                    intent.putExtra("current_screen_id", currentScreenId);

                                    // Participant rows decide the path here, in the same way as
                                    // the other routes.
                                    if (dbHandler3.Participant_Count(where1) == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                    }
                                }
                            } else {
                                // Quiz rows exist. When none of them has an attempt_status other
                                // than ANS, the course counts as completed, except for dmode ids
                                // 19 and 6, which keep routing below. For example, five rows all
                                // marked ANS under dmode 2 show Course Completed, while under
                                // dmode 6 the tap goes on to the next_screen_id route.
                                if (quizDb.Quiz_Count(where + " and attempt_status!='ANS'") == 0 && scheduledCourses2.get(position).getDmode_id() != 19 && scheduledCourses2.get(position).getDmode_id() != 6) {
                                    Toast.makeText(getApplicationContext(), "Course Completed", Toast.LENGTH_SHORT).show();

                                } else {
                                    Log.i("Pro::-", "Pro::- ScheduledCoursesActivity scid: " + scheduledCourses2.get(position).getSchedule_course_id());
                                    // Same routing as the branch without quiz rows, used when some
                                    // answers are still open or the dmode is 19 or 6. Unlike that
                                    // branch, an unknown next_screen_id shows a toast here.
                                    if (scheduledCourses2.get(position).getNext_screen_id() == 2) {
                                        String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                        Log.i("", " Session where: " + where1);
                                        Log.i("", " Session Count: " + dbHandler3.Session_Count(where1));

                                        Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity user_id: " +
                                                scheduledCourses2.get(position).getUser_id() +
                                                " , dmode_id:" + scheduledCourses2.get(position).getDmode_id() +
                                                " ,course_id: " + scheduledCourses2.get(position).getCourse_id() +
                                                " ,pre_reading: " + scheduledCourses2.get(position).getPre_reading_enable() +
                                                " ,schedule_course_id:" + scheduleCourseId +
                                                " enable_nextscreen_sequence: " + scheduledCourses2.get(position).getEnable_nextscreen_sequence() +
                                                " ,schedule_course_title: ** " + scheduledCourses2.get(position).getSchedule_course_title());

                                        // Same extras as the session route above, so the session
                                        // list sees identical values whichever branch opens it.
                                        Intent intent = new Intent(ScheduledCoursesActivity.this, CourseSessionListActivity.class);

                                        intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                        intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                        intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                        intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                        intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                        intent.putExtra("pre_reading", scheduledCourses2.get(position).getPre_reading_enable());
                                        intent.putExtra("enable_nextscreen_sequence", scheduledCourses2.get(position).getEnable_nextscreen_sequence());
                                        intent.putExtra("current_screen_id", currentScreenId);

                                        // Without stored sessions, a connection is needed for the
                                        // fetch chain; offline, the toast is the only result and
                                        // the screen does not open.
                                        if (dbHandler3.Session_Count(where1) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(mDmodeId),
                                                        String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {

                                            // dmode 17 skips the thumbnail check and opens the
                                            // session list straight away, as in the branch without
                                            // quiz rows.
                                            if (!mDmodeId.equals("17"))
                                                downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                        String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                            else
                                                startActivity(intent);
                                        }
                                    } else if (scheduledCourses2.get(position).getNext_screen_id() == 3) {
                                        String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                        Log.i("", " Property where: " + where1);
                                        Log.i("", " Property Count: " + dbHandler3.Property_Count(where1));

                                        // The property screen again starts at course level with
                                        // session_id 0.
                                        Intent intent = new Intent(ScheduledCoursesActivity.this, CourseSessionPropertyListActivity.class);

                                        intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                        intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                        intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                        intent.putExtra("session_id", 0);
                                        intent.putExtra("pre_reading", scheduledCourses2.get(position).getPre_reading_enable());
                                        intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                        intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                        intent.putExtra("enable_nextscreen_sequence", scheduledCourses2.get(position).getEnable_nextscreen_sequence());
                                        intent.putExtra("prev_enable_nextscreen_sequence", scheduledCourses2.get(position).getEnable_nextscreen_sequence());
                                        intent.putExtra("current_screen_id", currentScreenId);

                                        // Property rows present locally mean only thumbnails are
                                        // checked before the screen opens.
                                        if (dbHandler3.Property_Count(where1) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(mDmodeId),
                                                        String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        }
                                    } else if (scheduledCourses2.get(position).getNext_screen_id() == 4) {
                                        String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                        Log.i("", " Subject where: " + where1);
                                        Log.i("", " Subject Count: " + dbHandler3.Subject_Count(where1));

                                        // Subject screen extras match those of the first branch,
                                        // including the repeated title key.
                                        Intent intent = new Intent(ScheduledCoursesActivity.this, SessionSubjectsListActivity.class);

                                        intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                        intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                        intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                        intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                        intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                        intent.putExtra("session_id", 0);
                                        intent.putExtra("property_id", 0);
                                        intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                        intent.putExtra("pre_reading", scheduledCourses2.get(position).getPre_reading_enable());
                                        intent.putExtra("enable_nextscreen_sequence", scheduledCourses2.get(position).getEnable_nextscreen_sequence());
                                        intent.putExtra("current_screen_id", currentScreenId);

                                        // Subject rows decide between the fetch chain and the
                                        // thumbnail check.
                                        if (dbHandler3.Subject_Count(where1) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(mDmodeId),
                                                        String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        }
                                    } else if (scheduledCourses2.get(position).getNext_screen_id() == 5) {
                                        String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                        Log.i("", " Content where: " + where1);
                                        Log.i("", " Content Count: " + dbHandler3.Content_Count(where1));

                                        // Content screen extras match the first branch: quiz
                                        // settings from the course row, and 0 for the ids of the
                                        // levels above content.
                                        Intent intent = new Intent(ScheduledCoursesActivity.this, ContentsListActivity.class);

                                        intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                        intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                        intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                        intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                        intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                        intent.putExtra("session_id", 0);
                                        intent.putExtra("session_pro_id", 0);
                                        intent.putExtra("subject_id", 0);
                                        intent.putExtra("ques_title", scheduledCourses2.get(position).getSchedule_course_title());
                                        intent.putExtra("quiz_time", scheduledCourses2.get(position).getQuiz_time());
                                        intent.putExtra("course_end_time", scheduledCourses2.get(position).getSchedule_end_date());
                                        intent.putExtra("max_attempt", scheduledCourses2.get(position).getMax_attempts());
                                        intent.putExtra("pre_reading", scheduledCourses2.get(position).getPre_reading_enable());
                                        intent.putExtra("score_enable", 0);
                                        intent.putExtra("current_screen_id", currentScreenId);

                                        // Content rows decide between the fetch chain and the
                                        // thumbnail check.
                                        if (dbHandler3.Content_Count(where1) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(mDmodeId),
                                                        String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        }
                                    } else if (scheduledCourses2.get(position).getNext_screen_id() == 6) {
                                        String where1 = "schedule_course_id=" + scheduledCourses2.get(position).getSchedule_course_id();
                                        Log.i("", " Participant where: " + where1);
                                        Log.i("", " Participant Count: " + dbHandler3.Participant_Count(where1));

                                        // Participant screen extras match the first branch.
                                        Intent intent = new Intent(ScheduledCoursesActivity.this, Participant.class);

                                        intent.putExtra("schedule_course_id", scheduledCourses2.get(position).getSchedule_course_id());
                                        intent.putExtra("schedule_course_title", scheduledCourses2.get(position).getSchedule_course_title());
                                        intent.putExtra("dmode", scheduledCourses2.get(position).getDmode_id());
                                        intent.putExtra("user_id", scheduledCourses2.get(position).getUser_id());
                                        intent.putExtra("course_id", scheduledCourses2.get(position).getCourse_id());
                                        intent.putExtra("current_screen_id", currentScreenId);

                                        // Participant rows decide between the fetch chain and the
                                        // thumbnail check.
                                        if (dbHandler3.Participant_Count(where1) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(mDmodeId),
                                                        String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            downloadThumnailImages(intent, mUserId, String.valueOf(mDmodeId),
                                                    String.valueOf(mscheduleCourseId), String.valueOf(mCourseId));
                                        }
                                    } else {
                                        // Reached only for next_screen_id values outside 2 to 6
                                        // when the course still has quiz rows to route.
                                        Toast.makeText(getApplicationContext(), "Under Construction", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // The list scrolls vertically, from top to bottom.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // The search listener is added only when there are rows to filter.
            if (data.size() > 0) {
                searchEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {

                        // The text is lower-cased with the default locale before the adapter
                        // filters, so every edit, including clearing the box, hands the adapter a
                        // lower-case query.
                        String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }
                });
            }
        }
    }

    /**
     * Finds the logged-in user rows by the stored username. For each row, when online, it queues
     * the upload of pending quiz answers and starts the download chain; when offline, it opens
     * intent1 straight away. Only the chain opens the screen when online, and it runs once per
     * returned user row.
     */
    private void getScheduleData(final Intent intent1 , final String dmodeId, final String scheduleCourseId,
                                 final String courseId) {

        // Username saved at login; getUserLoginArrayList uses it to find the user id that is sent
        // to the server.
        String username = loginPreferences.getString("username", null);

        Log.i("UserName", username);

        ArrayList<UserLogin> userLoginArrayList = dbHelper.getUserLoginArrayList(username);
        // A null list skips everything, so neither the chain nor the screen starts.
        if (userLoginArrayList != null) {
            for (UserLogin userlogin : userLoginArrayList) {
                Log.i("User Id", userlogin.getUserid());

                // The pre-reading route reaches this method without a connection check of its own;
                // offline, it gets the screen without any refresh.
                if (isInternetOn()) {
                    // The answer upload is queued first, but its reply is not awaited; the
                    // download chain below does not depend on it.
                    syncCourseQuiz_course(intent1, userlogin.getUserid(), String.valueOf(dmodeId),
                            String.valueOf(scheduleCourseId), String.valueOf(courseId));

                    getCourseSessionDataFromServer(intent1, userlogin.getUserid(), String.valueOf(dmodeId),
                            String.valueOf(scheduleCourseId), String.valueOf(courseId));
                } else {
                    startActivity(intent1);
                }
            }
        }

    }

    /**
     * Ends a download chain that could not complete: hides the dialog and tells the user.
     */
    private void onScheduleDataFailed() {
        // Called from the error listener of every chain step, and from the session step when its
        // reply fails to parse. It neither retries nor opens the screen.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        Toast.makeText(context3, "Unable to load course data, please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Third chain step: posts getSessionSubjects for the user and schedule course, stores the
     * parsed subjects through sessionSubjectsDb, then requests the course content. A reply whose
     * success is not true skips the insert but still moves on; a JSON error ends the chain here.
     */
    private void getSessionSubjectsDataFromServer(final Intent intent2, final String userId, final String dmodeId,
                                                  final String scheduleCourseId, final String courseId) {

        Log.e("userid", userId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;

                        Log.d("SessionSubjectList response", response);
                        try {
                            // Replies are expected as an object whose message member holds success
                            // and data. success is compared through toString, so either a boolean
                            // true or the string true passes.
                            obj = new JSONObject(response);
                            obj = obj.getJSONObject("message");

                            if (obj.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("Data: ", obj.getString("data").toString());

                                // getString returns data as JSON text even when it is a nested
                                // object, and Gson maps that text onto the result wrapper.
                                SessionSubjectsData sessionSubjectsData = gson.fromJson(obj.getString("data").toString(), SessionSubjectsData.class);
                                if (sessionSubjectsData.getResult().size() > 0) {
                                    Log.e(": ", "Pro::- getSessionSubjectsDataFromServer sessionSubjectsArrayList: " + sessionSubjectsData.getResult().size());
                                    sessionSubjects = sessionSubjectsData.getResult();
                                }
                                // The insert runs even when the result is empty, with the whole
                                // data wrapper handed to the store.
                                sessionSubjectsDb.insertsessionSubjects(sessionSubjectsData);
                            }
                            // The next step is requested inside the try, so a parse failure above
                            // means the content, quiz, participant and pre-reading requests are
                            // never made.
                            getCourseContentData(intent2, userId, String.valueOf(dmodeId),
                                    String.valueOf(scheduleCourseId), String.valueOf(courseId));

                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure after Volley's retries ends the chain and closes the dialog.
                onScheduleDataFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Form fields sent with the POST; the module field selects the server operation.
                params.put("module", "getSessionSubjects");
                params.put("userid", userId);
                params.put("schedule_course_id", scheduleCourseId);
                return params;
            }
        };

        // Five-second initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the application-wide Volley queue. Volley delivers the response and error
        // callbacks on the main thread, so they can update views and start activities.
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Second chain step: posts getCourseSessionProperties and stores the properties through
     * courseSessionPropertiesDb. The call to the subjects step sits after the try block, so it
     * runs even when this reply fails to parse; only a network error stops the chain here.
     */
    private void getCourseSessionPropertyDataFromServer(final Intent intent3, final String userId, final String dmodeId,
                                                        final String scheduleCourseId, final String courseId) {

        Log.e("userid", userId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;

                        Log.d("SessionPropertyList response", response);
                        try {
                            obj = new JSONObject(response);
                            obj = obj.getJSONObject("message");

                            if (obj.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("Data: ", obj.getString("data").toString());

                                // The reply is parsed into the property wrapper; the list field is
                                // replaced only when it has rows.
                                CourseSessionPropertiesData courseSessionPropertiesData = gson.fromJson(obj.getString("data").toString(), CourseSessionPropertiesData.class);
                                if (courseSessionPropertiesData.getResult().size() > 0) {
                                    Log.e(": ", "Pro::- getCourseSessionDataFromServer courseSessionArrayList: " + courseSessionPropertiesData.getResult().size());
                                    courseSessionProperties = courseSessionPropertiesData.getResult();
                                }
                                // The insert receives the whole wrapper, whether or not it has
                                // rows.
                                courseSessionPropertiesDb.insertCourseSessionProperties(courseSessionPropertiesData);
                            }
                        } catch (JSONException e) {
                        }
                        // Outside the try, so the chain continues past a malformed property reply.
                        getSessionSubjectsDataFromServer(intent3, userId, String.valueOf(dmodeId),
                                String.valueOf(scheduleCourseId), String.valueOf(courseId));

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onScheduleDataFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("module", "getCourseSessionProperties");
                params.put("userid", userId);
                params.put("schedule_course_id", scheduleCourseId);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * First chain step, started by getScheduleData: shows the shared dialog, posts
     * getCourseSessions, stores the sessions, removes the sessions the reply lists as deleted, and
     * then requests the properties step.
     */
    private void getCourseSessionDataFromServer( final Intent intent4, final String userId, final String dmodeId,
                                                 final String scheduleCourseId, final String courseId) {

        // The dialog shown here is dismissed at the end of the chain, in getPreReadMat or
        // downloadThumnailImages, or by a download task it is handed to. A network error stops the
        // chain at that step: later steps are not requested and onScheduleDataFailed dismisses the
        // dialog.
        customProgressDialog.show();
        Log.e("userid", userId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;

                        Log.d(" getCourseSessionDataFromServer SessionList response", response);
                        try {
                            obj = new JSONObject(response);
                            obj = obj.getJSONObject("message");

                            if (obj.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("Data: ", obj.getString("data").toString());

                                // The same data text is parsed twice, once as the session list and
                                // once as the deletion list, so one reply can both add and remove
                                // rows.
                                CourseSessionsData courseSessionsData = gson.fromJson(obj.getString("data").toString(), CourseSessionsData.class);
                                if (courseSessionsData.getResult().size() > 0) {
                                    Log.e(": ", "Pro::- getCourseSessionDataFromServer courseSessionArrayList: " + courseSessionsData.getResult().size());
                                    // courseSessions changes only for a non-empty result;
                                    // otherwise the loop below walks the list kept from an earlier
                                    // reply, if there is one.
                                    courseSessions = courseSessionsData.getResult();
                                }

                                courseSessionsDb.insertCourseSessions(courseSessionsData);

                                final DeleteSessionsData deleteSessionsData = gson.fromJson(obj.getString("data").toString(), DeleteSessionsData.class);
                                // Deletions run after the inserts from the same reply.
                                courseSessionsDb.deleteSessions(deleteSessionsData);

                                // Checks and logs whether each session image is already stored; no
                                // download starts from this loop. The null test covers the case
                                // where no reply has yet filled courseSessions.
                                for (int fileCnt = 0; courseSessions != null && fileCnt < courseSessions.size(); fileCnt++) {
                                    try {
                                        String imageUrl = "https://lms.example/prod/web/"
                                                + courseSessions.get(fileCnt)
                                                .getSession_image_path();

                                        Log.i("Session image", "Session image imageUrl " + imageUrl);

                                        String filenamenwithout = courseSessions.get(fileCnt)
                                                .getSession_image_path().trim();
                                        // Keeps the text after the last slash; for
                                        // sessions/img/a.png that gives a.png.
                                        String imagename = filenamenwithout.substring(filenamenwithout.lastIndexOf("/") + 1);

                                        File mediaStorage = Environment.getExternalStorageDirectory();
                                        boolean isAvaibale = new File(mediaStorage.getAbsolutePath().toString() +
                                                "/.edelContent/" + imageUrl).exists();

                                        Log.i("isAvaibale ", " " +
                                                mediaStorage.getAbsolutePath() + "/.edelContent/" + imagename +
                                                "  " + isAvaibale);

                                        // Check if already downloaded or not
                                        if (!isAvaibale) {
                                            Log.i("Session image", "This file is downloading " + imagename);
                                        } else {
                                            Log.i("Thumbnail_image", "This file has already been downloaded " + imagename);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }

                            // Requested only when the reply parsed. A JSON error runs
                            // onScheduleDataFailed instead, unlike the later steps, which stop
                            // silently.
                            getCourseSessionPropertyDataFromServer(intent4, userId, String.valueOf(dmodeId),
                                    String.valueOf(scheduleCourseId), String.valueOf(courseId));

                        } catch (JSONException e) {
                            onScheduleDataFailed();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onScheduleDataFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("module", "getCourseSessions");
                params.put("userid", userId);
                params.put("schedule_course_id", scheduleCourseId);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Uploads every locally stored quiz row whose sync_mode is RS as a JSON array in the data
     * field, with module putCourseQuiz_FLD, then applies the server's quiz reply through
     * dbHelper.updateQuiz. It runs beside the download chain, not as part of it: its errors are
     * ignored, and it never opens a screen or touches the dialog.
     */
    private void syncCourseQuiz_course(final Intent intent5, final String userId, final String dmodeId, final String scheduleCourseId, final String courseId) {

        Log.i("Pro::- ", "Pro::- ProgressActivity syncCourseQuiz user_id: " + userId);

        // With no pending rows, the array stays empty and [] is still posted.
        JSONArray add_sync_course_quiz_arr = new JSONArray();
        try {
            // Queries the raw database directly, selecting every column of the pending rows.
            sqliteDatabase = melraroDb2.getReadableDatabase();
            Cursor cursor;
            String QUIZ_QUERYSYNC = "select * from  course_quiz where sync_mode='RS'";
            cursor = sqliteDatabase.rawQuery(QUIZ_QUERYSYNC, null);

            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList query: " + QUIZ_QUERYSYNC);
            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList cursor: " + cursor.getCount());

            ArrayList<Question_model> pq_arr = new ArrayList<>();
            Question_model pc = new Question_model();

            // looping through all rows and adding to list
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {

                    // One JSON object per row, with each column copied under its own name;
                    // mobile_p_id is logged but not sent.
                    JSONObject add_sync_course_quiz_obj = new JSONObject();
                    add_sync_course_quiz_obj.put("dmode_id", (cursor.getInt(cursor.getColumnIndex("dmode_id"))));
                    add_sync_course_quiz_obj.put("user_id", (cursor.getInt(cursor.getColumnIndex("user_id"))));
                    add_sync_course_quiz_obj.put("schedule_course_id", (cursor.getInt(cursor.getColumnIndex("schedule_course_id"))));
                    add_sync_course_quiz_obj.put("course_id", (cursor.getInt(cursor.getColumnIndex("course_id"))));
                    add_sync_course_quiz_obj.put("session_id", (cursor.getInt(cursor.getColumnIndex("session_id"))));
                    add_sync_course_quiz_obj.put("session_pro_id", (cursor.getInt(cursor.getColumnIndex("session_pro_id"))));
                    add_sync_course_quiz_obj.put("subject_id", (cursor.getInt(cursor.getColumnIndex("subject_id"))));
                    add_sync_course_quiz_obj.put("question_id", (cursor.getInt(cursor.getColumnIndex("question_id"))));
                    add_sync_course_quiz_obj.put("option_type", (cursor.getInt(cursor.getColumnIndex("option_type"))));
                    add_sync_course_quiz_obj.put("comment_enable", (cursor.getInt(cursor.getColumnIndex("comment_enable"))));
                    add_sync_course_quiz_obj.put("user_response", (cursor.getString(cursor.getColumnIndex("user_response"))));
                    add_sync_course_quiz_obj.put("marks_gain", (cursor.getInt(cursor.getColumnIndex("marks_gain"))));
                    add_sync_course_quiz_obj.put("score_gain", (cursor.getInt(cursor.getColumnIndex("score_gain"))));
                    add_sync_course_quiz_obj.put("rating_gain", (cursor.getInt(cursor.getColumnIndex("rating_gain"))));
                    add_sync_course_quiz_obj.put("comments", (cursor.getString(cursor.getColumnIndex("comments"))));
                    add_sync_course_quiz_obj.put("attempt_status", (cursor.getString(cursor.getColumnIndex("attempt_status"))));
                    add_sync_course_quiz_obj.put("no_of_attempts", (cursor.getInt(cursor.getColumnIndex("no_of_attempts"))));
                    add_sync_course_quiz_obj.put("user_response_time", (cursor.getString(cursor.getColumnIndex("user_response_time"))));
                    add_sync_course_quiz_obj.put("sync_mode", (cursor.getInt(cursor.getColumnIndex("sync_mode"))));
                    add_sync_course_quiz_obj.put("upload_file_enable", (cursor.getString(cursor.getColumnIndex("upload_file_enable"))));
                    add_sync_course_quiz_obj.put("upload_file", (cursor.getString(cursor.getColumnIndex("upload_file"))));

                    Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz MOBILE_P_ID id: " + (cursor.getInt(cursor.getColumnIndex("mobile_p_id"))));
                    Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz question id: " + (cursor.getInt(cursor.getColumnIndex("question_id"))));
                    Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_obj: " + add_sync_course_quiz_obj);

                    add_sync_course_quiz_arr.put(add_sync_course_quiz_obj);

                    Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_arr: " + add_sync_course_quiz_arr);

                } while (cursor.moveToNext());
            }
        } catch (JSONException e) {
        }

        // Serialized once, before the request is built, so getParams sends this fixed string. If a
        // put failed partway through the loop, the rows added before it are still sent.
        final String add_sync_course_quiz_val = add_sync_course_quiz_arr.toString();
        Log.i("", "Pro::- Uploading add_sync_course_quiz_val Json " + add_sync_course_quiz_val);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;

                        Log.d("ScheduleCourse response", response);
                        try {
                            obj = new JSONObject(response);
                            obj = obj.getJSONObject("message");

                            if (obj.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("quzData: ", obj.getString("data").toString());
                                // The reply is parsed as a quiz list and merged with updateQuiz,
                                // not insertQuiz as in getCourseQuiz.
                                QuizListData quizListData = gson.fromJson(obj.getString("data").toString(), QuizListData.class);

                                if (quizListData.getResult().size() > 0) {
                                    Log.e("scheduledCoursesArrayList: ", "" + quizListData.getResult().size());
                                    courseQuizzes = quizListData.getResult();
                                }
                                dbHelper.updateQuiz(quizListData);
                            }

                        } catch (JSONException e) {
                        }

                    }
                }, new Response.ErrorListener() {
            // Errors are ignored: a failed upload neither stops the chain nor informs the user.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("module", "putCourseQuiz_FLD");
                params.put("data", add_sync_course_quiz_val);
                params.put("userid", userId);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Fifth chain step: posts getCourseQuiz for the user and schedule course, inserts the quizzes
     * through dbHelper.insertQuiz, then requests the participants. A reply whose success is not
     * true still continues the chain; a JSON error ends it.
     */
    private void getCourseQuiz( final Intent intent6, final String userId, final String dmodeId,
                                final String scheduleCourseId, final String courseId){
        Log.e("dquserid", userId);
        Log.e("qus url", "https://lms.example/prod/web/webservice.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;

                        Log.d("quiz_res", response);
                        try {
                            obj = new JSONObject(response);
                            obj = obj.getJSONObject("message");

                            if (obj.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("quzData: ", obj.getString("data").toString());
                                QuizListData quizListData = gson.fromJson(obj.getString("data").toString(), QuizListData.class);

                                if (quizListData.getResult().size() > 0) {
                                    Log.e("scheduledCoursesArrayList: ",  "" + quizListData.getResult().size());
                                    courseQuizzes = quizListData.getResult();
                                }
                                // Inserted even when the result is empty, the whole wrapper going
                                // to the helper.
                                dbHelper.insertQuiz(quizListData);
                            }
                            // Inside the try, so the participant step depends on this reply
                            // parsing.
                            getCourseParticipant(intent6, userId, String.valueOf(dmodeId), String.valueOf(scheduleCourseId), String.valueOf(courseId));

                        } catch (JSONException e) {
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onScheduleDataFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("module","getCourseQuiz");
                params.put("userid", userId);
                params.put("schedule_course_id", scheduleCourseId);

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Last request in the chain: posts getCoursePreReadingMaterial with the user id only and
     * inserts the material. It then checks thumbnails, or for dmode 17 closes the dialog and opens
     * the screen at once.
     */
    private void getPreReadMat( final Intent intent7, final String userId, final String dmodeId,
                                final String scheduleCourseId, final String courseId){
        Log.e("dquserid", userId);
        Log.e("qus url", "https://lms.example/prod/web/webservice.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;

                        Log.d("PreReading response", "Prm"+response);
                        try {
                            obj = new JSONObject(response);
                            obj = obj.getJSONObject("message");

                            if (obj.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("quzData: ", obj.getString("data").toString());
                                PreReadingListData preReadingListData = gson.fromJson(obj.getString("data").toString(), PreReadingListData.class);

                                if (preReadingListData.getResult().size() > 0) {
                                    Log.e("PreReadinglist: ",  "" + preReadingListData.getResult().size());
                                    preReadingMaterials = preReadingListData.getResult();
                                }

                                // Stored through dbHelper before the branch below, so the next
                                // screen finds the material when it opens.
                                dbHelper.insertPrm(preReadingListData);
                            }

                            // dmodeId arrives as the string form of the course's dmode id, so the
                            // comparison is with the text 17.
                            if (!dmodeId.equals("17")) {
                                downloadThumnailImages(intent7, userId, String.valueOf(dmodeId),
                                        String.valueOf(scheduleCourseId), String.valueOf(courseId));
                            }
                            else  {
                                // This branch must dismiss the dialog itself, because
                                // downloadThumnailImages, which otherwise ends the chain, is
                                // skipped.
                                customProgressDialog.dismiss();
                                startActivity(intent7);
                            }
                        } catch (JSONException e) {
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onScheduleDataFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("module","getCoursePreReadingMaterial");
                params.put("userid", userId);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sixth chain step: posts getParticipant with only the user id, inserts the participants
     * through dbHelper, then requests the pre-reading material. A JSON error stops the chain here.
     */
    private void getCourseParticipant( final Intent intent8, final String userId, final String dmodeId,
                                       final String scheduleCourseId, final String courseId){
        Log.e("dquserid", userId);
        Log.e("participant url", "https://lms.example/prod/web/webservice.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;

                        Log.d("Course Participant response", "participant;-"+response);
                        try {
                            obj = new JSONObject(response);
                            obj = obj.getJSONObject("message");

                            if (obj.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("Participant: ", obj.getString("data").toString());
                                ParticipantListData participantListData = gson.fromJson(obj.getString("data").toString(), ParticipantListData.class);

                                if (participantListData.getResult().size() > 0) {
                                    Log.e("Course Participant: ",  "" + participantListData.getResult().size());
                                    courseParticipants = participantListData.getResult();
                                }
                                // Inserted whenever success is true, even with no rows.
                                dbHelper.insertParticipant(participantListData);
                            }

                            getPreReadMat(intent8, userId, String.valueOf(dmodeId),
                                    String.valueOf(scheduleCourseId), String.valueOf(courseId));

                        } catch (JSONException e) {
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onScheduleDataFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("module","getParticipant");
                params.put("userid", userId);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Fourth chain step: posts getCourseContent with only the user id and stores the content rows.
     * It then applies the reply's deletion list to both the database and the stored files before
     * requesting the quiz step. A JSON error stops the chain here.
     */
    private void getCourseContentData(final Intent intent9,final String userId, final String dmodeId,
                                      final String scheduleCourseId, final String courseId)
    {
        Log.e("dquserid", userId);
        Log.e("content url", "https://lms.example/prod/web/webservice.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;

                        Log.d("data response", response);
                        try {
                            obj = new JSONObject(response);
                            obj = obj.getJSONObject("message");

                            if (obj.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                Log.e("contenDta: ", obj.getString("data").toString());
                                CourseContentData courseContentData = gson.fromJson(obj.getString("data").toString(), CourseContentData.class);

                                if (courseContentData.getResult().size() > 0) {
                                    Log.e("content: ",  "" + courseContentData.getResult().size());
                                    courseContents = courseContentData.getResult();
                                }

                                // Content rows go in through dbHelper, while the deletions below
                                // go through dbHandler3.
                                dbHelper.insertCourseContentData(courseContentData);
                                Log.e("insertContentData",courseContentData.toString());
                                // The same data text is read again as a deletion list; dbHandler3
                                // drops the rows and deleteCourseContentData removes the matching
                                // files.
                                final DeleteContentsData deleteContentsData = gson.fromJson(obj.getString("data").toString(), DeleteContentsData.class);
                                dbHandler3.deleteContents(deleteContentsData);
                                deleteCourseContentData(deleteContentsData);
                            }

                            // Requested after the file deletions, which run synchronously on this
                            // thread.
                            getCourseQuiz(intent9, userId, String.valueOf(dmodeId),
                                    String.valueOf(scheduleCourseId), String.valueOf(courseId));
                        } catch (JSONException e) {
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onScheduleDataFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("module","getCourseContent");
                params.put("userid", userId);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Deletes from external storage the files of content entries the server reports as deleted.
     * Each file's stored name is rebuilt from its file name: it is encrypted with the
     * ContentEncryption key, digits are turned into letters, and slashes and apostrophes are
     * dropped. The file with that name in the content folder is deleted if present.
     */
    private void deleteCourseContentData(DeleteContentsData deleteContentsData)
    {

        // A new encryption object per call; its key field is used for every name below.
        contentEncryption = new ContentEncryption();

        ArrayList<DeleteContents> deletecontents = deleteContentsData.getDeleted();
        Log.i("deletecontents" , "deletecontents "+deletecontents.size());
        if (deletecontents.size() > 0)
        {
            for( DeleteContents deleteContents : deletecontents)
            {

                try {
                    // Built only for the log line below.
                    String imageUrl = "https://lms.example/prod/web/" + deleteContents.getFile_name();

                    try {

                        fileName = deleteContents.getFile_name().trim();
                        // The extension is the text after the last dot; a name with no dot yields
                        // the whole name, because lastIndexOf returns -1 and substring then starts
                        // at 0.
                        String fileExt = fileName.substring(fileName.lastIndexOf(".")+1);
                        String ecryptednameExt = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                        encryptedFileExt = ecryptednameExt;

                        String ecryptedname = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
                        encryptedFileName = ecryptedname;

                        // Maps 1 through 9 to a through i and 0 to j, then removes slashes and
                        // apostrophes; for example, x1/9'0 becomes xaij. replaceAll takes a regex,
                        // but none of these characters is special in one.
                        encryptedFileName = encryptedFileName.replaceAll("1", "a");
                        encryptedFileName = encryptedFileName.replaceAll("2", "b");
                        encryptedFileName = encryptedFileName.replaceAll("3", "c");
                        encryptedFileName = encryptedFileName.replaceAll("4", "d");
                        encryptedFileName = encryptedFileName.replaceAll("5", "e");
                        encryptedFileName = encryptedFileName.replaceAll("6", "f");
                        encryptedFileName = encryptedFileName.replaceAll("7", "g");
                        encryptedFileName = encryptedFileName.replaceAll("8", "h");
                        encryptedFileName = encryptedFileName.replaceAll("9", "i");
                        encryptedFileName = encryptedFileName.replaceAll("0", "j");
                        encryptedFileName = encryptedFileName.replaceAll("/", "");
                        encryptedFileName = encryptedFileName.replaceAll("'", "");

                        // The full name with the encrypted extension is only logged; the path
                        // below uses encryptedFileName alone.
                        encryptedFullName = encryptedFileName + "." + encryptedFileExt;

                        Log.i("", " ProgressActivity File Name fileName: " + fileName + " fileext: " +
                                fileExt + " fileName_encrptd: " + encryptedFileName +
                                " fileNameext_encrptd: " + encryptedFileExt
                                + " fileName_encdecryptd: " + encryptedFullName
                                + "imageUrl : " + imageUrl);
                    } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
                    } catch (GeneralSecurityException e) {
                    }

                    File mediaStorage = Environment.getExternalStorageDirectory();
                    // Looked up directly inside the content folder under the external storage
                    // root.
                    File contentFile = new File(mediaStorage.getAbsolutePath().toString() + "/.edelContent/" + encryptedFileName);
                    boolean exists = contentFile.exists();

                    if (exists) {
                        // A failed delete is only printed, and the loop moves on to the next
                        // entry.
                        if (contentFile.delete()) {
                            System.out.println("file Deleted : " + encryptedFileName);
                        } else {
                            System.out.println("file not Deleted : " + encryptedFileName);
                        }
                    }

                }catch (Exception e)
                {
                    // Any other exception for one entry is swallowed so the remaining entries are
                    // still processed.
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Copies the content rows for the given ids into a new list and leaves them in
     * cachedCourseContents as well; an empty result gives an empty list.
     */
    private List<CourseContnet> getCourseContents(String dmodeId, String scheduleCourseId, String courseId)
    {


        List<CourseContnet> courseContentArrayList = new ArrayList<CourseContnet>();
        cachedCourseContents = dbHelper.getCourseContent(dmodeId, scheduleCourseId, courseId);
        if( cachedCourseContents.size() > 0 )
        {
            Log.i("coursecontentlist" , ""+cachedCourseContents.size());
            for( CourseContnet courseContnet : cachedCourseContents )
            {
                courseContentArrayList.add(courseContnet);
            }

        }

        return courseContentArrayList;
    }

    /**
     * Opens intent once the course's thumbnails are in place. Thumbnails that are missing under
     * .edel, or whose length differs from the stored size, are handed to download tasks. This
     * method opens the screen and dismisses the dialog itself only when nothing was handed off,
     * including when the course has no thumbnail rows at all; otherwise the last task to end does.
     */
    private void downloadThumnailImages(final Intent intent,
                                        final String userId, final String dmodeId, final String scheduleCourseId,
                                        final String courseId) {

        Log.d("ScheduleCourse response", " downloadThumnailImages response:  " + intent + " " +
                "\n customProgressDialog: " + customProgressDialog +
                " \n dmode_id: " + dmodeId +
                " \n schedule_course_id: " + scheduleCourseId +
                " \n course_id: " + courseId);

        // A new encryption object per call, used to rebuild each thumbnail's stored name.
        contentEncryption = new ContentEncryption();

        // Each check calls getCourseContentsThumbnailImg again, which queries the database again;
        // the list used below comes from the third query.
        if (!(getCourseContentsThumbnailImg(dmodeId, scheduleCourseId, courseId).isEmpty())) {
            if ((getCourseContentsThumbnailImg(dmodeId, scheduleCourseId, courseId).size() > 0)) {

                final List<CourseContnet> courseContnets = getCourseContentsThumbnailImg(dmodeId, scheduleCourseId, courseId);

                // Core and maximum thread counts are both twice the CPU cores, for example 8 on a
                // 4-core device. With the unbounded LinkedBlockingQueue, the pool does not grow
                // past its core size, and extra tasks wait in the queue.
                final int CPU_CORES = Runtime.getRuntime().availableProcessors();
                final int CORE_POOL_SIZE = CPU_CORES * 2;
                final int MAX_POOL_SIZE = CPU_CORES * 2;
                final long KEEP_ALIVE = 60L;
                final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                        KEEP_ALIVE, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());

                if ((courseContnets.size() > 0)) {

                    // j counts entries in the download pass and is compared with the list size to
                    // spot the last one; count is only logged.
                    int j = 0;

                    int count = 0;

                    final List<CourseContnet> courseContentsArr = new ArrayList<CourseContnet>();

                    // Collect the thumbnails that are missing or whose size differs from the DB record
                    for (CourseContnet courseContnet : courseContnets) {
                        try {
                            // Full URL of the thumbnail, kept in the new entry for the download
                            // pass.
                            String url1 = "https://lms.example/prod/web/" + courseContnet.getThumbnail_image_path();

                            count++;

                            try {

                                String filenamenwithout = String.valueOf(courseContnet.getThumbnail_image_path());
                                // The stored name comes from the last path segment, encrypted and
                                // digit-mapped the same way as in deleteCourseContentData.
                                fileName = filenamenwithout.substring(filenamenwithout.lastIndexOf("/") + 1);

                                String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                                String ecryptednameExt = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                                encryptedFileExt = ecryptednameExt;

                                String ecryptedname = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
                                encryptedFileName = ecryptedname;

                                encryptedFileName = encryptedFileName.replaceAll("1", "a");
                                encryptedFileName = encryptedFileName.replaceAll("2", "b");
                                encryptedFileName = encryptedFileName.replaceAll("3", "c");
                                encryptedFileName = encryptedFileName.replaceAll("4", "d");
                                encryptedFileName = encryptedFileName.replaceAll("5", "e");
                                encryptedFileName = encryptedFileName.replaceAll("6", "f");
                                encryptedFileName = encryptedFileName.replaceAll("7", "g");
                                encryptedFileName = encryptedFileName.replaceAll("8", "h");
                                encryptedFileName = encryptedFileName.replaceAll("9", "i");
                                encryptedFileName = encryptedFileName.replaceAll("0", "j");
                                encryptedFileName = encryptedFileName.replaceAll("/", "");
                                encryptedFileName = encryptedFileName.replaceAll("'", "");

                                encryptedFullName = encryptedFileName + "." + encryptedFileExt;

                                Log.i("", " SchedulecourseActivity File Name fileName: " + fileName + " fileext: " +
                                        fileExt + " fileName_encrptd: " + encryptedFileName +
                                        " fileNameext_encrptd: " + encryptedFileExt
                                        + " fileName_encdecryptd: " + encryptedFullName
                                        + "imageUrl : " + url1);
                            } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
                            } catch (GeneralSecurityException e) {
                            }

                            // The thumbnail folder is created if it is missing, before any lookup
                            // in it.
                            File folder = new File("/sdcard/.edel/");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }

                            File mediaStorage = Environment.getExternalStorageDirectory();
                            File contentFile = new
                                    File(mediaStorage.getAbsolutePath().toString() + "/.edel/" +
                                    encryptedFileName);
                            boolean isAvaibale = contentFile.exists();

                            Log.i("isAvaibale ", " " + mediaStorage.getAbsolutePath() + "/.edel/" +
                                    encryptedFileName + "  " + isAvaibale);

                            long actualFileSize = 0;
                            long dbFileSize = 0;

                            // The recorded size is looked up by the encrypted name.
                            dbFileSize = dbHelper.getFileSize(encryptedFileName);

                            // A missing file keeps actualFileSize at 0.
                            if (isAvaibale) {
                                actualFileSize = (int) contentFile.length();
                            }

                            Log.i("isAvaibale ", " " + mediaStorage.getAbsolutePath() + "/.edel/" +
                                    encryptedFileName + "  " + isAvaibale +
                                    " \n file name in SDcard " + encryptedFileName +
                                    " \n file size in DB " + dbFileSize +
                                    " \n file length in SDcard " + actualFileSize);

                            // Queued when the file is absent or its length differs from the
                            // recorded size; for instance, a recorded size of 2048 with a
                            // 2000-byte file queues it again, while equal sizes skip it. Only the
                            // URL is kept in the new entry.
                            if (!isAvaibale || !(actualFileSize == dbFileSize)) {
                                CourseContnet courseContntes = new CourseContnet();
                                courseContntes.setThumbnail_image_path(url1);

                                courseContentsArr.add(courseContntes);
                            }
                        } catch (Exception e) {
                            // A failure for one thumbnail skips only that thumbnail.
                            e.getMessage();
                        }

                    }

                    Log.i("", " Download thumbnail images courseContnets_arr : " + courseContentsArr.size());

                    // Second pass over the queued entries. The name and size check is repeated
                    // from the full URL, whose last segment is the same file name, and each entry
                    // that still needs it goes to a download task.
                    if (courseContentsArr.size() > 0) {

                        int totalCount_arr_cnt = 0;
                        boolean isDownload = false;
                        for (final CourseContnet courseContnet : courseContentsArr) {
                            try {
                                final String url = courseContnet.getThumbnail_image_path();

                                count++;
                                j++;
                                // 1-based position of this entry in courseContentsArr, passed to
                                // its task together with the whole list.
                                totalCount_arr_cnt++;

                                try {

                                    String filenamenwithout = String.valueOf(courseContnet.getThumbnail_image_path());
                                    fileName = filenamenwithout.substring(filenamenwithout.lastIndexOf("/") + 1);

                                    String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    String ecryptednameExt = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                                    encryptedFileExt = ecryptednameExt;

                                    String ecryptedname = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
                                    encryptedFileName = ecryptedname;

                                    encryptedFileName = encryptedFileName.replaceAll("1", "a");
                                    encryptedFileName = encryptedFileName.replaceAll("2", "b");
                                    encryptedFileName = encryptedFileName.replaceAll("3", "c");
                                    encryptedFileName = encryptedFileName.replaceAll("4", "d");
                                    encryptedFileName = encryptedFileName.replaceAll("5", "e");
                                    encryptedFileName = encryptedFileName.replaceAll("6", "f");
                                    encryptedFileName = encryptedFileName.replaceAll("7", "g");
                                    encryptedFileName = encryptedFileName.replaceAll("8", "h");
                                    encryptedFileName = encryptedFileName.replaceAll("9", "i");
                                    encryptedFileName = encryptedFileName.replaceAll("0", "j");
                                    encryptedFileName = encryptedFileName.replaceAll("/", "");
                                    encryptedFileName = encryptedFileName.replaceAll("'", "");

                                    encryptedFullName = encryptedFileName + "." + encryptedFileExt;

                                    Log.i("", " SchedulecourseActivity File Name fileName: " + fileName + " fileext: " +
                                            fileExt + " fileName_encrptd: " + encryptedFileName +
                                            " fileNameext_encrptd: " + encryptedFileExt
                                            + " fileName_encdecryptd: " + encryptedFullName
                                            + "imageUrl : " + url);
                                } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
                                } catch (GeneralSecurityException e) {
                                }

                                File mediaStorage_arr = Environment.getExternalStorageDirectory();
                                File contentFile_arr = new
                                        File(mediaStorage_arr.getAbsolutePath().toString() + "/.edel/" +
                                        encryptedFileName);
                                boolean isAvaibale_arr = contentFile_arr.exists();

                                Log.i("isAvaibale ", " " + mediaStorage_arr.getAbsolutePath() + "/.edel/" +
                                        encryptedFileName + "  " + isAvaibale_arr);

                                long actualFileSize = 0;
                                long dbFileSize = 0;

                                dbFileSize = dbHelper.getFileSize(encryptedFileName);

                                if (isAvaibale_arr) {
                                    actualFileSize = (int) contentFile_arr.length();
                                }

                                Log.i("isAvaibale ", " " + mediaStorage_arr.getAbsolutePath() + "/.edel/" +
                                        encryptedFileName + "  " + isAvaibale_arr +
                                        " \n file name in SDcard " + encryptedFileName +
                                        " \n file size in DB " + dbFileSize +
                                        " \n file length in SDcard " + actualFileSize);

                                if (!isAvaibale_arr || !(actualFileSize == dbFileSize)) {

                                    Log.i("Content file :", url);
                                    // Strips any remaining slash before the name is handed to the
                                    // task as the target file name.
                                    encryptedFileName = encryptedFileName.replace("/", "");

                                    // Set before the connection check, so once any entry needs a
                                    // download, this method no longer opens the screen itself,
                                    // online or not.
                                    isDownload = true;

                                    if (isInternetOn()) {
                                        // Each task gets the shared dialog, the intent, the list,
                                        // this entry's position, its URL, its target name and a
                                        // Handler bound to the current thread's looper, which is
                                        // the main thread when this runs from a Volley callback or
                                        // a tap.
                                        mThreadPool.execute(new LongThread_Training(context3,
                                                customProgressDialog, intent, courseContentsArr, totalCount_arr_cnt,
                                                url, encryptedFileName, new Handler(), false));

                                        isDownload = true;
                                    }
                                    else {
                                        // Offline, no task is queued and this toast is the only
                                        // result.
                                        Toast.makeText(context3, "No Content Downloaded. Please Download the Content with Network", Toast.LENGTH_SHORT).show();
                                        isDownload = true;
                                    }
                                } else {
                                    Log.i("Content file", "This file has already been downloaded " + encryptedFileName);
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }

                            // True on the last entry, so the decision below is made once, after
                            // every entry has been seen.
                            if (j == courseContentsArr.size()) {
                                Log.d("ScheduleCourse response", " downloadThumnailImages isDownload:  " + isDownload + " \n intent: " + intent + " \n customProgressDialog: " + customProgressDialog);
                                Log.i("courseContnets.size ", "" + count);

                                // Nothing was queued for download, so open the next screen directly
                                if (!isDownload)
                                {
                                    if (customProgressDialog != null)
                                    {
                                        customProgressDialog.dismiss();
                                    }

                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    } else { // Not contains any images to download

                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }

                } else { // Not contains any images to download

                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }

                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                // shutdown accepts no new tasks but lets the queued ones run to completion, after
                // which the pool threads end.
                mThreadPool.shutdown();
            } else { // Not contains any images to download

                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        } else { // Not contains any images to download

            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }

            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Copies the thumbnail rows for the given ids into a new list, filtered also by the string
     * held in defaultZero; the rows stay in cachedCourseContents too.
     */
    private List<CourseContnet> getCourseContentsThumbnailImg(String dmodeId, String scheduleCourseId, String courseId)
    {


        List<CourseContnet> courseContentArrayList = new ArrayList<CourseContnet>();
        cachedCourseContents = dbHelper.getThumbnaiImagePath(dmodeId, scheduleCourseId, courseId, defaultZero);
        if( cachedCourseContents.size() > 0 )
        {
            Log.i("coursecontentlist" , ""+cachedCourseContents.size());
            for( CourseContnet courseContnet : cachedCourseContents )
            {
                courseContentArrayList.add(courseContnet);
            }

        }

        return courseContentArrayList;
    }

    /**
     * Copies the quiz content rows for the given ids into a new list and keeps them in
     * cachedQuizContents.
     */
    private List<QuizContent> getQuizContents(String dmodeId, String scheduleCourseId, String courseId)
    {


        List<QuizContent> quizContentArrayList = new ArrayList<QuizContent>();
        cachedQuizContents = dbHelper.getQuizContent(dmodeId, scheduleCourseId, courseId);
        if( cachedQuizContents.size() > 0 )
        {
            Log.i("coursecontentlist" , ""+cachedQuizContents.size());
            for( QuizContent quizContent : cachedQuizContents )
            {
                quizContentArrayList.add(quizContent);
            }

        }

        return quizContentArrayList;
    }

    // Returns 1 when the first course content file is not yet on external storage, otherwise 0.
    private int totalFileCount()
    {

        // Each check calls getCourseContents again, querying the database with the dmodeId,
        // scheduleCourseId and courseId fields as filters.
        if (!(getCourseContents(dmodeId, scheduleCourseId, courseId).isEmpty() )) {
            if ((getCourseContents(dmodeId, scheduleCourseId, courseId).size() > 0)) {

                Iterator<CourseContnet> iterator = getCourseContents(dmodeId, scheduleCourseId, courseId).iterator();

                // Only the first content row is inspected; later rows do not affect the result.
                if (iterator.hasNext()) {
                    CourseContnet courseContnet = iterator.next();
                    int totalCount = 0;
                    try {
                        String url = "https://lms.example/prod/web/" + courseContnet.getFile_path();
                        // Looks for the plain trimmed file name in the content folder, not an
                        // encrypted one.
                        String fileName = courseContnet.getFile_name().trim();
                        File mediaStorage = Environment.getExternalStorageDirectory();
                        return !new File(mediaStorage.getAbsolutePath().toString() + "/.edelContent/" + fileName)
                                .exists() ? 1 : 0;
                    } catch (Exception e) {
                        // Any exception, such as a null file name reaching trim, counts as 0.
                        return totalCount;
                    }
                }
                Log.i("totalCount ", "totalCount " + 0);
            }
        }
        return 0;
    }

    /**
     * Builds a new pool on each call, with core and maximum threads both twice the CPU cores and a
     * 60-second keep-alive; for example, 2 cores give 4 threads. Because the queue is unbounded,
     * tasks beyond the core threads wait rather than adding threads.
     */
    @Override
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {

        final int CPU_CORES = Runtime.getRuntime().availableProcessors();
        final int CORE_POOL_SIZE = CPU_CORES * 2;
        final int MAX_POOL_SIZE = CPU_CORES * 2;
        final long KEEP_ALIVE = 60L;

        return new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
    }

    /**
     * Reloads scheduledCourses2 for the current dmode and turns each course into a CRT row: image,
     * schedule title, course name, start and end shortened by DateFormatchange, a status from
     * DateUtils computed on the raw dates, and the pre-reading flag. It also switches between the
     * list and the empty text, so recyclerView and emptyText must be bound before it runs.
     */
    private List<CRT> getCRTdata() {
        List<CRT> crtArrayList = new ArrayList<CRT>();
        scheduledCourses2 = dbHelper.getScheduleCourseList(dmode);
        Log.i("scheduledCoursessize", "" + scheduledCourses2.size());

        if (scheduledCourses2.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
            Log.i("scheduledCoursessize>", "" + scheduledCourses2.size());
            for (ScheduledCourses scheduledCourses : scheduledCourses2) {
                crtArrayList.add(new CRT(scheduledCourses.getImg(),
                        scheduledCourses.getSchedule_course_title(),
                        scheduledCourses.getCourse_name(),
                        DateFormatchange(scheduledCourses.getSchedule_start_date()),
                        DateFormatchange(scheduledCourses.getSchedule_end_date()),
                        new DateUtils().getStatus(scheduledCourses.getSchedule_start_date(), scheduledCourses.getSchedule_end_date()),
                        scheduledCourses.getPre_reading_enable()));
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }

        return crtArrayList;
    }

    /**
     * Turns a stored yyyy-MM-dd HH:mm:ss value into the day, a short month name and a trailing
     * space, so a value on the 5th of March gives 05 Mar followed by a space; the month name
     * follows the default locale. The three-letter year pattern still parses a four-digit year,
     * and a string that fails to parse yields an empty string.
     */
    private String DateFormatchange(String date)
    {

        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("dd MMM ");
        String new_date = "";
        try {
            Date date1 = sdf.parse(date);
            new_date = format.format(date1);
        } catch (ParseException e) {
        }
        return new_date;
    }


    /**
     * Counts every message delivered to this callback and logs the count as a percentage of
     * progressMax; for example, 3 messages with progressMax 4 log 75.0. The division is done in
     * float, so a progressMax of 0 logs infinity instead of throwing. Returning true tells the
     * Handler the message has been handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        messageCount++;

        Log.i("Count ", "mcount " + messageCount);
        Log.i("Count per ", "per " + (messageCount / progressMax) * 100.0f);


        return true;
    }

    /**
     * Sets the header title from the dmode extra, which may be either a menu label or a numeric id
     * string. A null dmode gets the same title as the first label, and a value with no match
     * leaves the header text unchanged.
     */
    @Override
    public void menu_title() {
        Log.i("dmoe", "dmode: " + dmode);
        if (dmode == null) {
            header_menu_title.setText("Evolve");
        } else if (dmode.equals("Evolve")) {
            header_menu_title.setText("Evolve");
        } else if (dmode.equals("Training")) {
            header_menu_title.setText("Training");
        } else if (dmode.equals("Dashboard")) {
            header_menu_title.setText("Dashboard");
        } else if (dmode.equals("Leaderboard")) {
            header_menu_title.setText("Leaderboard");
        } else if (dmode.equals("KPI Trend")) {
            header_menu_title.setText("KPI Trend");
        } else if (dmode.equals("Communication Centre")) {
            header_menu_title.setText("Communication Centre");
        } else if (dmode.equals("My Upload")) {
            header_menu_title.setText("My Upload");
        } else if (dmode.equals("We Speak")) {
            header_menu_title.setText("We Speak");
        } else if (dmode.equals("Leader Speak")) {
            header_menu_title.setText("Leader Speak");
        } else if (dmode.equals("Ask Expert")) {
            header_menu_title.setText("Ask Expert");
        } else if (dmode.equals("5")) {
            header_menu_title.setText("E-Learning");
        } else if (dmode.equals("8")) {
            header_menu_title.setText("VCRT");
        } else if (dmode.equals("2")) {
            header_menu_title.setText("CRT");
        } else if (dmode.equals("11")) {
            header_menu_title.setText("ADPL");
        } else if (dmode.equals("3")) {
            header_menu_title.setText("OJT");
        } else if (dmode.equals("4")) {
            header_menu_title.setText("Contents");
        } else if (dmode.equals("6")) {
            header_menu_title.setText("Survey");
        } else if (dmode.equals("9")) {
            header_menu_title.setText("Open Course");
        } else if (dmode.equals("10")) {
            header_menu_title.setText("Action Learning");
        } else if (dmode.equals("17")) {
            header_menu_title.setText("Knowledge Centre");
        }
    }

    /**
     * Only a stored main_screen_id of mm leaves this screen, by opening the main menu and
     * finishing. For mm_cc or any other value, the press is consumed and nothing happens, because
     * super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {

        String main_screen_id = loginPreferences.getString("main_screen_id", null);

        if (main_screen_id.equals("mm")) {
            // on pressing back button it will redirect to Vodafone_MainMenu screen
            Intent intent = new Intent(ScheduledCoursesActivity.this, Vodafone_MainMenu.class);
            startActivity(intent);
            finish();
        } else if (main_screen_id.equals("mm_cc")) {
        }

    }
}
