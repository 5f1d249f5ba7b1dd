/*
 * Shows the coaching playlist browser, which has an "all" list and a "recommended" list, both fed
 * by a BrowseSoloViewModel shared at activity scope. The first onCreateView call inflates and
 * keeps the binding, empties the cached playlist lists in place, resets both load statuses and
 * starts three loads. Later calls hand back the kept root without reloading. onViewCreated then
 * builds one adapter per RecyclerView, observes the view model's lists and statuses for the life
 * of the view, and wires the three buttons. The static click helpers take the fragment as an
 * argument and either set a tab index and open the all-videos screen, or open one playlist by id.
 */
package com.jalrilia.trainingapps.helper.fragment.browse.coaching;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.BindingInflater;
import unnamed.BrowsePlayListActionClickListener;
import unnamed.BrowsePlayListOptionsClickListener;
import unnamed.BrowsePlaylistAllClickListener;
import unnamed.BrowsePlaylistRecommendedClickListener;
import unnamed.BrowseSoloViewModel;
import androidx.lifecycle.ViewModel;
import unnamed.CoachingNavigationClickListener;
import unnamed.ConsumerAdapter;
import unnamed.FragmentBrowsePlayListBinding;
import kotlin.jvm.internal.Intrinsics;
import unnamed.R;
import unnamed.ListObserver;
import unnamed.PlaylistClickHandler;
import unnamed.PlaylistListAdapter;
import unnamed.PlaylistModel;
import unnamed.ProfileManager;
import unnamed.ViewIds;
import androidx.lifecycle.ViewModelProvider;

public final class BrowsePlayListCoachingFragment extends Fragment {
    /**
     * Kept after the view is destroyed. Once it is non-null, onCreateView returns its root and
     * skips every reset and load that follows the first inflation.
     */
    public FragmentBrowsePlayListBinding binding;

    /**
     * Assigned only in onCreateView. It is read by the static click helpers and by getViewModel,
     * so neither may run before the view has been created.
     */
    public BrowseSoloViewModel viewModel;

    /**
     * Both adapters are rebuilt and reattached on each onViewCreated, even when onCreateView
     * reused the kept binding.
     */
    public PlaylistListAdapter adapterPlaylistAll;
    public PlaylistListAdapter adapterPlaylistRecommended;

    /**
     * Gives outside code checked access to the view model field. If onCreateView has not yet set
     * it, this throws UninitializedPropertyAccessException naming "viewModel" instead of returning
     * null.
     */
    public static final BrowseSoloViewModel getViewModel(BrowsePlayListCoachingFragment fragment) {
        BrowseSoloViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return viewModel;
    }

    /*
    on click sur la recyclerview "all"
    si item.id == 0 alors afficher l'intégralité des videos (ouvrir "browseAllVideos")
    sinon naviguer vers la playlist
     */
    public static final void onPlaylistAllClicked(BrowsePlayListCoachingFragment fragment, PlaylistModel item) {
        Log.d("CLICKDEBUG", "on click");

        if (item.id == 0) {
            try {
                BrowseSoloViewModel viewModel = fragment.viewModel;

                // The tab index and the favorites flag are written before navigate, so both values
                // already sit in the shared view model when the all-videos destination opens. In
                // this list the entry with id 0 selects tab 1.
                viewModel.selectedTabIndex.setValue(1);

                BrowseSoloViewModel viewModel1 = fragment.viewModel;

                viewModel1.showPlaylistFavorites.setValue(Boolean.TRUE);

                NavController controller = NavHostFragment.findNavController(fragment);

                controller.navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
                return;
            } catch (IllegalArgumentException exception) {
                Log.e("NAVIGATION ERROR", exception.getMessage());
            }

        } else {
            Bundle bundle = new Bundle();
            // Any id other than 0 is passed under "playlistId" to the playlist destination. For
            // example, an item with id 7 opens the playlist with playlistId 7.
            bundle.putInt("playlistId", item.id);

            try {
                NavController controller = NavHostFragment.findNavController(fragment);

                controller.navigate(ViewIds.action_browseVideoFragment_to_playlist, bundle);
            } catch (IllegalArgumentException exception) {
                Log.e("NAVIGATION ERROR", exception.getMessage());
            }
        }

    }

