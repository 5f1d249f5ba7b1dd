package unnamed;

/**
 * Stand-in for Highcharts Android's HIColumn (the library is not served; see ChartObject).
 */
public class ColumnSeries extends ChartSeries {
    public String dashStyle;

    public void setDashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
        changed();
    }
}
