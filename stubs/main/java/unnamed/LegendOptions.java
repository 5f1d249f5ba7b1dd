package unnamed;

/**
 * Stand-in for Highcharts Android's HILegend (the library is not served; see ChartObject).
 */
public class LegendOptions extends ChartObject {
    public Boolean enabled;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        changed();
    }
}
