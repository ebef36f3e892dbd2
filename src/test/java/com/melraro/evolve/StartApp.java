/*
 * Runs the app the way a launcher would, so it can be looked at rather than tested. The stub
 * server starts first so network calls have something to answer. The launcher activity is found
 * through the package manager's launch intent and brought up with Robolectric, and its visible
 * view tree is printed with ids and texts.
 */
package com.melraro.evolve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.design.widget.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The app's start (see README): starts the server replacement, then the manifest's launcher
 * activity under Robolectric, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before printing.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's own resource package (top byte 0x7f) are named; framework ids and
        // views without an id print no id.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? "@id/" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = "";
        // TextInputLayout is tested before EditText, and EditText before TextView, since EditText
        // is a TextView and would otherwise print only its text.
        if (view instanceof TextInputLayout) {
            text = " hint=\"" + ((TextInputLayout) view).getHint() + "\"";
        } else if (view instanceof EditText) {
            text = " hint=\"" + ((EditText) view).getHint() + "\" text=\"" + ((EditText) view).getText() + "\"";
        } else if (view instanceof TextView) {
            text = " \"" + ((TextView) view).getText() + "\"";
        }
        // Views with neither an id nor text are not printed, but their children still are, one
        // indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