    /*
    on click sur la recylerview recommended
    si item.id == 1 alors afficher l'intégralité des videos (ouvrir "browseAllVideos")
    sinon naviguer vers la playlist
    */
    public static final void onPlaylistRecommendedClicked(BrowsePlayListCoachingFragment fragment, PlaylistModel item) {
        Log.d("CLICKDEBUG", "on click");

        // Unlike the all list, the sentinel here is id 1 and it selects tab 3. An item with id 0
        // in this list is not special: it navigates to the playlist screen with playlistId 0.
        if (item.id == 1) {
            try {
                BrowseSoloViewModel viewModel = fragment.viewModel;
                viewModel.selectedTabIndex.setValue(3);
                BrowseSoloViewModel viewModel1 = fragment.viewModel;
                viewModel1.showPlaylistFavorites.setValue(Boolean.TRUE);
                NavController controller = NavHostFragment.findNavController(fragment);
                controller.navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
                return;
            } catch (IllegalArgumentException exception) {
                Log.e("NAVIGATION ERROR", exception.getMessage());
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("playlistId", item.id);

            try {
                NavController controller = NavHostFragment.findNavController(fragment);

                controller.navigate(ViewIds.action_browseVideoFragment_to_playlist, bundle);
            } catch (IllegalArgumentException exception) {
                Log.e("NAVIGATION ERROR", exception.getMessage());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws at once if inflater is null.
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        FragmentBrowsePlayListBinding binding;
        // The view was already built on an earlier pass, so its root is reused as is, with the
        // same state and no reload.
        if (this.binding != null) {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                return binding.getRoot();
            }
        } else {
            binding = (FragmentBrowsePlayListBinding) BindingInflater.inflate(inflater, R.layout.fragment_browse_play_list, container, false);
            this.binding = binding;
            // Scoping the provider to requireActivity() returns the same view model instance to
            // every fragment of this activity. It also requires the fragment to be attached;
            // otherwise requireActivity() throws.
            ViewModelProvider provider = new ViewModelProvider(this.requireActivity());
            ViewModel model = provider.get(BrowseSoloViewModel.class);
            BrowseSoloViewModel viewModel = (BrowseSoloViewModel) model;
            Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(requir\u2026oloViewModel::class.java)");
            this.viewModel = viewModel;
            binding.setViewModel(this.viewModel);
            // Without a lifecycle owner, the LiveData expressions in the layout would not update
            // the views.
            binding.setLifecycleOwner(this);


            viewModel = this.viewModel;
            viewModel.showVideosRecommended.setValue(Boolean.TRUE);
            viewModel = this.viewModel;

            viewModel.showVideosAll.setValue(Boolean.TRUE);
            viewModel = this.viewModel;

            // The cached ArrayList is emptied in place rather than replaced, so any old items from
            // an earlier visit are gone before the new loads. Because setValue is not called,
            // observers are not told about this clear.
            if (viewModel.playlistRecommendedItems.getValue() != null) {
                viewModel = this.viewModel;

                Object recommendedItems = viewModel.playlistRecommendedItems.getValue();
                if (recommendedItems == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                ((ArrayList) recommendedItems).clear();
            }

            viewModel = this.viewModel;


            if (viewModel.playlistAllItems.getValue() != null) {
                viewModel = this.viewModel;

                Object allItems = viewModel.playlistAllItems.getValue();
                if (allItems == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                ((ArrayList) allItems).clear();
            }

            viewModel = this.viewModel;

            if (viewModel.playlistFavoritesItems.getValue() != null) {
                viewModel = this.viewModel;

                Object favoritesItems = viewModel.playlistFavoritesItems.getValue();
                if (favoritesItems == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                ((ArrayList) favoritesItems).clear();
            }

            viewModel = this.viewModel;

            // Both statuses go back to null before the loads start, so the status observers
            // registered in onViewCreated do not start with a result left over from earlier.
            viewModel.playlistAllStatus.setValue(null);
            viewModel = this.viewModel;

            viewModel.playlistRecommendedStatus.setValue(null);
            viewModel = this.viewModel;

            viewModel.showPlaylistSectionAll.setValue(Boolean.TRUE);

            BrowseSoloViewModel loadingViewModel = this.viewModel;

            // The sport filter is read again just before each load, each time with the current
            // context, and it must not be null.
            ProfileManager profileManager = ProfileManager.getInstance();
            Context context = this.getContext();
            String sportsParams = profileManager.getSportFilter(context);
            Intrinsics.checkExpressionValueIsNotNull(sportsParams, "ProfileManager.getInstan\u2026.getSportFilter(context)");

            // The recommended, all and favorites loads are started one after another without
            // waiting on each other, so their results may arrive in any order. The favorites load
            // takes the literal "section" rather than the sport filter.
            loadingViewModel.loadPlaylistSectionRecommended(sportsParams, 1);
            loadingViewModel = this.viewModel;

            profileManager = ProfileManager.getInstance();
            context = this.getContext();
            sportsParams = profileManager.getSportFilter(context);
            Intrinsics.checkExpressionValueIsNotNull(sportsParams, "ProfileManager.getInstan\u2026.getSportFilter(context)");

            loadingViewModel.loadPlaylistSectionAll(sportsParams, 1);
            loadingViewModel = this.viewModel;

            loadingViewModel.loadPlaylistFavorites("section", 1);
            return binding.getRoot();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // The all list's adapter gets a handler built around this fragment, and the recommended
        // list gets its own in the same way.
        PlaylistListAdapter adapter = new PlaylistListAdapter(new
        PlaylistClickHandler(new BrowsePlaylistAllClickListener(this)));

        this.adapterPlaylistAll = adapter;

        FragmentBrowsePlayListBinding binding = this.binding;

        RecyclerView recyclerView;
        if (this.binding != null) {
            recyclerView = binding.recyclerViewAllPlaylist;

            PlaylistListAdapter adapterToSet = this.adapterPlaylistAll;
            recyclerView.setAdapter(adapterToSet);
            adapter = new PlaylistListAdapter(new
            PlaylistClickHandler(new BrowsePlaylistRecommendedClickListener(this)));

            adapterPlaylistRecommended = adapter;
            binding = this.binding;

            if (this.binding != null) {
                recyclerView = binding.recyclerViewPlaylistRecommended;
                adapterToSet = adapterPlaylistRecommended;
                recyclerView.setAdapter(adapterToSet);
                BrowseSoloViewModel viewModel = this.viewModel;

                // The observer numbers are not one shared section index. ListObserver 0 goes with
                // recommended items and 1 with all items, while ConsumerAdapter 0 goes with the all
                // status and 1 with the recommended status.
                viewModel.playlistRecommendedItems.observe(this.getViewLifecycleOwner(), new ListObserver<>(0, this));
                viewModel = this.viewModel;

                viewModel.playlistAllItems.observe(this.getViewLifecycleOwner(), new ListObserver<>(1, this));
                viewModel = this.viewModel;

                viewModel.playlistAllStatus.observe(this.getViewLifecycleOwner(), new ConsumerAdapter<>(0, this));
                viewModel = this.viewModel;

                viewModel.playlistRecommendedStatus.observe(this.getViewLifecycleOwner(), new ConsumerAdapter<>(1, this));
                binding = this.binding;

                if (this.binding != null) {
                    binding.buttonOptionsFilter.setOnClickListener(new BrowsePlayListOptionsClickListener(this));
                    binding = this.binding;

                    if (this.binding != null) {
                        binding.coachingNavigation.setOnClickListener(new CoachingNavigationClickListener(this));
                        binding = this.binding;

                        if (this.binding != null) {
                            binding.buttonStart.setOnClickListener(new BrowsePlayListActionClickListener(this));
                            // super.onViewCreated runs only after all adapters, observers and
                            // listeners are in place.
                            super.onViewCreated(view, savedInstanceState);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        // Only the default teardown runs. The binding and view model stay set, which is why the
        // next onCreateView takes the reuse branch.
        super.onDestroyView();
    }

}
