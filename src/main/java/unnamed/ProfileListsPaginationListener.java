/*
 * Answers paging questions for a ProfileListsFragment. isLoading reads the fragment's flag and
 * isLoadingBlocked always returns false. loadMoreIfNeeded decides from the list type and the pager
 * flags whether to mark loading, advance page and call loadPage.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrilia.trainingapps.helper.fragment.ProfileListsFragment;

public final class ProfileListsPaginationListener extends PaginationScrollListener {
    public final ProfileListsFragment fragment;

    public ProfileListsPaginationListener(ProfileListsFragment profileListsFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = profileListsFragment;
    }

    @Override
    public boolean isLoadingBlocked() {
        this.fragment.getClass();
        return false;
    }

    @Override
    public boolean isLoading() {
        return this.fragment.isLoading;
    }

    /**
     * Loads for all_activities and activities_year; for activities_month while
     * activitiesPager.listener is false; for either video list while videosPager.showPlaceholder
     * is false; and for all_playlists while playlistsPager.isLastPage is false.
     */
    @Override
    public void loadMoreIfNeeded() {
        // Activity lists always load; the other lists only load while more pages are available
        if (!Intrinsics.areEqual(ProfileListsFragment.accessArgsListType(this.fragment), "all_activities")
                && !Intrinsics.areEqual(ProfileListsFragment.accessArgsListType(this.fragment), "activities_year")
                && (!Intrinsics.areEqual(ProfileListsFragment.accessArgsListType(this.fragment), "activities_month") || this.fragment.getActivitiesPager().listener)
                && (!Intrinsics.areEqual(ProfileListsFragment.accessArgsListType(this.fragment), "all_videos") || this.fragment.videosPager.showPlaceholder)
                && (!Intrinsics.areEqual(ProfileListsFragment.accessArgsListType(this.fragment), "favorite_videos") || this.fragment.videosPager.showPlaceholder)
                && (!Intrinsics.areEqual(ProfileListsFragment.accessArgsListType(this.fragment), "all_playlists") || this.fragment.playlistsPager.isLastPage)) {
            // Reached only when no case above asked to load: favorite_playlists then loads while
            // its pager is not on the last page, and every other type returns.
            if (!Intrinsics.areEqual(ProfileListsFragment.accessArgsListType(this.fragment), "favorite_playlists")) {
                return;
            }
            ProfileListsFragment profileListsFragment = this.fragment;
            if (profileListsFragment.playlistsPager.isLastPage) {
                return;
            }
            String listType = profileListsFragment.argsListType;
            // An unset argsListType throws instead of yielding null.
            if (listType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("argsListType");
                throw null;
            }
            if (!(!Intrinsics.areEqual(listType, "all_badges"))) {
                return;
            }
        }
        ProfileListsFragment profileListsFragment2 = this.fragment;
        // isLoading is set to true before loadPage runs, so isLoading reports the load as in
        // progress.
        profileListsFragment2.isLoading = true;
        profileListsFragment2.page++;
        profileListsFragment2.loadPage();
    }
}
