/*
 * Returns a context with the view's materialThemeOverlay applied, then reapplies the view's own
 * theme on top. If no overlay is set, or the context is already a ContextThemeWrapper for that
 * same overlay, the original context is returned unchanged.
 */
package unnamed;

import androidx.appcompat.view.ContextThemeWrapper;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeOverlayHelper {
	public static final int[] themeAttrs = {
		android.R.attr.theme, R.attr.theme
	};

	public static final int[] overlayAttrs = {
		R.attr.materialThemeOverlay
	};

	public static Context wrapWithOverlay(Context context,
								   AttributeSet attrs,
								   int defStyleAttr,
								   int defStyleRes) {
		final TypedArray ta = context.obtainStyledAttributes(
			attrs, overlayAttrs, defStyleAttr, defStyleRes);
		final int themeOverlayId = ta.getResourceId(
			0, // materialThemeOverlay
			0);
		ta.recycle();
		final boolean hasMatchingOverlay =
			context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == themeOverlayId;
		// The wrapper check keeps the same overlay from being wrapped around a context twice.
		if (themeOverlayId != 0 && !hasMatchingOverlay) {
			final ContextThemeWrapper themeWrapper =
				new ContextThemeWrapper (context, themeOverlayId);
			final TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
			int theme = a.getResourceId(
				0, // android:theme
				0);
			// android:theme takes precedence; the app-namespace theme is read only when
			// android:theme is absent.
			if (theme == 0) {
				theme = a.getResourceId(
					1, // R.attr.theme
					0);
			}
			a.recycle();
			if (theme != 0) {
				// Applied with force set to true, so the view's own theme overrides any values the
				// overlay set.
				themeWrapper.getTheme().applyStyle(theme, true);
			}
			context = themeWrapper;
		}
		return context;
	}
}
