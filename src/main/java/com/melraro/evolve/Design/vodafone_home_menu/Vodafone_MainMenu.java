/*
 * Home screen activity built on the Drawer base. It inflates its layout into the inherited content
 * frame, compares a stored version with the bundled one, schedules a repeating alarm, and fills
 * the header badges, a sliding banner, the points and pending-training counters, and a grid of
 * menu entries. State is shared through the "loginData" SharedPreferences: "version" and
 * "storeurl" gate a blocking update dialog, while "Profile", "synced" and "profile_image_path"
 * decide whether a schedule sync starts. A Timer drives the banner by posting to a main-thread
 * Handler, and onDestroy cancels that Timer.
 */
package com.melraro.evolve.Design.vodafone_home_menu;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.LoginActivity;
import com.melraro.evolve.Notification.AlarmReceiver;
import com.melraro.evolve.Notification.NotifyActivity;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.HomeScreenData;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.MainMenu;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Vodafone_MainMenu extends Drawer {
    Context context5;
    Quiz_Sqlfile quizSql;
    private CustomProgressDialog customProgressDialog;
    DBHandler dbHandler5;
    SyncDatas syncData;
    LinearLayout actionIconLayout;
    FrameLayout notifyFrame;
    ImageView syncButton;
    TextView notifyCountView;
    Notify_sql notifySql4;
    String notifyCount3;
    /**
     * One indicator image per banner page; the index in this array equals the ViewPager position,
     * so onPageSelected can highlight dots[position] directly.
     */
    private ImageView[] dots;
    private int dotscount;
    LinearLayout dotsContainer;
    Timer sliderTimer;
    /**
     * Next page the auto-slider moves to; the slider runnable wraps it back to 0 once it reaches
     * dotscount.
     */
    int currentPage = 0;
    /**
     * Both values are milliseconds passed to Timer.schedule: the first slide happens after 1000
     * ms, then one every 3000 ms.
     */
    final long initialDelay = 1000;
    final long slideInterval = 3000;
    ViewPager viewPager;
    ViewPagerAdapter pagerAdapter;
    int pendingQuizCount;
    ImageView ccIcon;
    TextView ccView,pointsView, pendingTrainingView,kcView;
    LinearLayout ccLayout;
    LinearLayout kcLayout;
    Context hostContext;
    GridView menuGrid;
    MenuAdapter menuAdapter;
    /**
     * Grid entries built in onCreate from menu rows whose delivery type is "MM", padded with one
     * blank entry when the count is odd.
     */
    ArrayList<HomeScreenData> homeScreenItems = new ArrayList<HomeScreenData>();
    List<MainMenu> mainMenuItems = new ArrayList<MainMenu>();
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    private static final int MENU_ITEM_ITEM1 = Menu.FIRST;

    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating into the Drawer's contentFrame keeps the drawer and header views, such as
        // action_menu, around this screen's own layout.
        getLayoutInflater().inflate(R.layout.activity_vodafone_main_menu, contentFrame);
        context5 = this;
        quizSql = new Quiz_Sqlfile(this);

        customProgressDialog = new CustomProgressDialog(context5, R.drawable.loading);
        dbHandler5 = new DBHandler(context5);

        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        notifyFrame = (FrameLayout) findViewById(R.id.action_notify_fl);
        actionIconLayout.setVisibility(View.VISIBLE);

        action_menu.setVisibility(View.VISIBLE);
        action_menu.setVisibility(View.VISIBLE);
        notifyFrame.setVisibility(View.VISIBLE);
        profile_img_path_head.setVisibility(View.GONE);
        syncButton = (ImageView) findViewById(R.id.action_sync);
        notifyFrame = (FrameLayout) findViewById(R.id.action_notify_fl);
        notifyCountView = (TextView) findViewById(R.id.action_notify_tv);
        syncData = new SyncDatas(context5);

        // Preferences must be loaded before checkAppVersion runs below, because it and
        // checkProfileSync read loginPreferences; moving this after those calls would dereference
        // a null field.
        loginPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        // checkAppVersion either shows the update dialog or calls checkProfileSync, so an
        // automatic sync is considered only when no newer version is stored.
        checkAppVersion();
        handleNotification();

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetOn()){
                    Toast.makeText(getApplicationContext()," Syncing... ",Toast.LENGTH_SHORT).show();
                    // Same steps as startSync: mark global_sync as "yes", then request schedule
                    // data with true.
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncData.getScheduleData(true);

                }else {
                    Toast.makeText(getApplicationContext(),"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                }
            }
        });

        notifyFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Vodafone_MainMenu.this, NotifyActivity.class);
                startActivity(intent);
            }
        });

        notifySql4 = new Notify_sql(context5);
        // The count comes back as a string. When it is null the badge keeps its layout text;
        // otherwise it is parsed as an int, and two-digit values such as "12" get a 10sp font so
        // they fit the badge.
        notifyCount3 = notifySql4.getCount();
        Log.i("urrr", "urrr" + notifyCount3);
        if (notifyCount3 != null) {
            notifyCountView.setText(notifyCount3);
            if(Integer.parseInt(notifyCount3)>9) {
                notifyCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            }
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        dotsContainer = (LinearLayout) findViewById(R.id.SliderDots);
        pagerAdapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The dot count follows the adapter's page count; at least one page is required, since
        // dots[0] is highlighted below.
        dotscount = pagerAdapter.getCount();
        dots = new ImageView[dotscount];



        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            dots[i].setColorFilter(Color.parseColor("#ffffff"),
                    PorterDuff.Mode.SRC_ATOP);

            // Each dot is 16 by 16 pixels with 8-pixel margins on its left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);

            params.setMargins(8, 0, 8, 0);

            dotsContainer.addView(dots[i], params);

        }

        // The first dot starts active because the pager opens on page 0.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        dots[0].setColorFilter(Color.parseColor("#034ea1"),
                PorterDuff.Mode.SRC_ATOP);



        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset to the inactive look and white tint before the selected one
                // is tinted blue, so exactly one dot stays highlighted after both user swipes and
                // timer slides.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                    dots[i].setColorFilter(Color.parseColor("#ffffff"),
                            PorterDuff.Mode.SRC_ATOP);
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                dots[position].setColorFilter(Color.parseColor("#034ea1"),
                        PorterDuff.Mode.SRC_ATOP);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The Handler is created on the main thread; the Timer task runs on a background thread
        // and posts here, because the ViewPager must only be changed on the UI thread.
        final Handler handler = new Handler();

        final Runnable sliderRunnable = new Runnable() {
            public void run() {
                // Example with 3 pages: ticks show pages 0, 1 and 2, then currentPage equals 3, is
                // reset to 0, and the cycle repeats. The post-increment stores the next page after
                // each move.
                if (currentPage == dotscount) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        sliderTimer = new Timer();

        sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(sliderRunnable);
            }
        }, initialDelay, slideInterval);

        // "point" is read with a null default, so the key must already be stored, or the equals
        // call below throws. Both branches end up showing the stored value.
        String pointsValue = loginPreferences.getString("point", null);
        pointsView = (TextView) findViewById(R.id.points_tv_val);
        if(pointsValue.equals("0")){
            pointsView.setText("0");
        } else {
            pointsView.setText(pointsValue);
        }

        pendingTrainingView = (TextView) findViewById(R.id.pendingtr_tv_val);
        // The argument is an SQL condition fragment: NEW attempts in delivery modes 2, 3, 4 and 5,
        // grouped by scheduled course and course, so the result counts course groups rather than
        // single attempts.
        pendingQuizCount = quizSql.Quiz_Count_el
                ("a.attempt_status='NEW' and a.dmode_id in (2,5,4,3)  group by a.schedule_course_id,a.course_id");
        if(pendingQuizCount == 0){
            pendingTrainingView.setText("0");
        } else {
            pendingTrainingView.setText(""+pendingQuizCount);
        }



        ccIcon = (ImageView) findViewById(R.id.cc_iv);
        ccView = (TextView) findViewById(R.id.cc_tv);
        ccLayout = (LinearLayout) findViewById(R.id.cc_ll);

        kcView = (TextView) findViewById(R.id.kc_tv);
        kcLayout = (LinearLayout) findViewById(R.id.kc_ll);
        ccLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        kcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        pendingTrainingView = (TextView) findViewById(R.id.pendingtr_tv_val);

        menuGrid = (GridView) findViewById(R.id.simpleGridView);
        hostContext = this;
        // Only rows whose sub-menu delivery type is "MM" become grid items; their title, image URL
        // and sub-menu code are copied into a new HomeScreenData.
        List<HomeScreenData> dataMenuItems  = dbHandler5.getCommunicationMenusData();

        if(dataMenuItems.size()>0){
            for (HomeScreenData cn : dataMenuItems) {
                Log.i("", " Main Menu Title: " +cn.getMenuTitle());
                if(cn.getSub_menu_delivery_type().equals("MM")){
                    String main_menu_title = cn.getMenuTitle();
                    // replaceAll treats its first argument as a regex; "MM " has no special
                    // characters, so every occurrence is removed, for example "MM Learning"
                    // becomes "Learning".
                    main_menu_title = main_menu_title.replaceAll("MM ","");
                    String image_url = cn.getImageURL();
                    String main_menu_code = cn.getSub_menu_code();
                    Log.i("", " Acme Main Menu: " +image_url);

                    homeScreenItems.add(new HomeScreenData(main_menu_title, image_url, main_menu_code));

                }
                Log.i("Alex", "menuList :-" + homeScreenItems.size());
            }

            // Pads the list to an even size, for example 5 entries become 6, by adding an entry
            // with empty title, image and code.
            if(homeScreenItems.size()%2!=0){
                homeScreenItems.add(new HomeScreenData("","",""));
            }

        }


        menuAdapter = new MenuAdapter(Vodafone_MainMenu.this, R.layout.activity_grid_adapter, homeScreenItems);
        menuGrid.setAdapter(menuAdapter);
    }

    /**
     * The stored version is parsed as a float and then truncated, so "3.7" becomes 3; it is
     * compared with the integer resource R.string.version. Only a strictly greater stored value
     * opens the update dialog; equal or lower values, including the default "0", go on to
     * checkProfileSync instead.
     */
    void checkAppVersion(){
        String get_version = loginPreferences.getString("version", "0");
        String get_store_url = loginPreferences.getString("storeurl", "https://appstore.example/files/app.apk");
        final String storeUrl = get_store_url;

        int app_version = (int) Float.parseFloat(get_version);
        Log.i("currentversion","currentversion "+app_version);
        int v_current = Integer.parseInt(getString(R.string.version));
        Log.i("previous_version","previous_version "+v_current);

        if(app_version > v_current){
            Dialog dialog = new Dialog(context5);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.apk_update);
            // Together with the hidden close icon, this leaves Update, which opens the store URL,
            // as the only visible control, so the dialog cannot be dismissed by back or outside
            // touches.
            dialog.setCancelable(false);
            Button update_btn = (Button) dialog.findViewById(R.id.submit);
            update_btn.setText("Update");
            update_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                    startActivity(browserIntent);
                }
            });
            ImageView app_close = (ImageView) dialog.findViewById(R.id.cancel);
            app_close.setVisibility(View.INVISIBLE);
            app_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(Vodafone_MainMenu.this,LoginActivity.class));
                }
            });

            dialog.show();
            // Attributes are copied from the window after show(), then widened to full screen
            // width with height wrapped to the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // A notification is posted as well; its body argument is the store URL, which
            // createNotification turns into the tap target.
            createNotification("New Version Launched Please Update!!",storeUrl);

        } else {
            checkProfileSync();
        }

    }

    /**
     * The body is parsed as a URI for an ACTION_VIEW intent rather than shown as text. The fixed
     * notification id 1 means a later call replaces an earlier notification, and request code 0
     * with FLAG_UPDATE_CURRENT reuses the same PendingIntent and updates its extras.
     */
    private void createNotification(String title ,String body ) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(body));

        notificationBuilder.setContentIntent(PendingIntent.getActivity(this,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(1, notificationBuilder.build());

    }

    /**
     * The calendar is set to 00:15:00 today, and a repeating RTC_WAKEUP alarm broadcasts to
     * AlarmReceiver every 5*60*1000 = 300000 ms. When 00:15 has already passed, the start time is
     * in the past and AlarmManager fires right away. Because the PendingIntent matches on each
     * onCreate, each call replaces the earlier alarm rather than adding a new one.
     */
    private void handleNotification() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY,0); //0 represents Midnight
        cal.set(Calendar.MINUTE,15); //15th minute
        cal.set(Calendar.SECOND,0);
        PendingIntent pi;
        Intent intent =  new Intent(this, AlarmReceiver.class);
        pi = PendingIntent.getBroadcast(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 5*60*1000,pi);
    }

    /**
     * The image name is the text after the last "/", for example "/data/img/vodafone_profile.png"
     * gives "vodafone_profile.png", so "profile_image_path" must be stored. With that default
     * image and Profile not "yes", selectNameOption is shown. Otherwise a synced value of ""
     * starts a sync, "no" retries only while online, and "yes" does nothing. A custom image also
     * sets Profile to "yes".
     */
    void checkProfileSync(){
        String Profile = loginPreferences.getString("Profile", "");
        String synced = loginPreferences.getString("synced", "");
        Log.i("","Pro::- ProgressActivity sync sync_sp: "+synced);
        Log.i("","Pro::- ProgressActivity sync profile_sp: "+Profile);
        String path=loginPreferences.getString("profile_image_path",null);
        String imagename=path.substring(path.lastIndexOf("/")+1);

        if(imagename.equals("vodafone_profile.png")){
            if(Profile.equals("yes")){
                if(synced.equals("")){
                    startSync();
                } else if(synced.equals("no")){
                    if(isInternetOn()){
                        retrySync();
                    }
                }else if(synced.equals("yes")){

                }
            }else {
                selectNameOption();
            }
        } else {
            if(synced.equals("")){
                startSync();
            } else if(synced.equals("no")){
                if(isInternetOn()){
                    retrySync();
                }
            }else if(synced.equals("yes")){

            }
            loginPrefsEditor.putString("Profile", "yes");
            loginPrefsEditor.commit();
        }


    }

    /**
     * global_sync is committed as "yes" before the schedule request starts.
     */
    void startSync(){
        loginPrefsEditor.putString("global_sync", "yes");
        loginPrefsEditor.commit();
        syncData.getScheduleData(true);
    }

    void retrySync(){
        startSync();
    }

    private void synced(){
        loginPrefsEditor.putString("synced", "yes");
        loginPrefsEditor.commit();

    }



    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The back button always goes through this dialog. No only cancels it. Yes opens the launcher,
     * finishes every activity in the task, moves the task back, and then ends the process, so
     * nothing after these calls is relied on.
     */
    void showExitDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to exit?");
        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {

                dialog.cancel();
            }
        });

        alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent start = new Intent(Intent.ACTION_MAIN);
                start.addCategory(Intent.CATEGORY_HOME);
                start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(start);

                finishAffinity();
                moveTaskToBack(true);
                Process.killProcess(Process.myPid());
                System.exit(1);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }



    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the background thread from posting slide changes to the pager
        // of a destroyed activity.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void menu_title() {
        // Called by the Drawer base to supply this screen's header title.
        header_menu_title.setText("Evolve");
    }

}
