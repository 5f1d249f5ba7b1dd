/*
 * Builds RecyclerView holders around a new FrameLayout that fills its parent (-1 is MATCH_PARENT)
 * and gets a generated unique ID. The layout does not save or restore its own instance state.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameLayoutViewHolder extends RecyclerView.ViewHolder {
  public FrameLayoutViewHolder(FrameLayout frameLayout) {
    super(frameLayout);
  }

  public static FrameLayoutViewHolder create(ViewGroup parent) {
    FrameLayout frameLayout = new FrameLayout(parent.getContext());
    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    frameLayout.setId(ViewCompat.generateViewId());
    frameLayout.setSaveEnabled(false);
    return new FrameLayoutViewHolder(frameLayout);
  }
}
