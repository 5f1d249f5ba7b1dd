/*
 * Controls a Bluetooth LE display device through two control-point characteristics: dcpCh carries
 * display commands and state reports, and dtcpCh carries configuration transfer and element
 * updates. Loading a DisplayConfiguration runs a small state machine driven by three inputs: user
 * calls, device responses routed through processPacket, and a one-second timer tick. The machine
 * first sends the configuration's hash; if the device rejects it, the machine streams hash and
 * data in 20-byte packets and then sends an end request carrying a CRC. Once a configuration is
 * set, string values and visibility changes are queued per page and drained by a 200 ms poller,
 * which searches the current page's queue first. Shared mutable state lives in ML and is accessed
 * under its monitor, while listener callbacks are posted to mCallbackHandler instead of running
 * inline.
 */
package com.ralrevio.connector.conn.characteristics;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.display.DisplayButtonPosition;
import com.ralrevio.common.display.DisplayConfiguration;
import com.ralrevio.common.display.DisplayElement;
import com.ralrevio.common.display.DisplayElementString;
import com.ralrevio.common.display.DisplayObject;
import com.ralrevio.common.display.DisplayPage;
import com.ralrevio.common.display.DisplayUpdateType;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.common.util.Convert;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.Rflkt;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;
import com.ralrevio.connector.data.BTLEDataStream;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dcp.DCP_DisplayStatePacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_AutoPageScrollPacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_BacklightPacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_ColorInvertedPacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_ConfigVersionsPacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_DateDisplayOptionsPacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_DatePacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_NotificationDisplayPacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_PageIndexPacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_PlaySoundPacket;
import com.ralrevio.connector.packets.dcp.response.DCPR_SleepOnDisconnectPacket;
import com.ralrevio.connector.packets.dtcp.response.DTCPR_ConfigHashPacket;
import com.ralrevio.connector.packets.dtcp.response.DTCPR_EndTransferPacket;
import com.ralrevio.connector.packets.dtcp.response.DTCPR_InitDataTransferPacket;
import com.ralrevio.connector.packets.general.DeviceNamePacket;
import com.ralrevio.connector.util.log.GoogleAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Implements the Rflkt capability on top of ControlPointHelper. Every write goes through
 * executeWriteCommand on dcpCh or dtcpCh, and most send methods return that call's success().
 * Device answers arrive later through processPacket.
 */
public class RFLKT_Helper extends ControlPointHelper implements Rflkt {

    /**
     * Shared by this class and its nested classes; setState calls setPrefix on it with the new
     * state's name on each change.
     */
    public static final Logger L = new Logger("RFLKT_Helper");

    /**
     * Id used to request and release exclusive mode while loading a configuration.
     */
    public final static String EXCLUSIVE_MODE_ID = "RFLKT_Helper";

    /**
     * The type of control point characteristics this helper can control
     */
    public final BTLECharacteristic.Type dcpCh, dtcpCh;

    /**
     * Used in this code only for the analytics call in notifyLoadComplete.
     */
    public final Context mContext;

    /**
     * The maximum packet size for we can transfer
     */
    public static final int WF_DT_MAX_PACKET_SIZE = 20;

    /**
     * The maximum data packet payload.
     */
    public static final int WF_DT_MAX_PACKET_PAYLOAD = WF_DT_MAX_PACKET_SIZE - 2;

    /**
     * How long to wait for a hash packet response after the hash packet is sent.
     */
    public static final long HASH_PACKET_TIMOUT_MS = 10000;

    /**
     * How long to wait for a data packet response after the data packet is sent.
     */
    public static final long DATA_PACKET_TIMOUT_MS = 10000;

    /**
     * How long to wait for a init data transfer response packet.
     */
    public static final long INIT_TRANSFER_TIMOUT_MS = 10000;

    /**
     * How long to wait for a end data transfer response packet.
     */
    public static final long END_TRANSFER_TIMOUT_MS = 10000;

    /**
     * A copy-on-write set, so the posted callback loops can iterate while listeners are added or
     * removed from other threads. Adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Requires the display control point as dcpCh and the data transfer control point as dtcpCh;
     * any other pairing throws AssertionError. Buttons are set up from the observer's product type
     * at once; if initButtons does not know that type, the map stays empty and a later
     * DeviceNamePacket gets another chance. The closing setState(READY) finds ML.state already
     * READY from its initializer, so nothing changes and the state-machine poller is left alone.
     */
    public RFLKT_Helper(
            Observer observer,
            BTLECharacteristic.Type dcpCh,
            BTLECharacteristic.Type dtcpCh,
            Context context) {
        super(observer, dcpCh);

        if (!dcpCh.equals(BTLECharacteristic.Type.DISPLAY_CONTROL_POINT))
            throw new AssertionError("Unexpected characteristic " + dcpCh);

        if (!dtcpCh.equals(BTLECharacteristic.Type.DATA_TRANSFER_CONTROL_POINT))
            throw new AssertionError("Unexpected characteristic " + dtcpCh);

        this.dcpCh = dcpCh;
        this.dtcpCh = dtcpCh;
        
        mContext = context;

        initButtons(observer.getProductType());

        setState(State.READY);
    }

    /**
     * Poll to fire an autoscroll event
     */
    public final RunPoller mAutoScrollPoller = RunPoller.main(1000, "RFLKT_Helper.AutoScroll", new Runnable() {

        @Override
        public void run() {
            // Runs only for products that do not scroll pages themselves.
            // sendSetAutoPageScrollDelay sets this poller's period to the requested delay, so each
            // tick advances one visible page.
            sendShowNextPage();
        }
    });

    //
    // Must lock

    public static class MustLock {
        /**
         * Set when a load is requested in READY and cleared by a delete. While it is null,
         * setProperty and setPageHiddenProperty throw, and sendPlaySound returns false.
         */
        public DisplayConfiguration displayConfiguration = null;
        /**
         * Last delay passed to sendSetAutoPageScrollDelay, kept so onDeviceConnected can send it
         * again after a reconnect; 0 means no scrolling.
         */
        public int autoPageScrollDelayMs = 0;

        /**
         * Set by initButtons from the product type; sendPlaySound returns false at once while this
         * is false.
         */
        public boolean supportsSounds;
        /**
         * This field and the display options below cache the latest successful device responses
         * handled in processPacket. They keep their Java defaults (false, 0 or null) until such a
         * response arrives.
         */
        public boolean colorInverted;
        public int backlightPercent;
        public DCPR_DateDisplayOptionsPacket.DisplayDateFormat dateFormat;
        public DCPR_DateDisplayOptionsPacket.DisplayTimeFormat timeFormat;
        public DCPR_DateDisplayOptionsPacket.DisplayDayOfWeek startDayOfWeek;
        public DCPR_DateDisplayOptionsPacket.DisplayWatchFaceStyle watchfaceStyle;

        /**
         * Keyed by button position code (1, 2, 4, 8 and, for some products, 16). The same value is
         * passed to getButtonState and looked up via DisplayButtonPosition.getCode(). initButtons
         * fills the map once.
         */
        @SuppressLint("UseSparseArrays")
        public final Map<Integer, Button> buttons = new HashMap<>();

        /**
         * Current load state; read through getState and changed through setState, so the
         * state-machine poller starts and stops along with it.
         */
        public State state = State.READY;

        /**
         * Set when a load starts and cleared when the load ends or is refused. isLoading and
         * getLoadProgressPercent test it for null.
         */
        public LoadHelper loadHelper = null;

        /**
         * Outcome of the most recent finished load, recorded even when no listener is registered.
         */
        public LoadConfigResult lastLoadConfigResult = null;

        /**
         * Device page index, -1 until a page index or display state packet reports one. getPage
         * and the update-queue search treat a negative value as unknown.
         */
        public int pageIndex = -1;

        /**
         * Versions reported by the device, null until then; preferredVersion falls back to the
         * product type while this is null.
         */
        public int[] configVersions;

        /**
         * One PageQueue per page, in the order getPages returned them. The list position is used
         * as the page index when queues are looked up.
         */
        public List<PageQueue> pageQueues = new ArrayList<>();

        /**
         * Page hidden/shown changes waiting to be sent, in the order they were requested.
         */
        public Queue<PageChangedQueueItem> pageChangedQueue = new LinkedList<>();

        private MustLock() {
        }
    }

    /**
     * Serves as both the lock object and the state container: code takes synchronized (ML) before
     * touching any field. Java monitors are reentrant, so handlers that already hold the lock can
     * still call getState and setState.
     */
    public final MustLock ML = new MustLock();

    //
    // Load
    //

    private State getState() {
        synchronized (ML) {
            return ML.state;
        }
    }

    /**
     * Poll the state machine, go to next state and send packet to continue config load.
     */
    public final RunPoller mStateMachinePoller = RunPoller.main(1000, "RFLKT_Helper.SM", new Runnable() {

        @Override
        public void run() {
            // Each tick lets the current state check how long it has waited. setState restarts
            // this poller on every change into a non-READY state and stops it on READY, so the
            // poll count measures time spent in the current state.
            handleEvent(Event.timer_tick);
        }

    });

    /**
     * Help with loading the new config 20 bytes at a time.
     * 
     * 1. Send hash, splitting into multiple packets if necessary.
     * 
     * 2a. if device responds with success done
     * 
     * 2b. if device responds with an error send config bytes, splitting into multiple packets
     * if necessary.
     * 
     * 3. Wait for device to respond
     */
    public static class LoadHelper { // Must lock
        /**
         * Serialized configuration for the version chosen in handleEvent_READY.
         */
        public final byte[] data;
        public final byte[] hash;
        /**
         * CRC16 over data alone, computed once here and sent in the end-transfer request.
         */
        public final int dataCrc;
        /**
         * Hash bytes plus data bytes; data packets carry both, so progress counts both.
         */
        public final int totalBytesToLoad;

        /**
         * Next unsent index into data. hashOffset is shared between the hash packets and the data
         * packets, so it is reset to 0 before a data transfer starts.
         */
        public int dataOffset = 0;
        public int hashOffset = 0;
        /**
         * Sequence number stamped on data packets; it is reset when the first data packet is
         * encoded and wrapped to one byte.
         */
        public int packetSequence = 0;
        /**
         * Sum of the data-packet lengths including their two header bytes, so it can exceed
         * totalBytesToLoad.
         */
        public int totalBytesSent = 0;

        public LoadHelper(byte[] data, byte[] hash) {
            this.data = data;
            this.dataCrc = BTLEDataStream.computeCRC16(data);
            this.hash = hash;
            totalBytesToLoad = data.length + hash.length;
        }

        public int getLoadProgressPercent() { // Must lock
            // Example: 20 hash bytes and 100 data bytes give 120 bytes to load. After one full
            // 20-byte packet, 20 * 100 / 120 = 16 percent by integer division; Math.min keeps the
            // header overhead from pushing the value past 100.
            return Math.min(100, totalBytesSent * 100 / totalBytesToLoad);
        }
    }

