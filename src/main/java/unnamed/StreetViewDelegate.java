/*
 * Declares a binder interface for a Street View panorama delegate. It has host-style lifecycle
 * calls, view creation and inflation with RemoteData arguments, state saving into a Bundle,
 * release, and a way to set a panorama callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface StreetViewDelegate extends IInterface {
    void create(Bundle bundle);

    RemoteData createView(RemoteData inflater, RemoteData container, Bundle bundle);

    void inflate(RemoteData inflater, StreetViewPanoramaOptions options, Bundle bundle);

    void onDestroy();

    void onLowMemory();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void release();

    void saveState(Bundle bundle);

    void setCallback(PanoramaCallback callback);
}
