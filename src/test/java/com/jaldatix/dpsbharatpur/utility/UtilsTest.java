/*
 * Exercises the static Utils helpers under Robolectric. It covers filtering and deduplicating
 * server models, membership checks, date and unit conversion, and the intents, dialogs and window
 * changes the helpers make on a bare activity. Models are built from JSON with Gson, and resolvers
 * registered on the shadow package manager make chosen intents resolvable.
 */
package com.jaldatix.dpsbharatpur.utility;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jaldatix.dpsbharatpur.R;
import com.jaldatix.dpsbharatpur.model.AssignmentModel;
import com.jaldatix.dpsbharatpur.model.CalendarModel;
import com.jaldatix.dpsbharatpur.model.CourseModel;
import com.jaldatix.dpsbharatpur.model.ELeaningByCategoryModel;
import com.jaldatix.dpsbharatpur.model.MarksByTermGroupModel;
import com.jaldatix.dpsbharatpur.model.MarksByTermModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sun.bob.mcalendarview.MCalendarView;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Gson.fromJson parses leniently, so the single-quoted JSON with unquoted keys used here is
     * accepted.
     */
    private static <T> ArrayList<T> models(Class<T> type, String... json) {
        ArrayList<T> list = new ArrayList<>();
        for (String one : json) {
            list.add(new Gson().fromJson(one, type));
        }
        return list;
    }

    private static AppCompatActivity screen() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Registers a resolving activity for this exact intent, named after its scheme: an http intent
     * resolves to package app.for.http, and a launcher intent with no scheme resolves to
     * app.for.null.
     */
    private static void installs(AppCompatActivity screen, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "app.for." + intent.getScheme();
        info.activityInfo.name = "Main";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void chaptersOfASubjectKeepTheFirstOfEachChapter() {
        // The test expects getChapterBySubject to keep entries whose subject matches without
        // regard to case, and to drop later entries whose chapter repeats without regard to case.
        // Science is filtered out, maths/algebra repeats Maths/Algebra, and MATHS/Geometry stays
        // with its own casing.
        String[] items = {"{subject:'Maths',chapter:'Algebra'}", "{subject:'Science',chapter:'Cells'}",
                "{subject:'maths',chapter:'algebra'}", "{subject:'MATHS',chapter:'Geometry'}"};
        List<String> chapters = new ArrayList<>();
        for (ELeaningByCategoryModel model : Utils.getChapterBySubject("Maths", models(ELeaningByCategoryModel.class, items))) {
            chapters.add(model.getSubject() + "/" + model.getChapter());
        }
        assertEquals(asList("Maths/Algebra", "MATHS/Geometry"), chapters);
        chapters.clear();
        // The course version behaves the same way even when the query itself is lowercase.
        for (CourseModel model : Utils.getChapterBySubjectCourse("maths", models(CourseModel.class, items))) {
            chapters.add(model.getSubject() + "/" + model.getChapter());
        }
        assertEquals(asList("Maths/Algebra", "MATHS/Geometry"), chapters);
    }

    @Test
    public void duplicatesKeepOneEntryASubject() {
        // Assignments deduplicate on subjectID ignoring case and keep the first: s1 and S1
        // collapse to s1, followed by s2.
        ArrayList<AssignmentModel> assignments = Utils.removeAssignmentDuplicates(models(AssignmentModel.class,
                "{subjectID:'s1'}", "{subjectID:'S1'}", "{subjectID:'s2'}"));
        assertEquals(asList("s1", "s2"), asList(assignments.get(0).getSubjectID(), assignments.get(1).getSubjectID()));
        // E-learning and course items deduplicate on subject alone, so MATHS/b is dropped even
        // though its chapter differs.
        String[] items = {"{subject:'Maths',chapter:'a'}", "{subject:'MATHS',chapter:'b'}", "{subject:'Art',chapter:'c'}"};
        ArrayList<ELeaningByCategoryModel> learning = Utils.removeELearningDuplicates(models(ELeaningByCategoryModel.class, items));
        assertEquals(asList("a", "c"), asList(learning.get(0).getChapter(), learning.get(1).getChapter()));
        ArrayList<CourseModel> courses = Utils.removeCourseDuplicates(models(CourseModel.class, items));
        assertEquals(asList("a", "c"), asList(courses.get(0).getChapter(), courses.get(1).getChapter()));
    }

    @Test
    public void membershipSkipsNullEntriesAndSubjects() {
        ArrayList<MarksByTermModel> exams = models(MarksByTermModel.class, "{examID:'T1'}");
        // A null entry at the front must be skipped rather than dereferenced.
        exams.add(0, null);
        assertTrue(Utils.doesExamExits(exams, new Gson().fromJson("{examID:'t1'}", MarksByTermModel.class)));
        assertFalse(Utils.doesExamExits(exams, new Gson().fromJson("{}", MarksByTermModel.class)));
        // The group without a subject is skipped, and MATHS matches Maths regardless of case.
        ArrayList<MarksByTermGroupModel> groups = models(MarksByTermGroupModel.class, "{}", "{subject:'Maths'}");
        assertTrue(Utils.doesSubjectExits(groups, new Gson().fromJson("{subject:'MATHS'}", MarksByTermModel.class)));
        assertFalse(Utils.doesSubjectExits(groups, new Gson().fromJson("{subject:'Art'}", MarksByTermModel.class)));
        // Months count from zero, as in Calendar, so 2 means the third month.
        Date day = Utils.getDate(2026, 2, 5);
        CalendarModel event = new CalendarModel();
        // CalendarModel has no setter, so the private field is set by reflection.
        ReflectionHelpers.setField(event, "date", day);
        ArrayList<CalendarModel> events = new ArrayList<>(asList(event));
        assertTrue(Utils.doesItemExitsCalendarModel(events, new Date(day.getTime())));
        // Matching compares exact instants, so one millisecond later no longer counts as the same
        // event.
        assertFalse(Utils.doesItemExitsCalendarModel(events, new Date(day.getTime() + 1)));
    }

    @Test
    public void datesAreReformattedAndMonthsCountFromZero() {
        // Input in yyyy-MM-dd form is rewritten as a two-digit day, a short month name and the
        // year; input in any other form gives an empty string instead of an exception.
        assertEquals("05 Mar 2026", Utils.getTimeStamp("2026-03-05"));
        assertEquals("", Utils.getTimeStamp("5 March"));
        Calendar day = Calendar.getInstance();
        // Month index 12 lies past December, so the calendar rolls into January of the following
        // year and keeps the day.
        day.setTime(Utils.getDate(2026, 12, 31));
        assertEquals(asList(2027, Calendar.JANUARY, 31),
                asList(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE)));
    }

    @Test
    public void unitsTruncate() {
        // At density 2.75, 10 dp is 27.5 px and truncates to 27, while 27 px is about 9.82 dp and
        // truncates to 9, so the two conversions do not round-trip.
        Resources.getSystem().getDisplayMetrics().density = 2.75f;
        assertEquals(27, Utils.dpToPx(10));
        assertEquals(9, Utils.pxToDp(27));
    }

    @Test
    public void videoOpensInTheAppElseOnTheWeb() {
        AppCompatActivity screen = screen();
        // With activity checking on, starting an intent that nothing resolves throws, which is
        // what pushes watchYoutubeVideo to its fallback.
        shadowOf(screen.getApplication()).checkActivities(true);
        installs(screen, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=abc")));
        // Only the web URL resolves at this point, so the helper falls back to it.
        Utils.watchYoutubeVideo(screen, "abc");
        assertEquals("http://www.youtube.com/watch?v=abc", shadowOf(screen).getNextStartedActivity().getDataString());
        installs(screen, new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:abc")));
        // Once the vnd.youtube: app URI resolves, it is chosen over the web URL.
        Utils.watchYoutubeVideo(screen, "abc");
        assertEquals("vnd.youtube:abc", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadsOpenSamsungsFilesElseTheSystemList() {
        AppCompatActivity screen = screen();
        ShadowBuild.setManufacturer("Samsung");
        // openDownloads checks the manufacturer and whether that maker's file app has a launcher
        // entry. If both hold, it starts that app's launch action with the app's download folder
        // as the start path.
        installs(screen, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.sec.android.app.myfiles"));
        Utils.openDownloads(screen);
        Intent files = shadowOf(screen).getNextStartedActivity();
        assertEquals("samsung.myfiles.intent.action.LAUNCH_MY_FILES", files.getAction());
        assertEquals(Utils.getDownloadsFile().getPath() + "/JaldaTix/",
                files.getStringExtra("samsung.myfiles.intent.extra.START_PATH"));

        ShadowBuild.setManufacturer("Google");
        // For any other maker, the dialog shows the file's full path under the app's folder in
        // Download, with the given subfolder and file name.
        Utils.openDialogForDownloads(screen, "notes/", "a.pdf");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .endsWith("Download/JaldaTix/notes/a.pdf"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog posts its button click to the main looper, so idling runs the handler that
        // opens the system downloads list.
        shadowOf(getMainLooper()).idle();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(screen).getNextStartedActivity().getAction());

        Utils.openFolder(screen);
        // openFolder wraps the downloads intent in a chooser, so the real action sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void sheetOpensFullyWindowDrawsUnderStatusBarAndMessageShows() {
        AppCompatActivity screen = screen();
        BottomSheetDialog sheet = new BottomSheetDialog(screen);
        TextView content = new TextView(screen);
        content.setText("Sheet");
        sheet.setContentView(content);
        // Called before show so that, once the sheet is laid out, the peek height equals its full
        // height and it opens fully expanded.
        Utils.expandedBottomSheet(sheet);
        sheet.show();
        shadowOf(getMainLooper()).idle();
        FrameLayout bottomSheet = sheet.findViewById(R.id.design_bottom_sheet);
        assertTrue(bottomSheet.getHeight() > 0);
        assertEquals(bottomSheet.getHeight(), BottomSheetBehavior.from(bottomSheet).getPeekHeight());

        Utils.transparentStatusBar(screen);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the status bar.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);

        Utils.showMessage(screen, "Saved");
        // The snackbar appears only after the main looper runs. showMessage also sets the soft
        // input state to always hidden.
        shadowOf(getMainLooper()).idle();
        assertEquals("Saved", ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
                screen.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Test
    public void calendarEventsAreCleared() {
        MCalendarView calendar = new MCalendarView();
        calendar.getMarkedDates().getAll().add(new Date());
        // Every marked date must be removed from the calendar.
        Utils.clearAllEvents(calendar);
        assertTrue(calendar.getMarkedDates().getAll().isEmpty());
    }
}
