/*
 * Binds to the ANT radio service through a small state machine, then hands out its channel and
 * adapter providers and fully configured channels. Each trigger becomes an Event passed to
 * handleEvent, which runs under the ML lock and hands the event to the current State object: bind
 * and unbind calls, ServiceConnection callbacks, a one-second poller and package-install
 * broadcasts. States move between Ready, Binding, Bound, Recovering and WaitServices through
 * setState. setState also starts or stops the poller and, on entering Bound, runs a background
 * channel-count check that falls back to Recovering when no channels are reported. Provider
 * getters and acquireChannel read the service from the current state and send unbound when a
 * RemoteException shows the binder failed, while static helpers keep an RSSI bias chosen once per
 * process.
 */
package com.ralrevio.connector.conn.stacks.ant;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dsi.ant.AntService;
import com.dsi.ant.channel.AdapterInfo;
import com.dsi.ant.channel.AntAdapterProvider;
import com.dsi.ant.channel.AntChannel;
import com.dsi.ant.channel.AntChannelProvider;
import com.dsi.ant.channel.AntCommandFailedException;
import com.dsi.ant.channel.Capabilities;
import com.dsi.ant.channel.ChannelNotAvailableException;
import com.dsi.ant.channel.IAntAdapterEventHandler;
import com.dsi.ant.channel.IAntChannelEventHandler;
import com.dsi.ant.channel.NetworkKey;
import com.dsi.ant.channel.PredefinedNetwork;
import com.dsi.ant.channel.UnsupportedFeatureException;
import com.dsi.ant.message.ExtendedAssignment;
import com.dsi.ant.message.LibConfig;
import com.dsi.ant.message.LowPrioritySearchTimeout;
import com.ralrevio.common.android.AsyncTask;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.intents.PackageInstallIntentListener;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Poller;
import com.ralrevio.connector.util.ant.ANTChecker;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Handles binding and subsequent rebinding to the ANTService via a state machine.
 */
public class ANTServiceBinder {

    public static final String TAG = "ANTServiceBinder";

    public static final Logger L = new Logger("ANTServiceBinder");

    /**
     * Stays null until checkSetRssiBias decides it, then holds 0 or -55 and is never cleared, so
     * the first channel acquired in the process fixes the bias for every later reading.
     */
    public static Integer sRssiBias;

    /**
     * Returns at once when a bias is already set, so only the first call decides. A null version
     * string gives 0; otherwise the outcome may rest on the service's installed version code.
     */
    public static synchronized void checkSetRssiBias(@NonNull Context context, @Nullable String versionString) {
        if (sRssiBias != null) return;

        if (versionString == null) {
            L.e("checkSetRssiBias antChannel.getVersionString returned null");
            sRssiBias = 0;
        } else if (!versionString.equals("") && ! versionString.equals("")) {
            L.i("checkSetRssiBias rssi bias not needed");
            sRssiBias = 0;
        } else {
            int ANTServiceVersionCode = AntService.getVersionCode(context);

            // Version codes up to and including 40700 get the bias: for example 40700 gives -55
            // and 40701 gives 0.
            if (ANTServiceVersionCode <= 40700) {
                L.w("checkSetRssiBias rssi bias needed");
                sRssiBias = -55;
            } else {
                L.i("checkSetRssiBias rssi bias not needed");
                sRssiBias = 0;
            }
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static synchronized int fixRssi(int rssi) {
        // Until checkSetRssiBias has run, the bias counts as 0 and readings pass through
        // unchanged; with a bias of -55, a reading of -20 becomes -75.
        int bias = (sRssiBias != null) ? sRssiBias : 0;
        return rssi + bias;
    }

    public static NetworkKey getAntPublicKey() {
        // network key placeholder
        return new NetworkKey(new byte[]{});
    }

    /**
     * acquireChannel passes this key to acquireChannelOnPrivateNetwork for the private network
     * type; a new NetworkKey is built on each call.
     */
    public static NetworkKey getShimanoKey() {
        // network key placeholder
        return new NetworkKey(new byte[]{});
    }

    //
    // State Machine Events
    //

    public enum Event {
        /**
         * bind_req and unbind_req come from bind() and unbind(). bound and unbound come from the
         * ServiceConnection, and unbound also comes from interrupt() and from failed service
         * calls. poll comes from mPoller and carries the elapsed seconds. ant_install comes from
         * the package listener.
         */
        bind_req,
        unbind_req,
        bound,
        unbound,
        poll,
        ant_install
    }

    //
    // State Machine
    //

    public class MustLock {
        /**
         * The current state, read and replaced only while holding the ML monitor; every binder
         * starts in Ready, and the private constructor lets only the outer class create the
         * holder.
         */
        public State state = new State_Ready();

        private MustLock() {
        }
    }

    //
    // AntService
    //

    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            L.i("<< SERVICE onServiceConnected", name);
            // The bound event carries the new AntService as args[0], which Binding and Recovering
            // cast when they move to Bound.
            handleEvent(Event.bound, new AntService(boundService));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.i("<< SERVICE onServiceDisconnected", name);
            // From Bound or Binding this leads to Recovering; Recovering ignores it and Ready logs
            // it as unexpected.
            handleEvent(Event.unbound);
        }
    };

