/*
 * Tracks Bluetooth LE devices found while discovery runs and reports them to the stack's observer.
 * Scanner results, Timex checker results and already-connected GATT devices all go through
 * onDiscoveryResult, which merges them into a set of connection params guarded by the ML lock. A
 * one-second poller turns the scanner off and on in cycles, drops devices whose RSSI has gone
 * stale and, behind a feature flag, checks connected devices. ML.discoveryHelper being non-null is
 * the discovering flag: startDiscovery creates it only after the scanner starts, and stopDiscovery
 * clears it. The helper posts each discovered, lost and RSSI-changed event to a handler rather
 * than calling the listener directly.
 */
package com.ralrevio.connector.conn.stacks.btle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;

import com.ralrevio.common.intents.BluetoothIntentListener;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.common.util.LocaleUtils;
import com.ralrevio.connector.HardwareConnectorEnums.HardwareConnectorState;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.BTLEConnectionParams;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.devices.btle.BTLEDevice;
import com.ralrevio.connector.conn.stacks.Stack;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult.DiscoveryResultCode;
import com.ralrevio.connector.util.Features;
import com.ralrevio.connector.util.btle.BTLEChecker;
import com.ralrevio.connector.util.btle.BTLEChecker.BTLEStatus;
import com.ralrevio.connector.util.log.GoogleAnalytics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Manages the state of the discovered/connected BTLEDevices.
 */
public class BTLEStack extends Stack {

    //
    // MAIN
    //
    public static final Logger L = new Logger("BTLEStack");

    //
    // CONFIG
    //

    public static final long DISCOVERY_CYCLE_ACTIVE_POLLS = 18;
    /**
     * Poll counts for one scan cycle: the scanner runs until the poll count reaches 18, then stays
     * off until it reaches 20, when it restarts and the count is reset.
     */
    public static final long DISCOVERY_CYCLE_SLEEP_POLLS = 2;

    // Let 20secs elapse before we announce a discovered device has been lost
    public static final long MAX_DISCOVERED_DEVICE_RSSI_AGE_MS = 20000;

    /**
     * Number of polls between connected-device checks; the poller adds one per poll, so this is 15
     * polls.
     */
    public static final int CONNECTED_DEVICE_DISCOVERY_CHECK_PERIOD_SEC = 15;

    /**
     * Adapter that the scanner calls back through; it hands the scanner this stack's context and
     * passes each scan result to onDiscoveryResult unchanged.
     */
    public final BTLEStackScanner.Parent mBTLEStackScannerParent = new BTLEStackScanner.Parent() {
        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public void onDiscoveryResult(String serialNumber, BluetoothDevice bluetoothDevice, int rssi,
                                      SensorType sensorType, BTLEAdvData advData) {
            BTLEStack.this.onDiscoveryResult(serialNumber, bluetoothDevice, rssi, sensorType, advData);
        }
    };

    /**
     * MUST_LOCK(ML)
     */
    public static class MustLock {
        /**
         * Devices currently seen in this discovery session; startDiscovery clears it and stale
         * entries are removed by the poller.
         */
        public final Set<BTLEConnectionParams> discoveredParams = new HashSet<>();
        /**
         * Every params object discovered so far, never cleared here, so analytics record each
         * device (by BTLEConnectionParams equality) only once across discovery sessions.
         */
        public final Set<BTLEConnectionParams> discoveredParamsHistory = new HashSet<>();
        /**
         * Non-null exactly while discovering; results and polls that arrive while it is null are
         * ignored.
         */
        public DiscoveryHelper discoveryHelper;
        /**
         * Starts at the full period so the first poll of a session already runs the
         * connected-device check (16 >= 15 after the first increment).
         */
        public int secSinceLastConnectedDeviceDiscoveryCheck = CONNECTED_DEVICE_DISCOVERY_CHECK_PERIOD_SEC;

        private MustLock() {}
    }

    //
    // VAR
    //
    public final BTLEStackScanner mBTLEStackScanner;
    /**
     * Feeds Timex discoveries into onDiscoveryResult with a fixed RSSI of -100, sensor type
     * DISPLAY and no advertising data.
     */
    public final TimexChecker mTimexChecker;

