/*
 * Turns system Wi-Fi broadcasts into typed callbacks that subclasses override. populateFilter adds
 * seven WifiManager actions, and onReceive switches on the action, reads that action's extras,
 * drops the event when a needed extra is missing, and calls the matching empty hook. Two fields
 * keep the last connection state and the last supplicant state across broadcasts, so
 * onWifiConnectionStateChanged and onSupplicantStateChanged fire only on a change, with a
 * placeholder previous state on the first event. The nested classes hold the int codes given to
 * the state hooks and convert them to names or from NetworkInfo states.
 */
package com.ralrevio.common.intents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralrevio.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class WifiIntentListener extends GlobalIntentListener {

    public static final Logger L = new Logger("WifiIntentListener");

    /**
     * Int codes for a connection state, passed to onWifiConnectionStateChanged; UNKNOWN is 4, so
     * the other four cover 0 to 3.
     */
    public static class WifiConnectionState {

        public static final int UNKNOWN = 4;
        public static final int DISCONNECTED = 0;
        public static final int DISCONNECTING = 3;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface WifiConnectionStateEnum {
        }

        /**
         * Returns the constant's name; for a code outside 0 to 4 it passes the value to
         * Logger.assert_ and returns an empty string.
         */
        public static String toString(int p) {
            switch (p) {
                case UNKNOWN:
                    return "UNKNOWN";
                case DISCONNECTED:
                    return "DISCONNECTED";
                case DISCONNECTING:
                    return "DISCONNECTING";
                case CONNECTING:
                    return "CONNECTING";
                case CONNECTED:
                    return "CONNECTED";
                default:
                    Logger.assert_(p);
                    return "";
            }
        }

        public static boolean connected(int p) {
            return p == CONNECTED;
        }

        public static boolean disconnected(int p) {
            return p == DISCONNECTED;
        }

        public boolean isConnecting(int p) {
            return p == CONNECTING;
        }

        /**
         * Collapses NetworkInfo.State into these codes; SUSPENDED has no code of its own and
         * counts as DISCONNECTED, so a suspended network reports the same as a dropped one.
         */
        public static int fromNetworkInfoState(NetworkInfo.State state) {
            switch (state) {
                case CONNECTED:
                    return CONNECTED;
                case CONNECTING:
                    return CONNECTING;
                case DISCONNECTED:
                    return DISCONNECTED;
                case DISCONNECTING:
                    return DISCONNECTING;
                case SUSPENDED:
                    return DISCONNECTED;
                case UNKNOWN:
                    return UNKNOWN;
                default:
                    Logger.assert_(state);
                    return UNKNOWN;
            }
        }
    }

    /**
     * Codes for the Wi-Fi radio state, numbered like WifiManager's WIFI_STATE_ constants
     * (DISABLING 0 through UNKNOWN 4), so raw EXTRA_WIFI_STATE values reach onWifiStateChanged
     * with no mapping.
     */
    public static class WifiState {

        public static final int UNKNOWN = 4;
        public static final int DISABLING = 0;
        public static final int DISABLED = 1;
        public static final int ENABLING = 2;
        public static final int ENABLED = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface WifiStateEnum {
        }

        /**
         * Unlike WifiConnectionState.toString, an out-of-range code yields "ERR" after
         * Logger.assert_.
         */
        public static String toString(int p) {
            switch (p) {
                case UNKNOWN:
                    return "UNKNOWN";
                case DISABLING:
                    return "DISABLING";
                case DISABLED:
                    return "DISABLED";
                case ENABLING:
                    return "ENABLING";
                case ENABLED:
                    return "ENABLED";
                default:
                    Logger.assert_(p);
                    return "ERR";
            }
        }

        public static boolean enabled(int p) {
            return p == ENABLED;
        }
    }

    /**
     * Connection code from the previous NETWORK_STATE_CHANGED broadcast; null until the first one,
     * which is how the first event is told apart.
     */
    public Integer mLastWifiState = null; // @WifiConnectionStateEnum

    /**
     * Supplicant state from the previous SUPPLICANT_STATE_CHANGED broadcast, null until the first
     * one.
     */
    public SupplicantState mLastSuppState;

    /**
     * Lists the seven actions that onReceive's switch has a case for; any other action matches no
     * case and has no effect.
     */
    @Override
    public final void populateFilter(IntentFilter filter) {
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);

        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);

        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressLint("MissingPermission")
    @Override
    public final void onReceive(String action, Intent intent) {
        // Each case reads only its own action's extras; an early return on a missing extra skips
        // that event's hooks and leaves the stored last states untouched.
        switch (action) {
            case WifiManager.NETWORK_IDS_CHANGED_ACTION: {
                onNetworkIdsChanged();
                break;
            }
            case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                final NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (networkInfo == null)
                    return;

                final NetworkInfo.State state = networkInfo.getState();
                if (state == null)
                    return;

                // Only CONNECTED passes the BSSID and WifiInfo extras on; every other state,
                // CONNECTING included, goes to onNetworkNotConnected. These hooks run on every
                // broadcast, even when the state repeats.
                switch (state) {
                    case CONNECTED:
                        final String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                        final WifiInfo wifiInfo1 = (WifiInfo) intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                        onNetworkConnected(networkInfo, bssid, wifiInfo1);
                        break;
                    default:
                        onNetworkNotConnected(networkInfo);
                        break;
                }

                // Notify on network change - based on NetworkInfo.State only
                final int connectionState = WifiConnectionState.fromNetworkInfoState(state);

                // Fires only when the mapped code changes. Example: a first CONNECTED broadcast
                // calls the hook with (2, 4), since the null last state becomes UNKNOWN; a
                // repeated CONNECTED does nothing; a later SUSPENDED maps to 0 and calls (0, 2).
                if(mLastWifiState == null || !mLastWifiState.equals(connectionState)) {
                    if (mLastWifiState == null)
                        mLastWifiState = WifiConnectionState.UNKNOWN;
                    onWifiConnectionStateChanged(connectionState, mLastWifiState);
                    // Set after the hook returns, so during the call oldState and the field both
                    // still hold the previous code.
                    mLastWifiState = connectionState;
                }

                break;
            }
            case WifiManager.RSSI_CHANGED_ACTION: {
                // A missing extra reads as 0 and reaches onRssiChanged like a real reading.
                int newRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
                onRssiChanged(newRssi);
                break;
            }
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION: {
                // Scan results come from WifiManager rather than from the intent, so this needs
                // the context from getStartContext; without it the event is dropped.
                final Context context = getStartContext();
                if (context == null)
                    return;

                final Context appContext = context.getApplicationContext();
                if (appContext == null)
                    return;

                final WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null)
                    return;

                List<ScanResult> scanResults = null;
                // An exception from getScanResults is printed and treated like a null list, so
                // onScanResultsAvailable is never given null.
                try {
                    scanResults = wifiManager.getScanResults();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (scanResults == null)
                    return;

                onScanResultsAvailable(scanResults);
                break;
            }
            case WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION: {
                boolean connected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
                onSupplicantConnectionChanged(connected);
                break;
            }
            case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION: {
                final SupplicantState newState = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

                if (newState == null)
                    return;

                boolean authError = false;
                // authError is true only when EXTRA_SUPPLICANT_ERROR equals ERROR_AUTHENTICATING;
                // a missing extra reads as -1 and leaves it false.
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING)
                    authError = true;

                // Same change filter as the connection state: the first broadcast reports
                // UNINITIALIZED as the old state, and a repeated state is dropped along with its
                // authError flag.
                if (mLastSuppState == null || mLastSuppState != newState) {
                    if (mLastSuppState == null)
                        mLastSuppState = SupplicantState.UNINITIALIZED;
                    onSupplicantStateChanged(newState, mLastSuppState, authError);
                    mLastSuppState = newState;
                }
                break;
            }
            case WifiManager.WIFI_STATE_CHANGED_ACTION: {
                // -1 marks a missing extra; it is logged and replaced by WifiState.UNKNOWN (4), so
                // the hook never sees -1.
                int stateCode = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                if (stateCode == -1) {
                    L.e("onReceive WIFI_STATE_CHANGED_ACTION invalid stateCode", stateCode);
                    stateCode = WifiState.UNKNOWN;
                }

                int prevStateCode = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, -1);
                if (prevStateCode == -1) {
                    L.e("onReceive WIFI_STATE_CHANGED_ACTION invalid prevStateCode", prevStateCode);
                    prevStateCode = WifiState.UNKNOWN;
                }

                // Nothing is stored here: the previous state comes from the broadcast itself, and
                // the hook runs even when both codes are equal.
                onWifiStateChanged(stateCode, prevStateCode);

                break;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public void onNetworkIdsChanged() {
    }

    /**
     * bssid and wifiInfo may be null when the broadcast lacks those extras; only networkInfo and
     * its state are checked before this call.
     */
    public void onNetworkConnected(final NetworkInfo networkInfo, final String bssid, final WifiInfo wifiInfo) {
    }

    public void onNetworkNotConnected(final NetworkInfo networkInfo) {
    }

    public void onRssiChanged(int newRssi) {
    }

    public void onScanResultsAvailable(List<ScanResult> scanResults) {
    }

    public void onSupplicantConnectionChanged(boolean connected) {
    }

    /**
     * On the first supplicant event oldState is UNINITIALIZED, a placeholder rather than a state
     * the broadcast reported.
     */
    public void onSupplicantStateChanged(SupplicantState newState, SupplicantState oldState, boolean authError) {
    }

    /**
     * @param newState  @WifiConnectionStateEnum
     * @param oldState  @WifiConnectionStateEnum
     */
    public void onWifiConnectionStateChanged(int newState, int oldState) {
    }

    /**
     * @param newState  @WifiStateEnum
     * @param oldState  @WifiStateEnum
     */
    public void onWifiStateChanged(int newState, int oldState) {
    }

}
