/*
 * Builds a home screen of three course lists (mandatory, self-nominated and recommended) from the
 * local database, and on a tap decides which course screen to open and fetches its files first.
 * getCRTdata1, getCRTdata2 and getCRTdata3 each refill a pair of fields: a list of
 * ScheduledCourses rows and a matching list of CRT display items. The tap handlers index the row
 * list by adapter position. A tap checks the schedule dates and completion, sets the shared fields
 * dmodeId, scheduleCourseId, courseId and progressTotal, and builds an Intent for the screen
 * picked by next_screen_id. It then queues quiz downloads with downloadQuizContent and passes the
 * Intent to downloadThumnailImages (downloadContent in one case), which opens it at once when
 * nothing is missing or leaves that to the download tasks. syncCourseQuiz separately uploads
 * pending quiz answers with Volley and writes the server's reply back to the database.
 */
package com.melraro.evolve.Design.vodafone_home_menu.demoDynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity_Fragments;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtStaticModel.CRT;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.model.CourseQuiz;
import com.melraro.evolve.model.QuizContent;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.model.UserLogin;
import com.melraro.evolve.modelListData.QuizListData;
import com.melraro.evolve.quiz.Question_model;
import com.melraro.evolve.quiz.Quiz_Sqlfile;
import com.melraro.evolve.sessionList.CourseSessionListActivity;
import com.melraro.evolve.sessionList.CourseSessions_Sqlfile;
import com.melraro.evolve.sessionPropertyList.CourseSessionProperties_Sqlfile;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertyListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjects_Sqlfile;
import com.melraro.evolve.utils.LongThread;
import com.melraro.evolve.utils.LongThreadQuiz;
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
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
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
 * Uses members of Drawer that are not declared here: contentFrame, navList, expandedGroupIndex and
 * isInternetOn. It also overrides Drawer's getThreadPoolExecutor and syncCourseQuiz. As a
 * View.OnClickListener it is registered for the notify icon in onCreate.
 */
public class LandingHomeDynamic_old extends Drawer implements View.OnClickListener {

    private static final String TAG = "LandingHomeDynamic_old";
    /**
     * Socket timeout in milliseconds for the quiz upload's Volley retry policy, so each attempt
     * waits up to 30 seconds.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 30000;
    Context activityContext;
    RecyclerView learningView, recommendedView, communicationView;
    /**
     * Display items for the mandatory list, rebuilt by each getCRTdata1 call. Item i describes
     * mandatoryCourses row i, and the view-all handler reads course_status from these items.
     */
    private List<CRT> dataMandatory;
    List<CRT> selectedCrts, recommendedCrts;
    LandingHomeAdapterDynamic mandatoryAdapter;
    LandingHomeSelectedAdapterDynamic selectedAdapter;
    LandingHomeRecomendedAdapterDynamic recommendedAdapter;
    /**
     * Database rows behind the three lists. Each getCRTdata call swaps in a fresh list, and the
     * tap handlers read these fields when the tap happens, so a tap at position p uses row p of
     * whatever list the most recent call stored.
     */
    ArrayList<ScheduledCourses> mandatoryCourses, selectedCourses, recommendedCourses;
    /**
     * Result rows from a successful quiz upload; assigned only when the server returns a non-empty
     * result.
     */
    ArrayList<CourseQuiz> quizResults;
    TextView mandatoryViewAll, selectedViewAll, recommendedViewAll;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    CourseSessions_Sqlfile sessionsDb;
    CourseSessionProperties_Sqlfile sessionPropertiesDb;
    SessionSubjects_Sqlfile subjectsDb;
    Quiz_Sqlfile quizDb;
    DBHandler dbHandler;
    String userId;
    MelraroDb melraroDb;
    SQLiteDatabase database;
    String zeroFlag = "0";
    String scheduleCourseId;
    /**
     * Passed as the current_screen_id extra to every screen opened from this page.
     */
    String currentScreenId = "1";
    ArrayList<CourseContnet> courseContents = null;
    ArrayList<QuizContent> quizContents = null;
    /**
     * Type code passed with the label "Recommended Courses" to getRecomendedCourse when the
     * recommended list is built.
     */
    String recommendedType = "2";
    /**
     * Type code passed to getMandatoryCourses together with filterText, which stays empty in this
     * class.
     */
    String mandatoryType = "1";
    String filterText = "";
    public CustomProgressDialog mProgressDialog;
    /**
     * Recomputed on every tap from totalFileCount, before any routing happens.
     */
    float progressTotal = 100;
    Notify_sql notifySql;
    ImageView syncIcon, notifyIcon;
    LinearLayout actionIconLayout;
    SyncDatas syncData;
    long timeoutMs = 30 * 1000;
    LinearLayoutManager layoutManager;
    /**
     * Keys of the most recent tap. totalFileCount reads these fields instead of taking parameters,
     * so a tap must set them before calling it.
     */
    String dmodeId, courseId;
    /**
     * Sent as the recomend extra whenever the session list or the session property list is opened.
     */
    String recommendFlag = "4";
    /**
     * Recreated on each downloadThumnailImages call and used there to build the encrypted
     * thumbnail file names.
     */
    ContentEncryption contentEncryption;
    String[] tempPaths = new String[100];
    /**
     * Scratch values rewritten for each thumbnail in downloadThumnailImages; after a call they
     * hold the names of the last thumbnail handled.
     */
    String fileName = "";
    String encryptedFileName = "";
    String encryptedExtension = "";
    String tempName = "";
    String tempLabel = "";
    String encryptedFullName = "";

