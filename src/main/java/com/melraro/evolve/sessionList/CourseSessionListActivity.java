/*
 * Lists the sessions that CourseSessions_Sqlfile returns for the user, dmode, schedule course,
 * course and participant ids passed in by the launching intent, and sends a tapped session to one
 * of three screens: 3 is the property list, 4 the subject list and 5 the contents list, chosen by
 * the row's next_screen_id. onCreate reads those ids, adds "2" to the comma-separated screen path,
 * and splits the incoming path into the previous and pre-previous parts that menu_title and
 * onBackPressed use. When enable_nextscreen_sequence is 1, each tap is checked first against the
 * session's stored answer count, its gained score against the cutoff, and a saved session
 * position. A row with pass_lock 1 must get past showPasswordDialog first. For dmode 17,
 * downloadThumnailImages compares every thumbnail on external storage with the size DBHandler
 * recorded, and queues the missing ones on a thread pool. A toolbar sync icon drives a server sync
 * through SyncDatas, using flags kept in the "loginData" preferences.
 */
package com.melraro.evolve.sessionList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.ContentsListActivity;
import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity_Fragments;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.quiz.Quiz_Sqlfile;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertyListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsListActivity;
import com.melraro.evolve.utils.LongThread_content;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Extends Drawer, so contentFrame, navList, expandedGroupIndex, action_menu,
 * profile_img_path_head, header_menu_title and isInternetOn() come from the parent class. Every
 * listener this class registers is an anonymous class.
 */
public class CourseSessionListActivity extends Drawer implements View.OnClickListener{

    /**
     * Search box. init() attaches a watcher to it only when sessions exist, and each edit passes
     * the lowercased text to sessionAdapter.filter.
     */
    EditText searchEditText;
    RelativeLayout searchLayout;

    private static final int MY_SOCKET_TIMEOUT_MS = 5000;

    /**
     * Always this activity. It serves as the Context for preferences, Notify_sql, the adapter,
     * both dialogs, SyncDatas and each LongThread_content download task.
     */
    Context context18;
    /**
     * Read for the "synced" flag in syncIfNeeded and for the "screen_id" role in onBackPressed. It
     * opens the same "loginData" file as sessionPreferences, so anything committed through
     * loginPrefsEditor is visible here.
     */
    private SharedPreferences loginPreferences;
    /**
     * Editor obtained from sessionPreferences in onCreate. synced() and the "Now" button of the
     * sync dialog commit their flags through it.
     */
    private SharedPreferences.Editor loginPrefsEditor;
    Notify_sql notifySql10;
    String notifyCount5;

    /**
     * Mode 0 is MODE_PRIVATE, so this is the same "loginData" store as loginPreferences. The tap
     * handler reads the saved session position from it when a session already has answers.
     */
    private SharedPreferences sessionPreferences;

    //custom recyclerview
    private List<CourseSessionsModel> data;
    RecyclerView sessionRecycler;
    /**
     * Built in init() over data. Its click positions are used directly as indexes into
     * courseSessions, which getCSdata fills in the same order as data.
     */
    SessionAdapter sessionAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Shown in place of the list when getCSdata finds no session rows, and hidden when it finds
     * some.
     */
    TextView emptyView;

    /**
     * Copied from the launching intent in onCreate. A missing int extra reads as 0.
     * enableNextscreenSequence equal to 1 sends taps through the sequential gating path; any other
     * value opens the tapped session directly.
     */
    int userId, dmode, courseId, preReading, scheduleCourseId, enableNextscreenSequence, participantId;
    /**
     * previousScreenId starts as the caller's current_screen_id path. Unless that path is exactly
     * "1", onCreate cuts it down to its last id.
     */
    String scheduleCourseTitle,participantName,previousScreenId;
    /**
     * Raw session rows from the most recent getCSdata call. The tap handler reads it by position,
     * and findSession reads it by session id, to get pass_lock, next_screen_id, scores, quiz
     * settings and ids.
     */
    ArrayList<CourseSessions> courseSessions;
    /**
     * Session store. It supplies the list and, on each sequential tap, the answer count and gained
     * score of the tapped session.
     */
    CourseSessions_Sqlfile courseSessionsDb;

    /**
     * Supplies thumbnail paths, session contents and the recorded file sizes that decide whether a
     * download is needed.
     */
    DBHandler dbHandler13;
    /**
     * Overwritten by each content query with its latest raw result. Callers work with the copied
     * list that the query method returns, not with this field.
     */
    ArrayList<CourseContnet> sessionContents = null;

    /**
     * Counts a session's quiz rows by status, and clears its answers before the session is
     * reopened after a score below the cutoff.
     */
    Quiz_Sqlfile quizSqlFile;
    int checkList = 0, newCheckList = 0;
    /**
     * Preference key used to read the position of the session a user may enter once it has
     * answers. This class reads the key but never writes it.
     */
    String sessionPositionKey = "";
    /**
     * The id of this screen. onCreate replaces it with the incoming path plus ",2", and that full
     * path is sent on to every next screen as current_screen_id.
     */
    String currentScreenId = "2";
    /**
     * Every id of the incoming path before its last one, with no trailing comma. onBackPressed
     * passes it to Participant as that screen's path.
     */
    String prePreviousScreenId = "";
    String [] screenIds = new String[100];

