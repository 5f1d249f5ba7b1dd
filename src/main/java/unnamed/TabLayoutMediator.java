package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutMediator
{
    public RecyclerView.Adapter<?> adapter;
    public boolean attached;
    public TabLayoutPageChangeListener pageChangeCallback;
    public TabLayout.d tabSelectedListener;
    public RecyclerView.AdapterDataObserver adapterObserver;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final boolean autoRefresh;
    public final boolean smoothScroll;
    public final TabConfigurator tabConfigurator;

    /**
     * autoRefresh and smoothScroll are fixed to true here, so attach always registers the adapter
     * observer and tab-driven page changes are always smooth-scrolled.
     */
    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurator tabConfigurator) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.autoRefresh = true;
        this.smoothScroll = true;
        this.tabConfigurator = tabConfigurator;
    }

    public void attach() {
        if (this.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        // The adapter is read and checked before attached is set, so a failed attach leaves the
        // mediator unattached, and attach can be retried once the adapter exists.
        if ((this.adapter = this.viewPager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        this.attached = true;
        final TabLayoutPageChangeListener pageListener = this.pageChangeCallback = new TabLayoutPageChangeListener(this.tabLayout);
        this.viewPager.g.a.add(pageListener);
        final ViewPagerTabSelectedListener selectedListener = new ViewPagerTabSelectedListener(this.viewPager, this.smoothScroll);
        this.tabSelectedListener = selectedListener;
        final TabLayout layout = this.tabLayout;
        if (!layout.I.contains(selectedListener)) {
            layout.I.add(selectedListener);
        }
        if (this.autoRefresh) {
            final AdapterObserver observer = (AdapterObserver) (this.adapterObserver = new AdapterObserver());
            this.adapter.registerAdapterDataObserver(observer);
        }
        this.populateTabs();
        this.tabLayout.setScrollPosition(this.viewPager.getCurrentItem(), 0.0F, true);
    }

    public void populateTabs() {
        // Each rebuild starts with k(). It then adds one tab per adapter position: each tab comes
        // from i(), is set up by the configurator and is added through a(tab, false).
        this.tabLayout.k();
        final RecyclerView.Adapter<?> adapter = this.adapter;
        // With a null adapter only k() runs and no tabs are added.
        if (adapter != null) {
            final int itemCount = adapter.getItemCount();
            for (int position = 0; position < itemCount; position++) {
                final TabLayout.Tab tab = this.tabLayout.i();
                this.tabConfigurator.configureTab(tab, position);
                this.tabLayout.a(tab, false);
            }
            if (itemCount > 0) {
                final int lastTab = this.tabLayout.getTabCount() - 1;
                // The pager item is capped at the last tab index, so a pager at item 5 with 3 tabs
                // gives 2; the selection changes only if that differs from the layout's current
                // one.
                final int currentItem = Math.min(this.viewPager.getCurrentItem(), lastTab);
                if (currentItem != this.tabLayout.getSelectedTabPosition()) {
                    final TabLayout layout = this.tabLayout;
                    layout.l(layout.h(currentItem), true);
                }
            }
        }
    }

    // rebuilds the tabs whenever the adapter data changes
    public class AdapterObserver extends RecyclerView.AdapterDataObserver {
        /**
         * The positions, counts and payload passed to these callbacks are ignored; every one of
         * them runs a full populateTabs.
         */
        @Override
        public void onChanged() {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void b(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void d(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void f(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabs();
        }
    }

    /**
     * Its b callback moves the pager to the tab's d value using the mediator's smoothScroll; a and
     * c do nothing.
     */
    public static class ViewPagerTabSelectedListener implements TabLayout.d {
        public final ViewPager2 viewPager;
        public final boolean smoothScroll;

        public ViewPagerTabSelectedListener(ViewPager2 viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void b(TabLayout.Tab tab) {
            this.viewPager.setCurrentItem(tab.d, this.smoothScroll);
        }

        @Override
        public void a(TabLayout.Tab tab) {}

        @Override
        public void c(TabLayout.Tab tab) {}
    }

    public static class TabLayoutPageChangeListener
        extends ViewPager2.OnPageChangeCallback
    {
        /**
         * These hold the last two values passed to a, which the decisions in onPageScrolled and c
         * compare.
         */
        public int previousScrollState;
        public int scrollState;
        /**
         * Held weakly, so this listener does not keep the layout reachable; once the layout is
         * collected, the callbacks below do nothing.
         */
        public final WeakReference<TabLayout> tabLayoutRef;

        public TabLayoutPageChangeListener(final TabLayout referent) {
            this.tabLayoutRef = new WeakReference<TabLayout>(referent);
            this.scrollState = 0;
            this.previousScrollState = 0;
        }

        @Override
        public void a(final int scrollState) {
            this.previousScrollState = this.scrollState;
            this.scrollState = scrollState;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            final TabLayout tabLayout = this.tabLayoutRef.get();
            if (tabLayout != null) {
                final int scrollState = this.scrollState;
                boolean updateSelection = false;
                boolean updateIndicator = false;
                // Worked cases: scrollState 2 after 1 updates selection and indicator, and 2 after
                // 0 updates neither. 2 after 2 updates only the indicator, and any other
                // scrollState updates both.
                if (scrollState != 2 || this.previousScrollState == 1) {
                    updateSelection = true;
                }
                if (scrollState != 2 || this.previousScrollState != 0) {
                    updateIndicator = true;
                }
                tabLayout.setScrollPosition(position, positionOffset, updateSelection, updateIndicator);
            }
        }

        @Override
        public void c(final int position) {
            final TabLayout tabLayout = this.tabLayoutRef.get();
            // Acts only when the layout still exists, the position is not already selected and it
            // lies within the tab count, so a position past the last tab is ignored.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                final int scrollState = this.scrollState;
                boolean updateIndicator = false;
                // l gets true when scrollState is 0 or is 2 straight after 0; for 1, or 2 after 1,
                // it gets false.
                if (scrollState == 0 || (scrollState == 2 && this.previousScrollState == 0)) {
                    updateIndicator = true;
                }
                tabLayout.l(tabLayout.h(position), updateIndicator);
            }
        }
    }

    /**
     * Sets up one tab from its position; it runs again for every tab on each rebuild.
     */
    public interface TabConfigurator {
        void configureTab(TabLayout.Tab tab, int position);
    }
}
