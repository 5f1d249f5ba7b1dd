package unnamed;

/**
 * Stand-in for Highcharts Android's HIYear (the library is not served; see ChartObject).
 */
public class YearFormat extends ChartObject {
    public String format;

    public void setFormat(String format) {
        this.format = format;
        changed();
    }
}
