package unnamed;

/**
 * Stand-in for Highcharts Android's HILabels (the library is not served; see ChartObject).
 */
public class AxisLabels extends ChartObject {
    public TextStyle style;

    public void setStyle(TextStyle style) {
        this.style = style;
        changed();
    }
}