    /**
     * Created again at the start of each download method. Its key encrypts each file name and
     * extension before the storage lookup.
     */
    ContentEncryption contentEncryption ;
    /**
     * Scratch values that the download loops share; each item overwrites them. encryptedName is
     * the name checked on disk, looked up in DBHandler and handed to LongThread_content.
     */
    String fileName = "";
    String encryptedName ="";
    String encryptedExtension ="";
    String spareText ="";
    String spareValue = "";
    String encryptedFileName = "";
    /**
     * Runs the server sync when the user picks "Now" in showSyncDialog.
     */
    SyncDatas syncDatas;
    /**
     * Toolbar icon. A tap checks connectivity and then the "synced" flag before any dialog
     * appears.
     */
    ImageView syncImage;
    LinearLayout actionIconLayout;
    /**
     * Builds the screen inside the drawer frame, wires the sync icon, reads the ids passed by the
     * previous screen and derives the screen path fields. It then calls init(), whose database
     * query depends on the ids read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the inherited content frame instead of calling setContentView, so the
        // drawer layout stays around this screen's views.
        this.getLayoutInflater().inflate(R.layout.activity_session_list, contentFrame);
        // Marks the drawer entry at expandedGroupIndex as checked.
        navList.setItemChecked(expandedGroupIndex, true);
        quizSqlFile = new Quiz_Sqlfile(CourseSessionListActivity.this);
        context18   = (Context)CourseSessionListActivity.this;
        // Opens the private "loginData" preferences. This activity reads the sync flag and the
        // back-navigation role from them.
        loginPreferences = context18.getSharedPreferences("loginData", Context.MODE_PRIVATE);
        notifySql10 = new Notify_sql(context18);
        notifyCount5 = notifySql10.getCount();
        actionIconLayout = (LinearLayout)findViewById(R.id.action_icon_ll);
        // Shows the toolbar action icons, including the sync icon found next, and hides the header
        // profile image on this screen.
        actionIconLayout.setVisibility(View.VISIBLE);
        action_menu.setVisibility(View.VISIBLE);
        profile_img_path_head.setVisibility(View.GONE);
        syncImage = (ImageView)findViewById(R.id.action_sync);
        syncDatas = new SyncDatas(context18);
        sessionPreferences = getSharedPreferences("loginData", 0);
        loginPrefsEditor = sessionPreferences.edit();
        // An offline tap only shows a toast. An online tap goes to syncIfNeeded, which opens the
        // dialog only when "synced" holds "yes".
        syncImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetOn()){
                    syncIfNeeded();
                }else{
                    Toast.makeText(
                            getApplicationContext(),
                            "You are currently offline, please connect to the internet now",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Every extra is read through getExtras(), so the launching intent has to carry a Bundle.
        // Bundle.getInt returns 0 for a key that is absent.
        Intent i = getIntent();
        sessionPreferences = getSharedPreferences("loginData", 0);
        userId            = i.getExtras().getInt("user_id");
        dmode             = i.getExtras().getInt("dmode");
        courseId          = i.getExtras().getInt("course_id");
        preReading        = i.getExtras().getInt("pre_reading");
        scheduleCourseId  = i.getExtras().getInt("schedule_course_id");
        scheduleCourseTitle = i.getExtras().getString("schedule_course_title");
        participantId     = i.getExtras().getInt("participant_id");
        participantName   = i.getExtras().getString("participant_name");
        enableNextscreenSequence   = i.getExtras().getInt("enable_nextscreen_sequence");
        // The caller's comma-separated path of screen ids, for example "1" or "1,3".
        previousScreenId  = i.getExtras().getString("current_screen_id");
        // The append happens before the split below, so currentScreenId keeps the full incoming
        // path: "1" becomes "1,2", and "1,3" becomes "1,3,2".
        currentScreenId = (previousScreenId +"," + currentScreenId);
        Log.i("Pro::-","Pro::- CourseSessionListActivity previous_screen_id: ** "+previousScreenId+" and current_screen_id:"+currentScreenId);
        Log.i("Pro::-","Pro::- CourseSessionListActivity schedule_course_title: ** "+scheduleCourseTitle);
        // A path of exactly "1" is left unchanged and prePreviousScreenId stays empty. menu_title
        // and onBackPressed both treat "1" as the first-level case.
        if (!previousScreenId.equals("1")){
            // the last id becomes the previous screen, the ones before it the pre-previous path
            String [] parts = previousScreenId.split(",");
            int length = parts.length;
            previousScreenId = "";
            prePreviousScreenId = "";
            // Trace for "1,3,5": at x=0 the code appends "1,", and at x=1 it appends "3,", giving
            // "1,3,". At x=2 the trailing comma is cut to give "1,3", and previousScreenId becomes
            // "5". For "1,3" the results are "1" and "3".
            for (int x = 0; x<= length-1; x++){
                if (x == 0 || x < length -1){
                    parts[x] = parts[x]+",";
                    prePreviousScreenId +=parts[x];
                }else if (x == length -1){
                    prePreviousScreenId =  prePreviousScreenId.substring(0,prePreviousScreenId.length()-1);
                    previousScreenId  = parts[x];

                }
            }
            Log.i("Pro::-","Pro::- session subject splitted previous_screen_id:"+previousScreenId+" and  pre_previous_screen_id:"+prePreviousScreenId+" and current_screen_id:"+currentScreenId);

        }
        Log.i("Pro::-","Pro::- sessionlist splitted previous_screen_id:"+previousScreenId+" and  pre_previous_screen_id:"+prePreviousScreenId+" and current_screen_id:"+currentScreenId);
        Log.i(" Pro::- "," Pro::- CourseSessionListActivity user_id: "+userId+" , dmode_id:"+dmode+" ,course_id: "+courseId+" ,pre_reading: "+preReading+" ,schedule_course_id:"+scheduleCourseId+" enable_nextscreen_sequence: "+enableNextscreenSequence+" ,schedule_course_title: ** "+scheduleCourseTitle);
        // Called last because getCSdata inside init() queries the store with the ids set above.
        init();
    }

    /**
     * Finds the list views, opens both databases and loads the sessions. When sessions exist, it
     * also builds the adapter with the tap handler and attaches the search watcher. With no
     * sessions the adapter is never set, and only the empty view is shown.
     */
    private void init(){

        searchEditText=(EditText)findViewById(R.id.search_list_view);
        searchLayout=(RelativeLayout)findViewById(R.id.rel_my_search);

        sessionRecycler = (RecyclerView)findViewById(R.id.recyclerSession);
        emptyView = (TextView) findViewById(R.id.text);
        layoutManager = new LinearLayoutManager(this);

        context18 = CourseSessionListActivity.this;
        // Has to exist before the first getCSdata call below, because that method queries it.
        courseSessionsDb = new CourseSessions_Sqlfile(getApplicationContext());

        // Built before any tap, since the download checks started from the tap handler query it.
        dbHandler13 = new DBHandler(getApplicationContext());

        // Each getCSdata call here and on the next two lines queries the store again, replaces
        // courseSessions and resets the visibility of the list and the empty view. data keeps the
        // list from the last of these calls.
        Log.i(" Pro::- "," Pro::- CS list data size "+getCSdata().size());
        // getCSdata always returns a list, possibly empty, so in practice this test checks for at
        // least one session.
        if(getCSdata()!=null && getCSdata().size()>0){
            data = getCSdata();
            sessionRecycler.setHasFixedSize(true);
            // One slot per session, each set to enableNextscreenSequence. The array has 100 slots,
            // so the loop is sized for lists of at most 100 sessions.
            int session_seq_enable[] = new int[100];
            for (int i = 0; i < data.size(); i++) {

                session_seq_enable[i] = enableNextscreenSequence;
            }
            Log.d("Position", "Pro::- CourseSessionListActivity session_seq_order " + enableNextscreenSequence);
            Log.d("Position", "Pro::- CourseSessionListActivity data " + data);
            Log.d("Position", "Pro::- CourseSessionListActivity session_seq_order_enable " + session_seq_enable);
            // The adapter gets the display models, the raw rows, the per-row sequence flags and
            // the tap callback below. The position the callback receives indexes courseSessions
            // directly.
            sessionAdapter = new SessionAdapter(context18, data, courseSessions, session_seq_enable, new RecyclerViewClickListener() {

                // Decides whether the tapped session may open and, if so, which screen to start.
                // dmode 3 needs a connection first. With sequencing off, the session opens at
                // once, through the password dialog when pass_lock is 1. With sequencing on, the
                // stored answer count picks one of three cases below.
                @Override
                public void onRecycleViewClick(View view, final int position) {
                    Log.d("Position","Session"+position);
                    // Only dmode 3 is blocked while offline. Every other dmode continues, and an
                    // offline download check later shows its own toast.
                    if (dmode == 3 && !isInternetOn()){
                        Toast.makeText(
                                getApplicationContext(),
                                "You are currently offline, please connect to the internet now",
                                Toast.LENGTH_SHORT).show();
                    }else {
                        // Local to this tap, so the warning toast below can appear at most once
                        // per tap.
                        int warningShown = 0;
                        if (enableNextscreenSequence == 1) {
                            // Ids, cutoff score and sequence order of the tapped row. The store
                            // lookups use these row values, not the activity fields, and
                            // session_seq_order is the value lock has to reach for the completion
                            // toast.
                            int user_id_chk = courseSessions.get(position).getUser_id();
                            int dmode_id_chk = courseSessions.get(position).getDmode_id();
                            int schedule_course_id_chk = courseSessions.get(position).getSchedule_course_id();
                            int course_id_chk = courseSessions.get(position).getCourse_id();
                            int session_id_chk = courseSessions.get(position).getSession_id();
                            int cutoff_score_chk = courseSessions.get(position).getCutoff_score();
                            int session_seq_enable_chk = courseSessions.get(position).getSession_seq_order();
                            int i = 0;
                            int lock = 0;

                            Log.i("", " Pro::- CourseSessionListActivity user_id_chk:  " + user_id_chk + ", dmode_id_chk: " + dmode_id_chk + ", schedule_course_id_chk: " + schedule_course_id_chk + ", course_id_chk: " + course_id_chk + ", session_id_chk: " + session_id_chk + ", cutoff_score_chk: " + cutoff_score_chk + ", session_seq_enable_chk: " + session_seq_enable_chk);

                            // attempt_ans picks the case. A value of 0 leads to the score check, a
                            // value above 0 to the saved-position check, and a value below 0 to
                            // the warning at the end of the loop.
                            int attempt_ans = courseSessionsDb.getAns_new(user_id_chk, dmode_id_chk, schedule_course_id_chk, course_id_chk, session_id_chk);
                            int marks_gain = courseSessionsDb.getGainScore_new(user_id_chk, dmode_id_chk, schedule_course_id_chk, course_id_chk, session_id_chk);
                            Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if marks_gain: " + marks_gain);
                            Log.i(" Pro::- ", " Pro::- CourseSessionListActivityif marks_gain: " + marks_gain);
                            // attempt_ans and marks_gain are read once, before this loop, and the
                            // body never uses i, so every pass makes the same decision; any other
                            // branch ends the loop after one pass. In the passed branch, lock
                            // counts the passes. Example: position 2 gives
                            // three passes, so lock goes 1, 2, 3, and "Session Completed" shows on
                            // the pass where lock equals session_seq_order (here when that order
                            // is 3, or earlier if it is 1 or 2).
                            for (i = 0; i <= position; i++) {
                                Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if i: " + i);
                                Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if attempt_ans: " + attempt_ans);
                                if (attempt_ans == 0) {
                                    Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if cutoff_score_chk: " + cutoff_score_chk);
                                    // A score at or above the cutoff counts as passed, for example
                                    // 60 against a cutoff of 50. A passed session is not reopened;
                                    // at most the "Session Completed" toast appears.
                                    if (marks_gain >= cutoff_score_chk) {
                                        lock++;
                                        Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if lock: " + lock);
                                        if (session_seq_enable_chk == lock) {

                                            Toast.makeText(getApplicationContext(),
                                                    "Session Completed",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {

                                        // Below the cutoff the session is reopened. This condition
                                        // string is built from the row's integer ids and feeds
                                        // both quiz queries.
                                        String sqlcondtn = "user_id=" + user_id_chk + " and dmode_id=" + dmode_id_chk + " and schedule_course_id=" + schedule_course_id_chk + " and course_id=" + course_id_chk + " and session_id=" + session_id_chk;
                                        // Answers are cleared only when no matching quiz row has
                                        // an attempt_status other than 'ANS'. That also covers a
                                        // session with no quiz rows at all, while a partly
                                        // answered quiz keeps its rows.
                                        if (quizSqlFile.Quiz_Count(sqlcondtn + " and attempt_status!='ANS'") == 0) {
                                            quizSqlFile.Clear_Answer(sqlcondtn);
                                        }

                                        // A locked row goes to the password dialog, which opens
                                        // the same target after a correct entry. Otherwise
                                        // next_screen_id picks the target, and any value other
                                        // than 3, 4 or 5 opens nothing.
                                        if (courseSessions.get(position).getPass_lock() == 1) {
                                            showPasswordDialog(courseSessions.get(position).getPassword_text(),courseSessions.get(position).getSession_id(),courseSessions.get(position).getSession_name(),courseSessions.get(position).getEnable_nextscreen_sequence(),courseSessions.get(position).getNext_screen_id(),enableNextscreenSequence);
                                        } else if (courseSessions.get(position).getNext_screen_id() == 3) {
                                            // Property list target. It passes the row's session id
                                            // and name, the activity's preReading and course ids,
                                            // the row's own sequence flag, this screen's flag as
                                            // the previous one, and the extended screen path.
                                            Intent intent = new Intent(CourseSessionListActivity.this, CourseSessionPropertyListActivity.class);
                                            intent.putExtra("user_id", userId);
                                            intent.putExtra("dmode", dmode);
                                            intent.putExtra("course_id", courseId);
                                            intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                            intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                            intent.putExtra("pre_reading", preReading);
                                            intent.putExtra("schedule_course_id", scheduleCourseId);
                                            intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                            intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                            intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                            intent.putExtra("current_screen_id", currentScreenId);
                                            // For dmode 17 the intent goes through the thumbnail
                                            // check, which starts it directly only when no
                                            // thumbnail needs downloading. Any other dmode starts
                                            // the screen at once.
                                            if (dmode_id_chk== 17) {
                                                downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                            } else {
                                                startActivity(intent);
                                            }
                                        } else if (courseSessions.get(position).getNext_screen_id() == 4) {
                                            // Subject list target. It adds the participant id and
                                            // name, and fixes property_id and pre_reading to 0.
                                            Intent intent = new Intent(CourseSessionListActivity.this, SessionSubjectsListActivity.class);
                                            intent.putExtra("user_id", userId);
                                            intent.putExtra("dmode", dmode);
                                            intent.putExtra("participant_id", participantId);
                                            intent.putExtra("participant_name", participantName);
                                            intent.putExtra("schedule_course_id", scheduleCourseId);
                                            intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                            intent.putExtra("course_id", courseId);
                                            intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                            intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                            intent.putExtra("property_id", 0);
                                            intent.putExtra("pre_reading", 0);
                                            intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                            intent.putExtra("current_screen_id", currentScreenId);
                                            intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                            if (dmode_id_chk== 17) {
                                                downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                            } else {
                                                startActivity(intent);
                                            }
                                        } else if (courseSessions.get(position).getNext_screen_id() == 5) {
                                            // Contents list target. It carries the row's quiz_time
                                            // and max_attempts and a fixed course_end_time string,
                                            // and sends 0 for session_pro_id, subject_id,
                                            // pre_reading and score_enable.
                                            Intent intent = new Intent(CourseSessionListActivity.this, ContentsListActivity.class);
                                            intent.putExtra("user_id", userId);
                                            intent.putExtra("dmode", dmode);
                                            intent.putExtra("course_id", courseId);
                                            intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                            intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                            intent.putExtra("session_pro_id", 0);
                                            intent.putExtra("subject_id", 0);
                                            intent.putExtra("pre_reading", 0);
                                            intent.putExtra("schedule_course_id", scheduleCourseId);
                                            intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                            intent.putExtra("quiz_time", courseSessions.get(position).getQuiz_time());
                                            intent.putExtra("course_end_time", "9999-99-99 99:99:99");
                                            intent.putExtra("max_attempt", courseSessions.get(position).getMax_attempts());
                                            intent.putExtra("score_enable", 0);
                                            intent.putExtra("current_screen_id", currentScreenId);
                                            intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                            intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                            if (dmode_id_chk== 17) {
                                                downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                            } else {
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                } else if (attempt_ans > 0) {
                                    Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if else position : "+position);
                                    // For later rows, a position mismatch shows a warning. Row 0,
                                    // handled in the branch below, stays silent instead.
                                    if (position != 0) {


                                        // getInt defaults to 0. With no position saved, no row in
                                        // this branch can match, because position is never 0 here.
                                        int session_position = sessionPreferences.getInt(sessionPositionKey, 0);
                                        Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if else session_position : "+session_position);
                                        if (position == session_position) {

                                            // Same routing as in the reopen case above: the
                                            // password dialog first when the row is locked,
                                            // otherwise next_screen_id 3, 4 or 5.
                                            if (courseSessions.get(position).getPass_lock() == 1) {
                                                showPasswordDialog(courseSessions.get(position).getPassword_text(), courseSessions.get(position).getSession_id(), courseSessions.get(position).getSession_name(), courseSessions.get(position).getEnable_nextscreen_sequence(), courseSessions.get(position).getNext_screen_id(), enableNextscreenSequence);
                                            } else {
                                                if (courseSessions.get(position).getNext_screen_id() == 3) {
                                                    Intent intent = new Intent(CourseSessionListActivity.this, CourseSessionPropertyListActivity.class);
                                                    intent.putExtra("user_id", userId);
                                                    intent.putExtra("dmode", dmode);
                                                    intent.putExtra("course_id", courseId);
                                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                                    intent.putExtra("pre_reading", preReading);
                                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                                    intent.putExtra("current_screen_id", currentScreenId);
                                                    if (dmode_id_chk== 17) {
                                                        downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                                    } else {
                                                        startActivity(intent);
                                                    }
                                                }else if (courseSessions.get(position).getNext_screen_id() == 4){
                                                    Intent intent = new Intent(CourseSessionListActivity.this, SessionSubjectsListActivity.class);
                                                    intent.putExtra("user_id", userId);
                                                    intent.putExtra("dmode", dmode);
                                                    intent.putExtra("participant_id", participantId);
                                                    intent.putExtra("participant_name", participantName);
                                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                                    intent.putExtra("course_id", courseId);
                                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                                    intent.putExtra("property_id", 0);
                                                    intent.putExtra("pre_reading", 0);
                                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                                    intent.putExtra("current_screen_id", currentScreenId);
                                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                                    if (dmode_id_chk== 17) {
                                                        downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                                    } else {
                                                        startActivity(intent);
                                                    }
                                                }else if (courseSessions.get(position).getNext_screen_id() == 5){
                                                    Intent intent = new Intent(CourseSessionListActivity.this, ContentsListActivity.class);
                                                    intent.putExtra("user_id", userId);
                                                    intent.putExtra("dmode", dmode);
                                                    intent.putExtra("course_id", courseId);
                                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                                    intent.putExtra("session_pro_id", 0);
                                                    intent.putExtra("subject_id", 0);
                                                    intent.putExtra("pre_reading", 0);
                                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                                    intent.putExtra("quiz_time", courseSessions.get(position).getQuiz_time());
                                                    intent.putExtra("course_end_time", "9999-99-99 99:99:99");
                                                    intent.putExtra("max_attempt", courseSessions.get(position).getMax_attempts());
                                                    intent.putExtra("score_enable", 0);
                                                    intent.putExtra("current_screen_id", currentScreenId);
                                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                                    if (dmode_id_chk== 17) {
                                                        downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                                    } else {
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        }else if (warningShown != 1){
                                            warningShown = 1;
                                            Toast.makeText(getApplicationContext(),
                                                    "Kindly complete the previous session!",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                        Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if else check_list: " + checkList);
                                        Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if else new_check_list: " + newCheckList);
                                    }
                                else {
                                        // Row 0 with answers gets the same saved-position test,
                                        // but a mismatch shows nothing.
                                        int session_position = sessionPreferences.getInt(sessionPositionKey, 0);
                                        Log.i(" Pro::- ", " Pro::- CourseSessionPropertyListActivity if else position : "+position);
                                        Log.i(" Pro::- ", " Pro::- CourseSessionPropertyListActivity if else session_position : "+session_position);
                                        if (position == session_position) {
                                            // The routing below matches the other branches. Only
                                            // the locked check and next_screen_id decide the
                                            // target.
                                            if (courseSessions.get(position).getPass_lock() == 1) {
                                                showPasswordDialog(courseSessions.get(position).getPassword_text(), courseSessions.get(position).getSession_id(), courseSessions.get(position).getSession_name(), courseSessions.get(position).getEnable_nextscreen_sequence(), courseSessions.get(position).getNext_screen_id(), enableNextscreenSequence);
                                            } else {
                                                Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if else next screen : "+courseSessions.get(position).getNext_screen_id());
                                                if (courseSessions.get(position).getNext_screen_id() == 3) {
                                                    Intent intent = new Intent(CourseSessionListActivity.this, CourseSessionPropertyListActivity.class);
                                                    intent.putExtra("user_id", userId);
                                                    intent.putExtra("dmode", dmode);
                                                    intent.putExtra("course_id", courseId);
                                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                                    intent.putExtra("pre_reading", preReading);
                                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                                    intent.putExtra("current_screen_id", currentScreenId);

                                                    if (dmode_id_chk== 17) {
                                                        downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                                    } else {
                                                        startActivity(intent);
                                                    }
                                                }else if (courseSessions.get(position).getNext_screen_id() == 4){
                                                    Intent intent = new Intent(CourseSessionListActivity.this, SessionSubjectsListActivity.class);
                                                    intent.putExtra("user_id", userId);
                                                    intent.putExtra("dmode", dmode);
                                                    intent.putExtra("participant_id", participantId);
                                                    intent.putExtra("participant_name", participantName);
                                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                                    intent.putExtra("course_id", courseId);
                                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                                    intent.putExtra("property_id", 0);
                                                    intent.putExtra("pre_reading", 0);
                                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                                    intent.putExtra("current_screen_id", currentScreenId);
                                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);

                                                    if (dmode_id_chk== 17) {
                                                        downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                                    } else {
                                                        startActivity(intent);
                                                    }
                                                }else if (courseSessions.get(position).getNext_screen_id() == 5){
                                                    Intent intent = new Intent(CourseSessionListActivity.this, ContentsListActivity.class);
                                                    intent.putExtra("user_id", userId);
                                                    intent.putExtra("dmode", dmode);
                                                    intent.putExtra("course_id", courseId);
                                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                                    intent.putExtra("session_pro_id", 0);
                                                    intent.putExtra("subject_id", 0);
                                                    intent.putExtra("pre_reading", 0);
                                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                                    intent.putExtra("quiz_time", courseSessions.get(position).getQuiz_time());
                                                    intent.putExtra("course_end_time", "9999-99-99 99:99:99");
                                                    intent.putExtra("max_attempt", courseSessions.get(position).getMax_attempts());
                                                    intent.putExtra("score_enable", 0);
                                                    intent.putExtra("current_screen_id", currentScreenId);
                                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);

                                                    if (dmode_id_chk== 17) {
                                                        downloadThumnailImages(intent, String.valueOf(dmode_id_chk), String.valueOf(schedule_course_id_chk), String.valueOf(course_id_chk), String.valueOf(session_id_chk));
                                                    } else {
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Reached when the stored answer count is negative. No screen
                                    // opens.
                                    Toast.makeText(getApplicationContext(),
                                            "Kindly complete the previous session!",
                                            Toast.LENGTH_SHORT).show();
                                }
                                if (attempt_ans != 0 || marks_gain < cutoff_score_chk) {
                                    break;
                                }

                            }
                        } else {

                            // Sequencing off: there is no score, answer or position check, only
                            // the password lock and next_screen_id.
                            if (courseSessions.get(position).getPass_lock() == 1) {
                                showPasswordDialog(courseSessions.get(position).getPassword_text(), courseSessions.get(position).getSession_id(), courseSessions.get(position).getSession_name(), courseSessions.get(position).getEnable_nextscreen_sequence(), courseSessions.get(position).getNext_screen_id(), enableNextscreenSequence);
                            } else {
                                if (courseSessions.get(position).getNext_screen_id() == 3) {
                                    System.out.println(" Pro::- CourseSessionListActivity if else Move to Session Property!: ");
                                    Log.i(" Pro::- ", " Pro::- CourseSessionListActivity if else Move to Session Property!: ");
                                    Intent intent = new Intent(CourseSessionListActivity.this, CourseSessionPropertyListActivity.class);
                                    intent.putExtra("user_id", userId);
                                    intent.putExtra("dmode", dmode);
                                    intent.putExtra("course_id", courseId);
                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                    intent.putExtra("pre_reading", preReading);
                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    // In this path, the dmode 17 test and the download lookup use
                                    // the activity's dmode, scheduleCourseId and courseId together
                                    // with the row's session id, not the ids stored in the row.
                                    if (dmode == 17) {
                                        downloadThumnailImages(intent, String.valueOf(dmode), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(courseSessions.get(position).getSession_id()));
                                    } else {
                                        startActivity(intent);
                                    }
                                } else if (courseSessions.get(position).getNext_screen_id() == 4) {
                                    // Subject list target, with the same extras as in the
                                    // sequential path.
                                    Intent intent = new Intent(CourseSessionListActivity.this, SessionSubjectsListActivity.class);
                                    intent.putExtra("user_id", userId);
                                    intent.putExtra("dmode", dmode);
                                    intent.putExtra("participant_id", participantId);
                                    intent.putExtra("participant_name", participantName);
                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                    intent.putExtra("course_id", courseId);
                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                    intent.putExtra("property_id", 0);
                                    intent.putExtra("pre_reading", 0);
                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                    if (dmode == 17) {
                                        downloadThumnailImages(intent, String.valueOf(dmode), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(courseSessions.get(position).getSession_id()));
                                    } else {
                                        startActivity(intent);
                                    }
                                } else if (courseSessions.get(position).getNext_screen_id() == 5) {
                                    // Contents list target, with the same extras as in the
                                    // sequential path, including the fixed course_end_time string.
                                    Intent intent = new Intent(CourseSessionListActivity.this, ContentsListActivity.class);
                                    intent.putExtra("user_id", userId);
                                    intent.putExtra("dmode", dmode);
                                    intent.putExtra("course_id", courseId);
                                    intent.putExtra("session_id", courseSessions.get(position).getSession_id());
                                    intent.putExtra("session_name", courseSessions.get(position).getSession_name());
                                    intent.putExtra("session_pro_id", 0);
                                    intent.putExtra("subject_id", 0);
                                    intent.putExtra("pre_reading", 0);
                                    intent.putExtra("schedule_course_id", scheduleCourseId);
                                    intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                    intent.putExtra("quiz_time", courseSessions.get(position).getQuiz_time());
                                    intent.putExtra("course_end_time", "9999-99-99 99:99:99");
                                    intent.putExtra("max_attempt", courseSessions.get(position).getMax_attempts());
                                    intent.putExtra("score_enable", 0);
                                    intent.putExtra("current_screen_id", currentScreenId);
                                    intent.putExtra("enable_nextscreen_sequence", courseSessions.get(position).getEnable_nextscreen_sequence());
                                    intent.putExtra("prev_enable_nextscreen_sequence", enableNextscreenSequence);
                                    if (dmode == 17) {
                                        downloadThumnailImages(intent, String.valueOf(dmode), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(courseSessions.get(position).getSession_id()));
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }

                }
            });
            // A vertical list in normal order, attached just before the adapter.
            sessionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            sessionRecycler.setAdapter(sessionAdapter);

            if(data.size() > 0){
                // Capture Text in EditText
                searchEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable arg0) {
                        // Lowercased with the device's default locale before each filter call.
                        // SessionAdapter.filter decides which rows match.
                        String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                        sessionAdapter.filter(text);

                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                    }
                });
            }
        }

    }

    /**
     * Asks for a session's password in a custom dialog. On an exact match, it starts the screen
     * chosen by nextScreenId_next (3, 4 or 5), using the same extras as the tap handler. Every
     * caller passes the row's session id as nextScreenId, the row's sequence flag as
     * nextScreenEnable and this screen's flag as prevNextScreenEnable.
     */
    void showPasswordDialog(final String passwordText,
                                           final int nextScreenId,final String sessionName,final int nextScreenEnable,final int nextScreenId_next,final int prevNextScreenEnable) {
        final Dialog dialog = new Dialog(context18);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.password_validate);

        // Both buttons are looked up in the dialog's own view tree, which exists once
        // setContentView above has run.
        Button submit = (Button) dialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText text = (EditText) dialog.findViewById(R.id.password);
                String password = text.getText().toString();
                // Empty input shows the blank-password error and leaves the field as typed. A
                // wrong password shows an error and clears the field so it can be typed again.
                if (!password.equals("")) {
                    // Plain string equality with the row's password_text, so case and spaces have
                    // to match exactly.
                    if (passwordText.equals(password)) {
                        if (nextScreenId_next == 3) {
                            Intent intent = new Intent(CourseSessionListActivity.this, CourseSessionPropertyListActivity.class);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("dmode", dmode);
                            intent.putExtra("course_id", courseId);
                            intent.putExtra("session_id", nextScreenId);
                            intent.putExtra("session_name", sessionName);
                            intent.putExtra("pre_reading", preReading);
                            intent.putExtra("schedule_course_id", scheduleCourseId);
                            intent.putExtra("schedule_course_title", scheduleCourseTitle);
                            intent.putExtra("enable_nextscreen_sequence", nextScreenEnable);
                            intent.putExtra("prev_enable_nextscreen_sequence", prevNextScreenEnable);
                            intent.putExtra("current_screen_id", currentScreenId);

                            // Here the dmode 17 test uses the activity's dmode, and the download
                            // lookup treats nextScreenId as the session id.
                            if (dmode == 17) {
                                downloadThumnailImages(intent, String.valueOf(dmode), String.valueOf(scheduleCourseId), String.valueOf(courseId),String.valueOf(nextScreenId));
                            } else {
                                startActivity(intent);
                            }
                        } else if (nextScreenId_next == 4) {
                            Intent intent = new Intent(CourseSessionListActivity.this, SessionSubjectsListActivity.class);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("dmode", dmode);
                            intent.putExtra("participant_id", participantId);
                            intent.putExtra("participant_name", participantName);
                            intent.putExtra("schedule_course_id", scheduleCourseId);
                            intent.putExtra("schedule_course_title", scheduleCourseTitle);
                            intent.putExtra("course_id", courseId);
                            intent.putExtra("session_id", nextScreenId);
                            intent.putExtra("session_name", sessionName);
                            intent.putExtra("property_id", 0);
                            intent.putExtra("pre_reading", 0);
                            intent.putExtra("enable_nextscreen_sequence", nextScreenEnable);
                            intent.putExtra("current_screen_id", currentScreenId);
                            intent.putExtra("prev_enable_nextscreen_sequence", prevNextScreenEnable);

                            if (dmode == 17) {
                                downloadThumnailImages(intent, String.valueOf(dmode), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(nextScreenId));
                            } else {
                                startActivity(intent);
                            }
                        } else if (nextScreenId_next == 5) {
                            // The contents screen needs quiz_time and max_attempts, which are not
                            // among the parameters, so the row is fetched again from
                            // courseSessions by session id.
                            CourseSessions session = findSession(nextScreenId);
                            Intent intent = new Intent(CourseSessionListActivity.this, ContentsListActivity.class);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("dmode", dmode);
                            intent.putExtra("course_id", courseId);
                            intent.putExtra("session_id", nextScreenId);
                            intent.putExtra("session_name", sessionName);
                            intent.putExtra("session_pro_id", 0);
                            intent.putExtra("subject_id", 0);
                            intent.putExtra("pre_reading", 0);
                            intent.putExtra("schedule_course_id", scheduleCourseId);
                            intent.putExtra("schedule_course_title", scheduleCourseTitle);
                            intent.putExtra("quiz_time", session.getQuiz_time());
                            intent.putExtra("course_end_time", "9999-99-99 99:99:99");
                            intent.putExtra("max_attempt", session.getMax_attempts());
                            intent.putExtra("score_enable", 0);
                            intent.putExtra("current_screen_id", currentScreenId);
                            intent.putExtra("enable_nextscreen_sequence", nextScreenEnable);
                            intent.putExtra("prev_enable_nextscreen_sequence", prevNextScreenEnable);
                            if (dmode == 17) {
                                downloadThumnailImages(intent, String.valueOf(dmode), String.valueOf(scheduleCourseId), String.valueOf(courseId), String.valueOf(nextScreenId));
                            } else {
                                startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Password Wrong", Toast.LENGTH_LONG)
                                .show();
                        text.setError("Password Wrong");
                        text.setText("");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Password Can not be blank", Toast.LENGTH_LONG).show();
                    text.setError("Password Can not be blank");
                }

            }
        });

        // Only this icon calls dismiss(). A correct password starts the next screen without
        // closing the dialog.
        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();

        // Copies the shown dialog's current window attributes and then sets full width with
        // content height, so the other attributes are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void Password_Alert(final String passwordText,
                                final int nextScreenId) {

        AlertDialog.Builder alert = new AlertDialog.Builder(CourseSessionListActivity.this);
        alert.setTitle("PassWord");
        alert.setMessage("Enter Password");

        // Set an EditText view to get user input
        final EditText input = new EditText(CourseSessionListActivity.this);
        alert.setView(input);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                String password = input
                        .getEditableText().toString();
                if (!password.equals("")) {
                    if (passwordText.equals(password)) {
                    }
                    Toast.makeText(getApplicationContext(),
                            "Password Wrong", Toast.LENGTH_LONG)
                            .show();
                }
                Toast.makeText(getApplicationContext(),
                        "Enter Password", Toast.LENGTH_LONG)
                        .show();
            }
        });
        alert.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.cancel();
                    }
                });

        alert.create().show();
    }



    /**
     * Returns the first row in courseSessions whose session id matches, or null when none does. It
     * searches the list from the most recent getCSdata call.
     */
    private CourseSessions findSession(int sessionId) {
        for (CourseSessions cs : courseSessions) {
            if (cs.getSession_id() == sessionId) {
                return cs;
            }
        }
        return null;
    }

    /**
     * Queries the sessions for the current userId, dmode, scheduleCourseId, courseId and
     * participantId, and stores the rows in courseSessions. It switches between the list and
     * emptyView, and returns one display model per row in the same order. An empty query gives an
     * empty list, never null.
     */
    private List<CourseSessionsModel> getCSdata(){
        Log.i("Pro::-"," Pro::- getCSdata: start 1");
        List<CourseSessionsModel> data = new ArrayList<>();
        Log.i("Pro::-"," Pro::- getCSdata: start 2");

        courseSessions = courseSessionsDb.getCourseSessionsList( userId, dmode,scheduleCourseId,courseId ,participantId);
        Log.i("Pro::-"," Pro::- getCSdata: " + courseSessions.size());
        // At least one row shows the list and hides the empty text. The else branch does the
        // reverse.
        if (courseSessions.size() > 0) {
            sessionRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);

            Log.i("scheduledCoursessize>", "" + courseSessions.size());
            for (CourseSessions cses : courseSessions) {
                // Each model carries the list icon, the row's ids, name, pass_lock, sequence
                // order, cutoff score and image path. Index i here matches courseSessions.get(i).
                data.add(new CourseSessionsModel(R.drawable.sessionlist, cses.getUser_id(),
                        cses.getDmode_id(), cses.getSchedule_course_id(),cses.getCourse_id(),cses.getSession_id() ,cses.getSession_name(),cses.getPass_lock(),cses.getSession_seq_order(),cses.getCutoff_score(),cses.getSession_image_path()));
            }
        }else {
            sessionRecycler.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        return data;
    }


    private List<CourseContnet> getSessionContents(final String dmode_id,final String scheduleCourseId,final String courseId,final String sessionId){
        List<CourseContnet> data = new ArrayList<>();

        sessionContents = dbHandler13.getSessionContent(dmode_id,scheduleCourseId,courseId,sessionId);

        if (sessionContents.size() > 0) {
            Log.i("coursecontentlist", "" + sessionContents.size());
            for (CourseContnet ccnt : sessionContents) {
                data.add(ccnt);
            }
        }
        return data;
    }


    /**
     * Checks the thumbnails of one session's contents on external storage before moving on to
     * intent. Each thumbnail name is encrypted, and the file of that name under the hidden .edel
     * folder must exist with the length DBHandler recorded. Any file that fails the check is
     * queued as a LongThread_content task carrying the intent. The intent is started here only
     * when nothing was queued, when offline with nothing missing, or when the content list is
     * empty.
     */
    private void downloadThumnailImages(final Intent intent,final String dmode_id,final String scheduleCourseId,final String courseId,final String sessionId) {
        contentEncryption = new ContentEncryption();
        // Becomes true once any item needs a download. At the last item it decides whether this
        // method starts the intent itself.
        boolean downloadStatus=false;
        // Each getCourseContentsThumbnailImg call here and below queries DBHandler again and
        // replaces sessionContents.
        if(!getCourseContentsThumbnailImg(dmode_id ,  scheduleCourseId,  courseId, sessionId).isEmpty() && getCourseContentsThumbnailImg(dmode_id ,  scheduleCourseId,  courseId, sessionId).size() > 0) {
            List<CourseContnet> courseContnets = getCourseContentsThumbnailImg(dmode_id, scheduleCourseId, courseId,sessionId);
            // Core and maximum pool size are both twice the processor count, for example 8 threads
            // on a 4-core device. The LinkedBlockingQueue has no bound, so extra tasks wait in the
            // queue rather than being rejected.
            int numOfCores = Runtime.getRuntime().availableProcessors();
            ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(numOfCores * 2, numOfCores * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            if (courseContnets.size() > 0) {
                int i = 0;
                for ( CourseContnet courseContnet : courseContnets ) {

                    try {
                        String Url = "https://content.example/prod/web/" + courseContnet.getThumbnail_image_path();
                        // i counts items from 1, so it equals courseContnets.size() on the last
                        // item. The same number goes to that item's download task.
                        i++;

                        try {
                            fileName = String.valueOf(courseContnet.getThumbnail_image_path());
                            // Keeps only the last path segment: "a/b/pic.png" gives "pic.png".
                            fileName = fileName.substring(fileName.lastIndexOf("/")+1);

                            // The text after the last dot, so "pic.png" gives "png". A name with
                            // no dot returns whole, because lastIndexOf gives -1.
                            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                            // Extension and full name are encrypted separately with the
                            // ContentEncryption key. Only encryptedName, after the replacements
                            // below, is used for the disk path, the size lookup and the download
                            // target. encryptedFileName is only logged.
                            encryptedExtension = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                            encryptedName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
                            // digits become letters and path/quote characters are dropped from the stored file name
                            encryptedName = encryptedName.replaceAll("1", "a").replaceAll("2", "b").replaceAll("3", "c").replaceAll("4", "d").replaceAll("5", "e").replaceAll("6", "f").replaceAll("7", "g").replaceAll("8", "h").replaceAll("9", "i").replaceAll("0", "j").replaceAll("/", "").replaceAll("'", "");

                            encryptedFileName = encryptedName + "." + encryptedExtension;
                            Log.i("", " Offline_Course File Name fileName: " + fileName + " fileext: " + fileExt + " fileName_encrptd: " + encryptedName + " fileNameext_encrptd: " + encryptedExtension + " fileName_encdecryptd: " + encryptedFileName + "imageUrl : "+Url);

                        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
                        }

                        // Thumbnails are stored in the hidden .edel folder at the root of external
                        // storage, under encryptedName with no extension.
                        File file = Environment.getExternalStorageDirectory();
                        File newfile = new File(file.getAbsolutePath().toString() + "/.edel/" + encryptedName);
                        boolean isAvaibale = newfile.exists();


                        Log.i("isAvaibale ", " " + file.getAbsolutePath() + "/.edel/" + encryptedName + "  " + isAvaibale);
                        long filesize_sd = 0;
                        long filesize_db = 0;

                        // The size DBHandler recorded for this encrypted name. It is compared with
                        // the length of the file on disk.
                        filesize_db = dbHandler13.getFileSize(encryptedName);

                        if (isAvaibale) {
                            // Stays 0 when the file is absent, so only the exists test below can
                            // fail in that case.
                            filesize_sd = (int) newfile.length();
                        }

                        Log.i("isAvaibale ", " " + file.getAbsolutePath() + "/.edelContent/" + encryptedName + "  " + isAvaibale
                                + " \n file name in SDcard " + encryptedName
                                + " \n file size in DB " + filesize_db
                                + " \n file length in SDcard " + filesize_sd);

                        // An item is skipped only when the file exists and its length equals the
                        // recorded size. A missing file, or any difference such as 0 on disk
                        // against 2048 recorded, queues a new download.
                        if (isAvaibale && filesize_sd == filesize_db) {

                            Log.i("Content file", "This file has already been downloaded " + encryptedName);

                        } else {

                            // Set even when offline, so a missing file always stops the intent
                            // from starting directly at the last item.
                            downloadStatus=true;
                            Log.i("Content file :", Url);
                            // Removes any slash left in the name so the target stays a single file
                            // name inside the folder.
                            encryptedName = encryptedName.replace("/", "");
                            if (isInternetOn()) {

                                // The task receives the intent, the item index, the URL, the
                                // target name, a Handler bound to the calling thread's Looper,
                                // false as its sixth argument, and the activity context.
                                LongThread_content longThread = new LongThread_content(intent, i, Url, encryptedName, new Handler(), false, context18);
                                mThreadPoolExecutor.execute(longThread);
                            } else {
                                // Offline, nothing is queued for this item, and this method does
                                // not start the intent either, because downloadStatus is already
                                // true.
                                Toast.makeText(getApplicationContext(), "No Content Downloaded. Please Download the Content with Network", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Evaluated after every item but true only on the last one, so the check below
                    // sees downloadStatus for the whole list.
                    if (i == courseContnets.size()) {
                        Log.i("courseContnets.size ", "" + i);
                        // nothing had to be downloaded, so open the next screen directly
                       if(downloadStatus==false){ startActivity(intent); }
                    }
                }
            } else {
                startActivity(intent);
            }
            // shutdown() lets tasks that are already queued run to completion but accepts no new
            // ones. This method does not wait for them to finish.
            mThreadPoolExecutor.shutdown();
        }else{
            // No thumbnail rows for this session, so the next screen opens at once.
            startActivity(intent);

        }
    }



    /**
     * Copies the thumbnail rows DBHandler returns for the four ids into a new list, which is empty
     * when there are none. The raw result also replaces sessionContents.
     */
    private List<CourseContnet> getCourseContentsThumbnailImg(final String dmode_id,final String scheduleCourseId,final String courseId,final String sessionId){
        List<CourseContnet> data = new ArrayList<>();
        sessionContents = dbHandler13.getThumbnaiImagePath(dmode_id,scheduleCourseId,courseId,sessionId);
        if (sessionContents.size() > 0) {

            Log.i("coursecontentlist", "" + sessionContents.size());
            for (CourseContnet ccnt : sessionContents) {
                data.add(ccnt);
            }
        }
        return data;
    }

    private void downloadContent(final Intent intent,final String dmode_id,final String scheduleCourseId,final String courseId,final String sessionId) {
        contentEncryption = new ContentEncryption();
        boolean downloadStatus=false;
        if(!getSessionContents(dmode_id,scheduleCourseId,courseId,sessionId).isEmpty() && getSessionContents(dmode_id,scheduleCourseId,courseId,sessionId).size() > 0) {
            List<CourseContnet> courseContnets = getSessionContents(dmode_id,scheduleCourseId,courseId,sessionId);
            ThreadPoolExecutor mThreadPoolExecutor = getThreadPoolExecutor();

            if (courseContnets.size() > 0) {
                int i = 0;
                for (CourseContnet courseContnet : courseContnets) {

                    i++;
                    try {
                        String Url = "https://content.example/prod/web/" + courseContnet.getFile_path();

                        try {
                            fileName = courseContnet.getFile_name().trim();

                            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                            encryptedExtension = String.valueOf(contentEncryption.encrypt(fileExt, contentEncryption.key));
                            encryptedName = String.valueOf(contentEncryption.encrypt(fileName, contentEncryption.key)).trim();
                            // digits become letters and path/quote characters are dropped from the stored file name
                            encryptedName = encryptedName.replaceAll("1", "a").replaceAll("2", "b").replaceAll("3", "c").replaceAll("4", "d").replaceAll("5", "e").replaceAll("6", "f").replaceAll("7", "g").replaceAll("8", "h").replaceAll("9", "i").replaceAll("0", "j").replaceAll("/", "").replaceAll("'", "");

                            encryptedFileName = encryptedName + "." + encryptedExtension;
                            Log.i("", " Offline_Course File Name fileName: " + fileName + " fileext: " + fileExt + " fileName_encrptd: " + encryptedName + " fileNameext_encrptd: " + encryptedExtension + " fileName_encdecryptd: " + encryptedFileName + "imageUrl : "+Url);

                        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
                        }

                        File file = Environment.getExternalStorageDirectory();
                        File newfile = new File(file.getAbsolutePath().toString() + "/.edelContent/" + encryptedName);
                        boolean isAvaibale = newfile.exists();


                        Log.i("isAvaibale ", " " + file.getAbsolutePath() + "/.edelContent/" + encryptedName + "  " + isAvaibale);
                        long filesize_sd = 0;
                        long filesize_db = 0;

                        filesize_db = dbHandler13.getFileSize(encryptedName);

                        if (isAvaibale) {
                            filesize_sd = (int) newfile.length();
                        }

                        Log.i("isAvaibale ", " " + file.getAbsolutePath() + "/.edelContent/" + encryptedName + "  " + isAvaibale
                                + " \n file name in SDcard " + encryptedName
                                + " \n file size in DB " + filesize_db
                                + " \n file length in SDcard " + filesize_sd);

                        if (isAvaibale && filesize_sd == filesize_db) {

                            Log.i("Content file", "This file has already been downloaded " + encryptedName);

                        } else {

                            downloadStatus=true;
                            Log.i("Content file :", Url);
                            encryptedName = encryptedName.replace("/", "");
                            if (isInternetOn()) {

                                LongThread_content longThread = new LongThread_content(intent, i, Url, encryptedName, new Handler(), true, context18);
                                mThreadPoolExecutor.execute(longThread);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Content Downloaded. Please Download the Content with Network", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    if (i == courseContnets.size()) {
                        Log.i("courseContnets.size ", "" + i);
                        // nothing had to be downloaded, so open the next screen directly
                       if(downloadStatus==false){ startActivity(intent); }
                    }
                }
            } else {
                startActivity(intent);
            }
            mThreadPoolExecutor.shutdown();
        }else{
            startActivity(intent);

        }
    }



    /**
     * The header shows the schedule course title when previousScreenId is "1", and the participant
     * name otherwise. onCreate has already cut previousScreenId down to the last id of the
     * incoming path, so an incoming "1,3" shows the participant name.
     */
    @Override
    public void menu_title() {
        if(previousScreenId.equals("1")) {
            header_menu_title.setText(scheduleCourseTitle);
        }
        else{
            header_menu_title.setText(participantName);
        }
    }

    /**
     * Back navigation depends on the "screen_id" role stored in loginData. "lhd", "scf" and "sc"
     * each start their own screen, while any other value does nothing, because
     * super.onBackPressed() is never called.
     */
    @Override
    public void onBackPressed() {
        String role = loginPreferences.getString("screen_id", null);

        if (role.equals("lhd")) {
            Intent back_ct = new Intent(CourseSessionListActivity.this, LandingHomeDynamic_old.class);
            // dmode is sent as a String here, unlike the int extras passed to the session screens.
            back_ct.putExtra("dmode", String.valueOf(dmode));
            startActivity(back_ct);
            finish();
        } else if (role.equals("scf")) {

            // Below the first level, Participant is started with prePreviousScreenId as its path,
            // for example "1" when this screen came from "1,3". This branch does not call finish()
            // on this activity.
            if (!previousScreenId.equals("1")){
                Intent back_ct = new Intent(CourseSessionListActivity.this, Participant.class);
                back_ct.putExtra("user_id", userId);
                back_ct.putExtra("dmode", dmode);
                back_ct.putExtra("schedule_course_id", scheduleCourseId);
                back_ct.putExtra("schedule_course_title", scheduleCourseTitle);
                back_ct.putExtra("course_id", courseId);
                back_ct.putExtra("current_screen_id", prePreviousScreenId);
                startActivity(back_ct);

            }
            else {
                // Reached from the first level, path "1": back to the fragment-based scheduled
                // courses screen, and this activity finishes.
                Intent back_ct = new Intent(CourseSessionListActivity.this, ScheduledCoursesActivity_Fragments.class);
                back_ct.putExtra("dmode", String.valueOf(dmode));
                startActivity(back_ct);
                finish();
            }
        } else if (role.equals("sc")) {
            // For the "sc" role, back opens the scheduled courses activity and finishes this one.
            Intent back_ct = new Intent(CourseSessionListActivity.this, ScheduledCoursesActivity.class);
            back_ct.putExtra("dmode", String.valueOf(dmode));
            startActivity(back_ct);
            finish();
        }
    }

    /**
     * Shows the sync prompt only when the "synced" preference is exactly "yes". An absent value,
     * read as "", or "no", or anything else does nothing.
     */
    void syncIfNeeded(){
        String sync = loginPreferences.getString("synced", "");
        Log.i("","Pro::- ProgressActivity sync sync_sp: "+sync);
        if (!sync.equals("") && !sync.equals("no")){

            if (sync.equals("yes")){
                showSyncDialog();
            }

        }
    }

    /**
     * Prompt that cannot be cancelled, so one of its two buttons has to be pressed. "Later" is
     * wired as the positive button and "Now" as the negative one.
     */
    void showSyncDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(CourseSessionListActivity.this);
        alert.setTitle("Sync...");
        alert.setMessage("Do You Want to sync ?");
        alert.setCancelable(false);
        alert.setPositiveButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Stores "synced" = "yes", the same value that brought up this dialog, so the next
                // online tap on the sync icon asks again.
                synced();
                dialog.cancel();


            }
        });
        alert.setNegativeButton("Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Offline, "Now" only closes the dialog. Online, it sets "global_sync" to "yes"
                // and commits it, then calls getScheduleData(false) on SyncDatas.
                if(isInternetOn()){
                    Toast.makeText(
                            getApplicationContext(),
                            " Syncing... ",
                            Toast.LENGTH_SHORT).show();
                    loginPrefsEditor.putString("global_sync","yes");
                    // commit() writes synchronously, so the flag is already stored when the sync
                    // call on the next line runs.
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);
                }

            }
        });
        alert.show();
    }
    /**
     * Commits through loginPrefsEditor, the editor of the same "loginData" file that syncIfNeeded
     * reads.
     */
    private void synced(){
        loginPrefsEditor.putString("synced", "yes");
        loginPrefsEditor.commit();

    }
}
