/*
 * Shows a list of course materials as rows with a name, a thumbnail when one is found in a hidden
 * external-storage folder, and a control that depends on the file type and on whether the file is
 * already on disk. Rows of type zip or url get no control. Other rows get a Start button that
 * checks the path and the connection, reports the material through syncContent_Report and runs a
 * LongThread_prdown task on a fresh thread pool. Rows whose file is already on disk open on a
 * thumbnail tap, in a viewer chosen by file type. Row clicks go to the listener given to the
 * constructor, and the thumbnail-name fields are adapter-wide state that each bind rewrites.
 */
package com.melraro.evolve.crtAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.crtStaticModel.CourseThumnailDisplay;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.mediaPlayer.AudioPlayer;
import com.melraro.evolve.mediaPlayer.Videoplayer;
import com.melraro.evolve.utils.LongThread_prdown;
import com.melraro.evolve.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentSessionAdapter extends RecyclerView.Adapter<ContentSessionAdapter.CCViewHolder> {

    protected Context context;
    /**
     * Starts empty and is replaced by the constructor's list, which getItemCount and every bind
     * then read directly, without copying it.
     */
    List<CourseThumnailDisplay> contentList = Collections.emptyList();
    LayoutInflater inflater;
    File externalStorageDir = Environment.getExternalStorageDirectory();
    /**
     * Static, so every instance of this adapter shares one listener, and each constructor call
     * replaces it for all of them.
     */
    private static RecyclerViewClickListener itemListener;
    DBHandler dbHandler;
    /**
     * Initial socket timeout in milliseconds for the report request's retry policy in
     * syncContent_Report.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * The private "loginData" preferences; the "pdf_file" key is written both before a download
     * starts and before the PDF viewer opens.
     */
    private SharedPreferences loginPreferences;
    /**
     * Scratch state for the thumbnail lookup, held on the adapter rather than on a row, so each
     * bind overwrites the values left by the previous row.
     */
    String thumbnailFileName = "";


    String encryptedFileName = "";
    ContentEncryption encryption;
    String encryptedExtension = "";
    String spareText = "";
    String spareTextTwo = "";
    String decryptedFileName = "";
    /**
     * Builds what every bind needs: an inflater over the given context, the "loginData"
     * preferences and one ContentEncryption whose key turns thumbnail names into on-disk file
     * names.
     */
    public ContentSessionAdapter(Context context, List<CourseThumnailDisplay> contentList,RecyclerViewClickListener itemListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.contentList = contentList;
        this.itemListener = itemListener;
        dbHandler = new DBHandler(this.context);
        this.loginPreferences = this.context.getSharedPreferences("loginData", Context.MODE_PRIVATE);
        encryption = new ContentEncryption();
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.matirial_item,parent,false);
        final CCViewHolder holder = new CCViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the holder is made, so a
                // recycled or moved row reports its current place.
                itemListener.onRecycleViewClick(view, holder.getLayoutPosition());
            }
        });
        return holder;

    }

    @Override
    public void onBindViewHolder(final CCViewHolder holder, final int position) {

        // With an empty list no view is touched.
        if (contentList.size()>0) {
            // The loop runs once per list entry but every pass binds the same entry at position.
            // Each bind therefore adds contentList.size() to holder.downloadId, the thread number
            // handed to LongThread_prdown.
            for (int horizontalList = 0; horizontalList < contentList.size(); horizontalList++) {
                holder.downloadId++;
                try {
                    Log.i("horizontalList", "" + horizontalList);
                    Environment.getExternalStorageDirectory();
                    // Thumbnails are read from this fixed hidden folder, not from the download
                    // root used for materials.
                    File myfile = new File("/sdcard/.edel/");
                    try {
                        // Keeps only the last path segment and its extension; for example
                        // ".../img/intro.png" gives "intro.png" and "png".
                        thumbnailFileName = String.valueOf(contentList.get(position).getThumbnail_image_path());
                        thumbnailFileName = thumbnailFileName.substring(thumbnailFileName.lastIndexOf("/") + 1);
                        String fileExtension = thumbnailFileName.substring(thumbnailFileName.lastIndexOf(".")+1);
                        // Both the full name and the bare extension are encrypted with the same
                        // key.
                        encryptedExtension = String.valueOf(encryption.encrypt(fileExtension, encryption.key));
                        encryptedFileName = String.valueOf(encryption.encrypt(thumbnailFileName, encryption.key)).trim();
                        // The ciphertext is made file-name friendly: slashes and apostrophes are
                        // removed and digits 1 to 9 and 0 become a to i and j. For example,
                        // "Ab3/9" becomes "Abci".
                        encryptedFileName = encryptedFileName.replace("/", "");
                        encryptedFileName = encryptedFileName.replaceAll("1", "a");
                        encryptedFileName = encryptedFileName.replaceAll("2", "b");
                        encryptedFileName = encryptedFileName.replaceAll("3", "c");
                        encryptedFileName = encryptedFileName.replaceAll("4", "d");
                        encryptedFileName = encryptedFileName.replaceAll("5", "e");
                        encryptedFileName = encryptedFileName.replaceAll("6", "f");
                        encryptedFileName = encryptedFileName.replaceAll("7", "g");
                        encryptedFileName = encryptedFileName.replaceAll("8", "h");
                        encryptedFileName = encryptedFileName.replaceAll("9", "i");
                        encryptedFileName = encryptedFileName.replaceAll("0", "j");
                        encryptedFileName = encryptedFileName.replaceAll("/", "");
                        encryptedFileName = encryptedFileName.replaceAll("'", "");
                        // This name with the encrypted extension is only logged; the file opened
                        // below uses encryptedFileName alone.
                        decryptedFileName = encryptedFileName+"."+encryptedExtension;
                        Log.i("", " File Name fileName: "+ thumbnailFileName +" \nfileext: "+fileExtension+ " \nfileName_encrptd: " + encryptedFileName+ " \nfileNameext_encrptd: " + encryptedExtension + " \nfileName_encdecryptd: " + decryptedFileName + " \nfileext content: " + contentList.get(position).getFile_type().toString());

                    } catch (IOException |NoSuchAlgorithmException|InvalidKeyException|InvalidAlgorithmParameterException|NoSuchPaddingException|BadPaddingException|IllegalBlockSizeException ioException) {

                    }
                    // If encryption threw above, encryptedFileName still holds the value from the
                    // previous pass or bind, and that name is looked up here.
                    File f = new File(myfile, encryptedFileName);
                    Log.i("SDCard Thumbnail file","" +encryptedFileName);
                    // A missing thumbnail leaves the image empty; the rest of the row is still
                    // bound.
                    Bitmap b = f.exists() ? BitmapFactory.decodeStream(new FileInputStream(f)) : null;
                    holder.thumbnailView.setImageBitmap(b);
                    holder.nameText.setText(contentList.get(position).getContent_name());
                    // Zip and url entries show only name and thumbnail, at full opacity, with no
                    // button and no thumbnail click.
                    if(contentList.get(position).getFile_type().equals("zip") || contentList.get(position).getFile_type().equals("url")){
                        holder.thumbnailView.setAlpha(1f);
                        holder.actionButton.setVisibility(View.GONE);
                        holder.thumbnailView.setOnClickListener(null);
                        holder.thumbnailView.setClickable(false);
                    }else{

                        // The cancel button is hidden on every bind of a downloadable row.
                        holder.cancelButton.setVisibility(View.GONE);
                        final String rootDirPath = Utils.getRootDirPath(context);
                        // Whether the material counts as downloaded depends only on a file of this
                        // name existing under the app's root directory.
                        final File file = new File(rootDirPath + "/" + contentList.get(position).getFile_name());

                        // Any existing file counts as downloaded, whatever its size.
                        boolean isDownload = (file.exists());

                        if (isDownload) {
                            long downloadedBytes = (int) file.length();
                        }
                        if (!isDownload) {
                            // A recycled holder may carry another row's hidden or "Pause" button.
                            holder.actionButton.setVisibility(View.VISIBLE);
                            holder.actionButton.setEnabled(true);
                            holder.actionButton.setText("Start");
                            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Refuses a file name that resolves outside the root
                                    // directory, such as one containing "../"; the click then does
                                    // nothing.
                                    if (!isInsideDirectory(rootDirPath, file)) {
                                        return;
                                    }

                                    // When neither mobile nor Wi-Fi is up, only a toast is shown
                                    // and nothing is started or reported.
                                    if(isInternetOn()){

                                                // A running download is paused before the button is
                                                // disabled, so a pause click leaves the button
                                                // enabled.
                                                if (holder.download != null && Status.RUNNING == PRDownloader.getStatus(holder.download.downloadId)) {
                                                    PRDownloader.pause(holder.download.downloadId);
                                                    return;
                                                }

                                                // From here the button is disabled and the bar shows
                                                // a blue indeterminate spinner, both for a resumed
                                                // download and for a new one.
                                                holder.actionButton.setEnabled(false);
                                                holder.progressBar.setIndeterminate(true);
                                                holder.progressBar
                                                        .getIndeterminateDrawable()
                                                        .setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                                                // A paused download of this holder is resumed
                                                // instead of starting a second one.
                                                if (holder.download != null && Status.PAUSED == PRDownloader.getStatus(holder.download.downloadId)) {
                                                    PRDownloader.resume(holder.download.downloadId);
                                                    return;
                                                }
                                    // Download the material into the app's root directory
                                    final String fileURL = "https://content.example/prod/web/" + contentList.get(position).getFile_path();
                                    Environment.getExternalStorageDirectory().getAbsolutePath();
                                                final String fileName = contentList.get(position).getFile_name();
                                    try {
                                        new URL(fileURL);
                                    } catch (MalformedURLException ex) {

                                    }

                                    // The thumbnail cannot be clicked while the download is
                                    // running.
                                    holder.thumbnailView.setClickable(false);
                                    loginPrefsEditor = loginPreferences.edit();
                                    // The file name is stored under "pdf_file" with a synchronous
                                    // commit before the download starts.
                                    loginPrefsEditor.putString("pdf_file", contentList.get(position).getFile_name());
                                    loginPrefsEditor.commit();
                                    // Each Start click gets its own new pool.
                                    ThreadPoolExecutor pool = getThreadPoolExecutor();
                                    // A user id that is not numeric throws NumberFormatException
                                    // here, before anything is reported or downloaded.
                                    int user_Id = Integer.parseInt(contentList.get(position).getUser_id());
                                    String dmode_Id = String.valueOf(contentList.get(position).getDmode_id());
                                    String course_Id = String.valueOf(contentList.get(position).getCourse_id());
                                    String session_Id = String.valueOf(contentList.get(position).getSession_id());
                                    // The report is queued before the download task starts, and it
                                    // is sent whatever the download's outcome.
                                    syncContent_Report(user_Id,dmode_Id,contentList.get(position).getSchedule_course_id(),course_Id,session_Id,contentList.get(position).getContent_status(),contentList.get(position).getContent_name(),contentList.get(position).getFile_name());
                                    // The task is stored in holder.download within the same
                                    // expression, so later clicks can find its PRDownloader id to
                                    // pause or resume it. The new Handler belongs to the clicking
                                    // thread's looper, which here is the main thread.
                                    pool.execute(holder.download = new LongThread_prdown(holder.downloadId, fileURL, rootDirPath , fileName, contentList.get(position).getFile_type(), holder.progressBar, holder.actionButton, holder.cancelButton,holder.progressText,holder.thumbnailView,new Handler(),context,contentList.get(position).getContent_name()));
                                    // shutdown lets the one queued task run to completion but
                                    // makes the pool refuse further tasks, so its threads end once
                                    // the task is done.
                                    pool.shutdown();

                                }else{
                                        Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                                        }
                                }
                            });
                        } else {
                            // The file is on disk, so the row hides Start, shows the thumbnail at
                            // full opacity and opens the file on tap.
                            holder.actionButton.setEnabled(true);
                            holder.cancelButton.setEnabled(false);
                            holder.thumbnailView.setClickable(true);

                            holder.actionButton.setVisibility(View.GONE);
                            holder.thumbnailView.setAlpha(1f);
                            holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The path is rebuilt at tap time from the entry at the
                                    // position captured when the row was bound.
                                    final File pdffile = new File(rootDirPath + "/" + contentList.get(position).getFile_name());
                                    if (!isInsideDirectory(rootDirPath, pdffile)) {
                                        return;
                                    }
                                    // Each check is a separate exact match on the type string, so
                                    // at most one viewer starts and an unlisted type does nothing.
                                    if (contentList.get(position).getFile_type().equals("png")) {
                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "image/png");
                                        context.startActivity(intent);

                                    }
                                    if (contentList.get(position).getFile_type().equals("jpg")) {
                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "image/*");
                                        context.startActivity(intent);

                                    }
                                    if (contentList.get(position).getFile_type().equals("jpeg")) {
                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "image/*");
                                        context.startActivity(intent);

                                    }
                                    if (contentList.get(position).getFile_type().equals("image")) {
                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "image/*");
                                        context.startActivity(intent);

                                    }

                                    // Video and audio go to in-app players, which receive the
                                    // absolute file path as a string extra.
                                    if (contentList.get(position).getFile_type().equals("mp4")) {
                                        Intent video_intent = new Intent(context, Videoplayer.class);
                                        String video_url =  String.valueOf(pdffile);
                                        Log.d("videourl",video_url);
                                        video_intent.putExtra("video_url", video_url);
                                        context.startActivity(video_intent);

                                    }

                                    if (contentList.get(position).getFile_type().equals("mp3")) {
                                        Intent audio_intent = new Intent(context, AudioPlayer.class);
                                        String audio_url = String.valueOf(pdffile);
                                        Log.d("audio_url", audio_url);
                                        audio_intent.putExtra("audio_url", audio_url);
                                        context.startActivity(audio_intent);
                                    }

                                    // The PDF viewer receives the file name only through the
                                    // "pdf_file" preference, not as an intent extra.
                                    if (contentList.get(position).getFile_type().equals("pdf")) {
                                        loginPrefsEditor = loginPreferences.edit();
                                        loginPrefsEditor.putString("pdf_file", contentList.get(position).getFile_name());
                                        loginPrefsEditor.commit();
                                        context.startActivity(new Intent(context, com.melraro.evolve.pdf_viewer.MainActivity.class));
                                    }
                                    // Only the office types add FLAG_ACTIVITY_NEW_TASK. xls and
                                    // xlsx share the Excel MIME type, ppt and pptx share the
                                    // PowerPoint type, and doc and docx share the Word type.
                                    if (contentList.get(position).getFile_type().equals("xls")) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "application/vnd.ms-excel");
                                        context.startActivity(intent);
                                    }
                                    if (contentList.get(position).getFile_type().equals("xlsx")) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "application/vnd.ms-excel");
                                        context.startActivity(intent);
                                    }
                                    if (contentList.get(position).getFile_type().equals("ppt")) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "application/vnd.ms-powerpoint");
                                        context.startActivity(intent);
                                    }
                                    if (contentList.get(position).getFile_type().equals("pptx")) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "application/vnd.ms-powerpoint");
                                        context.startActivity(intent);
                                    }
                                    if (contentList.get(position).getFile_type().equals("doc")) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "application/msword");
                                        context.startActivity(intent);
                                    }
                                    if (contentList.get(position).getFile_type().equals("docx")) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(pdffile), "application/msword");
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                } catch (FileNotFoundException e) {
                }
            }
        }
    }
    /**
     * Holds one row's views, found once by id, together with the download state that the Start
     * click reads and replaces.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnailView;
        TextView nameText;
        Button actionButton,cancelButton;
        /**
         * Per-holder thread number handed to LongThread_prdown; bumped on every bind.
         */
        int downloadId = 0;
        /**
         * The row's last download; its downloadId is the PRDownloader id for status, pause and
         * resume.
         */
        LongThread_prdown download;
        TextView progressText;
        ProgressBar progressBar;
        public CCViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView)itemView.findViewById(R.id.img_seestion_type);
            nameText = (TextView)itemView.findViewById(R.id.textview_sesstion_name);
            actionButton = (Button) itemView.findViewById(R.id.buttonOne);
            cancelButton = (Button) itemView.findViewById(R.id.buttonCancelOne);
            progressText = (TextView) itemView.findViewById(R.id.textViewProgressOne);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarOne);
        }

    }

    /**
     * A pool with the same fixed core and maximum size and an unbounded queue, so extra tasks wait
     * instead of being rejected. For example, 4 available processors give 8 threads.
     */
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {
        int NUMBER_OF_CORES =
                Runtime.getRuntime().availableProcessors();
        int KEEP_ALIVE_TIME = 60;
        TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
        BlockingQueue<Runnable> taskQueue =
                new LinkedBlockingQueue<Runnable>();



        return new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                taskQueue);
    }
    /**
     * Asks the server for a resource's size without downloading its body.
     */
    private static int getFileSize(@NonNull final URL url) {

        URLConnection conn = null;
        try {

            conn = url.openConnection();

            // For HTTP a HEAD request is used, so only the headers come back.
            if (conn instanceof HttpURLConnection) {

                ((HttpURLConnection) conn).setRequestMethod(

                        "HEAD");

            }

            // Opening the input stream makes the request and loads the response headers.
            conn.getInputStream();

            // The Content-Length header as an int, or -1 when the server sends none.
            return conn.getContentLength();

        } catch (IOException e) {

            // Any network failure is rethrown unchecked, so callers see a RuntimeException rather
            // than a size.
            throw new RuntimeException(e);

        } finally {

            // The finally block disconnects on success and on failure alike.
            if (conn instanceof HttpURLConnection) {

                ((HttpURLConnection) conn).disconnect();

            }

        }

    }
    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
     * the check. The trailing separator keeps a sibling such as "/data/files2/x" from passing for
     * base "/data/files". For example, root "/data/files" and name "../x.pdf" give "/data/x.pdf",
     * which fails. An IOException also counts as outside.
     */
    private static boolean isInsideDirectory(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reports to the web service that a material download started for the given user, course,
     * session and file.
     */
    private void syncContent_Report(final int user_id, String dmode_id, String schedule_course_id, String course_id, String session_id, String content_id, String content_title,final String fn) {

        JSONArray jsonArray5 = new JSONArray();
        Log.i("Tune", "INNNNNNNNNNNNNN");
        try {
            JSONObject jsonObject5 = new JSONObject();
            jsonObject5.put("user_id", user_id);
            jsonObject5.put("dmode_id", dmode_id);
            jsonObject5.put("schedule_course_id", schedule_course_id);
            jsonObject5.put("course_id", course_id);
            jsonObject5.put("session_id", session_id);
            // content_id is sent under the key "content_dm_id" and fn under "fileName".
            jsonObject5.put("content_dm_id", content_id);
            jsonObject5.put("content_title", content_title);
            jsonObject5.put("fileName", fn);
            // The array always holds at most this one object.
            jsonArray5.put(jsonObject5);
            Log.i("Pro::- ", "Pro::- DBHandler syncContent_Report inside add_sync_course_quiz_arr" + ": " + jsonArray5);
        } catch (JSONException e) {

        }
        // If any put failed, the object was never added and the posted data is "[]".
        final String postData = jsonArray5.toString();
        Log.i("", "Pro::- Uploading syncevolution Json "+postData);

        // A form-encoded POST to the service endpoint, queued on the application's shared Volley
        // queue; Volley delivers the callbacks on the main thread.
        StringRequest sr = new StringRequest(Request.Method.POST, "https://content.example/prod/web/webservice.php", new Response.Listener<String>() {

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {

                Log.d("ScheduleCourse response", response);
                try {
                    // The reply is expected as {"message":{"success":...}}; any other shape ends
                    // in the silently ignored JSONException.
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj_data = obj.getJSONObject("message");
                    String flag = obj_data.get("success").toString();
                    // The success flag is read but not acted upon
                    flag.equals("true");
                } catch (JSONException e) {

                }

            }
        }, new Response.ErrorListener() {

            // Network and server errors are dropped once the retry policy gives up, so the caller
            // never learns of a failed report.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // The service selects its handler by "module" and reads the JSON array from "data".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("module", "putContentReport");
                params.put("data", postData);
                return params;
            }
        };
        // Waits 5000 ms at first, with Volley's default retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(sr);
    }

    /**
     * True when the mobile or the Wi-Fi network is reported up by Drawer.isUp; Start clicks call
     * it before any download work.
     */
    public final boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec  = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // Check for network connections
        return Drawer.isUp(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE))
                || Drawer.isUp(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }
}
