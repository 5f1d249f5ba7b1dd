/*
 * Shows two playlist lists, "all" and "recommended", from a view model shared across the activity,
 * and sends taps on their items to other destinations. onCreateView inflates the layout only once
 * and keeps the binding. On that first pass it resets the shared lists and status values and
 * starts both loads. onViewCreated attaches a list adapter to each RecyclerView, registers
 * observers on the view model's lists and statuses under the view's lifecycle, and wires three
 * buttons. onResume empties and reloads the section playlists every time, while the two static
 * click handlers set the shared tab index and favorites flag before navigating through
 * NavController.
 */
package com.jalrilia.trainingapps.helper.fragment.browse.section;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.BindingInflater;
import unnamed.BrowsePlaylistClickListener;
import unnamed.BrowsePlaylistObserver;
import unnamed.BrowseSoloViewModel;
import androidx.lifecycle.ViewModel;
import unnamed.FragmentBrowsePlayListBinding;
import unnamed.R;
import unnamed.PlaylistClickHandler;
import unnamed.PlaylistListAdapter;
import unnamed.PlaylistModel;
import unnamed.PlaylistAllClickListener;
import unnamed.PlaylistRecommendedClickListener;
import unnamed.PlaylistObserver2;
import unnamed.ProfileManager;
import unnamed.SectionNavigationClickListener;
import unnamed.ShowAllPlaylistsClickListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewIds;
import androidx.lifecycle.ViewModelProvider;

public final class BrowsePlayListSectionFragment extends Fragment {
   /**
    * Activity-scoped view model, assigned in onCreateView. Every use checks it and throws
    * UninitializedPropertyAccessException while it is still null, so any method touching it must
    * run after onCreateView.
    */
   public BrowseSoloViewModel viewModel;
   /**
    * Never cleared, not even by onDestroyView, so a later onCreateView returns this binding's root
    * instead of inflating a new layout.
    */
   public FragmentBrowsePlayListBinding binding;
   /**
    * Both adapters are created in onViewCreated rather than onCreateView, so each newly created
    * view gets fresh adapters even when the binding is reused.
    */
   public PlaylistListAdapter adapterPlaylistRecommended;
   public PlaylistListAdapter adapterPlaylistAll;

   // Returns the view model, failing when it has not been created yet.
   public static final BrowseSoloViewModel getViewModel(BrowsePlayListSectionFragment browsePlayListSectionFragment) {
      BrowseSoloViewModel viewModel = browsePlayListSectionFragment.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      return viewModel;
   }

