package unnamed;

/**
 * Stand-in for Highcharts Android's HIMonth (the library is not served; see ChartObject).
 */
public class MonthFormat extends ChartObject {
    public String format;

    public void setFormat(String format) {
        this.format = format;
        changed();
    }
}
