/*
 * Tracks a connected device's firmware and hardware revisions. Once both revisions and a product
 * type are known, it starts a single FirmwareChecker2 lookup and keeps the recommended version
 * that the lookup reports. Firmware and hardware revision packets arrive through processPacket.
 * Each one stores its value in the shared MustLock object under its lock and then calls
 * checkFirmware, which waits until all three inputs are present. setProductType has to be called
 * before the later of the two revision packets arrives, because nothing re-runs the check
 * afterwards. Listeners hear the firmware version on every firmware packet and hear about a
 * required upgrade from the checker's callback.
 */
package com.ralrevio.connector.conn.characteristics;

import android.content.Context;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.FirmwareVersion;
import com.ralrevio.connector.capabilities.SensorComponent;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.firmware.FirmwareChecker2;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.device.FirmwareRevisionPacket;
import com.ralrevio.connector.packets.device.HardwareRevisionPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirmwareVersionHelper extends CharacteristicHelper implements FirmwareVersion {

    public static final String TAG = "FirmwareVersionHelper";

    /**
     * Groups every mutable field the helper reads and writes, so that all access goes through
     * synchronized (ML); the private constructor leaves the enclosing class as the only creator.
     */
    public static class MustLock {
        public String firmwareVersion = null;
        /**
         * -1 marks that no hardware revision packet has been parsed yet; checkFirmware keeps
         * waiting while it holds this value.
         */
        public int hardwareVersion = -1;
        public String recommendedVersion;
        /**
         * Stays null until checkFirmware has all its inputs; once set, it also serves as the flag
         * that the check already ran.
         */
        public FirmwareChecker2 firmwareChecker;
        public ProductType productType;

        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    public final Context mContext;
    /**
     * Copy-on-write, so each notify loop iterates a snapshot: a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException, and adding the same
     * listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<FirmwareVersion.Listener> mListeners;

    public FirmwareVersionHelper(Context context, Observer observer) {
        super(observer);
        mListeners = new CopyOnWriteArraySet<>();
        mContext = context;
    }

    // 
    // CharacteristicHelper	
    // 

    @Override
    public void onDeviceConnected() {
        registerCapability(Capability.CapabilityType.FirmwareVersion);
    }

    @Override
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
            case Packet.PacketType.FirmwareRevisionPacket:
                synchronized (ML) {
                    FirmwareRevisionPacket firmwareRevisionPacket = (FirmwareRevisionPacket) packet;
                    ML.firmwareVersion = firmwareRevisionPacket.getFirmwareRevisionName();

                    // Listeners are called on the packet's thread while ML is still held, before
                    // the check runs.
                    notifyFirmwareVersion(ML.firmwareVersion);
                    checkFirmware();
                }
                break;
            case Packet.PacketType.HardwareRevisionPacket:
                synchronized (ML) {
                    HardwareRevisionPacket hardwareRevisionPacket = (HardwareRevisionPacket) packet;

                    String hardwareVersionStr = hardwareRevisionPacket.getHardwareRevision();

                    // A revision string that is not a plain decimal integer makes Integer.parseInt
                    // throw NumberFormatException, so hardwareVersion keeps its old value and
                    // checkFirmware is not reached for this packet.
                    ML.hardwareVersion = Integer.parseInt(hardwareVersionStr);

                    checkFirmware();
                }
                break;
        }
    }

    // 
    // FirmwareVersion	
    // 

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public String getFirmwareVersion() {
        synchronized (ML) {
            return ML.firmwareVersion;
        }
    }

    @Override
    public Map<SensorComponent, String> getFirmwareVersions() {
        return new HashMap<>();
    }

    @Override
    public String getFirmwareVersion(SensorComponent c) {
        return null;
    }

    @Override
    public String getFirmwareDescription(String versionString) {
        return null;
    }

    @Override
    public boolean isFirmwareUpgradeRequired() {
        synchronized (ML) {
            // Before the checker exists or a firmware version is known the answer is false;
            // afterwards, a non-null result from the checker for the stored version means an
            // upgrade is needed.
            if ((ML.firmwareChecker == null) || (ML.firmwareVersion == null)) {
                return false;
            }

            return (ML.firmwareChecker.isFirmwareUpgradeRequired(ML.firmwareVersion) != null);
        }
    }

    @Override
    public String getRecommendedFirmwareVersion() {
        synchronized (ML) {
            // Null until the checker's onFirmwareUpdateRequired callback has stored a value.
            return ML.recommendedVersion;
        }
    }

    //  
    // Internal
    //  

    public void setProductType(ProductType productType) {
        Log.v(TAG, "setProductType", productType);

        synchronized (ML) {
            ML.productType = productType;
        }
    }

    /**
     * Returns early at the first missing input, so the check is attempted after each revision
     * packet until it succeeds once. For example, with the product type set, a firmware packet
     * alone only logs that it waits on the hardware version, and the following hardware packet
     * creates the checker.
     */
    private void checkFirmware() {
        synchronized (ML) {
            if (ML.firmwareChecker != null) {
                return; // Already checked
            }

            if (ML.firmwareVersion == null) {
                Log.v(TAG, "checkFirmware waiting on firmwareVersion");
                return;
            }

            if (ML.hardwareVersion == -1) {
                Log.v(TAG, "checkFirmware waiting on hardwareVersion");
                return;
            }

            if (ML.productType == null) {
                Log.w(TAG, "checkFirmware forgot to set productType");
                return;
            }

            Log.v(TAG, "checkFirmware", ML.productType, "fw=" + ML.firmwareVersion,
                    "hw=" + ML.hardwareVersion);
            Log.v(TAG, ">> FirmwareChecker2 checkFirmwareUsingDeviceInfo in checkFirmware");

            // The anonymous subclass routes the checker's result back into this helper; it takes
            // the ML lock only to store the recommended version and notifies listeners after
            // leaving that block.
            ML.firmwareChecker = new FirmwareChecker2(mContext, ML.productType) {
                @Override
                public void onFirmwareUpdateRequired(String currentFirmwareVersion,
                        String recommendedFirmwareVersion) {
                    Log.v(FirmwareVersionHelper.TAG, "<< FirmwareChecker2 onFirmwareUpdateRequired in checkFirmware",
                            currentFirmwareVersion, recommendedFirmwareVersion);
                    synchronized (FirmwareVersionHelper.this.ML) {
                        FirmwareVersionHelper.this.ML.recommendedVersion = recommendedFirmwareVersion;
                    }
                    FirmwareVersionHelper.this.notifyFirmwareUpgradeRequired(currentFirmwareVersion,
                            recommendedFirmwareVersion);
                }
            };

            // Runs under the same lock that assigned the checker, so the versions passed are the
            // ones just checked for presence.
            ML.firmwareChecker.checkFirmwareUsingDeviceInfo(ML.firmwareVersion, ML.hardwareVersion);
        }
    }

    private void notifyFirmwareVersion(String firmwareVersion) {
        Log.v(TAG, "notifyFirmwareVersion", firmwareVersion);
        if (mListeners.isEmpty())
            return;

        for (FirmwareVersion.Listener listener : mListeners) {
            listener.onFirmwareVersion(firmwareVersion);
        }
    }

    private void notifyFirmwareUpgradeRequired(String currentFirmwareVersion,
            String recommendedFirmwareVersion) {
        Log.v(TAG, "notifyFirmwareUpgradeRequired", currentFirmwareVersion,
                recommendedFirmwareVersion);
        if (mListeners.isEmpty())
            return;

        for (FirmwareVersion.Listener listener : mListeners) {
            listener.onFirmwareUpgradeRequired(currentFirmwareVersion, recommendedFirmwareVersion);
        }
    }
}
