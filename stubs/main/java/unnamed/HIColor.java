package unnamed;

/**
 * Stand-in for Highcharts Android's HIColor (the library is not served; see ChartObject): a
 * colour by name ("grey", "transparent") or by its hexadecimal value.
 */
public class HIColor {
    private final String value;

    public HIColor(String value) {
        this.value = value;
    }

    public static HIColor initWithHexValue(String hex) {
        return new HIColor("#" + hex);
    }

    @Override
    public String toString() {
        return value;
    }
}
