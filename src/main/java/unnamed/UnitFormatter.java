package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Distances and speeds in the user's units: metric unless the "units" preference says imperial;
 * runners may read their speed as a pace (preference "speedDisplayMode" = "pace").
 */
public class UnitFormatter {
    public enum UnitType {
        CADENCE, SPEED, SPEED_ROWING, DISTANCE_K
    }

    public enum DisplayMode {
        SPEED, PACE
    }

    static UnitFormatter instance;
    final boolean imperial;

    UnitFormatter(boolean imperial) {
        this.imperial = imperial;
    }

    public static UnitFormatter getInstance() {
        Context context = UserSession.getInstance().appContext;
        boolean imperial = context != null && "imperial".equals(
                PreferenceManager.getDefaultSharedPreferences(context).getString("units", "metric"));
        if (instance == null || instance.imperial != imperial) {
            instance = new UnitFormatter(imperial);
        }
        return instance;
    }

    public static DisplayMode getDisplayMode() {
        Context context = UserSession.getInstance().appContext;
        return context != null && "pace".equals(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("speedDisplayMode", "speed")) ? DisplayMode.PACE : DisplayMode.SPEED;
    }

    /** Metres under 1000 (or under a mile) as they are, longer ones in km (mi) with two decimals. */
    public String formatDistance(int metres, boolean decimals) {
        float value = imperial ? metres / 1609.344F : metres / 1000.0F;
        if (value < 1.0F) {
            return String.valueOf(imperial ? Math.round(metres * 1.0936133F) : metres);
        }
        return decimals ? String.format(Locale.US, "%.2f", value) : String.valueOf((int) value);
    }

    public String getDistanceUnit(int metres) {
        boolean short_ = (imperial ? metres / 1609.344F : metres / 1000.0F) < 1.0F;
        return imperial ? (short_ ? "yd" : "mi") : (short_ ? "m" : "km");
    }

    /** km/h in, the user's speed unit out. */
    public String formatSpeed(float kmh, boolean withUnit) {
        float value = imperial ? kmh / 1.609344F : kmh;
        String text = String.format(Locale.US, "%.1f", value);
        return withUnit ? text + " " + getUnit(UnitType.SPEED) : text;
    }

    public String getUnit(UnitType type) {
        switch (type) {
            case CADENCE:
                return "rpm";
            case SPEED_ROWING:
                return "/500m";
            case DISTANCE_K:
                return imperial ? "mi" : "km";
            default:
                return imperial ? "mph" : "km/h";
        }
    }
}
