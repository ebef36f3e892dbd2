/*
 * Shows the subjects of one scheduled course, or of one session when session_id is non-zero, as a
 * searchable list, and opens the next screen when a row is tapped. onCreate copies the launching
 * Intent's extras into fields and builds a comma-separated trail of screen ids, then calls init.
 * init loads the rows from a local SQLite helper and attaches an adapter whose click listener
 * picks the target. Depending on sequencing, stored answers, a subject password and each row's
 * next_screen_id, that target is ContentsListActivity or Quiz. The same extras, plus the extended
 * trail, are forwarded to that screen, and onBackPressed hands the trail to BackPressed.
 */
package com.melraro.evolve.sessionSubjectsList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.BackPressed;
import com.melraro.evolve.ContentsListActivity;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.quiz.Quiz;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Drawer subclass whose content is inflated into the drawer's contentFrame; menu_title and
 * onBackPressed are overrides of hooks the parent or the platform call.
 */
public class SessionSubjectsListActivity extends Drawer {

    /**
     * Unread-notification count fetched from notifyDb at the end of onCreate, after every extra
     * has been read.
     */
    String notificationCount;
    /**
     * Notification store, built in onCreate from context19; its only use here is the getCount call
     * in onCreate.
     */
    Notify_sql notifyDb;
    /**
     * Screen-id trail state. onCreate overwrites previousScreenId from the "current_screen_id"
     * extra and appends currentScreenId's starting value "4" to form the trail passed onward. It
     * then splits the incoming trail into its last id (previousScreenId) and the ids before it
     * (prePreviousScreenId). backScreenId is the fixed first argument given to BackPressed.
     */
    String previousScreenId , prePreviousScreenId = "", currentScreenId = "4", backScreenId="6";
    String[] screenIdHistory = new String[100];
    /**
     * Back-navigation helper created in onCreate with context19; onBackPressed passes it the
     * screen trail and course details before finishing.
     */
    BackPressed backPressed;

    EditText searchInput;
    RelativeLayout searchLayout;
    Context context19;
    RecyclerView recyclerView;
    TextView emptyView;
    /**
     * Filled once from the launching Intent's extras in onCreate. The click handler and password
     * dialog read them to build the next Intent, and getSSdata reads them to choose and
     * parameterise its database query.
     */
    int user_id, dmode,schedule_course_id , course_id , session_id, pre_reading, enable_nextscreen_sequence, participant_id;
    String schedule_course_title, participant_name;
    /**
     * Only read by log statements in the click handler; nothing in this class changes them from 0.
     */
    int check_list = 0, new_check_list = 0;
    /**
     * Key for the row position read from sessionPreferences in the sequenced branch of the click
     * handler; nothing in this class writes a value under it, so getInt falls back to its default
     * of 0 when absent.
     */
    String sessionPositionKey =  "";
    /**
     * Local subject store. init creates it before the first getSSdata call, which depends on it
     * being non-null. The click handler uses it again for the answered count and the gained score.
     */
    SessionSubjects_Sqlfile sDB;
    /**
     * Opened in onCreate on the "loginData" preferences file with mode 0, Context.MODE_PRIVATE;
     * the click handler reads the stored row position from it.
     */
    private SharedPreferences sessionPreferences;
    /**
     * Raw rows from the last getSSdata call. The click listener indexes it by the tapped adapter
     * position, so row i of this list must describe row i of data; both are built in one pass over
     * the same query result.
     */
    ArrayList<SessionSubjects> sessionSubjects;
    private String course_name, course_description, author_name, number_of_session, status;
    String session_name;
    /**
     * Created in init with data, the per-row sequence flags and the click listener; the search box
     * later calls its filter method.
     */
    SessionSubjectsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * List rows handed to the adapter, built by getSSdata from sessionSubjects in the same order.
     */
    private List<SessionSubjectsModel> data;
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    /**
     * Quiz answer store; the click handler counts and clears answers through it before reopening a
     * subject whose score is under the cutoff.
     */
    Quiz_Sqlfile Apt_Db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout into the contentFrame provided by Drawer, and marks the
        // drawer list item at expandedGroupIndex as checked.
        getLayoutInflater().inflate(R.layout.activity_session_list, contentFrame);
        navList.setItemChecked(expandedGroupIndex, true);

        // Context used for notifyDb, backPressed, the adapter and showPasswordDialog's Dialog;
        // init assigns the same activity again.
        context19=SessionSubjectsListActivity.this;
        notifyDb = new Notify_sql(context19);
        backPressed = new BackPressed(context19);
        Apt_Db = new Quiz_Sqlfile(this);

        Intent intent = getIntent();
        // Mode 0 is Context.MODE_PRIVATE; the same "loginData" file name must be used by whatever
        // screen stores the row position.
        sessionPreferences = this.getSharedPreferences("loginData", 0);
        
        // Every value below comes from getExtras(); getInt returns 0 and getString returns null
        // for a key the sender did not put.
        user_id = intent.getExtras().getInt("user_id");
        dmode = intent.getExtras().getInt("dmode");
        course_id = intent.getExtras().getInt("course_id");
        pre_reading = intent.getExtras().getInt("pre_reading");
        schedule_course_id = intent.getExtras().getInt("schedule_course_id");
        schedule_course_title = intent.getExtras().getString("schedule_course_title");
        enable_nextscreen_sequence = intent.getExtras().getInt("enable_nextscreen_sequence");
        participant_id = intent.getExtras().getInt("participant_id");
        participant_name = intent.getExtras().getString("participant_name");
        session_id = intent.getExtras().getInt("session_id");
        session_name= intent.getExtras().getString("session_name");

        course_name= intent.getExtras().getString("course_name");
        course_description= intent.getExtras().getString("course_description");
        author_name= intent.getExtras().getString("author_name");
        number_of_session= intent.getExtras().getString("number_of_session");
        status= intent.getExtras().getString("status");

        Log.i("previous", "dmode" + user_id + "--" + dmode + "--" );
        Log.i("previous", "session_id" + session_id + "--" + session_name + "--" );