    /**
     * Inflates the home layout into the drawer's content frame and wires the toolbar icons. It
     * then gives each non-empty course list an adapter and a tap handler, and finally resolves
     * userId from the stored user name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_landing_home, contentFrame);

        // Marks the drawer entry at expandedGroupIndex as the checked one.
        navList.setItemChecked(expandedGroupIndex, true);

        activityContext = this;
        // A single dialog shared by every download path. downloadContent, downloadQuizContent and
        // downloadThumnailImages each show or dismiss this same instance.
        mProgressDialog = new CustomProgressDialog(activityContext, R.drawable.loading);
        melraroDb = new MelraroDb(this);
        dbHandler = new DBHandler(getApplicationContext());
        notifySql = new Notify_sql(this);
        quizDb = new Quiz_Sqlfile(this);
        layoutManager = new LinearLayoutManager(this);

        // The toolbar icon row is made visible on this screen.
        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        actionIconLayout.setVisibility(View.VISIBLE);
        syncIcon = (ImageView) findViewById(R.id.action_sync);
        syncData = new SyncDatas(activityContext);

        communicationView = (RecyclerView) findViewById(R.id.communication_view);
        learningView = (RecyclerView) findViewById(R.id.learing_view);
        recommendedView = (RecyclerView) findViewById(R.id.rc);

        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        notifyIcon = (ImageView) findViewById(R.id.action_notify);
        // The notify icon keeps this activity as its listener. The sync icon's listener is
        // replaced just below, because a view holds only one click listener and the later
        // setOnClickListener wins.
        syncIcon.setOnClickListener(this);
        notifyIcon.setOnClickListener(this);

        syncIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When online, a fresh copy of this screen is started, a toast is shown,
                // global_sync is committed as "yes", and SyncDatas.getScheduleData(false) runs.
                // When offline, only the toast asking for a connection appears.
                if (isInternetOn()) {
                    startActivity(new Intent(LandingHomeDynamic_old.this, LandingHomeDynamic_old.class));
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    // commit writes the preference before returning, so the flag is stored by the
                    // time the sync call below starts.
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncData.getScheduleData(false);
                } else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With cancel disabled, the back key cannot close the dialog; it stays open until one of
        // the download paths dismisses it.
        mProgressDialog.setCancelable(false);
        // Resets the simulated progress counters read by progressloading, where fileSize moves in
        // steps of 4500 from 0.
        progressBarStatus = 0;
        fileSize = 0;
        // Each getCRTdata call queries the database again and sets its view's visibility, so this
        // test alone may query a list twice. When all three lists are empty, no adapters and no
        // view-all listeners are set at all.
        if ((getCRTdata1() != null && getCRTdata1().size() > 0) ||
                (getCRTdata2() != null && getCRTdata2().size() > 0) ||
                (getCRTdata3() != null && getCRTdata3().size() > 0)) {

            if (getCRTdata1() != null && getCRTdata1().size() > 0) {
                communicationView.setHasFixedSize(true);
                learningView.setHasFixedSize(true);
                recommendedView.setHasFixedSize(true);

                dataMandatory = getCRTdata1();
                // The adapter gets the display list and the row list from the call just above. The
                // listener below reads the field mandatoryCourses when the tap happens, not the
                // list the adapter was given.
                mandatoryAdapter = new LandingHomeAdapterDynamic(activityContext, dataMandatory,  mandatoryCourses,new RecyclerViewClickListener() {
                    @Override
                    public void onRecycleViewClick(View v, int position) {
                        Log.d("Position", "Session" + position);

                        // The ids are turned into strings for the download helpers, which pass
                        // them on to DBHandler queries.
                        String dmode_id = String.valueOf(mandatoryCourses.get(position).getDmode_id());
                        String schedule_course_id = String.valueOf(mandatoryCourses.get(position).getSchedule_course_id());
                        String course_id = String.valueOf(mandatoryCourses.get(position).getCourse_id());
                        String user_id = String.valueOf(mandatoryCourses.get(position).getUser_id());
                        Log.i("", "Pro::- ScheduledCoursesActivity intent values \n user_id: "+user_id+" \n dmode_id: "+dmode_id+" \n schedule_course_id: "+schedule_course_id+" \n course_id: "+course_id);

                        // Formatting the current time and parsing it back drops the milliseconds,
                        // so now is compared at whole-second precision like the schedule dates. If
                        // a parse fails, the catch does nothing and that date keeps the new Date()
                        // value set just above.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sdf.format(new Date());
                        Date curDate = new Date();
                        Date start_date = new Date();
                        Date end_date = new Date();

                        try {
                            curDate = sdf.parse(currentDateandTime);
                            start_date = sdf.parse(mandatoryCourses.get(position).getSchedule_start_date());
                            end_date = sdf.parse(mandatoryCourses.get(position).getSchedule_end_date());
                        } catch (ParseException e) {
                        }
                        // A course whose end time has passed goes no further, and the tap does
                        // nothing. Because after is strict, a tap at exactly the end time still
                        // counts as open.
                        if (!(curDate.after(end_date))) {
                            // totalFileCount returns 0 or 1, so progressTotal becomes -1 or 0. It
                            // checks the fields dmodeId, scheduleCourseId and courseId, set here to
                            // the tapped course.
                            dmodeId = dmode_id; scheduleCourseId = schedule_course_id; courseId = course_id;
                            progressTotal = totalFileCount()-1;

                            // Builds a SQL filter from the numeric ids. For example, dmode 2,
                            // schedule 15 and course 7 give "dmode_id=2 and schedule_course_id=15
                            // and course_id=7". The quiz checks append attempt_status conditions
                            // to this filter.
                            String wherehere = "dmode_id=" + mandatoryCourses.get(position).getDmode_id() + " and schedule_course_id=" + mandatoryCourses.get(position).getSchedule_course_id() + " and course_id=" + mandatoryCourses.get(position).getCourse_id();
                            Log.i("", " Crt ans where: " + wherehere);
                            // Counts this course's quiz rows whose attempt_status equals ANS, for
                            // the log line that follows.
                            int crt_ans = quizDb.Quiz_Count(wherehere + " and attempt_status=='ANS'");
                            Log.i("", " Crt ans Count: " + crt_ans);

                            // If now is at or before the start time, the course has not begun. A
                            // course with pre_reading_enable 1 then opens PreReading; any other
                            // value shows the "not Started" toast.
                            if (!(curDate.after(start_date))) {
                                if (mandatoryCourses.get(position).getPre_reading_enable() == 1) {
                                    Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity pre reading user_id: " + mandatoryCourses.get(position).getUser_id() + " , dmode_id:" + mandatoryCourses.get(position).getDmode_id() + " ,course_id: " + mandatoryCourses.get(position).getCourse_id() + " ,pre_reading: " + mandatoryCourses.get(position).getPre_reading_enable() + " ,schedule_course_id:" + scheduleCourseId + " enable_nextscreen_sequence: " + mandatoryCourses.get(position).getEnable_nextscreen_sequence() + " ,schedule_course_title: ** " +  mandatoryCourses.get(position).getSchedule_course_title());
                                    // PreReading receives the schedule id under the key
                                    // sechedule_course_id as spelled here, while every other
                                    // screen gets schedule_course_id.
                                    Intent i = new Intent(LandingHomeDynamic_old.this, PreReading.class);
                                    i.putExtra("user_id", mandatoryCourses.get(position).getUser_id());
                                    i.putExtra("dmode", mandatoryCourses.get(position).getDmode_id());
                                    i.putExtra("sechedule_course_id", mandatoryCourses.get(position).getSchedule_course_id());
                                    i.putExtra("course_id", mandatoryCourses.get(position).getCourse_id());
                                    i.putExtra("schedule_course_title", mandatoryCourses.get(position).getSchedule_course_title());
                                    i.putExtra("current_screen_id", currentScreenId);
                                    // Quiz files are queued first. The thumbnail step then opens i
                                    // once nothing is left to fetch, or hands i to its download
                                    // tasks.
                                    downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                    downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Course is not Started", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Skips routing for a finished course: status Completed, no rows
                                // for it whose attempt_status is not ANS, and dmode other than 4.
                                // Example: Completed, 0 such rows and dmode 1 make the inner test
                                // true, so the tap opens nothing. The same row with dmode 4 still
                                // routes by next_screen_id.
                                if (!((mandatoryCourses.get(position).getStatus().equals("Completed")) && (quizDb.Quiz_Count(wherehere + " and attempt_status!='ANS'") == 0) && mandatoryCourses.get(position).getDmode_id() != 4)) {
                                    Log.i("Pro::-", "Pro::- ScheduledCoursesActivity scid: " + mandatoryCourses.get(position).getSchedule_course_id());
                                    // next_screen_id picks the first screen of the course: 2
                                    // session list, 3 session property list, 4 subject list, 5
                                    // contents list, 6 participant screen. Any other value shows
                                    // Under Construction.
                                    if (mandatoryCourses.get(position).getNext_screen_id() == 2) {
                                        Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity user_id: " + mandatoryCourses.get(position).getUser_id() + " , dmode_id:" + mandatoryCourses.get(position).getDmode_id() + " ,course_id: " + mandatoryCourses.get(position).getCourse_id() + " ,pre_reading: " + mandatoryCourses.get(position).getPre_reading_enable() + " ,schedule_course_id:" + scheduleCourseId + " enable_nextscreen_sequence: " + mandatoryCourses.get(position).getEnable_nextscreen_sequence() + " ,schedule_course_title: ** " +  mandatoryCourses.get(position).getSchedule_course_title());
                                        Intent i = new Intent(LandingHomeDynamic_old.this, CourseSessionListActivity.class);
                                        i.putExtra("user_id", mandatoryCourses.get(position).getUser_id());
                                        i.putExtra("dmode", mandatoryCourses.get(position).getDmode_id());
                                        i.putExtra("schedule_course_id", mandatoryCourses.get(position).getSchedule_course_id());
                                        i.putExtra("course_id", mandatoryCourses.get(position).getCourse_id());
                                        i.putExtra("schedule_course_title", mandatoryCourses.get(position).getSchedule_course_title());
                                        i.putExtra("pre_reading", mandatoryCourses.get(position).getPre_reading_enable());
                                        i.putExtra("enable_nextscreen_sequence", mandatoryCourses.get(position).getEnable_nextscreen_sequence());
                                        i.putExtra("current_screen_id", currentScreenId);
                                        i.putExtra("recomend", recommendFlag);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (mandatoryCourses.get(position).getNext_screen_id() == 3) {
                                        Intent j = new Intent(LandingHomeDynamic_old.this, CourseSessionPropertyListActivity.class);
                                        j.putExtra("user_id", mandatoryCourses.get(position).getUser_id());
                                        j.putExtra("dmode", mandatoryCourses.get(position).getDmode_id());
                                        j.putExtra("course_id", mandatoryCourses.get(position).getCourse_id());
                                        j.putExtra("session_id", 0);
                                        j.putExtra("pre_reading", mandatoryCourses.get(position).getPre_reading_enable());
                                        j.putExtra("schedule_course_id", mandatoryCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", mandatoryCourses.get(position).getSchedule_course_title());
                                        j.putExtra("enable_nextscreen_sequence", mandatoryCourses.get(position).getEnable_nextscreen_sequence());
                                        j.putExtra("prev_enable_nextscreen_sequence", mandatoryCourses.get(position).getEnable_nextscreen_sequence());
                                        j.putExtra("current_screen_id", currentScreenId);
                                        j.putExtra("recomend", recommendFlag);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(j, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (mandatoryCourses.get(position).getNext_screen_id() == 4) {
                                        // The subject list is opened with session_id and
                                        // property_id both 0, because no session or property was
                                        // chosen on the way.
                                        Intent i = new Intent(LandingHomeDynamic_old.this, SessionSubjectsListActivity.class);
                                        i.putExtra("user_id", mandatoryCourses.get(position).getUser_id());
                                        i.putExtra("dmode", mandatoryCourses.get(position).getDmode_id());
                                        i.putExtra("schedule_course_id", mandatoryCourses.get(position).getSchedule_course_id());
                                        i.putExtra("schedule_course_title", mandatoryCourses.get(position).getSchedule_course_title());
                                        i.putExtra("course_id", mandatoryCourses.get(position).getCourse_id());
                                        i.putExtra("session_id", 0);
                                        i.putExtra("property_id", 0);
                                        i.putExtra("schedule_course_title", mandatoryCourses.get(position).getSchedule_course_title());
                                        i.putExtra("pre_reading", mandatoryCourses.get(position).getPre_reading_enable());
                                        i.putExtra("enable_nextscreen_sequence", mandatoryCourses.get(position).getEnable_nextscreen_sequence());
                                        i.putExtra("current_screen_id", currentScreenId);
                                        // Here the quiz step runs first, so a dialog shown by
                                        // downloadQuizContent can be closed by
                                        // downloadThumnailImages.
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (mandatoryCourses.get(position).getNext_screen_id() == 5) {
                                        // Besides the course keys, the contents list gets the quiz
                                        // settings of the course: quiz_time, the end date as
                                        // course_end_time, max_attempts and a score_enable of 0.
                                        // Session, property and subject ids are all 0.
                                        Intent j = new Intent(LandingHomeDynamic_old.this, ContentsListActivity.class);
                                        j.putExtra("schedule_course_id", mandatoryCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", mandatoryCourses.get(position).getSchedule_course_title());
                                        j.putExtra("dmode", mandatoryCourses.get(position).getDmode_id());
                                        j.putExtra("user_id", mandatoryCourses.get(position).getUser_id());
                                        j.putExtra("course_id", mandatoryCourses.get(position).getCourse_id());
                                        j.putExtra("session_id", 0);
                                        j.putExtra("session_pro_id", 0);
                                        j.putExtra("subject_id", 0);
                                        j.putExtra("ques_title", mandatoryCourses.get(position).getSchedule_course_title());
                                        j.putExtra("quiz_time", mandatoryCourses.get(position).getQuiz_time());
                                        j.putExtra("course_end_time", mandatoryCourses.get(position).getSchedule_end_date());
                                        j.putExtra("max_attempt", mandatoryCourses.get(position).getMax_attempts());
                                        j.putExtra("pre_reading", mandatoryCourses.get(position).getPre_reading_enable());
                                        j.putExtra("score_enable", 0);
                                        j.putExtra("current_screen_id", currentScreenId);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(j, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (mandatoryCourses.get(position).getNext_screen_id() == 6) {
                                        // The participant screen gets only the course keys, the
                                        // title and the screen id.
                                        Intent j = new Intent(LandingHomeDynamic_old.this, Participant.class);
                                        j.putExtra("schedule_course_id", mandatoryCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", mandatoryCourses.get(position).getSchedule_course_title());
                                        j.putExtra("dmode", mandatoryCourses.get(position).getDmode_id());
                                        j.putExtra("user_id", mandatoryCourses.get(position).getUser_id());
                                        j.putExtra("course_id", mandatoryCourses.get(position).getCourse_id());
                                        j.putExtra("current_screen_id", currentScreenId);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(j, user_id, dmode_id, schedule_course_id, course_id);
                                    }else{
                                            Toast.makeText(getApplicationContext(), "Under Construction", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        }
                    }

                });
                // Each RecyclerView gets its own new vertical LinearLayoutManager, since one
                // manager cannot be attached to two views.
                communicationView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                communicationView.setAdapter(mandatoryAdapter);
            }

            if (getCRTdata2() != null && getCRTdata2().size() > 0) {
                selectedCrts = getCRTdata2();
                Log.d("datasize", String.valueOf(selectedCrts.size()));
                // Follows the mandatory listener with two differences: a dmode 4 course goes
                // straight to the session list, and screen 3 goes through downloadContent instead
                // of the thumbnail step.
                selectedAdapter = new LandingHomeSelectedAdapterDynamic(activityContext, selectedCrts, selectedCourses,new RecyclerViewClickListener() {
                    @Override
                    public void onRecycleViewClick(View v, int position) {
                        String dmode_id = String.valueOf(selectedCourses.get(position).getDmode_id());
                        String schedule_course_id = String.valueOf(selectedCourses.get(position).getSchedule_course_id());
                        String course_id = String.valueOf(selectedCourses.get(position).getCourse_id());
                        String user_id = String.valueOf(selectedCourses.get(position).getUser_id());
                        String schedule_course_title = String.valueOf(selectedCourses.get(position).getSchedule_course_title());
                        Log.i("", "Pro::- ScheduledCoursesActivity intent values \n user_id: "+user_id+" \n dmode_id: "+dmode_id+" \n schedule_course_id: "+schedule_course_id+" \n course_id: "+course_id);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sdf.format(new Date());
                        Date curDate = new Date();
                        Date start_date = new Date();
                        Date end_date = new Date();

                        try {
                            curDate = sdf.parse(currentDateandTime);
                            start_date = sdf.parse(selectedCourses.get(position).getSchedule_start_date());
                            end_date = sdf.parse(selectedCourses.get(position).getSchedule_end_date());
                        } catch (ParseException e) {
                        }
                        // A course past its end date is ignored, and the shared fields below are
                        // set only for courses still open.
                        if (!(curDate.after(end_date))) {
                            // The shared keys must be set before totalFileCount reads them; the
                            // next tap overwrites them.
                            dmodeId = dmode_id; scheduleCourseId = schedule_course_id; courseId = course_id;
                            progressTotal = totalFileCount()-1;

                            String wherehere = "dmode_id=" + selectedCourses.get(position).getDmode_id() + " and schedule_course_id=" + selectedCourses.get(position).getSchedule_course_id() + " and course_id=" + selectedCourses.get(position).getCourse_id();

                            if (!(curDate.after(start_date))) {
                                if (selectedCourses.get(position).getPre_reading_enable() == 1) {
                                    Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity pre reading user_id: " + selectedCourses.get(position).getUser_id() + " , dmode_id:" + selectedCourses.get(position).getDmode_id() + " ,course_id: " + selectedCourses.get(position).getCourse_id() + " ,pre_reading: " + selectedCourses.get(position).getPre_reading_enable() + " ,schedule_course_id:" + scheduleCourseId + " enable_nextscreen_sequence: " + selectedCourses.get(position).getEnable_nextscreen_sequence() + " ,schedule_course_title: ** " + selectedCourses.get(position).getSchedule_course_title() );
                                    Intent i = new Intent(LandingHomeDynamic_old.this, PreReading.class);
                                    i.putExtra("user_id", selectedCourses.get(position).getUser_id());
                                    i.putExtra("dmode", selectedCourses.get(position).getDmode_id());
                                    i.putExtra("sechedule_course_id", selectedCourses.get(position).getSchedule_course_id());
                                    i.putExtra("course_id", selectedCourses.get(position).getCourse_id());
                                    i.putExtra("schedule_course_title", selectedCourses.get(position).getSchedule_course_title());
                                    i.putExtra("current_screen_id", currentScreenId);
                                    downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                    downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Course is not Started", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // For dmode_id 4 this opens the session list and returns, so the
                                // next_screen_id routing below does not run for the same row.
                                if (selectedCourses.get(position).getDmode_id() == 4) {
                                    Intent i = new Intent(LandingHomeDynamic_old.this, CourseSessionListActivity.class);
                                    i.putExtra("user_id", selectedCourses.get(position).getUser_id());
                                    i.putExtra("dmode", selectedCourses.get(position).getDmode_id());
                                    i.putExtra("schedule_course_id", selectedCourses.get(position).getSchedule_course_id());
                                    i.putExtra("course_id", selectedCourses.get(position).getCourse_id());
                                    i.putExtra("schedule_course_title", selectedCourses.get(position).getSchedule_course_title());
                                    i.putExtra("pre_reading", selectedCourses.get(position).getPre_reading_enable());
                                    i.putExtra("enable_nextscreen_sequence", selectedCourses.get(position).getEnable_nextscreen_sequence());
                                    i.putExtra("current_screen_id", currentScreenId);
                                    i.putExtra("recomend", recommendFlag);
                                    // For this case only thumbnails are fetched, because the
                                    // return comes before any call to downloadQuizContent.
                                    downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                    return;
                                }
                                // Same completion test as the mandatory list: a Completed course
                                // with no non-ANS quiz rows opens nothing. The dmode clause is
                                // always true here because dmode 4 has already returned.
                                if (!((selectedCourses.get(position).getStatus().equals("Completed")) && (quizDb.Quiz_Count(wherehere + " and attempt_status!='ANS'") == 0) && selectedCourses.get(position).getDmode_id() != 4)) {
                                    Log.i("Pro::-", "Pro::- ScheduledCoursesActivity scid: " + selectedCourses.get(position).getSchedule_course_id());
                                    if (selectedCourses.get(position).getNext_screen_id() == 2) {
                                        Log.i(" Pro::- ", " Pro::- ScheduledCousesActivity user_id: " + selectedCourses.get(position).getUser_id() + " , dmode_id:" + selectedCourses.get(position).getDmode_id() + " ,course_id: " + selectedCourses.get(position).getCourse_id() + " ,pre_reading: " + selectedCourses.get(position).getPre_reading_enable() + " ,schedule_course_id:" + scheduleCourseId + " enable_nextscreen_sequence: " + selectedCourses.get(position).getEnable_nextscreen_sequence() + " ,schedule_course_title: ** " + selectedCourses.get(position).getSchedule_course_title());
                                        Intent i = new Intent(LandingHomeDynamic_old.this, CourseSessionListActivity.class);
                                        i.putExtra("user_id", selectedCourses.get(position).getUser_id());
                                        i.putExtra("dmode", selectedCourses.get(position).getDmode_id());
                                        i.putExtra("schedule_course_id", selectedCourses.get(position).getSchedule_course_id());
                                        i.putExtra("course_id", selectedCourses.get(position).getCourse_id());
                                        i.putExtra("schedule_course_title", selectedCourses.get(position).getSchedule_course_title());
                                        i.putExtra("pre_reading", selectedCourses.get(position).getPre_reading_enable());
                                        i.putExtra("enable_nextscreen_sequence", selectedCourses.get(position).getEnable_nextscreen_sequence());
                                        i.putExtra("current_screen_id", currentScreenId);
                                        i.putExtra("recomend", recommendFlag);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (selectedCourses.get(position).getNext_screen_id() == 3) {
                                        Intent j = new Intent(LandingHomeDynamic_old.this, CourseSessionPropertyListActivity.class);
                                        j.putExtra("user_id", selectedCourses.get(position).getUser_id());
                                        j.putExtra("dmode", selectedCourses.get(position).getDmode_id());
                                        j.putExtra("course_id", selectedCourses.get(position).getCourse_id());
                                        j.putExtra("session_id", 0);
                                        j.putExtra("pre_reading", selectedCourses.get(position).getPre_reading_enable());
                                        j.putExtra("schedule_course_id", selectedCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", selectedCourses.get(position).getSchedule_course_title());
                                        j.putExtra("enable_nextscreen_sequence", selectedCourses.get(position).getEnable_nextscreen_sequence());
                                        j.putExtra("prev_enable_nextscreen_sequence", selectedCourses.get(position).getEnable_nextscreen_sequence());
                                        j.putExtra("current_screen_id", currentScreenId);
                                        j.putExtra("recomend", recommendFlag);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        // Only this branch uses downloadContent. It looks for the
                                        // course content files by name rather than for thumbnails,
                                        // and opens j itself once its own downloads end.
                                        downloadContent(j, position,dmode_id,schedule_course_id,course_id);
                                    }else if (selectedCourses.get(position).getNext_screen_id() == 4) {
                                        Intent i = new Intent(LandingHomeDynamic_old.this, SessionSubjectsListActivity.class);
                                        i.putExtra("user_id", selectedCourses.get(position).getUser_id());
                                        i.putExtra("dmode", selectedCourses.get(position).getDmode_id());
                                        i.putExtra("schedule_course_id", selectedCourses.get(position).getSchedule_course_id());
                                        i.putExtra("schedule_course_title", selectedCourses.get(position).getSchedule_course_title());
                                        i.putExtra("course_id", selectedCourses.get(position).getCourse_id());
                                        i.putExtra("session_id", 0);
                                        i.putExtra("property_id", 0);
                                        i.putExtra("schedule_course_title", selectedCourses.get(position).getSchedule_course_title());
                                        i.putExtra("pre_reading", selectedCourses.get(position).getPre_reading_enable());
                                        i.putExtra("enable_nextscreen_sequence", selectedCourses.get(position).getEnable_nextscreen_sequence());
                                        i.putExtra("current_screen_id", currentScreenId);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (selectedCourses.get(position).getNext_screen_id() == 5) {
                                        Intent j = new Intent(LandingHomeDynamic_old.this, ContentsListActivity.class);
                                        j.putExtra("schedule_course_id", selectedCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", selectedCourses.get(position).getSchedule_course_title());
                                        j.putExtra("dmode", selectedCourses.get(position).getDmode_id());
                                        j.putExtra("user_id", selectedCourses.get(position).getUser_id());
                                        j.putExtra("course_id", selectedCourses.get(position).getCourse_id());
                                        j.putExtra("session_id", 0);
                                        j.putExtra("session_pro_id", 0);
                                        j.putExtra("subject_id", 0);
                                        j.putExtra("ques_title", selectedCourses.get(position).getSchedule_course_title());
                                        j.putExtra("quiz_time", selectedCourses.get(position).getQuiz_time());
                                        j.putExtra("course_end_time", selectedCourses.get(position).getSchedule_end_date());
                                        j.putExtra("max_attempt", selectedCourses.get(position).getMax_attempts());
                                        j.putExtra("pre_reading", selectedCourses.get(position).getPre_reading_enable());
                                        j.putExtra("score_enable", 0);
                                        j.putExtra("current_screen_id", currentScreenId);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(j, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (selectedCourses.get(position).getNext_screen_id() == 6) {
                                        Intent j = new Intent(LandingHomeDynamic_old.this, Participant.class);
                                        j.putExtra("schedule_course_id", selectedCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", selectedCourses.get(position).getSchedule_course_title());
                                        j.putExtra("dmode", selectedCourses.get(position).getDmode_id());
                                        j.putExtra("user_id", selectedCourses.get(position).getUser_id());
                                        j.putExtra("course_id", selectedCourses.get(position).getCourse_id());
                                        j.putExtra("current_screen_id", currentScreenId);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(j, user_id, dmode_id, schedule_course_id, course_id);
                                    }
                                }
                            }
                        }


                    }

                });

                learningView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                learningView.setAdapter(selectedAdapter);
            }
            if (getCRTdata3() != null && getCRTdata3().size() > 0) {
                recommendedCrts = getCRTdata3();
                // Follows the mandatory listener, except that a finished course shows a "Course
                // Completed" toast instead of doing nothing.
                recommendedAdapter = new LandingHomeRecomendedAdapterDynamic(activityContext, recommendedCrts, recommendedCourses,new RecyclerViewClickListener() {
                    @Override
                    public void onRecycleViewClick(View v, int position) {
                        Log.d("Position", "Session" + position);

                        String dmode_id = String.valueOf(recommendedCourses.get(position).getDmode_id());
                        String schedule_course_id = String.valueOf(recommendedCourses.get(position).getSchedule_course_id());
                        String course_id = String.valueOf(recommendedCourses.get(position).getCourse_id());
                        String user_id = String.valueOf(recommendedCourses.get(position).getUser_id());
                        Log.i("", "Pro::- ScheduledCoursesActivity intent values \n user_id: "+user_id+" \n dmode_id: "+dmode_id+" \n schedule_course_id: "+schedule_course_id+" \n course_id: "+course_id);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sdf.format(new Date());
                        Date curDate = new Date();
                        Date start_date = new Date();
                        Date end_date = new Date();

                        try {
                            curDate = sdf.parse(currentDateandTime);
                            start_date = sdf.parse(recommendedCourses.get(position).getSchedule_start_date());
                            end_date = sdf.parse(recommendedCourses.get(position).getSchedule_end_date());

                        } catch (ParseException e) {
                        }
                        if (!(curDate.after(end_date))) {
                            dmodeId = dmode_id; scheduleCourseId = schedule_course_id; courseId = course_id;
                            progressTotal = totalFileCount()-1;
                            String wherehere = "dmode_id=" + recommendedCourses.get(position).getDmode_id() + " and schedule_course_id=" + recommendedCourses.get(position).getSchedule_course_id() + " and course_id=" + recommendedCourses.get(position).getCourse_id();
                            Log.i("", " Crt ans where: " + wherehere);
                            int crt_ans = quizDb.Quiz_Count(wherehere + " and attempt_status=='ANS'");
                            Log.i("", " Crt ans Count: " + crt_ans);
                            if (!(curDate.after(start_date))) {
                                if (recommendedCourses.get(position).getPre_reading_enable() == 1) {
                                    Intent i = new Intent(LandingHomeDynamic_old.this, PreReading.class);
                                    i.putExtra("user_id", recommendedCourses.get(position).getUser_id());
                                    i.putExtra("dmode", recommendedCourses.get(position).getDmode_id());
                                    i.putExtra("sechedule_course_id", recommendedCourses.get(position).getSchedule_course_id());
                                    i.putExtra("course_id", recommendedCourses.get(position).getCourse_id());
                                    i.putExtra("schedule_course_title", recommendedCourses.get(position).getSchedule_course_title());
                                    i.putExtra("current_screen_id", currentScreenId);
                                    downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                    downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Course is not Started", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A toast needs all three parts together: Completed status, no
                                // quiz rows whose attempt_status is not ANS, and dmode other than
                                // 4. Any other combination routes by next_screen_id.
                                if ((recommendedCourses.get(position).getStatus().equals("Completed")) && (quizDb.Quiz_Count(wherehere + " and attempt_status!='ANS'") == 0) && recommendedCourses.get(position).getDmode_id() != 4) {
                                    Toast.makeText(getApplicationContext(), "Course Completed", Toast.LENGTH_SHORT).show();
                                } else {
                                    Log.i("Pro::-", "Pro::- ScheduledCoursesActivity scid: " + recommendedCourses.get(position).getSchedule_course_id());
                                    if (recommendedCourses.get(position).getNext_screen_id() == 2) {
                                        Intent i = new Intent(LandingHomeDynamic_old.this, CourseSessionListActivity.class);
                                        i.putExtra("user_id", recommendedCourses.get(position).getUser_id());
                                        i.putExtra("dmode", recommendedCourses.get(position).getDmode_id());
                                        i.putExtra("schedule_course_id", recommendedCourses.get(position).getSchedule_course_id());
                                        i.putExtra("course_id", recommendedCourses.get(position).getCourse_id());
                                        i.putExtra("schedule_course_title", recommendedCourses.get(position).getSchedule_course_title());
                                        i.putExtra("pre_reading", recommendedCourses.get(position).getPre_reading_enable());
                                        i.putExtra("enable_nextscreen_sequence", recommendedCourses.get(position).getEnable_nextscreen_sequence());
                                        i.putExtra("current_screen_id", currentScreenId);
                                        i.putExtra("recomend", recommendFlag);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (recommendedCourses.get(position).getNext_screen_id() == 3) {
                                        Intent j = new Intent(LandingHomeDynamic_old.this, CourseSessionPropertyListActivity.class);
                                        j.putExtra("user_id", recommendedCourses.get(position).getUser_id());
                                        j.putExtra("dmode", recommendedCourses.get(position).getDmode_id());
                                        j.putExtra("course_id", recommendedCourses.get(position).getCourse_id());
                                        j.putExtra("session_id", 0);
                                        j.putExtra("pre_reading", recommendedCourses.get(position).getPre_reading_enable());
                                        j.putExtra("schedule_course_id", recommendedCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", recommendedCourses.get(position).getSchedule_course_title());
                                        j.putExtra("enable_nextscreen_sequence", recommendedCourses.get(position).getEnable_nextscreen_sequence());
                                        j.putExtra("prev_enable_nextscreen_sequence", recommendedCourses.get(position).getEnable_nextscreen_sequence());
                                        j.putExtra("current_screen_id", currentScreenId);
                                        j.putExtra("recomend", recommendFlag);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(j, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (recommendedCourses.get(position).getNext_screen_id() == 4) {
                                        Intent i = new Intent(LandingHomeDynamic_old.this, SessionSubjectsListActivity.class);
                                        i.putExtra("user_id", recommendedCourses.get(position).getUser_id());
                                        i.putExtra("dmode", recommendedCourses.get(position).getDmode_id());
                                        i.putExtra("schedule_course_id", recommendedCourses.get(position).getSchedule_course_id());
                                        i.putExtra("schedule_course_title", recommendedCourses.get(position).getSchedule_course_title());
                                        i.putExtra("course_id", recommendedCourses.get(position).getCourse_id());
                                        i.putExtra("session_id", 0);
                                        i.putExtra("property_id", 0);
                                        i.putExtra("schedule_course_title", recommendedCourses.get(position).getSchedule_course_title());
                                        i.putExtra("pre_reading", recommendedCourses.get(position).getPre_reading_enable());
                                        i.putExtra("enable_nextscreen_sequence", recommendedCourses.get(position).getEnable_nextscreen_sequence());
                                        i.putExtra("current_screen_id", currentScreenId);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(i, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (recommendedCourses.get(position).getNext_screen_id() == 5) {
                                        Intent j = new Intent(LandingHomeDynamic_old.this, ContentsListActivity.class);
                                        j.putExtra("schedule_course_id", recommendedCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", recommendedCourses.get(position).getSchedule_course_title());
                                        j.putExtra("dmode", recommendedCourses.get(position).getDmode_id());
                                        j.putExtra("user_id", recommendedCourses.get(position).getUser_id());
                                        j.putExtra("course_id", recommendedCourses.get(position).getCourse_id());
                                        j.putExtra("session_id", 0);
                                        j.putExtra("session_pro_id", 0);
                                        j.putExtra("subject_id", 0);
                                        j.putExtra("ques_title", recommendedCourses.get(position).getSchedule_course_title());
                                        j.putExtra("quiz_time", recommendedCourses.get(position).getQuiz_time());
                                        j.putExtra("course_end_time", recommendedCourses.get(position).getSchedule_end_date());
                                        j.putExtra("max_attempt", recommendedCourses.get(position).getMax_attempts());
                                        j.putExtra("pre_reading", recommendedCourses.get(position).getPre_reading_enable());
                                        j.putExtra("score_enable", 0);
                                        j.putExtra("current_screen_id", currentScreenId);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(j, user_id, dmode_id, schedule_course_id, course_id);
                                    }else if (recommendedCourses.get(position).getNext_screen_id() == 6) {
                                        Intent j = new Intent(LandingHomeDynamic_old.this, Participant.class);
                                        j.putExtra("schedule_course_id", recommendedCourses.get(position).getSchedule_course_id());
                                        j.putExtra("schedule_course_title", recommendedCourses.get(position).getSchedule_course_title());
                                        j.putExtra("dmode", recommendedCourses.get(position).getDmode_id());
                                        j.putExtra("user_id", recommendedCourses.get(position).getUser_id());
                                        j.putExtra("course_id", recommendedCourses.get(position).getCourse_id());
                                        j.putExtra("current_screen_id", currentScreenId);
                                        downloadQuizContent(dmode_id, schedule_course_id, course_id);
                                        downloadThumnailImages(j, user_id, dmode_id, schedule_course_id, course_id);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Under Construction", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        }
                    }
                });
                recommendedView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recommendedView.setAdapter(recommendedAdapter);
            }

            // Each view-all text opens the fragment-based course screen for one course_status.
            // That status is taken from the display item at expandedGroupIndex, committed to
            // preferences and also passed as an extra.
            mandatoryViewAll = (TextView) findViewById(R.id.tv);
            mandatoryViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getCRTdata1 assigns dataMandatory on every call, so it is an empty list
                    // rather than null when there are no mandatory courses. When it is non-empty,
                    // expandedGroupIndex must be below its size for the get to work.
                    if (dataMandatory.size() > 0) {
                        loginPrefsEditor.putString("course_status", dataMandatory.get(expandedGroupIndex).getCourse_status());
                        loginPrefsEditor.commit();
                        Intent i = new Intent(getApplicationContext(), ScheduledCoursesActivity_Fragments.class);
                        i.putExtra("course_status", dataMandatory.get(expandedGroupIndex).getCourse_status());
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "No courses availbale", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            selectedViewAll = (TextView) findViewById(R.id.selected_tv_view_all);
            selectedViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule for the self-nominated list: selectedCrts is never null after
                    // getCRTdata2, and an empty list only shows the toast.
                    if (selectedCrts.size() > 0) {
                        loginPrefsEditor.putString("course_status", selectedCrts.get(expandedGroupIndex).getCourse_status());
                        loginPrefsEditor.commit();
                        Intent i = new Intent(getApplicationContext(), ScheduledCoursesActivity_Fragments.class);
                        i.putExtra("course_status", selectedCrts.get(expandedGroupIndex).getCourse_status());
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "No courses availbale", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            recommendedViewAll = (TextView) findViewById(R.id.rv);
            recommendedViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule for the recommended list, which reads its course_status from
                    // recommendedCrts.
                    if (recommendedCrts.size() > 0) {
                        loginPrefsEditor.putString("course_status", recommendedCrts.get(expandedGroupIndex).getCourse_status());
                        loginPrefsEditor.commit();
                        Intent i = new Intent(getApplicationContext(), ScheduledCoursesActivity_Fragments.class);
                        i.putExtra("course_status", recommendedCrts.get(expandedGroupIndex).getCourse_status());
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "No courses availbale", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        sessionsDb = new CourseSessions_Sqlfile(getApplicationContext());
        sessionPropertiesDb = new CourseSessionProperties_Sqlfile(getApplicationContext());
        subjectsDb = new SessionSubjects_Sqlfile(getApplicationContext());
        // Preferences are read again from the same loginData file. The username entry is the key
        // used to find the login rows below.
        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        String user_name = loginPreferences.getString("username", null);
        String user_id = loginPreferences.getString("username", null);
        ArrayList<UserLogin> usersArrayList = dbHandler.getUserLoginArrayList(user_name);
        // If several login rows match, the loop keeps the id of the last one. With no rows or a
        // null list, userId stays unset.
        if (usersArrayList != null) {
            for (UserLogin u : usersArrayList) {
                userId = u.getUserid();
            }
        }
    }

    /**
     * Copies the rows from DBHandler.getCourseContent1 into a new list. It also leaves them in the
     * courseContents field, which getCourseContentsThumbnailImg overwrites too, so that field
     * holds whichever query ran last.
     */
    private List<CourseContnet> getCourseContents(String dmode_id, String scheduleCourseId, String course_id) {
        List<CourseContnet> courseContentArrayList = new ArrayList<>();
        courseContents = dbHandler.getCourseContent1(dmode_id, scheduleCourseId, course_id);
        if (courseContents.size() > 0) {
            Log.i("coursecontentlist", "" + courseContents.size());
            for (CourseContnet oq : courseContents) {
                courseContentArrayList.add(oq);
            }
        }
        return courseContentArrayList;
    }

