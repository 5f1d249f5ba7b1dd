package unnamed;

import android.os.Bundle;
import android.view.View;

import unnamed.drawer.VideoRowsFragment;

/**
 * The drawer main screen's home page: a welcome to the user and the videos recommended to them.
 */
public class HomeFragment extends VideoRowsFragment {
    private String welcomeText;

    @Override
    protected String path() {
        return "me/recommended/videos";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWelcomeText(welcomeText != null ? welcomeText : getString(R.string.welcome));
    }

    public void setWelcomeText(String text) {
        welcomeText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /** The filter dialog's choice reloads the recommendations. */
    public FilterDialog.Listener createFilterListener() {
        return new FilterDialog.Listener() {
            @Override
            public void onFilterChanged() {
                refresh();
            }
        };
    }
}
