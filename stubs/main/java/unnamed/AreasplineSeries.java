package unnamed;

/**
 * Stand-in for Highcharts Android's HIAreaspline (the library is not served; see ChartObject).
 */
public class AreasplineSeries extends ChartSeries {
}
