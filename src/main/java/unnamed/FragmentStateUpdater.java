/*
 * Runnable that, when run, sets the adapter's k flag to false and then calls its f method, in that
 * order.
 */
package unnamed;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public class FragmentStateUpdater implements Runnable {
    public final FragmentStateAdapter adapter;

    public FragmentStateUpdater(FragmentStateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        FragmentStateAdapter adapter = this.adapter;
        adapter.k = false;
        adapter.f();
    }
}
