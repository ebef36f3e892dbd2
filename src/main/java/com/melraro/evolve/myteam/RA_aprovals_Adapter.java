/*
 * Binds course approval rows to cards and lets the viewer accept or reject each pending one. The
 * constructor resolves the user id from the stored username. onBindViewHolder then shows either a
 * status label for decided rows or Accept and Reject buttons for the rest. Accepting asks for one
 * confirmation, while rejecting asks for confirmation and then for non-empty remarks. Both paths
 * call putParticipantFeedback, which posts a one-element JSON array and, when the server reports
 * success, reopens the approvals screen so the list is fetched again.
 */
package com.melraro.evolve.myteam;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melraro.evolve.R;
import com.melraro.evolve.common.CheckNullParams;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.UserLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RA_aprovals_Adapter extends RecyclerView.Adapter<RA_aprovals_Adapter.CCViewHolder> {
    /**
     * Initial socket timeout in milliseconds for the approval upload request.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    List<RaApprovals_Model> items= Collections.emptyList();
    /**
     * Static, so each new adapter overwrites it, and every instance then forwards clicks to the
     * most recently supplied listener.
     */
    private static RecyclerViewClickListener itemListener;
    LayoutInflater inflater, cardInflater;
    protected Context context;
    private ArrayList<RaApprovals_Model> arraylist;
    /**
     * Set in the constructor to the id of the last UserLogin row found; it stays null when there
     * are none.
     */
    String userId;
    private SharedPreferences loginPreferences;
    DBHandler dbHandler;
    /**
     * Holds the text last submitted in the reject dialog; the accept path uses its own local
     * remarks instead.
     */
    String remarks;

    public RA_aprovals_Adapter(Context context, List<RaApprovals_Model> items, RecyclerViewClickListener itemListener) {
        Log.i("crt data", "  crt data: 2 " + items);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.itemListener = itemListener;
        cardInflater = LayoutInflater.from(context);
        arraylist = new ArrayList<RaApprovals_Model>();
        arraylist.addAll(items);

        // Reads the username from the same "loginData" preferences file that the activities write
        // to.
        loginPreferences = context.getSharedPreferences("loginData", Context.MODE_PRIVATE);
        dbHandler = new DBHandler(context);
        final String userName = loginPreferences.getString("username", null);
        ArrayList<UserLogin> userLoginArrayList = dbHandler.getUserLoginArrayList(userName);
        if (userLoginArrayList != null) {
            // With several login rows, each assignment overwrites the previous one, so the last
            // row's id is kept.
            for (UserLogin userLogin : userLoginArrayList) {
                userId = userLogin.getUserid();
                Log.d("userid",userId+"");
            }
        }

    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is inflated without attaching it, as RecyclerView requires; it attaches
        // the view itself.
        View view = inflater.inflate(R.layout.ra_approvals, parent, false);
        final CCViewHolder holder = new CCViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than at bind time, so it matches the
                // row's current place in the list.
                itemListener.onRecycleViewClick(v, holder.getLayoutPosition());

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final CCViewHolder holder, final int position) {
        int horizontalListSize = items.size();
        Log.i("horizontalList size", horizontalListSize+"");

        items.size();
        // Guards the get(position) calls; getItemCount returns the same size, so an empty list is
        // never bound.
        if (items.size()>0) {
            // These values are final so the button and dialog listeners created below can capture
            // them.
            final int ccpId = items.get(position).getCcp_id();
            final int planId = items.get(position).getPlan_id();
            Log.i("ccp_id", "ccp_id12 " + ccpId);
            Log.i("plan_id", "plan_id12 " + planId);
            holder.nameText.setText(items.get(position).getUsername());
            holder.titleText.setText(items.get(position).getTitle());
            holder.startDateText.setText(items.get(position).getStart_date());
            holder.endDateText.setText(items.get(position).getEnd_date());

            // Status matching ignores case and takes both verb and past forms, so "ACCEPTED" and
            // "reject" both count as decided.
            if (items.get(position).getCategory_status().equalsIgnoreCase("accept") || items.get(position).getCategory_status().equalsIgnoreCase("accepted") ||
                    items.get(position).getCategory_status().equalsIgnoreCase("reject") || items.get(position).getCategory_status().equalsIgnoreCase("rejected")) {
                // Decided rows hide both buttons and show only the coloured status label.
                holder.acceptButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                if (items.get(position).getCategory_status().equalsIgnoreCase("accept") || items.get(position).getCategory_status().equalsIgnoreCase("accepted")) {
                    holder.statusText.setText("Accepted");
                    holder.statusText.setBackgroundResource(R.drawable.rounded_corner_acc);
                }
                if (items.get(position).getCategory_status().equalsIgnoreCase("reject") || items.get(position).getCategory_status().equalsIgnoreCase("rejected")) {
                    holder.statusText.setText("Rejected");
                    holder.statusText.setBackgroundResource(R.drawable.rounded_corner_rej);
                }
            } else {
                // Pending rows restore the button text, visibility and enabled state, because a
                // recycled holder may still carry a decided row's label or disabled button.
                holder.acceptButton.setText("Accept");
                holder.rejectButton.setText("Reject");
                holder.acceptButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.acceptButton.setEnabled(true);
                holder.rejectButton.setEnabled(true);
                holder.statusText.setVisibility(View.GONE);
            }


            // Listeners are reattached on every bind so they capture this row's ids and holder.
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do You Want to Accept the Course ?");
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Accept sends the status "Accept" with a fixed remark; no remarks are
                            // asked for.
                            String check_status = "Accept";
                            String remarks = "Accepted the course";
                            putParticipantFeedback(userId, ccpId, planId, check_status, remarks);
                            // The toast and button changes happen right away, before the server
                            // has replied.
                            Toast.makeText(context, "Course Accepted", Toast.LENGTH_LONG).show();
                            holder.acceptButton.setText("Accepted");
                            // Disabling reject stops a second, opposite decision from this card
                            // while it stays on screen.
                            holder.rejectButton.setEnabled(false);
                            Log.i("check_status", "check_status123 " + check_status);
                        }
                    });
                    builder.show();

                }
            });

            holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do You Want to Reject the Course ?");
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A second, title-less dialog collects the mandatory remarks for a
                            // rejection.
                            final Dialog dialog1 = new Dialog(context);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.setContentView(R.layout.remarks_validate);
                            Button submitButton = (Button) dialog1.findViewById(R.id.submit);
                            submitButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EditText remarkText = (EditText) dialog1.findViewById(R.id.password);
                                    remarks = remarkText.getText().toString();
                                    // Empty remarks only show a toast and keep the dialog open;
                                    // nothing is sent.
                                    if (remarks.equals("")) {
                                        Toast.makeText(context, "Enter Remarks", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Reject sends "Rejected", while accept sends "Accept", so
                                        // the two paths post differently worded statuses.
                                        String check_status = "Rejected";
                                        putParticipantFeedback(userId, ccpId, planId, check_status, remarks);
                                        dialog1.cancel();
                                        holder.rejectButton.setText("Rejected");
                                        // Disables accept so this card cannot send the opposite
                                        // decision after a rejection.
                                        holder.acceptButton.setEnabled(false);
                                        Toast.makeText(context, "Course Rejected", Toast.LENGTH_LONG).show();
                                    }
                                    Log.i("remarks", "rema123 " + remarks);
                                }
                            });
                            ImageView cancelIcon = (ImageView) dialog1.findViewById(R.id.cancel);
                            cancelIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog1.cancel();
                                }
                            });
                            dialog1.show();
                            // Copies the shown window's attributes and then widens them to full
                            // width and content height, so the remarks dialog spans the screen.
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            Window window = dialog1.getWindow();
                            lp.copyFrom(window.getAttributes());
                            lp.width = WindowManager.LayoutParams.FILL_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(lp);
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever rows shift.
        return position;
    }

    /**
     * Caches the card's views once per holder so binding does not repeat findViewById calls.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameText,statusText,titleText,startDateText,endDateText;
        Button acceptButton,rejectButton;


        public CCViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            startDateText = (TextView) itemView.findViewById(R.id.sdate);
            endDateText = (TextView) itemView.findViewById(R.id.edate);
            acceptButton = (Button) itemView.findViewById(R.id.accept);
            rejectButton = (Button) itemView.findViewById(R.id.reject);
            nameText = (TextView) itemView.findViewById(R.id.name);
            statusText = (TextView) itemView.findViewById(R.id.status);
        }
    }
    /*Accept Reject*/
    private void putParticipantFeedback(final String userId1, final int ccpId, final int planId, final String check_status, final String remarks) {
        JSONObject paramObject = new JSONObject();
        JSONArray participantJsonArray = new JSONArray();
        try {
            paramObject.put("user_id", userId1);
            // plan_id is sent as a string rather than a number.
            paramObject.put("plan_id", String.valueOf(planId));
            paramObject.put("category_status", check_status);
            paramObject.put("comment", remarks);
            participantJsonArray.put(paramObject);
        }
        catch (JSONException ex) {
        }
        final String participantFeedbackResultJson = participantJsonArray.toString();
        Log.d("putra", "" + participantFeedbackResultJson);
        //sending participantFeedback json to the server
        Log.i("", "Uploading participant feedback Json " +participantFeedbackResultJson);
        final String serverUrl = "https://lms.example/prod/web/webservice.php";
        StringRequest putParticipantFeedback = new StringRequest(Request.Method.POST, serverUrl,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("LoginActivity response", "Pro::- LoginActivity response" + response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            JSONObject mSetting = jobj.getJSONObject("message");
                            // On success, Ra_Approvals is started again through this adapter's
                            // context, so the list reloads from the server.
                            if (mSetting.get("success").toString().equals("true")) {
                                Intent loginIntent = new Intent(context, Ra_Approvals.class);
                                context.startActivity(loginIntent);
                            }
                        }
                        catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error gives one toast, and the buttons keep whatever state
                // the click already gave them.
                Toast.makeText(context, "Could not save the decision, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("module", "putApprovals");
                // The userid parameter comes from the adapter's field, while the JSON object
                // carries the userId1 argument; the shown callers pass the same field for both.
                param.put("userid", userId);
                // The whole one-element array is sent as JSON text in the data parameter.
                param.put("data", String.valueOf(participantJsonArray));
                CheckNullParams checkNullParams = new CheckNullParams();
                param = checkNullParams.checkParams(param);
                return param;
            }
        };
        // Uses the 5000 ms timeout with Volley's default retry count and backoff multiplier.
        putParticipantFeedback.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(putParticipantFeedback);

    }
}
