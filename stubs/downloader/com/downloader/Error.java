// Stand-in for the PRDownloader library (com.downloader), written from the calls this app makes
// (utils/LongThread_prdown, crtAdapter/ContentSessionAdapter); only those classes and members exist.
package com.downloader;

/** Why a download failed: an HTTP status the server answered with, or the I/O failure text. */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
