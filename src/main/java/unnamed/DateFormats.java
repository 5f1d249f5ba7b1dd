/*
 * Holds locale-default formats for month with year, year, short weekday with day, and month.
 * SimpleDateFormat instances are not thread-safe.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    public final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    public final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault());
    public final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
}
