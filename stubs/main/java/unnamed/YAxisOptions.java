package unnamed;

/**
 * Stand-in for Highcharts Android's HIYAxis (the library is not served; see ChartObject).
 */
public class YAxisOptions extends ChartObject {
    public Boolean visible;
    public Boolean opposite;
    public TitleOptions title;
    public Number gridLineWidth;
    public HIColor gridLineColor;
    public HIColor lineColor;
    public AxisLabels labels;
    public Number min;
    public Number max;
    public Number tickInterval;

    public void setVisible(Boolean visible) {
        this.visible = visible;
        changed();
    }

    public void setOpposite(Boolean opposite) {
        this.opposite = opposite;
        changed();
    }

    public void setTitle(TitleOptions title) {
        this.title = title;
        changed();
    }

    public void setGridLineWidth(Number gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
        changed();
    }

    public void setGridLineColor(HIColor gridLineColor) {
        this.gridLineColor = gridLineColor;
        changed();
    }

    public void setLineColor(HIColor lineColor) {
        this.lineColor = lineColor;
        changed();
    }

    public void setLabels(AxisLabels labels) {
        this.labels = labels;
        changed();
    }

    public void setMin(Number min) {
        this.min = min;
        changed();
    }

    public void setMax(Number max) {
        this.max = max;
        changed();
    }

    public void setTickInterval(Number tickInterval) {
        this.tickInterval = tickInterval;
        changed();
    }
}
