package unnamed;

/**
 * Stand-in for Highcharts Android's HIHover (the library is not served; see ChartObject).
 */
public class HoverState extends ChartObject {
    public Boolean enabled;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        changed();
    }
}
