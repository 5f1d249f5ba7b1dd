package unnamed;

/**
 * Stand-in for Highcharts Android's HIMillisecond (the library is not served; see ChartObject).
 */
public class MillisecondFormat extends ChartObject {
    public String format;

    public void setFormat(String format) {
        this.format = format;
        changed();
    }
}
