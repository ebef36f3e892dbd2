/*
 * Reads the main menu rows through DBHandler and turns them into an insertion-ordered map whose
 * values are all null. getData keys the map by menu title and getData1 keys it by menu code. Each
 * call opens a new DBHandler and logs every title.
 */
package com.melraro.evolve.common;

import android.content.Context;
import android.util.Log;

import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.MainMenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExpandableListDataSource {

    /**
     * LinkedHashMap keeps the rows in database order. If two rows share a title, the later put
     * keeps the key's first position, so the map can hold fewer entries than there are rows.
     */
    public static Map<String, List<String>> getData(Context context){
        Map<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();
        DBHandler db=new DBHandler(context);
        List<MainMenu> searchContacts = db.getMainMenu();

        List<String> mainMenuList = new ArrayList<String>();


        // With no rows the loop is skipped and an empty map is returned.
        if (searchContacts.size() > 0) {
                for(MainMenu contact : searchContacts) {
                    mainMenuList.add(contact.getMenu_title());
                    Log.e("mainMenuList",contact.getMenu_title());
                    expandableListDetail.put(contact.getMenu_title(), null);
                }

        }

        return expandableListDetail;
    }
    public static Map<String, List<String>> getData1(Context context){
        Map<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();
        DBHandler db=new DBHandler(context);
        List<MainMenu> searchContacts = db.getMainMenu();

        List<String> mainMenuList = new ArrayList<String>();


        if (searchContacts.size() > 0) {
            for(MainMenu contact : searchContacts) {
                mainMenuList.add(contact.getMenu_title());
                Log.e("mainMenuList",contact.getMenu_title());
                // Keys by menu code instead of title, while the log line above still prints the
                // title.
                expandableListDetail.put(contact.getMenu_code(), null);
            }

        }

        return expandableListDetail;
    }
}
