package unnamed;

/**
 * FIT record times count from 1989-12-31 00:00 UTC.
 */
public class RecordType {

    /** Milliseconds from 1970-01-01 to the FIT epoch. */
    public static final long EPOCH_OFFSET = 631065600000L;
}
