/*
 * Picks between the local version and the other version of a dynamite module. The other version is
 * queried with a true flag only when no local version exists.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector implements DynamiteModule.VersionPolicy {
   @Override
   public final DynamiteModule.VersionPolicy.zzb zza(Context context, String moduleId, DynamiteModule.VersionPolicy.zza versions) throws DynamiteModule.LoadingException {
      DynamiteModule.VersionPolicy.zzb result = new DynamiteModule.VersionPolicy.zzb();

      result.zzir = versions.getLocalVersion(context, moduleId);
      if (result.zzir != 0) {
         result.zzis = versions.zza(context, moduleId, false);
      } else {
         result.zzis = versions.zza(context, moduleId, true);
      }

      // zzit is 0 when both versions are 0. Otherwise it is -1 when the local version is at least
      // the other, so local 5 and other 5 give -1, while local 3 and other 5 give 1.
      if (result.zzir == 0 && result.zzis == 0) {
         result.zzit = 0;
      } else {
         int local = result.zzir;
         int max = result.zzis;
         if (local >= max) {
            result.zzit = -1;
         } else {
            result.zzit = 1;
         }
      }

      return result;
   }
}
