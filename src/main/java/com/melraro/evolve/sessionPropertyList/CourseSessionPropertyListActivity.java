/*
 * Shows the session properties of one course session as a searchable list inside the Drawer
 * layout, and decides for each tapped row whether the learner may open it. onCreate reads the ids
 * from the launching intent and rebuilds the comma-separated chain of screen ids used for back
 * navigation. init then loads rows through CourseSessionProperties_Sqlfile, wraps them in models
 * for SessionPropertyAdapter, and wires the click gate and the search filter. When the session
 * enforces sequence, a click checks the row's stored answer flag and gained score against its
 * cutoff; an allowed row either opens a password dialog or, for next screen 5, starts
 * ContentsListActivity with a fixed set of extras. The sync icon and the back key hand off to
 * SyncDatas and BackPressed, and a synced flag in the shared loginData preferences decides whether
 * the sync prompt appears.
 */
package com.melraro.evolve.sessionPropertyList;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.BackPressed;
import com.melraro.evolve.ContentsListActivity;
import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Uses members it does not declare (contentFrame, navList, expandedGroupIndex, header_menu_title,
 * isInternetOn), so these come from Drawer, and super.onCreate must run before any of them is
 * touched.
 */
public class CourseSessionPropertyListActivity extends Drawer {
    RecyclerView recyclerView;
    SessionPropertyAdapter adapter;
    EditText searchEditText;
    RelativeLayout searchLayout;
    /**
     * One display model per row of sessionProperties, in the same order; it is handed to the
     * adapter and filtered by the search box.
     */
    private List<CourseSessionPropertiesModel> data;
    /**
     * Raw rows from the last getCSPdata call; the click handler indexes this list by adapter
     * position to read ids, lock flag, cutoff, sequence order and next screen.
     */
    ArrayList<CourseSessionProperties> sessionProperties;
    Context activityContext;
    Quiz_Sqlfile quizDb;
    CourseSessionProperties_Sqlfile sessionPropertiesDb;
    /**
     * Filled from the launching intent's extras, where a missing int extra reads as 0;
     * enableNextscreenSequence == 1 switches on the score and order checks in the click handler.
     */
    int userId, dmode, scheduleCourseId, courseId, sessionId, enableNextscreenSequence, prevEnableNextscreenSequence, preReading;
    LinearLayoutManager layoutManager;
    TextView emptyText;
    String sessionName, scheduleCourseTitle;
    int checkList = 0;
    int newCheckList = 0;
    /**
     * Preference key for the stored row position that the click handler compares with the tapped
     * position; it is read with a default of 0.
     */
    String sessionPositionKey = "";
    /**
     * Opens the same loginData preferences file as loginPreferences.
     */
    private SharedPreferences sessionPreferences;
    /**
     * This screen's own id. onCreate prepends the incoming chain, so the value passed forward
     * looks like 1,2,3 rather than 3 alone.
     */
    String currentScreenId = "3";
    /**
     * Holds the incoming chain from the current_screen_id extra; for a chain of two or more ids,
     * onCreate cuts it down to the last id.
     */
    String previousScreenId;
    /**
     * Ids before the last one, comma-joined, filled by onCreate; stays empty when the incoming
     * chain is just 1.
     */
    String preScreenId = "";
    String[] screenIds = new String[100];
    String unreadCount;
    /**
     * Course details received from the caller; they are only logged and passed back through
     * onBackPressed.
     */
    private String course_name, course_description, author_name, number_of_session, status;

