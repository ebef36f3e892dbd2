package com.melraro.evolve.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melraro.evolve.crtStaticModel.HomeScreenData;
import com.melraro.evolve.database.DBHandler;

import java.net.URL;

/**
 * This is a class which is used to launch as a thread
 * for downloading Home Menu Images
 */
public class LongThreadForHomeMenu implements Runnable {

    /**
     * Shares its tag with the file downloaders.
     */
    public static final String TAG = "LongThread";

    DBHandler dbHandler;

    int threadId;
    String imageUrl;
    Handler handler;
    String menuName;
    String menuType;
    String menuKey;
    String menuLink;

    /**
     * Empty constructor
     */
    public LongThreadForHomeMenu() {
    }

    /**
     * Used to initialize values that are needed while
     * running thread
     *
     * @param activity
     * @param threadId
     * @param menuName
     * @param menuType
     * @param menuKey
     * @param image
     * @param menuLink
     * @param handler
     */
    public LongThreadForHomeMenu(Context activity,int threadId, String menuName, String menuType,
                                 String menuKey, String image, String menuLink, Handler handler) {

        // One DBHandler per instance, built from the given Context.
        this.dbHandler = new DBHandler(activity);
        this.threadId = threadId;
        this.handler = handler;
        this.imageUrl = image;
        this.menuLink = menuLink;
        this.menuName = menuName;
        this.menuType = menuType;
        this.menuKey = menuKey;
    }

    /**
     * Overridden method run() in Runnable
     */
    @Override
    public void run() {

        Log.i(TAG, "Starting Thread : " + threadId);
        // This is blocking network I/O, so run must execute off the main thread. The message is
        // sent even if getBitmap failed.
        getBitmap(imageUrl);
        sendMessage(threadId, "Thread Completed");
        Log.i(TAG, "Thread Completed " + threadId);
    }

    /**
     * Used to send messages to UI Thread
     * @param what
     * @param message
     */
    public void sendMessage(int what, String message) {
        Message msg = handler.obtainMessage(what, message);
        msg.sendToTarget();
    }

    /**
     * Download the Menu images and stored in database
     * @param image
     * @return - the image converted to a string
     */
    private String getBitmap(String image) {

        // Any exception from the URL, the network, decoding or the insert is swallowed. The row is
        // inserted only when every earlier step succeeds, and run ignores the returned string.
        String coveredImageString = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(new URL(image).openStream());// Download Image from URL

            // Convert Bitmap to String
            coveredImageString = new ImageUtils().BitMapToString(bitmap);

            HomeScreenData homeScreenDataByCode = new HomeScreenData(menuName, menuType, menuKey, menuLink, coveredImageString);

            // DB Insertion
            dbHandler.insertMenuImages(homeScreenDataByCode);
        } catch (Exception e) {
        }
        return coveredImageString;

    }

}
