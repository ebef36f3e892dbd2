/*
 * Extends WebView by installing its own WebViewClient, WebChromeClient and DownloadListener in
 * init, which every constructor calls. These internal clients raise Listener callbacks first, then
 * forward to the caller's clients, because the overridden setters only store those clients in
 * fields. Headers collected by addHttpHeader are merged into each loadUrl. For uploads, the
 * chooser is started from the Activity given to setListener, and the page's callback is held until
 * the host passes the result to onActivityResult.
 */
package com.melraro.evolve.ad_webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that reports page events and download requests to a {@link Listener}, sends extra
 * HTTP headers with every loadUrl, and hands file uploads to the hosting Activity.
 * <p>
 * A WebViewClient or WebChromeClient set by the caller is kept and called from this view's own
 * clients, so the listener keeps getting its events.
 */
public class AdvancedWebView extends WebView {

    /**
     * Each method is called only while a listener is set. onPageFinished is not sent for a load
     * that already reported onPageError.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    /**
     * onActivityResult ignores every other request code, so the host must forward this one
     * unchanged.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * Needed to start the file chooser; while null, upload requests are refused.
     */
    private Activity activity;
    private Listener listener;
    private WebViewClient customWebViewClient;
    private WebChromeClient customWebChromeClient;
    /**
     * Decides the answer to every site location prompt in onGeolocationPermissionsShowPrompt.
     */
    private boolean geolocationEnabled;
    /**
     * Set by onReceivedError and cleared at each page start; it holds back the listener's
     * onPageFinished for a failed load.
     */
    private boolean pageError;
    /**
     * At most one pending upload; it is answered once, then cleared.
     */
    private ValueCallback<Uri[]> fileUploadCallback;
    /**
     * Sent with every loadUrl; adding a name again replaces its earlier value.
     */
    private final Map<String, String> httpHeaders = new HashMap<String, String>();

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Passing a null activity turns off uploads; a null listener silences the events.
     */
    public void setListener(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setGeolocationEnabled(boolean enabled) {
        // The flag is stored as well, because the prompt handler, not WebSettings, grants or
        // refuses each request.
        this.geolocationEnabled = enabled;
        getSettings().setGeolocationEnabled(enabled);
    }

    @SuppressLint("NewApi")
    public void setMixedContentAllowed(boolean allowed) {
        // Below API 21 nothing is changed and the platform's default mixed-content rule stays.
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is a process-wide singleton, so this affects every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    @SuppressLint("NewApi")
    public void setThirdPartyCookiesEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance is set per WebView and exists only from API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Not handed to super, so the internal client that feeds the listener stays installed.
        customWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Stored for forwarding only, so the internal chrome client that handles file choosers and
        // location prompts stays in place.
        customWebChromeClient = client;
    }

    @Override
    public void loadUrl(String url) {
        // With no stored headers, the plain overload is used.
        if (httpHeaders.size() > 0) {
            super.loadUrl(url, httpHeaders);
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // A copy, so per-call headers never persist. A per-call value wins over a stored one:
        // stored X-A=1 with call X-A=2 sends 2 and keeps 1 stored.
        Map<String, String> headers = new HashMap<String, String>(httpHeaders);
        if (additionalHttpHeaders != null) {
            headers.putAll(additionalHttpHeaders);
        }
        super.loadUrl(url, headers);
    }

    public void onDestroy() {
        // Detaching first; if the view has no parent, the cast or call throws and is ignored.
        try {
            ((ViewGroup) getParent()).removeView(this);
        } catch (Exception ignored) {
        }
        try {
            removeAllViews();
        } catch (Exception ignored) {
        }
        // After this the view must not be used again.
        destroy();
    }

    /**
     * Delivers the result of a file chooser this view started for an upload field.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, or a result with no upload pending, are left for the host's own
        // handling.
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileUploadCallback == null) {
            return;
        }
        Uri[] result = null;
        // A cancelled chooser, or an API below 21, sends null, which the page takes as no file
        // chosen.
        if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= 21) {
            result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
        }
        fileUploadCallback.onReceiveValue(result);
        // Cleared so the same callback is never answered twice.
        fileUploadCallback = null;
    }

    /**
     * Queues url with the system DownloadManager into the public Downloads folder.
     *
     * @return true when the download was queued
     */
    public static boolean handleDownload(Context context, String url, String suggestedFilename) {
        try {
            // A URL that DownloadManager cannot take, such as a non-HTTP scheme, makes this throw,
            // and the method returns false.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Throws if external storage cannot provide the Downloads folder; that case also
            // returns false.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, suggestedFilename);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager == null) {
                return false;
            }
            downloadManager.enqueue(request);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // In the layout editor preview, settings and clients are skipped.
        if (isInEditMode()) {
            return;
        }
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // super is called here because this class's own setter only stores the client in a field.
        super.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset on each load so an error from an earlier page does not hide this page's
                // onPageFinished.
                pageError = false;
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: a failed load runs onPageStarted, then onReceivedError, then
                // onPageFinished. The listener gets onPageStarted and onPageError but no
                // onPageFinished, while the caller's client still gets all three.
                if (listener != null && !pageError) {
                    listener.onPageFinished(url);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onPageFinished(view, url);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pageError = true;
                if (listener != null) {
                    listener.onPageError(errorCode, description, failingUrl);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Addresses a WebView cannot show (mailto:, tel:, market:, intent: ...) go to the
                // listener instead.
                if (!isWebUrl(url)) {
                    if (listener != null) {
                        listener.onExternalPageRequest(url);
                    }
                    // Returning true stops the WebView from loading the address even when no
                    // listener is set.
                    return true;
                }
                // For web addresses the caller's client decides; without one, false lets the
                // WebView load the page in place.
                if (customWebViewClient != null) {
                    return customWebViewClient.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }
        });

        super.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (customWebChromeClient != null) {
                    // The caller's chrome client receives the title; with none set, the default
                    // handler runs.
                    customWebChromeClient.onReceivedTitle(view, title);
                } else {
                    super.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (customWebChromeClient != null) {
                    customWebChromeClient.onProgressChanged(view, newProgress);
                } else {
                    super.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The third argument, false, means the answer is not retained, so WebView may ask
                // again on later requests from the same origin.
                callback.invoke(origin, geolocationEnabled, false);
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (activity == null) {
                    // False tells the WebView that no chooser was shown.
                    return false;
                }
                if (fileUploadCallback != null) {
                    // An earlier request still waiting is answered with null first, since each
                    // page callback expects one answer.
                    fileUploadCallback.onReceiveValue(null);
                }
                fileUploadCallback = filePathCallback;
                try {
                    activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_PICKER);
                } catch (Exception e) {
                    // No app could handle the chooser intent, so the pending callback is dropped
                    // and the request refused.
                    fileUploadCallback = null;
                    return false;
                }
                return true;
            }
        });

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (listener != null) {
                    // The name is guessed from the URL, Content-Disposition and MIME type, e.g.
                    // ".../files/report.pdf" gives "report.pdf". With no listener, the download
                    // request is ignored.
                    String suggestedFilename = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    listener.onDownloadRequested(url, suggestedFilename, mimeType, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        // A null scheme, as with a relative address, counts as web. "tel:123" has scheme "tel" and
        // returns false.
        return scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("about") || scheme.equalsIgnoreCase("data")
                || scheme.equalsIgnoreCase("javascript") || scheme.equalsIgnoreCase("file");
    }
}
