/*
 * Converts and formats workout figures (pace, speed, distance, elevation, weight, height,
 * duration) for metric or imperial display, with matching unit labels. The unit system and the run
 * and power modes sit in static fields that the instance setters write and both static and
 * instance methods read. unitLabels is also static but is filled by the instance initializer, so
 * label lookups work once getInstance has created the single instance. Time strings come from
 * SimpleDateFormat in UTC, with a duration treated as milliseconds since the epoch.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class RunPaceFormatter {
    /**
     * Shared display settings. They default to metric and regular modes until a setter runs, and
     * every instance sees the same values.
     */
    public static UnitSystem distanceUnit = UnitSystem.METRIC;
    public static RunMode runMode = RunMode.REGULAR_MODE;
    public static PowerMode powerMode = PowerMode.REGULAR_MODE;

    /**
     * Lazily created by getInstance; constructing it is what fills unitLabels.
     */
    public static RunPaceFormatter instance;

    /* Unit labels per unit system */
    public static Map<UnitSystem, Map<UnitKey, String>> unitLabels = new HashMap<>();
    /**
     * Each new instance builds these two maps and then puts them into the static unitLabels,
     * replacing any maps stored by an earlier instance.
     */
    public Map<UnitKey, String> metricLabels = new HashMap<>();
    public Map<UnitKey, String> imperialLabels = new HashMap<>();
    {
        // Every key gets a label in both systems except CADENCE, so a lookup of CADENCE returns
        // null.
        for (UnitKey key : UnitKey.values()) {
            switch (key) {
                case DURATION_M: /* duration in m not h */
                    metricLabels.put(key, "min");
                    imperialLabels.put(key, "min");
                    break;
                case DURATION_S: /* duration in seconds */
                    metricLabels.put(key, "sec");
                    imperialLabels.put(key, "sec");
                    break;
                case ELEVATION: /* elevation measured in m/ft */
                    metricLabels.put(key, "m");
                    imperialLabels.put(key, "ft");
                    break;
                case WEIGHT: /* weight measured in kg/lbs */
                    metricLabels.put(key, "kg");
                    imperialLabels.put(key, "lbs");
                    break;
                case HEIGHT: /* height measured in cm/in */
                    metricLabels.put(key, "cm");
                    imperialLabels.put(key, "in");
                    break;
                case DISTANCE_K: /* distance K measured in km/mi */
                    metricLabels.put(key, "km");
                    imperialLabels.put(key, "mi");
                    break;
                case DISTANCE_U: /* distance m-U measured in m/ft, unlike total distance (Km/Mi) */
                    metricLabels.put(key, "m");
                    imperialLabels.put(key, "ft");
                    break;
                case SPEED_ROWING: /* the same /500m label for both metric and imperial systems */
                    metricLabels.put(key, "/500m");
                    imperialLabels.put(key, "/500m");
                    break;
                case SPEED: /* speed measured in kph/mph */
                    metricLabels.put(key, "kph");
                    imperialLabels.put(key, "mph");
                    break;
                case CADENCE:
                default:
                    break;
            }
        }
        unitLabels.put(UnitSystem.METRIC, metricLabels);
        unitLabels.put(UnitSystem.IMPERIAL, imperialLabels);
    }

    /* The following are useful pieces of behaviour code to deal with conversions between units */
    /**
     * @param kmh Speed in Kilometers Per Hour
     * @return Speed in Metres Per Second
     */
    public static final float kmhToMs(double kmh) {
        // Divides by 3.6 because 1 m/s equals 3.6 km/h; for example, 18 km/h gives 5 m/s.
        return (float) kmh / 3.6f;

    }

    /**
     * @param kg Weight in Kilograms
     * @return Weight in Pounds
     */
    public static final int kgToLbs(int kg) {
        // The cast truncates: 70 kg gives 154.32, returned as 154.
        return (int) (kg * 2.204623);
    }

    /**
     * @param ms Pace in Metres Per Second
     * @return Speed in Kilometers Per Hour
     */
    public static final float msToKmh(double ms) {
        return (float) (ms * 3.6);
    }

    /**
     * @param mi Distance in Miles
     * @return Distance in Kilometers
     */
    public static final double milesToKm(double mi) {
        return mi * 1.609344;
    }

    /**
     * @param miles Distance in Miles
     * @return Distance in Kilometers
     */
    public static final double milesToKilometres(double miles) {
        return miles * 1.609344;
    }

    /**
     * @param speedKMH Speed in KM/h
     * @return Pace in Seconds
     */
    public static float kmhToPace(long speedKMH) {
        // A zero or negative speed gives pace 0 and avoids dividing by zero.
        if (speedKMH <= 0) {
            return 0;
        }
        // Seconds per 500 m, from speed in whole km/h: 18 km/h gives 500 / 18 * 3.6 = 100 s. A
        // long parameter means fractional speeds arrive already truncated.
        return (500f / speedKMH) * 3.6f;
    }

    /**
     * @param speedKMH Speed in KM/h
     * @return Pace in Seconds
     */
    public static final float toPaceSeconds(float speedKMH) {
        if (speedKMH <= 0f) {
            return 0f;
        }
        // Seconds per 500 m: 18 km/h is 5 m/s, and 500 / 5 = 100 s.
        return 500f / kmhToMs(speedKMH);
    }

    /**
     * @param speedKMH Speed in KM/h
     * @return Pace as String
     */
    public static String formatPaceSeconds(float speedKMH) {
        float paceSeconds = toPaceSeconds(speedKMH);
        Date timeDate = new Date();
        // The pace is cut to whole seconds before scaling to milliseconds; 100 s becomes 100000
        // ms, which formats as "01:40". A speed of 0 gives pace 0, shown as "00:00".
        timeDate.setTime((long) paceSeconds * 1000);
        SimpleDateFormat ft = new SimpleDateFormat("mm:ss", Locale.US);
        // UTC keeps the milliseconds-since-epoch value from picking up a local zone offset, so the
        // result reads as a plain duration. The "mm" field holds only minutes, so paces of an hour
        // or more wrap around.
        ft.setTimeZone(TimeZone.getTimeZone("UTC"));
        return ft.format(timeDate);
    }

    /* Pace format must match distance unit format */
    public static String formatPaceForDistance(float speedKMH) {
        // A non-positive speed shows "--" rather than a pace.
        if (speedKMH <= 0) {
            return "--";
        } else {
            Date timeDate = new Date();
            SimpleDateFormat ft = new SimpleDateFormat("mm:ss", Locale.US);
            ft.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Seconds per km or per mile, cut to whole seconds. At 12 km/h (3.33 m/s), metric
            // gives 300 s, shown as "05:00", and imperial gives 1609 / 3.33 = 482 s, shown as
            // "08:02". At 1 km/h metric gives 3600 s, which wraps to "00:00".
            if (distanceUnit == UnitSystem.METRIC) {
                /* pace = 1000m / speed in ms */
                timeDate.setTime((long) (1000f / kmhToMs(speedKMH)) * 1000);
            } else {
                /* pace = 1609m / speed in ms */
                timeDate.setTime((long) (1609f / kmhToMs(speedKMH)) * 1000);
            }
            return ft.format(timeDate);
        }
    }

    public static String formatDuration(long millis) {
        Date timeDate = new Date();
        timeDate.setTime(millis);
        // "H" is hour of day, so 3723000 ms gives "1:02:03", and durations of 24 hours or more
        // wrap back to 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(timeDate);
    }

    public static String formatInt(int time) {
        return AppUtils.formatSeconds(time);
    }

    public static RunMode getRunMode() {
        return runMode;
    }

    public static PowerMode getPowerMode() {
        return powerMode;
    }

    /* Speed unit label for the given sport */
    public static String getSpeedUnitLabel(String currentSport) {
        // Switching on a null String throws a NullPointerException.
        switch (currentSport) {
            case "rowing":
                return getInstance().getLabel(UnitKey.SPEED_ROWING);
            case "stride":
            case "treadmill":
            case "elliptical":
                // Regular mode shows the speed label ("kph" or "mph"). The other mode shows a
                // pace-style label, "/km" or "/mi", built from the distance label.
                if (runMode == RunMode.REGULAR_MODE) {
                    return getInstance().getLabel(UnitKey.SPEED);
                }
                return "/" + getInstance().getLabel(UnitKey.DISTANCE_K);
            default:
                // Any other sport, including an unknown one, falls back to the speed label.
                return getInstance().getLabel(UnitKey.SPEED);
        }
    }

    /* Main setters - sets unit system and run/power mode */
    public void setDistanceUnit(String savedPref) {
        /* sets the unit system */
        distanceUnit = (savedPref.equals(UnitSystem.IMPERIAL.label))
                       ? UnitSystem.IMPERIAL
                       : UnitSystem.METRIC;
    }

    /**
     * Only the exact string "time/km" selects PRO_MODE; any other value selects REGULAR_MODE, and
     * a null value throws from equals. Although this is an instance method, it writes the shared
     * static field.
     */
    public void setRunMode(String savedPref) {
        runMode = (savedPref.equals("time/km"))
                  ? RunMode.PRO_MODE
                  : RunMode.REGULAR_MODE;
    }

    public void setPowerMode(String savedPref) {
        // Only the exact string "watts" selects PRO_MODE; any other value selects REGULAR_MODE.
        powerMode = (savedPref.equals("watts"))
                    ? PowerMode.PRO_MODE
                    : PowerMode.REGULAR_MODE;
    }

    /* Time/Duration fmts */
    public String formatSpeedTime(float speedKmh) {
        // Pace per 500 m, cut to whole seconds, then formatted by AppUtils with ":" as the
        // separator.
        return AppUtils.formatMinutesSecondsWithSeparator((long) toPaceSeconds(speedKmh), ":");
    }

    /* Duration Labels */
    public String getDurationLabel(int duration) {
        // Always reads the metric map; "sec" under 60 and "min" from 60 up, the same in both
        // systems.
        return (duration < 60) ? unitLabels.get(UnitSystem.METRIC).get(UnitKey.DURATION_S)
                               : unitLabels.get(UnitSystem.METRIC).get(UnitKey.DURATION_M);
    }

    public String formatMinutes(int timeSeconds) {
        // Pairs with getDurationLabel: 59 gives "59" (sec), and 125 gives "2" (min) because
        // integer division drops the remainder.
        return (timeSeconds < 60) ? String.valueOf(timeSeconds) : String.valueOf(timeSeconds / 60);
    }

    /* Weight fmt */
    public String formatWeight(float weight) {
        // Imperial rounds, while metric truncates: 70.6 kg gives "156" lbs in imperial and "70" in
        // metric.
        return String.valueOf((distanceUnit == UnitSystem.IMPERIAL) ? Math.round(weight * 2.204623) : (int) weight);
    }

    /* Distance fmt */
    public String formatDistanceMeters(int totalDistance) {
        // Metres to km, or to miles using 1609 m per mile; 5000 gives formatFloat(5.0) or
        // formatFloat(3.1075).
        return String.valueOf(
                (distanceUnit == UnitSystem.IMPERIAL)
                ? AppUtils.formatFloat((totalDistance / 1609f))
                : AppUtils.formatFloat((totalDistance / 1000f))
        );
    }

    public float toMiles(float inputMetres) {
        // Divides by the km-per-mile factor in imperial mode and leaves the value as is in metric,
        // so 10 gives about 6.21 or 10.
        return (distanceUnit == UnitSystem.IMPERIAL) ? inputMetres / 1.609344f : inputMetres;
    }

    public float convertDistance(float metres) {
        // 5000 gives 5.0 in metric or about 3.107 in imperial.
        return metres / ((distanceUnit == UnitSystem.IMPERIAL) ? 1609f : 1000f);
    }

    public String formatDistanceRounded(int distance, boolean minusK) {
        if (distanceUnit == UnitSystem.IMPERIAL) {
            // Imperial: under 805 m the value is shown in whole feet (500 gives "1640"), otherwise
            // in miles via formatFloat.
            return (distance < 805) ? String.valueOf((int) (3.28084 * distance)) : AppUtils.formatFloat(distance / 1609.0f);
        } else {
            // Metric: under 1000 the value is in metres. From 10000 up, unless minusK is set, it
            // is whole km by integer division (12345 gives "12"). Otherwise it is formatFloat of
            // km (12345 with minusK gives formatFloat(12.345)).
            return (distance < 1000)
                   ? String.valueOf(distance)
                   : ((distance >= 10000 && !minusK) ? String.valueOf(distance / 1000) : AppUtils.formatFloat(distance / 1000f));
        }
    }

    /* Elevation fmt */
    public float convertElevation(float metres) {
        // Multiplies by feet per metre in imperial mode and logs which branch ran under the
        // "UNITSELEVATION" tag.
        if (distanceUnit == UnitSystem.IMPERIAL) {
            Log.d("UNITSELEVATION", "feat");
            return (float) (3.28084 * metres);
        } else {
            Log.d("UNITSELEVATION", "metres");
            return metres;
        }
    }

    public String formatHeight(float heightCm) {
        if (distanceUnit == UnitSystem.IMPERIAL) {
            // Rounded to whole inches, then split into feet and inches: 180 cm is 70.87 in,
            // rounded to 71, which gives 5'11".
            int inches = (int) Math.round(heightCm * 0.393701);
            return String.valueOf(inches / 12) + "'" + String.valueOf(inches % 12) + "\"";
        }

        /* In metric, return in centimeters or meters */
        return (heightCm >= 100)
               ? String.valueOf((int) heightCm / 100) + ",".concat((int) heightCm % 100 < 10 ? "0" : "")
                                                         .concat(String.valueOf((int) heightCm % 100)).concat(" m")
               : String.valueOf((int) heightCm) + "cm";
    }

    public String formatElevationInt(int metres) {
        if (distanceUnit != UnitSystem.IMPERIAL) {
            return String.valueOf(metres);
        }
        // Truncated feet; from 10000 ft up, shown as whole thousands with "k": 3500 m gives 11482
        // ft, shown as "11k".
        metres = (int) (metres * 3.28084);
        return (metres < 10000)
               ? String.valueOf(metres)
               : String.valueOf(metres / 1000) + "k";
    }

    public String formatDistanceValue(float value, boolean oneDecimalPlace) {
        // Imperial divides by the km-per-mile factor. oneDecimalPlace chooses formatFloat, while
        // the other branch truncates to an int.
        if (oneDecimalPlace) {
            return (distanceUnit == UnitSystem.IMPERIAL)
                   ? String.valueOf(AppUtils.formatFloat(value / 1.609344f))
                   : String.valueOf(AppUtils.formatFloat(value));
        } else {
            return (distanceUnit == UnitSystem.IMPERIAL)
                   ? String.valueOf((int) (value / 1.609344f))
                   : String.valueOf((int) value);
        }
    }

    /* Unit labels */
    public String getLabel(UnitKey key) {
        // Looks up the current system's map; CADENCE has no entry and returns null.
        return unitLabels.get(distanceUnit).get(key);
    }

    public String getDistanceKmLabel() {
        return unitLabels.get(distanceUnit).get(UnitKey.DISTANCE_K);
    }

    public String getElevationLabel() {
        return unitLabels.get(distanceUnit).get(UnitKey.ELEVATION);
    }

    public String getDistanceUnitLabel(int totalDistance) {
        if (distanceUnit == UnitSystem.IMPERIAL) {
            // Imperial returns the ELEVATION label, "ft", whatever the distance.
            return unitLabels.get(UnitSystem.IMPERIAL).get(UnitKey.ELEVATION);
        }
        return (totalDistance < 1000) ? unitLabels.get(UnitSystem.METRIC).get(UnitKey.DISTANCE_U)
                                      : unitLabels.get(UnitSystem.METRIC).get(UnitKey.DISTANCE_K);
    }

    public String getDistanceLabel(int metres) {
        if (distanceUnit == UnitSystem.IMPERIAL) {
            // 805 m matches the cutoff in formatDistanceRounded, so a label of "ft" or "mi" goes
            // with the matching number.
            return (metres < 805) ? unitLabels.get(UnitSystem.IMPERIAL).get(UnitKey.DISTANCE_U)
                                  : unitLabels.get(UnitSystem.IMPERIAL).get(UnitKey.DISTANCE_K);
        }
        return (metres < 1000) ? unitLabels.get(UnitSystem.METRIC).get(UnitKey.DISTANCE_U)
                               : unitLabels.get(UnitSystem.METRIC).get(UnitKey.DISTANCE_K);
    }

    public static RunPaceFormatter getInstance() {
        // Not synchronized; the first call creates the instance and fills unitLabels.
        if (instance == null) {
            instance = new RunPaceFormatter();
        }
        return instance;
    }

    public enum UnitSystem {
        IMPERIAL(0, "imperial"),
        METRIC(1, "metric");

        public String label;

        /**
         * The int argument is ignored; only the string is kept as label, and setDistanceUnit
         * compares the saved preference against the IMPERIAL label.
         */
        UnitSystem(int label, String kmmi) {
            this.label = kmmi;
        }
    }

    /* Unit keys used for both the metric and the imperial label maps */
    public enum UnitKey {
        SPEED,
        SPEED_ROWING,
        DISTANCE_U, /* m-u metres or feet */
        DISTANCE_K, /* K (kilometres or miles) */
        HEIGHT,
        WEIGHT,
        CADENCE,
        ELEVATION,
        DURATION_S,
        DURATION_M
    }

    /**
     * Chosen by setPowerMode; only the "watts" preference gives PRO_MODE.
     */
    public enum PowerMode {
        REGULAR_MODE,
        PRO_MODE
    }

    /**
     * Chosen by setRunMode; it decides which label getSpeedUnitLabel gives stride, treadmill and
     * elliptical.
     */
    public enum RunMode {
        REGULAR_MODE,
        PRO_MODE
    }
}
