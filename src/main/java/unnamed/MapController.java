package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * The clicks of the drawer's video map.
 */
public final class MapController {

    private MapController() {
    }

    public interface InfoWindowClickListener {
        void onInfoWindowClick(MapCallback marker);
    }

    public interface MapClickListener {
        void onMapClick(LatLng location);
    }
}
