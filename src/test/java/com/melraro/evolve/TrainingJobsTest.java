package com.melraro.evolve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity_Fragments;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.sessionList.CourseSessionListActivity;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertyListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The training course lists reached from the home screen's TR tile, and opening a
 * course from them, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingJobsTest {

    private static final String COURSE_COMPLETED = "Course Completed";

    @Test
    public void trainingTileShowsMandatorySelfNominatedAndRecommendedCourses() {
        LandingHomeDynamic_old landing = landing("asha", "asha123");

        // At most two rows per list, newest schedule first.
        assertEquals(Arrays.asList("Leadership Foundations", "Store Floor OJT"), rowTitles(landing, R.id.communication_view));
        assertEquals(Arrays.asList("Digital Tools", "Old Induction"), rowTitles(landing, R.id.learing_view));
        assertEquals(Arrays.asList("Product Knowledge", "Safety Refresher"), rowTitles(landing, R.id.rc));
    }

    @Test
    public void landingTapRoutesByDatesCompletionAndNextScreen() {
        LandingHomeDynamic_old landing = landing("asha", "asha123");

        // Not started, pre-reading enabled: the pre-reading screen.
        Intent preReading = tapRow(landing, R.id.communication_view, 0, PreReading.class);
        assertEquals(1006, preReading.getIntExtra("sechedule_course_id", 0));
        // Next screen 5 (contents) for the OJT course.
        Intent contents = tapRow(landing, R.id.communication_view, 1, ContentsListActivity.class);
        assertEquals(1005, contents.getIntExtra("schedule_course_id", 0));
        assertEquals(9, contents.getIntExtra("dmode", 0));
        // Next screen 4 (subjects) in the self-nominated list.
        Intent subjects = tapRow(landing, R.id.learing_view, 0, SessionSubjectsListActivity.class);
        assertEquals(1004, subjects.getIntExtra("schedule_course_id", 0));
        // Next screen 3 (session properties) in the recommended list.
        Intent properties = tapRow(landing, R.id.rc, 0, CourseSessionPropertyListActivity.class);
        assertEquals(1003, properties.getIntExtra("schedule_course_id", 0));
        assertEquals("4", properties.getStringExtra("recomend"));

        // An expired course is listed here, and a tap on it opens nothing and says nothing.
        int toasts = ShadowToast.shownToastCount();
        nothingOpens(rows(landing, R.id.learing_view), 1);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A completed recommended course only says so.
        nothingOpens(rows(landing, R.id.rc), 1);
        assertEquals(COURSE_COMPLETED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewAllShowsATabPerDeliveryModeWithCourseCardsAndASearch() {
        LandingHomeDynamic_old landing = landing("asha", "asha123");
        ScheduledCoursesActivity_Fragments tabs = viewAll(landing, R.id.tv);

        assertEquals("Mandatory Courses", ((TextView) tabs.findViewById(R.id.course_status_tv)).getText().toString());
        assertEquals(Arrays.asList("E-Learning", "Classroom Training", "On the Job Training"), tabTitles(tabs));
        // Started courses first, then those still to start, newest first within each.
        assertEquals(Arrays.asList("Workplace Safety Basics", "Leadership Foundations", "Sales Basics"), cardTitles(cards(tabs, 0)));
        assertEquals(Arrays.asList("Customer First Workshop", "Team Huddle"), cardTitles(cards(tabs, 1)));
        assertEquals(Arrays.asList("Store Floor OJT"), cardTitles(cards(tabs, 2)));

        search(tabs, 0, "sales");
        assertEquals(Arrays.asList("Sales Basics"), cardTitles(cards(tabs, 0)));
        // The card found opens its own course (one still to start).
        nothingOpens(cards(tabs, 0), 0);
        assertEquals("Course is not Started", ShadowToast.getTextOfLatestToast());
        search(tabs, 0, "");
        assertEquals(3, cards(tabs, 0).getAdapter().getItemCount());

        // The self-nominated list leaves out the course that has ended.
        tabs.onBackPressed();
        ScheduledCoursesActivity_Fragments selected = viewAll(AppRun.open(LandingHomeDynamic_old.class), R.id.selected_tv_view_all);
        assertEquals(Arrays.asList("Classroom Training"), tabTitles(selected));
        assertEquals(Arrays.asList("Digital Tools"), cardTitles(cards(selected, 0)));
    }

    @Test
    public void tabbedListTapRoutesByDatesCompletionAndNextScreen() {
        LandingHomeDynamic_old landing = landing("asha", "asha123");
        ScheduledCoursesActivity_Fragments tabs = viewAll(landing, R.id.tv);

        // (Next screens 5 and 6 open in the thumbnail and server-fetch tests below.)
        // E-Learning: a course still to start with pre-reading, and one without.
        Intent preReading = tapCard(tabs, 0, 1, PreReading.class);
        assertEquals(1006, preReading.getIntExtra("sechedule_course_id", 0));
        nothingOpens(cards(tabs, 0), 2);
        assertEquals("Course is not Started", ShadowToast.getTextOfLatestToast());
        // Classroom: next screen 2 (sessions).
        Intent sessions = tapCard(tabs, 1, 0, CourseSessionListActivity.class);
        assertEquals(1002, sessions.getIntExtra("schedule_course_id", 0));
        assertEquals(2, sessions.getIntExtra("dmode", 0));

        // Recommended: next screen 3 (properties), and a course whose quiz is all answered.
        tabs.onBackPressed();
        tabs = viewAll(AppRun.open(LandingHomeDynamic_old.class), R.id.rv);
        List<String> recommended = cardTitles(cards(tabs, 0));
        assertEquals(serverCourses(1, "Recommended Courses"), recommended);
        Intent properties = tapCard(tabs, 0, recommended.indexOf("Product Knowledge"), CourseSessionPropertyListActivity.class);
        assertEquals(1003, properties.getIntExtra("schedule_course_id", 0));
        nothingOpens(cards(tabs, 0), recommended.indexOf("Safety Refresher"));
        assertEquals(COURSE_COMPLETED, ShadowToast.getTextOfLatestToast());

        // Self-nominated: next screen 4 (subjects).
        tabs.onBackPressed();
        tabs = viewAll(AppRun.open(LandingHomeDynamic_old.class), R.id.selected_tv_view_all);
        Intent subjects = tapCard(tabs, 0, 0, SessionSubjectsListActivity.class);
        assertEquals(1004, subjects.getIntExtra("schedule_course_id", 0));
    }

    @Test
    public void emptyCourseTablesAreFetchedFromTheServerBeforeTheCourseOpens() {
        // Team Huddle opens the participants (next screen 6), a table the home screen's sync does
        // not fill. The loading dialog shown for the fetch stays until its thumbnail is downloaded.
        ScheduledCoursesActivity_Fragments tabs = viewAll(landing("asha", "asha123"), R.id.tv);
        StubServer server = AppRun.server();

        Intent participants = tapCard(tabs, 1, 1, Participant.class);

        assertEquals(904, participants.getIntExtra("schedule_course_id", 0));
        assertEquals(2, participants.getIntExtra("dmode", 0));
        for (String module : new String[]{"getCourseSessions", "getCourseSessionProperties", "getSessionSubjects",
                "getCourseContent", "getCourseQuiz", "getCoursePreReadingMaterial"}) {
            Map<String, String> request = server.lastPut(module);
            assertEquals(module, "101", request == null ? null : request.get("userid"));
        }
        assertEquals("904", server.lastPut("getCourseSessions").get("schedule_course_id"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomProgressDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void emptyCourseTablesOfflineOpenNothing() {
        ScheduledCoursesActivity_Fragments tabs = viewAll(landing("asha", "asha123"), R.id.tv);
        StubServer server = AppRun.server();
        AppRun.network(false);

        nothingOpens(cards(tabs, 1), 1);

        assertEquals("You are currently offline, please connect to the internet now  ", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastPut("getCourseSessions"));
    }

    @Test
    public void scheduledCoursesListReachedBackFromACourseListsSearchesAndOpens() {
        LandingHomeDynamic_old landing = landing("asha", "asha123");
        // The drawer's Knowledge Centre entry makes the course screens go back to the "sc" list.
        openDrawerEntry(landing, "Knowledge Centre");
        Intent course = started(() -> tap(rows(landing, R.id.communication_view), 0), PreReading.class);
        PreReading preReading = Robolectric.buildActivity(PreReading.class, course).setup().get();
        preReading.onBackPressed();
        Intent back = AppRun.started(ScheduledCoursesActivity.class);
        assertEquals("1", back.getStringExtra("dmode"));
        ScheduledCoursesActivity list = Robolectric.buildActivity(ScheduledCoursesActivity.class, back).setup().get();

        RecyclerView cards = (RecyclerView) list.findViewById(R.id.recyclerview);
        // All of asha's E-Learning courses on the server (other jobs' among them): started ones,
        // then those still to start, then completed ones, newest first within each; this job's
        // five in that order.
        List<String> all = serverCourses(1, null);
        List<String> own = Arrays.asList("Product Knowledge", "Workplace Safety Basics", "Leadership Foundations",
                "Sales Basics", "Safety Refresher");
        List<String> ownInAll = new ArrayList<String>(all);
        ownInAll.retainAll(own);
        assertEquals(own, ownInAll);
        assertEquals(all, texts(cards, R.id.title));
        ((EditText) list.findViewById(R.id.search_list_view)).setText("product");
        assertEquals(Arrays.asList("Product Knowledge"), texts(cards, R.id.title));

        ((EditText) list.findViewById(R.id.search_list_view)).setText("workplace");
        Intent contents = started(() -> tap(cards, 0), ContentsListActivity.class);
        assertEquals(1001, contents.getIntExtra("schedule_course_id", 0));
        assertEquals("Workplace Safety Basics", contents.getStringExtra("schedule_course_title"));

        // A course still to start with pre-reading is fetched from the server first (this list's
        // chain also asks for the participants), then opens its pre-reading.
        // The fetched contents also name the ones the server has deleted since (content 99), and
        // the device drops its copy.
        ((EditText) list.findViewById(R.id.search_list_view)).setText("");
        StubServer server = AppRun.server();
        SQLiteDatabase db = new MelraroDb(list).getWritableDatabase();
        db.execSQL("update course_contnet set content_id = ? where content_id = ?", new Object[]{99, 5});
        Intent again = started(() -> tap(cards, all.indexOf("Leadership Foundations")), PreReading.class);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "course_contnet", "content_id = 99"));
        assertEquals(1006, again.getIntExtra("sechedule_course_id", 0));
        assertEquals("1006", server.lastPut("getCourseSessions").get("schedule_course_id"));
        assertEquals("101", server.lastPut("getParticipant").get("userid"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCourseWhoseThumbnailsAreNotOnTheDeviceOpensOnceTheyAreDownloaded() {
        LandingHomeDynamic_old landing = landing("asha", "asha123");
        // A fourth content names a thumbnail that the server does not have.
        JsonObject unserved = StubServer.start().rows("contents").get(0).deepCopy();
        unserved.addProperty("content_id", 98);
        unserved.addProperty("thumbnail_image", "unserved.png");
        unserved.addProperty("thumbnail_image_path", "uploads/images/unserved.png");
        StubServer.start().addRow("contents", unserved);
        AppRun.sync(landing, "course_contnet", "content_id = 98", 1);
        ScheduledCoursesActivity_Fragments tabs = viewAll(landing, R.id.tv);
        long blue = new File("stubs/server/files/uploads/images/blue.png").length();
        long green = new File("stubs/server/files/uploads/images/green.png").length();
        long orange = new File("stubs/server/files/uploads/images/orange.png").length();

        // Workplace Safety Basics (next screen 5) has three thumbnails, none on the device yet.
        assertEquals(0, recordedFileSizes().size());
        Intent contents = tapCard(tabs, 0, 0, ContentsListActivity.class);

        assertEquals(1001, contents.getIntExtra("schedule_course_id", 0));
        assertEquals(0, contents.getIntExtra("subject_id", -1));
        // By the time the course opens, all three downloads have ended and recorded their size.
        assertEquals(new HashSet<Long>(Arrays.asList(blue, green, orange)), recordedFileSizes());
        // The refused one left no empty file that a later tap would take for downloaded.
        for (File thumbnail : new File("/sdcard/.edel").listFiles()) {
            assertTrue(thumbnail.getName(), thumbnail.length() > 0);
        }
    }

    /**
     * A self-nominated course that opens on its properties first fetches its content files that
     * are not on the device: it opens once they are in, and leaves none that the server refused.
     */
    @Test
    public void aSelfNominatedCourseOpensOnceItsContentFilesAreFetched() {
        AppRun.registerAndLogIn("asha", "asha123");
        Vodafone_MainMenu home = AppRun.open(Vodafone_MainMenu.class);
        StubServer server = StubServer.start();
        JsonObject course = server.rows("courses").get(3).deepCopy();
        course.addProperty("schedule_course_id", 1010);
        course.addProperty("schedule_course_title", "Store Tour");
        course.addProperty("next_screen_id", 3);
        server.addRow("courses", course);
        String[] files = {"checklist.txt", "store_map.pdf"};
        for (int i = 0; i < files.length; i++) {
            JsonObject content = server.rows("contents").get(0).deepCopy();
            content.addProperty("content_id", 96 + i);
            content.addProperty("schedule_course_id", 1010);
            content.addProperty("dmode_id", 2);
            content.addProperty("course_id", 504);
            content.addProperty("file_name", files[i]);
            content.addProperty("file_path", "uploads/content/" + files[i]);
            server.addRow("contents", content);
            new File("/sdcard/.edelContent", files[i]).delete();
        }
        AppRun.sync(home, "course_contnet", "schedule_course_id = 1010", 2);
        AppRun.tapTile(home, "TR");
        LandingHomeDynamic_old landing = AppRun.open(LandingHomeDynamic_old.class);

        // The newest self-nominated course comes first.
        Intent properties = tapRow(landing, R.id.learing_view, 0, CourseSessionPropertyListActivity.class);
        assertEquals(1010, properties.getIntExtra("schedule_course_id", 0));
        assertEquals(new File("stubs/server/files/uploads/content/checklist.txt").length(), new File("/sdcard/.edelContent/checklist.txt").length());
        assertFalse(new File("/sdcard/.edelContent/store_map.pdf").exists());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and taps the home screen's TR tile. */
    private static LandingHomeDynamic_old landing(String user, String password) {
        AppRun.registerAndLogIn(user, password);
        // The first sync ends by starting the home screen again, now with the stored menu tiles.
        Vodafone_MainMenu home = AppRun.open(Vodafone_MainMenu.class);
        AppRun.tapTile(home, "TR");
        return AppRun.open(LandingHomeDynamic_old.class);
    }

    private static ScheduledCoursesActivity_Fragments viewAll(LandingHomeDynamic_old landing, int button) {
        AppRun.click(landing, button);
        ScheduledCoursesActivity_Fragments tabs = AppRun.open(ScheduledCoursesActivity_Fragments.class);
        AppRun.layout(tabs.getWindow().getDecorView());
        return tabs;
    }

    private static void openDrawerEntry(Drawer screen, String title) {
        ExpandableListView navList = screen.navList;
        for (int i = 0; i < navList.getExpandableListAdapter().getGroupCount(); i++) {
            if (String.valueOf(navList.getExpandableListAdapter().getGroup(i)).contains(title)) {
                navList.performItemClick(null, navList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> tabTitles(ScheduledCoursesActivity_Fragments tabs) {
        TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** Selects the tab as a user's tap on it does, and returns its card list. */
    private static RecyclerView cards(ScheduledCoursesActivity_Fragments tabs, int tab) {
        TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tabs);
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment page = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        RecyclerView cards = (RecyclerView) page.getView().findViewById(R.id.recyclerview);
        AppRun.layout(cards);
        return cards;
    }

    private static void search(ScheduledCoursesActivity_Fragments tabs, int tab, String text) {
        Fragment page = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        ((EditText) page.getView().findViewById(R.id.search_list_view)).setText(text);
    }

    private static List<String> cardTitles(RecyclerView cards) {
        return texts(cards, R.id.title_tv);
    }

    private static Intent tapCard(ScheduledCoursesActivity_Fragments tabs, int tab, int card, Class<? extends Activity> target) {
        final RecyclerView cards = cards(tabs, tab);
        return started(() -> tap(cards, card), target);
    }

    private static RecyclerView rows(LandingHomeDynamic_old landing, int list) {
        RecyclerView rows = (RecyclerView) landing.findViewById(list);
        AppRun.layout(rows);
        return rows;
    }

    private static List<String> rowTitles(LandingHomeDynamic_old landing, int list) {
        return texts(rows(landing, list), R.id.title);
    }

    private static Intent tapRow(LandingHomeDynamic_old landing, int list, int row, Class<? extends Activity> target) {
        final RecyclerView rows = rows(landing, list);
        return started(() -> tap(rows, row), target);
    }

    private static List<String> texts(RecyclerView list, int id) {
        AppRun.layout(list);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the row; the app shows at most a toast and opens no screen. */
    private static void nothingOpens(RecyclerView list, int position) {
        while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
            // drop
        }
        tap(list, position);
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }

    private static void tap(RecyclerView list, int position) {
        AppRun.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Forgets the screens started so far, does the user's action, and waits for the target. */
    private static Intent started(Runnable action, Class<? extends Activity> target) {
        while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
            // drop
        }
        action.run();
        return AppRun.started(target);
    }

    /**
     * Asha's courses on the server in this delivery mode (and course status, if given) that have
     * not ended, in the course lists' order: started ones whose quiz is not all answered, then
     * those still to start, then those whose every quiz row is answered; newest schedule first
     * within each.
     */
    private static List<String> serverCourses(int dmode, String courseStatus) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<JsonObject> courses = new ArrayList<JsonObject>();
        for (JsonObject course : AppRun.server().rows("courses")) {
            if (course.get("user_id").getAsInt() == 101 && course.get("dmode_id").getAsInt() == dmode
                    && (courseStatus == null || courseStatus.equals(course.get("course_status").getAsString()))
                    && course.get("schedule_end_date").getAsString().compareTo(now) >= 0) {
                courses.add(course);
            }
        }
        courses.sort(Comparator.comparingInt((JsonObject course) -> listGroup(course, now))
                .thenComparingInt(course -> -course.get("schedule_course_id").getAsInt()));
        List<String> titles = new ArrayList<String>();
        for (JsonObject course : courses) {
            titles.add(course.get("schedule_course_title").getAsString());
        }
        return titles;
    }

    private static int listGroup(JsonObject course, String now) {
        if (course.get("schedule_start_date").getAsString().compareTo(now) > 0) {
            return 1;
        }
        Set<String> statuses = new HashSet<String>();
        for (JsonObject question : AppRun.server().rows("quizzes")) {
            if (question.get("schedule_course_id").getAsInt() == course.get("schedule_course_id").getAsInt()
                    && question.get("dmode_id").getAsInt() == course.get("dmode_id").getAsInt()) {
                statuses.add(question.get("attempt_status").getAsString());
            }
        }
        return statuses.equals(Collections.singleton("ANS")) ? 2 : 0;
    }

    private static Set<Long> recordedFileSizes() {
        Set<Long> sizes = new HashSet<Long>();
        Cursor cursor = new MelraroDb(AppRun.app()).getReadableDatabase().rawQuery("select content_file_size from content_file", null);
        while (cursor.moveToNext()) {
            sizes.add(cursor.getLong(0));
        }
        cursor.close();
        return sizes;
    }
}
