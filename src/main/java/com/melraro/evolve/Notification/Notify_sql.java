package com.melraro.evolve.Notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melraro.evolve.database.MelraroDb;

import java.util.ArrayList;

/**
 * Access to the "notify" table of MelraroDb. Every call fetches the database again from the helper.
 */
public class Notify_sql {
    Context context;
    SQLiteDatabase database;
    MelraroDb dbHelper;

    public Notify_sql(Context context) {
        this.context = context;
        dbHelper = new MelraroDb(this.context);
    }

    /* Marks the message as read */
    public void UpdateMessage(int mobileId){
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        database = dbHelper.getWritableDatabase();
        database.isOpen();
        // read_status is written as the text "1". The adapter and getMsg treat only "0" as unread.
        cv.put("read_status", "1");
        database.update("notify", cv, "mobile_id=" + mobileId, null);
    }
    public ArrayList<Notify_data> getAllMessage(String user_id) {
        database = dbHelper.getReadableDatabase();
        ArrayList<Notify_data> notifys = new ArrayList<Notify_data>();
        // read_status sorts ascending, so unread "0" rows come first. Within each group, higher
        // mobile_id comes first. Example: rows (5,"1"), (7,"0"), (9,"0") come back as 9, 7, 5.
        String selectQuery = "SELECT mobile_id,text,delivery_time,read_status from notify where user_id=?"
                +" order by read_status,mobile_id desc";
        Log.i("certify ","certific query :- "+selectQuery);
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                // mobile_id is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException.
                notifys.add(new Notify_data(context, Integer.parseInt(cursor.getString(0)),cursor
                        .getString(1), cursor.getString(2),cursor.getString(3)));
            } while (cursor.moveToNext());
        }
        return notifys;
    }

    public String getCount(){
        String ct = null;
        database = dbHelper.getReadableDatabase();
        // Each row contributes 1 if unread and 0 otherwise, across all users. SQLite returns NULL
        // for SUM over no rows, so ct is null when the table is empty.
        String selectQuery2 = "SELECT sum(read_status==0) as unread from notify";
        Log.i("Unread ","Unread Status "+selectQuery2);
        Cursor cursor2 = database.rawQuery(selectQuery2, null);
        if (cursor2.moveToFirst()) {
            do {
                ct = cursor2.getString(0);
            } while (cursor2.moveToNext());
        }
        Log.i("Unread ", "123c "+ct);
        return ct;
    }

    public ArrayList<String> getMsg(){
        database = dbHelper.getReadableDatabase();
        // Returns unread texts for every user, with no ordering applied.
        String selectQuery = "SELECT text  from notify where read_status = '0'";
        Log.i("Unread ","Unread Status "+selectQuery);
        Cursor cursor = database.rawQuery(selectQuery, null);
        ArrayList<String> text = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
                Log.i("","Notification msg: in query: "+cursor.getString(0));
                text.add(cursor.getString(0));
            } while (cursor.moveToNext());

        }
        return  text;
    }

}
