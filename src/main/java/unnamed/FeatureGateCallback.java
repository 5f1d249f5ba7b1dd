/*
 * Observer that restarts the app when it receives false while the user has neither free access
 * through ApplicationParams nor VIP mode in UserSession; true values and privileged users cause no
 * action.
 */
package unnamed;

import androidx.lifecycle.Observer;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;

final public class FeatureGateCallback<T>
        implements Observer {

    public final BottomNavigationActivity activity;


    public FeatureGateCallback(BottomNavigationActivity activityHack) {
        this.activity = activityHack;
    }

    @Override
    public void onChanged(Object o) {
        Boolean onlineAccess = (Boolean) o;
        boolean vipMode = false;

        if (ApplicationParams.getInstance().hasFreeAccess()) {
            vipMode = true;
        } else if (UserSession.getInstance().isVipMode) {
            vipMode = true;
        }

        if (!vipMode) {
            // The value is unboxed only here, so a null that reaches this point throws
            // NullPointerException.
            if (!onlineAccess) {
                AppUtils.restartApp(this.activity);
            }
        }
    }
}
