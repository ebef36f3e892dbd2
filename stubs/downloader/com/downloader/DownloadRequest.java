// Stand-in for the PRDownloader library (com.downloader), written from the calls this app makes
// (utils/LongThread_prdown, crtAdapter/ContentSessionAdapter); only those classes and members exist.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of url into dirPath/fileName. The bytes go to fileName + ".part" first and the file
 * gets its real name only when complete, so an existing dirPath/fileName is always a whole file.
 * A resumed download asks the server for the rest with a Range header; a server that answers 200
 * instead of 206 sends the whole file again, which then overwrites the part file.
 * Every listener is called on the main thread.
 */
public class DownloadRequest {
    private static final int BUFFER_SIZE = 8192;
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    // Guarded by this: the state and a pause asked of the running worker.
    private Status status = Status.UNKNOWN;
    private boolean pauseWanted;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    /** The app cancels no download, so this listener is never told. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the transfer on a worker thread and returns the id for PRDownloader's static calls. */
    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        int id = PRDownloader.register(this);
        synchronized (this) {
            status = Status.RUNNING;
            // The worker thread starts at once, one daemon thread per request, with no queue or
            // limit on parallel downloads; PRDownloader submits requests to a shared executor and
            // reports QUEUED until a thread takes one.
            startWorker();
        }
        return id;
    }

    synchronized Status getStatus() {
        return status;
    }

    /** The worker stops at its next chunk; the state turns PAUSED when it has stopped. */
    synchronized void pause() {
        if (status == Status.RUNNING) {
            // getStatus still answers RUNNING here until the worker stops, whereas PRDownloader
            // sets PAUSED on the request as soon as pause(id) is called.
            pauseWanted = true;
        }
    }

    synchronized void resume() {
        if (status == Status.PAUSED) {
            status = Status.RUNNING;
            startWorker();
        } else if (status == Status.RUNNING && pauseWanted) {
            // Paused and resumed before the worker noticed: it simply goes on.
            pauseWanted = false;
        }
    }

    // Called with the lock held.
    private void startWorker() {
        pauseWanted = false;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                transfer();
            }
        }, "download " + fileName);
        worker.setDaemon(true);
        worker.start();
    }

    private File partFile() {
        return new File(dirPath, fileName + ".part");
    }

    private void transfer() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        File part = partFile();
        HttpURLConnection connection = null;
        try {
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dirPath);
            }
            long already = part.exists() ? part.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (already > 0) {
                connection.setRequestProperty("Range", "bytes=" + already + "-");
            }
            int code = connection.getResponseCode();
            boolean append;
            long total;
            if (code == HttpURLConnection.HTTP_PARTIAL && already > 0) {
                append = true;
                long rest = connection.getContentLengthLong();
                total = rest < 0 ? -1 : already + rest;
            } else if (code == 416 && already > 0) {
                // The part file already holds every byte the server has.
                finish(part, already);
                return;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                already = 0;
                total = connection.getContentLengthLong();
            } else {
                fail("HTTP " + code + " for " + url);
                return;
            }
            long written = already;
            long lastReport = 0;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(part, append);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while (true) {
                    if (stopIfAsked()) {
                        return;
                    }
                    n = in.read(buffer);
                    if (n < 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress(written, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (total >= 0 && written != total) {
                throw new IOException("connection closed after " + written + " of " + total + " bytes");
            }
            finish(part, written);
        } catch (IOException e) {
            fail(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Ends the worker for a pause asked meanwhile; true if it did. */
    private boolean stopIfAsked() {
        synchronized (this) {
            if (!pauseWanted) {
                return false;
            }
            status = Status.PAUSED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (onPauseListener != null) {
                    onPauseListener.onPause();
                }
            }
        });
        return true;
    }

    private void finish(File part, long size) throws IOException {
        File target = new File(dirPath, fileName);
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot rename " + part + " to " + target);
        }
        synchronized (this) {
            // The request stays registered, so getStatus answers COMPLETED from now on;
            // PRDownloader drops an ended request from its queue, after which its id gives
            // UNKNOWN.
            status = Status.COMPLETED;
        }
        reportProgress(size, size);
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete();
                }
            }
        });
    }

    private void fail(String why) {
        synchronized (this) {
            status = Status.FAILED;
        }
        final Error error = new Error(why);
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }

    // A size the server did not tell (or 0) is not reported: listeners divide by totalBytes.
    private void reportProgress(long current, long total) {
        if (total <= 0 || onProgressListener == null) {
            return;
        }
        final Progress progress = new Progress(current, total);
        post(new Runnable() {
            @Override
            public void run() {
                onProgressListener.onProgress(progress);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