    /**
     * Intent values are read before init because getCSPdata queries with userId, dmode,
     * scheduleCourseId, courseId and sessionId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates this screen into the Drawer's content frame, then marks the drawer entry at
        // expandedGroupIndex as checked.
        getLayoutInflater().inflate(R.layout.activity_session_list, contentFrame);
        navList.setItemChecked(expandedGroupIndex, true);

        quizDb = new Quiz_Sqlfile(this);
        activityContext = this;
        /////////////////////////////////////----------------------------notification--------------------------
        notifySql11 = new Notify_sql(activityContext);
        backPressedHandler = new BackPressed(activityContext);
        // sync icon
        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        actionIconLayout.setVisibility(View.VISIBLE);
        syncIcon = (ImageView) findViewById(R.id.action_sync);
        syncDatas = new SyncDatas(activityContext);
        // Both the synced flag read by startSyncIfNeeded and the flags written by the sync dialog
        // live in these loginData preferences.
        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Offline taps only show a toast; online taps defer to startSyncIfNeeded, which prompts
        // only when the synced flag is yes.
        syncIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetOn()) {
                    startSyncIfNeeded();
                } else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                }
            }
        });
        unreadCount = notifySql11.getCount();
        // getExtras() must be non-null here; a missing string extra comes back as null.
        Intent fetchData = getIntent();
        sessionPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        userId = fetchData.getExtras().getInt("user_id");
        dmode = fetchData.getExtras().getInt("dmode");
        courseId = fetchData.getExtras().getInt("course_id");
        sessionId = fetchData.getExtras().getInt("session_id");
        sessionName = fetchData.getExtras().getString("session_name");
        preReading = fetchData.getExtras().getInt("pre_reading");
        scheduleCourseId = fetchData.getExtras().getInt("schedule_course_id");
        scheduleCourseTitle = fetchData.getExtras().getString("schedule_course_title");
        enableNextscreenSequence = fetchData.getExtras().getInt("enable_nextscreen_sequence");
        prevEnableNextscreenSequence = fetchData.getExtras().getInt("prev_enable_nextscreen_sequence");
        Log.i(printTitle, "Pro::- CourseSessionPropertyListActivity schedule_course_title: " + scheduleCourseTitle + ", session_name: " + sessionName);
        // A null current_screen_id does not fail on the concatenation below, but it throws at the
        // equals check that follows it.
        previousScreenId = fetchData.getExtras().getString("current_screen_id");
        course_name = fetchData.getExtras().getString("course_name");
        course_description = fetchData.getExtras().getString("course_description");
        author_name = fetchData.getExtras().getString("author_name");
        number_of_session = fetchData.getExtras().getString("number_of_session");
        status = fetchData.getExtras().getString("status");
        // Example: incoming 1,2 with own id 3 gives 1,2,3, which is the chain the next screen
        // receives.
        currentScreenId = previousScreenId + "," + currentScreenId;
        Log.i(printTitle, "Pro::- ContentListActivity previous_screen_id: ** " + previousScreenId + " and current_screen_id:" + currentScreenId);
        if (!previousScreenId.equals("1")) {

            // the last id becomes the previous screen, the ones before it form the pre-previous chain
            String[] data = previousScreenId.split(",");
            int size = data.length;
            previousScreenId = "";
            preScreenId = "";
            // Trace for incoming 1,2,4: i=0 and i=1 append 1, then 2, giving preScreenId 1,2,; at
            // i=2 the trailing comma is cut to 1,2 and previousScreenId becomes 4.
            for (int i = 0; i <= size - 1; i++) {
                if (i == 0 || i < (size - 1)) {
                    data[i] = data[i] + ",";
                    preScreenId = preScreenId + data[i];

                } else if (i == (size - 1)) {
                    // Drops the trailing comma left by the last append.
                    preScreenId = preScreenId.substring(0, preScreenId.length() - 1);
                    previousScreenId = data[i];

                }
            }

            Log.i(printTitle, "Pro::- sessionproperty splitted previous_screen_id:" + previousScreenId + " and  pre_previous_screen_id:" + preScreenId + " and current_screen_id:" + currentScreenId);

        }

        Log.i(printTitle, "Pro::- session property splitted previous_screen_id:" + previousScreenId + " and  pre_previous_screen_id:" + preScreenId + " and current_screen_id:" + currentScreenId);


        Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity user_id: " + userId + " , dmode:" + dmode + " ,course_id: " + courseId + " ,session_id: " + sessionId + " ,schedule_course_id: " + scheduleCourseId + " ,pre_reading: " + preReading + " ,enable_nextscreen_sequence: " + enableNextscreenSequence);
        Log.i(printTitle, "Pro::- CourseSessionPropertyListActivity intent splitted " +
                "\nuser_id:" + userId + "\ndmode_id:" + dmode + "\nschedule_course_id:" + scheduleCourseId + "\nschedule_course_title:" + scheduleCourseTitle + "\ncourse_id:" + courseId + "\nsession_id:" + sessionId + "\nsession_name:" + sessionName + "\nprevious_screen_id:" + previousScreenId + "\npre_previous_screen_id:" + preScreenId + " \ncurrent_screen_id:" + currentScreenId +
                "\ncourse_name:" + course_name + "," + "\ncourse_description:" + course_description + "," + "\nauthor_name:" + author_name + "," + "\nnumber_of_session:" + number_of_session + "," + "\nstatus:" + status);

        // Runs last because it needs the ids parsed above.
        init();
    }

    /**
     * Finds the views and opens the property table helper before the first getCSPdata call, since
     * that call toggles recyclerView and emptyText and queries through sessionPropertiesDb. When
     * rows exist, it builds the adapter with the click gate and attaches the search filter.
     */
    private void init() {
        searchEditText = (EditText) findViewById(R.id.search_list_view);
        searchLayout = (RelativeLayout) findViewById(R.id.rel_my_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerSession);
        emptyText = (TextView) findViewById(R.id.text);
        layoutManager = new LinearLayoutManager(this);
        activityContext = this;
        sessionPropertiesDb = new CourseSessionProperties_Sqlfile(getApplicationContext());

        // Each getCSPdata call re-runs the query, replaces sessionProperties and resets list and
        // empty-text visibility; the rows the click handler indexes come from the last call.
        Log.i(" " + printTitle + " ", " " + printTitle + " CS list data size " + getCSPdata().size());
        // getCSPdata returns a new list and never null, so only the size decides whether the
        // adapter is built; with no rows, only the empty text is shown.
        if (getCSPdata() != null && getCSPdata().size() > 0) {
            data = getCSPdata();
            recyclerView.setHasFixedSize(true);
            // Per-row flag array for the adapter; every filled slot gets the session-wide
            // enableNextscreenSequence, so all rows share one value.
            int[] session_seq_order_enable = new int[100];
            for (int i = 0; i < data.size(); i++) {
                session_seq_order_enable[i] = enableNextscreenSequence;

            }
            Log.d("Position", "Pro::- CourseSessionPropertyListActivity session_seq_order " + enableNextscreenSequence);
            Log.d("Position", "Pro::- CourseSessionPropertyListActivity data " + data);
            Log.d("Position", "Pro::- CourseSessionPropertyListActivity session_seq_order_enable " + session_seq_order_enable);
            // Click gate. With enableNextscreenSequence == 1, the tapped row's answer flag from
            // getAns_new and its gained score from getGainScore_new decide the outcome. Otherwise
            // the row opens straight away, through the password dialog when it is locked or
            // through ContentsListActivity when its next screen is 5.
            adapter = new SessionPropertyAdapter(activityContext, data, (session_seq_order_enable), new RecyclerViewClickListener() {
                @Override
                public void onRecycleViewClick(View v, final int position) {
                    Log.d("Position", "Session" + position);
                    // Keeps the previous-property toast to at most one per click.
                    int toast1 = 0;
                    if (enableNextscreenSequence == 1) {
                        int user_id_chk = sessionProperties.get(position).getUser_id();
                        int dmode_id_chk = sessionProperties.get(position).getDmode_id();
                        int schedule_course_id_chk = sessionProperties.get(position).getSchedule_course_id();
                        int course_id_chk = sessionProperties.get(position).getCourse_id();
                        int session_id_chk = sessionProperties.get(position).getSession_id();
                        int property_id_chk = sessionProperties.get(position).getProperty_id();

                        // Counts the passes on which the score met the cutoff; the count is
                        // compared with the row's sequence order to show the completed message.
                        int lock = 0;
                        int property_lock_enable = sessionProperties.get(position).getProperty_lock_enable();
                        int cutoff_score_chk = sessionProperties.get(position).getProperty_cutoff_score();
                        int property_seq_enable_chk1 = sessionProperties.get(position).getProperty_seq_order();

                        int attempt_ans_new = 0;
                        int marks_gain = 0;
                        // Both lookups use the tapped row's own ids, so the answer flag and score
                        // describe that property alone.
                        attempt_ans_new = sessionPropertiesDb.getAns_new(user_id_chk, dmode_id_chk, schedule_course_id_chk, course_id_chk, session_id_chk, property_id_chk);
                        int marks_gain_new = sessionPropertiesDb.getGainScore_new(user_id_chk, dmode_id_chk, schedule_course_id_chk, course_id_chk, session_id_chk, property_id_chk);
                        marks_gain = marks_gain_new;
                        Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if marks_gain: " + marks_gain_new);


                        // The body does not depend on i. Only the passed-score branch repeats
                        // position + 1 times; any other outcome ends the loop after one pass.
                        for (int i = 0; i <= position; i++) {
                            Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if i: " + i);
                            // Zero answer flag: a score at or above the cutoff only reports
                            // completion, while a lower score resets the quiz answers if needed
                            // and then opens the property.
                            if (attempt_ans_new == 0) {
                                Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if attempt_ans: " + attempt_ans_new);
                                Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if cutoff_score_chk: " + cutoff_score_chk);
                                // Example: position 2 with sequence order 2 and a passing score
                                // runs three passes; lock becomes 1, 2, 3 and the toast fires at
                                // 2. With sequence order 5, no toast appears and nothing opens.
                                if (marks_gain >= cutoff_score_chk) {
                                    lock++;
                                    Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if lock: " + lock);
                                    Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if property_seq_enable_chk: " + property_seq_enable_chk1);
                                    if (property_seq_enable_chk1 == lock) {
                                        Toast.makeText(getApplicationContext(), "Already Completed Session!", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // Filter built from this row's ids and shared by the count and
                                    // the clear call; every value is an int, so the clause holds
                                    // only numbers.
                                    String sqliteQuery = "user_id=" + user_id_chk + " and dmode_id=" + dmode_id_chk + " and schedule_course_id=" + schedule_course_id_chk + " and course_id=" + course_id_chk + " and session_id=" + session_id_chk + " and session_pro_id=" + property_id_chk;
                                    // Counts quiz rows for this property whose attempt_status is
                                    // not ANS; when none exist, Clear_Answer runs with the same
                                    // filter before the property opens.
                                    int count = quizDb.Quiz_Count(sqliteQuery + " and attempt_status!='ANS'");
                                    if (count == 0) {
                                        quizDb.Clear_Answer(sqliteQuery);
                                    }
                                    // A locked property goes through the password dialog, which
                                    // launches with the row's own sequence flag; an unlocked one
                                    // opens directly, and only when its next screen is 5.
                                    if (sessionProperties.get(position).getProperty_lock_enable() == 1) {
                                        showPasswordDialog(sessionProperties.get(position).getProperty_pass_text(), sessionProperties.get(position).getProperty_id(), sessionProperties.get(position).getEnable_nextscreen_sequence(), sessionProperties.get(position).getNext_screen_id(), sessionProperties.get(position).getProperty_name(), sessionProperties.get(position).getQuiz_time(), sessionProperties.get(position).getMax_attempts());
                                    } else if (sessionProperties.get(position).getNext_screen_id() == 5)
                                    {

                                        // Nothing opens while the previous screen id is offline2.
                                        if (!previousScreenId.equals("offline2")) {
                                            // Extras match those built in showPasswordDialog;
                                            // subject_id, pre_reading and score_enable are sent as
                                            // 0, and current_screen_id carries the extended chain.
                                            Intent intent_content_list = new Intent(CourseSessionPropertyListActivity.this, ContentsListActivity.class);
                                            intent_content_list.putExtra("user_id", userId);
                                            intent_content_list.putExtra("dmode", dmode);
                                            intent_content_list.putExtra("course_id", courseId);
                                            intent_content_list.putExtra("session_id", sessionId);
                                            intent_content_list.putExtra("session_name", sessionName);
                                            intent_content_list.putExtra("session_pro_id", sessionProperties.get(position).getProperty_id());
                                            intent_content_list.putExtra("session_pro_name", sessionProperties.get(position).getProperty_name());
                                            intent_content_list.putExtra("subject_id", 0);
                                            intent_content_list.putExtra("pre_reading", 0);
                                            intent_content_list.putExtra("schedule_course_id", scheduleCourseId);
                                            intent_content_list.putExtra("schedule_course_title", scheduleCourseTitle);
                                            intent_content_list.putExtra("ques_title", sessionProperties.get(position).getProperty_name());
                                            intent_content_list.putExtra("quiz_time", sessionProperties.get(position).getQuiz_time());
                                            intent_content_list.putExtra("course_end_time", "9999-99-99 99:99:99");
                                            intent_content_list.putExtra("max_attempt", sessionProperties.get(position).getMax_attempts());
                                            intent_content_list.putExtra("score_enable", 0);
                                            intent_content_list.putExtra("current_screen_id", currentScreenId);
                                            intent_content_list.putExtra("enable_nextscreen_sequence", enableNextscreenSequence);
                                            intent_content_list.putExtra("prev_enable_nextscreen_sequence", prevEnableNextscreenSequence);
                                            startActivity(intent_content_list);
                                        }

                                    }

                                }
                            } else if (attempt_ans_new > 0) {
                                // Example: with a stored value of 1, tapping row 1 opens it and
                                // tapping row 2 shows the previous-property toast.
                                if (position != 0) {
                                    int session_position = sessionPreferences.getInt(sessionPositionKey, 0);
                                    Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if else position : " + position);
                                    Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if else session_position : " + session_position);
                                    if (position == session_position) {

                                        if (sessionProperties.get(position).getProperty_lock_enable() == 1) {
                                            showPasswordDialog(sessionProperties.get(position).getProperty_pass_text(), sessionProperties.get(position).getProperty_id(), sessionProperties.get(position).getEnable_nextscreen_sequence(), sessionProperties.get(position).getNext_screen_id(), sessionProperties.get(position).getProperty_name(), sessionProperties.get(position).getQuiz_time(), sessionProperties.get(position).getMax_attempts());
                                        } else if (sessionProperties.get(position).getNext_screen_id() == 5)
                                        {
                                            if (!previousScreenId.equals("offline2")) {
                                                Intent intent_content_list = new Intent(CourseSessionPropertyListActivity.this, ContentsListActivity.class);
                                                intent_content_list.putExtra("user_id", userId);
                                                intent_content_list.putExtra("dmode", dmode);
                                                intent_content_list.putExtra("course_id", courseId);
                                                intent_content_list.putExtra("session_id", sessionId);
                                                intent_content_list.putExtra("session_name", sessionName);
                                                intent_content_list.putExtra("session_pro_id", sessionProperties.get(position).getProperty_id());
                                                intent_content_list.putExtra("session_pro_name", sessionProperties.get(position).getProperty_name());
                                                intent_content_list.putExtra("subject_id", 0);
                                                intent_content_list.putExtra("pre_reading", 0);
                                                intent_content_list.putExtra("schedule_course_id", scheduleCourseId);
                                                intent_content_list.putExtra("schedule_course_title", scheduleCourseTitle);
                                                intent_content_list.putExtra("ques_title", sessionProperties.get(position).getProperty_name());
                                                intent_content_list.putExtra("quiz_time", sessionProperties.get(position).getQuiz_time());
                                                intent_content_list.putExtra("course_end_time", "9999-99-99 99:99:99");
                                                intent_content_list.putExtra("max_attempt", sessionProperties.get(position).getMax_attempts());
                                                intent_content_list.putExtra("score_enable", 0);
                                                intent_content_list.putExtra("current_screen_id", currentScreenId);
                                                intent_content_list.putExtra("enable_nextscreen_sequence", enableNextscreenSequence);
                                                intent_content_list.putExtra("prev_enable_nextscreen_sequence", prevEnableNextscreenSequence);
                                                startActivity(intent_content_list);
                                            }
                                        }
                                    } else {
                                        if (toast1 != 1) {
                                            toast1 = 1;
                                            Toast.makeText(getApplicationContext(), "Complete Previous Session Property!", Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                    Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if else check_list: " + checkList);
                                    Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if else new_check_list: " + newCheckList);

                                } else {
                                    // Same rule for the first row: it opens only when the stored
                                    // position is 0 or unset, and a mismatch does nothing, with no
                                    // toast.
                                    int session_position = sessionPreferences.getInt(sessionPositionKey, 0);

                                    Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if else position : " + position);
                                    Log.i(" " + printTitle + " ", " " + printTitle + " CourseSessionPropertyListActivity if else session_position : " + session_position);
                                    if (position == session_position) {

                                        if (sessionProperties.get(position).getProperty_lock_enable() == 1) {
                                            showPasswordDialog(sessionProperties.get(position).getProperty_pass_text(), sessionProperties.get(position).getProperty_id(), sessionProperties.get(position).getEnable_nextscreen_sequence(), sessionProperties.get(position).getNext_screen_id(), sessionProperties.get(position).getProperty_name(), sessionProperties.get(position).getQuiz_time(), sessionProperties.get(position).getMax_attempts());
                                        } else if (sessionProperties.get(position).getNext_screen_id() == 5)
                                        {
                                            if (!previousScreenId.equals("offline2")) {
                                                Intent intent_content_list = new Intent(CourseSessionPropertyListActivity.this, ContentsListActivity.class);
                                                intent_content_list.putExtra("user_id", userId);
                                                intent_content_list.putExtra("dmode", dmode);
                                                intent_content_list.putExtra("course_id", courseId);
                                                intent_content_list.putExtra("session_id", sessionId);
                                                intent_content_list.putExtra("session_name", sessionName);
                                                intent_content_list.putExtra("session_pro_id", sessionProperties.get(position).getProperty_id());
                                                intent_content_list.putExtra("session_pro_name", sessionProperties.get(position).getProperty_name());
                                                intent_content_list.putExtra("subject_id", 0);
                                                intent_content_list.putExtra("pre_reading", 0);
                                                intent_content_list.putExtra("schedule_course_id", scheduleCourseId);
                                                intent_content_list.putExtra("schedule_course_title", scheduleCourseTitle);
                                                intent_content_list.putExtra("ques_title", sessionProperties.get(position).getProperty_name());
                                                intent_content_list.putExtra("quiz_time", sessionProperties.get(position).getQuiz_time());
                                                intent_content_list.putExtra("course_end_time", "9999-99-99 99:99:99");
                                                intent_content_list.putExtra("max_attempt", sessionProperties.get(position).getMax_attempts());
                                                intent_content_list.putExtra("score_enable", 0);
                                                intent_content_list.putExtra("current_screen_id", currentScreenId);
                                                intent_content_list.putExtra("enable_nextscreen_sequence", enableNextscreenSequence);
                                                intent_content_list.putExtra("prev_enable_nextscreen_sequence", prevEnableNextscreenSequence);
                                                startActivity(intent_content_list);
                                            }
                                        }
                                    }
                                }


                            } else {
                                // Reached when getAns_new returns a negative value; shown once per
                                // click.
                                Toast.makeText(getApplicationContext(), "Complete Previous Session Property!", Toast.LENGTH_SHORT).show();
                            }
                            // The test reads values that do not change inside the loop, so every
                            // pass reaches the same decision.
                            if (attempt_ans_new != 0 || marks_gain < cutoff_score_chk) break;
                        }
                    } else {
                        // Sequence off: no score or order check runs, and the lock flag and next
                        // screen alone decide.
                        if (sessionProperties.get(position).getProperty_lock_enable() == 1) {
                            showPasswordDialog(sessionProperties.get(position).getProperty_pass_text(), sessionProperties.get(position).getProperty_id(), sessionProperties.get(position).getEnable_nextscreen_sequence(), sessionProperties.get(position).getNext_screen_id(), sessionProperties.get(position).getProperty_name(), sessionProperties.get(position).getQuiz_time(), sessionProperties.get(position).getMax_attempts());
                        } else if (sessionProperties.get(position).getNext_screen_id() == 5)
                        {
                            System.out.println(" " + printTitle + " SessionSubjectsListActivity if else Move to Session Property!: ");
                            Log.i(" " + printTitle + " ", " " + printTitle + " SessionSubjectsListActivity if else Move to Session Property!: ");
                            if (!previousScreenId.equals("offline2")) {
                                Intent intent_content_list = new Intent(CourseSessionPropertyListActivity.this, ContentsListActivity.class);
                                intent_content_list.putExtra("user_id", userId);
                                intent_content_list.putExtra("dmode", dmode);
                                intent_content_list.putExtra("course_id", courseId);
                                intent_content_list.putExtra("session_id", sessionId);
                                intent_content_list.putExtra("session_name", sessionName);
                                intent_content_list.putExtra("session_pro_id", sessionProperties.get(position).getProperty_id());
                                intent_content_list.putExtra("session_pro_name", sessionProperties.get(position).getProperty_name());
                                intent_content_list.putExtra("subject_id", 0);
                                intent_content_list.putExtra("pre_reading", 0);
                                intent_content_list.putExtra("schedule_course_id", scheduleCourseId);
                                intent_content_list.putExtra("schedule_course_title", scheduleCourseTitle);
                                intent_content_list.putExtra("ques_title", sessionProperties.get(position).getProperty_name());
                                intent_content_list.putExtra("quiz_time", sessionProperties.get(position).getQuiz_time());
                                intent_content_list.putExtra("course_end_time", "9999-99-99 99:99:99");
                                intent_content_list.putExtra("max_attempt", sessionProperties.get(position).getMax_attempts());
                                intent_content_list.putExtra("score_enable", 0);
                                intent_content_list.putExtra("current_screen_id", currentScreenId);
                                intent_content_list.putExtra("enable_nextscreen_sequence", enableNextscreenSequence);
                                intent_content_list.putExtra("prev_enable_nextscreen_sequence", prevEnableNextscreenSequence);

                                startActivity(intent_content_list);
                            }

                        }
                    }
                }
            });
            // A new vertical layout manager is set here; the RecyclerView needs one to lay out the
            // adapter's rows.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            recyclerView.setAdapter(adapter);
            if (data.size() > 0) {
                // The watcher is attached only when rows exist.
                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Lower-cases the query with the default locale before handing it to the
                        // adapter's filter.
                        String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }
                });
            }
        }
    }

    /**
     * Shows a title-less password dialog for a locked property. On an exact match, it starts
     * ContentsListActivity when next_screen_id is 5 and then finishes this activity either way.
     * The arguments come from the tapped row, so the launch passes the row's
     * enable_nextscreen_sequence rather than this screen's value.
     */
    void showPasswordDialog(final String password, final int property_id, final int enable_nextscreen_sequence, final int next_screen_id, final String session_pro_name, final int quiz_time, final int max_attempt) {
        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.password_validate);
        Log.i(printTitle + " ", printTitle + " CourseSessionPropertyListActivity Password_Show");
        Button submit = (Button) dialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText tPassword = (EditText) dialog.findViewById(R.id.password);
                String pass = tPassword.getText().toString();
                // Blank input gets an error and keeps the dialog open; any other text is compared
                // exactly with the row's password.
                if (!pass.equals("")) {

                    if (password.equals(pass)) {
                        if (next_screen_id == 5) {

                            Intent intent_content_list = new Intent(CourseSessionPropertyListActivity.this, ContentsListActivity.class);
                            intent_content_list.putExtra("user_id", userId);
                            intent_content_list.putExtra("dmode", dmode);
                            intent_content_list.putExtra("course_id", courseId);
                            intent_content_list.putExtra("session_id", sessionId);
                            intent_content_list.putExtra("session_name", sessionName);
                            intent_content_list.putExtra("session_pro_id", property_id);
                            intent_content_list.putExtra("session_pro_name", session_pro_name);
                            intent_content_list.putExtra("subject_id", 0);
                            intent_content_list.putExtra("pre_reading", 0);
                            intent_content_list.putExtra("schedule_course_id", scheduleCourseId);
                            intent_content_list.putExtra("schedule_course_title", scheduleCourseTitle);
                            intent_content_list.putExtra("ques_title", session_pro_name);
                            intent_content_list.putExtra("quiz_time", quiz_time);
                            intent_content_list.putExtra("course_end_time", "9999-99-99 99:99:99");
                            intent_content_list.putExtra("max_attempt", max_attempt);
                            intent_content_list.putExtra("score_enable", 0);
                            intent_content_list.putExtra("current_screen_id", currentScreenId);
                            intent_content_list.putExtra("enable_nextscreen_sequence", enable_nextscreen_sequence);
                            intent_content_list.putExtra("prev_enable_nextscreen_sequence", prevEnableNextscreenSequence);
                            startActivity(intent_content_list);
                        }
                        // Runs for any correct password, so a match on a row whose next_screen_id
                        // is not 5 closes this screen without opening another.
                        finish();
                    } else {
                        // A wrong entry shows the error and clears the field, so the user retypes
                        // from empty while the dialog stays open.
                        Toast toast = Toast.makeText(getApplicationContext(), "Password Wrong", Toast.LENGTH_LONG);
                        toast.show();
                        tPassword.setError("Password Wrong");
                        tPassword.setText("");
                    }

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Password Can not be blank", Toast.LENGTH_LONG);
                    toast.show();
                    tPassword.setError("Password Can not be blank");
                }
            }
        });
        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);

        // Cancel only closes the dialog; nothing is started.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        // After show(), the window's current attributes are copied and set to full width with
        // content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    private void Password_Alert(final String password, final int position) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("PassWord");
        alert.setMessage("Enter Password");
        final EditText input = new EditText(this);
        alert.setView(input);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String pass_sp = input.getEditableText().toString();
                if (!pass_sp.equals("")) {
                    if (password.equals(pass_sp)) {
                    }
                    Toast.makeText(getApplicationContext(), "Password Wrong", Toast.LENGTH_LONG).show();

                }
                Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_LONG).show();
            }
        });
        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog ad = alert.create();
        ad.show();
    }

    /**
     * Queries the property rows for the current user, mode, scheduled course, course and session,
     * stores them in sessionProperties, and returns one CourseSessionPropertiesModel per row in
     * the same order, each with the property icon. As a side effect, it shows the list and hides
     * the empty text when rows exist, and does the reverse when there are none.
     */
    private List<CourseSessionPropertiesModel> getCSPdata() {
        Log.i(printTitle, " Pro::- getCSdata: start 1");
        List<CourseSessionPropertiesModel> p_list = new ArrayList<>();
        Log.i(printTitle, " Pro::- getCSdata: start 2");

        Log.i(printTitle, " " + printTitle + " CourseSessionPropertyListActivity getCSPdata user_id: " + userId + " ,dmode_id:" + dmode + " , schedule_course_id:" + scheduleCourseId + " ,course_id: " + courseId + " ,session_id: " + sessionId);
        // Uses the ids set in onCreate, so it must not run before they are read.
        sessionProperties = sessionPropertiesDb.getCourseSessionPropertiesList(userId, dmode, scheduleCourseId, courseId, sessionId);
        Log.i(printTitle, " Pro::- getCSdata: " + sessionProperties.size());
        if (sessionProperties.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps each hidden view's space in the layout.
            emptyText.setVisibility(View.INVISIBLE);
            Log.i("scheduledCoursessize>", "" + sessionProperties.size());
            for (CourseSessionProperties csp : sessionProperties) {
                Log.i("scheduledCoursessize>", "Pro::-  CSP getCSPdata: " + csp.getProperty_seq_order());
                p_list.add(new CourseSessionPropertiesModel(R.drawable.property,
                        csp.getUser_id(), csp.getDmode_id(), csp.getSchedule_course_id(), csp.getCourse_id(), csp.getSession_id(),
                        csp.getProperty_id(), csp.getProperty_name(), csp.getProperty_lock_enable(), csp.getProperty_seq_order(),
                        csp.getProperty_cutoff_score()));
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        return p_list;
    }

    /**
     * Sets the header to the scheduled course title when the previous screen id is 1, otherwise to
     * the session name; it reads previousScreenId as cut down in onCreate.
     */
    @Override
    public void menu_title() {
        if (previousScreenId.equals("1")) {
            header_menu_title.setText(scheduleCourseTitle);
        } else {
            header_menu_title.setText(sessionName);

        }
    }


    /**
     * Hands navigation to BackPressed with this screen's flag, the previous and earlier screen
     * ids, the course ids as strings, a run of fixed 1 values and the course details received in
     * onCreate. It then finishes, so this screen leaves the back stack.
     */
    @Override
    public void onBackPressed() {
        backPressedHandler.backPressed(backPressedFlag, dmode, previousScreenId, preScreenId, String.valueOf(scheduleCourseId), scheduleCourseTitle, String.valueOf(courseId), String.valueOf(preReading), String.valueOf(prevEnableNextscreenSequence), "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", course_name, course_description, author_name, number_of_session, status);
        Log.i("Testing norm", "Testing norm schedule_course_id:" + scheduleCourseId + "schedule_course_title " + scheduleCourseTitle + "course_id " + courseId + "pre_reading " + preReading + "prev_enable_nextscreen_sequence " + prevEnableNextscreenSequence + "pre_previous_screen_id " + preScreenId);
        finish();
    }

    // sync icon
    LinearLayout actionIconLayout;
    /**
     * Sync button in the action icon area, wired in onCreate.
     */
    ImageView syncIcon;
    SyncDatas syncDatas;
    BackPressed backPressedHandler;
    /**
     * Log tag for many log lines in this class.
     */
    final String printTitle = "Pro::-";
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    String defaultPassword = "pwd";
    /**
     * Identifies this screen to BackPressed; it is the same value as the initial currentScreenId.
     */
    String backPressedFlag = "3";
    /**
     * loginData preferences holding the synced and global_sync flags written in this class.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    Notify_sql notifySql11;

    /**
     * Reads the synced flag, which is empty when absent, and shows the sync prompt only when it
     * equals yes; empty, no or any other value does nothing. Example: after the Later button
     * writes yes, the next online sync tap prompts again.
     */
    void startSyncIfNeeded() {
        String isToSync = loginPreferences.getString("synced", "");
        Log.i("", "Pro::- ProgressActivity sync sync_sp: " + isToSync);
        if (!isToSync.equals("")) {
            if (!isToSync.equals("no")) {
                if (isToSync.equals("yes")) {
                    showSyncDialog();
                }
            }
        }
    }

    /**
     * Non-cancelable prompt. The positive button, labelled Later, writes synced=yes and closes.
     * The negative button, labelled Now, syncs only when online by writing global_sync=yes and
     * calling getScheduleData(false); offline, the dialog just closes.
     */
    void showSyncDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Sync...");
        alert.setMessage("Do You Want to sync ?");
        alert.setCancelable(false);
        alert.setPositiveButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                synced();
                dialogInterface.cancel();
            }
        });

        alert.setNegativeButton("Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isInternetOn()) {
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    // commit() writes synchronously, so the flag is stored before getScheduleData
                    // runs.
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);
                }

            }
        });

        alert.show();
    }

    /**
     * Stores synced=yes with a synchronous commit; startSyncIfNeeded then keeps prompting on later
     * sync taps.
     */
    private void synced() {
        loginPrefsEditor.putString("synced", "yes");
        loginPrefsEditor.commit();
    }
}
