/*
 * Shows the My Team screen inside the drawer layout, with six tiles and a sync action. The tiles
 * held in myUploadLayout and weSpeakLayout open Ra_Approvals and Ra_Action_centre, but only when
 * the device is online; otherwise a long offline toast appears. The other four tiles keep this
 * activity as their click listener. The sync button stores a global sync flag in the login
 * preferences before starting a schedule sync. Back returns to the main menu and finishes this
 * screen.
 */
package com.melraro.evolve.myteam;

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

public class MyTeamRaActionHome extends Drawer implements View.OnClickListener {
    LinearLayout myUploadLayout,weSpeakLayout,leaderSpeakLayout,surveyLayout,askExpertLayout,faqLayout;
    SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    DBHandler dbHandler;
    Context context;
    ImageView syncButton;
    SyncDatas syncDatas;
    LinearLayout actionIconLayout;

    @Override
    public void menu_title() {
        // Supplies the title that Drawer shows in its header for this screen.
        header_menu_title.setText("My Team");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the inherited contentFrame, so this layout sits inside the drawer.
        getLayoutInflater().inflate(R.layout.my_team, contentFrame);
        context = this;
        dbHandler = new DBHandler(context);
        loginPreferences = getSharedPreferences("loginData",MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // The user_id value is only logged; appending an empty string makes a missing id print as
        // null.
        String checkUser = loginPreferences.getString("user_id",null);
        Log.d("checkUser",checkUser +"");
        //Initializing The views
        myUploadLayout = (LinearLayout) findViewById(R.id.myupload_ll);
        weSpeakLayout = (LinearLayout) findViewById(R.id.wespeak_ll);
        leaderSpeakLayout = (LinearLayout) findViewById(R.id.leaderspeak_ll);
        surveyLayout = (LinearLayout) findViewById(R.id.survey_ll);
        askExpertLayout = (LinearLayout) findViewById(R.id.askexpert_ll);
        faqLayout = (LinearLayout) findViewById(R.id.faq_ll);

        //Setting OnClick Listener
        myUploadLayout.setOnClickListener(this);
        weSpeakLayout.setOnClickListener(this);
        leaderSpeakLayout.setOnClickListener(this);
        surveyLayout.setOnClickListener(this);
        askExpertLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        actionIconLayout = (LinearLayout) findViewById(R.id.action_icon_ll);
        // Reveals the action icon row so the sync icon can be used on this screen.
        actionIconLayout.setVisibility(View.VISIBLE);
        syncDatas = new SyncDatas(context);
        syncButton = (ImageView) findViewById(R.id.action_sync);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sync runs only when online; offline gives a short toast and stores nothing.
                if (isInternetOn()) {
                    Toast.makeText(getApplicationContext()," Syncing... ",Toast.LENGTH_SHORT).show();
                    loginPrefsEditor.putString("global_sync","yes");
                    // commit is synchronous, so the flag is saved before getScheduleData(false)
                    // begins.
                    loginPrefsEditor.commit();
                    syncDatas.getScheduleData(false);
                } else {
                    Toast.makeText(getApplicationContext(),"You are currently offline, please connect to the internet now",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Replaces the activity-level listener set above with an online-checked jump to
        // Ra_Approvals.
        myUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean check_net = isInternetOn();
                if (check_net == true) {
                    Intent faqintent = new Intent(MyTeamRaActionHome.this, Ra_Approvals.class);
                    startActivity(faqintent);
                }
                else {
                    Toast.makeText(MyTeamRaActionHome.this,"You are currently offline, please connect to the internet now",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Replaces the activity-level listener with an online-checked jump to Ra_Action_centre.
        weSpeakLayout.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
               boolean check_net = isInternetOn();
               if (check_net == true) {
                   Intent faqintent = new Intent(MyTeamRaActionHome.this, Ra_Action_centre.class);
                   startActivity(faqintent);
               }
               else {
                   Toast.makeText(MyTeamRaActionHome.this,"You are currently offline, please connect to the internet now",Toast.LENGTH_LONG).show();
               }

           }
       });
    }

    @Override
    public void onBackPressed() {
        // Opens the main menu activity, and finish removes this screen so back does not return to
        // it.
        Intent intent = new Intent(MyTeamRaActionHome.this, Vodafone_MainMenu.class);
        startActivity(intent);
        finish();
    }
}
