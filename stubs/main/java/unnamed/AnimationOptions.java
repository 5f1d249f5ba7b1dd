package unnamed;

/**
 * Stand-in for Highcharts Android's HIAnimationOptionsObject (the library is not served; see ChartObject).
 */
public class AnimationOptions extends ChartObject {
    public Number duration;

    public void setDuration(Number duration) {
        this.duration = duration;
        changed();
    }
}
