/*
 * Shows the signed-in user's development goals page in a WebView. onCreate takes user_id from the
 * launching Intent, appends it to baseUrl, and loads that page into webView1 only on a fresh
 * start; after recreation, the page and history saved by onSaveInstanceState are restored instead.
 * The header sync icon commits a global_sync flag to the loginData preferences and then calls
 * SyncDatas.getScheduleData. The hardware back key first steps back through the web history;
 * onBackPressed rebuilds the task around Mypage. The static DebugLog helpers write to logcat and,
 * when writeDebugFile is set, append to Debug.txt; Nomination_Status also calls them.
 */
package com.melraro.evolve.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.R;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

public class My_dev_goal extends Drawer {

    WebView webView;
    // for sharedpreference
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    String userId;
    /**
     * The user id is concatenated directly onto this prefix, so the prefix must end with the query
     * parameter that receives the id.
     */
    String baseUrl ="https://evolve.example/prod/web/index.php?r=my-development-goals/index&mobloginuserid=";
    SyncDatas syncDatas;
    LinearLayout actionIconLayout;
    ImageView syncButton;

    // Debug Files
    public static boolean writeDebugFile = false;
    /**
     * Both fields are static, so every DebugLog caller in the process shares them;
     * externalLocation stays null until the first file write resolves it.
     */
    public static String externalLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // for make visible respected activity xml layout
        this.getLayoutInflater().inflate(R.layout.activity_web_view, contentFrame);

        // get extra values
        Bundle bunExtras = getIntent().getExtras();

        // The launching Intent must carry extras: with none, getExtras returns null and this call
        // throws. Mypage always puts user_id when it starts this screen.
        userId = bunExtras.getString("user_id");
        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Restores the saved page and back list into the same view that webView refers to below.
        // Together with the null check further down, this keeps a rotation from reloading the
        // start page.
        if (savedInstanceState != null)
            ((WebView) findViewById(R.id.webView1)).restoreState(savedInstanceState);
        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);

        // Only a fresh launch requests the start URL; for user id 42, the request is the baseUrl
        // text followed directly by 42.
        if (savedInstanceState == null) {
            Log.i("EvolveWeb", "WebURL :-" + baseUrl + userId);
            webView.loadUrl(baseUrl + userId);
        }

        /******************** To Logs To Text File **************************/
        My_dev_goal.DebugLog("Evolve mbrowser :"+baseUrl + userId);
        //To get full webpage in device
        webView.setPadding(0, 0, 0, 0);
        // Overview mode combined with a wide viewport scales the page so its full width fits the
        // screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // sync button code here

        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        actionIconLayout.setVisibility(View.VISIBLE);

        syncDatas = new SyncDatas(this);


        syncButton = (ImageView) findViewById(R.id.action_sync);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast. Online taps store global_sync=yes with commit,
                // which writes synchronously, so the flag is saved before getScheduleData(false)
                // is called.
                if (isInternetOn()) {
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);
                } else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // code for local storage & brwoser support properties
        webView.setWebChromeClient(new WebChromeClient());

        // DOM storage and the database flag let the loaded page keep browser-side data.
        WebSettings ws = webView.getSettings();
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setDomStorageEnabled(true);
        ws.setSupportMultipleWindows(false);
        ws.setDatabaseEnabled(true);
        // Passing true also drops the disk cache, so resources are fetched again on each launch.
        webView.clearCache(true);
        // This client takes the place of the plain WebChromeClient set above. When the page's web
        // database needs more room, the quota becomes 5 * 1024 * 1024 = 5,242,880 bytes (5 MB).
        webView.setWebChromeClient(new WebChromeClient() {
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(5 * 1024 * 1024);
            }
        });
        // Routes every link tap back into this same WebView.
        webView.setWebViewClient(new HelloWebViewClient());

    }

    /**
     * Puts the WebView's current page and back list into the Bundle that onCreate and
     * onRestoreInstanceState read back.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    /**
     * With web history, the back key stops any load in progress, moves back one page and is
     * consumed; any other key, or back with no history, goes to the inherited handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean action = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.stopLoading();
            webView.goBack();
            action = true;
        } else {
            action = super.onKeyDown(keyCode, event);
        }
        return action;
    }

    public static void DebugLog(String string) {
        DebugLog("Evolve Log", string);
    }

    /**
     * Null or empty messages skip logcat but are still written to the file when writeDebugFile is
     * true. Each entry is the Date text, the tag, " :: " and the message, ended by a carriage
     * return. The writer is opened in append mode and closed on every call, and any exception
     * while creating or writing the file is caught and dropped.
     */
    public static void DebugLog(String tag, String string) {
        if (!TextUtils.isEmpty(string))
            Log.d(tag, string);
        if (writeDebugFile) {
            if (externalLocation == null) {
                externalLocation = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            try {
                String fileURL = externalLocation + "/Debug.txt";
                File logFile = new File(fileURL);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                FileWriter wrte = new FileWriter(fileURL, true);
                wrte.write(new Date().toString() + " " + tag + " :: " + string);
                wrte.write("\r");
                wrte.close();
            } catch (Exception e) {

            }
        }
    }

    // intercepted super fuctionality of back button to redirect to my page
    @Override
    public void onBackPressed() {
        // NEW_TASK together with CLEAR_TASK empties the current task and starts Mypage as its only
        // activity; finish() also ends this instance.
        Intent intent = new Intent(My_dev_goal.this, Mypage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Returning true after loading the URL in the same view tells the WebView the navigation is
     * already handled.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
