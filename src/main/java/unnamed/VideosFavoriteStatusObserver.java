package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Once the recommended videos of a videos page have loaded, appends one "BUTTON_WHITE" entry
 * labelled with their total to the list (the page's see-all link), while showVideosSectionFavorites
 * is TRUE; it goes FALSE then, so a later status appends no second one.
 */
public final class VideosFavoriteStatusObserver<T> implements Observer {
    public final Fragment fragment;

    public VideosFavoriteStatusObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ApiStatus status = (ApiStatus) obj;
        if (status == null) {
            return;
        }
        BrowseSoloViewModel viewModel = new ViewModelProvider(this.fragment.requireActivity()).get(BrowseSoloViewModel.class);
        ArrayList<VideoListModel> items = viewModel.videosFavoriteItems.getValue();
        if (Intrinsics.areEqual(viewModel.showVideosSectionFavorites.getValue(), Boolean.TRUE) && items != null) {
            ArrayList<VideoListModel> updated = new ArrayList<>(items);
            updated.add(new VideoListModel("BUTTON_WHITE", new RouteSummary(0, String.valueOf(status.total), null, null, 0, 0, 0, 0.0f, 0.0f, null, null, null, null, null, null, 0.0f, 65532)));
            viewModel.videosFavoriteItems.setValue(updated);
            viewModel.showVideosSectionFavorites.setValue(Boolean.FALSE);
        }
    }
}
