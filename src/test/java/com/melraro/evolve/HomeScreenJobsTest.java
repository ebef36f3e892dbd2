/*
 * Robolectric tests that drive the home screen as a user would. Each test logs a user in through
 * AppRun against a StubServer and then checks views, toasts, dialogs, server rows and started
 * intents. Most tests begin from homeAfterFirstSync. The update and profile-picture tests instead
 * use logIn, so they can look at the screen before any sync has run. After each click the helpers
 * idle the main looper so that work posted by the click runs before the assertions. The helpers
 * also lay out the banner pager, find grid tiles by their text, and count the server's rows for a
 * user so they can be compared with device tables.
 */
package com.melraro.evolve;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Notification.NotifyActivity;
import com.melraro.evolve.mypage.Mypage;
import com.melraro.evolve.myteam.MyTeamRaActionHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its tiles and banners, the drawer, sync, forced update and exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenJobsTest {

    /**
     * Toast text shown when a networked action is tried while offline; it is compared exactly,
     * character for character.
     */
    private static final String OFFLINE = "You are currently offline, please connect to the internet now";

    @Test
    public void homeShowsBannersPointsPendingTrainingsAndTheMenuTiles() {
        // Set one second back so that an icon written just after login still passes the check
        // below, even if the file's modification time is rounded down to the second.
        long start = System.currentTimeMillis() - 1000;
        AppRun.registerAndLogIn("asha", "asha123");
        File icon = new File("/sdcard/.edelContent/blue.png");
        // Requiring both a fresh timestamp and a non-empty file means a stale or half-written copy
        // from an earlier run does not count as downloaded.
        AppRun.until("the banner icon", () -> icon.lastModified() >= start && icon.length() > 0);
        Vodafone_MainMenu home = AppRun.open(Vodafone_MainMenu.class);

        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // pageShowing lays the pager out first, because a ViewPager has no positioned children
        // until it has been measured.
        View first = pageShowing(pager, 0);
        assertNotNull("the downloaded banner icon shows", ((ImageView) first.findViewById(R.id.imageView)).getDrawable());
        assertEquals("Finish Workplace Safety Basics this week",
                ((TextView) first.findViewById(R.id.banner_url_id)).getText().toString());

        // The bell badge, points and pending-training counts come from the data the login brought
        // in: 2, 120 and 1.
        assertEquals("2", AppRun.text(home, R.id.action_notify_tv));
        assertEquals("120", AppRun.text(home, R.id.points_tv_val));
        assertEquals("1", AppRun.text(home, R.id.pendingtr_tv_val));

        // The tiles must appear in this exact order; the drawer test below expects the same list.
        assertEquals(listOf("Training", "My Team", "My Page", "Attendance", "Knowledge Centre", "Leader Board"),
                tileTitles(home));
    }

    @Test
    public void tilesOpenTrainingTeamAndPageOnlineAndOnlyWarnOrAskForLocationOtherwise() {
        Vodafone_MainMenu home = homeAfterFirstSync();

        tapTile(home, "Training");
        assertNotNull(AppRun.open(LandingHomeDynamic_old.class));
        // Opening Training also stores "lhd" as the current screen_id preference.
        assertEquals("lhd", AppRun.prefs().getString("screen_id", null));
        tapTile(home, "My Team");
        assertNotNull(AppRun.open(MyTeamRaActionHome.class));
        tapTile(home, "My Page");
        assertNotNull(AppRun.open(Mypage.class));

        // With both location providers off, Attendance asks for location settings instead of
        // opening a screen.
        LocationManager location = (LocationManager) AppRun.app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tapTile(home, "Attendance");
        assertEquals("GPS Setting", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Leader Board while online shows no toast and starts nothing; the toast buffer is cleared
        // first so an earlier toast cannot hide that.
        ShadowToast.reset();
        tapTile(home, "Leader Board");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

        // Offline, My Team and Leader Board only show the offline toast, while Training still
        // opens.
        AppRun.network(false);
        tapTile(home, "My Team");
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        ShadowToast.reset();
        tapTile(home, "Leader Board");
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        tapTile(home, "Training");
        assertNotNull(AppRun.started(LandingHomeDynamic_old.class));
    }

    @Test
    public void bannerTapPostsTheBannerReport() {
        Vodafone_MainMenu home = homeAfterFirstSync();
        ViewPager pager = home.findViewById(R.id.viewPager);

        // Page 1 is tapped first and page 0 last; only the page 0 banner has a link, so exactly
        // one report is expected.
        pageShowing(pager, 1).findViewById(R.id.imageView).performClick();
        pageShowing(pager, 0).findViewById(R.id.imageView).performClick();

        // The report is posted in the background, so the test polls for it instead of checking
        // straight away.
        AppRun.until("the banner report", () -> !server().rows("banner_reports").isEmpty());
        assertEquals("only the banner with a link reports", 1, server().rows("banner_reports").size());
        JsonObject report = server().rows("banner_reports").get(0);
        assertEquals(1, report.get("banner_id").getAsInt());
        assertEquals("101", report.get("user_id").getAsString());
        assertEquals("Safety Week", report.get("banner_name").getAsString());
    }

    @Test
    public void bellOpensTheNotifications() {
        Vodafone_MainMenu home = homeAfterFirstSync();
        AppRun.click(home, R.id.action_notify_fl);
        assertNotNull(AppRun.open(NotifyActivity.class));
    }

    @Test
    public void drawerListsTheStoredMainMenusAndAnEntryOpensItsScreen() {
        Vodafone_MainMenu home = homeAfterFirstSync();
        AppRun.click(home, R.id.action_menu);
        ExpandableListView nav = home.findViewById(R.id.navList);

        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < nav.getExpandableListAdapter().getGroupCount(); i++) {
            titles.add((String) nav.getExpandableListAdapter().getGroup(i));
        }
        assertEquals(listOf("Training", "My Team", "My Page", "Attendance", "Knowledge Centre", "Leader Board"), titles);

        // The group's index is passed as both the position and the id of the clicked item.
        nav.performItemClick(null, titles.indexOf("My Page"), titles.indexOf("My Page"));
        shadowOf(getMainLooper()).idle();
        assertNotNull(AppRun.open(Mypage.class));
    }

    @Test
    public void syncBringsACourseAddedOnTheServerAndFillsTheTables() {
        Vodafone_MainMenu home = homeAfterFirstSync();
        // The new course is a copy of the server's first course, given id 1900 and its own title.
        server().addRow("courses", course(1900, "Fire Drill"));

        // Syncs from the home screen and expects scheduled_courses to gain the one row whose
        // schedule_course_id is 1900.
        AppRun.sync(home, "scheduled_courses", "schedule_course_id=1900", 1);
        // Each pair is a device table followed by the server table it is filled from.
        String[][] tables = {{"scheduled_courses", "courses"}, {"course_sessions", "sessions"},
                {"course_session_properties", "properties"}, {"session_subjects", "subjects"},
                {"course_contnet", "contents"}, {"course_pre_reading_meterial", "pre_reading"},
                {"course_quiz", "quizzes"}, {"notify", "notifications"}, {"mobilereport", "mob_reports"}};
        for (String[] table : tables) {
            // After the sync, each device table must hold as many rows as the server has for user
            // 101, counting shared rows too.
            assertEquals(table[0], serverRowsOf(table[1], "101"), AppRun.count(table[0], "1=1"));
        }
        assertEquals("101", server().lastPut("putCourseQuiz_FLD").get("userid"));

        // With the network off, the sync button only shows the offline toast.
        AppRun.network(false);
        AppRun.click(home, R.id.action_sync);
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSyncIconOfTheScreensTheTilesOpenSyncsToo() {
        Vodafone_MainMenu home = homeAfterFirstSync();
        String[] tiles = {"Training", "My Team", "My Page"};
        Class<?>[] screens = {LandingHomeDynamic_old.class, MyTeamRaActionHome.class, Mypage.class};
        for (int i = 0; i < tiles.length; i++) {
            tapTile(home, tiles[i]);
            @SuppressWarnings("unchecked")
            Activity screen = AppRun.open((Class<? extends Activity>) screens[i]);
            // The ids 1100, 1101 and 1102 are distinct, so each screen's sync has its own new row
            // to find.
            final int id = 1100 + i;
            server().addRow("courses", course(id, "Added " + id));
            AppRun.sync(screen, "scheduled_courses", "schedule_course_id=" + id, 1);
        }
    }

    @Test
    public void aNewerServerVersionShowsAnUpdateDialogThatCannotBeClosedAndSkipsTheSync() {
        // Only the login screen is started here, so the user can be changed before logging in.
        LoginActivity login = AppRun.launch();
        // The first user's row is reused as a new user, asha2, whose version 2.0 is newer than the
        // app's.
        JsonObject user = server().rows("users").get(0);
        user.addProperty("user_name", "asha2");
        user.addProperty("version", "2.0");
        server().addRow("users", user);
        logIn(login, "asha2", "asha123");

        Dialog update = ShadowDialog.getLatestDialog();
        // The submit button identifies the update dialog, showing it was the last dialog opened.
        assertNotNull("the latest dialog is the update dialog, not the sync's", update.findViewById(R.id.submit));
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.cancel).getVisibility());
        // An empty "synced" preference shows that the first sync never ran.
        assertEquals("", AppRun.prefs().getString("synced", ""));

        // Submit opens the server's APK link with ACTION_VIEW rather than closing the dialog.
        update.findViewById(R.id.submit).performClick();
        Intent store = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://appstore.example/files/app.apk", store.getDataString());
    }

    @Test
    public void theDefaultProfileImageIsAskedAboutBeforeTheFirstSyncAndThePickedOneUploaded() {
        Vodafone_MainMenu home = logIn(AppRun.launch(), "ravi", "ravi123");

        // Because ravi still has the default picture, this question comes up before the first
        // sync, which is still pending.
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Profile picture", shadowOf(question).getTitle().toString());
        assertEquals("", AppRun.prefs().getString("synced", ""));
        // Item 0 starts the gallery pick, whose request is answered just below with green.png from
        // the stub server's files.
        shadowOf(question).clickOnItem(0);
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri picked = Uri.fromFile(new File("stubs/server/files/uploads/images/green.png").getAbsoluteFile());
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        // The sync only begins after the picture has been chosen, so the test waits for the
        // "synced" flag.
        AppRun.until("the first sync", () -> "yes".equals(AppRun.prefs().getString("synced", "")));
        assertEquals("yes", AppRun.prefs().getString("Profile", ""));
        assertEquals(serverRowsOf("courses", "102"), AppRun.count("scheduled_courses", "user_id=102"));
        AppRun.until("the upload", () -> server().lastPut("updateprofile") != null);
        JsonObject ravi = server().rows("users").stream().filter(u -> "102".equals(u.get("userid").getAsString())).findFirst().get();
        // The server stores the uploaded image as Base64; decoding it and comparing its width and
        // top-left pixel with the source file shows it was green.png.
        byte[] stored = Base64.decode(ravi.get("profile_img_path").getAsString(), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        Bitmap green = BitmapFactory.decodeFile("stubs/server/files/uploads/images/green.png");
        assertEquals(green.getWidth(), image.getWidth());
        assertEquals(green.getPixel(0, 0), image.getPixel(0, 0));
    }

    @Test
    public void backAsksWhetherToExit() {
        Vodafone_MainMenu home = homeAfterFirstSync();
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
        // The negative button dismisses the exit dialog and leaves the home screen running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static StubServer server() {
        return StubServer.start();
    }

    /** Logs asha in on a new device and returns the home screen the first sync opens. */
    private static Vodafone_MainMenu homeAfterFirstSync() {
        AppRun.registerAndLogIn("asha", "asha123");
        return AppRun.open(Vodafone_MainMenu.class);
    }

    /** registerAndLogIn's steps from the launcher to the home screen, without waiting for a sync. */
    private static Vodafone_MainMenu logIn(LoginActivity login, String user, String password) {
        // READ_PHONE_STATE is granted before the login button is pressed.
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        AppRun.type(login, R.id.etUsername, user);
        AppRun.type(login, R.id.etPassword, password);
        AppRun.click(login, R.id.btnLogin);
        OTPActivity otp = AppRun.open(OTPActivity.class);
        // The PIN comes from what the stub server sent to this user.
        AppRun.type(otp, R.id.otp_pin_et, AppRun.pinSentTo(user));
        AppRun.click(otp, R.id.otp_verify_btn);
        return AppRun.open(Vodafone_MainMenu.class);
    }

    private static JsonObject course(int scheduleCourseId, String title) {
        // The copy keeps the first course's other fields, so only its id and titles differ.
        JsonObject course = server().rows("courses").get(0);
        course.addProperty("schedule_course_id", scheduleCourseId);
        course.addProperty("schedule_course_title", title);
        course.addProperty("course_name", title);
        return course;
    }

    private static View pageShowing(ViewPager pager, int position) {
        // Measures and lays the pager out at exactly 1080 by 510 pixels. With setCurrentItem
        // called without smooth scrolling, the page for position p sits at left = 1080 * p;
        // position 1, for example, sits at 1080. A page the pager has not created makes the helper
        // fail.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(510, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 510);
        pager.setCurrentItem(position, false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == 1080 * position) {
                return page;
            }
        }
        throw new AssertionError("no page at " + position);
    }

    private static List<String> tileTitles(Vodafone_MainMenu home) {
        GridView grid = home.findViewById(R.id.simpleGridView);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each tile is built fresh from the adapter with no recycled view, so every position
            // is read even if the grid has not laid out its children.
            View tile = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) tile.findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    private static void tapTile(Vodafone_MainMenu home, String title) {
        GridView grid = home.findViewById(R.id.simpleGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (((TextView) tile.findViewById(R.id.textView)).getText().toString().equals(title)) {
                // The click goes to the tile's menu_rl layout, and the looper is idled so the
                // screen it starts is recorded before the caller looks.
                tile.findViewById(R.id.menu_rl).performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        // A title missing from the grid fails the test instead of tapping nothing.
        throw new AssertionError("no tile " + title);
    }

    private static List<String> listOf(String... items) {
        return java.util.Arrays.asList(items);
    }

    /** The rows the server holds for this user, or for every user, in one of its tables. */
    private static int serverRowsOf(String table, String userId) {
        // A row with no user_id counts for every user. For example, a table holding two rows for
        // 101, one for 102 and one with no user_id gives 3 for "101".
        int rows = 0;
        for (JsonObject row : server().rows(table)) {
            if (!row.has("user_id") || row.get("user_id").getAsString().equals(userId)) {
                rows++;
            }
        }
        return rows;
    }
}
