/*
 * Shows the coaching video browser: an "all" video list, a "recommended" video list, a count of
 * downloaded videos on button6 and several navigation buttons, all fed by the activity-scoped
 * BrowseSoloViewModel. The first onCreateView inflates and keeps the binding, sets two display
 * flags, empties five cached lists in place and resets two statuses. It then reads the downloaded
 * videos from the local database and starts the favorites, recommended and all-videos loads.
 * onViewCreated attaches the adapters, registers observers tied to the view's lifecycle and wires
 * the click listeners. The static click helpers take the fragment and either open one video by
 * route id or set a tab index and open the all-videos screen.
 */
package com.jalrilia.trainingapps.helper.fragment.browse.coaching;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingInflater;
import unnamed.BrowseRecommendedCoroutine;
import unnamed.BrowseSoloViewModel;
import unnamed.BrowseVideoActionClickListener;
import unnamed.BrowseVideoCoachingClickListener;
import unnamed.BrowseVideoCoachingObserver;
import unnamed.VideoCoachingNavigationClickListener;
import androidx.lifecycle.ViewModel;
import unnamed.FragmentBrowseVideoBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.JalriliaVideo;
import unnamed.JalriliaVideoDao;
import unnamed.R;
import unnamed.NavigateOnClickListener;
import unnamed.ProfileManager;
import unnamed.RouteSummary;
import unnamed.VideoAllClickListener;
import unnamed.VideoClickHandler;
import unnamed.VideoListAdapter;
import unnamed.VideoListModel;
import unnamed.VideoRecommendedClickListener;
import unnamed.VideosAllObserver;
import unnamed.VideosFavoriteObserver;
import unnamed.VideosFavoriteStatusObserver;
import unnamed.ViewIds;
import androidx.lifecycle.ViewModelProvider;

public final class BrowseVideoCoachingFragment extends Fragment {
    public FragmentBrowseVideoBinding binding;
    public BrowseSoloViewModel viewModel;
    public VideoListAdapter adapterVideoAll;
    public VideoListAdapter adapterVideoRecommended;
    /**
     * Set during the first onCreateView from the JalriliaDatabase singleton and kept afterwards.
     * It is used only to read the downloaded videos.
     */
    public JalriliaDatabase database;
    /**
     * Holds the downloaded videos read once, on the first onCreateView. Later visits reuse the
     * kept binding and skip the query, so the count on button6 is not refreshed while this
     * fragment instance lives.
     */
    public List<JalriliaVideo> listeVideoLocales;

    /**
     * Gives outside code checked access to the view model field. It throws
     * UninitializedPropertyAccessException naming "viewModel" if onCreateView has not yet set it.
     */
    public static final BrowseSoloViewModel getViewModel(BrowseVideoCoachingFragment fragment) {
        BrowseSoloViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return viewModel;
    }

