/*
 * Shows the pre-reading items of one scheduled course in a searchable list and opens
 * ContentsListActivity for the tapped item. onCreate puts the layout inside the Drawer's content
 * frame and calls init. init reads the ids from the launching Intent, builds the screen-id trail,
 * loads rows through getPreReaddata, and wires up the adapter, the click listener and the search
 * box. preReadingList (database rows) and preReadModels (display models) are built in the same
 * order, which lets a click position index the rows. Back navigation picks its destination from a
 * value stored in the loginData preferences.
 */
package com.melraro.evolve.PreReading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melraro.evolve.ContentsListActivity;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity_Fragments;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PreReading extends Drawer {
    Context context;
    /**
     * The numeric ids arrive as int extras and are kept here as Strings for the DBHandler query,
     * then parsed back with Integer.parseInt when the next screen starts. currentScreenId starts
     * as this screen's own code and is later prefixed with the incoming trail.
     */
    String userId, dmode, scheduleCourseId, scheduleCourseTitle, previousScreenId, prePreviousScreenId,
            currentScreenId = "PRM", courseId;
    SharedPreferences loginPrefs;
    SharedPreferences.Editor prefsEditor;
    String[] screenIds = new String[100];
    DBHandler dbHandler;
    Notify_sql notifySql;
    String notifyCount, defaultMode = "4";
    RecyclerView recyclerView ;
    LinearLayoutManager layoutManager;
    List<PreReadModel> preReadModels;
    TextView emptyTextView;
    ArrayList<PreReadingArraylist> preReadingList;
    PreReadingAdapter adapter;
    EditText searchEditText;
    RelativeLayout searchLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_pre_reading, contentFrame);
        loginPrefs = getSharedPreferences("loginData", MODE_PRIVATE);
        context = this;
        notifySql = new Notify_sql(context);
        notifyCount = notifySql.getCount();
        init();
    }
    private void init() {
        searchEditText= (EditText) findViewById(R.id.search_list_view);
        searchLayout=findViewById(R.id.rel_my_search);
        Intent intent = getIntent();
        // Every value is read through getExtras(), so the screen expects to be started with
        // extras. A missing int key comes back as 0 and a missing String key as null.
        userId = String.valueOf(intent.getExtras().getInt("user_id"));
        dmode = String.valueOf(intent.getExtras().getInt("dmode"));
        scheduleCourseId = String.valueOf(intent.getExtras().getInt("sechedule_course_id"));
        courseId = String.valueOf(intent.getExtras().getInt("course_id"));
        scheduleCourseTitle = intent.getExtras().getString("schedule_course_title");
        previousScreenId = intent.getExtras().getString("current_screen_id");
        // Computed before the split below, so it keeps the whole incoming trail. For an incoming
        // "A,B,C" it becomes "A,B,C,PRM", which is passed on as current_screen_id.
        currentScreenId = previousScreenId + "," + currentScreenId;
        Log.i("Pro::-","Pro::- CourseSessionListActivity previous_screen_id: ** " + previousScreenId + " and current_screen_id:" + currentScreenId);
        Log.i("Pro::-","Pro::- CourseSessionListActivity schedule_course_id: ** " + scheduleCourseId);
        Log.i("Pro::-","Pro::- CourseSessionListActivity schedule_course_title: ** " + scheduleCourseTitle);

        // Split the screen trail: the last id is the previous screen, the rest is joined back as the trail before it
        screenIds = previousScreenId.split(",");
        int arrayLength = screenIds.length;
        previousScreenId = "";
        prePreviousScreenId = "";
        // For "A,B,C" the array is [A, B, C]. At i = 0 and 1 the loop appends "A," and "B,", and
        // at i = 2 it trims the trailing comma, giving prePrevious "A,B" and previous "C". With a
        // single id "A" only the first branch runs, leaving prePrevious "A," and previous empty.
        for (int i = 0; i <= arrayLength - 1; i++) {
            if (i == 0 || i < (arrayLength - 1)) {
                screenIds[i] = screenIds[i] + ",";
                prePreviousScreenId = prePreviousScreenId + screenIds[i] ;
            } else if (i == arrayLength - 1) {
                prePreviousScreenId = prePreviousScreenId.substring(0, prePreviousScreenId.length() - 1);
                previousScreenId = screenIds[i];
            }
        }

        Log.i("Pro::-","Pro::- prereading splitted previous_screen_id:" + previousScreenId +" and  pre_previous_screen_id:" + prePreviousScreenId + " and current_screen_id:" + currentScreenId);
                Log.i("Pro::-","Pro::- prereading intent user_id:" + userId + " \n  dmode:" + dmode + " \n schedule_course_id:" + scheduleCourseId + " \n course_id:" + courseId + " \n schedule_course_title:" + scheduleCourseTitle
                        + " \n previous_screen_id:" + previousScreenId);

        recyclerView = (RecyclerView) findViewById(R.id.preread_rv);
        emptyTextView = (TextView) findViewById(R.id.text);
        layoutManager = new LinearLayoutManager(this);
        context = this;
        dbHandler = new DBHandler(getApplicationContext());
        loginPrefs = getSharedPreferences("loginData", MODE_PRIVATE);
        prefsEditor = loginPrefs.edit();
        // getPreReaddata runs the database query, rebuilds both lists and sets the visibility of
        // the list and the empty text. This condition and the next line therefore each run that
        // query again.
        if (getPreReaddata() != null && getPreReaddata().size() > 0) {
            preReadModels = getPreReaddata();
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            /*
              onClick Listener for Display Pre Read Data
             */
            adapter = new PreReadingAdapter(context, preReadModels, new RecyclerViewClickListener() {
                @Override
                public void onRecycleViewClick(View v, int position) {
                    Log.d("Position", "Session" + position);
                    Intent i = new Intent(PreReading.this, ContentsListActivity.class);
                    i.putExtra("dmode", Integer.parseInt(dmode));
                    i.putExtra("user_id", Integer.parseInt(userId));
                    // position is the index in the unfiltered list, because the adapter maps it
                    // back. It therefore matches preReadingList, whose rows were turned into
                    // models in the same order.
                    i.putExtra("schedule_course_id", preReadingList.get(position).getSechedule_course_id());
                    i.putExtra("schedule_course_title", scheduleCourseTitle);
                    i.putExtra("course_id", preReadingList.get(position).getCourse_id());
                    // Fixed values are sent along with the row's data: session ids and quiz_time
                    // are 0, and pre_reading and score_enable are 1.
                    i.putExtra("session_id", 0);
                    i.putExtra("session_pro_id", 0);
                    i.putExtra("subject_id", preReadingList.get(position).getSubject_id());
                    i.putExtra("pre_read_title", preReadingList.get(position).getPre_read_title());
                    i.putExtra("quiz_time", 0);
                    i.putExtra("course_end_time", "9999-99-99 99:99:99");
                    i.putExtra("max_attempt", preReadingList.get(position).getMax_attempts());
                    i.putExtra("pre_reading", 1);
                    i.putExtra("score_enable", 1);
                    i.putExtra("current_screen_id", currentScreenId);
                    startActivity(i);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            if (preReadModels.size() > 0){
                searchEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable arg0) {
                        // Lowercased with the default locale. The adapter matches the text as a
                        // substring of each title, and an empty box restores the full list.
                        String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                    }
                });
            }
        }

    }
    /**
     * Replaces preReadingList with the DBHandler rows for this user, mode, scheduled course and
     * course, and returns one new model per row, each with the same drawable and that row's title.
     * With no rows it hides the RecyclerView, shows the empty text and returns an empty list.
     */
    private List<PreReadModel> getPreReaddata() {
        preReadModels = new ArrayList<>();
        preReadingList = dbHandler.getPreReadingdata(userId,dmode,scheduleCourseId,courseId);
        if (preReadingList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.INVISIBLE);
            Log.i("scheduledCoursessize>", "" + preReadingList.size());
            for (PreReadingArraylist scheduledCoursesArraylist : preReadingList) {
                preReadModels.add(new PreReadModel(R.drawable.manual, scheduledCoursesArraylist.getPre_read_title()));
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return preReadModels;
    }

    @Override
    public void menu_title() {
        // The Drawer header shows the course title taken from the launching Intent, which is null
        // if that extra was absent.
        header_menu_title.setText(scheduleCourseTitle);
    }

    @Override
    public void onBackPressed() {
        // The stored screen_id picks the destination. "lhd", "scf" and "sc" each open their screen
        // with dmode as a String extra and finish this one. Any other value leaves this screen
        // open, because super.onBackPressed is not called.
        String screen_nav = loginPrefs.getString("screen_id", null);
        if (screen_nav.equals("lhd")) {
            Intent int_back = new Intent(this, LandingHomeDynamic_old.class);
            int_back.putExtra("dmode", String.valueOf(dmode));
            startActivity(int_back);
            finish();
        } else if (screen_nav.equals("scf")) {
            Intent int_Courses = new Intent(this, ScheduledCoursesActivity_Fragments.class);
            int_Courses.putExtra("dmode", String.valueOf(dmode));
            startActivity(int_Courses);
            finish();
        }else if (screen_nav.equals("sc"))
        {
            Intent back=new Intent(this,ScheduledCoursesActivity.class);
            back.putExtra("dmode", String.valueOf(dmode));
            startActivity(back);
            finish();
        }
    }


}
