/*
 * Shows the content items of one course level as a horizontal list, downloads or opens each item's
 * files, and moves on to a quiz, participant or assessment screen or back up the screen chain.
 * onCreate reads ids and titles from the launching intent and splits the incoming
 * current_screen_id chain into previousScreenId and prePreviousScreenId. It then calls init, which
 * loads rows from DBHandler; that load also sets nextScreenId before the quiz button label is
 * chosen. Tapping a zip or url item runs downloadContent, which queues any missing or wrong-sized
 * file on a thread pool and calls chooseInstalledApp only when every file is already present.
 * onBackPressed and menu_title both read previousScreenId, so they depend on the parsing in
 * onCreate.
 */
package com.melraro.evolve;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity_Fragments;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtAdapter.ContentSessionAdapter;
import com.melraro.evolve.crtStaticModel.CourseThumnailDisplay;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.crtStaticModel.SessionContent;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.mediaPlayer.AudioPlayer;
import com.melraro.evolve.mediaPlayer.Videoplayer;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.pdf_viewer.MainActivity;
import com.melraro.evolve.quiz.Quiz;
import com.melraro.evolve.quiz.Quiz_Sqlfile;
import com.melraro.evolve.sessionList.CourseSessionListActivity;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertyListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsListActivity;
import com.melraro.evolve.utils.LongThread_content;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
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
 * Fills the inherited contentFrame, navList and header_menu_title and uses the inherited
 * isInternetOn check. As a Handler.Callback it handles no messages.
 */
public class ContentsListActivity extends Drawer implements Handler.Callback {
    /**
     * Socket timeout in milliseconds for the Volley retry policy of the content report upload, so
     * each attempt waits up to five seconds.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    int subjectId;
    String subjectName;
    String sessionProName;
    String sessionName;
    int scheduleCourseId;
    String scheduleCourseTitle;
    String preReadTitle,participantName;
    String previousScreenId;
    /**
     * Both are copied from the intent and passed on unchanged. The quiz screen gets both, and
     * onBackPressed passes one or the other depending on the target screen.
     */
    int enableNextScreenSequence,prevEnableNextScreenSequence;

    //Notification
    String count;
    /**
     * The String field count declared above is filled from this store's getCount as the last step
     * of onCreate. The int count inside onCreate is a separate local variable.
     */
    Notify_sql notifySql2;

    //Encryption
    ContentEncryption contentEncryption;
    /**
     * Row of toolbar action icons. onCreate makes it visible so the sync icon inside it can be
     * tapped.
     */
    LinearLayout actionIconLayout;
    /**
     * Runs the full schedule sync when the user picks Now in the sync dialog while online.
     */
    SyncDatas syncDatas;
    ImageView syncImage;
    /**
     * Thumbnail rows shown by the adapter and looked up by click position. init assigns it only
     * when getSeeion returns at least one row.
     */
    private List<CourseThumnailDisplay> data;
    /**
     * Local quiz table. init counts its rows for this dmode, schedule course and course, and hides
     * the quiz button when the count is zero.
     */
    Quiz_Sqlfile quizSqlFile;

    /**
     * Message shown in place of the list when getSeeion finds no rows.
     */
    TextView emptyText;
    /**
     * The loginData preferences hold several keys: screen_id for back navigation from screen 1,
     * synced and global_sync for the sync dialog, and pdf_file for the pdf viewer.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;

    private MediaController mediaControls;
    private VideoView myVideoView;

    RecyclerView sessionRecyclerView;
    ContentSessionAdapter sessionAdapter;
    LinearLayoutManager layoutManager;
    Context context2;
    DBHandler dbHandler2;
    Button quizButton;
    /**
     * Ids and settings copied from the launching intent in onCreate and passed on to the next
     * screen. dmode also picks the quiz button text, the click route and the query keys.
     */
    int userId,participantId,dmode,courseId,sessionId,sessionProId,quizTime,maxAttempt,preReading,scoreEnable;
    long downloadTimeoutMs = 50000L;
    /**
     * Last result of a DBHandler query. getSeeion and getCourseContents both overwrite it, so it
     * holds whichever ran last.
     */
    ArrayList<CourseContnet> courseContents = null;
    /**
     * Index of the drawer item that onCreate marks as checked.
     */
    private int position = 1;
    /**
     * Starts at 7 and is replaced by getSeeion with the next_screen_id of the last row read. A
     * value of 6 sends the quiz button to the participant screen and labels it for assessment or
     * OJT.
     */
    int nextScreenId = 7;
    String courseEndTime;
    float percentThreshold = 50f;
    /**
     * currentScreenId is the comma-separated chain of screen ids passed forward; its default 5 is
     * appended only when arriving from screen 1. prePreviousScreenId is the chain without its last
     * id and is passed back on back press.
     */
    String currentScreenId = "5",prePreviousScreenId = "";
    String[] screenIds = new String[100];

