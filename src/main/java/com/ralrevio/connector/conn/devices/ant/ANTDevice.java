/*
 * Drives one ANT+ sensor connection through a state machine whose states (Ready, Discovering,
 * Requesting, Recovering, Connected, Disconnected) each decide how to react to an Event. Callbacks
 * from the plugin, from discovery and from the poller are posted to a per-device handler thread.
 * handleEvent forwards each event to the current state while holding the ML lock, which also
 * guards the interrupt clients that can block connecting. setState sends state_exit to the old
 * state, swaps in the new one, starts or stops the poller and wake lock, and reports any change in
 * SensorConnectionState. init posts the first connect; disconnect posts disconnect and stops the
 * thread three seconds later.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.threading.HandlerThreadPoster;
import com.ralrevio.common.threading.Poller;
import com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.conn.characteristics.ANTHelper;
import com.ralrevio.connector.conn.characteristics.Batt_Helper;
import com.ralrevio.connector.conn.characteristics.DeviceInfo_Helper;
import com.ralrevio.connector.conn.characteristics.FirmwareVersionHelper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.batt.BatteryStatePacket;
import com.ralrevio.connector.util.PowerPartialWakeLock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.StringHelpers;

/**
 * Every ANT+ sensor connection begins life as an ANTDevice<SensorType>.
 * <p/>
 * An ANTDeviceXXX should have a corresponding PCC used to communicate with the sensor.
 */
abstract public class ANTDevice extends BaseDevice {

    /*
     * Threading policy:
     * 
     * All use of the PCC object is done in the THREAD.
     * All regular calls use the THREAD.
     */

    /***************************************** THREAD DATA  ******************************************/

    public enum Event {
        /**
         * Inputs to State.handleEvent: poll carries the Long poll count in args[0],
         * request_result_ok carries the granted AntPluginPcc in args[0], and the others carry no
         * arguments.
         */
        poll, request_result_ok, request_result_failed, disconnect, pcc_closed_dead, pcc_searching_tracking,
        packet_processed, discovered, state_exit, connect, interrupt,
    }

    /**
     * Pairs a granted PCC with whether its last observed device state was TRACKING;
     * State_Connected keeps one item per PCC class and reports CONNECTED only when every item is
     * tracking.
     */
    public static class AntPluginItem {
        public final AntPluginPcc antPluginPcc;
        /**
         * Starts false, so a newly added PCC counts as CONNECTING until refreshTrackingStates
         * reads TRACKING from it.
         */
        public boolean tracking = false;
        public AntPluginItem(AntPluginPcc antPluginPcc) {
            this.antPluginPcc = antPluginPcc;
        }
    }

    /**
     * Base of every connection state; the private constructor limits subclasses to the state
     * classes nested in ANTDevice.
     */
    public abstract class State {

        private State() {
        }

        /**
         * setState restarts the poller when the new state returns true and stops it when it
         * returns false.
         */
        public abstract boolean polls();

        /**
         * setState passes this value to mWakeLock.acquire on every transition, so the lock follows
         * the current state.
         */
        public abstract boolean hasWakeLock();

        /**
         * @return true if success/ignored, false if error/unexpected.
         */
        public abstract boolean handleEvent(Event event, Object... args);

        /**
         * setState compares this value for the old and new state to decide whether listeners hear
         * about a change.
         */
        public abstract SensorConnectionState getSensorConnectionState();

        @Override
        public abstract String toString();

        /**
         * Logs a warning and returns false, marking an event this state does not expect.
         */
        public boolean unexpected(Event event) {
            Log.w(TAG(), "handleEvent unexpected", event, "in", this.toString());
            return false;
        }

        /**
         * Logs and returns true, marking an event this state deliberately drops.
         */
        public boolean ignore(Event event) {
            Log.i(TAG(), "handleEvent ignore", event, "in", this.toString());
            return true;
        }
    }

    /**
     * Initial state held by MustLock; only connect leaves it, reporting DISCONNECTED until then
     * and neither polling nor holding the wake lock.
     */
    public class State_Ready extends State {
        private State_Ready() {
        }

        @Override
        public boolean polls() {
            return false;
        }

        @Override
        public boolean hasWakeLock() {
            return false;
        }

