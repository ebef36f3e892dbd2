/*
 * My Page hub screen. It inflates the my_page layout into the drawer's content frame, reads the
 * signed-in user id from the loginData preferences, and wires up the header sync icon and a set of
 * tiles. Each launching tile checks connectivity first. When online, it starts
 * Participant_feedback, My_dev_goal or Nomination_Status with the id in the user_id extra, which
 * those screens read in onCreate; offline taps only show a toast. Back opens the main menu
 * activity and finishes this page.
 */
package com.melraro.evolve.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melraro.evolve.Design.Sever.SyncDatas;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.R;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.mypage.Participant_Feedback.Participant_feedback;

public class Mypage extends Drawer implements View.OnClickListener {

    /**
     * Tiles of the my_page layout, looked up by id in onCreate.
     */
    LinearLayout myUploadLayout, weSpeakLayout, leaderSpeakLayout, surveyLayout, askExpertLayout, faqLayout;
    SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    // database file
    DBHandler dbHandler9;

    Context context12;
    LinearLayout actionIconLayout;
    SyncDatas syncDatas;
    ImageView syncButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // for make visible respected activity xml layout
        this.getLayoutInflater().inflate(R.layout.my_page, contentFrame);
        context12 = this;
        // database class
        dbHandler9 = new DBHandler(context12);

        // sync active user session data
        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Null when no id is stored. It is passed unchanged as the user_id extra, so a screen
        // built from it would append the text null to its URL. The local is effectively final,
        // which lets the click handlers below capture it.
        String userId = loginPreferences.getString("user_id", null);
        Log.d("checkUser", "" + userId);

        // initialize mypage layout
        myUploadLayout = (LinearLayout) findViewById(R.id.myupload_ll);
        weSpeakLayout = (LinearLayout) findViewById(R.id.wespeak_ll);
        leaderSpeakLayout = (LinearLayout) findViewById(R.id.leaderspeak_ll);
        surveyLayout = (LinearLayout) findViewById(R.id.survey_ll);
        askExpertLayout = (LinearLayout) findViewById(R.id.askexpert_ll);
        faqLayout = (LinearLayout) findViewById(R.id.faq_ll);

        // set menu click listener
        myUploadLayout.setOnClickListener(this);
        weSpeakLayout.setOnClickListener(this);
        leaderSpeakLayout.setOnClickListener(this);
        askExpertLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);

        // sync button code here

        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        // Makes the header action row, which holds the sync icon, visible on this screen.
        actionIconLayout.setVisibility(View.VISIBLE);

        syncDatas = new SyncDatas(context12);


        syncButton = (ImageView) findViewById(R.id.action_sync);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast. Online taps commit global_sync=yes
                // synchronously, then call getScheduleData(false).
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

        myUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens Participant_feedback only when online, with userId passed as the user_id
                // extra.
                if (isInternetOn()) {
                    Intent personalizeDiary = new Intent(Mypage.this, Participant_feedback.class);
                    personalizeDiary.putExtra("user_id", userId);
                    startActivity(personalizeDiary);
                } else {
                    Toast.makeText(Mypage.this, "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                }
            }
        });

        weSpeakLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // My_dev_goal reads user_id from the Intent extras in onCreate and throws if the
                // Intent has no extras, so this extra must stay.
                if (isInternetOn()) {
                    Intent myDevGoal = new Intent(Mypage.this, My_dev_goal.class);
                    myDevGoal.putExtra("user_id", userId);
                    startActivity(myDevGoal);
                } else {
                    Toast.makeText(Mypage.this, "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                }
            }
        });

        leaderSpeakLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nomination_Status reads user_id from its extras the same way, with the same
                // requirement.
                if (isInternetOn()) {
                    Intent leaderSpeakStatus = new Intent(Mypage.this, Nomination_Status.class);
                    leaderSpeakStatus.putExtra("user_id", userId);
                    startActivity(leaderSpeakStatus);
                } else {
                    Toast.makeText(Mypage.this, "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                }
            }
        });

        askExpertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInternetOn()) {
                    Toast.makeText(Mypage.this, "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                }
            }
        });

        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isInternetOn()) {
                    Toast.makeText(Mypage.this, "You are currently offline, please connect to the internet now", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void menu_title() {
        // Header text shown while this page is open.
        header_menu_title.setText("My Page");
    }

    /*
     * Set back button to main menu activity
     */
    @Override
    public void onBackPressed() {
        // Starts the main menu with no extra flags and finishes this page, so pressing back from
        // the menu does not return here.
        Intent backIntent = new Intent(Mypage.this, Vodafone_MainMenu.class);
        startActivity(backIntent);
        finish();
    }
}
