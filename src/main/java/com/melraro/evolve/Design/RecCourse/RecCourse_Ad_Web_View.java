/*
 * Shows a web page inside the Drawer's content frame, using course context and a URL passed in by
 * the launching intent. onCreate reads the extras and configures the AdvancedWebView to allow
 * cookies, third-party cookies and mixed content. It then loads the URL and shows a progress
 * dialog, which both the WebViewClient and the page-finished listener callback dismiss. Lifecycle
 * and activity-result calls are forwarded to the web view. Pressing back rebuilds the course
 * extras as integers and opens Participant in place of this screen.
 */
package com.melraro.evolve.Design.RecCourse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.R;
import com.melraro.evolve.ad_webview.AdvancedWebView;

public class RecCourse_Ad_Web_View extends Drawer implements AdvancedWebView.Listener {

    private AdvancedWebView mWebView;
    private AdvancedWebView webChromeClient;
    private String webURL, menuTitle;
    CustomProgressDialog progressDialog;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;

    String dmode, scheduleCourseId, courseId, userId, scheduleCourseTitle, currentScreenId, pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_adv_web_view, contentFrame);

        progressDialog = new CustomProgressDialog(RecCourse_Ad_Web_View.this, R.drawable.loading);

        Intent intent = getIntent();

        // Every extra is read through getExtras(), so the launching intent must carry a bundle.
        // Ids are kept as strings here and only parsed to ints in onBackPressed.
        dmode = intent.getExtras().getString("dmode");
        scheduleCourseId = intent.getExtras().getString("schedule_course_id");
        courseId = intent.getExtras().getString("course_id");
        userId = intent.getExtras().getString("user_id");
        scheduleCourseTitle = intent.getExtras().getString("schedule_course_title");
        Log.i("previous", "dmode" + userId + "--" + dmode + "--");
        currentScreenId = intent.getExtras().getString("current_screen_id");

        Log.i("Pro::-", " Pro::- RecCourseView intent splitted \nuser_id:" + userId + "" +
                "\ndmode:" + dmode + "\nschedule_course_id:" + scheduleCourseId + "\nschedule_course_title:" + scheduleCourseTitle
                + "\ncourse_id:" + courseId + "\nprevious_screen_id:" + currentScreenId);


        menuTitle = intent.getExtras().getString("header_menu_title");
        webURL = intent.getExtras().getString("webURL");

        loginPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        String userid = loginPreferences.getString("user_id", null);

        Log.d("", " Web URL: " + webURL + " \nuserid: " + userid);

        mWebView = (AdvancedWebView) findViewById(R.id.webView);
        // Registers this activity for the listener callbacks below (onPageStarted, onPageFinished,
        // download and error events).
        mWebView.setListener(this, this);
        mWebView.setGeolocationEnabled(false);
        mWebView.setMixedContentAllowed(true);
        mWebView.setCookiesEnabled(true);
        mWebView.setThirdPartyCookiesEnabled(true);

        // Returning true after loadUrl keeps every followed link inside this same view rather than
        // handing it to another app. The dialog is reopened for each navigation.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                progressDialog.show();

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Both this client and the listener's onPageFinished may dismiss the dialog. The
                // isShowing check keeps a second dismiss from acting on an already hidden dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Stores the latest page title reported by the page.
                pageTitle = title;
            }
        });

        // Adds an X-Requested-With header with an empty value to loads made through this view.
        mWebView.addHttpHeader("X-Requested-With", "");

        mWebView.loadUrl(webURL);

        // Shown after the load is started; it closes in one of the onPageFinished callbacks.
        progressDialog.show();

    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The web view resumes after the activity's super.onResume, and in onPause it is paused
        // before super.onPause, so it is only active while the activity is.
        mWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on so the web view can handle activities it started itself.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void menu_title() {
        // Puts the header_menu_title extra into the Drawer header.
        header_menu_title.setText(menuTitle);
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(RecCourse_Ad_Web_View.this, Participant.class);

        // Integer.parseInt throws NumberFormatException if any of these four extras is missing or
        // not numeric. For example, dmode "3" is sent on as the int 3. The title and
        // current_screen_id pass through unchanged as strings.
        intent.putExtra("dmode", Integer.parseInt(dmode));
        intent.putExtra("schedule_course_id", Integer.parseInt(scheduleCourseId));
        intent.putExtra("course_id", Integer.parseInt(courseId));
        intent.putExtra("user_id", Integer.parseInt(userId));
        intent.putExtra("schedule_course_title", scheduleCourseTitle);
        intent.putExtra("current_screen_id", currentScreenId);

        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from Participant does not
        // return here.
        finish();

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The view stays invisible from page start until onPageFinished, so a half-loaded page is
        // never seen behind the dialog.
        mWebView.setVisibility(View.INVISIBLE);
        progressDialog.show();
    }

    @Override
    public void onPageFinished(String url) {
        mWebView.setVisibility(View.VISIBLE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // The toast appears only when handleDownload returns true, meaning the download was
        // accepted.
        if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {
            Toast.makeText(getApplicationContext(), "Downloading...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onExternalPageRequest(String url) {

    }


}
