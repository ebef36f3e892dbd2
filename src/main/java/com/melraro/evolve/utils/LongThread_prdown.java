package com.melraro.evolve.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.melraro.evolve.mediaPlayer.AudioPlayer;
import com.melraro.evolve.mediaPlayer.Videoplayer;
import com.melraro.evolve.pdf_viewer.MainActivity;

import java.io.File;

/**
 * Starts one PRDownloader download and binds its callbacks to the given views. PRDownloader runs
 * the transfer asynchronously, so run() returns once the request is queued, not when the file has
 * arrived.
 */
public class LongThread_prdown implements Runnable {
    public static final String TAG = "LongThread";
    int threadId;
    String url;
    String directory;
    String fileName;
    String fileType;
    ProgressBar progressBar;
    Button pauseButton;
    Button playButton;
    TextView statusText;
    ImageView previewView;
    String displayName;
    Handler handler;
    Context context;
    /**
     * The id PRDownloader's start() returned, for getStatus, pause and resume; 0 until started.
     */
    public volatile int downloadId;
    /**
     * Leaves every field null and threadId 0. run() needs the full constructor, because
     * sendMessage dereferences handler.
     */
    public LongThread_prdown()
    {
    }
    /**
     *      @param threadId This id is needed to identify the specific thread while communicating
     *      @param url link of file which has to download
     *      @param directory where the file can be stored
     *      @param fileName what name has to be given to the downloaded file
     *      @param fileType extension of the file, used to choose how it is opened
     *      @param progressBar to see the download progress
     *      @param pauseButton button that pauses and resumes the running download, shown again on failure
     *      @param playButton button enabled once the download starts
     *      @param statusText shows the downloaded and total size
     *      @param previewView thumbnail or preview of that file
     *      @param msgHandler receives the message when the thread completes
     *      @param context to initialize the context
     *      @param displayName How the file is displayed when downloaded.
     */
    public LongThread_prdown(int threadId, String url, String directory, String fileName, String fileType,
                             ProgressBar progressBar, Button pauseButton, Button playButton, TextView statusText,
                             ImageView previewView, Handler msgHandler, Context context, String displayName) {
        // The views are kept by reference and changed later from the download callbacks, so they
        // must stay attached for the whole download.
        this.threadId = threadId;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
        this.fileType = fileType;
        this.progressBar = progressBar;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.statusText = statusText;
        this.previewView = previewView;
        this.handler = msgHandler;
        this.context = context;
        this.displayName = displayName;
    }

