/*
 * Cycles one ANT discovery channel through the wanted networks (ANT_PLUS, SHIMANO, PIONEER), one
 * network at a time, with short rests between them. refreshDiscoveryState and shutdown update the
 * wanted set and post a networks_changed event. Every event runs on mThread against the current
 * State, which is read under the ML lock. Once a second the Poller drops devices unheard for 25 s
 * and posts a poll event, and a discovering state uses it to end its time slot. Discoverer results
 * pass through mANTDiscovererParent into ML.discoveredCps and reach the abstract callbacks through
 * mCallbackHandler. When a discovering state exits, it adjusts the proximity value given to that
 * network's next discoverer.
 */
package com.ralrevio.connector.conn.stacks.ant;

import android.content.Context;
import android.os.Process;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.common.threading.HandlerThreadPoster;
import com.ralrevio.common.threading.Poller;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Responsible for running multiple discoverers in order to identify and differentiate all the
 * networks via timing.
 */
public abstract class ANTDiscoveryManager2 {

    /**
     * Poll interval. The states compare mPoller.getPollCountSec() with limits given in seconds
     * (rest times, getMaxTimeSec).
     */
    private final static int POLL_PERIOD_MS = 1000;

    /**
     * In onPoll, a device whose RSSI age reaches 25 s (25000 ms) is removed and reported LOST.
     */
    private final static int LOST_DEFAULT_SEC = 25;

    /**
     * Pause taken by gotoNetworkWithRest before a network is opened after a normal discovery slot.
     */
    private final static int SHORT_REST_TIME_SEC = 2; 

    /**
     * Pause after requestAccess fails in gotoNetworkNow, before the same network is tried again.
     */
    private final static int LONG_REST_TIME_SEC = 10; 

    /**
     * Chooses which abstract callback the Runnable posted by notifyDiscoveryResult invokes.
     */
    public enum NotifyType {
        DISCOVERED, RSSI_CHANGED, LOST
    }

    /**
     * setState delivers state_entry and state_exit directly. The other events go through
     * handleEvent, which posts them to mThread.
     */
    public enum Event {
        networks_changed, // wanted networks have changed
        poll, // humdrum poll event
        state_entry, // triggered on state entry
        discoveredCp, // a device was discovered for the first time or rssi changed
        state_exit // triggered on state exit
    }

    /**
     * Joins the elements with spaces and trims the trailing one, so {ANT_PLUS, SHIMANO} gives
     * "[ANT_PLUS SHIMANO]" and an empty set gives "[]".
     */
    public static String toString(CopyOnWriteArraySet<ANTNetworkType> networkTypes) {
        String s = "[";
        for (ANTNetworkType networkType : networkTypes) {
            s += networkType + " ";
        }
        s = s.trim();
        return s + "]";
    }

    /**
     * Key for ML.discoveredCps: the sensor key, ':' and the device number. Results that differ
     * only in transmission type therefore share one entry.
     */
    public static String createDeviceName(ANTSensorType sensorType, int deviceNumber) {
        return sensorType.getKey() + ":" + deviceNumber;
    }

    /**
     * The networks currently wanted. It is written from callers' threads and read by the states on
     * mThread through isWanted, with no ML lock. An empty set means discovery is off.
     */
    public final CopyOnWriteArraySet<ANTNetworkType> mNetworkTypes = new CopyOnWriteArraySet<ANTNetworkType>();

    public final Context mContext;

    /**
     * Runs every posted event and supplies the Android handler that gotoNetworkNow passes to new
     * discoverers. Started in the constructor; shutdown stops it.
     */
    public final HandlerThreadPoster mThread = new HandlerThreadPoster("ANTDiscoveryManager2", Process.THREAD_PRIORITY_BACKGROUND);

    public final Logger L = new Logger("ANTDiscoveryManager2");

    /**
     * State that must only be accessed while holding this lock.
     */
    public class MustLock {

        /**
         * Keyed by createDeviceName. handleResult adds entries, onPoll removes stale ones, and
         * entering Ready clears the map.
         */
        public final Map<String, ANTConnectionParams> discoveredCps = new HashMap<String, ANTConnectionParams>();
        
        // min proximity = 1 (minimum distance)
        // max proximity = 10 (maximum distance)
        public final Map<ANTNetworkType, Integer> proximities = new EnumMap<ANTNetworkType, Integer>(ANTNetworkType.class);

