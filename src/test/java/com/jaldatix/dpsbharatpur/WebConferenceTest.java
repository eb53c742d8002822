/*
 * Checks the web conference and web link screens against a mock server. It covers which entries
 * the user's class keeps, what a tap launches, how a refresh replaces rows, and that empty or odd
 * answers still stop the spinner and set the empty-state text. It also checks that the tab screen
 * hands its URL to a viewing intent and finishes.
 */
package com.jaldatix.dpsbharatpur;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.dpsbharatpur.model.webconference.WebConferenceModel;
import com.jaldatix.dpsbharatpur.utility.WebLinkListActivity;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebConferenceTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * One list entry as the server sends it. Only the class, title and url vary, so every row
     * reads the title, "Maths - Algebra" and the date.
     */
    private static String entry(String classId, String title, String url) {
        return "{\"id\":\"1\",\"classId\":\"" + classId + "\",\"sectionId\":\"2\",\"subject\":\"Maths\","
                + "\"chapter\":\"Algebra\",\"title\":\"" + title + "\",\"url\":\"" + url + "\",\"date\":\"2026-03-05\"}";
    }

    private <T extends Activity> T open(Class<T> screen, String answer) throws Exception {
        // The user is in class a1, section 2, and entries are filtered against these values.
        return Screens.open(screen, server, "{\"usertype\":\"Student\",\"classesID\":\"a1\",\"sectionID\":\"2\"}",
                null, answer);
    }

    @Test
    public void conferencesOfTheUsersClassJoinTheirRoom() throws Exception {
        // Of the four entries, B2 is dropped and A1 is kept, so class matching ignores case. The
        // last two are listed, but their URLs are refused when joining.
        Activity activity = open(WebConferenceListActivity.class, "[{\"list\":["
                + entry("B2", "Other class", "https://meet.example.org/abc/room9") + ","
                + entry("A1", "Maths live", "https://meet.example.org/abc/room7") + ","
                + entry("a1", "No protocol", "meet.example.org/room8") + "," + entry("a1", "No server", "room9") + "]}]");
        assertEquals("/web_confrence_list", server.takeRequest().getPath());
        assertEquals(asList("Maths live Maths - Algebra 2026-03-05", "No protocol Maths - Algebra 2026-03-05",
                "No server Maths - Algebra 2026-03-05"), Screens.rows(activity));

        // Row 0 is the A1 entry; its URL is split at the last slash into a meeting server and a
        // room name, and both are passed as JitsiMeetActivity extras.
        Screens.tapRow(activity, 0);
        Intent joined = shadowOf(activity).getNextStartedActivity();
        assertEquals(JitsiMeetActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals("https://meet.example.org/abc", joined.getStringExtra(JitsiMeetActivity.EXTRA_SERVER));
        assertEquals("room7", joined.getStringExtra(JitsiMeetActivity.EXTRA_ROOM));

        // A URL without a scheme, or with no slash at all, shows a toast instead of starting
        // anything. The toast is reset so each row's toast is checked on its own.
        for (int row : new int[]{1, 2}) {
            ShadowToast.reset();
            Screens.tapRow(activity, row);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("Invalid server URL!", ShadowToast.getTextOfLatestToast());
        }

        // A refresh replaces the three rows with the single row from the new answer.
        server.enqueue(new MockResponse().setBody("[{\"list\":[" + entry("A1", "Physics live", "https://m.org/r") + "]}]"));
        Screens.pullDown(activity);
        Screens.awaitAnswer();
        assertEquals(asList("Physics live Maths - Algebra 2026-03-05"), Screens.rows(activity));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void linksOfTheUsersClassAndSectionOpenInWebViews() throws Exception {
        Activity activity = open(WebLinkListActivity.class,
                "[{\"list\":[" + entry("a1", "Notes", "https://example.org/notes") + "]}]");
        // The link list posts the user's classesID and sectionID as classId and sectionId. The
        // body is split into a set because the field order follows the HashMap's iteration order.
        assertEquals(new HashSet<>(asList("classId=a1", "sectionId=2")),
                new HashSet<>(asList(server.takeRequest().getBody().readUtf8().split("&"))));

        Screens.tapRow(activity, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViews.class.getName(), opened.getComponent().getClassName());
        // Building WebViews with the captured intent carries the url extra into the new activity,
        // whose WebView then loads it.
        WebViews page = Robolectric.buildActivity(WebViews.class, opened).setup().get();
        assertEquals("https://example.org/notes",
                shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void conferenceTabOpensTheUrlAndCloses() {
        WebConferenceModel model = new WebConferenceModel();
        model.setUrl("https://meet.example.org/abc/room7");
        // The model is passed as a Serializable extra under the key the screen reads. On start,
        // the screen should launch ACTION_VIEW on its url and finish at once.
        Activity activity = Robolectric.buildActivity(WebConferenceWebviewActivity.class,
                new Intent().putExtra("com.carimov.app.utility.OBJECT", model)).setup().get();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://meet.example.org/abc/room7", tab.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrBrokenAnswersStopTheSpinner() throws Exception {
        for (Class<? extends Activity> screen : asList(WebConferenceListActivity.class, WebLinkListActivity.class)) {
            // An empty list shows tvInfo, which requires the screen to call notifyDataSetChanged
            // so the adapter's onChanged observer runs.
            Activity activity = open(screen, "[{\"list\":[]}]");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tvInfo).getVisibility());
            // "[]" carries no list object, and the second answer adds a trailing object without
            // one. In both cases the spinner stops, 0 or 1 rows show, and tvInfo is visible
            // exactly when no row is.
            for (String answer : asList("[]", "[{\"list\":[" + entry("a1", "Notes", "https://x.org/a") + "]},{}]")) {
                activity = open(screen, answer);
                assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
                int shown = Screens.rows(activity).size();
                assertEquals(answer.equals("[]") ? 0 : 1, shown);
                assertEquals(shown == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.tvInfo).getVisibility());
            }
        }
    }
}