    /**
     * READY is idle; each of the other four states waits for one kind of device response and
     * returns to READY with TIMEOUT after its limit.
     */
    public enum State {
        READY, SENDING_DATA, SENDING_HASH, WAIT_END_TRANSFER_RSP, WAIT_INIT_TRANSFER_RSP
    }

    /**
     * Device responses, the timer tick and the two user requests. handleEvent dispatches each
     * event to the handler of the current state.
     */
    public enum Event {
        config_hash_rsp_rcvd, data_packet_rsp_rcvd, end_transfer_rsp_rcvd, init_transfer_rsp_rcvd,

        timer_tick,

        user_delete_config, user_load_config,
    }

    /**
     * Reads the state under the lock and hands the event to that state's handler, which casts args
     * to the configuration or response packet it expects. Only user_load_config and
     * user_delete_config produce a LoadConfigResult; device responses and ticks return null.
     */
    private Rflkt.LoadConfigResult handleEvent(Event event, Object... args) {
        State state = getState();

        // Ticks arrive every second, so they are left out of this log line.
        if (event != Event.timer_tick)
            L.v("handleEvent", event, "in", state);

        switch (state) {
        case READY:
            return handleEvent_READY(event, args);

        case SENDING_DATA:
            return handleEvent_SENDING_DATA(event);

        case SENDING_HASH:
            return handleEvent_SENDING_HASH(event, args);

        case WAIT_INIT_TRANSFER_RSP:
            return handleEvent_WAIT_INIT_TRANSFER_RSP(event, args);

        case WAIT_END_TRANSFER_RSP:
            return handleEvent_WAIT_END_TRANSFER_RSP(event);

        default:
            throw new AssertionError("Unexpected enum constant " + state);
        }
    }

    //
    // READY
    //

