/*
 * Screen inside the Drawer layout that lists the signed-in user's stored notifications. onCreate
 * inflates its layout into the drawer's content frame and creates the Notify_sql helper before
 * init. init reads the user id, copies the stored messages into a new list and attaches it to a
 * vertical list with dividers. Pressing back opens the main menu activity and closes this screen.
 */
package com.melraro.evolve.Notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Drawer;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends Drawer {
    RecyclerView recyclerView;
    Context context7;
    LinearLayoutManager layoutManager;
    Notify_adapter notifyAdapter;

    String userId;
    private List<Notify_data> data;
    private SharedPreferences loginPreferences;

    Notify_sql notifySql6;
    ArrayList<Notify_data> notifyMessages;
    String unreadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_notify, contentFrame);
        // Must be created before init, because getNotifydata and the unread count query both read
        // it.
        notifySql6 = new Notify_sql(getApplicationContext());
        init();
        Log.i("unreadnoti", "unreadnoti " + unreadCount);

    }

    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.notify_msg);
        layoutManager = new LinearLayoutManager(this);
        // Set before getNotifydata runs, because each copied Notify_data is built with this
        // context.
        context7 = this;
        loginPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        // May be null if no user is stored; it is passed unchanged to the message query.
        userId = loginPreferences.getString("user_id", null);
        data = getNotifydata();

        unreadCount = notifySql6.getCount();
        if (unreadCount != null && unreadCount.equals("0")) {

        }

        //set adapter
        recyclerView.setHasFixedSize(true);
        // The adapter receives the copied list, so later changes to notifyMessages don't affect
        // the rows shown.
        notifyAdapter = new Notify_adapter(context7, data, new RecyclerViewClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(notifyAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    /**
     * Copies each stored message's id, text, delivery time and read status into a new Notify_data
     * bound to this activity. Returns an empty list when there are no messages.
     */
    private List<Notify_data> getNotifydata() {
        List<Notify_data> data = new ArrayList<>();

        notifyMessages = notifySql6.getAllMessage(userId);


        Log.i("notifycountsize", "" + notifyMessages.size());
        if (notifyMessages.size() > 0) {

            Log.i("notifycountsize>", "" + notifyMessages.size());
            for (Notify_data notify1 : notifyMessages) {
                data.add(new Notify_data(context7, notify1.getMobile_id(), notify1.getText(), notify1.getDelivery_time(), notify1.getRead_status()));
            }
        }

        return data;
    }

    @Override
    public void menu_title() {
        // header_menu_title is inherited from Drawer; this sets the header text for this screen.
        header_menu_title.setText("Notifications");
    }

    @Override
    public void onBackPressed() {
        // Opens the main menu explicitly and finishes, so this screen does not stay on the back
        // stack.
        startActivity(new Intent(NotifyActivity.this, Vodafone_MainMenu.class));
        finish();
    }

}
