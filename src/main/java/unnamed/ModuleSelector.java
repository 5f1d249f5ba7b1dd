/*
 * Picks a module version by recording the local version first and, only when that is zero,
 * querying versions.zza with true; zzit is set to -1 or 1 depending on which one was nonzero.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.zzb zza(Context context, String moduleId, DynamiteModule.VersionPolicy.zza versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zzb result = new DynamiteModule.VersionPolicy.zzb();
        result.zzir = versions.getLocalVersion(context, moduleId);
        if (result.zzir != 0) {
            result.zzit = -1;
        } else {
            result.zzis = versions.zza(context, moduleId, true);
            if (result.zzis != 0) {
                result.zzit = 1;
            }

        }
        return result;
    }
}
