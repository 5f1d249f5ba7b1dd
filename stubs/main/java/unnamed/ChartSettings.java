package unnamed;

/**
 * Stand-in for Highcharts Android's HIChart (the library is not served; see ChartObject).
 */
public class ChartSettings extends ChartObject {
    public String type;
    public HIColor backgroundColor;
    public java.util.ArrayList<Number> margin;

    public void setType(String type) {
        this.type = type;
        changed();
    }

    public void setBackgroundColor(HIColor backgroundColor) {
        this.backgroundColor = backgroundColor;
        changed();
    }

    public void setMargin(java.util.ArrayList<Number> margin) {
        this.margin = margin;
        changed();
    }
}
