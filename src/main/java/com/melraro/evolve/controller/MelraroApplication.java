/*
 * Keeps a static reference to itself, set in onCreate, so any class can reach the shared queue
 * through getAppInstance().addToRequestQueue. PRDownloader is initialised once per process before
 * any activity runs.
 */
package com.melraro.evolve.controller;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.downloader.PRDownloader;

/**
 * Application class named in the manifest. It holds the one Volley queue that every screen posts
 * its web service requests to, and sets up PRDownloader for the content downloads.
 */
public class MelraroApplication extends Application {

    private static MelraroApplication appInstance;

    /**
     * Made on the first request, so nothing is built for a run that never goes online.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        PRDownloader.initialize(getApplicationContext());
    }

    /**
     * Returns null only if called before onCreate has run.
     */
    public static synchronized MelraroApplication getAppInstance() {
        return appInstance;
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot build two queues.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Queues a request of any kind (StringRequest, JsonObjectRequest, ...). Volley runs it on its
     * own threads and calls the listeners on the main thread.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
