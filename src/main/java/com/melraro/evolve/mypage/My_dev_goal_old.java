/*
 * Development goals screen built on AdvancedWebView instead of a plain WebView. onCreate reads
 * user_id from the loginData preferences rather than the Intent, enables cookies and mixed
 * content, and loads the goals URL with a loading dialog showing. The dialog is shown on page
 * start and on link taps, and dismissed on page finish, through both the AdvancedWebView listener
 * callbacks and a WebViewClient. Lifecycle events and activity results are forwarded to the web
 * view, downloads go through AdvancedWebView.handleDownload, and back rebuilds the task around
 * Mypage.
 */
package com.melraro.evolve.mypage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.R;
import com.melraro.evolve.ad_webview.AdvancedWebView;

public class My_dev_goal_old extends Drawer implements AdvancedWebView.Listener{
    // for setting page title
    private String sheader_menu_title;

    // page url and web view
    private String webURL;
    private AdvancedWebView mWebView;
    String pageTitle;

    // for sharedpreference
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;

    // for context of class
    Context context11;

    // loading bar code
    CustomProgressDialog progressDialog;
    private AdvancedWebView webChromeClient;

    // for sync data button properties
    SyncDatas syncDatas;
    LinearLayout actionIconLayout;
    ImageView syncButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // for make visible respected activity xml layout
        this.getLayoutInflater().inflate(R.layout.activity_adv_web_view, contentFrame);

        // loading bar code
        context11 = this;
        // Created before any load starts, so every page callback below can show or dismiss this
        // one instance.
        progressDialog = new CustomProgressDialog(this, R.drawable.loading);

        // webpage
        webURL = "https://evolve.example/prod/web/index.php?r=my-development-goals/index&mobloginuserid=";

        // sharedpreference get and set userdata
        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Returns null when no id is stored; the concatenation below then appends the text null to
        // the URL.
        String userId = loginPreferences.getString("user_id", null);
        Log.d("", " Web URL: " + webURL + " \nuserid: " + userId);

        // layout xml id
        mWebView = (AdvancedWebView) findViewById(R.id.webView);
        // listener setter
        mWebView.setListener(this, this);
        // disable geolocation
        mWebView.setGeolocationEnabled(false);
        // set webview property
        mWebView.setMixedContentAllowed(true);
        // set cookies enable
        mWebView.setCookiesEnabled(true);
        // third party
        mWebView.setThirdPartyCookiesEnabled(true);

        // sync button code here

        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        actionIconLayout.setVisibility(View.VISIBLE);

        syncDatas = new SyncDatas(context11);

        syncButton = (ImageView)findViewById(R.id.action_sync);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sync action works as on the other screens: offline taps only toast, and
                // online taps commit global_sync=yes synchronously before getScheduleData(false)
                // runs.
                if(isInternetOn()) {
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);
                } else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Link taps load in the same view and raise the dialog. If both this onPageFinished and
        // the listener's onPageFinished run, the isShowing check turns the second dismissal into
        // nothing.
        mWebView.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                progressDialog.show();
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressDialog != null) {
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

        // Stores the latest document title reported by the page in pageTitle.
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                pageTitle = title;
            }
        });

        // Registered before the first loadUrl, so the initial request already carries this header.
        mWebView.addHttpHeader("X-Requested-With", "");

        // The dialog is raised right after the load starts, and the page-finished callbacks
        // dismiss this same instance.
        mWebView.loadUrl(webURL+userId);
        progressDialog.show();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the web view after the activity has resumed.
        mWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // Pauses the web view before the activity itself pauses, the reverse of the order in
        // onResume.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity is destroyed.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results from activities the web view launched, such as a file chooser, back to
        // the web view.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void menu_title() {
        // Sets the text of the drawer header's title view for this screen.
        header_menu_title.setText("My development goals");
    }

    // intercepted super fuctionality of back button to redirect to my page
    @Override
    public void onBackPressed() {
        // Clearing the task leaves Mypage as the only activity, so back from My Page does not
        // return to this screen.
        Intent intent = new Intent(My_dev_goal_old.this, Mypage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Each page start reported through the listener raises the dialog again, even if a link
        // tap already showed it.
        progressDialog.show();
    }

    @Override
    public void onPageFinished(String url) {
        // The null and isShowing checks make this a no-op when the WebViewClient has already
        // dismissed the dialog.
        if(progressDialog != null) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // The toast appears only when handleDownload returns true.
        if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {
            Toast.makeText(getApplicationContext(),"Downloading...",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
}
