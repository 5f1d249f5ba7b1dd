/*
 * Listens for API status updates and, while showPlaylistSectionRecommended is TRUE, appends one
 * trailing button entry to the fragment's list of all videos. A non-null status starts the work.
 * The total is read from the view model's videosAllStatus and wrapped in a "BUTTON" item, which is
 * added to videosAllItems, and then the flag is cleared. Further updates add nothing until the
 * flag is set TRUE again.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowseVideoCoachingFragment;

import java.util.ArrayList;

public final class BrowseVideoCoachingObserver<T> implements Observer {

    public final BrowseVideoCoachingFragment fragment;

    public BrowseVideoCoachingObserver(BrowseVideoCoachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null status is ignored. Otherwise the value only triggers the work, because the total
        // is taken from videosAllStatus below.
        ApiStatus apiStatus = (ApiStatus) obj;
        if (apiStatus != null) {
            BrowseVideoCoachingFragment browseVideoCoachingFragment = this.fragment;
            BrowseSoloViewModel browseSoloViewModel = browseVideoCoachingFragment.viewModel;
            if (browseSoloViewModel != null) {
                // A null or FALSE flag skips everything, so at most one button is added each time
                // the flag is armed.
                if (Intrinsics.areEqual((Boolean) browseSoloViewModel.showPlaylistSectionRecommended.getValue(), Boolean.TRUE)) {
                    BrowseSoloViewModel statusViewModel = browseVideoCoachingFragment.viewModel;
                    if (statusViewModel != null) {
                        ApiStatus videosStatus = (ApiStatus) statusViewModel.videosAllStatus.getValue();
                        if (videosStatus != null) {
                            // For example, a total of 42 becomes the text "42" in the button's
                            // summary.
                            String totalLabel = String.valueOf(videosStatus.total);
                            VideoListModel videoListModel = new VideoListModel("BUTTON", new RouteSummary(0, totalLabel, null, null, 0, 0, 0, 0.0f, 0.0f, null, null, null, null, null, null, 0.0f, 65532));
                            BrowseSoloViewModel itemsViewModel = browseVideoCoachingFragment.viewModel;
                            if (itemsViewModel != null) {
                                ArrayList items = (ArrayList) itemsViewModel.videosAllItems.getValue();
                                if (items != null) {
                                    // The list is changed in place, so this call posts no new
                                    // value to videosAllItems.
                                    items.add(videoListModel);
                                    BrowseSoloViewModel flagViewModel = browseVideoCoachingFragment.viewModel;
                                    if (flagViewModel != null) {
                                        flagViewModel.showPlaylistSectionRecommended.setValue(Boolean.FALSE);
                                    } else {
                                        // Each branch of this kind raises the Kotlin
                                        // uninitialized-property error while the fragment's
                                        // viewModel is still null.
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                } else {
                                    // A null items list throws a NullPointerException instead of
                                    // being skipped.
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }
}
