package unnamed;

/**
 * Stand-in for Highcharts Android's HIZones (the library is not served; see ChartObject).
 */
public class PointSeries extends ChartObject {
    public Number value;
    public HIColor color;

    public void setValue(Number value) {
        this.value = value;
        changed();
    }

    public void setColor(HIColor color) {
        this.color = color;
        changed();
    }
}
