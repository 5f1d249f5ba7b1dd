/*
 * Drives the app's launch screen: it configures the shared JalriliaApi singleton and a one-time
 * Retrofit client, asks for an app token, then decides which screen to open next. Progress moves
 * through fixed steps: 5 on create, 25 after API setup, 50 in the handler, 60 once startup begins,
 * 75 after the login decision and 100 just before leaving. API results come back through
 * apiErrorListener, whose Ignore button on the update dialog posts to SplashHandler, which then
 * calls startIfReady. startIfReady runs at most once per activity. It may resume a stored login on
 * a UserLoginThread and register the messaging token before openNextScreen picks onboarding, login
 * or the main screen and finishes. Failures go through showError, which shows a Close, Retry or
 * store dialog, or silently refetches the token.
 */
package com.jalrilia.trainingapps.helper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.jalrilia.api.helper.JalriliaApi;
import com.jalrilia.api.helper.JalriliaApplication;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.helper.onboarding.LoginFragment;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.jalrilia.trainingapps.helper.onboarding.PreOnboardingFragment;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.StorageRegionTask;
import unnamed.AuthHeaderInterceptor;
import unnamed.StorageRegionListener;
import unnamed.ApiHolder;
import unnamed.ViewIds;
import unnamed.ProfileDaoImpl;
import unnamed.RunPaceFormatter;
import unnamed.PreferenceKeys;
import unnamed.SplashCallback;
import unnamed.TokenRegistrar;
import unnamed.SplashNavigator;
import unnamed.PreferencesProvider;
import unnamed.UserLoginThread;
import unnamed.SubscriptionViewModel;
import unnamed.UserSession;
import unnamed.UserConnectionListener;
import unnamed.ApiV3Client;
import unnamed.AppUtils;
import unnamed.ApplicationParams;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Kinds of launch failure, each with its own title and message in showError; onApiError maps
     * the numeric API codes 0 to 5 onto six of them.
     */
    public enum LaunchError {
        INTERNET_DISABLED,
        UNABLE_START_JALRILIA_API,
        APPLICATION_BLOCKED,
        APPLICATION_TOKEN_EXPIRED,
        ACCESS_DENIED_API,
        UNABLE_INITIALIZE_APPLICATION,
        APPLICATION_API_INCOMPATIBLE_VERSION,
        PERMISSIONS_DENIED
    }

    public static final String TAG = SplashScreenActivity.class.getSimpleName();

    public ProgressBar progressBar;

    public ApplicationParams appParams = ApplicationParams.getInstance();
    public int startAttempts = 0;
    public JalriliaApi apiClient = null;

    /**
     * startIfReady continues only when both configReady and updateAvailable are true;
     * updateAvailable is set by onVersionCompatibleUpdateAvailable.
     */
    public boolean configReady;
    public boolean updateAvailable;
    /**
     * Set on the first call that passes the readiness check, so the login and navigation step runs
     * at most once per activity instance.
     */
    public boolean startLaunched = false;
    /**
     * Static, so every instance shares one reference, and each onCreate replaces it with a model
     * scoped to the new activity; the login callback and onDestroy both use it.
     */
    public static SubscriptionViewModel viewModel;
    /**
     * Read from the launch intent in onCreate and forwarded unchanged as extras to whichever
     * screen openNextScreen starts.
     */
    public boolean fromNotification;

    public String notificationUrlScheme;

    /**
     * Receives the region looked up by StorageRegionTask when none was cached.
     */
    public StorageRegionListener storageRegionListener = new StorageRegionListener() {
        /**
         * On storage region get success
         *
         * @param region: the retrieved region
         */
        @Override
        public void onStorageRegionGetSuccess(String region) {
            Log.d(TAG, "onStorageRegionGetSuccess: " + region);
            // The region is also written to preferences under userCountry, so the next
            // SplashHandler run reads it from there instead of starting another lookup.
            appParams.userCountry = region;

            // Only an exact match of this string clears outsideUnitedStates; other values,
            // including null, leave the flag as it was.
            if(region != null && region.equals("United States")){
                appParams.outsideUnitedStates = false;
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this);
            sharedPreferences.edit().putString("userCountry", region).apply();

            startIfReady();
        }
    };

    /**
     * Messages posted here come from the Ignore button of the update dialog, which continues
     * startup on the main thread.
     */
    public Handler handler = new SplashHandler(this);

    public SplashCallback apiErrorListener = new SplashCallback() {

        @Override
        public void onVersionCompatibleUpdateAvailable() {
            updateAvailable = true;
            Log.d("ALEXSSA", "onVersionCompatibleUpdateAvailable");
            showAlertDialog(getString(R.string.error_launch_app_recommended_update_available_title),
                    getString(R.string.error_launch_app_recommended_update_available_message),
                    getString(R.string.error_launch_app_recommended_update_available_goto_playstore),
                    getString(R.string.general_ignore),
                    this::openPlayStore,
                    (dialog, which) -> Message.obtain(handler).sendToTarget(),
                    android.R.drawable.ic_dialog_info);
        }

        @Override
        public void onApiError(int errorType, String errorMessage) {
            // Maps API error codes to launch errors. Only codes 3 and 5 pass the server message
            // through to be formatted into the dialog text. Any unknown code gets the generic
            // initialize error with no message; for example, code 3 with text "x" shows the
            // access-denied dialog containing "x" and a Close button.
            switch (errorType) {
                case 4:
                    reportError(SplashScreenActivity.this, LaunchError.APPLICATION_API_INCOMPATIBLE_VERSION, null);
                    break;

                case 3:
                    reportError(SplashScreenActivity.this, LaunchError.ACCESS_DENIED_API, errorMessage);
                    break;

                case 2:
                    reportError(SplashScreenActivity.this, LaunchError.APPLICATION_TOKEN_EXPIRED, null);
                    break;

                case 1:
                    reportError(SplashScreenActivity.this, LaunchError.APPLICATION_BLOCKED, null);
                    break;

                case 0:
                    reportError(SplashScreenActivity.this, LaunchError.UNABLE_START_JALRILIA_API, null);
                    break;

                case 5:
                    reportError(SplashScreenActivity.this, LaunchError.UNABLE_INITIALIZE_APPLICATION, errorMessage);
                    break;

                default:
                    reportError(SplashScreenActivity.this, LaunchError.UNABLE_INITIALIZE_APPLICATION, null);
                    break;
            }
        }

        // Tries the app's own store URL first; if no activity can handle it, falls back to the
        // public Play Store web page built from playStoreId.
        public void openPlayStore(DialogInterface dialog, int which) {
            try {
                Uri uri = Uri.parse(appParams.getStoreUrl());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch (ActivityNotFoundException exception) {
                Uri uri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=%1$s", appParams.playStoreId));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    };

    /**
     * Static forwards to the instance methods, for callers that hold the activity.
     */
    public static void requestStart(SplashScreenActivity activity) {
        activity.startIfReady();
    }

    public static void reportProgress(SplashScreenActivity activity, int progress) {
        activity.updateProgress(progress);
    }

    public static void reportError(SplashScreenActivity activity, LaunchError errorType, String message) {
        activity.showError(errorType, message);
    }

    public static void requestNextScreen(SplashScreenActivity activity, boolean vipMode) {
        activity.openNextScreen(vipMode);
    }

    /**
     * Each call counts as an attempt. When both flags are set, the first call only begins startup:
     * it sets up the user session and then follows one of three branches. A session with a stored
     * access token is checked on a background login thread. A logged-in user without a token is
     * cleared. Anyone else goes straight to openNextScreen.
     */
    public final void startIfReady() {
        startAttempts++;
        // While not ready, attempts accumulate; for example, with either flag false the first two
        // calls do nothing and the third shows the initialize error with the app name formatted
        // into its message. initApi resets the count to zero.
        if (configReady && updateAvailable) {
            if (!startLaunched) {
                startLaunched = true;
                UserSession us = UserSession.getInstance();
                Context applicationContext = getApplicationContext();
                // The session keeps the application context rather than this activity's, so it
                // does not hold a destroyed activity.
                if (us.appContext == null) {
                    us.appContext = applicationContext.getApplicationContext();
                }
                us.jalriliaApi = JalriliaApi.getInstance();
                us.loadUserInfo();
                UserSession.getInstance().loadUserInfo();
                updateProgress(60);
                // Only bike-brand apps can require a reconnect, and a missing preference counts as
                // true, so such an app goes straight to the next screen until the flag is stored
                // as false.
                boolean needToReconnect = ApplicationParams.getInstance().isBikeBrandApp() &&
                        PreferencesProvider.getPreferences(this).getBoolean("btwin_need_to_reconnect", true);

                Log.d("SAMBTWIN", "is northbike need to reconnect "+needToReconnect);

                if (UserSession.getInstance().isLoggedIn() && !needToReconnect) {
                    if (UserSession.getInstance().userAccessToken != null) {
                        // Every outcome ends at the next screen; only onConnectionFailed clears
                        // the stored user first, so error and cancel keep the session for a later
                        // try.
                        UserConnectionListener connectionListener = new UserConnectionListener() {
                            @Override
                            public void onConnectionError(String message) {
                                updateProgress(75);
                                SplashScreenActivity.this.openNextScreen(false);
                            }

                            @Override
                            public void onConnectionCancelled() {
                                updateProgress(75);
                                SplashScreenActivity.this.openNextScreen(false);
                            }

                            @Override
                            public void onConnectionFailed() {
                                updateProgress(75);
                                UserSession.getInstance().clearUser();
                                SplashScreenActivity.this.openNextScreen(false);
                            }

                            @Override
                            public void onUserConnected(boolean newUser) {
                                updateProgress(75);

                                Log.d("LEOLOGIN","user connected");

                                // A VIP user goes straight to the main flow. Otherwise no screen
                                // is opened here; instead the subscription load is started, and
                                // onCreate observes the view model's family-offer data with a
                                // SplashNavigator.
                                boolean isVipMode = ApplicationParams.getInstance().isVipBrandApp() || UserSession.getInstance().isVipMode;
                                if (isVipMode) {
                                    Log.d("LEOSUB","user connected southfit");

                                    openNextScreen(true);
                                }
                                else{
                                    viewModel.loadSubscription();
                                }

                                // Registers the token listener on the task, bound to this activity's lifecycle
                                Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
                                instanceIdTask.addOnSuccessListener(SplashScreenActivity.this, this::registerFcmToken);
                            }

                            // Saves the token under FCMToken and sends it with the user id, the
                            // ANDROID_ID and the app version. The user id is -1 when nobody is
                            // logged in, and the version is an empty string if the package lookup
                            // fails.
                            public void registerFcmToken(InstanceIdResult instanceIdResult) {
                                Log.d("SAMDEVICE", "instance id result received");
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                                String token = instanceIdResult.getToken();
                                sharedPreferences.edit().putString("FCMToken", token).apply();

                                int userId = -1;
                                if(UserSession.getInstance().isLoggedIn()){
                                    userId = UserSession.getInstance().userId;
                                }

                                String deviceId = Settings.Secure.getString(getContentResolver(),
                                        Settings.Secure.ANDROID_ID);

                                String versionName = "";
                                try {
                                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    Log.e("Error", e.getMessage());
                                }
                                new TokenRegistrar().registerToken(getBaseContext(), token, userId, deviceId, versionName);
                            }
                        };
                        // The listener is stored on the session before the thread starts, so it is
                        // already in place when a result comes back.
                        UserSession.getInstance().userListener = connectionListener;
                        UserSession session = UserSession.getInstance();
                        String token = UserSession.getInstance().userAccessToken;
                        new UserLoginThread(session, token, false).start();
                    } else {
                        updateProgress(75);
                        UserSession.getInstance().clearUser();
                        openNextScreen(false);
                    }
                } else  {
                    updateProgress(75);
                    openNextScreen(false);
                }
            }
        } else {
            // The error only appears once three or more calls have failed the readiness check, and
            // again on each later failing call.
            if (startAttempts >= 3) {
                showError(LaunchError.UNABLE_INITIALIZE_APPLICATION, getString(R.string.app_name));
            }
        }
    }

    /**
     * Points the API singleton at this activity, builds the HTTP layer if needed and asks for an
     * app token; the answer arrives through apiErrorListener. Runs from onCreate, from Retry
     * buttons and from onPostResume for most app types, and each run resets startAttempts.
     */
    public final void initApi() {
        try {
            startAttempts = 0;

            JalriliaApi api = JalriliaApi.getInstance();
            apiClient = api;
            SplashCallback listener = apiErrorListener;
            // The callback gets this activity, and the API holds it only weakly, so a pending
            // request does not keep a destroyed splash screen in memory.
            listener.activity = this;
            // The two-letter language of the current configuration, such as "fr", is sent as the
            // API locale.
            String language = getBaseContext().getResources().getConfiguration().locale.getLanguage();
            api.contextRef = new WeakReference<>(this);
            api.listener = listener;
            api.locale = language;
            try {
                api.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("API", "version name not available");
            }

            // Builds the HTTP client and the REST service once
            if (ApiHolder.retrofit == null) {
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Both connect and read waits are set to 120 seconds.
                clientBuilder.connectTimeout(120L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(120L, TimeUnit.SECONDS);
                AuthHeaderInterceptor headerInterceptor = new AuthHeaderInterceptor(versionName, this);
                clientBuilder.addInterceptor(headerInterceptor);
                // Full request and response bodies are logged only in debug builds, as a network
                // interceptor that sees the final requests sent.
                if (AppUtils.isDebugMode(this)) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    clientBuilder.addNetworkInterceptor(loggingInterceptor);
                }
                String baseUrl;
                if (AppUtils.isDebugMode(this)) {
                    baseUrl = "http://preprod-api.service.example/v3/";
                } else {
                    baseUrl = appParams.apiUrl;
                }
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                HttpUrl httpUrl = HttpUrl.get(baseUrl);
                List<String> pathSegments = httpUrl.pathSegments();
                // A URL ending in a slash has an empty last path segment: ".../v3/" gives ["v3",
                // ""] and passes, while ".../v3" gives ["v3"] and throws, because relative
                // endpoint paths would otherwise drop the last segment.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
                }
                Gson gson = new Gson();
                Retrofit retrofit = new Retrofit.Builder()
                        .client(clientBuilder.build())
                        .baseUrl(httpUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                ApiHolder.retrofit = retrofit;
                ApiHolder.apiV3Client = retrofit.create(ApiV3Client.class);
            }

            // Key and secret are copied from the app params on every call, not only when the
            // client is first built.
            apiClient.appKey = appParams.appId;
            apiClient.appSecret = appParams.appSecret;

            if (AppUtils.isDebugMode(this)) {
                apiClient.baseUrl = "http://preprod-api.service.example";
                apiClient.apiUrl = "http://preprod-api.service.example/v3";
            }

            apiClient.fetchAppToken();

            updateProgress(25);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DrawablesValidator.validate(this);

        // On phones the orientation is left unspecified; tablets keep whatever the manifest sets.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        Log.d("LEONAVIGATION","splash create");
        Intent intent = getIntent();
        fromNotification = (boolean) intent.getBooleanExtra("extra_from_notification", false);
        notificationUrlScheme = (String) intent.getStringExtra("extra_notification_url_scheme");

        // With no app type set, the application sets up its params and services here before any of
        // them are read.
        if(appParams.appType == null){
            ((JalriliaApplication) getApplication()).setupApplicationParams();
            ((JalriliaApplication) getApplication()).setupServices();
        }

        viewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);

        // Bound to this activity's lifecycle, so updates stop once the splash screen is destroyed.
        viewModel.getFamilyOfferLiveData().observe(this, new SplashNavigator(this));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);

        // Bike-brand and trainer apps show the trainer image; every app except bike-brand shows
        // the four other equipment images.
        if (appParams.isBikeBrandApp() || appParams.isTrainerApp()) {
            findViewById(ViewIds.splashscreenTrainerImageView).setVisibility(View.VISIBLE);
        }

        if (!appParams.isBikeBrandApp()) {
            findViewById(ViewIds.splashscreenBikeImageView).setVisibility(View.VISIBLE);
            findViewById(ViewIds.splashscreenRowingImageView).setVisibility(View.VISIBLE);
            findViewById(ViewIds.splashscreenTreadmillImageView).setVisibility(View.VISIBLE);
            findViewById(ViewIds.splashscreenEllipticalImageView).setVisibility(View.VISIBLE);
        }

        progressBar = (ProgressBar) findViewById(ViewIds.splashscreenProgressBar);

        updateProgress(5);

        initApi();

    }

    @Override
    public void onDestroy() {
        // Cancels the view model's job
        viewModel.getJob().cancel((CancellationException) null);

        // Detaches this activity's listener from the API singleton, unless another instance
        // has already replaced it.
        if (apiClient.listener == apiErrorListener) {
            apiClient.clearListener();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        Adjust.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Trainer and fitness apps initialise only in onCreate; every other type runs initApi
        // again on each resume, so a first launch calls it twice.
        if (!"trainer".equals(appParams.appType) && !"fitness".equals(appParams.appType)) {
            initApi();
        }
    }

    /**
     * Keeps only a weak reference to the activity, so a queued message does not keep it alive.
     */
    public static class SplashHandler extends Handler {

        public WeakReference<SplashScreenActivity> activityRef;

        public SplashHandler(SplashScreenActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message message) {
            SplashScreenActivity activity = (SplashScreenActivity) activityRef.get();

            // With a cached region, startup goes ahead at once; without one, StorageRegionTask
            // runs and its listener calls startIfReady after saving the result. Progress is set to
            // 50 in both cases before the lookup finishes.
            if (activity.appParams.needsStorageRegion) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                String region = sharedPreferences.getString("userCountry", null);
                if (region == null) {
                    StorageRegionTask getRegion = new StorageRegionTask(activity.storageRegionListener);
                    getRegion.execute();
                } else {
                    activity.appParams.userCountry = region;

                    if(region != null && region.equals("United States")){
                        activity.appParams.outsideUnitedStates = false;
                    }

                    activity.startIfReady();
                }
            } else {
                activity.startIfReady();
            }

            activity.updateProgress(50);
        }
    }

    /**
     * Chooses the next activity and the fragment name it should show, forwards the notification
     * extras, and finishes so the splash screen is not left on the back stack. The distance unit
     * is set first from the stored preference, defaulting to metric.
     */
    public final void openNextScreen(boolean vipMode) {
        Class activityToLaunch;
        String targetFragment;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        Log.d("LEOLOGIN","next activity");

        RunPaceFormatter.getInstance().setDistanceUnit(
                sharedPreferences.getString("unit", "metric"));
        // A missing isFirstTime value counts as a first run, so a new install always starts with
        // pre-onboarding.
        if (sharedPreferences.getBoolean("isFirstTime", true)) {
            Log.d("LEOLOGIN","Preonboarding");
            activityToLaunch = OnboardingActivity.class;
            targetFragment = PreOnboardingFragment.class.getName();

        } else {
            if (vipMode) {
                // Equipment setup is shown only when device setup is not marked done and no
                // profile row exists; either one alone is enough to reach the main screen.
                if (!sharedPreferences.getBoolean(PreferenceKeys.PREF_DEVICE_CONFIGURATION_DONE, false)
                        && ((ProfileDaoImpl) JalriliaDatabase.getInstance(this).getProfileDao()).count() == 0) {
                    Log.d("LEOLOGIN","two");
                    activityToLaunch = OnboardingActivity.class;
                    targetFragment = EquipmentFragment.class.getName();

                } else {
                    Log.d("LEOLOGIN","three");
                    activityToLaunch = BottomNavigationActivity.class;
                    targetFragment = "";
                }
            } else {
                // Every non-VIP path, including login errors and cancellations, ends on the login
                // fragment.
                Log.d("LEOLOGIN","three");

                activityToLaunch = OnboardingActivity.class;
                targetFragment = LoginFragment.class.getName();
            }
        }

        progressBar.setProgress(100);

        Intent launchIntent = new Intent();
        launchIntent.setClass(SplashScreenActivity.this, activityToLaunch);

        // Detaching before leaving means later API callbacks no longer reach this finishing
        // activity.
        apiClient.clearListener();
        launchIntent.putExtra("targetFragment", targetFragment);
        launchIntent.putExtra("extra_from_notification", fromNotification);
        launchIntent.putExtra("extra_notification_url_scheme", notificationUrlScheme);


        startActivity(launchIntent);

        finish();
    }

    /**
     * Builds a title and message for the error and picks the dialog. ACCESS_DENIED_API and
     * UNABLE_INITIALIZE_APPLICATION format the passed message into the same resource string. The
     * other types ignore it and use fixed text. Nothing is shown if the activity is finishing.
     */
    public final void showError(LaunchError errorType, String message) {
        String title;
        String rawMessage = null;

        Log.d("ALEXAPP", "error " + errorType);
        switch (errorType) {
            case INTERNET_DISABLED:
                title = getString(R.string.error_launch_app_internet_disabled_title);
                rawMessage = getString(R.string.error_launch_app_internet_disabled_message);
                message = rawMessage;
                break;

            case UNABLE_START_JALRILIA_API:
                title = getString(R.string.error_launch_app_unable_start_jalrilia_api_title);
                rawMessage = getString(R.string.error_launch_app_unable_start_jalrilia_api_message);
                message = rawMessage;
                break;

            case APPLICATION_BLOCKED:
                title = getString(R.string.error_launch_app_application_blocked_title);
                rawMessage = getString(R.string.error_launch_app_application_blocked_message);
                message = rawMessage;
                break;

            case APPLICATION_TOKEN_EXPIRED:
                // No dialog: the app token is fetched again
                title = null;
                rawMessage = null;
                message = null;
                break;

            case ACCESS_DENIED_API:
                title = getString(R.string.error_launch_app_access_denied_api_title);
                rawMessage = getString(R.string.error_launch_app_initialize_application_message);
                message = String.format(rawMessage, message);
                break;

            case PERMISSIONS_DENIED:
                title = getResources().getString(R.string.error_launch_app_permissions_denied_title);
                rawMessage = getResources().getString(R.string.error_launch_app_permissions_denied_message);
                message = rawMessage;
                break;

            case APPLICATION_API_INCOMPATIBLE_VERSION:
                title = getString(R.string.error_launch_app_incompatible_version_title);
                rawMessage = getString(R.string.error_launch_app_incompatible_version_message);
                message = rawMessage;
                break;

            case UNABLE_INITIALIZE_APPLICATION:
                title = getString(R.string.error_launch_app_initialize_application_title);
                rawMessage = getString(R.string.error_launch_app_initialize_application_message);
                message = String.format(rawMessage, message);
                break;

            default:
                title = getString(R.string.error_launch_app_unable_start_jalrilia_api_title);
                rawMessage = getString(R.string.error_launch_app_unable_start_jalrilia_api_message);
                message = rawMessage;
                break;
        }

        // Display dialog
        if (title != null) {
            if (!isFinishing()) {
                String closeText;
                DialogInterface.OnClickListener listener;

                // These two errors offer only Close, which detaches the API listener and finishes
                // the activity.
                if (errorType == LaunchError.ACCESS_DENIED_API || errorType == LaunchError.PERMISSIONS_DENIED) {
                    closeText = getString(R.string.general_close);
                    listener = (dialog, which) -> {
                        apiClient.clearListener();
                        finish();
                    };

                    // message is reassigned above, so the lambda cannot capture it directly; these
                    // copies are effectively final.
                    String s1 = title;
                    String s2 = message;

                    runOnUiThread(() ->
                            new AlertDialog.Builder(SplashScreenActivity.this)
                                    .setTitle(s1)
                                    .setMessage(s2)
                                    .setNeutralButton(closeText, listener)
                                    .setCancelable(false)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show());

                } else if (errorType == LaunchError.APPLICATION_API_INCOMPATIBLE_VERSION) {
                    // Uses the unformatted resource text; the store button opens the store, while
                    // Close detaches the listener and finishes.
                    showAlertDialog(title, rawMessage, getString(R.string.error_launch_app_recommended_update_available_goto_playstore),
                            getString(R.string.general_close), this::openPlayStore, (dialog, which) -> {
                                apiClient.clearListener();
                                finish();
                            }, android.R.drawable.ic_dialog_alert);
                } else {
                    // Every remaining error gets Retry, which reruns initApi from scratch and so
                    // also resets startAttempts.
                    closeText = getString(R.string.retry);
                    listener = (dialog, which) -> {
                        dialog.dismiss();

                        initApi();
                    };

                    String s1 = title;
                    String s2 = message;
                    DialogInterface.OnClickListener listener1 = listener;

                    runOnUiThread(() ->
                            new AlertDialog.Builder(SplashScreenActivity.this)
                                    .setTitle(s1)
                                    .setMessage(s2)
                                    .setNeutralButton(closeText, listener1)
                                    .setCancelable(false)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show());
                }
            }
        } else {
            apiClient.fetchAppToken();
        }
    }

    public void openPlayStore(DialogInterface dialog, int which) {
        try {
            Uri uri = Uri.parse(appParams.getStoreUrl());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (ActivityNotFoundException exception) {
            Uri uri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=%1$s", appParams.playStoreId));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Shows a two-button dialog that cannot be dismissed by back or outside taps. If the activity
     * is finishing, any text is null or empty, either listener is null or the icon id is negative,
     * nothing happens. Built through runOnUiThread so callbacks arriving on other threads can call
     * it.
     */
    public final void showAlertDialog(final String title, final String message, final String buttonOkString,
                                 final String buttonNoString, final DialogInterface.OnClickListener listenerOk,
                                 final DialogInterface.OnClickListener listenerNo, final int iconId) {
        // Check parameters
        if (!isFinishing()
                && title != null && !title.equals("")
                && message != null && !message.equals("")
                && buttonOkString != null && !buttonOkString.equals("")
                && buttonNoString != null && !buttonNoString.equals("")
                && listenerOk != null && listenerNo != null && iconId > -1) {

            runOnUiThread(() -> {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SplashScreenActivity.this);
                alertBuilder
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(buttonOkString, listenerOk)
                        .setNegativeButton(buttonNoString, listenerNo)
                        .setCancelable(false)
                        .setIcon(iconId);
                alertBuilder.show();
            });
        }
    }

    /**
     * Values used across startup are 5, 25, 50, 60, 75 and finally 100.
     */
    public final void updateProgress(int progress) {
        Log.d("SAMSPLASH", "update progress "+ progress);
        // The animated setProgress overload exists only from API 24 (N); older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles two request codes, 0 and 101; any other code only reaches the superclass.
        switch (requestCode) {
            case 0: {
                HashMap<String, Integer> permissionsResult = new HashMap<>();
                // Seeded permissions start as granted, so reading them below never unboxes a null
                // even if the request did not include them.
                permissionsResult.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                permissionsResult.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // On specific application version, need CAMERA permission
                if (appParams.isFitnessApp() || appParams.isTrainerApp() || appParams.isVideoApp()) {
                    permissionsResult.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                }
                // Actual results overwrite the seeded values; the platform returns permissions and
                // grantResults as arrays of equal length.
                for (int i = 0; i < permissions.length; i++) {
                    permissionsResult.put(permissions[i], grantResults[i]);
                }

                // The results are read without any further action
                if (permissionsResult.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    permissionsResult.get(Manifest.permission.WRITE_EXTERNAL_STORAGE).intValue();
                }

                if (appParams.isFitnessApp() || appParams.isTrainerApp() || appParams.isVideoApp()) {
                    permissionsResult.get(Manifest.permission.CAMERA).intValue();
                }
                break;
            }
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    Log.d("SAMUPDATE","granted");
                else {
                    Log.d("SAMUPDATE","not granted");
                }
                break;
            }
        }

        // Called for every request code so fragments and the superclass still receive the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails at run time; at the call site T is inferred
        // as RuntimeException, so the compiler asks for no throws clause. The method never returns
        // normally; its return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
