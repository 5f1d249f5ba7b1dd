/*
 * Base for notification styles that write compat extras: the summary text goes in only when its
 * flag is set, and a subclass template name goes in when non-null.
 */
package unnamed;

import android.os.Bundle;

public abstract class NotificationStyle {
    public androidx.core.app.NotificationCompat.Builder builder;
    public CharSequence summaryText;
    public boolean summaryTextSet = false;

    public void addCompatExtras(Bundle extras) {
        // Gating on the flag rather than on null lets an explicitly set null summary still be
        // written.
        if (summaryTextSet) {
            extras.putCharSequence("android.summaryText", summaryText);
        }
        String str = getTemplateName();
        if (str != null) {
            extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", str);
        }
    }

    public abstract String getTemplateName();

    public abstract void setBuilder(androidx.core.app.NotificationBuilderWithBuilderAccessor builderCompat);
}
