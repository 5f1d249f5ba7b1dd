/*
 * Draws a horizontal bar centred vertically in its bounds: a full-width track rectangle, then a
 * progress rectangle over it whose width follows the drawable's level. onLevelChange redraws on
 * every level change, and alpha and colour filter go to both paints.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The ride's progress bar: a line of the track's colour, filled up to the level (0-10000). */
public class KinosProgressDrawable extends Drawable {
    final Paint progress = new Paint();
    final Paint track = new Paint();
    final float height;

    public KinosProgressDrawable(int progressColor, int trackColor, int heightDp, float density) {
        progress.setColor(progressColor);
        track.setColor(trackColor);
        // Height in pixels, e.g. 4 dp at density 2.0 gives 8 px.
        height = heightDp * density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float top = bounds.centerY() - height / 2.0F;
        canvas.drawRect(bounds.left, top, bounds.right, top + height, track);
        // Drawn after the track so it covers it; e.g. width 300 at level 2500 fills to left + 75.
        canvas.drawRect(bounds.left, top, bounds.left + bounds.width() * getLevel() / 10000.0F, top + height, progress);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        progress.setAlpha(alpha);
        track.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progress.setColorFilter(colorFilter);
        track.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
