/*
 * Mirrors server data in a local SQLite store and reads it back for the app's screens. Sync
 * results arrive as list wrappers, reached through getResult or getDeleted. Insert methods walk
 * each list, copy every item's getters into ContentValues and call replace, which removes any row
 * clashing on a unique key before inserting. Delete methods remove the listed ids. Query methods
 * build SQL, step a Cursor from its first row and copy columns into model objects. Login state is
 * split between the mobile_registration and user_login tables and the loginData preferences, which
 * insertDataUserProfile fills.
 */
package com.melraro.evolve.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melraro.evolve.Design.dashBoard_Reports.DashBoard_Data;
import com.melraro.evolve.Design.dashBoard_Reports.DashBoard_Model;
import com.melraro.evolve.Notification.Notify_data;
import com.melraro.evolve.Participant.ParticipantArraylist;
import com.melraro.evolve.PreReading.PreReadingArraylist;
import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.HomeScreenData;
import com.melraro.evolve.model.Banners;
import com.melraro.evolve.model.Banners_Deleted;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.model.CourseParticipants;
import com.melraro.evolve.model.CoursePreReadingMeterial;
import com.melraro.evolve.model.CourseQuiz;
import com.melraro.evolve.model.Courses_Deleted;
import com.melraro.evolve.model.DeleteContents;
import com.melraro.evolve.model.DeleteContentsData;
import com.melraro.evolve.model.DeleteSubMenu;
import com.melraro.evolve.model.DeleteSubmenuData;
import com.melraro.evolve.model.DeletedBanners;
import com.melraro.evolve.model.DeletedCourses;
import com.melraro.evolve.model.LastSyncData;
import com.melraro.evolve.model.Last_sync;
import com.melraro.evolve.model.MainMenu;
import com.melraro.evolve.model.NotificationListData;
import com.melraro.evolve.model.QuizContent;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.model.SubMenu;
import com.melraro.evolve.model.UserLogin;
import com.melraro.evolve.modelListData.BannerData;
import com.melraro.evolve.modelListData.CourseContentData;
import com.melraro.evolve.modelListData.MainMenuListData;
import com.melraro.evolve.modelListData.ParticipantListData;
import com.melraro.evolve.modelListData.PreReadingListData;
import com.melraro.evolve.modelListData.QuizListData;
import com.melraro.evolve.modelListData.ScheduleData;
import com.melraro.evolve.modelListData.SubMenuListData;
import com.melraro.evolve.modelListData.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local store for the app's synced data. Each method reopens the database from MelraroDb and keeps
 * the handle in the shared database field, so the field holds whatever the last call opened.
 */
public class DBHandler {

    /**
     * Every public method assigns this handle before it uses it and never relies on one opened by
     * another method, so callers need no particular call order between methods.
     */
    SQLiteDatabase database;
    /**
     * Source of every handle this class uses; created once per DBHandler from the constructor's
     * context.
     */
    MelraroDb dbHelper;
    Context context;
    /**
     * Preferences file named loginData, opened with mode 0, which is private to the app;
     * insertDataUserProfile is the method here that writes to it.
     */
    private SharedPreferences loginPreferences;
    /**
     * A single editor is created in the constructor and reused by every profile write; each write
     * ends with commit, which stores the values synchronously before the loop moves on.
     */
    private SharedPreferences.Editor loginPrefsEditor;

    /**
     * Stores the context and creates the helper and preferences only; no database handle is opened
     * until one of the methods runs.
     */
    public DBHandler(Context context) {
        this.context = context;
        this.dbHelper = new MelraroDb(context);

        loginPreferences = context.getSharedPreferences("loginData", 0);
        loginPrefsEditor = loginPreferences.edit();
    }

    /**
     * Reports whether any mobile_registration row has status Verified, the value
     * insertDataUserMobileRegPinno writes. The user name is not part of the test, so any verified
     * row makes the result true; an empty table, or one holding only New rows, gives false.
     */
    public boolean userMobileReg() {

        String table = "mobile_registration";
        database = dbHelper.getWritableDatabase();
        String where_clause = "status = ? ";

        String[] value = new String[]{"Verified"};
        Log.i("where clause query", where_clause);
        Cursor cursor_user = database.query(table, null, where_clause, value, null, null, null);
        Log.i("User Logged", "userAlreadyLogged count " +cursor_user.getCount());
        boolean userAlreadyLogged = false;
        // Only the count matters here; none of the matching rows are read, and a single verified
        // row is enough to return true.
        if (cursor_user != null && cursor_user.getCount() > 0) {
            userAlreadyLogged = true;
        }

        return userAlreadyLogged;
    }

    /**
     * Returns true when user_login holds a row whose user_name equals user_id. The SQL already
     * filters by name, and the loop then compares each returned name again with equals, so the
     * flag becomes true on the first row; zero rows leave it false.
     */
    public boolean userAlreadyLogged(String user_id) {

        database = dbHelper.getWritableDatabase();
        String sql = "select * from user_login where user_name = '"+user_id+"'";

        // The user name is bound as an argument so quotes in it cannot break the query
        Cursor cursor_user = database.rawQuery("select * from user_login where user_name = ?", new String[]{String.valueOf(user_id)});
        Log.i("User Logged", "userAlreadyLogged count " +cursor_user.getCount());
        boolean userAlreadyLogged = false;
        Log.i("usernew", sql );
        if (cursor_user != null && cursor_user.getCount() > 0) {
            // moveToFirst returns false on an empty cursor, so the do-while body runs only when a
            // first row exists, and moveToNext ends the loop after the last row; the readers below
            // use the same pattern.
            if (cursor_user.moveToFirst()) {
                do {

                    Log.i("usernew", cursor_user.getString(cursor_user.getColumnIndex("user_name")) + " = " + user_id );

                    // Every row that reaches here already matched in SQL, so this comparison
                    // succeeds and later rows only set the flag to true again.
                    if (cursor_user.getString(cursor_user.getColumnIndex("user_name")).equals(user_id)) {
                        Log.i("User Logged", cursor_user.getString(cursor_user.getColumnIndex("user_name")));
                        userAlreadyLogged = true;
                        Log.i("User isLogged", userAlreadyLogged + "");
                    }

                } while (cursor_user.moveToNext());
            }
        }

        return userAlreadyLogged;
    }

