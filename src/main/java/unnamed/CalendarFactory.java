package unnamed;

import java.util.Calendar;

public final class CalendarFactory extends FunctionBase implements Supplier<Calendar> {
    public static final CalendarFactory INSTANCE;

    static {
        INSTANCE = new CalendarFactory();
    }

    @Override
    public Object invoke() {
        Calendar instance = Calendar.getInstance();
        nx4.b(instance, "Calendar.getInstance()");
        return instance;
    }

    public CalendarFactory() {
        super(0);
    }
}
