package unnamed;

/**
 * Stand-in for Highcharts Android's HISecond (the library is not served; see ChartObject).
 */
public class SecondFormat extends ChartObject {
    public String format;

    public void setFormat(String format) {
        this.format = format;
        changed();
    }
}
