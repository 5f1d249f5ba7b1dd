package unnamed;

/**
 * Stand-in for Highcharts Android's HICredits (the library is not served; see ChartObject).
 */
public class CreditsOptions extends ChartObject {
    public Boolean enabled;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        changed();
    }
}
