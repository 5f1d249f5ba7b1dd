/*
 * Collects device-information values (model number, software, firmware and hardware revisions,
 * serial number, system id, manufacturer and device name) from incoming BLE and ANT packets. Each
 * value is stored as a string in per-device Prefs under its Type enum name, and each stored value
 * is posted to registered listeners on mCallbackHandler. On connect it registers the DeviceInfo
 * capability and requests the hardware revision and serial number reads, whose replies come back
 * through processPacket. A serial number is saved only after getCorrectedSerialNumber can produce
 * it, so the latest serial and hardware-revision packets are kept together in ML and rechecked
 * whenever either one arrives. getDeviceInfo reads back whatever was last stored under the
 * requested key.
 */
package com.ralrevio.connector.conn.characteristics;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralrevio.common.android.Prefs;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.LocaleUtils;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.DeviceInfo;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEDevice;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.device.FirmwareRevisionPacket;
import com.ralrevio.connector.packets.device.HardwareRevisionPacket;
import com.ralrevio.connector.packets.device.ManufacturerNamePacket;
import com.ralrevio.connector.packets.device.ModelNumberPacket;
import com.ralrevio.connector.packets.device.SerialNumberPacket;
import com.ralrevio.connector.packets.device.SoftwareRevisionPacket;
import com.ralrevio.connector.packets.device.SystemIdPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_ReadIdInfoPacket;
import com.ralrevio.connector.packets.general.ANTManufacturerIdentificationPacket;
import com.ralrevio.connector.packets.general.DeviceNamePacket;
import com.ralrevio.crux.sensor.CruxWahooProductTypeDevice;

