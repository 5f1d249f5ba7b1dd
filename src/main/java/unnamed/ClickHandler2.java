/*
 * Six shared click listeners with indices 0 to 5. Their onClick returns without touching the view
 * for every one of those indices, so clicks on views given any of them are ignored.
 */
package unnamed;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {

    public static final ClickHandler2 FIRST = new ClickHandler2(0);
    public static final ClickHandler2 SECOND = new ClickHandler2(1);
    public static final ClickHandler2 THIRD = new ClickHandler2(2);
    public static final ClickHandler2 FOURTH = new ClickHandler2(3);
    public static final ClickHandler2 FIFTH = new ClickHandler2(4);
    public static final ClickHandler2 SIXTH = new ClickHandler2(5);
    public final int index;

    public ClickHandler2(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View it) {
        switch(this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return;
            case 5:
                return;
            default:
                // throw null raises a NullPointerException, reached only for an index outside 0 to
                // 5 passed to the public constructor.
                throw null;
        }
    }
}
