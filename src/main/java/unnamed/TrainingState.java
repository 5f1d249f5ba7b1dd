/*
 * Holds one second's training values and the dashboard readings, and checks whether each reading
 * is invalid. With no dashboard, every check gives false and the speed text is "--".
 */
package unnamed;

import java.util.Locale;

/** The training so far, as the older player shows it each second. */
public class TrainingState {
    public int time;
    public float distance;
    public int progress;
    public float videoSlope;
    public float adjustedSlope;
    public DashboardData dashboard;

    public long getTime() {
        return time;
    }

    /**
     * Only values below -1 count as invalid, so -1 itself passes. Speed also fails on NaN.
     */
    public boolean isPowerInvalid() {
        return dashboard != null && dashboard.power < -1;
    }

    public boolean isSpeedInvalid() {
        return dashboard != null && (dashboard.speed < -1.0F || Float.isNaN(dashboard.speed));
    }

    public boolean isCadenceInvalid() {
        return dashboard != null && dashboard.cadence < -1;
    }

    public boolean isHeartRateInvalid() {
        return dashboard != null && dashboard.heartRate < -1;
    }

    public String getSpeedText() {
        return dashboard == null ? "--" : UnitFormatter.getInstance().formatSpeed(dashboard.speed, false);
    }
}
