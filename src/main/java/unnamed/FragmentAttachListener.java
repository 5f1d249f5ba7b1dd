package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Waits until the layout has a parent, then hands the holder to the adapter once and stops listening.
 */
public class FragmentAttachListener implements View.OnLayoutChangeListener {

    public final FragmentStateAdapter adapter;
    public final FrameLayout layout;
    public final FrameLayoutViewHolder holder;

    public FragmentAttachListener(FragmentStateAdapter adapter, FrameLayout layout, FrameLayoutViewHolder holder) {
        this.adapter = adapter;
        this.layout = layout;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout changes before the layout has a parent are ignored, and the listener stays
        // registered.
        if (layout.getParent() != null) {
            // Removing itself before the handoff keeps later layout passes from calling the
            // adapter again.
            layout.removeOnLayoutChangeListener(this);
            adapter.i(holder);
        }
    }

}
