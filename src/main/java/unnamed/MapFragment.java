/*
 * Shows a hint until a location is picked, then the picked point's coordinates as text; the
 * fragment's whole view is that one TextView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

/**
 * The drawer's video map: the place the user picked, whose videos the main screen lists
 * (MapController.InfoWindowClickListener).
 */
public class MapFragment extends Fragment {
    private TextView locationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        locationView = new TextView(getContext());
        locationView.setText(R.string.drawer_map_hint);
        return locationView;
    }

    public void showLocation(LatLng location) {
        // A location sent before onCreateView is dropped, not kept for when the view appears.
        if (locationView != null) {
            locationView.setText(location.latitude + ", " + location.longitude);
        }
    }
}
