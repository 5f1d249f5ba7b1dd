/*
 * Holds what a discovery learned about one device and moves it as a Parcelable. Strings and ints
 * go straight into the parcel. The two connection types and the sensor type travel as Serializable
 * values and are cast back on reading, so the read order must mirror the write order exactly.
 * toString gives a short label from the name, address and connection type.
 */
package com.jalrilia.trainingapps.equipment.helper;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Equipment;
import unnamed.JsonResourceLoader;

/**
 * A device that a discovery reported: the discoverers fill it, the equipment screens list it and
 * pass it on in their argument bundles ("foundDevice").
 */
public class FoundDevice implements Parcelable {
    public String name;
    public String address;
    public String identifier;
    public String technos;
    public Equipment.ConnectionType connectionType;
    public Equipment.ConnectionType networkType;
    public int deviceType;
    public int deviceId;
    public int type;
    /** The kind of sensor, for the sensor discovery's icons. */
    public JsonResourceLoader.SensorType sensorType = JsonResourceLoader.SensorType.UNKNOWN;
    /** What the sensor library needs to connect again (its serialized connection params). */
    public String serializedData;

    public FoundDevice() {
    }

    protected FoundDevice(Parcel in) {
        name = in.readString();
        address = in.readString();
        identifier = in.readString();
        technos = in.readString();
        // readSerializable returns Object, hence the cast. A null written by writeSerializable
        // reads back as null, so an unset connection type stays unset.
        connectionType = (Equipment.ConnectionType) in.readSerializable();
        networkType = (Equipment.ConnectionType) in.readSerializable();
        deviceType = in.readInt();
        deviceId = in.readInt();
        type = in.readInt();
        // Written as a Serializable like the connection types, so a sensorType set to null before
        // writing comes back null, not UNKNOWN.
        sensorType = (JsonResourceLoader.SensorType) in.readSerializable();
        serializedData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(identifier);
        dest.writeString(technos);
        dest.writeSerializable(connectionType);
        dest.writeSerializable(networkType);
        dest.writeInt(deviceType);
        dest.writeInt(deviceId);
        dest.writeInt(type);
        dest.writeSerializable(sensorType);
        dest.writeString(serializedData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null", so a device with only a name shows
        // "Bike (null, null)".
        return name + " (" + address + ", " + connectionType + ")";
    }

    public static final Creator<FoundDevice> CREATOR = new Creator<FoundDevice>() {
        @Override
        public FoundDevice createFromParcel(Parcel in) {
            return new FoundDevice(in);
        }

        @Override
        public FoundDevice[] newArray(int size) {
            return new FoundDevice[size];
        }
    };
}
