/*
 * Shows the video browse section: an "all videos" list and a recommended list fed by the
 * activity-scoped BrowseSoloViewModel, plus a count of downloaded videos read from the local
 * database. onCreateView inflates the layout only once. On that first pass it empties five shared
 * lists, resets result and status values, fills the count, and starts a recommended-video
 * coroutine and load. onViewCreated attaches adapters, registers observers under the view
 * lifecycle and wires five buttons, while onResume empties and reloads the video list on every
 * resume. The two static click handlers either open the all-videos screen with a chosen tab or
 * open one video by its route id.
 */
package com.jalrilia.trainingapps.helper.fragment.browse.section;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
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
import unnamed.BrowseVideoClickListener;
import unnamed.BrowseVideoSectionClickListener;
import unnamed.BrowseVideoSectionObserver;
import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.BuildersKt;
import unnamed.FragmentBrowseVideoBinding;
import unnamed.IndexedClickListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JalriliaVideo;
import unnamed.JalriliaVideoDao;
import unnamed.R;
import unnamed.ProfileManager;
import unnamed.RouteSummary;
import unnamed.VideoAllClickAction;
import unnamed.VideoClickAction;
import unnamed.VideoClickHandler;
import unnamed.VideoFilterClickListener;
import unnamed.VideoListAdapter;
import unnamed.VideoListModel;
import unnamed.VideosAllObserver;
import unnamed.VideosFavoriteObserver;
import unnamed.VideosFavoriteStatusObserver;
import unnamed.ViewIds;
import androidx.lifecycle.ViewModelProvider;

public final class BrowseVideoSectionFragment extends Fragment {
   /**
    * Assigned in onCreateView. Each use checks it and throws UninitializedPropertyAccessException
    * while it is null, so callers must run after onCreateView.
    */
   public BrowseSoloViewModel viewModel;
   /**
    * Never cleared, not even by onDestroyView, so onCreateView can return the same root view on a
    * later pass.
    */
   public FragmentBrowseVideoBinding binding;
   public VideoListAdapter adapterVideoRecommended;
   public VideoListAdapter adapterVideoAll;
   /**
    * Downloaded videos read once in onCreateView. Only their count is used, as the text of
    * button6.
    */
   public List<JalriliaVideo> listeVideoLocales;
   /**
    * Database singleton obtained in onCreateView and kept on the fragment.
    */
   public JalriliaDatabase database;

   // Returns the view model, failing when it has not been created yet.
   public static final BrowseSoloViewModel getViewModel(BrowseVideoSectionFragment fragment) {
      BrowseSoloViewModel viewModel = fragment.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      return viewModel;
   }

