/*
 * A fragment whose whole view is one vertical LinearLayout, built fresh in each onCreateView. If a
 * Controller was assigned to chartController before the view is created, the layout is handed to
 * it, and from then on each addSlope call adds a text row. A controller assigned later never gets
 * a layout, so its slopes are dropped.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/** The older player's chart page: the slope the user rides, second by second. */
public class ChartFragment extends Fragment {

    /** Draws the session's slope into the page once the page has its view. */
    public static final class Controller {
        LinearLayout chart;

        public void attach(LinearLayout layout) {
            chart = layout;
        }

        public void addSlope(float slope) {
            // Until attach has run, a slope is discarded, not queued.
            if (chart != null) {
                TextView point = new TextView(chart.getContext());
                // Locale.US keeps a decimal point whatever the device language; a slope of 2.46
                // becomes "2.5 %".
                point.setText(String.format(Locale.US, "%.1f %%", slope));
                // Index 0 puts each new slope above the older ones, so the newest reads first.
                chart.addView(point, 0);
            }
        }
    }

    public View rootView;
    public Controller chartController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout chart = new LinearLayout(inflater.getContext());
        chart.setId(R.id.chart);
        chart.setOrientation(LinearLayout.VERTICAL);
        rootView = chart;
        if (chartController != null) {
            chartController.attach(chart);
        }
        return rootView;
    }

    /**
     * This sets padding on the layout, not a margin, and zeroes the other three sides; before
     * onCreateView it does nothing.
     */
    public void setBottomMargin(int margin) {
        if (rootView != null) {
            rootView.setPadding(0, 0, 0, margin);
        }
    }
}
