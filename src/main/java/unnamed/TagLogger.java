/*
 * Logger that writes to Android's log under one tag, and only while it is enabled. Every method
 * checks its arguments for null first, so a null argument throws even when logging is off.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

public class TagLogger implements Logger4 {
    /**
     * Public and mutable, so logging can be switched on or off at run time.
     */
    public boolean enabled;
    public String tag;

    public TagLogger(boolean enabled, String tag) {
        // A null tag throws here, and the error names the parameter loggingTag.
        Intrinsics.checkParameterIsNotNull(tag, "loggingTag");
        this.enabled = enabled;
        this.tag = tag;
    }

    public final String getTag() {
        // A tag longer than 23 characters logs as fetch2 instead; for example, a 30-character tag
        // becomes fetch2, while a 23-character tag is used as is.
        if (tag.length() > 23) {
            return "fetch2";
        }
        return tag;
    }

    @Override
    public void debug(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (enabled) {
            Log.e(getTag(), message);
        }
    }

    @Override
    public void debugWithThrowable(String message, Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        if (enabled) {
            Log.d(getTag(), message, throwable);
        }
    }

    @Override
    public void error(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (enabled) {
            Log.d(getTag(), message);
        }
    }

    @Override
    public void errorWithThrowable(String message, Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        if (enabled) {
            Log.e(getTag(), message, throwable);
        }
    }
}
