/*
 * Drives the app's start-up, registration, PIN check, login, offline login, reset and exit flows
 * under Robolectric. The AppRun helpers launch screens, type, click and wait, and StubServer shows
 * what the app sent and stored. Several tests first reach a registered state through
 * registerAndLogIn, then start the launcher again with its database and preferences kept.
 * Started-activity intents queue up in the application shadow, so helpers drain that queue before
 * a relaunch or when checking that no home screen opened. Steps that end in System.exit go through
 * exitAttemptedBy, and assertEndedAsTheCodeDoes checks what the app does just before that exit.
 */
package com.melraro.evolve;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.Map;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void firstRunRegistersVerifiesThePinAndOpensHome() {
        // registerAndLogIn returns the home screen it reached, so registration and PIN
        // verification have both succeeded by the next line.
        Vodafone_MainMenu home = AppRun.registerAndLogIn("asha", "asha123");
        assertTrue(new DBHandler(home).userMobileReg());
        // The stored user_id must be the server's id for the user; the same 101 reappears in the
        // user_login row and in every later page request.
        assertEquals("101", AppRun.prefs().getString("user_id", null));
    }

    /** A device without a mobile radio has no mobile network to report; Wi-Fi alone serves. */
    @Test
    public void aDeviceWithoutAMobileRadioRegistersAndOpensATileOverWifi() {
        AppRun.network(true);
        // Removing the mobile entry from the shadow connectivity manager makes
        // getNetworkInfo(TYPE_MOBILE) yield null, as on a device without a mobile radio, while
        // Wi-Fi stays connected.
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        AppRun.registerAndLogIn("asha", "asha123");
        // The test passes only if the tile tap starts the dynamic landing screen, which open on
        // the next line then fetches.
        AppRun.tapTile(AppRun.open(Vodafone_MainMenu.class), "TR");
        AppRun.open(LandingHomeDynamic_old.class);
    }

    @Test
    public void startScreenOffersRegistrationAndShowsTheServersRefusal() {
        // On a fresh install, with nothing registered, the launcher shows a registration form:
        // both fields, a Register button, reset and exit, and no checkbox.
        LoginActivity login = AppRun.launch();
        assertEquals(View.VISIBLE, login.findViewById(R.id.etUsername).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.etPassword).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.checkBox).getVisibility());
        assertEquals("Register", AppRun.text(login, R.id.btnLogin));
        assertEquals(View.VISIBLE, login.findViewById(R.id.reset_tv).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.exit).getVisibility());

        // The app targets SDK 22, so a device grants its permissions at install; this is that grant.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppRun.type(login, R.id.etUsername, "asha");
        AppRun.type(login, R.id.etPassword, "wrong");
        AppRun.click(login, R.id.btnLogin);
        // The reply arrives asynchronously, so until polls until the button is visible again,
        // which is taken as the sign that the reply was handled.
        AppRun.until("the refused registration", () -> View.VISIBLE == login.findViewById(R.id.btnLogin).getVisibility());
        assertEquals("Registration failed: incorrect user name or password", ShadowToast.getTextOfLatestToast());
        assertEquals("Register", AppRun.text(login, R.id.btnLogin));
        // A refused registration must leave the registration state unset.
        assertFalse(new DBHandler(login).userMobileReg());
    }

    @Test
    public void otpRefusesAWrongPinAndVerifiesTheRightOne() {
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = AppRun.launch();
        AppRun.type(login, R.id.etUsername, "asha");
        AppRun.type(login, R.id.etPassword, "asha123");
        AppRun.click(login, R.id.btnLogin);
        OTPActivity otp = AppRun.open(OTPActivity.class);
        // pinSentTo reads the PIN the stub server issued for this user name.
        String pin = AppRun.pinSentTo("asha");

        // With the PIN field still empty, the click is refused before any comparison.
        AppRun.click(otp, R.id.otp_verify_btn);
        assertEquals("Enter the PIN", ShadowToast.getTextOfLatestToast());
        // This picks a PIN sure to differ from the real one: a real "0000" is answered with
        // "1111", anything else with "0000".
        AppRun.type(otp, R.id.otp_pin_et, pin.equals("0000") ? "1111" : "0000");
        AppRun.click(otp, R.id.otp_verify_btn);
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        // A wrong PIN must start no activity and leave the device unregistered.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        assertFalse(new DBHandler(otp).userMobileReg());

        AppRun.type(otp, R.id.otp_pin_et, pin);
        AppRun.click(otp, R.id.otp_verify_btn);
        // Only the right PIN starts the home screen and marks the device registered.
        assertEquals(Vodafone_MainMenu.class.getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new DBHandler(otp).userMobileReg());
    }

    @Test
    public void registeredUserLogsInWithTheRightPassword() {
        LoginActivity login = registeredThenRelaunched();
        // After registration the launcher switches to a Login button, fills both fields from the
        // stored credentials and hides the reset link.
        assertEquals("Login", AppRun.text(login, R.id.btnLogin));
        assertEquals("asha", AppRun.text(login, R.id.etUsername));
        assertEquals("asha123", AppRun.text(login, R.id.etPassword));
        assertEquals(View.GONE, login.findViewById(R.id.reset_tv).getVisibility());

        AppRun.click(login, R.id.btnLogin);
        // only the reply's success branch of a logged user writes "no"; home's sync writes "yes" later
        AppRun.until("the login reply", () -> "no".equals(AppRun.prefs().getString("synced", "")));
        AppRun.open(Vodafone_MainMenu.class);
        // lastPut gives the form fields of the latest PUT to the login endpoint, which proves the
        // typed credentials went to the server.
        Map<String, String> sent = StubServer.start().lastPut("login");
        assertEquals("asha", sent.get("uname"));
        assertEquals("asha123", sent.get("pass"));
        assertEquals("101", AppRun.prefs().getString("user_id", null));
        assertEquals("Asha Rao", AppRun.prefs().getString("user_display_name", null));
        assertEquals("Pune", AppRun.prefs().getString("city", null));
        // The login reply's key and user id must be written to the user_login row of that user
        // name.
        assertEquals("k101", one("select akey from user_login where user_name = ?", "asha"));
        assertEquals("101", one("select userid from user_login where user_name = ?", "asha"));
        // the home screen's sync after a login ("synced" = "no") runs to its end
        AppRun.until("the sync after login", () -> "yes".equals(AppRun.prefs().getString("synced", "")));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        LoginActivity login = registeredThenRelaunched();
        AppRun.type(login, R.id.etPassword, "asha124");
        AppRun.click(login, R.id.btnLogin);
        // Both conditions are needed: the reply is handled once the button reads Login again and
        // is visible.
        AppRun.until("the login reply", () -> "Login".equals(AppRun.text(login, R.id.btnLogin))
                && View.VISIBLE == login.findViewById(R.id.btnLogin).getVisibility());
        // The request carried the wrong password, so the refusal came from the server's reply.
        assertEquals("asha124", StubServer.start().lastPut("login").get("pass"));
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        assertNoHomeStarted();

        // Empty fields are refused as soon as the button is clicked, so these toasts are checked
        // without waiting.
        AppRun.type(login, R.id.etPassword, "");
        AppRun.click(login, R.id.btnLogin);
        assertEquals("Fields Can't be Empty!", ShadowToast.getTextOfLatestToast());
        AppRun.type(login, R.id.etUsername, "");
        AppRun.type(login, R.id.etPassword, "asha123");
        AppRun.click(login, R.id.btnLogin);
        assertEquals("Fields Can't be Empty!", ShadowToast.getTextOfLatestToast());
        assertNoHomeStarted();
    }

    @Test
    public void offlineLoginTakesTheStoredCredentialsOnly() {
        AppRun.registerAndLogIn("asha", "asha123");
        // From here on the app sees no network, so login can only check the credentials stored at
        // registration.
        AppRun.network(false);

        LoginActivity login = relaunch();
        AppRun.type(login, R.id.etPassword, "asha124");
        AppRun.click(login, R.id.btnLogin);
        // The stored password is compared locally, so the refusal is checked right after the
        // click.
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        assertNoHomeStarted();

        login = relaunch();
        AppRun.type(login, R.id.etUsername, "ravi");
        AppRun.type(login, R.id.etPassword, "ravi123");
        AppRun.click(login, R.id.btnLogin);
        // An unknown user name on a registered device is answered with the reset offer instead of
        // a login.
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want to Reset this User?", shadowOf(offer).getTitle().toString());
        assertNoHomeStarted();

        login = relaunch();
        // The relaunched form holds the stored credentials, so a plain click logs in offline and
        // leaves synced at "no".
        AppRun.click(login, R.id.btnLogin);
        AppRun.open(Vodafone_MainMenu.class);
        assertEquals("no", AppRun.prefs().getString("synced", null));
        assertEquals("asha", AppRun.prefs().getString("username", null));
        assertNull("no request goes out offline", StubServer.start().lastPut("login"));
    }

    @Test
    public void resetUploadsPendingAnswersThenClearsTheUserAndEnds() {
        Vodafone_MainMenu home = AppRun.registerAndLogIn("asha", "asha123");
        SQLiteDatabase db = new MelraroDb(home).getWritableDatabase();
        // Marking question 1 answered ("B", ANS, sync mode RS) gives the reset one pending answer
        // to upload.
        db.execSQL("update course_quiz set user_response = ?, attempt_status = ?, sync_mode = ? where user_id = ? and question_id = ?",
                new Object[]{"B", "ANS", "RS", 101, 1});
        File content = new File(Environment.getExternalStorageDirectory(), ".edelContent");
        File profile = new File(Environment.getExternalStorageDirectory(), ".edelprofile");
        // createNewFile returns false for a file that already exists, so leftovers from an earlier
        // run fail this check.
        assertTrue(downloaded(content, "guide.pdf") && downloaded(profile, "orange.png"));
        File dataDir = AppRun.app().getCacheDir().getParentFile();
        // The reset deletes app data, so the test first checks that the data folder is
        // Robolectric's temporary one.
        assertTrue("the app's data folder is Robolectric's own", dataDir.getPath().contains("robolectric"));
        assertTrue(AppRun.app().getDatabasePath("edelweiss.db").exists());

        // another user name on a registered device offers the reset
        LoginActivity login = relaunch();
        AppRun.type(login, R.id.etUsername, "ravi");
        AppRun.type(login, R.id.etPassword, "ravi124");
        AppRun.click(login, R.id.btnLogin);
        AppRun.until("the refused login", () -> "Incorrect Password".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want to Reset this User?", shadowOf(offer).getTitle().toString());

        // The dialog's "Yes" is its negative button, which is why the text is checked before the
        // click.
        final Button yes = offer.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Yes", yes.getText().toString());
        // Pressing Yes must end in System.exit(1), once the upload and clean-up have run.
        assertEquals(Integer.valueOf(1), exitAttemptedBy(yes::performClick));

        Map<String, String> sent = StubServer.start().lastPut("putCourseQuiz_FLD");
        assertEquals("101", sent.get("userid"));
        // The pending answers travel as a JSON array in the form field data, next to the user id.
        JsonObject answer = JsonParser.parseString(sent.get("data")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, JsonParser.parseString(sent.get("data")).getAsJsonArray().size());
        assertEquals(1, answer.get("question_id").getAsInt());
        assertEquals("B", answer.get("user_response").getAsString());
        JsonObject stored = StubServer.start().rows("quizzes").get(0);
        assertEquals("B", stored.get("user_response").getAsString());
        // The server stores the uploaded answer with sync mode RU.
        assertEquals("RU", stored.get("sync_mode").getAsString());

        // After the reset, every user table is empty, both stored credentials are blank, and the
        // two card folders and the database file are gone.
        assertEquals(0, count(db, "mobile_registration"));
        assertEquals(0, count(db, "user_login"));
        assertEquals(0, count(db, "course_quiz"));
        assertEquals(0, count(db, "scheduled_courses"));
        assertEquals("", AppRun.prefs().getString("username", null));
        assertEquals("", AppRun.prefs().getString("password", null));
        assertFalse(content.exists());
        assertFalse(profile.exists());
        assertFalse(AppRun.app().getDatabasePath("edelweiss.db").exists());
        assertEndedAsTheCodeDoes(login);
    }

    @Test
    public void exitAndBackEndTheApp() {
        LoginActivity login = AppRun.launch();
        // Both the exit button and Back must end in System.exit(1), and each path is checked on
        // its own launcher.
        assertEquals(Integer.valueOf(1), exitAttemptedBy(() -> login.findViewById(R.id.exit).performClick()));
        assertEndedAsTheCodeDoes(login);

        LoginActivity again = relaunch();
        assertEquals(Integer.valueOf(1), exitAttemptedBy(again::onBackPressed));
        assertEndedAsTheCodeDoes(again);
    }

    // ------------------------------------------------------------------ helpers

    /** Registration done and the home screen left; the launcher is started again (DB and prefs kept). */
    private static LoginActivity registeredThenRelaunched() {
        AppRun.registerAndLogIn("asha", "asha123");
        return relaunch();
    }

    /** The launcher started again; what was started before is forgotten. */
    private static LoginActivity relaunch() {
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and later checks see only the new launcher's starts.
        while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
            // drained
        }
        return AppRun.launch();
    }

    /** A file as the app's downloaders leave it in one of its folders on the card. */
    private static boolean downloaded(File folder, String name) {
        try {
            folder.mkdirs();
            // mkdirs' result is ignored because the folder may already exist; any IOException
            // fails the test.
            return new File(folder, name).createNewFile();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertNoHomeStarted() {
        Intent next;
        // Every queued intent is drained and none may target the home screen; an intent without a
        // component compares as null and passes.
        while ((next = shadowOf(AppRun.app()).getNextStartedActivity()) != null) {
            assertFalse(Vodafone_MainMenu.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }

    private static String one(String sql, String arg) {
        Cursor c = new MelraroDb(AppRun.app()).getReadableDatabase().rawQuery(sql, new String[]{arg});
        try {
            // Returns the first column of the first row, or null when no row matches; the cursor
            // is closed in any case.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static int count(SQLiteDatabase db, String table) {
        // The table name is joined into the SQL, so only the fixed names from these tests are
        // passed; count(*) always yields one row.
        Cursor c = db.rawQuery("select count(*) from " + table, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    /** The home screen intent, every activity finishing, the process killed: what exit and reset do before System.exit. */
    private static void assertEndedAsTheCodeDoes(LoginActivity login) {
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        // Earlier intents are skipped until the ACTION_MAIN one that exit and reset start.
        while (next != null && !Intent.ACTION_MAIN.equals(next.getAction())) {
            next = shadowOf(AppRun.app()).getNextStartedActivity();
        }
        assertNotNull("the home screen is started", next);
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(login.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The killed-process record is cleared so a second check in the same test, as in
        // exitAndBackEndTheApp, sees only its own kill.
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Runs a step that ends in System.exit: a SecurityManager turns the exit into an exception (the
     * test JVM goes on) and the main looper runs until the exit is attempted; returns its status.
     */
    private static Integer exitAttemptedBy(Runnable step) {
        // A one-element array lets the anonymous SecurityManager record the exit status from
        // inside checkExit.
        final Integer[] status = new Integer[1];
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Both checkPermission overrides allow everything, so other code keeps working and the
            // finally block may restore the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            try {
                // An exit reached directly from the step is thrown here and ignored.
                step.run();
            } catch (SecurityException exit) {
                // thrown by checkExit
            }
            // An exit reached through posted work happens later, so the main looper is idled every
            // 50 ms for up to 20 s; on timeout null is returned and the caller's assertEquals
            // fails.
            long end = System.currentTimeMillis() + 20000;
            while (status[0] == null && System.currentTimeMillis() < end) {
                try {
                    shadowOf(getMainLooper()).idle();
                    Thread.sleep(50);
                } catch (SecurityException exit) {
                    // thrown by checkExit
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
