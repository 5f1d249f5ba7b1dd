package unnamed;

/**
 * Stand-in for Highcharts Android's HIWeek (the library is not served; see ChartObject).
 */
public class WeekFormat extends ChartObject {
    public String format;

    public void setFormat(String format) {
        this.format = format;
        changed();
    }
}
