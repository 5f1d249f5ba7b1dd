/*
 * Drives one Bluetooth LE peripheral through connecting, an optional MTU request, service
 * discovery, connected work, disconnecting and timed recovery, using State objects held in
 * ML.state and switched by gotoState. Public calls, GATT callbacks from mBTLEGattCallback,
 * discovery matches and a poll once per second all become Event values passed to handleEvent.
 * handleEvent runs the current state's handler while holding the ML lock, then tells the Parent
 * when the coarse SensorConnectionState has changed. Reads, writes, notification setup and RSSI
 * reads are wrapped as Cmd objects in BTLECmdQueue, and the callback completes each one by
 * rebuilding the same string id. A static queue shared by all instances makes devices take turns
 * at the connecting step, and states whose hasWakeLock returns true keep the partial wake lock
 * held.
 */
package com.ralrevio.connector.conn.devices.btle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.log.ToString;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.common.threading.HandlerThreadPoster;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionError;
import com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState;
import com.ralrevio.connector.conn.connections.params.BTLEConnectionParams;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic.Type;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;
import com.ralrevio.connector.util.CmdQueue.Cmd;
import com.ralrevio.connector.util.CmdQueue.CmdSendResult;
import com.ralrevio.connector.util.PowerPartialWakeLock;
import com.ralrevio.connector.util.btle.BTLEChecker;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * State machine and manager of bluetooth.
 */
public class BTLEGattSM {

    /**
     * Counted in polls of CONNECTING: at 60 polls with no GATT_CONN the state gives up and enters
     * RECOVERING with BTLE_CONNECT_GATT_TIMEOUT.
     */
    public static final long CONNECTING_TIMEOUT_SEC = 60;

    /**
     * Polls allowed in DISCOVERING_SERVICES before it recovers with
     * BTLE_DISCOVER_SERVICES_TIMEOUT.
     */
    public static final long DISCOVERY_TIMEOUT_SEC = 20;

    /**
     * Polls DISCONNECTING waits for GATT_DISCONN before it moves to DISCONNECTED anyway, which
     * still closes the gatt.
     */
    public static final long DISCONNECTING_TIMEOUT_SEC = 10;

    /**
     * Default number of polls RECOVERING waits before it returns to WAIT_CONNECT; each RECOVERING
     * constructor resets MustLock.recoveryTimeSec to this value.
     */
    public static final int RECOVERY_TIMEOUT_SEC = 6;

    /**
     * Shorter recovery wait that interrupt() stores in MustLock.recoveryTimeSec just before it
     * sends INTERRUPT.
     */
    public final static int RECOVERY_TIME_INTERRUPT_SEC = 2;

    /**
     * With pre-discovery on, WAIT_CONNECT waits up to this many polls for a matching discovery
     * result, then tries to connect anyway.
     */
    public static final long WAIT_FOR_DISCOVERY_RESULT_TIMEOUT_SEC = 10;

    /**
     * With pre-discovery on, WAIT_CONNECT also waits while the parent is still discovering, but
     * not past this many polls since entry; both limits count from the same entry, so from poll 10
     * on neither one holds it back.
     */
    public static final long WAIT_FOR_DISCOVERY_STOP_SEC = 10;

    /**
     * Serializes connection attempts so that only one device connects at a time.
     */
    @SuppressWarnings("NullableProblems")
    public static final Array<BluetoothDevice> CONNECT_QUEUE = new Array<>();

    /**
     * Receives every outward notification and supplies the context and discovery service. Most
     * callbacks come from state handlers or from command completions, but onCharacteristicChanged
     * is called straight from the GATT callback without going through the state machine.
     */
    public interface Parent {

        void onDeviceConnectionStateChanged(@NonNull SensorConnectionState state);

        /**
         * Called from the State_RECOVERING constructor, so each recovery reports its error once,
         * before the state is entered.
         */
        void onDeviceError(@NonNull SensorConnectionError error);

        /**
         * success false comes with a null response, from the read command's failure path.
         */
        void onCharacteristicRead(@NonNull Type type, boolean success,
                @Nullable byte[] response);

        void onCharacteristicWrite(@NonNull Type type, boolean success);

        /**
         * Reports the outcome of the descriptor write queued by queueSetNotif.
         */
        void onSetNotifResult(@NonNull Type type, boolean success);

        void onCharacteristicChanged(@NonNull Type type, @NonNull byte[] data);

        /**
         * Called with the Type keys found, and only when discovery found at least one known
         * characteristic.
         */
        void onCharacteristicsDiscovered(@NonNull Set<Type> chars);

        void onReadRemoteRssi(int rssi);

        /**
         * Called on every poll while CONNECTED, with the count of polls spent in that state so
         * far, starting at 1.
         */
        void onConnectedPoll(long connectedSec);

        /**
         * Used only when the config asks for pre-discovery; starting and stopping are posted to
         * mHandler rather than called inside a state handler.
         */
        @NonNull
        DiscoveryResult startDiscovery(@NonNull DiscoveryListener listener);

        void stopDiscovery(@NonNull DiscoveryListener listener);

        /**
         * Checked by WAIT_CONNECT so that connecting does not begin while discovery is still
         * running, up to WAIT_FOR_DISCOVERY_STOP_SEC polls.
         */
        boolean isDiscovering();

        @NonNull
        Context getContext();
    }

    /**
     * Declares nothing beyond Parent, so any Observer can be passed wherever a Parent is expected.
     */
    public interface Observer extends Parent {
    }

    /**
     * The id pairs a queued read with its completion: queueRead builds it and onCharRead rebuilds
     * the same string, "READ-" followed by the uuid's text form.
     */
    public static String createReadId(@NonNull UUID uuid) {
        return "READ-" + uuid;
    }

    /**
     * Id for a characteristic write, built by queueWrite and rebuilt by onCharWrite.
     */
    public static String createWriteId(@NonNull UUID uuid) {
        return "WRITE-" + uuid;
    }

    /**
     * Id for a descriptor write, joining the characteristic uuid and the descriptor uuid;
     * queueSetNotif builds it and onDescripWrite rebuilds it.
     */
    public static String createWriteId(@NonNull UUID uuid1, @NonNull UUID uuid2) {
        return "WRITE-" + uuid1 + "-" + uuid2;
    }

    /**
     * Peripheral this instance drives; it is also the client key in BTLECmdQueue and the entry
     * placed in CONNECT_QUEUE.
     */
    @NonNull
    public final BluetoothDevice mDevice;

    /**
     * Main-thread handler that runs the discovery start and stop requests posted from state
     * handlers.
     */
    @NonNull
    public final Handler mHandler = Handler.main("BTLEGattSM");

    /**
     * Set by requestLargeMtu and read when CONNECTING gets GATT_CONN, to choose REQUEST_MTU over
     * DISCOVERING_SERVICES; this class never clears it.
     */
    public final AtomicBoolean mRequestMtu = new AtomicBoolean(false);

    @NonNull
    public final Parent mParent;

    @NonNull
    public final BTLEGattCfg mCfg;

    /**
     * Acquired or released in gotoState, following the entered state's hasWakeLock.
     */
    @NonNull
    public final PowerPartialWakeLock mWakeLock;

    /**
     * Exists only on API 27 and later; when present, gatt callbacks are delivered on its handler
     * and queueWrite runs value-setting and writing on it. It is stopped when DISCONNECTED is
     * entered.
     */
    @Nullable
    public final HandlerThreadPoster mSetValueThreadSdk27;

    /**
     * Turns Bluetooth off and on when gattDisconnect finds a pending characteristic change and the
     * config enables the toggle.
     */
    @NonNull
    public final BTLEToggler mBtleToggler;

    /**
     * Mutable state shared across threads, read and written only inside synchronized(ML). Java
     * monitors are reentrant, so a state handler already holding ML can call gotoState, which
     * locks ML again.
     */
    public class MustLock {
        /**
         * Starts as NULL, where CONNECT is the only event that moves the machine on.
         */
        @NonNull
        public State state = new State_NULL();
        /**
         * Set by setCharChangeImminent and consumed by the next gattDisconnect, which reads and
         * clears it together.
         */
        public boolean charChangeImminent = false;
        /**
         * Recovery wait in polls for the next RECOVERING state; that state takes the value and
         * resets it to the default, so a value set by interrupt applies to one recovery only.
         */
        public int recoveryTimeSec = RECOVERY_TIMEOUT_SEC;

        private MustLock() {
        }
    }

    @NonNull
    public final MustLock ML = new MustLock();

    @NonNull
    public final Logger L;

    @NonNull
    public final String TAG;

