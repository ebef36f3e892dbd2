// Stand-in for the PRDownloader library (com.downloader), written from the calls this app makes
// (utils/LongThread_prdown, crtAdapter/ContentSessionAdapter); only those classes and members exist.
package com.downloader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point: download(url, dirPath, fileName).build()...start(listener) returns an id, and the
 * static calls below look the download up by that id.
 */
public final class PRDownloader {

    private static final Map<Integer, DownloadRequest> REQUESTS = new HashMap<>();
    private static int lastId = 0;

    private PRDownloader() {
    }

    /** Nothing needs setting up: every request opens its own connection on its own thread. */
    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = find(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void pause(int downloadId) {
        DownloadRequest request = find(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = find(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    static synchronized int register(DownloadRequest request) {
        // Ids count up from 1 here, so the same url, folder and file name get a new id each time;
        // PRDownloader derives the id from those three.
        lastId++;
        REQUESTS.put(lastId, request);
        return lastId;
    }

    private static synchronized DownloadRequest find(int downloadId) {
        return REQUESTS.get(downloadId);
    }
}
