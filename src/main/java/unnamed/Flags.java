/*
 * Holds a shared volatile ready flag, initially true, and the task that sets it true again.
 */
package unnamed;

public final class Flags {
    public static final Flags INSTANCE = new Flags();

    public static final Runnable RESET_TASK = FlagResetTask.INSTANCE;

    public static volatile boolean ready = true;
}
