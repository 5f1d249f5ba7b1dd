/*
 * Observer that picks the splash activity's next screen from an observed flag. A user with VIP
 * access, granted by the app parameters or by the session, always proceeds as if the flag were
 * true.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import com.jalrilia.trainingapps.helper.SplashScreenActivity;

public class SplashNavigator implements Observer<Boolean> {
    public final SplashScreenActivity activity;

    @Override
    public void onChanged(Boolean value) {
        // The observed value may be null and is then passed on unchanged for users without VIP
        // access.
        Boolean isAppUpToDate = value;
        ApplicationParams params = ApplicationParams.getInstance();
        Intrinsics.checkNotNullExpressionValue(params, "ApplicationParams.getInstance()");
        boolean hasVipAccess = true;
        if (!params.isVipModeEnabled()) {
            Boolean isVipMode = UserSession.getInstance().isVipMode;
            // A null session VIP flag throws here instead of being read as false.
            Intrinsics.checkNotNullExpressionValue(isVipMode, "UserSession.getInstance().isVipMode");
            if (!isVipMode) {
                hasVipAccess = false;
            }
        }

        // Example: no VIP mode and a value of false calls requestNextScreen with false; with VIP,
        // true is passed regardless.
        if (!hasVipAccess) {
            SplashScreenActivity.requestNextScreen(activity, isAppUpToDate);
        } else {
            SplashScreenActivity.requestNextScreen(activity, true);
        }
    }

    public SplashNavigator(SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }
}
