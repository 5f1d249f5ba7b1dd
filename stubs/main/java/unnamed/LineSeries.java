package unnamed;

/**
 * Stand-in for Highcharts Android's HILine (the library is not served; see ChartObject).
 */
public class LineSeries extends ChartSeries {
    public Number threshold;

    public void setThreshold(Number threshold) {
        this.threshold = threshold;
        changed();
    }
}
