/*
 * Walks from the home screen's MYPAGE tile to the pages reached from My Page, and checks both what
 * the app shows and what the stub server stored. The helpers chain home, then My Page, then the
 * feedback screen, each reached by a tap and fetched with AppRun.open. The feedback list is waited
 * for and laid out before its rows are searched by title. Accept and reject are checked through
 * the server's feedback rows and the reloaded list. The two web pages are checked by the URL their
 * WebView loaded, and offline taps by the toast alone.
 */
package com.melraro.evolve;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.mypage.My_dev_goal;
import com.melraro.evolve.mypage.Mypage;
import com.melraro.evolve.mypage.Nomination_Status;
import com.melraro.evolve.mypage.Participant_Feedback.Participant_feedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home screen's MYPAGE tile, asha answers the courses she was nominated for
 * (Participant_feedback) and opens the development-goals and nomination-status pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

    /**
     * Every offline tap must show exactly this text.
     */
    private static final String OFFLINE = "You are currently offline, please connect to the internet now";

    @Test
    public void participantAcceptsANominatedCourse() {
        Participant_feedback feedback = feedback();
        RecyclerView list = listOf(feedback);
        // The stub data nominates the user for two courses, and both appear until one is answered.
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, "Customer Service Excellence").findViewById(R.id.accept).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want to Accept the Course ?", shadowOf(confirm).getMessage().toString());
        // The positive button confirms, and idling the main looper runs the work the click posted.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        RecyclerView reloaded = listOf(AppRun.open(Participant_feedback.class));
        assertEquals("Accepted", feedbackRow(11).get("participant_status").getAsString());
        assertEquals("Accepted the course", feedbackRow(11).get("participant_comments").getAsString());
        // An answered course leaves the list, so the reloaded screen holds only the other one; row
        // throws if it is missing.
        assertEquals(1, reloaded.getAdapter().getItemCount());
        row(reloaded, "Negotiation Skills");
    }

    @Test
    public void rejectingAsksARemarkRefusesTheDefaultOneAndTellsTheManager() {
        Participant_feedback feedback = feedback();
        row(listOf(feedback), "Negotiation Skills").findViewById(R.id.reject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Dialog remarks = ShadowDialog.getLatestDialog();
        // The remark field has the id password.
        EditText remark = remarks.findViewById(R.id.password);
        // This remark is refused with "Enter Remarks": the dialog stays open and nothing is sent.
        remark.setText("Remarks by101");
        remarks.findViewById(R.id.submit).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Enter Remarks", ShadowToast.getTextOfLatestToast());
        assertTrue(remarks.isShowing());
        assertNull(StubServer.start().lastPut("putParticipantFeedback"));

        remark.setText("Clashes with the quarter close");
        remarks.findViewById(R.id.submit).performClick();
        shadowOf(getMainLooper()).idle();

        RecyclerView reloaded = listOf(AppRun.open(Participant_feedback.class));
        assertEquals("Rejected", feedbackRow(12).get("participant_status").getAsString());
        assertEquals("Clashes with the quarter close", feedbackRow(12).get("participant_comments").getAsString());
        assertEquals(1, reloaded.getAdapter().getItemCount());
        row(reloaded, "Customer Service Excellence");
        // The notification is made asynchronously, so managerMessage is polled until it returns a
        // row.
        AppRun.until("the manager's message", () -> managerMessage() != null);
        String message = managerMessage().get("text").getAsString();
        // The expected prefix has two spaces before the course title and is matched exactly.
        assertTrue(message, message.startsWith("Asha Rao has Rejected the  Negotiation Skills"));
        assertTrue(message, message.endsWith("Remarks: Clashes with the quarter close"));
    }

    @Test
    public void secondTileShowsTheDevelopmentGoalsPageOfTheUser() {
        Mypage page = myPage();
        AppRun.click(page, R.id.wespeak_ll);
        My_dev_goal goals = AppRun.open(My_dev_goal.class);
        String url = shadowOf((WebView) goals.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The page URL carries the user id 101 as mobloginuserid, and fetch reads the stub's page
        // to show that the id reached it.
        assertEquals("https://evolve.example/prod/web/index.php?r=my-development-goals/index&mobloginuserid=101", url);
        assertTrue(AppRun.fetch(url).contains("<p>User: 101</p>"));
    }

    @Test
    public void thirdTileShowsTheNominationStatusPageOfTheUser() {
        Mypage page = myPage();
        AppRun.click(page, R.id.leaderspeak_ll);
        Nomination_Status status = AppRun.open(Nomination_Status.class);
        String url = shadowOf((WebView) status.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("https://evolve.example/prod/web/index.php?r=training-diary/mbrowser_course&mobloginuserid=101", url);
        assertTrue(AppRun.fetch(url).contains("<h1>training-diary/mbrowser_course</h1>"));
    }

    @Test
    public void offlineEveryTileOnlyShowsAToast() {
        Vodafone_MainMenu home = home();
        AppRun.tapTile(home, "MYPAGE");
        Mypage page = AppRun.open(Mypage.class);
        // The network is cut only after My Page is open, so each tile's own offline check is what
        // is tested.
        AppRun.network(false);
        for (int tile : new int[]{R.id.myupload_ll, R.id.wespeak_ll, R.id.leaderspeak_ll, R.id.askexpert_ll, R.id.faq_ll}) {
            // The toast record is reset before each tap, so a toast left from a previous tile
            // cannot satisfy the check.
            ShadowToast.reset();
            AppRun.click(page, tile);
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        AppRun.tapTile(home, "MYPAGE");
        // Offline, the home tile itself only shows the toast and starts nothing.
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The home screen once asha is logged in: the first sync ends by opening the home screen
     * again, whose tiles are those of the menus the sync stored.
     */
    private static Vodafone_MainMenu home() {
        AppRun.registerAndLogIn("asha", "asha123");
        return AppRun.open(Vodafone_MainMenu.class);
    }

    /** Home screen → MYPAGE tile. */
    private static Mypage myPage() {
        AppRun.tapTile(home(), "MYPAGE");
        return AppRun.open(Mypage.class);
    }

    /** Home screen → MYPAGE tile → My Page → first tile, with the list loaded. */
    private static Participant_feedback feedback() {
        AppRun.click(myPage(), R.id.myupload_ll);
        return AppRun.open(Participant_feedback.class);
    }

    /** The feedback list once the server's reply has filled it, laid out. */
    private static RecyclerView listOf(Participant_feedback feedback) {
        RecyclerView list = feedback.findViewById(R.id.recyclerview);
        // The adapter is set only once the server's reply has filled the list, so until waits for
        // it.
        AppRun.until("the feedback list", () -> list.getAdapter() != null);
        // Layout is needed so findViewHolderForAdapterPosition returns holders for the rows.
        AppRun.layout(list);
        return list;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every position is assumed to be laid out; a missing holder fails with a
            // NullPointerException.
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static JsonObject feedbackRow(int ccpId) {
        for (JsonObject row : StubServer.start().rows("feedback")) {
            if (row.get("ccp_id").getAsInt() == ccpId) {
                return row;
            }
        }
        throw new AssertionError("no feedback row " + ccpId);
    }

    /** The unread notification the server made for asha's manager (ravi, 102) from her message. */
    private static JsonObject managerMessage() {
        // Null is returned while no matching row exists, so the helper can serve as an until
        // condition.
        List<JsonObject> rows = StubServer.start().rows("notifications");
        for (JsonObject row : rows) {
            if (row.get("user_id").getAsInt() == 102 && row.get("text").getAsString().contains("Rejected")) {
                return row;
            }
        }
        return null;
    }

}
