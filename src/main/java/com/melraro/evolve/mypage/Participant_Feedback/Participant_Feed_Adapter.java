/*
 * Shows one row per course with Accept and Reject buttons and sends the participant's choice to
 * the web service. The constructor resolves the user id once, from the stored username through
 * DBHandler. Accept asks for confirmation and posts an Accepted status. Reject asks for
 * confirmation, then collects remarks in a second dialog and posts both a Rejected status and a
 * notification record. Both requests are Volley form POSTs to the same endpoint, told apart by
 * their module parameter. Buttons are updated at once without waiting for the server. A successful
 * feedback post opens the Participant_feedback screen.
 */
package com.melraro.evolve.mypage.Participant_Feedback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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

public class Participant_Feed_Adapter  extends RecyclerView.Adapter<Participant_Feed_Adapter.CCViewHolder> {

    protected Context context;
    /**
     * Static, so every adapter instance shares one listener: each new adapter overwrites it, and
     * row clicks in any instance go to the listener passed most recently.
     */
    private static RecyclerViewClickListener itemListener;
    /**
     * Backing list for binding and getItemCount. It is the caller's list itself, while arraylist
     * below is a separate copy made at construction.
     */
    List<ParticipantFeed_Model> feedItems = Collections.emptyList();
    private ArrayList<ParticipantFeed_Model> arraylist;
    LayoutInflater inflater;
    LayoutInflater altInflater;
    String remarks;
    /**
     * Initial socket timeout in milliseconds handed to Volley's retry policy for both requests.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    String userId;
    private SharedPreferences loginPreferences;
    DBHandler dbHandler;

    public Participant_Feed_Adapter(Context context, List<ParticipantFeed_Model> data, RecyclerViewClickListener itemListener) {
        Log.i("crt data","  crt data: 2 "+ data);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.feedItems = data;
        this.itemListener = itemListener;
        altInflater = LayoutInflater.from(this.context);
        this.arraylist = new ArrayList<ParticipantFeed_Model>();
        // addAll copies the element references, so later adds or removes on the caller's list do
        // not change arraylist, though the model objects themselves are shared.
        this.arraylist.addAll(feedItems);

        loginPreferences = this.context.getSharedPreferences(
                "loginData", Context.MODE_PRIVATE);
        dbHandler = new DBHandler(this.context);

        String usernamee = loginPreferences.getString("username", null);

        ArrayList<UserLogin> userLoginArrayList =
                dbHandler.getUserLoginArrayList(usernamee);

        // If several login rows match the username, the loop leaves userId set to the last one. If
        // the lookup returns null, userId stays null.
        if (userLoginArrayList != null) {
            for (UserLogin userLogin : userLoginArrayList) {
                userId = userLogin.getUserid();



            }
        }



    }
    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.participant_feedback, parent, false);
        final CCViewHolder holder = new CCViewHolder(view);

        // The whole row reports clicks to the shared itemListener, while the two buttons get their
        // own handlers in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder was created, so
                // it matches the row's current place in the layout.
                itemListener.onRecycleViewClick(v, holder.getLayoutPosition());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(final CCViewHolder holder, final int position) {


        Log.i("horizontalList size", "" + feedItems.size());

        int lenght= feedItems.size();
        if (feedItems.size() > 0) {
            final int ccpId = feedItems.get(position).getCcp_id();
            final int planId = feedItems.get(position).getPlan_id();
            final String Title  = feedItems.get(position).getTitle();
            final String imageurl = feedItems.get(position).getMobile_enable();



            Log.i("ccp_id", "ccp_id12 " + ccpId);
            Log.i("plan_id", "plan_id12 " + planId);


            // Holders are recycled, and the click handlers below change button text, enabled state
            // and the status icon. Restoring the values captured when the holder was created stops
            // a reused row from showing another course's Accepted or Rejected state.
            holder.acceptButton.setText(holder.acceptLabel);
            holder.rejectButton.setText(holder.rejectLabel);
            holder.acceptButton.setEnabled(holder.acceptEnabled);
            holder.rejectButton.setEnabled(holder.rejectEnabled);
            holder.statusIcon.setVisibility(holder.statusVisibility);
            holder.statusIcon.setBackgroundDrawable(holder.statusBackground);
            holder.titleView.setText(feedItems.get(position).getTitle());
            holder.startDateView.setText(feedItems.get(position).getStart_date());
            holder.endDateView.setText(feedItems.get(position).getEnd_date());


               holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status icon is changed as soon as Accept is tapped, before the
                        // confirmation is answered.
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setBackgroundResource(R.drawable.mphone);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Do You Want to Accept the Course ?") ;

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // User cancelled the dialog
                                dialog.cancel();
                            }
                        });
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The final ccpId and planId captured during binding identify the
                                // course. The button text and the disabled Reject button are set
                                // immediately, independent of the request's outcome.
                                putParticipantFeedback(userId,ccpId,planId,"Accepted","Accepted the course");
                                Toast.makeText(context, "Course Accepted", Toast.LENGTH_LONG).show();
                                holder.acceptButton.setText("Accepted");
                                holder.rejectButton.setEnabled(false);
                                Log.i("check_status", "check_status123 "+"Accepted");
                            }
                        });
                        AlertDialog alert = builder.show();

                    }
                });

                holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Do You Want to Reject the Course ?");

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // User cancelled the dialog
                                dialog.cancel();

                            }
                        });
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Confirming a rejection does not send anything yet; a second,
                                // title-less dialog collects the remarks first.
                                final Dialog dialog1 = new Dialog(context);
                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog1.setContentView(R.layout.remarks_validate);
                                Button submit_button = (Button) dialog1.findViewById(R.id.submit);
                                submit_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        final EditText remark = (EditText) dialog1
                                                .findViewById(R.id.password);
                                        remarks = remark.getText().toString();
                                        // Empty input, or input exactly equal to "Remarks by"
                                        // followed by the user id, is refused. For user id 42 that
                                        // is "Remarks by42", with no space.
                                        if (remarks.equals("") || remarks.equals("Remarks by"+ userId)) {
                                            Toast.makeText(context, "Enter Remarks", Toast.LENGTH_LONG).show();
                                        }

                                        else {

                                            // On valid remarks two requests go out: the Rejected
                                            // feedback carrying the remarks, and a notification
                                            // whose text names the course, such as "has Rejected
                                            // the  Intro" for title Intro, with two spaces from
                                            // the joined strings.
                                            putParticipantFeedback(userId,ccpId,planId,"Rejected",remarks);
                                            String insertText = "has Rejected the " + " " + Title;
                                            insertNotify_mail("1", planId, userId, "0", "Course Scheduled Declined", insertText, "", "0", remarks);
                                            dialog1.cancel();
                                            holder.rejectButton.setText("Rejected");
                                            holder.acceptButton.setEnabled(false);
                                            Toast.makeText(context, "Course Rejected", Toast.LENGTH_LONG).show();
                                        }

                                        Log.i("remarks", "Remarks by "+ remarks);

                                    }

                                });
                                ImageView cancelBtn = (ImageView) dialog1.findViewById(R.id.cancel);
                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog1.cancel();
                                    }

                                });
                                dialog1.show();

                                // The current window attributes are copied and then only width and
                                // height are changed, so the dialog spans the screen width and its
                                // height wraps the remarks layout. This runs after show.
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                Window window = dialog1.getWindow();
                                lp.copyFrom(window.getAttributes());

                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                window.setAttributes(lp);
                            }
                        });

                        AlertDialog alert = builder.show();
                    }
                });


        }
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    /**
     * Besides the views, the holder records each view's state from the inflated layout so
     * onBindViewHolder can reset recycled rows to it.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView,startDateView,endDateView;
        Button acceptButton,rejectButton;
        ImageView statusIcon;
        CharSequence acceptLabel, rejectLabel;
        boolean acceptEnabled, rejectEnabled;
        int statusVisibility;
        Drawable statusBackground;

        public CCViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            titleView = (TextView) itemView.findViewById(R.id.title);

            startDateView = (TextView) itemView.findViewById(R.id.sdate);

            endDateView = (TextView) itemView.findViewById(R.id.edate);

            acceptButton = (Button) itemView.findViewById(R.id.accept);
            rejectButton = (Button) itemView.findViewById(R.id.reject);
            statusIcon = (ImageView)itemView.findViewById(R.id.imageView2);
            // Captured in the constructor, before any click handler has run, so these hold the
            // layout's original label, enabled state, visibility and background.
            acceptLabel = acceptButton.getText();
            rejectLabel = rejectButton.getText();
            acceptEnabled = acceptButton.isEnabled();
            rejectEnabled = rejectButton.isEnabled();
            statusVisibility = statusIcon.getVisibility();
            statusBackground = statusIcon.getBackground();

        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the adapter position, so it changes whenever items move and does not
        // follow a course.
        return position;
    }

    private String Password_Show() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remarks_validate);
        Button regible = (Button) dialog.findViewById(R.id.submit);
        regible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final EditText remark = (EditText) dialog
                        .findViewById(R.id.password);
                remarks = remark.getText().toString();
                if (remarks.equals("")) {
                    Toast.makeText(context, "Enter Remarks", Toast.LENGTH_LONG).show();
                } else {
                    dialog.cancel();
                    Toast.makeText(context, "Course Rejected", Toast.LENGTH_LONG).show();
                }
                Log.i("remarks", "rema123 "+ remarks);

            }

        });
        ImageView cancelBtn = (ImageView) dialog.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }

        });
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        return remarks;
    }

    /**
     * Wraps one JSON object in a one-element array and sends it as the data form field, with
     * module putParticipantFeedback and the user id as separate fields.
     */
    private void putParticipantFeedback(String userId, int ccpId, int planId, String participant_status, String participant_comments) {

        JSONObject jsonobj = new JSONObject();
        JSONArray jsonarray = new JSONArray();

        try {

            jsonobj.put("user_id", userId);
            // The ids are sent as strings here, while insertNotify_mail puts plan_id as a JSON
            // number.
            jsonobj.put("ccp_id", String.valueOf(ccpId));
            jsonobj.put("plan_id", String.valueOf(planId));
            jsonobj.put("participant_status", participant_status);
            jsonobj.put("participant_comments", participant_comments);
            jsonarray.put(jsonobj);



        } catch (JSONException e) {
        }
        Log.i("","Uploading participant feedback Json "+ jsonarray.toString());

        StringRequest objectRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("LoginActivity response", "Pro::- LoginActivity response" + response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The check compares the string form of message.success with "true",
                            // so both a boolean true and the string "true" count as success.
                            if ((jsonObject.getJSONObject("message").get("success"))
                                    .toString().equals("true")) {

                                // On success a new Participant_feedback activity is started from
                                // the adapter's context.
                                Intent in = new Intent(context, Participant_feedback.class);
                                context.startActivity(in);


                            }


                        } catch (JSONException e) {
                            // Missing keys or unparsable response text land here and show the same
                            // failure toast as a network error.
                            Toast.makeText(context, "Feedback could not be submitted", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Feedback could not be submitted", Toast.LENGTH_LONG).show();
            }
        }) {

            // The payload is serialized once, when the request object is built, and getParams
            // reuses that string on every retry.
            final String KEY_SCHEDULE_LIST = jsonarray.toString();


            /**
             * Passing the request parameters
             * */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("module", "putParticipantFeedback");
                // The qualified name reads the adapter's field, not this method's userId
                // parameter; both callers pass that field, so the values agree.
                params.put("userid", Participant_Feed_Adapter.this.userId);
                params.put("data", String.valueOf(KEY_SCHEDULE_LIST));
                CheckNullParams checkNullParams = new CheckNullParams();
                // The outgoing map is whatever checkParams returns for the assembled parameters,
                // not the raw map.
                Map<String, String> upMap = checkNullParams.checkParams(params);

                return upMap;
            }

        };

        // Each attempt waits up to 5000 ms, and Volley's default retry count and backoff
        // multiplier decide the retries.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued on the app-wide Volley queue and runs in the background; Volley
        // delivers the response or error callbacks on the main thread, where the toasts and
        // startActivity run.
        MelraroApplication.getAppInstance().addToRequestQueue(objectRequest);

    }


    /**
     * Posts a notification record under module putinsertAprovals. mailId fills both emp_id and
     * email, Subject goes into sub_cat_id, and title_l into status.
     */
    private void insertNotify_mail(String modulee, int planID, String mailId, String CatId, String Subject, String htmlText, String title_l, String status_attend, String remark) {

        JSONObject jsonobj = new JSONObject();
        JSONArray jsonarray = new JSONArray();

        try {

            jsonobj.put("module", modulee);
            jsonobj.put("plan_id", planID);
            jsonobj.put("emp_id", mailId);
            jsonobj.put("cat_id", CatId);
            jsonobj.put("sub_cat_id", Subject);
            // The remarks are appended to the text, for example "has Rejected the  Intro" plus
            // remarks "late" gives "has Rejected the  Intro,  Remarks: late".
            jsonobj.put("text", htmlText + ",  " + "Remarks: " + remark);
            jsonobj.put("email", mailId);
            jsonobj.put("status", title_l);

            jsonarray.put(jsonobj);
            Log.d("insert_mail", "" + jsonobj);


        } catch (JSONException e) {
        }
        Log.i("", "Uploading participant feedback Json " + jsonarray.toString());

        StringRequest objectRequest = new StringRequest(Request.Method.POST,
                "https://lms.example/prod/web/webservice.php",
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("LoginActivity response", "Pro::- LoginActivity response" + response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if ((jsonObject.getJSONObject("message").get("success"))
                                    .toString().equals("true")) {

                            }


                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            // As in putParticipantFeedback, the JSON is fixed when the request is created and
            // reused by getParams.
            final String KEY_SCHEDULE_LIST = jsonarray.toString();


            /**
             * Passing the request parameters
             * */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("module", "putinsertAprovals");
                // This method has no userId parameter, so the name refers to the adapter's field
                // resolved in the constructor.
                params.put("userid", userId);
                params.put("data", String.valueOf(KEY_SCHEDULE_LIST));
                CheckNullParams checkNullParams = new CheckNullParams();
                Map<String, String> upMap = checkNullParams.checkParams(params);

                return upMap;
            }

        };

        // Same retry settings as the feedback request: a 5000 ms initial timeout with Volley's
        // default retries and backoff.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MelraroApplication.getAppInstance().addToRequestQueue(objectRequest);

    }

}
