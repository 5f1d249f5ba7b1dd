/*
 * Drives the app's main screen: a navigation drawer and toolbar menu around one fragment
 * container, where openFragment swaps in the home, video list, playlist, map, training log and
 * other fragments. On creation it restores stored user, subscription and partner account state
 * from the default shared preferences, wires the listener fields into shared managers, and then
 * calls onLoginCheck. onLoginCheck either opens the login screen or runs the post-login work in
 * userListener. The listener fields receive results from login, subscription, download, device
 * connection, playlist and autoplay components and update the drawer, menu and current fragment,
 * mostly through runOnUiThread. Child activities are started with fixed request codes that
 * onActivityResult dispatches on, and flags set before a launch are read back in onPause and
 * onResume.
 */
package com.jalrilia.trainingapps.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.provider.Settings;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.maps.model.LatLng;
import com.jalrilia.api.helper.JalriliaApi;
import com.jalrilia.api.helper.JalriliaApplication;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.api.Video;
import com.jalrilia.trainingapps.helper.activity.play.PlayActivity;
import com.jalrilia.trainingapps.helper.activity.play.ProfileTrainingActivity;
import com.jalrilia.trainingapps.helper.preference.FragmentPreferences;
import com.jalrilia.trainingapps.helper.profile.ProfileDetailsActivity;
import com.jalrilia.trainingapps.helper.profile.ProfileListActivity;
import com.jalrilia.trainingapps.helper.profile.info.EquipmentDataActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityEntity;
import unnamed.AntManager;
import unnamed.AppEnvironment;
import unnamed.AutoPlayListener;
import unnamed.AutoPlayLoader;
import unnamed.BannerManager;
import unnamed.ConnectionsFragment;
import unnamed.ConnectionsLoader;
import unnamed.DebugUtils;
import unnamed.DeviceConnection;
import unnamed.DeviceDao;
import unnamed.DeviceHelper;
import unnamed.DeviceRegistrar;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.DownloadItem;
import unnamed.drawer.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadableFragment;
import androidx.legacy.app.ActionBarDrawerToggle;
import unnamed.EmptyDialogListener;
import unnamed.EmptyListener;
import unnamed.EmptyVideoListener;
import unnamed.FeatureFlags;
import unnamed.FeedbackDialog;
import unnamed.FeedbackPrefs;
import unnamed.FeedbackSender;
import unnamed.FetchManager;
import unnamed.FilterDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.HomeFragment;
import unnamed.IssueDialog;
import unnamed.LocalVideosFragment;
import unnamed.LogFileManager;
import unnamed.MapCallback;
import unnamed.MapController;
import unnamed.MapFragment;
import unnamed.MinimalSession;
import unnamed.MultiplayerLoader;
import unnamed.drawer.MultiplayerSession;
import unnamed.NoopDialogListener;
import unnamed.NotificationFragment;
import unnamed.OpenUrlListener;
import unnamed.OpenUrlLoader;
import unnamed.OverlayManager;
import unnamed.PartnerAccountManager;
import unnamed.PermissionChecker;
import unnamed.Playlist;
import unnamed.PlaylistItem;
import unnamed.PlaylistLoadListener;
import unnamed.PlaylistLoader;
import unnamed.PlaylistsFragment;
import unnamed.PrimaryConnectionListener;
import unnamed.ProfileDao;
import unnamed.Profile;
import com.jalrilia.trainingapps.helper.fragment.ProfileFragment;
import unnamed.drawer.ProfileListener;
import unnamed.drawer.ProfileManager;
import unnamed.ProfileStore;
import unnamed.ProfileTrainingFragment;
import unnamed.ProfileTrainingMode;
import unnamed.R;
import unnamed.RateAppPrefs;
import unnamed.RateDialog;
import unnamed.RateLaterDialog;
import unnamed.RedeemListener;
import unnamed.RedeemManager;
import unnamed.ResumeFragment;
import unnamed.ActivityDetailsFragment;
import unnamed.SearchRouter;
import unnamed.SearchSuggestionsAdapter;
import unnamed.SegmentVideoFragment;
import unnamed.SessionCache;
import unnamed.SessionData;
import unnamed.SessionEventListener;
import unnamed.SessionSyncListener;
import unnamed.SessionTrackerListener;
import unnamed.FeatureListener;
import unnamed.SpeedUnits;
import unnamed.SubscribeDialog;
import unnamed.SubscriptionListener;
import unnamed.SubscriptionManager;
import unnamed.SwarmManager;
import unnamed.TokenFetcher;
import unnamed.TokenListener;
import unnamed.TrainingLoader;
import unnamed.TrainingLogFragment;
import unnamed.TrainingLogManager;
import unnamed.TrainingModeType;
import unnamed.TrainingSession;
import unnamed.UserEventListener;
import unnamed.UserManager;
import unnamed.UserVideosFragment;
import unnamed.UserVideosLoader;
import unnamed.VideoDownload;
import unnamed.VideoDownloadManager;
import unnamed.drawer.VideoListCallback;
import unnamed.VideoListFragment;
import unnamed.VideoListType;
import unnamed.WaveManager;
import unnamed.AnalyticsManager;

/**
 * The map, search view and list fragment callbacks all come back to this activity, so each
 * fragment hands navigation to openFragment or startPlayback instead of opening screens itself.
 */
