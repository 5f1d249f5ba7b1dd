package unnamed;

/**
 * Stand-in for Highcharts Android's HIPlotOptions (the library is not served; see ChartObject).
 */
public class AreaSeriesContainer extends ChartObject {
    public AreaSeries area;

    public void setArea(AreaSeries area) {
        this.area = area;
        changed();
    }
}
