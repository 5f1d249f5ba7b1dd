package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Holds a date picker's context, font and qs controller, plus two colors read from the typed array
 * through mp.L. Each color comes with a supplier that computes a fallback from the context's
 * theme.
 */
public final class ThemeColors {
    @Deprecated
    public static final Companion companion = new Companion(null);
    public final Context context;
    public final Typeface normalFont;
    public final qs minMaxController;
    public final int selectionColor;
    public final int disabledBackgroundColor;

    public ThemeColors(Context context, TypedArray typedArray, Typeface normalFont, qs minMaxController) {
        this.context = context;
        this.normalFont = normalFont;
        this.minMaxController = minMaxController;
        this.selectionColor = mp.L(typedArray, gs.DatePicker_date_picker_selection_color, new iw4<Integer>() {
            @Override
            public final Integer invoke() {
                // Selection fallback: the color mp.O1 resolves for as.colorAccent against the
                // stored context.
                return mp.O1(ThemeColors.this.context, as.colorAccent, null, 2);
            }
        });
        this.disabledBackgroundColor = mp.L(typedArray, gs.DatePicker_date_picker_disabled_background_color, new iw4<Integer>() {
            @Override
            public final Integer invoke() {
                // Disabled fallback: the color mp.O1 gives for 16842808.
                int secondaryColor = mp.O1(ThemeColors.this.context, 16842808, null, 2);
                // The color keeps its red, green and blue but takes alpha (int)(0.3f × 255f),
                // where 76.5 is truncated to 76, or about 30% opacity.
                return Color.argb((int) (0.3f * 255.0f), Color.red(secondaryColor), Color.green(secondaryColor), Color.blue(secondaryColor));
            }
        });
    }

    public static final class Companion {
        public Companion(kx4 marker) {
        }
    }
}
