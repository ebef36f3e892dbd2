/*
 * A drawer screen that finds the current user in the local user table and asks the server for
 * approvals waiting on that user. It lists them with RA_aprovals_Adapter. onCreate inflates the
 * layout into the drawer's content frame, then runs init once. init wires the views and calls
 * getApprovals, which posts a form request on the app-wide Volley queue and builds the list only
 * inside its success callback. The toolbar sync icon starts a schedule sync instead of reloading
 * this list. Back always goes to MyTeamRaActionHome.
 */
package com.melraro.evolve.myteam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.melraro.evolve.common.MelraroConstants;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.UserLogin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the courses of the user's team that wait for the user's approval, fetched from the server
 * (module getApprovals). RA_aprovals_Adapter posts each Accept/Reject and then opens this screen
 * again.
 */
public class Ra_Approvals extends Drawer {
    /**
     * Socket timeout for the retry policy below. Each try waits up to 5000 ms, with Volley's
     * default retry count and backoff multiplier.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    RecyclerView recyclerView;
    Context context;
    SyncDatas syncDatas;
    DBHandler dbHandler;
    String userId;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    ImageView syncButton;
    LinearLayout actionIconLayout;
    RA_aprovals_Adapter adapter;
    TextView noDataText;

    /**
     * Drawer hook that sets the text of the shared header title, header_menu_title, for this
     * screen.
     */
    @Override
    public void menu_title() {
        header_menu_title.setText("Approvals");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into Drawer's contentFrame rather than through setContentView, so the
        // drawer stays around it. init must run after this, because its findViewById calls look
        // inside the inflated layout.
        getLayoutInflater().inflate(R.layout.activity_ra_approvals, contentFrame);
        init();
    }

    private void init() {
        context = this;
        dbHandler = new DBHandler(getApplicationContext());
        // Same "loginData" preference file that the PDF viewer and Quiz read. The editor is kept
        // so that the sync button can write global_sync.
        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        recyclerView = (RecyclerView) findViewById(R.id.ra_approvals_recyclerview);
        noDataText = (TextView) findViewById(R.id.ra_approvals_empty_tv);
        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        // Made visible here so the sync icon in that row can be tapped on this screen.
        actionIconLayout.setVisibility(View.VISIBLE);
        syncDatas = new SyncDatas(context);
        syncButton = (ImageView) findViewById(R.id.action_sync);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetOn()) {
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    // global_sync is committed as "yes" before the sync starts, so anything
                    // reading it during the sync already sees it. commit writes synchronously.
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    // Starts the schedule sync only. The approvals list on screen is not fetched
                    // again by this tap.
                    syncDatas.getScheduleData(false);
                } else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The user is resolved the same way RA_aprovals_Adapter resolves it for its decisions.
        String userName = loginPreferences.getString("username", null);
        // The same user name can yield several rows.
        ArrayList<UserLogin> userLoginArrayList = dbHandler.getUserLoginArrayList(userName);
        if (userLoginArrayList != null && userLoginArrayList.size() > 0) {
            // The last row is taken as the current user; of three rows, the one at index 2.
            userId = userLoginArrayList.get(userLoginArrayList.size() - 1).getUserid();
            if (isInternetOn()) {
                getApprovals(userId);
            } else {
                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without a local user there is no id to send, so no request is made and the
            // empty-text view is shown.
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts module and userid, then builds the list from the reply on the main thread. Every
     * failed or empty reply ends with the empty-text view.
     */
    private void getApprovals(final String userId) {
        Log.e("userid", userId + "");
        final String serverUrl = "https://lms.example/prod/web/webservice.php";
        Log.e("getApprovals url", serverUrl);
        StringRequest getApprovals = new StringRequest(Request.Method.POST, serverUrl,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("getApprovals response", response);
                        try {
                            // Expected shape: a top-level "message" object holding "success" and
                            // "data", where data holds the result array.
                            JSONObject jobj = new JSONObject(response);
                            JSONObject mSetting = jobj.getJSONObject("message");
                            // success is compared as text, so both a JSON boolean true and the
                            // string "true" pass.
                            if (mSetting.get("success").toString().equals("true")) {
                                Gson gson = new Gson();
                                // org.json's getString turns a nested object into its JSON text,
                                // so data works whether the server sends it as an object or as a
                                // string.
                                RaAprovals_Data approvalsData = gson.fromJson(mSetting.getString("data"), RaAprovals_Data.class);
                                // A missing or empty result counts as no data, the same as a
                                // failed reply.
                                if (approvalsData != null && approvalsData.getResult() != null && approvalsData.getResult().size() > 0) {
                                    Log.e("getApprovals size: ", "" + approvalsData.getResult().size());
                                    noDataText.setVisibility(View.GONE);
                                    List<RaApprovals_Model> approvals = approvalsData.getResult();
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.addItemDecoration(new DividerItemDecoration(Ra_Approvals.this, DividerItemDecoration.VERTICAL));
                                    // The row click callback passed here does nothing. Accept and
                                    // Reject are handled inside the adapter itself.
                                    adapter = new RA_aprovals_Adapter(Ra_Approvals.this, approvals, new RecyclerViewClickListener() {
                                        @Override
                                        public void onRecycleViewClick(View v, int position) {
                                        }
                                    });
                                    recyclerView.setLayoutManager(new LinearLayoutManager(Ra_Approvals.this, LinearLayoutManager.VERTICAL, false));
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    noDataText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                noDataText.setVisibility(View.VISIBLE);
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
                Map<String, String> param = new HashMap<String, String>();
                // module selects the approvals service on the shared web-service endpoint, and
                // userid names the approving user.
                param.put(MelraroConstants.MODULE, MelraroConstants.GETAPPROVAL);
                param.put(MelraroConstants.USERID, userId);
                CheckNullParams checkNullParams = new CheckNullParams();
                // The map returned by CheckNullParams.checkParams is what gets sent, not the map
                // built above.
                param = checkNullParams.checkParams(param);
                return param;
            }
        };
        getApprovals.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both callbacks on the main thread, so onResponse can touch the views
        // directly.
        MelraroApplication.getAppInstance().addToRequestQueue(getApprovals);
    }

    @Override
    public void onBackPressed() {
        // Back to the My Team hub; this screen is not kept on the back stack.
        Intent intent = new Intent(Ra_Approvals.this, MyTeamRaActionHome.class);
        startActivity(intent);
        finish();
    }
}
