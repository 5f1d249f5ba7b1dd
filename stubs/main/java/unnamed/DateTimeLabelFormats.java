package unnamed;

/**
 * Stand-in for Highcharts Android's HIDateTimeLabelFormats (the library is not served; see ChartObject).
 */
public class DateTimeLabelFormats extends ChartObject {
    public MillisecondFormat millisecond;
    public SecondFormat second;
    public MinuteFormat minute;
    public HourFormat hour;
    public DayFormat day;
    public WeekFormat week;
    public MonthFormat month;
    public YearFormat year;

    /**
     * Unlike Highcharts Android, these setters don't observe the format object set, so its later
     * changes aren't passed on.
     */
    public void setMillisecond(MillisecondFormat millisecond) {
        this.millisecond = millisecond;
        changed();
    }

    public void setSecond(SecondFormat second) {
        this.second = second;
        changed();
    }

    public void setMinute(MinuteFormat minute) {
        this.minute = minute;
        changed();
    }

    public void setHour(HourFormat hour) {
        this.hour = hour;
        changed();
    }

    public void setDay(DayFormat day) {
        this.day = day;
        changed();
    }

    public void setWeek(WeekFormat week) {
        this.week = week;
        changed();
    }

    public void setMonth(MonthFormat month) {
        this.month = month;
        changed();
    }

    public void setYear(YearFormat year) {
        this.year = year;
        changed();
    }
}