    /**
     * Polls run only while the current state's polls() returns true, which setState enforces; the
     * count passed on is in seconds, and Binding and Recovering compare it with their timeouts.
     */
    public final Poller mPoller = new Poller(1000, "ANTService") {
        @Override
        public void onPoll() {
            handleEvent(Event.poll, mPoller.getPollCountSec());
        }
    };

    /**
     * Registered only between bind() and unbind(); its ant_install event leads to a new bind
     * attempt only in WaitServices, and every other state ignores it or logs it.
     */
    public final PackageInstallIntentListener mPackageInstallIntentListener = new PackageInstallIntentListener() {
        @Override
        public void onPackageAdded(String packageName) {
            if (packageName.contains("") && packageName.contains("")) {
                L.i("<< PackageInstallIntentListener onPackageAdded", packageName);
                handleEvent(Event.ant_install);
            }
        }
    };

    public final Context mContext;

    /**
     * Both the lock for every state read and change and the holder of the current state.
     */
    public final MustLock ML = new MustLock();

    //
    // CONSTRUCTOR
    //

    public ANTServiceBinder(@NonNull Context context) {
        mContext = context;
    }

    //
    // ANTServiceBinder
    //

    public void interrupt() {
        // Injects unbound as if the connection dropped: Bound and Binding move to Recovering,
        // which unbinds and rebinds on later polls.
        L.w("interrupt");
        handleEvent(Event.unbound);
    }

    /**
     * Will eventually cause an onServiceConnected event, asynchronously
     */
    public void bind() {
        L.i("bind");
        // The listener starts before bind_req, so an install that completes while the state is
        // WaitServices still reaches the state machine.
        mPackageInstallIntentListener.start(mContext);
        handleEvent(Event.bind_req);
    }

    public void unbind() {
        L.i("unbind");
        // From Bound, Binding or Recovering the unbind_req unbinds the service and returns to
        // Ready; WaitServices returns to Ready without unbinding, and Ready ignores it.
        mPackageInstallIntentListener.stop();
        handleEvent(Event.unbind_req);
    }

    /**
     * Return the {@link AntService} if bound, else null
     */
    @Nullable
    public AntService getAntService() {
        // Only State_Bound overrides getAntService, so this returns null in every other state.
        synchronized (ML) {
            return ML.state.getAntService();
        }
    }

