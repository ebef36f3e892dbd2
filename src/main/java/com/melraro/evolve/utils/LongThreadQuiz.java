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
 * files from Cloud Server for Quiz
 */
public class LongThreadQuiz implements Runnable {

    /**
     * Same tag as the other downloaders; log lines differ only by thread id.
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
    public LongThreadQuiz() {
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
    public LongThreadQuiz(int threadId, String url, String fileName, Handler handler, boolean useContentFolder) {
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

        Log.i(TAG, "Starting Thread : " + threadId);
        // getImageAndSave catches its own I/O errors, so the completion message is sent whether or
        // not the file arrived.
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
        // Throws NullPointerException on an instance made with the empty constructor, whose
        // handler is null.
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
                // Quiz content goes to its own folder; the other branch shares its folder with
                // LongThread.
                folderPath = "/sdcard/.tunnemQuizContent/";
            } else{
                folderPath = "/sdcard/.edel/";
            }

            File folder = new File(folderPath);
            folder.mkdirs();
            // Names resolving outside the folder throw IOException. It is logged below, so no
            // file is written and no error reaches the handler.
            modelFile = resolveInFolder(folder, fileName);

            // FileOutputStream creates or truncates the file regardless of this result.
            if (modelFile.createNewFile()) {
                modelFile.createNewFile();
            }

            FileOutputStream fileOutput = new FileOutputStream(modelFile);
            InputStream inpStream = conn.getInputStream();


            // Returns -1 when the length is unknown, in which case the equality check below never
            // holds.
            int totalSize = conn.getContentLength();
            int downloadedSize = 0;

            byte[] buffer = new byte[1024];
            int bufferLength = 0; //used to store a temporary size of the buffer

            // Stops on a read of 0 as well as on end of stream.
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
     * Canonicalizing removes ".." segments, so "../a" is caught. The appended separator keeps
     * "/sdcard/.edelX/a" from matching "/sdcard/.edel".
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
