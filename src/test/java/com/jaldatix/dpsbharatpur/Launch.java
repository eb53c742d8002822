/*
 * Signs in from system properties, opens the chosen screen under Robolectric and waits for its
 * server answer. It then prints the toolbar title, the empty-state text, each row's text and the
 * last toast, and optionally taps a row and reports what opened.
 */
package com.jaldatix.dpsbharatpur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): does the host's part for a person here, not a test, and checks nothing.
 * Stores the signed-in user (-Duser, a parent's -Dstudent, -DbaseUrl) as the sign-in screen does,
 * starts -Dscreen as Android does, runs its main looper until the server's answer is shown and
 * prints what the screen shows; -Dtap=N then taps row N and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Screens.signIn(System.getProperty("user"), System.getProperty("student"), System.getProperty("baseUrl"));
        // The screen is a simple class name in this package, TimeTableActivity by default; an
        // unknown name throws ClassNotFoundException.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                getClass().getPackage().getName() + "." + System.getProperty("screen", "TimeTableActivity"));
        Activity activity = Robolectric.setupActivity(screen);
        // Returns once the wait dialog closes, so the rows and toast printed next reflect the
        // answer.
        Screens.awaitAnswer();
        System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TextView info = activity.findViewById(R.id.tvInfo);
        if (info.getVisibility() == View.VISIBLE) {
            System.out.println(info.getText());
        }
        for (String row : Screens.rows(activity)) {
            System.out.println("| " + row);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (System.getProperty("tap") != null) {
            // tap is a child index in the shown list; parseInt throws on anything that is not a
            // number.
            Screens.tapRow(activity, Integer.parseInt(System.getProperty("tap")));
            // The tap must have started an activity. That intent is then replayed into a real
            // instance so its extras reach the opened screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            Activity opened = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            System.out.println("tapped, opened " + next.getComponent().getShortClassName() + ": "
                    + Screens.texts(opened.getWindow().getDecorView()).trim() + " " + next.getExtras());
        }
    }
}
