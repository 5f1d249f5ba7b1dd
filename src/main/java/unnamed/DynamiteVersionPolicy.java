package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.b {
  // picks the remote module unless the local one is newer; 0 when neither exists
  @Override
  public final DynamiteModule.b.b_2 a(Context context, String moduleId, DynamiteModule.b.a versions) {
    DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();
    result.a = versions.a(context, moduleId);
    int remoteVersion = versions.b(context, moduleId, true);
    result.b = remoteVersion;
    int selection = 1;
    int localVersion = result.a;
    if (localVersion == 0 && remoteVersion == 0) {
      selection = 0;
    } else if (remoteVersion < localVersion) {
      selection = -1;
    }
    result.c = selection;
    return result;
  }
}
