/*
 * Builds a tabbed training screen from menu rows stored in the local database, filtered by the
 * course status saved in preferences. For each row, onCreate fills parallel arrays holding the tab
 * title, delivery type, delivery link (used as the dmode id), status and count of NEW attempts.
 * All five arrays are indexed by the same tab position. The adapter creates a
 * ScheduledCoursesFragments page per tab, passing its link and status as arguments, and custom tab
 * views show the counts. The page the user moves to is written to the "dmode_id" preference, which
 * starts out empty on each create. The sync icon sets a "global_sync" flag and starts a schedule
 * fetch through SyncDatas.
 */
package com.melraro.evolve.Design.Training;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.HomeScreenData;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.util.ArrayList;
import java.util.List;

public class ScheduledCoursesActivity_Fragments extends Drawer {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * These initial values are replaced in onCreate by arrays sized to the number of database
     * rows.
     */
    String[] tabTitles = {"Certification..", "Info-Quiz", "Content"};
    String[] deliveryTypes = null;
    String[] deliveryLinks = null;
    String[] courseStatuses = null;
    int[] unreadCounts = {0, 0, 0};
    private List<HomeScreenData> data = null;
    Context context4;
    DBHandler dbHandler4;
    Quiz_Sqlfile quizSqlfile;
    TextView courseStatusView;
    String selectedDmode = null, courseStatus = null;

