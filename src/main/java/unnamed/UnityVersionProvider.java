/*
 * Reads the Crashlytics Unity version string resource on first call, logs it when present, and
 * caches it; later calls return the cached value, or null if no resource was found.
 */
package unnamed;

import android.content.Context;

public class UnityVersionProvider {
   public final Context context;
   public String unityVersion;
   public boolean initialized = false;

   public UnityVersionProvider(Context context) {
      this.context = context;
   }

   public String getUnityVersion() {
      if(!this.initialized) {
         int resourceId = ResourceUtils.getResourceId(this.context, "com.google.firebase.crashlytics.unity_version", "string");
         if(resourceId != 0) {
            this.unityVersion = this.context.getResources().getString(resourceId);
            StringHelpers.sendConcatenated("Unity Editor version is: ", this.unityVersion, CrashLogger.instance);
         }

         // Set even when the resource is missing, so the lookup is not repeated.
         this.initialized = true;
      }

      String version;
      if(this.unityVersion != null) {
         version = this.unityVersion;
      } else {
         version = null;
      }

      return version;
   }
}
