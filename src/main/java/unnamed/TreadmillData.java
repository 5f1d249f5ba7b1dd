package unnamed;

/**
 * One data reply of an iRunning treadmill (response 0xB2), its fields already taken off their
 * offset of one: speed in whole km/h and tenths, incline, the levels the console runs, heart rate,
 * power, distance in tens of metres and the unit the console shows (0 km, 1 miles).
 */
public class TreadmillData {
    public final BaseTreadmillConnection.ConnectionState.TreadmillType type;
    public final byte speedTenths;
    public final byte speedWhole;
    public final byte startLevel;
    public final byte incline;
    public final byte heartRate;
    public final byte power;
    public final byte distanceHigh;
    public final byte distanceLow;
    public final byte calories;
    public final byte time;
    public final byte programLevel;
    public final byte unit;

    public TreadmillData(BaseTreadmillConnection.ConnectionState.TreadmillType type, byte speedTenths, byte speedWhole,
                         byte startLevel, byte incline, byte reserved1, byte reserved2, byte heartRate, byte power,
                         byte distanceHigh, byte distanceLow, byte calories, byte programLevel, byte time,
                         byte reserved3, byte unit) {
        this.type = type;
        this.speedTenths = speedTenths;
        this.speedWhole = speedWhole;
        this.startLevel = startLevel;
        this.incline = incline;
        this.heartRate = heartRate;
        this.power = power;
        this.distanceHigh = distanceHigh;
        this.distanceLow = distanceLow;
        this.calories = calories;
        this.programLevel = programLevel;
        this.time = time;
        this.unit = unit;
    }

    /** km/h: whole part and tenths. */
    public float getSpeed() {
        return (speedWhole & 0xFF) + (speedTenths & 0xFF) / 10f;
    }

    /** Metres. */
    public float getDistance() {
        return (((distanceHigh & 0xFF) << 8) | (distanceLow & 0xFF)) * 10f;
    }

    public int getPower() {
        return power & 0xFF;
    }

    public int getIncline() {
        return incline;
    }

    public int getHeartRate() {
        return heartRate & 0xFF;
    }
}