    ImageView syncIcon2;
    LinearLayout actionIconLayout;
    SyncDatas syncDatas;

    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_training_fragments, contentFrame);

        // Assigns the dmode field inherited from Drawer.
        dmode = "Training";

        Intent intent = getIntent();
        // Without a dmode extra the starting tab is looked up as "Training". That only matches if
        // some delivery link equals it; otherwise tab 0 is shown.
        if (intent.getExtras().getString("dmode") != null) {
            selectedDmode = intent.getExtras().getString("dmode");
        } else{
            selectedDmode = "Training";
        }

        context4 = ScheduledCoursesActivity_Fragments.this;
        dbHandler4 = new DBHandler(getApplicationContext());

        syncIcon2 = (ImageView) findViewById(R.id.action_sync);
        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        actionIconLayout.setVisibility(View.VISIBLE);

        quizSqlfile = new Quiz_Sqlfile(ScheduledCoursesActivity_Fragments.this);
        syncDatas = new SyncDatas(context4);

        // The click handler uses loginPrefsEditor, which is only assigned a few lines below. This
        // works because a click cannot arrive before onCreate returns.
        syncIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetOn()) {
                    Toast.makeText(getApplicationContext(), " Syncing... ", Toast.LENGTH_SHORT).show();
                    loginPrefsEditor.putString("global_sync", "yes");
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);
                } else {
                    Toast.makeText(getApplicationContext(), "You are currently offline, please connect to the internet now", Toast.LENGTH_SHORT).show();
                }
            }
        });

        loginPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Clears any dmode_id left from an earlier screen. It stays empty until a page scroll or
        // selection writes one.
        loginPrefsEditor.putString("dmode_id", "");
        loginPrefsEditor.commit();


        courseStatus = loginPreferences.getString("course_status", "");
        courseStatusView = (TextView) findViewById(R.id.course_status_tv);
        courseStatusView.setText(courseStatus);

        Log.d("c_status", "" + courseStatus);

        data = getCommunicationData();

        tabTitles = new String[data.size()];
        deliveryTypes = new String[data.size()];
        deliveryLinks = new String[data.size()];
        courseStatuses = new String[data.size()];
        // Sizing every array to data keeps index i pointing at the same menu row in all of them.
        unreadCounts = new int[data.size()];

        for (int i = 0; i < data.size(); i++) {

            String title = data.get(i).getMenuTitle().toString();
            String delivery_type_arr = data.get(i).getSub_menu_delivery_type().toString();
            String delivery_link_arr = data.get(i).getSub_menu_delivery_link().toString();
            String status = courseStatus;
            tabTitles[i] = title;
            deliveryTypes[i] = delivery_type_arr;
            deliveryLinks[i] = delivery_link_arr;
            courseStatuses[i] = status;

            // Rows with an empty link get a count of 0 without a query. Otherwise the condition is
            // built by concatenation. For example, link "5" and status "Ongoing" give
            // "a.dmode_id=5 and course_status='Ongoing' and upper(a.attempt_status)='NEW' ".
            if (!deliveryLinks[i].equals("")) {
                String sqltext = "a.dmode_id=" + deliveryLinks[i] + " and course_status='" + courseStatus + "'";
                Log.i("", "new_training count2: " + sqltext + " and upper(attempt_status)='NEW'  group by schedule_course_id,course_id");
                // This query runs only for the log and matches 'NEW' case-sensitively. The stored
                // count comes from the upper() form on the next line.
                Log.i("", "new_training count2: " + quizSqlfile.Quiz_Count_frag_el(sqltext + " and a.attempt_status='NEW' "));
                unreadCounts[i] = quizSqlfile.Quiz_Count_frag_el(sqltext + " and upper(a.attempt_status)='NEW' ");
            } else {
                unreadCounts[i] = 0;
            }

            Log.i("", " title:  " + title +
                    " \ndelivery_type_arr:  " + deliveryTypes[i] + " \ndelivery_link_arr:  " + deliveryLinks[i] + " \nunreadCount:  " + unreadCounts[i]);

        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Setting the limit to the tab count keeps every page alive, so switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(tabTitles.length);

        // With more than three tabs the strip scrolls rather than squeezing the titles.
        if (tabTitles.length > 3)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context4, R.color.colorPrimary));
        // Any exception while building the custom tab views is ignored, and the tabs keep their
        // default views.
        try {
            setupTabIcons();
        } catch (Exception e) {
        }
        ;


        // Selects the first tab whose link equals selectedDmode and stops there. Before a match,
        // each miss sets tab 0. Example: links ["2","5"] with selectedDmode "5" sets item 0 at
        // i=0, then item 1 at i=1 and breaks.
        for (int i = 0; i < data.size(); i++) {
            String dmode_string = data.get(i).getSub_menu_delivery_link().toString();
            deliveryLinks[i] = dmode_string;
            if (!selectedDmode.equals(deliveryLinks[i])) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(i);
                break;
            }
        }

        // During a drag, onPageScrolled repeatedly writes the link of the page at the given
        // position. onPageSelected writes the link of the page that ends up selected. Both commit
        // synchronously.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                String dmode_string = deliveryLinks[position];
                loginPrefsEditor.putString("dmode_id", dmode_string);
                loginPrefsEditor.commit();
            }

            @Override
            public void onPageSelected(int position) {
                String delivery_type_arr = deliveryTypes[position];
                String delivery_link_arr = deliveryLinks[position];
                loginPrefsEditor.putString("dmode_id", delivery_link_arr);
                loginPrefsEditor.commit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    public List<HomeScreenData> getCommunicationData() {
        // Rows come from the database using an empty first argument and the course status read
        // from preferences.
        return dbHandler4.getHomeScreenMenu("", courseStatus);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Reloads data; the tab count still comes from tabTitles, which was sized from the earlier
        // load.
        data = getCommunicationData();
        Log.i("getCommunicationData", "getCommunicationData:- " + data.size());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < tabTitles.length; i++) {
            // The fragments added here only set the page count and titles. The page actually shown
            // is built in getItem.
            adapter.addFragment(new ScheduledCoursesFragments(), tabTitles[i]);
        }

        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
    }

    private View prepareTabView(int pos) {
        View view = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        ImageView ic_count = (ImageView) view.findViewById(R.id.action_circle);

        tv_title.setText(tabTitles[pos]);
        // This one title gets smaller text so it fits in its tab.
        if (tabTitles[pos].equals("On the Job Training")) {
            tv_title.setTextSize(10);
        }
        tv_count.setVisibility(View.VISIBLE);
        ic_count.setVisibility(View.VISIBLE);
        ic_count.setColorFilter(Color.parseColor("#034ea1"), PorterDuff.Mode.SRC_ATOP);

        Log.i("", " Tricker Count: " + unreadCounts[pos]);
        // The badge shows the count stored at the same index as the title.
        tv_count.setText("" + unreadCounts[pos] + "");

        return view;
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position.
            // Each new page gets that tab's dmode link and course status.
            Bundle bundle = new Bundle();
            Log.i("", " Fragments positions: " + position);
            bundle.putString("dmode", deliveryLinks[position]);
            bundle.putString("course_st", courseStatuses[position]);
            Fragment fragment = new ScheduledCoursesFragments();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void menu_title() {
            header_menu_title.setText("Training");
        }
    }

    private void setupTabIcons() {
        for (int i = 0; i < tabTitles.length; i++) {
            // getTabAt(i) depends on setupWithViewPager having already created one tab per adapter
            // page. That is why this runs after it.
            tabLayout.getTabAt(i).setCustomView(prepareTabView(i));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens LandingHomeDynamic_old and finishes this screen rather than returning
        // to the previous activity.
        startActivity(new Intent(ScheduledCoursesActivity_Fragments.this, LandingHomeDynamic_old.class));

        finish();
    }
}