    private Rflkt.LoadConfigResult handleEvent_READY(Event event, Object[] args) {
        // The whole handler runs under ML. A response handled on another thread therefore blocks
        // in getState until this branch has stored SENDING_HASH.
        synchronized (ML) {
            switch (event) {
            case user_load_config: {
                // loadConfig maps a null configuration to a delete, so null only reaches this
                // point through a direct call, which the assertion rejects.
                ML.displayConfiguration = (DisplayConfiguration) args[0];
                if (ML.displayConfiguration == null)
                    throw new AssertionError();

                // Queues are rebuilt from the new configuration, so updates queued for the
                // previous one are dropped. Each new PageQueue starts with one set-value item for
                // every non-constant string element that has an update key.
                ML.pageQueues.clear();

                for (DisplayPage page : ML.displayConfiguration.getPages()) {
                    ML.pageQueues.add(new PageQueue(page));
                }

                // Picks the highest version the device reported, or a fallback based on the
                // product type; see preferredVersion.
                int version = preferredVersion(ML.configVersions, getObserver().getProductType());
                try {
                    byte[] data = ML.displayConfiguration.binaryRepresentationForVersion(version);
                    // The hash is computed over the serialized bytes for the chosen version. If
                    // the device accepts it, the load finishes without any data being sent.
                    byte[] hash = BTLEDataStream.computeHash(data);

                    ML.loadHelper = new LoadHelper(data, hash);

                    final boolean success;
                    // One product type also needs a third characteristic reserved during the load.
                    // goto_READY releases exclusive mode under the same id.
                    if (getObserver().getProductType() == ProductType.TIMEX_M054) {
                        success = requestExclusiveMode(EXCLUSIVE_MODE_ID,
                                BTLECharacteristic.Type.DATA_TRANSFER_CONTROL_POINT,
                                BTLECharacteristic.Type.DISPLAY_CONTROL_POINT,
                                BTLECharacteristic.Type.WAHOO_CONNECTION_CONTROL_POINT);
                    } else {
                        success = requestExclusiveMode(EXCLUSIVE_MODE_ID,
                                BTLECharacteristic.Type.DATA_TRANSFER_CONTROL_POINT,
                                BTLECharacteristic.Type.DISPLAY_CONTROL_POINT);
                    }
                    if (success) {
                        L.i("requestExclusiveMode OK");
                    } else {
                        L.e("requestExclusiveMode FAILED");
                        // Clearing loadHelper on refusal keeps isLoading false, and the state
                        // stays READY, so the caller can simply try again.
                        ML.loadHelper = null;
                        return LoadConfigResult.BUSY;
                    }

                    // A write that fails here draws no response, so the load then ends through the
                    // 10 s hash timeout in SENDING_HASH.
                    sendNextHashPacket();

                    setState(State.SENDING_HASH);
                    
                    // SUCCESS here only means the load started. The final result reaches listeners
                    // through onLoadComplete or onLoadFailed and is kept in lastLoadConfigResult.
                    return LoadConfigResult.SUCCESS;

                } catch (Exception e) {
                    // Any exception thrown while building the binary form, the hash or the
                    // exclusive-mode request is reported as CONFIG_ERROR.
                    L.e(e.getMessage());
                    e.printStackTrace();
                    return LoadConfigResult.CONFIG_ERROR;
                }
            }
            case user_delete_config: {
                ML.displayConfiguration = null;
                ML.pageQueues.clear();
                ML.loadHelper = null;
                // Deletion is a single 0x0C byte on the data transfer characteristic. No device
                // response is awaited, so the result depends only on queueResult.success().
                final BTLEQueueResult queueResult = executeWriteCommand(dtcpCh, (byte) 0x0C, Packet.PacketType.DTCP_DeleteConfigPacket);
                if (queueResult.success()) {
                    return LoadConfigResult.SUCCESS;
                } else {
                    return LoadConfigResult.CONNECTION_ERROR;
                }
            }
            // Responses and ticks arriving while idle are logged and ignored; null tells the
            // caller that no user result applies.
            case config_hash_rsp_rcvd:
            case init_transfer_rsp_rcvd:
            case data_packet_rsp_rcvd:
            case end_transfer_rsp_rcvd:
            case timer_tick:
                L.e("Unexpected event", event, "in state", getState());
                return null;
            default:
                throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    /**
     * Records the result first, so getLastLoadConfigResult is current even without listeners.
     * Because of the early return, the analytics report is only sent when at least one listener is
     * registered.
     */
    private void notifyLoadComplete(final LoadConfigResult result) {
        L.i("notifyLoadComplete", result);

        synchronized (ML) {
            ML.lastLoadConfigResult = result;
        }

        if (mListeners.isEmpty())
            return;

        GoogleAnalytics.rflktLoadResult(mContext, getObserver().getProductType(), result);
        
        // Posting keeps listener code out of the ML lock that the callers of goto_READY hold.
        // success() decides between onLoadComplete and onLoadFailed.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result.success()) {
                    for (Listener listener : mListeners) {
                        listener.onLoadComplete();
                    }
                } else {
                    for (Listener listener : mListeners) {
                        listener.onLoadFailed(result);
                    }
                }
            }
        });
    }

    //
    // SENDING_HASH
    //

    private Rflkt.LoadConfigResult handleEvent_SENDING_HASH(Event event, Object[] args) {
        // The device answers each hash packet. A success while hash bytes remain sends the next 16
        // bytes; a success after the last packet finishes the load.
        synchronized (ML) {
            switch (event) {
            case config_hash_rsp_rcvd: {
                DTCPR_ConfigHashPacket response = (DTCPR_ConfigHashPacket) args[0];

                if (response.successful()) {
                    L.d("DTCPR_ConfigHashPacket OK");
                    // Example: a 32-byte hash needs two accepted packets. After the first,
                    // hashOffset is 16 and another packet goes out; after the second, it is 32 and
                    // the load ends with SUCCESS.
                    if (ML.loadHelper.hashOffset == ML.loadHelper.hash.length) {
                        goto_READY(LoadConfigResult.SUCCESS, "Hash check match");
                        sendGetPageIndex(); // Check page index matches loaded page
                        // Tells the device not to sleep on disconnect once a configuration is in
                        // place; the same two calls follow a completed data transfer.
                        sendSetSleepOnDisconnect(false);
                    } else {
                        sendNextHashPacket();
                    }
                } else {
                    L.d("DTCPR_ConfigHashPacket NOK");
                        
                    // Any rejection restarts from the beginning. Both offsets go back to 0 because
                    // data packets resend the hash ahead of the data, and encodeDataPacket resets
                    // packetSequence when it sees both offsets at 0.
                    ML.loadHelper.dataOffset = 0;
                    ML.loadHelper.hashOffset = 0;
                    // The init request is built from the full data. If this write is lost, no init
                    // response comes and the 10 s init timeout ends the load.
                    byte[] buffer = DTCPR_InitDataTransferPacket.encodeRequest(ML.loadHelper.data);
                    executeWriteCommand(dtcpCh, buffer, Packet.PacketType.DTCPR_InitDataTransferPacket);
                    setState(State.WAIT_INIT_TRANSFER_RSP);
                }
                return null;
            }
            // While any transfer state is active, both load and delete requests are refused with
            // LOAD_ALREADY_IN_PROGRESS.
            case user_load_config: {
                return LoadConfigResult.LOAD_ALREADY_IN_PROGRESS;
            }
            case user_delete_config: {
                return LoadConfigResult.LOAD_ALREADY_IN_PROGRESS;
            }
            case timer_tick: {
                // Milliseconds counted since setState last restarted the poller on entering this
                // state.
                long currentStateDurationMs = mStateMachinePoller.getPollCountMs();

                // Log every 5 s while waiting
                if ((currentStateDurationMs % 5000) == 0)
                    L.i("Still ", getState());

                // goto_READY moves to READY, which stops this poller, so the timeout fires only
                // once.
                if (currentStateDurationMs >= HASH_PACKET_TIMOUT_MS)
                    goto_READY(LoadConfigResult.TIMEOUT, "hash packet response timout");

                return null;
            }
            // Responses that belong to other states are logged and dropped without changing state.
            case init_transfer_rsp_rcvd:
            case data_packet_rsp_rcvd:
            case end_transfer_rsp_rcvd:
                L.e("Unexpected event", event, "in state", getState());
                return null;
            default:
                throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    //
    // WAIT_INIT_TRANSFER_RSP
    //

    private Rflkt.LoadConfigResult handleEvent_WAIT_INIT_TRANSFER_RSP(Event event, Object[] args) {
        // Waits for the device to accept the init request. On acceptance the first data packet is
        // sent and the machine moves to SENDING_DATA; on rejection the load ends with
        // DEVICE_ERROR.
        synchronized (ML) {
            switch (event) {
            case init_transfer_rsp_rcvd: {
                DTCPR_InitDataTransferPacket response = (DTCPR_InitDataTransferPacket) args[0];
                if (!response.successful()) {
                    goto_READY(LoadConfigResult.DEVICE_ERROR, "DTCPR_InitDataTransferPacket FAILED");
                } else {
                    // sendNextDataPacket returns true for a data packet, false for the
                    // end-transfer packet and null for a failed write.
                    Boolean shouldSendData = sendNextDataPacket();
                    if (shouldSendData == null) {
                        goto_READY(LoadConfigResult.CONNECTION_ERROR, "sendNextDataPacket FAILED");
                    } else if (shouldSendData) {
                        setState(State.SENDING_DATA);
                    } else {
                        // With dataOffset just reset, the first packet is the end packet only when
                        // data is empty, and that case throws here.
                        throw new AssertionError("Only data packet should have been sent");
                    }
                }

                return null;
            }
            case user_load_config: {
                return LoadConfigResult.LOAD_ALREADY_IN_PROGRESS;
            }
            case user_delete_config: {
                return LoadConfigResult.LOAD_ALREADY_IN_PROGRESS;
            }
            case timer_tick: {
                long currentStateDurationMs = mStateMachinePoller.getPollCountMs();

                // Log every 5 s while waiting
                if ((currentStateDurationMs % 5000) == 0)
                    L.i("Still ", getState());

                // With a 1000 ms tick, the 10000 ms limit allows about ten ticks before TIMEOUT.
                if (currentStateDurationMs >= INIT_TRANSFER_TIMOUT_MS)
                    goto_READY(LoadConfigResult.TIMEOUT, "init transfer response timout");

                return null;
            }
            case config_hash_rsp_rcvd:
            case data_packet_rsp_rcvd:
            case end_transfer_rsp_rcvd:
                L.e("Unexpected event", event, "in state", getState());
                return null;
            default:
                throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    //
    // SENDING_DATA
    //

    private Rflkt.LoadConfigResult handleEvent_SENDING_DATA(Event event) {
        // Each response to a data packet triggers the next packet, so at most one data packet is
        // waiting for an answer.
        synchronized (ML) {
            switch (event) {
            case data_packet_rsp_rcvd: {
                Boolean sentData = sendNextDataPacket();
                
                if (sentData == null) {
                    goto_READY(LoadConfigResult.CONNECTION_ERROR, "sendNextDataPacket FAILED");
                } else if (sentData) {
                    // Restarting after each sent packet makes DATA_PACKET_TIMOUT_MS a per-packet
                    // limit rather than a limit on the whole transfer.
                    mStateMachinePoller.restart();
                } else { 
                    // No more data to send
                    setState(State.WAIT_END_TRANSFER_RSP);
                }
                return null;
            }
            case user_load_config: {
                return LoadConfigResult.LOAD_ALREADY_IN_PROGRESS;
            }
            case user_delete_config: {
                return LoadConfigResult.LOAD_ALREADY_IN_PROGRESS;
            }
            case timer_tick: {
                long currentStateDurationMs = mStateMachinePoller.getPollCountMs();

                // Log every 5 s while waiting
                if ((currentStateDurationMs % 5000) == 0)
                    L.i("Still ", getState());

                if (currentStateDurationMs >= DATA_PACKET_TIMOUT_MS)
                    goto_READY(LoadConfigResult.TIMEOUT, "data packet response timout");

                return null;
            }
            case config_hash_rsp_rcvd:
            case init_transfer_rsp_rcvd:
            case end_transfer_rsp_rcvd:
                L.e("Unexpected event", event, "in state", getState());
                return null;
            default:
                throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }
    
    //
    // WAIT_END_TRANSFER_RSP
    //

    private Rflkt.LoadConfigResult handleEvent_WAIT_END_TRANSFER_RSP(Event event) {
        synchronized (ML) {
            switch (event) {
            case end_transfer_rsp_rcvd: {
                // The end-transfer response finishes the load with SUCCESS, followed by the same
                // page-index query and sleep setting as a hash match.
                goto_READY(LoadConfigResult.SUCCESS, "Transfer complete");
                sendGetPageIndex(); // Check page index matches loaded page
                sendSetSleepOnDisconnect(false);
                return null;
            }
            case user_load_config: {
                return LoadConfigResult.LOAD_ALREADY_IN_PROGRESS;
            }
            case user_delete_config: {
                return LoadConfigResult.LOAD_ALREADY_IN_PROGRESS;
            }
            case timer_tick: {
                long currentStateDurationMs = mStateMachinePoller.getPollCountMs();

                // Log every 5 s while waiting
                if ((currentStateDurationMs % 5000) == 0)
                    L.i("Still ", getState());

                // Covers a lost end-transfer request or response; the load then reports TIMEOUT.
                if (currentStateDurationMs >= END_TRANSFER_TIMOUT_MS) {
                    goto_READY(LoadConfigResult.TIMEOUT, "end transfer response timout");
                }

                return null;
            }
            case config_hash_rsp_rcvd:
            case data_packet_rsp_rcvd:
            case init_transfer_rsp_rcvd:
                L.e("Unexpected event", event, "in state", getState());
                return null;
            default:
                throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    //
    //
    //

    private void goto_READY(LoadConfigResult loadConfigResult, String reason) {
        L.de(loadConfigResult.success(), "goto_READY", loadConfigResult, reason);

        // Clears loadHelper, notifies, moves to READY (which stops the state-machine poller) and
        // releases exclusive mode, in that order. It is called from handlers that already hold ML,
        // which is why the listener code is posted rather than run here.
        synchronized (ML) {
            ML.loadHelper = null;
        }

        notifyLoadComplete(loadConfigResult);

        setState(State.READY);

        L.i("releaseExclusiveMode");
        // Releasing last means the characteristics stay reserved until the state already reads
        // READY.
        releaseExclusiveMode(EXCLUSIVE_MODE_ID);
    }

    //
    // Data transmit state machine
    //

    private boolean sendNextHashPacket() {
        // Builds an 18-byte packet: byte 10, a flag that is 0 for the first hash packet and 1
        // after, then the next 16 hash bytes.
        L.d("sendNextHashPacket");
        synchronized (ML) {
            // Returns false without sending when there is no configuration or the whole hash has
            // already gone out.
            if (ML.displayConfiguration == null) {
                Log.assert_("sendNextHashPacket displayConfiguration null");
                return false;
            }

            if (ML.loadHelper.hashOffset == ML.loadHelper.hash.length) {
                Log.assert_("sendNextHashPacket hash finished");
                return false;
            }

            // Two header bytes plus 16 hash bytes fill WF_DT_MAX_PACKET_PAYLOAD exactly.
            ByteBuffer buffer = ByteBuffer.allocate(WF_DT_MAX_PACKET_PAYLOAD);

            buffer.put((byte) 10);
            buffer.put((byte) ((ML.loadHelper.hashOffset == 0) ? 0 : 1));

            // Each hash packet carries 16 hash bytes
            for (int i = 0; i < 16; i++) {
                // Reads hash[hashOffset] through hash[hashOffset + 15]; the hash must have 16 more
                // bytes at this offset, or the array index throws.
                buffer.put(ML.loadHelper.hash[ML.loadHelper.hashOffset + i]);
            }
            ML.loadHelper.hashOffset += 16;

            BTLEQueueResult queueResult = executeWriteCommand(dtcpCh, buffer.array(), Packet.PacketType.DTCPR_ConfigHashPacket);
            return queueResult.success();
        }
    }

    /**
     * Fills buffer with the next transfer packet and returns 0x74 for a data packet or 0x56 for
     * the end-transfer packet, the two values sendNextDataPacket switches on. A data packet is
     * byte 5, a one-byte sequence number, then any remaining hash bytes and as many data bytes as
     * still fit in WF_DT_MAX_PACKET_SIZE. Once every data byte has been sent, the end-transfer
     * request carrying dataCrc is written instead.
     */
    private int encodeDataPacket(ByteBuffer buffer) {
        synchronized (ML) {
            final int packetType;

            final byte[] data = ML.loadHelper.data;
            final byte[] hash = ML.loadHelper.hash;

            // Only the remaining data decides whether another data packet follows; hash bytes ride
            // along while data remains.
            int bytesLeft = data.length - ML.loadHelper.dataOffset;

            ByteBuffer packet = ByteBuffer.allocate(WF_DT_MAX_PACKET_SIZE);

            if (bytesLeft > 0) {
                L.d("encodeDataPacket. bytesLeft=" + bytesLeft);
                packetType = 0x74;

                // The packet may be segmented so reset the sequence for the first packet.
                if ((ML.loadHelper.dataOffset == 0) && (ML.loadHelper.hashOffset == 0)) {
                    ML.loadHelper.packetSequence = 0;
                }

                // Request Type
                packet.put((byte) 5);

                // Packet Sequence
                int packetSequence = (ML.loadHelper.packetSequence++) & 0xFF;
                packet.put((byte) packetSequence);

                if (ML.loadHelper.hashOffset < hash.length) { // send hash
                    L.d("encode hash packet");

                    // Encode hash data
                    int hashBytesLeft = hash.length - ML.loadHelper.hashOffset;
                    // Example: with 20 hash bytes and 100 data bytes, packet one holds 18 hash
                    // bytes and packet two holds the last 2 hash bytes plus 16 data bytes. The
                    // remaining 84 data bytes then go 18 per packet, taking five packets, the last
                    // with 12 bytes.
                    int numHashDataBytes = Math.min(WF_DT_MAX_PACKET_PAYLOAD, hashBytesLeft);
                    for (int i = 0; i < numHashDataBytes; i++) {
                        byte data8 = hash[ML.loadHelper.hashOffset + i];
                        packet.put(data8);
                    }
                    ML.loadHelper.hashOffset += numHashDataBytes;
                }

                // Encode any remaining data
                int spaceLeft = packet.remaining();
                if (spaceLeft > 0) {
                    int numDataBytes = Math.min(spaceLeft, bytesLeft);
                    for (int i = 0; i < numDataBytes; i++) {
                        byte data8 = data[ML.loadHelper.dataOffset + i];
                        packet.put(data8);
                    }
                    ML.loadHelper.dataOffset += numDataBytes;
                }
            } else {
                L.d("encodeDataPacket no bytes left");
                // In this branch packet stays empty, so the copy below adds nothing and buffer
                // holds only the end-transfer request.
                packetType = 0x56;
                final byte[] buf = DTCPR_EndTransferPacket.encodeRequest(ML.loadHelper.dataCrc);
                for (byte b : buf) {
                    buffer.put((byte) b);
                }
            }

            // allocate() gives a heap buffer, so this copy always runs. get(i) is an absolute
            // read, so bytes 0 to position-1 are copied without moving the packet's position.
            if (packet.hasArray()) {
                // Copy the packet header, hash and data to the buffer to be returned.
                for (int i = 0, packetSize = packet.position(); i < packetSize; i++) {
                    buffer.put(packet.get(i));
                }
            }

            return packetType;
        }
    }

    private Boolean sendNextDataPacket() {
        // Returns TRUE if a data packet was sent, FALSE if the end transfer packet was sent,
        // null if sending failed.
        L.d("sendNextDataPacket");

        // A fresh 20-byte buffer is used for each call; its position after encoding is the packet
        // length counted for progress.
        ByteBuffer buffer = ByteBuffer.allocate(WF_DT_MAX_PACKET_SIZE);

        final int dataPacketType = encodeDataPacket(buffer);
        L.d("sendNextDataPacket sending", dataPacketType);
        switch (dataPacketType) {
        case 0x74: {

            // The device answers with a DTCP_PacketResponsePacket, which processPacket turns into
            // data_packet_rsp_rcvd and so into the next call.
            final BTLEQueueResult queueResult = executeWriteCommand(dtcpCh, buffer.array(), Packet.PacketType.DTCPR_DataPacket);
            if (queueResult.success()) {
                int progressPercent;
                synchronized (ML) {
                    // Adds the full packet length, header bytes included, before the percentage is
                    // derived.
                    ML.loadHelper.totalBytesSent += buffer.position();
                    progressPercent = ML.loadHelper.getLoadProgressPercent();
                    if (progressPercent > 100) progressPercent = 100;
                }
                // Reported outside the lock; listeners receive it through a posted callback.
                notifyLoadProgressChanged(progressPercent);

                return true;
            } else {
                L.e("sendNextDataPacket failed to send DTCPR_DataPacket");
                return null;
            }
        }

        case 0x56: {
            // false tells the caller the transfer is finished and the end-transfer response comes
            // next.
            BTLEQueueResult rsp = executeWriteCommand(dtcpCh, buffer.array(), Packet.PacketType.DTCPR_EndTransferPacket);
            if (rsp.success()) {
                return false;
            } else {
                L.e("sendNextDataPacket failed to send DTCPR_EndTransferPacket");
                return null;
            }
        }

        default:
            // encodeDataPacket returns only the two values handled above.
            throw new AssertionError();
        }
    }

    /**
     * Called once for each data packet written successfully; nothing is posted when no listener is
     * registered.
     */
    private void notifyLoadProgressChanged(final int loadProgressPercent) {
        L.i("notifyLoadProgressChanged", loadProgressPercent);

        if (mListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {

            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onLoadProgressChanged(loadProgressPercent);
                }
            }
        });
    }

    //
    // State Machine methods
    //

    public static int preferredVersion(int[] supportedConfigVersions, ProductType productType) {
        // Takes the largest reported version. The result is -1 when nothing was reported and
        // Integer.MIN_VALUE for an empty array; both are below 1, so the product-type fallback
        // applies. Example: {1, 3, 2} gives 3, while {4} is outside 1 to 3 and also falls back.
        int configVersion = -1;
        if (supportedConfigVersions != null) {
            configVersion = Integer.MIN_VALUE;
            for (int v : supportedConfigVersions) {
                if (v > configVersion)
                    configVersion = v;
            }
        }

        if (configVersion < 1 || configVersion > 3) {
            L.i(
                    "preferredVersion supported config versions unknown or invalid. Using device name to determine version",
                    configVersion);
            // In the fallback, only the two product types in the third branch get version 3; every
            // other type, listed or not, gets 1.
            if ((productType == ProductType.WAHOO_RFLKT) || (productType == ProductType.WAHOO_RFLKT_PLUS)) {
                configVersion = 1;
            } else if (productType == ProductType.TIMEX_M054) {
                configVersion = 1;
            } else if ((productType == ProductType.MAGELLAN_ECHO) || (productType == ProductType.MAGELLAN_BOISE)) {
                configVersion = 3;
            } else {
                configVersion = 1;
            }
        }

        return configVersion;
    }

    /**
     * Compares and swaps the state under ML, then does the logging and poller work outside the
     * lock, and only when the state really changed. Entering READY stops the state-machine poller;
     * entering any other state restarts it, so each wait state counts its timeout from zero.
     */
    private void setState(State newState) {
        State oldState;

        boolean changed;
        synchronized (ML) {
            oldState = ML.state;
            changed = (ML.state != newState);
            if (changed)
                ML.state = newState;
        }

        if (changed) {
            L.i("setState", oldState, ">>", newState);
            L.setPrefix(newState.toString());

            if (newState == State.READY) {
                mStateMachinePoller.stop();
            } else {
                mStateMachinePoller.restart();
            }
        }
    }

    //
    // ControlPointHelper
    //

    @Override
    public void onDeviceConnected() {
        // After the base class handles the connection, the capability is registered and the device
        // is primed: config versions for preferredVersion, the current local date and time, the
        // page index, and the stored auto-scroll delay, so a reconnect restores the scrolling
        // setting.
        super.onDeviceConnected();

        registerCapability(Capability.CapabilityType.Rflkt);

        sendGetConfigVersions();
        sendSetDate(Calendar.getInstance());
        sendGetPageIndex();
        sendSetAutoPageScrollDelay(getAutoPageScrollDelay());
    }

    @Override
    public void onDeviceNotConnected() {
        super.onDeviceNotConnected();
        L.i("onDeviceNotConnected stopping autoscroll");

        // Only the local auto-scroll poller is stopped; nothing is sent to the device.
        mAutoScrollPoller.stop();
    }

    //
    // Packet process
    //

    @Override
    public void processPacket(Packet packet) {
        // The first switch updates cached device state under ML and notifies listeners. Transfer
        // responses pass through it untouched and are routed by the second switch to the load
        // state machine.
        synchronized (ML) {
            switch (packet.getPacketType()) {
            case Packet.PacketType.DeviceNamePacket: { // device name
                final String deviceNameString = ((DeviceNamePacket) packet).getDeviceName();
                // initButtons does nothing once buttons exist, so this only matters when the
                // constructor's product type was not recognised.
                final ProductType productType = ProductType.fromName(deviceNameString);
                initButtons(productType);
                break;
            }
            case Packet.PacketType.DCPR_NotificationDisplayPacket: {
                DCPR_NotificationDisplayPacket pkt = (DCPR_NotificationDisplayPacket) packet;
                if (pkt.successfull()) {
                    notifyNotificationDisplayReceived(pkt.isEnabled());
                } else {
                    L.e("processPacket invalid packet", packet);
                }
                break;
            }
            case Packet.PacketType.DCPR_AutoPageScrollPacket: {
                DCPR_AutoPageScrollPacket pkt = (DCPR_AutoPageScrollPacket) packet;
                
                if (pkt.successfull()) {
                    notifyAutoPageScrollRecieved();
                } else {
                    L.e("processPacket invalid packet", packet);
                }
                
                break;
            }
            case Packet.PacketType.DCPR_SleepOnDisconnectPacket: {
                final DCPR_SleepOnDisconnectPacket pkt = (DCPR_SleepOnDisconnectPacket) packet;
                if (pkt.successfull()) {
                    L.i("processPacket OK", packet);
                } else {
                    L.e("processPacket invalid packet", packet);
                }
                break;
            }
            case Packet.PacketType.DCP_DisplayStatePacket: {
                DCP_DisplayStatePacket pkt = (DCP_DisplayStatePacket) packet;
                int pageIndex = pkt.getPageIndex();
                // Display-state packets repeat the page index, so listeners only hear about
                // changes here, while a DCPR_PageIndexPacket response always notifies.
                if (ML.pageIndex != pageIndex) {
                    ML.pageIndex = pageIndex;
                    notifyPageIndexReceived(pageIndex);
                }

                // Update button states
                for (Button button : ML.buttons.values()) { // Must lock
                    // Each button reads its own position from the packet. It runs its press or
                    // release logic only when the reported state differs from its current one.
                    button.update(pkt.getButtonState(button.getPosition()));
                }

                break;
            }
            case Packet.PacketType.DCPR_BacklightPacket: { // Get Backlight %
                DCPR_BacklightPacket pkt = (DCPR_BacklightPacket) packet;
                if (pkt.successfull()) {
                    int backlightPercent = pkt.getBacklightPercent();
                    ML.backlightPercent = backlightPercent;
                    notifyBacklightPercentReceived(backlightPercent);
                } else {
                    L.e("processPacket invalid packet", packet);
                }
            }
            break;
            case Packet.PacketType.DCPR_ColorInvertedPacket: { // Get Color Inverted
                DCPR_ColorInvertedPacket pkt = (DCPR_ColorInvertedPacket) packet;
                if (pkt.successfull()) {
                    boolean colorInverted = pkt.isInverted();
                    ML.colorInverted = colorInverted;
                    notifyColorInvertedReceived(colorInverted);
                } else {
                    L.e("processPacket invalid packet", packet);
                }
            }
            break;
            case Packet.PacketType.DCPR_DateDisplayOptionsPacket: {
                DCPR_DateDisplayOptionsPacket pkt = (DCPR_DateDisplayOptionsPacket) packet;
                if (pkt.successfull()) {
                    DCPR_DateDisplayOptionsPacket.DisplayDateFormat dateFormat = pkt.getDateFormat();
                    ML.dateFormat = dateFormat;
                    DCPR_DateDisplayOptionsPacket.DisplayTimeFormat timeFormat = pkt.getTimeFormat();
                    ML.timeFormat = timeFormat;
                    DCPR_DateDisplayOptionsPacket.DisplayDayOfWeek startDayOfWeek = pkt.getStartDayOfWeek();
                    ML.startDayOfWeek = startDayOfWeek;
                    DCPR_DateDisplayOptionsPacket.DisplayWatchFaceStyle watchfaceStyle = pkt.getWatchfaceStyle();
                    ML.watchfaceStyle = watchfaceStyle;
                    notifyDisplayOptionsReceived(dateFormat, timeFormat, startDayOfWeek, watchfaceStyle);
                } else {
                    L.e("processPacket invalid packet", packet);
                }
            }
            break;
            case Packet.PacketType.DCPR_ConfigVersionsPacket: {
                DCPR_ConfigVersionsPacket pkt = (DCPR_ConfigVersionsPacket) packet;
                if (pkt.successfull()) {
                    int[] configVersions = pkt.getVersions();
                    // Stored before notifying, so the next load uses the newest versions in
                    // preferredVersion.
                    ML.configVersions = configVersions;
                    notifyConfigVersionsReceived(configVersions);
                } else {
                    L.e("processPacket invalid packet", packet);
                }
            }
            break;
            case Packet.PacketType.DCPR_PageIndexPacket: {
                DCPR_PageIndexPacket pkt = (DCPR_PageIndexPacket) packet;
                if (pkt.successfull()) {
                    int pageIndex = pkt.getPageIndex();
                    ML.pageIndex = pageIndex;
                    notifyPageIndexReceived(pageIndex);
                } else {
                    L.e("processPacket invalid packet", packet);
                }
            }
            break;
            case Packet.PacketType.DCPR_PlaySoundPacket: {
                final DCPR_PlaySoundPacket pkt = (DCPR_PlaySoundPacket) packet;
                L.ie(pkt.successfull(), packet);
                break;
            }
            }
        }

        // Runs after the lock is released; handleEvent reads the state itself, and each state
        // handler takes ML.
        switch (packet.getPacketType()) {
        case Packet.PacketType.DTCPR_ConfigHashPacket: {
            DTCPR_ConfigHashPacket pkt = (DTCPR_ConfigHashPacket) packet;
            handleEvent(Event.config_hash_rsp_rcvd, pkt);
            break;
        }
        case Packet.PacketType.DTCPR_InitDataTransferPacket: {
            DTCPR_InitDataTransferPacket pkt = (DTCPR_InitDataTransferPacket) packet;
            handleEvent(Event.init_transfer_rsp_rcvd, pkt);
            break;
        }
        case Packet.PacketType.DTCPR_EndTransferPacket: {
            DTCPR_EndTransferPacket pkt = (DTCPR_EndTransferPacket) packet;
            handleEvent(Event.end_transfer_rsp_rcvd, pkt);
            break;
        }
        // Any packet response on the data transfer characteristic is treated as the answer to the
        // last data packet.
        case Packet.PacketType.DTCP_PacketResponsePacket: {
            handleEvent(Event.data_packet_rsp_rcvd);
            break;
        }
        }
    }

    //
    // Literal Methods (Set/Get)
    //

    @Override
    public boolean sendSetAutoPageScrollDelay(int delayMs) {
        // Delays must be between 0 and 0xFFFF (65535 ms); an out-of-range value throws before
        // anything is stored.
        if ((delayMs < 0) || (delayMs > 0xFFFF)) {
            throw new IllegalArgumentException("delayMs must be between 0 and 0xFFFF");
        }

        ProductType product = getObserver().getProductType();
        boolean autoScrollSupported = false;
        // The three product types listed scroll pages on the device; for all others the helper
        // scrolls itself with mAutoScrollPoller.
        switch (product) {
            case TIMEX_M054:
            case MAGELLAN_ECHO:
            case MAGELLAN_BOISE:
                autoScrollSupported = true;
                break;
        }

        synchronized (ML) {
            // Stored in every case, so getAutoPageScrollDelay and onDeviceConnected see the latest
            // request.
            ML.autoPageScrollDelayMs = delayMs;
        }
        
        L.i("sendSetAutoPageScrollDelay autoScrollSupported", autoScrollSupported, delayMs);

        if (autoScrollSupported) {
            byte[] buffer = DCPR_AutoPageScrollPacket.encodeRequest(delayMs);
            return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_AutoPageScrollPacket).success();
            
        } else {
            // For local scrolling, 0 stops the poller and any other delay becomes its period; for
            // example, 5000 runs sendShowNextPage about every 5 s. Both branches return true
            // without writing to the device.
            if (delayMs == 0) {
                mAutoScrollPoller.stop();
                return true;
                
            } else {
                mAutoScrollPoller.setPollTimeMs(delayMs);
                mAutoScrollPoller.restart(false);
                return true;
                
            }
        }
    }

    /**
     * Called with false after each successful load; the response is only logged in processPacket.
     */
    private boolean sendSetSleepOnDisconnect(boolean sleep) {
        L.es("sendSetSleepOnDisconnect", sleep);
        byte[] buffer = DCPR_SleepOnDisconnectPacket.encodeRequest(sleep);
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_SleepOnDisconnectPacket).success();
    }

    @Override
    public boolean sendGetNotificationDisplay() {
        L.d("sendGetNotificationDisplay");
        final byte[] value = DCPR_NotificationDisplayPacket.encodeGetRequest();
        final BTLEQueueResult rsp = executeWriteCommand(dcpCh, value, Packet.PacketType.DCPR_NotificationDisplayPacket);
        return rsp.success();
    }

    @Override
    public boolean sendSetNotificationDisplay(boolean enabled) {
        L.d("sendSetNotificationDisplay", enabled);
        byte[] value;
        synchronized (ML) {
            // The set request is encoded with the current configuration. When encodeSetRequest
            // returns null, nothing is sent and false is returned.
            value = DCPR_NotificationDisplayPacket.encodeSetRequest(enabled, ML.displayConfiguration);
        }
        if (value != null) {
            return executeWriteCommand(dcpCh, value, Packet.PacketType.DCPR_NotificationDisplayPacket).success();
        } else {
            return false;
        }
    }

    @Override
    public boolean sendGetColorInverted() {
        L.d("sendGetColorInverted");
        byte[] buffer = DCPR_ColorInvertedPacket.encodeGetRequest();
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_ColorInvertedPacket).success();
    }

    @Override
    public boolean sendSetColorInverted(boolean inverted) {
        L.d("sendSetColorInverted", inverted);
        byte[] buffer = DCPR_ColorInvertedPacket.encodeSetRequest(inverted);
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_ColorInvertedPacket).success();
    }

    @Override
    public boolean sendGetBacklightPercent() {
        L.d("sendGetBacklightPercent");
        byte[] buffer = DCPR_BacklightPacket.encodeGetRequest();
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_BacklightPacket).success();
    }

    @Override
    public boolean sendSetBacklightPercent(int percent) {
        L.d("sendSetBacklightPercent", percent);
        byte[] buffer = DCPR_BacklightPacket.encodeSetRequest(percent);
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_BacklightPacket).success();
    }

    @Override
    public boolean sendGetDisplayOptions() {
        L.d("sendGetDisplayOptions");
        byte[] buffer = DCPR_DateDisplayOptionsPacket.encodeGetRequest();
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_DateDisplayOptionsPacket).success();
    }

    @Override
    public boolean sendSetDisplayOptions(DCPR_DateDisplayOptionsPacket.DisplayDateFormat dateFormat,
                                         DCPR_DateDisplayOptionsPacket.DisplayTimeFormat timeFormat,
                                         DCPR_DateDisplayOptionsPacket.DisplayDayOfWeek startDayOfWeek,
                                         DCPR_DateDisplayOptionsPacket.DisplayWatchFaceStyle watchfaceStyle) {
        L.d("sendSetDisplayOptions", dateFormat, timeFormat, startDayOfWeek, watchfaceStyle);
        byte[] buffer = DCPR_DateDisplayOptionsPacket.encodeSetRequest(dateFormat, timeFormat, startDayOfWeek, watchfaceStyle);
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_DateDisplayOptionsPacket).success();
    }

    /**
     * The answer arrives as a DCPR_ConfigVersionsPacket and is stored in ML.configVersions for
     * preferredVersion.
     */
    public boolean sendGetConfigVersions() {
        L.d("sendGetConfigVersions");
        byte[] buffer = DCPR_ConfigVersionsPacket.encodeRequest();
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_ConfigVersionsPacket).success();
    }

    /**
     * Stops the element poller first, then empties every page's update queue. Page hidden/shown
     * changes waiting in pageChangedQueue are kept.
     */
    public void clearUpdateQueue() {
        L.i("clearUpdateQueue");

        mUpdateElementPoller.stop();

        synchronized (ML) {
            for (PageQueue pageQueue : ML.pageQueues) {
                pageQueue.clearUpdateQueue();
            }
        }
    }

    @Override
    public boolean setValue(String updateKey, String newValue) {
        // The 14-character limit is checked before the minus-sign replacement, which does not
        // change the length.
        if ((updateKey == null) || (updateKey.isEmpty())) {
            throw new IllegalArgumentException("setProperty updateKey cannot be null nor empty");
        }
        if (newValue == null) {
            throw new IllegalArgumentException(StringHelpers.concatTwoStrings(
                    "setProperty value cannot be null ", updateKey));
        }
        if (newValue.length() > 14) {
            throw new IllegalArgumentException(
                    "setProperty value can't be more than 14 chars " + updateKey + " " + newValue);
        }
        // Convert the Unicode minus sign to an ASCII hyphen.
        newValue = newValue.replace("\u2212", "-");
        // \A and \z anchor the whole string, so any single non-ASCII character fails the match,
        // while an empty value passes.
        if (!newValue.matches("\\A\\p{ASCII}*\\z")) { // Must be only ASCII [0,127]
            throw new IllegalArgumentException("setProperty value can only include ASCII chars "
                    + updateKey + " " + newValue);
        }

        // Update type 0 is only applied by PageQueueItem.setProperty to string elements; for other
        // elements it logs and changes nothing.
        return setProperty(updateKey, 0, newValue);
    }

    @Override
    public boolean setVisisble(String updateKey, boolean visible) {
        if ((updateKey == null) || (updateKey.isEmpty())) {
            throw new IllegalArgumentException("setProperty updateKey cannot be null nor empty");
        }
        // Update type 9 changes visibility and applies to any element kind with this update key.
        return setProperty(updateKey, 9, visible);
    }

    /**
     * Applies the change to every page queue, because one update key may appear on several pages,
     * and returns whether any page had it. The 200 ms element poller is started only when some
     * value actually changed and the poller is not already running. A value equal to the current
     * one counts as found but sends nothing.
     */
    private boolean setProperty(String updateKey, int type, Object newValue) {
        L.v("setProperty", type, updateKey, newValue);

        synchronized (ML) {
            if (ML.displayConfiguration == null) {
                throw new IllegalStateException("Must call loadConfig() before setProperty()");
            }

            boolean foundElement = false;
            boolean changeMade = false;
            for (PageQueue pageQueue : ML.pageQueues) {
                Boolean result = pageQueue.setProperty(updateKey, type, newValue);
                if (result != null) {
                    foundElement = true;
                    if (result) {
                        changeMade = true;
                    }
                }
            }

            if (changeMade && !mUpdateElementPoller.isPolling()) {
                mUpdateElementPoller.start(true);
            } else if (!foundElement) {
                L.e("setProperty element not found", updateKey);
            }

            return foundElement; // Return a boolean indicating if the element update key was found
        }
    }

    @Override
    public boolean setPageHiddenProperty(int pageIdx, boolean hidden) {
        L.v("setPageHiddenProperty", pageIdx, hidden);
        synchronized (ML) {
            if (ML.displayConfiguration == null) {
                throw new IllegalStateException("Must call loadConfig() before setProperty()");
            }

            // setPageHidden reports whether pageIdx names a page; only then is the change queued
            // for sending.
            boolean foundPage = ML.displayConfiguration.setPageHidden(pageIdx, hidden);
            if (foundPage) {
                // Repeated calls for the same page queue separate items, which are sent in request
                // order.
                ML.pageChangedQueue.add(new PageChangedQueueItem(pageIdx, hidden));
            }

            if (foundPage && !mUpdateElementPoller.isPolling()) {
                mUpdateElementPoller.start(true);

            } else if (!foundPage) {
                L.e("setPageHiddenProperty page not found", pageIdx);
            }

            return foundPage; // Return a boolean indicating if the page index was valid
        }
    }

    @Override
    public boolean sendGetPageIndex() {
        L.d("sendGetPageIndex");
        final byte[] buffer = DCPR_PageIndexPacket.encodeGetRequest();
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_PageIndexPacket).success();
    }

    @Override
    public boolean sendGetDate() {
        L.d("sendGetDate");
        final byte[] buffer = DCPR_DatePacket.encodeGetRequest();
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_DatePacket).success();
    }

    @Override
    public boolean sendSetDate(Calendar timeStamp) {
        L.d("sendSetDate", timeStamp);
        final byte[] buffer = DCPR_DatePacket.encodeSetRequest(timeStamp);
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_DatePacket).success();
    }

    @Override
    public boolean sendSetPageIndex(int pageIndex) {
        L.d("sendSetPageIndex", pageIndex);

        // Flushes every queued update for the target page first, synchronously, so the page shows
        // its current values when it appears.
        sendAllPacketsForPageQueue(pageIndex);

        final byte[] buffer = DCPR_PageIndexPacket.encodeSetRequest(pageIndex);
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_PageIndexPacket).success();
    }

    @Override
    public boolean sendSetPageIndex(int pageIndex, int priority) {
        L.d("sendSetPageIndex", pageIndex, priority);

        sendAllPacketsForPageQueue(pageIndex);

        final byte[] buffer = DCPR_PageIndexPacket.encodeSetRequest(pageIndex, priority);
        return executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_PageIndexPacket).success();
    }

    @Override
    public boolean sendPlaySound(String soundKey) {
        synchronized (ML) {
            // Products without sound support return false before any lookup or write.
            if (!ML.supportsSounds) {
                return false;
            }
        }

        L.d("sendPlaySound", soundKey);

        final boolean result;

        final DisplayConfiguration config = getDisplayConfiguration();
        if (config != null) {

            final DisplayObject sound = config.getDisplaySound(soundKey);
            if (sound != null) {

                final byte[] buffer = DCPR_PlaySoundPacket.encodeRequest(sound.getBinaryKey(),
                        sound.getSource(), 0);
                result = executeWriteCommand(dcpCh, buffer, Packet.PacketType.DCPR_PlaySoundPacket).success();

            }

            else {
                L.e("sendPlaySound DisplaySound not found", soundKey);
                result = false;
            }

        }

        else {
            L.e("sendPlaySound DisplayConfiguration null");
            result = false;
        }

        return result;
    }

    //
    // Get Methods
    //

    @Override
    public int getLoadProgressPercent() {
        synchronized (ML) {
            // -1 means no load is running; otherwise the value is between 0 and 100.
            if (ML.loadHelper != null)
                return ML.loadHelper.getLoadProgressPercent();
        }
        return -1;
    }

    @Override
    public int getPageIndex() {
        synchronized (ML) {
            return ML.pageIndex;
        }
    }

    @Override
    public int getAutoPageScrollDelay() {
        synchronized (ML) {
            return ML.autoPageScrollDelayMs;
        }
    }

    /**
     * Always returns null; no device date is cached by this helper.
     */
    @Deprecated
    @Override
    public Calendar getDate() {
        return null;
    }

    @Override
    public boolean isColorInverted() {
        synchronized (ML) {
            return ML.colorInverted;
        }
    }

    @Override
    public int getBacklightPercent() {
        synchronized (ML) {
            return ML.backlightPercent;
        }
    }

    @Override
    public DCPR_DateDisplayOptionsPacket.DisplayDateFormat getDateFormat() {
        synchronized (ML) {
            return ML.dateFormat;
        }
    }

    @Override
    public DCPR_DateDisplayOptionsPacket.DisplayTimeFormat getTimeFormat() {
        synchronized (ML) {
            return ML.timeFormat;
        }
    }

    @Override
    public DCPR_DateDisplayOptionsPacket.DisplayDayOfWeek getStartDayOfWeek() {
        synchronized (ML) {
            return ML.startDayOfWeek;
        }
    }

    @Override
    public DCPR_DateDisplayOptionsPacket.DisplayWatchFaceStyle getWatchfaceStyle() {
        synchronized (ML) {
            return ML.watchfaceStyle;
        }
    }

    @Override
    public int[] getConfigVersions() {
        synchronized (ML) {
            // Returns an empty array until the device reports versions, and a copy afterwards, so
            // callers cannot change ML.configVersions.
            if (ML.configVersions == null) {
                return new int[0];
            }
            return Arrays.copyOf(ML.configVersions, ML.configVersions.length);
        }
    }

    @Override
    public boolean sendShowPreviousPage() {
        // Steps backward through visible pages only, wrapping from the first to the last. Returns
        // false when no page is current, fewer than two pages are visible, or the current page is
        // hidden and so absent from the visible list.
        DisplayPage currentPage = getPage();
        if (currentPage == null) {
            L.e("sendShowPreviousPage getPage() returned null");
            return false;
        }

        DisplayConfiguration displayConfig = getDisplayConfiguration();
        List<DisplayPage> visiblePages = displayConfig.getVisiblePages();
        if (visiblePages.size() > 1) {
            int currentIndex = visiblePages.indexOf(currentPage);
            int prevIndex = 0;
            if (currentIndex > 0) {
                prevIndex = currentIndex - 1;
                return sendSetPageIndex(visiblePages.get(prevIndex).getPageIndex());
            } else if (currentIndex == 0) {
                // If we are on the first visible page, circle to the last visible page.
                return sendSetPageIndex(((DisplayPage) StringHelpers.getFromEnd(visiblePages, 1)).getPageIndex());
            } else {
                L.e("sendShowPreviousPage invalid visible page index", currentIndex);
                return false;
            }
        } else {
            L.i("sendShowPreviousPage not enough visible pages");
            return false;
        }
    }

    @Override
    public boolean sendShowNextPage() {
        // Example: visible pages with indices 0, 2 and 5; on page 2 this sends 5, and on page 5 it
        // wraps to 0 because nextIndex is still 0. A hidden current page gives indexOf -1 and
        // returns false.
        DisplayPage currentPage = getPage();
        if (currentPage == null) {
            L.e("sendShowNextPage getPage() returned null");
            return false;
        }

        DisplayConfiguration displayConfig = getDisplayConfiguration();
        List<DisplayPage> visiblePages = displayConfig.getVisiblePages();
        if (visiblePages.size() > 1) {
            int currentIndex = visiblePages.indexOf(currentPage);
            int nextIndex = 0;
            if ((currentIndex >= 0) && (currentIndex < (visiblePages.size() - 1))) {
                nextIndex = currentIndex + 1;
                return sendSetPageIndex(visiblePages.get(nextIndex).getPageIndex());
            } else if (currentIndex == (visiblePages.size() - 1)) {
                // If we are on the last visible page, circle to the first visible page.
                return sendSetPageIndex(visiblePages.get(nextIndex).getPageIndex());
            } else {
                L.e("sendShowNextPage invalid visible page index", currentIndex);
                return false;
            }
        } else {
            L.i("sendShowNextPage not enough visible pages");
            return false;
        }
    }

    @Override
    public DisplayPage getPage() {
        synchronized (ML) {
            // Returns null until a configuration is set and the device has reported a page index.
            if ((ML.displayConfiguration == null) || (ML.pageIndex < 0)) {
                return null;
            }
            return ML.displayConfiguration.getPage(ML.pageIndex);
        }
    }

    @Override
    public DisplayConfiguration getDisplayConfiguration() {
        synchronized (ML) {
            return ML.displayConfiguration;
        }
    }

    private void sendAllPacketsForPageQueue(int pageIndex) {
        synchronized (ML) {
            // List position doubles as the page index; an out-of-range index is logged and nothing
            // is sent.
            PageQueue pageQueue = ((pageIndex >= 0) && (pageIndex < ML.pageQueues.size()))
                    ? ML.pageQueues.get(pageIndex) : null;
            if (pageQueue != null) {
                // Always send all updates for this force show page request
                while (sendNextPacketForPageQueue(pageQueue)) {
                    L.i("sendAllPacketsForPageQueue sendNextPacketForPageQueue OK");
                }
            } else {
                L.e("sendAllPacketsForPageQueue no page queue found", pageIndex);
            }
        }
    }

    /**
     * Budget for one element-update packet. One byte is taken off, leaving 17 payload bytes, and
     * the three header bytes written later bring a full packet to 20 bytes.
     */
    private static final int RFLKT_MAX_UPDATE_PACKET_SIZE = 18;

    /**
     * Chooses which page queue to drain next, preferring the current page and then pages nearer to
     * it. Example with five pages and current page 2: queues are checked in the order 2, 3, 1, 4,
     * 0, some of them twice. An unknown page index starts at 0, an index past the end is clamped
     * to the last page, and with no pages the method returns false.
     */
    private boolean sendNextPacketForPageQueue() {
        PageQueue pageQueue = null;
        synchronized (ML) {
            int pageCount = ML.pageQueues.size();
            int pageIndex = ML.pageIndex;

            if (pageIndex < 0) {
                L.i("pageIndex unknown using index 0");
                pageIndex = 0;
            } else if (pageIndex >= pageCount) {
                L.e("sendNextPacketForPageQueue IndexOutOfBounds pageIndex=", pageIndex, "pageCount=", pageCount);
                pageIndex = pageCount - 1;
            }

            // Search outward from the current page index for a page with queued items.
            int pageIdx1 = pageIndex;
            for (int i = 0; i < pageCount; i++) {

                // Try the last checked index
                pageQueue = ML.pageQueues.get(pageIdx1);
                if (pageQueue.hasQueuedItems()) {
                    break;
                }

                // Try incrementing the index
                int pageIdx2 = pageIndex + i;
                if (pageIdx2 >= pageCount) {
                    pageIdx2 -= pageCount;
                }
                pageQueue = ML.pageQueues.get(pageIdx2);
                if (pageQueue.hasQueuedItems()) {
                    break;
                }

                // Try decrementing the index
                pageIdx1 = pageIndex - i;
                if (pageIdx1 < 0) {
                    pageIdx1 += pageCount;
                }
                pageQueue = ML.pageQueues.get(pageIdx1);
                if (pageQueue.hasQueuedItems()) {
                    break;
                }

                // Nothing queued here
                pageQueue = null;
            }
        }

        return sendNextPacketForPageQueue(pageQueue);
    }

    /**
     * Packs as many whole queued items as fit in 17 bytes, in queue order, and writes one packet:
     * 0x0B, the page index, the item count, then each item's bytes. Example: items of 6, 6 and 6
     * bytes send the first two (12 bytes, 5 left) and leave the third queued. An item larger than
     * 17 bytes on its own throws. Returns true whenever items were taken; the write result is only
     * logged.
     */
    private boolean sendNextPacketForPageQueue(PageQueue pageQueue) {
        if (pageQueue == null) {
            return false;
        }
        List<ByteArrayOutputStream> updateDataArray = new ArrayList<>();
        short remaining = RFLKT_MAX_UPDATE_PACKET_SIZE - 1; // Payload length
        while (pageQueue.hasQueuedItems()) {
            PageQueueItem pageQueueItem = pageQueue.peek();
            // getUpdateData asks the element for its current bytes, so the value sent is the
            // latest one set, not the one present when the item was queued.
            ByteArrayOutputStream updateData = pageQueueItem.getUpdateData();
            if (remaining >= updateData.size()) {

                pageQueue.pop(); // Actually remove the item

                updateDataArray.add(updateData);
                remaining -= updateData.size();
            } else {
                // Not enough space in our packet to put the next pageQueueItem update data
                if (remaining == RFLKT_MAX_UPDATE_PACKET_SIZE - 1) {
                    throw new AssertionError("PageQueueItem too big " + pageQueueItem + " "
                            + Arrays.toString(updateData.toByteArray()));
                } else {
                    break;
                }
            }
        }
        if (updateDataArray.isEmpty()) {
            L.v("sendNextPacketForPageQueue nothing to send");
            return false;
        } else {
            L.v("sendNextPacketForPageQueue sending", updateDataArray.size(), "items for page", pageQueue.getPageIndex());

            Encoder encoder = new Encoder();
            encoder.uint8(0x0B);
            encoder.uint8(pageQueue.getPageIndex());
            encoder.uint8(updateDataArray.size());
            for (ByteArrayOutputStream updateData : updateDataArray) {
                encoder.bytes(updateData.toByteArray());
            }
            byte[] value = encoder.toByteArray();

            BTLEQueueResult queueResult = executeWriteCommand(dtcpCh, value, Packet.PacketType.DTCP_ElementUpdatePacket);
            if (!queueResult.success()) {
                L.e("sendNextPacketForPageQueue executeWriteCommand FAILED", queueResult);
            }
        }

        return true;
    }

    public final RunPoller mUpdateElementPoller = RunPoller.main(200, "RFLKT_Helper.UpdateElement", new Runnable() {

        @Override
        public void run() {
            // Every 200 ms this sends one element-update packet. Only when no page queue has items
            // does it send page hidden/shown changes, and it stops once both are empty;
            // setProperty and setPageHiddenProperty start it again.
            if (!sendNextPacketForPageQueue()) {
                if (!checkSendPageUpdates()) {
                    L.v("onPoll no more element updates. Stop polling");
                    mUpdateElementPoller.stop();
                }
            }
        }

    });

    /**
     * Logs bytes as hex, eight per line. Example: 10 bytes give a line of 8 and a line of 2, while
     * exactly 8 bytes give one full line followed by an empty one.
     */
    public static void sendToLogCat(String tag, byte[] packet) {
        long count = 0;
        StringBuilder sb = new StringBuilder();
        for (byte b : packet) {
            sb.append(Convert.byteToHexString((byte) b)).append(" ");
            count++;
            if (count == 8) {
                L.i(tag, sb.toString().trim());
                count = 0;
                sb = new StringBuilder();
            }
        }

        L.i(tag, sb.toString().trim());
    }

    /**
     * One pending update: an element plus the kind of update. Equality uses the configuration-wide
     * element index and the update type, so queue.contains in PageQueue.setProperty finds an item
     * that is already waiting.
     */
    public static class PageQueueItem {
        public final int updateType;
        public final DisplayElement element;
        public final int elementCfgIndex;

        public PageQueueItem(DisplayElement el, int updateType) {
            this.updateType = updateType;
            this.element = el;
            elementCfgIndex = el.getCfgIndex(); // Index from the display configuration rather than page!
        }

        /**
         * Applies newValue and returns true only if it differs from the current value; an update
         * type other than 0 or 9 throws.
         */
        public boolean setProperty(int updateType, Object newValue) {
            boolean changeMade = false;
            switch (updateType) {
            case 0: // set value
                if (element instanceof DisplayElementString) {
                    String newString = (String) newValue;
                    DisplayElementString dElString = (DisplayElementString) element;
                    String oldString = dElString.getValue();
                    if (!oldString.equals(newString)) {
                        changeMade = true;
                    }
                    if (changeMade) {
                        dElString.setValue(newString);
                    }
                } else {
                    L.e("setProperty trying to set string value for a non string element");
                }
                break;
            case 9: // set visibility
                Boolean newVisibility = (Boolean) newValue;
                boolean oldVisibility = element.isVisible();
                if (oldVisibility != newVisibility.booleanValue()) {
                    changeMade = true;
                }
                if (changeMade) {
                    element.setVisible(newVisibility);
                }

                break;
            default:
                throw new AssertionError(DisplayUpdateType.toString(updateType));
            }

            return changeMade;
        }

        /**
         * Matches by update key and type, so a visibility update and a value update for the same
         * key are separate items.
         */
        public boolean matches(String updateKey, int updateType) {
            return element.getUpdateKey().equals(updateKey) && (this.updateType == updateType);
        }

        /**
         * Uses only elementCfgIndex; items that are equal under equals share that index, so the
         * hash stays consistent with equals.
         */
        @Override
        public final int hashCode() {
            int result = 1;
            result = 31 * result + elementCfgIndex;
            return 31 * result;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            // An exact class check, so a subclass instance never compares equal.
            if (PageQueueItem.class != obj.getClass()) {
                return false;
            }

            PageQueueItem other = (PageQueueItem) obj;
            if (elementCfgIndex != other.elementCfgIndex) {
                return false;
            }

            if (updateType != other.updateType) {
                return false;
            }

            return true;
        }

        /**
         * Returns null, with the exception message logged, if the element cannot produce its
         * update bytes.
         */
        public ByteArrayOutputStream getUpdateData() {
            try {
                return element.updateDataForProperty(updateType);
            } catch (Exception e) {
                L.e("getUpdateData", e.getMessage());
                return null;
            }
        }

        public String getUpdateKey() {
            return element.getUpdateKey();
        }

        @Override
        public String toString() {
            final StringBuilder sb = StringHelpers.newBuilderOf("PageQueueItem [updateType=").append(updateType)
                    .append(", getUpdateKey()=").append(getUpdateKey()).append("]");
            return sb.toString();
        }
    }

    /**
     * A Queue of UI element properties that need to be updated
     */
    public static class PageQueue {

        public final int pageIndex;
        public final String logTag;
        /**
         * Items waiting to be sent; the head goes first.
         */
        public final Queue<PageQueueItem> queue = new LinkedList<>();
        /**
         * Every item this page can update, whether queued or not; setProperty searches this list.
         */
        public final List<PageQueueItem> allItems = new ArrayList<>();

        /**
         * Elements without an update key get no items. Keyed elements get a visibility item that
         * stays out of the queue until its value changes. Non-constant string elements also get a
         * value item that is queued at once.
         */
        public PageQueue(DisplayPage page) {
            this.pageIndex = page.getPageIndex();
            this.logTag = StringHelpers.newBuilderOf("PageQueue-").append(page.getPageIndex()).toString();

            for (DisplayElement el : page.getAllElements()) {
                if ((el.getUpdateKey() != null) && (!el.getUpdateKey().isEmpty())) {
                    // Add "set value"
                    if (el instanceof DisplayElementString) {
                        DisplayElementString dElString = (DisplayElementString) el;
                        if (!dElString.isConstant()) {
                            PageQueueItem setStringValue = new PageQueueItem(el, 0);
                            allItems.add(setStringValue);
                            queue.add(setStringValue);
                        }
                    }

                    // Add "set visibility"
                    PageQueueItem setVisibility = new PageQueueItem(el, 9);
                    allItems.add(setVisibility);
                }
            }
        }

        public int getPageIndex() {
            return pageIndex;
        }

        /**
         * @param updateKey
         * @param updateType
         * @param newValue
         * @return TRUE if a matching element was changed, FALSE if found but unchanged, null if not found.
         */
        public Boolean setProperty(String updateKey, int updateType, Object newValue) {
            boolean foundElement = false;
            boolean changeMade = false;
            // Checks every item, not just the first match. Each changed item is queued unless an
            // equal item is already waiting.
            for (PageQueueItem item : allItems) {
                if (item.matches(updateKey, updateType)) {
                    foundElement = true;
                    boolean result = item.setProperty(updateType, newValue);
                    if (result) {
                        L.v(logTag, "setProperty", updateType, updateKey, newValue);
                        changeMade = true;
                        if (!queue.contains(item)) {
                            queue.add(item);
                        }
                    }
                }
            }
            if (foundElement && changeMade) {
                return true;
            } else if (foundElement) {
                return false;
            } else {
                return null;
            }
        }

        public boolean hasQueuedItems() {
            return queue.size() > 0;
        }

        public PageQueueItem peek() {
            return queue.peek();
        }

        /**
         * remove() throws on an empty queue; callers check hasQueuedItems first.
         */
        public PageQueueItem pop() {
            PageQueueItem remove = queue.remove();
            L.v(logTag, "pop", remove);
            return remove;
        }

        public void clearUpdateQueue() {
            queue.clear();
        }

        @Override
        public String toString() {
            return logTag;
        }
    }

    /**
     * A page hidden/shown change encoded as two bytes: the page index, then 1 for hidden or 0 for
     * shown.
     */
    public static class PageChangedQueueItem {
        public final int pageIndex;
        public final boolean hidden;

        public PageChangedQueueItem(int pageIndex, boolean hidden) {
            this.pageIndex = pageIndex;
            this.hidden = hidden;
        }

        public ByteArrayOutputStream getData() {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // write(int) keeps the low 8 bits, so the index is written modulo 256.
            data.write(pageIndex);
            data.write(hidden ? 1 : 0);
            return data;
        }
    }

    /**
     * Writes 0x0D, the item count, then each item's two bytes on the data transfer characteristic;
     * for example, three changes give 2 + 6 = 8 bytes. ByteArrayOutputStream.write(byte[]) is
     * inherited from OutputStream and declares IOException, hence the catch.
     */
    private boolean sendPageUpdates(List<ByteArrayOutputStream> pageQueueItems) {
        L.v("sendPageUpdates ", pageQueueItems.size());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(0x0D);
        data.write((byte) pageQueueItems.size());

        for (ByteArrayOutputStream updateData : pageQueueItems) {
            try {
                data.write(updateData.toByteArray());
            } catch (IOException e) {
                L.e("sendPageUpdates", e.getMessage());
                return false;
            }
        }

        byte[] value = data.toByteArray();
        BTLEQueueResult queueResult = executeWriteCommand(dtcpCh, value, Packet.PacketType.DTCP_PacketResponsePacket);
        return queueResult.success();
    }

    /**
     * Takes as many two-byte changes as fit in 17 bytes: eight changes (16 bytes) fit, and a ninth
     * waits for the next tick. Returns true whenever changes were taken, which keeps the element
     * poller running.
     */
    private boolean checkSendPageUpdates() {
        List<ByteArrayOutputStream> pageItemsToSend = new ArrayList<>();
        synchronized (ML) {
            short remaining = RFLKT_MAX_UPDATE_PACKET_SIZE - 1;
            while (!ML.pageChangedQueue.isEmpty()) {
                PageChangedQueueItem item = ML.pageChangedQueue.peek();
                ByteArrayOutputStream data = item.getData();
                if (remaining >= data.size()) {
                    ML.pageChangedQueue.remove();
                    pageItemsToSend.add(data);
                    remaining -= data.size();
                } else if (remaining != RFLKT_MAX_UPDATE_PACKET_SIZE - 1) {
                    break;
                } else {
                    throw new AssertionError("PageQueueItem too big " + Arrays.toString(data.toByteArray()));
                }
            }
        }

        if (pageItemsToSend.size() > 0) {
            L.v("SendPageUpdates sending", pageItemsToSend.size());
            sendPageUpdates(pageItemsToSend);
            return true;
        }
        L.w("SendPageUpdates nothing to send");
        return false;
    }

    //
    // Buttons
    //

    public enum ButtonState {
        /**
         * Held down and still timing toward a long press.
         */
        PRESSED,
        /**
         * Held down after a long press was already reported; the release reports nothing more.
         */
        PRESSED_COMPLETE,
        /**
         * Idle and not pressed.
         */
        RELEASED_READY,
        /**
         * Released after a short press: a new press within 500 ms reports a double, otherwise a
         * single is reported.
         */
        RELEASED_WAITING_FOR_DOUBLE
    }

    /**
     * Runs its body only while the button map is empty, so the first recognised product type
     * decides the buttons and sound support. Unknown types log an error and leave the map empty,
     * so isButtonPressed returns false for every position. One product group reports pressed as
     * true (setMeansPressed), while the others report it inverted.
     */
    private void initButtons(final ProductType productType) {
        synchronized (ML) {
            if (ML.buttons.size() == 0) {

                if (productType == ProductType.WAHOO_RFLKT || productType == ProductType.WAHOO_RFLKT_PLUS) {
                    L.i("initButtons", productType);
                    ML.buttons.put(1, new Button(1, false));
                    ML.buttons.put(2, new Button(2, false));
                    ML.buttons.put(4, new Button(4, false));
                    ML.buttons.put(8, new Button(8, false));
                    ML.supportsSounds = false;
                }

                else if (productType == ProductType.MAGELLAN_ECHO || productType == ProductType.MAGELLAN_BOISE) {
                    L.i("initButtons", productType);
                    ML.buttons.put(1, new Button(1, false));
                    ML.buttons.put(2, new Button(2, false));
                    ML.buttons.put(4, new Button(4, false));
                    ML.buttons.put(8, new Button(8, false));
                    ML.buttons.put(16, new Button(16, false));
                    ML.supportsSounds = true;
                }

                else if (productType == ProductType.TIMEX_M054) {
                    L.i("initButtons", productType);
                    ML.buttons.put(1, new Button(1, true));
                    ML.buttons.put(2, new Button(2, true));
                    ML.buttons.put(4, new Button(4, true));
                    ML.buttons.put(8, new Button(8, true));
                    ML.supportsSounds = true;
                }

                else {
                    L.e("initButtons unexpected display device", productType);
                }

            }
        }
    }

    /**
     * An inner class rather than a static one, so its poller can call notifyButtonPressed on the
     * owning helper. Turns raw pressed and released reports into SINGLE, DOUBLE and LONG presses.
     */
    public class Button {

        public final int position;
        public final String logTag;
        /**
         * When false, a reported true means released, so update inverts the input first.
         */
        public final boolean setMeansPressed;

        /**
         * Changed by handlePress, handleRelease and the poller callback.
         */
        public ButtonState state = ButtonState.RELEASED_READY;

        public Button(int position, boolean setMeansPressed) {
            this.position = position;
            this.logTag = StringHelpers.concatStringInt("Button-", position);
            this.setMeansPressed = setMeansPressed;
        }

        public final RunPoller poller = RunPoller.main(100, "RFLKT_Helper.Button", new Runnable() {

            @Override
            public void run() {
                // Polls every 100 ms. Example: a press with no release reports LONG on the first
                // tick at or after 2000 ms. A press followed by a release reports SINGLE if no new
                // press arrives within 500 ms of the release.
                switch (state) {
                case PRESSED:
                    if (poller.getPollCountMs() >= 2000) {
                        L.i(logTag, "timeout in", state);
                        state = ButtonState.PRESSED_COMPLETE;
                        notifyButtonPressed(position, ButtonPressType.LONG);
                        poller.stop();
                    }
                    break;
                case RELEASED_WAITING_FOR_DOUBLE:
                    if (poller.getPollCountMs() >= 500) {
                        L.i(logTag, "timeout in", state);
                        state = ButtonState.RELEASED_READY;
                        notifyButtonPressed(position, ButtonPressType.SINGLE);
                        poller.stop();
                    }
                    break;
                case RELEASED_READY:
                    // In this state there is nothing left to time.
                    poller.stop();
                    break;
                case PRESSED_COMPLETE:
                    break;
                }
            }
        });

        public boolean isPressed() {
            return (state == ButtonState.PRESSED) || (state == ButtonState.PRESSED_COMPLETE);
        }

        /**
         * Returns true when the normalised pressed flag differs from isPressed(). Because
         * isPressed() counts PRESSED_COMPLETE as pressed, a continued long hold does not start a
         * new press.
         */
        public boolean update(boolean pressed) {
            boolean stateChanged = false;
            if (!setMeansPressed) {
                pressed = !pressed;
            }
            if (pressed != isPressed()) {
                if (pressed) {
                    handlePress();
                } else {
                    handleRelease();
                }
                stateChanged = true;
            }
            return stateChanged;
        }

        // Press and release are called from the Display Control Point state packets

        public void handlePress() {
            L.i(logTag, "handlePress in", state);
            switch (state) {
            case RELEASED_READY:
                // Starts timing toward a long press.
                state = ButtonState.PRESSED;
                poller.start();
                break;
            case RELEASED_WAITING_FOR_DOUBLE:
                // A second press inside the double window reports DOUBLE immediately, on the press
                // rather than on its release.
                state = ButtonState.RELEASED_READY;
                notifyButtonPressed(position, ButtonPressType.DOUBLE);
                poller.stop();
                break;
            case PRESSED:
            case PRESSED_COMPLETE:
                // Nop
                break;
            }
        }

        public void handleRelease() {
            L.i(logTag, "handleRelease in", state);
            switch (state) {
            case PRESSED:
                // The poller restarts here, so the 500 ms window counts from this release.
                state = ButtonState.RELEASED_WAITING_FOR_DOUBLE;
                poller.restart();
                break;
            case PRESSED_COMPLETE:
                // The long press was already reported, so the release just returns to idle.
                state = ButtonState.RELEASED_READY;
                break;
            case RELEASED_READY:
            case RELEASED_WAITING_FOR_DOUBLE:
                // Nop
                break;
            }
        }

        public int getPosition() {
            return position;
        }

    }

    //
    // Listeners
    //

    private void notifyButtonPressed(final int buttonPosition, final Rflkt.ButtonPressType pressType) {
        // The notify methods share this pattern: log, skip when no listener is registered, and
        // otherwise post one runnable that calls every listener. Callbacks thus run later from
        // mCallbackHandler rather than inside the caller.
        L.v("notifyButtonPressed", buttonPosition, pressType);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onButtonPressed(buttonPosition, pressType);
                }
            }
        });
    }

    private void notifyPageIndexReceived(final int index) {
        L.v("notifyPageIndexReceived", index);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onPageIndexReceived(index);
                }
            }
        });
    }

    private void notifyBacklightPercentReceived(final int backlightPercentage) {
        L.v("notifyBacklightPercentReceived", backlightPercentage);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onBacklightPercentReceived(backlightPercentage);
                }
            }
        });
    }

    private void notifyColorInvertedReceived(final boolean inverted) {
        L.v("notifyColorInvertedReceived", inverted);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onColorInvertedReceived(inverted);
                }
            }
        });
    }

    private void notifyNotificationDisplayReceived(final boolean enabled) {
        L.v("notifyNotificationDisplayReceived", enabled);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onNotificationDisplayReceived(enabled);
                }
            }
        });
    }

    private void notifyDisplayOptionsReceived(final DCPR_DateDisplayOptionsPacket.DisplayDateFormat dateFormat,
                                              final DCPR_DateDisplayOptionsPacket.DisplayTimeFormat timeFormat,
                                              final DCPR_DateDisplayOptionsPacket.DisplayDayOfWeek startDayOfWeek,
                                              final DCPR_DateDisplayOptionsPacket.DisplayWatchFaceStyle watchfaceStyle) {
        L.v("notifyDisplayOptionsReceived", dateFormat, timeFormat, startDayOfWeek, watchfaceStyle);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onDisplayOptionsReceived(dateFormat, timeFormat, startDayOfWeek, watchfaceStyle);
                }
            }
        });
    }

    private void notifyConfigVersionsReceived(final int[] configVersions) {
        L.v("notifyConfigVersionsReceived", Arrays.toString(configVersions));
        if (mListeners.isEmpty()) {
            return; // No listeners
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : RFLKT_Helper.this.mListeners) {
                    // Each listener gets its own copy, so one listener changing the array cannot
                    // affect the next.
                    listener.onConfigVersionsReceived(Arrays.copyOf(configVersions, configVersions.length));
                }
            }
        });

    }

    private void notifyAutoPageScrollRecieved() {
        L.v("notifyAutoPageScrollRecieved");
        if (mListeners.isEmpty()) {
            return; // No listeners
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : RFLKT_Helper.this.mListeners) {
                    listener.onAutoPageScrollRecieved();
                }
            }
        });

    }

    @Override
    public void addListener(Rflkt.Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Rflkt.Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    //
    //
    //

    @Override
    public LoadConfigResult loadConfig(DisplayConfiguration config) {
        // A null config means delete, which removes the configuration from the device when idle.
        // Either request returns LOAD_ALREADY_IN_PROGRESS while a load is running.
        L.d("loadConfig", (config != null) ? "load" : "delete");

        if (config != null)
            return handleEvent(Event.user_load_config, config);
        else
            return handleEvent(Event.user_delete_config);
    }

    @Override
    public boolean isLoading() {
        synchronized (ML) {
            return (ML.loadHelper != null);
        }
    }

    @Override
    public boolean isButtonPressed(DisplayButtonPosition buttonPosition) {
        synchronized (ML) {
            // Unknown positions read as not pressed, and so does every position while initButtons
            // has not recognised a product.
            final Button button = ML.buttons.get(buttonPosition.getCode());
            return (button != null) ? button.isPressed() : false;
        }
    }

    @Override
    public LoadConfigResult getLastLoadConfigResult() {
        synchronized (ML) {
            // Null until the first load finishes.
            return ML.lastLoadConfigResult;
        }
    }
}
