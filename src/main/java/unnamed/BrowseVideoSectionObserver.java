/*
 * Appends a single trailing button entry to the section fragment's video list in reaction to
 * status updates. When a non-null status arrives and showPlaylistSectionRecommended is TRUE, the
 * total from the view model's videosAllStatus becomes the text of a "BUTTON" item. That item is
 * added to videosAllItems and the flag is set to FALSE. Later updates therefore add nothing until
 * the flag is re-armed.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseVideoSectionFragment;

import java.util.ArrayList;

public final class BrowseVideoSectionObserver<T> implements Observer {

    public final BrowseVideoSectionFragment fragment;

    public BrowseVideoSectionObserver(BrowseVideoSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null status is skipped. The incoming value is not read further; the total comes from
        // videosAllStatus.
        ApiStatus apiStatus = (ApiStatus) obj;
        if (apiStatus != null) {
            BrowseVideoSectionFragment browseVideoSectionFragment = this.fragment;
            BrowseSoloViewModel browseSoloViewModel = browseVideoSectionFragment.viewModel;
            if (browseSoloViewModel != null) {
                // The work runs only when the flag is exactly TRUE, so null and FALSE both do
                // nothing.
                if (Intrinsics.areEqual((Boolean) browseSoloViewModel.showPlaylistSectionRecommended.getValue(), Boolean.TRUE)) {
                    BrowseSoloViewModel statusViewModel = browseVideoSectionFragment.viewModel;
                    if (statusViewModel != null) {
                        ApiStatus videosStatus = (ApiStatus) statusViewModel.videosAllStatus.getValue();
                        if (videosStatus != null) {
                            // For example, a total of 15 is turned into the string "15" shown by
                            // the button.
                            String totalLabel = String.valueOf(videosStatus.total);
                            VideoListModel videoListModel = new VideoListModel("BUTTON", new RouteSummary(0, totalLabel, null, null, 0, 0, 0, 0.0f, 0.0f, null, null, null, null, null, null, 0.0f, 65532));
                            BrowseSoloViewModel itemsViewModel = browseVideoSectionFragment.viewModel;
                            if (itemsViewModel != null) {
                                ArrayList items = (ArrayList) itemsViewModel.videosAllItems.getValue();
                                if (items != null) {
                                    // The item is added to the existing list object, and
                                    // videosAllItems receives no new value here.
                                    items.add(videoListModel);
                                    BrowseSoloViewModel flagViewModel = browseVideoSectionFragment.viewModel;
                                    if (flagViewModel != null) {
                                        // Clearing the flag keeps a second update from adding a
                                        // duplicate button.
                                        flagViewModel.showPlaylistSectionRecommended.setValue(Boolean.FALSE);
                                    } else {
                                        // Each of these branches raises the Kotlin
                                        // uninitialized-property error when viewModel has not been
                                        // set yet.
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
                        } else {
                            // A null videosAllStatus value throws a NullPointerException.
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
