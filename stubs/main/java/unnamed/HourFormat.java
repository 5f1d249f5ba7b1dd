package unnamed;

/**
 * Stand-in for Highcharts Android's HIHour (the library is not served; see ChartObject).
 */
public class HourFormat extends ChartObject {
    public String format;

    public void setFormat(String format) {
        this.format = format;
        changed();
    }
}