    /**
     * @return The channel provider, or null if can't get it
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    public AntChannelProvider getAntChannelProvider() {
        AntService antService = getAntService();

        if (antService == null) {
            L.e("getAntChannelProvider no service");
            return null;
        }

        try {
            return antService.getChannelProvider();
        } catch (RemoteException e) {
            L.e("getAntChannelProvider RemoteException", e);
            e.printStackTrace();
            // A RemoteException means the binder call failed, so unbound moves a Bound state to
            // Recovering; the lock was already released by getAntService before this re-enters it.
            handleEvent(Event.unbound);
            return null;
        }
    }

    /**
     * @return The adapter provider, or null if can't get it
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    public AntAdapterProvider getAntAdapterProvider() {
        AntService antService = getAntService();
        if (antService == null) {
            L.w("getAntAdapterProvider no service (yet)");
            return null;
        }
        try {
            return antService.getAdapterProvider();
        } catch (RemoteException e) {
            L.e("getAntAdapterProvider RemoteException", e);
            e.printStackTrace();
            handleEvent(Event.unbound);
            return null;
        } catch (UnsupportedFeatureException e) {
            L.e("getAntAdapterProvider UnsupportedFeatureException", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return Collection of adapters available - will be empty if none (yet) available
     */
    @NonNull
    public Collection<AdapterInfo> getAdaptersInfo() {
        AntAdapterProvider adapterProvider = getAntAdapterProvider();
        if (adapterProvider == null) {
            L.w("getAdaptersInfo no adapter provider (yet)");
            return new ArrayList<>();
        }
        try {
            long before = TimePeriod.upTimeMs();
            Collection<AdapterInfo> adapterInfos = adapterProvider.getAdaptersInfo(mContext);
            // A null result is replaced with an empty list so the @NonNull contract holds for
            // callers such as the Bound check in setState.
            if (adapterInfos == null) adapterInfos = new ArrayList<>();
            L.v("getAdaptersInfo", adapterInfos.size(), "took", (TimePeriod.upTimeMs() - before), "");
            return adapterInfos;
        } catch (ChannelNotAvailableException e) {
            L.e("getAdaptersInfo ChannelNotAvailableException", e);
            e.printStackTrace();
            return new ArrayList<>();
        } catch (Exception e) {
            L.e("getAdaptersInfo Exception", e);
            e.printStackTrace();
            handleEvent(Event.unbound);
            return new ArrayList<>();
        }
    }

