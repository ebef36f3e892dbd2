/*
 * Hosts a page from the training web service inside the app's drawer screen, loading it with the
 * stored user id appended to the URL. A loading dialog appears whenever a page starts loading and
 * is dismissed when it finishes, driven both by a WebViewClient and by the AdvancedWebView
 * listener callbacks on this activity. Lifecycle and activity-result events are forwarded to the
 * web view. A sync icon in the header starts a schedule sync through SyncDatas after setting a
 * shared preference flag. Back always returns to Mypage as a fresh task.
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

/**
 * The drawer base class supplies contentFrame and header_menu_title. This activity also acts as
 * the AdvancedWebView.Listener, so the page-event methods at the bottom are called by the web
 * view.
 */
public class Nomination_Status_old extends Drawer  implements AdvancedWebView.Listener {
    CustomProgressDialog progressDialog;
    Context context13;
    private String webURL;
    private  SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
      private String sheader_menu_title;
    private AdvancedWebView mWebView,webChromeClient;
    String pageTitle;
    LinearLayout syncIconLayout;
    ImageView syncIcon4;

    SyncDatas syncDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // The layout is inflated into the drawer's content frame rather than set with
      // setContentView, so the drawer and header stay around the web view.
      getLayoutInflater().inflate(R.layout.activity_adv_web_view, contentFrame);

        progressDialog = new CustomProgressDialog(this,R.drawable.loading);

        context13 = this;
        // The base URL ends with an empty mobloginuserid query value, and the user id from
        // preferences is appended to it when the page is loaded in onCreate.
        webURL = "https://lms.example/prod/web/index.php?r=training-diary/mbrowser_course&mobloginuserid=";

            loginPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
           loginPrefsEditor = loginPreferences.edit();
           String userid = loginPreferences.getString("user_id", null);

      Log.d("",
               " Web URL: " + webURL + " \n" +
                       "userid: " + userid
               );


        mWebView = (AdvancedWebView) findViewById(R.id.webView);


        // Registers this activity as the listener, which routes page start, finish, error and
        // download events to the overrides below.
        mWebView.setListener(this, this);

        mWebView.setGeolocationEnabled(false);
        mWebView.setMixedContentAllowed(true);
        mWebView.setCookiesEnabled(true);
        mWebView.setThirdPartyCookiesEnabled(true);

      syncIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        syncIconLayout.setVisibility(View.VISIBLE);
      syncDatas = new SyncDatas(context13);
      syncIcon4 = (ImageView) findViewById(R.id.action_sync);

      syncIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The sync only starts when isInternetOn reports a connection; otherwise the user
                // just sees an offline toast.
                if(isInternetOn()) {
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    // commit writes the global_sync flag synchronously, so it is already stored
                    // before getScheduleData is called on the next line.
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData( false);
                } else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();

                }
            }
        });



        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL here and returning true keeps every link inside this web view
                // instead of handing it to another app, and each in-page navigation shows the
                // loading dialog again.
                view.loadUrl(url);
                progressDialog.show();
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The null and isShowing guard makes repeated dismiss calls harmless when more
                // than one finish callback runs for the same page.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                pageTitle = title;

            }
        });

        mWebView.addHttpHeader("X-Requested-With", "");

        mWebView.loadUrl(webURL+userid);
        // The dialog is shown right after the first load starts and stays up until one of the
        // onPageFinished handlers dismisses it.
        progressDialog.show();
    }



    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed only after the activity itself has resumed.
        mWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The web view is paused before the activity pauses, the reverse of the order used in
        // onResume.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destroy runs, while the view still
        // belongs to a live activity.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded so that AdvancedWebView can act on results of activities it
        // started on the page's behalf.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }



  @Override
    public void menu_title() {
      // Sets the drawer header text for this screen.
      header_menu_title.setText("Nomination Status");
  }

  @Override
  public void onBackPressed() {

      // NEW_TASK together with CLEAR_TASK replaces the whole back stack with Mypage. Pressing back
      // here therefore never returns to earlier screens, and finish closes this one.
      Intent i = new Intent(Nomination_Status_old.this, Mypage.class);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(i);
      finish();
    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Called through the AdvancedWebView listener when a page starts, so the dialog also
        // covers loads that do not pass through shouldOverrideUrlLoading.
        progressDialog.show();
    }

    @Override
    public void onPageFinished(String url) {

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
        // accepted for handling.
        if (AdvancedWebView.handleDownload(this,url,suggestedFilename)){
            Toast.makeText(getApplicationContext(), "Downloading...",Toast.LENGTH_LONG).show();
        }
    }

        @Override
        public void onExternalPageRequest(String url) {

        }
    }
