// Stand-in for the mCalendarView library, which no registry serves: a view that keeps the list of
// its marked dates. Only the members the app calls.
package sun.bob.mcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

public class MCalendarView extends View {

    private final MarkedDates markedDates = new MarkedDates();

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkedDates getMarkedDates() {
        return markedDates;
    }

    public static class MarkedDates {
        private final ArrayList<Date> all = new ArrayList<>();

        public ArrayList<Date> getAll() {
            return all;
        }
    }
}
