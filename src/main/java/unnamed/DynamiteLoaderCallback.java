package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Passes both calls straight to DynamiteModule's static methods with the same arguments.
 */
public final class DynamiteLoaderCallback implements DynamiteModule.b.a {
    @Override
    public final int a(Context context, String name) {
        return DynamiteModule.a(context, name);
    }

    @Override
    public final int b(Context context, String name, boolean local) {
        return DynamiteModule.d(context, name, local);
    }
}