    /**
     * Marks stored quiz rows for one attempt by setting sync_mode to RU and leaves every other
     * column as it was. The where clause has eight keys but no question_id, so each item updates
     * every question row that shares its user, delivery mode, schedule, course, session, property,
     * subject and attempt status.
     */
    public void updateQuiz(QuizListData data)
    {
        database = dbHelper.getWritableDatabase();
        ArrayList<CourseQuiz> quizArr = data.getResult();

        // An empty result list changes nothing; items that repeat the same eight keys simply write
        // RU to the same rows again.
        if (quizArr.size() > 0) {

            for (CourseQuiz quiz : quizArr) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("sync_mode", "RU");

                String where_clause = "user_id = ? AND dmode_id = ? AND schedule_course_id = ? AND course_id = ? AND session_id = ? AND session_pro_id = ? AND subject_id = ? AND attempt_status = ?";

                // String.valueOf turns each key into text in the same order as the placeholders
                // above, so swapping two entries would match the wrong columns. Example: user 7
                // with dmode 2 binds "7" to user_id and "2" to dmode_id.
                String[] value = new String[]{String.valueOf(quiz.getUser_id()),
                        String.valueOf(quiz.getDmode_id()),
                        String.valueOf(quiz.getSchedule_course_id()),
                        String.valueOf(quiz.getCourse_id()),
                        String.valueOf(quiz.getSession_id()),
                        String.valueOf(quiz.getSession_pro_id()),
                        String.valueOf(quiz.getSubject_id()),
                        String.valueOf(quiz.getAttempt_status())};

                // update returns the number of rows changed, which is not kept; an item with no
                // stored rows leaves the table as it was.
                database.update(" course_quiz", contentValues, where_clause, value);

            }

        }

    }

    /**
     * Empties the listed tables one statement at a time, with no transaction around them, so a
     * failure part-way leaves earlier tables cleared and later ones intact. Only rows are removed
     * and the table definitions remain. Tables not named here, such as banners, mobilereport and
     * the home menu images, keep their rows.
     */
    public void Reset_Table() {

        database = dbHelper.getWritableDatabase();

        database.execSQL("delete from mobile_registration");
        database.execSQL("Delete from user_login");
        database.execSQL("Delete from user_attend");
        database.execSQL("Delete from profile_master");
        database.execSQL("Delete from main_menu");
        database.execSQL("Delete from sub_menu");
        database.execSQL("Delete from home_menus");
        database.execSQL("Delete from menu_access");
        database.execSQL("Delete from course_delivery_mode ");
        database.execSQL("Delete from last_sync_time ");
        database.execSQL("Delete from lastsync");

        //Schedule Course
        database.execSQL("Delete from scheduled_courses");
        // Each delete is independent of the others, so the order of these statements does not
        // change the final state.
        database.execSQL("Delete from course_certificate");
        database.execSQL("Delete from course_pre_reading_meterial");
        database.execSQL("Delete from course_sessions");
        database.execSQL("Delete from course_session_properties");
        database.execSQL("Delete from session_subjects");
        database.execSQL("Delete from  course_quiz");
        database.execSQL("Delete from  course_contnet ");
        database.execSQL("Delete from content_file");
        database.execSQL("Delete from participant_view");

        database.execSQL("Delete from ask_expert");
        database.execSQL("Delete from ev_module");
        database.execSQL("Delete from notify");
        database.execSQL("Delete from certificate");


    }

    /**
     * Records a user name with status New in mobile_registration. replace returns the new row id,
     * or -1 when the write fails, so the method returns true only for a positive id. userMobileReg
     * looks for Verified, so a name stored only through this method does not count as registered
     * there.
     */
    public boolean insertDataUserMobileReg(String user_id) {
        long rowId=0l;
        database = dbHelper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("user_name", user_id);
        row.put("status", "New");
        Log.e("keyvalue", "Pro::- DBHandler insertDataUserMobileReg: " + row.toString());
        // replace deletes any existing row that clashes on a unique key and then inserts, so
        // writing the same key again overwrites the earlier status.
        rowId = database.replace("mobile_registration", null, row);

        Log.d("row", "" + rowId);
        if (rowId>0l) Log.i("HNI", "Pro::- DBHandler insertDataUserMobileReg rowId: " + rowId);
        else Log.i("HNI", "Pro::- DBHandler insertDataUserMobileReg rowId: " + rowId);
        return (rowId>0l);
    }

    // Access keys are kept out of the log.
    private static String withoutAkey(ContentValues values) {
        ContentValues copy = new ContentValues(values);
        copy.remove("akey");
        return copy.toString();
    }

    /**
     * ******************* Code For Inserting User Login Data **************************"
     */
    public void insertDataUserProfile(UserData userLoginArray) {

        // Stores each returned profile twice. Selected fields go to the loginData preferences and
        // the login columns go to user_login. Preference keys are overwritten for every item, so
        // after a list of several profiles they describe the last one, while user_login receives
        // one replace per item. An empty list writes nothing.
        database = dbHelper.getWritableDatabase();

        ArrayList<UserLogin> loginArray = userLoginArray.getResult();
        long row = 0;
        if (loginArray.size() > 0) {


            for (UserLogin login : loginArray) {

                Log.e("keyvalue", "insertDataUserProfile ==> userid: " + login.getUserid());
                // Only whether an access key exists is logged: a non-null key shows as ***, a
                // missing one as null.
                Log.e("keyvalue", "insertDataUserProfile ==> AKEY: " + (login.getAkey() != null ? "***" : null));
                Log.e("keyvalue", "insertDataUserProfile ==> NAME: " + login.getName());
                Log.e("keyvalue", "insertDataUserProfile ==> User display name: " + login.getUser_display_name());
                Log.e("keyvalue", "insertDataUserProfile ==> MOBILE: " + login.getMobile());
                Log.e("keyvalue", "insertDataUserProfile ==> USER_NAME: " + login.getUser_name());
                Log.e("keyvalue", "insertDataUserProfile ==> IMEI: " + login.getImei());
                Log.e("keyvalue", "insertDataUserProfile ==> EMP_CODE: " + login.getEmp_code());
                Log.e("keyvalue", "insertDataUserProfile ==> VERSION: " + login.getVersion());
                Log.e("keyvalue", "insertDataUserProfile ==> StoreURL: " + login.getStoreurl());
                Log.e("keyvalue", "insertDataUserProfile ==> STATUS: " + login.getStatus());
                Log.e("keyvalue", "insertDataUserProfile ==> IS_TRAINER: " + login.getIstrainer());
                Log.e("keyvalue", "insertDataUserProfile ==> PROFILE_IMG_URL: " + login.getProfile_img_path());
                Log.e("keyvalue", "insertDataUserProfile ==> Country: " + login.getCountry());
                Log.e("keyvalue", "insertDataUserProfile ==> City: " + login.getCity());

                // Role, country, city, leader, rank, point and the first and last names are kept
                // only in these preferences; user_login is given a different set of columns below.
                loginPrefsEditor.putString("user_id", login.getUserid());
                loginPrefsEditor.putString("user_display_name", login.getUser_display_name());
                loginPrefsEditor.putString("profile_image_path", login.getProfile_img_path());
                loginPrefsEditor.putString("version", login.getVersion());
                loginPrefsEditor.putString("storeurl", login.getStoreurl());
                loginPrefsEditor.putString("user_role", login.getUser_role());
                loginPrefsEditor.putString("country", login.getCountry());
                loginPrefsEditor.putString("city", login.getCity());
                loginPrefsEditor.putString("leader", login.getLeader());
                loginPrefsEditor.putString("rank", login.getRank());
                loginPrefsEditor.putString("point", login.getPoint());
                loginPrefsEditor.putString("first_name", login.getFirst_name());
                loginPrefsEditor.putString("last_name", login.getLast_name());

                // commit runs inside the loop, so each profile's values are saved before its row
                // is written, and a later item's values replace them.
                loginPrefsEditor.commit();

                ContentValues contentValues = new ContentValues();
                contentValues.put("userid", login.getUserid());
                contentValues.put("akey", login.getAkey());
                contentValues.put("user_display_name", login.getUser_display_name());
                contentValues.put("mobile", login.getMobile());
                contentValues.put("role_id", login.getRole_id());
                contentValues.put("user_name", login.getUser_name());

                // The first log shows only the six columns put so far, and the second shows the
                // complete row after the remaining columns are added; both pass through
                // withoutAkey.
                Log.e("keyvalue", withoutAkey(contentValues));
                contentValues.put("imei", login.getImei());
                contentValues.put("emp_code", login.getEmp_code());
                contentValues.put("version", login.getVersion());
                contentValues.put("status", login.getStatus());
                contentValues.put("istrainer", login.getIstrainer());
                contentValues.put("profile_image_url", login.getProfile_img_path());
                Log.e("keyvalue", withoutAkey(contentValues));

                // The row id is kept only for the log; a failed write, which returns -1, is not
                // reported to the caller.
                row = database.replace("user_login", null, contentValues);
                Log.d("row", "" + row);
            }
        }
    }


    /**
     * Loads every user_login row and keeps those whose user_name equals user_id_temp, comparing in
     * Java rather than in SQL. Only user_name, userid and akey are copied into each UserLogin, so
     * other fields stay at their defaults. Every row needs a non-null user_name because equals is
     * called on the stored value. Returns an empty list when nothing matches.
     */
    public ArrayList<UserLogin> getUserLoginArrayList(String user_id_temp) {
        String sql = "select * from user_login";
        database = dbHelper.getReadableDatabase();
        Cursor cursor_user = database.rawQuery(sql, null);

        ArrayList<UserLogin> userLoginArraylist = new ArrayList<>();
        if (cursor_user != null && cursor_user.getCount() > 0) {
            if (cursor_user.moveToFirst()) {
                do {

                    if (cursor_user.getString(cursor_user.getColumnIndex("user_name")).equals(user_id_temp)) {
                        UserLogin userlogin_object = new UserLogin();

                        userlogin_object.setUser_name(cursor_user.getString(cursor_user.getColumnIndex("user_name")));
                        Log.i("User Logged", cursor_user.getString(cursor_user.getColumnIndex("user_name")));
                        userlogin_object.setUserid(cursor_user.getString(cursor_user.getColumnIndex("userid")));
                        userlogin_object.setAkey(cursor_user.getString(cursor_user.getColumnIndex("akey")));

                        userLoginArraylist.add(userlogin_object);
                    }

                } while (cursor_user.moveToNext());
            }
        }

        return userLoginArraylist;
    }

    /*
     * Data Insertion for:- Sub Menu
     * */
    public void insertSubMenu(SubMenuListData subMenu) {

        // Saves only sub menus whose delivery type is D or MM and skips any other type without
        // logging it. The delivery type must be non-null because equals is called on it. Each
        // stored icon path gets a fixed web prefix, so a relative path p is saved as the prefix
        // followed by p.
        database = dbHelper.getWritableDatabase();
        ArrayList<SubMenu> subMenuArray = subMenu.getResult();
        if (subMenuArray.size() > 0) {
            for (SubMenu subMenuTemp : subMenuArray) {

                String sub_menu_delivery_type = subMenuTemp.getSub_menu_delivery_type();

                if (sub_menu_delivery_type.equals("D") || sub_menu_delivery_type.equals("MM")) {

                    ContentValues row = new ContentValues();
                    row.put("sub_menu_id", subMenuTemp.getSub_menu_id());
                    row.put("main_menu_id", subMenuTemp.getMain_menu_id());
                    row.put("sub_menu_code", subMenuTemp.getSub_menu_code());
                    row.put("sub_menu_title", subMenuTemp.getSub_menu_title());
                    row.put("sub_menu_description", subMenuTemp.getSub_menu_description());
                    // getHomeScreenMenu returns this column as the menu image, so the value it
                    // hands out is the full prefixed address rather than the server's relative
                    // path.
                    row.put("sub_name_icon_path", "https://lms.example/prod/web/" + subMenuTemp.getSub_name_icon_path());
                    row.put("sub_menu_status", subMenuTemp.getSub_menu_status());
                    row.put("sub_menu_delivery_type", subMenuTemp.getSub_menu_delivery_type());
                    row.put("sub_menu_delivery_link", subMenuTemp.getSub_menu_delivery_link());
                    Log.e("insertSubmenuData", row.toString());
                    database.replace("sub_menu", null, row);
                }
            }
        }

    }//insertSubMenu(SubMenuListData subMenu)


    /**
     * For each deleted id, removes the sub menu and every home_menus entry that points to it, so
     * getCommunicationMenusData, which joins the two tables, stops listing it. An empty list
     * deletes nothing.
     */
    public void deleteSubmenu(DeleteSubmenuData deletedSubmenu){
        database = dbHelper.getWritableDatabase();

        ArrayList<DeleteSubMenu> deleted = deletedSubmenu.getDeleted();

        Log.i("deletecontents", "deletecontents " +deleted.size());

        if(deleted.size()>0){

            for(DeleteSubMenu item: deleted){

                // String.valueOf turns a numeric id such as 12 into "12" for the bound argument of
                // both deletes.
                String sub_menu_id = String.valueOf(item.getSub_menu_id());

                String deleteQuery = "DELETE FROM sub_menu WHERE sub_menu_id = ?";

                Log.i("deletequery", " deleteContents delete " + deleteQuery);
                database.execSQL(deleteQuery, new Object[]{sub_menu_id});


                // The second delete clears the home screen entries built on the removed sub menu.
                String deleteQuery1 = "DELETE FROM home_menus WHERE sub_menu_id = ?";

                Log.i("deletequery", " deleteContents delete " + deleteQuery);
                database.execSQL(deleteQuery1, new Object[]{sub_menu_id});

            }

        }

    }//deleteSubmenu(DeleteSubmenuData deletedSubmenu)


    /**
     * ******************* Code For Inserting Menu Data **************************"
     */
    public void insertMainMenu(MainMenuListData main_menu) {

        // Writes each main menu with the same fixed icon prefix that sub menus get. getMainMenu
        // does not read this table; it builds its MainMenu objects from sub_menu rows.
        database = dbHelper.getWritableDatabase();

        ArrayList<MainMenu> menuArray = main_menu.getResult();
        if (menuArray.size() > 0) {

            for (MainMenu menu : menuArray) {

                ContentValues row = new ContentValues();
                row.put("main_menu_id", menu.getMain_menu_id());
                row.put("menu_code", menu.getMenu_code());
                row.put("menu_title", menu.getMenu_title());
                row.put("menu_description", menu.getMenu_description());
                row.put("menu_icon_path", "https://lms.example/prod/web/" + menu.getMenu_icon_path());
                row.put("menu_status", menu.getMenu_status());
                Log.e("insertMainmenuData", row.toString());
                database.replace("main_menu", null, row);
            }
        }
    }

    /**
     * With menu_type main_menu every sub_menu row is returned. Any other value joins sub menus of
     * delivery type D to scheduled courses whose dmode_id equals the menu's delivery link and
     * whose course_status equals course_type. Grouping by dmode_id makes each delivery mode yield
     * one row even when it has many courses. menu_type must be non-null since equals is called on
     * it.
     */
    public ArrayList<HomeScreenData> getHomeScreenMenu(String menu_type,String course_type) {

        String query;
        String[] queryArgs = null;
        if (menu_type.equals("main_menu")) {
            query = "select * from sub_menu ";
        } else {
            query = "select * from sub_menu as a,scheduled_courses as b where a.sub_menu_delivery_type='D' and a.sub_menu_delivery_link=b.dmode_id and b.course_status=? group by b.dmode_id";
            // Only the join query has a placeholder, so queryArgs stays null for the main_menu
            // case.
            queryArgs = new String[]{course_type};
        }

        database = dbHelper.getReadableDatabase();
        Cursor cursor_menuDetail = database.rawQuery(query, queryArgs);
        Log.i("sub_menu", cursor_menuDetail.getCount() + "");
        ArrayList<HomeScreenData> menuArray = new ArrayList<>();
        if (cursor_menuDetail != null && cursor_menuDetail.getCount() > 0) {
            if (cursor_menuDetail.moveToFirst()) {
                do {

                    // sub_menu_id, sub_menu_code and main_menu_id are read with getInt and turned
                    // into text, so a stored code of "05" comes back as "5" and non-numeric text
                    // as "0"; getCommunicationMenusData reads the code with getString instead.
                    HomeScreenData q = new HomeScreenData("" + cursor_menuDetail.getInt(cursor_menuDetail.getColumnIndex("sub_menu_id")), "" + cursor_menuDetail.getInt(cursor_menuDetail.getColumnIndex("sub_menu_code")), "" + cursor_menuDetail.getInt(cursor_menuDetail.getColumnIndex("main_menu_id")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_menu_title")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_name_icon_path")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_menu_delivery_type")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_menu_delivery_link")));

                    menuArray.add(q);

                } while (cursor_menuDetail.moveToNext());
            }
        }

        return menuArray;
    }//getHomeScreenMenu()


    /*
    * Data Insertion for:- Banners
    * */
    public void insertBanners(BannerData banners) {

        // Maps each server banner's mb_ fields onto the banner_ columns; banner_order is the
        // column getBannersList sorts on.
        database = dbHelper.getWritableDatabase();

        ArrayList<Banners> bannerArray = banners.getResult();
        if (bannerArray.size() > 0) {
            for (Banners bannerListTemp : bannerArray) {

                ContentValues row = new ContentValues();

                row.put("banner_id", bannerListTemp.getMb_id());
                row.put("banner_code", bannerListTemp.getMb_code());
                row.put("banner_order", bannerListTemp.getMb_order());
                row.put("banner_title", bannerListTemp.getMb_title());
                row.put("banner_desc", bannerListTemp.getMb_description());
                row.put("banner_icon_path", bannerListTemp.getMb_icon_path());
                row.put("banner_url", bannerListTemp.getMb_url());

                database.replace("banners", null, row);
            }
        }

    }//insertBanners(BannerData banners)

    /**
     * Removes each listed banner by its mb_id; an id that is not stored matches no row and the
     * delete does nothing.
     */
    public void deleteBanners(DeletedBanners deletedBanners){
        database = dbHelper.getWritableDatabase();

        ArrayList<Banners_Deleted> deleted = deletedBanners.getDeleted();

        Log.i("banners_deleteds", "banners_deleteds" +deleted.size());

        if(deleted.size()>0){

            for (Banners_Deleted banners_deleted:deleted){

                String deleteQuery = "DELETE FROM banners WHERE banner_id = ?";

                Log.i("deletequery", "delete " + deleteQuery);
                database.execSQL(deleteQuery, new Object[]{banners_deleted.getMb_id()});

            }

        }

    }//deleteBanners(DeletedBanners deletedBanners)


    /**
     * Stores one home menu entry. Both ids arrive as text and are parsed with Integer.parseInt, so
     * a null or non-numeric id throws NumberFormatException before anything is written. The image
     * URL goes to sub_name_icon_data, the column getCommunicationMenusData returns as the icon.
     */
    public void insertMenuImages(HomeScreenData imagesList) {
        database = dbHelper.getWritableDatabase();

        ContentValues row = new ContentValues();

        row.put("sub_menu_id", Integer.parseInt(imagesList.getSub_menu_id()));
        row.put("main_menu_id", Integer.parseInt(imagesList.getMain_menu_id()));
        row.put("sub_menu_title", imagesList.getMenuTitle());
        row.put("sub_name_icon_data", imagesList.getImageURL());
        Log.e("insertMenuImages", row.toString());
        database.replace("home_menus", null, row);


    }

    /**
     * Same write as insertDataUserMobileReg, but with status Verified, which is the value
     * userMobileReg looks for; the result is true only when replace returns a positive row id.
     */
    public boolean insertDataUserMobileRegPinno(String user_id) {
        long rowId=0l;
        database = dbHelper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("user_name", user_id);
        row.put("status", "Verified");

        Log.e("keyvalue", "Pro::- DBHandler insertDataUserMobileReg: " + row.toString());
        rowId = database.replace("mobile_registration", null, row);

        Log.d("row", "" + rowId);
        if (rowId>0l) Log.i("HNI", "Pro::- DBHandler insertDataUserMobileReg rowId: " + rowId);
        else Log.i("HNI", "Pro::- DBHandler insertDataUserMobileReg rowId: " + rowId);

        return (rowId > 0l);
    }

    /**
     * Builds the main menu list from sub_menu rows of delivery type MM rather than from the
     * main_menu table. The sub menu id is stored as the main menu id, and sub_menu_description
     * fills both the title and the description, so sub_menu_title is not read.
     */
    public List<MainMenu> getMainMenu() {
        database = dbHelper.getReadableDatabase();
        Cursor cursor_mainmenuDetail = database.rawQuery("select * from sub_menu where sub_menu_delivery_type='MM'", null);
        Log.i("main_menu", cursor_mainmenuDetail.getCount() + "");
        ArrayList<MainMenu> mainmenuArray = new ArrayList<MainMenu>();
        if (cursor_mainmenuDetail != null && cursor_mainmenuDetail.getCount() > 0) {
            if (cursor_mainmenuDetail.moveToFirst()) {
                do {
                    MainMenu menu = new MainMenu();
                    menu.setMain_menu_id(cursor_mainmenuDetail.getInt(cursor_mainmenuDetail.getColumnIndex("sub_menu_id")));
                    menu.setMenu_code(cursor_mainmenuDetail.getString(cursor_mainmenuDetail.getColumnIndex("sub_menu_code")));
                    menu.setMenu_title(cursor_mainmenuDetail.getString(cursor_mainmenuDetail.getColumnIndex("sub_menu_description")));
                    menu.setMenu_description(cursor_mainmenuDetail.getString(cursor_mainmenuDetail.getColumnIndex("sub_menu_description")));
                    menu.setMenu_icon_path(cursor_mainmenuDetail.getString(cursor_mainmenuDetail.getColumnIndex("sub_name_icon_path")));
                    menu.setMenu_status(cursor_mainmenuDetail.getString(cursor_mainmenuDetail.getColumnIndex("sub_menu_status")));
                    mainmenuArray.add(menu);
                } while (cursor_mainmenuDetail.moveToNext());
            }
        }

        return mainmenuArray;
    }


    /**
     * Schedule Data Sync with Local
     * */
    public void insertScheduledCourses(ScheduleData Schedule1) {

        // Writes every field of each scheduled course with replace. Several readers later parse
        // enable_nextscreen_sequence, pre_reading_enable, next_screen_id, quiz_time, max_attempts
        // and the id columns with Integer.parseInt, so these must be stored as integer text for
        // those reads to succeed. An empty list writes nothing.
        database = dbHelper.getWritableDatabase();

        ArrayList<ScheduledCourses> schedulearray = Schedule1.getResult();

        if (schedulearray.size() > 0) {

            for (ScheduledCourses courses : schedulearray) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("user_id", courses.getUser_id());
                contentValues.put("schedule_course_id", courses.getSchedule_course_id());
                contentValues.put("dmode_id", courses.getDmode_id());
                contentValues.put("course_id", courses.getCourse_id());
                contentValues.put("course_name", courses.getCourse_name());
                contentValues.put("schedule_course_code", courses.getSchedule_course_code());
                contentValues.put("schedule_course_title", courses.getSchedule_course_title());

                contentValues.put("schedule_start_date", courses.getSchedule_start_date());
                contentValues.put("schedule_end_date", courses.getSchedule_end_date());
                contentValues.put("enable_nextscreen_sequence", courses.getEnable_nextscreen_sequence());

                // Logged before the remaining fields are added, so the log shows only the first
                // ten columns.
                Log.e("SHEDULE_TITLE", contentValues.toString());

                contentValues.put("pre_reading_enable", courses.getPre_reading_enable());
                contentValues.put("next_screen_id", courses.getNext_screen_id());
                contentValues.put("content_visibility", courses.getContent_visibility());

                contentValues.put("quiz_time", courses.getQuiz_time());
                contentValues.put("max_attempts", courses.getMax_attempts());
                contentValues.put("meeting_url", courses.getMeeting_url());
                contentValues.put("status", courses.getStatus());
                contentValues.put("course_image_path", courses.getCourse_image_path());
                contentValues.put("course_description", courses.getCourse_description());
                contentValues.put("author_name", courses.getAuthor_name());
                contentValues.put("meeting_url", courses.getMeeting_url());
                contentValues.put("overdue_date", courses.getOverdue_date());
                contentValues.put("batch_type", courses.getBatch_type());
                contentValues.put("user_flag", courses.getUser_flag());
                contentValues.put("course_status", courses.getCourse_status());
                contentValues.put("percent", courses.getPercent());
                contentValues.put("delivery_mode", courses.getDelivery_mode());
                contentValues.put("course_order", courses.getCourse_order());
                contentValues.put("attempt", courses.getAttempt());
                database.replace("scheduled_courses", null, contentValues);

            }
        }
    }


    /**
     * For each deleted schedule, removes the course row and all of its quiz rows. Content,
     * participant and pre-reading rows carrying the same schedule_course_id stay in place.
     */
    public void deleteScheduledCourses(DeletedCourses deletedCourses){
        database = dbHelper.getWritableDatabase();

        ArrayList<Courses_Deleted> deleted = deletedCourses.getDeleted();
        Log.i("course_dele", "course_dele123" +deleted.size());

        if(deleted.size()>0){

            for (Courses_Deleted courses_deleted: deleted){

                String deleteQuery = "DELETE FROM scheduled_courses WHERE schedule_course_id = ?";

                String deleteQuery1 = "DELETE FROM  course_quiz WHERE schedule_course_id = ?";

                Log.i("deletequery", "delete " + deleteQuery);
                Log.i("deletequery", "delete1 " + deleteQuery1);

                // The course row is removed before its quiz rows; each statement runs on its own,
                // so a failure in the second leaves quiz rows for a course that is gone.
                database.execSQL(deleteQuery, new Object[]{courses_deleted.getSchedule_course_id()});

                database.execSQL(deleteQuery1, new Object[]{courses_deleted.getSchedule_course_id()});

            }

        }

    }//deleteScheduledCourses(DeletedCourses deletedCourses)


    /**
     * Returns all banners sorted by banner_order ascending, which is the query's default
     * direction. banner_id and banner_order are read as text and parsed, so a null in either
     * throws NumberFormatException.
     */
    public ArrayList<Banners> getBannersList() {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("banners", null, null, null, null, null, "banner_order");

        Log.i("course_contnet", cursor.getCount() + "");
        ArrayList<Banners> arrStudents = new ArrayList<Banners>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Banners bannerTemp = new Banners();
                    bannerTemp.setMb_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("banner_id"))));
                    bannerTemp.setMb_order(Integer.parseInt(cursor.getString(cursor.getColumnIndex("banner_order"))));
                    bannerTemp.setMb_code(cursor.getString(cursor.getColumnIndex("banner_code")));
                    bannerTemp.setMb_title(cursor.getString(cursor.getColumnIndex("banner_title")));
                    bannerTemp.setMb_description(cursor.getString(cursor.getColumnIndex("banner_desc")));
                    bannerTemp.setMb_icon_path(cursor.getString(cursor.getColumnIndex("banner_icon_path")));
                    bannerTemp.setMb_url(cursor.getString(cursor.getColumnIndex("banner_url")));

                    arrStudents.add(bannerTemp);
                } while (cursor.moveToNext());
            }
        }

        return arrStudents;
    }//getBannersList()


    /**
     * Returns the home_menus entries that still have a matching sub_menu row, taking the title and
     * icon data from home_menus and the code and delivery fields from sub_menu. An entry whose sub
     * menu was removed drops out of the inner join.
     */
    public ArrayList<HomeScreenData> getCommunicationMenusData() {
        String query;
        query = "select a.sub_menu_id,b.sub_menu_code,a.main_menu_id,a.sub_menu_title,a.sub_name_icon_data,b.sub_menu_delivery_type,b.sub_menu_delivery_link from home_menus a, sub_menu b where a.sub_menu_id = b.sub_menu_id ";

        Log.i("sub_menu", "Pro::- query: " + query);

        database = dbHelper.getReadableDatabase();
        Cursor cursor_menuDetail = database.rawQuery(query, null);
        Log.i("sub_menu", cursor_menuDetail.getCount() + "");
        ArrayList<HomeScreenData> menuArray = new ArrayList<>();
        if (cursor_menuDetail != null && cursor_menuDetail.getCount() > 0) {
            if (cursor_menuDetail.moveToFirst()) {
                do {

                    HomeScreenData q = new HomeScreenData("" + cursor_menuDetail.getInt(cursor_menuDetail.getColumnIndex("sub_menu_id")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_menu_code")), "" + cursor_menuDetail.getInt(cursor_menuDetail.getColumnIndex("main_menu_id")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_menu_title")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_name_icon_data")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_menu_delivery_type")), cursor_menuDetail.getString(cursor_menuDetail.getColumnIndex("sub_menu_delivery_link")));

                    menuArray.add(q);

                } while (cursor_menuDetail.moveToNext());
            }
        }

        return menuArray;
    }//getCommunicationMenusData()

    /**
     * Notification  data Sync with Local
     * */
    public void insertNotify(NotificationListData schurnotification) {
        // Clears the notify table before inserting, so after each call it holds only the
        // notifications in this response; an empty response leaves the table empty.
        database = dbHelper.getWritableDatabase();
        database.delete("notify", null, null);
        ArrayList<Notify_data> notif = schurnotification.getResult();
        if (notif.size() > 0)
            for (Notify_data not : notif) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("p_id", not.getId());
                contentValues.put("user_id", not.getUser_id());
                contentValues.put("text", not.getText());
                contentValues.put("delivery_time", not.getDelivery_time());
                contentValues.put("read_status", not.getRead_status());
                database.replace("notify", null, contentValues);
                Log.i("notifytab", "notifytab" + contentValues);
            }
    }

    /**
     * Reports data Sync with Local
     *
     * */
    public void insertReports(DashBoard_Data dashboardData) {
        // Each report is written with replace and the table is not cleared first, unlike notify,
        // so a report missing from a later response stays stored.
        database = dbHelper.getReadableDatabase();
        database = dbHelper.getWritableDatabase();
        ArrayList<DashBoard_Model> dshboards = dashboardData.getResult();
        if (dshboards.size() > 0)
            for (DashBoard_Model dsh : dshboards) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("mr_id", dsh.getMr_id());
                contentValues.put("title", dsh.getTitle());
                contentValues.put("desc", dsh.getDesc());
                contentValues.put("url_link", dsh.getUrl_link());
                contentValues.put("status", dsh.getStatus());
                database.replace("mobilereport", null, contentValues);
            }
    }


    /**
     * Last Sync data Sync with Local
     * */
    public boolean  insertLastSync(LastSyncData lastSyncData) {
        // Adds the server's sync marks to lastsync and returns whether anything new was stored.
        // For each server value: a null stored maximum means insert and true, a value different
        // from the maximum is inserted with true, and an equal value is skipped with false. The
        // test is plain string equality, not ordering. Only the last item sets the result, and an
        // empty server list returns true.
        boolean saveSusses=true;
        database = dbHelper.getWritableDatabase();

        String sql = "select max(last_sync) as last_sync from lastsync";

        // max without group by always yields exactly one row, whose value is null when the table
        // is empty; it is computed once, before any server value is written.
        Cursor cursor_lastsyc = database.rawQuery(sql, null);

        String last_sync_table = null;

        Log.i("main_menu"," insertLastSync size: "+cursor_lastsyc.getCount());

        if (cursor_lastsyc != null && cursor_lastsyc.getCount() > 0) {
            if (cursor_lastsyc.moveToFirst()) {
                do {
                    // getString(0) reads the single aliased column, and the loop runs once for
                    // that one row.
                    last_sync_table = cursor_lastsyc.getString(0);
                } while (cursor_lastsyc.moveToNext());
            }
        }
        ArrayList<Last_sync> arruser = lastSyncData.getResult();

        if (arruser.size() > 0) {

            for (Last_sync last : arruser) {

                ContentValues contentValues = new ContentValues();

                contentValues.put("last_sync", last.getLast_sync());

                Log.i("main_menu"," insertLastSync size: last_sync "+last_sync_table);
                Log.i("main_menu"," insertLastSync size: last_sync server "+last.getLast_sync());

                // Example: stored maximum X and server values X then Y: X gives false, Y is stored
                // and gives true, so the call returns true. With Y then X, Y is stored but X sets
                // false, so the call returns false.
                if (last_sync_table!=null) {
                    if (!last_sync_table.equals(last.getLast_sync()) ){
                        database.replace("lastsync", null, contentValues);
                        saveSusses=true;
                    }else
                    saveSusses=false;
                }else{
                    database.replace("lastsync", null, contentValues);
                    saveSusses=true;
                }

                Log.i("notifytab", "notifytab" + contentValues);
            }

        }

        return saveSusses;
    }

    /**
     * Writes every question of the response into course_quiz, including any answer, marks,
     * comments and sync_mode the server sends, so a later sync can overwrite a row clashing on a
     * unique key. The counter only feeds the progress log, and an empty list writes nothing.
     */
    public void insertQuiz(QuizListData quizList) {
        Log.i("melraro", "Quiz data");
        database = dbHelper.getWritableDatabase();


        ArrayList<CourseQuiz> quizArr = quizList.getResult();
        if (quizArr.size() > 0) {
            int cunt=0;
            Log.i("quizListData","quizListData :- "+quizArr.size());
            for (CourseQuiz quiz : quizArr) {
                cunt++;
                Log.i("quizListData","quizListData :- "+quizArr.size()+"\n cunt :- "+cunt);
                ContentValues values = new ContentValues();
                values.put("user_id", quiz.getUser_id());
                values.put("dmode_id", quiz.getDmode_id());
                values.put("schedule_course_id", quiz.getSchedule_course_id());
                values.put("question_id", quiz.getQuestion_id());
                values.put("course_id", quiz.getCourse_id());
                values.put("session_id", quiz.getSession_id());
                values.put("session_pro_id", quiz.getSession_pro_id());
                values.put("subject_id", quiz.getSubject_id());
                values.put("question_type", quiz.getQuestion_type());
                values.put("question_type_code", quiz.getQuestion_type_code());
                values.put("quiz_code", quiz.getQuiz_code());
                values.put("quiz_text", quiz.getQuiz_text());
                values.put("quiz_image_filepath", quiz.getQuiz_image_filepath());
                values.put("option_type", quiz.getOption_type());
                values.put("option_type_code", quiz.getOption_type_code());
                values.put("comment_enable", quiz.getComment_enable());
                values.put("option_A", quiz.getOption_A());
                values.put("option_B", quiz.getOption_B());
                values.put("option_C", quiz.getOption_C());
                values.put("option_D", quiz.getOption_D());
                values.put("option_E", quiz.getOption_E());
                values.put("option_F", quiz.getOption_F());
                values.put("option_G", quiz.getOption_G());
                values.put("option_H", quiz.getOption_H());
                values.put("min_score", quiz.getMin_score());
                values.put("max_score", quiz.getMax_score());
                values.put("max_rating", quiz.getMax_rating());
                values.put("max_marks", quiz.getMax_marks());
                values.put("no_of_option", quiz.getNo_of_option());
                values.put("correct_answer", quiz.getCorrect_answer());
                values.put("user_response", quiz.getUser_response());
                values.put("marks_gain", quiz.getMarks_gain());
                values.put("score_gain", quiz.getScore_gain());
                values.put("rating_gain", quiz.getRating_gain());
                values.put("comments", quiz.getComments());
                values.put("user_response_time", quiz.getUser_response_time());
                values.put("sync_mode", quiz.getSync_mode());
                values.put("quiz_time", quiz.getQuiz_time());
                // The column is named quiz_end_time but is filled from getQuestion_end_time.
                values.put("quiz_end_time", quiz.getQuestion_end_time());
                values.put("no_of_attempts", quiz.getNo_of_attempts());
                values.put("attempt_status", quiz.getAttempt_status());
                values.put("upload_file_enable", quiz.getUpload_file_enable());
                values.put("upload_file", quiz.getUpload_file());
                database.replace(" course_quiz", null, values);

            }
        }
    }

    /**
     * Stores each content item, with download_status and the next-screen fields as the server
     * sends them; the content readers in this class list files, thumbnails and per-session items
     * from these rows.
     */
    public void insertCourseContentData(CourseContentData courseContentData) {

        Log.i("melraro", "insertCourseContentData");

        database = dbHelper.getWritableDatabase();

        ArrayList<CourseContnet> contentArray = courseContentData.getResult();
        if (contentArray.size() > 0) {
            for (CourseContnet content : contentArray) {

                ContentValues row = new ContentValues();
                row.put("content_id", content.getContent_id());
                row.put("user_id", content.getUser_id());
                row.put("course_id", content.getCourse_id());
                row.put("session_id", content.getSession_id());
                row.put("dmode_id", content.getDmode_id());
                row.put("session_pro_id", content.getSession_pro_id());
                row.put("subject_id", content.getSubject_id());
                row.put("schedule_course_id", content.getschedule_course_id());
                row.put("content_name", content.getContent_name());
                row.put("file_name", content.getFile_name());
                row.put("content_status", content.getContent_status());
                row.put("file_type", content.getFile_type());
                row.put("file_path", content.getFile_path());
                row.put("thumbnail_image", content.getThumbnail_image());
                row.put("thumbnail_image_path", content.getThumbnail_image_path());
                row.put("download_status", content.getDownload_status());
                row.put("ssid", content.getSsid());
                row.put("next_screen_id", content.getNext_screen_id());
                row.put("enable_nextscreen_sequence", content.getEnable_nextscreen_sequence());

                Log.e("insertCourseContentData", row.toString());
                database.replace(" course_contnet ", null, row);
            }
        }

    }

    /**
     * Removes stored content rows by content_id, bound as text; the recorded sizes in content_file
     * are not touched.
     */
    public void deleteContents(DeleteContentsData deleteContentsData){
        database = dbHelper.getWritableDatabase();

        ArrayList<DeleteContents> deleted = deleteContentsData.getDeleted();

        Log.i("deletecontents", "deletecontents " +deleted.size());

        if(deleted.size()>0){

            for (DeleteContents deleteContent: deleted){

                String content_id = String.valueOf(deleteContent.getContent_id());

                String deleteQuery = "DELETE FROM  course_contnet  WHERE content_id = ?";

                Log.i("deletequery", " deleteContents delete " + deleteQuery);
                database.execSQL(deleteQuery, new Object[]{content_id});
            }

        }

    }//deleteContents(DeleteContentsData deleteContentsData)

    /**
     * Stores each pre-reading item with its schedule, course, subject, user and delivery mode
     * keys, which getPreReadingdata later filters on.
     */
    public void insertPrm(PreReadingListData perreading) {
        database = dbHelper.getWritableDatabase();

        ArrayList<CoursePreReadingMeterial> arrMaterial = perreading.getResult();
        if (arrMaterial.size() > 0) {
            for (CoursePreReadingMeterial material : arrMaterial) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("pre_reading_id", material.getPre_reading_id());
                contentValues.put("schedule_course_id", material.getSchedule_course_id());
                contentValues.put("course_id", material.getCourse_id());
                contentValues.put("subject_id", material.getSubject_id());
                contentValues.put("user_id", material.getUser_id());
                contentValues.put("dmode_id", material.getDmode_id());
                contentValues.put("pre_read_code", material.getPre_read_code());
                contentValues.put("pre_read_desc", material.getPre_read_desc());
                contentValues.put("pre_read_title", material.getPre_read_title());
                contentValues.put("max_attempts", material.getMax_attempts());
                database.replace("course_pre_reading_meterial", null, contentValues);

            }
        }
    }

    /**
     * Returns the pre-reading items for one user, delivery mode, schedule and course, all bound as
     * arguments. Grouping by pre_reading_id collapses rows that share an id into one, so each item
     * appears once.
     */
    public ArrayList<PreReadingArraylist> getPreReadingdata(String userid, String dmode, String scheuleid, String courseid) {

        database = dbHelper.getReadableDatabase();

        String selection = "user_id=? and dmode_id=? and schedule_course_id=? and course_id=?";

        String[] values = new String[]{userid, dmode, scheuleid, courseid};

        Cursor cursor = database.query("course_pre_reading_meterial", null, selection, values, "pre_reading_id", null, null);

        String sql = "select * from course_pre_reading_meterial where user_id=" + userid + " and dmode_id=" + dmode + " andcourse_id=" + courseid;

        Log.i("Melraro", "Pro::- DBHandler getPreReadingdata sql " + sql);

        Log.i("Melraro", "Pro::- DBHandler getPreReadingdata count " + cursor.getCount());

        ArrayList<PreReadingArraylist> arrStudents = new ArrayList<PreReadingArraylist>();
        // query returns a cursor even with zero rows; in that case the method returns an empty
        // list.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    PreReadingArraylist student = new PreReadingArraylist();

                    student.setPre_reading_id(cursor.getString(cursor.getColumnIndex("pre_reading_id")));
                    student.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    student.setSechedule_course_id(cursor.getInt(cursor.getColumnIndex("schedule_course_id")));
                    student.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
                    student.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                    student.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    student.setPre_read_code(cursor.getString(cursor.getColumnIndex("pre_read_code")));
                    student.setPre_read_title(cursor.getString(cursor.getColumnIndex("pre_read_title")));
                    student.setPre_read_desc(cursor.getString(cursor.getColumnIndex("pre_read_desc")));
                    student.setMax_attempts(cursor.getInt(cursor.getColumnIndex("max_attempts")));

                    arrStudents.add(student);
                } while (cursor.moveToNext());
            }

        }
        return arrStudents;
    }


    /**
     * Returns the size insertFileSize stored for a file name, or 0 when none is stored, so a
     * caller cannot tell an unknown file from one recorded as zero bytes. With several rows for
     * the same name, the first is used.
     */
    public int getFileSize(String fileName) {

        database = dbHelper.getReadableDatabase();

        String selection = "content_file_name=?";

        String[] values = new String[]{fileName};

        Cursor cursor = database.query("content_file", null, selection, values, null, null, null);

        int fileSize = 0;

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Sizes are written as long but read with getInt, so only values within int range
                // come back unchanged.
                fileSize = cursor.getInt(cursor.getColumnIndex("content_file_size"));
            }
        }

        return fileSize;

    }

    /**
     * Lists the downloadable content of one course schedule, skipping rows whose file_type is url,
     * empty or zip and returning one row per file_name. A NULL file_type also drops out, since NOT
     * IN on NULL is not true. getCourseContent1 runs the same filter with bound arguments.
     */
    public ArrayList<CourseContnet> getCourseContent(String dmode_id_sql, String schedule_course_id_sql, String course_id_sql) {
        database = dbHelper.getReadableDatabase();

        // The three values are placed into the SQL without quotes, so each must be plain numeric
        // text; a value such as "12" compares as the number 12.
        String selection = "dmode_id=" + dmode_id_sql + " and schedule_course_id=" + schedule_course_id_sql + " and course_id=" + course_id_sql;

        Log.d("content_details","" + "select * from course_contnet where thumbnail_image_path  and file_type not in('url','','zip')  group by file_name");

        Cursor cursor = database.rawQuery("select * from course_contnet where " + selection + "  and file_type not in('url','','zip')  group by file_name", null);
        Log.i("course_contnet", cursor.getCount() + "");
        ArrayList<CourseContnet> arrStudents = new ArrayList<CourseContnet>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    Log.i("dmode", cursor.getCount() + "" + cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    CourseContnet content = new CourseContnet();
                    content.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                    content.setContent_id(cursor.getString(cursor.getColumnIndex("content_id")));
                    content.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
                    content.setSession_id(cursor.getInt(cursor.getColumnIndex("session_id")));
                    content.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                    content.setContent_name(cursor.getString(cursor.getColumnIndex("content_name")));
                    content.setschedule_course_id(cursor.getString(cursor.getColumnIndex("schedule_course_id")));
                    content.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    content.setSession_pro_id(cursor.getInt(cursor.getColumnIndex("session_pro_id")));
                    content.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
                    content.setContent_status(cursor.getString(cursor.getColumnIndex("content_status")));
                    content.setFile_type(cursor.getString(cursor.getColumnIndex("file_type")));
                    content.setFile_path(cursor.getString(cursor.getColumnIndex("file_path")));
                    content.setThumbnail_image(cursor.getString(cursor.getColumnIndex("thumbnail_image")));
                    content.setThumbnail_image_path(cursor.getString(cursor.getColumnIndex("thumbnail_image_path")));
                    content.setDownload_status(cursor.getInt(cursor.getColumnIndex("download_status")));
                    content.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
                    content.setNext_screen_id(cursor.getInt(cursor.getColumnIndex("next_screen_id")));
                    content.setEnable_nextscreen_sequence(cursor.getInt(cursor.getColumnIndex("enable_nextscreen_sequence")));

                    arrStudents.add(content);
                } while (cursor.moveToNext());
            }
        }
        return arrStudents;
    }

    /**
     * Builds its filter from the four required ids and adds session, property and subject only
     * when they are non-zero, so 0 means any value. Example: session_id 4, session_property_id 0
     * and subject_id 9 add session_id=4 and subject_id=9 but no session_pro_id test.
     */
    public ArrayList<CourseContnet> getThumbnaiImageName(int dmodeid, int userid, int scheduleid, int course_id, int session_id, int session_property_id, int subject_id) {
        database = dbHelper.getReadableDatabase();
        String sql;

        String clause = "user_id=" + userid + " and dmode_id=" + dmodeid + " and schedule_course_id=" + scheduleid + " and course_id=" + course_id;

        if (session_id != 0)
            clause = clause + " and session_id=" + session_id;
        if (session_property_id != 0)
            clause = clause + " and session_pro_id=" + session_property_id;
        if (subject_id != 0)
            clause = clause + " and subject_id=" + subject_id;

        // file_type!='' leaves out rows with an empty file type and also rows where it is NULL,
        // since the comparison with NULL is not true.
        sql = "select * from course_contnet where " + clause + " and file_type!=''";
        Cursor cursor = database.rawQuery(sql, null);
        Log.i("course_contnet", " getThumbnaiImageName size old: " + cursor.getCount() + " , userid: " + userid + " , schedule_course_id: " + scheduleid + " , course_id: " + course_id + " , dmode: " + dmodeid);
        Log.i("course_contnet", " getThumbnaiImageName size old: " + cursor.getCount() + " , userid: " + userid + " , schedule_course_id: " + scheduleid + " , course_id: " + course_id + " , dmode: " + dmodeid + " , where: " + clause);
        Log.i("course_contnet", cursor.getCount() + "");
        ArrayList<CourseContnet> arrStudents = new ArrayList<CourseContnet>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Log.i("dmode", cursor.getCount() + "" + cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    CourseContnet content = new CourseContnet();
                    content.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                    content.setContent_id(cursor.getString(cursor.getColumnIndex("content_id")));
                    content.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
                    content.setSession_id(cursor.getInt(cursor.getColumnIndex("session_id")));
                    content.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                    content.setContent_name(cursor.getString(cursor.getColumnIndex("content_name")));
                    content.setschedule_course_id(cursor.getString(cursor.getColumnIndex("schedule_course_id")));
                    content.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    content.setSession_pro_id(cursor.getInt(cursor.getColumnIndex("session_pro_id")));
                    content.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
                    content.setContent_status(cursor.getString(cursor.getColumnIndex("content_status")));
                    content.setFile_type(cursor.getString(cursor.getColumnIndex("file_type")));
                    content.setFile_path(cursor.getString(cursor.getColumnIndex("file_path")));
                    content.setThumbnail_image(cursor.getString(cursor.getColumnIndex("thumbnail_image")));
                    content.setThumbnail_image_path(cursor.getString(cursor.getColumnIndex("thumbnail_image_path")));
                    content.setDownload_status(cursor.getInt(cursor.getColumnIndex("download_status")));
                    content.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
                    content.setNext_screen_id(cursor.getInt(cursor.getColumnIndex("next_screen_id")));
                    content.setEnable_nextscreen_sequence(cursor.getInt(cursor.getColumnIndex("enable_nextscreen_sequence")));

                    arrStudents.add(content);
                } while (cursor.moveToNext());
            }
        }
        return arrStudents;
    }

    /**
     * Counts course_sessions rows matching a where clause passed in as raw text with no arguments,
     * so the caller must quote any text values; a null clause counts every row. The count methods
     * that follow work the same way on their own tables.
     */
    public int Session_Count(String where1) {

        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query("course_sessions", null, where1, null, null, null, null);

        Log.i("RowCount ", "" + cursor.getCount());

        return cursor.getCount();

    }

    public int Property_Count(String where1) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query("course_session_properties", null, where1, null, null, null, null);

        Log.i("RowCount ", "" + cursor.getCount());

        return cursor.getCount();

    }

    public int Subject_Count(String where1) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query("session_subjects", null, where1, null, null, null, null);

        Log.i("RowCount ", "" + cursor.getCount());

        return cursor.getCount();

    }

    public int Content_Count(String where1) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query(" course_contnet ", null, where1, null, null, null, null);

        Log.i("RowCount ", "" + cursor.getCount());

        return cursor.getCount();

    }

    public int Course_count(String where1) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query("scheduled_courses", null, where1, null, null, null, null);

        Log.i("RowCount ", "" + cursor.getCount());

        return cursor.getCount();

    }

    public int Participant_Count(String where1) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query("participant_view", null, where1, null, null, null, null);

        Log.i("RowCount ", "" + cursor.getCount());

        return cursor.getCount();

    }

    public int Prereading_Count(String where1) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query("course_pre_reading_meterial", null, where1, null, null, null, null);

        Log.i("RowCount ", "" + cursor.getCount());

        return cursor.getCount();

    }

    /**
     * Stores one participant row per item with its user, delivery mode, schedule and course keys,
     * which getParticipantdata filters on.
     */
    public void insertParticipant(ParticipantListData participantListData) {

        database = dbHelper.getWritableDatabase();

        ArrayList<CourseParticipants> participantsArray = participantListData.getResult();
        if (participantsArray.size() > 0) {

            for (CourseParticipants courseParticipants : participantsArray) {

                ContentValues row = new ContentValues();

                row.put("user_id", courseParticipants.getUser_id());
                row.put("dmode_id", courseParticipants.getDmode_id());
                row.put("schedule_course_id", courseParticipants.getSchedule_course_id());
                row.put("course_id", courseParticipants.getCourse_id());
                row.put("participant_id", courseParticipants.getParticipant_id());
                row.put("participant_name", courseParticipants.getParticipant_name());
                row.put("next_screen_id", courseParticipants.getNext_screen_id());
                row.put("enable_nextscreen_sequence", courseParticipants.getEnable_nextscreen_sequence());
                row.put("status", courseParticipants.getStatus());
                database.replace("participant_view", null, row);


            }
        }
    }

    /**
     * Records a file's size against its name with replace, so recording the same name again
     * overwrites the earlier size if the name is a unique key; getFileSize reads it back.
     */
    public void insertFileSize(String fileName, long fileSize) {

        Log.i("melraro", "fileSize :- "+fileSize);
        database = dbHelper.getWritableDatabase();

        ContentValues row = new ContentValues();

        row.put("content_file_name", fileName);

        row.put("content_file_size", fileSize);


        database.replace("content_file", null, row);
    }

    /**
     * Returns one content row per distinct thumbnail_image for a schedule, optionally narrowed to
     * one session; a session of "0" means no session filter. The argument list grows in the same
     * order as the placeholders. Example: session "2" gives four placeholders and four arguments.
     */
    public ArrayList<CourseContnet> getThumbnaiImagePath(String dmodeid, String scheduleid, String course_id, String session_id) {
        database = dbHelper.getReadableDatabase();

        String Selection = "dmode_id=? and schedule_course_id=? and course_id=?";
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(dmodeid);
        selectionArgs.add(scheduleid);
        selectionArgs.add(course_id);
        String sql;
        if (!session_id.equals("0")) {
            Selection = Selection + " and session_id=?";
            selectionArgs.add(session_id);
        }
        sql = "select * from course_contnet where  " + Selection + " group by thumbnail_image";

        // toArray with an empty array returns a new array sized to the list, three or four
        // elements here.
        Cursor cursor = database.rawQuery(sql, selectionArgs.toArray(new String[0]));
        Log.i("course_contnet", cursor.getCount() + "");
        ArrayList<CourseContnet> arrStudents = new ArrayList<CourseContnet>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    Log.i("dmode", cursor.getCount() + "" + cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    CourseContnet content = new CourseContnet();

                    content.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));

                    content.setContent_id(cursor.getString(cursor.getColumnIndex("content_id")));

                    content.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));

                    content.setSession_id(cursor.getInt(cursor.getColumnIndex("session_id")));

                    content.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));

                    content.setContent_name(cursor.getString(cursor.getColumnIndex("content_name")));

                    content.setschedule_course_id(cursor.getString(cursor.getColumnIndex("schedule_course_id")));

                    content.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));

                    content.setSession_pro_id(cursor.getInt(cursor.getColumnIndex("session_pro_id")));

                    content.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));

                    content.setContent_status(cursor.getString(cursor.getColumnIndex("content_status")));

                    content.setFile_type(cursor.getString(cursor.getColumnIndex("file_type")));

                    content.setFile_path(cursor.getString(cursor.getColumnIndex("file_path")));

                    content.setThumbnail_image(cursor.getString(cursor.getColumnIndex("thumbnail_image")));

                    content.setThumbnail_image_path(cursor.getString(cursor.getColumnIndex("thumbnail_image_path")));

                    content.setDownload_status(cursor.getInt(cursor.getColumnIndex("download_status")));

                    content.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));

                    content.setNext_screen_id(cursor.getInt(cursor.getColumnIndex("next_screen_id")));

                    content.setEnable_nextscreen_sequence(cursor.getInt(cursor.getColumnIndex("enable_nextscreen_sequence")));

                    arrStudents.add(content);
                } while (cursor.moveToNext());
            }
        }
        return arrStudents;
    }

    /**
     * Collects the media paths used by one schedule's quiz: the question image for question types
     * MDI, TMDI and INRT, and options A to F whose option type is IMG, VDI or MDI. Empty values
     * are skipped, and options G and H are not collected.
     */
    public ArrayList<QuizContent> getQuizContent(String dmodeid, String scheduleid, String course_id) {

        database = dbHelper.getReadableDatabase();

        // The numbered parameters ?1, ?2 and ?3 repeat in every part, so three arguments bind all
        // seven selects. UNION removes duplicate paths, and the result column keeps the first
        // select's alias, file_path.
        String sql = "select quiz_image_filepath as file_path from course_quiz where dmode_id=?1 and schedule_course_id=?2 and course_id=?3 and question_type_code in('MDI','TMDI','INRT') and quiz_image_filepath!=''"
                +" union select option_A from course_quiz where dmode_id=?1 and schedule_course_id=?2 and course_id=?3 and option_type_code in('IMG','VDI','MDI') and option_A!=''"
                +" union select option_B from course_quiz where dmode_id=?1 and schedule_course_id=?2 and course_id=?3 and option_type_code in('IMG','VDI','MDI') and option_B!=''"
                +" union select option_C from course_quiz where dmode_id=?1 and schedule_course_id=?2 and course_id=?3 and option_type_code in('IMG','VDI','MDI') and option_C!=''"
                +" union select option_D from course_quiz where dmode_id=?1 and schedule_course_id=?2 and course_id=?3 and option_type_code in('IMG','VDI','MDI') and option_D!=''"
                +" union select option_E from course_quiz where dmode_id=?1 and schedule_course_id=?2 and course_id=?3 and option_type_code in('IMG','VDI','MDI') and option_E!=''"
                +" union select option_F from course_quiz where dmode_id=?1 and schedule_course_id=?2 and course_id=?3 and option_type_code in('IMG','VDI','MDI') and option_F!=''";
        Log.i("Quiz Content Query",sql);
        Cursor cursor = database.rawQuery(sql, new String[]{dmodeid, scheduleid, course_id});
        Log.i("course_contnet", cursor.getCount() + "");
        ArrayList<QuizContent> arrStudents = new ArrayList<QuizContent>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    QuizContent student = new QuizContent();
                    student.setFile_path(cursor.getString(cursor.getColumnIndex("file_path")));

                    arrStudents.add(student);
                } while (cursor.moveToNext());
            }

        }
        return arrStudents;
    }

    /**
     * Lists the courses of one delivery mode whose end date has not passed, with a status_flag
     * computed for each course from its start date and its quiz rows. A course whose end date
     * strftime cannot parse gives NULL in the comparison and is left out.
     */
    public ArrayList<ScheduledCourses> getScheduleCourseList(String dmodeid) {

        database = dbHelper.getReadableDatabase();

        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The current time comes from the device clock in its default time zone and is written in
        // the same pattern strftime produces, so the date tests compare strings of equal format.
        String currentDateandTime = dateformat.format(new Date());

        Log.i("visitdate", "visitdate :- " + currentDateandTime);

        String visitdata = "select * from scheduled_courses where dmode_id=" + dmodeid + " and strftime('%Y-%m-%d %H:%M:%S',schedule_end_date) " + ">=strftime('%Y-%m-%d %H:%M:%S','" + currentDateandTime + "') order by schedule_course_id desc";

        Log.i("visitdata", "visitQuery:- " + visitdata, null);

        // status_flag is 1 for a course not yet started; for a started course it is 2 when the
        // distinct attempt statuses of its quiz rows are exactly ANS, otherwise 0. Example: rows
        // ANS and ANS give flag 2; ANS plus any other status give a joined list and flag 0; no
        // quiz rows give NULL and flag 0. The order lists 0, then 1, then 2, newest schedule id
        // first within each.
        String sql = "select a.*,\n" +
                "\n" +
                "case when strftime('%Y-%m-%d %H:%M:%S',schedule_start_date)<=strftime('%Y-%m-%d %H:%M:%S','" + currentDateandTime + "') then \n" +
                "\n" +
                "case when group_concat(distinct b.attempt_status)='ANS' then 2 else 0 end \n" +
                "\n" +
                "else 1 end as status_flag\n" +
                "\n" +
                "from scheduled_courses as a left join course_quiz as b on a.dmode_id=b.dmode_id and a.schedule_course_id=b.schedule_course_id\n" +
                "\n" +
                "where a.dmode_id=? \n" +
                "and strftime('%Y-%m-%d %H:%M:%S',schedule_end_date) >=strftime('%Y-%m-%d %H:%M:%S','" + currentDateandTime + "')\n" +
                "\n" +
                "group by a.schedule_course_id order by status_flag,schedule_course_id desc";

        Log.i("course_query"," course_query :- "+sql);
        Cursor cursor = database.rawQuery(sql, new String[]{dmodeid});
        ArrayList<ScheduledCourses> ordersArray = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    ScheduledCourses courses = new ScheduledCourses();

                    // Integer columns are read as text and parsed, so a NULL or non-numeric value
                    // in any of them throws NumberFormatException and ends the whole call.
                    courses.setSchedule_course_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("schedule_course_id"))));
                    courses.setUser_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("user_id"))));
                    courses.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    courses.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    courses.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                    courses.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                    courses.setSchedule_course_code(cursor.getString(cursor.getColumnIndex("schedule_course_code")));
                    courses.setSchedule_course_title(cursor.getString(cursor.getColumnIndex("schedule_course_title")));
                    courses.setSchedule_start_date(cursor.getString(cursor.getColumnIndex("schedule_start_date")));
                    courses.setSchedule_end_date(cursor.getString(cursor.getColumnIndex("schedule_end_date")));
                    courses.setEnable_nextscreen_sequence(Integer.parseInt(cursor.getString(cursor.getColumnIndex("enable_nextscreen_sequence"))));

                    Log.e("SHEDULE_TITLE", courses.toString());
                    Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList SCHEDULE_COURSE_ID: "+cursor.getColumnIndex("schedule_course_id"));
                    courses.setPre_reading_enable(Integer.parseInt(cursor.getString(cursor.getColumnIndex("pre_reading_enable"))));
                    courses.setNext_screen_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("next_screen_id"))));
                    courses.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                    courses.setQuiz_time(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_time"))));
                    courses.setMax_attempts(Integer.parseInt(cursor.getString(cursor.getColumnIndex("max_attempts"))));
                    courses.setMeeting_url(cursor.getString(cursor.getColumnIndex("meeting_url")));
                    courses.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));
                    courses.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                    for (int count = 0; count < cursor.getCount(); count++) {
                        courses.setCourse_image_path(cursor.getString(cursor.getColumnIndex("course_image_path")));
                        if (count == 0) {
                            courses.setImg(R.drawable.crt1);
                        }
                        if (count == 0) {
                            courses.setImg(R.drawable.crt1);
                        }
                    }


                    ordersArray.add(courses);
                } while (cursor.moveToNext());
            }

        }
        return ordersArray;
    }

    /**
     * Same query and status_flag ordering as getScheduleCourseList, narrowed to one course_status;
     * it also copies overdue_date and percent into each course.
     */
    public ArrayList<ScheduledCourses> getEdelCourseList(String dmodeid, String course_status) {

        database = dbHelper.getReadableDatabase();

        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String currentDateandTime = dateformat.format(new Date());

        Log.i("visitdate", "visitdate :- " + currentDateandTime);

        String visitdata = "select * from scheduled_courses where dmode_id=" + dmodeid + " and strftime('%Y-%m-%d %H:%M:%S',schedule_end_date) " + ">=strftime('%Y-%m-%d %H:%M:%S','" + currentDateandTime + "') order by schedule_course_id desc";

        Log.i("visitdata", "visitQuery:- " + visitdata, null);

        String sql = "select a.*,\n" +
                "\n" +
                "case when strftime('%Y-%m-%d %H:%M:%S',schedule_start_date)<=strftime('%Y-%m-%d %H:%M:%S','" + currentDateandTime + "') then \n" +
                "\n" +
                "case when group_concat(distinct b.attempt_status)='ANS' then 2 else 0 end \n" +
                "\n" +
                "else 1 end as status_flag\n" +
                "\n" +
                "from scheduled_courses as a left join course_quiz as b on a.dmode_id=b.dmode_id and a.schedule_course_id=b.schedule_course_id\n" +
                "\n" +
                "where a.dmode_id=? \n"
                 +" and course_status = ?"+
                " and strftime('%Y-%m-%d %H:%M:%S',schedule_end_date) >=strftime('%Y-%m-%d %H:%M:%S','" + currentDateandTime + "')\n" +
                "\n" +
                "group by a.schedule_course_id order by status_flag,schedule_course_id desc";

        Log.i("course_query"," course_query :- "+sql);
        // Arguments bind in placeholder order: dmode_id first, then course_status.
        Cursor cursor = database.rawQuery(sql, new String[]{dmodeid, course_status});
        ArrayList<ScheduledCourses> ordersArray = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    ScheduledCourses courses = new ScheduledCourses();

                    courses.setSchedule_course_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("schedule_course_id"))));
                    courses.setUser_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("user_id"))));
                    courses.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    courses.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    courses.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                    courses.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                    courses.setSchedule_course_code(cursor.getString(cursor.getColumnIndex("schedule_course_code")));
                    courses.setSchedule_course_title(cursor.getString(cursor.getColumnIndex("schedule_course_title")));
                    courses.setSchedule_start_date(cursor.getString(cursor.getColumnIndex("schedule_start_date")));
                    courses.setSchedule_end_date(cursor.getString(cursor.getColumnIndex("schedule_end_date")));
                    courses.setEnable_nextscreen_sequence(Integer.parseInt(cursor.getString(cursor.getColumnIndex("enable_nextscreen_sequence"))));

                    Log.e("SHEDULE_TITLE", courses.toString());
                    Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList SCHEDULE_COURSE_ID: "+cursor.getColumnIndex("schedule_course_id"));
                    courses.setPre_reading_enable(Integer.parseInt(cursor.getString(cursor.getColumnIndex("pre_reading_enable"))));
                    courses.setNext_screen_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("next_screen_id"))));
                    courses.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                    courses.setQuiz_time(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_time"))));
                    courses.setMax_attempts(Integer.parseInt(cursor.getString(cursor.getColumnIndex("max_attempts"))));
                    courses.setMeeting_url(cursor.getString(cursor.getColumnIndex("meeting_url")));
                    courses.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    courses.setOverdue_date(cursor.getString(cursor.getColumnIndex("overdue_date")));
                    courses.setPercent(cursor.getString(cursor.getColumnIndex("percent")));
                    courses.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));

                    for (int count = 0; count < cursor.getCount(); count++) {
                        courses.setCourse_image_path(cursor.getString(cursor.getColumnIndex("course_image_path")));
                        if (count == 0) {
                            courses.setImg(R.drawable.crt1);
                        }
                        if (count == 0) {
                            courses.setImg(R.drawable.crt1);
                        }
                    }

                    ordersArray.add(courses);
                } while (cursor.moveToNext());
            }

        }
        return ordersArray;
    }

    /**
     * Same content filter as getCourseContent1 with an extra session_id test, returning one row
     * per file_name and skipping url, empty and zip types.
     */
    public ArrayList<CourseContnet> getSessionContent(String dmode_id, String schedule_course_id, String course_id, String sessionid) {

        database = dbHelper.getReadableDatabase();

        String selection = "dmode_id=? and schedule_course_id=? and course_id=?";

        String sql = "select * from course_contnet where " + selection + " and session_id=? and file_type not in('url','','zip') group by file_name";

        Cursor cursor = database.rawQuery(sql, new String[]{dmode_id, schedule_course_id, course_id, sessionid});
        Log.i("course_contnet", cursor.getCount() + "");
        Log.i("course_contnet", " getCourseContent size: " + cursor.getCount() + " , dmode_id: " + dmode_id + " , schedule_course_id: " + (schedule_course_id) + " , course_id: " + course_id);
        ArrayList<CourseContnet> arrStudents = new ArrayList<CourseContnet>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Log.i("dmode", cursor.getCount() + "" + cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    CourseContnet content = new CourseContnet();

                    content.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                    content.setContent_id(cursor.getString(cursor.getColumnIndex("content_id")));
                    content.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
                    content.setSession_id(cursor.getInt(cursor.getColumnIndex("session_id")));
                    content.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                    content.setContent_name(cursor.getString(cursor.getColumnIndex("content_name")));
                    content.setschedule_course_id(cursor.getString(cursor.getColumnIndex("schedule_course_id")));
                    content.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    content.setSession_pro_id(cursor.getInt(cursor.getColumnIndex("session_pro_id")));
                    content.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
                    content.setContent_status(cursor.getString(cursor.getColumnIndex("content_status")));
                    content.setFile_type(cursor.getString(cursor.getColumnIndex("file_type")));
                    content.setFile_path(cursor.getString(cursor.getColumnIndex("file_path")));
                    content.setThumbnail_image(cursor.getString(cursor.getColumnIndex("thumbnail_image")));
                    content.setThumbnail_image_path(cursor.getString(cursor.getColumnIndex("thumbnail_image_path")));
                    content.setDownload_status(cursor.getInt(cursor.getColumnIndex("download_status")));
                    content.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
                    content.setNext_screen_id(cursor.getInt(cursor.getColumnIndex("next_screen_id")));
                    content.setEnable_nextscreen_sequence(cursor.getInt(cursor.getColumnIndex("enable_nextscreen_sequence")));
                    arrStudents.add(content);
                } while (cursor.moveToNext());
            }
        }
        return arrStudents;

    }

    /**
     * Returns the participants for one user, delivery mode and schedule, grouped by participant_id
     * so each participant appears once. mobile_p_id is read here even though insertParticipant
     * does not write it.
     */
    public ArrayList<ParticipantArraylist> getParticipantdata(String user_id, String dmode_id, String schedule_course_id) {

        ArrayList<ParticipantArraylist> arrStudents = new ArrayList<ParticipantArraylist>();

        database = dbHelper.getReadableDatabase();

        String selection = "user_id=? and dmode_id=? and schedule_course_id=?";

        String values[] = new String[]{user_id, dmode_id, schedule_course_id};

        Cursor participant_cursor = database.query("participant_view", null, selection, values, "participant_id", null, null);
        Log.i("Melraro", "user_id"+user_id+"dmode"+dmode_id+"schedule_course_id"+schedule_course_id);


        if (participant_cursor.getCount() > 0) {
            if (participant_cursor.moveToFirst()) {
                do {
                    ParticipantArraylist participantArraylist = new ParticipantArraylist();

                    participantArraylist.setMobile_p_id(participant_cursor.getInt(participant_cursor.getColumnIndex("mobile_p_id")));
                    participantArraylist.setUser_id(participant_cursor.getInt(participant_cursor.getColumnIndex("user_id")));
                    participantArraylist.setDmode_id(participant_cursor.getInt(participant_cursor.getColumnIndex("dmode_id")));
                    participantArraylist.setSchedule_course_id(participant_cursor.getInt(participant_cursor.getColumnIndex("schedule_course_id")));
                    participantArraylist.setCourse_id(participant_cursor.getInt(participant_cursor.getColumnIndex("course_id")));
                    participantArraylist.setParticipant_id(participant_cursor.getInt(participant_cursor.getColumnIndex("participant_id")));
                    participantArraylist.setParticipant_name(participant_cursor.getString(participant_cursor.getColumnIndex("participant_name")));
                    participantArraylist.setNext_screen_id(participant_cursor.getInt(participant_cursor.getColumnIndex("next_screen_id")));
                    participantArraylist.setEnable_nextscreen_sequence(participant_cursor.getInt(participant_cursor.getColumnIndex("enable_nextscreen_sequence")));
                    participantArraylist.setStatus(participant_cursor.getString(participant_cursor.getColumnIndex("status")));



                    arrStudents.add(participantArraylist);

                } while (participant_cursor.moveToNext());
            }
        }

        return arrStudents;
    }


    /**
     * Returns the scheduled courses with the given batch_type and user_flag, leaving out delivery
     * modes 3 and 10, newest schedule id first. There is no date filter, so courses past their end
     * date are included. user_flag, batch_type and course_status are copied into the results,
     * which getScheduleCourseList does not do.
     */
    public ArrayList<ScheduledCourses> getMandatoryCourses(String batch_typ, String user_flag) {
        database = dbHelper.getReadableDatabase();

        String where = "batch_type=?  and ";

        where = where + "  user_flag=? and ";
        where = where + " ( dmode_id!='3' and dmode_id!='10' )";

        Log.i("getMandatoryCoursewhere", "" + batch_typ);
        Log.i("userflag", "" + user_flag);

        String sql = "select * from scheduled_courses where " + where
                + "  order by schedule_course_id desc ";

        Log.i("nominationsql", "" + sql);

        // Arguments bind in placeholder order: batch_type first, then user_flag.
        Cursor cursor = database.rawQuery(sql, new String[]{batch_typ, user_flag});

        Log.d("querydetails", "" + cursor);
        ArrayList<ScheduledCourses> arrStudents = new ArrayList<ScheduledCourses>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    ScheduledCourses student = new ScheduledCourses();
                    student.setSchedule_course_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("schedule_course_id"))));
                    student.setUser_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("user_id"))));
                    student.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    student.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    student.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                    student.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                    student.setSchedule_course_code(cursor.getString(cursor.getColumnIndex("schedule_course_code")));
                    student.setSchedule_course_title(cursor.getString(cursor.getColumnIndex("schedule_course_title")));
                    student.setSchedule_start_date(cursor.getString(cursor.getColumnIndex("schedule_start_date")));
                    student.setSchedule_end_date(cursor.getString(cursor.getColumnIndex("schedule_end_date")));
                    student.setEnable_nextscreen_sequence(Integer.parseInt(cursor.getString(cursor.getColumnIndex("enable_nextscreen_sequence"))));
                    Log.e("SHEDULE_TITLE", student.toString());
                    Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList SCHEDULE_COURSE_ID: "+Integer.parseInt(cursor.getString(cursor.getColumnIndex("schedule_course_id"))));
                    student.setPre_reading_enable(Integer.parseInt(cursor.getString(cursor.getColumnIndex("pre_reading_enable"))));
                    student.setNext_screen_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("next_screen_id"))));
                    student.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                    student.setQuiz_time(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_time"))));
                    student.setMax_attempts(Integer.parseInt(cursor.getString(cursor.getColumnIndex("max_attempts"))));
                    student.setMeeting_url(cursor.getString(cursor.getColumnIndex("meeting_url")));
                    student.setPercent(cursor.getString(cursor.getColumnIndex("percent")));
                    student.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));
                    student.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    student.setUser_flag(cursor.getString(cursor.getColumnIndex("user_flag")));
                    student.setBatch_type(cursor.getString(cursor.getColumnIndex("batch_type")));
                    student.setCourse_status(cursor.getString(cursor.getColumnIndex("course_status")));

                    Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList Schedule Status: "+cursor.getColumnIndex("status"));


                    arrStudents.add(student);

                } while (cursor.moveToNext());
            }


        }
        return arrStudents;
    }


    /**
     * Returns the courses with the given batch_type and course_status, leaving out delivery modes
     * 3 and 10, newest schedule id first.
     */
    public ArrayList<ScheduledCourses> getRecomendedCourse(String batch_typ, String course_status) {
        database = dbHelper.getReadableDatabase();


        String where = "batch_type=?  and ";

        where = where + " course_status=?  and ";
        where = where + "  ( dmode_id!='3' and dmode_id!='10' )";

        Log.i("getSelectedCourses", "" + batch_typ);

        String sql = "select * from scheduled_courses where " + where
                + "  order by schedule_course_id desc ";
        Log.i("", " getRecomendedCourse sql: " + sql);
        Cursor cursor = database.rawQuery(sql, new String[]{batch_typ, course_status});


        ArrayList<ScheduledCourses> arrStudents = new ArrayList<ScheduledCourses>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    ScheduledCourses student = new ScheduledCourses();

                    // Repeats the SQL exclusion in Java by parsing dmode_id, so a NULL dmode_id
                    // throws here. The object created above is added only when this test passes.
                    if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))) != 3
                            && Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))) != 10) {

                        student.setSchedule_course_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("schedule_course_id"))));
                        student.setUser_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("user_id"))));
                        student.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                        student.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                        student.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                        student.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                        student.setSchedule_course_code(cursor.getString(cursor.getColumnIndex("schedule_course_code")));
                        student.setSchedule_course_title(cursor.getString(cursor.getColumnIndex("schedule_course_title")));
                        student.setSchedule_start_date(cursor.getString(cursor.getColumnIndex("schedule_start_date")));
                        student.setSchedule_end_date(cursor.getString(cursor.getColumnIndex("schedule_end_date")));
                        student.setEnable_nextscreen_sequence(Integer.parseInt(cursor.getString(cursor.getColumnIndex("enable_nextscreen_sequence"))));
                        Log.e("SHEDULE_TITLE", student.toString());
                        Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList SCHEDULE_COURSE_ID: "+cursor.getColumnIndex("schedule_course_id"));
                        student.setPre_reading_enable(Integer.parseInt(cursor.getString(cursor.getColumnIndex("pre_reading_enable"))));
                        student.setNext_screen_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("next_screen_id"))));
                        student.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                        student.setQuiz_time(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_time"))));
                        student.setMax_attempts(Integer.parseInt(cursor.getString(cursor.getColumnIndex("max_attempts"))));
                        student.setMeeting_url(cursor.getString(cursor.getColumnIndex("meeting_url")));
                        student.setPercent(cursor.getString(cursor.getColumnIndex("percent")));
                        student.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));
                        student.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                        student.setUser_flag(cursor.getString(cursor.getColumnIndex("user_flag")));
                        student.setBatch_type(cursor.getString(cursor.getColumnIndex("batch_type")));
                        student.setCourse_status(cursor.getString(cursor.getColumnIndex("course_status")));

                        Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList Schedule Status: "+cursor.getColumnIndex("batch_type"));

                        arrStudents.add(student);
                    }
                } while (cursor.moveToNext());
            }

        }
        return arrStudents;
    }


    /**
     * Same shape as getMandatoryCourses, but filters by user_flag and course_status instead of
     * batch_type, with the same exclusion of delivery modes 3 and 10 and no date filter.
     */
    public ArrayList<ScheduledCourses> getSelectedCourses(String user_flag, String course_status) {
        database = dbHelper.getReadableDatabase();


        String where = "user_flag=? and ";

        where = where + " course_status=?   and ";
        where = where + "  ( dmode_id!='3' and dmode_id!='10' )";

        Log.i("getSelectedCourses", "" + user_flag);

        String sql = "select * from scheduled_courses where " + where
                + "  order by schedule_course_id desc ";
        Log.i("nominationsql", "" + sql);
        Cursor cursor = database.rawQuery(sql, new String[]{user_flag, course_status});


        ArrayList<ScheduledCourses> arrStudents = new ArrayList<ScheduledCourses>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    ScheduledCourses student = new ScheduledCourses();
                    student.setSchedule_course_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("schedule_course_id"))));
                    student.setUser_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("user_id"))));
                    student.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    student.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    student.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                    student.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                    student.setSchedule_course_code(cursor.getString(cursor.getColumnIndex("schedule_course_code")));
                    student.setSchedule_course_title(cursor.getString(cursor.getColumnIndex("schedule_course_title")));
                    student.setSchedule_start_date(cursor.getString(cursor.getColumnIndex("schedule_start_date")));
                    student.setSchedule_end_date(cursor.getString(cursor.getColumnIndex("schedule_end_date")));
                    student.setEnable_nextscreen_sequence(Integer.parseInt(cursor.getString(cursor.getColumnIndex("enable_nextscreen_sequence"))));
                    Log.e("SHEDULE_TITLE", student.toString());
                    Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList SCHEDULE_COURSE_ID: "+cursor.getColumnIndex("schedule_course_id"));
                    student.setPre_reading_enable(Integer.parseInt(cursor.getString(cursor.getColumnIndex("pre_reading_enable"))));
                    student.setNext_screen_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("next_screen_id"))));
                    student.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                    student.setQuiz_time(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_time"))));
                    student.setMax_attempts(Integer.parseInt(cursor.getString(cursor.getColumnIndex("max_attempts"))));
                    student.setMeeting_url(cursor.getString(cursor.getColumnIndex("meeting_url")));
                    student.setPercent(cursor.getString(cursor.getColumnIndex("percent")));
                    student.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));
                    student.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    student.setUser_flag(cursor.getString(cursor.getColumnIndex("user_flag")));
                    student.setBatch_type(cursor.getString(cursor.getColumnIndex("batch_type")));
                    student.setCourse_status(cursor.getString(cursor.getColumnIndex("course_status")));
                    arrStudents.add(student);
                } while (cursor.moveToNext());
            }


        }
        return arrStudents;
    }

    /**
     * Runs the same query as getCourseContent with bound arguments; unlike getCourseContent, it
     * does not copy content_status into the result objects.
     */
    public ArrayList<CourseContnet> getCourseContent1(String dmode_id_sql, String schedule_course_id_sql, String course_id_sql) {
        database = dbHelper.getReadableDatabase();

        String selection = "dmode_id=? and schedule_course_id=? and course_id=?";

        Cursor cursor = database.rawQuery("select * from course_contnet where " + selection + " and file_type not in('url','','zip') group by file_name", new String[]{dmode_id_sql, schedule_course_id_sql, course_id_sql});
        Log.i("course_contnet", cursor.getCount() + "");
        ArrayList<CourseContnet> arrStudents = new ArrayList<CourseContnet>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    Log.i("dmode", cursor.getCount() + "" + cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    CourseContnet content = new CourseContnet();
                    content.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                    content.setContent_id(cursor.getString(cursor.getColumnIndex("content_id")));
                    content.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
                    content.setSession_id(cursor.getInt(cursor.getColumnIndex("session_id")));
                    content.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                    content.setContent_name(cursor.getString(cursor.getColumnIndex("content_name")));
                    content.setschedule_course_id(cursor.getString(cursor.getColumnIndex("schedule_course_id")));
                    content.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    content.setSession_pro_id(cursor.getInt(cursor.getColumnIndex("session_pro_id")));
                    content.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
                    content.setFile_type(cursor.getString(cursor.getColumnIndex("file_type")));
                    content.setFile_path(cursor.getString(cursor.getColumnIndex("file_path")));
                    content.setThumbnail_image(cursor.getString(cursor.getColumnIndex("thumbnail_image")));
                    content.setThumbnail_image_path(cursor.getString(cursor.getColumnIndex("thumbnail_image_path")));
                    content.setDownload_status(cursor.getInt(cursor.getColumnIndex("download_status")));
                    content.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
                    content.setNext_screen_id(cursor.getInt(cursor.getColumnIndex("next_screen_id")));
                    content.setEnable_nextscreen_sequence(cursor.getInt(cursor.getColumnIndex("enable_nextscreen_sequence")));
                    arrStudents.add(content);
                } while (cursor.moveToNext());
            }
        }
        return arrStudents;
    }

    /**
     * Returns one content row per distinct thumbnail_image across every schedule. For the columns
     * outside the group, SQLite takes the values from one row of the group, so which content_id or
     * file_name comes back for a shared thumbnail is not fixed. All rows with a NULL thumbnail
     * form a single group.
     */
    public ArrayList<CourseContnet> getThumbnaiImagePaths() {

        database = dbHelper.getReadableDatabase();
        String sql;

        sql = "select * from course_contnet group by thumbnail_image";


        Cursor cursor = database.rawQuery(sql, null);
        Log.i("course_contnet", cursor.getCount() + "");
        ArrayList<CourseContnet> arrStudents = new ArrayList<CourseContnet>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    Log.i("dmode", cursor.getCount() + "" + cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    CourseContnet content = new CourseContnet();
                    content.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                    content.setContent_id(cursor.getString(cursor.getColumnIndex("content_id")));
                    content.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
                    content.setSession_id(cursor.getInt(cursor.getColumnIndex("session_id")));
                    content.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                    content.setContent_name(cursor.getString(cursor.getColumnIndex("content_name")));
                    content.setschedule_course_id(cursor.getString(cursor.getColumnIndex("schedule_course_id")));
                    content.setDmode_id(cursor.getInt(cursor.getColumnIndex("dmode_id")));
                    content.setSession_pro_id(cursor.getInt(cursor.getColumnIndex("session_pro_id")));
                    content.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
                    content.setFile_type(cursor.getString(cursor.getColumnIndex("file_type")));
                    content.setFile_path(cursor.getString(cursor.getColumnIndex("file_path")));
                    content.setThumbnail_image(cursor.getString(cursor.getColumnIndex("thumbnail_image")));
                    content.setThumbnail_image_path(cursor.getString(cursor.getColumnIndex("thumbnail_image_path")));
                    content.setDownload_status(cursor.getInt(cursor.getColumnIndex("download_status")));
                    content.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
                    content.setNext_screen_id(cursor.getInt(cursor.getColumnIndex("next_screen_id")));
                    content.setEnable_nextscreen_sequence(cursor.getInt(cursor.getColumnIndex("enable_nextscreen_sequence")));
                    arrStudents.add(content);
                } while (cursor.moveToNext());
            }
        }
        return arrStudents;
    }

    /**
     * Returns every scheduled course in delivery modes 3, 10 and 9, newest schedule id first, with
     * no date or flag filter; course_status is not copied into the results.
     */
    public ArrayList<ScheduledCourses> getMandatoryCoursesOjt(String batch_typ, String user_flag, String current_sattus) {
        database = dbHelper.getReadableDatabase();

        Log.i("dmode", "" + user_flag);
        Log.i("al", "" + current_sattus);

        String sql = "select * from scheduled_courses where dmode_id in(3,10,9) order by schedule_course_id desc ";

        Log.i("nominationsql", "" + sql);

        Cursor cursor = database.rawQuery(sql, null);

        Log.d("querydetails", "" + cursor);
        ArrayList<ScheduledCourses> arrStudents = new ArrayList<ScheduledCourses>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    ScheduledCourses student = new ScheduledCourses();
                    // As in the other course readers, the id and integer fields are parsed from
                    // text, so a NULL in any of them throws NumberFormatException.
                    student.setSchedule_course_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("schedule_course_id"))));
                    student.setUser_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("user_id"))));
                    student.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    student.setDmode_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dmode_id"))));
                    student.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                    student.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                    student.setSchedule_course_code(cursor.getString(cursor.getColumnIndex("schedule_course_code")));
                    student.setSchedule_course_title(cursor.getString(cursor.getColumnIndex("schedule_course_title")));
                    student.setSchedule_start_date(cursor.getString(cursor.getColumnIndex("schedule_start_date")));
                    student.setSchedule_end_date(cursor.getString(cursor.getColumnIndex("schedule_end_date")));
                    student.setEnable_nextscreen_sequence(Integer.parseInt(cursor.getString(cursor.getColumnIndex("enable_nextscreen_sequence"))));
                    Log.e("SHEDULE_TITLE", student.toString());
                    Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList SCHEDULE_COURSE_ID: "+cursor.getColumnIndex("schedule_course_id"));
                    student.setPre_reading_enable(Integer.parseInt(cursor.getString(cursor.getColumnIndex("pre_reading_enable"))));
                    student.setNext_screen_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("next_screen_id"))));
                    student.setContent_visibility(cursor.getString(cursor.getColumnIndex("content_visibility")));
                    student.setQuiz_time(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_time"))));
                    student.setMax_attempts(Integer.parseInt(cursor.getString(cursor.getColumnIndex("max_attempts"))));
                    student.setMeeting_url(cursor.getString(cursor.getColumnIndex("meeting_url")));
                    student.setPercent(cursor.getString(cursor.getColumnIndex("percent")));
                    student.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));
                    student.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    student.setUser_flag(cursor.getString(cursor.getColumnIndex("user_flag")));
                    student.setBatch_type(cursor.getString(cursor.getColumnIndex("batch_type")));

                    Log.i("Pro::-","Pro::- DBHandler getScheduleCourseList Schedule Status: "+cursor.getColumnIndex("status"));


                    arrStudents.add(student);

                } while (cursor.moveToNext());
            }


        }
        return arrStudents;
    }


}
