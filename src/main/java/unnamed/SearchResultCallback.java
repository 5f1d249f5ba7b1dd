/*
 * Callback that forwards a Boolean result from a map search to the fragment's controller.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.mapsearch.MapSearchFragment;

public final class SearchResultCallback<O> implements ResultCallback {
      public final MapSearchFragment fragment;

      public SearchResultCallback(MapSearchFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public void onResult(Object o) {
         Boolean result = (Boolean) o;
         MapSearchController controller = MapSearchFragment.getController(this.fragment);
         // The cast runs first, so a non-Boolean throws ClassCastException, while a null reaches
         // this check and fails here after the controller lookup.
         Intrinsics.checkExpressionValueIsNotNull(result, "result");
         controller.handleResult(result);
      }
   }
