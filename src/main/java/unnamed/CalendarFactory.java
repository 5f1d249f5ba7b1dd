/*
 * Supplies a new Calendar, for the default time zone and locale, each time it is invoked, through
 * one shared singleton usable wherever a no-argument function is expected.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.Calendar;

public final class CalendarFactory extends Lambda implements Function0 {
    public static final CalendarFactory INSTANCE;

    static {
        INSTANCE = new CalendarFactory();
    }

    @Override
    public Object invoke() {
        Calendar instance = Calendar.getInstance();
        // The Kotlin intrinsic throws if the platform returned null.
        Intrinsics.checkExpressionValueIsNotNull(instance, "Calendar.getInstance()");
        return instance;
    }

    public CalendarFactory() {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
    }
}
