/*
 * Converts between millisecond offsets from the reference instant and TimeInstant by adding or
 * subtracting firstSundayMsSinceRef. That offset is parsed once, at class load, in the default
 * time zone, so a later change of time zone in the process does not move it.
 */
package com.ralrevio.connector.util;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

// Timestamps counted in milliseconds from Sunday 02 January 2000 00:00:00 local time.

public class Time_20000102 {

    public static final String TAG = "Time_20000102";

    public static final long firstSundayMsSinceRef;

    static {
        // Sun, 02 January 2000 00:00:00 in the default time zone
        final SimpleDateFormat FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        FORMAT.setTimeZone(TimeZone.getDefault());
        try {
            // Date.getTime gives milliseconds since the Unix epoch; a parse failure would throw
            // AssertionError and abort class initialization.
            firstSundayMsSinceRef = FORMAT.parse("01/02/2000 00:00:00").getTime();
        } catch (ParseException e) {
            throw new AssertionError(e.getMessage());
        }
    }

    public static final Logger L = new Logger(TAG);

    public static TimeInstant decode(long time20000102) {
        // Example: an input of 86,400,000, one day after the reference, reaches TimeInstant as
        // 86,400,000 plus firstSundayMsSinceRef.
        TimeInstant timeInstant = TimeInstant.fromMillisecondsSinceRef(time20000102 + firstSundayMsSinceRef);
        L.v("decode", time20000102, ">>", timeInstant);
        return timeInstant;
    }

    public static long encode(TimeInstant timeInstant) {
        // Subtracts the same offset that decode adds, so instants earlier than the reference give
        // negative values.
        long time20000102 = timeInstant.asMillisecondsSinceRef() - firstSundayMsSinceRef;
        L.v("encode", time20000102, "<<", timeInstant);
        return time20000102;
    }
}
