/*
 * Posts two independent form requests to the same endpoint, one for the main-menu module and one
 * for the sub-menu module, each carrying the user id and login name. Every reply is unwrapped from
 * its "message" object and is used only when success reads "true". Its "data" text goes through
 * Gson into list objects that DBHandler writes. The sub-menu data is read three ways from one
 * string: rows to insert, ids to delete and, last, icons to download on a new thread pool. Replies
 * may arrive in either order, and a failed or malformed reply leaves the stored menus as they
 * were.
 */
package com.melraro.evolve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.melraro.evolve.common.MelraroConstants;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.DeleteSubmenuData;
import com.melraro.evolve.model.SubMenu;
import com.melraro.evolve.modelListData.MainMenuListData;
import com.melraro.evolve.modelListData.SubMenuListData;
import com.melraro.evolve.utils.LongThreadForHomeMenu;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the user's main and sub menus from the server and stores them in main_menu, sub_menu
 * and home_menus, where the home screen and the drawer read them.
 */
public class APIRequest {

    /**
     * Timeout for each attempt. DefaultRetryPolicy retries with Volley's default retry count and
     * backoff multiplier, so a slow server can be tried more than once before the error listener
     * runs.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;

    /**
     * Sub menu icons live under the same prefix DBHandler.insertSubMenu stores in
     * sub_name_icon_path.
     */
    private static final String ICON_BASE_URL = "https://lms.example/prod/web/";

    Context context;
    Activity activity;
    /**
     * One DBHandler for this APIRequest, built from the context passed in and used by both reply
     * handlers.
     */
    DBHandler dbHandler;

    public APIRequest(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.dbHandler = new DBHandler(context);
    }

    /**
     * Requests the main menu and the sub menus. Both replies are handled on the main thread.
     */
    public void getMainMenu(final String userid, final String userName) {
        Log.i("APIRequest", "getMainMenu userid: " + userid + " uname: " + userName);
        // Both requests are queued at once and neither waits for the other, so the sub-menu rows
        // may be stored before or after the main-menu rows.
        getPrimaryMenu(userid, userName);
        getSecondaryMenu(userid, userName);
    }

    private void getPrimaryMenu(final String userid, final String userName) {
        Log.e("MainMenu url", MelraroConstants.BASE_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MelraroConstants.BASE_URL, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("MainMenu response", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("message");
                    // success is compared as text, so both a JSON true and the string "true" pass.
                    // A missing "message" or "success" throws JSONException and the reply is
                    // dropped.
                    if (jsonObject.get("success").toString().equals("true")) {
                        Gson gson = new Gson();
                        // getString hands the data value back as JSON text for Gson, even when it
                        // is a nested object.
                        MainMenuListData mainMenuListData = gson.fromJson(jsonObject.getString("data"), MainMenuListData.class);
                        // Nothing is written when Gson yields no object or the result list is
                        // absent, so the stored main menus stay unchanged.
                        if (mainMenuListData != null && mainMenuListData.getResult() != null) {
                            Log.e("mainMenuArrayList: ", "" + mainMenuListData.getResult().size());
                            dbHandler.insertMainMenu(mainMenuListData);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put(MelraroConstants.MODULE, MelraroConstants.MAIN_MENU_MODULE);
                params.put(MelraroConstants.USERID, userid);
                params.put(MelraroConstants.LOGIN_USERNAME, userName);

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    private void getSecondaryMenu(final String userid, final String userName) {
        Log.e("SubMenu url", MelraroConstants.BASE_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MelraroConstants.BASE_URL, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.d("SubMenu response", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("message");
                    if (jsonObject.get("success").toString().equals("true")) {
                        Gson gson = new Gson();
                        // Kept as one string because the same data is parsed twice below, once as
                        // inserts and once as deletions.
                        String data = jsonObject.getString("data");

                        SubMenuListData subMenuListData = gson.fromJson(data, SubMenuListData.class);
                        if (subMenuListData != null && subMenuListData.getResult() != null) {
                            Log.e("subMenuArrayList: ", "" + subMenuListData.getResult().size());
                            dbHandler.insertSubMenu(subMenuListData);
                        }

                        // The deletions run after the inserts of the same reply, and only when the
                        // data carries a deleted list.
                        DeleteSubmenuData deleteSubmenuData = gson.fromJson(data, DeleteSubmenuData.class);
                        if (deleteSubmenuData != null && deleteSubmenuData.getDeleted() != null) {
                            dbHandler.deleteSubmenu(deleteSubmenuData);
                        }

                        // Icons are fetched only after the rows are written, and only for the rows
                        // of this reply.
                        if (subMenuListData != null && subMenuListData.getResult() != null) {
                            downloadMenuIcons(subMenuListData.getResult());
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put(MelraroConstants.MODULE, MelraroConstants.SUB_MENU_MODULE);
                params.put(MelraroConstants.USERID, userid);
                params.put(MelraroConstants.LOGIN_USERNAME, userName);

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Downloads the icon of every sub menu that insertSubMenu keeps (delivery types D and MM).
     * LongThreadForHomeMenu stores each one in home_menus under the sub menu's id, where
     * DBHandler.getCommunicationMenusData joins it back to sub_menu.
     */
    private void downloadMenuIcons(ArrayList<SubMenu> subMenus) {
        // A new pool for each reply, sized by getThreadPoolExecutor.
        ThreadPoolExecutor threadPool = getThreadPoolExecutor();
        for (int i = 0; i < subMenus.size(); i++) {
            // i is the position in the whole list, skipped rows included: for [A of type X, B of
            // type D] only B is downloaded, and it is handed index 1.
            SubMenu subMenu = subMenus.get(i);
            String deliveryType = subMenu.getSub_menu_delivery_type();
            // A null delivery type is skipped too, because equals is called on the literals.
            if (!"D".equals(deliveryType) && !"MM".equals(deliveryType)) {
                continue;
            }
            // The new Handler() passed below binds to the thread running this loop, which is the
            // main thread where this reply is handled.
            String ICON_URL = ICON_BASE_URL + subMenu.getSub_name_icon_path();
            Log.i("Menu image", "This file is downloading " + ICON_URL);
            // LongThreadForHomeMenu builds HomeScreenData(sub_menu_id, sub_menu_code, main_menu_id,
            // menuTitle, image) from these arguments in this order.
            threadPool.execute(new LongThreadForHomeMenu(context, i, "" + subMenu.getSub_menu_id(), subMenu.getSub_menu_code(),
                    "" + subMenu.getMain_menu_id(), ICON_URL, subMenu.getSub_menu_title(), new Handler()));
        }
        // Queued downloads still run; the threads end once the queue is empty.
        threadPool.shutdown();
    }

    /**
     * Each call makes a new pool, and its threads stay alive until the caller shuts it down.
     */
    @NonNull
    public ThreadPoolExecutor getThreadPoolExecutor() {
        int processors = Runtime.getRuntime().availableProcessors();

        // Core and maximum size are equal, so with the unbounded queue the pool never grows past
        // this count and the 60 s keep-alive never ends a thread. With 4 processors it runs 8
        // downloads at once while the rest wait in the queue.
        int bounded = processors * 2;
        return new ThreadPoolExecutor(
                bounded, bounded, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