        // The incoming trail becomes previousScreenId, and this screen's "4" is appended. For
        // example, an incoming "1,2" gives currentScreenId "1,2,4", which is what every Intent
        // started from here forwards as "current_screen_id".
        previousScreenId = intent.getExtras().getString("current_screen_id");
        currentScreenId = previousScreenId+","+currentScreenId;
        Log.i("Pro::-", "Pro::- ContentListActivity previous_screen_id: ** "+ previousScreenId+" and current_screen_id:"+currentScreenId);

        // A trail of exactly "1" is kept whole. Any other value is split so that previousScreenId
        // holds the last id and prePreviousScreenId the ones before it, joined by commas.
        // BackPressed receives both.
        if(!previousScreenId.equals("1")) {
            // The last id becomes the previous screen; the ones before it are kept as the trail back
            String[] Scrids = previousScreenId.split(",");
            int scrlength = Scrids.length;

            previousScreenId="";
            prePreviousScreenId="";
            // Trace for "1,2,3": i=0 and i=1 take the else branch and build prePreviousScreenId
            // "1,2,". At i=2, the last index, the trailing comma is cut, giving "1,2", and
            // previousScreenId becomes "3". With a single id such as "5", only the else branch
            // runs: previousScreenId stays "" and prePreviousScreenId is "5,".
            for(int i=0; i<=scrlength-1; i++){
                if(i!=0 && (i>=scrlength-1) ){
                    if(i==scrlength-1) {
                        // Cuts the comma added by the last else pass; this branch is reached only
                        // at the last index, so at least one id has already been appended.
                        prePreviousScreenId = prePreviousScreenId.substring(0, prePreviousScreenId.length()-1);
                        previousScreenId = Scrids[i];
                    }
                }else{
                    Scrids[i]=Scrids[i]+",";
                    prePreviousScreenId=prePreviousScreenId+Scrids[i];
                }
            }

            Log.i("Pro::-", "Pro::- session subject splitted previous_screen_id:" + previousScreenId+" and  pre_previous_screen_id:"+prePreviousScreenId+" and current_screen_id:" + currentScreenId);
        }


        Log.i("Pro::-", "Pro::- session subject splitted previous_screen_id:" + previousScreenId+" and  pre_previous_screen_id:"+prePreviousScreenId+" and current_screen_id:" + currentScreenId);

        Log.i("Pro::-", " Pro::- SessionSubjectsListActivity intent splitted " +
                "\ndmode:" + dmode +
                "\nschedule_course_id:" + schedule_course_id +
                " \ncourse_id:" + course_id +
                "\npre_reading:" + pre_reading +
                "\nparticipant_id:" + participant_id +
                "\nuser_id:" + user_id +
                " \nschedule_course_title:" + schedule_course_title +
                "\npre_previous_screen_id:" + prePreviousScreenId +
                " \ncurrent_screen_id:" + currentScreenId +
                "\nprevious_screen_id:" + previousScreenId +
                "\ncourse_name:" + course_name +
                ",\ncourse_description:" + course_description +
                ",\nauthor_name:" + author_name +
                ",\nnumber_of_session:" + number_of_session +
                ",\nstatus:" + status);


