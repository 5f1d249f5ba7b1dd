/*
 * Shows a paged grid of videos or playlists for one browse tab, picked by selectedTabIndex in an
 * activity-scoped BrowseSoloViewModel. onCreateView inflates the binding and obtains the view
 * model. onViewCreated then picks, per tab, one load method, one adapter and one LiveData to
 * observe, and attaches the scroll and link listeners. Each load method launches a view-model
 * request for the current page and then advances page, with loading marking that a request was
 * started. onResume reloads from page 1 when the view model's isRefreshList flag is set, and
 * onDestroy empties the shared lists; taps navigate with a bundle to a video or playlist
 * destination.
 */
package com.jalrilia.trainingapps.helper.fragment.browse.section;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.trainingapps.helper.FilterActivity;

import java.util.ArrayList;

import unnamed.R;
import unnamed.BrowseAllVideosBinding;
import unnamed.BrowseSoloViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.BindingInflater;
import unnamed.FavoritesObserver;
import unnamed.FilterButtonListener;
import unnamed.BrowseFilterClickListener;
import unnamed.FilteredVideosObserver;
import kotlin.jvm.functions.Function1;
import unnamed.GetVideosAllFiltersCoroutine;
import kotlin.jvm.internal.Lambda;
import unnamed.NoFavoritesClickListener;
import unnamed.PlaylistClickHandler;
import unnamed.PlaylistListAdapter;
import unnamed.PlaylistModel;
import unnamed.PlaylistObserver;
import unnamed.PlaylistSectionAllFiltersCoroutine;
import unnamed.PlaylistsObserver;
import unnamed.PreferenceUtils;
import unnamed.ProfileManager;
import unnamed.RecFiltersCoroutine;
import unnamed.RecommendedFiltersCoroutine;
import unnamed.RouteSummary;
import unnamed.ScrollListener;
import kotlin.Unit;
import unnamed.VideoClickHandler;
import unnamed.VideoListAdapter;
import unnamed.VideoListModel;
import unnamed.RecommendedVideosObserver;
import unnamed.VideosObserver;
import unnamed.ViewIds;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class BrowseAllSectionFragment extends Fragment {
    /**
     * Shared by setupVideoAdapter and setupPlaylistAdapter; each call replaces it, so it holds the
     * manager of whichever adapter was set up last.
     */
    public GridLayoutManager gridLayoutManager;
    public BrowseAllVideosBinding binding;
    /**
     * Next page to request. Every load method passes the current value and then increments it, so
     * a first load from page 1 leaves it at 2. Tabs 4 and 5 start it at 2, and onResume resets it
     * to 1 on refresh.
     */
    public int page = 1;
    /**
     * Reset to 0 on refresh in onResume; nothing else in this class changes it.
     */
    public int scrollCounter;
    public int retryCounter;
    /**
     * Set true by every load method before its request is launched, and set false in onResume
     * after a refresh reload.
     */
    public boolean loading;
    /**
     * Assigned only in setupPreferences, which runs for tabs 0 and 1; loadFilteredVideos reads it
     * and is reached only on tab 0, after setupPreferences has run.
     */
    public SharedPreferences preferences;
    public BrowseSoloViewModel viewModel;
    public VideoListAdapter adapterVideoAll;
    public PlaylistListAdapter adapterPlaylist;

    /**
     * Must run after onCreateView has set binding. It builds a new grid manager and video adapter
     * on each call and installs both on the single RecyclerView, replacing whatever adapter was
     * there.
     */
    public final void setupVideoAdapter() {
        // Span count depends on device type and orientation
        GridLayoutManager manager;
        // A tablet in portrait gets 4 columns and a tablet in landscape gets 6; a phone, or a
        // tablet whose orientation is neither value, falls through to 2.
        if (getResources().getBoolean(R.bool.is_tablet)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new GridLayoutManager(requireContext(), 4);
        } else if (getResources().getBoolean(R.bool.is_tablet)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manager = new GridLayoutManager(requireContext(), 6);
        } else {
            manager = new GridLayoutManager(requireContext(), 2);
        }
        this.gridLayoutManager = manager;

        // Holds a reference to the fragment and forwards each tapped item to openVideo.
        final class OnVideoClick extends Lambda<Unit> implements Function1<VideoListModel, Unit> {
            @Override
            public Unit invoke(VideoListModel video) {
                BrowseAllSectionFragment.openVideo(BrowseAllSectionFragment.this, video);
                return Unit.INSTANCE;
            }

            public OnVideoClick() {
                // Arity 1 matches the single VideoListModel argument taken by invoke.
                super(1);
            }
        }

        // The click callback reaches the adapter wrapped in VideoClickHandler; openVideo is the
        // only action this fragment takes on a tap.
        this.adapterVideoAll = new VideoListAdapter(new VideoClickHandler(new OnVideoClick()));
        RecyclerView recyclerView = this.binding.recyclerViewVideosFilters;
        recyclerView.setLayoutManager(this.gridLayoutManager);
        RecyclerView recyclerViewForAdapter = this.binding.recyclerViewVideosFilters;
        recyclerViewForAdapter.setAdapter(this.adapterVideoAll);
    }

    /**
     * Uses the same span rules as setupVideoAdapter but installs a playlist adapter on the same
     * RecyclerView. onViewCreated calls only one of the two setup methods for each tab.
     */
    public final void setupPlaylistAdapter() {
        // Span count depends on device type and orientation
        GridLayoutManager manager;
        if (getResources().getBoolean(R.bool.is_tablet)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new GridLayoutManager(requireContext(), 4);
        } else if (getResources().getBoolean(R.bool.is_tablet)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manager = new GridLayoutManager(requireContext(), 6);
        } else {
            manager = new GridLayoutManager(requireContext(), 2);
        }
        this.gridLayoutManager = manager;

        // Holds a reference to the fragment and forwards each tapped item to openPlaylist.
        final class OnPlaylistClick extends Lambda<Unit> implements Function1<PlaylistModel, Unit> {
            @Override
            public Unit invoke(PlaylistModel playlist) {
                // Forwards each tapped playlist to openPlaylist with this fragment as the
                // navigation source.
                BrowseAllSectionFragment.openPlaylist(BrowseAllSectionFragment.this, playlist);
                return Unit.INSTANCE;
            }

            public OnPlaylistClick() {
                super(1);
            }
        }

        this.adapterPlaylist = new PlaylistListAdapter(new PlaylistClickHandler(new OnPlaylistClick()));
        RecyclerView recyclerView = this.binding.recyclerViewVideosFilters;
        recyclerView.setLayoutManager(this.gridLayoutManager);
        RecyclerView recyclerViewForAdapter = this.binding.recyclerViewVideosFilters;
        recyclerViewForAdapter.setAdapter(this.adapterPlaylist);
    }

    /**
     * Asks the view model for section favorites at the current page, then advances page once the
     * call returns, whatever the request later yields.
     */
    public final void loadFavorites() {
        this.loading = true;
        this.viewModel.loadVideosSectionFavorites(this.page);
        this.page++;
    }

    /**
     * Requests playlist favorites of type "section" for the current page and advances page; tab 5
     * uses it.
     */
    public final void loadSectionVideos() {
        this.loading = true;
        this.viewModel.loadPlaylistFavorites("section", this.page);
        this.page++;
    }

    /**
     * Reads the sport filter from ProfileManager at call time and launches RecFiltersCoroutine on
     * the view model's uiScope with the page as it was before the increment. For example, page 3
     * is requested and page becomes 4.
     */
    public final void loadSportPlaylists() {
        this.loading = true;
        BrowseSoloViewModel model = this.viewModel;
        String sport = ProfileManager.getInstance().getSportFilter(getContext());
        int currentPage = this.page;
        BuildersKt.launch(model.uiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RecFiltersCoroutine(model, sport, currentPage));
        this.page++;
    }

    /**
     * Same pattern as loadSportPlaylists, but on ioScope and with no sport argument; tab 2 uses
     * it.
     */
    public final void loadPlaylists() {
        this.loading = true;
        BrowseSoloViewModel model = this.viewModel;
        int currentPage = this.page;
        BuildersKt.launch(model.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RecommendedFiltersCoroutine(model, currentPage));
        this.page++;
    }

    /**
     * Empties, in place and without calling setValue, the ArrayLists held by four of the view
     * model's LiveData, so this call emits nothing to observers; null values are skipped.
     * videosSectionFavoriteItems and playlistFavoritesItems are left as they are.
     */
    public final void clearLists() {
        if (this.viewModel.videosMoreItems.getValue() != null) {
            ((ArrayList) this.viewModel.videosMoreItems.getValue()).clear();
        }
        if (this.viewModel.playlistSearchItems.getValue() != null) {
            ((ArrayList) this.viewModel.playlistSearchItems.getValue()).clear();
        }
        if (this.viewModel.playlistFavoritesNextItems.getValue() != null) {
            ((ArrayList) this.viewModel.playlistFavoritesNextItems.getValue()).clear();
        }
        if (this.viewModel.videosRecommendedItems.getValue() != null) {
            ((ArrayList) this.viewModel.videosRecommendedItems.getValue()).clear();
        }
    }

    /**
     * Launches PlaylistSectionAllFiltersCoroutine on uiScope with the sport filter, an empty
     * string and the current page; tab 1 uses it on first load and on refresh.
     */
    public final void loadSportVideos() {
        this.loading = true;
        BrowseSoloViewModel model = this.viewModel;
        String sport = ProfileManager.getInstance().getSportFilter(getContext());
        int currentPage = this.page;
        BuildersKt.launch(model.uiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new PlaylistSectionAllFiltersCoroutine(model, sport, "", currentPage));
        this.page++;
    }

    /**
     * Makes the filter button visible and caches the default SharedPreferences. It must come
     * before loadFilteredVideos, which reads the preferences field.
     */
    public final void setupPreferences() {
        ImageButton filterButton = this.binding.imageButtonFilter;
        filterButton.setVisibility(View.VISIBLE);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        this.preferences = defaultSharedPreferences;
    }

    /**
     * Reads every filter bound from preferences, falling back to the slider range ends. It logs
     * them and then launches GetVideosAllFiltersCoroutine on ioScope for the current page.
     */
    public final void loadFilteredVideos() {
        FilterActivity.SliderRange slope = FilterActivity.SliderRange.SLOPE;
        FilterActivity.SliderRange power = FilterActivity.SliderRange.POWER;
        FilterActivity.SliderRange speed = FilterActivity.SliderRange.SPEED;
        FilterActivity.SliderRange distance = FilterActivity.SliderRange.DISTANCE;
        FilterActivity.SliderRange duration = FilterActivity.SliderRange.DURATION;
        // The cast binds tighter than the multiply, so a stored 12.7 is truncated to 12 before
        // scaling, giving 720. Distance below works the same way with 1000, so 5.9 gives 5000.
        int durationMin = (int) PreferenceUtils.getDouble(this.preferences, "filter_video_duration_min", duration.minValue) * 60;
        double durationMax = PreferenceUtils.getDouble(this.preferences, "filter_video_duration_max", duration.maxValue);
        int distanceMin = (int) PreferenceUtils.getDouble(this.preferences, "filter_video_distance_min", distance.minValue) * 1000;
        double distanceMax = PreferenceUtils.getDouble(this.preferences, "filter_video_distance_max", distance.maxValue);
        double speedMin = PreferenceUtils.getDouble(this.preferences, "filter_video_avg_speed_min", speed.minValue);
        double speedMax = PreferenceUtils.getDouble(this.preferences, "filter_video_avg_speed_max", speed.maxValue);
        double powerMin = PreferenceUtils.getDouble(this.preferences, "filter_video_avg_power_min", power.minValue);
        double powerMax = PreferenceUtils.getDouble(this.preferences, "filter_video_avg_power_max", power.maxValue);
        double slopeMin = PreferenceUtils.getDouble(this.preferences, "filter_video_slope_min", slope.minValue);
        double slopeMax = PreferenceUtils.getDouble(this.preferences, "filter_video_slope_max", slope.maxValue);
        // The log reads filter_order_by with an empty default, while the request uses "latest"; an
        // unset order logs as blank but is sent as latest.
        StringBuilder builder = new StringBuilder().append("current page:").append(this.page).append(" sport:")
                .append(ProfileManager.getInstance().getSportFilter(getContext())).append(" sort:");
        Log.d("DEVFILTERS",
                builder.append(this.preferences.getString("filter_order_by", "")).append(" duration min:").append(durationMin)
                .append("  duration max:").append(durationMax).append("  distance min:").append(distanceMin).append("  distance max:")
                .append(distanceMax).append("  speed min:").append(speedMin).append("  speed max:").append(speedMax).append("  power min:")
                .append(powerMin).append("  power max:").append(powerMax).append("  slope min:").append(slopeMin).append("  slope max:")
                .append(slopeMax).toString());
        this.loading = true;
        BrowseSoloViewModel model = this.viewModel;
        String sport = ProfileManager.getInstance().getSportFilter(getContext());
        String quality = this.preferences.getString("filter_video_quality", "good|stabilized");
        // A value left at its slider maximum means "no upper limit"
        Integer minSpeed = (int) speedMin;
        // The comparison is exact equality on doubles, so only a value stored as exactly maxValue
        // drops the bound. Minimums are always sent, even at the slider minimum.
        Integer maxSpeed = speedMax == speed.maxValue ? null : Integer.valueOf((int) speedMax);
        Integer minDuration = durationMin;
        // Example: a stored 45.5 that is not equal to maxValue gives (int) 45.5 = 45, times 60 =
        // 2700. A stored value equal to maxValue gives null.
        Integer maxDuration = durationMax == duration.maxValue ? null : Integer.valueOf((int) durationMax * 60);
        Integer minDistance = distanceMin;
        Integer maxDistance = distanceMax == distance.maxValue ? null : Integer.valueOf((int) distanceMax * 1000);
        Integer minSlope = (int) slopeMin;
        Integer maxSlope = slopeMax == slope.maxValue ? null : Integer.valueOf((int) slopeMax);
        Integer minPower = (int) powerMin;
        Integer maxPower = powerMax == power.maxValue ? null : Integer.valueOf((int) powerMax);
        String orderBy = this.preferences.getString("filter_order_by", "latest");
        int currentPage = this.page;
        // The coroutine receives currentPage, the value before the increment on the next line.
        BuildersKt.launch(model.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new GetVideosAllFiltersCoroutine(model, sport, quality, minSpeed, maxSpeed, minDuration, maxDuration,
                minDistance, maxDistance, minSlope, maxSlope, minPower, maxPower, orderBy, currentPage));
        this.page++;
    }

    /**
     * Reads the default SharedPreferences itself rather than the preferences field, so it also
     * works on tabs where setupPreferences never ran, such as a refresh in onResume on any tab. A
     * true filter_videos_button_filtered picks the yellow filtered icon; a false or absent flag
     * picks the default one.
     */
    public final void updateFilterButtonIcon() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        Log.d("DEVDEBUG",
                String.valueOf(defaultSharedPreferences.getBoolean("filter_videos_button_filtered", false)));
        ImageButton filterButton = this.binding.imageButtonFilter;
        boolean filtered = defaultSharedPreferences.getBoolean("filter_videos_button_filtered", false);
        int icon;
        if (filtered) {
            icon = R.drawable.btn_circle_filtered_yellow;
        } else {
            icon = R.drawable.btn_circle_filter_default;
        }
        filterButton.setImageResource(icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout into a data binding and gets BrowseSoloViewModel scoped to the
        // activity. This fragment therefore shares one instance, including selectedTabIndex and
        // isRefreshList, with other fragments of the same activity.
        ViewDataBinding inflated = BindingInflater.inflate(inflater, R.layout.fragment_browse_all_videos, container, false);
        this.binding = (BrowseAllVideosBinding) inflated;
        ViewModel model = new ViewModelProvider(requireActivity()).get(BrowseSoloViewModel.class);
        this.viewModel = (BrowseSoloViewModel) model;
        this.binding.setViewModel(this.viewModel);
        this.binding.setLifecycleOwner(this);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Content depends on the selected browse tab
        Integer tab = this.viewModel.selectedTabIndex.getValue();
        // For tab 0, preferences are set before the first filtered load, and the observer on
        // videosMoreItems is attached after the adapter exists. LiveData hands an active observer
        // the latest value even if the request finished first.
        if (tab != null && tab.intValue() == 0) {
            setupPreferences();
            loadFilteredVideos();
            updateFilterButtonIcon();
            this.binding.imageButtonFilter.setOnClickListener(new BrowseFilterClickListener(this));
            setupVideoAdapter();
            this.viewModel.videosMoreItems.observe(getViewLifecycleOwner(), new FilteredVideosObserver<>(this));
        } else if (tab != null && tab.intValue() == 1) {
            setupPreferences();
            TextView title = this.binding.textViewTitleAllVideo;
            title.setText(getString(R.string.menu_all_playlists));
            loadSportVideos();
            updateFilterButtonIcon();
            this.binding.imageButtonFilter.setOnClickListener(new FilterButtonListener(this));
            setupPlaylistAdapter();
            this.viewModel.playlistSearchItems.observe(getViewLifecycleOwner(), new PlaylistsObserver<>(this));
        } else if (tab != null && tab.intValue() == 2) {
            // Tabs 2 and 3 skip setupPreferences and updateFilterButtonIcon and set no click
            // listener on the filter button.
            loadPlaylists();
            setupVideoAdapter();
            this.viewModel.videosRecommendedItems.observe(getViewLifecycleOwner(), new RecommendedVideosObserver<>(this));
        } else if (tab != null && tab.intValue() == 3) {
            TextView title = this.binding.textViewTitleAllVideo;
            title.setText(getString(R.string.menu_all_playlists));
            loadSportPlaylists();
            setupPlaylistAdapter();
            this.viewModel.playlistFavoritesNextItems.observe(getViewLifecycleOwner(), new FavoritesObserver<>(this));
        } else if (tab != null && tab.intValue() == 4) {
            // Tabs 4 and 5 start at page 2, so the first request asks for page 2 and page becomes
            // 3.
            this.page = 2;
            loadFavorites();
            setupVideoAdapter();
            this.viewModel.videosSectionFavoriteItems.observe(getViewLifecycleOwner(), new VideosObserver<>(this));
        } else if (tab != null && tab.intValue() == 5) {
            this.page = 2;
            loadSectionVideos();
            setupPlaylistAdapter();
            this.viewModel.playlistFavoritesItems.observe(getViewLifecycleOwner(), new PlaylistObserver<>(this));
        }
        // When tab is null or outside 0 to 5, no loader or adapter is set up, but the scroll and
        // link listeners are still attached.
        this.binding.recyclerViewVideosFilters.addOnScrollListener(new ScrollListener(this));
        this.binding.textViewNoFavoritesVideosLink.setOnClickListener(new NoFavoritesClickListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        Object refresh = this.viewModel.isRefreshList.getValue();
        // The cast unboxes the value, so isRefreshList must hold a non-null Boolean whenever the
        // fragment resumes.
        if ((Boolean) refresh) {
            // The flag is cleared first, so a later resume with no new refresh request does not
            // reload again.
            this.viewModel.isRefreshList.setValue(Boolean.FALSE);
            updateFilterButtonIcon();
            // Every tab restarts at page 1 here, so the reload below requests page 1 and leaves
            // page at 2.
            this.page = 1;
            this.viewModel.showPlaylistFavorites.setValue(Boolean.TRUE);
            clearLists();
            // Only tabs 0 to 4 get a reload branch here.
            Integer tab = this.viewModel.selectedTabIndex.getValue();
            if (tab != null && tab.intValue() == 0) {
                loadFilteredVideos();
            } else if (tab != null && tab.intValue() == 1) {
                loadSportVideos();
            } else if (tab != null && tab.intValue() == 2) {
                loadPlaylists();
            } else if (tab != null && tab.intValue() == 3) {
                loadSportPlaylists();
            } else if (tab != null && tab.intValue() == 4) {
                loadFavorites();
            }
            this.loading = false;
            this.loading = false;
            this.scrollCounter = 0;
            this.viewModel.showPlaylistFavorites.setValue(Boolean.TRUE);
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // viewModel is null if onCreateView never ran. The activity-scoped view model outlives
        // this fragment, so its lists are emptied and showPlaylistFavorites is set false before
        // the fragment is destroyed.
        if (this.viewModel != null) {
            clearLists();
            this.viewModel.showPlaylistFavorites.setValue(Boolean.FALSE);
        }
        super.onDestroy();
    }

    /**
     * These static accessors return the fragment's fields to any caller holding a fragment
     * reference.
     */
    public static final BrowseSoloViewModel getViewModel(BrowseAllSectionFragment fragment) {
        return fragment.viewModel;
    }

    public static final PlaylistListAdapter getAdapterPlaylist(BrowseAllSectionFragment fragment) {
        return fragment.adapterPlaylist;
    }

    public static final VideoListAdapter getAdapterVideoAll(BrowseAllSectionFragment fragment) {
        return fragment.adapterVideoAll;
    }

    /**
     * Passes the playlist id under "playlistId". navigate throws IllegalArgumentException when the
     * action is not reachable from the current destination, for instance on a tap after navigation
     * has already left this screen; the exception is logged instead of crashing.
     */
    public static final void openPlaylist(BrowseAllSectionFragment fragment, PlaylistModel playlist) {
        Log.d("DEVDEBUG", "on click");
        Bundle bundle = new Bundle();
        bundle.putInt("playlistId", playlist.id);
        try {
            NavController controller = NavHostFragment.findNavController(fragment);
            controller.navigate(ViewIds.action_browseAllVideosFragment_to_playlist, bundle);
        } catch (IllegalArgumentException e) {
            Log.e("NAVIGATION ERROR", e.getMessage());
        }
    }

    /**
     * Sends the route id from video.data as "videoId" together with videoType "section".
     * Navigation failures are logged the same way as in openPlaylist.
     */
    public static final void openVideo(BrowseAllSectionFragment fragment, VideoListModel video) {
        Log.d("DEVDEBUG", "on click");
        Bundle bundle = new Bundle();
        RouteSummary data = video.data;
        bundle.putInt("videoId", data.routeId);
        bundle.putString("videoType", "section");
        try {
            NavController controller = NavHostFragment.findNavController(fragment);
            controller.navigate(ViewIds.action_browseAllVideosFragment_to_video, bundle);
        } catch (IllegalArgumentException e) {
            Log.e("NAVIGATION ERROR", e.getMessage());
        }
    }

    /**
     * Swaps the list for the empty state: the title and RecyclerView are hidden, and both images,
     * the message and the link are shown. Nothing in this class reverses it.
     */
    public static final void showNoFavoritesState(BrowseAllSectionFragment fragment) {
        TextView title = fragment.binding.textViewTitleAllVideo;
        title.setVisibility(View.GONE);
        ImageView firstImage = fragment.binding.imageView50;
        firstImage.setVisibility(View.VISIBLE);
        ImageView secondImage = fragment.binding.imageView51;
        secondImage.setVisibility(View.VISIBLE);
        TextView message = fragment.binding.textView72;
        message.setVisibility(View.VISIBLE);
        TextView link = fragment.binding.textViewNoFavoritesVideosLink;
        link.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = fragment.binding.recyclerViewVideosFilters;
        recyclerView.setVisibility(View.GONE);
    }
}
