/*
 * Version policy for a Google Play services dynamite module. It records the local version and the
 * remote version queried with true, then sets zzit to choose between them.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy {
  // picks the remote module unless the local one is newer; 0 when neither exists
  @Override
  public final DynamiteModule.VersionPolicy.zzb zza(Context context, String moduleId, DynamiteModule.VersionPolicy.zza versions) throws DynamiteModule.LoadingException {
    DynamiteModule.VersionPolicy.zzb result = new DynamiteModule.VersionPolicy.zzb();
    result.zzir = versions.getLocalVersion(context, moduleId);
    int remoteVersion = versions.zza(context, moduleId, true);
    result.zzis = remoteVersion;
    // With local 3 and remote 5 the result is 1; with local 5 and remote 3 it is -1. A tie such as
    // 4 and 4 gives 1, and 0 and 0 gives 0.
    int selection = 1;
    int localVersion = result.zzir;
    if (localVersion == 0 && remoteVersion == 0) {
      selection = 0;
    } else if (remoteVersion < localVersion) {
      selection = -1;
    }
    result.zzit = selection;
    return result;
  }
}
