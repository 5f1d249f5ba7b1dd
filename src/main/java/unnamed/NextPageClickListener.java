/*
 * Click handler that moves the fragment's onboarding pager forward one page and hides the next
 * label once the last layout is shown. Each step looks the pager up again through the fragment's
 * view cache.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalrilia.trainingapps.helper.onboarding.PreOnboardingFragment;

public final class NextPageClickListener implements View.OnClickListener {
    public final PreOnboardingFragment fragment;

    public NextPageClickListener(PreOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The Intrinsics check throws IllegalStateException naming the view if the lookup returns
        // null, for example when the fragment's view no longer exists.
        ViewPager viewPager = (ViewPager) this.fragment.findCachedView(ViewIds.preOnboardingViewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "preOnboardingViewPager");
        if (viewPager.getCurrentItem() < PreOnboardingFragment.pageLayouts.length) {
            ViewPager viewPager2 = (ViewPager) this.fragment.findCachedView(ViewIds.preOnboardingViewPager);
            Intrinsics.checkExpressionValueIsNotNull(viewPager2, "preOnboardingViewPager");
            ViewPager viewPager3 = (ViewPager) this.fragment.findCachedView(ViewIds.preOnboardingViewPager);
            Intrinsics.checkExpressionValueIsNotNull(viewPager3, "preOnboardingViewPager");
            // The target index is the current index plus one, so from index 1 the pager is asked
            // for page 2.
            viewPager2.setCurrentItem(viewPager3.getCurrentItem() + 1);
            // The index is read again after the move so that the last-page test uses the new
            // index.
            ViewPager viewPager4 = (ViewPager) this.fragment.findCachedView(ViewIds.preOnboardingViewPager);
            Intrinsics.checkExpressionValueIsNotNull(viewPager4, "preOnboardingViewPager");
            // For example, with 4 layouts, moving to index 3 hides the text. View.GONE, so the
            // text also stops taking up space.
            if (viewPager4.getCurrentItem() == PreOnboardingFragment.pageLayouts.length - 1) {
                TextView textView = (TextView) this.fragment.findCachedView(ViewIds.preOnboardingNextTextview);
                Intrinsics.checkExpressionValueIsNotNull(textView, "preOnboardingNextTextview");
                textView.setVisibility(View.GONE);
            }
        }
    }
}
