/*
 * Click handler that turns a month index into a Month, clamps it between the calendar constraints'
 * e and f, then hands the result to the calendar's A method and MaterialCalendar.e.DAY to its B
 * method.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.Month;

public class MonthClickListener implements View.OnClickListener {
    public final CalendarHost host;
    public final int monthIndex;

    public MonthClickListener(CalendarHost host, int i) {
        this.host = host;
        this.monthIndex = i;
    }

    @Override
    public void onClick(View view) {
        Month month = Month.b(this.monthIndex, this.host.calendar.i.g);
        CalendarConstraints calendarConstraints = this.host.calendar.h;
        // Months before e snap to e and months after f snap to f, so A never receives a month
        // outside that range.
        if (month.compareTo(calendarConstraints.e) < 0) {
            month = calendarConstraints.e;
        } else if (month.compareTo(calendarConstraints.f) > 0) {
            month = calendarConstraints.f;
        }
        this.host.calendar.A(month);
        this.host.calendar.B(MaterialCalendar.e.DAY);
    }
}
