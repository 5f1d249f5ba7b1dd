/*
 * Timer task that calls resetAutozoom on its map fragment each time it runs. It runs on the
 * timer's thread.
 */
package unnamed;

import com.jalrilia.trainingapps.helper.activity.play.OSMMapFragment;

import java.util.TimerTask;

public final class MapRefreshTask extends TimerTask {
    public final OSMMapFragment mapFragment;

    public MapRefreshTask(OSMMapFragment mapFragment) {
        super();
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        this.mapFragment.resetAutozoom();
    }
}
