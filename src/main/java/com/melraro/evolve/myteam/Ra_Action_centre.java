/*
 * Shows the scheduled courses returned by getMandatoryCoursesOjt as cards in a RecyclerView, and
 * on a tap sends the user to the next screen for that course. The tap handler checks the schedule
 * dates and the local quiz rows, then uses next_screen_id to choose the target activity and fill
 * its intent. If the local table for that level is empty, getScheduleData uploads pending quiz
 * answers and starts a chain of three POST requests (sessions, then properties, then subjects);
 * the last link dismisses the progress dialog and opens the intent. Otherwise
 * downloadThumnailImages checks the encrypted thumbnail files on external storage, queues any
 * missing ones on a thread pool, or opens the intent at once. getCRTdata fills scheduledCourses3,
 * which the adapter and the tap handler both index by card position, and the click handlers need
 * loginPreferences, which onCreate assigns last.
 */
package com.melraro.evolve.myteam;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtAdapter.MyCrtViewAdapters;
import com.melraro.evolve.crtStaticModel.CRT;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.model.CourseQuiz;
import com.melraro.evolve.model.DeleteSessionsData;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.model.UserLogin;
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
import com.melraro.evolve.utils.LongThread_Training;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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
 * Extends Drawer, which provides contentFrame, isInternetOn and the getThreadPoolExecutor being
 * overridden. Because setOnClickListener(this) compiles without this class declaring the
 * interface, Drawer is also a View.OnClickListener.
 */
public class Ra_Action_centre extends Drawer {

    /**
     * Holds the activity itself; the progress dialog, SyncDatas, the adapter and the back-press
     * intent all use it as their Context.
     */
    Context context16;
    private static final int MENU_ITEM_ITEM1 = 1;
    /**
     * Initial socket timeout in milliseconds for every Volley request built here, passed to
     * DefaultRetryPolicy together with the library's default retry count and backoff multiplier.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 3000;
    RecyclerView recyclerView;
    SyncDatas syncDatas;
    /**
     * Shown by getCourseSessionDataFromServer and dismissed when the request chain ends, or by
     * downloadThumnailImages when nothing needs downloading. The same instance is handed to each
     * LongThread_Training task, so every path that opens the next screen also closes this dialog.
     */
    private CustomProgressDialog customProgressDialog;
    MelraroDb melraroDb4;
    DBHandler dbHandler;
    SQLiteDatabase database3;
    Notify_sql notifySql9;
    Quiz_Sqlfile quizSqlFile;
    TextView viewAllText, learningCenterText, trainingText, rvText;
    View firstDivider, secondDivider;
    TextView textLabel, bottomNotesText;
    ImageView syncImage, notifyImage;
    LinearLayout viewAllLayout, tvLayout, rvLayout;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    LinearLayoutManager layoutManager;
    /**
     * Card models built by getCRTdata. They stay in the same order as scheduledCourses3, so a card
     * position is also a row index there.
     */
    private List<CRT> datas;
    MyCrtViewAdapters crtAdapter;
    CourseSessions_Sqlfile courseSessionsSql;
    CourseSessionProperties_Sqlfile courseSessionPropertiesSql;
    SessionSubjects_Sqlfile sessionSubjectsSql;
    /**
     * Rows of the scheduled courses, replaced on every getCRTdata call. The tap handler reads row
     * position from it, so it must stay in step with the list the adapter was given.
     */
    ArrayList<ScheduledCourses> scheduledCourses3;
    ArrayList<CourseSessions> courseSessions;
    ArrayList<CourseSessionProperties> courseSessionProperties;
    ArrayList<SessionSubjects> sessionSubjects;
    private ProgressDialog mProgressDialog;
    ArrayList<CourseQuiz> quizList;
    TextView tvText;
    TextView communicationCenterText;
    long syncTimeout = 40000;
    String[] stringSlots = new String[100];
    /**
     * dmodeId is set on each tap, and courseId only on the branch where the course has no quiz
     * rows. totalFileCount reads these fields, not the values of the tapped row. userId is the
     * login id found at the end of onCreate and is sent by syncCourseQuiz.
     */
    String dmodeId, scheduleCourseId, courseId, userId;
    String nextScreenId, defaultMode = "0", currentScreenId = "1";
    /**
     * Scratch values that downloadThumnailImages overwrites for each thumbnail. They are fields,
     * so each item's values replace the previous item's.
     */
    String fileName = "", encryptedFileName = "", encryptedFileExt = "";
    String spareText = "";
    String spareNote = "";
    String encryptedFullName = "";
    /**
     * Holds the last list returned by getThumbnaiImagePath or getCourseContent; each query helper
     * overwrites it before copying it out.
     */
    ArrayList<CourseContnet> courseContents = null;
    int pendingCount = 0;
    /**
     * Set on each tap to totalFileCount() minus one, which gives 0 when the first content file is
     * missing and -1 otherwise.
     */
    float maxProgress = 100;
    private Handler progressBarHandler = new Handler();
    private int progressBarStatus = 0;
    private long fileSize = 0;
    ContentEncryption contentEncryption;
    /**
     * ojtFlag is replaced in onCreate by the "ojt" extra, which is null when the caller did not
     * supply it.
     */
    String screenStep = "1", ojtFlag = "1", spareFlag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drawer's onCreate has to run first, because it sets up contentFrame, into which this
        // screen's layout is inflated next.
        super.onCreate(savedInstanceState);

        // Inflates the landing layout into the drawer's content frame. Every findViewById below
        // depends on this running first.
        getLayoutInflater().inflate(R.layout.activity_landing_home, contentFrame);

        context16 = this;
        customProgressDialog = new CustomProgressDialog(context16, R.drawable.loading);
        dbHandler = new DBHandler(getApplicationContext());
        syncDatas = new SyncDatas(context16);
        Intent intent = getIntent();

        bottomNotesText = (TextView) findViewById(R.id.bottom_notes);
        bottomNotesText.setVisibility(View.GONE);

        // Both extras are only logged. Concatenating with "" turns a missing extra into the text
        // "null", so the log call never gets a null message.
        ojtFlag = intent.getStringExtra("ojt");
        nextScreenId = intent.getStringExtra("next_screen_id");
        Log.d("ojt_action", "" + ojtFlag);
        Log.d("next_screen_id", "" + nextScreenId);


        syncImage = (ImageView) findViewById(R.id.action_sync);
        notifyImage = (ImageView) findViewById(R.id.action_notify);

