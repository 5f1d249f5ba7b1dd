package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for Highcharts Android's HISeries, the base of the chart's series (the library is not
 * served; see ChartObject). addPoint appends a point to the data, dropping the first one when
 * shift is asked.
 */
public class ChartSeries extends ChartObject {
    public AnimationOptions animation;
    public DataLabels marker;
    public ArrayList<PointSeries> zones;
    public HIColor color;
    public ArrayList<Object> data;
    public String zoneAxis;
    public Number yAxis;
    public TooltipSettings states;
    public Number lineWidth;
    public String step;

    /**
     * Unlike Highcharts Android, these setters don't observe the option object set, so its later
     * changes aren't passed on.
     */
    public void setAnimation(AnimationOptions animation) {
        this.animation = animation;
        changed();
    }

    public void setMarker(DataLabels marker) {
        this.marker = marker;
        changed();
    }

    public void setZones(ArrayList<PointSeries> zones) {
        this.zones = zones;
        changed();
    }

    public void setColor(HIColor color) {
        this.color = color;
        changed();
    }

    public void setData(ArrayList<Object> data) {
        this.data = data;
        changed();
    }

    public void setZoneAxis(String zoneAxis) {
        this.zoneAxis = zoneAxis;
        changed();
    }

    public void setYAxis(Number yAxis) {
        this.yAxis = yAxis;
        changed();
    }

    public void setStates(TooltipSettings states) {
        this.states = states;
        changed();
    }

    public void setLineWidth(Number lineWidth) {
        this.lineWidth = lineWidth;
        changed();
    }

    public void setStep(String step) {
        this.step = step;
        changed();
    }

    /**
     * redraw is ignored here, unlike Highcharts, where false holds back the redraw.
     */
    public void addPoint(Object point, Boolean redraw, Boolean shift) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(point);
        if (shift && data.size() > 1) {
            data.remove(0);
        }
        changed();
    }
}
