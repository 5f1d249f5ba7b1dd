/*
 * Manages firmware version reporting and firmware upgrade over a device's firmware control point,
 * or over the DFU control point when constructed in DFU recovery mode. On connection a poller
 * writes info requests until the needed responses arrive. processPacket stores each response in
 * the shared MustLock state, picks an upgrade worker (FCP_HelperGen2, Gen3 or Gen4) once enough is
 * known, forwards every packet to that worker, and then runs checkFirmware. checkFirmware hands
 * the stored packets to a FirmwareChecker2, whose required-upgrade callback is posted to the
 * observer and to FirmwareVersion listeners. Upgrade, cancel and progress calls are delegated to
 * the worker, with fallback values while none exists, and all packet state and the worker are only
 * touched while holding ML.
 */
package com.ralrevio.connector.conn.characteristics;

import android.content.Context;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.common.util.Convert;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.FirmwareUpgrade;
import com.ralrevio.connector.capabilities.FirmwareVersion;
import com.ralrevio.connector.capabilities.SensorComponent;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEDevice;
import com.ralrevio.connector.firmware.FirmwareChecker2;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.device.FirmwareRevisionPacket;
import com.ralrevio.connector.packets.dfu4.DFU4CP_RequestDfuInfoPacket;
import com.ralrevio.connector.packets.dfu4.DFU4CP_RequestProductInfoPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_BootloadVersionPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_ReadDeviceInfoPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_ReadIdInfoPacket;
import com.ralrevio.connector.util.Features;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class FCP_HelperManager extends ControlPointHelper implements FirmwareUpgrade, FirmwareVersion {

    public static final Logger L = new Logger("FCP_HelperManager");

    /**
     * Observer of the owner. It adds the required-upgrade callback, which the FirmwareChecker2
     * override in the constructor posts through mCallbackHandler.
     */
    public interface Observer extends ControlPointHelper.Observer {

        void onFirmwareUpgradeRequired(String current, String recommended);
    }

    /**
     * Upgrade listeners. As a set it ignores duplicate adds, and the copy-on-write set lets
     * callbacks iterate while listeners are added or removed. Workers reach this same collection
     * through mFcpHelperObserver.
     */
    public final CopyOnWriteArraySet<FirmwareUpgrade.Listener> mFirmwareUpgradeListeners = new CopyOnWriteArraySet<>();

    /**
     * Observer handed to every worker this class creates. Each method forwards to mFcpObserver,
     * which is read when the method is called, so this works even though mFcpObserver is assigned
     * in the constructor after this field initializer has run.
     */
    public final FCP_Helper.Observer mFcpHelperObserver = new FCP_Helper.Observer() {

        @Override
        public BTLEDevice getBtleDevice() {
            return mFcpObserver.getBtleDevice();
        }

        @Override
        public Capability getCurrentCapability(Capability.CapabilityType capabilityType) {
            return mFcpObserver.getCurrentCapability(capabilityType);
        }

        @Override
        public Collection<FirmwareUpgrade.Listener> getFirmwareUpgradeListeners() {
            // Returns the live set rather than a copy, so listeners added or removed later are
            // also seen by the worker.
            return mFirmwareUpgradeListeners;
        }

        @Override
        public int getMaxPacketSize() {
            return mFcpObserver.getMaxPacketSize();
        }

        @Override
        public ProductType getProductType() {
            return mFcpObserver.getProductType();
        }

        @Override
        public void interrupt(String msg) {
            // Interrupts through the device returned by the owner's observer, not through this
            // manager.
            getBtleDevice().interrupt(msg);
        }

        @Override
        public boolean isConnected() {
            return mFcpObserver.isConnected();
        }

        @Override
        public void onNewCapabilityDetected(Capability.CapabilityType capabilityType) {
            mFcpObserver.onNewCapabilityDetected(capabilityType);
        }
    };

    /**
     * Version listeners, called on mCallbackHandler by notifyFirmwareVersion and
     * notifyFirmwareUpgradeRequired.
     */
    public final CopyOnWriteArraySet<FirmwareVersion.Listener> mFirmwareVersionListeners = new CopyOnWriteArraySet<>();

    public final Context mContext;

    public final FCP_HelperManager.Observer mFcpObserver;

    public final FirmwareChecker2 mFirmwareChecker;

    /**
     * Fixed at construction. It selects the control point type, which requests the poller sends,
     * how the worker is chosen, and which check checkFirmware runs.
     */
    public final boolean mIsDfuRecoveryMode;

    /**
     * Serves both as the lock and as the holder of all mutable packet state; every read and write
     * of its fields in this class happens inside synchronized (ML).
     */
    public final MustLock ML = new MustLock();

    /**
     * Keeps requesting the info that worker selection and checkFirmware depend on. The missing
     * flags are snapshotted under ML, and the writes are then sent without holding the lock.
     */
    public final RunPoller mDeviceInfoRequestPoller = RunPoller.main(5000, "FCP_HelperManager.DeviceInfo", new Runnable() {
        @Override
        public void run() {
            final boolean isDfuInfoMissing;
            final boolean isProductInfoMissing;
            final boolean isDeviceInfoMissing;

            synchronized (ML) {
                isDfuInfoMissing = ML.lastReadDFUInfoPacket == null;
                isProductInfoMissing = ML.lastReadProductInfoPacket == null;
                isDeviceInfoMissing = ML.lastReadDeviceInfoPacket == null;
            }

            final boolean isConnected = getObserver().isConnected();

            // Recovery mode needs both DFU info and product info. Each missing one is requested
            // while connected, and polling stops only once both are stored; while disconnected,
            // runs send nothing but polling continues as long as either is missing.
            if (mIsDfuRecoveryMode) {
                if (isDfuInfoMissing && isConnected)
                    sendDFUInfoRequest();

                if (isProductInfoMissing && isConnected)
                    sendProductInfoRequest();

                if (!isDfuInfoMissing && !isProductInfoMissing)
                    mDeviceInfoRequestPoller.stop();

            } else {  // Normal FW Upgrade mode
                // Normal mode requests device info and id info together on each run while device
                // info is missing and the link is up. The first run that finds device info stored,
                // or the device disconnected, stops the poller.
                if (isDeviceInfoMissing && isConnected) {
                    sendDeviceInfoRequest();
                    sendIdInfoRequest();
                } else {
                    mDeviceInfoRequestPoller.stop();
                }
            }
        }
    });

    /**
     * The mode picks the control point handled by the base class: the DFU control point in
     * recovery mode, and the firmware control point otherwise.
     */
    public FCP_HelperManager(Context context, boolean dfuRecoveryMode, Observer observer) {
        super(observer, dfuRecoveryMode ? BTLECharacteristic.Type.WAHOO_DFU_CONTROL_POINT : BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT);

        mContext = context;
        mFcpObserver = observer;
        mIsDfuRecoveryMode = dfuRecoveryMode;

        // The checker receives the product type as the observer reports it at construction.
        mFirmwareChecker = new FirmwareChecker2(mContext, mFcpObserver.getProductType()) {

            // A required upgrade is reported twice: the owner's Observer callback is posted to
            // mCallbackHandler, and notifyFirmwareUpgradeRequired posts a separate runnable for
            // FirmwareVersion listeners.
            @Override
            public void onFirmwareUpdateRequired(final String current, final String recommended) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFcpObserver.onFirmwareUpgradeRequired(current, recommended);
                    }
                });

                notifyFirmwareUpgradeRequired(current, recommended);
            }
        };
    }

    /**
     * Mutable state shared by the poller, processPacket and the getters. The private constructor
     * means only this enclosing class can create it, and here it creates only ML.
     */
    public static class MustLock {

        /**
         * Set at most once, in processPacket, and never cleared or replaced in this class. Null
         * means the worker generation is not known yet.
         */
        public FCP_Helper worker;

        public DFU4CP_RequestDfuInfoPacket lastReadDFUInfoPacket;

        public DFU4CP_RequestProductInfoPacket lastReadProductInfoPacket;

        /**
         * Cleared by forgetFirmwareVersion on disconnect and after a successful upgradeFirmware
         * result, so version queries only reflect a revision read since then.
         */
        public FirmwareRevisionPacket lastFirmwareRevisionPacket;

        public FCPR_ReadDeviceInfoPacket lastReadDeviceInfoPacket;

        /**
         * Keyed by component. processPacket only ever stores SINGLE_COMPONENT_SYSTEM, and entries
         * are not removed on disconnect.
         */
        public final Map<SensorComponent, String> firmwareVersions = new HashMap<>();

        /**
         * Recomputed from each FirmwareRevisionPacket by isCpmmLegacyDevice.
         */
        public boolean isLegacyCpmmDevice = false;

        private MustLock() {
        }
    }

    /**
     * Checks the firmware version for an update.
     */
    private void checkFirmware() {

        final ProductType productType = getObserver().getProductType();

        if (!Features.isFirmwareCheckEnabled(productType)) {
            L.v("checkFirmware check not enabled", productType);
            return;
        }

        // No check runs while the worker reports an upgrade in progress. With no worker this test
        // passes.
        if (isFirmwareUpgradeInProgress()) {
            L.w("checkFirmware firmware in progress, cannot check");
            return;
        }

        final FirmwareRevisionPacket firmwareRevisionPacket;
        final FCPR_ReadDeviceInfoPacket deviceInfoPacket;
        final DFU4CP_RequestProductInfoPacket productInfoPacket;

        // Snapshots the packets under ML; the checker itself is called outside the lock.
        synchronized (ML) {
            firmwareRevisionPacket = ML.lastFirmwareRevisionPacket;
            deviceInfoPacket = ML.lastReadDeviceInfoPacket;
            productInfoPacket = ML.lastReadProductInfoPacket;
        }

        // Recovery mode needs only product info and uses the forced check; the revision packet is
        // not consulted.
        if (mIsDfuRecoveryMode) {
            if (productInfoPacket != null) {
                L.i("checkFirmware dfu recovery mode - packets received - using device info");
                mFirmwareChecker.forceCheckFirmwareUsingDeviceInfo(productInfoPacket);
            } else {
                L.i("checkFirmware still waiting ProductInfoPacket");
            }

        } else {

            // Normal mode waits for both the revision and the device info. A device info packet
            // that reports failure still counts as received, and the check then falls back to the
            // product type together with the revision string.
            if ((firmwareRevisionPacket != null) && (deviceInfoPacket != null)) {

                final String firmwareVersion = firmwareRevisionPacket.getFirmwareRevisionName();

                if (deviceInfoPacket.successfull()) {
                    L.i("checkFirmware required packets received - using device info");
                    mFirmwareChecker.checkFirmwareUsingDeviceInfo(deviceInfoPacket, firmwareVersion);
                } else {
                    L.i("checkFirmware required packets received - using device name");
                    mFirmwareChecker.checkFirmwareUsingProductType(firmwareVersion);
                }

            } else {
                L.i("checkFirmware still waiting firmwareRevisionPacket",
                        (firmwareRevisionPacket != null) ? "rcvd" : "wait",
                        "deviceInfoPacket", (deviceInfoPacket != null) ? "rcvd" : "wait");
            }
        }
    }

    /**
     * Clears only the revision packet. Device, DFU and product info, the legacy flag, the version
     * map and the worker are all kept.
     */
    private void forgetFirmwareVersion() {
        synchronized (ML) {
            ML.lastFirmwareRevisionPacket = null;
        }
    }

    /**
     * Returns the FCP_Helper responsible for actually performing the firmware upgrade.
     * 
     * @return the FCP_Helper responsible for actually performing the firmware upgrade or null if we
     *         are not yet certain we support FW upgrade.
     */
    private FCP_Helper getWorker() {
        synchronized (ML) {
            return ML.worker;
        }
    }

    /**
     * One product type is legacy whatever its version. Two others compare the version from
     * Convert.versionStrToInt against a fixed threshold, where a value below it means legacy.
     * Every other type is not legacy. A version that cannot be converted gives false after an
     * error log.
     */
    public static boolean isCpmmLegacyDevice(ProductType productType, String version) {

        switch (productType) {
        case KINETIC_IN_RIDE: {
            return true;
        }
        case WAHOO_KICKR: {
            Integer iVersion = Convert.versionStrToInt(version);
            if (iVersion == null) {
                L.e("isCpmmLegacyDevice failed to determine CPMM legacy for", productType, "from", version);
                return false;
            } else {
                return iVersion < 1003026;
            }
        }
        case STAGES_POWER: {
            Integer iVersion = Convert.versionStrToInt(version);

            if (iVersion == null) {
                L.e("isCpmmLegacyDevice failed to determine CPMM legacy for", productType, "from", version);
                return false;
            } else {
                return iVersion < 2000022;
            }
        }
        default: {
            return false;
        }
        }
    }

    /**
     * Returns early when no listener is registered. Otherwise a single runnable posted to
     * mCallbackHandler calls every listener in the set at the time it runs.
     */
    private void notifyFirmwareUpgradeRequired(final String current, final String recommended) {
        L.v("notifyFirmwareUpgradeRequired", current, recommended);

        if (mFirmwareVersionListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {

            @Override
            public void run() {
                for (FirmwareVersion.Listener listener : mFirmwareVersionListeners) {
                    listener.onFirmwareUpgradeRequired(current, recommended);
                }
            }
        });
    }

    /**
     * Same posting pattern, used for a newly read revision string.
     */
    private void notifyFirmwareVersion(final String version) {
        L.v("notifyFirmwareVersion", version);

        if (mFirmwareVersionListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {

            @Override
            public void run() {
                for (FirmwareVersion.Listener listener : mFirmwareVersionListeners) {
                    listener.onFirmwareVersion(version);
                }
            }
        });
    }

    /**
     * The recovery-mode requests name the DFU control point type explicitly, while the normal-mode
     * requests use the overload without a type. Each returns whether the write result reports
     * success; the poller ignores that value.
     */
    private boolean sendDFUInfoRequest() {
        L.i("sendDFUInfoRequest");
        final byte[] value = DFU4CP_RequestDfuInfoPacket.encodeRequest();
        return executeWriteCommand(BTLECharacteristic.Type.WAHOO_DFU_CONTROL_POINT, value, Packet.PacketType.DFU4CP_RequestDfuInfoPacket).success();
    }

    private boolean sendDeviceInfoRequest() {
        L.i("sendDeviceInfoRequest");
        final byte[] value = FCPR_ReadDeviceInfoPacket.encodeRequest();
        return executeWriteCommand(value, Packet.PacketType.FCPR_ReadDeviceInfoPacket).success();
    }

    private boolean sendGetBootloaderVersion1() {
        L.i("sendGetBootloaderVersion");
        final byte value = FCPR_BootloadVersionPacket.encodeRequest();
        return executeWriteCommand(value, Packet.PacketType.FCPR_BootloadVersionPacket).success();
    }

    /**
     * Sent together with the device info request in normal mode. Its response has no case in
     * processPacket, so it is only forwarded to the worker, if one exists.
     */
    private boolean sendIdInfoRequest() {
        L.i("sendIdInfoRequest");
        final byte value = FCPR_ReadIdInfoPacket.encodeRequest();
        return executeWriteCommand(value, Packet.PacketType.FCPR_ReadIdInfoPacket).success();
    }

    private boolean sendProductInfoRequest() {
        L.i("sendProductInfoRequest");
        final byte[] value = DFU4CP_RequestProductInfoPacket.encodeRequest();
        return executeWriteCommand(BTLECharacteristic.Type.WAHOO_DFU_CONTROL_POINT, value, Packet.PacketType.DFU4CP_RequestProductInfoPacket).success();
    }

    @Override
    public void addListener(FirmwareUpgrade.Listener listener) {
        mFirmwareUpgradeListeners.add(listener);
    }

    /**
     * Does nothing until a worker exists.
     */
    @Override
    public void cancelFirmwareUpgrade() {
        L.i("cancelFirmwareUpgrade");
        FCP_Helper worker = getWorker();
        if (worker != null) {
            worker.cancelFirmwareUpgrade();
        }
    }

    /**
     * Empties both listener sets. Workers see the upgrade set through mFcpHelperObserver, so they
     * lose those listeners as well.
     */
    @Override
    public void clearListeners() {
        mFirmwareUpgradeListeners.clear();
        mFirmwareVersionListeners.clear();
    }

    public FirmwareChecker2 getFirmwareChecker() {
        return mFirmwareChecker;
    }

    /**
     * Returns the comment of the checker's entry for the name, or null when the checker has no
     * entry for it.
     */
    @Override
    public String getFirmwareDescription(String name) {
        com.ralrevio.connector.firmware.FirmwareVersion firmwareVersion = mFirmwareChecker.getFirmwareVersion(name);
        if (firmwareVersion != null)
            return firmwareVersion.getComment();
        else
            return null;
    }

    /**
     * Returns -1 while no worker exists; otherwise it returns the worker's own value.
     */
    @Override
    public int getFirmwareDownloadProgess() {
        FCP_Helper worker = getWorker();
        if (worker != null) {
            return worker.getFirmwareDownloadProgess();
        } else {
            return -1;
        }
    }

    @Override
    public int getFirmwareFlashProgess() {
        FCP_Helper worker = getWorker();
        if (worker != null) {
            return worker.getFirmwareFlashProgress();
        } else {
            return -1;
        }
    }

    /**
     * Falls back in order: the stored revision name, then 0.0.0 in recovery mode, then null. In
     * normal mode the result is therefore null from a disconnect or a successful upgrade until the
     * next FirmwareRevisionPacket arrives.
     */
    @Override
    public String getFirmwareVersion() {
        synchronized (ML) {
            if (ML.lastFirmwareRevisionPacket != null) {
                return ML.lastFirmwareRevisionPacket.getFirmwareRevisionName();
            }
            else if (mIsDfuRecoveryMode) {
                return "0.0.0";
            }
            return null;
        }
    }

    /**
     * Returns a copy made under ML, so callers can keep or change it without touching the shared
     * map.
     */
    @Override
    public Map<SensorComponent, String> getFirmwareVersions() {
        synchronized (ML) {
            return new HashMap<>(ML.firmwareVersions);
        }
    }

    /**
     * Returns null while no worker exists.
     */
    @Override
    public FirmwareUpgradeResult getLastFirmwareUpgradeResult() {
        FCP_Helper worker = getWorker();
        if (worker != null) {
            return worker.getLastFirmwareResult();
        } else {
            return null;
        }
    }

    @Override
    public String getRecommendedFirmwareVersion() {
        return mFirmwareChecker.getRecommendedVersionName();
    }

    /**
     * Returns false while no worker exists, which lets checkFirmware go ahead.
     */
    @Override
    public boolean isFirmwareUpgradeInProgress() {
        FCP_Helper worker = getWorker();
        if (worker != null) {
            return worker.isFirmwareUpgradeInProgress();
        } else {
            return false;
        }
    }

    /**
     * Goes through getFirmwareVersion, so in recovery mode without a revision it checks 0.0.0. Any
     * non-null checker result counts as required, and a null version gives false.
     */
    @Override
    public boolean isFirmwareUpgradeRequired() {
        String firmwareVersion = getFirmwareVersion();
        if (firmwareVersion != null) {
            return mFirmwareChecker.isFirmwareUpgradeRequired(firmwareVersion) != null;
        } else {
            return false;
        }
    }

    /**
     * False until a revision has been processed; the value is kept across disconnects.
     */
    public boolean isLegacyCpmmDevice() {
        synchronized (ML) {
            return ML.isLegacyCpmmDevice;
        }
    }

    /**
     * Starts the poller after the base class has handled the connection, passes the event on to
     * any existing worker, and registers the FirmwareVersion capability on each call.
     */
    @Override
    public void onDeviceConnected() {
        L.i("onDeviceConnected");
        super.onDeviceConnected();
        mDeviceInfoRequestPoller.start();

        FCP_Helper worker = getWorker();
        if (worker != null) {
            worker.onDeviceConnected();
        }

        registerCapability(Capability.CapabilityType.FirmwareVersion);
    }

    /**
     * The poller is not stopped here. The normal-mode poller stops itself on its next run when it
     * finds the link down, while the recovery-mode poller keeps running as long as info is
     * missing.
     */
    @Override
    public void onDeviceNotConnected() {
        L.i("onDeviceNotConnected");
        forgetFirmwareVersion();
        FCP_Helper worker = getWorker();
        if (worker != null) {
            worker.onDeviceNotConnected();
        }
    }

    /**
     * Works in three phases: store the packet and possibly create a worker under ML, forward the
     * packet to the worker without the lock, and then run checkFirmware if the packet is one the
     * check depends on.
     */
    @Override
    public void processPacket(Packet packet) {

        boolean needToCheckFirmware = false;

        synchronized (ML) {

            final ProductType productType = getObserver().getProductType();

            boolean getGen2or3Worker = false;

            switch (packet.getPacketType()) {

                // Bootloader version responses are only logged.
                case Packet.PacketType.FCPR_BootloadVersionPacket: { // bootloader version response
                    FCPR_BootloadVersionPacket fcpr = (FCPR_BootloadVersionPacket) packet;
                    if (fcpr.successfull()) {
                        L.i("processPacket", fcpr);
                    } else {
                        L.e("processPacket", fcpr);
                    }
                    break;
                }
                // Stores the revision, recomputes the legacy flag, records the revision as the
                // single-component version, and posts it to version listeners while still holding
                // ML. The posted runnable itself runs later on mCallbackHandler.
                case Packet.PacketType.FirmwareRevisionPacket: { // firmware revision
                    needToCheckFirmware = true;
                    getGen2or3Worker = true;

                    ML.lastFirmwareRevisionPacket = (FirmwareRevisionPacket) packet;
                    final String firmwareRevision = ML.lastFirmwareRevisionPacket.getFirmwareRevisionName();

                    ML.isLegacyCpmmDevice = isCpmmLegacyDevice(productType, firmwareRevision);
                    L.i("processPacket", productType, firmwareRevision, "isLegacyCpmmDevice=", ML.isLegacyCpmmDevice);

                    final SensorComponent sensorComponent = SensorComponent.SINGLE_COMPONENT_SYSTEM;
                    ML.firmwareVersions.put(sensorComponent, firmwareRevision);
                    notifyFirmwareVersion(firmwareRevision);

                    break;
                }

                // DFU info is only stored. It lets the recovery-mode poller stop, but it triggers
                // neither worker selection nor a check.
                case Packet.PacketType.DFU4CP_RequestDfuInfoPacket: { // DFU info response
                    DFU4CP_RequestDfuInfoPacket dfuInfo = (DFU4CP_RequestDfuInfoPacket) packet;
                    L.i("processPacket", dfuInfo);
                    ML.lastReadDFUInfoPacket = dfuInfo;
                    break;
                }

                case Packet.PacketType.DFU4CP_RequestProductInfoPacket: { // product info response
                    needToCheckFirmware = true;
                    getGen2or3Worker = true;
                    DFU4CP_RequestProductInfoPacket productInfo = (DFU4CP_RequestProductInfoPacket) packet;
                    L.i("processPacket", productInfo);
                    ML.lastReadProductInfoPacket = productInfo;
                    break;
                }

                case Packet.PacketType.FCPR_ReadDeviceInfoPacket: { // device info response
                    needToCheckFirmware = true;
                    getGen2or3Worker = true;
                    ML.lastReadDeviceInfoPacket = (FCPR_ReadDeviceInfoPacket) packet;
                    break;
                }

                default:
                    break;
            }

            // A worker is chosen only once; after ML.worker is set, later packets skip this block.
            if (getGen2or3Worker) {
                final FCPR_ReadDeviceInfoPacket deviceInfoPacket = ML.lastReadDeviceInfoPacket;
                final FirmwareRevisionPacket firmwareRevisionPacket = ML.lastFirmwareRevisionPacket;

                if (ML.worker == null) {

                    if (Features.isFirmwareUpgradeEnabled(productType)) {
                        // Recovery mode needs no device info. The first trigger packet creates a
                        // Gen4 worker in recovery mode and marks its DFU characteristics as
                        // received straight away.
                        if (mIsDfuRecoveryMode) {
                            FCP_HelperGen4 worker = new FCP_HelperGen4(mContext, true, mFcpHelperObserver);
                            ML.worker = worker;
                            registerCapability(Capability.CapabilityType.FirmwareUpgrade);
                            worker.setDfuCharacteristicsRcvd();
                        } else {
                            // Example: device info arrives first, succeeds, and reports platform 2
                            // while no revision is stored, so no worker is made. When the
                            // FirmwareRevisionPacket arrives later, both packets are present, a
                            // Gen2 worker is created, and that same revision packet is forwarded
                            // to it below.
                            if (deviceInfoPacket != null) {
                                if (deviceInfoPacket.successfull()) {
                                    byte wahooBluePlatform = deviceInfoPacket.getWahooBluePlatform();
                                    // Platform value 3 or 4 selects Gen3 or Gen4 without needing a
                                    // revision; any other value needs the revision packet before a
                                    // Gen2 worker is created.
                                    if (wahooBluePlatform == 3) {
                                        L.i("processPacket WahooBluePlatform 3 using Gen3 worker");
                                        ML.worker = new FCP_HelperGen3(mContext, mFcpHelperObserver);
                                        registerCapability(Capability.CapabilityType.FirmwareUpgrade);
                                    } else if (wahooBluePlatform == 4) {
                                        L.i("processPacket WahooBluePlatform", wahooBluePlatform, "using Gen4 worker");
                                        ML.worker = new FCP_HelperGen4(mContext, false, mFcpHelperObserver);
                                        registerCapability(Capability.CapabilityType.FirmwareUpgrade);
                                    } else {
                                        if (firmwareRevisionPacket != null) {
                                            L.i("processPacket WahooBluePlatform", wahooBluePlatform, "using Gen2 worker");
                                            ML.worker = new FCP_HelperGen2(mContext, mFcpHelperObserver, deviceInfoPacket, firmwareRevisionPacket);
                                            registerCapability(Capability.CapabilityType.FirmwareUpgrade);
                                        }
                                    }

                                } else {
                                    // A failed device info packet still leads to a Gen2 worker
                                    // once a revision is stored, and that worker is given the
                                    // failed packet.
                                    if (firmwareRevisionPacket != null) {
                                        L.i("processPacket FCPR_ReadDeviceInfoPacket failed, using Gen2 worker");
                                        ML.worker = new FCP_HelperGen2(mContext, mFcpHelperObserver, deviceInfoPacket, firmwareRevisionPacket);
                                        registerCapability(Capability.CapabilityType.FirmwareUpgrade);
                                    }
                                }
                            } else {
                                L.v("processPacket no deviceInfoPacket yet");
                            }
                        }
                    } else {
                        L.i("processPacket upgrade not enabled");
                    }
                }
            }
        }

        // Every packet is passed on to the worker, if there is one
        FCP_Helper worker = getWorker();
        // The worker is looked up after the lock is released, so a worker created for this packet
        // also receives the packet.
        if (worker != null) {
            worker.processPacket(packet);
        }

        // checkFirmware takes ML itself, so it runs after the synchronized block, and also after
        // the worker has seen the packet.
        if (needToCheckFirmware) {
            checkFirmware();
        }
    }

    @Override
    public void removeListener(FirmwareUpgrade.Listener listener) {
        mFirmwareUpgradeListeners.remove(listener);
    }

    /**
     * Passes the DFU-characteristics-received signal on only to a Gen3 worker. When there is no
     * worker, or the worker is of another generation, it logs an error and does nothing.
     */
    public void setDfuCharacteristicsRcvdGen3() {

        final FCP_Helper worker = getWorker();

        if (worker == null) {
            L.e("setDfuCharacteristicsRcvdGen3 no worker");
            return;
        }

        if (worker instanceof FCP_HelperGen3) {
            L.i("setDfuCharacteristicsRcvdGen3");
            ((FCP_HelperGen3) worker).setDfuCharacteristicsRcvd();
        } else {
            L.e("setDfuCharacteristicsRcvdGen3 unexpected worker", worker);
        }
    }

    /**
     * Same as the Gen3 variant, but for Gen4. In recovery mode, processPacket already sends this
     * signal when it creates the worker.
     */
    public void setDfuCharacteristicsRcvdGen4() {

        final FCP_Helper worker = getWorker();

        if (worker == null) {
            L.e("setDfuCharacteristicsRcvdGen4 no worker");
            return;
        }

        if (worker instanceof FCP_HelperGen4) {
            L.i("setDfuCharacteristicsRcvdGen4");
            ((FCP_HelperGen4) worker).setDfuCharacteristicsRcvd();
        } else {
            L.e("setDfuCharacteristicsRcvdGen4 unexpected worker", worker);
        }
    }

    /**
     * Upgrades to the checker's recommended version, or returns FIRMWARE_MISSING_ERROR when the
     * checker has none.
     */
    @Override
    public FirmwareUpgradeResult upgradeFirmware() {
        L.i("upgradeFirmware recommended");

        com.ralrevio.connector.firmware.FirmwareVersion recommendedVersion = mFirmwareChecker.getRecommendedVersion();
        if (recommendedVersion != null) {
            return upgradeFirmware(recommendedVersion);
        } else {
            L.e("upgradeFirmware recommended firmware version not found");
            return FirmwareUpgradeResult.FIRMWARE_MISSING_ERROR;
        }
    }

    @Override
    public void addListener(FirmwareVersion.Listener listener) {
        mFirmwareVersionListeners.add(listener);
    }

    @Override
    public void removeListener(FirmwareVersion.Listener listener) {
        mFirmwareVersionListeners.remove(listener);
    }

    /**
     * Looks the name up with the checker; an unknown name gives FIRMWARE_MISSING_ERROR without
     * reaching the worker.
     */
    @Override
    public FirmwareUpgradeResult upgradeFirmware(String version) {
        L.i("upgradeFirmware", version);

        com.ralrevio.connector.firmware.FirmwareVersion firmwareVersion = mFirmwareChecker.getFirmwareVersion(version);
        if (firmwareVersion != null) {
            return upgradeFirmware(firmwareVersion);
        } else {
            L.e("upgradeFirmware FirmwareVersion not found", version);
            return FirmwareUpgradeResult.FIRMWARE_MISSING_ERROR;
        }
    }

    /**
     * Only SINGLE_COMPONENT_SYSTEM is filled in this class, so any other component gives null.
     */
    @Override
    public String getFirmwareVersion(SensorComponent sensorComponent) {
        synchronized (ML) {
            return ML.firmwareVersions.get(sensorComponent);
        }
    }

    /**
     * Shared end point of both public overloads; it returns NOT_READY while no worker exists. On a
     * successful result the stored revision is cleared, so getFirmwareVersion and
     * isFirmwareUpgradeRequired stop reporting the old version until the device sends a new
     * revision.
     */
    private FirmwareUpgradeResult upgradeFirmware(com.ralrevio.connector.firmware.FirmwareVersion firmwareVersion) {
        L.i("upgradeFirmware", firmwareVersion);
        FCP_Helper worker = getWorker();
        if (worker != null) {
            FirmwareUpgradeResult result = worker.upgradeFirmware(firmwareVersion);
            if (result.success()) {
                forgetFirmwareVersion();
            }
            return result;
        } else {
            L.e("upgradeFirmware not ready. Gen2/Gen3 unknown");
            return FirmwareUpgradeResult.NOT_READY;
        }
    }
}
