/*
 * Downloads one URL into a dot-named folder on external storage while a horizontal progress
 * dialog, shown by the constructor, tracks the percentage. run does the download on whatever
 * thread runs it, then sends the handler a message whose what is threadId and whose object is
 * "Thread Completed". That message goes out whether or not the download succeeded. The byte count
 * comes from a second request and is stored through DBHandler.insertFileSize before copying. When
 * the copy ends, the dialog is dismissed and, if an intent was given, that activity is started.
 * SizeInputStream wraps a stream and counts the bytes read from it.
 */
package com.melraro.evolve.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melraro.evolve.database.DBHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This is a class which is used to launch as a thread for downloading
 * files from Cloud Server
 */
public class LongThread_content implements Runnable {

    public static final String TAG = "LongThread";


    int threadId;
    String url;
    String fileName;
    Handler handler;
    /**
     * Activity started after the download ends; when null, only the dialog closes.
     */
    Intent intent;
    boolean useContentFolder;

    String folderPath;
    DBHandler dbHandler;

    public ProgressDialog mProgressDialog;
    Context context;
    
    public LongThread_content() {
    }
 
         /**
          * Must be called on the main thread, since it creates and shows the ProgressDialog. The
          * dialog cannot be cancelled and closes when the download ends or fails.
          */
         public LongThread_content(Intent intent,int threadId, String url, String fileName, Handler handler, boolean useContentFolder, Context context) {
        this.threadId = threadId;
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
        this.useContentFolder = useContentFolder;
        this.context = context;
        this.intent = intent;
        Log.i(" Long Thread ","  Long Thread Content File Name : "+fileName+"\n url: "+url);
        dbHandler = new DBHandler(context);

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Downloading...");
        // Horizontal style keeps the default maximum of 100, matching the percentages set in the
        // copy loop.
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

          }

    @Override
    public void run() {

        Log.i(TAG, "Starting Thread : " + threadId);
        getImageAndSave(url);
        // Sent even after a failed download, since getImageAndSave catches its URL and IO failures
        // itself.
        sendMessage(threadId, "Thread Completed");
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

        try {

            URL fileUrl = new URL(urlImg);

            // This first connection carries the body that is written to disk; the length is read
            // from a separate request further down.
            URLConnection sizeUrlConnection = fileUrl.openConnection();
            sizeUrlConnection.connect();

            File RootStrongFolder = Environment.getRootDirectory().getAbsoluteFile();

            Log.i("Local filename:", "" + fileName);

            if (useContentFolder){
                folderPath = "/sdcard/.edelContent/";
            } else{
                folderPath = "/sdcard/.edel/";
            }
            

            File folder = new File(folderPath);
            // mkdirs also creates missing parents; when the folder cannot be made, opening the
            // file below throws an IOException that the catch logs.
            folder.mkdirs();
            // Names outside the folder throw IOException, which is logged and closes the dialog.
            File modelFile = resolveInFolder(folder, fileName);


            // createNewFile only creates an absent file; the FileOutputStream below truncates an
            // existing one, so a rerun overwrites earlier content.
            if (modelFile.createNewFile()) {
                modelFile.createNewFile();
            }

            FileOutputStream fileOutput = new FileOutputStream(modelFile);
            InputStream inpStream = sizeUrlConnection.getInputStream();

            // separate connection used only to read the uncompressed content length
            HttpURLConnection connV = (HttpURLConnection) fileUrl.openConnection();
            connV.setRequestProperty("Accept-Encoding", "identity");
            // getContentLength sends this second request and returns -1 when the server gives no
            // length; that value is stored as is.
            int totalSize = connV.getContentLength();
            dbHandler.insertFileSize(fileName, totalSize);
            Log.i("", " LongThread_Size File Name fileName: "+fileName+" urlImg: "+urlImg+" totalSize: "+totalSize);

            int downloadedSize = 0;
            boolean finished = false;

            byte[] buffer = new byte[1024];
            int bufferLength = 0; //used to store a temporary size of the buffer

            while ((bufferLength = inpStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength); //Write new file
                downloadedSize += bufferLength;

                 // Integer percentage of the reported length: with totalSize 2048, a first read of
                 // 1024 bytes gives 1024*100/2048 = 50.
                 mProgressDialog.setProgress((int) ((downloadedSize * 100) / totalSize));
                // Dismissal and the activity launch happen here on an exact match. With an unknown
                // length (-1) or a size mismatch, they happen once the stream ends.
                if (downloadedSize == totalSize)
                {
                    finished = true;
                    mProgressDialog.dismiss();

                    if (intent != null)
                        context.startActivity(intent);


                }
                Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);

            }


            fileOutput.close();
            // downloadedSize only grows, so it can equal totalSize at most once; this branch
            // covers every other case, so the dialog closes and the intent starts exactly once per
            // completed copy.
            if (!finished) {
                mProgressDialog.dismiss();
                if (intent != null)
                    context.startActivity(intent);
            }
            if (downloadedSize == totalSize) {
                modelFile.getPath();
            }

        } catch (MalformedURLException e) {
            Log.e(TAG, "Download failed: " + urlImg, e);
            // After a failure the dialog is closed but the intent is not started; run still sends
            // the completion message.
            mProgressDialog.dismiss();
        } catch (IOException e) {
            Log.e(TAG, "Download failed: " + urlImg, e);
            mProgressDialog.dismiss();
        }

    }

    /**
     * Canonical paths resolve "..", so a name like "../x" lands outside base and is rejected. The
     * trailing separator stops a sibling folder whose name begins with the same text from passing.
     */
    private File resolveInFolder(File folder, String name) throws IOException {
        File file = new File(folder, name);
        String base = folder.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Wraps another stream and counts the bytes taken from it, so available reports how many of
     * the expected size remain: with size 2048 and 1024 read, it returns 1024.
     */
    class SizeInputStream extends InputStream {
        private InputStream in = null;
        private int size = 0;
        private int bytesRead = 0;

        public SizeInputStream(InputStream in, int size) {
            this.in = in;
            this.size = size;
        }

        @Override
         public int available() {
            return size - bytesRead;
        }

        @Override
        public int read() throws IOException {
            // A result of -1 marks the end of the stream and is not counted.
            int b = in.read();
            if (b != -1)
                bytesRead++;
            return b;
        }

        @Override
        public int read(byte[] b) throws IOException {
            int readNBytes = in.read(b);
            bytesRead += readNBytes;
            return readNBytes;
        }

        @Override
        public int read(byte[] b, int offset, int len) throws IOException {
            int readNBytes = in.read(b, offset, len);
            bytesRead += readNBytes;
            return readNBytes;
        }
    }
}
