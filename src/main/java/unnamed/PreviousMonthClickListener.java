/*
 * Click handler that steps the calendar back by one: it takes the value from calendar.y().o1()
 * minus one and, when that is not negative, passes the adapter's month at that position to
 * calendar.A.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;

public class PreviousMonthClickListener implements View.OnClickListener {

    public final MaterialCalendar calendar;

    public final CalendarMonthAdapter adapter;

    public PreviousMonthClickListener(MaterialCalendar calendar, CalendarMonthAdapter adapter) {
        this.calendar = calendar;
        this.adapter = adapter;
    }

    @Override

    public void onClick(View v) {
        int position = calendar.y().o1() - 1;
        // At position 0 the result is -1, so the click does nothing.
        if (position >= 0) {
            this.calendar.A(this.adapter.getMonth(position));
        }
    }
}
