package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * A marker of the drawer's video map: where its videos are.
 */
public interface MapCallback {
    LatLng getPosition();
}
