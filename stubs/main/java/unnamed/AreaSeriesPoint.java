package unnamed;

/**
 * Stand-in for Highcharts Android's HIData (the library is not served; see ChartObject).
 */
public class AreaSeriesPoint extends ChartObject {
    public Number x;
    public Number y;
    public DataLabels marker;

    public void setX(Number x) {
        this.x = x;
        changed();
    }

    public void setY(Number y) {
        this.y = y;
        changed();
    }

    public void setMarker(DataLabels marker) {
        this.marker = marker;
        changed();
    }
}
