/*
 * When run, it calls i on the host fragment's map with the value b() of its selected location.
 * Both are looked up at run time, not when the runnable is constructed.
 */
package unnamed;

import com.jalrilia.trainingapps.helper.fragment.mapsearch.MapSearchFragment;

public final class MapSearchRunnable implements Runnable {
    public final MapSearchCallback host;

    public MapSearchRunnable(MapSearchCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        (MapSearchFragment.getMap(this.host.fragment)).i(MapSearchFragment.getSelectedLocation(this.host.fragment).b());
    }
}
