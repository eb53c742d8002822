// Stand-in for the mCalendarView library, which no registry serves: keeps the list of marked
// dates. Only the members the app calls. It holds no Android type, because Robolectric never loads
// a class under "sun." into its Android sandbox, so such a class could not be a View there.
package sun.bob.mcalendarview;

import java.util.ArrayList;
import java.util.Date;

public class MCalendarView {

    private final MarkedDates markedDates = new MarkedDates();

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
