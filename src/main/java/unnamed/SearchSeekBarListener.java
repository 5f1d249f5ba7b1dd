/*
 * Keeps a search fragment's radius in step with a SeekBar. Every progress change refreshes the
 * label, and releasing the thumb also saves the radius as progress times 1000 and pushes it into
 * the view model's radius value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.SeekBar;

import com.jalrilia.trainingapps.helper.fragment.SearchFragment;

/**
 * Updates the search radius of a {@link SearchFragment} from a SeekBar.
 */
public final class SearchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final SearchFragment fragment;
  public SearchSeekBarListener(SearchFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    SearchFragment.updateRadiusLabelStatic(
            fragment, seekBar != null ? seekBar.getProgress() : 0);
  }
  @SuppressLint({"SetTextI18n"})
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (seekBar != null) {
      SearchFragment.updateRadiusLabelStatic(fragment, seekBar.getProgress());
      // Progress 0 is replaced by 10000, so progress 5 stores 5000 but progress 0 stores 10000.
      fragment.savedFilterId = seekBar.getProgress() != 0
              ? seekBar.getProgress() * 1000 : Integer.valueOf(10000);
      fragment.getViewModel().radius.setValue(fragment.savedFilterId);
    }
  }
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}
}
