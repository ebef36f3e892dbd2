/*
 * Tests two screens reached from a course card on the Training landing screen, under Robolectric
 * with the stub server. The trainer's course opens Participant, whose rows show each member's
 * badge, filter through a search field, and open either the recommendation web page or the
 * member's course sessions. The team member's course that has not started opens PreReading, whose
 * rows open ContentsListActivity. The route helpers log in and open the landing screen; for
 * pre-reading they first put the course's thumbnails on disk so the tap opens the course at once.
 * The list helpers lay a RecyclerView out and flatten a row's texts, so rows are found by the text
 * they show.
 */
package com.melraro.evolve;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melraro.evolve.ContentsListActivity;
import com.melraro.evolve.Design.RecCourse.RecCourse_Ad_Web_View;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.sessionList.CourseSessionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's participants with the recommendation page, and a course's pre-reading. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantPreReadingJobsTest {

    /**
     * Address the recommendation page must load for the participant found by the search; the stub
     * server answers it as well.
     */
    private static final String REC_URL = "https://lms.example/prod/web/index.php?r=recommendation/view&participant_id=104&mobloginuserid=102";

    @Test
    public void participantsShowTheirBadgesAndASearchedRecommendedOneOpensItsPageThenBackToTheList() throws Exception {
        Participant participants = participantsOfTheCourseRaviTrains();
        RecyclerView list = participants.findViewById(R.id.participant_rv);
        // The course has two participants: one is shown "In Progress" and the other "Recommend".
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rowText(list, row(list, "Asha Rao")).contains("In Progress"));
        assertTrue(rowText(list, row(list, "Kiran Shah")).contains("Recommend"));

        // A search with no match empties the list.
        AppRun.type(participants, R.id.search_list_view, "nobody");
        assertEquals(0, list.getAdapter().getItemCount());
        // The search ignores case, so an upper-case query still keeps the one matching row.
        AppRun.type(participants, R.id.search_list_view, "KIRAN");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0).contains("Kiran Shah"));
        // Tapping a recommended participant opens the recommendation web page, titled with that
        // participant's name.
        tap(list, 0);
        RecCourse_Ad_Web_View page = AppRun.open(RecCourse_Ad_Web_View.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(REC_URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("Kiran Shah", ((TextView) page.findViewById(R.id.header_menu_title)).getText().toString());
        // The stub server serves this address, and the page body names the participant.
        assertTrue(AppRun.fetch(REC_URL).contains("participant_id: 104"));

        // Going back reopens the participants screen, which fetches its list again.
        page.onBackPressed();
        Participant again = AppRun.open(Participant.class);
        RecyclerView listAgain = again.findViewById(R.id.participant_rv);
        AppRun.until("the participants again", () -> listAgain.getAdapter() != null && listAgain.getAdapter().getItemCount() == 2);
        // The refetch asks for schedule course "2004".
        assertEquals("2004", StubServer.start().lastPut("getParticipant").get("schedule_course_id"));
    }

    @Test
    public void aParticipantWithoutRecommendationOpensTheCourseSessionsForThem() {
        Participant participants = participantsOfTheCourseRaviTrains();
        RecyclerView list = participants.findViewById(R.id.participant_rv);

        // A participant without a recommendation opens their course sessions instead of a web
        // page.
        tap(list, row(list, "Asha Rao"));
        CourseSessionListActivity sessions = AppRun.open(CourseSessionListActivity.class);
        assertEquals(101, sessions.getIntent().getIntExtra("participant_id", 0));
        assertEquals("Asha Rao", ((TextView) sessions.findViewById(R.id.header_menu_title)).getText().toString());
        RecyclerView sessionList = sessions.findViewById(R.id.recyclerSession);
        assertEquals(1, sessionList.getAdapter().getItemCount());
        assertTrue(rowText(sessionList, 0).contains("Role Play Review"));
        // The participants screen finishes itself when it opens the sessions.
        assertTrue(participants.isFinishing());
    }

    @Test
    public void preReadingListsTheMaterialOfACourseNotStartedAndOpensItsContentsAndBack() throws Exception {
        PreReading preReading = preReadingOfTheCourseNotStarted();
        RecyclerView list = preReading.findViewById(R.id.preread_rv);
        assertEquals(2, list.getAdapter().getItemCount());

        tap(list, row(list, "Read before the workshop"));
        ContentsListActivity contents = AppRun.open(ContentsListActivity.class);
        // The contents screen is told that it shows pre-reading and that the material's subject is
        // 9.
        assertEquals(1, contents.getIntent().getIntExtra("pre_reading", 0));
        assertEquals(9, contents.getIntent().getIntExtra("subject_id", 0));
        assertEquals(1, contentRows(contents));

        // Back from the contents returns to pre-reading, still with two rows; a second back
        // returns to the Training landing screen.
        contents.onBackPressed();
        PreReading back = AppRun.open(PreReading.class);
        assertEquals(2, ((RecyclerView) back.findViewById(R.id.preread_rv)).getAdapter().getItemCount());
        back.onBackPressed();
        AppRun.open(LandingHomeDynamic_old.class);
    }

    @Test
    public void aCourseNotStartedWithoutPreReadingOnlySaysSo() {
        trainerLogsIn();
        RecyclerView courses = landing().findViewById(R.id.learing_view);
        tap(courses, row(courses, "Coaching Clinic"));
        // A course that has not started and has no pre-reading only shows a toast.
        assertEquals("Course is not Started", ShadowToast.getTextOfLatestToast());
        // The tap also starts no screen.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }

    @Test
    public void searchFiltersThePreReadingAndATapOpensTheRowTapped() throws Exception {
        PreReading preReading = preReadingOfTheCourseNotStarted();
        RecyclerView list = preReading.findViewById(R.id.preread_rv);

        AppRun.type(preReading, R.id.search_list_view, "nothing like it");
        assertEquals(0, list.getAdapter().getItemCount());
        AppRun.type(preReading, R.id.search_list_view, "CASE");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0).contains("Case studies for discussion"));

        tap(list, 0);
        ContentsListActivity contents = AppRun.open(ContentsListActivity.class);
        // The tapped row's title and subject 10 reach the contents screen, so the tap opened the
        // filtered row and not position 0 of the full list.
        assertEquals("Case studies for discussion", contents.getIntent().getStringExtra("pre_read_title"));
        assertEquals(10, contents.getIntent().getIntExtra("subject_id", 0));
        assertEquals(1, contentRows(contents));

        // Clearing the search brings both rows back.
        AppRun.type(preReading, R.id.search_list_view, "");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ the way there

    /** Ravi, a trainer: home, the Training tile, then his course whose next screen is the participants. */
    private static Participant participantsOfTheCourseRaviTrains() {
        trainerLogsIn();
        // learing_view holds the trainer's courses on the landing screen.
        RecyclerView courses = landing().findViewById(R.id.learing_view);
        tap(courses, row(courses, "Sales Coaching Review"));
        Participant participants = AppRun.open(Participant.class);
        RecyclerView list = participants.findViewById(R.id.participant_rv);
        // Participant loads its rows from the server, so this waits until at least one row is in.
        AppRun.until("the participants", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return participants;
    }

    /** Asha: home, the Training tile, then her course that starts later and has pre-reading. */
    private static PreReading preReadingOfTheCourseNotStarted() throws Exception {
        AppRun.registerAndLogIn("asha", "asha123");
        LandingHomeDynamic_old landing = landing();
        // A tap that has thumbnails to fetch does not open the course yet (LongThread_Training):
        // the course's thumbnails are put in place first, so the tap takes the app's no-download path.
        haveThumbnails("1", "1006", "506");
        // The team member's course is in the communication_view list.
        RecyclerView courses = landing.findViewById(R.id.communication_view);
        tap(courses, row(courses, "Leadership Foundations"));
        return AppRun.open(PreReading.class);
    }

    /** The Training tile on the home screen that the first sync opens once it is done. */
    private static LandingHomeDynamic_old landing() {
        Vodafone_MainMenu home = AppRun.open(Vodafone_MainMenu.class);
        // The landing screen opens from the home screen's TR tile.
        AppRun.tapTile(home, "TR");
        return AppRun.open(LandingHomeDynamic_old.class);
    }

    /**
     * Ravi's first run, as AppRun.registerAndLogIn but for a user who still has the default
     * profile picture: the home screen asks about it before its first sync, and he answers "Not now".
     */
    private static void trainerLogsIn() {
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = AppRun.launch();
        AppRun.type(login, R.id.etUsername, "ravi");
        AppRun.type(login, R.id.etPassword, "ravi123");
        AppRun.click(login, R.id.btnLogin);
        OTPActivity otp = AppRun.open(OTPActivity.class);
        AppRun.type(otp, R.id.otp_pin_et, AppRun.pinSentTo("ravi"));
        AppRun.click(otp, R.id.otp_verify_btn);
        AppRun.open(Vodafone_MainMenu.class);
        AlertDialog profile = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's second item must read "Not now" before it is clicked.
        assertEquals("Not now", shadowOf(profile).getItems()[1].toString());
        shadowOf(profile).clickOnItem(1);
        // The first sync has finished once the preferences hold "yes" under "synced".
        AppRun.until("the first sync", () -> "yes".equals(AppRun.prefs().getString("synced", "")));
    }

    /** What a finished thumbnail download leaves: the file in the app's .edel folder and its size in the database. */
    private static void haveThumbnails(String dmode, String scheduleCourseId, String courseId) throws Exception {
        DBHandler db = new DBHandler(AppRun.app());
        ContentEncryption encryption = new ContentEncryption();
        // One pass for each thumbnail path the database lists for this course.
        for (CourseContnet content : db.getThumbnaiImagePath(dmode, scheduleCourseId, courseId, "0")) {
            String path = content.getThumbnail_image_path();
            // The file name is the last segment of the path, after its final '/', encrypted and
            // trimmed.
            String name = encryption.encrypt(path.substring(path.lastIndexOf('/') + 1), encryption.key).trim();
            // Each digit then becomes a letter: 1 to a, 2 to b and so on to 9 to i, and 0 (digit
            // 10 % 10) to j. Letters are never turned back into digits, so the replacements do not
            // chain.
            for (int digit = 1; digit <= 10; digit++) {
                name = name.replace(String.valueOf(digit % 10), String.valueOf((char) ('a' + digit - 1)));
            }
            // Slashes and apostrophes are removed from the name last.
            name = name.replace("/", "").replace("'", "");
            // The bytes come from the stub server's files folder, under the same relative path.
            byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/files", path));
            File file = new File(Environment.getExternalStorageDirectory(), ".edel/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            // The size is stored under the same name as the file on disk, as a finished download
            // leaves it.
            db.insertFileSize(name, bytes.length);
        }
    }

    // ------------------------------------------------------------------ lists

    private static void tap(RecyclerView list, int position) {
        // Layout comes first so the position has a view holder to click; the idle then runs
        // whatever the click posted.
        AppRun.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the first position whose flattened text contains the given text; because this is a
     * substring match, the earliest of several matching rows wins.
     */
    private static int row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static String rowText(RecyclerView list, int position) {
        AppRun.layout(list);
        StringBuilder text = new StringBuilder();
        collect(list.findViewHolderForAdapterPosition(position).itemView, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Every TextView, including subclasses such as buttons, appends its text and a '|'. Other
        // view groups are walked depth first, and other views add nothing; for example, a row with
        // two text views "A" and "B" gives "A|B|".
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The contents the screen lists: the material's own (one each in data.json). */
    private static int contentRows(Activity contents) {
        // Counts the rows the adapter holds in recyclerViewSession.
        return ((RecyclerView) contents.findViewById(R.id.recyclerViewSession)).getAdapter().getItemCount();
    }

}
