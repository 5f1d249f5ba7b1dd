/*
 * Card background handling in which radius and elevation live on a CardBackgroundDrawable held by
 * the card delegate. setRadius copies the radius and two card flags into that drawable and
 * rebuilds it only when something changed, then always recomputes padding through updatePadding.
 */
package unnamed;

import androidx.cardview.widget.CardView$a;

public class CardViewApiImpl implements CardImpl {

    public final CardBackgroundDrawable getCardBackground(CardDelegate cardView) {
        // Casts both the delegate and its field a without checks, so any other delegate or
        // drawable type throws ClassCastException.
        return (CardBackgroundDrawable) ((CardView$a) cardView).a;
    }

    @Override
    public float getRadius(CardDelegate cardView) {
        return getCardBackground(cardView).radius;
    }

    @Override
    public float getElevation(CardDelegate cardView) {
        return getCardBackground(cardView).elevation;
    }

    @Override
    public void setRadius(CardDelegate cardView, float radius) {
        CardBackgroundDrawable background = getCardBackground(cardView);
        CardView$a delegate = (CardView$a) cardView;
        boolean useCompatPadding = delegate.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.a();
        // Skips the bounds update and invalidate when none of the three values changed, avoiding a
        // redraw when the same radius is set again.
        if (radius != background.radius || background.useCompatPadding != useCompatPadding
                || background.preventCornerOverlap != preventCornerOverlap) {
            background.radius = radius;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        updatePadding(cardView);
    }

    @Override
    public void updatePadding(CardDelegate cardView) {
        CardView$a delegate = (CardView$a) cardView;
        // Without compat padding, zeros are passed to delegate.b and the shadow size is ignored.
        if (!delegate.this$0.getUseCompatPadding()) {
            delegate.b(0, 0, 0, 0);
            return;
        }
        final float radius = getCardBackground(cardView).radius;
        final float elevation = getCardBackground(cardView).elevation;
        // Math.ceil rounds fractional shadow padding up, so a computed 4.2 becomes 5 and never
        // falls short of the shadow.
        int hPadding = (int) Math.ceil(ShadowRoundRectDrawable.calculateHorizontalPadding(radius, elevation, delegate.a()));
        int vPadding = (int) Math.ceil(ShadowRoundRectDrawable.calculateVerticalPadding(radius, elevation, delegate.a()));
        delegate.b(hPadding, vPadding, hPadding, vPadding);
    }

}
