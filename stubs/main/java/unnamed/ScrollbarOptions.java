package unnamed;

/**
 * Stand-in for Highcharts Android's HIScrollbar (the library is not served; see ChartObject).
 */
public class ScrollbarOptions extends ChartObject {
    public Boolean enabled;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        changed();
    }
}
