/*
 * Lists the signed-in user's participant feedback in a RecyclerView inside the shared drawer
 * layout. On create, init wires up the views and the sync button. It then looks up the stored
 * user's login rows by username and sends one POST for each row. Each response is read from its
 * message object. On success, the data is mapped by Gson to ParticipantFeed_Data and, when the
 * list is non-empty, shown through a new Participant_Feed_Adapter. The sync button stores a global
 * sync flag before asking SyncDatas for schedule data, and back always opens the my-page screen.
 */
package com.melraro.evolve.mypage.Participant_Feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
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
import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.R;
import com.melraro.evolve.common.CheckNullParams;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.UserLogin;
import com.melraro.evolve.mypage.Mypage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Participant_feedback extends Drawer implements  View.OnClickListener{
    /**
     * Initial socket timeout in milliseconds, passed to DefaultRetryPolicy for the feedback
     * request.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    RecyclerView recyclerView;
    Context context;
    SyncDatas syncDatas;
    DBHandler dbHandler;
    /**
     * Ends up holding the id from the last UserLogin row that init visits; it stays null when no
     * rows are found.
     */
    String userId;
    private SharedPreferences.Editor loginPrefsEditor;
    private SharedPreferences loginPreferences;
    ImageView syncButton;
    Participant_Feed_Adapter adapter;
    LinearLayout actionIconLayout;
    ImageView notifyButton;
    LinearLayoutManager layoutManager;
    TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the contentFrame inherited from Drawer, so the drawer chrome wraps this
        // layout.
        getLayoutInflater().inflate(R.layout.activity_part_feed, contentFrame);
        // Marks the inherited expanded group index as checked in the drawer's navigation list.
        navList.setItemChecked(expandedGroupIndex,true);
        init();
    }

    private void init(){
        layoutManager = new LinearLayoutManager(this);
        context = this;
        dbHandler = new DBHandler(getApplicationContext());
        // Uses the same private "loginData" preferences file that the approvals adapter reads the
        // username from.
        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        syncButton = (ImageView) findViewById(R.id.action_sync);
        notifyButton = (ImageView) findViewById(R.id.action_notify);
        noDataText = (TextView) findViewById(R.id.text);
        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        // The action icon row is made visible here, so the sync and notify icons can be tapped on
        // this screen.
        actionIconLayout.setVisibility(View.VISIBLE);
        syncDatas = new SyncDatas(context);

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sync only runs when online; otherwise a short offline toast is shown and nothing
                // is stored.
                if (isInternetOn()) {
                    Toast.makeText(getApplicationContext()," Syncing... ",Toast.LENGTH_SHORT).show();
                    loginPrefsEditor.putString("global_sync","yes");
                    // commit writes synchronously, so the global_sync flag is stored before
                    // getScheduleData starts.
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);
                } else {
                    Toast.makeText(getApplicationContext(),"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A missing username gives null, which is passed to DBHandler unchanged.
        String userName = loginPreferences.getString("username", null);
        ArrayList<UserLogin> userLoginArrayList =dbHandler.getUserLoginArrayList(userName);
        // A null list skips the feedback request entirely, so the screen stays empty.
        if (userLoginArrayList != null) {
            // Each returned row triggers its own request; with several rows, the last response to
            // arrive sets the adapter.
            for (UserLogin userLogin:userLoginArrayList) {
                userId = userLogin.getUserid();
                getParticipantFeedback(userLogin.getUserid());
            }
        }
    }

    // getParticipant Feedback
    private void getParticipantFeedback(final String userId){
        Log.e("userid", userId);
        final String serverUrl = "https://lms.example/prod/web/webservice.php";
        Log.e("getParticipantFeed url", serverUrl );
        // POSTs the module name and user id built in getParams below; the listener runs when
        // Volley delivers the response.
        StringRequest getParticipantFeedback = new StringRequest(Request.Method.POST, serverUrl,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("getParticipantFeed response",response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            JSONObject mSetting = jobj.getJSONObject("message");
                            // success is compared as text, so both a JSON boolean true and the
                            // string "true" pass.
                            if (mSetting.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                ParticipantFeed_Data participant_data;
                                Log.e("Data: ", mSetting.getString("data").toString () );
                                // getString hands the data value to Gson as JSON text, which is
                                // then mapped onto ParticipantFeed_Data with its result list.
                                participant_data = gson.fromJson(mSetting.getString("data").toString(), ParticipantFeed_Data.class);
                                Log.e("getParticipantFeedback size: " , "" +  participant_data.getResult().size() );
                                getThreadPoolExecutor();
                                // An empty result list leaves the adapter unset and the no-data
                                // text hidden.
                                if (participant_data.getResult().size() > 0) {
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.addItemDecoration(new DividerItemDecoration(Participant_feedback.this,DividerItemDecoration.VERTICAL));
                                    List<ParticipantFeed_Model> getTrainerCourse = participant_data.getResult();
                                    Log.i("", "getTrainerCourse size: " + getTrainerCourse.size());
                                    // The click listener is empty, so tapping a feedback row does
                                    // nothing.
                                    adapter = new Participant_Feed_Adapter(Participant_feedback.this, getTrainerCourse, new RecyclerViewClickListener() {
                                        @Override
                                        public void onRecycleViewClick(View v, int position) {
                                        }
                                    });
                                    // Vertical, non-reversed layout, set again on every successful
                                    // response.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(Participant_feedback.this, LinearLayoutManager.VERTICAL, false));
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                            else {
                                // Shown only when success is not "true"; a JSONException leaves
                                // the screen as it was.
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("module", "getParticipantFeedback");
                param.put("userid", userId);
                CheckNullParams checkNullParams = new CheckNullParams();
                // The parameter map is passed through CheckNullParams before it is sent.
                param = checkNullParams.checkParams(param);
                return param;
            }
        };
        // Uses the 5000 ms timeout with Volley's default retry count and backoff multiplier.
        getParticipantFeedback.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(getParticipantFeedback);
    }

    //optimizing threadpool for background task
    @Override
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {
        // Core and maximum sizes are both twice the processor count: 4 cores give 8 threads, idle
        // threads end after 60 seconds, and the queue is unbounded.
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        return new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public void onBackPressed() {
        // Starts the my-page screen without calling finish, so this activity stays on the back
        // stack.
        startActivity(new Intent(this, Mypage.class));
    }
}
