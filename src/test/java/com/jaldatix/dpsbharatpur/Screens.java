/*
 * Plays the host's part around a screen. signIn writes the stored preferences; open queues the
 * first mock answer and then starts the activity; awaitAnswer drains the main looper until the
 * wait dialog closes. rows, texts and tapRow read and touch the RecyclerView's shown children.
 * Tests call open first, then pullDown and awaitAnswer for each later answer.
 */
package com.jaldatix.dpsbharatpur;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.dpsbharatpur.utility.PrefManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** What the host does around a screen: stores the sign-in, waits for answers, reads and taps rows. */
public final class Screens {

    /** Stores the user (and a parent's student) as the sign-in screen does; baseUrl may be null. */
    public static void signIn(String user, String student, String baseUrl) {
        // A null argument removes that key, because putString with null acts as remove. commit
        // writes synchronously, so PrefManager sees the values before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefManager.PREF_NAME, 0).edit()
                .putString(PrefManager.KEY_USER, user)
                .putString(PrefManager.KEY_STUDENT, student)
                .putString(PrefManager.KEY_BASE_URL, baseUrl)
                .commit();
    }

    /** Signs in against the mock server, which gives the screen's first answer, and opens it. */
    public static <T extends Activity> T open(Class<T> screen, MockWebServer server, String user, String student,
                                              String answer) throws InterruptedException {
        // server.url("/") ends in a slash, as Retrofit's base URL requires, so requests arrive at
        // paths such as /web_confrence_list.
        signIn(user, student, server.url("/").toString());
        server.enqueue(new MockResponse().setBody(answer));
        T activity = Robolectric.setupActivity(screen);
        awaitAnswer();
        return activity;
    }

    /** Runs the main looper until the wait dialog is gone, that is until the answer is handled. */
    public static void awaitAnswer() throws InterruptedException {
        // Each round advances the paused main looper 20 ms to run posted Retrofit callbacks, then
        // sleeps 10 ms of real time so the network thread can progress; 1000 rounds means at least
        // 10 s of sleeping before it gives up.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A screen that never shows a dialog returns here at once, so this only waits on
            // screens that show one while loading.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer handled");
    }

    /** Pulls the list down: the spinner shows and the screen's refresh listener runs. */
    public static void pullDown(Activity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.mSwipeRefreshLayout);
        // setRefreshing(true) shows the spinner but does not call the listener. The private
        // mListener field is therefore read by reflection and invoked, which depends on
        // SwipeRefreshLayout's private field name.
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The texts of each shown row, joined by spaces. */
    public static List<String> rows(Activity activity) {
        // Only attached children count, so rows scrolled out of view are missing, and indices
        // follow layout order rather than adapter positions.
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    static String texts(View view) {
        // Walks the views depth-first: each TextView, Buttons included, adds its text plus a
        // space, so a timetable row reads day, subject, teacher and time in layout order.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A finger's tap on the middle of a shown row. */
    public static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        View row = list.getChildAt(position);
        // This is the row's centre in the RecyclerView's coordinates; a row at left 0, width 480,
        // top 100 and height 60 gives (240, 130).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down, far short of the long-press timeout, so
        // RecyclerTouchListener reads it as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
