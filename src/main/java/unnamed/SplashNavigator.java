package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.SplashScreenActivity;

/**
 * Chooses the screen after the splash from the update-check result.
 */
public class SplashNavigator implements DataCallback {
    public final SplashScreenActivity activity;

    @Override
    public void onData(Object value) {
        // The value must be a Boolean or this cast fails.
        Boolean isAppUpToDate = (Boolean) value;
        ApplicationParams params = ApplicationParams.getInstance();
        Intrinsics.checkNotNullExpressionValue(params, "ApplicationParams.getInstance()");
        boolean hasVipAccess = true;
        if (!params.isVipModeEnabled()) {
            Boolean isVipMode = User.getInstance().isVipMode;
            // A null user VIP flag fails this check.
            Intrinsics.checkNotNullExpressionValue(isVipMode, "User.getInstance().isVipMode");
            if (!isVipMode) {
                hasVipAccess = false;
            }
        }

        if (!hasVipAccess) {
            SplashScreenActivity.openNextScreenFrom(activity, isAppUpToDate);
        } else {
            // VIP access, from app params or the user, proceeds as if the app were up to date.
            SplashScreenActivity.openNextScreenFrom(activity, true);
        }
    }

    public SplashNavigator(SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }
}
