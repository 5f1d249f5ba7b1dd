package unnamed;

/**
 * Stand-in for Highcharts Android's HIArea plot options (the library is not served; see ChartObject).
 */
public class AreaSeries extends ChartObject {
    public Number fillOpacity;

    public void setFillOpacity(Number fillOpacity) {
        this.fillOpacity = fillOpacity;
        changed();
    }
}