    /**
     * Periodic discovery task. ML is declared after this field, but the runnable reads it only
     * when it runs, which happens after construction.
     */
    public final RunPoller mDiscoveryPoller = RunPoller.main(1000, "BTLEStack.Discovery", new Runnable() {

        @Override
        public void run() {
            // The whole poll holds ML, so the scanner cycle, stale removal and connected-device
            // check see a consistent set; onDiscoveryResult re-enters the same lock, which Java
            // allows.
            synchronized (ML) {
                if (ML.discoveryHelper == null) {
                    L.e("onDiscoveryPoll unexpected poll while NOT discovering");
                    return;
                }

                // Example: at count 18 the scanner stops, at count 20 it restarts and the count
                // returns to its start, so the stop and restart repeat.
                long pollCounter = mDiscoveryPoller.getPollCount();

                if (pollCounter == DISCOVERY_CYCLE_ACTIVE_POLLS) {
                    // Active portion of discovery has finished - wait a few seconds before restarting
                    L.i("onDiscoveryPoll discovery sleeping");
                    mBTLEStackScanner.stopDiscovery();
                } else if (pollCounter == DISCOVERY_CYCLE_ACTIVE_POLLS + DISCOVERY_CYCLE_SLEEP_POLLS) {
                    // Time to restart
                    DiscoveryResultCode discoveryResultCode = mBTLEStackScanner.startDiscovery();
                    L.ie(discoveryResultCode.success(), "onDiscoveryPoll startDiscovery", discoveryResultCode);
                    mDiscoveryPoller.resetPollCount();
                }

                //
                // Check if any discovered devices are stale
                //

                Iterator<BTLEConnectionParams> iter = ML.discoveredParams.iterator();

                // Removal goes through the iterator because the set is modified while it is being
                // walked.
                while (iter.hasNext()) {
                    BTLEConnectionParams cp = iter.next();

                    // A device is declared lost once its last RSSI is at least 20000 ms old.
                    if (cp.getRssiAgeMs() >= MAX_DISCOVERED_DEVICE_RSSI_AGE_MS) {
                        L.w("onDiscoveryPoll discovered device lost", cp);
                        // The RSSI is zeroed before the lost event is posted, so listeners see 0
                        // for the lost device.
                        cp.setRssi(0);
                        iter.remove();
                        ML.discoveryHelper.notifyDiscoveredDeviceLost(cp);
                    }
                }

                // Devices that are already connected may not advertise, so they are added to
                // discovery from the system's GATT connection list.
                if (Features.isEnabled(Features.Type.BOLT_SPECIALIZED_ANGI)) {
                    // Periodically check already connected devices for discovery events
                    ML.secSinceLastConnectedDeviceDiscoveryCheck += 1;

                    // Example: the counter starts at 15, becomes 16 on the first poll, passes the
                    // check and resets to 0, so later checks run every 15 polls.
                    if (ML.secSinceLastConnectedDeviceDiscoveryCheck >= CONNECTED_DEVICE_DISCOVERY_CHECK_PERIOD_SEC) {
                        ML.secSinceLastConnectedDeviceDiscoveryCheck = 0;

                        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                        if (bluetoothManager != null) {
                            // Each connected device is filtered by onConnectedDeviceResult before
                            // it can reach onDiscoveryResult.
                            List<BluetoothDevice> connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                            if (connectedDevices != null) {
                                for (BluetoothDevice connectedDevice : connectedDevices) {
                                    onConnectedDeviceResult(connectedDevice);
                                }
                            }
                        }
                    }
                }
            }
        }
    });

    public final MustLock ML = new MustLock();

