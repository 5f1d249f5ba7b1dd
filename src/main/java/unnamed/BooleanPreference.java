/*
 * Caches one boolean setting from the store's SharedPreferences. getValue reads it on first use
 * and falls back to defaultValue. setValue writes it through apply and updates the cached value.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final PreferenceStore settings;
    public final String key;
    public final boolean defaultValue;
    /**
     * Only getValue sets this flag. setValue leaves it alone, so the first getValue after a
     * setValue still reads from the store once.
     */
    public boolean loaded;
    public boolean value;

    public BooleanPreference(final PreferenceStore settings, final String key, final boolean defaultValue) {
        this.settings = settings;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(final boolean value) {
        SharedPreferences pref = settings.getPreferences();
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        edit.apply();
        this.value = value;
    }

    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            value = settings.getPreferences().getBoolean(key, this.defaultValue);
        }
        return this.value;
    }
}
