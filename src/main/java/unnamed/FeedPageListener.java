/*
 * Requests the next feed page only when the fragment's adapter shows no placeholder and no load is
 * running. Setting isLoading before loadTimeline stops a repeated call from advancing page twice.
 */
package unnamed;

import com.jalrilia.trainingapps.helper.fragment.FeedFragment;

/**
 * Loads the next feed page when more items are requested.
 */
public final class FeedPageListener implements FeedAdapterHelper.FeedPageCallback {
  public final FeedFragment fragment;
  public FeedPageListener(FeedFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onLoadMore(int timelineItemsCount) {
    FeedFragment feedFragment = fragment;
    if (!feedFragment.timelineAdapter.showPlaceholder && !feedFragment.isLoading) {
      feedFragment.isLoading = true;
      feedFragment.page++;
      feedFragment.loadTimeline();
    }
  }
}
