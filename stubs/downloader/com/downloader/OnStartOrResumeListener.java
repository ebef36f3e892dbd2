// Stand-in for the PRDownloader library (com.downloader), written from the calls this app makes
// (utils/LongThread_prdown, crtAdapter/ContentSessionAdapter); only those classes and members exist.
package com.downloader;

/** Told on the main thread when a download starts or resumes. */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
