package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Calendar;

public final class CalendarFactory extends FunctionBase implements Supplier<Calendar> {
    public static final CalendarFactory INSTANCE;

    static {
        INSTANCE = new CalendarFactory();
    }

    @Override
    public Object invoke() {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "Calendar.getInstance()");
        return instance;
    }

    public CalendarFactory() {
        super(0);
    }
}