    /**
     * Values of the item currently processed in downloadContent. They are fields, so the report
     * upload and logs see the latest item.
     */
    String contentStatus = "",contentName="";
    /**
     * File name parts rebuilt for every content row in downloadContent. encryptedFileName is the
     * name used to look up the file on disk and its size in the database, and the name handed to
     * the download task.
     */
    String fileName = "", encryptedFileName = "", encryptedExtension = "", spareFileName = "", spareExtension = "", encryptedFullName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first so contentFrame and navList exist before this layout is
        // inflated into the frame and the drawer item is checked.
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_contents_list, contentFrame);
        navList.setItemChecked(position, true);
        context2 = this;
        loginPreferences = context2.getSharedPreferences("loginData", Context.MODE_PRIVATE);

        emptyText = (TextView) findViewById(R.id.textView);

        // The icon row must be found after the inflate above, because it belongs to the inflated
        // layout.
        actionIconLayout = findViewById(R.id.action_icon_ll);
        actionIconLayout.setVisibility(View.VISIBLE);

        syncImage = findViewById(R.id.action_sync);

        // SyncDatas and the preference editor are created before the click listener below is
        // attached, because the sync dialog uses both.
        syncDatas = new SyncDatas(context2);
        loginPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        // The sync icon leads on only when online. checkSyncPreference then decides whether the
        // dialog appears at all.
        syncImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetOn()) {
                    checkSyncPreference();
                }
                else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Intent intent = getIntent();
        // Every extra is read through getExtras with no null check, so the activity must be
        // started with a bundle. Missing ints read as 0 and missing strings as null.
        userId = intent.getExtras().getInt("user_id");
        participantId = intent.getExtras().getInt("participant_id");
        dmode = intent.getExtras().getInt("dmode");
        courseId = intent.getExtras().getInt("course_id");
        scheduleCourseId = intent.getExtras().getInt("schedule_course_id");
        scheduleCourseTitle = intent.getExtras().getString("schedule_course_title");
        sessionId = intent.getExtras().getInt("session_id");
        sessionName = intent.getExtras().getString("session_name");
        sessionProId = intent.getExtras().getInt("session_pro_id");
        sessionProName = intent.getExtras().getString("session_pro_name");
        subjectId = intent.getExtras().getInt("subject_id");
        subjectName = intent.getExtras().getString("subject_name");
        quizTime = intent.getExtras().getInt("quiz_time");
        Log.i("quiztimecon","quiztime "+quizTime);
        courseEndTime = intent.getExtras().getString("course_end_time");
        maxAttempt = intent.getExtras().getInt("max_attempt");
        Log.i("max_attemptcon","max_attempt "+maxAttempt);
        preReading = intent.getExtras().getInt("pre_reading");
        scoreEnable = intent.getExtras().getInt("score_enable");
        preReadTitle = intent.getExtras().getString("pre_read_title");
        participantName = intent.getExtras().getString("participant_name");
        enableNextScreenSequence = intent.getExtras().getInt("enable_nextscreen_sequence");
        prevEnableNextScreenSequence = intent.getExtras().getInt("prev_enable_nextscreen_sequence");

        context2 = this;
        notifySql2 = new Notify_sql(context2);
        quizSqlFile = new Quiz_Sqlfile(context2);

        // current_screen_id must be present because equals is called on it directly. When it is
        // exactly 1 the current chain becomes 1,5; otherwise the incoming chain is kept unchanged
        // as the current one.
        previousScreenId = intent.getExtras().getString("current_screen_id");
        if(previousScreenId.equals("1")) {
            currentScreenId = previousScreenId + "," + currentScreenId;
        }
        else {
            currentScreenId = previousScreenId;
        }
        Log.i("Pro::-","Pro::- ContentsListActivity schedule_course_title: "+scheduleCourseTitle+", session_name: "+sessionName+", session_pro_name: "+sessionProName);
        Log.i("Pro::-","Pro::- ContentListActivity previous_screen_id: ** "+previousScreenId+" and current_screen_id:"+currentScreenId);

        // For the chain 1, count stays 0, so the loop below does not run: previousScreenId remains
        // 1 and prePreviousScreenId stays empty.
        int count = 0;
        String[] mainIds = new String[100];

        // Example: 1,2,3 splits into three ids, giving count 3.
        if(!previousScreenId.equals("1")) {
            mainIds = previousScreenId.split(",");
            count = mainIds.length;
        }
        else {
            mainIds[0] = previousScreenId;
        }

        prePreviousScreenId = "";

        // The last id becomes the previous screen, the ones before it the screen chain to go back to
        for (int i = 0; i <= count - 1; i++) {
            // Every pass after the first clears previousScreenId, and only the last pass sets it
            // again.
            if(i != 0)
                previousScreenId = "";
            // Trace for 1,2,3: passes 0 and 1 build 1,2, with a trailing comma. Pass 2 drops the
            // comma to give 1,2 and sets previousScreenId to 3. With a single id such as 2, only
            // the i == 0 branch runs, so prePreviousScreenId ends as "2," with the comma kept and
            // previousScreenId stays 2.
            if(i == 0 || i < count - 1) {
                mainIds[i] = mainIds[i]+",";
                prePreviousScreenId = prePreviousScreenId +mainIds[i];
            }
            else if(i == count - 1) {
                prePreviousScreenId = prePreviousScreenId.substring(0, prePreviousScreenId.length() - 1);
                previousScreenId = mainIds[i];
            }
        }
        Log.i("Pro::-","Pro::- ContentListActivity splitted previous_screen_id:"+previousScreenId+" and  pre_previous_screen_id:"+prePreviousScreenId+" and current_screen_id:"+currentScreenId);


        Log.i("lms content","user_id:-"+userId+" , participant_id:-"+participantId+" , dmode_id :-"+dmode+" :- course_id :-"+courseId);
        // init must run after the ids above are read, because its queries and the quiz button
        // setup use them.
        init();
        // Read after init, so the notification count reflects the database at the end of creation.
        this.count = notifySql2.getCount();


    }

    @Override
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {
        // Core and maximum size are both twice the processor count; for example, 4 cores give 8
        // threads. The queue is unbounded, so extra download tasks wait instead of being rejected.
        // Each call builds a new pool.
        int cores = Runtime.getRuntime().availableProcessors();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(cores * 2, cores * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        return executor;
    }

    private void init() {

        // DBHandler is created here, before getSeeion queries it a few lines below.
        dbHandler2 = new DBHandler(getApplicationContext());

        quizButton = (Button) findViewById(R.id.button);
        sessionRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewSession);
        layoutManager = new LinearLayoutManager(this);
        context2 = this;
        sessionRecyclerView.setHasFixedSize(true);
        // getSeeion may be called up to three times here, each a new database query. It also
        // updates nextScreenId, which the label choice below reads, so this step must stay first.
        // When no rows come back, data keeps its previous value.
        if (getSeeion() != null && getSeeion().size() > 0) {
            data = getSeeion();
            sessionRecyclerView.setHasFixedSize(true);
        }

        // The where clause is built from the integer ids directly. For example, dmode 3, schedule
        // course 12 and course 7 give dmode_id=3 and schedule_course_id=12 and course_id=7.
        String where_course_quiz = "dmode_id=" + dmode + " and schedule_course_id=" + scheduleCourseId + " and course_id=" + courseId;
        Log.i("where ", "where123 " + where_course_quiz);
        // A zero count hides the button entirely; any positive count shows it.
        if (quizSqlFile.Quiz_Count(where_course_quiz) == 0) {
            quizButton.setVisibility(View.GONE);
        } else {
            quizButton.setVisibility(View.VISIBLE);
        }
        // A next screen of 6 takes priority over dmode: it gives Take OJT for dmode 3 and Take
        // Assessment otherwise. With the default 7, dmode alone decides; for example, dmode 19
        // shows Update KPI and any unlisted dmode shows Start Quiz.
        if(nextScreenId == 6) {
            if(dmode == 3) {
                quizButton.setText("Take OJT");
            }
            else {
                quizButton.setText("Take Assessment");
            }
        } else if(dmode == 3) {
            quizButton.setText("Take OJT");
        } else if(dmode == 19) {
            quizButton.setText("Update KPI");
        } else if(dmode == 6) {
            quizButton.setText("Take Survey");
        } else {
            quizButton.setText("Start Quiz");
        }
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dmode 5 and 4 first ask for confirmation. The button labelled No is the positive
                // button and only closes the dialog. Yes is the negative button and continues with
                // the same routing as the other branches.
                if(dmode == 5 || dmode == 4) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ContentsListActivity.this);
                    builder.setTitle("Have you gone through the content?");
                    // The two-argument Html.fromHtml with a mode flag exists from Android N; older
                    // versions use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder.setMessage(Html.fromHtml("<b'>Note:- </b> please go throgh the " + " course module entirely before taking the Assessment", Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        builder.setMessage(Html.fromHtml("<b'>Note:- </b> please go throgh the " + " course module entirely before taking the Assessment"));
                    }
                    // Not cancelable, so the user must pick one of the two buttons to leave the
                    // dialog.
                    builder.setCancelable(false);
                    builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // A next screen of 6 goes to Participant with a short set of extras.
                            // Anything else goes to Quiz with the full set.
                            if (nextScreenId == 6) {
                                Intent intent = new Intent(ContentsListActivity.this, Participant.class);
                                intent.putExtra("schedule_course_id", scheduleCourseId);
                                intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                intent.putExtra("dmode",dmode);
                                intent.putExtra("user_id", userId);
                                intent.putExtra("course_id", courseId);
                                intent.putExtra("current_screen_id",currentScreenId);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(ContentsListActivity.this, Quiz.class);
                                Log.i("participant_id", " ******* current_screen_id:-" + currentScreenId);
                                intent.putExtra("user_id", userId);
                                intent.putExtra("participant_id", participantId);
                                // The quiz screen receives dmode under the key dmode_id, while
                                // Participant receives it under dmode.
                                intent.putExtra("dmode_id", dmode);
                                intent.putExtra("schedule_course_id", scheduleCourseId);
                                intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                intent.putExtra("course_id", courseId);
                                intent.putExtra("session_id", sessionId);
                                intent.putExtra("session_name",sessionName);
                                intent.putExtra("session_pro_id",sessionProId);
                                intent.putExtra("session_pro_name",sessionProName);
                                intent.putExtra("subject_id",subjectId);
                                intent.putExtra("subject_name",subjectName);
                                intent.putExtra("pre_read_title", preReadTitle);
                                intent.putExtra("participant_name",participantName);
                                intent.putExtra("quiz_time",quizTime);
                                Log.d("checking_quiz", "" + quizTime);
                                intent.putExtra("course_end_time",courseEndTime);
                                intent.putExtra("max_attempt",maxAttempt);
                                Log.i("max_attemptcon32","max_attempt21 "+maxAttempt);
                                intent.putExtra("pre_reading", preReading);
                                intent.putExtra("score_enable", scoreEnable);
                                intent.putExtra("current_screen_id",currentScreenId);
                                intent.putExtra("enable_nextscreen_sequence",enableNextScreenSequence);
                                intent.putExtra("prev_enable_nextscreen_sequence",prevEnableNextScreenSequence);
                                startActivity(intent);
                                // finish removes this activity from the back stack once the next
                                // screen has been started.
                                finish();
                            }
                        }
                    });
                    builder.show();
                }
                else if (nextScreenId == 6 || dmode == 3) {
                    if(dmode == 3 && !isInternetOn()) {
                        Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent intent = new Intent(ContentsListActivity.this, Participant.class);
                        intent.putExtra("schedule_course_id", scheduleCourseId);
                        intent.putExtra("schedule_course_title", scheduleCourseTitle);
                        intent.putExtra("dmode", dmode);
                        intent.putExtra("user_id", userId);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("current_screen_id", currentScreenId);
                        startActivity(intent);
                        finish();
                    }
                }
                else {
                    // All remaining cases start the quiz straight away, with no confirmation.
                    Intent intent = new Intent(ContentsListActivity.this, Quiz.class);
                    Log.i("participant_id", " ******* current_screen_id:-" + currentScreenId);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("participant_id", participantId);
                    intent.putExtra("dmode_id", dmode);
                    intent.putExtra("schedule_course_id", scheduleCourseId);
                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                    intent.putExtra("course_id", courseId);
                    intent.putExtra("session_id", sessionId);
                    intent.putExtra("session_name",sessionName);
                    intent.putExtra("session_pro_id",sessionProId);
                    intent.putExtra("session_pro_name",sessionProName);
                    intent.putExtra("subject_id",subjectId);
                    intent.putExtra("subject_name",subjectName);
                    intent.putExtra("pre_read_title", preReadTitle);
                    intent.putExtra("participant_name",participantName);
                    intent.putExtra("quiz_time",quizTime);
                    intent.putExtra("course_end_time",courseEndTime);
                    intent.putExtra("max_attempt",maxAttempt);
                    Log.i("max_attemptcon32","max_attempt21 "+maxAttempt);
                    intent.putExtra("pre_reading", preReading);
                    intent.putExtra("score_enable", scoreEnable);
                    intent.putExtra("current_screen_id",currentScreenId);
                    intent.putExtra("enable_nextscreen_sequence",enableNextScreenSequence);
                    intent.putExtra("prev_enable_nextscreen_sequence",prevEnableNextScreenSequence);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The adapter gets the same data list used for lookups, so a click position indexes the
        // row that was drawn.
        sessionAdapter = new ContentSessionAdapter(context2, data, new RecyclerViewClickListener() {
            @Override
            public void onRecycleViewClick(View view, final int position) {
                Log.d("Position", "Session" + position);
                final CourseThumnailDisplay course = data.get(position);
                Log.i("Pro::-"," Pro::- ContentsListActivity chooseInstalledApp: ** "+course.getFile_type());
                // An item reaches downloadContent only if it has a thumbnail path or a file name
                // and its type is zip or url; other taps do nothing here. The ids become strings
                // to match the string parameters of downloadContent and the content query.
                if (!course.getThumbnail_image_path().isEmpty() || !course.getFile_name().isEmpty()) {

                    if (!course.getFile_type().isEmpty()) {
                        if (course.getFile_type().equals("zip") || course.getFile_type().equals("url")) {
                            downloadContent(course, position, String.valueOf(dmode), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(sessionId), String.valueOf(sessionProId), String.valueOf(subjectId), String.valueOf(course.getContent_id()));
                        }
                    }

                }

            }
        });


        // The list scrolls horizontally in normal order.
        sessionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sessionRecyclerView.setAdapter(sessionAdapter);

    }

    /**
     * From the call in init, the parameters after dmode are: toString the schedule course id,
     * toString1 the course id, toString2 the session id, toString3 the session property id,
     * toString4 the subject id, and toString5 the content id. With no content rows the item opens
     * at once. Otherwise each row's file is checked, missing ones are queued for download, and the
     * item opens only if none needed downloading.
     */
    private void downloadContent(CourseThumnailDisplay course, int position, String dmode, String toString, String toString1, String toString2, String toString3, String toString4, String toString5) {

        contentEncryption = new ContentEncryption();
        File file = null;
        List<CourseContnet> courseContnets = new ArrayList<CourseContnet>();
        // The same query may run up to three times here. An empty result means there is nothing to
        // fetch, so the item opens directly.
        if (getCourseContents(dmode, toString, toString1, toString2, toString3, toString4, toString5).isEmpty() || getCourseContents(dmode, toString, toString1, toString2, toString3, toString4, toString5).size() <= 0) {
            chooseInstalledApp(position, course);

        } else {
            courseContnets = getCourseContents(dmode, toString, toString1, toString2, toString3, toString4, toString5);
            // A new pool is made for each tap. It is shut down after the loop, which lets queued
            // tasks finish but accepts no new ones.
            ThreadPoolExecutor fixedThreadPoolExecutor = getThreadPoolExecutor();
            // courseContentFileCount counts the rows seen so far, so the check at the end of the
            // loop fires on the last row. downloadApp becomes true once any row's file is missing
            // or the wrong size, and it stays true.
            int courseContentFileCount = 0;
            boolean downloadApp = false;
            if (courseContnets.size() > 0) {
                for (CourseContnet item : courseContnets) {
                    courseContentFileCount++;
                    try {
                        // The download address is the server base followed by the row's file path.
                        final String imageUrl = "https://lms.example/prod/web/" + item.getFile_path();
                        try {
                            // Any encryption failure is swallowed by the catches below. The name
                            // fields then keep the values from the previous row or call.
                            fileName = String.valueOf(item.getFile_name());
                            contentStatus = item.getContent_status();
                            contentName = item.getContent_name();
                            // The extension is everything after the last dot; for example,
                            // notes.pdf gives pdf. A name with no dot yields the whole name.
                            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                            encryptedExtension = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                            encryptedFileName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
                            // Digits in the encrypted name are mapped to letters (1 to a through 9
                            // to i, and 0 to j), then slashes and apostrophes are removed, so the
                            // result works as a single file name. For example, x1/2' becomes xab.
                            // chooseInstalledApp applies the same steps, and the two must match or
                            // opened files will not be found.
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
                            // encryptedFullName, the name plus the encrypted extension, is only
                            // logged; the on-disk name has no extension.
                            encryptedFullName = encryptedFileName + "." + encryptedExtension;
                            Log.i("", " contentlist activity File Name fileName: " + fileName + " fileext: " + fileExt + " fileName_encrptd: " + encryptedFileName + " fileNameext_encrptd: " + encryptedExtension + " fileName_encdecryptd: " + encryptedFullName + "imageUrl : " + imageUrl);
                        } catch (IOException e) {
                        } catch (NoSuchAlgorithmException e) {
                        } catch (InvalidKeyException e) {
                        } catch (InvalidAlgorithmParameterException e) {
                        } catch (NoSuchPaddingException e) {
                        } catch (BadPaddingException e) {
                        } catch (IllegalBlockSizeException e) {
                        }
                        // Files live in the hidden .edelContent folder at the root of external
                        // storage, named only by the encrypted file name.
                        File sdCard2 = Environment.getExternalStorageDirectory();
                        File fileIsExists = new File(sdCard2.getAbsolutePath().toString() + "/.edelContent/" + encryptedFileName);
                        boolean fileDownloaded = fileIsExists.exists();
                        // A file counts as downloaded only when it exists and its length equals
                        // the size recorded in the database for that name. For example, a
                        // 40000-byte file against a stored 52000 is fetched again.
                        long getData = dbHandler2.getFileSize(encryptedFileName);
                        long getFileDir = 0;
                        if (fileDownloaded) {
                            getFileDir = (int) fileIsExists.length();
                        }
                        Log.i("isAvaibale cont ", " " + sdCard2.getAbsolutePath() + "/.edelContent/" + encryptedFileName + "  " + fileDownloaded+" \n file name in SDcard "+encryptedFileName+" \n file size in DB "+getData+" \n file length in SDcard "+getFileDir);
                        if (fileDownloaded && getFileDir == getData) {
                            Log.i("Content file", "This file has already been downloaded "+encryptedFileName);
                        } else {
                            downloadApp = true;
                            Log.i("Content file :", imageUrl);
                            encryptedFileName = encryptedFileName.replace("/","");
                            if(isInternetOn()) {
                                // For dmode 17, each download is also reported to the server
                                // before it is queued, with the content status sent as
                                // content_dm_id.
                                if(dmode.equals("17")) {
                                    Log.i("Content Report Data :- ", "fileName :- " + fileName + "\ndmode_id :- " + dmode + "\nuser_id :- " + userId + "\nschedule_course_id :- " + toString + "\ncourse_id :- " + toString1 + "\nsession_id :- " + toString2 + "\nsession_pro_id :- " + toString3 + "\nsubject_id :- " + toString4 + "\ncontent_id :- " + toString5 + "\ncontent_dm_id :-" + contentStatus + "\ncontent_title :-" + contentName);
                                    syncContent_Report(userId, dmode, toString, toString1, toString2, contentStatus, contentName, fileName);
                                }
                                // Each task gets its 1-based row number, the full server address,
                                // the encrypted target name and a new Handler created on the
                                // calling thread.
                                fixedThreadPoolExecutor.execute(new LongThread_content(null, courseContentFileCount, imageUrl, encryptedFileName, new Handler(), true, context2));
                                downloadApp = true;
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "No Content Downloaded. Please Download the Content with Network", Toast.LENGTH_SHORT).show();
                                // When offline, the row still counts as needing a download, so the
                                // item is not opened.
                                downloadApp = true;
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception for a row is dropped, and the loop moves on to the
                        // next row.
                        e.getMessage();
                    }

                    // Open the content only once every file is already on the device
                    if (courseContentFileCount == courseContnets.size()) {
                        Log.i("courseContnets.size ", "" + courseContentFileCount);
                        // If any row needed downloading, nothing opens on this tap; a later tap,
                        // once sizes match, opens the item.
                        if (downloadApp == false) {
                            chooseInstalledApp(position, course);
                        }
                    }
                }



            } else {
                chooseInstalledApp(position, course);
            }
            fixedThreadPoolExecutor.shutdown();
        }
    }

        /**
         * Only dmode, schedule_course_id and course_id reach the database query; the session,
         * session property, subject and content ids do not narrow the result. The rows are copied
         * into a new list, and the courseContents field keeps the query result.
         */
        private List<CourseContnet> getCourseContents(String dmode, String schedule_course_id, String course_id, String session_id, String session_pro_id, String subject_id, String content_id) {

        List<CourseContnet> contents = new ArrayList<>();
        courseContents = dbHandler2.getCourseContent(dmode, schedule_course_id, course_id);

        if (courseContents.size() > 0) {
            Log.i("coursecontentlist", "" + courseContents.size());
            for (CourseContnet content : courseContents) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Rebuilds the encrypted on-disk name the same way downloadContent does, then opens the item
     * according to its file type. Each type check is a separate if on a distinct string, so at
     * most one branch runs, and an unmatched type opens nothing.
     */
    private void chooseInstalledApp(int positions, CourseThumnailDisplay course) {
        File sdCard = Environment.getExternalStorageDirectory();

        String listFileNameEnc = "", listFileExtensionEnc = "", listFileName = "";
        String fileName;
        contentEncryption = new ContentEncryption();
        try {
            fileName = String.valueOf(course.getFile_name());
            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
            // If encryption throws, listFileNameEnc stays empty, and the paths built below point
            // at the .edelContent folder itself.
            listFileExtensionEnc = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
            listFileNameEnc = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
            // Slashes are removed both before and after the digit mapping; the final name matches
            // the one downloadContent stores.
            listFileNameEnc = listFileNameEnc.replace("/","");
            listFileNameEnc = listFileNameEnc.replaceAll("1", "a");
            listFileNameEnc = listFileNameEnc.replaceAll("2", "b");
            listFileNameEnc = listFileNameEnc.replaceAll("3", "c");
            listFileNameEnc = listFileNameEnc.replaceAll("4", "d");
            listFileNameEnc = listFileNameEnc.replaceAll("5", "e");
            listFileNameEnc = listFileNameEnc.replaceAll("6", "f");
            listFileNameEnc = listFileNameEnc.replaceAll("7", "g");
            listFileNameEnc = listFileNameEnc.replaceAll("8", "h");
            listFileNameEnc = listFileNameEnc.replaceAll("9", "i");
            listFileNameEnc = listFileNameEnc.replaceAll("0", "j");
            listFileNameEnc = listFileNameEnc.replaceAll("/", "");
            listFileNameEnc = listFileNameEnc.replaceAll("'", "");
            listFileName = listFileNameEnc + "." + listFileExtensionEnc;
            Log.i("", " File Name fileName: " + fileName + " fileext: " + fileExt + " fileName_encrptd: " + listFileNameEnc + " fileNameext_encrptd: " + listFileExtensionEnc + " fileName_encdecryptd: " + listFileName);
        } catch (IOException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (InvalidKeyException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (NoSuchPaddingException e) {
        } catch (BadPaddingException e) {
        } catch (IllegalBlockSizeException e) {
        }

         if (course.getFile_type().equals("png")) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);
            intent.setDataAndType(Uri.fromFile(file), "image/png");
            startActivity(intent);
        }
        if (course.getFile_type().equals("jpg")) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            startActivity(intent);
        }

        if (course.getFile_type().equals("jpeg")) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            startActivity(intent);
        }
        if (course.getFile_type().equals("image")) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            startActivity(intent);
        }
        // Video goes to the in-app Videoplayer with the local encrypted file path as a string.
        if (course.getFile_type().equals("mp4")) {
            Intent intent = new Intent(this, Videoplayer.class);
            String video_url = String.valueOf(new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc));
            Log.d("videourl",video_url);
            intent.putExtra("video_url", video_url);
            startActivity(intent);

        }
        // The local path computed first is replaced by the server address plus the file path, so
        // audio is handed to AudioPlayer as a remote address.
        if (course.getFile_type().equals("mp3")) {
            Intent intent = new Intent(this, AudioPlayer.class);
            String audio_url = String.valueOf(new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc));
            String serverUrl = " https://lms.example/prod/web/";
            audio_url = serverUrl + course.getFile_path();
            Log.d("audio_url",audio_url);
            intent.putExtra("audio_url", audio_url);
            startActivity(intent);
        }

        if (course.getFile_type().equals("file")) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);
            intent.setDataAndType(Uri.fromFile(file), "file/*");
            startActivity(intent);
         }
        // zip items open online in Online_scrom_content, using the server address plus the file
        // path, with the course context passed along. When offline only a toast is shown.
        if (course.getFile_type().equals("zip")) {
            if(isInternetOn()) {
                String scormURL = "https://lms.example/prod/web/" + course.getFile_path();
                Intent intent = new Intent(this, Online_scrom_content.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("webURL", scormURL);
                intent.putExtra("file_name", course.getFile_name());
                intent.putExtra("schedule_course_id",scheduleCourseId);
                intent.putExtra("schedule_course_title",scheduleCourseTitle);
                intent.putExtra("dmode", dmode);
                intent.putExtra("user_id", userId);
                intent.putExtra("course_id", courseId);
                intent.putExtra("current_screen_id", currentScreenId);
                intent.putExtra("subject_name", subjectName);
                intent.putExtra("session_name",sessionName);
                intent.putExtra("session_pro_name", sessionProName);
                intent.putExtra("participant_name", participantName);
                intent.putExtra("pre_read_title", preReadTitle);
                intent.putExtra("quiz_time", quizTime);
                intent.putExtra("course_end_time", courseEndTime);
                intent.putExtra("max_attempt", maxAttempt);
                intent.putExtra("pre_reading", preReading);
                startActivity(intent);
            }
            else {
                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
            }
        }

        // file_path is parsed directly as the address to view, and a connection is required.
        if (course.getFile_type().equals("url")) {
            if(isInternetOn()) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(course.getFile_path()));
                startActivity(i);
            }
            else {
                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
            }
        }


        // Office files open in an external app with FLAG_ACTIVITY_NEW_TASK. xls and xlsx share the
        // Excel type, ppt and pptx the PowerPoint type, and doc and docx the Word type.
        if (course.getFile_type().equals("xls")) {
            Log.i("", " content file name: "+course.getFile_name());
            File pdfFile = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/vnd.ms-excel");
            startActivity(intent);
        }

        if (course.getFile_type().equals("xlsx")) {
            File pdfFile = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/vnd.ms-excel");
            startActivity(intent);
        }

        if (course.getFile_type().equals("ppt")) {
            File pdfFile = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/vnd.ms-powerpoint");
            startActivity(intent);
        }

        if (course.getFile_type().equals("pptx")) {
            File pdfFile = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/vnd.ms-powerpoint");
            startActivity(intent);
        }

        // The pdf viewer is started with no extras. The encrypted name is first committed
        // synchronously to the pdf_file preference, so it is stored before the viewer starts.
        if (course.getFile_type().equals("pdf")) {
            loginPrefsEditor = loginPreferences.edit();
            loginPrefsEditor.putString("pdf_file", listFileNameEnc);
            loginPrefsEditor.commit();
            startActivity(new Intent(this, MainActivity.class));
        }

        if (course.getFile_type().equals("doc")) {
            File pdfFile = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/msword");
            startActivity(intent);
        }

        if (course.getFile_type().equals("docx")) {
            File pdfFile = new File(sdCard.getAbsolutePath().toString() + "/.edelContent/" + listFileNameEnc);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/msword");
            startActivity(intent);
        }
    }

    /**
     * Loads the content rows for all seven ids and turns each into a CourseThumnailDisplay. As a
     * side effect, nextScreenId ends with the next_screen_id of the last row. An empty result
     * hides the list and shows the empty text, so emptyText and sessionRecyclerView must already
     * be set.
     */
    private List<CourseThumnailDisplay> getSeeion() {
        List<CourseThumnailDisplay> courseThumnails = new ArrayList<>();
        courseContents = dbHandler2.getThumbnaiImageName(dmode,userId,scheduleCourseId,courseId,sessionId,sessionProId,subjectId);

        if (courseContents.size() > 0) {
            Log.i("ThumbnailImagesize",""+courseContents.size());
            for (CourseContnet content : courseContents) {
                Log.i("Thumbnail Content_name",""+content.getThumbnail_image());
                // Overwritten on each row, so only the last row's value remains.
                nextScreenId = content.getNext_screen_id();
                courseThumnails.add(new CourseThumnailDisplay(content.getSubject_name(), content.getContent_id(), content.getContent_name(), content.getThumbnail_image(), content.getFile_name(), content.getFile_type(), content.getFile_path(), content.getUser_id(), content.getDmode_id(), content.getSchedule_course_id(), content.getCourse_id(),content.getSession_id(),content.getContent_status()));
            }
        }
        else {
            // On an empty result the list is swapped for the empty message, and an empty list is
            // still returned, never null.
            sessionRecyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        return courseThumnails;
    }

    /**
     * Returns seven entries that all use the same drawable.
     */
    private List<SessionContent> getSeeions() {
        List<SessionContent> sessionContents = new ArrayList<>();
        sessionContents.add(new SessionContent(R.drawable.vidio));
        sessionContents.add(new SessionContent(R.drawable.vidio));
        sessionContents.add(new SessionContent(R.drawable.vidio));
        sessionContents.add(new SessionContent(R.drawable.vidio));
        sessionContents.add(new SessionContent(R.drawable.vidio));
        sessionContents.add(new SessionContent(R.drawable.vidio));
        sessionContents.add(new SessionContent(R.drawable.vidio));
        return sessionContents;
    }

    /**
     * Sends one content report to the server. The values become a one-element JSON array, posted
     * as the data form field with module putContentReport. If building the object fails, the catch
     * leaves the array empty and [] is sent.
     */
    private void syncContent_Report(int userId,String dmodeId,String scheduleCourseId,String courseId,String sessionId,String contentDmId,String contentTitle,String fileName){
        JSONArray uploadDataList = new JSONArray();
        Log.i("Tune", "INNNNNNNNNNNNNN");

        try {

            JSONObject obj = new JSONObject();

            obj.put("user_id",userId);
            obj.put("dmode_id",dmodeId);
            obj.put("schedule_course_id",scheduleCourseId);
            obj.put("course_id",courseId);
            obj.put("session_id",sessionId);
            obj.put("content_dm_id",contentDmId);
            obj.put("content_title",contentTitle);
            obj.put("fileName",fileName);



            uploadDataList.put(obj);
            Log.i("Pro::- ", "Pro::- DBHandler syncContent_Report inside add_sync_course_quiz_arr: " + uploadDataList);

        } catch (JSONException ex) {
        }
        // The report is posted to the web service endpoint on the same server that serves the
        // content files.
        final String url2 = "https://lms.example/prod/web/webservice_edel.php";
        String jsontoString = uploadDataList.toString();
        Log.i("", "Pro::- Uploading syncevolution Json " + jsontoString);
        final String finalJsontoString = jsontoString;
        StringRequest sr = new StringRequest(Request.Method.POST, url2, new Response.Listener<String>()
        {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                String HttpResponse = response.toString();
                Log.d("ScheduleCourse response", response);
                // The upload result is only parsed, not acted on
                try {
                    // A body that is not JSON, or lacks message.success, ends in the empty catch
                    // below.
                    JSONObject TokenObject = new JSONObject(HttpResponse);

                    JSONObject jObject = TokenObject.getJSONObject("message");
                    String status = jObject.get("success").toString();
                    status.equals("true");
                } catch (JSONException e) {
                }
            }
        },
                new Response.ErrorListener() {
                    // Failures are ignored; the only retries are those set by the retry policy
                    // below.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Form fields sent with the POST: the module name and the JSON array text.
                Map<String, String> params = new HashMap<>();
                params.put("module","putContentReport");
                params.put("data", finalJsontoString);
                return params;
            }
        };

        // Each attempt waits up to MY_SOCKET_TIMEOUT_MS, with Volley's default retry count and
        // backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared application request queue. The call returns at once, and the
        // response arrives later on the listener.
        MelraroApplication.getAppInstance().addToRequestQueue(sr);

    }

    /**
     * Returning false tells the Handler that this callback did not handle the message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Sets the header from the last screen in the chain; for example, 3 shows the session property
     * name. Any other id leaves the header unchanged.
     */
    @Override
    public void menu_title() {
        if(previousScreenId.equals("1")) {
            header_menu_title.setText(scheduleCourseTitle);
        }
        else if(previousScreenId.equals("3")) {
            header_menu_title.setText(sessionProName);
        }
        else if(previousScreenId.equals("4")) {
            header_menu_title.setText(subjectName);
        }
        else if(previousScreenId.equals("2")) {
            header_menu_title.setText(sessionName);
        }
        else if(previousScreenId.equals("6")) {
            header_menu_title.setText(participantName);
        }
        else if(previousScreenId.equals("PRM")) {
            header_menu_title.setText(preReadTitle);
        }
    }

    /**
     * Returns to the screen named by previousScreenId and passes prePreviousScreenId as its
     * current_screen_id, so that screen sees the chain without its own id. For example, for 1,2,3
     * it opens CourseSessionPropertyListActivity with 1,2. super.onBackPressed is never called, so
     * an unlisted id or an unmatched screen_id leaves this screen open.
     */
    @Override
    public void onBackPressed() {
        Log.i("Pro::-"," Pro::- ContentsListActivity onBackPressed previous_screen_id: "+previousScreenId);
        Log.i("Pro::-","Pro::- ContentListActivity onBackPressed user_id: "+userId+",dmode_id: "+dmode+", schedule_course_id: "+scheduleCourseId+", course_id: "+courseId+", schedule_course_title: "+scheduleCourseTitle);
        if(previousScreenId.equals("1")) {
            // For screen 1, the screen_id preference picks the target list screen: lhd, scf or sc.
            // The value is compared with no null check, so screen_id must already be stored.
            String screen_id = loginPreferences.getString("screen_id",null);
            if(screen_id.equals("lhd")) {
                Intent i = new Intent(ContentsListActivity.this, LandingHomeDynamic_old.class);
                i.putExtra("dmode",String.valueOf(dmode));
                startActivity(i);
                finish();
            }
            else if(screen_id.equals("scf")) {
                Intent i = new Intent(ContentsListActivity.this, ScheduledCoursesActivity_Fragments.class);
                i.putExtra("dmode",String.valueOf(dmode));
                startActivity(i);
                finish();
            }
            else if(screen_id.equals("sc")) {
                Intent i = new Intent(ContentsListActivity.this, ScheduledCoursesActivity.class);
                i.putExtra("dmode",String.valueOf(dmode));
                startActivity(i);
                finish();
            }
        }
        else if(previousScreenId.equals("2")) {
            Intent i = new Intent(ContentsListActivity.this, CourseSessionListActivity.class);
            i.putExtra("user_id",userId);
            i.putExtra("dmode",dmode);
            i.putExtra("schedule_course_id",scheduleCourseId);
            i.putExtra("schedule_course_title",scheduleCourseTitle);
            i.putExtra("course_id",courseId);
            i.putExtra("pre_reading",preReading);
            // The session list receives the previous sequence flag as its own
            // enable_nextscreen_sequence.
            i.putExtra("enable_nextscreen_sequence",prevEnableNextScreenSequence);
            i.putExtra("current_screen_id",prePreviousScreenId);
            startActivity(i);
            finish();
        }
        else if(previousScreenId.equals("3")) {
            Intent i = new Intent(ContentsListActivity.this, CourseSessionPropertyListActivity.class);
            i.putExtra("user_id",userId);
            i.putExtra("dmode",dmode);
            i.putExtra("schedule_course_id",scheduleCourseId);
            i.putExtra("schedule_course_title",scheduleCourseTitle);
            i.putExtra("session_name",sessionName);
            i.putExtra("course_id",courseId);
            i.putExtra("session_id",sessionId);
            i.putExtra("pre_reading", preReading);
            i.putExtra("current_screen_id",prePreviousScreenId);
            i.putExtra("enable_nextscreen_sequence",enableNextScreenSequence);
            i.putExtra("prev_enable_nextscreen_sequence",prevEnableNextScreenSequence);
            startActivity(i);
            finish();
        }
        else if(previousScreenId.equals("4")) {
            Intent i = new Intent(ContentsListActivity.this, SessionSubjectsListActivity.class);
            i.putExtra("user_id",userId);
            i.putExtra("dmode",dmode);
            i.putExtra("schedule_course_id",scheduleCourseId);
            i.putExtra("schedule_course_title",scheduleCourseTitle);
            i.putExtra("course_id",courseId);
            i.putExtra("pre_reading", preReading);
            i.putExtra("current_screen_id",prePreviousScreenId);
            i.putExtra("enable_nextscreen_sequence",enableNextScreenSequence);
            startActivity(i);
            finish();
        }
        else if(previousScreenId.equals("6")) {
            // dmode 3 needs a connection to reach the participant screen; when offline the user
            // stays here with a toast.
            if (dmode == 3 && !isInternetOn()) {
                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(ContentsListActivity.this, Participant.class);
                i.putExtra("user_id",userId);
                i.putExtra("dmode",dmode);
                i.putExtra("schedule_course_id",scheduleCourseId);
                i.putExtra("schedule_course_title",scheduleCourseTitle);
                i.putExtra("course_id",courseId);
                i.putExtra("current_screen_id",prePreviousScreenId);
                startActivity(i);
                finish();
            }
        }
        else if(previousScreenId.equals("PRM")) {
            Intent i = new Intent(ContentsListActivity.this, PreReading.class);
            i.putExtra("user_id",userId);
            i.putExtra("dmode",dmode);
            i.putExtra("sechedule_course_id",scheduleCourseId);
            i.putExtra("course_id",courseId);
            i.putExtra("schedule_course_title",scheduleCourseTitle);
            i.putExtra("current_screen_id",prePreviousScreenId);
            startActivity(i);
            finish();
        }
    }


    /**
     * Only a stored synced value of yes opens the sync dialog; empty, no or any other value does
     * nothing.
     */
    void checkSyncPreference(){
        String sync_sp = loginPreferences.getString("synced","");
        Log.i("", "Pro::- ProgressActivity sync sync_sp: " + sync_sp);
        if(sync_sp.equals("")||sync_sp.equals("no")) {

        }
        else if(sync_sp.equals("yes")) {
            showSyncDialog();
        }

    }

    void showSyncDialog(){
        // Not cancelable, so the user must answer Later or Now.
        AlertDialog.Builder builder = new AlertDialog.Builder(ContentsListActivity.this);
        builder.setTitle("Sync...");
        builder.setMessage("Do You Want to sync ?");


        builder.setCancelable(false);
        // Later is the positive button: it stores synced as yes and closes the dialog.
        builder.setPositiveButton("Later",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int id){

                synced();
                dialog.cancel();
            }
        });

        // Now starts a full sync only when online, after storing global_sync as yes. When offline,
        // the dialog simply closes.
        builder.setNegativeButton("Now", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int id){
                if(isInternetOn()) {
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);
                }
            }
        });

        builder.show();

    }

    /**
     * commit writes synchronously, so the flag is stored before the dialog is cancelled.
     */
    private void synced() {
        loginPrefsEditor.putString("synced", "yes");
        loginPrefsEditor.commit();
    }

}
