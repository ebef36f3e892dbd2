// Stand-in for the PRDownloader library (com.downloader), written from the calls this app makes
// (utils/LongThread_prdown, crtAdapter/ContentSessionAdapter); only those classes and members exist.
package com.downloader;

/** State of a download id; UNKNOWN for an id that was never started. */
public enum Status {
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
    UNKNOWN
}
