package com.melraro.evolve;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.crtStaticModel.HomeScreenData;
import com.melraro.evolve.mypage.My_dev_goal;
import com.melraro.evolve.mypage.Mypage;
import com.melraro.evolve.mypage.Nomination_Status;
import com.melraro.evolve.mypage.Participant_Feedback.Participant_feedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 15: from the home screen's MYPAGE tile, asha answers the courses she was nominated for
 * (Participant_feedback) and opens the development-goals and nomination-status pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

    private static final String OFFLINE = "You are currently offline, please connect to the internet now";

    @Test
    public void participantAcceptsANominatedCourse() {
        Participant_feedback feedback = feedback();
        RecyclerView list = listOf(feedback);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, "Customer Service Excellence").findViewById(R.id.accept).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want to Accept the Course ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        RecyclerView reloaded = listOf(AppRun.open(Participant_feedback.class));
        assertEquals("Accepted", feedbackRow(11).get("participant_status").getAsString());
        assertEquals("Accepted the course", feedbackRow(11).get("participant_comments").getAsString());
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
        EditText remark = remarks.findViewById(R.id.password);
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
        AppRun.until("the manager's message", () -> managerMessage() != null);
        String message = managerMessage().get("text").getAsString();
        assertTrue(message, message.startsWith("Asha Rao has Rejected the  Negotiation Skills"));
        assertTrue(message, message.endsWith("Remarks: Clashes with the quarter close"));
    }

    @Test
    public void secondTileShowsTheDevelopmentGoalsPageOfTheUser() {
        Mypage page = myPage();
        AppRun.click(page, R.id.wespeak_ll);
        My_dev_goal goals = AppRun.open(My_dev_goal.class);
        String url = shadowOf((WebView) goals.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("https://evolve.example/prod/web/index.php?r=my-development-goals/index&mobloginuserid=101", url);
        assertTrue(fetch(url).contains("<p>User: 101</p>"));
    }

    @Test
    public void thirdTileShowsTheNominationStatusPageOfTheUser() {
        Mypage page = myPage();
        AppRun.click(page, R.id.leaderspeak_ll);
        Nomination_Status status = AppRun.open(Nomination_Status.class);
        String url = shadowOf((WebView) status.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("https://evolve.example/prod/web/index.php?r=training-diary/mbrowser_course&mobloginuserid=101", url);
        assertTrue(fetch(url).contains("<h1>training-diary/mbrowser_course</h1>"));
    }

    @Test
    public void offlineEveryTileOnlyShowsAToast() {
        Vodafone_MainMenu home = home();
        tapTile(home, "MYPAGE");
        Mypage page = AppRun.open(Mypage.class);
        goOffline();
        for (int tile : new int[]{R.id.myupload_ll, R.id.wespeak_ll, R.id.leaderspeak_ll, R.id.askexpert_ll, R.id.faq_ll}) {
            ShadowToast.reset();
            AppRun.click(page, tile);
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        tapTile(home, "MYPAGE");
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
        tapTile(home(), "MYPAGE");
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
        AppRun.until("the feedback list", () -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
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
        List<JsonObject> rows = StubServer.start().rows("notifications");
        for (JsonObject row : rows) {
            if (row.get("user_id").getAsInt() == 102 && row.get("text").getAsString().contains("Rejected")) {
                return row;
            }
        }
        return null;
    }

    /** What the server gives for the page the WebView was told to load. */
    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, connection.getResponseCode());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(cm);
        connectivity.setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Taps the home screen's tile of this sub-menu code. */
    private static void tapTile(Activity home, String code) {
        GridView grid = home.findViewById(R.id.simpleGridView);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (code.equals(((HomeScreenData) adapter.getItem(i)).sub_menu_code)) {
                adapter.getView(i, null, grid).findViewById(R.id.menu_rl).performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tile " + code);
    }
}
