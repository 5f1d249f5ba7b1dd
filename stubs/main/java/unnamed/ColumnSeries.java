package unnamed;

/**
 * Stand-in for Highcharts Android's HIColumn (the library is not served; see ChartObject).
 */
public class ColumnSeries extends ChartSeries {
    public Number lineWidth;
    public String step;
    public String dashStyle;

    public void setLineWidth(Number lineWidth) {
        this.lineWidth = lineWidth;
        changed();
    }

    public void setStep(String step) {
        this.step = step;
        changed();
    }

    public void setDashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
        changed();
    }
}
