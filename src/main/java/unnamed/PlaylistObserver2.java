/*
 * Observer of playlist lists for a BrowsePlayListSectionFragment, with index choosing the target:
 * 0 updates the recommended adapter, while 1 updates the all-playlists adapter and then sets the
 * view model's loading flag to false. Empty lists change nothing, so loading stays on until index
 * 1 receives items. An adapter not yet assigned raises Kotlin's uninitialized-property exception,
 * and any other index throws NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowsePlayListSectionFragment;

import java.util.ArrayList;

public final class PlaylistObserver2<T> implements Observer {
   public final int index;
   public final Object fragment;

   @Override
   public final void onChanged(Object t) {
      switch(this.index) {
      case 0:
         Intrinsics.checkExpressionValueIsNotNull((ArrayList)t, "it");
         if(!((ArrayList)t).isEmpty()) {
            PlaylistAdapter recommended = ((BrowsePlayListSectionFragment)this.fragment).recommendedAdapter;
            if(recommended == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapterPlaylistRecommended");
               throw null;
            }
            recommended.updateItems((ArrayList)t);
         }
         return;
      case 1:
         Intrinsics.checkExpressionValueIsNotNull((ArrayList)t, "it");
         if(!((ArrayList)t).isEmpty()) {
            PlaylistAdapter fragment1 = ((BrowsePlayListSectionFragment)this.fragment).allAdapter;
            if(fragment1 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapterPlaylistAll");
               throw null;
            }
            fragment1.updateItems((ArrayList)t);
            // Only the all-playlists list ends loading; the recommended list never touches the
            // flag.
            BrowsePlayListSectionFragment.viewModelOf((BrowsePlayListSectionFragment)this.fragment).loading.setValue(Boolean.FALSE);
         }
         return;
      default:
         throw null;
      }
   }

   public PlaylistObserver2(int index, Object fragment) {
      this.index = index;
      this.fragment = fragment;
   }
}