    /**
     * A LongThread is queued for each content file missing from .edelContent. Once the last item
     * is seen and something was queued, a background thread waits for those downloads and then
     * opens j. The content list is read from the database up to three times.
     */
    private void downloadContent(Intent j, int adapterPosition,String dmode_id,String scheduleCourseId,String course_id) {
        boolean isDownload=false;
        if (!getCourseContents(dmode_id, scheduleCourseId, course_id).isEmpty()) {
            if (getCourseContents(dmode_id, scheduleCourseId, course_id).size() > 0) {
                List<CourseContnet> courseContnets = getCourseContents(dmode_id, scheduleCourseId, course_id);
                // A separate pool for this call, so the waiting thread below sees only these
                // downloads and not those queued by other helpers.
                ThreadPoolExecutor executor = getThreadPoolExecutor();
                if (courseContnets.size() > 0) {
                    int k = 0;
                    for (CourseContnet cc : courseContnets) {
                        // k is the 1-based position of the current item. It is used to detect the
                        // last one and is passed to LongThread as its task number.
                        k++;
                        try {
                            String imageUrl = "https://lms.example/prod/web/" + cc.getFile_path();
                            String fileName = cc.getFile_name().trim();
                            File isPdf = Environment.getExternalStorageDirectory();
                            // A file counts as present by name alone; its size is not compared
                            // here, unlike in the thumbnail step.
                            File file = new File(isPdf.getAbsolutePath().toString() + "/.edelContent/" + fileName);
                            boolean exists = file.exists();
                            Log.i("isAvaibale ", " " + isPdf.getAbsolutePath() + "/.edelContent/" + fileName + "  " + exists);

                            if (!(exists)) {
                                isDownload=true;
                               // The dialog opens on the first missing file and stays open until
                               // the background thread below starts j.
                               mProgressDialog.show();
                                Log.i("Content file :", imageUrl);
                                executor.execute(new LongThread(k, imageUrl, fileName, new Handler(), true));
                            } else {
                                Log.i("Content file", "This file has already been downloaded " + fileName);
                            }
                        } catch (Exception e) {
                            // Any failure for one item, such as a null file name, is dropped and
                            // the loop goes on, so the last-item check below still runs for the
                            // final item.
                            String msg = e.getMessage();
                        }
                        // Runs once, on the last item. If any download was queued, a background
                        // thread waits before opening j; otherwise j opens right away.
                        if (k == courseContnets.size()) {
                            Log.i("courseContnets.size ", "" + k);
                            if(isDownload==true) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each pass waits up to 4.5 s for this tap's downloads, which
                                    // the pool ends once they are all done; j opens 1 s after
                                    // that.
                                    while (!executor.isTerminated()) {
                                        // Each wait advances the simulated progress by one band
                                        // through progressloading.
                                        progressBarStatus = progressloading();
                                        try {
                                            executor.awaitTermination(4500, TimeUnit.MILLISECONDS);
                                        } catch (InterruptedException e) {
                                        }

                                        progressBarHandler.post(new Runnable() {
                                            public void run() {
                                            }
                                        });
                                    }

                                    if (executor.isTerminated()) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                        }
                                        startActivity(j);
                                        mProgressDialog.dismiss();
                                    }

                                }
                            }).start();
                        }else
                            {
                                startActivity(j);
                                mProgressDialog.dismiss();
                            }
                        }

                    }

                } else {
                    startActivity(j);
                    mProgressDialog.dismiss();
                }
                // shutdown lets queued tasks finish but stops new ones. Without it the pool's core
                // threads would stay alive, isTerminated would never turn true, and the waiting
                // thread would never open j.
                executor.shutdown();



            } else {
                startActivity(j);
                mProgressDialog.dismiss();
            }
        } else {
            startActivity(j);
            mProgressDialog.dismiss();
        }
    }

    /**
     * State of the simulated progress: progressBarStatus holds the last value returned by
     * progressloading, and fileSize counts steps of 4500 up to 45000.
     */
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private long fileSize = 0;
    /**
     * Returns the next step of a simulated progress value, not a measured one. Each call adds 4500
     * to fileSize and picks a random value in that step's band: step 1 gives 0 to 8, step 2 gives
     * 11 to 19, and so on to step 9 with 81 to 89. Step 10 and every later call return 100.
     * Example: on the third call fileSize goes from 9000 to 13500 and the result is 21 plus
     * nextInt(9).
     */
    public int progressloading() {
        int getprogress = 100;
        // Every matching branch breaks, so a call moves exactly one step. Once fileSize is past
        // 45000 the loop body does not run and the starting value of 100 is returned.
        while (fileSize <=45000) {
            fileSize = fileSize+4500;
            Random rm =new Random();
            if(fileSize==4500 ) {
                // nextInt(9) gives 0 to 8, so each band is nine values wide and never reaches the
                // next multiple of ten.
                int rm1= rm.nextInt(9);
                getprogress = rm1;
                break;
        }else if(fileSize==9000)
        {
            int rm2= 11+rm.nextInt(9);
            getprogress = rm2;
            break;
        }else if(fileSize==13500)
            {
                int rm3= 21+rm.nextInt(9);
                getprogress = rm3;
                break;
            }else if(fileSize==18000 )
            {
                int rm4= 31+rm.nextInt(9);
                getprogress = rm4;
                break;
            }else if(fileSize==22500 )
            {
                int rm5= 41+rm.nextInt(9);
                getprogress = rm5;
                break;
            }else if(fileSize==27000)
            {
                int rm6= 51+rm.nextInt(9);
                getprogress = rm6;
                break;
            }else if(fileSize==31500 )
            {
                int rm7= 61+rm.nextInt(9);
                getprogress = rm7;
                break;
            }else if(fileSize==36000)
            {
                int rm8= 71+rm.nextInt(9);
                getprogress = rm8;
                break;
            }else if(fileSize==40500)
            {
                int rm9= 81+rm.nextInt(9);
                getprogress = rm9;
                break;
            }else if(fileSize==45000)
        {
            // last step: progress stays at 100
            break;
        }
    }
    return getprogress;
    }


    // Content Donwload functionality
    private List<QuizContent> getQuizContents(String dmode_id, String scheduleCourseId, String course_id) {
        // Same copy step as getCourseContents, for quiz files: rows from DBHandler.getQuizContent
        // go into a new list and are also left in the quizContents field.
        List<QuizContent> quizContentArrayList = new ArrayList<>();
        quizContents = dbHandler.getQuizContent(dmode_id, scheduleCourseId, course_id);
        if (quizContents.size() > 0) {
            Log.i("coursecontentlist", "" + quizContents.size());
            for (QuizContent qq : quizContents) {
                quizContentArrayList.add(qq);
            }
        }

        return quizContentArrayList;
    }


    /**
     * Queues a LongThreadQuiz for each quiz file missing from the quiz folder and returns at once,
     * without waiting or opening any screen. The dialog is shown if any file is missing. This
     * method never dismisses it, so the step that runs next has to.
     */
    private void downloadQuizContent(String dmode_id, String scheduleCourseId, String course_id) {
        if (!getQuizContents(dmode_id, scheduleCourseId, course_id).isEmpty()) {
            if (getQuizContents(dmode_id, scheduleCourseId, course_id).size() > 0) {
                List<QuizContent> quizcontentdownload = getQuizContents(dmode_id, scheduleCourseId, course_id);
                // Pool for this call's quiz downloads; shutting it down at the end lets the queued
                // tasks run to completion in the background.
                ThreadPoolExecutor executor = getThreadPoolExecutor();
                if (quizcontentdownload.size() > 0) {
                    int k = 0;
                    for (QuizContent qc : quizcontentdownload) {
                        k++;
                        try {
                            String imageUrl = "https://lms.example/prod/web/" + qc.getFile_path();
                            // Keeps the name from the last slash on, slash included. For example,
                            // a/b/q.png gives /q.png, and File collapses the doubled separator
                            // when joining it to the folder path. A path with no slash makes
                            // substring(-1) throw, and the catch skips that file.
                            String fileName = qc.getFile_path().substring(qc.getFile_path().lastIndexOf("/"));
                            File isPdf = Environment.getExternalStorageDirectory();
                            File file = new File(isPdf.getAbsolutePath().toString() + "/.edelQuizContent/" + fileName);
                            boolean exists = file.exists();
                            Log.i("isAvaibale ", " " + isPdf.getAbsolutePath() + "/.edelQuizContent/" + fileName + "  " + exists);

                            if (!(exists)) {
                                mProgressDialog.show();
                                Log.i("Content file :", imageUrl);
                                executor.execute(new LongThreadQuiz(k, imageUrl, fileName, new Handler(), true));
                            } else {
                                Log.i("Content file", "This file has already been downloaded " + fileName);
                            }
                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }

                    }

                }
                // No wait follows the shutdown, so the caller goes on while quiz files may still
                // be downloading.
                executor.shutdown();
            }
        }
    }

    // Returns 1 when the first course content file is not yet on storage, else 0
    private int totalFileCount() {
        // The loop body returns on its first pass, so only the first content row is checked. An
        // exception on that row returns 0, and an empty list falls through to the 0 at the end.
        if (!getCourseContents(dmodeId, scheduleCourseId, courseId).isEmpty()) {
            if (getCourseContents(dmodeId, scheduleCourseId, courseId).size() > 0) {
                for (CourseContnet cc : getCourseContents(dmodeId, scheduleCourseId, courseId)) {
                    int getprogress = 0;
                    try {
                        String imageUrl = "https://lms.example/prod/web/" + cc.getFile_path();
                        String fileName = cc.getFile_name().trim();
                        File isPdf = Environment.getExternalStorageDirectory();
                        File file = new File(isPdf.getAbsolutePath().toString() + "/.edelContent/" + fileName);
                        boolean exists = file.exists();
                        if (!(exists)) {
                            getprogress=1;
                        }
                    } catch (Exception e) {
                        return getprogress;
                    }
                    return getprogress;
                }
                Log.i("totalCount ", "totalCount " + 0);
            }
        }

        return 0;
    }

    /**
     * Builds a new pool with twice as many threads as processors, for example 8 on a 4-core
     * device. Core and maximum sizes are equal and the LinkedBlockingQueue has no bound, so extra
     * tasks wait in the queue instead of being rejected. The 60-second keep-alive has no effect
     * because core threads do not time out. Each call returns a separate pool that its caller must
     * shut down.
     */
    @Override
    public ThreadPoolExecutor getThreadPoolExecutor() {
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        int KEEP_ALIVE_TIME = 60;
        TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
        BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                taskQueue
        );
        return executor;
    }

    /**
     * Rebuilds the mandatory list from getMandatoryCourses with the mandatory type and filter. It
     * shows or hides the list view, using INVISIBLE so the view keeps its space. Items are
     * appended in row order, so item i matches mandatoryCourses row i, which the tap handler
     * depends on.
     */
    public List<CRT> getCRTdata1() {
        dataMandatory = new ArrayList<>();
        mandatoryCourses = dbHandler.getMandatoryCourses(mandatoryType, filterText);
        Log.i("scheduledCoursessize", "" + mandatoryCourses.size());
        if (mandatoryCourses.size() > 0) {
            communicationView.setVisibility(View.VISIBLE);
            Log.i("scheduledCoursessize>", "" + mandatoryCourses.size());
            for (ScheduledCourses loginUser : mandatoryCourses) {
                // Each display item gets the fixed manual icon, the title, short start and end
                // dates from DateFormatchange, status, the pre-reading flag, dmode and
                // course_status.
                CRT crt = new CRT(R.drawable.manual, loginUser.getSchedule_course_title(), DateFormatchange(loginUser.getSchedule_start_date()), DateFormatchange(loginUser.getSchedule_end_date()), loginUser.getStatus(), loginUser.getPre_reading_enable(), loginUser.getDmode_id(), loginUser.getCourse_status());
                dataMandatory.add(crt);
            }
        } else {
            communicationView.setVisibility(View.INVISIBLE);
        }
        return dataMandatory;
    }

    /**
     * Same as getCRTdata1 for the rows that getSelectedCourses returns for "Nomination" and
     * "Self-Nominated Courses". It fills selectedCrts and selectedCourses and toggles
     * learningView.
     */
    public List<CRT> getCRTdata2() {

        selectedCrts = new ArrayList<>();
        selectedCourses = dbHandler.getSelectedCourses("Nomination", "Self-Nominated Courses");
        Log.i("scheduledCoursessize", "" + selectedCourses.size());
        if (selectedCourses.size() > 0) {
            learningView.setVisibility(View.VISIBLE);
            Log.i("scheduledCoursessize>", "" + selectedCourses.size());
            for (ScheduledCourses loginUser : selectedCourses) {
                CRT crt = new CRT(R.drawable.manual, loginUser.getSchedule_course_title(), DateFormatchange(loginUser.getSchedule_start_date()), DateFormatchange(loginUser.getSchedule_end_date()), loginUser.getStatus(), loginUser.getPre_reading_enable(), loginUser.getDmode_id(), loginUser.getCourse_status());
                selectedCrts.add(crt);
            }
        } else {
            learningView.setVisibility(View.INVISIBLE);
        }
        return selectedCrts;
    }

    /**
     * Same as getCRTdata1 for the recommended rows: it fills recommendedCrts and
     * recommendedCourses, logs each row's course_status, status and title, and toggles
     * recommendedView.
     */
    public List<CRT> getCRTdata3() {

        recommendedCrts = new ArrayList<>();
        recommendedCourses = dbHandler.getRecomendedCourse(recommendedType, "Recommended Courses");
        Log.i("scheduledCoursessize3", "" + recommendedCourses.size());
        if (recommendedCourses.size() > 0) {
            recommendedView.setVisibility(View.VISIBLE);
            Log.i("scheduledCoursessize3", "" + recommendedCourses.size());
            for (ScheduledCourses loginUser : recommendedCourses) {
                Log.d("LandingHomeDynamic_old", "getCRTdata33333: " + loginUser.getCourse_status() + "  Status " + loginUser.getStatus() + "  CName " + loginUser.getSchedule_course_title());

                CRT crt = new CRT(R.drawable.manual, loginUser.getSchedule_course_title(), DateFormatchange(loginUser.getSchedule_start_date()), DateFormatchange(loginUser.getSchedule_end_date()), loginUser.getStatus(), loginUser.getPre_reading_enable(), loginUser.getDmode_id(), loginUser.getCourse_status());
                recommendedCrts.add(crt);
            }
        } else {
            recommendedView.setVisibility(View.INVISIBLE);
        }
        return recommendedCrts;
    }

    /**
     * Turns a schedule timestamp into a short label: a two-digit day, a space, the month
     * abbreviation in the default locale, and a trailing space. The three-letter year pattern
     * still reads a four-digit year, because SimpleDateFormat parses all the digits given. An
     * unparseable value returns the empty string.
     */
    private String DateFormatchange(String sch_date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfs = new SimpleDateFormat("dd MMM ");
        String inActiveDate = "";
        try {
            // A null input is not covered by this catch, because parse throws NullPointerException
            // rather than ParseException for it.
            inActiveDate = sdfs.format(sdf.parse(sch_date));
        } catch (ParseException e) {

        }
        return inActiveDate;
    }

    /**
     * Looks up the login rows for the stored user name and logs each user id; no field or database
     * row is changed.
     */
    private void getScheduleData() {
        String user_name = loginPreferences.getString("username", null);
        String user_id = loginPreferences.getString("username", null);
        Log.i("UserName", user_name);

        ArrayList<UserLogin> usersArrayList = dbHandler.getUserLoginArrayList(user_name);
        if (usersArrayList != null) {
            for (UserLogin u : usersArrayList) {
                Log.i("User Id", u.getUserid());
            }
        }
    }


    /**
     * Uploads every course_quiz row whose sync_mode is RS as one JSON array, then applies the
     * server's reply to the local database. The array is built on the calling thread before the
     * request is queued, and the reply is handled later in Volley's callback.
     */
    @Override
    public void syncCourseQuiz(String dt) {
        JSONArray add_sync_course_quiz_arr = new JSONArray();
        try {
            JSONObject add_sync_course_quiz_obj;
            // Each matching row becomes one JSON object whose keys are the column names, read with
            // getInt or getString per column.
            database = melraroDb.getReadableDatabase();
            String getAnsSql = "select * from  course_quiz where sync_mode='RS'";
            Cursor cursor_ans = database.rawQuery(getAnsSql, null);
            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList query: " + getAnsSql);
            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList cursor: " + cursor_ans.getCount());
            ArrayList<Question_model> questionArrayList = new ArrayList<Question_model>();
            Question_model ques_sql = new Question_model();
            // With no matching rows the array stays empty, and the request is still sent with data
            // set to [].
            if (cursor_ans != null && cursor_ans.getCount() > 0) {
                if (cursor_ans.moveToFirst()) {
                    do {
                        add_sync_course_quiz_obj = new JSONObject();
                        add_sync_course_quiz_obj.put("dmode_id", cursor_ans.getInt(cursor_ans.getColumnIndex("dmode_id")));
                        add_sync_course_quiz_obj.put("user_id", cursor_ans.getInt(cursor_ans.getColumnIndex("user_id")));
                        add_sync_course_quiz_obj.put("schedule_course_id", cursor_ans.getInt(cursor_ans.getColumnIndex("schedule_course_id")));
                        add_sync_course_quiz_obj.put("course_id", cursor_ans.getInt(cursor_ans.getColumnIndex("course_id")));
                        add_sync_course_quiz_obj.put("session_id", cursor_ans.getInt(cursor_ans.getColumnIndex("session_id")));
                        add_sync_course_quiz_obj.put("session_pro_id", cursor_ans.getInt(cursor_ans.getColumnIndex("session_pro_id")));
                        add_sync_course_quiz_obj.put("subject_id", cursor_ans.getInt(cursor_ans.getColumnIndex("subject_id")));
                        add_sync_course_quiz_obj.put("question_id", cursor_ans.getInt(cursor_ans.getColumnIndex("question_id")));
                        add_sync_course_quiz_obj.put("option_type", cursor_ans.getInt(cursor_ans.getColumnIndex("option_type")));
                        add_sync_course_quiz_obj.put("comment_enable", cursor_ans.getInt(cursor_ans.getColumnIndex("comment_enable")));
                        add_sync_course_quiz_obj.put("user_response", cursor_ans.getString(cursor_ans.getColumnIndex("user_response")));
                        add_sync_course_quiz_obj.put("marks_gain", cursor_ans.getInt(cursor_ans.getColumnIndex("marks_gain")));
                        add_sync_course_quiz_obj.put("score_gain", cursor_ans.getInt(cursor_ans.getColumnIndex("score_gain")));
                        add_sync_course_quiz_obj.put("rating_gain", cursor_ans.getInt(cursor_ans.getColumnIndex("rating_gain")));
                        add_sync_course_quiz_obj.put("comments", cursor_ans.getString(cursor_ans.getColumnIndex("comments")));
                        add_sync_course_quiz_obj.put("attempt_status", cursor_ans.getString(cursor_ans.getColumnIndex("attempt_status")));
                        add_sync_course_quiz_obj.put("no_of_attempts", cursor_ans.getInt(cursor_ans.getColumnIndex("no_of_attempts")));
                        add_sync_course_quiz_obj.put("user_response_time", cursor_ans.getString(cursor_ans.getColumnIndex("user_response_time")));
                        add_sync_course_quiz_obj.put("sync_mode", cursor_ans.getInt(cursor_ans.getColumnIndex("sync_mode")));
                        add_sync_course_quiz_obj.put("upload_file", cursor_ans.getString(cursor_ans.getColumnIndex("upload_file")));

                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz MOBILE_P_ID id: " + cursor_ans.getInt(cursor_ans.getColumnIndex("mobile_p_id")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz question id: " + cursor_ans.getInt(cursor_ans.getColumnIndex("question_id")));

                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_obj: " + add_sync_course_quiz_obj);
                        add_sync_course_quiz_arr.put(add_sync_course_quiz_obj);
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_arr: " + add_sync_course_quiz_arr);
                    } while (cursor_ans.moveToNext());
                }
            }
        } catch (JSONException e) {
        }
        // The array is serialized once, here. Whatever it holds after the loop, whether complete
        // or cut short by a JSONException, is the text getParams sends.
        final String add_sync_course_quiz_val = add_sync_course_quiz_arr.toString();
        Log.i("", "Pro::- Uploading add_sync_course_quiz_val Json " + add_sync_course_quiz_val);


        // POST to the web service; the body is made of the form fields returned by getParams
        // below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice_app.php", new com.android.volley.Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("ScheduleCourse response", response);
                try {
                    // The reply must be an object holding a message object whose success value
                    // prints as true. Inside it, data is read as a string and mapped by Gson onto
                    // QuizListData.
                    JSONObject jsonObject_main = new JSONObject(response);
                    JSONObject msg = jsonObject_main.getJSONObject("message");
                    String success = msg.get("success").toString();
                    if (success.equals("true")) {
                        Gson gson = new Gson();
                        Log.e("quzData: ", msg.getString("data").toString());
                        QuizListData quizData = gson.fromJson(msg.getString("data").toString(), QuizListData.class);
                        // quizResults is replaced only when the result list has entries, while
                        // updateQuiz below receives the parsed data either way.
                        if (quizData.getResult().size() > 0) {
                            Log.e("scheduledCoursesArrayList: ", "" + quizData.getResult().size());
                            quizResults = quizData.getResult();


                        }
                        // Runs for any successful reply, including one with an empty result list.
                        dbHandler.updateQuiz(quizData);
                    }
                } catch (JSONException e) {
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network errors are dropped here, and JSON errors in the reply are dropped above, so
            // in both cases the local rows stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Volley calls this when it builds the request body, sending the module name and the
            // captured JSON text as form fields.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("module", "putCourseQuiz_FLD");
                params.put("data", add_sync_course_quiz_val);
                return params;
            }
        };
        // Each attempt times out after MY_SOCKET_TIMEOUT_MS, using Volley's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is handed to the queue held by the application object, not to one owned by
        // this activity.
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    private static final int MENU_ITEM_ITEM1 = 1;


    /**
     * Back always opens the main menu activity and finishes this one, so this screen does not stay
     * on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Vodafone_MainMenu.class));
        finish();
    }

    /**
     * Same copy step as getCourseContents, but reading thumbnail rows from getThumbnaiImagePath
     * with the fixed fourth argument "0". It also overwrites the courseContents field.
     */
    private List<CourseContnet> getCourseContentsThumbnailImg(String dmode_id, String scheduleCourseId, String course_id) {
        List<CourseContnet> courseContentArrayList = new ArrayList<>();
        courseContents = dbHandler.getThumbnaiImagePath(dmode_id, scheduleCourseId, course_id, "0");
        if (courseContents.size() > 0) {
            Log.i("coursecontentlist", "" + courseContents.size());
            for (CourseContnet oq : courseContents) {
                courseContentArrayList.add(oq);
            }
        }
        return courseContentArrayList;
    }

    //Downloading the Thumbnail Images, then opening the given screen
    private void downloadThumnailImages(Intent j, String user_id, String dmode_id, String scheduleCourseId, String course_id) {
        // Works in two passes. The first collects every thumbnail whose file in the thumbnail
        // folder is missing or has a length different from the size stored in the database. The
        // second queues a LongThread_Training for each one still in that state. j is opened here
        // only when nothing needs fetching; otherwise the queued tasks receive j and the dialog.
        Log.d("ScheduleCourse response"," downloadThumnailImages response:  "+j+" \n customProgressDialog: "+ mProgressDialog +" \n dmode_id: "+dmode_id+" \n schedule_course_id: "+scheduleCourseId+" \n course_id: "+ course_id );
        // A new ContentEncryption for each call; its key field is used for every name built below.
        contentEncryption = new ContentEncryption();
        if (!getCourseContentsThumbnailImg(dmode_id, scheduleCourseId, course_id).isEmpty()) {
            if (getCourseContentsThumbnailImg(dmode_id, scheduleCourseId, course_id).size() > 0) {
                List<CourseContnet> courseContnets = getCourseContentsThumbnailImg(dmode_id, scheduleCourseId, course_id);
                // Built inline with the same sizing as getThreadPoolExecutor: twice the processor
                // count and an unbounded queue.
                int numberOfCores = Runtime.getRuntime().availableProcessors();
                ThreadPoolExecutor executor = new ThreadPoolExecutor(numberOfCores * 2, numberOfCores * 2, 60L,
                        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                if (courseContnets.size() > 0) {
                    int k = 0;
                    // fileCount grows in both passes and is logged at the end. k counts only the
                    // flagged items of the second pass.
                    int fileCount=0;
                    List<CourseContnet> courseContnets_arr = new ArrayList<>();
                    for (CourseContnet cc : courseContnets) {

                        try {
                            // Full URL of the thumbnail. Only this URL is kept for flagged items,
                            // and the second pass works from it.
                            String imageUrl = "https://lms.example/prod/web/" + cc.getThumbnail_image_path();
                            fileCount++;
                            try {
                                fileName = String.valueOf(cc.getThumbnail_image_path());
                                // The name is the text after the last slash and the extension is
                                // the text after the last dot. For example, img/t/cover.png gives
                                // cover.png and png. A name with no dot yields the whole name as
                                // its extension.
                                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                                String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                                // The extension and the full name are encrypted separately with
                                // the same key.
                                encryptedExtension = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                                encryptedFileName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
                                // Digits become letters (1 to a through 9 to i, and 0 to j), and
                                // slashes and apostrophes are removed, so the name is a single
                                // path segment. Example: Ab3/9x becomes Abc/9x, then Abc/ix, then
                                // Abcix.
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
                                // encryptedFullName adds the encrypted extension, but the
                                // existence and size checks below use encryptedFileName without
                                // it.
                                encryptedFullName = encryptedFileName + "." + encryptedExtension;

                                Log.i("", " " +
                                        "SchedulecourseActivity File Name fileName: " + fileName + " fileext: "+fileExt+" fileName_encrptd: " + encryptedFileName + " fileNameext_encrptd: " + encryptedExtension + " fileName_encdecryptd: " + encryptedFullName + "imageUrl : " + imageUrl);

                            } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
                            }
                            // mkdirs creates the folder and any missing parent folders the first
                            // time through.
                            String dirPath = "/sdcard/.edel/";
                            File projDir = new File(dirPath);
                            if (!projDir.exists())
                                projDir.mkdirs();

                            // The name checked is whatever encryptedFileName holds. If encryption
                            // failed above, that is still the previous thumbnail's name, because
                            // the catch leaves the fields unchanged.
                            File isPdf = Environment.getExternalStorageDirectory();
                            File file = new File(isPdf.getAbsolutePath().toString() + "/.edel/"+ encryptedFileName);
                            boolean exists = file.exists();
                            Log.i("isAvaibale ", " " + isPdf.getAbsolutePath() + "/.edel/" + encryptedFileName + "  " + exists);
                            long downdFilelen = 0;
                            // The expected size is looked up by the encrypted name. A file that
                            // exists with a different length, such as one cut short, is flagged
                            // for another download.
                            long fileLen = dbHandler.getFileSize(encryptedFileName);
                            if (exists) {
                                // An absent file keeps length 0 for the comparison below.
                                downdFilelen = (int) file.length();
                            }
                            Log.i("isAvaibale ", " "+isPdf.getAbsolutePath() + "/.edel/" + encryptedFileName +"  " + exists+" \n file name in SDcard "+encryptedFileName+" \n file size in DB "+fileLen+" \n file length in SDcard "+ downdFilelen);
                            // Flagged when missing or of the wrong length. Only the URL goes into
                            // a new CourseContnet, and the second pass rebuilds everything else
                            // from it.
                            if (!(exists) || downdFilelen != fileLen) {
                                CourseContnet ccc = new CourseContnet();
                                ccc.setThumbnail_image_path(imageUrl);
                                courseContnets_arr.add(ccc);

                            }

                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }

                    }
                    Log.i("", " Download thumbnail images courseContnets_arr : " + courseContnets_arr.size());
                    // An empty flagged list means every file is present at the expected size, so
                    // the else branch below closes the dialog and opens j at once.
                    if (courseContnets_arr.size() > 0) {
                        boolean isDownload = false;
                        // Second pass over the flagged items only. Each name is derived again from
                        // the stored URL and the file is checked again, so a file that appeared
                        // since the first pass is skipped.
                        for (CourseContnet cc : courseContnets_arr) {
                            try {
                                String imageUrl = cc.getThumbnail_image_path();
                                // k is incremented before the checks, so it counts every flagged
                                // item; it is also the task number given to LongThread_Training.
                                k++;
                                fileCount++;
                                try {
                                    // The stored value is the full URL, whose last segment is the
                                    // same as the thumbnail path's, so the same encrypted name
                                    // comes out as in the first pass.
                                    fileName = String.valueOf(cc.getThumbnail_image_path());
                                    fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                                    String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);

                                    encryptedExtension = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                                    encryptedFileName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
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
                                    encryptedFullName = encryptedFileName + "." + encryptedExtension;

                                    Log.i("", " " +
                                            "SchedulecourseActivity File Name fileName: " + fileName + " fileext: "+fileExt+" fileName_encrptd: " + encryptedFileName + " fileNameext_encrptd: " + encryptedExtension + " fileName_encdecryptd: " + encryptedFullName + "imageUrl : " + imageUrl);

                                } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
                                }
                                File isPdf = Environment.getExternalStorageDirectory();
                                File file = new File(isPdf.getAbsolutePath().toString() + "/.edel/" + encryptedFileName);
                                boolean exists = file.exists();
                                Log.i("isAvaibale ", " " + isPdf.getAbsolutePath() + "/.edel/" + encryptedFileName + "  " + exists);
                                long downdFilelen = 0;
                                long fileLen = dbHandler.getFileSize(encryptedFileName);
                                if (exists) {
                                    downdFilelen = (int) file.length();
                                }
                                Log.i("isAvaibale ", " " + isPdf.getAbsolutePath() + "/.edel/" + encryptedFileName + "  " + exists+" \n file name in SDcard "+encryptedFileName+" \n file size in DB "+fileLen+" \n file length in SDcard "+ downdFilelen);
                                if (!(exists) || downdFilelen != fileLen) {

                                    isDownload = true;
                                    Log.i("Content file :", imageUrl);
                                    encryptedFileName = encryptedFileName.replace("/", "");

                                    // When online, each task is given the intent, the dialog and
                                    // the whole flagged list, and the last task to end opens the
                                    // screen. When offline, a toast is shown and isDownload
                                    // stays true, so the screen is not opened.
                                    if (isInternetOn()) {
                                        executor.execute(new LongThread_Training(activityContext,mProgressDialog, j, courseContnets_arr, k, imageUrl, encryptedFileName, new Handler(), false));
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Content Downloaded. Please Download the Content with Network", Toast.LENGTH_SHORT).show();
                                        isDownload = true;
                                    }
                                } else {
                                    Log.i("Content file", "This file has already been downloaded " + encryptedFileName);
                                }

                            } catch (Exception e) {
                                String msg = e.getMessage();
                            }
                            // Checked after the last flagged item. If no task was queued and the
                            // device was online throughout, every file turned up in the meantime,
                            // so the dialog closes and j opens here.
                            if (k == courseContnets_arr.size()) {

                                Log.d("ScheduleCourse response", " downloadThumnailImages isDownload:  " + isDownload + " \n intent: " + j + " \n customProgressDialog: " + mProgressDialog);
                                Log.i("courseContnets.size ", "" + fileCount);

                                if (isDownload == false) {
                                    // The null checks let a caller pass no intent, in which case
                                    // only the dialog is closed.
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    if (j != null) {
                                        startActivity(j);
                                    }
                                }
                            }
                        }
                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (j != null) {
                            startActivity(j);
                        }
                    }
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (j != null) {
                        startActivity(j);
                    }
                }
                // shutdown lets the queued thumbnail tasks finish and then ends the pool; it does
                // not wait for them, so this method returns while downloads may still be running.
                executor.shutdown();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (j != null) {
                    startActivity(j);
                }
            }
        } else {
            // The course has no thumbnail rows, so the dialog, possibly left open by
            // downloadQuizContent, is closed and j opens at once.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (j != null) {
                startActivity(j);
            }
        }

    }
}
