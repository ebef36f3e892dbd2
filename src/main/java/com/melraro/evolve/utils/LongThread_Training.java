package com.melraro.evolve.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.CourseContnet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a class which is used to launch as a thread for downloading
 * files from Cloud Server
 */
public class LongThread_Training implements Runnable {

    public static final String TAG = "LongThread";

    int threadId;
    String url;
    String fileName;

    Handler handler;
    boolean useContentFolder;

    String folderPath;

    /**
     * Once the last download queued for an intent ends, that task dismisses progressDialog and
     * starts intent.
     */
    CustomProgressDialog progressDialog;
    Intent intent;
    /**
     * Downloads queued and not yet ended, per intent. Used only on the main thread, which queues
     * the tasks and runs the handler.
     */
    private static final Map<Intent, Integer> pending = new HashMap<Intent, Integer>();

    List<CourseContnet> courseContents;
    Context context;
    DBHandler dbHandler;

    /**
     * Empty constructor
     */
    public LongThread_Training() {
    }

    /***
     * Downloads course content from a URL and stores it
     */
    public LongThread_Training(Context context, CustomProgressDialog progressDialog, Intent intent, List<CourseContnet> courseContnets, int threadNo, String downloadUrl, String pdfFileName, Handler downloadHandler, boolean isCourseContent) {

        this.threadId = threadNo;
        this.handler = downloadHandler;
        this.url = downloadUrl;//file's URL
        this.fileName = pdfFileName; //file's name
        this.useContentFolder = isCourseContent; //whether to save into the content folder

        this.progressDialog = progressDialog;
        this.intent = intent;

        this.courseContents = courseContnets;
        this.context = context;

        dbHandler = new DBHandler(context);
        pending.put(intent, pending.containsKey(intent) ? pending.get(intent) + 1 : 1);

    }

    @Override
    public void run() {
        Log.i(TAG, "Starting Thread : " + threadId);
        // This is blocking network I/O, so run must be on a worker thread. Completion is reported
        // even after a logged IOException.
        getImageAndSave(url);
        sendMessage(threadId, "Thread Completed");
        Log.i(TAG, "Thread Completed " + threadId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                int left = pending.remove(intent) - 1;
                if (left > 0) {
                    pending.put(intent, left);
                } else {
                    progressDialog.dismiss();
                    context.startActivity(intent);
                }
            }
        });
    }


    public void sendMessage(int what, String message) {
        // handler must be non-null; the empty constructor leaves it null.
        Message msg = handler.obtainMessage(what, message);
        msg.sendToTarget();
    }

    private void getImageAndSave(String urlImg) {


        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.i("filepath", path);

        String uriSting = path + "/melraro/tun11-33.png";

        File modelFile = null;
        try {

            URL fileUrl = new URL(urlImg);
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.connect();

            File SDCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();

            Log.i("Local filename:", "" + fileName);

            if (useContentFolder) {
                folderPath = "/sdcard/.edelContent/";
            } else {
                folderPath = "/sdcard/.edel/";
            }

            File folder = new File(folderPath);
            folder.mkdirs();
            // Names escaping the folder throw IOException, which is logged below, so nothing is
            // written.
            modelFile = resolveInFolder(folder, fileName);


            // FileOutputStream creates or truncates the file whatever this returns.
            if (modelFile.createNewFile()) {
                modelFile.createNewFile();
            }

            FileOutputStream fileOutput = new FileOutputStream(modelFile);
            InputStream inpStream = conn.getInputStream();

            int totalSize = conn.getContentLength();
            int downloadedSize = 0;
            // Stored before the body is read, so it holds the declared length (-1 if unknown) even
            // when the transfer then fails.
            dbHandler.insertFileSize(fileName, totalSize);

            byte[] buffer = new byte[1024];
            int bufferLength = 0; //used to store a temporary size of the buffer

            while ((bufferLength = inpStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength); //Write new file
                downloadedSize += bufferLength;
                Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);

            }


            fileOutput.close();
            if (downloadedSize == totalSize) {
                modelFile.getPath();
            }
            // courseContents must be non-null. A NullPointerException here is not caught; it
            // escapes run, and the completion message is never sent.
            Log.d("ScheduleCourse response", " downloadThumnailImages intent: " + intent + " \n customProgressDialog: " + progressDialog
                    + " \n threadNo: " + threadId + " \n courseContnets size: " + courseContents.size());

        } catch (MalformedURLException e) {
            Log.e(TAG, "Download failed: " + urlImg, e);
        } catch (IOException e) {
            // A failed transfer or an error status would leave an empty or cut-off file that the
            // callers' checks take for a finished download, so it is removed to be fetched again.
            Log.e(TAG, "Download failed: " + urlImg, e);
            if (modelFile != null) {
                modelFile.delete();
            }
        }

    }

    /**
     * Canonical paths resolve ".." first. The trailing separator keeps "/sdcard/.edelContent/a"
     * from passing for "/sdcard/.edel".
     */
    private File resolveInFolder(File folder, String name) throws IOException {
        File file = new File(folder, name);
        String base = folder.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

}
