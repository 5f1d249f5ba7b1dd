package unnamed;

/**
 * Stand-in for Highcharts Android's HIButtonOptions (the library is not served; see ChartObject).
 */
public class SeriesDefaults extends ChartObject {
    public Boolean enabled;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        changed();
    }
}