import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceInfo_Helper extends CharacteristicHelper implements DeviceInfo {

    public final String TAG;

    public final Prefs mPrefs;

    /**
     * Copy-on-write set, so the posted notify loop can iterate while listeners are added or
     * removed on other threads without a ConcurrentModificationException; adding the same listener
     * twice keeps one entry.
     */
    public final CopyOnWriteArraySet<Listener> mDeviceInfoListeners = new CopyOnWriteArraySet<Listener>();

    /**
     * Null when the three-argument constructor is used, in which case sendReadDeviceInfo always
     * returns false.
     */
    public final BTLEDevice mBTLEDevice;

    /**
     * Holds the latest serial-number and hardware-revision packets so the serial can be corrected
     * once both are known; read and write these fields only while synchronized on ML, because they
     * are consumed as a pair.
     */
    public class MustLock {
        public SerialNumberPacket serialNumberPacket;
        public HardwareRevisionPacket hardwareRevisionPacket;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    public DeviceInfo_Helper(Context context, String deviceName, Observer observer) {
        this(context, deviceName, observer, null);
    }

    public DeviceInfo_Helper(Context context, String deviceName, Observer observer,
            BTLEDevice btleDevice) {
        super(observer);
        // The Prefs name includes deviceName, so each device name keeps its own stored values, and
        // helpers created with the same name share them.
        mPrefs = new Prefs(context, "DeviceInfo_Helper-" + deviceName);
        mBTLEDevice = btleDevice;
        TAG = "DeviceInfo_Helper-" + deviceName;
    }

    /**
     * Snapshots both packets under the lock and does the correction, logging and saving outside
     * it, so ML is not held during the observer call or the Prefs write. It returns without saving
     * while no serial has arrived, or while the correction returns null because a needed hardware
     * revision is missing; the later HardwareRevisionPacket calls this again.
     */
    private void checkSaveSerialNumber() {
        final SerialNumberPacket serialNumberPacket;
        final HardwareRevisionPacket hardwareRevisionPacket;

        synchronized (ML) {
            if (ML.serialNumberPacket == null)
                return;
            serialNumberPacket = ML.serialNumberPacket;
            hardwareRevisionPacket = ML.hardwareRevisionPacket;
        }

        // The product type is asked for on every check, not cached, so it is read when the packets
        // arrive.
        final ProductType productType = getObserver().getProductType();
        final String correctedSerialNumber = getCorrectedSerialNumber(productType, serialNumberPacket,
                hardwareRevisionPacket);

        if (correctedSerialNumber == null) {
            return;
        }

        Log.v(TAG, "checkSaveSerialNumber", productType, serialNumberPacket, hardwareRevisionPacket,
                correctedSerialNumber);

        save(Type.SERIAL_NUMBER, correctedSerialNumber);
    }

    @Override
    public void addListener(Listener listener) {
        mDeviceInfoListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mDeviceInfoListeners.clear();
    }

    @Override
    public String getDeviceInfo(Type type) {
        // Same key form that save uses; returns whatever Prefs gives for a key that was never
        // stored.
        final String key = type.name();
        return mPrefs.getString(key);
    }

    @Override // CharacteristicHelper
    public void onDeviceConnected() {
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.DeviceInfo);

        // Either reply may arrive first; the serial is held in ML until checkSaveSerialNumber has
        // what it needs. The boolean results of these requests are ignored.
        sendReadDeviceInfo(Type.HARDWARE_REVISION);
        sendReadDeviceInfo(Type.SERIAL_NUMBER);
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
        case Packet.PacketType.ModelNumberPacket:
            final ModelNumberPacket modelNumberPacket = (ModelNumberPacket) packet;
            save(Type.MODEL_NUMBER, modelNumberPacket.getModelNumber());
            break;

        case Packet.PacketType.SoftwareRevisionPacket:
            final SoftwareRevisionPacket softwareRevisionPacket = (SoftwareRevisionPacket) packet;
            save(Type.SOFTWARE_REVISION, softwareRevisionPacket.getSoftwareRevision());
            break;

        case Packet.PacketType.FirmwareRevisionPacket:
            final FirmwareRevisionPacket firmwareRevisionPacket = (FirmwareRevisionPacket) packet;
            save(Type.FIRMWARE_REVISION, firmwareRevisionPacket.getFirmwareRevisionName());
            break;

        case Packet.PacketType.HardwareRevisionPacket:
            final HardwareRevisionPacket hardwareRevisionPacket = (HardwareRevisionPacket) packet;
            // The revision is stored at once and also kept in ML, then the check runs in case a
            // serial was already waiting for it.
            save(Type.HARDWARE_REVISION, hardwareRevisionPacket.getHardwareRevision());
            synchronized (ML) {
                ML.hardwareRevisionPacket = hardwareRevisionPacket;
            }
            checkSaveSerialNumber();
            break;

        case Packet.PacketType.SerialNumberPacket:
            // The serial is not saved directly; it only reaches Prefs through the correction in
            // checkSaveSerialNumber.
            final SerialNumberPacket serialNumberPacket = (SerialNumberPacket) packet;
            synchronized (ML) {
                ML.serialNumberPacket = serialNumberPacket;
            }
            checkSaveSerialNumber();
            break;

        case Packet.PacketType.SystemIdPacket:
            final SystemIdPacket systemIdPacket = (SystemIdPacket) packet;
            save(Type.SYSTEM_ID, new String(systemIdPacket.getSystemId()));
            break;

        case Packet.PacketType.ManufacturerNamePacket:
            final ManufacturerNamePacket manufacturerNamePacket = (ManufacturerNamePacket) packet;
            save(Type.MANUFACTURER_NAME, manufacturerNamePacket.getManufacturerName());
            break;

        case Packet.PacketType.DeviceNamePacket:
            final DeviceNamePacket deviceNamePacket = (DeviceNamePacket) packet;
            save(Type.DEVICE_NAME, deviceNamePacket.getDeviceName());
            break;

        case Packet.PacketType.ANTManufacturerIdentificationPacket:
            final ANTManufacturerIdentificationPacket antPacket = (ANTManufacturerIdentificationPacket) packet;
            // ANT identification fills the same keys as the BLE packets, so whichever arrives last
            // wins; the "" + concatenation turns the numeric values into strings.
            save(Type.MODEL_NUMBER, "" + antPacket.getModelNumber());
            save(Type.HARDWARE_REVISION, "" + antPacket.getHardwareRevision());
            save(Type.MANUFACTURER_NAME, antPacket.getAntPlusManufacturer().getKey());
            break;

        case Packet.PacketType.FCPR_ReadIdInfoPacket:
            // Only this product type builds a serial from this packet; for any other product type
            // it is ignored here.
            if (getObserver().getProductType() == ProductType.WAHOO_ELEMNT_MINI) {
                final FCPR_ReadIdInfoPacket packet_ReadIdInfo = (FCPR_ReadIdInfoPacket) packet;
                final Long serialNumber = packet_ReadIdInfo.getSerialNumber();
                if (serialNumber != null) {
                    final String serialNumberString;
                    final Integer panelId = packet_ReadIdInfo.getPanelId();
                    if (panelId != null) {
                        // Splits the serial around its last five decimal digits and inserts the
                        // two-digit panel id: serial 1234567 with panel id 5 gives p1 = 12, p2 =
                        // 34567 and the string "30" + "12" + "05" + "34567" = "30120534567".
                        final long p1 = serialNumber / 100000L;
                        final long p2 = serialNumber - (p1 * 100000L);
                        serialNumberString = String.format(LocaleUtils.US, "30%d%02d%d", p1, panelId, p2);
                    } else {
                        // Without a panel id only the prefix is added, so 1234567 becomes
                        // "301234567".
                        serialNumberString = "30" + serialNumber;
                    }
                    save(DeviceInfo.Type.SERIAL_NUMBER, serialNumberString);
                }
            }
            break;
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mDeviceInfoListeners.remove(listener);
    }

    @Override
    public boolean sendReadDeviceInfo(DeviceInfo.Type type) {
        if (mBTLEDevice == null) {
            return false;
        }

        final BTLECharacteristic.Type btleCharType = getCharType(type);
        if (btleCharType != null) {
            // Returns the success flag of the read request; the value itself is handled when its
            // packet comes through processPacket.
            return mBTLEDevice.queueRead(btleCharType).success();
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "DeviceInfo_Helper []";
    }

    /**
     * Listener calls run on mCallbackHandler, not the caller's thread; the empty check only avoids
     * posting a no-op, and the set is iterated when the runnable runs, so listeners added in
     * between are also called.
     */
    private void notifyDeviceInfoData(final Type type, final String value) {
        Log.v(TAG, "notifyDeviceInfoData", type, value);

        if (mDeviceInfoListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mDeviceInfoListeners) {
                    listener.onDeviceInfo(type, value);
                }
            }
        });
    }

    /**
     * A null type or value is dropped without storing or notifying, so a null getter result leaves
     * the earlier stored value in place; every stored value is notified, even when it equals the
     * previous one.
     */
    private void save(Type type, String value) {
        if ((type != null) && (value != null)) {
            String key = type.name();
            mPrefs.putString(key, value);
            notifyDeviceInfoData(type, value);
        }
    }

    /**
     * Maps a DeviceInfo type to the BLE characteristic to read; SYSTEM_ID has no mapping, so
     * sendReadDeviceInfo(SYSTEM_ID) returns false, and any other constant is asserted and also
     * returns null.
     */
    public static BTLECharacteristic.Type getCharType(Type type) {
        switch (type) {
        case DEVICE_NAME:
            return BTLECharacteristic.Type.GENERAL_DEVICE_NAME;
        case FIRMWARE_REVISION:
            return BTLECharacteristic.Type.DEVICE_FIRMWARE_REV;
        case HARDWARE_REVISION:
            return BTLECharacteristic.Type.DEVICE_HARDWARE_REV;
        case MANUFACTURER_NAME:
            return BTLECharacteristic.Type.DEVICE_MANUFACTURER_NAME;
        case MODEL_NUMBER:
            return BTLECharacteristic.Type.DEVICE_MODEL_NUMBER;
        case SERIAL_NUMBER:
            return BTLECharacteristic.Type.DEVICE_SERIAL_NUMBER;
        case SOFTWARE_REVISION:
            return BTLECharacteristic.Type.DEVICE_SOFTWARE_REV;
        case SYSTEM_ID:
            return null;
        default:
            Log.assert_(type);
            return null;
        }
    }

    /**
     * Builds the serial number to store, prefixing it with the Wahoo device type where required.
     * Returns null when the hardware revision is still needed but not yet known.
     */
    public static String getCorrectedSerialNumber(ProductType productType,
            SerialNumberPacket serialNumberPacket,
            HardwareRevisionPacket hardwareRevisionPacket) {

        // A null device type means the product type has no entry in this table, and the reported
        // serial is used unchanged.
        final Integer deviceType = CruxWahooProductTypeDevice.fromProductType(productType);
        if (deviceType == null) {
            final String serialNumber = serialNumberPacket.getSerialNumber();
            return serialNumber;
        }

        switch (deviceType.intValue()) {

        // These two device types need the hardware revision, so null is returned until one has
        // been received, which keeps checkSaveSerialNumber from saving.
        case 1:
        case 16:
            if (hardwareRevisionPacket != null) {
                final String hardwareRevision = hardwareRevisionPacket.getHardwareRevision();

                // Revisions DX and 1 to 4 keep the serial as reported; any other revision adds the
                // device type prefix, for example revision "5" and serial "12345" give "0112345"
                // for type 1 and "1612345" for type 16.
                if (hardwareRevision.equals("DX") || hardwareRevision.equals("1") || hardwareRevision.equals("2")
                        || hardwareRevision.equals("3") || hardwareRevision.equals("4")) {
                    // Do nothing

                } else {
                    final StringBuilder sb = new StringBuilder();
                    if (deviceType == 1)
                        sb.append("0");
                    sb.append(deviceType);
                    sb.append(serialNumberPacket.getSerialNumber());
                    final String serialNumber = sb.toString();
                    return serialNumber;
                }
                
                return serialNumberPacket.getSerialNumber();
            }
            return null;

        default:
            // Device types below 32, other than 1 and 16, keep the serial unchanged.
            if (deviceType < 32) {
                return serialNumberPacket.getSerialNumber();
            }

            final String serialNumber = serialNumberPacket.getSerialNumber();
            // A serial of nine or fewer characters is always prefixed, for example type 40 and
            // "123456789" give "40123456789".
            if (serialNumber.length() <= 9) {
                return "" + deviceType + serialNumber;
            }

            // A longer serial that already starts with the type digits is kept, so "40123456789"
            // stays as it is instead of being prefixed again; other long serials are prefixed.
            if (serialNumber.startsWith(deviceType.toString())) {
                return serialNumber;
            }

            return "" + deviceType + serialNumber;
        }
    }
}
