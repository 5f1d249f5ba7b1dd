/*
 * Draws either a prepared bitmap scaled into a rectangle or a StaticLayout of text with an
 * optional background and edge effect. The constructor reads line spacing from the theme and sets
 * stroke width, shadow radius and shadow offset to two dp in whole pixels. Callers set the public
 * fields, such as layout, colors, effectType, offsets, bounds and bitmap, before calling draw.
 * draw picks a path by its flag: the bitmap path needs bounds and bitmap, and the text path
 * returns early when there is no layout.
 */
package unnamed;

import androidx.core.util.Preconditions;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

/**
 * Draws a text layout with an edge effect, or a bitmap, onto a canvas.
 */
public final class OutlinedTextRenderer {

    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public final float strokeWidth;
    public final float shadowRadius;
    public final float shadowOffset;

    public int backgroundColor;
    public int fillColor;
    public int strokeColor;
    public int shadowColor;

    public int effectType;

    public int offsetX;
    public int offsetY;
    public int outlineWidth;

    public final TextPaint textPaint;
    public final Paint backgroundPaint;

    public Rect bounds;
    public Bitmap bitmap;
    public float bitmapScaleX;
    public float bitmapScaleY;
    public boolean visible;

    public CharSequence text;
    public Layout.Alignment alignment;
    public float positionX;
    public float positionY;
    public int gravity;

    public int maxCharCount;
    public int maxLines;
    public int paddingLeft;
    public int paddingTop;
    public int textWidth;
    public int textHeight;
    public boolean horizontal;

    public StaticLayout layout;

    public float spacingLimit;
    public float fontSize;
    public float shadowDy;

    /**
     * @param context A context.
     */
    public OutlinedTextRenderer(Context context) {
        // Attributes come from the context theme with no AttributeSet; array indexes follow the
        // int array order, so 0 is the extra spacing and 1 the multiplier.
        TypedArray a = context.obtainStyledAttributes(null,
                new int[]{android.R.attr.lineSpacingExtra,
                        android.R.attr.lineSpacingMultiplier}, 0, 0);
        // The defaults are 0 px extra spacing and a 1.0 multiplier when the theme defines neither.
        lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1);
        // The TypedArray must be recycled once the values are read and not touched afterwards.
        a.recycle();

        final Resources res = context.getResources();
        final DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // This is the ratio to the 160 dpi baseline: at 480 dpi it is 3.0, so the width rounds 6.0
        // to 6 px; at 240 dpi 1.5 gives 3 px.
        final float rawScaleFactor = (float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        // Two dp in whole pixels, used for the outline width and the shadow radius and offset.
        this.strokeWidth = Math.round(2.0F * rawScaleFactor);
        this.shadowRadius = strokeWidth;
        this.shadowOffset = shadowRadius;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public void draw(Canvas canvas, boolean drawText) {
        if (!drawText) {
            // Both fields must be set or checkNotNull throws; the null source rect stretches the
            // whole bitmap into bounds.
            Preconditions.checkNotNull(bounds);
            Preconditions.checkNotNull(bitmap);
            canvas.drawBitmap(bitmap, null, bounds, null);
        } else {
            if (layout == null) {
                return;
            }
            int saveCount = canvas.save();
            // The translation comes after save, so restoreToCount at the end undoes it for the
            // caller.
            canvas.translate(offsetX, offsetY);

            // A fully transparent background is skipped; otherwise the rectangle reaches
            // outlineWidth past both sides of the layout.
            if (Color.alpha(backgroundColor) > 0) {
                backgroundPaint.setColor(backgroundColor);
                canvas.drawRect(-outlineWidth, 0, layout.getWidth() + outlineWidth,
                        layout.getHeight(), backgroundPaint);
            }

            // Draw the edge effect: 1 outline, 2 drop shadow, 3 raised, 4 depressed
            if (effectType == 1) {
                // For an outline the layout is drawn once as a round-joined stroke in strokeColor,
                // then the fill pass below paints the glyph interiors over it.
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setColor(strokeColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                layout.draw(canvas);
            } else if (effectType == 2) {
                // A drop shadow only sets a shadow layer; the fill pass below draws the text with
                // that shadow.
                textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, strokeColor);
            } else if (effectType == 3
                    || effectType == 4) {
                boolean raised = effectType == 3;
                int colorUp = raised ? Color.WHITE : strokeColor;
                int colorDown = raised ? strokeColor : Color.WHITE;
                // Raised and depressed text use two passes with shadows offset half the radius:
                // first up-left, then down-right in the fill pass; raised puts white up-left,
                // depressed puts it down-right.
                float offset = shadowRadius / 2f;
                textPaint.setColor(fillColor);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setShadowLayer(shadowRadius, -offset, -offset, colorUp);
                layout.draw(canvas);
                textPaint.setShadowLayer(shadowRadius, offset, offset, colorDown);
            }

            textPaint.setColor(fillColor);
            textPaint.setStyle(Paint.Style.FILL);
            layout.draw(canvas);
            // The shadow layer is cleared so it does not carry over into the next draw.
            textPaint.setShadowLayer(0, 0, 0, 0);
            canvas.restoreToCount(saveCount);
        }
    }
}
