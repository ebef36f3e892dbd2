/*
 * Plain holder for one notification with a getter and setter per field. The second constructor
 * fills only mobile_id, text, delivery_time and read_status, so id and user_id stay 0 and unread
 * stays null.
 */
package com.melraro.evolve.Notification;

import android.content.Context;

/**
 * One notification. As a Gson item of NotificationListData.result it carries the server keys id,
 * user_id, text, delivery_time and read_status; id is stored in the notify column p_id. Rows read
 * back from notify through Notify_sql carry mobile_id instead. read_status "0" means unread and
 * "1" read. Both constructors take the caller's Context but keep no reference to it.
 */
public class Notify_data {

    /**
     * Stays 0 in objects built by the second constructor; only setId or the Gson mapping fills it.
     */
    private int id;
    private int mobile_id;
    private int user_id;
    private String text;
    private String delivery_time;
    private String read_status;
    /**
     * No constructor sets this field, so it is null until setUnread is called.
     */
    private String unread;

    /**
     * Leaves every field at its default (0 or null), so the values must come from the setters or
     * from Gson.
     */
    public Notify_data(Context context) {
    }

    /**
     * The context argument is ignored.
     */
    public Notify_data(Context context, int mobile_id, String text, String delivery_time, String read_status) {
        this.mobile_id = mobile_id;
        this.text = text;
        this.delivery_time = delivery_time;
        this.read_status = read_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMobile_id() {
        return mobile_id;
    }

    public void setMobile_id(int mobile_id) {
        this.mobile_id = mobile_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }
}
