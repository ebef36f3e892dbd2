/*
 * Supplies ViewPager pages that show banner images, falling back to two built-in drawables when no
 * banners are stored. The constructor resolves the current user's id through the loginData
 * preferences and DBHandler, and loads the banner list once; getCount and instantiateItem both
 * branch on whether that list is empty. Each banner page loads its picture from a file on external
 * storage. When the banner has a URL, a tap on the page is reported to the web service through the
 * application's Volley request queue. Each page is its own key: instantiateItem adds and returns
 * the view, isViewFromObject compares by identity, and destroyItem removes it.
 */
package com.melraro.evolve.Design.vodafone_home_menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.Banners;
import com.melraro.evolve.model.UserLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Used only while bannersList is empty; getCount then reports exactly this array's length, so
     * every position stays in range.
     */
    private Integer images[]={R.drawable.banner1,R.drawable.banner2};
    /**
     * Loaded once by the constructor and never refreshed here; it must be non-null, since getCount
     * calls size on it.
     */
    ArrayList<Banners> bannersList=null;
    DBHandler dbHandler;
    /**
     * Sent with each banner tap report; it stays null when no login rows are found.
     */
    String userId;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Initial Volley timeout, in milliseconds, for the report request.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;

    public ViewPagerAdapter(Context context) {
        this.context = context;

        dbHandler=new DBHandler(context);
        loginPreferences = context.getSharedPreferences("loginData", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Null when no username is stored, and that null is passed on to getUserLoginArrayList.
        String userName=loginPreferences.getString("username",null );
        ArrayList<UserLogin> loginList=dbHandler.getUserLoginArrayList(userName);
        if(loginList!=null) {
            // Walks the whole list, so userId ends as the id of the last row.
            Iterator<UserLogin> itr = loginList.iterator();
            while (itr.hasNext()) {
                userId = itr.next().getUserid();
            }
        }
        bannersList =dbHandler.getBannersList();
    }

    @Override
    public int getCount() {
        // For example, 3 stored banners give 3 pages, and no stored banners give 2.
        return bannersList.size()>0?bannersList.size():images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==(object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.custom_layout,null);
        ImageView imageView=(ImageView)view.findViewById(R.id.imageView);
        final TextView banner_url_TV=(TextView)view.findViewById(R.id.banner_url_id);

        // The banner text view is hidden first and shown only when mb_url is non-empty; it then
        // shows the description, not the URL.
        if(bannersList.size()>0){
            banner_url_TV.setVisibility(View.GONE);
            if(!bannersList.get(position).getMb_url().equals("")) {
                banner_url_TV.setText(bannersList.get(position).getMb_description());
                banner_url_TV.setVisibility(View.VISIBLE);
            }

            try {
                String getonlineurl = bannersList.get(position).getMb_icon_path();
                // Looks in a fixed directory on external storage for a file named after the icon
                // path.
                File myDirectory = new File("/sdcard/.edelContent/");
                // The file name is the part after the last slash of the icon path, so a path
                // ending in /img/b1.png gives b1.png. With no slash, lastIndexOf returns -1 and
                // the whole path is used.
                String url = getonlineurl.substring(getonlineurl.lastIndexOf("/") + 1);
                File myFile = new File(myDirectory, url);
                // A missing file throws FileNotFoundException, which is caught and leaves the
                // image view empty; an undecodable file yields a null bitmap.
                Bitmap gotImage = BitmapFactory.decodeStream(new FileInputStream(myFile));
                imageView.setImageBitmap(gotImage);
                Log.i ("getonlineurl", " getonlineurl:- " +getonlineurl );
            } catch (FileNotFoundException e) {

            }

        }else{
            // Reached only when bannersList is empty, where getCount limits position to 0 or 1.
            imageView.setImageResource(images[position]);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // default images have no banner entry behind them
                if(bannersList.size()>0 && !bannersList.get(position).getMb_url().equals("")) {
                    // Reads from the list loaded at construction, at the position this page was
                    // created for.
                    int banner_id=bannersList.get(position).getMb_id();
                    String banner_name=bannersList.get(position).getMb_title();
                    String banner_url=bannersList.get(position).getMb_url();

                    // The payload is a one-element JSON array holding the tapped banner's id, the
                    // user id, the title and the URL. If a put throws JSONException, the array
                    // stays empty and the text [] is still sent.
                    JSONArray add_sync_BannerReport_arr=new JSONArray();

                    Log.i("Tune", "INNNNNNNNNNNNNN");
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("banner_id", banner_id);
                        obj.put("user_id", userId);
                        obj.put("banner_name", banner_name);
                        obj.put("banner_url", banner_url);
                        add_sync_BannerReport_arr.put(obj);
                        Log.i("Pro::- ","Pro::- DBHandler syncContent_Report inside add_sync_course_quiz_arr: " +add_sync_BannerReport_arr);

                    }
                    catch (JSONException e) { }

                    final String jsonData = add_sync_BannerReport_arr.toString();
                    Log.i("","Pro::- Uploading syncevolution Json "+jsonData);

                    // Posts form fields to the web service; getParams supplies module
                    // putBannerReport and the JSON text as data.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST,
                            "https://api.example/prod/web/webservice.php",
                            new Response.Listener<String>() {
                                @SuppressLint("LongLogTag")
                                @Override
                                public void onResponse(String response) {

                                    Log.d("ScheduleCourse response", response);

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.getJSONObject("message").get("success").toString().equals("true")) {

                                        }

                                    }

                                    catch (JSONException e){

                                    }

                                }
                            }
                            , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    })  {
                        @Override
                        protected Map<String,String> getParams() {

                            Map<String,String> params = new HashMap<String, String>();
                            params.put("module", "putBannerReport");
                            params.put("data",jsonData);

                            return params;
                        }
                    };

                    // The timeout starts at 5000 ms with one retry. A backoff multiplier of 1 adds
                    // the current timeout to itself, so the retry waits up to 10000 ms.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1f));
                    // Hands the request to MelraroApplication's addToRequestQueue.
                    MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);


                }
            }
        });

        // The cast means this adapter works only inside a ViewPager. The page is inserted at child
        // index 0, and the view itself is returned as the page key.
        ViewPager vp = (ViewPager) container;
        vp.addView(view,0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the key.
        ViewPager viewPager=(ViewPager)container;
        View view=(View)object;
        viewPager.removeView(view);
    }
}
