/*
 * Loads the address from the extras into an in-app WebView, showing a progress bar while each page
 * loads. It forwards the activity's lifecycle to the WebView so page work pauses with the screen
 * and the view is freed on exit. Every course extra is read in onCreate mainly so that Back can
 * rebuild the intent for the list screen. The WebView's history is saved and restored across
 * recreation, so a rotation does not restart the package from its first page.
 */
package com.melraro.evolve;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Plays a SCORM package online: the page at extra "webURL" is shown in a WebView. Back returns
 * to ContentsListActivity with the course extras it was opened with.
 */
public class Online_scrom_content extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    String webURL, fileName;
    /**
     * Kept only to be sent back on Back; getInt yields 0 for any extra that was not supplied.
     */
    int userId, scheduleCourseId, dmode, courseId, quizTime, maxAttempt, preReading;
    String scheduleCourseTitle, currentScreenId, subjectName, sessionName, sessionProName, participantName, preReadTitle, courseEndTime;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrom);

        Intent intent = getIntent();
        webURL = intent.getExtras().getString("webURL");
        fileName = intent.getExtras().getString("file_name");
        userId = intent.getExtras().getInt("user_id");
        scheduleCourseId = intent.getExtras().getInt("schedule_course_id");
        scheduleCourseTitle = intent.getExtras().getString("schedule_course_title");
        dmode = intent.getExtras().getInt("dmode");
        courseId = intent.getExtras().getInt("course_id");
        currentScreenId = intent.getExtras().getString("current_screen_id");
        subjectName = intent.getExtras().getString("subject_name");
        sessionName = intent.getExtras().getString("session_name");
        sessionProName = intent.getExtras().getString("session_pro_name");
        participantName = intent.getExtras().getString("participant_name");
        preReadTitle = intent.getExtras().getString("pre_read_title");
        quizTime = intent.getExtras().getInt("quiz_time");
        courseEndTime = intent.getExtras().getString("course_end_time");
        maxAttempt = intent.getExtras().getInt("max_attempt");
        preReading = intent.getExtras().getInt("pre_reading");
        Log.i("Pro::-", "Pro::- Online_scrom_content webURL: " + webURL + ", file_name: " + fileName + ", current_screen_id: " + currentScreenId);

        progressBar = (ProgressBar) findViewById(R.id.scrom_progress);
        webView = (WebView) findViewById(R.id.scrom_webview);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled so script-driven pages and their localStorage
        // data work inside the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With the wide viewport, overview mode scales a page laid out for a wider screen down to
        // the view's width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Pages of the package open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Called for every navigation inside the package, not just the first load, so the
                // bar reappears on each new page.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // On recreation the back-forward list saved in onSaveInstanceState is restored instead of
        // loading webURL again from its start.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(webURL);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate; without it a rotation would reload the first page.
        webView.saveState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume and onPause restart and halt the page's extra processing, such as
        // animations, while the screen is hidden.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's native resources; the view must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // ContentsListActivity appends its own id ",5" only to the chain "1", so that suffix is
        // taken off again to hand it the chain it was first given.
        String previousScreenId = currentScreenId;
        // Example: "1,5" becomes "1". A chain without that suffix, or null, is passed back
        // unchanged.
        if (previousScreenId != null && previousScreenId.endsWith(",5")) {
            previousScreenId = previousScreenId.substring(0, previousScreenId.length() - 2);
        }
        Intent i = new Intent(Online_scrom_content.this, ContentsListActivity.class);
        // ContentsListActivity is still below this screen: it is brought back as it was, with
        // its session, property and subject ids; the extras serve only if it has to be made anew.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("user_id", userId);
        i.putExtra("dmode", dmode);
        i.putExtra("schedule_course_id", scheduleCourseId);
        i.putExtra("schedule_course_title", scheduleCourseTitle);
        i.putExtra("course_id", courseId);
        i.putExtra("subject_name", subjectName);
        i.putExtra("session_name", sessionName);
        i.putExtra("session_pro_name", sessionProName);
        i.putExtra("participant_name", participantName);
        i.putExtra("pre_read_title", preReadTitle);
        i.putExtra("quiz_time", quizTime);
        i.putExtra("course_end_time", courseEndTime);
        i.putExtra("max_attempt", maxAttempt);
        i.putExtra("pre_reading", preReading);
        i.putExtra("current_screen_id", previousScreenId);
        // finish() removes this screen even when the list screen has to be made anew and CLEAR_TOP
        // has nothing above it to clear.
        startActivity(i);
        finish();
    }
}
