package unnamed;

/**
 * Stand-in for Highcharts Android's HICSSObject (the library is not served; see ChartObject).
 */
public class TextStyle extends ChartObject {
    public String color;

    public void setColor(String color) {
        this.color = color;
        changed();
    }
}
