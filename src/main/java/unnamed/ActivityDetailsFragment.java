/*
 * Shows one TextView whose text is the drawer_activity_details string, formatted with the
 * training's int id and its video title from the fragment arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The details of the training the old player just ended ("activityDetailsIntId", with its
 * video's title).
 */
public class ActivityDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        // Without arguments an empty Bundle is used, so the id reads 0 and the title is empty
        // instead of failing.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        view.setText(getString(R.string.drawer_activity_details, arguments.getInt("activityDetailsIntId"),
                arguments.getString("activityDetailsVideoTitle", "")));
        return view;
    }
}
