/*
 * A singleton Runnable that sets the shared Flags.ready to true each time it runs.
 */
package unnamed;

public final class FlagResetTask implements Runnable {

    public FlagResetTask() {}

    public static final FlagResetTask INSTANCE = new FlagResetTask();

    @Override
    public final void run() {
        Flags.ready = true;
    }
}
