package unnamed;

/**
 * Stand-in for Highcharts Android's HITitle (the library is not served; see ChartObject).
 */
public class TitleOptions extends ChartObject {
    public String text;
    public TextStyle style;

    public void setText(String text) {
        this.text = text;
        changed();
    }

    public void setStyle(TextStyle style) {
        this.style = style;
        changed();
    }
}
