/*
 * Runs the timetable screen against a mock server. It checks the request body for each user type,
 * one row per routine, the answer's message shown as a toast, and how reloads, error results,
 * empty arrays and HTTP failures affect the list.
 */
package com.jaldatix.dpsbharatpur;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class TimeTableActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * Builds the answer the screen expects: a one-element array whose object carries result, a
     * message of "N routines", and the routines array. Every routine shares the same day, teacher
     * and times, so only the subject differs.
     */
    private static String routines(String... subjects) {
        StringBuilder rows = new StringBuilder();
        for (String subject : subjects) {
            rows.append(rows.length() > 0 ? "," : "").append("{\"day\":\"Monday\",\"subject\":\"").append(subject)
                    .append("\",\"teacher\":\"Mr Rao\",\"startTime\":\"08:00\",\"endTime\":\"08:40\"}");
        }
        return "[{\"result\":\"success\",\"message\":\"" + subjects.length + " routines\",\"routines\":[" + rows + "]}]";
    }

    private TimeTableActivity open(String user, String student, String answer) throws Exception {
        return Screens.open(TimeTableActivity.class, server, user, student, answer);
    }

    @Test
    public void studentSeesItsOwnRoutines() throws Exception {
        // The test expects a lowercase usertype to still count as a student.
        TimeTableActivity activity = open("{\"usertype\":\"student\",\"loginuserID\":\"11\"}", null,
                routines("Maths", "English"));
        assertEquals("studentID=11", server.takeRequest().getBody().readUtf8());
        assertEquals(asList("Monday Maths Mr Rao 08:00 – 08:40", "Monday English Mr Rao 08:00 – 08:40"),
                Screens.rows(activity));
        assertEquals("2 routines", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentSendsTheStoredStudentsId() throws Exception {
        // For a parent, the stored student's ID is sent, not the parent's loginuserID.
        open("{\"usertype\":\"Parent\",\"loginuserID\":\"5\"}", "{\"studentID\":\"12\"}", routines("Maths"));
        assertEquals("studentID=12", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void reloadReplacesRowsAndFailedAnswersKeepThem() throws Exception {
        TimeTableActivity activity = open("{\"usertype\":\"Student\",\"loginuserID\":\"11\"}", null,
                routines("Maths", "English"));
        // A successful reload replaces the two rows with one rather than appending to them.
        server.enqueue(new MockResponse().setBody(routines("Physics")));
        Screens.pullDown(activity);
        Screens.awaitAnswer();
        assertEquals(asList("Monday Physics Mr Rao 08:00 – 08:40"), Screens.rows(activity));

        // An error result shows its message as a toast and leaves the previous row in place.
        server.enqueue(new MockResponse().setBody("[{\"result\":\"error\",\"message\":\"No timetable\"}]"));
        Screens.pullDown(activity);
        Screens.awaitAnswer();
        assertEquals("No timetable", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Screens.rows(activity).size());

        SwipeRefreshLayout spinner = activity.findViewById(R.id.mSwipeRefreshLayout);
        // An empty array and an HTTP 500 must both stop the spinner without clearing the rows.
        for (MockResponse answer : asList(new MockResponse().setBody("[]"), new MockResponse().setResponseCode(500))) {
            server.enqueue(answer);
            Screens.pullDown(activity);
            Screens.awaitAnswer();
            assertFalse(spinner.isRefreshing());
            assertEquals(1, Screens.rows(activity).size());
        }
    }
}