        // Stored for the drawer; it is read here once, so a count that changes while this screen
        // stays open is not picked up.
        notificationCount = notifyDb.getCount();
        // Runs after every field above is set, because init builds the list and its click logic
        // from them.
        init();
    }

    /**
     * Finds the views and creates sDB before the first getSSdata call, which needs sDB plus the
     * recyclerView and emptyView for toggling visibility. It then builds the adapter and its click
     * routing, and wires the search box. When the query returns no rows, no adapter is set and
     * only the empty view shows.
     */
    private void init(){
        searchInput = (EditText) findViewById(R.id.search_list_view);
        searchLayout = (RelativeLayout) findViewById(R.id.rel_my_search);
        recyclerView = (RecyclerView) findViewById((R.id.recyclerSession));
        emptyView = (TextView) findViewById(R.id.text);
        layoutManager = new LinearLayoutManager(this);

        context19 = SessionSubjectsListActivity.this;
        // Must stay ahead of getSSdata below: the query runs on this instance, and a null sDB
        // would throw on the first call.
        sDB = new SessionSubjects_Sqlfile(getApplicationContext());

        // Each getSSdata call re-runs the database query, reassigns sessionSubjects and resets the
        // view visibility, so this line, the condition and the assignment below each query again.
        Log.i(" Pro::- ", " Pro::- CS list data size " + getSSdata().size());

        if(getSSdata() != null && getSSdata().size() > 0){

            // The list used by the adapter comes from this last query, and so does
            // sessionSubjects, which the click handler indexes.
            data = getSSdata();
            recyclerView.setHasFixedSize(true);

            // Holds the same enable_nextscreen_sequence value for each row index below
            // data.size(); the adapter receives it as its per-row sequence flags.
            final int[] session_seq_order_enable = new int[100];

            for (int i = 0; i < data.size(); i++) {
                session_seq_order_enable[i] = enable_nextscreen_sequence;
            }

            Log.d("Position", "Pro::- SessionSubjectsListActivity  session_seq_order " +
                    enable_nextscreen_sequence);
            Log.d("Position", "Pro::- SessionSubjectsListActivity  data " +
                    data);

            Log.d("Position", "Pro::- SessionSubjectsListActivity  session_seq_order_enable " + session_seq_order_enable);

            // The listener is an anonymous class, so it reads the activity's fields, such as
            // sessionSubjects, previousScreenId and currentScreenId, at click time rather than at
            // creation.
            adapter = new SessionSubjectsAdapter(context19, data, session_seq_order_enable ,  new RecyclerViewClickListener() {

                @Override
                public void onRecycleViewClick(View view, int position) {
                    Log.d("Position", "Session" + position);
                    // isInternetOn comes from the parent class; for dmode 3 a tap while offline
                    // only shows a toast and goes no further.
                    if( dmode == 3 && isInternetOn() == false ) {
                        Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                    }else if (enable_nextscreen_sequence == 1) {
                        int user_id_chk = sessionSubjects.get(position).getUser_id();
                        int dmode_chk = sessionSubjects.get(position).getDmode_id();
                        int schedule_course_id_chk = sessionSubjects.get(position).getSchedule_course_id();
                        int course_id_chk = sessionSubjects.get(position).getCourse_id();
                        int session_id_chk = sessionSubjects.get(position).getSession_id();
                        int property_id_chk = sessionSubjects.get(position).getProperty_id();
                        int subject_id_chk = sessionSubjects.get(position).getSubject_id();
                        int subject_lock_enable_chk = sessionSubjects.get(position).getSubject_lock_enable();
                        int cutoff_score_chk = sessionSubjects.get(position).getSub_cutoff_score();
                        int subject_seq_enable_chk = sessionSubjects.get(position).getSubject_seq_order();

                        Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  user_id: " + user_id_chk + " , dmode:" + dmode_chk +" ,course_id: " + course_id_chk+" ,session_id_chk: " + session_id_chk+ " ,subject_id_chk: " + subject_id_chk+ " ,schedule_course_id: " + subject_id_chk + " ,cutoff_score_chk: " + cutoff_score_chk+" ,subject_seq_enable_chk: " + subject_seq_enable_chk);

                        // Both are looked up by user, dmode, course, session, property and subject
                        // of the tapped row, not by the activity's own extras.
                        int attempt_ans = sDB.getAns_new(user_id_chk, dmode_chk, course_id_chk, session_id_chk, property_id_chk, subject_id_chk);
                        int marks_gain = sDB.getGainScore_new(user_id_chk , dmode_chk , course_id_chk , session_id_chk , property_id_chk , subject_id_chk);

                        Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if sessionSubjectsArrayList: " + sessionSubjects);
                        Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if marks_gain: " + marks_gain);

                        // toast_shown keeps the "Complete Previous Session Property!" toast to one
                        // showing in the position != 0 branch; lock counts loop passes in which
                        // the score met the cutoff.
                        int toast_shown = 0;
                        int lock = 0;
                        // Runs up to position + 1 times, but attempt_ans, marks_gain and the row
                        // values do not change between passes. Each pass therefore takes the same
                        // branch, and the opening and position branches stop after one pass.
                        for (int i = 0; i <= position; i++) {
                            Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if i: " + i);
                            Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if attempt_ans: " + attempt_ans);

                            // No answers recorded for this subject: the score decides between the
                            // completed check and opening the subject.
                            if (attempt_ans == 0) {

                                Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if marks_gain: " + marks_gain);
                                Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if cutoff_score_chk: " + cutoff_score_chk);

                                // Score at or over the cutoff: nothing opens, and the loop keeps
                                // going because this branch has no break. Since the inputs never
                                // change, lock reaches 1, 2, ... up to position + 1 across the
                                // passes.
                                if (marks_gain >= cutoff_score_chk) {
                                    lock++;

                                    Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if lock: " + lock);

                                    // The toast fires on the pass where lock equals the row's
                                    // sequence order. Example: position 2 with sequence order 2
                                    // gives lock 1, 2, 3 over three passes and one toast at lock
                                    // 2. A sequence order of 0 or above position + 1 never
                                    // matches, so nothing shows.
                                    if (subject_seq_enable_chk == lock) {
                                        Toast.makeText(getApplicationContext(), "Already Completed Session!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // SQL condition built by concatenating ids; it targets this
                                    // user's quiz rows for the tapped subject within the scheduled
                                    // course.
                                    String QuizQuery = "user_id=" + user_id_chk + " and dmode_id=" + dmode_chk + " and schedule_course_id=" + schedule_course_id_chk + " and course_id=" + course_id_chk +" and subject_id=" + subject_id_chk;

                                    // When no row for the subject has an attempt_status other than
                                    // 'ANS', every matching row is cleared before the subject
                                    // reopens; if any row is in another status, the answers are
                                    // kept.
                                    int check=Apt_Db.Quiz_Count(QuizQuery + " and attempt_status!='ANS'");
                                    if(check==0){
                                        Apt_Db.Clear_Answer(QuizQuery);
                                    }

                                    // Locked subjects always go through showPasswordDialog, which
                                    // picks the target itself after the password matches.
                                    if (sessionSubjects.get(position).getSubject_lock_enable() == 1) {
                                        showPasswordDialog(sessionSubjects.get(position).getSub_pass_text(),sessionSubjects.get(position).getSubject_id(),sessionSubjects.get(position).getSubject_name(),
                                                sessionSubjects.get(position).getQuiz_time(),sessionSubjects.get(position).getMax_attempts(),sessionSubjects.get(position).getNext_screen_id());
                                    } else if (sessionSubjects.get(position).getNext_screen_id() == 5) {
                                        if(previousScreenId.equals("offline6")==false){
                                            Intent intent = new Intent(SessionSubjectsListActivity.this, ContentsListActivity.class);
                                            // user, dmode and course come from the tapped row
                                            // while session_id and session_pro_id are sent as 0;
                                            // the scheduled course and the course text fields come
                                            // from this activity's extras.
                                            intent.putExtra("user_id", sessionSubjects.get(position).getUser_id());
                                            intent.putExtra("dmode", sessionSubjects.get(position).getDmode_id());
                                            intent.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                            intent.putExtra("session_id", 0);
                                            intent.putExtra("session_pro_id", 0);
                                            intent.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                            intent.putExtra("pre_reading", 0);
                                            intent.putExtra("schedule_course_id", schedule_course_id);
                                            intent.putExtra("schedule_course_title", schedule_course_title);
                                            intent.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                            intent.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                            // The same fixed course_end_time string is sent on
                                            // every path in this class.
                                            intent.putExtra("course_end_time","9999-99-99 99:99:99");
                                            intent.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                            intent.putExtra("score_enable",0);
                                            intent.putExtra("current_screen_id",currentScreenId);
                                            intent.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                            intent.putExtra("prev_enable_nextscreen_sequence" , 0);
                                            intent.putExtra("course_name" , course_name);
                                            intent.putExtra("course_description" , course_description);
                                            intent.putExtra("author_name" , author_name);
                                            intent.putExtra("number_of_session" , number_of_session);
                                            intent.putExtra("status" , status);
                                            startActivity(intent);
                                        }else{
                                            // A second dmode 3 connectivity check applies only to
                                            // this Quiz start on the "offline6" trail; the other
                                            // Quiz starts rely on the check at the top of the
                                            // handler.
                                            if(dmode==3 && isInternetOn()==false){
                                                Toast.makeText(getApplicationContext(),"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                                            }else {
                                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                                quize.putExtra("user_id", user_id);
                                                quize.putExtra("participant_id", participant_id);
                                                quize.putExtra("participant_name", participant_name);
                                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                quize.putExtra("session_id", session_id);
                                                quize.putExtra("session_name", session_name);
                                                quize.putExtra("session_pro_id", 0);
                                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                quize.putExtra("pre_reading", 0);
                                                quize.putExtra("schedule_course_id", schedule_course_id);
                                                quize.putExtra("schedule_course_title", schedule_course_title);
                                                quize.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                quize.putExtra("score_enable",0);
                                                quize.putExtra("current_screen_id",currentScreenId);
                                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                                quize.putExtra("course_name" , course_name);
                                                quize.putExtra("course_description" , course_description);
                                                quize.putExtra("author_name" , author_name);
                                                quize.putExtra("number_of_session" , number_of_session);
                                                quize.putExtra("status" , status);
                                                startActivity(quize);
                                            }
                                        }
                                    } else if (sessionSubjects.get(position).getNext_screen_id() == 7) {
                                        if(previousScreenId.equals("offline6")==false) {
                                            Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                            quize.putExtra("user_id", user_id);
                                            quize.putExtra("participant_id", participant_id);
                                            quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                            quize.putExtra("schedule_course_id", schedule_course_id);
                                            quize.putExtra("schedule_course_title", schedule_course_title);
                                            quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                            quize.putExtra("session_id", session_id);
                                            quize.putExtra("session_name", session_name);
                                            quize.putExtra("session_pro_id", 0);
                                            quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                            quize.putExtra("subject_name", sessionSubjects.get(position).getSubject_name());
                                            quize.putExtra("participant_name", participant_name);
                                            quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                            quize.putExtra("course_end_time", "9999-99-99 99:99:99");
                                            quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                            quize.putExtra("pre_reading", 0);
                                            quize.putExtra("score_enable", 0);
                                            quize.putExtra("current_screen_id", currentScreenId);
                                            quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                            quize.putExtra("prev_enable_nextscreen_sequence", 0);
                                            startActivity(quize);

                                            // Removes this list from the back stack, so leaving
                                            // Quiz does not return here.
                                            finish();
                                        } else{
                                            Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                            quize.putExtra("user_id", user_id);
                                            quize.putExtra("participant_id", participant_id);
                                            quize.putExtra("participant_name", participant_name);
                                            quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                            quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                            quize.putExtra("session_id", session_id);
                                            quize.putExtra("session_name", session_name);
                                            quize.putExtra("session_pro_id", 0);
                                            quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                            quize.putExtra("pre_reading", 0);
                                            quize.putExtra("schedule_course_id", schedule_course_id);
                                            quize.putExtra("schedule_course_title", schedule_course_title);
                                            quize.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                            quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                            quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                            quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                            quize.putExtra("score_enable",0);
                                            quize.putExtra("current_screen_id",currentScreenId);
                                            quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                            quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                            quize.putExtra("course_name" , course_name);
                                            quize.putExtra("course_description" , course_description);
                                            quize.putExtra("author_name" , author_name);
                                            quize.putExtra("number_of_session" , number_of_session);
                                            quize.putExtra("status" , status);
                                            startActivity(quize);
                                        }
                                    }
                                    // After the under-cutoff branch runs once, the loop stops, so
                                    // the subject opens at most once per tap.
                                    break;
                                }
                            } else if(attempt_ans > 0) {
                                Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity if else position : " + position);

                                // Non-first rows get a "Complete Previous Session Property!" toast
                                // when the stored position does not match; the first row's branch
                                // below just does nothing in that case.
                                if (position != 0) {
                                    // Read on each pass, though the loop always breaks after this
                                    // pass; the value comes from sessionPreferences under
                                    // sessionPositionKey.
                                    int session_position = sessionPreferences.getInt(sessionPositionKey, 0);

                                    Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity if else session_position : " + session_position);

                                    // Example: stored position 3 and a tap on row 3 opens it,
                                    // while a tap on row 2 shows the toast.
                                    if (position == session_position) {
                                        if (sessionSubjects.get(position).getSubject_lock_enable() == 1) {
                                            showPasswordDialog(sessionSubjects.get(position).getSub_pass_text(),sessionSubjects.get(position).getSubject_id(), sessionSubjects.get(position).getSubject_name(),
                                                    sessionSubjects.get(position).getQuiz_time(), sessionSubjects.get(position).getMax_attempts(), sessionSubjects.get(position).getNext_screen_id());
                                        } else if (sessionSubjects.get(position).getNext_screen_id() == 5) {

                                            if(previousScreenId.equals("offline6")==false){
                                                Intent intent = new Intent(SessionSubjectsListActivity.this, ContentsListActivity.class);
                                                intent.putExtra("user_id", sessionSubjects.get(position).getUser_id());
                                                intent.putExtra("dmode", sessionSubjects.get(position).getDmode_id());
                                                intent.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                intent.putExtra("session_id", 0);
                                                intent.putExtra("session_pro_id", 0);
                                                intent.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                intent.putExtra("pre_reading", 0);
                                                intent.putExtra("schedule_course_id", schedule_course_id);
                                                intent.putExtra("schedule_course_title", schedule_course_title);
                                                intent.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                                intent.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                intent.putExtra("course_end_time","9999-99-99 99:99:99");
                                                intent.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                intent.putExtra("score_enable",0);
                                                intent.putExtra("current_screen_id",currentScreenId);
                                                intent.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                intent.putExtra("prev_enable_nextscreen_sequence" , 0);
                                                intent.putExtra("course_name" , course_name);
                                                intent.putExtra("course_description" , course_description);
                                                intent.putExtra("author_name" , author_name);
                                                intent.putExtra("number_of_session" , number_of_session);
                                                intent.putExtra("status" , status);
                                                startActivity(intent);
                                            }else{
                                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                                quize.putExtra("user_id", user_id);
                                                quize.putExtra("participant_id", participant_id);
                                                quize.putExtra("participant_name", participant_name);
                                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                quize.putExtra("session_id", session_id);
                                                quize.putExtra("session_name", session_name);
                                                quize.putExtra("session_pro_id", 0);
                                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                quize.putExtra("pre_reading", 0);
                                                quize.putExtra("schedule_course_id", schedule_course_id);
                                                quize.putExtra("schedule_course_title", schedule_course_title);
                                                quize.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                quize.putExtra("score_enable",0);
                                                quize.putExtra("current_screen_id",currentScreenId);
                                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                                quize.putExtra("course_name" , course_name);
                                                quize.putExtra("course_description" , course_description);
                                                quize.putExtra("author_name" , author_name);
                                                quize.putExtra("number_of_session" , number_of_session);
                                                quize.putExtra("status" , status);
                                                startActivity(quize);
                                            }

                                        } else if (sessionSubjects.get(position).getNext_screen_id() == 7) {
                                            if(previousScreenId.equals("offline6")==false) {
                                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                                quize.putExtra("user_id", user_id);
                                                quize.putExtra("participant_id", participant_id);
                                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                                quize.putExtra("schedule_course_id", schedule_course_id);
                                                quize.putExtra("schedule_course_title", schedule_course_title);
                                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                quize.putExtra("session_id", session_id);
                                                quize.putExtra("session_name", session_name);
                                                quize.putExtra("session_pro_id", 0);
                                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                quize.putExtra("subject_name", sessionSubjects.get(position).getSubject_name());
                                                quize.putExtra("participant_name", participant_name);
                                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                quize.putExtra("course_end_time", "9999-99-99 99:99:99");
                                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                quize.putExtra("pre_reading", 0);
                                                quize.putExtra("score_enable", 0);
                                                quize.putExtra("current_screen_id", currentScreenId);
                                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                quize.putExtra("prev_enable_nextscreen_sequence", 0);
                                                startActivity(quize);
                                                finish();
                                            } else {
                                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                                quize.putExtra("user_id", user_id);
                                                quize.putExtra("participant_id", participant_id);
                                                quize.putExtra("participant_name", participant_name);
                                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                quize.putExtra("session_id", session_id);
                                                quize.putExtra("session_name", session_name);
                                                quize.putExtra("session_pro_id", 0);
                                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                quize.putExtra("pre_reading", 0);
                                                quize.putExtra("schedule_course_id", schedule_course_id);
                                                quize.putExtra("schedule_course_title", schedule_course_title);
                                                quize.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                quize.putExtra("score_enable",0);
                                                quize.putExtra("current_screen_id",currentScreenId);
                                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                                quize.putExtra("course_name" , course_name);
                                                quize.putExtra("course_description" , course_description);
                                                quize.putExtra("author_name" , author_name);
                                                quize.putExtra("number_of_session" , number_of_session);
                                                quize.putExtra("status" , status);
                                                startActivity(quize);
                                            }
                                        }
                                    } else if (toast_shown != 1) {
                                        toast_shown = 1;
                                        Toast.makeText(getApplicationContext(), "Complete Previous Session Property!", Toast.LENGTH_SHORT).show();
                                    }

                                    Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity if else check_list: " + check_list);
                                    Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity if else new_check_list: " + new_check_list);

                                } else {
                                    int session_position = sessionPreferences.getInt(sessionPositionKey, 0);

                                    Log.i(" Pro::- ", " Pro::- CourseSessionPropertyListActivity if else position : " + position);
                                    Log.i(" Pro::- ", " Pro::- CourseSessionPropertyListActivity if else session_position : " + session_position);

                                    if (position == session_position) {

                                        if (sessionSubjects.get(position).getSubject_lock_enable() == 1) {
                                            showPasswordDialog(sessionSubjects.get(position).getSub_pass_text(),sessionSubjects.get(position).getSubject_id(), sessionSubjects.get(position).getSubject_name(),
                                                    sessionSubjects.get(position).getQuiz_time(), sessionSubjects.get(position).getMax_attempts(), sessionSubjects.get(position).getNext_screen_id());
                                        } else if (sessionSubjects.get(position).getNext_screen_id() == 5) {

                                            if(previousScreenId.equals("offline6")==false) {
                                                Intent intent = new Intent(SessionSubjectsListActivity.this, ContentsListActivity.class);
                                                intent.putExtra("user_id", sessionSubjects.get(position).getUser_id());
                                                intent.putExtra("dmode", sessionSubjects.get(position).getDmode_id());
                                                intent.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                intent.putExtra("session_id", 0);
                                                intent.putExtra("session_pro_id", 0);
                                                intent.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                intent.putExtra("pre_reading", 0);
                                                intent.putExtra("schedule_course_id", schedule_course_id);
                                                intent.putExtra("schedule_course_title", schedule_course_title);
                                                intent.putExtra("subject_name", sessionSubjects.get(position).getSubject_name());
                                                intent.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                intent.putExtra("course_end_time", "9999-99-99 99:99:99");
                                                intent.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                intent.putExtra("score_enable", 0);
                                                intent.putExtra("current_screen_id", currentScreenId);
                                                intent.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                intent.putExtra("prev_enable_nextscreen_sequence", 0);
                                                intent.putExtra("course_name", course_name);
                                                intent.putExtra("course_description", course_description);
                                                intent.putExtra("author_name", author_name);
                                                intent.putExtra("number_of_session", number_of_session);
                                                intent.putExtra("status", status);
                                                startActivity(intent);
                                            }else{
                                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                                quize.putExtra("user_id", user_id);
                                                quize.putExtra("participant_id", participant_id);
                                                quize.putExtra("participant_name", participant_name);
                                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                quize.putExtra("session_id", session_id);
                                                quize.putExtra("session_name", session_name);
                                                quize.putExtra("session_pro_id", 0);
                                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                quize.putExtra("pre_reading", 0);
                                                quize.putExtra("schedule_course_id", schedule_course_id);
                                                quize.putExtra("schedule_course_title", schedule_course_title);
                                                quize.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                quize.putExtra("score_enable",0);
                                                quize.putExtra("current_screen_id",currentScreenId);
                                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                                quize.putExtra("course_name" , course_name);
                                                quize.putExtra("course_description" , course_description);
                                                quize.putExtra("author_name" , author_name);
                                                quize.putExtra("number_of_session" , number_of_session);
                                                quize.putExtra("status" , status);
                                                startActivity(quize);
                                            }
                                        } else if (sessionSubjects.get(position).getNext_screen_id() == 7) {
                                            if(previousScreenId.equals("offline6")==false) {
                                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                                quize.putExtra("user_id", user_id);
                                                quize.putExtra("participant_id", participant_id);
                                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                                quize.putExtra("schedule_course_id", schedule_course_id);
                                                quize.putExtra("schedule_course_title", schedule_course_title);
                                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                quize.putExtra("session_id", session_id);
                                                quize.putExtra("session_name", session_name);
                                                quize.putExtra("session_pro_id", 0);
                                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                quize.putExtra("subject_name", sessionSubjects.get(position).getSubject_name());
                                                quize.putExtra("participant_name", participant_name);
                                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                quize.putExtra("course_end_time", "9999-99-99 99:99:99");
                                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                quize.putExtra("pre_reading", 0);
                                                quize.putExtra("score_enable", 0);
                                                quize.putExtra("current_screen_id", currentScreenId);
                                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                quize.putExtra("prev_enable_nextscreen_sequence", 0);
                                                startActivity(quize);
                                                finish();
                                            }else{
                                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                                quize.putExtra("user_id", user_id);
                                                quize.putExtra("participant_id", participant_id);
                                                quize.putExtra("participant_name", participant_name);
                                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                                quize.putExtra("session_id", session_id);
                                                quize.putExtra("session_name", session_name);
                                                quize.putExtra("session_pro_id", 0);
                                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                                quize.putExtra("pre_reading", 0);
                                                quize.putExtra("schedule_course_id", schedule_course_id);
                                                quize.putExtra("schedule_course_title", schedule_course_title);
                                                quize.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                                quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                                quize.putExtra("score_enable",0);
                                                quize.putExtra("current_screen_id",currentScreenId);
                                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                                quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                                quize.putExtra("course_name" , course_name);
                                                quize.putExtra("course_description" , course_description);
                                                quize.putExtra("author_name" , author_name);
                                                quize.putExtra("number_of_session" , number_of_session);
                                                quize.putExtra("status" , status);
                                                startActivity(quize);
                                            }
                                        }
                                    }
                                }
                                // Ends the loop after the answered-subject branch, whichever way
                                // it went.
                                break;
                            }else{
                                Toast.makeText(getApplicationContext(), "Complete Previous Session Property!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if else Max attempt!: " + sessionSubjects.get(position).getMax_attempts());
                        if (sessionSubjects.get(position).getSubject_lock_enable() == 1) {
                            showPasswordDialog(sessionSubjects.get(position).getSub_pass_text(),sessionSubjects.get(position).getSubject_id(), sessionSubjects.get(position).getSubject_name(),
                                    sessionSubjects.get(position).getQuiz_time(), sessionSubjects.get(position).getMax_attempts(), sessionSubjects.get(position).getNext_screen_id());
                        } else if (sessionSubjects.get(position).getNext_screen_id() == 5) {
                            System.out.println(" Pro::- SessionSubjectsListActivity  if else Move to Session Property!: ");
                            Log.i(" Pro::- ", " Pro::- SessionSubjectsListActivity  if else Move to Session Property!: ");
                            if(previousScreenId.equals("offline6")==false){
                                Intent intent = new Intent(SessionSubjectsListActivity.this, ContentsListActivity.class);
                                intent.putExtra("user_id", sessionSubjects.get(position).getUser_id());
                                intent.putExtra("dmode", sessionSubjects.get(position).getDmode_id());
                                intent.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                intent.putExtra("session_id", 0);
                                intent.putExtra("session_pro_id", 0);
                                intent.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                intent.putExtra("pre_reading", 0);
                                intent.putExtra("schedule_course_id", schedule_course_id);
                                intent.putExtra("schedule_course_title", schedule_course_title);
                                intent.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                intent.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                intent.putExtra("course_end_time","9999-99-99 99:99:99");
                                intent.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                intent.putExtra("score_enable",0);
                                intent.putExtra("current_screen_id",currentScreenId);
                                intent.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                intent.putExtra("prev_enable_nextscreen_sequence" , 0);
                                intent.putExtra("course_name" , course_name);
                                intent.putExtra("course_description" , course_description);
                                intent.putExtra("author_name" , author_name);
                                intent.putExtra("number_of_session" , number_of_session);
                                intent.putExtra("status" , status);
                                startActivity(intent);
                            }else{
                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                quize.putExtra("user_id", user_id);
                                quize.putExtra("participant_id", participant_id);
                                quize.putExtra("participant_name", participant_name);
                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                quize.putExtra("session_id", session_id);
                                quize.putExtra("session_name", session_name);
                                quize.putExtra("session_pro_id", 0);
                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                quize.putExtra("pre_reading", 0);
                                quize.putExtra("schedule_course_id", schedule_course_id);
                                quize.putExtra("schedule_course_title", schedule_course_title);
                                quize.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                quize.putExtra("score_enable",0);
                                quize.putExtra("current_screen_id",currentScreenId);
                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                quize.putExtra("course_name" , course_name);
                                quize.putExtra("course_description" , course_description);
                                quize.putExtra("author_name" , author_name);
                                quize.putExtra("number_of_session" , number_of_session);
                                quize.putExtra("status" , status);
                                startActivity(quize);
                            }
                        } else if (sessionSubjects.get(position).getNext_screen_id() == 7) {
                            if(previousScreenId.equals("offline6")==false) {
                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                quize.putExtra("user_id", user_id);
                                quize.putExtra("participant_id", participant_id);
                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                quize.putExtra("schedule_course_id", schedule_course_id);
                                quize.putExtra("schedule_course_title", schedule_course_title);
                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                quize.putExtra("session_id", session_id);
                                quize.putExtra("session_name", session_name);
                                quize.putExtra("session_pro_id", 0);
                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                quize.putExtra("subject_name", sessionSubjects.get(position).getSubject_name());
                                quize.putExtra("participant_name", participant_name);
                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                quize.putExtra("course_end_time", "9999-99-99 99:99:99");
                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                quize.putExtra("pre_reading", 0);
                                quize.putExtra("score_enable", 0);
                                quize.putExtra("current_screen_id", currentScreenId);
                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                quize.putExtra("prev_enable_nextscreen_sequence", 0);
                                startActivity(quize);
                                finish();
                            } else {
                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                quize.putExtra("user_id", user_id);
                                quize.putExtra("participant_id", participant_id);
                                quize.putExtra("participant_name", participant_name);
                                quize.putExtra("dmode_id", sessionSubjects.get(position).getDmode_id());
                                quize.putExtra("course_id", sessionSubjects.get(position).getCourse_id());
                                quize.putExtra("session_id", session_id);
                                quize.putExtra("session_name", session_name);
                                quize.putExtra("session_pro_id", 0);
                                quize.putExtra("subject_id", sessionSubjects.get(position).getSubject_id());
                                quize.putExtra("pre_reading", 0);
                                quize.putExtra("schedule_course_id", schedule_course_id);
                                quize.putExtra("schedule_course_title", schedule_course_title);
                                quize.putExtra("subject_name" ,sessionSubjects.get(position).getSubject_name());
                                quize.putExtra("quiz_time", sessionSubjects.get(position).getQuiz_time());
                                quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                quize.putExtra("max_attempt", sessionSubjects.get(position).getMax_attempts());
                                quize.putExtra("score_enable",0);
                                quize.putExtra("current_screen_id",currentScreenId);
                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                quize.putExtra("course_name" , course_name);
                                quize.putExtra("course_description" , course_description);
                                quize.putExtra("author_name" , author_name);
                                quize.putExtra("number_of_session" , number_of_session);
                                quize.putExtra("status" , status);
                                startActivity(quize);
                            }
                        }
                    }
                }
            });

            // This fresh vertical manager is the one attached; the layoutManager field created at
            // the top of init is not given to the view.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
            // Always true inside the enclosing check; the search box gets its watcher only when
            // rows exist.
            if (data.size() > 0) {

                searchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    public void afterTextChanged(Editable s) {
                        // Each edit passes the whole lowercased query, using the device's default
                        // locale, to adapter.filter; earlier keystrokes leave no partial state
                        // behind.
                        String text = searchInput.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }
                });
            }
        }
    }

    /**
     * Modal check for a locked subject. The typed text must equal password exactly, and
     * next_screen_id then picks the target the same way the click handler does. The Intents here
     * use the activity's user_id, dmode and course_id extras instead of the tapped row's values.
     * The dialog is sized to full width after it is shown.
     */
    void showPasswordDialog(final String password,final int sub_id,final String sub_name,final int quiz_time, final int max_attempt, final int next_screen_id){
        final Dialog dialog = new Dialog(context19);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.password_validate);

        Button next = (Button) dialog.findViewById(R.id.submit);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText edit = (EditText)dialog.findViewById(R.id.password);
                String pass_text = edit.getText().toString();
                // Blank input is refused before comparing, so an empty entry never reaches the
                // equals check below.
                if(!pass_text.equals("")){
                    // Case-sensitive exact match against the stored text handed in by the caller;
                    // leading or trailing spaces count.
                    if(password.equals(pass_text)) {
                        // Target choice mirrors the click handler: 5 opens ContentsListActivity,
                        // or Quiz on the "offline6" trail; 7 opens Quiz. For other values nothing
                        // starts, but the activity still finishes below.
                        if (next_screen_id == 5) {
                            if(previousScreenId.equals("offline6")==false){
                                Intent intent = new Intent(SessionSubjectsListActivity.this, ContentsListActivity.class);
                                intent.putExtra("user_id", user_id);
                                intent.putExtra("dmode", dmode);
                                intent.putExtra("course_id", course_id);
                                intent.putExtra("session_id", 0);
                                intent.putExtra("session_pro_id", 0);
                                intent.putExtra("subject_id", sub_id);
                                intent.putExtra("subject_name", sub_name);
                                intent.putExtra("pre_reading", 0);
                                intent.putExtra("schedule_course_id", schedule_course_id);
                                intent.putExtra("schedule_course_title", schedule_course_title);
                                intent.putExtra("quiz_time", quiz_time);
                                intent.putExtra("course_end_time", "9999-99-99 99:99:99");
                                intent.putExtra("max_attempt", max_attempt);
                                intent.putExtra("score_enable", 0);
                                intent.putExtra("current_screen_id", currentScreenId);
                                intent.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                intent.putExtra("prev_enable_nextscreen_sequence", 0);
                                intent.putExtra("course_name" , course_name);
                                intent.putExtra("course_description" , course_description);
                                intent.putExtra("author_name" , author_name);
                                intent.putExtra("number_of_session" , number_of_session);
                                intent.putExtra("status" , status);
                                startActivity(intent);
                            }else{
                                Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                                quize.putExtra("user_id", user_id);
                                quize.putExtra("participant_id", participant_id);
                                quize.putExtra("participant_name", participant_name);
                                quize.putExtra("dmode_id", dmode);
                                quize.putExtra("course_id", course_id);
                                quize.putExtra("session_id", session_id);
                                quize.putExtra("session_name", session_name);
                                quize.putExtra("session_pro_id", 0);
                                quize.putExtra("subject_id", sub_id);
                                quize.putExtra("pre_reading", 0);
                                quize.putExtra("schedule_course_id", schedule_course_id);
                                quize.putExtra("schedule_course_title", schedule_course_title);
                                quize.putExtra("subject_name" ,sub_name);
                                quize.putExtra("quiz_time", quiz_time);
                                quize.putExtra("course_end_time","9999-99-99 99:99:99");
                                quize.putExtra("max_attempt", max_attempt);
                                quize.putExtra("score_enable",0);
                                quize.putExtra("current_screen_id",currentScreenId);
                                quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                                quize.putExtra("prev_enable_nextscreen_sequence" , 0);
                                quize.putExtra("course_name" , course_name);
                                quize.putExtra("course_description" , course_description);
                                quize.putExtra("author_name" , author_name);
                                quize.putExtra("number_of_session" , number_of_session);
                                quize.putExtra("status" , status);
                                startActivity(quize);
                            }
                        } else if (next_screen_id == 7) {
                            Intent quize = new Intent(SessionSubjectsListActivity.this, Quiz.class);
                            quize.putExtra("user_id", user_id);
                            quize.putExtra("participant_id", participant_id);
                            quize.putExtra("dmode_id", dmode);
                            quize.putExtra("schedule_course_id", schedule_course_id);
                            quize.putExtra("schedule_course_title", schedule_course_title);
                            quize.putExtra("course_id", course_id);
                            quize.putExtra("session_id", session_id);
                            quize.putExtra("session_name", session_name);
                            quize.putExtra("session_pro_id", 0);
                            quize.putExtra("subject_id", sub_id);
                            quize.putExtra("subject_name", sub_name);
                            quize.putExtra("participant_name", participant_name);
                            quize.putExtra("quiz_time", quiz_time);
                            quize.putExtra("course_end_time", "9999-99-99 99:99:99");
                            quize.putExtra("max_attempt", max_attempt);
                            quize.putExtra("pre_reading", 0);
                            quize.putExtra("score_enable", 0);
                            quize.putExtra("current_screen_id", currentScreenId);
                            quize.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                            quize.putExtra("prev_enable_nextscreen_sequence", 0);
                            startActivity(quize);

                            finish();
                        }

                        // Runs after any correct password, so this list closes whatever
                        // next_screen_id was; for 7 it follows the finish above.
                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), "Password Wrong", Toast.LENGTH_LONG).show();
                        edit.setError("Password Wrong");
                        edit.setText("");
                    }
                } else{
                    Toast.makeText(getApplicationContext(), "Password Can not be blank", Toast.LENGTH_LONG).show();
                    edit.setError("Password Can not be blank");

                }
            }
        });

        // The close icon cancels the dialog without opening anything.
        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });

        dialog.show();

        // Applied after show(); the current window attributes are copied first so that only width,
        // stretched to the screen, and height, wrapped to the content, change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void Password_Alert( final  String password,final int marks){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SessionSubjectsListActivity.this);
        alertDialog.setTitle("PassWord");
        alertDialog.setMessage("Enter Password");

        final EditText input = new EditText(SessionSubjectsListActivity.this);

        alertDialog.setView(input);

        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        String pass_text = input.getEditableText().toString();
                        if(!pass_text.equals("")){

                            if(password.equals(pass_text)) {

                            }else {
                                Toast.makeText(getApplicationContext(), "Password Wrong", Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_LONG).show();
                        }


                    }
                });


        alertDialog.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.create().show();




    }

    /**
     * Queries sDB and rebuilds both sessionSubjects and the adapter rows on every call, and
     * switches between list and empty view as a side effect. It needs sDB, recyclerView and
     * emptyView set before it runs, and it returns an empty list, never null, when there are no
     * rows.
     */
    private List<SessionSubjectsModel> getSSdata() {
        Log.i("Pro::-", " Pro::- " + "getCSdata: start 1");

        List<SessionSubjectsModel> data = new ArrayList<SessionSubjectsModel>();
        Log.i("Pro::-", " Pro::- " + "getCSdata: start 2");
        Log.i("Pro::-", " Pro::- " + "SessionSubjectsListActivity  " + "user_id: " + user_id + " ,dmode:" + dmode + " , schedule_course_id:" + schedule_course_id+" ,course_id: " + course_id);

        // session_id 0 (the default when the extra is missing) lists all subjects of the course;
        // any other value narrows the query to that session.
        if(session_id==0) {
            sessionSubjects = sDB.getSessionSubjectsList(user_id, dmode, schedule_course_id, course_id, participant_id);
        }else{
            sessionSubjects = sDB.getSessionwithSubjectsList(user_id, dmode, schedule_course_id , course_id , participant_id , session_id);
        }


        Log.i("Pro::-", " Pro::- " + "getCSdata: " + sessionSubjects.size());

        // Visibility follows the row count, so the empty-state text shows only when the query
        // returned nothing.
        if (sessionSubjects.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            Log.i("scheduledCoursessize>", sessionSubjects.size() + "");

            for (SessionSubjects cs : sessionSubjects) {

                // Each row keeps the ids the adapter needs plus the subject's lock flag and
                // sequence order; password, quiz time, attempts and next screen stay in
                // sessionSubjects for the click handler.
                data.add(new SessionSubjectsModel(R.drawable.subject, cs.getUser_id(), cs.getDmode_id(), cs.getCourse_id(), cs.getSession_id(), cs.getProperty_id(), cs.getSubject_id(), cs.getSubject_name(), cs.getSubject_lock_enable() , cs.getSubject_seq_order()));
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        return data;
    }


    @Override
    public void menu_title() {
        if (previousScreenId.equals("1")) {
            header_menu_title.setText(schedule_course_title);
        }

        if (previousScreenId.equals("2")) {
            header_menu_title.setText(session_name);
        } else {
            header_menu_title.setText(participant_name);
        }
    }

    @Override
    public void onBackPressed() {
        this.backPressed.backPressed(backScreenId, dmode, previousScreenId, prePreviousScreenId, String.valueOf(schedule_course_id), schedule_course_title, String.valueOf(course_id), "1", "1", "1", "1" , "1", "1","1", "1", "1", "1" ,"1","1","1","1","1","1", course_name, course_description, author_name, number_of_session, status);
        // Removes this screen even if BackPressed has already started another one.
        finish();
    }
}
