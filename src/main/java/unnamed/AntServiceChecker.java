/*
 * Reports whether the package com.dsi.ant.usbservice is installed by asking the PackageManager of
 * the held Context for that package's info.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AntServiceChecker {
    
    public Context context;
    
    public AntServiceChecker(Context context) {
        this.context = context;
    }
      
    public boolean isAntServiceInstalled() {        
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo("com.dsi.ant.usbservice",PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Error",e.getMessage());
            installed = false;
        }
        return installed; 
    }
}