    /* si l'élément est le bouton blanc, renvoie vers BrowseAllVideos avec l'onglet 2 du viewmodel
        Sinon navigation vers le fragment video
     */
    public static final void onVideoAllClicked(BrowseVideoCoachingFragment fragment, VideoListModel item) {
        Log.d("CLICKDEBUG", "on click");

        // areEqual compares safely when item.type is null, so an item without a type takes the
        // single-video path below.
        if (!Intrinsics.areEqual(item.type, "BUTTON_WHITE")) {
            Bundle bundle = new Bundle();
            RouteSummary data = item.data;

            // A normal item must carry its RouteSummary. If data is null, this throws a
            // NullPointerException instead of navigating.
            if (item.data != null) {
                // The video screen receives the route id under "videoId", with the type fixed to
                // "section". For example, routeId 42 opens the video with videoId 42.
                bundle.putInt("videoId", data.routeId);
                bundle.putString("videoType", "section");

                try {
                    NavController controller = NavHostFragment.findNavController(fragment);

                    controller.navigate(ViewIds.action_browseVideoFragment_to_video, bundle);
                } catch (IllegalArgumentException exception) {
                    Log.e("NAVIGATION ERROR", exception.getMessage());
                }

            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            try {

                BrowseSoloViewModel viewModel = fragment.viewModel;
                // A "BUTTON_WHITE" item in the all list stores tab index 2 and sets the favorites
                // flag before navigating, so both values are in the shared view model when the
                // destination opens.
                viewModel.selectedTabIndex.setValue(2);

                BrowseSoloViewModel viewModel1 = fragment.viewModel;


                viewModel1.showPlaylistFavorites.setValue(Boolean.TRUE);

                NavController controller = NavHostFragment.findNavController(fragment);

                controller.navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
            } catch (IllegalArgumentException exception) {
                Log.e("NAVIGATION ERROR", exception.getMessage());
            }
        }
    }

    /**
     * Works like onVideoAllClicked, but here the button type is "BUTTON" and it selects tab 0. An
     * item typed "BUTTON_WHITE" in this list takes the single-video path, so it needs non-null
     * data.
     */
    public static final void onVideoRecommendedClicked(BrowseVideoCoachingFragment fragment, VideoListModel item) {
        Log.d("CLICKDEBUG", "on click");

        if (!Intrinsics.areEqual(item.type, "BUTTON")) {
            Bundle bundle = new Bundle();
            RouteSummary data = item.data;

            if (item.data != null) {
                bundle.putInt("videoId", data.routeId);
                bundle.putString("videoType", "section");

                try {
                    NavController controller = NavHostFragment.findNavController(fragment);

                    controller.navigate(ViewIds.action_browseVideoFragment_to_video, bundle);
                } catch (IllegalArgumentException exception) {
                    Log.e("NAVIGATION ERROR", exception.getMessage());
                }

            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            try {

                BrowseSoloViewModel viewModel = fragment.viewModel;
                viewModel.selectedTabIndex.setValue(0);

                BrowseSoloViewModel viewModel1 = fragment.viewModel;


                viewModel1.showPlaylistFavorites.setValue(Boolean.TRUE);

                NavController controller = NavHostFragment.findNavController(fragment);

                controller.navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
            } catch (IllegalArgumentException exception) {
                Log.e("NAVIGATION ERROR", exception.getMessage());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        FragmentBrowseVideoBinding binding;
        // On a later call the kept root is returned with no resets or loads. If the binding is
        // null at this point, the result is null.
        if (this.binding != null) {
            binding = this.binding;

            return binding != null ? binding.getRoot() : null;
        } else {
            binding = (FragmentBrowseVideoBinding) BindingInflater.inflate(inflater, R.layout.fragment_browse_video, container, false);
            this.binding = binding;
            // Scoping the provider to requireActivity() gives this fragment the same
            // BrowseSoloViewModel instance as the other fragments of the activity.
            // requireActivity() throws if the fragment is not attached.
            ViewModelProvider provider = new ViewModelProvider(this.requireActivity());
            ViewModel model = provider.get(BrowseSoloViewModel.class);
            BrowseSoloViewModel viewModel = (BrowseSoloViewModel) model;
            Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(requir\u2026oloViewModel::class.java)");
            this.viewModel = viewModel;
            binding.setViewModel(this.viewModel);
            // Lets the LiveData expressions in the layout follow this fragment's lifecycle.
            binding.setLifecycleOwner(this);

            viewModel = this.viewModel;

            // Every later access re-checks the viewModel field and throws
            // UninitializedPropertyAccessException naming "viewModel" if it is null. Because the
            // field was just assigned, the else branches only matter if that assignment is
            // removed.
            if (this.viewModel != null) {
                viewModel.showPlaylistSectionRecommended.setValue(Boolean.TRUE);
                viewModel = this.viewModel;

                if (this.viewModel != null) {
                    viewModel.showVideosSectionFavorites.setValue(Boolean.TRUE);
                    viewModel = this.viewModel;

                    if (this.viewModel != null) {
                        // Five cached lists are emptied in place, in this order: favorite videos,
                        // all videos, recommended playlists, recommended videos and section
                        // favorites. setValue is never called for them, so observers are not
                        // notified of the clears.
                        if (viewModel.videosFavoriteItems.getValue() != null) {
                            viewModel = this.viewModel;

                            Object favoriteItems;
                            if (this.viewModel != null) {
                                favoriteItems = viewModel.videosFavoriteItems.getValue();
                                if (favoriteItems == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                } else {
                                    ((ArrayList) favoriteItems).clear();
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }

                        viewModel = this.viewModel;

                        if (this.viewModel != null) {
                            if (viewModel.videosAllItems.getValue() != null) {
                                viewModel = this.viewModel;

                                Object allItems;
                                if (this.viewModel != null) {
                                    allItems = viewModel.videosAllItems.getValue();
                                    if (allItems == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    } else {
                                        ((ArrayList) allItems).clear();
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            }

                            viewModel = this.viewModel;

                            if (this.viewModel != null) {
                                if (viewModel.playlistRecommendedItems.getValue() != null) {
                                    viewModel = this.viewModel;

                                    Object recommendedPlaylists;
                                    if (this.viewModel != null) {
                                        recommendedPlaylists = viewModel.playlistRecommendedItems.getValue();
                                        if (recommendedPlaylists == null) {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        } else {
                                            ((ArrayList) recommendedPlaylists).clear();
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                }

                                viewModel = this.viewModel;

                                if (this.viewModel != null) {
                                    if (viewModel.videosRecommendedItems.getValue() != null) {
                                        viewModel = this.viewModel;

                                        Object recommendedVideos;
                                        if (this.viewModel != null) {
                                            recommendedVideos = viewModel.videosRecommendedItems.getValue();
                                            if (recommendedVideos == null) {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            } else {
                                                ((ArrayList) recommendedVideos).clear();
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                    }

                                    viewModel = this.viewModel;

                                    if (this.viewModel != null) {
                                        if (viewModel.videosSectionFavoriteItems.getValue() != null) {
                                            viewModel = this.viewModel;

                                            Object sectionFavoriteItems;
                                            if (this.viewModel != null) {
                                                sectionFavoriteItems = viewModel.videosSectionFavoriteItems.getValue();
                                                if (sectionFavoriteItems == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else {
                                                    ((ArrayList) sectionFavoriteItems).clear();
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                throw null;
                                            }
                                        }

                                        viewModel = this.viewModel;

                                        if (this.viewModel != null) {
                                            // Both statuses are reset to null so the status
                                            // observers do not act on a result from an earlier
                                            // visit before the new loads report.
                                            viewModel.videosAllStatus.setValue(null);
                                            viewModel = this.viewModel;

                                            if (this.viewModel != null) {
                                                viewModel.videosFavoriteStatus.setValue(null);
                                                viewModel = this.viewModel;

                                                if (this.viewModel != null) {
                                                    viewModel.showPlaylistFavorites.setValue(Boolean.TRUE);
                                                    viewModel = this.viewModel;

                                                    if (this.viewModel != null) {
                                                        // The section favorites load starts first, before
                                                        // the database read and the other two loads.
                                                        viewModel.loadVideosSectionFavorites(1);

                                                        // The returned instance must not be null. Assigning
                                                        // the field twice leaves it the same.
                                                        this.database = JalriliaDatabase.getInstance(this.requireContext());
                                                        JalriliaDatabase jalriliaDatabase = this.database;
                                                        Intrinsics.checkExpressionValueIsNotNull(jalriliaDatabase, "JalriliaDatabase.getInstance(requireContext())");
                                                        this.database = jalriliaDatabase;
                                                        // getActivityDao() is cast to JalriliaVideoDao.
                                                        // Because getDownloadedVideos() returns the list
                                                        // directly, the query finishes on the calling thread
                                                        // before the view is returned.
                                                        this.listeVideoLocales = ((JalriliaVideoDao) jalriliaDatabase.getActivityDao()).getDownloadedVideos();
                                                        FragmentBrowseVideoBinding currentBinding = this.binding;

                                                        if (currentBinding != null) {
                                                            TextView button6 = currentBinding.button6;
                                                            Intrinsics.checkExpressionValueIsNotNull(button6, "binding!!.button6");
                                                            List<JalriliaVideo> videos = this.listeVideoLocales;
                                                            if (this.listeVideoLocales != null) {
                                                                // The label is the number of downloaded videos. For
                                                                // example, three downloaded videos set button6's
                                                                // text to "3", and none sets it to "0".
                                                                int count = videos.size();
                                                                String countText = String.valueOf(count);
                                                                button6.setText(countText);
                                                                viewModel = this.viewModel;

                                                                // tâche lancée dans la portée de coroutines du viewmodel
                                                                BuildersKt.async(viewModel.uiScope, EmptyCoroutineContext.INSTANCE,

                                                                        CoroutineStart.DEFAULT, new BrowseRecommendedCoroutine(viewModel, 1, null));
                                                                // The Deferred returned by async is not kept, so
                                                                // this method neither waits for nor reads the
                                                                // recommended coroutine's result. That coroutine
                                                                // runs alongside loadVideosAll below.
                                                                BrowseSoloViewModel loadingViewModel = this.viewModel;

                                                                ProfileManager profileManager = ProfileManager.getInstance();

                                                                // The all-videos load is filtered by the profile's
                                                                // sport filter for the current context. The filter
                                                                // must not be null.
                                                                String sportsParams = profileManager.getSportFilter(this.getContext());
                                                                Intrinsics.checkExpressionValueIsNotNull(sportsParams, "ProfileManager.getInstan\u2026.getSportFilter(context)");
                                                                loadingViewModel.loadVideosAll(sportsParams);

                                                                return binding.getRoot();
                                                            }

                                                            // Reached only if the database returned no list.
                                                            Intrinsics.throwUninitializedPropertyAccessException("listeVideoLocales");
                                                            throw null;
                                                        } else {
                                                            Intrinsics.throwNpe();
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        RecyclerView recyclerView;
        // New adapters are built and attached each time onViewCreated runs, including when
        // onCreateView reused the kept binding. Each handler wraps a listener built around this
        // fragment.
        VideoListAdapter adapter = new VideoListAdapter(new
        VideoClickHandler(new VideoAllClickListener(this)));

        adapterVideoAll = adapter;
        FragmentBrowseVideoBinding binding = this.binding;

        if (binding != null) {
            recyclerView = binding.recyclerViewAllVideos;
            VideoListAdapter allAdapter = adapterVideoAll;

            recyclerView.setAdapter(allAdapter);
            adapter = new VideoListAdapter(new VideoClickHandler(new VideoRecommendedClickListener(this)));

            adapterVideoRecommended = adapter;
            binding = this.binding;

            if (this.binding != null) {
                recyclerView = binding.recyclerViewVideosRecommended;
                VideoListAdapter recommendedAdapter = adapterVideoRecommended;

                recyclerView.setAdapter(recommendedAdapter);
                BrowseSoloViewModel viewModel = this.viewModel;

                // All four observers are bound to getViewLifecycleOwner(), so they are removed
                // with the view. Registering again on the next onViewCreated does not add
                // duplicates.
                viewModel.videosFavoriteItems.observe(this.getViewLifecycleOwner(), new VideosFavoriteObserver<>(this));
                viewModel = this.viewModel;

                viewModel.videosFavoriteStatus.observe(this.getViewLifecycleOwner(), new VideosFavoriteStatusObserver<>(this));
                viewModel = this.viewModel;

                viewModel.videosAllItems.observe(this.getViewLifecycleOwner(), new VideosAllObserver<>(this));
                viewModel = this.viewModel;

                // The all-videos status gets its own observer, separate from the one watching the
                // all-videos items.
                viewModel.videosAllStatus.observe(this.getViewLifecycleOwner(), new BrowseVideoCoachingObserver<>(this));
                binding = this.binding;

                if (this.binding != null) {
                    binding.coachingNavigation.setOnClickListener(new BrowseVideoCoachingClickListener(this));
                    binding = this.binding;

                    if (this.binding != null) {
                        binding.buttonOptionsFilter.setOnClickListener(new VideoCoachingNavigationClickListener(this));
                        binding = this.binding;

                        if (this.binding != null) {
                            binding.buttonStart.setOnClickListener(new BrowseVideoActionClickListener(this));
                            binding = this.binding;

                            if (this.binding != null) {
                                // button6, which shows the downloaded count, and favoritesButton
                                // share one listener class. The integer 0 or 1 is the only
                                // argument that tells the two apart.
                                binding.button6.setOnClickListener(new NavigateOnClickListener(0, this));
                                binding = this.binding;

                                if (this.binding != null) {
                                    binding.favoritesButton.setOnClickListener(new NavigateOnClickListener(1, this));
                                    // super.onViewCreated runs only after all adapters, observers
                                    // and listeners are set.
                                    super.onViewCreated(view, savedInstanceState);
                                    return;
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
        // Only the default teardown runs. The binding, database and downloaded list stay set, so
        // the next onCreateView reuses them.
        super.onDestroyView();
    }
}