public class MainActivity extends AppCompatActivity implements MapController.InfoWindowClickListener,
        MapController.MapClickListener, SearchView.OnQueryTextListener, TrainingLogFragment.Callback,
        ProfileTrainingFragment.Callback, VideoListFragment.Callback, VideoListFragment.NavigationCallback,
        PlaylistsFragment.Callback {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Instance state passed to onCreate; null marks a fresh start, which is the only case where
     * onCreate opens the home fragment itself.
     */
    private Bundle savedState;
    private Context context;
    PartnerAccountManager partnerAccountManager;
    /**
     * Optional extra from the launching intent; openNotificationCenter forwards it to the
     * notification fragment when it is not empty.
     */
    private String notificationUrlScheme;
    /**
     * Set from the launch extras; when true, the scheme in intentFilterScheme is copied into
     * intentFilterUrl for handleIntentFilterUrl.
     */
    private boolean fromIntentFilter;
    private String intentFilterScheme;
    private FragmentManager fragmentManager;
    /**
     * Rebuilt by every openFragment call, which commits it before returning.
     */
    private FragmentTransaction fragmentTransaction;
    CustomDrawerLayout drawerLayout;
    LinearLayout leftDrawer;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Read together with isDrawerVisible before each closeDrawer call; setupDrawer sets it back to
     * false.
     */
    private boolean drawerClosing;
    /**
     * originalTitle is shown while the drawer is open, currentTitle (kept by setTitle) once it
     * closes.
     */
    CharSequence originalTitle;
    CharSequence currentTitle;
    /**
     * Cleared before launching the player, profile training, equipment, segment and login screens
     * so that onPause keeps the profile's devices connected while those screens run; onResume sets
     * it back to true.
     */
    private boolean refreshOnResume;
    /**
     * Set when the subscription dialog opens; the next onResume with a logged-in user refreshes
     * the subscription once and clears the flag.
     */
    private boolean refreshSubscription;
    /**
     * Copied from the login's refresh argument when the feature flags ask for a refresh on login;
     * while true, a subscription update that reports no subscription starts a background refresh.
     */
    private boolean refreshSubscriptionOnResume;
    private Menu menu;
    private MenuItem manageProfileItem;
    private MenuItem signInItem;
    private MenuItem signOutItem;
    private MenuItem filterItem;
    private MenuItem resumeTrainingItem;
    private MenuItem exportTrainingItem;
    /**
     * True when the app was launched from a notification; openNotificationCenter acts on it only
     * for a logged-in user.
     */
    public boolean fromNotification;
    private AntManager antManager;
    private WaveManager waveManager;
    /**
     * Set by openPlaylistsLater and consumed by openFragment, which marks the next playlists
     * fragment it opens as auto-opening.
     */
    private boolean pendingPlaylistOpen;
    private PermissionChecker permissionChecker;
    private DialogHelper dialogHelper;
    private ProfileManager profileManager;
    /**
     * Set when the preferences screen is launched, so the next onResume re-checks the debug
     * storage permission once.
     */
    private boolean returnedFromPreferences;
    View subscribeView;
    private SubscribeDialog subscribeDialog;
    /**
     * True from onPause until onResume; the first download progress event while it is true shows
     * one toast and clears it.
     */
    private boolean inBackground;
    /**
     * Set in embedded mode when a playlist is selected; idleRunnable does nothing while it is
     * false.
     */
    private boolean idleRefreshPending;
    /**
     * Timer handler created by scheduleIdleRefresh; null means no idle refresh is waiting.
     */
    private Handler idleHandler;
    IssueDialog reportIssueDialog;
    private RateLaterDialog rateLaterDialog;
    private RateDialog rateDialog;
    IssueDialog issueDialog;
    private MenuItem preferenceItem;
    private MenuItem helpItem;
    private MenuItem reportIssueItem;
    private MenuItem partnerActivityItem;
    private MenuItem appActivityItem;
    private MenuItem deleteTrainingItem;
    private MenuItem refreshItem;
    /**
     * Starts as the home entry and afterwards tracks whichever drawer entry highlightTab last
     * highlighted, so the next highlight can clear it.
     */
    private TextView homepageView;
    private MenuItem searchItem;
    private SearchView searchView;
    /**
     * Loader for the stored autoplay video; autoPlayListener clears it when the loader reports
     * back.
     */
    private AutoPlayLoader autoPlayTask;
    ProgressDialog progressDialog;
    private TextView subscriptionView;
    private TextView connectionsView;
    private TextView notificationView;
    private TextView videoView;
    private TextView playlistsView;
    /**
     * Code input of the redeem dialog currently shown, read when its submit button reaches
     * onClick.
     */
    private EditText codeField;
    private AlertDialog redeemDialog;
    private AlertDialog unsyncedDialog;
    private FrameLayout fragmentContainer;
    /**
     * Becomes true once an autoplay video has loaded; from then on startPlayback (outside search)
     * and the resume menu entry add the AutoPlay extra for the player.
     */
    private boolean autoPlayEnabled;
    private BannerManager bannerManager;
    private OverlayManager overlayManager;
    SwarmManager swarmManager;
    private Configuration lastConfiguration;
    /**
     * Keeps loadPlaylist from starting a second request while one is pending; playlistListener
     * clears it when a result arrives.
     */
    private boolean playlistRequested;
    /**
     * In embedded mode, onResume passes this id to loadPlaylist whenever it is not null.
     */
    private String pendingPlaylistId;
    public SharedPreferences preferences;
    /**
     * One-shot flag: the next onResume reloads a current video list fragment and clears it.
     */
    public boolean refreshFragmentOnResume;
    public boolean isResumed;
    /**
     * Url stored at launch; handleIntentFilterUrl consumes it and sets it back to null.
     */
    public String intentFilterUrl;
    public boolean openTrainingLog;
    /**
     * Compared with the ConnectMode values when an OAuth code arrives; 0 means there is nothing to
     * continue.
     */
    private int pendingClickAction;
    /**
     * SubscribeAction value remembered when redeem or subscribe was tapped while signed out; 0
     * means none. onLoginSuccess replays it and resets it to 0.
     */
    private int subscribeAction;
    SubscriptionManager subscriptionManager;
    UserManager userManager = UserManager.getInstance();
    /**
     * The first fragment opened is not put on the back stack, so pressing back from it leaves the
     * activity instead of showing an empty container.
     */
    private boolean firstFragment = true;
    public ProfileStore profileStore = ProfileStore.getInstance();
    private boolean sessionActive = true;
    public FeatureFlags settings = FeatureFlags.getInstance();
    /**
     * Names the action waiting on the storage permission; onRequestPermissionsResult runs it or
     * drops it, then resets this to NONE.
     */
    public int permissionRequest = PermissionRequest.NONE;
    private RateAppPrefs rateAppPrefs = RateAppPrefs.getInstance();
    private FeedbackPrefs feedbackPrefs = FeedbackPrefs.getInstance();
    private FetchManager fetchManager = FetchManager.getInstance();
    /**
     * Posted 60 seconds after scheduleIdleRefresh. Once a playlist was selected in embedded mode
     * it goes back to the auto-opening playlists screen, unless the current video list is busy.
     */
    private Runnable idleRunnable = new Runnable() {
        @Override
        public final void run() {
            if (idleRefreshPending) {
                // True for any fragment that is not a video list, and for a video list only while
                // it is not busy.
                if (!(currentFragment() instanceof VideoListFragment)
                        || currentFragment() instanceof VideoListFragment
                        && !((VideoListFragment) currentFragment()).isBusy) {
                    openPlaylistsAuto();
                }
                // A null handler tells scheduleIdleRefresh and onPause that no timer is waiting.
                idleHandler = null;
            }
        }
    };
    /**
     * Receives the outcome of the redeem request that onClick starts from the redeem dialog's
     * submit button.
     */
    RedeemListener redeemListener = new RedeemListener() {
        @Override
        public final void onRedeemSuccess() {
            // Closes the wait dialog and the redeem dialog, then refreshes the subscription so
            // that any access the code unlocked is picked up.
            progressDialog.dismiss();
            progressDialog = null;
            redeemDialog.dismiss();
            redeemDialog = null;
            subscriptionManager.refresh();
        }

        @Override
        public final void onRedeemFailed() {
            // The wait dialog is checked before dismissal because it may already be gone; the
            // toast goes through runOnUiThread so it shows from the UI thread whichever thread
            // calls back.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(MainActivity.this, getString(R.string.code_invalid_or_already_used),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    };
    /**
     * Login outcomes from UserManager. onLoginCheck also calls onLoginSuccess directly when a
     * stored session already exists, so everything here must tolerate running at startup.
     */
    UserEventListener userListener = new UserEventListener() {
        //Called when the login is complete
        @Override
        public final void onLoginSuccess(boolean refresh) {
            // Registers the user name for messaging and queues the partner training sync before
            // the rest of the post-login work.
            settings.messaging.register(userManager.userName);
            scheduleTrainingSync();
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (settings.refreshSubscriptionOnLogin) {
                refreshSubscriptionOnResume = refresh;
            }
            // The drawer and menu switch to the logged-in state, and the new access token is
            // handed to the subscription manager before it refreshes, so the refresh uses this
            // login.
            updateConnectionUi();
            subscriptionManager.accessToken = userManager.accessToken;
            subscriptionManager.refresh();
            // Both loaders run in the background; their listeners here have no callbacks to act
            // on.
            new UserVideosLoader(videoListListener, userManager.userName).execute(new Void[0]);
            new ConnectionsLoader(emptyVideoListener, context).execute(new Void[0]);

            //Get last known location
            PermissionChecker checker = new PermissionChecker(MainActivity.this);
            // The last known position is read only when both location permissions are granted. GPS
            // is tried first and the network provider only when GPS is disabled or returned
            // nothing.
            if (checker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && checker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Location lastKnownLocation;
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                } else {
                    lastKnownLocation = null;
                }
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && lastKnownLocation == null) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                // With no position from either provider, any location stored earlier on the user
                // manager is kept.
                if (lastKnownLocation != null) {
                    userManager.lastLocation = new LatLng(lastKnownLocation.getLatitude(),
                            lastKnownLocation.getLongitude());
                }
            }
            // The messaging token comes from the default preferences; userId stays -1 when no user
            // is logged in.
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            String token = defaultPrefs.getString("FCMToken", null);
            int userId = -1;
            if (userManager != null && userManager.isLoggedIn()) {
                userId = userManager.userId;
            }

            //Register the device to receive notifications
            if (token != null) {
                // The device is registered with the Android id and the app's version name; when
                // the package lookup fails, the empty version name is sent.
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String versionName = "";
                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                new DeviceRegistrar().register(context, token, userId, deviceId, versionName);
            }
            // Applies the stored speed units for cycling and running, using kph when a preference
            // is missing.
            SpeedUnits.getInstance();
            SpeedUnits.setCyclingUnits(defaultPrefs.getString("cycling_units", "kph"));
            SpeedUnits.getInstance();
            SpeedUnits.setRunningUnits(defaultPrefs.getString("running_units", "kph"));

            //Resume the action the user started before logging in
            if (subscribeAction != 0) {
                // The redeem or subscribe view is looked up in the layout and passed through
                // onClick as if tapped; resetting the field to 0 makes the replay happen once.
                if (subscribeAction == SubscribeAction.REDEEM) {
                    onClick(findViewById(R.id.redeem));
                } else if (subscribeAction == SubscribeAction.SUBSCRIBE) {
                    onClick(findViewById(R.id.userSubscribe));
                }
                subscribeAction = 0;
            }

            //Offer to manage the trainings that are not synced yet
            final int unsyncedCount = trainingLogManager.countUnsynced(MainActivity.this);
            // Offered only when at least one training is not synced. The dialog cannot be
            // cancelled with back, so the user picks Manage, which opens the training log on its
            // unsynced sessions, or Cancel.
            if (unsyncedCount > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        unsyncedDialog = new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getString(R.string.dialog_unsynced_sessions_title))
                                .setMessage(String.format(getString(R.string.dialog_unsynced_sessions_message),
                                        String.valueOf(unsyncedCount)))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.manage), new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("openUnsyncedSessions", true);
                                        // popAll is true, so the back stack is cleared under the
                                        // training log, and the training log drawer entry is
                                        // highlighted to match.
                                        openFragment(TrainingLogFragment.class, bundle, null, true);
                                        View view = findViewById(R.id.training_log);
                                        highlightTab((TextView) view);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }
            // Fetches the support token used by the issue dialogs. An issue dialog that already
            // exists gets the token on the UI thread; dialogs built later read
            // userManager.supportToken when they are created.
            TokenFetcher tokenFetcher = new TokenFetcher(new TokenListener() {
                @Override
                public final void onTokenReceived(final String supportToken) {
                    userManager.supportToken = supportToken;
                    if (issueDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                issueDialog.setToken(supportToken);
                            }
                        });
                    }
                }
            });
            tokenFetcher.accessToken = userManager.accessToken;
            // prepare, sign and execute are chained in that order, the same sequence sendFeedback
            // uses for FeedbackSender.
            tokenFetcher.prepare().sign().execute();
            // Embedded builds switch contest mode on in the default preferences at every login.
            if (settings.isEmbedded() && defaultPrefs != null) {
                defaultPrefs.edit().putBoolean("contestModeEnabled", true).apply();
            }
        }

        @Override
        public final void onLoginFailed() {
            // Only the wait dialog is closed; no message is shown for a failed login.
            String tag = TAG;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        @Override
        public final void onAccountCheckFailed() {
            // Unlike a failed login, a failed account check shows a generic error toast on the UI
            // thread.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(MainActivity.this, R.string.an_error_occured, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public final void onOAuthCodeReceived(final String code) {
            // Continues the action stored in pendingClickAction once an OAuth code arrives. FIRST
            // opens the subscribe screen with the code under request code 5, whose result
            // refreshes the subscription; SECOND opens the web subscribe page in a browser.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (pendingClickAction != 0) {
                if (pendingClickAction == ConnectMode.FIRST) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Intent intent = new Intent(MainActivity.this, SubscribeActivity.class);
                            intent.putExtra("subscribe_oauth_code", code);
                            startActivityForResult(intent, 5);
                        }
                    });
                } else if (pendingClickAction == ConnectMode.SECOND) {
                    // Dev mode swaps the web host; the code and a redirect back to the site's
                    // subscribe page are appended as query parameters.
                    String website = "https://v4.app.example";
                    if (DebugUtils.isDevMode(MainActivity.this)) {
                        website = "http://preprod-website.app.example";
                    }
                    final String subscribeUrl = website + "/oauth/?code=" + code + "&redirectUri=" + website + "/subscribe";
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(subscribeUrl));
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    };
    /**
     * Callback for the user videos loader started at login; a loaded item needs no action here.
     */
    VideoListCallback videoListListener = new VideoListCallback() {
        @Override
        public final void onVideosLoaded(PlaylistItem item) {}
    };
    /**
     * Subscription results from SubscriptionManager, set as its listener in onCreate.
     */
    SubscriptionListener subscriptionListener = new SubscriptionListener() {
        @Override
        public final void onSubscriptionUpdated(boolean showToast) {
            if (!subscriptionManager.isSubscribed()) {
                if (refreshSubscriptionOnResume) {
                    subscriptionManager.refreshInBackground();
                }
            } else if (showToast) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(MainActivity.this, getString(R.string.subscription_updated), Toast.LENGTH_LONG)
                                .show();
                        if (currentFragment() instanceof PlaylistsFragment) {
                            ((PlaylistsFragment) currentFragment()).refresh();
                        }
                    }
                });
            }
            // Runs after either branch above, so a current video list refreshes on every update;
            // the subscribe entry is re-evaluated last.
            if (currentFragment() != null && currentFragment() instanceof VideoListFragment) {
                ((VideoListFragment) currentFragment()).refresh();
            }
            updateSubscribeButton();
        }

        @Override
        public final void onUnlockChecked(boolean unlocked) {
            // When not unlocked, a bare View carrying the redeem id is built so that onClick takes
            // its redeem branch: the code dialog for a logged-in user, a sign-in prompt otherwise.
            if (!unlocked) {
                final View redeemView = new View(MainActivity.this);
                redeemView.setId(R.id.redeem);
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        onClick(redeemView);
                    }
                });
            }
        }
    };
    EmptyVideoListener emptyVideoListener = new EmptyVideoListener() {};
    EmptyListener noopListener = new EmptyListener() {};
    /**
     * Session events from the session manager, set as its listener in onCreate.
     */
    SessionEventListener sessionListener = new SessionEventListener() {
        @Override
        public final void onSessionStarted() {
            // Embedded builds skip this. The partner session refresh runs on a new thread; on
            // success the partner app token logs in to the user manager without a toast and the
            // retry count is reset, otherwise the user is signed out.
            if (!settings.isEmbedded()) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        if (partnerAccountManager.refreshSession(partnerAccountManager.accessToken)) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            userManager.loginWithToken(partnerAccountManager.appToken, false);
                            swarmManager.retryCount = 0;
                        } else {
                            skipPlaybackSync = false;
                            signOut();
                        }
                    }
                }).start();
            }
        }

        @Override
        public final void onSessionLoadFailed() {
            // skipPlaybackSync is cleared before signing out so a later token login shows its
            // toast again.
            skipPlaybackSync = false;
            signOut();
        }

        @Override
        public final void onSessionExpired(boolean expired) {
            // Updates the UI for the signed-out state and re-registers the device for
            // notifications without a user id; the expiry toast shows only when expired is true.
            updateConnectionUi();
            String token = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("FCMToken", null);
            if (token != null) {
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String versionName = "";
                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                new DeviceRegistrar().registerWithoutUser(context, token, deviceId, versionName);
            }
            if (expired) {
                Toast.makeText(context, R.string.swarm_session_expired, Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Partner account results, set as the partner listener in onCreate when the platform is the
     * partner one.
     */
    SessionTrackerListener sessionTrackerListener = new SessionTrackerListener() {
        @Override
        public final void onTokenReceived(String token) {
            // skipPlaybackSync silences the login toast for one token and is cleared in the same
            // step.
            boolean showToast = true;
            if (skipPlaybackSync) {
                skipPlaybackSync = false;
                showToast = false;
            }
            userManager.loginWithToken(token, showToast);
        }

        @Override
        public final void onLoginFailed() {
            String tag = TAG;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    };
    /**
     * Results of an autoplay video lookup started from onCreate or from a video link in
     * handleIntentFilterUrl.
     */
    AutoPlayListener autoPlayListener = new AutoPlayListener() {
        @Override
        public final void onVideoLoaded(Video video) {
            // Enabling autoplay before playback makes startPlayback add the AutoPlay extra for
            // this and later launches.
            autoPlayTask = null;
            autoPlayEnabled = true;
            startPlayback(video, false);
        }

        @Override
        public final void onVideoNotAvailable() {
            // The task reference is cleared here as well, so a failed lookup leaves no task
            // behind.
            autoPlayTask = null;
            Toast.makeText(context, getString(R.string.auto_play_video_not_available), Toast.LENGTH_LONG).show();
        }
    };
    VideoDownloadManager videoDownloadManager = VideoDownloadManager.getInstance();
    public Playlist selectedPlaylist = null;
    /**
     * Connection events for the current profile's devices. Only the primary device state and the
     * ANT requests change anything here: the profile menu icon and its wave animation follow the
     * primary connection.
     */
    PrimaryConnectionListener primaryConnectionListener = new PrimaryConnectionListener() {
        @Override
        public final void onPrimaryConnected() {
            new StringBuilder("onPrimaryConnected manager: ").append(waveManager);
            // The animation stops before the icon switches to connected on the UI thread.
            if (waveManager != null) {
                waveManager.stopAnimation();
            }
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (manageProfileItem != null) {
                        manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_connected);
                    }
                }
            });
        }

        @Override
        public final void onDeviceConnected(DeviceConnection device) {}

        @Override
        public final void onPrimaryConnecting() {}

        @Override
        public final void onPrimaryDisconnected() {
            new StringBuilder("onPrimaryDisconnected menuItem: ").append(manageProfileItem).append(" manager: ")
                    .append(waveManager);
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Icon and animation are only touched once onCreateOptionsMenu has created the
                    // menu item.
                    if (manageProfileItem != null) {
                        manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_disconnected);
                        if (waveManager != null) {
                            waveManager.startAnimation();
                        }
                    }
                }
            });
        }

        @Override
        public final void onDeviceDisconnected(DeviceConnection device) {}

        @Override
        public final void onPrimaryConnectFailed() {
            new StringBuilder("onPrimaryConnectFailed menuItem: ").append(manageProfileItem).append(" manager: ")
                    .append(waveManager);
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (manageProfileItem != null) {
                        manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_disconnected);
                        if (waveManager != null) {
                            waveManager.startAnimation();
                        }
                    }
                }
            });
        }

        @Override
        public final void onScanStarted() {}

        @Override
        public final void onScanStopped() {}

        @Override
        public final void onDeviceConnecting(DeviceConnection device) {}

        @Override
        public final void onCalibrationStarted() {}

        @Override
        public final void onDeviceConnectFailed(DeviceConnection device) {}

        @Override
        public final void onCalibrationFinished() {}

        @Override
        public final void onDeviceRemoved(DeviceConnection device) {}

        @Override
        public final void onDevicesChanged() {}

        @Override
        public final void onAntRequired() {
            // Without an ANT adapter the user is told so; otherwise a scan starts.
            if (antManager.isAdapterUnavailable()) {
                Toast.makeText(MainActivity.this, R.string.ant_adapter_not_available, Toast.LENGTH_LONG).show();
            } else {
                antManager.startScan();
            }
        }

        @Override
        public final void onAntDeviceRequested(String type, String filter) {
            // Forwards the requested device type and filter to the ANT manager.
            antManager.connect(type, filter);
        }

        @Override
        public final void onMetricChanged(DeviceHelper.Metric metric, float value) {}
    };
    /**
     * When true, the next token from the partner tracker logs in without a toast; the sign-out
     * paths reset it to false.
     */
    boolean skipPlaybackSync = false;
    private NoopDialogListener noopDialogListener = new NoopDialogListener() {};
    /**
     * Receives a playlist requested by loadPlaylist or by a playlist link in
     * handleIntentFilterUrl.
     */
    private PlaylistLoadListener playlistListener = new PlaylistLoadListener() {
        @Override
        public final void onPlaylistLoaded(JSONObject result) {
            // Reset before parsing, so a result that fails to parse still lets loadPlaylist
            // request again.
            playlistRequested = false;
            if (result != null) {
                try {
                    // Every key read here except userAvatars is required: a missing one throws
                    // JSONException, which is printed, and no playlist opens.
                    Playlist.Builder builder = new Playlist.Builder();
                    builder.json = result;
                    builder.context = context;
                    Playlist.Builder infoBuilder = builder.setInfo(result.getInt("videoCount"), result.getString("id"),
                            result.getString("name"), result.getString("userName"), result.getString("primary_color"),
                            result.getString("secondary_color"), result.getString("urlInfo"));
                    infoBuilder.description = result.getString("description");
                    infoBuilder.type = result.getString("type");
                    Playlist playlist = infoBuilder.build();
                    // The image urls come from the nested image object, using its 512x512 and
                    // 1024x256 entries.
                    playlist.squareImage = result.getJSONObject("image").getString("512x512");
                    playlist.bannerImage = result.getJSONObject("image").getString("1024x256");
                    // userAvatars may be absent or null; the avatar is then left unset.
                    if (!result.isNull("userAvatars")) {
                        playlist.userAvatar = result.getJSONObject("userAvatars").getString("big");
                    }
                    // Opens the playlist exactly as a tap on it in a list would.
                    onPlaylistClick(playlist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onPlaylistLoadFailed() {
            Toast.makeText(context, "Could not load playlist", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Only the multiplayer feature is stored, under betaMultiplayer in the default preferences;
     * other feature names are ignored.
     */
    private FeatureListener betaFeatureListener = new FeatureListener() {
        @Override
        public final void onFeatureLoaded(String feature, boolean enabled) {
            if ("multiplayer".equals(feature)) {
                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("betaMultiplayer", enabled)
                        .apply();
            }
        }
    };
    private EmptyDialogListener dialogListener = new EmptyDialogListener() {};
    /**
     * Actions picked in the profile manager popup.
     */
    private ProfileListener profileListener = new ProfileListener() {
        @Override
        public final void onManageProfiles() {
            openProfileList();
        }

        @Override
        public final void onEditProfile() {
            // Opens the current profile's details under request code 11; when that screen returns
            // result 5, onActivityResult opens the equipment data.
            Intent intent = new Intent(MainActivity.this, ProfileDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("ProfileId", profileStore.currentProfileId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 11);
        }

        @Override
        public final void onEquipmentData() {
            openEquipmentData();
        }
    };
    //Gestion des entraînements sauvegardés localement
    private TrainingLogManager trainingLogManager = TrainingLogManager.getInstance();
    /**
     * Download events from FetchManager, set in onCreate and removed in onDestroy. Screens that
     * list downloadable videos refresh their adapters, and the local videos fragment gets per-row
     * updates.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public final void onQueued() {
            // The snackbar appears only on screens that list downloadable videos and while the
            // activity is not finishing.
            if ((currentFragment() instanceof VideoListFragment || currentFragment() instanceof HomeFragment
                    || currentFragment() instanceof UserVideosFragment || currentFragment() instanceof DownloadableFragment
                    || currentFragment() instanceof SegmentVideoFragment) && !isFinishing()) {
                showSnackbarAction(getResources().getString(R.string.snack_local_download_started));
                refreshVideoAdapters();
            }
        }

        @Override
        public final void onProgress(DownloadItem item, long downloadedBytes, long totalBytes) {
            // inBackground is cleared after the toast, so only the first progress event after
            // leaving the screen shows it.
            if (inBackground) {
                Toast.makeText(MainActivity.this,
                        getResources().getString(R.string.local_video_notify_download_in_background), Toast.LENGTH_LONG)
                        .show();
                inBackground = false;
            }
            // Only the local videos fragment follows progress; other screens ignore these events.
            if (currentFragment() instanceof LocalVideosFragment) {
                LocalVideosFragment fragment = (LocalVideosFragment) currentFragment();
                new StringBuilder("onProgress ").append(item.getUrl()).append(" ").append(item.getStatus());
                //Find the local video of this download
                int index = 0;
                // Linear search by url: index ends on the matching row, or -1 when none matches.
                // With rows for urls a, b and c and an event for b, index is 1 and only row 1 is
                // redrawn.
                while (true) {
                    if (index >= fragment.videos.size()) {
                        index = -1;
                        break;
                    }
                    if (fragment.videos.get(index).url.equals(item.getUrl())) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    // The stored download record is read again by url, given the new byte counts
                    // and put into the list in place of the old row.
                    VideoDownload localVideo = fragment.localVideoStore.getByUrl(item.getUrl());
                    localVideo.downloadedBytes = downloadedBytes;
                    localVideo.totalBytes = totalBytes;
                    fragment.videos.set(index, localVideo);
                    new StringBuilder("onProgress status is ").append(localVideo.status);
                    fragment.adapter.notifyItemChanged(index);
                }
                return;
            }
        }

        @Override
        public final void onCompleted(DownloadItem item) {
            // Same row lookup as onProgress, without byte counts. On any other screen
            // refreshVideoAdapters runs instead.
            if (currentFragment() instanceof LocalVideosFragment) {
                LocalVideosFragment fragment = (LocalVideosFragment) currentFragment();
                new StringBuilder("onCompleted ").append(item.getUrl());
                int index = 0;
                while (true) {
                    if (index >= fragment.videos.size()) {
                        index = -1;
                        break;
                    }
                    if (fragment.videos.get(index).url.equals(item.getUrl())) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    VideoDownload localVideo = fragment.localVideoStore.getByUrl(item.getUrl());
                    fragment.videos.set(index, localVideo);
                    fragment.adapter.notifyItemChanged(index);
                }
                return;
            }
            refreshVideoAdapters();
        }

        @Override
        public final void onPaused(DownloadItem item) {
            // The matching row is replaced with the stored record for that url and only that row
            // is redrawn; other screens ignore the event.
            if (currentFragment() instanceof LocalVideosFragment) {
                LocalVideosFragment fragment = (LocalVideosFragment) currentFragment();
                new StringBuilder("onPaused ").append(item.getUrl());
                int index = 0;
                while (true) {
                    if (index >= fragment.videos.size()) {
                        index = -1;
                        break;
                    }
                    if (fragment.videos.get(index).url.equals(item.getUrl())) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    VideoDownload localVideo = fragment.localVideoStore.getByUrl(item.getUrl());
                    fragment.videos.set(index, localVideo);
                    new StringBuilder("onPaused ").append(localVideo.toString());
                    fragment.adapter.notifyItemChanged(index);
                }
                return;
            }
        }

        @Override
        public final void onResumed(DownloadItem item) {
            // Same row replacement as onPaused, for a download that continues.
            if (currentFragment() instanceof LocalVideosFragment) {
                LocalVideosFragment fragment = (LocalVideosFragment) currentFragment();
                new StringBuilder("onResumed ").append(item.getUrl());
                int index = 0;
                while (true) {
                    if (index >= fragment.videos.size()) {
                        index = -1;
                        break;
                    }
                    if (fragment.videos.get(index).url.equals(item.getUrl())) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    VideoDownload localVideo = fragment.localVideoStore.getByUrl(item.getUrl());
                    fragment.videos.set(index, localVideo);
                    new StringBuilder("onResumed ").append(localVideo.toString());
                    fragment.adapter.notifyItemChanged(index);
                }
                return;
            }
        }

        @Override
        public final void onUrlError(String url) {
            // When no url could be obtained for a download, its stored record, if there is one, is
            // deleted; the toast and adapter refresh then run on the UI thread.
            if ((currentFragment() instanceof VideoListFragment || currentFragment() instanceof HomeFragment
                    || currentFragment() instanceof UserVideosFragment || currentFragment() instanceof DownloadableFragment
                    || currentFragment() instanceof SegmentVideoFragment) && !isFinishing()) {
                DownloadManager downloadManager = new DownloadManager(MainActivity.this);
                VideoDownload download = downloadManager.findByUrl(url);
                if (download != null) {
                    downloadManager.delete(download);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(MainActivity.this, "Failed to get video URL", Toast.LENGTH_SHORT).show();
                        refreshVideoAdapters();
                    }
                });
            }
        }

        @Override
        public final void onStartFailed() {
            // Only screens that list downloadable videos show the failure, and only while the
            // activity is not finishing.
            if ((currentFragment() instanceof VideoListFragment || currentFragment() instanceof HomeFragment
                    || currentFragment() instanceof UserVideosFragment || currentFragment() instanceof DownloadableFragment
                    || currentFragment() instanceof SegmentVideoFragment) && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(MainActivity.this, "Failed to start download", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };

    //Shows or hides the subscribe entry according to the subscription state
    private void updateSubscribeButton() {
        // Posting to the UI thread lets callers on any thread use this. The entry is hidden only
        // when the user is both logged in and subscribed; any other combination shows it.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (subscribeView != null) {
                    subscribeView.setVisibility(userManager.isLoggedIn() && subscriptionManager.isSubscribed()
                            ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the notification fragment for a logged-in user who launched the app from a
     * notification. It runs at startup and at the end of each login UI update.
     */
    private void openNotificationCenter() {
        if (userManager.isLoggedIn() && fromNotification) {
            Bundle bundle = new Bundle();
            // An empty scheme is not passed on, so the fragment sees the extra only when it holds
            // text.
            if (notificationUrlScheme != null && !notificationUrlScheme.isEmpty()) {
                bundle.putString("extra_notification_url_scheme", notificationUrlScheme);
            }
            openFragment(NotificationFragment.class, bundle, null, true);
            // clickViewById only highlights the drawer entry; it does not run a click.
            clickViewById(R.id.notificationCenterTextView);
        }
    }

    /**
     * Builds the screen, restores persisted state, shows the rating dialogs and starts the login.
     * The listeners are attached before onLoginCheck because a stored session makes it call
     * userListener immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null feature name means the application config is not loaded yet, so config and
        // services are set up before anything here reads the feature flags.
        if (settings.featureName == null) {
            ((JalriliaApplication) getApplication()).loadConfig();
            ((JalriliaApplication) getApplication()).setupServices();
        }
        Intent intent = getIntent();
        // Launch extras: whether a notification started the app, its optional url scheme, and
        // whether an intent filter url should be routed once the menu exists.
        fromNotification = intent.getBooleanExtra("extra_from_notification", false);
        if (intent.hasExtra("extra_notification_url_scheme")) {
            notificationUrlScheme = intent.getStringExtra("extra_notification_url_scheme");
        }
        fromIntentFilter = intent.getBooleanExtra("extra_from_intent_filter", false);
        intentFilterScheme = intent.getStringExtra("extra_intent_filter_url_scheme");
        savedState = savedInstanceState;
        setContentView(R.layout.activity_main);
        // Embedded builds pin the app in lock task mode, which exists from API 21 (Lollipop).
        if (settings.isEmbedded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startLockTask();
        }
        subscribeView = findViewById(R.id.userSubscribe);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_menu_white_36dp));
        permissionChecker = new PermissionChecker(this);
        bannerManager = new BannerManager(this);
        overlayManager = new OverlayManager(this);
        antManager = new AntManager(this);
        originalTitle = currentTitle = getTitle();
        context = this;
        // The session manager reports to sessionListener and is configured with the client id,
        // secret and platform mode from the feature flags.
        swarmManager = new SwarmManager(context);
        swarmManager.listener = sessionListener;
        swarmManager.configure(settings.swarmClientId, settings.swarmSecret);
        swarmManager.mode = settings.platform;
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        fragmentManager = getSupportFragmentManager();
        lastConfiguration = getResources().getConfiguration();
        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        leftDrawer.setBackgroundColor(getResources().getColor(R.color.actionBarColor));
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toggle swaps the toolbar title between originalTitle while the drawer is open and
        // currentTitle once it closes, rebuilding the options menu each time.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(currentTitle);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle(originalTitle);
                invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        setupDrawer();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is missing only on the first launch, so the drawer opens once; all preference
        // edits here are applied together further down.
        if (!preferences.contains("firstTime")) {
            drawerLayout.openDrawer(leftDrawer);
            editor.putBoolean("firstTime", true);
        }
        // Drops this key whenever it is still stored.
        if (preferences.contains("playActivity_modal_noProfile_show")) {
            editor.remove("playActivity_modal_noProfile_show");
        }
        //Check to see if we have equipment settings already
        if (!preferences.contains("checkedOldEquipments")) {
            // The equipment migration runs once; the checkedOldEquipments flag keeps later
            // launches from running it again.
            ProfileStore.getInstance().migrateEquipments(context);
            updateFilterIcon();
            editor.putBoolean("checkedOldEquipments", true);
        }
        editor.apply();
        updateFilterIcon();
        subscriptionView = (TextView) findViewById(R.id.userSubscription);
        connectionsView = (TextView) findViewById(R.id.tvMyConnections);
        notificationView = (TextView) findViewById(R.id.notificationCenterTextView);
        videoView = (TextView) findViewById(R.id.userVideo);
        playlistsView = (TextView) findViewById(R.id.tvUserPlaylists);
        // Attaches the profile store to this activity and starts connecting the current profile's
        // devices.
        profileStore.attach(this);
        profileStore.connectDevices();

        //Restore the stored user info
        UserManager userManager = this.userManager;
        // The shared user manager gets the application context rather than the activity when it
        // has none.
        if (userManager.context == null) {
            userManager.context = getApplicationContext();
        }
        userManager.environment = AppEnvironment.getInstance();
        // User info is restored from the JSON string saved under its constants key only when
        // nothing is in memory yet; malformed JSON is printed and skipped.
        if (userManager.userInfo == null) {
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(userManager.context);
            if (defaultPrefs.contains("com.jalrilia.api.helper.Constants.userInfo")) {
                String userInfo = defaultPrefs.getString("com.jalrilia.api.helper.Constants.userInfo", null);
                if (userInfo != null) {
                    try {
                        userManager.userInfo = new JSONObject(userInfo);
                        userManager.parseUserInfo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // From here on login callbacks go to userListener.
        this.userManager.listener = userListener;

        //Restore the stored subscription info
        this.subscriptionManager = SubscriptionManager.getInstance();
        // The subscription manager is restored with the same pattern: context, environment, then
        // the stored JSON if nothing is in memory.
        SubscriptionManager subscriptionManager = this.subscriptionManager;
        if (subscriptionManager.context == null) {
            subscriptionManager.context = getApplicationContext();
        }
        subscriptionManager.environment = AppEnvironment.getInstance();
        // A missing or malformed stored value leaves the subscription info empty until the next
        // refresh.
        if (subscriptionManager.subscriptionInfo == null) {
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(subscriptionManager.context);
            if (defaultPrefs.contains("com.jalrilia.api.helper.Constants.subscriptionInfo")) {
                String subscriptionInfo = defaultPrefs.getString("com.jalrilia.api.helper.Constants.subscriptionInfo",
                        null);
                if (subscriptionInfo != null) {
                    try {
                        subscriptionManager.subscriptionInfo = new JSONObject(subscriptionInfo);
                        subscriptionManager.parseSubscriptionInfo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Passes the configured feature name to the subscription manager and routes its callbacks
        // to subscriptionListener.
        this.subscriptionManager.setFeature(settings.featureName);
        this.subscriptionManager.listener = subscriptionListener;

        //Restore the stored partner account info
        if (settings.platform == SwarmManager.Mode.PARTNER) {
            // Only the partner platform creates the partner account manager; elsewhere
            // partnerAccountManager stays null, which signOut and the login result handling check
            // for.
            partnerAccountManager = PartnerAccountManager.getInstance();
            PartnerAccountManager accountManager = partnerAccountManager;
            Context appContext = context;
            if (accountManager.context == null) {
                accountManager.context = appContext.getApplicationContext();
            }
            if (accountManager.userInfo == null) {
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(accountManager.context);
                if (defaultPrefs.contains("geonauteUserInfo")) {
                    String userInfo = defaultPrefs.getString("geonauteUserInfo", null);
                    if (userInfo != null) {
                        try {
                            accountManager.userInfo = new JSONObject(userInfo);
                            accountManager.parseUserInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new StringBuilder("CATCH initInfo ").append(e.toString());
                        }
                    }
                }
            }
            partnerAccountManager.listener = sessionTrackerListener;
        }
        dialogHelper = new DialogHelper(this, dialogListener);
        // The rate preferences must be initialised before the launch counters below are read.
        this.rateAppPrefs.init(getApplicationContext());

        //Rate dialog checks
        if (!settings.isEmbedded() && this.userManager.isLoggedIn()) {
            // rateDialogCode 0 shows nothing, 1 shows the rate-later dialog first, 2 shows the
            // rating dialog directly. It is 0 once yes or no was clicked, or unless the launch
            // count is above the count saved at the last prompt. Example: count 10, saved 5, later
            // never clicked gives 10 % 5 == 0, code 1; count 9 with later clicked gives 9 % 3 ==
            // 0, code 2; count 15 with later clicked also gives 2, because the modulo 3 test comes
            // first.
            RateAppPrefs rateAppPrefs = this.rateAppPrefs;
            int rateDialogCode;
            boolean clickedYes = rateAppPrefs.preferences != null
                    && rateAppPrefs.preferences.getBoolean("rateAppClickedYes", false);
            boolean clickedNo = rateAppPrefs.preferences != null
                    && rateAppPrefs.preferences.getBoolean("rateAppClickedNo", false);
            if (clickedYes || clickedNo) {
                rateDialogCode = 0;
            } else {
                int launchCount = rateAppPrefs.getLaunchCount();
                if (launchCount > 0 && launchCount > (rateAppPrefs.preferences == null ? 0
                        : rateAppPrefs.preferences.getInt("rateAppCountAtLastRate", 0))) {
                    boolean clickedLater = rateAppPrefs.preferences != null
                            && rateAppPrefs.preferences.getBoolean("rateAppClickedLater", false);
                    if (clickedLater && launchCount % 3 == 0) {
                        rateDialogCode = 2;
                    } else if (launchCount % 5 == 0) {
                        rateDialogCode = 1;
                    } else {
                        rateDialogCode = 0;
                    }
                } else {
                    rateDialogCode = 0;
                }
            }
            if (rateDialogCode > 0) {
                // Each button stores its choice in the rate preferences: positive records yes and
                // opens the store page, neutral records later, negative records no.
                rateDialog = new RateDialog(context, new DialogCallback() {
                    @Override
                    public final void onPositive() {
                        rateDialog.dismiss();
                        RateAppPrefs prefs = MainActivity.this.rateAppPrefs;
                        if (prefs.preferences != null) {
                            prefs.preferences.edit().putBoolean("rateAppClickedYes", true).apply();
                        }
                        getApplication();
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getStoreUrl()));
                        startActivity(storeIntent);
                    }

                    @Override
                    public final void onNeutral() {
                        rateDialog.dismiss();
                        RateAppPrefs prefs = MainActivity.this.rateAppPrefs;
                        if (prefs.preferences != null) {
                            prefs.preferences.edit().putBoolean("rateAppClickedLater", true).apply();
                        }
                        getApplication();
                    }

                    @Override
                    public final void onNegative() {
                        rateDialog.dismiss();
                        RateAppPrefs prefs = MainActivity.this.rateAppPrefs;
                        if (prefs.preferences != null) {
                            prefs.preferences.edit().putBoolean("rateAppClickedNo", true).apply();
                        }
                        getApplication();
                    }
                });
                // Built together with the rating dialog so the rate-later dialog's negative button
                // can open it. Positive sends the feedback until the dialog reaches its DONE step,
                // then closes it.
                this.issueDialog = new IssueDialog(context, new DialogCallback() {
                    @Override
                    public final void onPositive() {
                        if (issueDialog.step == IssueDialog.Step.DONE) {
                            issueDialog.dismiss();
                        } else {
                            sendFeedback();
                            getApplication();
                        }
                    }

                    @Override
                    public final void onNeutral() {}

                    @Override
                    public final void onNegative() {
                        issueDialog.dismiss();
                        getApplication();
                    }
                });
                //The token may already be there, else it is set when it is received
                if (this.userManager.isLoggedIn() && this.userManager.supportToken != null
                        && !"".equals(this.userManager.supportToken)) {
                    // The token may still be missing here; onLoginSuccess pushes it into this
                    // dialog when it arrives.
                    this.issueDialog.setToken(this.userManager.supportToken);
                }
                // The subject is fixed to the report-issue text and the field is disabled so it
                // cannot be edited.
                IssueDialog issueDialog = this.issueDialog;
                String subject = getString(R.string.dialog_report_issue_subject);
                issueDialog.subjectField.setText(subject);
                issueDialog.subject = subject;
                issueDialog.subjectField.setEnabled(false);
                // Code 1 shows the rate-later dialog, whose positive button leads to the rating
                // dialog and negative button to the issue dialog. Both codes save the current
                // launch count, so the next prompt needs a higher count.
                if (rateDialogCode == 1) {
                    rateLaterDialog = new RateLaterDialog(context, new DialogCallback() {
                        @Override
                        public final void onPositive() {
                            rateLaterDialog.dismiss();
                            getApplication();
                            rateDialog.show();
                            getApplication();
                        }

                        @Override
                        public final void onNeutral() {}

                        @Override
                        public final void onNegative() {
                            rateLaterDialog.dismiss();
                            getApplication();
                            MainActivity.this.issueDialog.show();
                            getApplication();
                        }
                    });
                    rateLaterDialog.show();
                    getApplication();
                    this.rateAppPrefs.saveRateCount();
                } else if (rateDialogCode == 2) {
                    rateDialog.show();
                    getApplication();
                    this.rateAppPrefs.saveRateCount();
                }
            }
        }
        // Called only after every manager and listener above is wired.
        onLoginCheck();
        // In autoplay training mode, a stored non-empty video id starts a lookup whose result
        // starts playback through autoPlayListener.
        if (preferences.getString("trainingMode", "showcase").equals("autoplay")) {
            String videoId = preferences.getString("autoPlayValue", "");
            if (!videoId.equals("")) {
                autoPlayTask = new AutoPlayLoader(autoPlayListener, this, videoId);
                autoPlayTask.execute(new Void[0]);
            }
        }
        // Home starts as the highlighted drawer entry.
        homepageView = (TextView) findViewById(R.id.tvHomepage);
        highlightTab(homepageView);
        // The profile training entry is shown only for these four editions.
        if (settings.isPartnerEdition() || settings.isClubEdition() || settings.isHomeEdition()
                || settings.isGymEdition()) {
            TextView tvProfileTraining = (TextView) findViewById(R.id.tvProfileTrainingMenu);
            if (tvProfileTraining != null) {
                tvProfileTraining.setVisibility(View.VISIBLE);
            }
        }

        //Developer tools
        if (DebugUtils.isDevMode(this)) {
            // Developer tools appear only in dev mode and only when the layout contains them.
            LinearLayout llDev = (LinearLayout) findViewById(R.id.llDev);
            if (llDev != null) {
                llDev.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvResetDb)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Yes deletes session data, sessions and activities, in that order, then
                        // removes the showcase-hidden flag so the showcase shows again.
                        new AlertDialog.Builder(MainActivity.this).setTitle("Reset Activities DB ?")
                                .setMessage("Si o no?").setCancelable(true)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        JalriliaDatabase.getInstance(MainActivity.this).sessionDataDao().deleteAll();
                                        JalriliaDatabase.getInstance(MainActivity.this).sessionDao().deleteAll();
                                        JalriliaDatabase.getInstance(MainActivity.this).activityDao().deleteAll();
                                        //Reset showcase
                                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                                .remove("preference_showcased_hidden").apply();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
                // The label mirrors the stored brokenActivities value when the screen opens and
                // after each tap.
                TextView tvBreakActivities = (TextView) findViewById(R.id.tvBreakActivities);
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("brokenActivities", false)) {
                    tvBreakActivities.setText("=Break Activities ON=");
                } else {
                    tvBreakActivities.setText("=Break Activities OFF=");
                }
                tvBreakActivities.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // changedValue ends up as the negation of the stored value: false becomes
                        // true and true becomes false.
                        boolean changedValue = false;
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        if (!pref.getBoolean("brokenActivities", false)) {
                            changedValue = true;
                        }
                        pref.edit().putBoolean("brokenActivities", changedValue).apply();
                        if (changedValue) {
                            ((TextView) v).setText("=Break Activities ON=");
                        } else {
                            ((TextView) v).setText("=Break Activities OFF=");
                        }
                    }
                });
                ((TextView) findViewById(R.id.tvLogActivities)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Walks every activity, its sessions and their data, marking each session
                        // data row as not synced, not uploaded and not exported and saving it
                        // again; profiles and their devices are listed afterwards.
                        TrainingLogManager logManager = trainingLogManager;
                        MainActivity activity = MainActivity.this;
                        if (logManager.open(activity)) {
                            List<TrainingSession> activities = logManager.activityDao.getAll();
                            for (TrainingSession session : activities) {
                                session.toString();
                                List<ActivityEntity> sessions = logManager.sessionDao.getByActivity(session.id);
                                new StringBuilder("=== FOUND SESSIONS: ").append(sessions.size()).append(" ===");
                                sessions.toString();
                                for (ActivityEntity sessionEntity : sessions) {
                                    List<SessionData> sessionData = logManager.sessionDataDao.getBySession(sessionEntity.id);
                                    for (SessionData data : sessionData) {
                                        data.synced = false;
                                        data.uploaded = false;
                                        data.exported = false;
                                        logManager.saveSessionData(activity, data);
                                    }
                                    new StringBuilder("=== FOUND SESSION DATA FOR ").append(sessionEntity.id).append(": ")
                                            .append(sessionData.size()).append(" ===");
                                    sessionData.toString();
                                }
                            }
                            new StringBuilder("Total Activities: ").append(activities.size());
                            List<ActivityEntity> totalSessions = logManager.sessionDao.getAll();
                            new StringBuilder("Total Sessions: ").append(totalSessions.size());
                            List<SessionData> totalSessionData = logManager.sessionDataDao.getAll();
                            new StringBuilder("Total SessionData: ").append(totalSessionData.size()).append("\n\n\n");
                            ProfileDao profileDao = JalriliaDatabase.getInstance(activity).profileDao();
                            DeviceDao deviceDao = JalriliaDatabase.getInstance(activity).deviceDao();
                            if (profileDao != null) {
                                List<Profile> profiles = profileDao.getAll();
                                new StringBuilder("Total profiles ").append(profiles.size()).append(" \n\n");
                                for (Profile profile : profiles) {
                                    new StringBuilder().append(profile.toString()).append("\n");
                                    if (deviceDao != null) {
                                        List<DeviceConnection> devices = deviceDao.getByProfile(profile.id);
                                        new StringBuilder("Profile has ").append(devices.size()).append("\n");
                                        for (DeviceConnection device : devices) {
                                            new StringBuilder().append(device.toString()).append("\n");
                                        }
                                    }
                                }
                            }
                        }
                        Toast.makeText(context, "Activities dumped to DEVDEBUGACTIVITIES", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        // With debug enabled, write storage permission is requested when missing, for the log
        // file.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_debug", false)) {
            permissionChecker.clearRequests();
            if (!permissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionChecker.addRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionChecker.requestPermissions();
            }
        }
        // On start, the session and session data tables run their cleanUp when the training log
        // database opens.
        TrainingLogManager trainingLogManager = this.trainingLogManager;
        if (trainingLogManager.open(this)) {
            trainingLogManager.sessionDao.cleanUp();
            trainingLogManager.sessionDataDao.cleanUp();
        }

        //Initialise the download library once
        Context applicationContext = getApplicationContext();
        // FetchManager is a shared instance: it gets the application context, a store for local
        // downloads and this activity's listener, which onDestroy removes again.
        this.fetchManager.init(applicationContext);
        this.fetchManager.localVideoStore = new DownloadManager(this);
        this.fetchManager.setListener(downloadListener);
        // Only a fresh start opens the home fragment; after a recreation the fragment manager
        // restores the earlier fragments. Since firstFragment is still true, home is not put on
        // the back stack.
        if (savedState == null) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Bundle bundle = new Bundle();
                    openFragment(HomeFragment.class, bundle, null, false);
                    // openNotificationCenter runs after home is in place, so the notification
                    // fragment opens on top of it.
                    openNotificationCenter();
                    // The url is only stored here; onCreateOptionsMenu routes it through
                    // handleIntentFilterUrl once the menu exists.
                    if (fromIntentFilter) {
                        intentFilterUrl = intentFilterScheme;
                    }
                }
            });
        }
    }

    /**
     * Forwards the drawer filter click to a current video list; other fragments ignore it.
     */
    public void onFilterDrawerClick(View view) {
        if (currentFragment() instanceof VideoListFragment) {
            ((VideoListFragment) currentFragment()).onFilterDrawerClick(view);
        }
    }

    /**
     * Embedded builds log in with a fixed embedded login. Partner builds either refresh a stored
     * partner session on a background thread or log in with a pending code. In the remaining cases
     * a signed-out user gets the login screen and a signed-in user goes straight to the post-login
     * work.
     */
    private void onLoginCheck() {
        boolean showLogin = true;
        if (this.settings.isEmbedded()) {
            this.userManager.loginEmbedded("EMBEDDED_LOGIN_PLACEHOLDER");
        } else {
            if (this.settings.platform == SwarmManager.Mode.PARTNER) {
                FeatureFlags settings = this.settings;
                // The pending partner code is read and cleared, so it is used at most once.
                String loginCode = settings.partnerLoginCode;
                settings.partnerLoginCode = null;
                // A stored access token takes priority over a login code; its refresh either logs
                // in with the partner app token or signs out.
                if (partnerAccountManager.accessToken != null) {
                    progressDialog = ProgressDialog.show(context, null, getString(R.string.please_wait), true, false);
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            if (partnerAccountManager.refreshSession(partnerAccountManager.accessToken)) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                userManager.loginWithToken(partnerAccountManager.appToken, false);
                                swarmManager.retryCount = 0;
                            } else {
                                skipPlaybackSync = false;
                                signOut();
                            }
                        }
                    }).start();
                } else if (loginCode != null) {
                    // With a login code the result arrives through sessionTrackerListener, so the
                    // login screen is not shown.
                    progressDialog = ProgressDialog.show(context, null, getString(R.string.please_wait), true, false);
                    partnerAccountManager.login(loginCode);
                    showLogin = false;
                }
            }
            if (showLogin) {
                // The login screen opens under request code 4 with the session manager's login
                // url; refreshOnResume is cleared so devices stay connected meanwhile.
                if (!this.userManager.isLoggedIn()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("param_login_url", swarmManager.loginUrl);
                    refreshOnResume = false;
                    startActivityForResult(intent, 4);
                } else {
                    // An existing session runs the same post-login work as a fresh login, without
                    // the subscription refresh-on-resume flag.
                    userListener.onLoginSuccess(false);
                }
            }
        }
    }

    /**
     * Switches the drawer and menu between the logged-in and signed-out states. All view changes
     * happen inside runOnUiThread, so login callbacks on other threads can call it.
     */
    private void updateConnectionUi() {
        new StringBuilder("updateUiUserConnectStatus ").append(userManager.isLoggedIn());
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TextView tvUserName = (TextView) findViewById(R.id.userName);
                if (userManager.isLoggedIn()) {
                    tvUserName.setText(userManager.userName);
                    tvUserName.setBackgroundColor(getResources().getColor(R.color.blackUsernameMenuBackground));
                    if (signInItem != null && signOutItem != null) {
                        signInItem.setVisible(false);
                        signOutItem.setVisible(true);
                    }
                    if (reportIssueItem != null) {
                        reportIssueItem.setVisible(true);
                    }
                    subscriptionView.setVisibility(View.VISIBLE);
                    connectionsView.setVisibility(View.VISIBLE);
                    notificationView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    playlistsView.setVisibility(View.VISIBLE);
                    // The welcome text puts the user name on a new line, e.g. the welcome format
                    // applied to "\r\n" plus the name.
                    if (currentFragment() instanceof HomeFragment) {
                        ((HomeFragment) currentFragment()).setWelcomeText(String.format(
                                getResources().getString(R.string.welcome_user), "\r\n" + userManager.userName));
                    }
                } else {
                    tvUserName.setText(getString(R.string.menu_sign_in));
                    tvUserName.setBackgroundColor(getResources().getColor(R.color.transparentBackground));
                    if (signInItem != null && signOutItem != null) {
                        signInItem.setVisible(true);
                        signOutItem.setVisible(false);
                    }
                    if (reportIssueItem != null) {
                        reportIssueItem.setVisible(false);
                    }
                    subscriptionView.setVisibility(View.GONE);
                    connectionsView.setVisibility(View.GONE);
                    notificationView.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    playlistsView.setVisibility(View.GONE);
                    if (currentFragment() instanceof HomeFragment) {
                        ((HomeFragment) currentFragment()).setWelcomeText(getResources().getString(R.string.welcome));
                    }
                }
                // After the drawer and menu, the subscribe entry, the current list fragment and
                // the notification center are updated, and embedded builds open the auto-opening
                // playlists.
                updateSubscribeButton();
                if (currentFragment() instanceof TrainingLogFragment) {
                    ((TrainingLogFragment) currentFragment()).refresh();
                } else if (currentFragment() instanceof PlaylistsFragment) {
                    ((PlaylistsFragment) currentFragment()).refresh();
                } else if (currentFragment() instanceof VideoListFragment) {
                    ((VideoListFragment) currentFragment()).refresh();
                }
                openNotificationCenter();
                if (settings.isEmbedded()) {
                    openPlaylistsAuto();
                }
            }
        });
    }

    /**
     * Single click handler for drawer entries and dialog buttons, matched on view id. Other code
     * also calls it with views looked up or built by id to replay a tap. The preferences id is
     * ignored here.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        // Tapping the user name signs in when signed out and opens the user search when signed in.
        if (viewId == R.id.userName) {
            if (!userManager.isLoggedIn()) {
                onLoginCheck();
            } else {
                openUserSearch((String) null);
            }
        } else if (viewId == R.id.tvHomepage) {
            // Home clears the back stack, leaving only the first fragment, and closes the drawer.
            popAllFragments();
            if (CustomDrawerLayout.isDrawerVisible(leftDrawer) && !drawerClosing) {
                drawerLayout.closeDrawer(leftDrawer);
            }
            highlightTab((TextView) view);
        } else if (viewId == R.id.video_map) {
            openFragment(MapFragment.class, new Bundle(), null, true);
            highlightTab((TextView) view);
        } else if (viewId == R.id.training_log) {
            Bundle bundle = new Bundle();
            openTrainingLog = true;
            openFragment(TrainingLogFragment.class, bundle, null, true);
            highlightTab((TextView) view);
        } else if (viewId == R.id.menuManageProfile) {
            // Embedded builds ask for an administrator code first; the profile manager or profile
            // list opens only when the typed text matches a fixed value, and a wrong code closes
            // the dialog without a message.
            if (settings.isEmbedded()) {
                View promptsView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_enter_code_ee, null);
                final EditText codeInput = (EditText) promptsView.findViewById(R.id.enterCodeEe);
                new androidx.appcompat.app.AlertDialog.Builder(this).setView(promptsView)
                        .setTitle("Veuillez entrer le mot de passe administrateur")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (codeInput != null && codeInput.getText().toString().equals("ADMIN_PASSWORD_PLACEHOLDER")) {
                                    if (profileStore.hasProfiles() && profileManager != null) {
                                        profileManager.show(MainActivity.this);
                                    } else {
                                        openProfileList();
                                    }
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else if (profileStore.hasProfiles() && profileManager != null) {
                // The profile manager popup needs stored profiles and an instance from onResume;
                // otherwise the profile list opens.
                profileManager.show(this);
            } else {
                openProfileList();
            }
        } else if (viewId == R.id.video_playlist_list) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLISTS);
            openFragment(PlaylistsFragment.class, bundle, null, true);
            highlightTab((TextView) view);
        } else if (viewId == R.id.tvUserPlaylists) {
            // The user's own playlists use playlist_type 2 and pass the access token as a request
            // parameter; unlike the other entries this one highlights no tab.
            Bundle bundle = new Bundle();
            bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLISTS);
            bundle.putInt("playlist_type", 2);
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("userAccessToken", userManager.accessToken));
            openFragment(PlaylistsFragment.class, bundle, params, true);
        } else if (viewId != R.id.userPreferences) {
            if (viewId == R.id.userSubscription) {
                openSubscription(true);
            } else if (viewId == R.id.tvMyConnections) {
                openFragment(ConnectionsFragment.class, new Bundle(), null, true);
                highlightTab((TextView) view);
            } else if (viewId == R.id.notificationCenterTextView) {
                openFragment(NotificationFragment.class, new Bundle(), null, true);
                highlightTab((TextView) view);
            } else if (viewId == R.id.redeem) {
                // Redeem needs a logged-in user; otherwise the action is remembered in
                // subscribeAction and replayed after login.
                if (userManager.isLoggedIn()) {
                    //Open the redeem code dialog
                    final View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_redeem, null);
                    ((TextView) dialogView.findViewById(R.id.userName)).setText(userManager.userName);
                    // The optional redeem message from the feature flags is shown only when
                    // configured.
                    String additionalMessage = settings.redeemMessage;
                    if (additionalMessage != null) {
                        TextView additionalMessageView = (TextView) dialogView.findViewById(R.id.additionalMessage);
                        additionalMessageView.setVisibility(View.VISIBLE);
                        additionalMessageView.setText(additionalMessage);
                    }
                    if (settings.isPartnerEdition()) {
                        ((ImageView) dialogView.findViewById(R.id.ivRedeemCard)).setVisibility(View.GONE);
                    }
                    final Button submitButton = (Button) dialogView.findViewById(R.id.redeemSubmit);
                    codeField = (EditText) dialogView.findViewById(R.id.code);
                    // The submit button is enabled only at 8 characters or more: with 7 characters
                    // it stays disabled, with 8 it turns on.
                    codeField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public final void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() < 8) {
                                submitButton.setEnabled(false);
                            } else {
                                submitButton.setEnabled(true);
                            }
                        }

                        @Override
                        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public final void afterTextChanged(Editable s) {}
                    });
                    // The dialog is built and shown on the UI thread, and skipped while the
                    // activity is finishing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (!isFinishing()) {
                                redeemDialog = new AlertDialog.Builder(MainActivity.this)
                                        .setIcon(android.R.drawable.ic_dialog_info).setView(dialogView).create();
                                redeemDialog.show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, getString(R.string.please_sign_in_first), Toast.LENGTH_LONG).show();
                    subscribeAction = SubscribeAction.REDEEM;
                    onLoginCheck();
                }
            } else if (viewId == R.id.redeemSubmit) {
                // ProgressDialog.show already displays the dialog. The redeem request sends the
                // code, the subscription's feature key and the access token, and reports to
                // redeemListener, which closes both dialogs.
                progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false);
                progressDialog.show();
                //Send the redeem code
                RedeemManager redeemManager = new RedeemManager();
                redeemManager.listener = redeemListener;
                String code = codeField.getText().toString();
                String featureKey = subscriptionManager.featureKey;
                String accessToken = userManager.accessToken;
                redeemManager.redeem(code, featureKey, accessToken);
            } else if (viewId == R.id.userVideo) {
                // My videos goes through onVideoListLoad, which adds the user name parameter.
                onVideoListLoad(view);
            } else if (viewId == R.id.userSubscribe) {
                // Subscribing needs a logged-in user; otherwise the action is remembered and
                // replayed after login.
                if (userManager.isLoggedIn()) {
                    openSubscription(false);
                } else {
                    Toast.makeText(this, getString(R.string.please_sign_in_first), Toast.LENGTH_LONG).show();
                    subscribeAction = SubscribeAction.SUBSCRIBE;
                    onLoginCheck();
                }
            } else if (viewId == R.id.localVideoListButton) {
                // Local videos open without clearing the back stack.
                openFragment(LocalVideosFragment.class, new Bundle(), null, false);
                highlightTab((TextView) view);
            }
        }
    }

    /**
     * Nothing happens when the user video fragment is already shown, so repeated searches do not
     * stack copies; a null username is passed on as the extra.
     */
    public final void openUserSearch(String username) {
        if (!(currentFragment() instanceof UserVideosFragment)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_username", username);
            openFragment(UserVideosFragment.class, bundle, null, false);
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count does not fall during the loop and one pop
     * is queued for each entry present at the start.
     */
    private void popAllFragments() {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            // Embedded builds call onStateNotSaved before each pop, matching the
            // state-loss-tolerant commit openFragment uses in that mode.
            if (settings.isEmbedded()) {
                onStateNotSaved();
            }
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics start and stop reports are skipped in dev mode.
        if (!DebugUtils.isDevMode(this)) {
            AnalyticsManager.getInstance((Context) this).reportActivityStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!DebugUtils.isDevMode(this)) {
            AnalyticsManager.getInstance((Context) this).reportActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FetchManager is a shared instance that outlives this activity, so both this listener and
        // the download client listener are removed here.
        this.fetchManager.setListener(null);
        FetchManager fetchManager = this.fetchManager;
        new StringBuilder("removeListener ").append(fetchManager.client);
        if (fetchManager.client != null) {
            fetchManager.client.removeListener(fetchManager.fetchListener);
        }
    }

    /**
     * Tears down what onResume set up: idle timer, device connections, listeners, dialogs and the
     * ANT manager.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
        // The embedded idle timer is cancelled while the screen is not visible.
        if (settings.isEmbedded() && idleHandler != null) {
            idleHandler.removeCallbacks(idleRunnable);
            idleHandler = null;
        }
        // Without the environment's device cache the activity hands over to the splash screen and
        // finishes; onResume runs the same check.
        if (AppEnvironment.getInstance().deviceCache == null) {
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
        }
        isResumed = false;
        inBackground = true;
        // An empty search box loses focus so it does not stay expanded.
        if (searchItem != null && searchView != null && searchView.getQuery().toString().equals("")) {
            searchView.clearFocus();
        }
        if (waveManager != null) {
            waveManager.stopAnimation();
        }
        // Devices disconnect unless a launch cleared refreshOnResume, so they stay connected while
        // the player and similar screens run.
        if (refreshOnResume) {
            profileStore.disconnect();
        }
        profileStore.connectionListener = null;
        // hide rather than dismiss keeps the dialog, so onResume can show it again.
        if (progressDialog != null) {
            progressDialog.hide();
        }
        BannerManager bannerManager = this.bannerManager;
        // Banner and overlay dialogs are dismissed; onResume updates them again.
        if (bannerManager.dialog != null && bannerManager.dialog.isShowing()) {
            bannerManager.dialog.dismiss();
        }
        OverlayManager overlayManager = this.overlayManager;
        if (overlayManager.dialog != null && overlayManager.dialog.isShowing()) {
            overlayManager.dialog.dismiss();
        }
        antManager.pause();
        // The profile manager drops its references to the activity and its dialog; onResume
        // creates a new manager anyway.
        if (this.profileManager != null) {
            ProfileManager profileManager = this.profileManager;
            profileManager.activity = null;
            profileManager.dialog = null;
        }
        // The unsynced trainings dialog is dismissed here and not shown again by onResume.
        if (unsyncedDialog != null) {
            unsyncedDialog.dismiss();
        }
    }

    /**
     * Restores the state onPause tore down and runs the one-shot work queued by other screens:
     * subscription refresh, pending playlist, feedback prompt and debug permission check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
        if (AppEnvironment.getInstance().deviceCache == null) {
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
        }
        isResumed = true;
        inBackground = false;
        profileStore.attach(this);
        new StringBuilder("featurename is ").append(settings.featureName);
        // A null feature name means the application config was lost while in the background, so it
        // is loaded again and passed to the subscription manager.
        if (settings.featureName == null) {
            ((JalriliaApplication) getApplication()).loadConfig();
            ((JalriliaApplication) getApplication()).setupServices();
            this.subscriptionManager.setFeature(settings.featureName);
        }
        profileStore.connectDevices();
        // Consumed once: a current video list reloads and the flag goes back to false.
        if (refreshFragmentOnResume) {
            refreshFragmentOnResume = false;
            if (currentFragment() instanceof VideoListFragment) {
                ((VideoListFragment) currentFragment()).reload();
            }
        }
        // onPause cleared this listener, so connection events reach the menu icon again.
        profileStore.setConnectionListener(primaryConnectionListener);
        // Set back to true; launches that should keep devices connected clear it again before
        // leaving.
        refreshOnResume = true;
        new StringBuilder("SubscriptionRefresh is ").append(refreshSubscription);
        // The subscription refreshes once after the dashboard opened from openSubscription; the
        // flag is cleared only while a user is logged in.
        if (userManager.isLoggedIn()) {
            if (refreshSubscription) {
                this.subscriptionManager.refresh();
            }
            refreshSubscription = false;
        }
        new StringBuilder("subscriptionRefresh: ").append(refreshSubscription);
        if (profileStore.isConnected() && manageProfileItem != null) {
            manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_connected);
        }
        // Shows again a wait dialog that onPause hid.
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Banner and overlay are not updated while an activity summary or activity details
        // fragment is shown.
        if (currentFragment() != null && !(currentFragment() instanceof ResumeFragment)
                && !(currentFragment() instanceof ActivityDetailsFragment)) {
            bannerManager.update();
            overlayManager.update();
        }
        updateFilterIcon();
        if (currentFragment() instanceof HomeFragment) {
            ((HomeFragment) currentFragment()).refresh();
        }
        // The ANT manager resumes, and the partner training sync is queued on every resume.
        antManager.resume();
        sessionActive = true;
        scheduleTrainingSync();
        // The icon is error when there is no Bluetooth adapter or Bluetooth is off, and connected
        // or disconnected otherwise.
        if (profileStore.bluetoothAdapter != null && profileStore.isBluetoothEnabled()) {
            if (profileStore.isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (manageProfileItem != null) {
                            manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_connected);
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (manageProfileItem != null) {
                            manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_disconnected);
                        }
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (manageProfileItem != null) {
                        manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_error);
                    }
                }
            });
        }
        // A new profile manager replaces the one whose references onPause dropped.
        profileManager = new ProfileManager(profileListener);
        // Reloads the multiplayer beta flag on each resume; betaFeatureListener stores it.
        new MultiplayerLoader(betaFeatureListener, "multiplayer").execute(new Void[0]);

        //Allow sending the logs in debug mode
        boolean isDebuggable = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_debug", false);
        // The debug flag is copied to the feature flags and, when set, shows the send-log entry.
        settings.debugEnabled = isDebuggable;
        if (isDebuggable) {
            ((LinearLayout) findViewById(R.id.debugModeLayout)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sendLogField)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Appends the logged-in user and a dump of the training log to the log file,
                    // then shares it by email through a FileProvider uri. onActivityResult with
                    // request 10 then offers to delete the file.
                    LogFileManager logFileManager = LogFileManager.getInstance();
                    if (logFileManager.getLogFile() != null) {
                        if (userManager.isLoggedIn()) {
                            logFileManager.log("User connected " + userManager.userName);
                        }
                        trainingLogManager.dumpToLog(context);
                        Activity activity = MainActivity.this;
                        String feature = settings.featureName;
                        File logFile = logFileManager.getLogFile();
                        if (logFile != null) {
                            String authority = "";
                            // Each known feature name maps to its own provider authority for the
                            // shared log file.
                            if (feature.equals("training")) {
                                authority = "com.jalrilia.training.fileprovider";
                            } else if (feature.equals("kettmaps")) {
                                authority = "com.jalrilia.kettmaps.fileprovider";
                            } else if (feature.equals("bhByJalrilia")) {
                                authority = "com.jalrilia.bh.fileprovider";
                            } else if (feature.equals("btwinTraining")) {
                                authority = "com.jalrilia.btwin.fileprovider";
                            } else if (feature.equals("jalriliaEmbedded")) {
                                authority = "com.jalrilia.training.embedded.fileprovider";
                            } else if (feature.equals("btwinEmbedded")) {
                                authority = "com.jalrilia.btwin.training.embedded.fileprovider";
                            }
                            Uri logUri = FileProvider.getUriForFile(activity, authority, logFile);
                            //Email the log
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The subject gets the user name appended only when a user is logged
                            // in.
                            UserManager currentUser = UserManager.getInstance();
                            intent.setType("vnd.android.cursor.dir/email");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                            intent.putExtra(Intent.EXTRA_STREAM, logUri);
                            intent.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder("App log dump")
                                    .append(currentUser.isLoggedIn() ? " " + currentUser.userName : "").toString());
                            // The read grant lets the email app that receives the intent open the
                            // log uri.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivityForResult(Intent.createChooser(intent, "Send email..."), 10);
                        }
                    } else {
                        // Without a log file only a toast is shown.
                        Toast.makeText(context, "No log found", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Consumed once after returning from the preferences: turning debug on there requests the
        // storage permission here.
        if (returnedFromPreferences) {
            returnedFromPreferences = false;
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_debug", false)) {
                permissionChecker.clearRequests();
                if (!permissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionChecker.addRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissionChecker.requestPermissions();
                }
            }
        }

        //Show the feedback dialog once
        if (feedbackPrefs != null && feedbackPrefs.shouldShow && !FeatureFlags.getInstance().isEmbedded()) {
            // shouldShow is cleared before any check, so the prompt is attempted at most once per
            // resume cycle that sets it; it also needs a logged-in user and appFeedbackShown
            // unset. Positive marks the prompt shown, negative marks it and opens the issue
            // report.
            feedbackPrefs.shouldShow = false;
            if (userManager.isLoggedIn()) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null && !PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        .getBoolean("appFeedbackShown", false)) {
                    new FeedbackDialog(this, new DialogCallback() {
                        @Override
                        public final void onPositive() {
                            if (feedbackPrefs != null) {
                                FeedbackPrefs.markShown(context.getApplicationContext());
                            }
                        }

                        @Override
                        public final void onNeutral() {}

                        @Override
                        public final void onNegative() {
                            FeedbackPrefs.markShown(context.getApplicationContext());
                            showReportIssue();
                        }
                    }).show();
                }
            }
        }
        // In embedded mode a pending playlist id is loaded on each resume; loadPlaylist ignores
        // the call while a request is in flight.
        if (settings.isEmbedded() && pendingPlaylistId != null) {
            loadPlaylist(pendingPlaylistId);
        }

        //Open the playlist that was requested while the activity was in background
        if (videoDownloadManager.hasPendingPlaylist && videoDownloadManager.pendingPlaylist != null) {
            // A playlist requested while the activity was in the background opens half a second
            // after resume, and the pending request is then cleared so it opens once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    onPlaylistSelected(videoDownloadManager.pendingPlaylist, false);
                    VideoDownloadManager downloadManager = videoDownloadManager;
                    downloadManager.hasPendingPlaylist = false;
                    downloadManager.pendingPlaylist = null;
                }
            }, 500L);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer state once the activity has restored it.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle and drawer are set up again for the new configuration, and the banner,
        // overlay and profile store are re-anchored to this activity.
        drawerToggle.onConfigurationChanged(newConfig);
        setupDrawer();
        if (menu != null) {
            BannerManager bannerManager = this.bannerManager;
            findViewById(R.id.manageProfile);
            bannerManager.anchor();
        }
        profileStore.attach(this);
        this.bannerManager.update();
        overlayManager.update();
    }

    /**
     * When the drawer is locked open (lock mode 2, DrawerLayout's LOCK_MODE_LOCKED_OPEN), the
     * content padding is removed and the drawer is closed and unlocked (mode 0,
     * LOCK_MODE_UNLOCKED).
     */
    private void setupDrawer() {
        //Drawer locked open
        if (drawerLayout.getDrawerLockMode(leftDrawer) == 2) {
            fragmentContainer.setPadding(0, 0, 0, 0);
            drawerLayout.closeDrawer(leftDrawer);
            drawerLayout.setDrawerLockMode(0, leftDrawer);
            drawerLayout.setContentTouchEvent(false);
            drawerClosing = false;
        }
        // Runs in every case, locked or not.
        drawerLayout.setFocusableInTouchMode(false);
    }

    @Override
    public void onBackPressed() {
        //Handle backward navigation in the web view
        if (currentFragment() instanceof ConnectionsFragment) {
            // A connections web view with history takes back by going one page back and nothing
            // else happens.
            ConnectionsFragment connectionsFragment = (ConnectionsFragment) currentFragment();
            boolean exit;
            if (connectionsFragment.webView != null && connectionsFragment.webView.canGoBack()) {
                connectionsFragment.webView.goBack();
                exit = false;
            } else {
                exit = true;
            }
            if (!exit) {
                return;
            }
        }
        // Otherwise the home entry is highlighted and the back arrow removed; back then closes an
        // open drawer or falls through to the default back handling.
        highlightTab((TextView) findViewById(R.id.tvHomepage));
        showBackArrow(false);
        if (CustomDrawerLayout.isDrawerVisible(leftDrawer) && !drawerClosing) {
            drawerLayout.closeDrawer(leftDrawer);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only highlights the drawer entry with this id; no click handler runs.
     */
    public final void clickViewById(int id) {
        highlightTab((TextView) findViewById(id));
    }

    /**
     * The title is kept so the drawer toggle can put it back after the drawer closes.
     */
    @Override
    public void setTitle(CharSequence title) {
        currentTitle = title;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(currentTitle);
        }
    }

    /**
     * The list kind follows the view tapped: all videos, or my videos with the user name as a
     * request parameter. Any other id falls back to all videos without highlighting a tab.
     */
    public void onVideoListLoad(View view) {
        VideoListType.Kind videoListType = VideoListType.Kind.ALL_VIDEOS;
        int viewId = view.getId();
        List<NameValuePair> params = new ArrayList<>();
        if (viewId == R.id.video_list_load_all) {
            videoListType = VideoListType.Kind.ALL_VIDEOS;
            highlightTab((TextView) view);
        } else if (viewId == R.id.userVideo) {
            videoListType = VideoListType.Kind.MY_VIDEOS;
            params.add(new BasicNameValuePair("userName", userManager.userName));
            highlightTab((TextView) view);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoListType", videoListType);
        openFragment(VideoListFragment.class, bundle, params, true);
    }

    public void onMenuProfileTraining(View view) {
        // Tapping the entry while profile training is already shown only closes the drawer.
        if (currentFragment() instanceof ProfileTrainingFragment) {
            if (CustomDrawerLayout.isDrawerVisible(leftDrawer) && !drawerClosing) {
                drawerLayout.closeDrawer(leftDrawer);
            }
        } else {
            clickViewById(R.id.tvProfileTrainingMenu);
            Bundle bundle = new Bundle();
            // Profile training opens in interval mode.
            bundle.putSerializable("TrainingModeListType", TrainingModeType.Kind.INTERVAL);
            openFragment(ProfileTrainingFragment.class, bundle, null, false);
        }
    }

    /**
     * Central navigation: builds the fragment from its class name and bundle, passes request
     * parameters to list fragments, replaces the container and manages back stack, drawer and the
     * embedded idle timer. Nothing happens while the activity is finishing.
     */
    public final void openFragment(Class<?> fragmentClass, Bundle bundle, List<NameValuePair> params, boolean popAll) {
        if (!isFinishing() && (currentFragment() instanceof HomeFragment && !(currentFragment() instanceof NotificationFragment)
                || !"NotificationCenterFragment".equals(fragmentClass.getName()))) {
            // An empty search box loses focus before the fragment changes.
            if (searchItem != null && searchView != null && searchView.getQuery().toString().equals("")) {
                searchView.clearFocus();
            }
            Fragment fragment = Fragment.instantiate(context, fragmentClass.getName(), bundle);
            //Pass the API request parameters
            if (params != null) {
                // Only video list and playlists fragments take request parameters; for other
                // fragments they are dropped.
                if (fragment instanceof VideoListFragment) {
                    ((VideoListFragment) fragment).params = params;
                } else if (fragment instanceof PlaylistsFragment) {
                    ((PlaylistsFragment) fragment).params = params;
                }
            }
            // Downloadable fragments get a direct reference to this activity.
            if (fragment instanceof DownloadableFragment) {
                ((DownloadableFragment) fragment).activity = this;
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            // With popAll, pops for the existing entries are queued before this commit, so they
            // run first and the new fragment ends up as the only back stack entry above the first
            // fragment.
            if (firstFragment) {
                firstFragment = false;
            } else {
                fragmentTransaction.addToBackStack(null);
                if (popAll) {
                    popAllFragments();
                }
            }
            // Embedded builds commit allowing state loss, so a commit after the state was saved
            // does not throw.
            if (settings.isEmbedded()) {
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragmentTransaction.commit();
            }
            // Any open drawer is closed after navigation.
            if (CustomDrawerLayout.isDrawerVisible(leftDrawer) && !drawerClosing) {
                drawerLayout.closeDrawer(leftDrawer);
            }
            // Consumes the flag from openPlaylistsLater: only the next playlists fragment opened
            // gets autoOpen.
            if (pendingPlaylistOpen && fragment instanceof PlaylistsFragment) {
                pendingPlaylistOpen = false;
                ((PlaylistsFragment) fragment).autoOpen = true;
            }
            // In embedded mode each navigation restarts the 60-second idle timer, except when
            // opening a busy video list.
            if (settings.isEmbedded()) {
                new StringBuilder("fragment is ").append(fragment);
                if (!(fragment instanceof VideoListFragment)
                        || fragment instanceof VideoListFragment && !((VideoListFragment) fragment).isBusy) {
                    if (idleHandler != null) {
                        idleHandler.removeCallbacks(idleRunnable);
                    }
                    scheduleIdleRefresh();
                }
            }
        }
    }

    /**
     * Every fragment check in this class goes through this lookup of the fragment in the
     * container.
     */
    public final Fragment currentFragment() {
        return fragmentManager.findFragmentById(R.id.fragment_container);
    }

    public void onLeftMenuClick(View view) {
        currentFragment();
        if (CustomDrawerLayout.isDrawerVisible(leftDrawer) && !drawerClosing) {
            drawerLayout.closeDrawer(leftDrawer);
        }
    }

    /**
     * Remembers the playlist so startPlayback can pass its status, then opens its video list on
     * top of the back stack.
     */
    @Override
    public final void onPlaylistClick(Playlist playlist) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLIST);
        bundle.putSerializable("PlaylistListId", playlist.id);
        bundle.putSerializable("PlaylistListName", playlist.name);
        bundle.putSerializable("PlaylistListPrimaryColor", playlist.primaryColor);
        bundle.putSerializable("PlaylistListSecondaryColor", playlist.secondaryColor);
        this.selectedPlaylist = playlist;
        openFragment(VideoListFragment.class, bundle, null, false);
    }

    /**
     * A banner tap opens the playlist the same way a list tap does.
     */
    @Override
    public final void onPlaylistBannerClick(Playlist playlist) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLIST);
        bundle.putSerializable("PlaylistListId", playlist.id);
        bundle.putSerializable("PlaylistListName", playlist.name);
        bundle.putSerializable("PlaylistListPrimaryColor", playlist.primaryColor);
        bundle.putSerializable("PlaylistListSecondaryColor", playlist.secondaryColor);
        this.selectedPlaylist = playlist;
        openFragment(VideoListFragment.class, bundle, null, false);
    }

    /**
     * Like a playlist click, and also passes whether the playlist belongs to the user.
     */
    @Override
    public final void onPlaylistSelected(Playlist playlist, boolean isMyPlaylist) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLIST);
        bundle.putSerializable("PlaylistListId", playlist.id);
        bundle.putSerializable("PlaylistListName", playlist.name);
        bundle.putSerializable("PlaylistListIsMyPlaylist", isMyPlaylist);
        bundle.putSerializable("PlaylistListPrimaryColor", playlist.primaryColor);
        bundle.putSerializable("PlaylistListSecondaryColor", playlist.secondaryColor);
        this.selectedPlaylist = playlist;
        openFragment(VideoListFragment.class, bundle, null, false);
        // In embedded mode this arms idleRunnable, so an idle minute returns to the playlists
        // screen.
        if (settings.isEmbedded()) {
            idleRefreshPending = true;
        }
    }

    @Override
    public final void onVideoSelected(Video video) {
        startPlayback(video, false);
    }

    /**
     * Opens the segments of a video using the video object; onSegmentsRequested does the same from
     * an id only.
     */
    @Override
    public final void onVideoSegmentsClick(Video video) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.jalrilia.trainingapps.api.Video", video);
        bundle.putSerializable("VideoListType", VideoListType.Kind.SEGMENT);
        openFragment(SegmentVideoFragment.class, bundle, null, false);
    }

    @Override
    public final void onSegmentsRequested(String videoId) {
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putSerializable("VideoListType", VideoListType.Kind.SEGMENT);
        openFragment(SegmentVideoFragment.class, bundle, null, false);
    }

    /**
     * The local videos entry is highlighted only when the layout has it.
     */
    @Override
    public final void onLocalVideosClick() {
        openFragment(LocalVideosFragment.class, new Bundle(), null, false);
        TextView localVideoTab = (TextView) findViewById(R.id.localVideoListButton);
        if (localVideoTab != null) {
            highlightTab(localVideoTab);
        }
    }

    /**
     * Signed-out users are sent to login; otherwise the player opens in multiplayer mode with the
     * room id, under the same request code 6 as normal playback.
     */
    public final void openMultiplayer(MultiplayerSession session) {
        new StringBuilder("onMultiplayerSessionSelected ").append(session.video.title);
        if (!userManager.isLoggedIn()) {
            onLoginCheck();
        } else {
            refreshOnResume = false;
            refreshSubscription = false;
            sessionActive = false;
            Intent intent = new Intent(this, PlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.jalrilia.trainingapps.api.Video", session.video);
            bundle.putInt("isMultiplayer", 1);
            bundle.putString("multiplayerRoomId", session.roomId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * Signed-out users are sent to login instead of playing. Otherwise the player opens under
     * request code 6, and the launch flags keep devices connected and skip the resume-time
     * subscription refresh.
     */
    public final void startPlayback(Video video, boolean fromSearch) {
        if (!userManager.isLoggedIn()) {
            onLoginCheck();
        } else {
            refreshOnResume = false;
            refreshSubscription = false;
            sessionActive = false;
            Intent intent = new Intent(this, PlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.jalrilia.trainingapps.api.Video", video);
            // Playback from a search suggestion carries neither the selected playlist's status nor
            // the AutoPlay extra.
            if (!fromSearch) {
                if (selectedPlaylist != null) {
                    bundle.putString("playlistStatus", selectedPlaylist.status);
                }
                if (autoPlayEnabled) {
                    bundle.putBoolean("AutoPlay", true);
                }
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }
    }

    @Override
    public final void onTrainingModeSelected(ProfileTrainingMode trainingMode) {
        // Non-free training modes need a logged-in, subscribed user; otherwise a dialog asks to
        // subscribe and nothing launches.
        boolean isSubscribed = userManager.isLoggedIn() && subscriptionManager.isSubscribed();
        if (!trainingMode.free && !isSubscribed) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage(getString(R.string.dialog_profile_training_please_subscribe))
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        } else {
            refreshOnResume = false;
            refreshSubscription = false;
            sessionActive = false;
            Intent intent = new Intent(this, ProfileTrainingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.jalrilia.trainingapps.api.TrainingMode", trainingMode);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens the summary of a logged training session.
     */
    @Override
    public final void onActivitySelected(TrainingSession session) {
        // The session is resumable only when it is neither finished nor expired.
        MinimalSession minimalSession = new MinimalSession(session.sessionId, session.title, session.videoId,
                session.startTime, session.duration, session.distance, session.finished,
                !session.finished && !session.expired, session.sport, session.elevation, session.averageSpeed,
                session.maxSpeed, session.averagePower, session.averageHeartRate, session.equipmentType,
                session.profileId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("JalriliaMinimalActivity", minimalSession);
        // Video info is attached only when the session has a video id.
        if (session.videoId != null) {
            Video.Builder builder = new Video.Builder().init((int) session.videoInfo.id, session.videoId,
                    session.videoInfo.title);
            builder.thumbnailUrl = session.videoInfo.thumbnailUrl;
            bundle.putParcelable("com.jalrilia.trainingapps.api.Video", builder.build());
        }
        openFragment(ResumeFragment.class, bundle, null, false);
    }

    @Override
    public final void onUserClick(String username) {
        openUserSearch(username);
    }

    /**
     * Opens the segment web view for the given id; the launch flags are cleared as for other child
     * screens.
     */
    @Override
    public final void onStravaSegmentClick(int segmentId) {
        refreshOnResume = false;
        refreshSubscription = false;
        sessionActive = false;
        Intent intent = new Intent(this, StravaWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("param_strava_segment_id", segmentId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Dispatches on the request codes used in this class: 0 profile list, 11 profile details, 6
     * player, 2 preferences, 4 login, 5 subscription, 10 log email. The profile store is attached
     * to this activity again first.
     */
    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        this.profileStore.attach(this);
        new StringBuilder("request is ").append(request).append(" result is ").append(result);
        new StringBuilder("request ").append(request).append(" result ").append(result).append(" data ")
                .append(data != null ? (Object) data.getData() : "null");
        if (request == 0) {
            //Back from the profile list
            if (manageProfileItem != null) {
                // Back from the profile list: the icon shows disconnected until the devices of the
                // reloaded profile connect.
                manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_disconnected);
            }
            ProfileStore profileStore = this.profileStore;
            boolean profileChanged;
            // currentProfileId is read back from the preferences. If the key exists, devices
            // reconnect for that profile; otherwise the profile is cleared to -1. profileChanged
            // compares with the id before: 3 before and 5 after reloads the video list, 3 and 3
            // does not.
            if (profileStore.contextRef.get() != null) {
                long previousId = profileStore.currentProfileId;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(profileStore.contextRef.get());
                if (prefs.contains("currentProfileId")) {
                    long profileId = prefs.getLong("currentProfileId", -1L);
                    if (profileStore.currentProfileId != profileId) {
                        profileStore.currentProfileId = profileId;
                    }
                    profileStore.disconnect();
                    profileStore.loadProfile();
                    profileStore.connectDevices();
                } else {
                    profileStore.disconnect();
                    profileStore.currentProfileId = -1L;
                }
                profileChanged = previousId != profileStore.currentProfileId;
            } else {
                profileChanged = false;
            }
            if (profileChanged && currentFragment() instanceof VideoListFragment) {
                ((VideoListFragment) currentFragment()).reload();
            }
            // Result 1 carries a profile and equipment id; adapters refresh and the profile
            // details open with that profile set as default, under request code 11.
            if (result == 1 && data != null) {
                long profileId = data.getLongExtra("ProfileId", -1L);
                int equipmentId = data.getIntExtra("EquipmentId", -1);
                refreshVideoAdapters();
                Intent intent = new Intent(this, ProfileDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("ProfileId", profileId);
                bundle.putBoolean("ProfileSetDefault", true);
                bundle.putInt("EquipmentId", equipmentId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
            } else if (result == 5) {
                openEquipmentData();
            }
        } else if (request == 11) {
            // Back from profile details, result 5 opens the equipment data screen.
            if (result == 5) {
                openEquipmentData();
            }
        } else if (request == 6) {
            //Back from the player
            if (result == 1) {
                // Back from the player: 1 replays a subscribe tap, 2 opens the playlists with
                // auto-open, 3 opens the training log, 4 shows a resume error, 5 opens activity
                // details.
                onClick(findViewById(R.id.userSubscribe));
            } else if (result == 2) {
                openPlaylistsLater();
            } else if (result == 3) {
                Bundle bundle = new Bundle();
                openTrainingLog = true;
                openFragment(TrainingLogFragment.class, bundle, null, true);
                highlightTab((TextView) findViewById(R.id.training_log));
            } else if (result == 4) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        showShortSnackbar(getString(R.string.activity_resume_error));
                    }
                });
            } else if (result == 5 && data != null) {
                // Activity details open only for a non-zero activity id, with the video title when
                // the player sent one.
                int activityId = data.getIntExtra("activityDetailsIntId", 0);
                String videoTitle = data.getStringExtra("activityDetailsVideoTitle");
                if (activityId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("activityDetailsIntId", activityId);
                    if (videoTitle != null) {
                        bundle.putString("activityDetailsVideoTitle", videoTitle);
                    }
                    openFragment(ActivityDetailsFragment.class, bundle, null, false);
                }
            }
        } else if (request == 2) {
            //Back from the preferences
            if (result == 0 && data != null && data.getBooleanExtra("PreferencesSignOutValue", false)) {
                // Back from the preferences, a sign-out request from that screen signs out here.
                signOut();
            }
            // A current video list reloads after the preferences close, whether or not they
            // changed anything.
            if (currentFragment() instanceof VideoListFragment) {
                ((VideoListFragment) currentFragment()).reload();
            }
        } else if (request == 4) {
            //Back from the login
            switch (result) {
                // Login screen result 1 logs in with the returned code while a wait dialog shows.
                case 1: {
                    String code = data.getStringExtra("login_code");
                    progressDialog = ProgressDialog.show(context, null, getString(R.string.please_wait), true, false);
                    this.userManager.loginWithCode(code);
                    break;
                }
                // Result 2 stores the partner login code, both in the application and in the
                // feature flags, and starts the partner login.
                case 2: {
                    String code = data.getStringExtra("login_code");
                    ((JalriliaApplication) getApplication()).saveLoginCode(code);
                    settings.partnerLoginCode = code;
                    partnerAccountManager.login(code);
                    break;
                }
                // Result 3 shows the error text returned by the login screen.
                case 3: {
                    String error = data.getStringExtra("login_error");
                    Toast.makeText(context, "error: " + error, Toast.LENGTH_LONG).show();
                    break;
                }
                // Result 4 logs out the user and partner account and resets the session manager,
                // unlike signOut without updating the UI here.
                case 4:
                    this.userManager.logout();
                    if (partnerAccountManager != null) {
                        partnerAccountManager.logout();
                        settings.partnerLoginCode = null;
                    }
                    subscriptionManager.clear();
                    skipPlaybackSync = false;
                    swarmManager.reset(true);
                    break;
                // Result 5 handles an expired session: UI update, device registration without a
                // user, and a toast when the screen asks for one.
                case 5: {
                    boolean showToast = data.getBooleanExtra("login_show_toast", false);
                    updateConnectionUi();
                    String token = PreferenceManager.getDefaultSharedPreferences(this).getString("FCMToken", null);
                    if (token != null) {
                        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        String versionName = "";
                        try {
                            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        new DeviceRegistrar().registerWithoutUser(context, token, deviceId, versionName);
                    }
                    if (showToast) {
                        Toast.makeText(context, R.string.swarm_session_expired, Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (request == 5) {
            //Back from the subscription, refresh it in any case
            switch (result) {
                // Results 1 and 2 from the subscribe screen both refresh the subscription; other
                // results change nothing.
                case 1:
                    subscriptionManager.refresh();
                    break;
                case 2:
                    subscriptionManager.refresh();
                    break;
                default:
                    break;
            }
        } else if (request == 10) {
            // After the log email, the user can delete the log file.
            new AlertDialog.Builder(this).setTitle("Dump complete").setMessage("Dump complete. Remove log file?")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            File file = LogFileManager.getInstance().getLogFile();
                            if (file != null) {
                                file.delete();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Logs out the user and, on the partner platform, the partner account; clears the subscription
     * and the pending partner code; resets the session manager after re-applying its credentials;
     * then updates the UI for the signed-out state.
     */
    final void signOut() {
        userManager.logout();
        if (partnerAccountManager != null) {
            partnerAccountManager.logout();
            settings.partnerLoginCode = null;
        }
        subscriptionManager.clear();
        swarmManager.configure(settings.swarmClientId, settings.swarmSecret);
        swarmManager.reset(false);
        updateConnectionUi();
    }

    /**
     * Replays a click on the view with this id through onClick; an id missing from the layout is
     * ignored.
     */
    public final void performClickById(int id) {
        View view = findViewById(id);
        if (view != null) {
            onClick(view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection cancels a pending subscription refresh.
        refreshSubscription = false;
        sessionActive = false;
        // The drawer toggle gets the item first; when it opens or closes the drawer, nothing else
        // runs.
        boolean handledByToggle = drawerToggle.onOptionsItemSelected(item);
        boolean handled;
        if (handledByToggle) {
            handled = true;
        } else {
            int itemId = item.getItemId();
            // The up button pops one back stack entry and restores the drawer indicator.
            if (itemId == android.R.id.home) {
                fragmentManager.popBackStack();
                showBackArrow(false);
                handled = true;
            } else if (itemId == R.id.manageProfile) {
                // Same administrator code check as the manage profile drawer entry.
                if (settings.isEmbedded()) {
                    View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_enter_code_ee, null);
                    final EditText codeInput = (EditText) promptsView.findViewById(R.id.enterCodeEe);
                    new androidx.appcompat.app.AlertDialog.Builder(this).setView(promptsView)
                            .setTitle("Veuillez entrer le mot de passe administrateur")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (codeInput != null && codeInput.getText().toString().equals("ADMIN_PASSWORD_PLACEHOLDER")) {
                                        if (profileStore.hasProfiles() && profileManager != null) {
                                            profileManager.show(MainActivity.this);
                                        } else {
                                            openProfileList();
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else if (profileStore.hasProfiles() && profileManager != null) {
                    profileManager.show(this);
                } else {
                    openProfileList();
                }
                handled = true;
            } else if (itemId == R.id.preference) {
                // Preferences open under request code 2; the embedded idle timer is restarted as
                // well.
                returnedFromPreferences = true;
                startActivityForResult(new Intent(this, FragmentPreferences.class), 2);
                scheduleIdleRefresh();
                handled = true;
            } else if (itemId == R.id.signIn) {
                onLoginCheck();
                handled = true;
            } else if (itemId == R.id.signOut) {
                signOut();
                handled = true;
            } else if (itemId == R.id.help) {
                // Help opens the configured help url in a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.helpUrl)));
                handled = true;
            } else if (itemId == R.id.reportIssue) {
                showReportIssue();
                handled = true;
            } else if (itemId == R.id.filter) {
                // The filter opens the video list's filter drawer, or a filter dialog for the home
                // and playlists fragments; other fragments ignore it.
                if (currentFragment() instanceof VideoListFragment) {
                    ((VideoListFragment) currentFragment()).filterDrawer.open();
                } else if (currentFragment() instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) currentFragment();
                    if (homeFragment.getContext() != null) {
                        new FilterDialog(homeFragment.getContext(), homeFragment.createFilterListener()).show();
                    }
                } else if (currentFragment() instanceof PlaylistsFragment) {
                    PlaylistsFragment playlistsFragment = (PlaylistsFragment) currentFragment();
                    if (playlistsFragment.getContext() != null) {
                        new FilterDialog(playlistsFragment.getContext(), playlistsFragment.createFilterListener()).show();
                    }
                }
                handled = true;
            } else if (itemId == R.id.resumeTraining) {
                // Resuming a training works only from the activity summary, and the player opens
                // only for an activity that is not finished and is resumable.
                if (currentFragment() instanceof ResumeFragment) {
                    refreshOnResume = false;
                    refreshSubscription = false;
                    sessionActive = false;
                    ResumeFragment resumeFragment = (ResumeFragment) currentFragment();
                    boolean autoPlay = this.autoPlayEnabled;
                    //Open the player only if the activity can be resumed
                    if (resumeFragment.activity != null && !resumeFragment.activity.finished
                            && resumeFragment.activity.resumable) {
                        // The fragment itself starts the player, so the result goes to the
                        // fragment; it is told a launch happened and has its pending result
                        // cleared.
                        resumeFragment.pendingResult = null;
                        Intent intent = new Intent(resumeFragment.context, PlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("JalriliaMinimalActivity", resumeFragment.activity);
                        if (resumeFragment.video != null) {
                            bundle.putParcelable("com.jalrilia.trainingapps.api.Video", resumeFragment.video);
                        }
                        if (autoPlay) {
                            bundle.putBoolean("AutoPlay", true);
                        }
                        intent.putExtras(bundle);
                        resumeFragment.playLaunched = true;
                        resumeFragment.startActivityForResult(intent, 6);
                    }
                }
                handled = true;
            } else if (itemId == R.id.mygeonaute) {
                // Switches the summary menu to offer the app view and loads the partner site's
                // page for this activity in the summary web view, using the dev subdomain in dev
                // mode and passing the user id and access token.
                if (currentFragment() instanceof ResumeFragment) {
                    setPartnerActivityVisible(false);
                    setAppActivityVisible(true);
                    ResumeFragment resumeFragment = (ResumeFragment) currentFragment();
                    if (resumeFragment.settings.platform == SwarmManager.Mode.PARTNER) {
                        PartnerAccountManager accountManager = PartnerAccountManager.getInstance();
                        // Without partner user info or a partner activity id, the resume error
                        // toast shows instead.
                        if (accountManager.userInfo != null && resumeFragment.activity.partnerActivityId != null) {
                            boolean devMode = DebugUtils.isDevMode(resumeFragment.context);
                            String subdomain = devMode
                                    ? resumeFragment.settings.servers.partnerDebugSubdomain : "www";
                            resumeFragment.webView.loadUrl(String.format(
                                    "%1$s%2$s.partner.example/%3$s/mobile/activities/%4$s?ldid=%5$s&access_token=%6$s",
                                    devMode ? "http://" : "https://",
                                    subdomain, resumeFragment.context.getString(R.string.geonaute_detail_language),
                                    resumeFragment.activity.partnerActivityId, accountManager.userId,
                                    accountManager.accessToken));
                        } else {
                            Toast.makeText(resumeFragment.context,
                                    resumeFragment.context.getString(R.string.activity_resume_error), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
                handled = true;
            } else if (itemId == R.id.activityJalrilia) {
                // Switches back to the app's own summary and reloads it.
                if (currentFragment() instanceof ResumeFragment) {
                    setAppActivityVisible(false);
                    setPartnerActivityVisible(true);
                    ((ResumeFragment) currentFragment()).summaryView.reload();
                }
                handled = true;
            } else if (itemId == R.id.exportTrainingTCX) {
                // TCX and GPX exports are forwarded to the activity summary.
                if (currentFragment() instanceof ResumeFragment) {
                    ((ResumeFragment) currentFragment()).export("tcx");
                }
                handled = true;
            } else if (itemId == R.id.exportTrainingGPX) {
                if (currentFragment() instanceof ResumeFragment) {
                    ((ResumeFragment) currentFragment()).export("gpx");
                }
                handled = true;
            } else if (itemId == R.id.deleteTraining) {
                // Deletion asks for confirmation; the summary's delete handler then removes the
                // activity by id.
                new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.dialog_delete_training_title))
                        .setMessage(getResources().getString(R.string.dialog_delete_training_message))
                        .setPositiveButton(getResources().getString(R.string.menu_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (currentFragment() instanceof ResumeFragment) {
                                            ResumeFragment resumeFragment = (ResumeFragment) currentFragment();
                                            if (resumeFragment.deleteHandler != null) {
                                                resumeFragment.deleteHandler.delete(resumeFragment.activityId);
                                            }
                                        }
                                    }
                                })
                        .setNegativeButton(getResources().getString(android.R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {}
                                })
                        .setIcon(getResources().getDrawable(android.R.drawable.ic_menu_delete)).show();
                handled = true;
            } else if (itemId == R.id.refreshActivities) {
                // Refresh applies only to the training log.
                if (currentFragment() instanceof TrainingLogFragment) {
                    ((TrainingLogFragment) currentFragment()).refresh();
                }
                handled = true;
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    /**
     * Only request code 0 is handled; each granted or denied permission in the result is checked
     * in turn.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        switch (requestCode) {
            case 0:
                for (int i = 0; i < permissions.length; i++) {
                    new StringBuilder("permission is ").append(permissions[i]).append(" result is ").append(results[i]);
                    // Coarse location granted starts connecting the profile's devices.
                    if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                            && results[i] == PackageManager.PERMISSION_GRANTED) {
                        profileStore.connectDevices();
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && results[i] == PackageManager.PERMISSION_GRANTED) {
                        // Granted storage runs the action named by permissionRequest: an export
                        // from the activity summary, or the pending download of whichever video
                        // screen is shown.
                        if (permissionRequest == PermissionRequest.TCX_EXPORT) {
                            if (currentFragment() instanceof ResumeFragment) {
                                ((ResumeFragment) currentFragment()).export("tcx");
                            }
                        } else if (permissionRequest == PermissionRequest.GPX_EXPORT) {
                            if (currentFragment() instanceof ResumeFragment) {
                                ((ResumeFragment) currentFragment()).export("gpx");
                            }
                        } else if (permissionRequest == PermissionRequest.DOWNLOAD) {
                            //Continue the pending download
                            new StringBuilder("after perm fragment is ").append(currentFragment());
                            if (currentFragment() instanceof VideoListFragment) {
                                ((VideoListFragment) currentFragment()).resumePendingDownload();
                            } else if (currentFragment() instanceof HomeFragment) {
                                HomeFragment homeFragment = (HomeFragment) currentFragment();
                                if (homeFragment.adapter != null) {
                                    homeFragment.adapter.resumePendingDownload();
                                }
                            } else if (currentFragment() instanceof UserVideosFragment) {
                                UserVideosFragment userVideosFragment = (UserVideosFragment) currentFragment();
                                if (userVideosFragment.adapter != null) {
                                    userVideosFragment.adapter.resumePendingDownload();
                                }
                            } else if (currentFragment() instanceof DownloadableFragment) {
                                ((DownloadableFragment) currentFragment()).resumePendingDownload();
                            } else if (currentFragment() instanceof SegmentVideoFragment) {
                                ((SegmentVideoFragment) currentFragment()).resumePendingDownload();
                            }
                        }
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && results[i] != PackageManager.PERMISSION_GRANTED
                            && permissionRequest == PermissionRequest.DOWNLOAD) {
                        //Drop the pending download
                        if (currentFragment() instanceof VideoListFragment) {
                            ((VideoListFragment) currentFragment()).pendingVideo = null;
                        } else if (currentFragment() instanceof HomeFragment) {
                            HomeFragment homeFragment = (HomeFragment) currentFragment();
                            if (homeFragment.adapter != null) {
                                homeFragment.adapter.pendingVideo = null;
                            }
                        } else if (currentFragment() instanceof UserVideosFragment) {
                            UserVideosFragment userVideosFragment = (UserVideosFragment) currentFragment();
                            if (userVideosFragment.adapter != null) {
                                userVideosFragment.adapter.pendingVideo = null;
                            }
                        } else if (currentFragment() instanceof DownloadableFragment) {
                            ((DownloadableFragment) currentFragment()).pendingVideo = null;
                        } else if (currentFragment() instanceof SegmentVideoFragment) {
                            ((SegmentVideoFragment) currentFragment()).pendingVideo = null;
                        }
                    }
                }
                // Reset after every result with request code 0, whatever was granted.
                permissionRequest = PermissionRequest.NONE;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu items are cached so the visibility setters below and the connection listeners
        // can change them later.
        this.menu = menu;
        waveManager = new WaveManager(this, this.menu);
        manageProfileItem = menu.findItem(R.id.manageProfile);
        signInItem = menu.findItem(R.id.signIn);
        signOutItem = menu.findItem(R.id.signOut);
        filterItem = menu.findItem(R.id.filter);
        resumeTrainingItem = menu.findItem(R.id.resumeTraining);
        exportTrainingItem = menu.findItem(R.id.exportTraining);
        searchItem = menu.findItem(R.id.search);
        preferenceItem = menu.findItem(R.id.preference);
        helpItem = menu.findItem(R.id.help);
        reportIssueItem = menu.findItem(R.id.reportIssue);
        partnerActivityItem = menu.findItem(R.id.mygeonaute);
        appActivityItem = menu.findItem(R.id.activityJalrilia);
        deleteTrainingItem = menu.findItem(R.id.deleteTraining);
        refreshItem = menu.findItem(R.id.refreshActivities);
        // The inflated menu is taken to start with sign-in shown; a logged-in user gets sign-out
        // instead.
        if (userManager.isLoggedIn()) {
            signInItem.setVisible(false);
            signOutItem.setVisible(true);
        }
        // With no adapter or Bluetooth off the icon shows error; with Bluetooth on it changes only
        // when a device is connected.
        if (profileStore.bluetoothAdapter != null && profileStore.isBluetoothEnabled()) {
            if (profileStore.isConnected()) {
                manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_connected);
            }
        } else {
            manageProfileItem.setIcon(R.drawable.ic_menu_primary_wave_error);
        }
        BannerManager bannerManager = this.bannerManager;
        findViewById(R.id.manageProfile);
        bannerManager.anchor();
        // Banner and overlay attach to the profile menu entry.
        overlayManager.attach(findViewById(R.id.manageProfile));

        //Setup the search view
        searchView = (SearchView) searchItem.getActionView();
        // The search text and hint are drawn in white.
        EditText searchTextView = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(android.R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(android.R.color.white));
        searchView.setOnQueryTextListener(this);
        // The search view collapses as soon as it loses focus.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchItem.collapseActionView();
                }
            }
        });
        // Suggestions come from the app's searchable configuration with the custom suggestions
        // adapter.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSuggestionsAdapter(new SearchSuggestionsAdapter(this));
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public final boolean onSuggestionClick(int position) {
                final SearchSuggestionsAdapter.Suggestion suggestion =
                        (SearchSuggestionsAdapter.Suggestion) searchView.getSuggestionsAdapter().getItem(position);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                // When a view has focus, playback waits until the keyboard hide request reports
                // back through the ResultReceiver; otherwise it starts at once. The video plays as
                // a search result.
                if (currentFocus != null) {
                    //Start the video once the keyboard is hidden
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0,
                            new ResultReceiver(new Handler()) {
                                @Override
                                protected final void onReceiveResult(int resultCode, Bundle resultData) {
                                    startPlayback(suggestion.getVideo(), true);
                                }
                            });
                } else {
                    startPlayback(suggestion.getVideo(), true);
                }
                // Returning false leaves SearchView's default suggestion handling in place as
                // well.
                return false;
            }

            @Override
            public final boolean onSuggestionSelect(int position) {
                return false;
            }
        });
        updateFilterIcon();
        // The url stored at launch is routed only now, once the menu items exist.
        handleIntentFilterUrl();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Embedded builds never show sign-out or preferences in the menu.
        if (FeatureFlags.getInstance().isEmbedded()) {
            signOutItem.setVisible(false);
            preferenceItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The menu setters below are called by fragments; each one does nothing before
     * onCreateOptionsMenu has cached its item.
     */
    public final void setFilterVisible(Boolean visible) {
        if (filterItem != null) {
            filterItem.setVisible(visible);
        }
    }

    public final void setFilterIcon(boolean isFilterActive) {
        if (filterItem != null) {
            filterItem.setIcon(getResources().getDrawable(
                    isFilterActive ? R.drawable.menu_filter_active : R.drawable.menu_filter_inactive));
        }
    }

    /**
     * The filter counts as active when the three sport filters are not all equal. Example: all
     * false or all true gives inactive; cycling true with the others false gives cycling !=
     * running, so active.
     */
    public final void updateFilterIcon() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        setFilterIcon(sharedPreferences.getBoolean("filterCycling", false)
                != sharedPreferences.getBoolean("filterRunning", false)
                || sharedPreferences.getBoolean("filterRunning", false)
                != sharedPreferences.getBoolean("filterRowing", false));
    }

    public final void setTrainingLogVisible(Boolean visible) {
        if (resumeTrainingItem != null) {
            resumeTrainingItem.setVisible(visible);
        }
    }

    /**
     * Disabled items also get the disabled icon, so the look matches the state.
     */
    public final void setTrainingLogEnabled(Boolean enabled) {
        if (resumeTrainingItem != null) {
            int icon = R.drawable.ic_menu_action_training_log;
            resumeTrainingItem.setEnabled(true);
            if (!enabled) {
                icon = R.drawable.ic_menu_action_training_log_disabled;
                resumeTrainingItem.setEnabled(false);
            }
            resumeTrainingItem.setIcon(icon);
        }
    }

    public final void setExportTrainingVisible(Boolean visible) {
        if (exportTrainingItem != null) {
            exportTrainingItem.setVisible(visible);
        }
    }

    public final void setManageProfileVisible(Boolean visible) {
        if (manageProfileItem != null) {
            manageProfileItem.setVisible(visible);
        }
    }

    public final void setSearchVisible(Boolean visible) {
        if (searchItem != null) {
            searchItem.setVisible(visible);
        }
    }

    public final void setPreferenceVisible(Boolean visible) {
        if (preferenceItem != null) {
            preferenceItem.setVisible(visible);
        }
    }

    public final void setHelpVisible(Boolean visible) {
        if (helpItem != null) {
            helpItem.setVisible(visible);
        }
    }

    public final void setReportIssueVisible(Boolean visible) {
        // Report issue is forced hidden for signed-out users, whatever the caller asks.
        if (!userManager.isLoggedIn()) {
            visible = false;
        }
        if (reportIssueItem != null) {
            reportIssueItem.setVisible(visible);
        }
    }

    public final void setSignOutVisible(Boolean visible) {
        if (signOutItem != null) {
            signOutItem.setVisible(visible);
        }
    }

    public final void setPartnerActivityVisible(Boolean visible) {
        if (partnerActivityItem != null) {
            partnerActivityItem.setVisible(visible);
        }
    }

    public final void setAppActivityVisible(Boolean visible) {
        if (appActivityItem != null) {
            appActivityItem.setVisible(visible);
        }
    }

    public final void setDeleteVisible(Boolean visible) {
        if (deleteTrainingItem != null) {
            deleteTrainingItem.setVisible(visible);
        }
    }

    public final void setRefreshVisible(boolean visible) {
        if (refreshItem != null) {
            refreshItem.setVisible(visible);
        }
    }

    /**
     * With the arrow shown the drawer indicator is disabled so the up button pops the back stack;
     * hiding it re-enables the indicator and runs setupDrawer.
     */
    public final void showBackArrow(boolean shown) {
        if (shown) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            drawerToggle.setDrawerIndicatorEnabled(true);
            setupDrawer();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The playlists fragment runs its own search; any other screen collapses the search view
        // and opens a search list with category video and the query.
        if (currentFragment() instanceof PlaylistsFragment) {
            ((PlaylistsFragment) currentFragment()).search(query);
        } else {
            searchView.setIconified(true);
            searchView.clearFocus();
            searchItem.collapseActionView();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("category", "video"));
            params.add(new BasicNameValuePair("query", query));
            Bundle bundle = new Bundle();
            bundle.putSerializable("VideoListType", VideoListType.Kind.SEARCH);
            openFragment(VideoListFragment.class, bundle, params, true);
        }
        // Returning false leaves SearchView's default submit handling in place too.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // On the playlists screen the suggestions adapter is removed, and clearing the text resets
        // the playlist search; elsewhere the adapter is put back when missing.
        if (currentFragment() instanceof PlaylistsFragment) {
            //The playlists fragment manages the search suggestions itself
            searchView.setSuggestionsAdapter(null);
            if (text == null || text.isEmpty()) {
                ((PlaylistsFragment) currentFragment()).search((String) null);
            }
        } else if (searchView.getSuggestionsAdapter() == null) {
            searchView.setSuggestionsAdapter(new SearchSuggestionsAdapter(this));
        }
        return false;
    }

    /**
     * Opens the videos near a map marker; the query is "latitude,longitude", e.g. "45.5,4.8".
     */
    @Override
    public final void onInfoWindowClick(MapCallback marker) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("category", "video"));
        params.add(new BasicNameValuePair("query", marker.getPosition().latitude + "," + marker.getPosition().longitude));
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoListType", VideoListType.Kind.MAP);
        openFragment(VideoListFragment.class, bundle, params, false);
    }

    /**
     * Forwards the map click to a current map fragment.
     */
    @Override
    public final void onMapClick(LatLng location) {
        if (currentFragment() instanceof MapFragment) {
            ((MapFragment) currentFragment()).showLocation(location);
        }
    }

    //Highlight the selected drawer entry
    private void highlightTab(TextView view) {
        // Clears the background of the entry highlighted last and highlights the new one; a null
        // view, or no previous entry, leaves everything as is.
        if (view != null && this.homepageView != null) {
            this.homepageView.setBackgroundColor(getResources().getColor(R.color.transparentBackground));
            view.setBackgroundColor(getResources().getColor(R.color.menuBackgroundActive));
            this.homepageView = view;
        }
    }

    /**
     * Marks the next playlists fragment to auto-open and opens it on the UI thread.
     */
    public final void openPlaylistsLater() {
        pendingPlaylistOpen = true;
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLISTS);
                openFragment(PlaylistsFragment.class, bundle, null, false);
            }
        });
    }

    //Opens the page described by the url the app was started with
    public final void handleIntentFilterUrl() {
        // Consumed once: the field is cleared before routing, so later menu rebuilds do not route
        // the url again.
        if (this.intentFilterUrl != null) {
            String url = this.intentFilterUrl;
            this.intentFilterUrl = null;
            // The first action, in enum order, whose prefix occurs anywhere in the url is chosen;
            // with no match route stays null and nothing happens.
            SearchRouter.Action[] actions = SearchRouter.Action.values();
            int length = actions.length;
            int i = 0;
            SearchRouter.Route route;
            while (true) {
                if (i >= length) {
                    route = null;
                    break;
                }
                SearchRouter.Action action = actions[i];
                if (!url.contains(action.prefix)) {
                    i++;
                    continue;
                }
                String value = null;
                // Splits the url at "?", then "&", then "="; the value is the item after a key
                // equal to the prefix with every "=" removed. With prefix "b=" the part "a=1&b=2"
                // gives value 2.
                String[] parts = url.split("\\?");
                for (String part : parts) {
                    String[] params = part.split("&");
                    for (String param : params) {
                        String[] pair = param.split("=");
                        // The break only leaves this innermost loop, so a later parameter with the
                        // same key overwrites value; with no matching pair it stays null.
                        for (int j = 0; j < pair.length; j += 2) {
                            if (pair[j].equals(action.prefix.replace("=", "")) && pair.length > j + 1) {
                                value = pair[j + 1];
                                break;
                            }
                        }
                    }
                }
                route = new SearchRouter.Route(action, value);
                break;
            }
            // Playlist and video links load in the background; their listeners open the playlist
            // or start playback.
            if (route != null && route.action != null) {
                switch (route.action) {
                    case PLAYLIST: {
                        new PlaylistLoader(playlistListener, route.value, context.getString(R.string.swarm_lang))
                                .execute(new Void[0]);
                        return;
                    }
                    case VIDEO: {
                        new AutoPlayLoader(autoPlayListener, context, route.value).execute(new Void[0]);
                        return;
                    }
                    case USER: {
                        final SearchRouter.Route userRoute = route;
                        // A user link opens the user search 1.5 seconds later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                openUserSearch(userRoute.value);
                            }
                        }, 1500L);
                        return;
                    }
                    case PAGE:
                        // Page and subscription values are matched to enum constants
                        // case-insensitively; an unknown or missing value does nothing.
                        SearchRouter.Page page = parseValue(SearchRouter.Page.class, route.value);
                        if (page == null) {
                            return;
                        }
                        switch (page) {
                            case PLAYLISTS: {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLISTS);
                                openFragment(PlaylistsFragment.class, bundle, null, true);
                                return;
                            }
                            // Series open the same playlists screen as playlists.
                            case SERIES: {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLISTS);
                                openFragment(PlaylistsFragment.class, bundle, null, true);
                                return;
                            }
                            case VIDEOS:
                                onVideoListLoad(findViewById(R.id.video_list_load_all));
                                return;
                            case MAP:
                                // These pages open with a null bundle and keep the back stack.
                                openFragment(MapFragment.class, null, null, false);
                                return;
                            case HELP:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.helpUrl)));
                                return;
                            case REPORT_ISSUE:
                                showReportIssue();
                                return;
                            case SETTINGS:
                                // Settings open like the preferences menu item, so the debug
                                // permission check runs on return.
                                returnedFromPreferences = true;
                                startActivityForResult(new Intent(this, FragmentPreferences.class), 2);
                                return;
                            case PROFILES: {
                                Intent intent = new Intent(this, ProfileListActivity.class);
                                intent.putExtra("ProfileId", profileStore.currentProfileId);
                                startActivityForResult(intent, 0);
                                return;
                            }
                            case ADD_PROFILE: {
                                Intent intent = new Intent(this, ProfileListActivity.class);
                                intent.putExtra("ProfileId", profileStore.currentProfileId);
                                // The add-profile page opens the profile list straight at adding a
                                // profile.
                                intent.putExtra("profileListSkipToAdd", true);
                                startActivityForResult(intent, 0);
                                return;
                            }
                            case MY_VIDEOS:
                                onVideoListLoad(findViewById(R.id.userVideo));
                                return;
                            case MY_PLAYLISTS:
                                // My playlists use the auto-opening playlists screen.
                                openPlaylistsAuto();
                                return;
                            case TRAINING_LOG: {
                                Bundle bundle = new Bundle();
                                openTrainingLog = true;
                                openFragment(TrainingLogFragment.class, bundle, null, false);
                                return;
                            }
                            case NOTIFICATIONS:
                                openFragment(NotificationFragment.class, null, null, false);
                                return;
                            case LOCAL_VIDEOS:
                                openFragment(LocalVideosFragment.class, null, null, false);
                                return;
                            case PROFILE_TRAINING:
                                startActivity(new Intent(this, ProfileTrainingActivity.class));
                                return;
                            case CONNECTIONS:
                                openFragment(ConnectionsFragment.class, null, null, false);
                                return;
                            case USERS:
                                openUserSearch((String) null);
                                return;
                            default:
                                return;
                        }
                    case SUBSCRIPTION:
                        // The dashboard goes through the subscription dialog; the store link opens
                        // the store page directly.
                        SearchRouter.Subscription subscription = parseValue(SearchRouter.Subscription.class, route.value);
                        if (subscription == null) {
                            return;
                        }
                        switch (subscription) {
                            case DASHBOARD:
                                openSubscription(true);
                                return;
                            case STORE:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getStoreUrl())));
                                return;
                            default:
                                return;
                        }
                    default:
                        return;
                }
            }
            return;
        }
    }

    /**
     * Upper-cases the value and looks it up in the enum: "playlists" gives PLAYLISTS. Null, or a
     * name the enum lacks, gives null instead of throwing.
     */
    private static <E extends Enum<E>> E parseValue(Class<E> type, String value) {
        if (value == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, value.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Shows or hides the profile training drawer entry when the layout has it.
     */
    public final void setProfileTrainingMenuVisible(boolean visible) {
        TextView tvProfileTraining = (TextView) findViewById(R.id.tvProfileTrainingMenu);
        if (tvProfileTraining != null) {
            tvProfileTraining.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the profile list under request code 0, passing the current profile id.
     */
    private void openProfileList() {
        Intent intent = new Intent(this, ProfileListActivity.class);
        intent.putExtra("ProfileId", profileStore.currentProfileId);
        startActivityForResult(intent, 0);
    }

    private void openEquipmentData() {
        // refreshOnResume is cleared so devices stay connected while equipment data is edited.
        refreshOnResume = false;
        startActivity(new Intent(this, EquipmentDataActivity.class));
    }

    /**
     * Opens the profile fragment on top of the back stack.
     */
    public final void openSettings() {
        openFragment(ProfileFragment.class, new Bundle(), null, false);
    }

    //Upload the pending trainings to the partner account
    private void scheduleTrainingSync() {
        // Only on the partner platform with a logged-in user. Two seconds later, on the main
        // thread, the first training pending sync for the partner user is uploaded.
        if (settings.platform == SwarmManager.Mode.PARTNER && userManager.isLoggedIn()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TrainingLogManager logManager = trainingLogManager;
                    TrainingSession session;
                    // If the training log database cannot open, no session is looked up and
                    // nothing is sent.
                    if (!logManager.open(MainActivity.this)) {
                        session = null;
                    } else {
                        session = logManager.activityDao.findPendingSync(logManager.partnerAccountManager.userId);
                    }
                    // The session is saved with sync status 2 before the upload starts.
                    if (session != null) {
                        session.syncStatus = 2;
                        trainingLogManager.saveActivity(MainActivity.this, session);
                        PartnerAccountManager accountManager = PartnerAccountManager.getInstance();
                        // Creates the shared session cache on first use.
                        if (SessionCache.instance == null) {
                            SessionCache.instance = new SessionCache();
                        }
                        // Success saves status 3 and schedules the next sync, so pending sessions
                        // upload one after another until none is left. Failure and rejection save
                        // status 4 and, like an auth error, refresh the session manager on the
                        // main thread.
                        SessionSyncListener syncListener = new SessionSyncListener() {
                            @Override
                            public final void onSynced(TrainingSession syncedSession) {
                                syncedSession.syncStatus = 3;
                                trainingLogManager.saveActivity(MainActivity.this, syncedSession);
                                scheduleTrainingSync();
                            }

                            @Override
                            public final void onAuthError() {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        swarmManager.refresh();
                                    }
                                });
                            }

                            @Override
                            public final void onSyncFailed(TrainingSession failedSession) {
                                failedSession.syncStatus = 4;
                                trainingLogManager.saveActivity(MainActivity.this, failedSession);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        swarmManager.refresh();
                                    }
                                });
                            }

                            @Override
                            public final void onSyncRejected(TrainingSession rejectedSession) {
                                rejectedSession.syncStatus = 4;
                                trainingLogManager.saveActivity(MainActivity.this, rejectedSession);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        swarmManager.refresh();
                                    }
                                });
                            }
                        };
                        // The upload uses the partner user id, auth token and the app's language.
                        String userId = accountManager.userId;
                        String authToken = accountManager.authToken;
                        String language = DebugUtils.getLanguage(MainActivity.this);
                        new TrainingLoader(syncListener, session, userId, authToken, language).execute(new Void[0]);
                    }
                }
            }, 2000L);
        }
    }

    //Open the subscription dashboard or the feature subscription page
    private void openSubscription(final boolean showDashboard) {
        // Set so the next onResume refreshes the subscription after the browser returns.
        refreshSubscription = true;
        subscribeDialog = new SubscribeDialog(context, new DialogCallback() {
            @Override
            public final void onPositive() {
                subscribeDialog.dismiss();
                // Positive tracks two analytics events, then requests an OAuth code while a wait
                // dialog shows.
                Adjust.trackEvent(new AdjustEvent(settings.subscribeEventToken));
                Adjust.trackEvent(new AdjustEvent(settings.subscriptionPageEventToken));
                progressDialog = new ProgressDialog(context);
                progressDialog.show();
                OpenUrlLoader openUrlLoader = new OpenUrlLoader();
                openUrlLoader.requestCode(new OpenUrlListener() {
                    @Override
                    public final void onCodeReceived(String code) {
                        if (progressDialog != null) {
                            progressDialog.hide();
                        }
                        progressDialog = null;
                        Intent intent;
                        // The code opens either the subscriptions dashboard or the feature's
                        // subscribe page in a browser, both with the code, a source id and the
                        // app's language; dev mode uses the staging host.
                        if (showDashboard) {
                            boolean devMode = DebugUtils.isDevMode(MainActivity.this);
                            String url = String.format("%1$s%2$s/en/subscriptions?oauthCode=%3$s&subSourceId=3&_lang=%4$s",
                                    devMode ? "http://" : "https://",
                                    devMode ? "dashboard.app-staging.example" : "dashboard.app.example", code,
                                    getResources().getString(R.string.swarm_lang));
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        } else {
                            boolean devMode = DebugUtils.isDevMode(MainActivity.this);
                            String url = String.format("%1$s%2$s/en/subscriptions/subscribe-from-app?feature=%3$s&oauthCode=%4$s&subSourceId=3&_lang=%5$s",
                                    devMode ? "http://" : "https://",
                                    devMode ? "dashboard.app-staging.example" : "dashboard.app.example",
                                    settings.featureName, code, getResources().getString(R.string.swarm_lang));
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        startActivity(intent);
                    }

                    @Override
                    public final void onError() {
                        // A failed code request closes the wait dialog and shows a toast.
                        progressDialog.hide();
                        progressDialog = null;
                        Toast.makeText(context, "Error opening url", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public final void onNeutral() {}

            @Override
            public final void onNegative() {
                subscribeDialog.dismiss();
            }
        });
        // Shown on the UI thread, since openSubscription is also reached from other callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                subscribeDialog.show();
            }
        });
    }

    /**
     * Builds a fresh issue dialog each time; positive sends the feedback until the dialog reaches
     * its DONE step, then closes it.
     */
    private void showReportIssue() {
        reportIssueDialog = new IssueDialog(context, new DialogCallback() {
            @Override
            public final void onPositive() {
                if (reportIssueDialog.step == IssueDialog.Step.DONE) {
                    reportIssueDialog.dismiss();
                } else {
                    sendFeedback();
                }
            }

            @Override
            public final void onNeutral() {}

            @Override
            public final void onNegative() {
                reportIssueDialog.dismiss();
            }
        });
        //The token may already be there, else it is set when it is received
        if (userManager.isLoggedIn() && userManager.supportToken != null && !"".equals(userManager.supportToken)) {
            // When the token is not there yet, onLoginSuccess pushes it into this dialog once
            // received.
            reportIssueDialog.setToken(userManager.supportToken);
        }
        reportIssueDialog.show();
    }

    /**
     * Both snackbars attach to the drawer layout.
     */
    public final void showShortSnackbar(String message) {
        Snackbar.make(drawerLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The long snackbar's action opens the local videos screen.
     */
    public final void showSnackbarAction(String message) {
        Snackbar snackbar = Snackbar.make(drawerLayout, message, Snackbar.LENGTH_LONG);
        String actionText = getResources().getString(R.string.user_menu_manage_video);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Bundle bundle = new Bundle();
                openFragment(LocalVideosFragment.class, bundle, null, false);
            }
        };
        snackbar.setAction(actionText, clickListener);
        snackbar.show();
    }

    //Refresh the download state shown by the current fragment
    public final void refreshVideoAdapters() {
        // Each fragment type is refreshed through its adapter, when one exists: a full redraw for
        // lists, a download refresh for the home and user videos adapters.
        if (currentFragment() instanceof VideoListFragment) {
            VideoListFragment videoListFragment = (VideoListFragment) currentFragment();
            if (videoListFragment.adapter != null) {
                videoListFragment.adapter.notifyDataSetChanged();
            }
        } else if (currentFragment() instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) currentFragment();
            if (homeFragment.adapter != null) {
                homeFragment.adapter.refreshDownloads();
            }
        } else if (currentFragment() instanceof UserVideosFragment) {
            UserVideosFragment userVideosFragment = (UserVideosFragment) currentFragment();
            if (userVideosFragment.adapter != null) {
                userVideosFragment.adapter.refreshDownloads();
            }
        } else if (currentFragment() instanceof SegmentVideoFragment) {
            SegmentVideoFragment segmentVideoFragment = (SegmentVideoFragment) currentFragment();
            if (segmentVideoFragment.adapter != null) {
                segmentVideoFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests a playlist unless one is already pending; playlistListener opens it when it loads.
     */
    public final void loadPlaylist(String playlistId) {
        if (!playlistRequested) {
            playlistRequested = true;
            new PlaylistLoader(playlistListener, playlistId, context.getString(R.string.swarm_lang)).execute(new Void[0]);
        }
    }

    /**
     * Opens the user's own playlists (type 2, with the access token) with auto-open, clearing the
     * back stack.
     */
    public final void openPlaylistsAuto() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoListType", VideoListType.Kind.PLAYLISTS);
        bundle.putInt("playlist_type", 2);
        bundle.putBoolean("autoOpenPlaylist", true);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userAccessToken", userManager.accessToken));
        openFragment(PlaylistsFragment.class, bundle, params, true);
    }

    /**
     * Replaces any pending idle timer with a new one firing in 60000 ms, i.e. one minute.
     */
    public final void scheduleIdleRefresh() {
        if (idleHandler != null) {
            idleHandler.removeCallbacks(idleRunnable);
            idleHandler = null;
        }
        idleHandler = new Handler();
        idleHandler.postDelayed(idleRunnable, 60000L);
    }

    /**
     * Shows or hides the search item once the menu exists.
     */
    public final void setSearchHidden(boolean hidden) {
        if (searchItem != null) {
            if (hidden) {
                searchItem.setVisible(false);
            } else {
                searchItem.setVisible(true);
            }
        }
    }

    /**
     * Reads category, subject and message from the report issue dialog if one exists, else from
     * the issue dialog built with the rating prompt. Without a category and message a failure
     * toast shows instead of sending.
     */
    private void sendFeedback() {
        String message;
        String subject;
        String category;
        if (reportIssueDialog != null) {
            category = reportIssueDialog.category;
            subject = reportIssueDialog.subject;
            message = reportIssueDialog.message;
        } else if (issueDialog != null) {
            category = issueDialog.category;
            subject = issueDialog.subject;
            message = issueDialog.message;
        } else {
            message = null;
            subject = null;
            category = null;
        }
        if (category != null && message != null) {
            // A successful send closes the report issue dialog on the UI thread; a failure shows a
            // toast.
            FeedbackSender feedbackSender = new FeedbackSender(new FeedbackSender.Listener() {
                @Override
                public final void onSent() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (reportIssueDialog != null) {
                                reportIssueDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public final void onFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(context, "Failed to send feedback", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            String accessToken = userManager.accessToken;
            String userName = userManager.userName;
            String featureName = settings.featureName;
            String appVersion = JalriliaApi.getInstance().appVersion;
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceModel = Build.MODEL;
            // The request also carries the user, feature, app version, device id, device model and
            // a profile summary.
            String profileSummary = profileStore.getProfileSummary();
            ProfileStore profileStore = this.profileStore;
            //List the equipments of the profile
            String equipments = null;
            // Lists the labels of the equipment types that match the profile's devices, joined
            // with "|": devices matching labels A and B give "A|B". With no devices or no match,
            // equipments stays null.
            List<DeviceConnection> devices = profileStore.getDevices();
            if (devices != null && devices.size() > 0) {
                for (DeviceConnection device : devices) {
                    DeviceHelper.Equipment[] equipmentTypes = DeviceHelper.Equipment.values();
                    int length = equipmentTypes.length;
                    for (int i = 0; i < length; i++) {
                        DeviceHelper.Equipment equipment = equipmentTypes[i];
                        if (device.type == equipment.code) {
                            if (equipments == null) {
                                equipments = equipment.label;
                            } else {
                                equipments = new StringBuilder().append(equipments).append("|").append(equipment.label)
                                        .toString();
                            }
                        }
                    }
                }
            }
            feedbackSender.accessToken = accessToken;
            feedbackSender.userName = userName;
            feedbackSender.category = category;
            feedbackSender.subject = subject;
            feedbackSender.source = "1";
            feedbackSender.featureName = featureName;
            feedbackSender.appVersion = appVersion;
            feedbackSender.deviceId = deviceId;
            feedbackSender.deviceModel = deviceModel;
            feedbackSender.profileSummary = profileSummary;
            feedbackSender.equipments = equipments;
            feedbackSender.message = message;
            // Like the support token request, the sender is prepared, signed and executed in that
            // order.
            feedbackSender.prepare().sign().execute();
        } else {
            Toast.makeText(context, "Failed to send feedback", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Int values for permissionRequest: NONE 1, TCX_EXPORT 2, GPX_EXPORT 3, DOWNLOAD 4.
     */
    public static final class PermissionRequest {
        public static final int NONE;
        public static final int TCX_EXPORT;
        public static final int GPX_EXPORT;
        public static final int DOWNLOAD;
        private static final int[] VALUES;

        static {
            NONE = 1;
            TCX_EXPORT = 2;
            GPX_EXPORT = 3;
            DOWNLOAD = 4;
            VALUES = new int[]{NONE, TCX_EXPORT, GPX_EXPORT, DOWNLOAD};
        }

        protected PermissionRequest() {}
    }

    /**
     * Values for subscribeAction: REDEEM 1 and SUBSCRIBE 2, where 0 means no action.
     */
    static final class SubscribeAction {
        public static final int REDEEM;
        public static final int SUBSCRIBE;
        private static final int[] VALUES;

        static {
            REDEEM = 1;
            SUBSCRIBE = 2;
            VALUES = new int[]{REDEEM, SUBSCRIBE};
        }

        /**
         * Returns a copy, so callers cannot change the stored array.
         */
        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected SubscribeAction() {}
    }

    /**
     * Values for pendingClickAction: FIRST 1 and SECOND 2, where 0 means nothing to continue.
     */
    static final class ConnectMode {
        public static final int FIRST;
        public static final int SECOND;
        private static final int[] VALUES;

        static {
            FIRST = 1;
            SECOND = 2;
            VALUES = new int[]{FIRST, SECOND};
        }

        /**
         * Returns a copy of the stored values, as SubscribeAction does.
         */
        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected ConnectMode() {}
    }
}
