package com.jalrilia.api.helper;

import android.app.Application;
import android.util.Log;

import unnamed.AccountProvider;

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

    // does nothing by default
    public void onAppTokenReady() {
    }

    // does nothing by default
    public void onUserLoggedIn() {
    }
}
