/*
 * Writes a settings switch's checked state into the fragment's preferences, with mode choosing
 * which boolean key one listener instance updates. Every case writes with apply, so the value
 * changes in memory at once and is saved in the background. Modes 0 to 8 map to fixed keys, and
 * any other mode throws on the first change.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jalrilia.trainingapps.helper.fragment.settings.UserSettingsFragment;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed at construction; selects one of nine preference keys.
     */
    public final int mode;
    /**
     * Must be a UserSettingsFragment; the cast runs only when the switch changes, so a wrong type
     * fails then and not at construction.
     */
    public final Object fragment;

    public SettingsCheckedListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // enableGhosts is stored inverted: checking the switch stores false, and
                // unchecking it stores true.
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("enableGhosts", !isChecked).apply();
                return;
            case 1:
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("alternate_server", isChecked).apply();
                return;
            case 2:
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("use_osm", isChecked).apply();
                return;
            case 3:
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("muteVideoSounds", isChecked).apply();
                return;
            case 4:
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("muteCoachingSounds", isChecked).apply();
                return;
            case 5:
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("play_settings_mute_resistance_sound", isChecked).apply();
                return;
            case 6:
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("main_metric_display", isChecked).apply();
                return;
            case 7:
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("enableExternalDisplay", isChecked).apply();
                return;
            case 8:
                UserSettingsFragment.getPreferences((UserSettingsFragment) this.fragment).edit().putBoolean("play_settings_disable_preview_video", isChecked).apply();
                return;
            default:
                // throw null raises a NullPointerException for a mode outside 0 to 8.
                throw null;
        }
    }
}
