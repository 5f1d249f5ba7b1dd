/*
 * A content observer that sets SettingsCache.invalidated to true on every change notification,
 * passing no Handler to its superclass.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver
{
    public SettingsObserver() {
        super((Handler)null);
    }
    
    @Override
    public final void onChange(final boolean b) {
        SettingsCache.invalidated.set(true);
    }
}
