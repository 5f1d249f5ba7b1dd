package unnamed;

/**
 * Stand-in for Highcharts Android's HIMarker (the library is not served; see ChartObject).
 */
public class DataLabels extends ChartObject {
    public Boolean enabled;
    public String symbol;
    public Number radius;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        changed();
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        changed();
    }

    public void setRadius(Number radius) {
        this.radius = radius;
        changed();
    }
}
