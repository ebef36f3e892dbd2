/*
 * Shows the participants of one scheduled course inside the drawer layout, fetched from a web
 * service, with search and navigation. onCreate sets up the notification count and back handling,
 * then init reads the course details and a comma-separated screen trail from the launching intent,
 * splits that trail for the back path, and calls getCourseParticipant with the user id stored in
 * the loginData preferences. The Volley response fills ParticipantAdapter and wires the search box
 * and row clicks; a click opens either a web view or the session list, passing the course values
 * and the screen trail on. onBackPressed hands the split trail to BackPressed.
 */
package com.melraro.evolve.Participant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.melraro.evolve.BackPressed;
import com.melraro.evolve.Design.RecCourse.RecCourse_Ad_Web_View;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.CourseParticipants;
import com.melraro.evolve.modelListData.ParticipantListData;
import com.melraro.evolve.sessionList.CourseSessionListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Participant extends Drawer {
    RecyclerView participantRecycler;
    ParticipantAdapter participantAdapter;
    TextView emptyText;
    LinearLayoutManager layoutManager;
    Context context8;
    DBHandler dbHandler7;
    List<ParticipantModel> participantModels;
    EditText searchField;
    RelativeLayout searchLayout;
    Notify_sql notifySql7;
    BackPressed backPressed;
    /**
     * Unread notification count read from Notify_sql once in onCreate.
     */
    String unreadCount;
    List<CourseParticipants> courseParticipantList;
    ArrayList<ParticipantArraylist> participantArrayList;
    ArrayList<CourseParticipants> courseParticipants;
    /**
     * Socket timeout in milliseconds for the participant request's retry policy.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    SharedPreferences loginPrefs;
    SharedPreferences.Editor prefsEditor;
    String dmode;
    String scheduleCourseId;
    String userId;
    String courseId;
    String scheduleCourseTitle;
    /**
     * This screen's own id; init appends it to the incoming trail, so an incoming "1,3" becomes
     * "1,3,6".
     */
    String currentScreenId="6";
    /**
     * After init, the last id of the incoming trail; previousScreenIds holds the ids before it,
     * joined by commas.
     */
    String previousScreenId;
    String previousScreenIds="";
    String[] screenIdParts=new String[100];
    /**
     * Copy of the incoming trail taken before splitting, forwarded unchanged to the web view
     * screen.
     */
    String screenIdBackup;
    /**
     * Id passed to BackPressed as the screen to return to.
     */
    String backScreenId="5";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the drawer's content frame rather than set as the content
        // view, so the Drawer views stay around it.
        getLayoutInflater().inflate(R.layout.activity_participant, contentFrame);
        navList.setItemChecked(expandedGroupIndex,true);
        context8 = this;
        notifySql7 = new Notify_sql(context8);
        backPressed=new BackPressed(context8);
        unreadCount = notifySql7.getCount();
        init();
    }

    private void init() {
        searchField = (EditText) findViewById(R.id.search_list_view);
        searchLayout = (RelativeLayout) findViewById(R.id.rel_my_search);

        // The intent must carry extras, and current_screen_id must be present, because getExtras()
        // and the later split would throw on null. Missing int extras read as 0, so dmode and the
        // ids always become numeric strings.
        Intent intent = getIntent();
        dmode = String.valueOf(intent.getExtras().getInt("dmode"));
        scheduleCourseId = String.valueOf(intent.getExtras().getInt("schedule_course_id"));
        courseId = String.valueOf(intent.getExtras().getInt("course_id"));
        userId = String.valueOf(intent.getExtras().getInt("user_id"));
        scheduleCourseTitle = intent.getExtras().getString("schedule_course_title");
        Log.i("previous","dmode"+userId+"--"+dmode+"--");
        previousScreenId = intent.getExtras().getString("current_screen_id");
        screenIdBackup=previousScreenId;
        currentScreenId=previousScreenId+","+currentScreenId;
        Log.i("Pro::-","Pro::- SessionSubjectsListActivity previous_screen_id: ** "+previousScreenId+" and current_screen_id:"+currentScreenId);
        Log.i("Pro::-"," Pro::- SessionSubjectsListActivity intent values dmode: "+dmode+", course_id: "+courseId+", schedule_course_id: ** "+scheduleCourseId+" and schedule_course_title:"+scheduleCourseTitle+" userid"+userId);

        // Split the screen trail into the last screen id and the ids before it
        screenIdParts=previousScreenId.split(",");
        // A trail of exactly "5" is left as it is, with previousScreenIds empty. A trail of
        // exactly "1" leaves k at 0, so the loop does not run and previousScreenId stays "1".
        if(!previousScreenId.equals("5")){
            String[] screenIdParts=new String[100];
            int k=0;
            if(!previousScreenId.equals("1")){
                screenIdParts=previousScreenId.split(",");
                k=screenIdParts.length;
            }else{
                screenIdParts[0]=previousScreenId;
            }
            previousScreenIds="";
            // Trace for "1,2,4": k is 3; n=0 adds "1,", n=1 adds "2,", and n=2 trims the trailing
            // comma, leaving previousScreenIds "1,2" and previousScreenId "4". For a single id
            // such as "3", only the n==0 branch runs, so previousScreenIds becomes "3," and
            // previousScreenId stays "3".
            for(int n=0;n<=k-1;n++){
                // Cleared on every step after the first, so only the last part remains once the
                // loop ends.
                if(n!=0){
                    previousScreenId="";
                }
                if(n==0 || n<k-1){
                    screenIdParts[n]=screenIdParts[n]+",";
                    previousScreenIds=previousScreenIds+screenIdParts[n];
                }else if(n==k-1){
                    previousScreenIds = previousScreenIds.substring(0, previousScreenIds.length()-1);
                    previousScreenId=screenIdParts[n];
                }
            }
            Log.i("Pro::-","Pro::- Participant splitted previous_screen_id:"+previousScreenId+" and  pre_previous_screen_id:"+previousScreenIds+" and current_screen_id:"+currentScreenId);

        }

        Log.i("Pro::-","Pro::- participant splitted previous_screen_id:"+previousScreenId+" and  pre_previous_screen_id:"+previousScreenIds+" and current_screen_id:"+currentScreenId);
        Log.i("Pro::-"," Pro::- Participant intent splitted " +
                "\nuser_id:"+userId+
                "\ndmode:"+dmode+"" +
                "\nschedule_course_id:"+scheduleCourseId+"" +
                "\nschedule_course_title:"+scheduleCourseTitle+"" +
                "\ncourse_id:"+courseId+"" +
                "\nprevious_screen_id:"+previousScreenId);

        participantRecycler = (RecyclerView) findViewById(R.id.participant_rv);
        emptyText = (TextView) findViewById(R.id.text);
        layoutManager = new LinearLayoutManager(this);

        context8 = this;
        // Used here only by getParticipantdata.
        dbHandler7 = new DBHandler(getApplicationContext());
        loginPrefs = getSharedPreferences("loginData", 0);
        prefsEditor = loginPrefs.edit();
        // The request uses the user id saved at login, not the user_id extra; the extra is what
        // gets forwarded on clicks.
        String UserID = loginPrefs.getString("user_id", null);
        getCourseParticipant(UserID);
    }

    /**
     * Posts module getParticipant with the user id and the schedule course id, and builds the list
     * when Volley delivers the reply on the main thread.
     */
    private void getCourseParticipant(final String userid) {

        Log.e("dquserid", userid);
        Log.e("participant url", "https://lms.example/prod/web/webservice.php");
        StringRequest req = new StringRequest(Request.Method.POST, "https://lms.example/prod/web/webservice.php", new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("Course Participant response", "participant;-" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // The reply must be a JSON object whose message object holds success and a
                    // data string; anything else falls into the JSONException catch and the screen
                    // stays as it was.
                    JSONObject info = json.getJSONObject("message");

                    String success = info.get("success").toString();

                    // When success is anything other than "true", nothing is shown or hidden.
                    if (success.equals("true")) {
                        Gson gson = new Gson();

                        Log.e("Participant: ", info.getString("data").toString());
                        // Gson maps the data string onto ParticipantListData, and getResult
                        // supplies the rows.
                        ParticipantListData Data = gson.fromJson(info.getString("data").toString(), ParticipantListData.class);

                        if (Data.getResult().size() > 0) {
                            participantRecycler.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.INVISIBLE);

                            Log.e("Course Participant: ", Data.getResult().size() + "");
                            courseParticipants = Data.getResult(); //contain user participant total data

                            participantRecycler.setHasFixedSize(true);
                            // The adapter receives this same list object, and its filter clears
                            // and refills it, so courseParticipantList.get(position) in the click
                            // handler reads the row shown at that position after a search.
                            courseParticipantList = Data.getResult();
                            Log.i("", "getTrainerCourse size: " + courseParticipantList.size());
                            participantAdapter = new ParticipantAdapter(Participant.this, courseParticipantList, new RecyclerViewClickListener() {
                                @Override
                                public void onRecycleViewClick(View v, int position) {
                                    // When dmode is "3" and isInternetOn reports no connection,
                                    // the tap only shows a toast.
                                    if (dmode.equals("3") && !isInternetOn()) {
                                        Toast.makeText(getApplicationContext(),
                                                "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();

                                    } else {
                                        // A Rec_flag of "Yes" opens the item's rec_url in
                                        // RecCourse_Ad_Web_View; any other value opens the session
                                        // list. A null flag would throw.
                                        if (courseParticipantList.get(position).getRec_flag().equals("Yes")) {
                                            Intent intent = new Intent(Participant.this, RecCourse_Ad_Web_View.class);
                                            // NEW_TASK with CLEAR_TASK clears the existing task,
                                            // so this activity goes away without finish(). The
                                            // values are passed as strings here, with the incoming
                                            // trail taken from screenIdBackup.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.putExtra("header_menu_title", courseParticipantList.get(position).getParticipant_name());
                                            intent.putExtra("webURL", "https://lms.example/prod/web/" + courseParticipantList.get(position).getRec_url());
                                            intent.putExtra("dmode", dmode);
                                            intent.putExtra("schedule_course_id", scheduleCourseId);
                                            intent.putExtra("course_id", courseId);
                                            intent.putExtra("user_id",userId);
                                            intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                            intent.putExtra("current_screen_id", screenIdBackup);
                                            startActivity(intent);

                                        } else {
                                            Log.d("Position", "Session" + position);

                                            Intent intent = new Intent(Participant.this, CourseSessionListActivity.class);
                                            // The session list gets int extras, so the string
                                            // fields are parsed back. Session, property,
                                            // pre-reading and sequence values start at 0, and the
                                            // extended trail in currentScreenId is passed on.
                                            intent.putExtra("user_id", Integer.parseInt(userId));
                                            intent.putExtra("dmode", Integer.parseInt(dmode));
                                            intent.putExtra("participant_id", courseParticipantList.get(position).getParticipant_id());
                                            intent.putExtra("participant_name", courseParticipantList.get(position).getParticipant_name());
                                            intent.putExtra("schedule_course_id", courseParticipantList.get(position).getSchedule_course_id());
                                            intent.putExtra("schedule_course_title", scheduleCourseTitle);
                                            intent.putExtra("course_id", courseParticipantList.get(position).getCourse_id());
                                            intent.putExtra("session_id",0);
                                            intent.putExtra("property_id",0);
                                            intent.putExtra("pre_reading",0);
                                            intent.putExtra("enable_nextscreen_sequence",0);
                                            intent.putExtra("current_screen_id",currentScreenId);
                                            startActivity(intent);
                                            // This activity is finished after starting the session
                                            // list, so it is not kept on the back stack.
                                            finish();

                                        }

                                    }
                                }
                            });

                            participantRecycler.setLayoutManager(new LinearLayoutManager(Participant.this, LinearLayoutManager.VERTICAL, false));
                            participantRecycler.setAdapter(participantAdapter);
                            // The watcher reacts after each edit, lowercasing the query and
                            // handing it to the adapter's filter; an empty box restores the full
                            // list.
                            searchField.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable arg0) {
                                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                                    participantAdapter.filter(text);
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


                        } else {
                            // An empty result hides the list and shows the empty-state text.
                            participantRecycler.setVisibility(View.INVISIBLE);
                            emptyText.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Form parameters for the POST body: userid comes from the login preferences and
                // schedule_course_id from the intent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("module", "getParticipant");
                params.put("userid", userid);
                params.put("schedule_course_id", scheduleCourseId);
                return params;
            }

        };

        // Volley waits for the timeout before retrying, using its default retry count and backoff
        // multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(req);

    }

    /**
     * Builds ParticipantModel rows from the local database for the intent's user, dmode and
     * schedule course, each with the manual drawable. It toggles the list and the empty text the
     * same way the network path does.
     */
    private List<ParticipantModel> getParticipantdata() {
        participantModels = new ArrayList<>();
        participantArrayList = dbHandler7.getParticipantdata(userId,dmode,scheduleCourseId);
        if (participantArrayList.size() > 0) {
            participantRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
            Log.i("scheduledCoursessize>", "" + participantArrayList.size());
            for (ParticipantArraylist d : participantArrayList) {
                participantModels.add(new ParticipantModel(R.drawable.manual,d.getParticipant_id(),d.getParticipant_name()));

            }

        } else {
            participantRecycler.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }

        return participantModels;
    }

    @Override
    public void menu_title() {
        // Drawer hook for the header title; it shows the schedule_course_title extra read in init.
        header_menu_title.setText(scheduleCourseTitle);

    }

    @Override
    public void onBackPressed() {
        // Passes backScreenId "5", the numeric dmode, the ids before the last trail entry and the
        // course values to BackPressed, with each remaining argument set to "1", then finishes
        // this activity.
        String PreviousStatus="1";
            backPressed.backPressed(backScreenId,Integer.parseInt(dmode),PreviousStatus,previousScreenIds,scheduleCourseId,scheduleCourseTitle,courseId,"1","1","1","1","1","1","1","1","1","1","1","1","1","1","1","1");
            finish();
    }
}
