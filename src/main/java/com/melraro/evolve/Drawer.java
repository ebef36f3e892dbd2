/*
 * Every screen gets the shell's behaviour through inheritance. onCreate builds the views and the
 * navigation list. onPostCreate runs after the subclass has filled contentFrame and sets the
 * title, the unread badge and the profile image. The navigation list pairs stored menu titles with
 * menu codes by position, and a click opens a screen through openMenu, which writes screen_id into
 * the loginData preferences that BackPressed later reads. The profile flow runs from
 * selectNameOption through the gallery result to an upload and the first-sync decision in
 * profileOptionDone.
 */
package com.melraro.evolve;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Notification.NotifyActivity;
import com.melraro.evolve.common.CheckNullParams;
import com.melraro.evolve.common.ExpandableListDataSource;
import com.melraro.evolve.common.MelraroConstants;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.mypage.Mypage;
import com.melraro.evolve.myteam.MyTeamRaActionHome;
import com.melraro.evolve.utils.GPSTracker;
import com.melraro.evolve.utils.ImageUtils;
import com.melraro.evolve.utils.LongThread_Profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base of the app's screens. It owns the shell layout (activity_drawer): a header bar with the
 * screen title (header_menu_title), the profile image, the menu button and the action icons
 * (action_icon_ll with action_sync and the notification frame), the contentFrame every screen
 * inflates its own layout into, and a sliding navigation list of the stored main menus.
 * A subclass calls super.onCreate first, then inflates into contentFrame. menu_title() is called
 * once the subclass's onCreate has run, so a screen can set its title from its own extras.
 */
