// Stand-in for the PRDownloader library (com.downloader), written from the calls this app makes
// (utils/LongThread_prdown, crtAdapter/ContentSessionAdapter); only those classes and members exist.
package com.downloader;

/** What PRDownloader.download(...) returns; build() makes the request. */
public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
