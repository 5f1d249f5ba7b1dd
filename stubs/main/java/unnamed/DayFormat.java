package unnamed;

/**
 * Stand-in for Highcharts Android's HIDay (the library is not served; see ChartObject).
 */
public class DayFormat extends ChartObject {
    public String format;

    public void setFormat(String format) {
        this.format = format;
        changed();
    }
}
