package unnamed;

/**
 * Stand-in for Highcharts Android's HITooltip (the library is not served; see ChartObject).
 */
public class TooltipOptions extends ChartObject {
    public Boolean enabled;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        changed();
    }
}
