/*
 * Builds a three-state text ColorStateList: disabled, enabled and unselected, and selected. The
 * first two take theme text colors, and the selected state takes the given color or, when contrast
 * is requested, black or white chosen by that color's luminance.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

public final class ColorStates {
    public static final ColorStates instance = new ColorStates();

    public final ColorStateList getTextColorStateList(Context context, int color, boolean contrast) {
        // ColorStateList uses the first state set that matches, so the disabled set must come
        // before the two enabled ones.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected}, new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}};
        int disabledColor = mp.O1(context, android.R.attr.textColorPrimaryDisableOnly, null, 2);
        int primaryColor = mp.O1(context, android.R.attr.textColorPrimary, null, 2);
        if (contrast) {
            boolean isDark = false;
            if (color != 0) {
                // These are Rec. 601 luma weights. Pure red gives 76.2/255 ≈ 0.30, so 1 − 0.30 =
                // 0.70 ≥ 0.5 counts as dark and white is chosen. A color of 0 skips the test and
                // picks black.
                double red = Color.red(color) * 0.299;
                double green = red + (Color.green(color) * 0.587);
                double blue = green + (Color.blue(color) * 0.114);
                isDark = 1 - (blue / 255) >= 0.5d;
            }
            // White on dark colors, black on light ones
            color = isDark ? -1 : -16777216;
        }
        return new ColorStateList(states, new int[]{disabledColor, primaryColor, color});
    }
}
