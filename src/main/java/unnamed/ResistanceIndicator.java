package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The resistance dial: its needle turns over the range from the lowest to the highest level. */
public class ResistanceIndicator {
    final Activity activity;
    final LinearLayout layout;
    final ImageView dial;
    final ImageView dialValues;
    int min;
    int max = 1;

    public ResistanceIndicator(Activity activity, LinearLayout layout, ImageView dial, ImageView dialValues, boolean visible) {
        this.activity = activity;
        this.layout = layout;
        this.dial = dial;
        this.dialValues = dialValues;
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = Math.max(min + 1, max);
    }

    /** 0 to 270 degrees for the lowest to the highest level. */
    public void setValue(String value) {
        try {
            float level = Float.parseFloat(value.trim());
            if (dial != null) {
                dial.setRotation(270.0F * (Math.max(min, Math.min(max, level)) - min) / (max - min));
            }
        } catch (NumberFormatException e) {
            // not a level (e.g. a slope text): the needle stays
        }
    }

    public void release() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
