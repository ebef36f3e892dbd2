package com.melraro.evolve.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This is a class which is used to launch as a thread for downloading
 * files from Cloud Server
 */
public class LongThread implements Runnable {

    /**
     * Same tag as the other downloader classes; only the thread id tells their log lines apart.
     */
    public static final String TAG = "LongThread";

    int threadId;
    String url;
    String fileName;
    Handler handler;
    boolean useContentFolder;

    String folderPath;

    /**
     * Empty constructor
     */
    public LongThread() {
    }

    /**
     * Used to initialize values that are needed while
     * running thread
     *
     * @param threadId
     * @param url
     * @param fileName
     * @param handler
     * @param useContentFolder
     */
    public LongThread(int threadId, String url, String fileName, Handler handler, boolean useContentFolder) {
        this.threadId = threadId;
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
        this.useContentFolder = useContentFolder;
    }

    /**
     * Overridden method run() in Runnable
     */
    @Override
    public void run() {

        // getImageAndSave logs its own errors, so the completion message goes out even when the
        // download failed. The handler gets what = threadId and obj = "Thread Completed".
        Log.i(TAG, "Starting Thread : " + threadId);
        getImageAndSave(url);
        sendMessage(threadId, "Thread Completed");
        Log.i(TAG, "Thread Completed " + threadId);
    }

    /**
     * Used to send messages to UI Thread
     * @param what
     * @param message
     */
    public void sendMessage(int what, String message) {
        // Throws NullPointerException when the instance came from the empty constructor, which
        // leaves handler null.
        Message msg = handler.obtainMessage(what, message);
        msg.sendToTarget();
    }

    /**
     * Download the file in URL
     * @param urlImg
     */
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

            if (useContentFolder){
                folderPath = "/sdcard/.edelContent/";
            } else{
                folderPath = "/sdcard/.edel/";
            }

            File folder = new File(folderPath);
            folder.mkdirs();
            // A name that leaves the folder, such as "../x.pdf", throws IOException here. The
            // catch below logs it and nothing is written.
            modelFile = resolveInFolder(folder, fileName);


            // FileOutputStream below creates or truncates the file either way, so an existing file
            // is overwritten.
            if (modelFile.createNewFile()) {
                modelFile.createNewFile();
            }

            FileOutputStream fileOutput = new FileOutputStream(modelFile);
            InputStream inpStream = conn.getInputStream();


            // Returns -1 when the server sends no length; downloadedSize then never equals
            // totalSize.
            int totalSize = conn.getContentLength();
            int downloadedSize = 0;

            byte[] buffer = new byte[1024];
            int bufferLength = 0; //used to store a temporary size of the buffer

            // A read of 0 bytes ends the loop just like end of stream.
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
            // A failed transfer or an error status would leave an empty or cut-off file that the
            // callers' checks take for a finished download, so it is removed to be fetched again.
            Log.e(TAG, "Download failed: " + urlImg, e);
            if (modelFile != null) {
                modelFile.delete();
            }
        }

    }

    /**
     * Canonical paths resolve ".." and symlinks before the prefix check. The trailing separator
     * stops "/sdcard/.edelContent/a" from passing for "/sdcard/.edel".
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
