/*
 * Gathers runtime permissions that are not yet granted and asks for them in a single system
 * request with request code 0.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester{

    public Activity activity;
    public List<String> permissions = new ArrayList<>();

    public PermissionRequester(Activity activity){
        this.activity=activity;
    }

    public void addPermission(String permission){
        if(permissions==null) permissions=new ArrayList<>();
        // Granted permissions and duplicates are skipped, so adding CAMERA twice while it is
        // denied queues it once.
        if(!hasPermission(permission) && !permissions.contains(permission))permissions.add(permission);
    }

    public void requestPermissions(){
        Log.i("APPPERM","ASKPERMISSIONS");
        // The request is sent even when the list is empty. The list is cleared afterwards, so the
        // next batch starts fresh.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 0);
        if (permissions != null) {
            permissions.clear();
        }
    }

    public boolean hasPermission(String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(activity, permission) == 0)
            return true;
        return false;
    }
}