   /**
    * An item whose type equals "BUTTON_WHITE" selects tab index 2, sets the favorites flag and
    * opens all-videos with no arguments. areEqual also accepts a null type, which simply falls
    * through to the video path. Any other item opens the video destination with videoId taken from
    * its route summary and videoType "section"; for example, routeId 17 gives videoId = 17.
    */
   public static final void onVideoWhiteButtonClick(BrowseVideoSectionFragment fragment, VideoListModel model) {
      Log.d("DEVDEBUG", "on click");
      if (Intrinsics.areEqual(model.type, "BUTTON_WHITE")) {
         try {
            BrowseSoloViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.selectedTabIndex.setValue(2);
            viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.showPlaylistFavorites.setValue(Boolean.TRUE);
            Intrinsics.checkParameterIsNotNull(fragment, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(fragment);
            Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
            controller.navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, (Bundle)null);
            return;
         } catch (IllegalArgumentException exception) {
            Log.e("NAVIGATION ERROR", exception.getMessage());
            return;
         }
      }

      Bundle bundle = new Bundle();
      RouteSummary route = model.data;
      // An item that is not the button must carry a route summary; a null one throws
      // NullPointerException before any navigation happens.
      if (route == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      bundle.putInt("videoId", route.routeId);
      bundle.putString("videoType", "section");

      try {
         Intrinsics.checkParameterIsNotNull(fragment, "$this$findNavController");
         NavController controller = NavHostFragment.findNavController(fragment);
         Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
         controller.navigate(ViewIds.action_browseVideoFragment_to_video, bundle);
      } catch (IllegalArgumentException exception) {
         Log.e("NAVIGATION ERROR", exception.getMessage());
      }
   }

   /**
    * Same as onVideoWhiteButtonClick, except that only the type "BUTTON" selects tab index 0. A
    * "BUTTON_WHITE" item reaching this handler is therefore treated as a video and needs non-null
    * data.
    */
   public static final void onVideoButtonClick(BrowseVideoSectionFragment fragment, VideoListModel model) {
      Log.d("DEVDEBUG", "on click");
      if (Intrinsics.areEqual(model.type, "BUTTON")) {
         try {
            BrowseSoloViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.selectedTabIndex.setValue(0);
            viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.showPlaylistFavorites.setValue(Boolean.TRUE);
            Intrinsics.checkParameterIsNotNull(fragment, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(fragment);
            Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
            controller.navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, (Bundle)null);
            return;
         } catch (IllegalArgumentException exception) {
            Log.e("NAVIGATION ERROR", exception.getMessage());
            return;
         }
      }

      Bundle bundle = new Bundle();
      RouteSummary route = model.data;
      if (route == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      bundle.putInt("videoId", route.routeId);
      bundle.putString("videoType", "section");

      try {
         Intrinsics.checkParameterIsNotNull(fragment, "$this$findNavController");
         NavController controller = NavHostFragment.findNavController(fragment);
         Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
         controller.navigate(ViewIds.action_browseVideoFragment_to_video, bundle);
      } catch (IllegalArgumentException exception) {
         Log.e("NAVIGATION ERROR", exception.getMessage());
      }
   }

   @Override
   public void onDestroyView() {
      // Only the default teardown; the binding and the database reference stay on the fragment.
      super.onDestroyView();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      ViewDataBinding existingBinding = this.binding;
      // A binding kept from an earlier view is returned before any reset, database read or load,
      // so those steps run once per fragment instance.
      if (existingBinding != null) {
         return existingBinding.mRoot;
      }

      this.binding = (FragmentBrowseVideoBinding)BindingInflater.inflate(inflater, R.layout.fragment_browse_video, container, false);
      // This is the same activity-scoped instance the playlist section fragment in this document
      // uses. Clearing playlistsAll below therefore also empties the list that fragment shows.
      ViewModel model = new ViewModelProvider(this.requireActivity()).get(BrowseSoloViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(requir\u2026oloViewModel::class.java)");
      BrowseSoloViewModel viewModel = this.viewModel = (BrowseSoloViewModel)model;
      FragmentBrowseVideoBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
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
      // Both video loading flags are set true before the coroutine and the load further down
      // start.
      viewModel.videosAllLoading.setValue(Boolean.TRUE);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.videosRecommendedLoading.setValue(Boolean.TRUE);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // Five shared lists are emptied in place, one after another. Each stored value must be an
      // ArrayList, otherwise ClassCastException is thrown. A null value is skipped, and observers
      // are not notified because no new value is set.
      if (viewModel.favoriteVideos.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object items = viewModel.favoriteVideos.getValue();
         if (items == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)items).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      if (viewModel.allVideos.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object items = viewModel.allVideos.getValue();
         if (items == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)items).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      if (viewModel.playlistsAll.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object items = viewModel.playlistsAll.getValue();
         if (items == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)items).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      if (viewModel.sectionVideos.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object items = viewModel.sectionVideos.getValue();
         if (items == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)items).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      if (viewModel.videos.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object items = viewModel.videos.getValue();
         if (items == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)items).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // The section result and the favorite status are reset to null, so values from an earlier
      // visit are dropped before new work starts.
      viewModel.videoSectionResult.setValue(null);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.favoriteVideosStatus.setValue(null);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // The favorites flag is forced true on each first view creation, matching what both click
      // handlers set.
      viewModel.showPlaylistFavorites.setValue(Boolean.TRUE);

      // The query runs directly on this call path. getActivityDao's result must be a
      // JalriliaVideoDao, otherwise the cast throws ClassCastException.
      JalriliaDatabase database = JalriliaDatabase.getInstance(this.requireContext());
      Intrinsics.checkExpressionValueIsNotNull(database, "JalriliaDatabase.getInstance(requireContext())");
      this.database = database;
      this.listeVideoLocales = ((JalriliaVideoDao)database.getActivityDao()).getDownloadedVideos();
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      TextView button6 = binding.button6;
      Intrinsics.checkExpressionValueIsNotNull(button6, "binding!!.button6");
      List<JalriliaVideo> videoLocales = this.listeVideoLocales;
      // A null query result fails at this check before button6 is set.
      if (videoLocales == null) {
         Intrinsics.throwUninitializedPropertyAccessException("listeVideoLocales");
         throw null;
      }
      // The count is shown as plain text: three downloaded videos give "3", and an empty list
      // gives "0".
      button6.setText(String.valueOf(videoLocales.size()));

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // Launches a BrowseRecommendedCoroutine, built with the view model and 1, in the view
      // model's own coroutineScope with default context and start mode. Its work is therefore tied
      // to the view model, not to this view.
      BuildersKt.launch$default(viewModel.coroutineScope, null, null, new BrowseRecommendedCoroutine(viewModel, 1, null), 3, null);

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // The sport filter comes from the profile singleton and is the only argument of the
      // recommended load.
      String sportsParams = ProfileManager.getInstance().getSportFilter(this.getContext());
      Intrinsics.checkExpressionValueIsNotNull(sportsParams, "ProfileManager.getInstan\u2026.getSportFilter(context)");
      viewModel.loadVideosRecommended(sportsParams);

      ViewDataBinding resultBinding = this.binding;
      if (resultBinding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      return resultBinding.mRoot;
   }

   @Override
   public void onResume() {
      // Runs on every resume: the shared videos list is emptied in place, loadVideos(1) is
      // requested, and only then does the base onResume run.
      BrowseSoloViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      if (viewModel.videos.getValue() != null) {
         viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         Object items = viewModel.videos.getValue();
         if (items == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         ((ArrayList)items).clear();
      }

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.loadVideos(1);
      super.onResume();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      // Unlike the playlist section fragment, the base onViewCreated runs first here, before
      // adapters and observers are set up.
      super.onViewCreated(view, savedInstanceState);
      // The "all" adapter's click handler wraps VideoAllClickAction and the recommended adapter's
      // wraps VideoClickAction, each holding this fragment. binding must already be set by
      // onCreateView.
      this.adapterVideoAll = new VideoListAdapter(new VideoClickHandler(new VideoAllClickAction(this)));
      FragmentBrowseVideoBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      RecyclerView recyclerViewAllVideos = binding.recyclerViewAllVideos;
      Intrinsics.checkExpressionValueIsNotNull(recyclerViewAllVideos, "binding!!.recyclerViewAllVideos");
      VideoListAdapter adapterAll = this.adapterVideoAll;
      if (adapterAll == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapterVideoAll");
         throw null;
      }
      recyclerViewAllVideos.setAdapter(adapterAll);

      this.adapterVideoRecommended = new VideoListAdapter(new VideoClickHandler(new VideoClickAction(this)));
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      RecyclerView recyclerViewVideosRecommended = binding.recyclerViewVideosRecommended;
      Intrinsics.checkExpressionValueIsNotNull(recyclerViewVideosRecommended, "binding!!.recyclerViewVideosRecommended");
      VideoListAdapter adapterRecommended = this.adapterVideoRecommended;
      if (adapterRecommended == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapterVideoRecommended");
         throw null;
      }
      recyclerViewVideosRecommended.setAdapter(adapterRecommended);

      BrowseSoloViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // All four observers use getViewLifecycleOwner, so they are removed when the view is
      // destroyed and added again on each new view, including when a reused binding's view is
      // created again.
      viewModel.favoriteVideos.observe(this.getViewLifecycleOwner(), new VideosFavoriteObserver<>(this));

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.favoriteVideosStatus.observe(this.getViewLifecycleOwner(), new VideosFavoriteStatusObserver<>(this));

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.allVideos.observe(this.getViewLifecycleOwner(), new VideosAllObserver<>(this));

      viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.videoSectionResult.observe(this.getViewLifecycleOwner(), new BrowseVideoSectionObserver<>(this));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // Section, browse and filter buttons each get their own listener class holding this
      // fragment.
      binding.buttonVideoSection.setOnClickListener(new BrowseVideoSectionClickListener(this));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      binding.buttonBrowseVideos.setOnClickListener(new BrowseVideoClickListener(this));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      binding.buttonVideoFilter.setOnClickListener(new VideoFilterClickListener(this));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // button6, which shows the downloaded count, and buttonSecondary share IndexedClickListener
      // and are told apart only by the index 0 or 1.
      binding.button6.setOnClickListener(new IndexedClickListener(0, this));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      binding.buttonSecondary.setOnClickListener(new IndexedClickListener(1, this));
   }
}
