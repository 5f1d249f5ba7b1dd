package unnamed;

/**
 * Stand-in for Highcharts Android's HIXAxis (the library is not served; see ChartObject).
 */
public class XAxisOptions extends ChartObject {
    public Boolean visible;
    public Number tickInterval;
    public String type;
    public DateTimeLabelFormats dateTimeLabelFormats;
    public HIColor lineColor;
    public Number min;
    public Number max;

    public void setVisible(Boolean visible) {
        this.visible = visible;
        changed();
    }

    public void setTickInterval(Number tickInterval) {
        this.tickInterval = tickInterval;
        changed();
    }

    public void setType(String type) {
        this.type = type;
        changed();
    }

    public void setDateTimeLabelFormats(DateTimeLabelFormats dateTimeLabelFormats) {
        this.dateTimeLabelFormats = dateTimeLabelFormats;
        changed();
    }

    public void setLineColor(HIColor lineColor) {
        this.lineColor = lineColor;
        changed();
    }

    public void setMin(Number min) {
        this.min = min;
        changed();
    }

    public void setMax(Number max) {
        this.max = max;
        changed();
    }
}
