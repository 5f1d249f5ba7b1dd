package unnamed;

import com.jalrilia.trainingapps.helper.SplashScreenActivity;

/**
 * Reports the outcome of the app authentication and the version check to the splash screen.
 */
public abstract class SplashCallback {

    public SplashScreenActivity activity;

    /**
     * The app version is compatible, but a newer one is recommended.
     */
    public abstract void onVersionCompatibleUpdateAvailable();

    /**
     * errorType: 0 API not started, 1 app blocked, 2 app token expired, 3 access denied,
     * 4 incompatible version, 5 app not initialized.
     */
    public abstract void onApiError(int errorType, String errorMessage);
}