        @Override
        public String toString() {
            return "Ready";
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
                case connect: {
                    Log.i(TAG(), "handleEvent", event);
                    // isConnectionAllowed also purges expired interrupt clients before answering,
                    // so an elapsed auto-release does not block this first attempt.
                    if (isConnectionAllowed()) {
                        return checkRequest();
                    } else {
                        return setState(new State_Recovering());
                    }
                }
                case interrupt:
                case state_exit:
                    return true;
                // A PCC granted while idle is released at once so it is not held by a state that
                // cannot use it; false flags the event as unexpected.
                case request_result_ok: {
                    AntPluginPcc antPluginPcc = (AntPluginPcc) args[0];
                    Log.e(TAG(), "handleEvent", event, "unexpected", className(antPluginPcc));
                    releaseAccess(antPluginPcc);
                    return false;
                }
                case poll:
                    return unexpected(event);
                case discovered:
                case request_result_failed:
                case disconnect:
                case packet_processed:
                case pcc_closed_dead:
                case pcc_searching_tracking:
                    return unexpected(event);
            }
            // Reached only if an Event constant has no case above; every current constant returns
            // from the switch.
            Log.assert_(event);
            return false;
        }

        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.DISCONNECTED;
        }
    };

    /**
     * Connection being attempted via discovery.
     */
    public class State_Discovering extends State {
        private State_Discovering() {
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @Override
        public String toString() {
            return "Discovering";
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
                // Leaving this state by any route stops the discovery started in checkRequest or
                // restarted on poll, so the listener no longer drives this device.
                case state_exit: {
                    Log.i(TAG(), "handleEvent", event, "stop discovery");
                    getObserver().stopDiscovery(mDiscoveryListener);
                    return true;
                }
                // On poll counts divisible by ten, discovery is restarted while connecting is
                // allowed, and a failed restart falls to Recovering; once an interrupt client
                // blocks connecting the state also moves to Recovering.
                case poll: {
                    long count = (Long) args[0];

                    if (isConnectionAllowed()) {
                        if (count % 10 == 0) {
                            Log.v(TAG(), "handleEvent still", this);
                            if (!startDiscovery()) {
                                Log.e(TAG(), "handleEvent", event, "restartDiscovery FAILED");
                                return setState(new State_Recovering());
                            }
                        }
                        return true;
                    }

                    setState(new State_Recovering());
                    return true;
                }
                case interrupt:
                    return true;
                case disconnect: {
                    Log.i(TAG(), "handleEvent", event);
                    return setState(new State_Disconnected());
                }
                // A matching device was seen: access is requested, then the state becomes
                // Requesting, whose entry runs this state's state_exit and stops discovery. The
                // access result is posted to the device thread, so it is handled after this
                // transition completes.
                case discovered: {
                    Log.i(TAG(), "handleEvent", event);
                    Log.i(TAG(), ">> PCC requestAccess");
                    requestAccess(getContext());
                    setState(new State_Requesting());
                    return true;
                }
                case connect:
                    return unexpected(event);
                case pcc_closed_dead:
                    return unexpected(event);
                case pcc_searching_tracking:
                    return unexpected(event);
                case request_result_ok:
                case request_result_failed:
                    return unexpected(event);
                case packet_processed:
                    return unexpected(event);
            }
            Log.assert_(event);
            return false;
        }

        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTING;
        }

    };

    /**
     * Pcc instance is being requested
     */
    public class State_Requesting extends State {
        private State_Requesting() {
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @Override
        public String toString() {
            return "Requesting";
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
                case connect:
                    return unexpected(event);
                // A count above 60 abandons the request and moves to Recovering, where a later
                // poll retries; for example a count of 61 times out, while counts 5, 10, 15 only
                // log progress.
                case poll: {
                    long secs = (Long) args[0];
                    if (secs > 60) {
                        Log.e(TAG(), "handleEvent", event, "timeout");
                        setState(new State_Recovering());
                    } else if (secs % 5 == 0) {
                        Log.i(TAG(), "handleEvent", event, "still", toString());
                    }
                    return true;
                }
                case interrupt:
                case state_exit:
                    return true;
                // The granted PCC becomes the first entry of State_Connected, whose constructor
                // registers the RSSI, device-info and battery receivers on it.
                case request_result_ok: {
                    AntPluginPcc antPluginPcc = (AntPluginPcc) args[0];
                    Log.i(TAG(), "handleEvent", event, className(antPluginPcc));
                    return setState(new State_Connected(antPluginPcc));
                }
                case request_result_failed: {
                    Log.e(TAG(), "handleEvent", event);
                    return setState(new State_Recovering());
                }
                // No release is done here; if the pending request is granted later, Disconnected
                // releases the PCC it receives.
                case disconnect: {
                    Log.i(TAG(), "handleEvent", event);
                    setState(new State_Disconnected());
                    return true;
                }
                // The discovery listener also fires on RSSI changes, so repeats of discovered can
                // arrive after access was requested; they are dropped.
                case discovered:
                    ignore(event);
                    return true;
                case pcc_closed_dead:
                case pcc_searching_tracking:
                    return unexpected(event);
                case packet_processed:
                    return unexpected(event);
            }
            Log.assert_(event);
            return false;
        }

        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTING;
        }
    };

    /**
     * Pcc instance had died or there was a PCC search error, could not connect.
     */
    public class State_Recovering extends State {
        private State_Recovering() {
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @Override
        public String toString() {
            return "Recovering";
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
                case connect:
                    return unexpected(event);
                // While connecting is allowed, a new attempt starts via checkRequest once the
                // count reaches 5; checkRequest calls setState on every path, so this state is
                // always left and the poller restarted. While interrupt clients block connecting,
                // only every twentieth count logs, and each poll still purges expired clients
                // through isConnectionAllowed.
                case poll: {
                    long secs = (Long) args[0];
                    if (isConnectionAllowed()) {
                        if (secs >= 5) {
                            Log.i(TAG(), "handleEvent", event, "timeout");
                            checkRequest();
                        }
                    } else {
                        if (secs % 20 == 0) {
                            Log.i(TAG(), "handleEvent", event, "connection not allowed");
                        }
                    }
                    return true;
                }
                case interrupt:
                case state_exit:
                    return true;
                // A grant arriving here belongs to a request already abandoned, for example after
                // the Requesting timeout, so the PCC is released and false flags the event.
                case request_result_ok: {
                    AntPluginPcc antPluginPcc = (AntPluginPcc) args[0];
                    Log.e(TAG(), "handleEvent", event, "unexpected", className(antPluginPcc));
                    releaseAccess(antPluginPcc);
                    return false;
                }
                case disconnect: {
                    Log.i(TAG(), "handleEvent", event);
                    return setState(new State_Disconnected());
                }
                // Connected releases its PCCs before entering this state, so later CLOSED or DEAD
                // reports from them can land here and are dropped.
                case pcc_closed_dead:
                    return ignore(event);
                case pcc_searching_tracking:
                    return unexpected(event);
                case discovered:
                    return unexpected(event);
                case request_result_failed:
                    return unexpected(event);
                case packet_processed:
                    return unexpected(event);
            }
            Log.assert_(event);
            return false;
        }

        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.CONNECTING;
        }
    };

    /**
     * Holds every PCC granted for this connection; its own connection state is CONNECTING until
     * all of them are tracking, then CONNECTED.
     */
    public class State_Connected extends State {
        /**
         * One entry per PCC class; a second grant of the same class replaces the earlier entry and
         * that PCC is released. Every access to the map locks the map itself.
         */
        public final Map<Class<? extends AntPluginPcc>, AntPluginItem> antPluginPccItems = new HashMap<Class<? extends AntPluginPcc>, AntPluginItem>();
        /**
         * Uptime in ms of the last processed packet; poll drops to Recovering once 60000 ms pass
         * without an update.
         */
        public long lastPacketTimeMs;

        public State_Connected(AntPluginPcc antPluginPcc) {
            // Without this initial value, a zero timestamp would make the first poll look like a
            // packet timeout.
            lastPacketTimeMs = TimePeriod.upTimeMs(); // Start with a packet time so timeout not immediate on entry of this state.

            antPluginPccItems.put(antPluginPcc.getClass(), new AntPluginItem(antPluginPcc));

            // Only the PCC passed to this constructor is registered with the three receivers; PCCs
            // added later by request_result_ok are not.
            mANTReceiverRssi.registerForRssiUpdates(antPluginPcc);
            mANTReceiverDeviceInfo.registerForDeviceInfoUpdates(antPluginPcc);
            mANTReceiverBatteryStatus.registerForBatteryUpdates(antPluginPcc);
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public boolean hasWakeLock() {
            return true;
        }

        @Override
        public String toString() {
            return "Connected";
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
                case connect:
                    return unexpected(event);
                // Every processed packet refreshes lastPacketTimeMs, keeping the poll timeout from
                // firing.
                case packet_processed:
                    lastPacketTimeMs = TimePeriod.upTimeMs();
                    return true;
                // Each poll either refreshes tracking from the PCCs or, when an interrupt client
                // blocks connecting or no packet arrived within 60000 ms, releases every PCC and
                // moves to Recovering. For example, with the last packet at uptime 100000 ms, a
                // poll at 170000 ms drops the connection.
                case poll: {
                    if (isConnectionAllowed() && !TimePeriod.upTimeHasElapsed(lastPacketTimeMs, 60000)) {
                        refreshTrackingStates();
                    } else {
                        Log.i(TAG(), "handleEvent packet timeout / connection paused");
                        releaseAccessAllPccs();
                        setState(new State_Recovering());
                    }
                    return true;
                }
                case state_exit:
                    return true;
                case disconnect: {
                    Log.i(TAG(), "handleEvent", event);
                    releaseAccessAllPccs();
                    setState(new State_Disconnected());
                    return true;
                }
                case pcc_searching_tracking: {
                    Log.i(TAG(), "handleEvent", event);
                    refreshTrackingStates();
                    return true;
                }
                // A closed or dead PCC, or an interrupt, ends the whole connection: every PCC in
                // the map is released, not only the one that reported.
                case pcc_closed_dead:
                case interrupt: {
                    Log.w(TAG(), "handleEvent", event);
                    releaseAccessAllPccs();
                    setState(new State_Recovering());
                    return true;
                }
                case discovered:
                    return unexpected(event);
                // Adds another PCC under its class, releasing any PCC of the same class it
                // replaces, then recomputes tracking so a new PCC that is not yet tracking pulls
                // the reported state back to CONNECTING.
                case request_result_ok: {
                    synchronized (antPluginPccItems) {
                        AntPluginPcc antPluginPcc = (AntPluginPcc) args[0];
                        AntPluginItem antPluginItem = antPluginPccItems.put(antPluginPcc.getClass(), new AntPluginItem(
                                antPluginPcc));
                        if (antPluginItem == null) {
                            Log.i(TAG(), "handleEvent", event, "adding", className(antPluginPcc));
                        } else {
                            Log.w(TAG(), "handleEvent", event, "replacing existing", className(antPluginPcc));
                            releaseAccess(antPluginItem.antPluginPcc);
                        }
                        refreshTrackingStates();
                        return true;
                    }
                }
                case request_result_failed:
                    return ignore(event);
            }
            Log.assert_(event);
            return false;
        }

        /**
         * Only posts the releases to the device thread and leaves the map untouched; each caller
         * then calls setState, which discards this state object.
         */
        public void releaseAccessAllPccs() {
            Log.i(TAG(), "releaseAccessAllPccs");
            synchronized (antPluginPccItems) {
                for (AntPluginItem antPluginItem : antPluginPccItems.values()) {
                    releaseAccess(antPluginItem.antPluginPcc);
                }
            }
        }

        /**
         * Copies each PCC's current DeviceState into its tracking flag, leaving the flag unchanged
         * when the state is null, then compares the aggregate before and after and notifies
         * onSensorConnectionStateChanged on a change. For example, with one PCC TRACKING and one
         * SEARCHING the result is CONNECTING; when the second reaches TRACKING it flips to
         * CONNECTED and listeners are told.
         */
        public SensorConnectionState refreshTrackingStates() {
            synchronized (antPluginPccItems) {
                SensorConnectionState connState = getSensorConnectionState();
                for (AntPluginItem antPluginItem : antPluginPccItems.values()) {
                    DeviceState deviceState = antPluginItem.antPluginPcc.getCurrentDeviceState();
                    if (deviceState == null) {
                        Log.e(TAG(), "refreshTrackingStates getCurrentDeviceState returned null",
                                className(antPluginItem.antPluginPcc));
                    } else {
                        switch (deviceState) {
                        case DEAD:
                        case CLOSED:
                        case UNRECOGNIZED:
                            Log.e(TAG(), "refreshTrackingStates", className(antPluginItem.antPluginPcc),
                                    deviceState);
                            antPluginItem.tracking = false;
                            break;
                        case SEARCHING:
                            antPluginItem.tracking = false;
                            break;
                        case TRACKING:
                            antPluginItem.tracking = true;
                            break;
                        }
                    }
                }
                SensorConnectionState refreshedConnectionState = getSensorConnectionState();
                if (connState != refreshedConnectionState) {
                    Log.i(TAG(), "refreshTrackingStates", connState, "to", refreshedConnectionState);
                    connState = refreshedConnectionState;
                    onSensorConnectionStateChanged(connState);
                }
                return connState;
            }
        }

        /**
         * Returns CONNECTING at the first PCC that is not tracking, otherwise CONNECTED; an empty
         * map would give CONNECTED, but the constructor always adds one entry.
         */
        @Override
        public SensorConnectionState getSensorConnectionState() {
            synchronized (antPluginPccItems) {
                for (AntPluginItem antPluginItem : antPluginPccItems.values()) {
                    if (!antPluginItem.tracking) {
                        return SensorConnectionState.CONNECTING;
                    }
                }
                return SensorConnectionState.CONNECTED;
            }
        }

    }

    /**
     * Reached from disconnect; no event here calls setState, so it is final, and it neither polls
     * nor holds the wake lock.
     */
    public class State_Disconnected extends State {

        private State_Disconnected() {
        }

        @Override
        public boolean polls() {
            return false;
        }

        @Override
        public boolean hasWakeLock() {
            return false;
        }

        @Override
        public String toString() {
            return "Disconnected";
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
                case interrupt:
                case state_exit:
                    return true;
                // A request still in flight when disconnect arrived can be granted afterwards; the
                // PCC is released and, unlike in Ready, the event counts as handled.
                case request_result_ok: {
                    AntPluginPcc antPluginPcc = (AntPluginPcc) args[0];
                    Log.e(TAG(), "handleEvent", event, "unexpected", className(antPluginPcc));
                    releaseAccess(antPluginPcc);
                    return true;
                }
                case poll:
                case disconnect:
                case discovered:
                case connect:
                case pcc_searching_tracking:
                    return unexpected(event);
                case pcc_closed_dead:
                    return ignore(event);
                case request_result_failed:
                case packet_processed:
                    return unexpected(event);
            }
            Log.assert_(event);
            return false;
        }

        @Override
        public SensorConnectionState getSensorConnectionState() {
            return SensorConnectionState.DISCONNECTED;
        }
    };

    /**************************************** MUST_LOCK DATA  ****************************************/

    public class MustLock {
        /**
         * Current state; read and replaced only inside synchronized (ML), by handleEvent, setState
         * and getConnectionState.
         */
        public State state = new State_Ready();
        /**
         * Maps each interrupt client to the uptime in ms at which it is auto-released,
         * Long.MAX_VALUE meaning never; while any entry remains, isConnectionAllowed returns
         * false.
         */
        public Map<Object, Long> interruptClients = new HashMap<Object, Long>();

        private MustLock() {
        }
    }

    /***************************************** CONST DATA  *******************************************/

    public final MustLock ML = new MustLock();

    /**
     * Per-device handler thread named "ANTDevice-" plus the device number; state events, PCC
     * releases and access results are posted to it, and disconnect stops it.
     */
    public final HandlerThreadPoster mThread;

    /**
     * Created with period 1000 on mThread's looper; runs onPoll with its count while the current
     * state polls.
     */
    public final Poller mPoller;

    /**
     * Acquired or released on every setState according to the new state's hasWakeLock.
     */
    public final PowerPartialWakeLock mWakeLock;

    /**
     * When true, checkRequest requests access directly only if the sensor's RSSI is at most a
     * minute old, and otherwise discovers the sensor first.
     */
    public final boolean mPreDiscover;

    /***********************************************************************************************/

    /**
     * Get a thread local decoder for use in this ANT+ sensor.
     * <p>
     * Useful for decoding data pages without any thread scoping restrictions.
     */
    public static final ThreadLocal<Decoder> sDecoderRef = new ThreadLocal<Decoder>() {
        @Override
        public Decoder initialValue() {
            // Each thread lazily gets its own Decoder, starting over an empty buffer.
            return new Decoder(new byte[0]);
        }
    };

    /**
     * Null-safe label for log messages, built from the PCC's toString.
     */
    public static String className(AntPluginPcc antPlugin) {
        if (antPlugin != null) {
            return antPlugin.toString();
        }
        return "null";
    }

    /**
     * Field initializers such as ML, mANTReceiverRssi and the listeners run before this body. The
     * battery and device-info receivers forward packets to processPacket, which also feeds
     * packet_processed into the state machine.
     */
    public ANTDevice(Context context, ANTConnectionParams antSensorConnectionParams, Observer observer,
            boolean preDiscover) {
        super(context, antSensorConnectionParams, observer);
        mPreDiscover = preDiscover;
        final ANTSensorType antSensorType = antSensorConnectionParams.getANTSensorType();

        mANTReceiverBatteryStatus = new ANTReceiverBatteryStatus(antSensorType) {

            @Override
            public void processPacket(BatteryStatePacket packet) {
                ANTDevice.this.processPacket(packet);
            }

            @Override
            public String TAG() {
                return ANTDevice.this.TAG();
            }
        };

        mANTReceiverDeviceInfo = new ANTReceiverDeviceInfo(antSensorType) {

            @Override
            public void processPacket(Packet packet) {
                ANTDevice.this.processPacket(packet);
            }

            @Override
            public String TAG() {
                return ANTDevice.this.TAG();
            }
        };

        final String threadName = StringHelpers.concatStringInt("ANTDevice-", antSensorConnectionParams.getDeviceNumber());
        mThread = new HandlerThreadPoster(threadName);
        // Started before getLooper below, so the poller is bound to the running thread's looper.
        mThread.start();

        final Looper looper = mThread.getLooper();

        mPoller = new Poller(1000, looper, "ANTDevice") {
            @Override
            public void onPoll() {
                ANTDevice.this.onPoll(ANTDevice.this.mPoller.getPollCountSec());
            }
        };

        mWakeLock = new PowerPartialWakeLock(threadName);
    }

    @Override
    public ANTHelper.Observer getHelperObserver() {
        return mANTHelperObserver;
    }

    /**
     * Falls back, when mThread has no handler, to a new Handler on the calling thread's looper, so
     * work posted through it then runs on the caller's thread; Android's no-argument Handler
     * constructor throws if that thread has no Looper.
     */
    public Handler getThread() {
        Handler handler = mThread.getHandler();
        if (handler != null) {
            return handler;
        }
        Log.e(TAG(), "getHandler called while thread stopped");
        return new Handler();
    }

    /**
     * Delivered directly under the ML lock rather than posted. Only Connected reacts, releasing
     * all PCCs and moving to Recovering; the reason string is only part of the signature.
     */
    @Override
    public void interrupt(String reason) {
        Log.v(TAG(), "interrupt");
        handleEvent(Event.interrupt);
    }

    /**
     * Registers the helpers against the shared mANTHelperObserver, then posts connect so the first
     * transition out of Ready runs on the device thread.
     */
    @Override
    public void init() {
        Log.i(TAG(), "init");

        final Context context = getContext();
        final ANTConnectionParams antSensorConnectionParams = getANTSensorConnectionParams();

        registerHelper(new DeviceInfo_Helper(context, antSensorConnectionParams.getId(), mANTHelperObserver));
        registerHelper(new Batt_Helper(mANTHelperObserver));
        registerHelper(new FirmwareVersionHelper(context, mANTHelperObserver));

        Log.i(TAG(), ">> Thread handleEvent in init");
        mThread.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG(), "<< Thread handleEvent in init");
                handleEvent(Event.connect);
            }
        });
    }

    /**
     * The disconnect event runs on the device thread, and the thread stop is posted 3000 ms later
     * on that same thread, so PCC releases queued while handling disconnect run before the thread
     * stops.
     */
    @Override
    public void disconnect() {
        Log.i(TAG(), ">> Thread handleEvent in disconnect");
        mThread.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG(), "<< Thread handleEvent in disconnect");
                handleEvent(Event.disconnect);
                Log.i(TAG(), ">> Thread stop thread in disconnect - 3s delay");
                mThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG(), "<< Thread stop thread in disconnect");
                        mThread.stop();
                    }
                }, 3000);
            }
        });
    }

    public ANTConnectionParams getANTSensorConnectionParams() {
        return (ANTConnectionParams) getConnectionParams();
    }

    public final int getDeviceNumber() {
        return getANTSensorConnectionParams().getDeviceNumber();
    }

    /**
     * Reading under ML avoids seeing a state while setState is swapping it.
     */
    @Override
    public SensorConnectionState getConnectionState() {
        synchronized (ML) {
            return ML.state.getSensorConnectionState();
        }
    }

    /**
     * After the base handling, packet_processed refreshes Connected's packet timeout; every other
     * state logs it as unexpected.
     */
    @Override
    public void processPacket(Packet packet) {
        super.processPacket(packet);
        handleEvent(Event.packet_processed);
    }

    /**
     * A null duration stores Long.MAX_VALUE, so the client is never auto-released; otherwise the
     * deadline is now plus the duration, e.g. now 50000 and duration 10000 give 60000. Registering
     * the same client again overwrites its deadline. No event is sent: Connected notices on its
     * next poll and drops to Recovering, which waits until the map is empty.
     */
    public void registerInterrupt(Object client, Long autoReleaseDurationMs) {
        Log.i(TAG(), "registerInterrupt", client, "autoReleaseDurationMs=" + autoReleaseDurationMs);
        long autoReleaseTimeMs = Long.MAX_VALUE;
        if (autoReleaseDurationMs != null) {
            long nowMs = TimePeriod.upTimeMs();
            autoReleaseTimeMs = nowMs + autoReleaseDurationMs;
        }
        synchronized (ML) {
            ML.interruptClients.put(client, autoReleaseTimeMs);
        }
    }

    /**
     * Removing the last client lets the next Recovering poll with a count of at least 5 retry
     * through checkRequest.
     */
    public void deregisterInterrupt(Object client) {
        Log.i(TAG(), "deregisterInterrupt", client);
        synchronized (ML) {
            ML.interruptClients.remove(client);
        }
    }

    /**
     * Request access to the ANT+ device corresponding to PCC class.
     */
    public abstract void requestAccess(Context context);

    /**
     * Send acknowledged data to the sensor.
     */
    public abstract boolean sendAcknowledgedData(Object data, byte[] payload);

    /**
     * Single entry point to the current state. Java monitors are reentrant, so a state can call
     * setState, which sends state_exit through this method, from inside its own handler. The
     * handler's boolean result is discarded.
     */
    private void handleEvent(Event event, Object... args) {
        synchronized (ML) {
            ML.state.handleEvent(event, args);
        }
    }

    /**
     * Same state effect as processPacket, without passing a packet through the base class.
     */
    public void onPacketReceived() {
        handleEvent(Event.packet_processed);
    }

    /**
     * Posts the release so the PCC call runs on the device thread, as the threading policy
     * requires, and so callers holding ML do not wait on the plugin; the time the release takes is
     * logged.
     */
    private void releaseAccess(final AntPluginPcc antPluginPcc) {
        final String className = className(antPluginPcc);

        Log.i(TAG(), ">> Thread releaseAccess in releaseAccess", className);
        mThread.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG(), "<< Thread releaseAccess in releaseAccess", className);
                Log.i(TAG(), ">> PCC releaseAccess", className);
                long t1 = TimePeriod.upTimeMs();
                antPluginPcc.releaseAccess();
                Log.v(TAG(), "releaseAccess took", (TimePeriod.upTimeMs() - t1), "ms");
            }
        });
    }

    /**
     * Called by the poller; forwards the count to the current state and, on counts divisible by
     * 20, logs every registered interrupt client.
     */
    public void onPoll(long count) {
        handleEvent(Event.poll, count);
        if (count % 20 == 0) {
            synchronized (ML) {
                for (Map.Entry<Object, Long> entry : ML.interruptClients.entrySet()) {
                    Log.v(TAG(), "onPoll interruptClient", entry.getKey());
                }
            }
        }
    }

    /**
     * Success needs both a non-null PCC and SUCCESS; any other combination, including SUCCESS with
     * a null PCC, becomes request_result_failed. The result is posted so it is handled on the
     * device thread after the transition that requested it; initialDeviceState is only logged.
     */
    public final void onRequestAccessResult(final AntPluginPcc antPluginPcc,
            final RequestAccessResult resultCode, final DeviceState initialDeviceState) {
        final boolean ok = antPluginPcc != null && resultCode == RequestAccessResult.SUCCESS;

        Log.ve(TAG(), ok, ">> Thread post in onRequestAccessResult", antPluginPcc, resultCode,
                initialDeviceState);

        mThread.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    Log.v(TAG(), "<< Thread run in onRequestAccessResult OK");
                    handleEvent(Event.request_result_ok, antPluginPcc);
                } else {
                    Log.e(TAG(), "<< Thread run in onRequestAccessResult FAILED");
                    handleEvent(Event.request_result_failed);
                }
            }
        });
    }

    /**
     * Order matters: the outgoing state gets state_exit first, for example Discovering stops
     * discovery, then old and new connection states are read, the state is swapped, poller and
     * wake lock follow the new state, and listeners are notified only on a change. Discovering to
     * Requesting (both CONNECTING) notifies nothing; Requesting to Connected with a PCC not yet
     * tracking also stays CONNECTING until refreshTrackingStates. Always returns true.
     */
    private boolean setState(State state) {
        synchronized (ML) {
            handleEvent(Event.state_exit);

            SensorConnectionState oldConnState = ML.state.getSensorConnectionState();
            SensorConnectionState newConnState = state.getSensorConnectionState();

            Log.i(TAG(), "setState", ML.state, "to", state);
            ML.state = state;

            if (state.polls()) {
                mPoller.restart();
            } else {
                mPoller.stop();
            }

            Context context = getContext();
            mWakeLock.acquire(context, state.hasWakeLock());

            if (oldConnState != newConnState) {
                onSensorConnectionStateChanged(newConnState);
            }
            return true;
        }
    }

    /**
     * True only if the observer's result for this device's network type reports success.
     */
    private boolean startDiscovery() {
        Observer observer = getObserver();
        final NetworkType networkType = getConnectionParams().getNetworkType();

        Log.i(TAG(), ">> DISCOVERER startDiscovery", networkType);
        return observer.startDiscovery(mDiscoveryListener, networkType).getResult(networkType).success();
    }

    /**
     * Requests access directly, or first starts discovery when pre-discovering and the sensor has not been
     * seen within the last minute.
     */
    private boolean checkRequest() {
        // Age in ms of the last RSSI reading in the connection params; with preDiscover, 30000
        // requests access directly while 90000 starts discovery first.
        long msSinceInRoom = getConnectionParams().getRssiAgeMs();
        Log.i(TAG(), "checkRequest preDiscover=" + mPreDiscover, "msSinceInRoom=" + msSinceInRoom);
        if (mPreDiscover) {
            if (msSinceInRoom <= 60 * 1000) {
                Log.i(TAG(), ">> PCC requestAccess");
                // requestAccess comes before setState, but when this runs on the device thread its
                // posted result is handled only after the state is already Requesting.
                requestAccess(getContext());
                setState(new State_Requesting());
                return true;
            } else {
                if (startDiscovery()) {
                    Log.i(TAG(), "checkRequest startDiscovery OK");
                    return setState(new State_Discovering());
                } else {
                    Log.e(TAG(), "checkRequest startDiscovery FAILED");
                    return setState(new State_Recovering());
                }
            }
        } else {
            Log.i(TAG(), ">> PCC requestAccess");
            requestAccess(getContext());
            setState(new State_Requesting());
            return true;
        }
    }

    /**
     * Auto-releases interrupt clients whose release time has passed.
     * 
     * @return true if connection allowed (no interruptClients remain)
     */
    private boolean isConnectionAllowed() {
        // Time is read once, before taking the lock; entries whose deadline is at or before it are
        // removed through the iterator, so removal during iteration is allowed. A deadline of
        // 60000 checked at 60000 is released; Long.MAX_VALUE entries never are.
        long nowMs = TimePeriod.upTimeMs();
        synchronized (ML) {
            for (Iterator<Map.Entry<Object, Long>> iter = ML.interruptClients.entrySet().iterator(); iter.hasNext();) {
                Map.Entry<Object, Long> entry = iter.next();
                if (nowMs >= entry.getValue()) {
                    Log.v(TAG(), "isConnectionAllowed auto-releasing", entry.getKey());
                    iter.remove();
                }
            }
            return ML.interruptClients.isEmpty();
        }
    }

    /**
     * Plugin state callbacks are posted to the device thread: CLOSED and DEAD become
     * pcc_closed_dead, SEARCHING and TRACKING become pcc_searching_tracking, and other values are
     * dropped. A null state returns early, since switching on a null enum throws.
     */
    public final AntPluginPcc.IDeviceStateChangeReceiver mDeviceStateChangeReceiver = new AntPluginPcc.IDeviceStateChangeReceiver() {
        @Override
        public void onDeviceStateChange(final DeviceState newDeviceState) {
            if (newDeviceState == null) {
                Log.e(TAG(), "<< PCC onDeviceStateChange deviceState null");
                return;
            }

            Log.i(TAG(), "<< PCC onDeviceStateChange", newDeviceState);

            Log.i(TAG(), ">> Thread handleEvent in onDeviceStateChange", newDeviceState);
            mThread.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG(), "<< Thread handleEvent in onDeviceStateChange", newDeviceState);

                    switch (newDeviceState) {
                    case CLOSED:
                    case DEAD:
                        handleEvent(Event.pcc_closed_dead);
                        break;
                    case SEARCHING:
                    case TRACKING:
                        handleEvent(Event.pcc_searching_tracking);
                        break;
                    default:
                        break;
                    }
                }
            });
        }
    };

    /**
     * Stores each RSSI reading in the connection params, the same params whose getRssiAgeMs
     * checkRequest reads.
     */
    public final ANTReceiverRssi mANTReceiverRssi = new ANTReceiverRssi() {
        @Override
        public void onRssi(int rssi) {
            getConnectionParams().setRssi(rssi);
        }

        @Override
        public String TAG() {
            return ANTDevice.this.TAG();
        }
    };

    /**
     * Assigned in the constructor because both need the sensor type from the connection params.
     */
    public final ANTReceiverDeviceInfo mANTReceiverDeviceInfo;
    public final ANTReceiverBatteryStatus mANTReceiverBatteryStatus;

    /**
     * Bridge that lets the helpers registered in init reach this device; isConnected is true only
     * when getConnectionState reports CONNECTED, meaning every PCC in Connected is tracking.
     */
    public final ANTHelper.Observer mANTHelperObserver = new ANTHelper.Observer() {
        @Override
        public int getAntDeviceNumber() {
            return getDeviceNumber();
        }

        @Override
        public void onNewCapabilityDetected(CapabilityType caps) {
            getObserver().onNewCapabilityDetected(ANTDevice.this, caps);
        }

        @Override
        public boolean isConnected() {
            return getConnectionState() == SensorConnectionState.CONNECTED;
        }

        @Override
        public boolean sendAcknowledgedData(Object data, byte[] payload) {
            return ANTDevice.this.sendAcknowledgedData(data, payload);
        }

        @Override
        public ProductType getProductType() {
            return ANTDevice.this.getProductType();
        }

        @Override
        public Capability getCurrentCapability(CapabilityType caps) {
            return ANTDevice.this.getCurrentCapability(caps);
        }
    };

    /**
     * Posts discovered only for ANT params whose device number matches this device's. Both first
     * sightings and RSSI updates post it, so it can arrive repeatedly: Discovering acts on the
     * first, Requesting ignores repeats, and other states log them as unexpected.
     */
    public final DiscoveryListener mDiscoveryListener = new DiscoveryListener() {
        @Override
        public String toString() {
            return getConnectionParams().toString();
        }

        private void handleDiscoveryResult(ConnectionParams cp) {
            if (cp instanceof ANTConnectionParams) {
                ANTConnectionParams found = (ANTConnectionParams) cp;
                ANTConnectionParams required = (ANTConnectionParams) getConnectionParams();
                if (found.getDeviceNumber() == required.getDeviceNumber()) {
                    Log.v(TAG(), ">> Thread post in handleDiscoveryResult", cp);
                    // Uses getThread so a post still has a handler after mThread has stopped.
                    getThread().post(new Runnable() {
                        @Override
                        public void run() {
                            Log.v(TAG(), "<< Thread run in handleDiscoveryResult");
                            handleEvent(Event.discovered);
                        }
                    });
                }
            } else {
                Log.e(TAG(), "handleDiscoveryResult unexpected class", cp);
            }
        };

        @Override
        public void onDeviceDiscovered(ConnectionParams cp) {
            handleDiscoveryResult(cp);
        }

        @Override
        public void onDiscoveredDeviceRssiChanged(ConnectionParams cp, int rssiScore) {
            handleDiscoveryResult(cp);
        }

        // Losing the device leaves the state as it is; Discovering keeps restarting discovery on
        // counts divisible by ten.
        @Override
        public void onDiscoveredDeviceLost(ConnectionParams connectionParams) {
            // do nothing;
        }

    };

}
