package com.melraro.evolve;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melraro.evolve.crtStaticModel.HomeScreenData;

import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.database.MelraroDb;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would, from its launcher activity, against the server replacement in
 * stubs/: the main looper is paused under Robolectric, while Volley and the app's own threads are
 * real threads, so each step polls until its result shows.
 */
public final class AppRun {

    private AppRun() {
    }

    /** The server replacement, started once for the whole run, with its data as in data.json. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        server.reload();
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the server and the manifest's launcher activity. */
    public static LoginActivity launch() {
        server();
        Context context = app();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts an activity of this class and returns its intent. */
    public static Intent started(final Class<? extends Activity> target) {
        final ShadowApplication app = shadowOf(app());
        final Intent[] found = new Intent[1];
        until(target.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until the app starts an activity of this class and brings it up as the system would. */
    public static <T extends Activity> T open(Class<T> target) {
        return Robolectric.buildActivity(target, started(target)).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the home screen's tile of this sub-menu code. */
    public static void tapTile(Activity home, String code) {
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

    /** Lays a view out on a 1080 x 1920 screen, so that a list binds the rows that show. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Mobile and Wi-Fi as the code asks them (getNetworkInfo(TYPE_MOBILE) and (TYPE_WIFI)), and the active network. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Clearing the active network drops its entry too, so it comes before the two are set.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type = ConnectivityManager.TYPE_MOBILE; type <= ConnectivityManager.TYPE_WIFI; type++) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
        }
        if (on) {
            shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        }
    }

    /** The page the server sends for this address, as a browser would get it; fails unless it answers 200. */
    public static String fetch(String url) {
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
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * First run on a device: types the user's name and password on the launcher's register form,
     * then the pin that the server received with the registration, and returns the home screen
     * once its first sync has filled the course table.
     */
    public static Vodafone_MainMenu registerAndLogIn(String user, String password) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = launch();
        type(login, R.id.etUsername, user);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        OTPActivity otp = open(OTPActivity.class);
        type(otp, R.id.otp_pin_et, pinSentTo(user));
        click(otp, R.id.otp_verify_btn);
        Vodafone_MainMenu home = open(Vodafone_MainMenu.class);
        until("the first sync", () -> "yes".equals(prefs().getString("synced", "")));
        return home;
    }

    /** The pin that the device sent with its last registration, as the user receives it. */
    public static String pinSentTo(String user) {
        String data = StubServer.start().lastPut("putRegistartion").get("data");
        return new com.google.gson.JsonParser().parse(data).getAsJsonArray().get(0).getAsJsonObject().get("pin_no").getAsString();
    }

    public static android.content.SharedPreferences prefs() {
        return app().getSharedPreferences("loginData", Context.MODE_PRIVATE);
    }

    /** Taps the screen's sync icon and waits until the table holds this many rows that match. */
    public static void sync(Activity screen, String table, String where, int rows) {
        click(screen, R.id.action_sync);
        until(rows + " rows " + where + " in " + table, () -> count(table, where) == rows);
    }

    /** The number of rows of a table in the app's database that match. */
    public static int count(String table, String where) {
        Cursor cursor = new MelraroDb(app()).getReadableDatabase().rawQuery("select count(*) from " + table + " where " + where, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }
}
