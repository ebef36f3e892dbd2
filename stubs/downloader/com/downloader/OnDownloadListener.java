// Stand-in for the PRDownloader library (com.downloader), written from the calls this app makes
// (utils/LongThread_prdown, crtAdapter/ContentSessionAdapter); only those classes and members exist.
package com.downloader;

/** Told on the main thread once: the file is complete at dirPath/fileName, or the download failed. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
