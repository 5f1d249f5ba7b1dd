/*
 * Shows a swipeable onboarding walkthrough. The fragment inflates its own layout, and
 * onViewCreated then connects a ViewPager to the inner adapter, which builds one page per entry of
 * pageLayouts and loads the same-indexed pageImages entry into two image views. A TabLayout
 * follows the pager, and the next text view gets a click listener that receives the fragment.
 * Views are fetched through findCachedView, whose id-keyed map fills lazily and is emptied in
 * onDestroyView. Both static arrays are indexed by page position, so they must keep the same
 * length and matching order.
 */
package com.jalrilia.trainingapps.helper.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import unnamed.R;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NextPageClickListener;
import unnamed.PreOnboardingClickListener;
import unnamed.ViewIds;
import unnamed.StringHelpers;

public final class PreOnboardingFragment extends Fragment {
   /**
    * Keyed by view id; it holds references only for the current view hierarchy.
    */
   public HashMap viewCache;
   /**
    * getCount uses pageLayouts.length, so this array needs at least that many entries or
    * instantiateItem fails with an index error.
    */
   public static final Integer[] pageImages;
   public static final Integer[] pageLayouts;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_pre_onboarding, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         // Emptying the map on view teardown means the next view hierarchy is looked up again
         // instead of being served detached views.
         cache.clear();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      ViewPager pager = (ViewPager)this.findCachedView(ViewIds.preOnboardingViewPager);
      // A limit of five pages on each side covers all five pages, so pages stay alive once built
      // rather than being destroyed and re-inflated on swipes.
      pager.setOffscreenPageLimit(5);
      pager.setAdapter(new PreOnboardingFragment.OnboardingPagerAdapter());
      ((TabLayout)this.findCachedView(ViewIds.preOnboardingTabLayout)).setupWithViewPager((ViewPager)this.findCachedView(ViewIds.preOnboardingViewPager), true);
      TextView nextTextView = (TextView)this.findCachedView(ViewIds.preOnboardingNextTextview);
      TextView flagsTextView = (TextView)this.findCachedView(ViewIds.preOnboardingNextTextview);
      // 8 is the underline paint flag
      nextTextView.setPaintFlags(flagsTextView.getPaintFlags() | 8);
      ((TextView)this.findCachedView(ViewIds.preOnboardingNextTextview)).setOnClickListener(new NextPageClickListener(this));
      super.onViewCreated(view, savedInstanceState);
   }

   // Looks a view up once and keeps it cached by id.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A null result from findViewById is stored too, but reads back as null, so an id that is
      // absent is looked up again on every call.
      View cached = (View)this.viewCache.get(id);
      if (cached == null) {
         View root = this.getView();
         // Before the view exists or after it is destroyed, this returns null and caches nothing.
         if (root == null) {
            return null;
         }

         cached = root.findViewById(id);
         this.viewCache.put(id, cached);
      }

      return cached;
   }

   static {
      // Entry i pairs with layout entry i below, so the 04/06/05 ordering must match between the
      // two arrays.
      Integer[] resources = new Integer[]{R.drawable.preonboarding_export_01, R.drawable.preonboarding_export_02, R.drawable.preonboarding_export_04, R.drawable.preonboarding_export_06, R.drawable.preonboarding_export_05};
      pageImages = resources;
      resources = new Integer[]{R.layout.pre_onboarding_page_01, R.layout.pre_onboarding_page_02, R.layout.pre_onboarding_page_04, R.layout.pre_onboarding_page_06, R.layout.pre_onboarding_page_05};
      pageLayouts = resources;
   }

   public final class OnboardingPagerAdapter extends PagerAdapter {
      @Override
      public void destroyItem(ViewGroup container, int position, Object theView) {
         // The object handed back is the page view returned from instantiateItem, so it can be
         // removed directly.
         container.removeView((View)theView);
      }

      @Override
      public int getCount() {
         return PreOnboardingFragment.pageLayouts.length;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         LayoutInflater inflater = LayoutInflater.from(PreOnboardingFragment.this.getContext());
         // Not attached here, because addView below does the attaching.
         View layout = inflater.inflate(PreOnboardingFragment.pageLayouts[position].intValue(), container, false);
         // only the last page has the start button
         if (position == PreOnboardingFragment.pageLayouts.length - 1) {
            layout.findViewById(ViewIds.preOnboardingStartButton).setOnClickListener(new PreOnboardingClickListener(PreOnboardingFragment.this));
         }

         // The same image goes into two views: this one cropped to fill, the next one at Glide's
         // default scaling.
         StringHelpers.resolveViewImageLoader(layout, "layout").load(PreOnboardingFragment.pageImages[position]).centerCrop().into((ImageView)layout.findViewById(ViewIds.imageView5));
         Glide.with(layout.getContext()).load(PreOnboardingFragment.pageImages[position]).into((ImageView)layout.findViewById(ViewIds.imageView8));
         container.addView(layout);
         // The view itself is the page key that isViewFromObject compares against.
         return layout;
      }

      @Override
      public boolean isViewFromObject(View view, Object theObject) {
         // For views this comes down to an identity check against the key.
         return Intrinsics.areEqual((Object)view, theObject);
      }
   }
}