    @Nullable
    public ANTChannel acquireChannel(
            @NonNull Context context,
            @NonNull ANTChannelCfg channelCfg,
            @SuppressWarnings("RedundantSuppression") @NonNull IAntAdapterEventHandler iAntAdapterEventHandler,
            @NonNull IAntChannelEventHandler iAntChannelEventHandler) {

        // Start time for the duration logged at the end, on success and on failure alike.
        long acquireChannelMs = TimePeriod.upTimeMs();

        AntChannelProvider antChannelProvider = getAntChannelProvider();
        if (antChannelProvider == null) {
            L.i("acquireChannel getAntChannelProvider FAILED");
            return null;
        }

        L.v("acquireChannel", channelCfg);

        ANTChannel ret = null;
        AntChannel antChannel = null;
        try {
            ANTNetworkType antNetworkType = channelCfg.getANTNetworkType();
            ExtendedAssignment extendedAssignment = new ExtendedAssignment();

            // Stays null for foreground channels and is passed that way to the acquire calls;
            // background channels also get background scanning in the extended assignment used by
            // assign.
            Capabilities capabilities = null;
            if (channelCfg.isBackground()) {
                capabilities = new Capabilities();
                capabilities.supportBackgroundScanning(true);
                extendedAssignment.enableBackgroundScanning();
            }

            switch (antNetworkType) {
                case ANT_PLUS:
                    // Acquire a channel on the ANT+ Managed network:
                    antChannel = antChannelProvider.acquireChannel(context, PredefinedNetwork.ANT_PLUS, null, capabilities);
                    break;
                case SHIMANO:
                    // Acquire a channel on a private Shimano network:
                    antChannel = antChannelProvider.acquireChannelOnPrivateNetwork(context, getShimanoKey(), null, capabilities);
                    break;
                case PIONEER:
                    // Acquire a channel on a public network
                    antChannel = antChannelProvider.acquireChannel(context, PredefinedNetwork.PUBLIC, null, capabilities);
                    break;
            }

            //noinspection ConstantConditions
            antChannel.setAdapterEventHandler(iAntAdapterEventHandler);

            // Set channel callback
            //noinspection ConstantConditions
            antChannel.setChannelEventHandler(iAntChannelEventHandler);

            // Assign channel type and network
            try {
                // An assign failure is rethrown as UnsupportedFeatureException, so it reaches that
                // catch below, which logs it; the acquired channel is then released and null
                // returned.
                antChannel.assign(channelCfg.getChannelType(), extendedAssignment);
            } catch (AntCommandFailedException e) {
                e.printStackTrace();
                throw new UnsupportedFeatureException(e.getMessage());
            }

            antChannel.disableEventBuffer();

            // Set RF frequency
            try {
                antChannel.setRfFrequency(channelCfg.getFrequency());
            } catch (AntCommandFailedException e) {
                // A frequency failure is only logged and setup continues, unlike an assign
                // failure, which aborts the acquisition.
                L.i("acquireChannel", e);
            }

            // Set period as supplied
            antChannel.setPeriod(channelCfg.getMessagePeriod());

            // Set proximity filter
            antChannel.setProximityThreshold(channelCfg.getProximity());

            // Set low priority search timeout
            LowPrioritySearchTimeout lowPrioritySearchTimeout = channelCfg.getLowPrioritySearchTimeout();
            // The search timeout is changed only when the configuration supplies one.
            if (lowPrioritySearchTimeout != null) {
                antChannel.setSearchTimeout(lowPrioritySearchTimeout);
            }

            // Enable channel id and rssi output
            LibConfig libConfig = new LibConfig();
            libConfig.setEnableChannelIdOutput(true);
            libConfig.setEnableRssiOutput(true);
            // The library config applies to the whole adapter, not only this channel, enabling
            // channel ID and RSSI output in received data.
            antChannel.setAdapterWideLibConfig(libConfig);

            ret = new ANTChannel(antChannel);

            // Only the first successful acquisition in the process affects the RSSI bias, because
            // checkSetRssiBias returns early once it is set.
            checkSetRssiBias(context, ret.getVersionString());

        } catch (ChannelNotAvailableException e) {
            L.e("acquireChannel ChannelNotAvailableException", e);
            e.printStackTrace();
        } catch (RemoteException e) {
            L.e("acquireChannel RemoteException", e);
            e.printStackTrace();
            // Of the four caught exceptions, only RemoteException sends unbound and starts
            // recovery.
            handleEvent(Event.unbound);
        } catch (UnsupportedFeatureException e) {
            L.e("acquireChannel UnsupportedFeatureException", e);
            e.printStackTrace();
        } catch (AntCommandFailedException e) {
            L.e("acquireChannel", ANTChannelManager.toHrString(e));
            e.printStackTrace();
        }

        // When setup failed after a channel was acquired, the channel is released here so the
        // service does not keep holding it; a failure to release is only logged.
        if (ret == null && antChannel != null) {
            L.w("acquireChannel releasing leaked channel");
            try {
                antChannel.release();
            } catch (Exception e) {
                L.e("acquireChannel Exception (release)", e);
                e.printStackTrace();
            }

        }

        L.i("acquireChannel OK took", TimePeriod.upTimeElapsedMs(acquireChannelMs) + "");

        return ret;
    }

    @Override
    public String toString() {
        return "ANTServiceBinder []";
    }

    //
    // METHODS
    //

    private void handleEvent(@NonNull Event event, Object... args) {
        // The single entry to the state machine: events from the binder thread, poller, broadcast
        // receiver and background task are serialised here, and the nested synchronized in
        // setState re-enters the same monitor.
        synchronized (ML) {
            ML.state.handleEvent(event, args);
        }
    }

