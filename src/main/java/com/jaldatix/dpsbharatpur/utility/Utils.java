/*
 * Static helpers used across screens: they open other apps (a video by id, the downloads view or a
 * vendor file manager), convert between dp and px, adjust dialogs and windows, filter and
 * de-duplicate model lists by a case-insensitive string key, test membership and build or format
 * dates. No method keeps state; each reads only its arguments and platform values. The list
 * helpers return new lists and keep the first element seen for each key, so input order decides
 * which duplicate survives. openDialogForDownloads hands off to openDownloads when its positive
 * button is pressed.
 */
package com.jaldatix.dpsbharatpur.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jaldatix.dpsbharatpur.R;
import com.jaldatix.dpsbharatpur.model.AssignmentModel;
import com.jaldatix.dpsbharatpur.model.CalendarModel;
import com.jaldatix.dpsbharatpur.model.CourseModel;
import com.jaldatix.dpsbharatpur.model.ELeaningByCategoryModel;
import com.jaldatix.dpsbharatpur.model.MarksByTermGroupModel;
import com.jaldatix.dpsbharatpur.model.MarksByTermModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import sun.bob.mcalendarview.MCalendarView;

public class Utils {

    /**
     * The app-scheme URI is tried first. If no activity handles it, startActivity throws
     * ActivityNotFoundException and the web watch page is opened instead.
     */
    public static void watchYoutubeVideo(Context context, String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    /**
     * Multiplies by the system display density and truncates toward zero. With density 2.75, 10 dp
     * gives 27.5, which is returned as 27.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * (displayMetrics.density));
        return px;
    }

    /**
     * Divides and truncates. With density 2.75, 27 px gives 9.81, which is returned as 9, so
     * dpToPx followed by pxToDp need not give back the starting value.
     */
    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / (displayMetrics.density));
        return dp;
    }

    /**
     * The message only reports the expected path: public Downloads, then "/JaldaTix/", then
     * string and name. No separator is added between string and name, so string must end with "/"
     * if it names a subfolder.
     */
    public static void openDialogForDownloads(final Context context, String string, String name) {
        new AlertDialog.Builder(context)
                .setTitle("Downloading " + name)
                .setMessage("Please find your file at\n" + "" +
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/JaldaTix/" + string + name)
                .setPositiveButton("go to file", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button leads on to openDownloads. Cancel has a null
                        // listener, so it only dismisses the dialog.
                        openDownloads(context);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The URI is built from the folder name alone, with no storage root in front of it. A chooser
     * titled "Open folder" lets the user pick the app that handles the downloads-view intent.
     */
    public static void openFolder(Context context) {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        Uri uri = Uri.parse(Environment.DIRECTORY_DOWNLOADS + "/JaldaTix/");
        intent.setDataAndType(uri, "*/*");
        context.startActivity(Intent.createChooser(intent, "Open folder"));
    }

    /**
     * When the manufacturer check matches, launches that vendor's file manager with a start-path
     * extra pointing at Downloads/JaldaTix. Otherwise it opens the system downloads list, which
     * takes no folder argument.
     */
    public static void openDownloads(Context context) {
        if (isSamsung()) {
            Intent intent1 = context.getPackageManager()
                    .getLaunchIntentForPackage("com.sec.android.app.myfiles");
            intent1.setAction("samsung.myfiles.intent.action.LAUNCH_MY_FILES");
            intent1.putExtra("samsung.myfiles.intent.extra.START_PATH",
                    getDownloadsFile().getPath() + "/JaldaTix/");
            context.startActivity(intent1);
        } else {
            context.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
        }
    }

    /**
     * Compares the lowercased Build.MANUFACTURER with "samsung" exactly. A null value or any other
     * spelling returns false.
     */
    public static boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            return manufacturer.toLowerCase().equals("samsung");
        }
        return false;
    }

    public static File getDownloadsFile() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    //Special for bottom Sheet
    public static void expandedBottomSheet(Dialog dialog) {
        // The work runs in the show listener, so the sheet's view has been laid out and has a
        // height. Setting the peek height to that full height makes the sheet open fully expanded.
        // The dialog must be a BottomSheetDialog, or the cast throws ClassCastException. The call
        // also replaces any show listener set earlier.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                // Requests a new layout from the coordinator's parent so the new peek height takes
                // effect.
                coordinatorLayout.getParent().requestLayout();
            }
        });
    }

    /**
     * On API 19 and above, sets FLAG_LAYOUT_NO_LIMITS so the window can draw under the status bar.
     * The context must be an AppCompatActivity, or the cast throws.
     */
    public static void transparentStatusBar(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = ((AppCompatActivity)context).getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void clearAllEvents(MCalendarView mCalendarView) {
        // Empties, in place, the collection returned by getMarkedDates().getAll(). Nothing else on
        // the view is reset here.
        mCalendarView.getMarkedDates().getAll().clear();
    }

    /**
     * Works in two passes. The first keeps items whose subject equals key, ignoring case. The
     * second keeps the first item of each chapter, also ignoring case. For example, key "math"
     * with [Math/Algebra, Science/Cells, MATH/algebra, Math/Geometry] gives [Math/Algebra,
     * Math/Geometry]. An empty list gives an empty result, and the cost grows quadratically with
     * the number of matches.
     */
    public static ArrayList<ELeaningByCategoryModel> getChapterBySubject(String key, ArrayList<ELeaningByCategoryModel> list) {
        ArrayList<ELeaningByCategoryModel> subChapter = new ArrayList<>();
        ArrayList<ELeaningByCategoryModel> requriedList = new ArrayList<>();
        for (ELeaningByCategoryModel categoryModel : list) {
            if (key.equalsIgnoreCase(categoryModel.getSubject())) {
                subChapter.add(categoryModel);
            }
        }
        for (ELeaningByCategoryModel model : subChapter) {
            Log.e("getChapterBySubject", model.getSubject() + "  sub cha  " + model.getChapter());
            if (!doesChapterExits(requriedList, model)) {
                requriedList.add(model);
            }
        }
        return requriedList;
    }

    /**
     * A linear scan over the chapters kept so far. Each decision is logged at error level.
     */
    private static boolean doesChapterExits(ArrayList<ELeaningByCategoryModel> requriedList, ELeaningByCategoryModel sub) {
        for (ELeaningByCategoryModel model : requriedList) {
            if (model.getChapter().equalsIgnoreCase(sub.getChapter())) {
                Log.e("return==true= ", model.getChapter() + " <> " + sub.getChapter());
                return true;
            }
        }
        Log.e("return==false= ", sub.getChapter());
        return false;
    }

    //Course
    public static ArrayList<CourseModel> getChapterBySubjectCourse(String key, ArrayList<CourseModel> list) {
        // The same two-pass subject filter and chapter de-duplication as getChapterBySubject,
        // applied to CourseModel. Java picks the CourseModel overload of doesChapterExits from the
        // static type.
        ArrayList<CourseModel> subChapter = new ArrayList<>();
        ArrayList<CourseModel> requriedList = new ArrayList<>();
        for (CourseModel categoryModel : list) {
            if (key.equalsIgnoreCase(categoryModel.getSubject())) {
                subChapter.add(categoryModel);
            }
        }
        for (CourseModel model : subChapter) {
            Log.e("getChapterBySubject", model.getSubject() + "  sub cha  " + model.getChapter());
            if (!doesChapterExits(requriedList, model)) {
                requriedList.add(model);
            }
        }
        return requriedList;
    }

    private static boolean doesChapterExits(ArrayList<CourseModel> requriedList, CourseModel sub) {
        for (CourseModel model : requriedList) {
            if (model.getChapter().equalsIgnoreCase(sub.getChapter())) {
                Log.e("return==true= ", model.getChapter() + " <> " + sub.getChapter());
                return true;
            }
        }
        Log.e("return==false= ", sub.getChapter());
        return false;
    }

    /**
     * Keeps the first assignment for each subject ID, ignoring case. Subject IDs ["7", "7", "8"]
     * give the first "7" item and the "8" item, and the other fields of a dropped item are lost.
     */
    public static ArrayList<AssignmentModel> removeAssignmentDuplicates(ArrayList<AssignmentModel> arrayList) {
        ArrayList<AssignmentModel> newList = new ArrayList<AssignmentModel>();
        for (AssignmentModel element : arrayList) {
            // If this element is not present in newList
            // then add it
            if (!doesItemExits(newList, element)) {
                newList.add(element);
            }
        }
        // return the new list
        return newList;
    }

    private static boolean doesItemExits(ArrayList<AssignmentModel> requriedList, AssignmentModel sub) {
        for (AssignmentModel model : requriedList) {
            if (model.getSubjectID().equalsIgnoreCase(sub.getSubjectID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * One item per subject (case-insensitive) is kept, the first in input order.
     * getChapterBySubject differs: it filters to one subject and then groups by chapter.
     */
    public static ArrayList<ELeaningByCategoryModel> removeELearningDuplicates(ArrayList<ELeaningByCategoryModel> arrayList) {
        ArrayList<ELeaningByCategoryModel> newList = new ArrayList<ELeaningByCategoryModel>();
        for (ELeaningByCategoryModel element : arrayList) {
            // If this element is not present in newList
            // then add it
            if (!doesItemExits(newList, element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    private static boolean doesItemExits(ArrayList<ELeaningByCategoryModel> requriedList, ELeaningByCategoryModel sub) {
        for (ELeaningByCategoryModel model : requriedList) {
            if (model.getSubject().equalsIgnoreCase(sub.getSubject())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like removeELearningDuplicates, but for CourseModel; the first item of each subject is kept.
     */
    public static ArrayList<CourseModel> removeCourseDuplicates(ArrayList<CourseModel> arrayList) {
        ArrayList<CourseModel> newList = new ArrayList<CourseModel>();
        for (CourseModel element : arrayList) {
            // If this element is not present in newList
            // then add it
            if (!doesItemExits(newList, element)) {
                newList.add(element);
            }
        }
        // return the new list
        return newList;
    }

    private static boolean doesItemExits(ArrayList<CourseModel> requriedList, CourseModel sub) {
        for (CourseModel model : requriedList) {
            if (model.getSubject().equalsIgnoreCase(sub.getSubject())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null entries in list are skipped. An entry matches when its exam ID equals exam's, ignoring
     * case. An empty list returns false.
     */
    public static boolean doesExamExits(ArrayList<MarksByTermModel> list, MarksByTermModel exam) {
        for (MarksByTermModel model : list) {
            if (model != null) {
                if (model.getExamID().equalsIgnoreCase(exam.getExamID())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Checks whether any group already holds model's subject, ignoring case. Groups with a null
     * subject are skipped.
     */
    public static boolean doesSubjectExits(ArrayList<MarksByTermGroupModel> list, MarksByTermModel model) {
        for (MarksByTermGroupModel newModel : list) {
            if(newModel.getSubject()!=null){
                if (newModel.getSubject().equalsIgnoreCase(model.getSubject())){
                    return true; }
            }

        }

        return false;
    }
    /**
     * Uses Date.equals, so dates must agree to the millisecond. getDate keeps the current time of
     * day, so its results match a stored date only when the time parts agree too.
     */
    public static boolean doesItemExitsCalendarModel(ArrayList<CalendarModel> list, Date date) {
        for (CalendarModel model : list) {
            if(model.getDate().equals(date)){
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a "yyyy-MM-dd" prefix and rewrites it as "dd MMM yyyy", with the month name in the
     * default locale. Text after the date is ignored by parse. Unparseable input prints a stack
     * trace and returns an empty string.
     */
    public static String getTimeStamp(String datetime) {
        String getNewDate = "";
        try {
            Locale.setDefault(Locale.getDefault());
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            simpleDateFormat.setCalendar(calendar);
            calendar.setTime(simpleDateFormat.parse(datetime));
            Date newDate = calendar.getTime();
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            getNewDate = simpleDateFormat.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getNewDate;
    }

    /**
     * monthOfYear is zero-based, following Calendar.MONTH. Hours, minutes, seconds and
     * milliseconds keep the current time. The default lenient calendar rolls over out-of-range
     * days: day 31 with month index 3, a 30-day month, becomes the 1st of the next month.
     */
    public static Date getDate(int year,int monthOfYear,int dayOfMonth){

        Calendar day1 = Calendar.getInstance();
        day1.set(Calendar.YEAR,year);
        day1.set(Calendar.MONTH,monthOfYear);
        day1.set(Calendar.DATE,dayOfMonth);
        Log.e("DATE ",day1.getTime().toString());
        return day1.getTime();
    }

    /**
     * Sets the soft input mode to always hidden, then shows a long Snackbar on the activity's
     * content view. mContext must be an Activity.
     */
    public static void showMessage(Context mContext, String message) {
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
