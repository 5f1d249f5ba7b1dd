package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Picks between the local and remote copies of a module by comparing their version numbers.
 */
public final class DynamiteVersionSelector implements DynamiteModule.VersionPolicy {
   @Override
   public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
      DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

      result.localVersion = versions.getLocalVersion(context, moduleId);
      // The remote lookup gets true only when no local version exists, and false otherwise.
      if (result.localVersion != 0) {
         result.remoteVersion = versions.getRemoteVersion(context, moduleId, false);
      } else {
         result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
      }

      // Selection 0 means neither side has a version.
      if (result.localVersion == 0 && result.remoteVersion == 0) {
         result.selection = 0;
      } else {
         int local = result.localVersion;
         int max = result.remoteVersion;
         // A tie goes to local (-1), and only a strictly newer remote gives 1. Example: local 3
         // and remote 3 selects -1.
         if (local >= max) {
            result.selection = -1;
         } else {
            result.selection = 1;
         }
      }

      return result;
   }
}