    /**
     * Builds the per-device tag, logger, wake lock, optional callback thread and toggler; no state
     * change happens until connect() sends CONNECT.
     */
    public BTLEGattSM(@NonNull Parent parent, @NonNull BTLEGattCfg cfg,
            @NonNull BluetoothDevice device, @NonNull String debugTag) {
        this.TAG = "BTLEGattSM-" + debugTag;
        this.L = new Logger(TAG);

        mDevice = device;
        mParent = parent;
        mCfg = cfg;
        mWakeLock = new PowerPartialWakeLock(debugTag);

        // The dedicated thread exists only on API 27 and later; below that, connectGatt uses the
        // plain overload and queueWrite sets the value and writes inside sendReq itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            mSetValueThreadSdk27 = new HandlerThreadPoster(TAG + "-SetValueThreadSdk27",
                    Process.THREAD_PRIORITY_DEFAULT).start();
        } else {
            mSetValueThreadSdk27 = null;
        }
        
        mBtleToggler = new BTLEToggler(mParent.getContext(), 2000, debugTag);
    }

    /**
     * Opens a GATT client with autoConnect=false and returns it even if the follow-up connect()
     * fails. It returns null when the platform returns null or throws, and CONNECTING turns that
     * into an immediate recovery.
     */
    @Nullable
    private BluetoothGatt connectGatt(@NonNull Context context, @NonNull BluetoothDevice device,
            @NonNull BluetoothGattCallback gattCallback) {
        try {
            final BluetoothGatt gatt;
            // A non-null thread already implies API 27, so the SDK check always passes here; the
            // six-argument overload delivers callbacks on that thread and fixes the LE 1M PHY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mSetValueThreadSdk27 != null) {
                gatt = device
                        .connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_AUTO,
                                BluetoothDevice.PHY_LE_1M_MASK, mSetValueThreadSdk27.getHandler());
            } else {
                gatt = device.connectGatt(context, false, gattCallback);
            }

            boolean ok = gatt != null;
            L.ie(ok, "connectGatt device.connectGatt(autoConnect=false)", ToString.ok(ok));

            boolean btleAutoConnect = mCfg.isBtleAutoConnect();
            L.i("connectGatt autoConnect=" + btleAutoConnect);

            // With the config's auto-connect flag set, connect() is also called on the new gatt;
            // its result is only logged, so a false does not stop the attempt.
            if (ok && btleAutoConnect) {
                ok = gatt.connect();
                L.ie(ok, "connectGatt gatt.connect()", ToString.ok(ok));
            }

            return gatt;

        } catch (Exception e) {
            L.e("connectGatt Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Exceptions are logged and dropped, so the state entry that called it always goes on.
     */
    private void gattClose(@NonNull BluetoothGatt gatt) {
        try {
            L.i(">> GATT close");
            gatt.close();
        } catch (Exception e) {
            L.i("gattClose Exception", e);
            e.printStackTrace();
        }
    }

    /**
     * Disconnects, then consumes the char-change flag and applies the configured refresh and
     * toggle rules; exceptions from disconnect are logged and do not stop those rules.
     */
    private void gattDisconnect(@NonNull BluetoothGatt gatt) {
        try {
            L.i(">> GATT disconnect");
            gatt.disconnect();
        } catch (Exception e) {
            L.e("gattDisconnect Exception", e);
            e.printStackTrace();
        }

        boolean charChangeImminent;
        // Reading and clearing under ML means one setCharChangeImminent call affects at most one
        // disconnect.
        synchronized (ML) {
            charChangeImminent = ML.charChangeImminent;
            ML.charChangeImminent = false;
        }

        BTLEGattCfg.BTLEGattCfgGattRefreshMode btleGattRefreshMode = mCfg.getBtleGattRefreshMode();
        L.i("gattDisconnect btleGattRefreshMode", btleGattRefreshMode);

        // Example: in REFRESH_ON_DFU_IMMINENT_DISCONNECT mode with the flag unset, no refresh
        // happens; in REFRESH_EVERY_DISCONNECT mode the refresh happens whatever the flag says.
        switch (btleGattRefreshMode) {
        case NEVER:
            break;
        case REFRESH_ON_DFU_IMMINENT_DISCONNECT:
            if (charChangeImminent) {
                gattRefresh(gatt);
            }
            break;
        case REFRESH_EVERY_DISCONNECT:
            gattRefresh(gatt);
            break;
        }

        // The toggle depends only on the flag and its own config switch, not on the refresh mode.
        if (charChangeImminent && mCfg.isBtleToggleOnCharChangeImminent()) {
            L.i("gattDisconnect toggleOffOn");
            mBtleToggler.toggleOffOn(500);
        }
    }

    /**
     * Calls the platform's hidden refresh method by reflection and returns its result. getMethod
     * throws when the method is missing, so that case ends in the catch and returns false.
     */
    private boolean gattRefresh(@NonNull BluetoothGatt gatt) {
        boolean ok;
        try {
            Method localMethod = gatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                ok = (Boolean) localMethod.invoke(gatt);
                L.ie(ok, ">> GATT refresh", ok ? "OK" : "FAILED");
            } else {
                ok = false;
            }
        } catch (Exception e) {
            L.e("gattRefresh Exception", e);
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }

    /**
     * Rebuilds the map from the gatt's current service list, keyed by Type. The map is cleared
     * first so no stale entries survive, and if two services expose the same Type, the one seen
     * last wins. A null service list leaves the map empty, and characteristics that
     * BTLECharacteristic.create rejects are only logged.
     */
    public static void populateChars(@NonNull BluetoothGatt gatt,
            @NonNull Map<Type, BTLECharacteristic> chars, @NonNull Logger logger) {
        chars.clear();
        List<BluetoothGattService> services = gatt.getServices();
        if (services == null) {
            return;
        }
        for (BluetoothGattService service : services) {
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            if (characteristics == null) {
                continue;
            }
            for (BluetoothGattCharacteristic rawCharacteristic : characteristics) {
                BTLECharacteristic btleCharacteristic = BTLECharacteristic.create(rawCharacteristic);
                if (btleCharacteristic != null) {
                    logger.v("CHAR", btleCharacteristic,
                            BTLEStrings.gattCharacteristicProperties(
                                    btleCharacteristic.getRawCharacteristic().getProperties()));
                    chars.put(btleCharacteristic.getType(), btleCharacteristic);
                } else {
                    logger.v("CHAR unsupported characteristic", rawCharacteristic.getUuid());
                }
            }
        }
    }

    /**
     * Base of all states: each subclass decides how events are handled, whether the wake lock is
     * held and which connection state is reported. The default accessors report no gatt and no
     * characteristics, so the queue methods refuse work in every state except the two that
     * override them.
     */
    public abstract class State {

        private State() {
        }

        /**
         * Called with ML held, either from the outer handleEvent or from gotoState for
         * STATE_ENTRY; extra carries a value only for SERVICES, a Boolean.
         */
        public abstract void handleEvent(@NonNull Event event, @Nullable Object... extra);

        public abstract boolean hasWakeLock();

        @NonNull
        public abstract SensorConnectionState getSensorConnectionState();

        @Override
        @NonNull
        public abstract String toString();

        /**
         * Belongs to one state object, and every gotoState call here builds a new instance, so
         * every timeout counts from entry into that state.
         */
        public int polls = 0;

        /**
         * @return the number of polls (one per second) spent in this state so far.
         */
        public long iterateStateTime() {
            return ++polls;
        }

        @Nullable
        public BluetoothGatt getConnectedGatt() {
            return null;
        }

        @Nullable
        public BTLECharacteristic getChar(@NonNull Type type) {
            return null;
        }

        @NonNull
        public Map<Type, BTLECharacteristic> copyChars() {
            // Returns a new empty map, so callers may change it freely.
            return new HashMap<>();
        }

        //
        // CONVENIENCE
        //

        public final boolean isConnected() {
            return getSensorConnectionState().isConnected();
        }

        public final boolean isDisconnected() {
            return getSensorConnectionState().isDisconnected();
        }

        public final boolean isConnecting() {
            return getSensorConnectionState().isConnecting();
        }

    }

    /**
     * Initial idle state. CONNECT moves it to WAIT_CONNECT, polls and discovery results are
     * absorbed, and GATT or command events are reported as assertion failures.
     */
    public class State_NULL extends State {

        private State_NULL() {
        }

        @Override
        public String toString() {
            return "NULL";
        }

        @Override
        public boolean hasWakeLock() {
            return false;
        }

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.DISCONNECTED;
        }

        @Override
        public void handleEvent(@NonNull Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                break;

            case POLL: // From handleEvent() POLL loop
                // Only counted: nothing times out in NULL.
                iterateStateTime();
                break;

            case CONNECT: // From handleEvent() public method connect()
                gotoState(new State_WAIT_CONNECT());
                break;

            case DISCOVERY_RESULT:
                break;

            case GATT_CONN:
            case GATT_DISCONN:
            case DISCONNECT:
            case INTERRUPT:
            case READ_RSSI:
            case SERVICES:
            case MTU_RSP:
                Log.assert_("Unexpected event " + event + " in " + this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }
    }

    /**
     * Holds back the GATT connect until any required pre-discovery has done its part and this
     * device is at the head of the shared connect queue. Every check runs on the poll, so a
     * connect is tried at most once per second.
     */
    public class State_WAIT_CONNECT extends State {

        /**
         * Number of matching discovery results since entry; it is only compared with zero.
         */
        public int discoveryResults = 0;

        private State_WAIT_CONNECT() {
        }

        @Override
        public String toString() {
            return "WAIT_CONNECT";
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTING;
        }

        @Override
        public void handleEvent(@NonNull Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                // Removing before adding keeps one entry per device, so a device that reconnects
                // goes to the back of the queue rather than holding two places.
                synchronized (CONNECT_QUEUE) {
                    CONNECT_QUEUE.removeAll(mDevice);
                    CONNECT_QUEUE.add(mDevice);  // Add to end of queue
                }
                boolean btlePreDiscoveryRequired = mCfg.isBtlePreDiscoveryRequired();
                L.i("handleEvent STATE_ENTRY btlePreDiscoveryRequired",
                        btlePreDiscoveryRequired);
                // Discovery is posted to the main handler, so its results arrive later as
                // DISCOVERY_RESULT events from mDiscoveryListener.
                if (btlePreDiscoveryRequired) {
                    postStartDiscovery();
                }
                break;

            case DISCOVERY_RESULT:
                discoveryResults++;
                break;

            case DISCONNECT: // From handleEvent() public method disconnect()
                // No gatt exists yet, so DISCONNECTED is given nothing to close.
                gotoState(new State_DISCONNECTED(null));
                break;

            case POLL: // From handleEvent() POLL loop
                // Example with pre-discovery on: if no result has come by poll 10, or the parent
                // is still discovering at poll 10, neither wait blocks any longer, so from poll 10
                // on only the connect queue decides.
                long seconds = iterateStateTime();

                // Returns before any other check, so the device stays here while Bluetooth is off;
                // the poll counter has still been advanced.
                if (!BTLEChecker.isEnabled()) {
                    L.e("handleEvent POLL Bluetooth not enabled");
                    return; // Don't countdown
                }

                //noinspection ConstantConditions
                if (mCfg.isBtlePreDiscoveryRequired()) {
                    // Wait for a discovery result before we connect
                    if ((discoveryResults == 0) && (seconds < WAIT_FOR_DISCOVERY_RESULT_TIMEOUT_SEC)) {
                        L.d("handleEvent waiting discovery result");
                        return;
                    }

                    // Wait for discovery to stop (so we don't compete with connect)
                    if (mParent.isDiscovering() && seconds < WAIT_FOR_DISCOVERY_STOP_SEC) {
                        L.d("handleEvent waiting discovery to stop");
                        return;
                    }
                }

                // Wait for connect lock
                synchronized (CONNECT_QUEUE) {
                    // Example: the queue holds [A, B] and this device is B. B returns and polls
                    // again a second later. Once A leaves the queue (on connecting, recovering,
                    // disconnecting, or at its 10th CONNECTING poll), B is first and proceeds. An
                    // empty queue is logged but does not block.
                    BluetoothDevice firstQItem = CONNECT_QUEUE.getFirst();
                    if (firstQItem == null) {
                        L.e("handleEvent POLL unexpected empty connect queue");
                    } else if (!firstQItem.equals(mDevice)) {
                        L.w("handleEvent POLL cannot connect yet, waiting for",
                                firstQItem.getName(), "to connect");
                        return; // Don't countdown
                    }
                }

                // The queue entry stays for now; it is removed at the 10th CONNECTING poll or on
                // entry to CONNECTED, DISCONNECTING, DISCONNECTED or RECOVERING.
                gotoState(new State_CONNECTING());
                break;

            case GATT_CONN:
            case GATT_DISCONN:
            case CONNECT:
            case INTERRUPT:
            case READ_RSSI:
            case SERVICES:
            case MTU_RSP:
                L.e("Unexpected event", event, "in", this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }

    }

    /**
     * Keeps the gatt from connectGatt until GATT_CONN hands it to the MTU or discovery state.
     * Failure paths pass the stored gatt to RECOVERING so it gets disconnected and closed, or pass
     * null when there is nothing to close.
     */
    public class State_CONNECTING extends State {

        /**
         * Set once on entry; reads and the write synchronize on the reference itself.
         */
        public final AtomicReference<BluetoothGatt> gattRef = new AtomicReference<>();

        private State_CONNECTING() {
        }

        @Override
        public String toString() {
            return "CONNECTING";
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTING;
        }

        @Override
        public void handleEvent(@NonNull Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                final BluetoothGatt gatt;
                synchronized (gattRef) {
                    gatt = connectGatt(mParent.getContext(), mDevice, mBTLEGattCallback);
                    gattRef.set(gatt);
                }

                // A null gatt means no connection attempt was started, so recovery begins at once
                // with nothing to tear down.
                if (gatt == null) {
                    gotoState(new State_RECOVERING(null, SensorConnectionError.BTLE_CONNECT_GATT_FAILURE));
                }
                break;

            case GATT_CONN: // From mBTLEGattCallback.onConnectionStateChanged()
                final BluetoothGatt gatt1;
                synchronized (gattRef) {
                    gatt1 = gattRef.get();
                }
                // Reached only if GATT_CONN arrives while no gatt is stored; it is handled as a
                // discovery failure.
                if (gatt1 == null) {
                    L.e("handleEvent", event, "unexpected gatt null");
                    gotoState(new State_RECOVERING(null, SensorConnectionError.BTLE_DISCOVER_SERVICES_FAILURE));
                } else {
                    // The MTU request runs before discovery only if requestLargeMtu set the flag
                    // before this connection's GATT_CONN.
                    if (mRequestMtu.get()) {
                        L.i("handleEvent", event, "requesting mtu");
                        gotoState(new State_REQUEST_MTU(gatt1));
                    } else {
                        gotoState(new State_DISCOVERING_SERVICES(gatt1));
                    }
                }
                break;

            case GATT_DISCONN: // From mBTLEGattCallback.onConnectionStateChanged()
                final BluetoothGatt lostGatt;
                synchronized (gattRef) {
                    lostGatt = gattRef.get();
                }
                // A disconnect while still connecting counts as a connect failure and is retried
                // through recovery.
                gotoState(new State_RECOVERING(lostGatt, SensorConnectionError.BTLE_CONNECT_GATT_FAILURE));
                break;

            case DISCONNECT: // From handleEvent() public method disconnect()
                gotoState(new State_DISCONNECTING(gattRef.get()));
                break;

            case INTERRUPT: // From handleEvent() public method interrupt()
                gotoState(new State_RECOVERING(gattRef.get(), SensorConnectionError.BTLE_INTERUPTED));
                break;

            case POLL: // From handleEvent() POLL loop
                long seconds = iterateStateTime();

                if (!BTLEChecker.isEnabled()) {
                    L.e("Bluetooth is off");
                    gotoState(new State_RECOVERING(null, SensorConnectionError.BTLE_DISABLED));
                } else if (seconds == 10) {
                    synchronized (CONNECT_QUEUE) {
                        L.w("Releasing connect lock");
                        CONNECT_QUEUE.removeAll(mDevice); // Let another sensor connect
                    }
                } else if (seconds >= CONNECTING_TIMEOUT_SEC) {
                    L.e(this, "TIMEOUT");
                    gotoState(
                            new State_RECOVERING(gattRef.get(), SensorConnectionError.BTLE_CONNECT_GATT_TIMEOUT));
                } else if (seconds % 5 == 0) {
                    L.d("Still connecting...");
                }
                break;

            case DISCOVERY_RESULT:
                break;

            case CONNECT:
            case READ_RSSI:
            case SERVICES:
            case MTU_RSP:
                L.e("Unexpected event", event, "in", this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }

    }

    /**
     * Asks for a 512-byte MTU, then moves on to discovery whether the request succeeds, fails to
     * send, or gets no answer within 30 polls.
     */
    public class State_REQUEST_MTU extends State {

        @NonNull
        public final BluetoothGatt gatt;

        public State_REQUEST_MTU(@NonNull BluetoothGatt gatt) {
            this.gatt = gatt;
        }

        @Override
        public String toString() {
            return "REQUEST_MTU";
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTING;
        }

        @Override
        @SuppressLint("ObsoleteSdkInt")
        public void handleEvent(@NonNull Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                // A false return means the request was not sent, so no MTU_RSP will come and
                // discovery starts at once.
                if (gatt.requestMtu(512)) {
                    L.i(">> GATT requestMtu(512) OK");
                } else {
                    L.e(">> GATT requestMtu(512) FAIL");
                    gotoState(new State_DISCOVERING_SERVICES(gatt));
                }
                break;

            case MTU_RSP: // From mBTLEGattCallback.onMaxPacketSizeChanged()
                // Any MTU response ends this state; its status is only logged by the callback and
                // not checked here.
                gotoState(new State_DISCOVERING_SERVICES(gatt));
                break;

            case DISCONNECT: // From handleEvent() public method disconnect()
                gotoState(new State_DISCONNECTING(gatt));
                break;

            case INTERRUPT: // From handleEvent() public method interrupt()
                gotoState(new State_RECOVERING(gatt, SensorConnectionError.BTLE_INTERUPTED));
                break;

            case GATT_DISCONN: // From mBTLEGattCallback.onConnectionStateChanged()
                gotoState(new State_RECOVERING(gatt, SensorConnectionError.BTLE_CONNECTION_LOST));
                break;

            case POLL: // From handleEvent() POLL loop
                long seconds = iterateStateTime();

                // Thirty polls without a response is not treated as an error: discovery goes ahead
                // instead of recovery.
                if (seconds >= 30) {
                    L.e(this, "TIMEOUT");
                    gotoState(
                            new State_DISCOVERING_SERVICES(gatt));
                } else if (seconds % 5 == 0) {
                    L.d("Still requesting mtu...");
                }
                break;

            case DISCOVERY_RESULT:
                break;

            case GATT_CONN: // From mBTLEGattCallback.onConnectionStateChanged()
            case CONNECT:
            case READ_RSSI:
            case SERVICES:  // From mBTLEGattCallback.onServDiscovered()
                L.e("Unexpected event", event, "in", this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }

    }

    /**
     * Collects the gatt's characteristics, first from any services the gatt already lists and
     * otherwise through a new discoverServices round, then hands the same map to CONNECTED.
     */
    public class State_DISCOVERING_SERVICES extends State {

        @NonNull
        public final BluetoothGatt gatt;

        /**
         * Filled by populateChars; every access, including the accessors below, synchronizes on
         * the map itself.
         */
        @NonNull
        public final Map<Type, BTLECharacteristic> chars = new EnumMap<>(Type.class);

        public State_DISCOVERING_SERVICES(@NonNull BluetoothGatt gatt) {
            this.gatt = gatt;
        }

        @Override
        public String toString() {
            return "DISCOVERING";
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTING;
        }

        @Override
        public void handleEvent(@NonNull Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                synchronized (chars) {
                    populateChars(gatt, chars, L);
                }

                // If the gatt already lists services with known characteristics, discoverServices
                // is skipped and CONNECTED is entered at once.
                if (chars.size() > 0) {
                    L.d(
                            ">> Parent onCharacteristicsDiscovered (pre discovery characteristics found)");
                    final EnumSet<Type> enumSet = EnumSet.copyOf(chars.keySet());
                    mParent.onCharacteristicsDiscovered(enumSet);
                    gotoState(new State_CONNECTED(gatt, chars));
                } else if (gatt.discoverServices()) {
                    L.i(">> GATT discoverServices() OK");
                } else {
                    L.e(">> GATT discoverServices() FAIL");
                    gotoState(
                            new State_RECOVERING(gatt, SensorConnectionError.BTLE_DISCOVER_SERVICES_FAILURE));
                }
                break;

            case SERVICES: // From mBTLEGattCallback.onServDiscovered()
                // onServDiscovered always passes its success flag as the only extra argument, so
                // extra[0] is a Boolean here.
                Boolean success = (Boolean) extra[0]; // Ok to cast here
                if (success) {

                    synchronized (chars) {
                        populateChars(gatt, chars, L);
                    }

                    if (chars.size() > 0) {
                        final EnumSet<Type> enumSet = EnumSet.copyOf(chars.keySet());
                        L.d(">> Parent onCharacteristicsDiscovered");
                        mParent.onCharacteristicsDiscovered(enumSet);
                    }

                    // A successful discovery with no known characteristics still connects, with an
                    // empty map and no onCharacteristicsDiscovered call.
                    gotoState(new State_CONNECTED(gatt, chars));  // Connected
                } else {
                    gotoState(new State_RECOVERING(gatt, SensorConnectionError.BTLE_DISCOVER_SERVICES_FAILURE));
                }
                break;

            case DISCONNECT: // From handleEvent() public method disconnect()
                gotoState(new State_DISCONNECTING(gatt));
                break;

            case INTERRUPT: // From handleEvent() public method interrupt()
                gotoState(new State_RECOVERING(gatt, SensorConnectionError.BTLE_INTERUPTED));
                break;

            case GATT_DISCONN: // From mBTLEGattCallback.onConnectionStateChanged()
                gotoState(new State_RECOVERING(gatt, SensorConnectionError.BTLE_CONNECTION_LOST));
                break;

            case POLL: // From handleEvent() POLL loop
                long seconds = iterateStateTime();

                if (seconds >= DISCOVERY_TIMEOUT_SEC) {
                    L.e(this, "TIMEOUT");
                    gotoState(
                            new State_RECOVERING(gatt, SensorConnectionError.BTLE_DISCOVER_SERVICES_TIMEOUT));
                } else if (seconds % 5 == 0) {
                    L.d("Still discovering...");
                }
                break;

            case DISCOVERY_RESULT:
                break;

            case GATT_CONN:
            case CONNECT:
            case READ_RSSI:
            case MTU_RSP: // From mBTLEGattCallback.onMaxPacketSizeChanged()
                L.e("Unexpected event", event, "in", this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }

        /**
         * The gatt is exposed only once characteristics are known, so queue calls made while
         * waiting for discovery return QUEUE_DISABLED.
         */
        @Nullable
        @Override
        public BluetoothGatt getConnectedGatt() {
            synchronized (chars) {
                if (chars.isEmpty()) {
                    return null;
                } else {
                    return gatt;
                }
            }
        }

        @Nullable
        @Override
        public BTLECharacteristic getChar(@NonNull Type type) {
            synchronized (chars) {
                return chars.get(type);
            }
        }

        /**
         * Returns a copy, so callers cannot change the map this state shares with CONNECTED.
         */
        @NonNull
        @Override
        public Map<Type, BTLECharacteristic> copyChars() {
            synchronized (chars) {
                if (chars.isEmpty()) {
                    return new EnumMap<>(Type.class);
                } else {
                    return new EnumMap<>(chars);
                }
            }
        }
    }

    /**
     * Working state: holds the gatt and a read-only view of the discovered characteristics, queues
     * RSSI reads, and forwards each poll to the parent.
     */
    public class State_CONNECTED extends State {

        @NonNull
        public final BluetoothGatt gatt;

        @NonNull
        public final Map<Type, BTLECharacteristic> chars;

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTED;
        }

        public State_CONNECTED(@NonNull BluetoothGatt gatt,
                @NonNull Map<Type, BTLECharacteristic> chars) {
            this.gatt = gatt;
            // unmodifiableMap wraps the given map rather than copying it, so the DISCOVERING
            // state's map stays the backing data for this view.
            this.chars = Collections.unmodifiableMap(chars);
        }

        @Override
        public String toString() {
            return "CONNECTED";
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        /**
         * Grows by one per poll like polls, so the progress log fires every 60 polls.
         */
        public long pollCount = 0;

        @Override
        public void handleEvent(@NonNull final Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                // Once connected, this device stops blocking others in the connect queue.
                synchronized (CONNECT_QUEUE) {
                    CONNECT_QUEUE.removeAll(mDevice); // Let another sensor connect
                }
                if (mCfg.isBtlePreDiscoveryRequired()) {
                    L.i("handleEvent STATE_ENTRY stopDiscovery");
                    postStopDiscovery();
                }
                // On API 26 and later the preferred PHY is set to LE 1M for both directions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    gatt.setPreferredPhy(BluetoothDevice.PHY_LE_1M_MASK,
                            BluetoothDevice.PHY_LE_1M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                }
                break;

            case DISCOVERY_RESULT:
                break;

            case DISCONNECT: // From handleEvent() public method disconnect()
                gotoState(new State_DISCONNECTING(gatt));
                break;

            case INTERRUPT: // From handleEvent() public method interrupt()
                gotoState(new State_RECOVERING(gatt, SensorConnectionError.BTLE_INTERUPTED));
                break;

            case GATT_DISCONN: // From mBTLEGattCallback.onConnectionStateChanged()
                gotoState(new State_RECOVERING(gatt, SensorConnectionError.BTLE_CONNECTION_LOST));
                break;

            case READ_RSSI: // From handleEvent() public method queueReadRssi()

                // The id "RSSI" is the one onRssiRead passes to BTLECmdQueue.onCmdRsp, which links
                // the answer to this command.
                BTLECmdQueue.addP1(
                        new Cmd(mDevice, "RSSI", null, null, 20000, 1) {
                            @Override
                            public CmdSendResult sendReq() {
                                boolean success = gatt.readRemoteRssi();
                                L.ve(success, ">> GATT readRemoteRssi", ToString.ok(success));
                                return success ? CmdSendResult.SENT_OK : CmdSendResult.SEND_FAIL;
                            }

                            @Override
                            public void onCmdRspOk(@Nullable Object object) {
                                // onRssiRead passes the rssi int as the response object, so it
                                // arrives boxed as an Integer.
                                Integer rssi = (Integer) object; // Ok cast here
                                L.v("<< GATT readRemoteRssi OK", rssi);
                                mParent.onReadRemoteRssi(rssi);
                            }

                            @Override
                            public void onCmdFail() {
                                L.e("<< GATT readRemoteRssi FAILED");
                            }
                        });
                break;

            case POLL: // From handleEvent() POLL loop
                long seconds = iterateStateTime();

                // The parent gets the number of polls spent in CONNECTED, which is also the number
                // of seconds at the poller's 1000 ms period.
                mParent.onConnectedPoll(seconds);

                pollCount++;
                if (pollCount % 60 == 0) {
                    L.d("handleEvent connected for", pollCount, "sec");
                }
                break;

            case GATT_CONN:
            case CONNECT:
            case SERVICES: // From mBTLEGattCallback.onServDiscovered()
            case MTU_RSP : // From mBTLEGattCallback.onMaxPacketSizeChanged()
                L.e("Unexpected event", event, "in", this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }

        @Nullable
        @Override
        public BluetoothGatt getConnectedGatt() {
            return gatt;
        }

        @Nullable
        @Override
        public BTLECharacteristic getChar(@NonNull Type type) {
            return chars.get(type);
        }

        @NonNull
        @Override
        public Map<Type, BTLECharacteristic> copyChars() {
            if (chars.isEmpty()) {
                return new EnumMap<>(Type.class);
            } else {
                return new EnumMap<>(chars);
            }
        }

    }

    /**
     * Disconnects the gatt and waits up to 10 polls for GATT_DISCONN; DISCONNECTED then closes the
     * gatt. This state does not hold the wake lock.
     */
    public class State_DISCONNECTING extends State {

        @Nullable
        public final BluetoothGatt gatt;

        public State_DISCONNECTING(@Nullable BluetoothGatt gatt) {
            this.gatt = gatt;
        }

        @Override
        public String toString() {
            return "DISCONNECTING";
        }

        @Override
        public boolean hasWakeLock() {
            return false;
        }

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.DISCONNECTING;
        }

        @Override
        public void handleEvent(@NonNull Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                synchronized (CONNECT_QUEUE) {
                    CONNECT_QUEUE.removeAll(mDevice); // Let another sensor connect
                }
                if (gatt != null) {
                    // With a null gatt no disconnect is sent, so the 10-poll timeout is what moves
                    // the state on.
                    gattDisconnect(gatt);
                }
                //noinspection ConstantConditions
                if (mCfg.isBtlePreDiscoveryRequired()) {
                    L.i("handleEvent STATE_ENTRY stopDiscovery");
                    postStopDiscovery();
                }
                break;

            case GATT_DISCONN: // From gatt.disconnect() in State_DISCONNECTING
                gotoState(new State_DISCONNECTED(gatt));
                break;

            case POLL: // From handleEvent() POLL loop
                long seconds = iterateStateTime();
                if (seconds >= DISCONNECTING_TIMEOUT_SEC) {
                    L.e(this, "TIMEOUT");
                    gotoState(new State_DISCONNECTED(gatt));
                } else if (seconds % 5 == 0) {
                    L.d("Still disconnecting...");
                }
                break;

            // Repeated disconnect requests are ignored while one is already in progress.
            case DISCONNECT:
            case DISCOVERY_RESULT:
                break;

            case GATT_CONN:
            case CONNECT:
            case INTERRUPT:
            case READ_RSSI:
            case SERVICES:
            case MTU_RSP:
                L.e("Unexpected event", event, "in", this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }

    }

    /**
     * End state: closes any gatt it was given and stops the callback and the set-value thread.
     * gotoState has already stopped the poller because this state reports DISCONNECTED. CONNECT is
     * only logged here, so this instance does not connect again.
     */
    public class State_DISCONNECTED extends State {

        @Nullable
        public BluetoothGatt deadGatt;

        public State_DISCONNECTED(@Nullable BluetoothGatt deadGatt) {
            this.deadGatt = deadGatt;
        }

        @Override
        public String toString() {
            return "DISCONNECTED";
        }

        @Override
        public boolean hasWakeLock() {
            return false;
        }

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.DISCONNECTED;
        }

        @Override
        public void handleEvent(@NonNull Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                synchronized (CONNECT_QUEUE) {
                    CONNECT_QUEUE.removeAll(mDevice);
                }
                if (deadGatt != null) {
                    gattClose(deadGatt);
                    // The reference is dropped once the gatt is closed.
                    deadGatt = null;
                }

                System.gc();
                // Stopping the callback and the thread here comes after the close, so the close
                // itself still goes through on a running callback.
                mBTLEGattCallback.stop();
                if (mSetValueThreadSdk27 != null) {
                    mSetValueThreadSdk27.stop();
                }
                break;

            case DISCONNECT:
            case DISCOVERY_RESULT:
                break;
                
            case GATT_CONN:
            case GATT_DISCONN:
            case POLL:
            case CONNECT:
            case INTERRUPT:
            case READ_RSSI:
            case SERVICES:
            case MTU_RSP:
                L.e("Unexpected event", event, "in", this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }

    }

    /**
     * Reports the error to the parent when it is built, tears down the failed gatt on entry, then
     * after recoveryTimeSec polls returns to WAIT_CONNECT to retry. It reports CONNECTING, so a
     * retry begun from any connecting state causes no parent state notification.
     */
    public class State_RECOVERING extends State {

        @Nullable
        public final BluetoothGatt deadGatt;

        public final int recoveryTimeSec;

        public State_RECOVERING(@Nullable BluetoothGatt deadGatt,
                @NonNull SensorConnectionError error) {
            this.deadGatt = deadGatt;

            // Example: after interrupt() the value taken here is 2, so WAIT_CONNECT comes on the
            // 2nd poll; any other cause takes 6.
            synchronized (ML) {
                recoveryTimeSec = ML.recoveryTimeSec;
                ML.recoveryTimeSec = RECOVERY_TIMEOUT_SEC; // Reset for next time
            }

            // Runs inside the constructor, before gotoState enters this state, while the caller
            // still holds ML.
            mParent.onDeviceError(error);
        }

        @Override
        public String toString() {
            return "RECOVERING";
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @NonNull
        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTING;
        }

        @Override
        public void handleEvent(@NonNull Event event, @Nullable Object... extra) {
            switch (event) {
            case STATE_ENTRY: // From gotoState()
                synchronized (CONNECT_QUEUE) {
                    CONNECT_QUEUE.removeAll(mDevice); // Let another sensor connect
                }
                if (deadGatt != null) {
                    // Necessary here to ensure any connection to sensor is closed
                    gattDisconnect(deadGatt);
                    gattClose(deadGatt);
                }

                //noinspection ConstantConditions
                if (mCfg.isBtlePreDiscoveryRequired()) {
                    L.i("handleEvent STATE_ENTRY stopDiscovery");
                    postStopDiscovery();
                }
                break;

            case DISCOVERY_RESULT:
            // A second interrupt during recovery is ignored; the shortened wait it stored stays in
            // ML for the next RECOVERING that is built.
            case INTERRUPT:
                break;

            case DISCONNECT: // From handleEvent() public method disconnect()
                gotoState(new State_DISCONNECTED(null));
                break;

            case POLL: // From handleEvent() POLL loop
                long seconds = iterateStateTime();
                // Recovery leads to a fresh connect attempt rather than to DISCONNECTED; only
                // DISCONNECT ends the retry loop.
                if (seconds >= recoveryTimeSec) {
                    L.i("RECOVERY COMPLETE");
                    gotoState(new State_WAIT_CONNECT());
                }
                break;

            case GATT_DISCONN: // From gatt.disconnect() in State_RECOVERING
                break;

            case GATT_CONN:
            case CONNECT:
            case READ_RSSI:
            case SERVICES:
            case MTU_RSP:
                L.e("Unexpected event", event, "in", this);
                break;

            default:
                Log.assert_(event);
                break;
            }
        }

    }

    /**
     * Inputs to the state machine: GATT callback results, the poll tick, public requests,
     * STATE_ENTRY from gotoState and discovery matches. Each state's switch lists all of these
     * values.
     */
    public enum Event {
        GATT_CONN,
        GATT_DISCONN,
        POLL,
        CONNECT,
        DISCONNECT,
        INTERRUPT,
        READ_RSSI,
        STATE_ENTRY,
        SERVICES,
        MTU_RSP,
        DISCOVERY_RESULT
    }

    /**
     * Swaps in the new state under ML, then clears queued commands unless connected, starts or
     * stops the poller, sets the wake lock, and finally sends STATE_ENTRY. An entry handler may
     * call gotoState again, as CONNECTING does when connectGatt returns null.
     */
    private void gotoState(@NonNull State nextState) {
        synchronized (ML) {
            State prevState = ML.state;
            ML.state = nextState;
            L.i("gotoState", prevState, ">>", nextState);
        }

        L.setPrefix("" + nextState);

        // Every state except CONNECTED drops this device's pending commands, so nothing queued
        // survives a disconnect or a recovery.
        if (!nextState.isConnected()) {
            int removed = BTLECmdQueue.clearClient(mDevice);
            L.i("gotoState", nextState, removed, "cmds removed from queue");
        }

        if (nextState.isDisconnected()) {
            // The poller keeps running for any state that is not disconnected; the poll count
            // still starts at zero in the new state object.
            mPoller.stop();
        } else {
            mPoller.restart(false);
        }

        boolean hasWakelock = nextState.hasWakeLock();
        mWakeLock.acquire(mParent.getContext(), hasWakelock);

        // STATE_ENTRY goes straight to the new state rather than through handleEvent, so the
        // parent learns of the new connection state from the outer handleEvent that started this
        // move.
        nextState.handleEvent(Event.STATE_ENTRY);
    }

    /**
     * Translates platform GATT callbacks: connection, MTU and discovery results become
     * state-machine events, while data and command responses go directly to the parent or to
     * BTLECmdQueue.
     */
    @NonNull
    public final BTLEGattCallback mBTLEGattCallback = new BTLEGattCallback() {

        @Override
        public int getBtleConnectionEventDelayMs() {
            return mCfg.getBtleConnectionEventDelayMs();
        }

        @Override
        public void onConnectionStateChanged(int status, int newState) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            L.ie(success, "<< GATT onConnectionStateChanged", BTLEStrings.gattStatus(status),
                    BTLEStrings.gattConnectionState(newState));

            // Only CONNECTED and DISCONNECTED are acted on, whatever the status value; other
            // connection states are only logged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                handleEvent(Event.GATT_CONN);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handleEvent(Event.GATT_DISCONN);
            }
        }

        @Override
        public void onMaxPacketSizeChanged(int packetSize, int status) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            L.ie(success, "<< GATT onMaxPacketSizeChanged", BTLEStrings.gattStatus(status), packetSize);
            handleEvent(Event.MTU_RSP);
        }

        @Override
        public void onServDiscovered(int status) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            L.de(success, "<< GATT onServDiscovered", BTLEStrings.gattStatus(status));
            // The success flag becomes extra[0], which DISCOVERING_SERVICES casts back to Boolean.
            handleEvent(Event.SERVICES, success);
        }

        @Override
        public void onCharChanged(@NonNull UUID uuid, @NonNull byte[] data) {
            // Notifications bypass the state lock; a uuid with no matching Type is logged and
            // dropped.
            final Type type = Type.fromUuid(uuid);
            if (type == null) {
                L.e("onCharChanged unrecognized characteristic", uuid);
            } else {
                mParent.onCharacteristicChanged(type, data);
            }
        }

        @Override
        public void onRssiRead(int rssi, int status) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            // Uses the same "RSSI" id as the command queued by CONNECTED for READ_RSSI.
            BTLECmdQueue.onCmdRsp(mDevice, "RSSI", success, rssi);
        }

        @Override
        public void onCharRead(@NonNull UUID uuid, int status, @NonNull byte[] data) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            final String cmdId = createReadId(uuid);
            // The read id rebuilt from the uuid must equal the one queueRead used, or the response
            // reaches no command.
            BTLECmdQueue.onCmdRsp(mDevice, cmdId, success, data);
        }

        @Override
        public void onCharWrite(@NonNull UUID uuid, int status) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            final String cmdId = createWriteId(uuid);
            BTLECmdQueue.onCmdRsp(mDevice, cmdId, success);
        }

        @Override
        public void onDescripWrite(@NonNull UUID uuid, @NonNull UUID uuid1, int status) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            final String cmdId = createWriteId(uuid, uuid1);
            BTLECmdQueue.onCmdRsp(mDevice, cmdId, success);
        }

    };

    /**
     * Watches discovery for this device's address; a match stops discovery and sends
     * DISCOVERY_RESULT, which only WAIT_CONNECT counts.
     */
    @NonNull
    public final DiscoveryListener mDiscoveryListener = new DiscoveryListener() {

        @Override
        public void onDeviceDiscovered(@NonNull ConnectionParams connectionParams) {
            handleDiscoveryResult(connectionParams);
        }

        @Override
        public void onDiscoveredDeviceLost(@NonNull ConnectionParams connectionParams) {
        }

        @Override
        public void onDiscoveredDeviceRssiChanged(@NonNull ConnectionParams connectionParams, int rssiDbm) {
            handleDiscoveryResult(connectionParams);
        }

        @Override
        public String toString() {
            return "DiscoveryListener [" + L.getTag() + "]";
        }

        private void handleDiscoveryResult(@NonNull ConnectionParams connectionParams) {
            // Params that are not BTLE, and devices with no address, are ignored.
            if (connectionParams instanceof BTLEConnectionParams) {
                final BTLEConnectionParams btleConnectionParams = (BTLEConnectionParams) connectionParams;
                final String addy = btleConnectionParams.getBluetoothDevice().getAddress();
                if (addy != null) {
                    // Matched by address string, not by BluetoothDevice identity.
                    if (addy.equals(mDevice.getAddress())) {
                        postStopDiscovery();
                        handleEvent(Event.DISCOVERY_RESULT);
                    }
                }
            }
        }

    };

    /**
     * Posts the start to mHandler instead of calling the parent inside the locked state handler;
     * the returned result is only logged.
     */
    private void postStartDiscovery() {
        L.v(">> Handler post in postStartDiscovery");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                L.v("<< Handler run in postStartDiscovery");
                DiscoveryResult discoveryResult = mParent.startDiscovery(mDiscoveryListener);
                L.v("postStartDiscovery", discoveryResult);
            }
        });
    }

    /**
     * Posted the same way as the start, so stop requests run on mHandler after the calling handler
     * has returned.
     */
    private void postStopDiscovery() {
        L.v(">> Handler post in postStopDiscovery");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                L.v("<< Handler run in postStopDiscovery");
                mParent.stopDiscovery(mDiscoveryListener);
            }
        });
    }

    /**
     * Feeds POLL every 1000 ms; the check after each tick stops polling if the state reached after
     * that poll reports disconnected.
     */
    @NonNull
    public final RunPoller mPoller = RunPoller.main(1000, "BTLEGattSM-poll",
            new Runnable() {
                @Override
                public void run() {
                    handleEvent(Event.POLL);
                    synchronized (ML) {
                        if (ML.state.isDisconnected()) {
                            L.e("run unexpected poll");
                            mPoller.stop();
                        }
                    }
                }
            });

    /**
     * Single entry point for all events: runs the current state's handler under ML and, after
     * releasing it, tells the parent only if the coarse state changed. Example: WAIT_CONNECT to
     * CONNECTING reports CONNECTING before and after, so no callback; CONNECTED to RECOVERING goes
     * from CONNECTED to CONNECTING and triggers one callback.
     */
    private void handleEvent(@NonNull Event event, @Nullable Object... extra) {
        final SensorConnectionState now;
        final SensorConnectionState next;

        synchronized (ML) {
            now = ML.state.getSensorConnectionState();
            ML.state.handleEvent(event, extra);
            next = ML.state.getSensorConnectionState();
        }

        if (now != next) {
            L.d(">> Parent onDeviceConnectionStateChanged", next);
            mParent.onDeviceConnectionStateChanged(next);
        }
    }

    /**
     * Send the command to connect to the device.
     * <p>
     * Monitor {@link Parent#onDeviceConnectionStateChanged(com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState)}
     * for progress. Any sensor errors will result in a subsequent call to {@link Parent#onDeviceError(SensorConnectionError)}.
     */
    public void connect() {
        // Only NULL acts on CONNECT; every other state logs it as unexpected.
        L.i("connect");
        handleEvent(Event.CONNECT);
    }

    /**
     * Send the command to disconnect from the device.
     * <p>
     * Monitor {@link Parent#onDeviceConnectionStateChanged(com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState)} for progress.
     */
    public void disconnect() {
        // NULL reports DISCONNECT as an assertion failure, and DISCONNECTING and DISCONNECTED
        // ignore it; the other states move toward DISCONNECTED.
        L.i("disconnect");
        handleEvent(Event.DISCONNECT);
    }

    /**
     * Interrupt the current operation and initiate a recovery procedure.
     * <p>
     * Monitor {@link Parent#onDeviceConnectionStateChanged(SensorConnectionState)} for progress.
     */
    public void interrupt(@NonNull String reason) {
        L.i("interrupt ", reason);
        // The shortened recovery time is stored first so that the RECOVERING built for INTERRUPT
        // picks it up; ML is reentrant, so the nested lock in handleEvent succeeds.
        synchronized (ML) {
            ML.recoveryTimeSec = RECOVERY_TIME_INTERRUPT_SEC;
            handleEvent(Event.INTERRUPT);
        }
    }

    public boolean isConnected() {
        synchronized (ML) {
            return ML.state.isConnected();
        }
    }

    @NonNull
    public Set<Type> getAll() {
        synchronized (ML) {
            // Returns the key set of a new copy, so the result does not change when the state
            // changes.
            return ML.state.copyChars().keySet();
        }
    }

    @NonNull
    public Set<Type> getReadableCharTypes() {
        synchronized (ML) {
            // Works on a copy, so the filtering below never touches the state's own map.
            Map<Type, BTLECharacteristic> chars = ML.state.copyChars();

            Iterator<Map.Entry<Type, BTLECharacteristic>> iter = chars.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Type, BTLECharacteristic> next = iter.next();
                if (!next.getValue().supportsRead()) {
                    iter.remove();
                }
            }

            // These types are left out of the result even when they support reads.
            chars.remove(Type.BOLT_CFG);
            chars.remove(Type.BOLT_FILE);
            chars.remove(Type.BOLT_FIT);
            chars.remove(Type.BOLT_NOTIF);
            chars.remove(Type.BOLT_SENSOR);
            chars.remove(Type.BOLT_SHARE);
            chars.remove(Type.BOLT_WIFI);
            chars.remove(Type.BOLT_WORKOUT);
            chars.remove(Type.HEARTRATE_BODY_SENSOR_LOCATION);
            chars.remove(Type.CYC_SPEED_CADENCE_FEATURE);
            chars.remove(Type.RUN_SPEED_CADENCE_FEATURE);
            chars.remove(Type.GENERAL_PERIPHERAL_PREF_CONN_PARAMS);
            chars.remove(Type.GENERAL_APPEARANCE);

            return chars.keySet();
        }
    }

    /**
     * Checks under ML that a gatt with characteristics is exposed and that the Type is known, then
     * queues a P2 command. The returned value only says whether the command was queued; the read
     * result arrives later through onCharacteristicRead.
     */
    @NonNull
    public BTLEQueueResult queueRead(@NonNull final Type type) {
        final String text = type.name();

        final BTLECharacteristic btleCharacteristic;
        synchronized (ML) {
            if (ML.state.getConnectedGatt() == null) {
                L.i("queueRead no gatt", ML.state, text);
                return BTLEQueueResult.QUEUE_DISABLED;
            }

            btleCharacteristic = ML.state.getChar(type);
            if (btleCharacteristic == null) {
                L.e("queueRead no char", text);
                return BTLEQueueResult.CHAR_NOT_FOUND;
            }
        }

        final String cmdId = createReadId(btleCharacteristic.getUuid());
        BTLECmdQueue.addP2(new Cmd(mDevice, cmdId, cmdId, null, 20000, 1) {

            @Override
            public CmdSendResult sendReq() {
                // Don't hold lock whilst making gatt call

                final BluetoothGatt gatt;
                // The gatt is looked up again at send time because the state may have changed
                // since queuing; if none is exposed, the command ends with SEND_FAIL_DONE.
                synchronized (ML) {
                    gatt = ML.state.getConnectedGatt();
                }

                if (gatt == null) {
                    return CmdSendResult.SEND_FAIL_DONE;
                }

                if (gatt.readCharacteristic(btleCharacteristic.getRawCharacteristic())) {
                    L.v(">> GATT readCharacteristic OK", text);
                    return CmdSendResult.SENT_OK;
                } else {
                    L.e(">> GATT readCharacteristic FAILED", text);
                    return CmdSendResult.SEND_FAIL;
                }
            }

            @Override
            public void onCmdFail() {
                L.e("<< GATT readCharacteristic FAILED", text);
                mParent.onCharacteristicRead(type, false, null);
            }

            @Override
            public void onCmdRspOk(@Nullable Object data) {
                // onCharRead passes its byte array as the response object.
                byte[] bytes = (byte[]) data; // Ok cast here
                L.v("<< GATT readCharacteristic OK", text);
                mParent.onCharacteristicRead(type, true, bytes);
            }

            @Override
            public String toString() {
                return text;
            }
        });

        return BTLEQueueResult.QUEUE_COMMAND_OK;
    }

    /**
     * Queue a read of the remote RSSI, only when connected.
     *
     * @return true if the read was requested; false if not connected
     */
    public boolean queueReadRssi() {
        // Only CONNECTED queues the read; while connected, READ_RSSI is handled by
        // State_CONNECTED.
        if (isConnected()) {
            handleEvent(Event.READ_RSSI);
            return true;
        }
        return false;
    }

    /**
     * Check if the given packet type is enqueued for the connected peripheral.
     *
     * @param packetType packet type (specified in the tag)
     * @return true if the packet type is enqueued; false if not enqueued
     */
    public boolean isPacketTypeQueued(int packetType) {
        return BTLECmdQueue.containsTag(mDevice, packetType);
    }

    /**
     * Clear all commands with the given packet type for the connected peripheral. Only
     * clears commands not yet sent to the peripheral.
     *
     * @param packetType packet type (specified in the tag)
     * @return int number of commands cleared
     */
    public int clearCmdsWithPacketType(int packetType) {
        L.i("clearCmdsWithPacketType", packetType);
        return BTLECmdQueue.clearTag(mDevice, packetType);
    }

    /**
     * Set the flag which, on the next gatt disconnect, may trigger a gatt refresh and a
     * bluetooth toggle depending on the config.
     *
     * @param text Used to identify why the caller set the flag.
     */
    public void setCharChangeImminent(@NonNull String text) {
        L.i("setCharChangeImminent", text);
        synchronized (ML) {
            ML.charChangeImminent = true;
        }
    }

    /**
     * Request a large mtu if supported.
     */
    public void requestLargeMtu() {
        // Only sets a flag. It takes effect at the next GATT_CONN in CONNECTING, where REQUEST_MTU
        // asks for 512 whatever size is configured; a configured size of 0 leaves the flag
        // untouched.
        final int btleLargeMtuPacketSize = mCfg.getBtleLargeMtuPacketSize();
        if (btleLargeMtuPacketSize == 0) { // No large mtu supported
            L.w("requestLargeMtu not supported");
            return;
        } else {
            L.i("requestLargeMtu", btleLargeMtuPacketSize);
            mRequestMtu.set(true);
        }

    }

    /**
     * Get the maximum size of the data packet supported by this connection.
     * <p>
     * If the config supports no large mtu this is 20, otherwise the minimum of the
     * config's large mtu packet size and the callback's max packet size.
     *
     * @return Maximum size of the data packet supported by this connection.
     */
    public int getMaxPacketSize() {
        // Example: a configured size of 244 with the callback reporting 185 gives 185; a
        // configured size of 0 gives 20 whatever was negotiated.
        final int btleLargeMtuPacketSize = mCfg.getBtleLargeMtuPacketSize();
        if (btleLargeMtuPacketSize == 0) { // No large mtu supported
            return 20;
        } else {
            return Math.min(mBTLEGattCallback.getMaxPacketSize(), btleLargeMtuPacketSize);
        }
    }

    /**
     * Get the device this state machine is controlling.
     *
     * @return Bluetooth device.
     */
    @NonNull
    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * Read under ML, so the value comes from one consistent state.
     */
    public SensorConnectionState getSensorConnectionState() {
        synchronized (ML) {
            return ML.state.getSensorConnectionState();
        }
    }

    /**
     * Turns updates on or off in two steps at send time: the local setCharacteristicNotification
     * call, then a write of the matching value to the client characteristic configuration
     * descriptor. A characteristic without that descriptor is reported as CHAR_NOT_FOUND, the same
     * as a missing characteristic.
     */
    @NonNull
    public BTLEQueueResult queueSetNotif(@NonNull final Type type,
            @NonNull final BTLECommandSetNotifType notifType) {
        final String text = notifType + "-" + type;

        final BTLECharacteristic btleCharacteristic;
        final BTLEDescriptor descriptor;
        synchronized (ML) {
            if (ML.state.getConnectedGatt() == null) {
                L.e("queueSetNotif no gatt", ML.state, text);
                return BTLEQueueResult.QUEUE_DISABLED;
            }

            btleCharacteristic = ML.state.getChar(type);
            if (btleCharacteristic == null) {
                L.e("queueSetNotif no char", text);
                return BTLEQueueResult.CHAR_NOT_FOUND;
            }

            descriptor = btleCharacteristic.getDescriptor(
                    BTLEDescriptor.Type.CLIENT_CHARACTERISTIC_CONFIGURATION);
            if (descriptor == null) {
                L.w("queueSetNotif CCCD not found", text);
                return BTLEQueueResult.CHAR_NOT_FOUND;
            }
        }

        // Joining both uuids lets onDescripWrite find this command when the descriptor write
        // completes.
        final String cmdId = createWriteId(btleCharacteristic.getUuid(), descriptor.getUuid());
        BTLECmdQueue.addP1(new Cmd(mDevice, cmdId, null, null, 20000, 1) {

            @Override
            public CmdSendResult sendReq() {
                // Don't hold lock whilst making gatt call

                final BluetoothGatt gatt;
                synchronized (ML) {
                    gatt = ML.state.getConnectedGatt();
                }

                if (gatt == null) {
                    return CmdSendResult.SEND_FAIL_DONE;
                }

                final BluetoothGattDescriptor rawDescriptor = descriptor.getRawDescriptor();
                byte[] data = null;

                // DISABLE, INDIC and NOTIF map to the standard disable, enable-indication and
                // enable-notification descriptor values.
                switch (notifType) {
                case DISABLE:
                    data = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                    break;
                case INDIC:
                    data = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    break;
                case NOTIF:
                    data = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                    break;
                }

                // The local enable flag comes from notifType.isEnabled(); a false return stops
                // before the descriptor is changed.
                if (!gatt.setCharacteristicNotification(btleCharacteristic.getRawCharacteristic(),
                        notifType.isEnabled())) {
                    L.e(">> GATT setCharacteristicNotification FAILED", text);
                    return CmdSendResult.SEND_FAIL;
                }

                if (!rawDescriptor.setValue(data)) {
                    L.e(">> GATT descriptor.setValue() FAILED");
                    return CmdSendResult.SEND_FAIL;
                }

                // Descriptor writes use the default write type; restored afterwards
                final BluetoothGattCharacteristic rawCharacteristic = rawDescriptor
                        .getCharacteristic();
                final int writeType = rawCharacteristic.getWriteType();
                rawCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

                // The saved write type is restored whether or not writeDescriptor succeeded.
                boolean writeDescriptor = gatt.writeDescriptor(rawDescriptor);
                rawCharacteristic.setWriteType(writeType);

                if (!writeDescriptor) {
                    L.e(">> GATT writeDescriptor FAILED", text);
                    return CmdSendResult.SEND_FAIL;
                }

                L.v(">> GATT writeDescriptor OK", text);
                return CmdSendResult.SENT_OK;
            }

            @Override
            public void onCmdFail() {
                L.e("<< GATT writeDescriptor FAILED");
                mParent.onSetNotifResult(type, false);
            }

            @Override
            public void onCmdRspOk(@Nullable Object data) {
                L.v("<< GATT writeDescriptor OK");
                mParent.onSetNotifResult(type, true);
            }

            @Override
            public String toString() {
                return text;
            }
        });

        return BTLEQueueResult.QUEUE_COMMAND_OK;
    }

    /**
     * Queues a characteristic write whose priority depends on packetType. packetType and subType
     * also form the command's numeric value; for example, packetType 5 and subType 7 give 50007.
     */
    @NonNull
    public BTLEQueueResult queueWrite(@NonNull final Type type, @NonNull final byte[] data,
            final int packetType, final int subType) {
        final String text = type + "-" + packetType + "-" + subType;

        final BTLECharacteristic btleCharacteristic;
        synchronized (ML) {
            if (ML.state.getConnectedGatt() == null) {
                L.e("queueWrite no gatt", ML.state, text);
                return BTLEQueueResult.QUEUE_DISABLED;
            }

            btleCharacteristic = ML.state.getChar(type);
            if (btleCharacteristic == null) {
                L.e("queueWrite no char", text);
                return BTLEQueueResult.CHAR_NOT_FOUND;
            }
        }

        final String cmdId = createWriteId(btleCharacteristic.getUuid());
        // Only these three packet types count as high priority, and the queue receives the negated
        // flag as its first argument.
        final boolean highPriority =
                packetType == 0xE0 || packetType == 0xE2 || packetType == 0xE3;
        BTLECmdQueue.add(!highPriority,
                new Cmd(mDevice, cmdId, packetType * 10000 + subType, packetType,
                        20000, 1) {

                    @Override
                    public CmdSendResult sendReq() {
                        final BluetoothGatt gatt;
                        synchronized (ML) {
                            gatt = ML.state.getConnectedGatt();
                        }

                        if (gatt == null) {
                            return CmdSendResult.SEND_FAIL_DONE;
                        }

                        final BluetoothGattCharacteristic characteristic = btleCharacteristic
                                .getRawCharacteristic();
                        final int properties = characteristic.getProperties();
                        // If both properties are present, the acknowledged write type wins; if
                        // neither is, the current write type is kept and the write is still
                        // attempted.
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            characteristic.setWriteType(
                                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        } else if ((properties
                                & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
                                > 0) {
                            characteristic.setWriteType(
                                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        } else {
                            L.e("writeCharacteristic unknown write type", properties,
                                    BTLEStrings.gattCharacteristicProperties(properties), text);
                        }

                        // On API 27 and later, setting the value and writing run on the callback
                        // thread. sendReq reports SENT_OK at once, and failures on that thread are
                        // only logged.
                        if (mSetValueThreadSdk27 != null) {
                            mSetValueThreadSdk27.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!characteristic.setValue(data)) {
                                        L.e("sendWrite characteristic.setValue() FAILED",
                                                text);
                                    } else if (!writeCharacteristic(gatt, characteristic)) {
                                        L.e(">> GATT writeCharacteristic FAILED", text);
                                    } else {
                                        L.v(">> GATT writeCharacteristic OK", text,
                                                ToString.toSmallString(data));
                                    }
                                }
                            });
                            return CmdSendResult.SENT_OK;
                        } else if (!characteristic.setValue(data)) {
                            L.e("sendWrite characteristic.setValue() FAILED", text);
                            return CmdSendResult.SEND_FAIL;
                        } else if (!writeCharacteristic(gatt, characteristic)) {
                            L.e(">> GATT writeCharacteristic FAILED", text);
                            return CmdSendResult.SEND_FAIL;
                        } else if (characteristic.getValue() != data) {
                            L.e("sendWrite COLLISION", text);
                            return CmdSendResult.SEND_OK_BUT_REPEAT;
                        } else {
                            L.v(">> GATT writeCharacteristic OK", text, ToString.toSmallString(data));
                            return CmdSendResult.SENT_OK;
                        }
                    }

                    @Override
                    public void onCmdFail() {
                        L.e("<< GATT writeCharacteristic FAIL", text);
                        mParent.onCharacteristicWrite(type, false);
                    }

                    @Override
                    public void onCmdRspOk(@Nullable Object data) {
                        mParent.onCharacteristicWrite(type, true);
                    }

                    @Override
                    public String toString() {
                        return text;
                    }
                });

        return BTLEQueueResult.QUEUE_COMMAND_OK;
    }

    /**
     * Turns any exception from the platform write into false, which both callers treat as a failed
     * send.
     */
    @SuppressWarnings("MethodMayBeStatic")
    private boolean writeCharacteristic(@NonNull BluetoothGatt gatt,
            @NonNull BluetoothGattCharacteristic characteristic) {
        try {
            return gatt.writeCharacteristic(characteristic);
        } catch (Exception e) {
            L.e("writeCharacteristic Exception", e);
            return false;
        }
    }

}