    @Override
    public void run() {
        getImageAndSave(threadId, url,directory,fileName,fileType,progressBar, pauseButton, playButton,
                statusText,previewView, displayName);
        // Sent right after start() returns, so "Thread Completed" means the request was handed
        // off. Completion and failure show only in onDownloadComplete and onError.
        sendMessage(threadId,"Thread Completed");
        Log.i(TAG, ("Thread Completed " + threadId));
    }
    public void sendMessage(int ThreadId, String msg)
    {
        // threadId becomes Message.what, which is how the receiving handler tells the threads
        // apart. The text travels as Message.obj.
        handler.obtainMessage(ThreadId,msg).sendToTarget();
    }
    /**
     * directory and fileName are reused in the click handler to rebuild the saved path, so they
     * must name the file PRDownloader writes.
     */
    private void getImageAndSave(int threadId, String url, String directory, String fileName, String fileType,
                                 ProgressBar progressBar, Button pauseButton, Button playButton, TextView statusText,
                                 ImageView previewView, String displayName) {
        /**
         * Set Download using PRDownloader Object
         */
        downloadId = PRDownloader.download(url, directory, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    // While the transfer runs, the pause button shows, enabled, as "Pause". The
                    // play button is enabled as soon as it starts or resumes.
                    @Override
                    public void onStartOrResume() {
                        // Determinate mode is needed because onProgress sets a percentage.
                        progressBar.setIndeterminate(false);
                        pauseButton.setEnabled(true);
                        pauseButton.setText("Pause");
                        pauseButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);                                           //Progress Bar Is Set Visible
                        playButton.setEnabled(true);
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    // Only the label changes. The progress bar and status text keep their last
                    // values.
                    @Override
                    public void onPause() {
                        pauseButton.setText("Resume");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    // Resets label, progress and status to their initial values. Visibility is
                    // left as it was.
                    @Override
                    public void onCancel() {
                        pauseButton.setText("Start");
                        playButton.setEnabled(false);
                        progressBar.setProgress(0);                                                      //Progress Bar Is Set to Zero
                        statusText.setText("");
                        progressBar.setIndeterminate(false);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Multiplying before dividing keeps integer precision. For example, 512000
                        // of 2048000 bytes gives 51200000 / 2048000 = 25. Dividing first would
                        // give 0 until the last byte.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        progressBar.setProgress((int) progressPercent);
                        statusText.setText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                        progressBar.setIndeterminate(false);
                    }
                })
                .start(new OnDownloadListener() {
                    // All controls are hidden, and the preview becomes the only way to open the
                    // file.
                    @Override
                    public void onDownloadComplete() {
                        pauseButton.setEnabled(false);
                        playButton.setEnabled(true);
                        pauseButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                        playButton.setText("Play");
                        statusText.setText("");
                        Toast.makeText(context,displayName+" is Downloaded",Toast.LENGTH_SHORT).show();             //toast is used to Inform that the Download Is Completed

                        //To open the Downloaded Files when the preview is clicked:
                        previewView.setClickable(true);
                        // Full opacity and the listener below are added only here, so the preview
                        // opens nothing until a download completes.
                        previewView.setAlpha(1.0f);
                        previewView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rebuilt from the same directory and fileName passed to
                                // PRDownloader.download.
                                File file = new File((directory)+ "/" + (fileName)); // the downloaded file
                                //for png files
                                if (fileType.equals("png")) {
                                    // Every branch compares fileType with equals, so it must be
                                    // non-null and exactly the lowercase extension. Any other
                                    // value makes the click do nothing.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/png");
                                    context.startActivity(intent);
                                }
                                //for jpg files
                                if (fileType.equals("jpg")) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    context.startActivity(intent);
                                }
                                //for jpeg files
                                if (fileType.equals("jpeg")) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    context.startActivity(intent);
                                }
                                //for the generic image type
                                if (fileType.equals("image")) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    context.startActivity(intent);
                                }

                                //For Video files
                                if (fileType.equals("mp4")) {
                                    // mp4 and mp3 open in-app players. The "video_url" and
                                    // "audio_url" extra keys are the contract with those
                                    // activities.
                                    Intent intent = new Intent(context, Videoplayer.class);
                                    // File.toString() returns the path, so the extra holds the
                                    // plain path built above.
                                    String video_url = String.valueOf(file);
                                    Log.d("videourl", video_url);
                                    intent.putExtra("video_url", video_url);
                                    context.startActivity(intent);
                                }
                                //For Audio files
                                if (fileType.equals("mp3")) {
                                    Intent intent = new Intent(context, AudioPlayer.class);
                                    String audio_url = String.valueOf(file);                     //convert File into String
                                    Log.d("audio_url", audio_url);
                                    intent.putExtra("audio_url", audio_url);                     //Passing the audio_url to Audio player for Playing
                                    context.startActivity(intent);
                                }
                                //For PDF files with the in-app viewer
                                if (fileType.equals("pdf")) {
                                    context.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("pdf_file", fileName).commit();
                                    Intent intent = new Intent(context, MainActivity.class);
                                    context.startActivity(intent);
                                }
                                //For xls files with third party Application
                                if (fileType.equals("xls")) {
                                    Intent intent = new Intent();
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
                                    // non-Activity context. The branches without it need context
                                    // to be an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                                    context.startActivity(intent);
                                }
                                //For xlsx files with third party Application
                                if (fileType.equals("xlsx")) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                                    context.startActivity(intent);
                                }
                                //For ppt files with third party Application
                                if (fileType.equals("ppt")) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                                    context.startActivity(intent);
                                }
                                //For pptx files with third party Application
                                if (fileType.equals("pptx")) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                                    context.startActivity(intent);
                                }
                                //For doc files with third party Application
                                if (fileType.equals("doc")) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/msword");
                                    context.startActivity(intent);
                                }
                                //For docx files with third party Application
                                if (fileType.equals("docx")) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/msword");
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }

                    // Brings the Start button back visible and enabled so the user can retry. It
                    // also hides and zeroes the progress bar.
                    @Override
                    public void onError(com.downloader.Error error) {
                        pauseButton.setText("Start");
                        Toast.makeText(context,displayName+" Downloading Failed.",Toast.LENGTH_SHORT).show();
                        statusText.setText("");
                        progressBar.setProgress(0);
                        playButton.setEnabled(false);
                        progressBar.setIndeterminate(false);
                        progressBar.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);
                        pauseButton.setEnabled(true);
                    }
                });
    }
}