        /**
         * Set directly rather than through setState, so no state_entry runs for this first Ready
         * instance.
         */
        public State state = new State_Ready();

        /**
         * Seeds each network with 0. getProximity passes that value to new discoverers.
         * decreaseSensitivity turns 0 into 10, while increaseSensitivity leaves it at 0.
         */
        public MustLock() {
            proximities.put(ANTNetworkType.ANT_PLUS, 0);
            proximities.put(ANTNetworkType.SHIMANO, 0);
            proximities.put(ANTNetworkType.PIONEER, 0);
        }
    }

    /**
     * The single lock for discoveredCps, proximities and state. Code that touches them
     * synchronizes on this object.
     */
    public final MustLock ML = new MustLock();

    public ANTDiscoveryManager2(Context context) {
        mContext = context;
        // Field initializers run before this body, so the thread is started before any event can
        // be posted or any handler requested.
        mThread.start();
    }

    /**
     * Receives the Runnables built by notifyDiscoveryResult, which invoke onDeviceDiscovered,
     * onDiscoveredDeviceLost and onDiscoveredDeviceRssiChanged.
     */
    public final Handler mCallbackHandler = new Handler("ANTDiscoveryManager2");

    /**
     * setState restarts this poller when the new state's polls() is true and stops it otherwise.
     * The states read getPollCountSec() as the seconds spent in themselves.
     */
    public final Poller mPoller = new Poller(POLL_PERIOD_MS, "ANTDiscoveryManager2") {

        @Override
        public void onPoll() {

            // Holding ML keeps handleResult from changing the map during iteration. Removal goes
            // through the iterator so the loop can continue.
            synchronized (ANTDiscoveryManager2.this.ML) {

                // Clear lost discoveredCps
                {
                    Iterator<Map.Entry<String, ANTConnectionParams>> iter = ANTDiscoveryManager2.this.ML.discoveredCps.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, ANTConnectionParams> entry = iter.next();
                        ANTConnectionParams cp = entry.getValue();
                        // Example: an age of 25000 ms is removed and 24999 ms is kept.
                        // notifyDiscoveryResult only posts, so the callback runs outside this
                        // loop.
                        if (cp.getRssiAgeMs() >= LOST_DEFAULT_SEC * 1000) {
                            L.w("onPoll lost", cp);
                            iter.remove();
                            notifyDiscoveryResult(NotifyType.LOST, cp);
                        }
                    }
                }

                // Debug fine
                if ((mPoller.getPollCountSec() % 10) == 0) {
                    for (ANTConnectionParams cp : ANTDiscoveryManager2.this.ML.discoveredCps.values()) {
                        L.d("onPoll DISC", cp);
                    }
                }
            }
            // Called after the lock is released. The count goes as an argument, but the states
            // read mPoller themselves.
            handleEvent(Event.poll, mPoller.getPollCountSec());
        }

    };

    /**
     * Empties the wanted set and posts networks_changed. With nothing wanted, each state moves to
     * Ready; a discovering state releases its channel on the way out.
     */
    public void shutdown() {
        L.i("shutdown");
        
        mNetworkTypes.clear();
        
        handleEvent(Event.networks_changed); // State stops discovery
        
        // mThread is a single thread, so the networks_changed posted above and the transitions it
        // causes run before this delayed stop.
        mThread.postDelayed(new Runnable() { // Give State time to clean up
            
            @Override
            public void run() {
                mThread.stop();
            }
        }, 3000);
    }

    public boolean isDiscovering() {
        return !mNetworkTypes.isEmpty();
    }

    public boolean isWanted(ANTNetworkType networkType) {
        return mNetworkTypes.contains(networkType);
    }

    /**
     * Rebuilds the wanted set from the requested network types. Only HARDWARE_READY adds to it;
     * the other listed states only record a result code. Any other state leaves the set empty, so
     * the running state winds down to Ready.
     */
    public void refreshDiscoveryState(HardwareConnectorEnums.HardwareConnectorState state,
            Set<HardwareConnectorTypes.NetworkType> alldNetworkTypes,
            Map<HardwareConnectorTypes.NetworkType, DiscoveryResult.DiscoveryResultCode> resultMap) {

        // Cleared first, so the wanted set reflects only this call.
        mNetworkTypes.clear();

        for (HardwareConnectorTypes.NetworkType networkType : alldNetworkTypes) {
            ANTNetworkType antNetworkType = ANTNetworkType.fromNetworkType(networkType);
            // Types with no ANT counterpart are skipped and get no entry in resultMap.
            if (antNetworkType == null)
                continue;

            switch (state) {
            case HARDWARE_NOT_SUPPORTED:
                resultMap.put(networkType, DiscoveryResult.DiscoveryResultCode.HARDWARE_NOT_SUPPORTED);
                break;

            case HARDWARE_READY:
                mNetworkTypes.add(antNetworkType);
                resultMap.put(networkType, DiscoveryResult.DiscoveryResultCode.SUCCESS);
                break;

            case HARDWARE_NOT_ENABLED:
                resultMap.put(networkType, DiscoveryResult.DiscoveryResultCode.HARDWARE_NOT_ENABLED);
                break;

            default:
                break;
            }
        }

        String s = toString(mNetworkTypes);
        L.i("refreshDiscoveryState", state, s);
        // Posted, so the state reacts on mThread after this method returns.
        handleEvent(Event.networks_changed); // State no longer wants these networks or it now wants a network
    }

    /**
     * Normally called from the Poller however we may get additional calls from the discoverer
     * callbacks and from discovery state changes.
     */
    private void handleEvent(final Event event, final Object...args) {
        // Posting orders all events on mThread. The state is read under ML, but its handleEvent
        // runs outside the lock, and the state methods take ML where they need it.
        mThread.post(new Runnable() {

            @Override
            public void run() {
                State state;
                synchronized (ML) {
                    state = ML.state;
                }
                state.handleEvent(event, args);
            }
        });
    }

    /**
     * Runs the old state's exit, swaps the state, sets the poller, then runs the new state's
     * entry, all under ML. Java locks are reentrant, so exit and entry handlers may take ML again.
     * The result is always true.
     */
    private boolean setState(State state) {
        synchronized (ML) {
            ML.state.handleEvent(Event.state_exit);
            L.i("setState", ML.state, "to", state);
            ML.state = state;
            L.setPrefix(state.toString());
            // The restart resets the state's elapsed-seconds count. Ready stops the poller, so it
            // treats a poll event as unexpected.
            if (state.polls())
                mPoller.restart();
            else
                mPoller.stop();
            
            // For Ready this clears discoveredCps. The discovering and recovering states only log
            // or accept it.
            ML.state.handleEvent(Event.state_entry);
            return true;
        }
    }

    /**
     * Adds a snapshot of the current devices to the caller's set under the lock, without clearing
     * that set first.
     */
    public void getDiscoveredConnectionParams(Set<ConnectionParams> cps) {
        synchronized (ML) {
            cps.addAll(ML.discoveredCps.values());
        }
    }

    /**
     * Round-robin order ANT_PLUS → SHIMANO → PIONEER → ANT_PLUS, skipping networks that are not
     * wanted. It never returns the previous type. Example: previous SHIMANO with {ANT_PLUS,
     * SHIMANO} wanted gives ANT_PLUS; previous ANT_PLUS with only ANT_PLUS wanted gives null.
     */
    private ANTNetworkType getNextNetworkType(ANTNetworkType previousNetworkType) {
        switch (previousNetworkType) {

        case PIONEER:
            if (isWanted(ANTNetworkType.ANT_PLUS))
                return ANTNetworkType.ANT_PLUS;
            if (isWanted(ANTNetworkType.SHIMANO))
                return ANTNetworkType.SHIMANO;
            return null;

        case ANT_PLUS:
            if (isWanted(ANTNetworkType.SHIMANO))
                return ANTNetworkType.SHIMANO;
            if (isWanted(ANTNetworkType.PIONEER))
                return ANTNetworkType.PIONEER;
            return null;

        case SHIMANO:
            if (isWanted(ANTNetworkType.PIONEER))
                return ANTNetworkType.PIONEER;
            if (isWanted(ANTNetworkType.ANT_PLUS))
                return ANTNetworkType.ANT_PLUS;
            return null;

        default:
            return null;
        }
    }

    /**
     * A missing entry reads as 0, the seeded value.
     */
    private int getProximity(ANTNetworkType networkType) {
        synchronized (ML) {
            Integer proximity = ML.proximities.get(networkType);
            return proximity != null ? proximity : 0;
        }
    }

    /**
     * Adds 3, capped at 10, but 0 stays 0 and 10 wraps to 0. Example chain: 1 → 4 → 7 → 10 → 0.
     * Called when a slot saw fewer than 10 devices.
     */
    private void increaseSensitivity(ANTNetworkType networkType) {
        synchronized (ML) {
            final Integer old = ML.proximities.get(networkType);
            final int sensitivity;
            if ((old == null) || (old == 0) || (old == 10)) {
                sensitivity = 0; // disabled
            } else {
                sensitivity = Math.min(old + 3, 10); 
            }
            ML.proximities.put(networkType, sensitivity);

            L.i("increaseSensitivity", old, "to", sensitivity);
        }
    }

    /**
     * Subtracts 3 with a floor of 1; 0 or a missing entry starts at 10. Example chain: 0 → 10 → 7
     * → 4 → 1 → 1. Called when a slot saw 10 or more devices.
     */
    private void decreaseSensitivity(ANTNetworkType networkType) {
        synchronized (ML) {

            final Integer old = ML.proximities.get(networkType);
            final int sensitivity;
            if ((old == null) || (old == 0)) {
                sensitivity = 10; // start
            } else if (old == 1) {
                sensitivity = 1; // minimum
            } else {
                sensitivity = Math.max(old - 3, 1); 
            }
            ML.proximities.put(networkType, sensitivity);

            L.i("decreaseSensitivity", old, "to", sensitivity);
        }
    }

    /**
     * Callers hold ML, so the callback is wrapped in a Runnable for mCallbackHandler instead of
     * being called here.
     */
    private void notifyDiscoveryResult(final NotifyType notifyType, final ANTConnectionParams cp) {
        mCallbackHandler.post(new Runnable() {

            @Override
            public void run() {

                switch (notifyType) {
                case DISCOVERED:
                    onDeviceDiscovered(cp);
                    break;
                case LOST:
                    onDiscoveredDeviceLost(cp);
                    break;
                case RSSI_CHANGED:
                    // The RSSI is read when the Runnable runs, so it reflects the latest setRssi
                    // call at that moment.
                    onDiscoveredDeviceRssiChanged(cp, cp.getRssi());
                default:
                }
            }
        });
    }

    public abstract void onDeviceDiscovered(ConnectionParams cp);

    public abstract void onDiscoveredDeviceLost(ConnectionParams cp);

    public abstract void onDiscoveredDeviceRssiChanged(ConnectionParams mCp, int getRssi);

    /**
     * Given to each discoverer that gotoNetworkNow creates. Both callbacks go through
     * handleResult.
     */
    public final ANTChannelManagerDiscovery.Parent mANTDiscovererParent = new ANTChannelManagerDiscovery.Parent() {

        // An existing entry keeps its first transmission type; only its RSSI is updated, and only
        // when an rssi is given. RSSI_CHANGED is sent only when setRssi returns true. A new key
        // creates an entry and sends DISCOVERED. In both cases the device id is posted as
        // discoveredCp so the current slot can count it.
        public void handleResult(ANTSensorType sensorType, int deviceNumber, int transmissionType, final Integer rssi) {
            final String cpid = createDeviceName(sensorType, deviceNumber);

            synchronized (ML) {

                ANTConnectionParams cp = ML.discoveredCps.get(cpid);

                if (cp != null) {
                    if (rssi != null) {
                        if (cp.setRssi(ANTServiceBinder.fixRssi(rssi))) {
                            notifyDiscoveryResult(NotifyType.RSSI_CHANGED, cp);
                        }
                    }
                } else {
                    cp = new ANTConnectionParams(sensorType, deviceNumber, transmissionType);
                    if (rssi != null) {
                        cp.setRssi(ANTServiceBinder.fixRssi(rssi));
                    }
                    L.i("handleResult new", cp);

                    ML.discoveredCps.put(cpid, cp);
                    notifyDiscoveryResult(NotifyType.DISCOVERED, cp);
                }
                // Posting under ML does not run the state here. A discovering state adds the id to
                // its cps set, while Ready and Recovering log it as unexpected.
                handleEvent(Event.discoveredCp, cp.getId());
            }
        }

        @Override
        public void onDeviceDiscovered(ANTSensorType sensorType, int deviceNumber, int transmissionType, boolean isConnect) {
            handleResult(sensorType, deviceNumber, transmissionType, null);
        }

        @Override
        public void onRssiUpdate(ANTSensorType sensorType, int deviceNumber, int transmissionType, int rssi) {
            handleResult(sensorType, deviceNumber, transmissionType, rssi);
        }
    };

    /**
     * The private constructor limits subclasses to classes nested in ANTDiscoveryManager2. The
     * boolean results of the helpers and of handleEvent are discarded by the shown callers and
     * serve as status only.
     */
    public abstract class State {

        private State() {
        }

        public boolean unexpected(Event event) {
            L.i("handleEvent unexpected", event);
            return false;
        }

        public boolean ignore(Event event) {
            L.v("handleEvent ignore", event);
            return true;
        }

        public boolean gotoReady() {
            return setState(new State_Ready());
        }

        /**
         * Builds the discoverer with mThread's handler and the network's current proximity. If
         * access is granted it enters that network's discovering state; otherwise it rests
         * LONG_REST_TIME_SEC and retries the same network. With no thread handler it returns false
         * and the state stays unchanged.
         */
        public boolean gotoNetworkNow(ANTNetworkType networkType) {

            final android.os.Handler handler = mThread.getHandler();
            if (handler == null) {
                Log.assert_("gotoNetworkNow no thread handler");
                return false;
            }

            L.i("gotoNetworkNow", networkType);

            switch (networkType) {
            case ANT_PLUS: {
                final int proximity = getProximity(ANTNetworkType.ANT_PLUS);
                final ANTChannelManagerDiscovery discoverer = ANTChannelManagerDiscovery.createAntPlus(mANTDiscovererParent, proximity, handler);
                if (discoverer.requestAccess(mContext))
                    setState(new State_AntPlus(discoverer));
                else {
                    L.i("gotoNetworkNow", networkType, "requestAccess FAILED");
                    setState(new State_Recovering(LONG_REST_TIME_SEC, ANTNetworkType.ANT_PLUS));
                }
            }
                break;

            case SHIMANO: {
                final int proximity = getProximity(ANTNetworkType.SHIMANO);
                final ANTChannelManagerDiscovery discoverer = ANTChannelManagerDiscovery.createShimano(mANTDiscovererParent, proximity, handler);
                if (discoverer.requestAccess(mContext))
                    setState(new State_Shimano(discoverer));
                else {
                    L.i("gotoNetworkNow", networkType, "requestAccess FAILED");
                    setState(new State_Recovering(LONG_REST_TIME_SEC, ANTNetworkType.SHIMANO));
                }
            }
                break;

            case PIONEER: {
                final int proximity = getProximity(ANTNetworkType.PIONEER);
                final ANTChannelManagerDiscovery discoverer = ANTChannelManagerDiscovery.createAntPioneer(mANTDiscovererParent, proximity, handler);
                if (discoverer.requestAccess(mContext))
                    setState(new State_AntPioneer(discoverer));
                else {
                    L.i("gotoNetworkNow", networkType, "requestAccess FAILED");
                    setState(new State_Recovering(LONG_REST_TIME_SEC, ANTNetworkType.PIONEER));
                }
            }
                break;

            default:
                Log.assert_("Unexpected network type", networkType);
            }

            return true;
        }

        /**
         * Enters Recovering for 2 s; that state then opens networkType.
         */
        public void gotoNetworkWithRest(ANTNetworkType networkType) {
            setState(new State_Recovering(SHORT_REST_TIME_SEC, networkType));
        }

        /**
         * Read by setState to decide whether the poller runs in this state.
         */
        public abstract boolean polls();

        public abstract boolean handleEvent(Event event, Object...args);

        @Override
        abstract public String toString();

    }

    /**
     * Idle state that tracks no time. Discovery starts from here only on networks_changed.
     */
    public class State_Ready extends State {

        private State_Ready() {
        }

        public boolean polls() {
            return false; // dont poll
        }

        /**
         * Opens the first wanted network in the order ANT_PLUS, SHIMANO, PIONEER, with no rest.
         */
        public boolean handleEvent(Event event, Object...args) {
            switch (event) {
            case networks_changed:
                if (isWanted(ANTNetworkType.ANT_PLUS)) {
                    L.i("handleEvent", event, "ant+ wanted");
                    return gotoNetworkNow(ANTNetworkType.ANT_PLUS);
                }
                if (isWanted(ANTNetworkType.SHIMANO)) {
                    L.i("handleEvent", event, "shim wanted");
                    return gotoNetworkNow(ANTNetworkType.SHIMANO);
                }
                if (isWanted(ANTNetworkType.PIONEER)) {
                    L.i("handleEvent", event, "pioneer wanted");
                    return gotoNetworkNow(ANTNetworkType.PIONEER);
                }
                return ignore(event);

            case discoveredCp:
            case poll:
                return unexpected(event);

            case state_exit:
                return ignore(event);

            // Drops the remembered devices without LOST notifications, so the next cycle reports
            // them as DISCOVERED again.
            case state_entry:
                L.i("handleEvent", event, "cleaning up");
                synchronized (ML) {
                    ML.discoveredCps.clear();
                }
                return true;

            default:
                Log.assert_("Unhandled event " + event + "in state", this);
                return false;
            }
        }

        @Override
        public String toString() {
            return "Ready";
        }

    }

    /**
     * A new instance is built for each visit, so cps counts the distinct device ids seen during
     * this slot only. The discoverer already has access when this state is entered.
     */
    public abstract class State_Discovering extends State {

        public final ANTChannelManagerDiscovery discoverer;

        public final Set<String> cps = new HashSet<String>();

        public abstract long getMaxTimeSec();

        public abstract ANTNetworkType getNetworkType();

        public State_Discovering(ANTChannelManagerDiscovery discoverer) {
            this.discoverer = discoverer;
        }

        public boolean polls() {
            return true;
        }

        public boolean handleEvent(Event event, Object...args) {
            switch (event) {
            case discoveredCp:
                // args[0] is the id from handleResult; repeated reports of the same id count once.
                cps.add((String) args[0]);
                return true;

            // networks_changed and poll share one decision. The slot is finished once the seconds
            // in this state reach getMaxTimeSec.
            case networks_changed:
            case poll: {
                boolean finished = false;

                if (mPoller.getPollCountSec() >= getMaxTimeSec())
                    finished = true;

                final ANTNetworkType networkType = getNetworkType();
                final boolean wantCurrent = isWanted(networkType);
                final ANTNetworkType nextNetworkType = getNextNetworkType(networkType);
                final boolean haveNext = nextNetworkType != null;

                // Outcomes: finished → rest, then the next wanted network, or this one again if it
                // is the only one wanted. No longer wanted → rest, then the next network, or Ready
                // if none is wanted. Otherwise the slot continues. Example: ANT_PLUS with
                // {ANT_PLUS, PIONEER} wanted runs 10 s, rests 2 s, runs PIONEER 4 s, then returns
                // to ANT_PLUS.
                if (finished && haveNext && wantCurrent)
                    gotoNetworkWithRest(nextNetworkType);
                else if (finished && haveNext && !wantCurrent)
                    gotoNetworkWithRest(nextNetworkType);
                else if (finished && !haveNext && wantCurrent)
                    gotoNetworkWithRest(networkType);
                else if (finished && !haveNext && !wantCurrent)
                    gotoReady();
                else if (!finished && haveNext && wantCurrent)
                    ; // keep going
                else if (!finished && haveNext && !wantCurrent)
                    gotoNetworkWithRest(nextNetworkType);
                else if (!finished && !haveNext && wantCurrent)
                    ; // keep going
                else if (!finished && !haveNext && !wantCurrent)
                    gotoReady();
                else
                    Log.assert_("Unexpected state combination", finished, wantCurrent, haveNext);
            }
                return true;

            // Releases the channel first, then tunes this network's proximity from the number of
            // devices seen. Example: 3 devices with proximity 4 gives 7 for the next discoverer;
            // 12 devices with proximity 10 gives 7.
            case state_exit:
                L.i("handleEvent", event, "stopping channel");
                discoverer.releaseAccess();

                int cpCount = cps.size();
                if (cpCount < 10) {
                    L.i("handleEvent", event, "cpCount", cpCount, "increaseSensitivity");
                    increaseSensitivity(getNetworkType());
                } else {
                    L.i("handleEvent", event, "cpCount", cpCount, "decreaseSensitivity");
                    decreaseSensitivity(getNetworkType());
                }

                return true;

            case state_entry:
                return true;

            default:
                Log.assert_("Unhandled event " + event + "in state", this);
                return false;
            }
        }

    }

    /**
     * Waits restTimeSec seconds with no channel open, then opens networkType.
     */
    public class State_Recovering extends State {
        
        public final int restTimeSec;
        
        public final ANTNetworkType networkType;

        private State_Recovering(int restTimeSec, ANTNetworkType networkType) {
            super();
            this.restTimeSec = restTimeSec;
            this.networkType = networkType;
        }

        public boolean polls() {
            return true;
        }

        public boolean handleEvent(Event event, Object...args) {
            switch (event) {
            // Only an empty wanted set ends the rest early. Otherwise the pending networkType is
            // kept; if it is no longer wanted, the discovering state it opens moves on at its
            // first event.
            case networks_changed:
                if (mNetworkTypes.isEmpty()) {
                    L.i("handleEvent", event, "no networks goto ready");
                    return gotoReady();
                } else {
                    return ignore(event);
                }
            case poll:
                // Example: with SHORT_REST_TIME_SEC this fires on the poll that reports 2 s. When
                // no network type is set, it picks the first wanted network in the order ANT_PLUS,
                // SHIMANO, PIONEER, and goes to Ready if none is wanted.
                if (mPoller.getPollCountSec() >= restTimeSec) {
                    if (networkType != null) {
                        L.i("handleEvent", event, "networkType specified", networkType);
                        return gotoNetworkNow(networkType);
                    } else if (isWanted(ANTNetworkType.ANT_PLUS)) {
                        L.i("handleEvent", event, "networkType not specified - ant+ wanted");
                        return gotoNetworkNow(ANTNetworkType.ANT_PLUS);
                    } else if (isWanted(ANTNetworkType.SHIMANO)) {
                        L.i("handleEvent", event, "networkType not specified - shim wanted");
                        return gotoNetworkNow(ANTNetworkType.SHIMANO);
                    } else if (isWanted(ANTNetworkType.PIONEER)) {
                        L.i("handleEvent", event, "networkType not specified - ant public wanted");
                        return gotoNetworkNow(ANTNetworkType.PIONEER);
                    } else {
                        L.i("handleEvent", event, "networkType not specified - nothing wanted");
                        return setState(new State_Ready());
                    }
                } else {
                    return true;
                }

            case state_entry:
                L.i("handleEvent", event, "cleaning up");
                return true;

            // The previous discovering state released its channel on exit, so a device result here
            // is logged as unexpected.
            case discoveredCp:
                return unexpected(event);

            case state_exit:
                return ignore(event);

            default:
                Log.assert_("Unhandled event " + event + "in state", this);
                return false;
            }

        }

        public String toString() {
            return "Recovering";
        }

    }

    /**
     * ANT_PLUS slot: 10 s per visit before moving on or repeating.
     */
    public class State_AntPlus extends State_Discovering {

        public State_AntPlus(ANTChannelManagerDiscovery discoverer) {
            super(discoverer);
        }

        @Override
        public long getMaxTimeSec() {
            return 10;
        }

        @Override
        public ANTNetworkType getNetworkType() {
            return ANTNetworkType.ANT_PLUS;
        }

        @Override
        public String toString() {
            return "AntPlus";
        }
    }

    /**
     * SHIMANO slot: 4 s per visit.
     */
    public class State_Shimano extends State_Discovering {

        public State_Shimano(ANTChannelManagerDiscovery discoverer) {
            super(discoverer);
        }

        @Override
        public long getMaxTimeSec() {
            return 4;
        }

        @Override
        public ANTNetworkType getNetworkType() {
            return ANTNetworkType.SHIMANO;
        }

        @Override
        public String toString() {
            return "Shimano";
        }
    }

    /**
     * PIONEER slot: 4 s per visit, reached through createAntPioneer in gotoNetworkNow.
     */
    public class State_AntPioneer extends State_Discovering {

        public State_AntPioneer(ANTChannelManagerDiscovery discoverer) {
            super(discoverer);
        }

        @Override
        public long getMaxTimeSec() {
            return 4;
        }

        @Override
        public ANTNetworkType getNetworkType() {
            return ANTNetworkType.PIONEER;
        }

        @Override
        public String toString() {
            return "AntPioneer";
        }
    }

}
