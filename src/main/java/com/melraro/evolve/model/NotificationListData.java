/*
 * Wraps the reply's result list of Notify_data entries; an absent key leaves it null, and the
 * getter returns the held list itself.
 */
package com.melraro.evolve.model;

import com.melraro.evolve.Notification.Notify_data;

import java.util.ArrayList;

/**
 * Gson target for the notification reply.
 */
public class NotificationListData {

    private ArrayList<Notify_data> result;

    public ArrayList<Notify_data> getResult() {
        return result;
    }

    public void setResult(ArrayList<Notify_data> result) {
        this.result = result;
    }
}
