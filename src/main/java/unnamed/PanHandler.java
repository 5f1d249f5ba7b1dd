/*
 * Pans a chart by a drag from one screen point to another, then notifies listeners. For a p95
 * chart, it converts both points to data coordinates for each scale and shifts the x and y ranges
 * on renderer b where its flags Q and R allow. Any other chart is cast to o95, and the pixel drag
 * is added to its fields e and f.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PanHandler extends y95 {
    public List<ba5> listeners = new ArrayList();
    public boolean xLimitsReached = false;
    public boolean yLimitsReached = false;

    public PanHandler(l95 chart) {
        super(chart);
    }

    public void pan(float fromX, float fromY, float toX, float toY) {
        int i = 0;
        if (this.a instanceof p95) {
            int scaleCount = this.b.Y;
            p95 chart = (p95) this.a;
            for (int scale = 0; scale < scaleCount; scale++) {
                double[] range = b(scale);
                double[] limits = chart.v(scale);
                // Stop when both axes hit their limits and one of them has collapsed
                if (!this.xLimitsReached || !this.yLimitsReached || ((range[0] != range[1] || limits[0] != limits[1]) && (range[2] != range[3] || limits[2] != limits[3]))) {
                    a(range, scale);
                    double[] start = chart.A(fromX, fromY, scale);
                    double[] end = chart.A(toX, toY, scale);
                    // Deltas are start minus end, so dragging from data x 5 to 7 gives -2, and an
                    // x range of 0–10 becomes -2–8.
                    double deltaX = start[0] - end[0];
                    double deltaY = start[1] - end[1];
                    double ratio = Math.abs(range[1] - range[0]) / Math.abs(range[3] - range[2]);
                    // When chart.l(b) holds, the deltas are exchanged and scaled by the span
                    // ratio; with x span 10 and y span 5, a deltaY of 1 becomes a deltaX of -2.
                    if (chart.l(this.b)) {
                        double swapped = -deltaY * ratio;
                        deltaY = deltaX / ratio;
                        deltaX = swapped;
                    }
                    w95 renderer = this.b;
                    if (renderer.Q) {
                        double minX = range[0];
                        double maxX = range[1] + deltaX;
                        renderer.s(minX + deltaX, scale);
                        this.b.o(maxX, scale);
                        this.xLimitsReached = false;
                    }
                    w95 renderer2 = this.b;
                    if (renderer2.R) {
                        double minY = range[2] + deltaY;
                        double maxY = range[3] + deltaY;
                        renderer2.u(minY, scale);
                        this.b.t(maxY, scale);
                        this.yLimitsReached = false;
                    }
                } else {
                    return;
                }
            }
        } else {
            o95 roundChart = (o95) this.a;
            roundChart.e = roundChart.e + ((int) (toX - fromX));
            roundChart.f = roundChart.f + ((int) (toY - fromY));
        }
        // Listeners run while this object's monitor is held.
        synchronized (this) {
            while (i < this.listeners.size()) {
                this.listeners.get(i).a();
                i++;
            }
        }
    }
}
