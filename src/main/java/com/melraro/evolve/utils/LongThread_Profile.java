package com.melraro.evolve.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melraro.evolve.common.MelraroConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This is a class which is used to launch as a thread for downloading
 * a profile image
 */
public class LongThread_Profile implements Runnable {

    public static final String TAG = "LongThread";

    MelraroConstants constants;
    int threadId;
    String url;
    String fileName;
    Handler handler;
    /**
     * The constructor never sets threadId, so it stays 0 in the log lines.
     */
    boolean useProfileFolder;

    String folderPath;

    /**
     * Empty constructor
     */
    public LongThread_Profile() {
    }

    /**
     * Used to initialize values that are needed while
     * running thread
     *
     * @param url
     * @param fileName
     * @param handler
     * @param useProfileFolder
     */
    public LongThread_Profile(String url, String fileName, Handler handler, boolean useProfileFolder) {
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
        this.useProfileFolder = useProfileFolder;

        this.constants = new MelraroConstants();
    }

    @Override
    public void run() {

        // Unlike the other downloaders, run sends no message, so the handler learns nothing about
        // completion.
        Log.i(TAG, "Starting Thread : " + threadId);
        getImageAndSave(url);
        Log.i(TAG, "Thread Completed " + threadId);
    }

    public void sendMessage(int what, String message) {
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

            File SDCardRoot       = Environment.getExternalStorageDirectory().getAbsoluteFile();

            Log.i("Local filename:", "" + fileName);

            // Both branches use the same folder, so useProfileFolder does not change where the
            // file goes.
            if (useProfileFolder){
                folderPath = "/sdcard/.edelprofile/";
            } else{
                folderPath = "/sdcard/.edelprofile/";
            }

            File folder = new File(folderPath);
            folder.mkdirs();
            // Names resolving outside the folder throw IOException, which the catch below
            // logs.
            modelFile = resolveInFolder(folder, fileName);

            // An existing file is not recreated here, but FileOutputStream truncates it, so a new
            // download replaces the previous image.
            if (!modelFile.exists() && modelFile.createNewFile()) {
                modelFile.createNewFile();
            }

            FileOutputStream fileOutput = new FileOutputStream(modelFile);
            InputStream inpStream = conn.getInputStream();


            // Returns -1 when the server sends no length.
            int totalSize = conn.getContentLength();
            int downloadedSize = 0;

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
        } catch (MalformedURLException e) {
            Log.e(TAG, "Download failed: " + urlImg, e);
        } catch (IOException e) {
            // A transfer that fails part way would leave a cut-off image that Drawer's check takes
            // for a finished download, so the file is removed to be fetched again.
            Log.e(TAG, "Download failed: " + urlImg, e);
            if (modelFile != null) {
                modelFile.delete();
            }
        }

    }

    /**
     * Canonical paths remove ".." and symlinks. The trailing separator keeps
     * "/sdcard/.edelprofileX/a" from matching "/sdcard/.edelprofile/".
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
