package unnamed;

/**
 * Stand-in for Highcharts Android's HIArea (the library is not served; see ChartObject).
 */
public class SpeedChartSeries extends ChartSeries {
}
