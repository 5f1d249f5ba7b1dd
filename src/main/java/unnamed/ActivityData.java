/*
 * Mutable holder for one activity sample (position, coordinates, distance, power, cadence and
 * speed), with a toString for logging.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public class ActivityData {
    public double position;
    public LatLng latLng;
    public long distance;
    /**
     * watts starts at -1 rather than 0; isSlipstream is a boxed Boolean, so it can be null.
     */
    public int watts = -1;
    public boolean lastData;
    public int cadence;
    public float speed;
    public Boolean isSlipstream;

    @Override
    public String toString() {
        return "MateActivityData{position=" + this.position + ", latLng=" + this.latLng + ", distance=" + this.distance + ", watts=" + this.watts + ", lastData=" + this.lastData + ", cadence=" + this.cadence + ", speed=" + this.speed + ", isSlipstream=" + this.isSlipstream + '}';
    }
}