        // A View keeps one click listener, so for syncImage this listener is replaced by the
        // anonymous one set a few lines below. notifyImage keeps the activity as its listener.
        syncImage.setOnClickListener(this);
        notifyImage.setOnClickListener(this);
        // The sync icon opens LandingHomeDynamic_old, records global_sync as "yes" in the
        // loginData preferences, and asks SyncDatas to reload the schedule. Offline, it only shows
        // a toast.
        textLabel = (TextView) findViewById(R.id.text);
        syncImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click runs after onCreate has returned, so loginPrefsEditor is already
                // assigned when this handler uses it. commit writes the flag synchronously before
                // the sync starts.
                if (isInternetOn() == true) {
                    startActivity(new Intent(Ra_Action_centre.this, LandingHomeDynamic_old.class));
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);

                } else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Hides the sections of the shared landing layout that this screen does not use, so that
        // only the course list shows.
        viewAllText = (TextView) findViewById(R.id.selected_tv_view_all);
        learningCenterText = (TextView) findViewById(R.id.textview_learning_center);
        learningCenterText.setVisibility(View.GONE);
        communicationCenterText = (TextView) findViewById(R.id.textview_communication_center);
        communicationCenterText.setVisibility(View.GONE);
        viewAllText.setVisibility(View.GONE);
        viewAllText = (TextView) findViewById(R.id.selected_tv_view_all);
        trainingText = (TextView) findViewById(R.id.rtraining);
        trainingText.setVisibility(View.GONE);

        rvText = (TextView) findViewById(R.id.rv);
        rvText.setVisibility(View.GONE);

        firstDivider = (View) findViewById(R.id.view_b1);
        firstDivider.setVisibility(View.GONE);

        secondDivider = (View) findViewById(R.id.view_b2);
        secondDivider.setVisibility(View.GONE);

        viewAllLayout = (LinearLayout) findViewById(R.id.selected_ll_view_all);
        tvLayout = (LinearLayout) findViewById(R.id.tv_ll);
        rvLayout = (LinearLayout) findViewById(R.id.rv_ll);

        viewAllLayout.setVisibility(View.GONE);
        tvLayout.setVisibility(View.GONE);
        rvLayout.setVisibility(View.GONE);

        // Helpers for the local database. quizSqlFile supplies the quiz counts that decide between
        // "Course Completed" and normal navigation.
        melraroDb4 = new MelraroDb(Ra_Action_centre.this);
        notifySql9 = new Notify_sql(Ra_Action_centre.this);
        quizSqlFile = new Quiz_Sqlfile(Ra_Action_centre.this);
        layoutManager = new LinearLayoutManager(this);

        // The RecyclerView has to be found before the first getCRTdata call, because getCRTdata
        // sets its visibility.
        recyclerView = (RecyclerView) findViewById(R.id.learing_view);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Content list loading...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setProgress(0);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(R.style.spinner_style);
        mProgressDialog.setCancelable(false);
        progressBarStatus = 0;
        fileSize = 0;
        // getCRTdata queries the database and rebuilds scheduledCourses3 on each call, so the list
        // kept in datas comes from the last call here. With no rows no adapter is made, and the
        // list is left invisible with a "noData" toast.
        if ((getCRTdata() != null) && (getCRTdata().size() > 0)) {
            datas = getCRTdata();
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            // The adapter receives both the card models and scheduledCourses3, so that a card's
            // position is also the row index used in the click callback below.
            crtAdapter = new MyCrtViewAdapters(context16, datas, scheduledCourses3, new RecyclerViewClickListener() {
                @Override
                public void onRecycleViewClick(View v, final int position) {

                    // Each tap handler works from scheduledCourses3.get(position). The branches
                    // that follow pick the screen to open and decide whether its data must come
                    // from the server first.
                    Log.d("Position", "Session" + position);
                    dmodeId = String.valueOf(scheduledCourses3.get(position).getDmode_id());
                    // Querying again replaces scheduledCourses3 with fresh rows from the database,
                    // so the status, dates and ids read below are current and not the ones from
                    // when the list was drawn.
                    datas = getCRTdata();


                    Log.d("checkid", "" + dmodeId);
                    String selectedDmodeId = String.valueOf(scheduledCourses3.get(position).getDmode_id());
                    String selectedScheduleCourseId = String.valueOf(scheduledCourses3.get(position).getSchedule_course_id());
                    String selectedCourseId = String.valueOf(scheduledCourses3.get(position).getCourse_id());
                    String selectedUserId = String.valueOf(scheduledCourses3.get(position).getUser_id());
                    Log.i("", "Pro::- ScheduledCoursesActivity intent values " + "\n user_id: " + selectedUserId + " " + "\n dmode_id: " + selectedDmodeId + " " + "\n schedule_course_id: " + selectedScheduleCourseId + " " + "\n course_id: " + selectedCourseId);

                    // All three times go through one "yyyy-MM-dd HH:mm:ss" format, so the
                    // comparisons work at whole-second precision. If a schedule date fails to
                    // parse, the empty catch leaves that Date at the moment it was built. The
                    // current time, cut to the second, is then not after it, so the course counts
                    // as neither expired nor started.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = dateFormat.format(new Date());
                    Date currentDate = new Date();
                    Date start_date = new Date();
                    Date end_date = new Date();
                    try {
                        currentDate = dateFormat.parse(date);
                        start_date = dateFormat.parse(scheduledCourses3.get(position).getSchedule_start_date());
                        end_date = dateFormat.parse(scheduledCourses3.get(position).getSchedule_end_date());

                    } catch (ParseException e1) {
                    }
                    // A course is expired only when now is strictly after the end time. If the end
                    // is 10:00:00, a tap at 10:00:00 still passes and a tap at 10:00:01 shows
                    // "Course Expired".
                    if (currentDate.after(end_date)) {
                        Toast.makeText(getApplicationContext(), "Course Expired", Toast.LENGTH_SHORT).show();
                    } else {
                        // Uses the dmodeId, scheduleCourseId and courseId fields, not the tapped
                        // row's values. The result is 0 when the first content file is missing and
                        // -1 when it is present or there are no contents.
                        maxProgress = totalFileCount() - 1;

                        // The condition is built by joining the numeric ids as text. For example,
                        // a dmode of 3, a schedule course of 12 and a course of 7 give "dmode_id=3
                        // and schedule_course_id=12 and course_id=7". The two counts below add an
                        // attempt_status test to it.
                        String where_cond_crt = "dmode_id=" + scheduledCourses3.get(position).getDmode_id() +
                                " and schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id() + " and course_id="
                                + scheduledCourses3.get(position).getCourse_id();
                        Log.i("", " Crt ans where: " + where_cond_crt);
                        // The answered-quiz count is only logged; the decisions below use their
                        // own counts.
                        int crtAnsCount = quizSqlFile.Quiz_Count(where_cond_crt + " and attempt_status=='ANS'");
                        Log.i("", " Crt ans Count: " + crtAnsCount);
                        // Before the start time, only pre-reading can open; from the start time
                        // on, the course screens can.
                        if (currentDate.after(start_date))
                        {
                            // A course with no quiz rows at all skips the completion check and
                            // goes straight to the routing by next_screen_id. Values other than 2
                            // to 6 do nothing in this block.
                            if (quizSqlFile.Quiz_Count(where_cond_crt) == 0)
                            {
                                // This is the only place courseId is assigned, so totalFileCount
                                // on a later tap sees the course id from the last tap that reached
                                // this branch.
                                courseId = String.valueOf(scheduledCourses3.get(position).getCourse_id());
                                // next_screen_id 2 opens the session list. Its intent carries the
                                // course identifiers, the title, the pre-reading flag, the
                                // sequence flag and currentScreenId.
                                if ((scheduledCourses3.get(position).getNext_screen_id() == 2))
                                {
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Session where: " + where_cond);
                                    // A zero count means the sessions for this schedule course
                                    // have never been stored, so they have to be fetched before
                                    // the list screen can show anything.
                                    int countNum = dbHandler.Session_Count(where_cond);
                                    Log.i("", " Session Count: " + countNum);
                                    Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity user_id: "
                                            + scheduledCourses3.get(position).getUser_id() + " "
                                            + ", dmode_id:" + scheduledCourses3.get(position).getDmode_id() + " "
                                            + ",course_id: " + scheduledCourses3.get(position).getCourse_id() + " "
                                            + ",pre_reading: " + scheduledCourses3.get(position).getPre_reading_enable() + " "
                                            + ",schedule_course_id:" + scheduleCourseId
                                            + " enable_nextscreen_sequence: " + scheduledCourses3.get(position).getEnable_nextscreen_sequence()
                                            + " ,schedule_course_title: ** " + scheduledCourses3.get(position).getSchedule_course_title());
                                    final Intent intent = new Intent(Ra_Action_centre.this, CourseSessionListActivity.class);
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("pre_reading", scheduledCourses3.get(position).getPre_reading_enable());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses3.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);

                                    // The same rule holds in every routing branch. With an empty
                                    // local table the data is fetched, which needs the network.
                                    // With local rows the thumbnail check runs, and it needs the
                                    // network only when dmode is "3"; other modes can open offline
                                    // with whatever files are on the device.
                                    if (countNum == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!(selectedDmodeId.equals("3"))) {
                                            downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                        } else {
                                            if (isInternetOn()) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }

                                } else if ((scheduledCourses3.get(position).getNext_screen_id() == 3)) {
                                    // next_screen_id 3 opens the property list at course level, so
                                    // session_id is 0. prev_enable_nextscreen_sequence gets the
                                    // same value as enable_nextscreen_sequence.
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Property where: " + where_cond);
                                    int countNum = dbHandler.Property_Count(where_cond);

                                    Log.i("", " Property Count: " + countNum);
                                    final Intent intent = new Intent(Ra_Action_centre.this, CourseSessionPropertyListActivity.class);
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);
                                    intent.putExtra("pre_reading", scheduledCourses3.get(position).getPre_reading_enable());
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses3.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("prev_enable_nextscreen_sequence", scheduledCourses3.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    if (countNum == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!(selectedDmodeId.equals("3"))) {
                                            downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                        } else {
                                            if (isInternetOn()) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                } else if ((scheduledCourses3.get(position).getNext_screen_id() == 4)) {
                                    // next_screen_id 4 opens the subject list directly from the
                                    // course, so both session_id and property_id are sent as 0.
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Subject where: " + where_cond);
                                    int countNum = dbHandler.Subject_Count(where_cond);

                                    Log.i("", " Subject Count: " + countNum);
                                    final Intent intent = new Intent(Ra_Action_centre.this, SessionSubjectsListActivity.class);
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);
                                    intent.putExtra("property_id", 0);
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("pre_reading", scheduledCourses3.get(position).getPre_reading_enable());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses3.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    if (countNum == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!(selectedDmodeId.equals("3"))) {
                                            downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                        } else {
                                            if (isInternetOn()) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                } else if ((scheduledCourses3.get(position).getNext_screen_id() == 5)) {
                                    // next_screen_id 5 opens the contents list. Besides the ids,
                                    // its intent carries the quiz time, the course end time, max
                                    // attempts and score_enable 0 for the quiz screens behind it.
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Content where: " + where_cond);
                                    int countNum = dbHandler.Content_Count(where_cond);
                                    Log.i("", " Content Count: " + countNum);
                                    final Intent intent = new Intent(Ra_Action_centre.this, ContentsListActivity.class);
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);
                                    intent.putExtra("session_pro_id", 0);
                                    intent.putExtra("subject_id", 0);
                                    intent.putExtra("ques_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("quiz_time", scheduledCourses3.get(position).getQuiz_time());
                                    intent.putExtra("course_end_time", scheduledCourses3.get(position).getSchedule_end_date());
                                    intent.putExtra("max_attempt", scheduledCourses3.get(position).getMax_attempts());
                                    intent.putExtra("pre_reading", scheduledCourses3.get(position).getPre_reading_enable());
                                    intent.putExtra("score_enable", 0);
                                    intent.putExtra("current_screen_id", currentScreenId);


                                    // For dmode "3", the emptiness test counts sessions, not
                                    // contents. Inside this branch the inner dmode test always
                                    // takes its network path, because selectedDmodeId is "3" here.
                                    if ((selectedDmodeId.equals("3"))) {
                                        if (dbHandler.Session_Count(where_cond) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!(selectedDmodeId.equals("3"))) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                if (isInternetOn()) {
                                                    downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }
                                    } else {
                                        // For other modes, stored contents decide whether to
                                        // fetch. The inner dmode-"3" test is always false in this
                                        // branch, so the thumbnail check runs with or without a
                                        // network.
                                        if (dbHandler.Content_Count(where_cond) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!(selectedDmodeId.equals("3"))) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                if (isInternetOn()) {
                                                    downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }
                                    }


                                } else if ((scheduledCourses3.get(position).getNext_screen_id() == 6)) {
                                    // next_screen_id 6 opens the participant list; its intent
                                    // carries only the course identifiers, the title and
                                    // currentScreenId.
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Participant where: " + where_cond);
                                    int countNum = dbHandler.Participant_Count(where_cond);
                                    Log.i("", " Participant Count: " + countNum);
                                    final Intent intent = new Intent(Ra_Action_centre.this, Participant.class);
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("current_screen_id", currentScreenId);

                                    if (countNum == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!(selectedDmodeId.equals("3"))) {
                                            downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                        } else {
                                            if (isInternetOn()) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                }

                            } else if (quizSqlFile.Quiz_Count(where_cond_crt + " and attempt_status!='ANS'") == 0
                                    && scheduledCourses3.get(position).getDmode_id() != 19
                                    && scheduledCourses3.get(position).getDmode_id() != 6
                                    && scheduledCourses3.get(position).getDmode_id() != 3
                                    && scheduledCourses3.get(position).getDmode_id() != 4
                                    && scheduledCourses3.get(position).getDmode_id() != 5) {
                                // This point is reached only when quiz rows exist, none of them
                                // has an attempt_status other than 'ANS', and dmode is not 19, 6,
                                // 3, 4 or 5. For example, dmode 9 with five rows all marked 'ANS'
                                // ends here and nothing opens, while dmode 3 with the same rows
                                // goes on to the routing below.
                                Toast.makeText(getApplicationContext(), "Course Completed", Toast.LENGTH_SHORT).show();
                            } else {
                                // Quiz rows exist and either some are unanswered or the dmode is
                                // one of the excluded ones. The routing repeats the block above,
                                // but here any next_screen_id other than 2 to 6 shows "Under
                                // Construction".
                                Log.i("Pro::-", "Pro::- ScheduledCoursesActivity scid: " + scheduledCourses3.get(position).getSchedule_course_id());
                                if ((scheduledCourses3.get(position).getNext_screen_id() == 2)) {
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Session where: " + where_cond);
                                    int countNum = dbHandler.Session_Count(where_cond);
                                    Log.i("", " Session Count: " + countNum);
                                    Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity user_id: " + scheduledCourses3.get(position).getUser_id() + " "
                                            + ", dmode_id:" + scheduledCourses3.get(position).getDmode_id() + " "
                                            + ",course_id: " + scheduledCourses3.get(position).getCourse_id() + " "
                                            + ",pre_reading: " + scheduledCourses3.get(position).getPre_reading_enable() + " "
                                            + ",schedule_course_id:" + scheduleCourseId
                                            + " enable_nextscreen_sequence: " + scheduledCourses3.get(position).getEnable_nextscreen_sequence()
                                            + " ,schedule_course_title: ** " + scheduledCourses3.get(position).getSchedule_course_title());
                                    final Intent intent = new Intent(Ra_Action_centre.this, CourseSessionListActivity.class);
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("pre_reading", scheduledCourses3.get(position).getPre_reading_enable());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses3.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    if (countNum == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!(selectedDmodeId.equals("3"))) {
                                            downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                        } else {
                                            if (isInternetOn()) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                } else if ((scheduledCourses3.get(position).getNext_screen_id() == 3)) {

                                    // Unlike the first routing block, the property count is read
                                    // straight into the condition here; the extras and the
                                    // fetch-or-check rule are the same as for screen 3 above.
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Property where: " + where_cond);
                                    final Intent intent = new Intent(Ra_Action_centre.this, CourseSessionPropertyListActivity.class);
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);

                                    intent.putExtra("pre_reading", scheduledCourses3.get(position).getPre_reading_enable());
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses3.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("prev_enable_nextscreen_sequence", scheduledCourses3.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    if (dbHandler.Property_Count(where_cond) == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!(selectedDmodeId.equals("3"))) {
                                            downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                        } else {
                                            if (isInternetOn()) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }

                                } else if ((scheduledCourses3.get(position).getNext_screen_id() == 4)) {
                                    // Subject list, with the same extras as the first screen-4
                                    // branch, including zero session and property ids.
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Subject where: " + where_cond);
                                    final Intent intent = new Intent(Ra_Action_centre.this, SessionSubjectsListActivity.class);
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);
                                    intent.putExtra("property_id", 0);
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("pre_reading", scheduledCourses3.get(position).getPre_reading_enable());
                                    intent.putExtra("enable_nextscreen_sequence", scheduledCourses3.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    if (dbHandler.Subject_Count(where_cond) == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!(selectedDmodeId.equals("3"))) {
                                            downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                        } else {
                                            if (isInternetOn()) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }

                                } else if ((scheduledCourses3.get(position).getNext_screen_id() == 5)) {
                                    // Contents list; the rule of counting sessions for dmode "3"
                                    // and contents otherwise applies here as well.
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Content where: " + where_cond);
                                    int countNum = dbHandler.Content_Count(where_cond);
                                    Log.i("", " Content Count: " + countNum);
                                    final Intent intent = new Intent(Ra_Action_centre.this, ContentsListActivity.class);
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("session_id", 0);
                                    intent.putExtra("session_pro_id", 0);
                                    intent.putExtra("subject_id", 0);
                                    intent.putExtra("ques_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("quiz_time", scheduledCourses3.get(position).getQuiz_time());
                                    intent.putExtra("course_end_time", scheduledCourses3.get(position).getSchedule_end_date());
                                    intent.putExtra("max_attempt", scheduledCourses3.get(position).getMax_attempts());
                                    intent.putExtra("pre_reading", scheduledCourses3.get(position).getPre_reading_enable());
                                    intent.putExtra("score_enable", 0);
                                    intent.putExtra("current_screen_id", currentScreenId);

                                    if ((selectedDmodeId.equals("3"))) {
                                        if (dbHandler.Session_Count(where_cond) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!(selectedDmodeId.equals("3"))) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                if (isInternetOn()) {
                                                    downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }
                                    } else {
                                        if (dbHandler.Content_Count(where_cond) == 0) {
                                            if (isInternetOn()) {
                                                getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (!(selectedDmodeId.equals("3"))) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                if (isInternetOn()) {
                                                    downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }
                                    }


                                } else if ((scheduledCourses3.get(position).getNext_screen_id() == 6)) {
                                    // Participant list. The count is read into countNum for the
                                    // log, and Participant_Count is queried again for the
                                    // decision.
                                    String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                    Log.i("", " Participant where: " + where_cond);
                                    int countNum = dbHandler.Participant_Count(where_cond);
                                    Log.i("", " Participant Count: " + countNum);
                                    final Intent intent = new Intent(Ra_Action_centre.this, Participant.class);
                                    intent.putExtra("schedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                    intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                    intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                    intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                    intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    if (dbHandler.Participant_Count(where_cond) == 0) {
                                        if (isInternetOn()) {
                                            getScheduleData(intent, String.valueOf(selectedDmodeId), String.valueOf(selectedScheduleCourseId), String.valueOf(selectedCourseId));
                                        } else {
                                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!(selectedDmodeId.equals("3"))) {
                                            downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                        } else {
                                            if (isInternetOn()) {
                                                downloadThumnailImages(intent, selectedUserId, selectedDmodeId, selectedScheduleCourseId, selectedCourseId);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                } else {
                                    // Any next_screen_id outside 2 to 6 on this path only shows a
                                    // toast.
                                    Toast.makeText(getApplicationContext(), "Under Construction", Toast.LENGTH_SHORT).show();
                                }
                            }


                        } else {
                            // The course has not started yet; only pre-reading opens
                            if (scheduledCourses3.get(position).getPre_reading_enable() == 1) {
                                // Pre-reading opens with no server fetch and no network check. The
                                // count is only logged, and PreReading is started at once.
                                String where_cond = "schedule_course_id=" + scheduledCourses3.get(position).getSchedule_course_id();
                                Log.i("", " Pre Reading where: " + where_cond);
                                Log.i("", " Pre Reading Count: " + dbHandler.Prereading_Count(where_cond));
                                Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity pre reading user_id: "
                                        + scheduledCourses3.get(position).getUser_id() + " "
                                        + ", dmode_id:" + scheduledCourses3.get(position).getDmode_id() + " "
                                        + ",course_id: " + scheduledCourses3.get(position).getCourse_id() + " "
                                        + ",pre_reading: " + scheduledCourses3.get(position).getPre_reading_enable() + " "
                                        + ",schedule_course_id:" + scheduleCourseId
                                        + " enable_nextscreen_sequence: " + scheduledCourses3.get(position).getEnable_nextscreen_sequence()
                                        + " ,schedule_course_title: ** " + scheduledCourses3.get(position).getSchedule_course_title());
                                final Intent intent = new Intent(Ra_Action_centre.this, PreReading.class);
                                intent.putExtra("user_id", scheduledCourses3.get(position).getUser_id());
                                intent.putExtra("dmode", scheduledCourses3.get(position).getDmode_id());
                                // The schedule id goes under the key sechedule_course_id, unlike
                                // the other screens, so PreReading has to read exactly this key.
                                intent.putExtra("sechedule_course_id", scheduledCourses3.get(position).getSchedule_course_id());
                                intent.putExtra("course_id", scheduledCourses3.get(position).getCourse_id());
                                intent.putExtra("schedule_course_title", scheduledCourses3.get(position).getSchedule_course_title());
                                intent.putExtra("current_screen_id", currentScreenId);
                                startActivity(intent);
                            } else {
                                // A course that has not started and has no pre-reading gives only
                                // a long toast.
                                Toast.makeText(getApplicationContext(), "Course is not Started", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                }
            });


            // The layout manager and adapter are attached only when getCRTdata returned rows. With
            // no rows the RecyclerView keeps no adapter.
            crtAdapter.notifyDataSetChanged();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(crtAdapter);
            tvText = (TextView) findViewById(R.id.tv);
            tvText.setVisibility(View.GONE);
            communicationCenterText = (TextView) findViewById(R.id.textview_communication_center);
        }
        // These SQL helpers are created after the adapter. They are used only in Volley callbacks,
        // which run after onCreate has finished.
        courseSessionsSql = new CourseSessions_Sqlfile(getApplicationContext());
        courseSessionPropertiesSql = new CourseSessionProperties_Sqlfile(getApplicationContext());
        sessionSubjectsSql = new SessionSubjects_Sqlfile(getApplicationContext());

        // loginData is also where the sync button writes global_sync. The stored username is the
        // key used to look up the local login rows.
        loginPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        String getUserid = loginPreferences.getString("username", null);
        String getPassword = loginPreferences.getString("username", null);
        // When several login rows match, the loop leaves userId as the last row's id. A null
        // result leaves userId null, and syncCourseQuiz then sends that value.
        ArrayList<UserLogin> userLoginArrayList = dbHandler.getUserLoginArrayList(getUserid);


        if (userLoginArrayList != null) {
            for (UserLogin item : userLoginArrayList) {
                userId = item.getUserid();
            }
        }
    }

    /**
     * Builds a new fixed-size pool with twice as many threads as there are processors; 4 cores
     * give 8 threads. Core and maximum sizes are equal and the LinkedBlockingQueue has no bound,
     * so extra tasks wait in the queue instead of creating more threads. Idle threads are kept for
     * 60 seconds, and each call returns a separate pool.
     */
    @Override
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        return new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2, 60L, TimeUnit.SECONDS,new LinkedBlockingQueue());
    }

    /**
     * Loads scheduledCourses3 with the fixed arguments "3", "9" and "10" and turns each row into a
     * CRT card. A card carries the manual icon, the title, the start and end dates shortened by
     * DateFormatchange, status, pre-reading flag, dmode, percent and attempt. The method also sets
     * the RecyclerView visible or invisible, so recyclerView must be assigned before it is called.
     */
    public List<CRT> getCRTdata() {
        List<CRT> data = new ArrayList<>();

        scheduledCourses3 = dbHandler.getMandatoryCoursesOjt("3", "9", "10");
        Log.i("OJT_centre", "" + scheduledCourses3.size());
        if (scheduledCourses3.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            Log.i("scheduledCoursessize>", "" + scheduledCourses3.size());
            for (ScheduledCourses item : scheduledCourses3) {
                CRT crt = new CRT(R.drawable.manual, item.getSchedule_course_title(), String.valueOf(DateFormatchange(item.getSchedule_start_date())), String.valueOf(DateFormatchange(item.getSchedule_end_date())), item.getStatus(), item.getPre_reading_enable(), item.getDmode_id(), item.getPercent(), item.getAttempt());
                data.add(crt);
            }
        } else {
            // With no rows the list is hidden and a "noData" toast appears on every call, and an
            // empty list is returned.
            recyclerView.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplication(), "noData", Toast.LENGTH_SHORT).show();
        }
        return data;
    }

    /**
     * Reads a stored schedule date and returns only day and short month with a trailing space; a
     * month of 03 and day of 05 give "05 Mar " in an English locale. When parsing,
     * SimpleDateFormat does not limit the year to three digits because the pattern has three y
     * letters, so four-digit years read normally. Any text that does not parse gives "".
     */
    private String DateFormatchange(String date) {
        String myString = date;
        SimpleDateFormat df = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("dd MMM ");
        String finalString = "";
        try {
            Date date1 = df.parse(myString);
            finalString = output.format(date1);

        } catch (ParseException exception) {
        }
        return finalString;
    }

    /**
     * Asks the database for thumbnail rows of one course, with "0" as the fourth argument, and
     * copies them into a new list. The courseContents field is overwritten as a side effect.
     */
    private List<CourseContnet> getCourseContentsThumbnailImg(String dmodeId, String scheduleCourseId, String courseId) {
        List<CourseContnet> courseContentList = new ArrayList<>();
        courseContents = dbHandler.getThumbnaiImagePath(dmodeId, scheduleCourseId, courseId, "0");
        if (courseContents.size() > 0) {
            Log.i("coursecontentlist", "" + courseContents.size());
            for (CourseContnet courseContnet : courseContents) {

                courseContentList.add(courseContnet);
            }
        }

        return courseContentList;
    }

    /**
     * Called when the next screen's data is already stored. A first pass finds the thumbnails that
     * are missing or have the wrong size. A second pass queues a LongThread_Training download for
     * each of them. When nothing is queued, the dialog is dismissed and intent is started here;
     * when downloads are queued, the tasks do that.
     */
    private void downloadThumnailImages(final Intent intent, final String userId_, final String dmodeId, final String scheduleCourseId_, final String courseId_) {
        Log.d("ScheduleCourse response", " downloadThumnailImages response:  " + intent + " \n customProgressDialog: " + customProgressDialog + " \n dmode_id: " + dmodeId + " " + "\n schedule_course_id: " + scheduleCourseId_ + " " + "\n course_id: " + courseId_);
        // A new encryptor is made on each call. Its key is used to turn each thumbnail's name and
        // extension into the on-device file name.
        contentEncryption = new ContentEncryption();
        // The thumbnail query runs up to three times, and each run replaces courseContents. An
        // empty result falls through to the final else, which opens the screen at once.
        if ((!getCourseContentsThumbnailImg(dmodeId, scheduleCourseId_, courseId_).isEmpty()) && (getCourseContentsThumbnailImg(dmodeId, scheduleCourseId_, courseId_).size() > 0)) {
            List<CourseContnet> courseContentList = getCourseContentsThumbnailImg(dmodeId, scheduleCourseId_, courseId_);
            int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
            // Each call makes its own pool, sized at twice the processor count. shutdown at the
            // end of this method stops new submissions while already queued downloads still
            // finish.
            ThreadPoolExecutor pool = new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
            // index is the 1-based position of each item in the list of files to download and is
            // passed to every task. counter is only logged.
            int index = 0;
            int counter = 0;
            if (courseContentList.size() > 0) {
                List<CourseContnet> courseContnets_arr = new ArrayList<>();
                // First pass: collect the thumbnails that are missing or incomplete on the device
                for (CourseContnet contnet : courseContentList) {
                    String imageUrl = "";
                    try {
                        // The download URL is the server base path joined to the stored relative
                        // path. Only this URL goes into the download list, so the second pass has
                        // to derive the same file name from its last segment.
                        imageUrl = "https://lms.example/prod/web/" + contnet.getThumbnail_image_path();

                        counter = counter + 1;

                        try {
                            fileName = String.valueOf(contnet.getThumbnail_image_path());
                            // The name is the text after the last "/", and the extension is the
                            // text after the last "." in that name. For example, img/a/photo.png
                            // gives photo.png and png. A name with no dot gives the whole name as
                            // its extension, because lastIndexOf returns -1.
                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                            encryptedFileExt = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                            encryptedFileName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key));
                            encryptedFileName = encryptedFileName.trim();
                            // Map digits to letters and strip characters unsafe in file names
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
                            // Removing "/" keeps the encrypted name a single path segment under
                            // the folder, and removing "'" keeps quotes out of it. The
                            // replacements above change only the characters they name.
                            encryptedFileName = encryptedFileName.replaceAll("/", "");
                            encryptedFileName = encryptedFileName.replaceAll("'", "");
                            encryptedFullName = encryptedFileName + "." + encryptedFileExt;
                            Log.i("", " SchedulecourseActivity File Name " + "fileName: " + fileName + " fileext: " + fileExt + " fileName_encrptd: " + encryptedFileName + " fileNameext_encrptd: " + encryptedFileExt + " fileName_encdecryptd: " + encryptedFullName + "imageUrl : " + imageUrl);

                        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException exception) {
                        }
                        // Creates the hidden folder on first use; mkdirs also creates any missing
                        // parent folders and does nothing if the folder exists.
                        File sd = new File("/sdcard/.edel/");
                        if (!sd.exists()) {
                            sd.mkdirs();

                        }
                        File directory = Environment.getExternalStorageDirectory();

                        // The file is looked up by the encrypted name without any extension;
                        // encryptedFullName, which has the extension, is only logged.
                        File dir = new File(directory.getAbsolutePath().toString() + "/.edel/" + encryptedFileName);
                        boolean isAvaibale = dir.exists();
                        Log.i("isAvaibale ", " " + directory.getAbsolutePath() + "/.edel/" + encryptedFileName + "  " + isAvaibale);
                        long fileSizeInDevice = 0;
                        // The database holds the expected size for each encrypted name. Comparing
                        // it with the file on the device catches downloads that stopped partway.
                        long dbFileSize = dbHandler.getFileSize(encryptedFileName);
                        if(isAvaibale){
                            fileSizeInDevice = (int) dir.length();
                        }
                        Log.i("isAvaibale ", " " + directory.getAbsolutePath() + "/.edel/" + encryptedFileName + "  " + isAvaibale+" \n file name in SDcard "+encryptedFileName+" \n file size in DB "+ dbFileSize +" \n file length in SDcard "+fileSizeInDevice);
                        // A thumbnail is queued when its file is missing or its length differs
                        // from the database. For example, a file of 2048 bytes against a stored
                        // 4096 is fetched again, and a missing file is queued whatever the stored
                        // size is.
                        if (!isAvaibale || fileSizeInDevice != dbFileSize) {
                            // The queued item carries only the full URL; the second pass derives
                            // everything else from it.
                            CourseContnet courseContnet = new CourseContnet();
                            courseContnet.setThumbnail_image_path(imageUrl);
                            courseContnets_arr.add(courseContnet);
                        }

                    } catch (Exception exception) {
                        // An exception for one item is only read and dropped, so the loop goes on
                        // with the next thumbnail.
                        exception.getMessage();
                    }
                }
                Log.i(
                        "",
                        " Download thumbnail images courseContnets_arr : "
                                + courseContnets_arr.size());
                // The second pass checks each queued file again before it submits a download task,
                // so a file that is now complete is skipped.
                if (courseContnets_arr.size() > 0) {
                    boolean isDownload = false;
                    int process_count = 0;
                    for (final CourseContnet contnet : courseContnets_arr) {

                        try {
                            final String finalUrl = contnet.getThumbnail_image_path();

                            index = index + 1;
                            process_count = process_count + 1;
                            counter = counter + 1;
                            try {
                                // The name is taken again from the last segment of the full URL.
                                // This is the same segment the first pass used, so the encrypted
                                // name and the database size lookup match.
                                fileName = String.valueOf(contnet.getThumbnail_image_path());
                                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                                String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                                encryptedFileExt = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                                encryptedFileName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key));
                                encryptedFileName = encryptedFileName.trim();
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

                                Log.i("", " SchedulecourseActivity File Name " + "fileName: " + fileName + " fileext: " + fileExt + " fileName_encrptd: " + encryptedFileName + " fileNameext_encrptd: " + encryptedFileExt + " fileName_encdecryptd: " + encryptedFullName + "imageUrl : " + finalUrl);

                            } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException exception) {
                            }
                            File directory = Environment.getExternalStorageDirectory();
                            File dir = new File(directory.getAbsolutePath().toString() + "/.edel/" + encryptedFileName);
                            boolean isAvaibale = dir.exists();
                            Log.i("isAvaibale ", " " + directory.getAbsolutePath() + "/.edel/" + encryptedFileName + "  " + isAvaibale);
                            long fileSizeInDevice = 0;
                            long dbFileSize = dbHandler.getFileSize(encryptedFileName);
                            if(isAvaibale){
                                fileSizeInDevice = (int) dir.length();
                            }
                            // A file that is present and has the expected size is skipped;
                            // isDownload keeps its value, so if every queued file is skipped the
                            // screen opens directly after the loop.
                            if (isAvaibale==true && fileSizeInDevice == dbFileSize) {
                                Log.i("Content file", "This file has already been downloaded " + encryptedFileName);
                            } else {
                                isDownload = true;
                                Log.i("Content file :", finalUrl);

                                encryptedFileName = encryptedFileName.replace("/", "");
                                if (isInternetOn()) {
                                    // Every task receives the same intent, dialog and list; the
                                    // last task to end dismisses the dialog and opens the screen.
                                    pool.execute(new LongThread_Training(Ra_Action_centre.this, customProgressDialog, intent, courseContnets_arr, index, finalUrl, encryptedFileName, new Handler(), false));
                                    isDownload = true;
                                } else {
                                    // Offline, each pending file shows a toast and isDownload is
                                    // still set to true. The check after the last item therefore
                                    // does not open the screen, and the user stays on the list.
                                    Toast.makeText(getApplicationContext(), "No Content Downloaded. Please Download the Content with Network", Toast.LENGTH_SHORT).show();
                                    isDownload = true;
                                }
                            }
                        } catch (Exception exception) {
                            exception.getMessage();
                        }
                        // This runs only after the last queued item. If no download was started,
                        // nothing else will close the dialog or open the screen, so it happens
                        // here.
                        if (process_count == courseContnets_arr.size()) {
                            Log.d("ScheduleCourse response", " downloadThumnailImages isDownload:  " + isDownload + " \n" + " intent: " + intent + " \n customProgressDialog: " + customProgressDialog);
                            Log.i("courseContnets.size ", "" + counter);
                            if (isDownload == false) {
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }

                        }

                    }

                } else {
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }

            } else {
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                if (intent != null) {
                    startActivity(intent);
                }

            }
            // Lets queued downloads finish while refusing new tasks, so the pool's threads end
            // once the work is done.
            pool.shutdown();
        } else {
            // The course has no thumbnail rows; the screen opens without any file check.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            if (intent != null) {
                startActivity(intent);
            }

        }
    }

    /**
     * Starts the server fetch for a course whose next-level table is empty. For each stored login
     * row it first queues the quiz upload, and then the sessions request that begins the chain
     * ending in the subjects request. The upload and the chain are separate Volley requests, and
     * neither waits for the other's reply.
     */
    private void getScheduleData(final Intent intent, final String dmode_id, final String schedule_course_id, final String course_id) {
        String getUserid = loginPreferences.getString("username", null);
        Log.i("UserName", getUserid);
        ArrayList<UserLogin> userLoginArrayList = dbHandler.getUserLoginArrayList(getUserid);


        if (userLoginArrayList != null) {
            for (UserLogin item : userLoginArrayList) {
                Log.i("User Id", item.getUserid());
                // When the network drops between the tap and here, the screen opens with only what
                // is already stored, and a toast says the device is offline.
                if (isInternetOn()) {
                    syncCourseQuiz(intent, item.getUserid(), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                    getCourseSessionDataFromServer(intent, item.getUserid(), String.valueOf(dmode_id), String.valueOf(schedule_course_id), String.valueOf(course_id));
                } else {
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now  ", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Asks the database for the course's content rows and copies them into a new list;
     * courseContents is overwritten as a side effect.
     */
    private List<CourseContnet> getCourseContents(String dmodeId, String scheduleCourseId, String courseId) {
        List<CourseContnet> courseContentList = new ArrayList<>();
        courseContents = dbHandler.getCourseContent(dmodeId, scheduleCourseId, courseId);
        if (courseContents.size() > 0) {
            Log.i("coursecontentlist", "" + courseContents.size());
            for (CourseContnet courseContnet : courseContents) {

                courseContentList.add(courseContnet);
            }
        }

        return courseContentList;
    }

    // Only the first content file is checked: 1 if it is missing on the device, else 0
    private int totalFileCount() {
        // Only the first content row is checked, by its plain file name under the .edelContent
        // folder, not by an encrypted name as the thumbnails are. The method returns from inside
        // the if, so for a non-empty list the log line after it is never reached.
        int totalCount = 0;
        if ((!getCourseContents(dmodeId, scheduleCourseId, courseId).isEmpty()) && (getCourseContents(dmodeId, scheduleCourseId, courseId).size() > 0)) {
            Iterator<CourseContnet> iterator = getCourseContents(dmodeId, scheduleCourseId, courseId).iterator();
            if (iterator.hasNext()) {
                CourseContnet courseContnet = iterator.next();
                try {
                    String imageUrl = "https://lms.example/prod/web/" + courseContnet.getFile_path();
                    String fileName = courseContnet.getFile_name().trim();
                    File directory = Environment.getExternalStorageDirectory();
                    File myfile = new File(directory.getAbsolutePath().toString() + "/.edelContent/" + fileName);
                    boolean isAvaibale = myfile.exists();
                    if (isAvaibale == false)
                        totalCount = totalCount + 1;
                    return totalCount;
                } catch (Exception exception) {
                    // Any exception while checking the first file returns the count reached so
                    // far, which is 0 here, as if the file were present.
                    return totalCount;
                }
            }
            Log.i("totalCount ", "totalCount " + totalCount);
        }


        return totalCount;
    }

    /**
     * This is the last link of the sessions, then properties, then subjects chain. It stores the
     * session subjects for the course, then dismisses the dialog and opens intent. Only module,
     * userid and schedule_course_id are sent; dmodeId and courseId are not used in the request.
     */
    private void getSessionSubjectsDataFromServer(final Intent intent, final String userId, final String dmodeId, final String scheduleCourseId, final String courseId) {
        // Third and last link of the chain that getCourseSessionDataFromServer starts through
        // getCourseSessionPropertyDataFromServer.
        Log.e("userid", userId);
        String url = "https://lms.example/prod/web/webservice.php";
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("ScheduleCourse response", " getSessionSubjectsDataFromServer response: " + response);


                try {
                    // The reply is expected to hold a "message" object with "success" and "data".
                    // getString on data returns its JSON text whether data is a nested object or a
                    // quoted string, and Gson then parses that text.
                    JSONObject obj1 = new JSONObject(response);
                    obj1 = obj1.getJSONObject("message");
                    if (obj1.get("success").toString().equals("true")) {

                        Gson gson = new Gson();
                        Log.e("Data: ", obj1.getString("data").toString());
                        SessionSubjectsData sessionSubjectsData = gson.fromJson(obj1.getString("data").toString(), SessionSubjectsData.class);

                        // The subjects field is replaced only when the result is non-empty. The
                        // insert below runs even for an empty result.
                        if (sessionSubjectsData.getResult().size() > 0) {
                            Log.e(": ", "Pro::- getSessionSubjectsDataFromServer sessionSubjectsArrayList: " + sessionSubjectsData.getResult().size());
                            sessionSubjects = sessionSubjectsData.getResult();
                        }

                        sessionSubjectsSql.insertsessionSubjects(sessionSubjectsData);
                    }
                } catch (JSONException e) {

                }
                // Dismissing the dialog and opening the screen come after the try, so they happen
                // after a success, after a "success" other than "true" and after a JSONException
                // alike.
                customProgressDialog.dismiss();
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            // A failed or timed-out request is not retried beyond the Volley retry policy; the
            // dialog is dismissed and the screen opened, as after a reply.
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                startActivity(intent);
            }
        }) {
            // Volley sends these fields form-encoded in the POST body. Only module, userid and
            // schedule_course_id are sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> fieldValues = new HashMap<>();
                fieldValues.put("module", "getSessionSubjects");
                fieldValues.put("userid", userId);
                fieldValues.put("schedule_course_id", scheduleCourseId);
                return fieldValues;
            }
        };

        // Volley starts with a 3000 ms timeout, retries the library's default number of times, and
        // grows the timeout by the default backoff multiplier of 1. One retry therefore waits up
        // to 3000 ms and then up to 6000 ms before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        MelraroApplication.getAppInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Second link of the chain. It stores the course's session properties and then always requests
     * the subjects, because that call sits after the try and runs even when the reply fails to
     * parse. On a network error the chain stops here: the dialog is dismissed and the screen
     * opened.
     */
    private void getCourseSessionPropertyDataFromServer(final Intent intent, final String userId, final String dmodeId, final String scheduleCourseId, final String courseId) {
        Log.e("userid", userId);
        String url = "https://lms.example/prod/web/webservice.php";
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("ScheduleCourse response", " getCourseSessionPropertyDataFromServer response: " + response);


                try {
                    // The reply layout is read the same way as for subjects: message.success must
                    // be the text "true" before the data is parsed and stored.
                    JSONObject obj1 = new JSONObject(response);
                    obj1 = obj1.getJSONObject("message");
                    if (obj1.get("success").toString().equals("true")) {

                        Gson gson = new Gson();
                        Log.e("Data: ", obj1.getString("data").toString());
                        CourseSessionPropertiesData courseSessionPropertiesData = gson.fromJson(obj1.getString("data").toString(), CourseSessionPropertiesData.class);

                        if (courseSessionPropertiesData.getResult().size() > 0) {
                            Log.e(": ", "Pro::- getCourseSessionDataFromServer courseSessionArrayList: " + courseSessionPropertiesData.getResult().size());
                            courseSessionProperties = courseSessionPropertiesData.getResult();
                        }
                        // Every property row in the reply is stored, whether or not the result was
                        // empty, before the subjects request is sent.
                        courseSessionPropertiesSql.insertCourseSessionProperties(courseSessionPropertiesData);
                    }
                } catch (JSONException e) {

                }

                // The chain goes on from inside this callback, so the subjects request is queued
                // only after the properties reply has been handled.
                getSessionSubjectsDataFromServer(intent, userId, String.valueOf(dmodeId), String.valueOf(scheduleCourseId), String.valueOf(courseId));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Ends the chain early: properties and subjects are both left as they were, and
                // the next screen opens with what is stored.
                customProgressDialog.dismiss();
                startActivity(intent);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> fieldValues = new HashMap<>();
                // The module names this request as the property step; userid and
                // schedule_course_id are the same as in the sessions request.
                fieldValues.put("module", "getCourseSessionProperties");
                fieldValues.put("userid", userId);
                fieldValues.put("schedule_course_id", scheduleCourseId);
                return fieldValues;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        MelraroApplication.getAppInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * First link of the chain and the point where the progress dialog appears. The dialog then
     * stays up until a later link, an error listener or the JSON catch below dismisses it.
     */
    private void getCourseSessionDataFromServer(final Intent intent, final String userId, final String dmodeId, final String scheduleCourseId, final String courseId) {
        customProgressDialog.show();
        getThreadPoolExecutor();
        Log.e("userid", userId);
        String url = "https://lms.example/prod/web/webservice.php";
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("ScheduleCourse response", " getCourseSessionDataFromServer response: " + response);


                try {
                    // A reply whose "message" is missing or not an object throws JSONException,
                    // which the catch turns into dismissing the dialog and opening the screen.
                    JSONObject obj1 = new JSONObject(response);
                    obj1 = obj1.getJSONObject("message");
                    if (obj1.get("success").toString().equals("true")) {

                        Gson gson = new Gson();
                        Log.e("Data: ", obj1.getString("data").toString());
                        CourseSessionsData courseSessionsData = gson.fromJson(obj1.getString("data").toString(), CourseSessionsData.class);

                        if (courseSessionsData.getResult().size() > 0) {
                            Log.e(": ", "Pro::- getCourseSessionDataFromServer courseSessionArrayList: " + courseSessionsData.getResult().size());
                            // courseSessions is replaced only by a non-empty result. With an empty
                            // result, the loop below goes over sessions left from an earlier
                            // reply.
                            courseSessions = courseSessionsData.getResult();
                        }

                        // Sessions are inserted first. The same data text is then parsed a second
                        // time as DeleteSessionsData and handed to deleteSessions.
                        courseSessionsSql.insertCourseSessions(courseSessionsData);
                        DeleteSessionsData deleteSessionsData = gson.fromJson(obj1.getString("data").toString(), DeleteSessionsData.class);
                        courseSessionsSql.deleteSessions(deleteSessionsData);
                        // The loop only checks and logs whether each session image exists; it
                        // downloads nothing.
                        for (int i=0; courseSessions != null && i<courseSessions.size(); i++) {
                            String imageUrl;
                            String fileName = "";
                            try {
                                imageUrl = "https://lms.example/prod/web/" + courseSessions.get(i).getSession_image_path();
                                Log.i("Session image", "Session image " + "imageUrl " + imageUrl);
                                // The image file name is the trimmed text after the last "/" of
                                // the session image path; it is used only in the log lines.
                                fileName = courseSessions.get(i).getSession_image_path().trim();
                                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

                                File directory = Environment.getExternalStorageDirectory();
                                File dir = new File(directory.getAbsolutePath().toString() + "/.edelContent/" + imageUrl);
                                boolean isAvaibale = dir.exists();
                                Log.i("isAvaibale ", " " + directory.getAbsolutePath() + "/.edelContent/" + fileName + "  " + isAvaibale);
                                if (isAvaibale == false) {
                                    Log.i("Session image", "" + "getActivity() file is downloading " + fileName);
                                }else {
                                    Log.i("Thumbnail_image", "getActivity() file has already been downloaded " + fileName);
                                }

                            } catch (Exception exception) {
                                exception.getMessage();
                            }

                        }
                    }

                    // The properties request is queued whenever the reply parses, even if success
                    // is not "true". A JSONException jumps past it and ends the chain at this
                    // step; the dialog is then dismissed and the screen opened.
                    getCourseSessionPropertyDataFromServer(intent, userId, String.valueOf(dmodeId), String.valueOf(scheduleCourseId), String.valueOf(courseId));

                } catch (JSONException e) {
                    // Ends the chain at the first step: no properties or subjects are requested,
                    // and the screen opens with what is stored.
                    customProgressDialog.dismiss();
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            // A network failure on this first request means neither properties nor subjects are
            // requested; the dialog is dismissed and the screen opened.
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout here opens the screen without any of the three
                // steps having stored anything.
                customProgressDialog.dismiss();
                startActivity(intent);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> fieldValues = new HashMap<>();
                // Same fields as the other two chain requests, with the module naming the sessions
                // step.
                fieldValues.put("module", "getCourseSessions");
                fieldValues.put("userid", userId);
                fieldValues.put("schedule_course_id", scheduleCourseId);
                return fieldValues;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        MelraroApplication.getAppInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Uploads every row of course_quiz whose sync_mode is 'RS' as one JSON array and writes the
     * server's reply back through updateQuiz. The query does not filter by the ids passed in, so
     * rows from every course are sent. Its callbacks never touch the dialog or the intent, so the
     * screen opening does not wait for this upload.
     */
    private void syncCourseQuiz(final Intent intent, final String userId, final String dmodeId, final String scheduleCourseId, final String courseId) {
        JSONObject uraddObj;
        JSONArray qDetails = new JSONArray();
        Log.i("Pro::- ", "Pro::- ProgressActivity syncCourseQuiz " + "user_id: " + Ra_Action_centre.this.userId);
        try {

            // The database helper gives a readable connection. rawQuery with no arguments runs the
            // fixed text as written.
            database3 = melraroDb4.getReadableDatabase();
            String selectQuery = "select * from  course_quiz where sync_mode='RS'";
            Cursor cursor = database3.rawQuery(selectQuery, null);
            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList query: " + selectQuery);
            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList cursor: " + cursor.getCount());
            ArrayList<Question_model> questionArrayList = new ArrayList<Question_model>();
            Question_model qu_arr = new Question_model();
            // With no pending rows the array stays empty, and the request still goes out with "[]"
            // as its data.
            if (cursor != null && cursor.getCount() > 0) {


                if (cursor.moveToFirst()) {
                    do {
                        // Each cursor row becomes one JSON object with the quiz ids, the user's
                        // response, the marks, score and rating, the attempt state and the upload
                        // fields. Columns are looked up by name, so the order of columns in the
                        // table does not matter.
                        uraddObj = new JSONObject();
                        uraddObj.put("dmode_id", cursor.getInt(cursor.getColumnIndex("dmode_id")));
                        uraddObj.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")));
                        uraddObj.put("schedule_course_id", cursor.getInt(cursor.getColumnIndex("schedule_course_id")));
                        uraddObj.put("course_id", cursor.getInt(cursor.getColumnIndex("course_id")));
                        uraddObj.put("session_id", cursor.getInt(cursor.getColumnIndex("session_id")));
                        uraddObj.put("session_pro_id", cursor.getInt(cursor.getColumnIndex("session_pro_id")));
                        uraddObj.put("subject_id", cursor.getInt(cursor.getColumnIndex("subject_id")));
                        uraddObj.put("question_id", cursor.getInt(cursor.getColumnIndex("question_id")));
                        uraddObj.put("option_type", cursor.getInt(cursor.getColumnIndex("option_type")));
                        uraddObj.put("comment_enable", cursor.getInt(cursor.getColumnIndex("comment_enable")));
                        uraddObj.put("user_response", cursor.getString(cursor.getColumnIndex("user_response")));
                        uraddObj.put("marks_gain", cursor.getInt(cursor.getColumnIndex("marks_gain")));
                        uraddObj.put("score_gain", cursor.getInt(cursor.getColumnIndex("score_gain")));
                        uraddObj.put("rating_gain", cursor.getInt(cursor.getColumnIndex("rating_gain")));
                        uraddObj.put("comments", cursor.getString(cursor.getColumnIndex("comments")));
                        uraddObj.put("attempt_status", cursor.getString(cursor.getColumnIndex("attempt_status")));
                        uraddObj.put("no_of_attempts", cursor.getInt(cursor.getColumnIndex("no_of_attempts")));
                        uraddObj.put("user_response_time", cursor.getString(cursor.getColumnIndex("user_response_time")));
                        uraddObj.put("sync_mode", cursor.getInt(cursor.getColumnIndex("sync_mode")));
                        uraddObj.put("upload_file_enable", cursor.getString(cursor.getColumnIndex("upload_file_enable")));
                        uraddObj.put("upload_file", cursor.getString(cursor.getColumnIndex("upload_file")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz MOBILE_P_ID id: " + cursor.getInt(cursor.getColumnIndex("mobile_p_id")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz question id: " + cursor.getInt(cursor.getColumnIndex("question_id")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_obj: " + uraddObj);
                        // The array grows by one object per row, and the whole array is logged
                        // after each addition.
                        qDetails.put(uraddObj);
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_arr: " + qDetails);
                    } while (cursor.moveToNext());
                }
            }

        } catch (JSONException e) {


        }

        // The array is turned into text once here. getParams, which may run on a Volley worker
        // thread, reads this final string.
        final String add_quiz_val = qDetails.toString();
        Log.i("", "Pro::- Uploading add_sync_course_quiz_val Json " + add_quiz_val);
        String serverUrl = "https://lms.example/prod/web/webservice.php";

        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, serverUrl, new Response.Listener<String>() {


            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("ScheduleCourse response", " syncCourseQuiz response: " + response);

                try {
                    JSONObject obj1 = new JSONObject(response);
                    obj1 = obj1.getJSONObject("message");
                    // Only a reply with message.success equal to "true" reaches updateQuiz; any
                    // other reply changes nothing locally.
                    if (obj1.get("success").toString().equals("true")) {
                        Gson gson = new Gson();
                        Log.e("quzData: ", obj1.getString("data").toString());
                        QuizListData quizListData = gson.fromJson(obj1.getString("data").toString(), QuizListData.class);

                        // quizList is replaced only when the server returns rows. updateQuiz gets
                        // the parsed data either way.
                        if (quizListData.getResult().size() > 0) {
                            Log.e("scheduledCoursesArrayList: ", "" + quizListData.getResult().size());
                            quizList = quizListData.getResult();
                        }

                        dbHandler.updateQuiz(quizListData);
                    }


                } catch (JSONException e) {

                }

            }
        }, new Response.ErrorListener() {
            // Errors are ignored: the rows stay as they were locally and are sent again the next
            // time this method runs.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> fieldValues = new HashMap<>();
                // The form fields are the module name, the JSON array text and the login id held
                // in the userId field, not the userId parameter of this method.
                fieldValues.put("module", "putCourseQuiz_FLD");
                fieldValues.put("data", add_quiz_val);
                fieldValues.put("userid", Ra_Action_centre.this.userId);
                return fieldValues;
            }
        };

        // Uses the same timeout and retry settings as the three chain requests.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding JsonObject request to request queue
        MelraroApplication.getAppInstance().addToRequestQueue(jsObjRequest);
    }



    /**
     * Back always goes to MyTeamRaActionHome and finishes this activity. super is not called, so
     * the default back handling does not run.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context16, MyTeamRaActionHome.class);
        startActivity(intent);

        finish();
    }

}
