package com.jalrilia.api.helper;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import unnamed.AccountProvider;
import unnamed.ApplicationParams;
import unnamed.UserSession;

/**
 * Holds the state that is global to the app.
 */
public class JalriliaApplication extends Application {

    public AccountProvider.Account accountCallback;

    /**
     * Each of these starts at -1 until assigned; nothing in this class assigns them.
     */
    public int networkState = -1;
    public int loginState = -1;
    public int sessionState = -1;
    public int startupState = -1;
    public int lastError = -1;

    // local app data
    public String language;
    public String locale;
    public String apiKey;
    public String apiSecret;
    public String packageName;
    /**
     * JalriliaApi.beginAppAuth reads this; an empty value reports error 5 to the splash callback
     * and skips the server version check.
     */
    public String appVersion;
    public String buildNumber;
    public String installer;
    public String deviceId;
    public String userAgent;
    public int[] screenSizes;
    public String[] names;
    public int[] colors;
    public boolean debugEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DANAPP", "JalriliaApplication.onCreate");


    }

    /**
     * Loads the configuration and the app's own version, language and locale.
     */
    public void setupApplicationParams() {
        loadConfig();
        ApplicationParams params = ApplicationParams.getInstance();
        apiKey = params.appId;
        apiSecret = params.appSecret;
        packageName = getPackageName();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            appVersion = info.versionName == null ? "" : info.versionName;
            buildNumber = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        language = Locale.getDefault().getLanguage();
        locale = Locale.getDefault().toString();
    }

    /**
     * Points the legacy API at the configured server and gives the session its context.
     */
    public void setupServices() {
        ApplicationParams params = ApplicationParams.getInstance();
        JalriliaApi api = JalriliaApi.getInstance();
        api.baseUrl = params.legacyApiUrl;
        api.apiUrl = params.legacyApiUrl + "/v3";
        UserSession.getInstance().appContext = this;
    }

    /**
     * Reads assets/app_config.properties into ApplicationParams. A system property
     * "jalrilia.KEY" overrides the value of KEY (the start command and the tests point the API
     * URLs at the stub back-end that way).
     */
    public void loadConfig() {
        Properties config = new Properties();
        try (InputStream in = getAssets().open("app_config.properties")) {
            config.load(in);
        } catch (IOException e) {
            Log.e("DANAPP", "no app_config.properties: " + e.getMessage());
        }
        for (String key : config.stringPropertyNames()) {
            config.setProperty(key, System.getProperty("jalrilia." + key, config.getProperty(key)));
        }
        ApplicationParams params = ApplicationParams.getInstance();
        params.appType = config.getProperty("appType", "trainer");
        params.appId = config.getProperty("appId");
        params.appName = config.getProperty("appName");
        params.jalriliaFeatureName = config.getProperty("featureName");
        params.appSecret = config.getProperty("appSecret");
        params.apiUrl = config.getProperty("apiUrl");
        params.legacyApiUrl = config.getProperty("legacyApiUrl");
        params.playStoreId = config.getProperty("playStoreId", getPackageName());
        params.needsStorageRegion = Boolean.parseBoolean(config.getProperty("needsStorageRegion"));
        params.setConfiguration(config);
    }

    // does nothing by default
    public void onAppTokenReady() {
    }

    // does nothing by default
    public void onUserLoggedIn() {
    }

    /** Keeps the partner login code of the drawer main screen's login for the next start. */
    public void saveLoginCode(String code) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit().putString("partnerLoginCode", code)
                .apply();
    }

    /** A training began (the older player): its video and mode go to attribution, as events. */
    public void onTrainingStarted(String videoId, String mode) {
        com.adjust.sdk.Adjust.trackEvent(new com.adjust.sdk.AdjustEvent("training_" + mode.toLowerCase()));
    }
}
