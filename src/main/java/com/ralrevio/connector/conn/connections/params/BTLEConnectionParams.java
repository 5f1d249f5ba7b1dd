/*
 * Describes a Bluetooth LE sensor connection by pairing a BluetoothDevice with the sensor type and
 * name kept by ConnectionParams. Its id, JSON form and hash rest on the device, and the JSON
 * constructor rebuilds the device from the stored address through the default adapter. An ANT
 * device number can be parsed from the name in a format chosen by product type, which lets
 * asANTConnectionParams build an ANT description of the same sensor. The latest advertising data
 * sits in ML and is read and written only while holding that object's lock.
 */
package com.ralrevio.connector.conn.connections.params;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.android.BTAdapter;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.conn.stacks.btle.BTLEAdvData;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

public class BTLEConnectionParams extends ConnectionParams {

    public static final Logger L = new Logger("BTLEConnectionParams");

    public static final String KEY_BLUETOOTHDEVICE = "bluetoothDevice";

    /**
     * Splits the name on spaces and underscores and reads the number from the last token. For
     * example "NAME 12345" as STAGES_POWER gives 12345, a Garmin last token ending ":70000" gives
     * 70000 & 0xFFFF = 4464, and under the default case only a token of exactly four hex digits
     * counts, so "1A2B" gives 6699; anything else leaves -1.
     */
    public static int parseAntDeviceNumber(@NonNull String name, @NonNull ProductType productType) {
        int deviceNumber = -1;
        try {
            String[] tokens = name.split("[ _]");
            String last = tokens[tokens.length - 1];

            switch (productType) {
                case STAGES_POWER:
                case _2INPOWER:
                case POWER2MAX_NG:
                case TACX_NEO:
                    deviceNumber = Integer.parseInt(last);
                    break;
                case ASSIOMA_PM_UNO:
                case ASSIOMA_PM_LEFT:
                case ASSIOMA_PM_RIGHT:
                    // Keeps only digits and dots from the whole name, so "X12Y34" parses as 1234;
                    // a name with no digits, or with a dot left in, fails to parse and ends as -1.
                    deviceNumber = Integer.parseInt(name.replaceAll("[^\\d.]", ""));
                    break;
                case GARMIN_VECTOR_3:
                    String[] parts = last.split(":");
                    if (parts.length > 1) {
                        deviceNumber = Integer.parseInt(parts[1]) & 0xFFFF;
                    }
                    break;
                default:
                    if (last.matches("[0-9a-fA-F]{4}$")) {
                        deviceNumber = Integer.parseInt(last, 16);
                    }
                    break;
            }
        } catch (NumberFormatException e) {
            L.e("parseAntDeviceNumber NumberFormatException", e);
            e.printStackTrace();
        }
        return deviceNumber;
    }

    //***********************************************************************************************
    // Instance Members
    //***********************************************************************************************

    @NonNull
    public final BluetoothDevice mBluetoothDevice;

    public BTLEConnectionParams(@NonNull BluetoothDevice bluetoothDevice,
                                @NonNull SensorType sensorType) {
        // The device's advertised name becomes the name; if it is null the base class stores an
        // empty string.
        this(bluetoothDevice.getName(), bluetoothDevice, sensorType);
    }

    public BTLEConnectionParams(@Nullable String name,
                                @NonNull BluetoothDevice bluetoothDevice,
                                @NonNull SensorType sensorType) {
        super(NetworkType.BTLE, sensorType, name);
        mBluetoothDevice = bluetoothDevice;
    }

    public BTLEConnectionParams(@NonNull JSONObject json) {
        super(json);
        try {
            // Reads the address written by toJson; a missing key throws JSONException, which is
            // rethrown unchecked so the final field needs no assignment on that path.
            String address = json.getString(KEY_BLUETOOTHDEVICE);
            if (address == null) {
                address = "";
            }
            mBluetoothDevice = BTAdapter.getDefaultAdapter().getRemoteDevice(address);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Nullable
    public ANTConnectionParams asANTConnectionParams() {
        // -1 means the name gave no ANT device number, so no ANT form is built.
        int deviceNumber = getAntId();
        if (deviceNumber == -1) {
            return null;
        }
        SensorType sensorType = getSensorType();
        L.i("asANTConnectionParams", this, sensorType);
        // The product type may override the sensor type, e.g. TACX_NEO becomes FITNESS_EQUIP,
        // before it is mapped to an ANT sensor type; a type with no ANT counterpart gives null.
        sensorType = ConnectionParams.fixSensorType(sensorType, getProductType());
        ANTSensorType antSensorType = ANTSensorType.fromSensorType(sensorType);
        if (antSensorType == null) {
            return null;
        }
        return new ANTConnectionParams(antSensorType, deviceNumber, 0);
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        // Requires the exact class, so a subclass instance is never equal to this one even with
        // the same device.
        if (BTLEConnectionParams.class != obj.getClass()) return false;

        BTLEConnectionParams other = (BTLEConnectionParams) obj;
        if (!mBluetoothDevice.equals(other.mBluetoothDevice)) return false;

        return true;
    }

    @Override
    public int getAntId() {
        return parseAntDeviceNumber(getName(), getProductType());
    }

    @NonNull
    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    @Override
    @NonNull
    public String getId() {
        // "BTLE-" plus the device address, so the same device keeps the same id, which also names
        // its CapabilityStore preferences file.
        return StringHelpers.newBuilderOf("BTLE-").append(mBluetoothDevice.getAddress()).toString();
    }

    @Override
    @NonNull
    public ProductType getProductType() {
        // A product recognised from the name wins; otherwise the product implied by the sensor
        // type is used, which is declared non-null.
        ProductType productType = getProductTypeFromName();
        if (productType != null) {
            return productType;
        }
        return getProductTypeFromSensorType();
    }

    @Override
    public Collection<CapabilityType> getExpectedCapabilities() {
        return BTLEProductCapabilityLookup.getCapabilities(getProductType());

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + mBluetoothDevice.hashCode();
        return result;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put(KEY_BLUETOOTHDEVICE, mBluetoothDevice.getAddress());
        return json;
    }

    @Override
    public String toString() {
        // If reading the address throws, "ERR" is printed in its place so the address alone can't
        // make toString throw.
        String addr = "ERR";
        try {
            addr = mBluetoothDevice.getAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringHelpers.newBuilderOf("BTLEConnectionParams [").append(super.toString()).append(" ").append(addr).append("]").toString();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception leaves without being
        // declared; the RuntimeException return type lets callers write throw sneakyThrow(e) to
        // end a path for the compiler.
        throw (T) thrown;
    }

    //***********************************************************************************************
    // BTLE ADV
    //***********************************************************************************************

    public static class MustLock {
        @Nullable
        public BTLEAdvData advData;

        private MustLock() {
        }
    }

    @NonNull
    public final MustLock ML = new MustLock();

    @Nullable
    public BTLEAdvData getBTLEAdvData() {
        synchronized (ML) {
            return ML.advData;
        }
    }

    @Nullable
    public String getBtleAdvName() {
        return getName();
    }

    public void setAdvData(@Nullable BTLEAdvData advData) {
        L.v("setAdvData", advData);
        synchronized (ML) {
            ML.advData = advData;
        }
    }
}