public class Drawer extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Drawer";
    /**
     * Request code that lets onActivityResult tell the gallery pick apart from results meant for
     * subclasses.
     */
    private static final int REQUEST_PROFILE_IMAGE = 1101;
    /**
     * The folder LongThread_Profile saves the downloaded profile image to.
     */
    private static final String PROFILE_FOLDER = "/sdcard/.edelprofile/";
    /**
     * Target used by sampleSize: each decoded side ends up below twice this value, 1024 px.
     */
    private static final int PROFILE_IMAGE_MAX_SIDE = 512;
    /**
     * Timeout for each attempt of the profile upload.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 10000;
    private static final String OFFLINE_MESSAGE = "You are currently offline, please connect to the internet now";

    /**
     * Shell views shared with subclasses. They are found in onCreate, so a subclass can use them
     * only after super.onCreate.
     */
    protected DrawerLayout drawerLayout;
    protected ViewGroup contentFrame;
    protected TextView header_menu_title;
    protected ImageView action_menu;
    protected ImageView profile_img_path_head;
    protected ExpandableListView navList;
    /**
     * Index of the navigation group last expanded. The menu groups have no children, so it stays
     * at the first entry unless a group is expanded.
     */
    protected int expandedGroupIndex = 0;
    /**
     * Delivery-mode label a screen may keep here (ScheduledCoursesActivity_Fragments sets
     * "Training"). Screens with a numeric dmode declare their own.
     */
    protected String dmode;

    private SharedPreferences drawerPreferences;
    /**
     * One editor for every write made here. Each change is saved with commit, which writes
     * synchronously, before the next step reads it.
     */
    private SharedPreferences.Editor drawerPrefsEditor;
    /**
     * Parallel lists filled once in setUpNavigation: a click on row i opens menuCodes[i].
     */
    private final List<String> menuTitles = new ArrayList<String>();
    private final List<String> menuCodes = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell layout is set first, so contentFrame exists when the subclass inflates into
        // it.
        setContentView(R.layout.activity_drawer);

        // The same loginData preferences that BackPressed reads for user_id and screen_id.
        drawerPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        drawerPrefsEditor = drawerPreferences.edit();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        header_menu_title = (TextView) findViewById(R.id.header_menu_title);
        action_menu = (ImageView) findViewById(R.id.action_menu);
        profile_img_path_head = (ImageView) findViewById(R.id.profile_img_path_head);
        navList = (ExpandableListView) findViewById(R.id.navList);

        // Both the menu button and the profile image toggle the drawer; see onClick.
        action_menu.setOnClickListener(this);
        profile_img_path_head.setOnClickListener(this);

        // The list is built only here, so menus stored later appear only in a newly created
        // screen.
        setUpNavigation();
    }

    /**
     * Runs after the subclass's onCreate body, so the fields menu_title reads are set by now.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        menu_title();
        // The badge check runs after the subclass has had its chance to write a count into
        // action_notify_tv.
        showNotifyBadge();
        // A screen that hides the profile image also skips reading or downloading it.
        if (profile_img_path_head.getVisibility() == View.VISIBLE) {
            showProfileImage();
        }
    }

    /**
     * Sets the header title. Screens override it; the shell keeps its own title otherwise.
     */
    public void menu_title() {
    }

    // ------------------------------------------------------------------ navigation list

    /**
     * Fills the list with the stored main-menu titles (sub menus of type MM); getData1 gives the
     * menu codes in the same order.
     */
    private void setUpNavigation() {
        menuTitles.addAll(ExpandableListDataSource.getData(this).keySet());
        menuCodes.addAll(ExpandableListDataSource.getData1(this).keySet());

        navList.setAdapter(new NavigationAdapter());
        navList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Marks the clicked row; getFlatListPosition turns the group index into the list's
                // own position.
                navList.setItemChecked(parent.getFlatListPosition(
                        ExpandableListView.getPackedPositionForGroup(groupPosition)), true);
                drawerLayout.closeDrawer(GravityCompat.START);
                // When fewer codes than titles are stored, a click on a surplus row only closes
                // the drawer.
                if (groupPosition < menuCodes.size()) {
                    openMenu(menuCodes.get(groupPosition));
                }
                // Consuming the click stops the list from trying to expand a group, which has no
                // children anyway.
                return true;
            }
        });
    }

    /**
     * Opens the screen a menu code names, the same way the home menu grid (MenuAdapter) does for
     * these codes. Codes with no screen only warn when offline, or do nothing.
     */
    private void openMenu(String code) {
        if (code == null) {
            return;
        }
        if (code.equals("TR")) {
            // screen_id "lhd" makes BackPressed.screenFor map the course list, id "1", back to
            // LandingHomeDynamic_old. It is committed before the screen starts, so the trail is
            // already set when it is read.
            drawerPrefsEditor.putString("screen_id", "lhd");
            drawerPrefsEditor.commit();
            Intent intent = new Intent(this, LandingHomeDynamic_old.class);
            intent.putExtra("dmode", "Training");
            startActivity(intent);
        } else if (code.equals("MYTEAM")) {
            // MYTEAM and MYPAGE open only when online; offline, they show the toast and start no
            // screen.
            if (isInternetOn()) {
                startActivity(new Intent(this, MyTeamRaActionHome.class));
            } else {
                Toast.makeText(this, OFFLINE_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        } else if (code.equals("MYPAGE")) {
            if (isInternetOn()) {
                startActivity(new Intent(this, Mypage.class));
            } else {
                Toast.makeText(this, OFFLINE_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        } else if (code.equals("DEMO_MM") || code.equals("TD") || code.equals("ATTEND")) {
            // When online, these codes only make sure location is available, and prompt for the
            // setting otherwise.
            if (isInternetOn()) {
                GPSTracker gpsTracker = new GPSTracker(this);
                if (!gpsTracker.canGetLocation()) {
                    gpsTracker.showSettingAlert();
                }
            } else {
                Toast.makeText(this, OFFLINE_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        } else if (code.equals("LB_MM") || code.equals("KPI_MM") || code.equals("CCC")) {
            if (!isInternetOn()) {
                Toast.makeText(this, OFFLINE_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        } else if (code.equals("KC_MM")) {
            // screen_id "sc" maps id "1" to ScheduledCoursesActivity for a later back step;
            // main_screen_id is stored alongside it.
            drawerPrefsEditor.putString("screen_id", "sc");
            drawerPrefsEditor.putString("main_screen_id", "mm");
            drawerPrefsEditor.commit();
        }
    }

    private class NavigationAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return menuTitles.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups have no children, so expanding one shows nothing and getChildView is never
            // asked for a view.
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return menuTitles.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // The ids are positions, which change with the list, so they are not declared stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused, and only the title text is set on each one.
                convertView = getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.drawer_item_title)).setText(menuTitles.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    // ------------------------------------------------------------------ header

    /**
     * Header clicks of the shell, and of subclasses that pass this activity as the listener of
     * header icons (the notification icon opens the notifications). Other views passed here by a
     * subclass have no action in the shell.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These are the same two views wired in onCreate; either one closes an open drawer or
        // opens a closed one.
        if (id == R.id.action_menu || id == R.id.profile_img_path_head) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        } else if (id == R.id.action_notify || id == R.id.action_notify_fl) {
            // The icon and its frame share this action, so a tap anywhere on the frame opens the
            // notifications.
            startActivity(new Intent(this, NotifyActivity.class));
        }
    }

    /**
     * The unread badge is shown only when a screen has put a count other than 0 in it.
     */
    private void showNotifyBadge() {
        // Both views come from the shell layout; a screen writes the count before onPostCreate
        // reaches here.
        TextView countView = (TextView) findViewById(R.id.action_notify_tv);
        View circle = findViewById(R.id.action_circle);
        CharSequence count = countView.getText();
        // Empty, "0" or " 0 " hide the badge and its circle; "3" shows both.
        boolean unread = count != null && count.length() > 0 && !count.toString().trim().equals("0");
        countView.setVisibility(unread ? View.VISIBLE : View.GONE);
        circle.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the profile image stored under the login's profile_image_path. A missing local copy is
     * downloaded with LongThread_Profile into /sdcard/.edelprofile/ first, when online.
     */
    private void showProfileImage() {
        String path = drawerPreferences.getString("profile_image_path", null);
        // With no stored path the header keeps the image from its layout.
        if (path == null || path.trim().length() == 0) {
            return;
        }
        path = path.trim();
        // Only the last segment names the local copy, so "img/users/p.jpg" is kept as p.jpg. A
        // path ending in "/" leaves nothing, and the method returns.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        if (fileName.length() == 0) {
            return;
        }
        final File file = new File(PROFILE_FOLDER, fileName);
        // A zero-length file counts as missing and is downloaded again.
        if (file.exists() && file.length() > 0) {
            setProfileImage(file);
            return;
        }
        if (!isInternetOn()) {
            return;
        }
        // A relative path is put after the web base with any leading slash dropped, so
        // "/img/p.jpg" becomes the base plus "img/p.jpg".
        String url = path.startsWith("http") ? path
                : MelraroConstants.HTTPS_MELRARO_COM_TUNEEMPRO_WEB + (path.startsWith("/") ? path.substring(1) : path);
        // The download runs on a thread of its own rather than a pool, and its handler is bound to
        // the main looper.
        final LongThread_Profile download = new LongThread_Profile(url, fileName, new Handler(Looper.getMainLooper()), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // run() is called directly, so the download finishes on this thread before the UI
                // step is posted.
                download.run();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread: the screen may be closing, and a failed
                        // download leaves no usable file.
                        if (!isFinishing() && file.exists() && file.length() > 0) {
                            setProfileImage(file);
                        }
                    }
                });
            }
        }).start();
    }

    private void setProfileImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so sampleSize can be chosen before any pixels are
        // loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // decodeFile gives null for an unreadable file, and the header then keeps its current
        // image.
        if (bitmap != null) {
            profile_img_path_head.setImageBitmap(bitmap);
        }
    }

    private int sampleSize(BitmapFactory.Options bounds) {
        int sample = 1;
        // Doubles the sample while either side, halved once more, is still at least 512. For
        // 2000x1500 it goes from 1 to 2 and stops, because 500 and 375 are below 512, so the image
        // decodes at 1000x750. A failed bounds read leaves sides of -1 and a sample of 1.
        while (bounds.outWidth / (sample * 2) >= PROFILE_IMAGE_MAX_SIDE
                || bounds.outHeight / (sample * 2) >= PROFILE_IMAGE_MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    // ------------------------------------------------------------------ profile option

    /**
     * Offered while the login still carries the default profile image (Vodafone_MainMenu). The
     * user may pick a picture from the gallery, which is shown and uploaded as the profile image,
     * or skip. Either way the question is not asked again (Profile = "yes") and the pending first
     * sync starts, as the main menu does once the profile is settled.
     */
    public void selectNameOption() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Profile picture");
        // Item 0 is the gallery and any other item is the skip, so both paths end in
        // profileOptionDone.
        builder.setItems(new CharSequence[]{"Choose from Gallery", "Not now"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("image/*");
                    try {
                        startActivityForResult(Intent.createChooser(pick, "Select Picture"), REQUEST_PROFILE_IMAGE);
                    } catch (ActivityNotFoundException e) {
                        profileOptionDone();
                    }
                } else {
                    profileOptionDone();
                }
            }
        });
        // Not cancelable, so neither back nor a tap outside can leave the question without an
        // answer.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super has already run, so results meant for subclasses are passed on and nothing else
        // happens here.
        if (requestCode != REQUEST_PROFILE_IMAGE) {
            return;
        }
        // Only a successful pick that carries a content URI is shown and uploaded.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = readPickedImage(data.getData());
            if (bitmap != null) {
                profile_img_path_head.setImageBitmap(bitmap);
                uploadProfileImage(bitmap);
            }
        }
        // Runs after a pick, a cancel or an unreadable image alike, so the question is settled in
        // every case.
        profileOptionDone();
    }

    private Bitmap readPickedImage(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Two passes over the same URI: the stream is opened again for the pixels because the
            // size pass has read it through.
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            // The second stream is still held in in, and the finally block closes it after
            // decoding.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "picked image not found: " + uri);
            // A missing or unreadable image gives null, which leaves the header unchanged and
            // skips the upload.
            return null;
        } catch (IOException e) {
            Log.e(TAG, "picked image unreadable: " + uri);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Posts the picture as Base64 text to the profile upload service (module "updateprofile",
     * image under "profileimg").
     */
    private void uploadProfileImage(Bitmap bitmap) {
        // userId and image are read when the upload is prepared and kept final, so getParams can
        // use them when Volley builds the body.
        final String userId = drawerPreferences.getString("user_id", null);
        final String image = new ImageUtils().BitMapToString(bitmap);
        StringRequest request = new StringRequest(Request.Method.POST, MelraroConstants.UPLOAD_PROFILE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "updateprofile response: " + response);
                        try {
                            // Same reply shape as the menu fetches: success sits inside the
                            // "message" object.
                            JSONObject message = new JSONObject(response).getJSONObject("message");
                            if (message.get("success").toString().equals("true")) {
                                // Only success is reported to the user; a failed or unparsable
                                // reply is only logged.
                                Toast.makeText(getApplicationContext(), "Profile picture updated", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "updateprofile reply is not JSON");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "updateprofile failed: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(MelraroConstants.MODULE, MelraroConstants.UPDATEPROFILE);
                params.put(MelraroConstants.USERID, userId);
                params.put(MelraroConstants.PROFILEIMG, image);
                return new CheckNullParams().checkParams(params);
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(request);
    }

    /**
     * Marks the profile question answered and runs the sync decision the main menu makes for a
     * settled profile: the first sync when none ran yet, a retry of a failed one when online.
     */
    private void profileOptionDone() {
        // Written and committed before the sync decision, so the flag is stored whatever the sync
        // does.
        drawerPrefsEditor.putString("Profile", "yes");
        drawerPrefsEditor.commit();
        String synced = drawerPreferences.getString("synced", "");
        // synced "" means no sync has run yet, and starts one even offline; "no" is retried only
        // when online; "yes" or any other value starts nothing.
        if (synced.equals("") || (synced.equals("no") && isInternetOn())) {
            // global_sync is committed before the sync is started.
            drawerPrefsEditor.putString("global_sync", "yes");
            drawerPrefsEditor.commit();
            new SyncDatas(this).getScheduleData(true);
        }
    }

    // ------------------------------------------------------------------ shared helpers

    /**
     * True when the mobile or Wi-Fi network is connected or connecting, or any other active
     * network is connected.
     */
    public boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service reads as offline.
        if (connec == null) {
            return false;
        }
        // Mobile and Wi-Fi count even when only connecting, while the fallback for other network
        // types counts a network only when it is connected.
        if (isUp(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE))
                || isUp(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI))) {
            return true;
        }
        NetworkInfo active = connec.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    /** True when this network (null if the device has none of its type) is connected or connecting. */
    public static boolean isUp(NetworkInfo info) {
        return info != null && (info.getState() == NetworkInfo.State.CONNECTED
                || info.getState() == NetworkInfo.State.CONNECTING);
    }

    /**
     * A new pool for background downloads: twice the processor count of threads, idle ones kept
     * for 60 s, unbounded queue.
     */
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {
        // Same sizing as the pool in APIRequest. Core and maximum size are equal, so the
        // keep-alive never ends a thread, and each pool lives until the caller shuts it down.
        final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        final int KEEP_ALIVE_TIME = 60;
        final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
        return new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Uploads the quiz answers not yet synced for the given user. A screen that uploads them
     * overrides this (LandingHomeDynamic_old); the shell itself has nothing to upload.
     */
    public void syncCourseQuiz(String userId) {
    }
}
