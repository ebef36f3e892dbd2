/*
 * Drives a sign-in screen that picks, from a local database flag and saved preferences, whether to
 * register this device or to log a known user in, online or offline. Registration is a chain of
 * POSTs to one web-service endpoint: device details go first, then a login whose success opens the
 * OTP screen. For a registered device, an online login posts the credentials, stores the returned
 * profile and opens the main menu after a timer delay, while an offline login compares the input
 * against the username and password kept in the "loginData" preferences. A reset path uploads
 * pending quiz rows, then wipes tables, credentials, hidden storage folders and app data, and
 * kills the process. Banner metadata is fetched alongside, and missing icons are queued on a
 * thread pool.
 */
package com.melraro.evolve;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.common.GenerateOTP;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.Banners;
import com.melraro.evolve.model.DeletedBanners;
import com.melraro.evolve.model.UserLogin;
import com.melraro.evolve.modelListData.BannerData;
import com.melraro.evolve.modelListData.QuizListData;
import com.melraro.evolve.modelListData.UserData;
import com.melraro.evolve.quiz.Question_model;
import com.melraro.evolve.utils.LongThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All flows share the views, the DBHandler, the preference editor and the thread pool held in
 * fields. Network callbacks and timer tasks read them later, so they must stay assigned for the
 * activity's lifetime.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    EditText usernameEditText, passwordEditText;
    Button loginButton;
    TextView resetTextView, appIssueTextView;
    private CheckBox saveLoginCheckBox;
    /**
     * Initial socket timeout for every request built here. It is passed to DefaultRetryPolicy
     * together with Volley's default retry count and backoff multiplier.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    /**
     * Set first from the server's login result and then overwritten by the local database read for
     * the same username. Its first entry supplies the user id for the main-menu request.
     */
    ArrayList<UserLogin> userLogins;

    Context currentContext;
    DBHandler dbHandler;
    /**
     * Keys used in this file are "username", "password", "re-register", "synced", "iSRememberMe"
     * and "user_id".
     */
    private SharedPreferences loginPreferences;
    /**
     * One editor is shared by every flow. A put without its own commit, such as the "synced"
     * writes, is only saved by the next commit on this editor, which is usually the one in
     * remeberMe.
     */
    private SharedPreferences.Editor loginPrefsEditor;
    ProgressBar syncProgressBar;
    ImageView syncImageView;
    /**
     * Filled by getBanners only when the server returns a non-empty list, so it stays null until
     * such a response arrives.
     */
    ArrayList<Banners> banners;
    Context appContext;
    /**
     * Wait before the main menu opens after the first online login of a registered device
     * ("isnotlogged").
     */
    long loginDelayMs = 3000; //delay in waiting
    /**
     * Wait before the main menu opens when the user is already recorded as logged in ("islogged").
     */
    long loggedDelayMs = 1000; //delay in waiting
    /**
     * Wait between a successful online check and the start of registerUser on a new device.
     */
    long registerDelayMs = 1000; //delay in waiting
    boolean pendingFlag = false;

    private Button exit;
    /**
     * Shown only while the reset upload in syncCourseQuiz is in flight. Every outcome of that
     * request dismisses it.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Opened readable by syncCourseQuiz to read the course_quiz rows.
     */
    SQLiteDatabase database;
    MelraroDb melraroDb;

    /**
     * Request code shared by requestPhoneStatePermission and onRequestPermissionsResult so the
     * result can be routed back to registration.
     */
    private static final int REQUEST_TELEPHONY = 1;
    private static String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS};
    /**
     * Built during field initialisation, when the activity object is constructed, before onCreate
     * runs.
     */
    ThreadPoolExecutor threadPool = getThreadPoolExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // init runs before appContext, melraroDb and customProgressDialog are assigned. Its direct
        // code therefore must not touch them; only click handlers, which run later, use them.
        init();
        appContext = this;
        melraroDb = new MelraroDb(this);
        customProgressDialog = new CustomProgressDialog(appContext, R.drawable.loading);

    }

    /**
     * Binds the views, opens DBHandler and the preferences, and fills remembered credentials. It
     * wires the exit, reset and login buttons and labels the main button "Login" or "Register"
     * from dbHandler.userMobileReg().
     */
    private void init() {
        TextInputLayout usernameWrapper = (TextInputLayout) findViewById(R.id.usernameWrapper);
        TextInputLayout passwordWrapper = (TextInputLayout) findViewById(R.id.passwordWrapper);
        usernameEditText = (EditText) findViewById(R.id.etUsername);
        passwordEditText = (EditText) findViewById(R.id.etPassword);
        saveLoginCheckBox = (CheckBox) findViewById(R.id.checkBox);
        syncProgressBar = (ProgressBar) findViewById(R.id.syncpro);
        syncImageView = (ImageView) findViewById(R.id.synciv);

        appIssueTextView = (TextView) findViewById(R.id.btnapp_issue);

        currentContext = this;
        dbHandler = new DBHandler(getApplicationContext());

        // Private preference file that holds the remembered credentials and the flow flags listed
        // at the field declaration.
        loginPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        // Must follow the loginPreferences assignment above, because it reads the stored values to
        // prefill the fields.
        isRememberMeEnabled(usernameWrapper, passwordWrapper);

        loginButton = (Button) findViewById(R.id.btnLogin);
        resetTextView = (TextView) findViewById(R.id.reset_tv);
        exit = (Button) findViewById(R.id.exit);
        appIssueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Sends the user to the home screen, finishes every activity in the task and then ends the
        // process outright. onBackPressed repeats the same steps.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity(); //finish all activities in app
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);

            }
        });

        // A registered device always gets the saved username and password in the fields, whether
        // or not remember-me was ticked.
        boolean isRegistered = dbHandler.userMobileReg();
        Log.i("isRegistered", "Pro::- LoginActivity init isRegistered: " + isRegistered);
        if (isRegistered) {

            // "re-register" holds "true" once remeberMe has committed. In that state the reset
            // link is hidden.
            String re_register = loginPreferences.getString("re-register", null);
            if (re_register.equals("true")) {
                resetTextView.setVisibility(View.GONE);
            }
            Log.i("isRegistered", "Pro::- LoginActivity init re-register: " + re_register);
            String sp_username = loginPreferences.getString("username", null);
            String sp_password = loginPreferences.getString("password", null);

            usernameEditText.setText(sp_username);
            passwordEditText.setText(sp_password);

            loginButton.setFocusable(true);
            syncImageView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText("Login");
            saveLoginCheckBox.setVisibility(View.GONE);

        } else {
            // On an unregistered device "re-register" is cleared to an empty string and committed
            // at once, and the button offers registration.
            loginPrefsEditor.putString("re-register", "");
            loginPrefsEditor.commit();
            loginButton.setFocusable(true);
            syncImageView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText("Register");
            saveLoginCheckBox.setVisibility(View.GONE);
        }

        // Reset confirmation. The positive slot carries the "No" label and only cancels. The
        // negative slot carries "Yes" and starts the upload-and-wipe in syncCourseQuiz.
        resetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

                builder.setTitle("Do You Want to Reset this User?");
                builder.setMessage("Note :- Kindly Reopen the Application Once Reset Completed");

                // Back and outside taps cannot close the dialog, so one of the two buttons must be
                // chosen.
                builder.setCancelable(false);

                builder.setPositiveButton(
                        "No",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                builder.setNegativeButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // The reset begins with an upload, so it is refused while
                                // isInternetOn reports no connection.
                                if (!isInternetOn()) {
                                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    syncCourseQuiz();
                                }

                            }
                        });

                builder.show();

            }
        });
        // Login and registration share this button; the branch taken depends on the local
        // registration flag, the logged-in flag, connectivity and the saved preferences.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields must be non-empty; otherwise only a toast is shown and nothing else
                // changes.
                if (isValidInput()) {

                    // The button is hidden and an animated spinner, loaded from the app's assets
                    // with R.drawable.loading as fallback, takes its place until a flow restores
                    // the button.
                    loginButton.setVisibility(View.GONE);
                    syncImageView.setVisibility(View.VISIBLE);

                    Glide.with(appContext)
                            .load("file:///android_asset/loading.gif")
                            .asGif()
                            .error(R.drawable.loading)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(syncImageView);
                    final String user_name = usernameEditText.getText().toString();
                    final String password = passwordEditText.getText().toString();

                    // The flag is read again on each click, since a registration completed earlier
                    // in this session changes it.
                    boolean isRegistered = dbHandler.userMobileReg(); //check that registered or not
                    Log.i("isRegistered", "Pro::- LoginActivity init isRegistered: " + isRegistered);
                    if (isRegistered) {

                        //check that user is logged or not
                        String user_name1 = usernameEditText.getText().toString();
                        // Checked against the typed username, so a different name on a registered
                        // device counts as not logged in.
                        boolean isLogged = dbHandler.userAlreadyLogged(user_name1);
                        Log.i("isLogged", isLogged + "");
                        if (isLogged) {//Logged then do this    online or OffLine

                            // With a connection, even a logged-in user is verified by the server
                            // through onlinelogin with "islogged".
                            if (isInternetOn()) {
                                onlinelogin("islogged", user_name, password);
                            } else {
                                // Offline login compares the input with the saved credentials. For
                                // example, saved "user1"/"pw1" with typed "user1"/"pw2" gives the
                                // "Incorrect Password" toast, and typed "user2" gives the reset
                                // offer below.
                                String sp_user_name = loginPreferences.getString("username", null);

                                String sp_password = loginPreferences.getString("password", null);

                                Log.i("Useruname", "Pro::- LoginActivity init: " + sp_user_name);
                                //Already Logged in Offline Mode
                                if (sp_user_name.equals(user_name)) {

                                    if (sp_password.equals(password)) {
                                        // Marks the session as offline. The value is saved by the
                                        // commit inside remeberMe just below.
                                        loginPrefsEditor.putString("synced", "no");
                                        // Both branches pass true, so the credentials and
                                        // remember-me flag are stored whatever the checkbox shows.
                                        if (saveLoginCheckBox.isChecked())
                                            remeberMe(user_name, true, password);
                                        else
                                            remeberMe(user_name, true, password);

                                        startActivity(new Intent(LoginActivity.this, Vodafone_MainMenu.class));

                                    } else {
                                        Toast.makeText(appContext, "Incorrect Password", Toast.LENGTH_LONG).show();
                                    }

                                } else {

                                    // The typed name differs from the saved one. The button is
                                    // restored and, instead of logging in, the user is offered a
                                    // reset of the stored user.
                                    loginButton.setClickable(true);
                                    loginButton.setEnabled(true);

                                    resetTextView.setVisibility(View.GONE);
                                    syncImageView.setVisibility(View.GONE);
                                    loginButton.setVisibility(View.VISIBLE);
                                    loginButton.setText("Login");

                                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

                                    builder.setTitle("Do You Want to Reset this User?");
                                    builder.setMessage("Note :- Kindly Reopen the Application Once Reset Completed");

                                    builder.setCancelable(false);

                                    builder.setPositiveButton(
                                            "No",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                    builder.setNegativeButton(
                                            "Yes",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (!isInternetOn()) {
                                                        Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                                                        return;
                                                    } else {
                                                        syncCourseQuiz();
                                                    }

                                                }
                                            });

                                    builder.show();

                                }
                            }
                        } else {

                            // "synced" defaults to "yes" when absent. Any other stored value ("no"
                            // after an offline login, or "" after an "isnotlogged" online login)
                            // leads to the reset offer instead of a server login.
                            String sp_synced = loginPreferences.getString("synced", "yes");

                            if (sp_synced.equals("yes")) {
                                // Only a device whose sync flag is still at its default goes to
                                // the server as "isnotlogged".
                                onlinelogin("isnotlogged", user_name, password);

                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

                                builder.setTitle("Do You Want to Reset this User?");
                                builder.setMessage("Note :- Kindly Reopen the Application Once Reset Completed");

                                builder.setCancelable(false);

                                builder.setPositiveButton(
                                        "No",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });

                                builder.setNegativeButton(
                                        "Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (!isInternetOn()) {
                                                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                                                    return;
                                                } else {
                                                    syncCourseQuiz();
                                                }

                                            }
                                        });

                                builder.show();


                            }

                        }
                    } else {

                        // Registration needs a connection. The credentials are stored first, so
                        // later checks of the saved username match the name being registered.
                        if (isInternetOn()) {

                            remeberMe(user_name, true, password);

                            //1.Online Registaration
                            getBanners();
                            // Disabled so a second tap cannot start another registration while the
                            // delayed task is pending.
                            loginButton.setClickable(false);
                            loginButton.setEnabled(false);

                            // run() executes on the Timer's own background thread, so registerUser
                            // is called from there rather than from the UI thread. The cancel()
                            // call lets that thread end after this single run.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    Log.i("", "Pro::- putRegistration registerUser pin_no: ");
                                    // Makes sure the hidden profile folder exists on external
                                    // storage. mkdir creates only this one level.
                                    String path = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/.edelProfile";
                                    File sync_up_path = new File(path);
                                    if (!sync_up_path.exists()) {
                                        sync_up_path.mkdir();
                                    }
                                    registerUser(user_name, password);

                                }
                            }, registerDelayMs);


                        } else {
                            Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Fields Can't be Empty!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reset flow. It gathers the course_quiz rows whose sync_mode is 'RS' into a JSON array and
     * posts them with the stored user_id. Only a "true" success flag leads on to wiping tables,
     * credentials, folders and app data, followed by a process exit. A false flag, a parse error
     * or a network error only dismisses the progress dialog, so nothing is removed.
     */
    private void syncCourseQuiz() {

        customProgressDialog.show();
        // May be null if no user_id was ever stored. It is sent as the "userid" parameter as it
        // is.
        String user_id = loginPreferences.getString("user_id", null);
        Log.i("Pro::- ", "Pro::- LoginActivity syncCourseQuiz user_id: " + user_id);

        JSONArray add_sync_course_quiz_arr = new JSONArray();

        try {
            JSONObject add_sync_course_quiz_obj = null;

            database = melraroDb.getReadableDatabase();

            String selectQuery;
            selectQuery = "select * from  course_quiz where sync_mode='RS'";
            Cursor cursor = database.rawQuery(selectQuery, null);
            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList query: " + selectQuery);
            Log.i("Pro::- ", "Pro::- DBHandler getQuestionList cursor: " + cursor.getCount());
            List<Question_model> questionModelList = new ArrayList<>();
            Question_model questionModel = new Question_model();
            // An empty result skips the loop, and an empty array "[]" is still posted.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A fresh object per row. Each one maps the named columns onto keys of the
                        // same name.
                        add_sync_course_quiz_obj = new JSONObject();

                        add_sync_course_quiz_obj.put("dmode_id", cursor.getInt(cursor.getColumnIndex("dmode_id")));
                        add_sync_course_quiz_obj.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")));
                        add_sync_course_quiz_obj.put("schedule_course_id", cursor.getInt(cursor.getColumnIndex("schedule_course_id")));
                        add_sync_course_quiz_obj.put("course_id", cursor.getInt(cursor.getColumnIndex("course_id")));
                        add_sync_course_quiz_obj.put("session_id", cursor.getInt(cursor.getColumnIndex("session_id")));
                        add_sync_course_quiz_obj.put("session_pro_id", cursor.getInt(cursor.getColumnIndex("session_pro_id")));
                        add_sync_course_quiz_obj.put("subject_id", cursor.getInt(cursor.getColumnIndex("subject_id")));
                        add_sync_course_quiz_obj.put("question_id", cursor.getInt(cursor.getColumnIndex("question_id")));
                        add_sync_course_quiz_obj.put("option_type", cursor.getInt(cursor.getColumnIndex("option_type")));
                        add_sync_course_quiz_obj.put("comment_enable", cursor.getInt(cursor.getColumnIndex("comment_enable")));
                        add_sync_course_quiz_obj.put("user_response", cursor.getString(cursor.getColumnIndex("user_response")));
                        add_sync_course_quiz_obj.put("marks_gain", cursor.getInt(cursor.getColumnIndex("marks_gain")));
                        add_sync_course_quiz_obj.put("score_gain", cursor.getInt(cursor.getColumnIndex("score_gain")));
                        add_sync_course_quiz_obj.put("rating_gain", cursor.getInt(cursor.getColumnIndex("rating_gain")));
                        add_sync_course_quiz_obj.put("comments", cursor.getString(cursor.getColumnIndex("comments")));
                        add_sync_course_quiz_obj.put("attempt_status", cursor.getString(cursor.getColumnIndex("attempt_status")));
                        add_sync_course_quiz_obj.put("no_of_attempts", cursor.getInt(cursor.getColumnIndex("no_of_attempts")));
                        add_sync_course_quiz_obj.put("user_response_time", cursor.getString(cursor.getColumnIndex("user_response_time")));
                        add_sync_course_quiz_obj.put("sync_mode", cursor.getInt(cursor.getColumnIndex("sync_mode")));
                        add_sync_course_quiz_obj.put("upload_file_enable", cursor.getString(cursor.getColumnIndex("upload_file_enable")));
                        add_sync_course_quiz_obj.put("upload_file", cursor.getString(cursor.getColumnIndex("upload_file")));

                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz MOBILE_P_ID id: " + cursor.getInt(cursor.getColumnIndex("mobile_p_id")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz question id: " + cursor.getInt(cursor.getColumnIndex("question_id")));
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_obj: " + add_sync_course_quiz_obj);

                        add_sync_course_quiz_arr.put(add_sync_course_quiz_obj);
                        Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_arr: " + add_sync_course_quiz_arr);

                    } while (cursor.moveToNext());
                }
            }
        } catch (JSONException e) {
        }

        // If a put threw, the loop stopped at that row and only the rows already added are
        // serialised here.
        final String add_sync_course_quiz_val = add_sync_course_quiz_arr.toString();
        Log.i("", "Pro::- Uploading add_sync_course_quiz_val Json " + add_sync_course_quiz_val);


        // Every request in this class goes to the same endpoint; the "module" parameter selects
        // the server action.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/prod/web/webservice_app.php", new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("ScheduleCourse response", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("message");

                    // The success value is compared as text, so both a JSON boolean true and the
                    // string "true" pass.
                    if (jsonObject.get("success").toString().equals("true")) {
                        Gson gson = new Gson();
                        Log.e("quzData: ", jsonObject.getString("data").toString());
                        // The returned data is parsed with Gson and handed to the database before
                        // any local data is wiped.
                        QuizListData quizListData = gson.fromJson(jsonObject.getString("data").toString(), QuizListData.class);
                        dbHandler.updateQuiz(quizListData);

                    } else {
                        customProgressDialog.dismiss();
                        return;
                    }
                } catch (JSONException e) {
                    customProgressDialog.dismiss();
                    return;
                }

                // Wipe sequence: tables first, then saved credentials, then the hidden folders,
                // then the app's private data, and finally the process itself.
                customProgressDialog.dismiss();
                dbHandler.Reset_Table();

                // Stored as empty strings rather than removed, so later getString calls return ""
                // instead of null.
                loginPrefsEditor.putString("username", "");
                loginPrefsEditor.putString("password", "");
                loginPrefsEditor.commit();

                Log.i("fe", "storage" + Environment.getExternalStorageDirectory() + "/.edel");
                // For each hidden folder only its direct children are deleted before the folder
                // itself. File.delete removes a directory only when it is empty.
                File dir = new File(Environment.getExternalStorageDirectory() + "/.edel");

                Log.i("fe", "storage dir" + dir.isDirectory());
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(dir, children[i]).delete();
                    }
                }
                dir.delete();


                File profilepath = new File(Environment.getExternalStorageDirectory() + "/.edelprofile");

                if (profilepath.isDirectory()) {
                    String[] children = profilepath.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(profilepath, children[i]).delete();
                    }
                }
                profilepath.delete();

                File cpath = new File(Environment.getExternalStorageDirectory() + "/.edelContent");

                if (cpath.isDirectory()) {
                    String[] children = cpath.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(cpath, children[i]).delete();
                    }
                }

                cpath.delete();

                File apath = new File(Environment.getExternalStorageDirectory() + "/.edelattendance");

                if (apath.isDirectory()) {
                    String[] children = apath.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(apath, children[i]).delete();
                    }
                }
                apath.delete();
                // Private app data is cleared before the process is killed, which is why the
                // dialog asks the user to reopen the application.
                clearApplicationData();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity(); //finish all activities in app
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed upload leaves all local data in place, so the reset can be tried again.
                customProgressDialog.dismiss();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();

                // Form fields posted with the request: the module name, the serialised quiz rows
                // and the stored user id.
                params.put("module", "putCourseQuiz_FLD");
                params.put("data", add_sync_course_quiz_val);
                params.put("userid", user_id);

                return params;
            }

        };
        // Same timeout, retry count and backoff as every other request in this class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Enqueued on the application's shared Volley queue, which by Volley's default delivers
        // onResponse and onErrorResponse on the main thread.
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);

    }


    /**
     * The cache directory's parent is the app's private data directory. Every entry there except
     * "lib" is removed recursively, for example "cache", "databases", "shared_prefs" and "files".
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
                }
            }
        }
    }

    /**
     * Depth-first removal. Children go first, and a directory is deleted only after all of them
     * succeeded. The first failing child makes it return false at once, leaving the remaining
     * siblings. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Fires the server login and the banner fetch, both asynchronous, and then at once compares
     * the typed name with the saved one. That comparison uses the preferences as they are before
     * either response arrives.
     */
    private void onlinelogin(String isLoggedin, String user_name, String password) {

        authandicateUser(user_name, isLoggedin, password);

        getBanners();

        String sp_user_name = loginPreferences.getString("username", null);

        String sp_password = loginPreferences.getString("password", null);

        Log.i("Useruname", "Pro::- LoginActivity init: " + user_name);
        Log.i("Useruname", "Pro::- LoginActivity init sp: " + sp_user_name);
        Log.i("Useruname", "Pro::- onlinelogin init: " + sp_user_name);

        // A name that differs from the saved username leads to the reset offer, with the button
        // restored for another attempt.
        if (!sp_user_name.equals(user_name)) {

            loginButton.setClickable(true);
            loginButton.setEnabled(true);
            resetTextView.setVisibility(View.GONE);
            syncImageView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText("Login");

            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

            builder.setTitle("Do You Want to Reset this User?");
            builder.setMessage("Note :- Kindly Reopen the Application Once Reset Completed");

            builder.setCancelable(false);

            builder.setPositiveButton(
                    "No",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (!isInternetOn()) {
                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                syncCourseQuiz();
                            }

                        }
                    });

            builder.show();
        }
    }

    /**
     * Asks ConnectivityManager about the mobile and Wi-Fi networks and returns true if Drawer.isUp
     * accepts either one.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getBaseContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (Drawer.isUp(mobileInfo) || Drawer.isUp(wifiInfo)) {

            return true;

        } else if (
                mobileInfo == null || mobileInfo.getState() ==
                        android.net.NetworkInfo.State.DISCONNECTED ||
                        wifiInfo == null || wifiInfo.getState() ==
                                android.net.NetworkInfo.State.DISCONNECTED) {

            Toast.makeText(this, "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
            return false;
        }

        return false;
    }

    /**
     * Routes the READ_PHONE_STATE result back into registration.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TELEPHONY:
                // On a grant registration restarts from the current field text, which also
                // generates a new pin. A denial or an empty result array, as when the request is
                // interrupted, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerUser(usernameEditText.getText().toString(), passwordEditText.getText().toString());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds a one-element JSON array describing the device and posts it with the credentials
     * under the "putRegistartion" module. On a "true" success flag it records the registration
     * locally and continues with RegLogin, passing the same pin.
     */
    private void registerUser(final String user_name, final String password) {
        String pin_no = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            GenerateOTP o = new GenerateOTP();
            // The pin is generated before the permission check, so a run that stops to ask for
            // permission throws this pin away.
            pin_no = o.getOTP(4);

            String os_version = Build.VERSION.RELEASE;
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // getDeviceId below needs READ_PHONE_STATE. Without it the method asks for the
            // permission and returns; onRequestPermissionsResult calls it again after a grant.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPhoneStatePermission();
                return;
            }
            String imei = tm.getDeviceId();
            String app_version = getApplicationContext().getResources().getString(R.string.app_version);
            String fcm_id = "1234546789";

            Log.i("", "Pro::- LoginActivity registerUser imei: " + imei + ", os: Android" +
                    ", os_version: " + os_version + ", fcm_id: " + fcm_id + ", app_version: " + app_version);
            jsonObject.put("pin_no", pin_no);
            jsonObject.put("imei", imei);
            jsonObject.put("os", "Android");
            jsonObject.put("os_version", os_version);
            jsonObject.put("fcm_id", fcm_id);
            jsonObject.put("app_version", app_version);

            jsonArray.put(jsonObject);
        } catch (JSONException e) {
        }

        // Normally an array with one object. If a put threw, the array is serialised with whatever
        // was added, possibly "[]".
        final String add_mobile_reg_val = jsonArray.toString();
        Log.i("", "Uploading add_mobile_reg_val Json " + add_mobile_reg_val);

        Log.e("user", user_name);
        Log.e("loginurl", "https://service.example/prod/web/webservice_app.php");
        // The anonymous listener can only capture effectively final locals, and pin_no is
        // reassigned inside the try, so this final copy carries the pin into the callback.
        final String finalPin_no = pin_no;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/prod/web/webservice_app.php", new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("LoginActivity response", "Pro::- LoginActivity response" + response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("message");

                    if (jsonObject.get("success").toString().equals("true")) {

                        // RegLogin runs only if the local registration row was inserted; otherwise
                        // a toast reports failure and the chain stops.
                        boolean isMobileRegInserted = dbHandler.insertDataUserMobileReg(user_name);
                        if (isMobileRegInserted) {
                            RegLogin(user_name, finalPin_no, password);

                        } else {
                            Toast.makeText(getApplicationContext(), "Registration Not Done!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The server refused the registration. The Register button is restored and
                        // the server's own "toast_msg" text is shown.
                        loginButton.setClickable(true);
                        loginButton.setEnabled(true);

                        syncImageView.setVisibility(View.GONE);
                        loginButton.setVisibility(View.VISIBLE);
                        loginButton.setText("Register");
                        resetTextView.setVisibility(View.GONE);

                        String message = jsonObject.get("toast_msg").toString();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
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
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();

                params.put("module", "putRegistartion");
                params.put("uname", user_name);
                params.put("pass", password);
                params.put("data", add_mobile_reg_val);

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Second step of registration. It logs in with the same credentials, stores the returned
     * profile and asks APIRequest for the main menu data. It then opens OTPActivity with the pin,
     * username and password and finishes this screen. A "false" status only restores the Register
     * button; any other status value does nothing.
     */
    private void RegLogin(final String user_name, final String pin_no, final String password) {
        Log.e("user", user_name);
        Log.e("loginurl", "https://service.example/prod/web/webservice_app.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/prod/web/webservice_app.php", new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("LoginActivity response", response);
                try {

                    JSONObject object = new JSONObject(response);
                    Log.i("app pro pass", "loginresponce: " + object.toString());

                    JSONObject jsonObject1 = object.getJSONObject("message");
                    String status = jsonObject1.get("success").toString();
                    if (status.equals("true")) {

                        Gson gson = new Gson();
                        UserData userLoginData = gson.fromJson(jsonObject1.getString("data").toString(), UserData.class);
                        // The server list is kept only when it is non-empty. In every success case
                        // it is then replaced by the database read below.
                        if (userLoginData.getResult().size() > 0) {
                            Log.e("userLoginArrayList: ", "" + userLoginData.getResult().size());
                            userLogins = userLoginData.getResult();
                        }

                        // The profile is stored first, so the lookup by username on the next line
                        // finds the rows just inserted.
                        dbHandler.insertDataUserProfile(userLoginData);
                        userLogins = dbHandler.getUserLoginArrayList(user_name);

                        if (userLogins != null && userLogins.size() > 0) {
                            Log.e("userLoginArrayList: ", "" + userLogins.size());
                            // The main-menu request uses the user id of the first stored row for
                            // this username.
                            new APIRequest(getApplicationContext(), LoginActivity.this).getMainMenu(userLogins.get(0).getUserid(), user_name);
                        }

                        String sp_user_name = loginPreferences.getString("username", null);

                        String sp_password = loginPreferences.getString("password", null);

                        Log.i("Useruname", "Pro::- LoginActivity init: " + user_name);
                        Log.i("Useruname", "Pro::- LoginActivity init sp: " + sp_user_name);

                        // The pin generated in registerUser travels to the OTP screen in the
                        // extras, together with the credentials.
                        Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
                        intent.putExtra("pin_no", pin_no);
                        intent.putExtra("uname", user_name);
                        intent.putExtra("pwd", password);
                        startActivity(intent);
                        // Finishing here removes the login screen from the back stack once the OTP
                        // screen is open.
                        finish();

                    } else if (status.equals("false")) {
                        loginButton.setClickable(true);
                        loginButton.setEnabled(true);
                        resetTextView.setVisibility(View.GONE);
                        syncImageView.setVisibility(View.GONE);
                        loginButton.setVisibility(View.VISIBLE);
                        loginButton.setText("Register");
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
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();

                params.put("module", "login");
                params.put("uname", user_name);
                params.put("pass", password);

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Server login for a registered device. isLoggedin is either "islogged" or "isnotlogged" and
     * picks the "synced" value and the delay before the main menu opens. A false status restores
     * the Login button and reports an incorrect password.
     */
    private void authandicateUser(final String user_name, String isLoggedin, final String password) {
        Log.e("user", user_name);
        Log.e("loginurl", "https://service.example/prod/web/webservice_app.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/prod/web/webservice_app.php", new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("LoginActivity response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    Log.i("app pro pass", "loginresponce: " + object.toString());

                    JSONObject jsonObject1 = object.getJSONObject("message");
                    String status = jsonObject1.get("success").toString();

                    if (status.equals("true")) {

                        Gson gson = new Gson();
                        // The "data" field is itself a JSON string and is parsed into UserData by
                        // Gson.
                        UserData userLoginData = gson.fromJson(jsonObject1.getString("data").toString(), UserData.class);
                        if (userLoginData.getResult().size() > 0) {
                            Log.e("userLoginArrayList: ", "" + userLoginData.getResult().size());
                            userLogins = userLoginData.getResult();
                        }
                        dbHandler.insertDataUserProfile(userLoginData);
                        userLogins = dbHandler.getUserLoginArrayList(user_name);

                        if (userLogins != null && userLogins.size() > 0) {
                            Log.e("userLoginArrayList: ", "" + userLogins.size());
                            new APIRequest(getApplicationContext(), LoginActivity.this).getMainMenu(userLogins.get(0).getUserid(), user_name);
                        }

                        String sp_user_name = loginPreferences.getString("username", null);

                        String sp_password = loginPreferences.getString("password", null);

                        Log.i("Useruname", "Pro::- LoginActivity init: " + user_name);
                        Log.i("Useruname", "Pro::- LoginActivity init sp: " + sp_user_name);


                        // The login is only completed when the typed name equals the saved
                        // username; any other name leads to the reset offer.
                        if (sp_user_name.equals(user_name)) {
                            // Example: "isnotlogged" stores "" in "synced" and opens the menu
                            // after 3000 ms; "islogged" stores "no" and opens it after 1000 ms.
                            // Either value makes a later not-logged-in login go to the reset offer
                            // instead of the server.
                            if (isLoggedin.equals("isnotlogged")) {
                                loginPrefsEditor.putString("synced", "");

                                // The TimerTask runs on the Timer's background thread, and
                                // cancel() ends that thread after the single run.
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();

                                        startActivity(new Intent(LoginActivity.this, Vodafone_MainMenu.class));


                                    }
                                }, loginDelayMs);

                            } else if (isLoggedin.equals("islogged")) {
                                loginPrefsEditor.putString("synced", "no");

                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();

                                        startActivity(new Intent(LoginActivity.this, Vodafone_MainMenu.class));

                                    }
                                }, loggedDelayMs);

                            }
                            // Both branches store the credentials with remember-me on. This commit
                            // also saves the "synced" value put just above.
                            if (saveLoginCheckBox.isChecked())
                                remeberMe(user_name, true, password);
                            else
                                remeberMe(user_name, true, password);


                            // The button stays disabled and shows "...." while the menu start is
                            // pending, which blocks a second login in the meantime.
                            loginButton.setClickable(false);
                            loginButton.setEnabled(false);
                            loginButton.setText("....");


                        } else {
                            loginButton.setClickable(true);
                            loginButton.setEnabled(true);
                            resetTextView.setVisibility(View.GONE);
                            syncImageView.setVisibility(View.GONE);
                            loginButton.setVisibility(View.VISIBLE);
                            loginButton.setText("Login");

                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

                            builder.setTitle("Do You Want to Reset this User?");
                            builder.setMessage("Note :- Kindly Reopen the Application Once Reset Completed");
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "No",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.setNegativeButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!isInternetOn()) {
                                                Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                                                return;
                                            } else {
                                                syncCourseQuiz();
                                            }
                                        }
                                    });
                            builder.show();
                        }
                    } else if (status.equals("false")) {
                        loginButton.setClickable(true);
                        loginButton.setEnabled(true);
                        resetTextView.setVisibility(View.GONE);
                        syncImageView.setVisibility(View.GONE);
                        loginButton.setVisibility(View.VISIBLE);
                        loginButton.setText("Login");
                        Toast.makeText(getApplicationContext(), "Incorrect Password", Toast.LENGTH_LONG).show();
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
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();

                params.put("module", "login");
                params.put("uname", user_name);
                params.put("pass", password);

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);

    }


    /**
     * Checks only for empty text, so whitespace counts as input; for example " " has length 1 and
     * passes.
     */
    private boolean isValidInput() {
        int length;
        length = usernameEditText.getText().toString().length();
        int password_length = passwordEditText.getText().toString().length();
        if (length != 0 && password_length != 0)
            return true;
        else
            return false;
    }

    /**
     * Posts the "getBanners" module. The same "data" JSON is parsed twice, as BannerData to insert
     * and as DeletedBanners to delete. Each listed icon not yet found on external storage is then
     * queued for download on the thread pool.
     */
    private void getBanners() {

        Log.e("Banners url", "https://service.example/prod/web/webservice_app.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/prod/web/webservice_app.php", new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {

                Log.d("Banners response", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("message");
                    if (jsonObject.get("success").toString().equals("true")) {
                        Gson gson = new Gson();
                        Log.e("Databanner: ", jsonObject.getString("data").toString());
                        Log.i("databanners", "databanners" + jsonObject.getString("data").toString());

                        BannerData bannerData = gson.fromJson(jsonObject.getString("data").toString(), BannerData.class);
                        // The field is replaced only by a non-empty list, so an empty response
                        // keeps any list received earlier by this activity.
                        if (bannerData.getResult().size() > 0) {
                            Log.e("bannersArrayList: ", "" + bannerData.getResult().size());
                            banners = bannerData.getResult();
                        }
                        // Inserts are applied before the deletions parsed from the same payload.
                        dbHandler.insertBanners(bannerData);

                        DeletedBanners deletedBanners = gson.fromJson(jsonObject.getString("data").toString(), DeletedBanners.class);
                        dbHandler.deleteBanners(deletedBanners);


                        // banners stays null when no banner list has been received yet
                        for (int i = 0; banners != null && i < banners.size(); i++) {

                            try {
                                // ICON_URL joins the server's base path with the banner's relative
                                // icon path. ICON_KEY is its trimmed last segment; for example
                                // "img/top/one.png" gives "one.png".
                                String ICON_URL = "https://service.example/prod/web/" + banners.get(i).getMb_icon_path();

                                String ICON_KEY = banners.get(i).getMb_icon_path();
                                ICON_KEY = ICON_KEY.trim();
                                ICON_KEY = ICON_KEY.substring(ICON_KEY.lastIndexOf("/") + 1);

                                File target_dir = Environment.getExternalStorageDirectory();
                                String path = target_dir.getAbsolutePath().toString() + "/.edelcontent";
                                File sync_up_path = new File(path);
                                // Creates the hidden content folder on first use; mkdir adds only
                                // this one level.
                                if (!sync_up_path.exists()) {
                                    sync_up_path.mkdir();
                                }

                                path = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/.edelcontent/" + ICON_URL;

                                //FILE PATH
                                File isAvailable = new File(path);

                                // Only a missing file is queued; an existing one is logged and
                                // skipped.
                                boolean isCached = isAvailable.exists();

                                Log.i("isAvaibale ", " " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/.edelcontent/" + ICON_KEY + "  " + isCached + "");

                                //Check if file is available or not
                                if (!isCached) {

                                    Log.i("Banners image", "This file is downloading " + ICON_KEY);

                                    // Each download runs on the pool with the banner index, URL,
                                    // key and a Handler bound to the thread running this callback.
                                    threadPool.execute(new LongThread(i, ICON_URL, ICON_KEY, new Handler(), true));

                                } else {
                                    Log.i("Banners ", "This file has already been downloaded " + ICON_KEY);
                                }

                            } catch (Exception e) {
                                // An exception for one banner is swallowed here, so the loop moves
                                // on to the next entry.
                                e.getMessage();
                            }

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
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();

                params.put("module", "getBanners");

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);

    }


    /**
     * Prefills both fields and ticks the checkbox only when "iSRememberMe" is true. Errors while
     * reading the preferences, such as a key holding another type, are logged instead of thrown.
     */
    private void isRememberMeEnabled(TextInputLayout usernameWrapper, TextInputLayout passwordWrapper) {
        try {
            Boolean saveLogin = loginPreferences.getBoolean("iSRememberMe", false);
            if (saveLogin == true) {
                usernameWrapper.getEditText().setText(loginPreferences.getString("username", null));
                passwordWrapper.getEditText().setText(loginPreferences.getString("password", null));
                saveLoginCheckBox.setChecked(true);
            }
        } catch (Exception e) {
            Log.e("Reading pref", "Error while reading loginPreferences");
        }
    }

    /**
     * Core and maximum size are both twice the processor count, with a 60 s keep-alive. The queue
     * is unbounded, so the pool never grows past core size; with 4 processors, 8 downloads run at
     * once and the rest wait in the queue.
     */
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {
        int processors = Runtime.getRuntime().availableProcessors();

        int bounded = processors * 2;
        return new ThreadPoolExecutor(
                bounded, bounded, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }


    /**
     * Writes the flag, username, password and "re-register" = "true", plus any pending puts on the
     * shared editor, in one synchronous commit.
     */
    private void remeberMe(String user_name, boolean isChecked, String password) {
        loginPrefsEditor.putBoolean("iSRememberMe", isChecked);
        loginPrefsEditor.putString("username", user_name);
        loginPrefsEditor.putString("re-register", "true");
        loginPrefsEditor.putString("password", password);
        loginPrefsEditor.commit();
    }

    /**
     * Back does not return to an earlier screen: it goes home, finishes the task's activities and
     * ends the process, just like the exit button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity(); //finish all activities in app
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Both branches send the same request; the rationale branch differs only in its log line. The
     * answer arrives in onRequestPermissionsResult under REQUEST_TELEPHONY.
     */
    private void requestPhoneStatePermission() {
        Log.i("LoginActivity", "READ_PHONE_STATE permission has NOT been granted. Requesting permission.");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

            Log.i("LoginActivity", "Displaying phone state permission rationale to provide additional context.");
            // Request the permission. The result will be received in onRequestPermissionsResult().
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_TELEPHONY);

        } else {
            // Request the permission. The result will be received in onRequestPermissionsResult().
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_TELEPHONY);
        }
    }


}
