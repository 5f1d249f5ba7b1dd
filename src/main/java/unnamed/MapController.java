package unnamed;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/** The older screens' map: the route, its start and end, the user and the ghosts. */
public class MapController implements OnMapReadyCallback {
    public GoogleMap map;
    public Marker userMarker;
    public List<Marker> ghostMarkers = new ArrayList<>();
    public Polyline route;
    public Marker startMarker;
    public Marker endMarker;
    public Context context;
    public Object listener;
    boolean interactive;

    public void init(Context context, boolean interactive) {
        this.context = context;
        this.interactive = interactive;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setAllGesturesEnabled(interactive);
    }

    /** Takes the ghosts off the map (a new mode or room brings its own). */
    public void clear() {
        if (ghostMarkers != null) {
            for (Marker marker : ghostMarkers) {
                marker.remove();
            }
            ghostMarkers.clear();
        }
    }

    // the clicks of the drawer main screen's video map
    public interface InfoWindowClickListener {
        void onInfoWindowClick(MapCallback marker);
    }

    public interface MapClickListener {
        void onMapClick(LatLng location);
    }
}
