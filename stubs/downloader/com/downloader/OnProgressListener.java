// Stand-in for the PRDownloader library (com.downloader), written from the calls this app makes
// (utils/LongThread_prdown, crtAdapter/ContentSessionAdapter); only those classes and members exist.
package com.downloader;

/** Told on the main thread as bytes arrive; only called when the total size is known (&gt; 0). */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