    private void unbindService(@NonNull String reason) {
        L.i("unbindService", reason);
        try {
            // Context.unbindService throws IllegalArgumentException when the connection is not
            // bound, which happens on repeated recovery polls, so exceptions are caught and
            // logged.
            mContext.unbindService(mServiceConnection);
        } catch (Exception e) {
            L.w("unbindService Exception", e);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private boolean setState(State newState) {
        synchronized (ML) {
            L.i("setState", ML.state, "", newState);
            ML.state = newState;
            L.setPrefix(newState.toString());

            // Binding and Recovering poll; Ready, Bound and WaitServices stop the poller.
            if (ML.state.polls()) mPoller.restart();
            else mPoller.stop();

            // Entering Bound starts a background check that the service actually offers channels
            // before announcing them.
            if (newState instanceof State_Bound) {
                L.i(">> AsyncTask executeOnExecutor in setState");
                (new AsyncTask<Void, Void, Integer>(TAG, "getChannelCount") {

                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public Integer onBackground(Void[] params) {
                        // Up to five tries 500 ms apart, about 2.5 seconds at most, waiting for
                        // the adapter list to become non-empty; the loop stops at the first
                        // non-empty result.
                        for (int i = 0; i < 5; i++) {
                            L.i("<< AsyncTask doInBackground in setState", i);
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                // Ignore
                            }
                            if (!getAdaptersInfo().isEmpty()) break;
                        }
                        AntChannelProvider antChannelProvider = getAntChannelProvider();
                        if (antChannelProvider == null) {
                            L.e("setState no provider");
                            // -1 marks failure; onComplete treats it like zero channels.
                            return -1;
                        } else {
                            try {
                                return antChannelProvider.getNumChannelsAvailable();
                            } catch (RemoteException e) {
                                L.e("setState RemoteException", e);
                                e.printStackTrace();
                                return -1;
                            }
                        }
                    }

                    @Override
                    public void onComplete(@Nullable Integer channelCount, boolean success) {
                        // A count of 3 is broadcast through ANTChannelIntentListener; null, 0 or
                        // -1 sends unbound, which the state current at that moment handles, so
                        // Bound moves to Recovering.
                        boolean isAvailable = channelCount != null && channelCount > 0;
                        Log.ie(TAG, isAvailable, "channelCount=" + channelCount);
                        if (isAvailable) {
                            ANTChannelIntentListener.notifyChannelCount(mContext, channelCount);
                        } else {
                            handleEvent(Event.unbound);
                        }
                    }
                }).start();
            }

            return true;
        }
    }

    //
    // STATES
    //

    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    public abstract class State {

        // Private constructor; the states are inner classes so they can call the outer setState,
        // unbindService and the shared lock.
        private State() {
        }

        // Returns true when the event was handled or ignored and false when it was unexpected; the
        // outer handleEvent discards the result.
        public abstract boolean handleEvent(@NonNull Event event, Object... args);

        @Override
        public abstract String toString();

        @Nullable
        public AntService getAntService() {
            return null;
        }

        public boolean polls() {
            return false;
        }

        //
        // Helper Methods
        //

        @SuppressWarnings("SameReturnValue")
        public boolean unexpected(@NonNull Event event) {
            L.e("handleEvent unexpected", event);
            return false;
        }

        public boolean ignore(@NonNull Event event) {
            L.i("handleEvent ignore", event);
            return true;
        }

        // SUPPORTED starts a bind: success waits in Binding for onServiceConnected, and failure
        // goes to Recovering, which retries from its polls. Missing or unsupported services wait
        // in WaitServices for an install event.
        public boolean checkBind() {
            ANTChecker.ANTStatus antStatus = ANTChecker.checkStatus(mContext);
            L.i("checkBind", antStatus);
            switch (antStatus) {
                case SUPPORTED:
                    if (AntService.bindService(mContext, mServiceConnection)) {
                        L.i("checkBind bindService OK");
                        setState(new State_Binding());
                        return true;
                    } else {
                        L.e("checkBind bindService FAIL");
                        setState(new State_Recovering());
                        return false;
                    }

                case MISSING_SERVICES:
                case NOT_SUPPORTED:
                    // Need to wait for install to complete
                    L.i("checkBind waiting for services");
                    setState(new State_WaitServices());
                    return false;

                default:
                    Log.assert_(antStatus);
                    return false;
            }
        }
    }

    /**
     * BOUND state.
     */
    public class State_Bound extends State {

        /**
         * The bound service, which getAntService exposes to the provider getters while this state
         * is current.
         */
        public final AntService antService;

        public State_Bound(@NonNull AntService antService) {
            this.antService = antService;
        }

        @Override
        public String toString() {
            return "Bound";
        }

        @NonNull
        @Override
        public AntService getAntService() {
            return antService;
        }

        @Override
        public boolean handleEvent(@NonNull Event event, Object... args) {
            switch (event) {
                case bind_req:
                    return ignore(event);
                case unbind_req:
                    L.i("handleEvent", event, "unbindService");
                    unbindService(event + " in BOUND");
                    return setState(new State_Ready());
                case bound:
                    return unexpected(event);
                case unbound:
                    L.i("handleEvent", event);
                    return setState(new State_Recovering());
                case poll:
                    return unexpected(event);

                case ant_install:
                    return ignore(event);

                default:
                    Log.assert_(event);
                    return false;
            }
        }
    }

    /**
     * BINDING state.
     */
    public class State_Binding extends State {

        private State_Binding() {
        }

        public String toString() {
            return "Binding";
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public boolean handleEvent(@NonNull Event event, Object... args) {
            switch (event) {
                case bind_req:
                    return ignore(event);
                case unbind_req:
                    L.i("handleEvent", event, "unbindService");
                    unbindService(event + " in BINDING");
                    return setState(new State_Ready());
                case bound:
                    L.i("handleEvent", event);
                    AntService antService = (AntService) args[0];
                    return setState(new State_Bound(antService));
                case unbound:
                    L.e("handleEvent", event, "recovering");
                    return setState(new State_Recovering());
                case poll:
                    Long elapsedSec = (Long) args[0];
                    // For example, at 10 seconds a warning is logged and at 31 seconds the binding
                    // counts as timed out and moves to Recovering; any return to Binding starts a
                    // new state object.
                    if (elapsedSec > 30) {
                        L.e("handleEvent", event, "timeout");
                        setState(new State_Recovering());
                    } else if ((elapsedSec % 5) == 0) {
                        L.w("handleEvent still binding");
                    }
                    return true;

                case ant_install:
                    return ignore(event);

                default:
                    Log.assert_(event);
                    return false;
            }
        }
    }

    /**
     * READY state.
     */
    public class State_Ready extends State {

        private State_Ready() {
        }

        public String toString() {
            return "Ready";
        }

        @Override
        public boolean handleEvent(@NonNull Event event, Object... args) {
            switch (event) {
                case bind_req:
                    L.i("handleEvent", event);
                    return checkBind();
                case unbind_req:
                    return ignore(event);
                case bound:
                    // A late connection arriving after unbind is released at once without leaving
                    // Ready.
                    L.w("handleEvent", event, "unbindService");
                    unbindService("unexpected " + event + " in READY");
                    return true;
                case unbound:
                    return unexpected(event);
                case poll:
                    return unexpected(event);

                case ant_install:
                    return ignore(event);

                default:
                    Log.assert_(event);
                    return false;
            }
        }
    }

    /**
     * WAIT_SERVICES state.
     */
    public class State_WaitServices extends State {

        private State_WaitServices() {
        }

        public String toString() {
            return "WaitServices";
        }

        @Override
        public boolean handleEvent(@NonNull Event event, Object... args) {
            switch (event) {
                case bind_req:
                    return unexpected(event);
                case unbind_req:
                    return setState(new State_Ready());
                case bound:
                    return unexpected(event);
                case unbound:
                    return unexpected(event);
                case poll:
                    return unexpected(event);

                case ant_install:
                    // An install triggers a new checkBind, which may go to Binding or back to a
                    // new WaitServices if the services are still missing.
                    return checkBind();

                default:
                    Log.assert_(event);
                    return false;
            }
        }
    }

    /**
     * RECOVERING state.
     */
    public class State_Recovering extends State {

        private State_Recovering() {
        }

        public String toString() {
            return "Recovering";
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public boolean handleEvent(@NonNull Event event, Object... args) {
            switch (event) {

                case bind_req:
                    return ignore(event);
                case unbind_req:
                    L.i("handleEvent", event, "unbindService");
                    unbindService(event + " in RECOVERING");
                    return setState(new State_Ready());

                case bound:
                    L.w("handleEvent", event, "unexpected");
                    // A connection from an earlier, still pending bind is accepted and moves
                    // straight to Bound.
                    AntService antService = (AntService) args[0];
                    return setState(new State_Bound(antService));

                case unbound:
                    return ignore(event);

                case poll:
                    // Each poll first drops any half-open connection and its exception is
                    // swallowed; from 5 seconds on, each poll calls checkBind until the state
                    // changes. A failed bind enters a new Recovering, whose polls the same logic
                    // handles again.
                    unbindService("recovery poll");
                    Long elapsedSec = (Long) args[0];
                    if (elapsedSec >= 5) {
                        checkBind();
                    }
                    return true;

                case ant_install:
                    return ignore(event);

                default:
                    Log.assert_(event);
                    return false;
            }
        }
    }

}
