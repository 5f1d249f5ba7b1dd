/*
 * Writes one timestamped text line to the controller's logger's log store when called, unless the
 * controller reports that logging is suppressed. It always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public class LogCallable implements Callable {
    public final CrashlyticsController owner;
    public final long timestamp;
    public final String text;
    public LogCallable(CrashlyticsController owner, long timestamp, String text) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.text = text;
    }

    @Override
    public Object call() {
        if (!this.owner.isLoggingSuppressed()) {
            Logger3 owner = this.owner.logger;
            long timestamp = this.timestamp;
            String substringForLog = this.text;
            owner.logStore.writeToLog(timestamp, substringForLog);
        }
        return null;
    }
}
