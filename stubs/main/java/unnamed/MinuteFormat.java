package unnamed;

/**
 * Stand-in for Highcharts Android's HIMinute (the library is not served; see ChartObject).
 */
public class MinuteFormat extends ChartObject {
    public String format;

    public void setFormat(String format) {
        this.format = format;
        changed();
    }
}
