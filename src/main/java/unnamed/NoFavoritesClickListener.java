package unnamed;

import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

/**
 * The browse-all page's link under its no-favorites message: back to the page it was opened from,
 * whose videos can be browsed and liked.
 */
public final class NoFavoritesClickListener implements View.OnClickListener {
    public final BrowseAllSectionFragment fragment;

    public NoFavoritesClickListener(BrowseAllSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NavHostFragment.findNavController(this.fragment).navigateUp();
    }
}
