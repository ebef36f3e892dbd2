/*
 * Tests the notification flow from the home screen under Robolectric with the stub server. Logging
 * in schedules a repeating alarm aimed at AlarmReceiver. The tests fire that alarm by sending its
 * PendingIntent, and the app then fetches the user's notifications, stores them through
 * Notify_sql, posts a system notification and reports back to the server. Each test adds
 * notifications to the server's table before firing the alarm, then checks the stored list, the
 * posted notifications and the recorded requests. The bell opens NotifyActivity, whose rows the
 * helpers lay out at a fixed size before reading them.
 */
package com.melraro.evolve;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Notification.AlarmReceiver;
import com.melraro.evolve.Notification.NotifyActivity;
import com.melraro.evolve.Notification.Notify_data;
import com.melraro.evolve.Notification.Notify_sql;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * Text of the notification the tests add to the server; the checks look for it in storage, in
     * the list and in posted notifications.
     */
    private static final String NEW_TEXT = "Quarterly compliance quiz is open";

    @Test
    public void alarmFromHomeFetchesANewNotificationShowsItAndItsTapOpensTheList() {
        AppRun.registerAndLogIn("asha", "asha123");
        // After login, this alarm is the one left scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = homeAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // A wake-up alarm that repeats every 5 * 60 * 1000 = 300000 ms, which is five minutes.
        assertEquals(5 * 60 * 1000, alarm.interval);
        // The notification is added after login, so only the alarm's fetch can pick it up.
        addNotification(5, "2024-06-01 08:00:00");

        fire(alarm);
        // The posted notification's text gives the count of new messages.
        Notification shown = awaitNotification("You have 3 New Message ");
        // The message stored at index 0 is the one just fetched.
        assertEquals(NEW_TEXT, stored().get(0).getText());
        // The alarm's putNotify request carries exactly this JSON in its data field.
        assertEquals("[{\"portal_id\":1}]", StubServer.start().lastPut("putNotify").get("data"));

        // Sending the notification's content intent stands in for the user's tap, and it opens the
        // list with the new message first.
        send(shown.contentIntent);
        NotifyActivity list = AppRun.open(NotifyActivity.class);
        assertEquals(NEW_TEXT, rowText(list, 0));
    }

    @Test
    public void bellListsUnreadFirstAndTappingOneMarksItReadForTheNextAlarmToReport() {
        Vodafone_MainMenu home = AppRun.registerAndLogIn("asha", "asha123");
        AppRun.click(home, R.id.action_notify_fl);
        NotifyActivity list = AppRun.open(NotifyActivity.class);
        // Unread messages come first: rows 0 and 1 are unread and row 2 is read.
        assertEquals("Please finish the pre-reading for Leadership Foundations", rowText(list, 0));
        assertEquals("New course assigned: Workplace Safety Basics", rowText(list, 1));
        assertEquals("Welcome to Evolve, Asha!", rowText(list, 2));
        // msg_c marks unread rows: it is visible on unread rows and invisible on read ones.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.msg_c).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.msg_c).getVisibility());

        // Tapping an unread row marks it read and shows "Message Read".
        row(list, 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Message Read", ShadowToast.getTextOfLatestToast());
        // When reopened, the list moves the now-read message below the message that is still
        // unread.
        NotifyActivity again = AppRun.open(NotifyActivity.class);
        assertEquals("New course assigned: Workplace Safety Basics", rowText(again, 0));
        assertEquals("Please finish the pre-reading for Leadership Foundations", rowText(again, 1));
        assertEquals(View.INVISIBLE, row(again, 1).findViewById(R.id.msg_c).getVisibility());

        // The next alarm reports read states to the server, and the wait ends when notification
        // 3's server row reads "1".
        fire(homeAlarm());
        AppRun.until("the server to hold notification 3 as read", () -> "1".equals(serverRow(3).get("read_status").getAsString()));
    }

    @Test
    public void alarmFetchesNothingOfflineAndPostsNothingWithoutANewerSync() {
        AppRun.registerAndLogIn("asha", "asha123");
        ShadowAlarmManager.ScheduledAlarm alarm = homeAlarm();
        // This notification is added with an earlier delivery time than the one in the first test.
        addNotification(5, "2024-04-01 08:00:00");

        AppRun.network(false);
        // While offline, firing the alarm must store nothing new.
        fire(alarm);
        // settle keeps the looper running long enough that a fetch, had one started, would have
        // landed before the check.
        settle();
        assertFalse(storedTexts().contains(NEW_TEXT));

        AppRun.network(true);
        fire(alarm);
        // Once back online, the same alarm fetches and stores the notification.
        AppRun.until("the new notification to be stored", () -> storedTexts().contains(NEW_TEXT));
        // The alarm's own lastsync request is the one without a userid key, so waiting for it
        // means the alarm's run has reached that request.
        AppRun.until("the alarm's last sync request", () -> {
            Map<String, String> last = StubServer.start().lastPut("lastsync");
            return last != null && !last.containsKey("userid");
        });
        settle();
        // Even though the notification was fetched and stored, no posted notification announces
        // new messages.
        for (Notification n : notifications()) {
            assertFalse(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("3 New"));
        }
    }

    /** The one alarm the home screen scheduled, aimed at AlarmReceiver. */
    private static ShadowAlarmManager.ScheduledAlarm homeAlarm() {
        AlarmManager manager = (AlarmManager) AppRun.app().getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm does not remove the alarm, so every call here returns the same
        // one.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(manager).peekNextScheduledAlarm();
        assertNotNull("no alarm scheduled", alarm);
        // The alarm's saved intent must point to AlarmReceiver, which confirms it is the home
        // screen's alarm.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    /** Fires the alarm as the system does: its PendingIntent is sent and the broadcast delivered. */
    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        send(alarm.operation);
    }

    private static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent fails the test instead of being ignored.
            throw new AssertionError(e);
        }
        // Idling the main looper delivers the broadcast, or starts the activity, that the send
        // queued.
        shadowOf(getMainLooper()).idle();
    }

    private static void addNotification(int id, String deliveryTime) {
        // Shaped like the server's notification rows: it belongs to user 101 and is unread ("0").
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("user_id", 101);
        row.addProperty("text", NEW_TEXT);
        row.addProperty("delivery_time", deliveryTime);
        row.addProperty("read_status", "0");
        StubServer.start().addRow("notifications", row);
    }

    private static JsonObject serverRow(int id) {
        for (JsonObject row : StubServer.start().rows("notifications")) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        throw new AssertionError("no notification " + id);
    }

    /** Runs the main looper a while, for checks that something did not happen. */
    private static void settle() {
        // Runs for 1500 ms, idling the main looper every 50 ms (about 30 passes), so background
        // work has time to post its results.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Notification awaitNotification(final String text) {
        final Notification[] found = new Notification[1];
        // The condition is retried until a posted notification's text equals the given text
        // exactly; notifications without text are skipped.
        AppRun.until("the notification \"" + text + "\"", () -> {
            for (Notification n : notifications()) {
                CharSequence shown = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (shown != null && text.equals(shown.toString())) {
                    found[0] = n;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<Notify_data> stored() {
        // Reads the messages stored for user id "101"; the first test expects the one just fetched
        // at index 0.
        return new Notify_sql(AppRun.app()).getAllMessage("101");
    }

    private static List<String> storedTexts() {
        List<String> texts = new ArrayList<String>();
        for (Notify_data d : stored()) {
            texts.add(d.getText());
        }
        return texts;
    }

    private static View row(NotifyActivity activity, int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.notify_msg);
        // The list is measured and laid out at 1080 by 1920 so the visible rows get view holders;
        // a row outside that area fails the null check.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String rowText(NotifyActivity activity, int position) {
        // The message text is read from R.id.textView in the row.
        return ((TextView) row(activity, position).findViewById(R.id.textView)).getText().toString();
    }
}
