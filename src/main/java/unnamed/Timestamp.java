/*
 * Converts between java.util.Date and a seconds-plus-fraction count that is kept relative to an
 * offset of 631065600000 ms after Unix time.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Timestamp
{
    public final static Map<Long, String> LABELS = new HashMap<>();
    public final static long EPOCH_OFFSET = RecordType.EPOCH_OFFSET;
    public long seconds;
    public double fraction;
    static
    {
        LABELS.put(268435456L, "MIN");
    }

    public Timestamp(long seconds)
    {
        this.seconds = seconds;
        this.fraction = 0.0;
    }

    public Date getDate()
    {
        long millis = Math.round(fraction * 1000.0);
        // Example: seconds 2 and fraction 0.25 give 2000 + 250 + 631065600000 ms.
        Date date = new Date(seconds * 1000 + millis + 631065600000L);
        return date;
    }

    @Override
    public String toString()
    {
        return getDate().toString();
    }

    public Timestamp(Date date)
    {
        // For dates before the offset, both parts come out negative, because Java division and
        // remainder truncate toward zero.
        seconds = (date.getTime() - 631065600000L) / 1000;
        fraction = ((date.getTime() - 631065600000L) % 1000) / 1000.0;
    }
}
