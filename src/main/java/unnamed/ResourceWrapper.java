/*
 * Keeps an Android Resources object; a null argument makes the constructor throw
 * NullPointerException through throw null.
 */
package unnamed;

import android.content.res.Resources;

public class ResourceWrapper implements v11 {
    public final Resources resources;

    public ResourceWrapper(Resources resources) {
        if (resources != null) {
            this.resources = resources;
            return;
        }
        throw null;
    }
}
