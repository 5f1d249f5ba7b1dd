/*
 * Holds shared sample storage and a speed formula that scales ticks per elapsed unit by a fixed
 * factor.
 */
package unnamed;

public class SpeedUtil {

    public static int count;

    public static Sample[] samples;

    static {
        // The ten slots start out null; no Sample is created here.
        Sample[] samples = new Sample[10];
        SpeedUtil.samples = samples;
    }

    /**
     * Zero elapsed or zero ticks yields 0 instead of a division. Example: 1 tick over 1000 gives
     * 19.974826517.
     */
    public static double computeSpeed(long elapsed, long ticks) {
        if (elapsed == 0 || ticks == 0) {
            return 0;
        } else {
            return ticks * 19974.826517 / elapsed;
        }
    }

    public static class Sample{
        public double distance;
        public double speed;
    }

    public static class Reading{
        public boolean valid;
        public double ratio;

        public Reading(boolean valid, double ratio){
            this.valid = valid;
            this.ratio = ratio;
        }
    }

}
