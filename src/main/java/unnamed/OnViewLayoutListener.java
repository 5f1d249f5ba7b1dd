/*
 * Callback that receives a view and its new left, top, right and bottom bounds.
 */
package unnamed;

import android.view.View;

public interface OnViewLayoutListener {
    void onLayoutChange(View view, int left, int top, int right, int bottom);
}