   /**
    * Handles a tap on an item of the "all" playlist list. An id of 0 takes its own path: the
    * shared tab index becomes 1, the favorites flag becomes true, and the all-videos destination
    * opens with no arguments. Any other id is forwarded; for example, id 42 puts playlistId = 42
    * in a bundle for the playlist destination.
    */
   public static final void onPlaylistAllClick(BrowsePlayListSectionFragment browsePlayListSectionFragment, PlaylistModel playlistModel) {
      Log.d("DEVDEBUG", "on click");
      if (playlistModel.id == 0) {
         try {
            BrowseSoloViewModel viewModel = browsePlayListSectionFragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.selectedTabIndex.setValue(1);
            viewModel = browsePlayListSectionFragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.showPlaylistFavorites.setValue(Boolean.TRUE);
            // findNavController resolves the NavController of the NavHostFragment hosting this
            // fragment; its IllegalStateException when there is none is not caught here, only the
            // IllegalArgumentException below.
            Intrinsics.checkParameterIsNotNull(browsePlayListSectionFragment, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(browsePlayListSectionFragment);
            Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
            controller.navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, (Bundle)null);
            return;
         } catch (IllegalArgumentException exception) {
            Log.e("NAVIGATION ERROR", exception.getMessage());
            return;
         }
      } else {
         // The id travels under the "playlistId" key, which the playlist destination reads.
         Bundle bundle = new Bundle();
         bundle.putInt("playlistId", playlistModel.id);

         try {
            Intrinsics.checkParameterIsNotNull(browsePlayListSectionFragment, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(browsePlayListSectionFragment);
            Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
            controller.navigate(ViewIds.action_browseVideoFragment_to_playlist, bundle);
         } catch (IllegalArgumentException exception) {
            Log.e("NAVIGATION ERROR", exception.getMessage());
         }
      }
   }

   /**
    * Same flow as onPlaylistAllClick, but for the recommended list: the special id here is 1 and
    * it selects tab index 3. For example, id 1 sets tab 3 and opens all-videos, while id 0 is
    * treated as an ordinary playlist and opens the playlist destination with playlistId = 0.
    */
   public static final void onPlaylistRecommendedClick(BrowsePlayListSectionFragment browsePlayListSectionFragment, PlaylistModel playlistModel) {
      Log.d("DEVDEBUG", "on click");
      if (playlistModel.id == 1) {
         try {
            BrowseSoloViewModel viewModel = browsePlayListSectionFragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.selectedTabIndex.setValue(3);
            viewModel = browsePlayListSectionFragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.showPlaylistFavorites.setValue(Boolean.TRUE);
            Intrinsics.checkParameterIsNotNull(browsePlayListSectionFragment, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(browsePlayListSectionFragment);
            Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
            controller.navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, (Bundle)null);
            return;
         } catch (IllegalArgumentException exception) {
            Log.e("NAVIGATION ERROR", exception.getMessage());
            return;
         }
      } else {
         Bundle bundle = new Bundle();
         bundle.putInt("playlistId", playlistModel.id);

         try {
            Intrinsics.checkParameterIsNotNull(browsePlayListSectionFragment, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(browsePlayListSectionFragment);
            Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
            controller.navigate(ViewIds.action_browseVideoFragment_to_playlist, bundle);
         } catch (IllegalArgumentException exception) {
            Log.e("NAVIGATION ERROR", exception.getMessage());
         }
      }
   }

   @Override
   public void onDestroyView() {
      // Only the default teardown. The binding stays referenced, which is what lets onCreateView
      // reuse it.
      super.onDestroyView();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // A binding from an earlier view is returned as is, before any reset or load below. Those
      // steps therefore run only the first time this fragment instance builds its view, and
      // onResume stays the only per-visit refresh.
      if (this.binding != null) {
         ViewDataBinding existingBinding = this.binding;
         if (existingBinding != null) {
            return existingBinding.mRoot;
         } else {
            Intrinsics.throwNpe();
            throw null;
         }
      }

      this.binding = (FragmentBrowsePlayListBinding)BindingInflater.inflate(inflater, R.layout.fragment_browse_play_list, container, false);
      // The provider is keyed on the activity, so every fragment of that activity asking for
      // BrowseSoloViewModel gets this same instance and sees the clearing and reloading done here.
      ViewModel model = new ViewModelProvider(this.requireActivity()).get(BrowseSoloViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(requir\u2026oloViewModel::class.java)");
      BrowseSoloViewModel viewModel = (BrowseSoloViewModel)model;
      this.viewModel = viewModel;
      FragmentBrowsePlayListBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // The layout receives the view model and this fragment as lifecycle owner, so its
      // LiveData-bound expressions update while the fragment is active.
      binding.setViewModel(viewModel);
      ViewDataBinding dataBinding = this.binding;
      if (dataBinding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      dataBinding.setLifecycleOwner(this);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // Both loading flags are set true before the loads further down are started.
      viewModel.playlistsAllLoading.setValue(Boolean.TRUE);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.playlistsRecommendedLoading.setValue(Boolean.TRUE);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // Each list is emptied in place. This requires the stored value to be an ArrayList, since
      // any other type throws ClassCastException. A null value is skipped, and because no new
      // value is set, observers are not notified by this step.
      if (viewModel.playlistsAll.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object playlists = viewModel.playlistsAll.getValue();
         if (playlists == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)playlists).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      if (viewModel.playlistsRecommended.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object playlists = viewModel.playlistsRecommended.getValue();
         if (playlists == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)playlists).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      if (viewModel.sectionPlaylists.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object playlists = viewModel.sectionPlaylists.getValue();
         if (playlists == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)playlists).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // Status values go back to null, so a status left from an earlier visit is not kept while
      // the new loads run.
      viewModel.playlistsAllStatus.setValue(null);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.playlistsRecommendedStatus.setValue(null);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.playlistsLoading.setValue(Boolean.TRUE);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // The sport filter is read again from the profile singleton for each load, and both loads
      // receive it with a second argument of 1.
      String sportsParams = ProfileManager.getInstance().getSportFilter(this.getContext());
      Intrinsics.checkExpressionValueIsNotNull(sportsParams, "ProfileManager.getInstan\u2026.getSportFilter(context)");
      viewModel.loadPlaylistsAll(sportsParams, 1);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      sportsParams = ProfileManager.getInstance().getSportFilter(this.getContext());
      Intrinsics.checkExpressionValueIsNotNull(sportsParams, "ProfileManager.getInstan\u2026.getSportFilter(context)");
      viewModel.loadPlaylistsRecommended(sportsParams, 1);

      ViewDataBinding resultBinding = this.binding;
      if (resultBinding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      return resultBinding.mRoot;
   }

   @Override
   public void onResume() {
      // Runs on every resume, unlike the one-time loads in onCreateView. The section playlist list
      // is emptied in place, then loadPlaylists is called with "section" and 1, and only after
      // that does the base onResume run.
      BrowseSoloViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      if (viewModel.sectionPlaylists.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object playlists = viewModel.sectionPlaylists.getValue();
         if (playlists == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)playlists).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.loadPlaylists("section", 1);
      super.onResume();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      // Each adapter is built around a PlaylistClickHandler wrapping a listener that holds this
      // fragment, with one listener type per list. binding must already have been set by
      // onCreateView, or the checks below throw.
      this.adapterPlaylistAll = new PlaylistListAdapter(new PlaylistClickHandler(new PlaylistAllClickListener(this)));
      FragmentBrowsePlayListBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      RecyclerView recyclerViewAllPlaylist = binding.recyclerViewAllPlaylist;
      Intrinsics.checkExpressionValueIsNotNull(recyclerViewAllPlaylist, "binding!!.recyclerViewAllPlaylist");
      PlaylistListAdapter adapterAll = this.adapterPlaylistAll;
      if (adapterAll == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapterPlaylistAll");
         throw null;
      }
      // The "all" adapter is attached before its observers are registered further down, so the
      // adapter is in place before the observers are registered.
      recyclerViewAllPlaylist.setAdapter(adapterAll);

      this.adapterPlaylistRecommended = new PlaylistListAdapter(new PlaylistClickHandler(new PlaylistRecommendedClickListener(this)));
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      RecyclerView recyclerViewPlaylistRecommended = binding.recyclerViewPlaylistRecommended;
      Intrinsics.checkExpressionValueIsNotNull(recyclerViewPlaylistRecommended, "binding!!.recyclerViewPlaylistRecommended");
      PlaylistListAdapter adapterRecommended = this.adapterPlaylistRecommended;
      if (adapterRecommended == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapterPlaylistRecommended");
         throw null;
      }
      recyclerViewPlaylistRecommended.setAdapter(adapterRecommended);

      BrowseSoloViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // Observers are bound to getViewLifecycleOwner, so they are removed when the view is
      // destroyed and registered again when a reused binding's view is created again. The same
      // observer class is created with 0 for the "all" list and 1 for the recommended list.
      viewModel.playlistsAll.observe(this.getViewLifecycleOwner(), new PlaylistObserver2<>(0, this));

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.playlistsRecommended.observe(this.getViewLifecycleOwner(), new PlaylistObserver2<>(1, this));

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // Status observers follow the same 0 and 1 pattern as the list observers.
      viewModel.playlistsAllStatus.observe(this.getViewLifecycleOwner(), new BrowsePlaylistObserver<>(0, this));

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.playlistsRecommendedStatus.observe(this.getViewLifecycleOwner(), new BrowsePlaylistObserver<>(1, this));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // Each of the three buttons gets its own listener object holding this fragment.
      binding.buttonShowAllPlaylists.setOnClickListener(new ShowAllPlaylistsClickListener(this));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      binding.buttonSectionNavigation.setOnClickListener(new SectionNavigationClickListener(this));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      binding.buttonBrowsePlaylists.setOnClickListener(new BrowsePlaylistClickListener(this));
      // The base onViewCreated runs last here, after all adapters, observers and listeners are in
      // place.
      super.onViewCreated(view, savedInstanceState);
   }
}
