/*
 * Forwards both callback methods unchanged to the static DynamiteModule methods of the same names,
 * passing context, module name and flag straight through.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteLoaderCallback implements DynamiteModule.VersionPolicy.zza {
    @Override
    public final int getLocalVersion(Context context, String name) {
        return DynamiteModule.getLocalVersion(context, name);
    }

    @Override
    public final int zza(Context context, String name, boolean local) {
        return DynamiteModule.zza(context, name, local);
    }
}