    /**
     * BroadcastReceiver for Bluetooth Intents (eg Bluetooth turned on/off).
     */
    public final BluetoothIntentListener mBluetoothIntentListener = new BluetoothIntentListener() {
        @Override
        public void onBtleStateChanged(int state, int previousState) {
            L.i("onBtleStateChanged from", previousState, "to", state);

            // Only the turning-off transition stops discovery and interrupts BTLE devices; every
            // state change still reports the new hardware state below.
            if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                //
                // Bluetooth is turning off - stop any discovery
                // and interrupt in-progress connections
                //

                stopDiscovery();
                interuptAll("BTLEStack BluetoothAdapter.DISABLING");
            }

            mObserver.onHardwareStateChanged(BTLEStack.this, getHardwareState());
        }
    };

    //
    // CON/DIS-STRUCTION
    //

    public BTLEStack(Context context, Observer observer) {
        super(context, observer);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registers for adapter state changes; shutdown stops this listener.
        mBluetoothIntentListener.start(context);

        mTimexChecker = new TimexChecker() {
            @Override
            public void onTimexDiscovered(String serialNumber, BluetoothDevice bluetoothDevice) {
                onDiscoveryResult(serialNumber, bluetoothDevice,
                        -100, SensorType.DISPLAY, null);
            }
        };

        // The scanner is created last, after the Timex checker, and is told about results through
        // mBTLEStackScannerParent.
        mBTLEStackScanner = BTLEStackScanner.create(mBTLEStackScannerParent);
    }

    @Override
    public void shutdown() {
        L.i("shutdown");
        // Shutdown stops the intent listener and then discovery, so no adapter-off callback can
        // arrive after the scanner, poller and Timex checker have stopped.
        super.shutdown();
        mBluetoothIntentListener.stop();
        stopDiscovery();
    }

    /**
     * Accepts only LE devices with a non-null name that resolves to an ELEMNT product with a
     * sensor type; any failed check returns without a result.
     */
    private void onConnectedDeviceResult(BluetoothDevice connectedDevice) {
        if (connectedDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
            return; // We are only interested in LE discovered devices
        }

        String name = connectedDevice.getName();
        if (name == null) {
            return; // we are only interested in fully defined devices - we need the name to determine the type
        }

        ProductType productType = ProductType.fromName(connectedDevice.getName());
        if (productType == null) {
            return; /// we did not find the name in the ProductType name resolution machine
        }

        if (!productType.isElemnt()) {
            return; // this is not an ELEMNT product
        }

        SensorType sensorType = productType.getSensorType();
        if (sensorType == null) {
            return; /// we did not find a corresponding Sensor Type
        }

        L.v("onConnectedDeviceResult", name, connectedDevice, sensorType, productType);
        // The device name is used as the serial number, and RSSI 0 is passed because no signal was
        // measured.
        onDiscoveryResult(name, connectedDevice, 0, sensorType, null);
    }

    /**
     * Called when a bluetooth device is discovered (or rediscovered).
     *
     * @param serialNumber  the device serial/name
     * @param bluetoothDevice the device
     * @param rssi            the signal strength
     * @param sensorType      the device sensor type
     * @param advData         extra adv data
     */
    public void onDiscoveryResult(final String serialNumber, final BluetoothDevice bluetoothDevice, final int rssi,
                                  SensorType sensorType, BTLEAdvData advData) {
        // Discovery results are accepted only while a DiscoveryHelper exists; after stopDiscovery
        // they are dropped with a warning.
        synchronized (ML) {
            if (ML.discoveryHelper == null) {
                L.w("onDiscoveryResult rcvd while not discovering");
                return;
            }
            BTLEConnectionParams existingCP = null;

            //
            // Check if this device is already known
            //

            for (BTLEConnectionParams dcp : ML.discoveredParams) {
                BluetoothDevice bd = dcp.getBluetoothDevice();

                // Addresses are lower-cased with the US locale on both sides, so differences in
                // hex-digit case do not create duplicate entries.
                String address = bluetoothDevice.getAddress();
                if (address != null) {
                    address = address.toLowerCase(LocaleUtils.US);
                }

                String deviceAddress = bd.getAddress();
                if (deviceAddress != null) {
                    deviceAddress = deviceAddress.toLowerCase(LocaleUtils.US);
                }

                String deviceName = bluetoothDevice.getName();
                String dcpName = bd.getName();

                // A match needs both equal addresses and equal names (null equals null), so a
                // device whose name changes is added as a new entry.
                if (Objects.equals(address, deviceAddress) &&
                        Objects.equals(deviceName, dcpName)) {
                    existingCP = dcp;
                    break;
                }
            }

            //
            // Notify changes
            //

            if (existingCP != null) {
                L.v("onDiscoveryResult device already found", existingCP);
                existingCP.setRssi(rssi);

                // Advertising data is replaced only when present; Timex and connected-device
                // results pass null and keep the old data.
                if (advData != null) {
                    existingCP.setAdvData(advData);
                }

                ML.discoveryHelper.notifyDiscoveredDeviceRssiChanged(existingCP);
            } else {
                // A new entry gets the RSSI but not advData; advertising data is only stored on
                // later sightings.
                BTLEConnectionParams discoveredParams = new BTLEConnectionParams(serialNumber, bluetoothDevice, sensorType);

                discoveredParams.setRssi(rssi);
                L.i("onDiscoveryResult new device found", discoveredParams);

                ML.discoveredParams.add(discoveredParams);
                ML.discoveryHelper.notifyDeviceDiscovered(discoveredParams);

                // Analytics fire only the first time an equal params object is seen, even across
                // stop and restart of discovery.
                if (!ML.discoveredParamsHistory.contains(discoveredParams)) {
                    GoogleAnalytics.discoveredDevice(mContext, discoveredParams.getProductType());
                    ML.discoveredParamsHistory.add(discoveredParams);
                }
            }
        }
    }

    //
    // START/STOP DISCOVERY
    //

    /**
     * Start or stop discovery depending on whether BTLE discovery is wanted.
     */
    @Override
    public void refreshDiscoveryState(Set<NetworkType> networkTypes,
                                      Map<NetworkType, DiscoveryResultCode> networkTypeResults) {
        // When BTLE is not requested discovery is stopped and no result is put in the map for
        // BTLE.
        if (networkTypes.contains(NetworkType.BTLE)) {
            DiscoveryResultCode discoveryResultCode = startDiscovery();
            networkTypeResults.put(NetworkType.BTLE, discoveryResultCode);
        } else {
            stopDiscovery();
        }
    }

    /**
     * Start discovery.
     *
     * @return the discovery result code.
     */
    private DiscoveryResultCode startDiscovery() {
        DiscoveryResultCode result;

        // Hardware state is read fresh from BTLEChecker on each call, and only HARDWARE_READY
        // leads to a scan.
        HardwareConnectorState state = getHardwareState();

        L.ie(state.ready(), "startDiscovery", state);

        switch (state) {
            case HARDWARE_READY:
                synchronized (ML) {
                    // An existing helper means discovery is already running, and the scanner is
                    // not started a second time.
                    if (ML.discoveryHelper != null) {
                        L.v("startDiscovery DISCOVERY_ALREADY_IN_PROGRESS");
                        return DiscoveryResultCode.DISCOVERY_ALREADY_IN_PROGRESS;
                    }
                }

                // The scanner is started outside the lock; the helper is created only after it
                // succeeds, so a failed start leaves isDiscovering false.
                result = mBTLEStackScanner.startDiscovery();

                if (result.success()) {
                    L.i("startDiscoveryInternal OK");

                    synchronized (ML) {
                        // The previous session's devices are cleared here, not in stopDiscovery.
                        ML.discoveredParams.clear();
                        ML.discoveryHelper = new DiscoveryHelper(mObserver);

                        // Connected sensors are reported as discovered at once and added to the
                        // set, so they can also age out as lost through the poller; the cast needs
                        // each connection's params to be BTLEConnectionParams.
                        for (SensorConnection sensorConnection : getSensorConnections()) {
                            if (sensorConnection.isConnected()) {
                                ConnectionParams connectionParams = sensorConnection.getConnectionParams();
                                ML.discoveryHelper.notifyDeviceDiscovered(connectionParams);
                                ML.discoveredParams.add((BTLEConnectionParams) connectionParams);
                            }
                        }
                    }

                    // With BTLE_SINGLE_SCAN enabled the poller never starts, so there is no on/off
                    // cycling, no stale-device removal and no connected-device check.
                    if (!Features.isEnabled(Features.Type.BTLE_SINGLE_SCAN)) {
                        // Cycle the scanner on and off
                        mDiscoveryPoller.start();
                    }

                    // The Timex checker is started only after a successful scanner start.
                    mTimexChecker.startDiscovery(mContext);
                } else {
                    L.e("startDiscoveryInternal FAILED");
                }
                break;
            case HARDWARE_NOT_SUPPORTED:
                result = DiscoveryResultCode.HARDWARE_NOT_SUPPORTED;
                break;
            case HARDWARE_NOT_ENABLED:
                result = DiscoveryResultCode.HARDWARE_NOT_ENABLED;
                break;
            default:
                Log.assert_("startDiscoveryInternal unexpected enum constant " + state);
                result = DiscoveryResultCode.FAILED;
                break;
        }

        return result;
    }

    /**
     * Clears the discovering flag under the lock, then stops the scanner only if discovery was
     * active; the poller and Timex checker are stopped in every case.
     */
    private void stopDiscovery() {
        boolean wasDiscovering;

        synchronized (ML) {
            wasDiscovering = (ML.discoveryHelper != null);
            ML.discoveryHelper = null;
            // Resetting to the full period makes the first poll of the next session run the
            // connected-device check.
            ML.secSinceLastConnectedDeviceDiscoveryCheck = CONNECTED_DEVICE_DISCOVERY_CHECK_PERIOD_SEC;
        }

        if (wasDiscovering) {
            L.i("stopDiscovery");
            mBTLEStackScanner.stopDiscovery();
        } else {
            L.i("stopDiscovery already stopped");
        }

        // discoveredParams is left intact, so getDiscoveredConnectionParams still returns the last
        // set until the next start clears it.
        mDiscoveryPoller.stop();
        mTimexChecker.stopDiscovery();
    }

    //
    // Stack
    //

    @Override
    public Logger L() {
        return L;
    }

    @Override
    public void getDiscoveredConnectionParams(Set<ConnectionParams> dest) {
        synchronized (ML) {
            // Copies under the lock so the caller's set is not affected by later changes made by
            // the poller or by results.
            dest.addAll(ML.discoveredParams);
        }
    }

    @Override
    public HardwareConnectorState getHardwareState() {
        // Both unsupported statuses map to HARDWARE_NOT_SUPPORTED; an unknown status asserts and
        // is also treated as unsupported.
        final BTLEStatus status = BTLEChecker.checkStatus(mContext);

        switch (status) {
            case BT_NOT_SUPPORTED:
            case BTLE_NOT_SUPPORTED:
                return HardwareConnectorState.HARDWARE_NOT_SUPPORTED;
            case BTLE_ENABLED:
                return HardwareConnectorState.HARDWARE_READY;
            case BTLE_NOT_ENABLED:
                return HardwareConnectorState.HARDWARE_NOT_ENABLED;
            default:
                Log.assert_("Unexpected enum constant " + status);
                return HardwareConnectorState.HARDWARE_NOT_SUPPORTED;
        }
    }

    @Override
    public boolean isEnabled() {
        // Ready only when BTLE is supported and enabled, as checked on this call.
        return getHardwareState().ready();
    }

    @Override
    public NetworkType getNetworkType() {
        return NetworkType.BTLE;
    }

    @Override
    public boolean isDiscovering() {
        synchronized (ML) {
            return ML.discoveryHelper != null;
        }
    }

    /**
     * Interrupts the devices of all sensor connections that are BTLEDevice instances; other device
     * types are skipped.
     */
    public void interuptAll(String reason) {
        L.i("interuptAll", reason);

        for (SensorConnection sensorConnection : getSensorConnections()) {
            BaseDevice baseDevice = sensorConnection.getDevice();

            if (baseDevice instanceof BTLEDevice) {
                baseDevice.interrupt(reason);
            }
        }
    }

    //
    // DiscoveryHelper
    //

    public class DiscoveryHelper {
        public final DiscoveryListener mListener;
        public final Handler mCallbackHandler;

        /**
         * Each discovery session gets its own helper, so events are only produced through the
         * helper of the current session.
         */
        public DiscoveryHelper(DiscoveryListener listener) {
            mListener = listener;
            // Listener calls are posted to this handler rather than made on the caller's thread
            // while it holds ML.
            mCallbackHandler = Handler.main("DiscoveryHelper");
        }

        public void notifyDeviceDiscovered(final ConnectionParams connectionParams) {
            // Only this notification rejects null params; the lost and RSSI notifications post
            // whatever they receive.
            if (connectionParams == null) {
                throw new IllegalArgumentException();
            }

            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeviceDiscovered(connectionParams);
                }
            });
        }

        public void notifyDiscoveredDeviceLost(final ConnectionParams connectionParams) {
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDiscoveredDeviceLost(connectionParams);
                }
            });
        }

        public void notifyDiscoveredDeviceRssiChanged(final BTLEConnectionParams connectionParams) {
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    // RSSI is read when the posted task runs, not when it was queued, so a later
                    // setRssi or a lost-device reset to 0 can show up here.
                    mListener.onDiscoveredDeviceRssiChanged(connectionParams, connectionParams.getRssi());
                }
            });
        }
    }
}
