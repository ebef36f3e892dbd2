/*
 * Binds a list of HomeScreenData menu items to inflated item views and turns taps on them into
 * navigation or connectivity checks. The constructor writes two screen keys to the loginData
 * preferences and prepares a spinner dialog. For each item, getView reuses cached child views
 * through ViewHolder, hides the bottom and right views by position, and shows the item's image or
 * a faded placeholder before installing a click listener. That listener dispatches on the item's
 * sub-menu code and calls isInternetOn to choose between opening an activity, prompting for
 * location settings through GPSTracker, or showing an offline toast. The ArrayAdapter superclass
 * counts the same list object that getView reads.
 */
package com.melraro.evolve.Design.vodafone_home_menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.HomeScreenData;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.mypage.Mypage;
import com.melraro.evolve.myteam.MyTeamRaActionHome;
import com.melraro.evolve.utils.GPSTracker;
import com.melraro.evolve.utils.ImageUtils;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MenuAdapter extends ArrayAdapter {


    /**
     * The constructor replaces this initial empty list with the list it hands to the ArrayAdapter
     * superclass, so getView's lookups and getCount see the same items.
     */
    ArrayList<HomeScreenData> menuList = new ArrayList<>();
    Context context;
    DBHandler dbHandler;
    ThreadPoolExecutor threadPoolExecutor = getThreadPoolExecutor();
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    private CustomProgressDialog customProgressDialog;
    /**
     * The editor is kept for the adapter's lifetime and reused by the click listener; each write
     * is followed by commit, which saves synchronously.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private ProgressDialog dialog;

    /**
     * Replaced by a new GPSTracker on every location-dependent tap, so only the latest instance is
     * held.
     */
    GPSTracker gpsTracker;

    /**
     * menuList must hold HomeScreenData items; the raw list is accepted unchecked, so any other
     * element type fails with ClassCastException only when getView reads it.
     */
    public MenuAdapter(Context context, int resource, ArrayList menuList) {
        super(context, resource, menuList);

        this.menuList = menuList;
        this.context = context;

        customProgressDialog=new CustomProgressDialog(MenuAdapter.this.context,R.drawable.loading);

        dbHandler=new DBHandler(MenuAdapter.this.context);

        loginPreferences = context.getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Resets screen_id to sc and main_screen_id to mm every time an adapter is created,
        // overwriting values that an earlier tap may have stored.
        loginPrefsEditor.putString("screen_id","sc");
        loginPrefsEditor.putString("main_screen_id","mm");

        loginPrefsEditor.commit();

        dialog = new ProgressDialog(MenuAdapter.this.context);
        // Themed with ProgressDialogStyle as a spinner that the back button cannot dismiss.
        dialog = new ProgressDialog(MenuAdapter.this.context, R.style.ProgressDialogStyle);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("sync in progress...");
        dialog.setCancelable(false);
    }

    @Override
    public int getCount() {
        // ArrayAdapter counts the list passed to its constructor, which is the same object as
        // menuList.
        return super.getCount();
    }

    /**
     * convertView is reused when a row is recycled, so every visibility and listener below is
     * assigned on both branches of each check; otherwise a recycled view would keep the previous
     * item's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the parent does not apply the layout params of the
            // XML root.
            convertView = layoutInflater.inflate(R.layout.activity_grid_adapter, null);

            holder = new ViewHolder();
            holder.menuLayout = (RelativeLayout) convertView.findViewById(R.id.menu_rl);
            holder.title = (TextView) convertView.findViewById(R.id.textView);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.bottomView =(TextView) convertView.findViewById(R.id.bottom_v);
            holder.rightView = (TextView) convertView.findViewById(R.id.right_v);

            // The tag stores the holder so that later calls with a recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hides the bottom view on the last two positions. With 6 items, positions 4 and 5 give
        // position+1 values of 5 and 6, which match size-1 and size. With a single item, position
        // 0 matches only through size.
        if((position+1)==menuList.size()-1 || (position+1)==menuList.size()){
            holder.bottomView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomView.setVisibility(View.VISIBLE);
        }

        // Hides the right view on every second item: position 1 gives 2, which is even, so the
        // view is hidden; position 0 gives 1, so the view stays visible.
        if( (position+1) % 2 == 0) {
            holder.rightView.setVisibility(View.INVISIBLE);
        }else {
            holder.rightView.setVisibility(View.VISIBLE);
        }

        Log.i("","menuList.size()+:"+menuList.size());
        holder.title.setText(menuList.get(position).getMenuTitle());
        // imageURL must be non-null. An empty string selects the placeholder drawn at alpha 25 out
        // of 255; otherwise the string is passed to ImageUtils.StringToBitMap and the returned
        // bitmap is shown.
        if(menuList.get(position).getImageURL().equals(""))
        {
            holder.image.setImageResource(R.drawable.add);
            holder.image.setImageAlpha(25);
        }else {
            holder.image.setImageBitmap(new ImageUtils().StringToBitMap(menuList.get(position).getImageURL()));
        }


        // Each bind installs a new listener that replaces the previous one, so a recycled view
        // always acts for its current position. The checks below are separate ifs, but each
        // compares against a different literal, so at most one branch acts per tap. sub_menu_code
        // must be non-null.
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(menuList.get(position).getSub_menu_code().equals("DBOARD")){
                }

                // TR stores screen_id lhd and opens LandingHomeDynamic_old with dmode Training,
                // whether or not a connection is up.
                if(menuList.get(position).getSub_menu_code().equals("TR")){
                   if (isInternetOn() == false){

                        loginPrefsEditor.putString("screen_id", "lhd");
                        loginPrefsEditor.commit();
                       // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity for
                       // startActivity to succeed; the same holds for the other activity launches
                       // below.
                       Intent broadcastIntent = new Intent(context, LandingHomeDynamic_old.class);
                       broadcastIntent.putExtra("dmode", "Training");
                       context.startActivity(broadcastIntent);
                    }else {

                        loginPrefsEditor.putString("screen_id", "lhd");
                        loginPrefsEditor.commit();
                        Intent broadcastIntent = new Intent(context, LandingHomeDynamic_old.class);
                        broadcastIntent.putExtra("dmode", "Training");
                        context.startActivity(broadcastIntent);
                    }

                }
                // LB_MM reacts only when offline, by showing the toast; an online tap does nothing
                // here.
                if (menuList.get(position).getSub_menu_code().equals("LB_MM") && (!isInternetOn())) {
                    Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();

                }
                // DEMO_MM, and likewise TD and ATTEND below, first needs a connection and then a
                // location source. When GPSTracker reports that it cannot get a location, its
                // settings alert is shown instead.
                if (menuList.get(position).getSub_menu_code().equals("DEMO_MM")) {

                    if (isInternetOn()){

                        gpsTracker=new GPSTracker(MenuAdapter.this.context);
                        if(!gpsTracker.canGetLocation()){
                            gpsTracker.showSettingAlert();
                        }
                    }else {
                        Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                    }

                }
                // KPI_MM, and CCC below, react only when offline, each with the same toast.
                if (menuList.get(position).getSub_menu_code().equals("KPI_MM")) {
                    if (!isInternetOn()) {
                        Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                    }

                }
                // MYTEAM, and MYPAGE below, open their activity only when online and otherwise
                // show the offline toast.
                if(menuList.get(position).getSub_menu_code().equals("MYTEAM")){

                    if (isInternetOn()){
                        Intent broadcastIntent = new Intent(context, MyTeamRaActionHome.class);
                        context.startActivity(broadcastIntent);
                    }else {
                        Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                    }

                }
                if (menuList.get(position).getSub_menu_code().equals("CCC")) {
                    if (!isInternetOn()) {
                        Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                    }

                }
                if(menuList.get(position).getSub_menu_code().equals("MYPAGE")){

                    if (isInternetOn()){
                        Intent broadcastIntent = new Intent(context, Mypage.class);
                        context.startActivity(broadcastIntent);
                    }else {
                        Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                    }

                }
                // KC_MM writes screen_id sc and main_screen_id mm, the same values the constructor
                // writes, in either connection state.
                if (menuList.get(position).getSub_menu_code().equals("KC_MM")) {

                    if (isInternetOn() == false) {
                        loginPrefsEditor.putString("screen_id","sc");
                        loginPrefsEditor.putString("main_screen_id","mm");
                        loginPrefsEditor.commit();

                    } else {
                        loginPrefsEditor.putString("screen_id","sc");
                        loginPrefsEditor.putString("main_screen_id","mm");
                        loginPrefsEditor.commit();
                    }
                }

                if (menuList.get(position).getSub_menu_code().equals("CC_MM")) {
                }

                if(menuList.get(position).getSub_menu_code().equals("TD")){

                    if (isInternetOn()){
                        gpsTracker=new GPSTracker(MenuAdapter.this.context);
                        if(!gpsTracker.canGetLocation()){
                            gpsTracker.showSettingAlert();
                        }
                    }else {
                        Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                    }

                }
                if(menuList.get(position).getSub_menu_code().equals("ATTEND")){

                    if (isInternetOn()){
                        gpsTracker=new GPSTracker(MenuAdapter.this.context);
                        if(!gpsTracker.canGetLocation()){
                            gpsTracker.showSettingAlert();
                        }
                    }else {
                        Toast.makeText(context,"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        return convertView;
    }

    /**
     * Core and maximum sizes are both twice the processor count, for example 8 threads on 4 cores.
     * Because the LinkedBlockingQueue is unbounded, extra tasks wait in the queue rather than
     * adding threads or being rejected.
     */
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {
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
     * Caches the five child views of one inflated row; each row's tag holds exactly one instance.
     */
    static class ViewHolder {
        RelativeLayout menuLayout;
        TextView title;
        TextView bottomView;
        TextView rightView;
        ImageView image;
    }

    /**
     * Returns true when Drawer.isUp accepts either the mobile or the Wi-Fi NetworkInfo; no other
     * network type is checked. The ConnectivityManager is fetched afresh on each call.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        return Drawer.isUp(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE))
                || Drawer.isUp(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

}
