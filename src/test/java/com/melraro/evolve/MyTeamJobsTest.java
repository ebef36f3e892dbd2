/*
 * Drives the manager's My Team screens end to end under Robolectric against the stub server. Each
 * test logs the manager in through the login, OTP and profile-picture steps, taps the MYTEAM tile,
 * then taps one of the two tiles on the My Team screen. The approval tests click a row's accept or
 * reject button, answer the dialogs, and check both the server's approval rows and the reopened
 * list. The action-centre tests tap course cards and check the extras of the screen started next.
 * Helpers find rows by title only after laying lists out, since view holders exist only for
 * laid-out positions.
 */
package com.melraro.evolve;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Participant.Participant;
import com.melraro.evolve.PreReading.PreReading;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.myteam.MyTeamRaActionHome;
import com.melraro.evolve.myteam.Ra_Action_centre;
import com.melraro.evolve.myteam.Ra_Approvals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home screen's MYTEAM tile, the manager approves or rejects a team member's
 * course (Ra_Approvals) and opens the courses of the action centre (Ra_Action_centre). The
 * approvals in data.json wait for ravi (102), asha's manager, so these jobs run as ravi.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTeamJobsTest {

    /**
     * Exact toast text the tests expect while offline; the course-card tap shows it with two
     * trailing spaces added, the tiles show it as is.
     */
    private static final String OFFLINE = "You are currently offline, please connect to the internet now";

    @Test
    public void managerAcceptsAPendingCourseAfterConfirming() {
        Ra_Approvals approvals = approvals();
        RecyclerView list = listOf(approvals);
        // The stub data gives this manager three approvals; the title lookups below depend on that
        // fill.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, "Advanced Excel");
        assertEquals("Asha Rao", text(row, R.id.name));

        // Accepting goes through a confirmation dialog, and only its positive button sends the
        // decision.
        row.findViewById(R.id.accept).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want to Accept the Course ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog click posted, so the server request is
        // made before the list is reopened.
        shadowOf(getMainLooper()).idle();

        // Reopening the screen rebuilds the list from the server, so the row shows the stored
        // decision rather than the tapped view's own state.
        View decided = row(listOf(AppRun.open(Ra_Approvals.class)), "Advanced Excel");
        // The server row for plan 7001 stores "Accept" with a fixed comment, while the list shows
        // it as "Accepted".
        assertEquals("Accept", approval(7001).get("category_status").getAsString());
        assertEquals("Accepted the course", approval(7001).get("comment").getAsString());
        assertEquals("Accepted", text(decided, R.id.status));
        // A decided row hides both buttons, so the list offers no second decision on it.
        assertEquals(View.GONE, decided.findViewById(R.id.accept).getVisibility());
        assertEquals(View.GONE, decided.findViewById(R.id.reject).getVisibility());
    }

    @Test
    public void rejectingAsksConfirmationThenARemarkAndRefusesAnEmptyOne() {
        Ra_Approvals approvals = approvals();
        View row = row(listOf(approvals), "Leadership Essentials");

        row.findViewById(R.id.reject).performClick();
        // The first reject is cancelled with the negative button and must change nothing; the
        // second reject is then confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        row.findViewById(R.id.reject).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want to Reject the Course ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // Confirming a reject opens a separate remarks dialog, which is the latest dialog shown.
        Dialog remarks = ShadowDialog.getLatestDialog();
        // Submitting an empty remark only shows a toast and keeps the dialog open; no putApprovals
        // request is recorded at this point.
        remarks.findViewById(R.id.submit).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Enter Remarks", ShadowToast.getTextOfLatestToast());
        assertTrue(remarks.isShowing());
        assertNull(StubServer.start().lastPut("putApprovals"));

        ((EditText) remarks.findViewById(R.id.password)).setText("Not before the audit");
        remarks.findViewById(R.id.submit).performClick();
        shadowOf(getMainLooper()).idle();
        // A non-empty remark closes the dialog and sends the rejection, with the remark as its
        // comment.
        assertFalse(remarks.isShowing());

        View decided = row(listOf(AppRun.open(Ra_Approvals.class)), "Leadership Essentials");
        assertEquals("Rejected", approval(7002).get("category_status").getAsString());
        assertEquals("Not before the audit", approval(7002).get("comment").getAsString());
        assertEquals("Rejected", text(decided, R.id.status));
        // The other approval stays "Pending", so the rejection touched only plan 7002.
        assertEquals("Pending", approval(7001).get("category_status").getAsString());
    }

    @Test
    public void actionCentreListsTheOjtCoursesAndOpensACourseWithItsContents() {
        Ra_Action_centre centre = actionCentre();
        RecyclerView list = centre.findViewById(R.id.learing_view);
        // Laying the course list out creates the view holders that row() reads.
        AppRun.layout(list);
        assertEquals(3, list.getAdapter().getItemCount());

        // The first tap on a card whose thumbnails are not on the device only fetches them, so the
        // tap is repeated until ContentsListActivity starts.
        Intent contents = tapUntilStarted(row(list, "Store Audit OJT"), ContentsListActivity.class);
        // The contents screen receives the card's schedule course id, dmode 9 and the manager's
        // user id 102; the test pins these exact values.
        assertEquals(2002, contents.getIntExtra("schedule_course_id", 0));
        assertEquals(9, contents.getIntExtra("dmode", 0));
        assertEquals(102, contents.getIntExtra("user_id", 0));
    }

    @Test
    public void actionCentreFetchesAnEmptyCourseFromTheServerBeforeOpeningIt() {
        Ra_Action_centre centre = actionCentre();
        RecyclerView list = centre.findViewById(R.id.learing_view);
        AppRun.layout(list);
        // No participants are stored locally for schedule course 2001, so tapping this card must
        // fetch from the server first.
        assertEquals(0, new DBHandler(centre).Participant_Count("schedule_course_id=2001"));

        row(list, "Coaching Skills Workshop").performClick();
        shadowOf(getMainLooper()).idle();
        // A progress dialog is showing while the fetch runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A device shows a dialog only in an activity's window, not on the application context.
        assertSame(centre, ((ContextWrapper) progress.getContext()).getBaseContext());
        // The intent that started Participant is taken before the request and the dialog are
        // checked.
        Intent participants = AppRun.started(Participant.class);

        // The fetch is a getSessionSubjects request that carries the schedule course id as the
        // string "2001".
        assertEquals("2001", StubServer.start().lastPut("getSessionSubjects").get("schedule_course_id"));
        // The progress dialog is gone once the fetch has finished and the next screen has started.
        assertFalse(progress.isShowing());
        assertEquals(2001, participants.getIntExtra("schedule_course_id", 0));
        assertEquals("1", participants.getStringExtra("current_screen_id"));
        // Building the started screen from its own intent checks that it sets up with these extras
        // without throwing.
        Robolectric.buildActivity(Participant.class, participants).setup();
    }

    @Test
    public void actionCentreOpensThePreReadingOfACourseNotYetStarted() {
        Ra_Action_centre centre = actionCentre();
        RecyclerView list = centre.findViewById(R.id.learing_view);
        AppRun.layout(list);

        // This card's course has not started yet, so the tap opens its pre-reading instead of its
        // contents.
        row(list, "Store Leaders Action Learning").performClick();
        shadowOf(getMainLooper()).idle();
        Intent preReading = AppRun.started(PreReading.class);
        // PreReading receives the schedule course id 2006 under the key sechedule_course_id, and
        // dmode 10.
        assertEquals(2006, preReading.getIntExtra("sechedule_course_id", 0));
        assertEquals(10, preReading.getIntExtra("dmode", 0));
        Robolectric.buildActivity(PreReading.class, preReading).setup();
    }

    @Test
    public void offlineTheTilesAndAnUnfetchedCourseOnlyShowAToast() {
        // The route to the action centre is taken online; the network goes off only after the list
        // is laid out.
        Vodafone_MainMenu home = logInAsManager();
        AppRun.tapTile(home, "MYTEAM");
        MyTeamRaActionHome team = AppRun.open(MyTeamRaActionHome.class);
        AppRun.click(team, R.id.wespeak_ll);
        Ra_Action_centre centre = AppRun.open(Ra_Action_centre.class);
        RecyclerView list = centre.findViewById(R.id.learing_view);
        AppRun.layout(list);

        AppRun.network(false);
        // The last getCourseSessions request recorded before going offline, kept for the final
        // comparison; it is null if none was made.
        Map<String, String> asked = StubServer.start().lastPut("getCourseSessions");
        row(list, "Coaching Skills Workshop").performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping a course whose participants are not stored shows the offline toast, with two
        // trailing spaces, instead of fetching.
        assertEquals(OFFLINE + "  ", ShadowToast.getTextOfLatestToast());
        for (int tile : new int[]{R.id.myupload_ll, R.id.wespeak_ll}) {
            // The toast is reset before each tap, so the assertion reads this tap's toast and not
            // one left over.
            ShadowToast.reset();
            AppRun.click(team, tile);
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // Back on the home screen, the MYTEAM tile refuses as well.
        AppRun.tapTile(home, "MYTEAM");
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // None of the offline taps started a screen.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        // The recorded request is unchanged, so no getCourseSessions request reached the server
        // while offline.
        assertEquals(asked, StubServer.start().lastPut("getCourseSessions"));
    }

    // ------------------------------------------------------------------ helpers

    /** Home screen → MYTEAM tile → My Team → approvals tile. */
    private static Ra_Approvals approvals() {
        Vodafone_MainMenu home = logInAsManager();
        AppRun.tapTile(home, "MYTEAM");
        MyTeamRaActionHome team = AppRun.open(MyTeamRaActionHome.class);
        // The myupload_ll tile on the My Team screen leads to the approvals screen.
        AppRun.click(team, R.id.myupload_ll);
        return AppRun.open(Ra_Approvals.class);
    }

    /** Home screen → MYTEAM tile → My Team → action-centre tile. */
    private static Ra_Action_centre actionCentre() {
        // The external storage directory is set before any screen opens, so the course screens in
        // this flow get a fixed path for their files.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        Vodafone_MainMenu home = logInAsManager();
        AppRun.tapTile(home, "MYTEAM");
        MyTeamRaActionHome team = AppRun.open(MyTeamRaActionHome.class);
        // The wespeak_ll tile leads to the action centre.
        AppRun.click(team, R.id.wespeak_ll);
        return AppRun.open(Ra_Action_centre.class);
    }

    /** The approvals list once the server's reply has filled it, laid out. */
    private static RecyclerView listOf(Ra_Approvals approvals) {
        RecyclerView list = approvals.findViewById(R.id.ra_approvals_recyclerview);
        // The adapter is set only once the server's reply arrives, so this waits for it rather
        // than reading an empty list.
        AppRun.until("the approvals list", () -> list.getAdapter() != null);
        AppRun.layout(list);
        return list;
    }

    /** The row whose title (R.id.title or, in the course cards, R.id.title_tv) is this text. */
    private static View row(RecyclerView list, String title) {
        // Every position must already have a view holder; findViewHolderForAdapterPosition returns
        // null for a position that was not laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            // Approval rows keep the title in R.id.title and course cards keep it in
            // R.id.title_tv; whichever is present is used.
            TextView t = item.findViewById(R.id.title) != null ? (TextView) item.findViewById(R.id.title) : (TextView) item.findViewById(R.id.title_tv);
            if (title.equals(t.getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JsonObject approval(int planId) {
        // Reads the stub server's stored approval rows, so the checks see what the app sent rather
        // than what the screen shows.
        for (JsonObject row : StubServer.start().rows("approvals")) {
            if (row.get("plan_id").getAsInt() == planId) {
                return row;
            }
        }
        throw new AssertionError("no approval " + planId);
    }

    /**
     * Taps a course card, and taps it again as a user would while its thumbnails are still being
     * fetched (the first tap of a course whose thumbnails are not on the device only fetches them),
     * until the app starts the target screen.
     */
    private static Intent tapUntilStarted(final View card, final Class<? extends Activity> target) {
        final ShadowApplication app = shadowOf(AppRun.app());
        // Single-element arrays let the lambda return the intent and count its polls, because
        // captured locals must be effectively final.
        final Intent[] found = new Intent[1];
        final int[] polls = {0};
        card.performClick();
        // Each poll drains the started-activity queue and skips every screen other than the
        // target.
        AppRun.until(target.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            // Every tenth poll without the target taps the card again, so polls 10, 20 and 30 each
            // repeat the tap.
            if (++polls[0] % 10 == 0) {
                card.performClick();
            }
            return false;
        });
        return found[0];
    }

    /**
     * As AppRun.registerAndLogIn, for ravi, whose login still carries the default profile image:
     * the home screen first asks about a profile picture, the first sync starts once the user
     * answers "Not now", and it ends by opening the home screen again.
     */
    private static Vodafone_MainMenu logInAsManager() {
        // The phone-state permission is granted before the login screen launches.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = AppRun.launch();
        AppRun.type(login, R.id.etUsername, "ravi");
        AppRun.type(login, R.id.etPassword, "ravi123");
        AppRun.click(login, R.id.btnLogin);
        OTPActivity otp = AppRun.open(OTPActivity.class);
        // The OTP entered is the one the stub server sent for this user.
        AppRun.type(otp, R.id.otp_pin_et, AppRun.pinSentTo("ravi"));
        AppRun.click(otp, R.id.otp_verify_btn);
        AppRun.open(Vodafone_MainMenu.class);
        // The home screen asks about the profile picture before its first sync; this checks that
        // the dialog shown is that one.
        AlertDialog profile = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Profile picture", shadowOf(profile).getTitle().toString());
        // Item 1, the second item, is "Not now", and choosing it lets the first sync start.
        shadowOf(profile).clickOnItem(1);
        // The first sync has finished once the app's preferences hold "yes" under "synced".
        AppRun.until("the first sync", () -> "yes".equals(AppRun.prefs().getString("synced", "")));
        // The sync ends by opening the home screen again, and that new instance is returned.
        return AppRun.open(Vodafone_MainMenu.class);
    }

}
