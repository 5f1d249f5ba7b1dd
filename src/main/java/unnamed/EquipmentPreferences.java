package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** The equipment settings kept in the app's preferences (WheelCircumferenceOkListener). */
public final class EquipmentPreferences {

    /** The custom wheel circumference the user entered, in millimetres. */
    public static void saveWheelCircumference(Context context, int millimetres) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("wheelCircumference", millimetres).apply();
    }
}
