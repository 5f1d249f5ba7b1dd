package unnamed;

/**
 * Stand-in for Highcharts Android's HIStates (the library is not served; see ChartObject).
 */
public class TooltipSettings extends ChartObject {
    public HoverState hover;

    public void setHover(HoverState hover) {
        this.hover = hover;
        changed();
    }
}
