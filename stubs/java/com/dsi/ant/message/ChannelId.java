package com.dsi.ant.message;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class ChannelId {

    public final int mDeviceNumber;
    public final int mDeviceType;
    public final int mTransmissionType;

    public ChannelId(int deviceNumber, int deviceType, int transmissionType) {
        mDeviceNumber = deviceNumber;
        mDeviceType = deviceType;
        mTransmissionType = transmissionType;
    }

    public int getDeviceNumber() { return mDeviceNumber; }

    public int getDeviceType() { return mDeviceType; }

    public int getTransmissionType() { return mTransmissionType; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelId)) return false;
        ChannelId c = (ChannelId) o;
        return c.mDeviceNumber == mDeviceNumber && c.mDeviceType == mDeviceType && c.mTransmissionType == mTransmissionType;
    }

    @Override
    public int hashCode() {
        return (mDeviceNumber * 31 + mDeviceType) * 31 + mTransmissionType;
    }

    @Override
    public String toString() {
        return "ChannelId [" + mDeviceNumber + " " + mDeviceType + " " + mTransmissionType + "]";
    }
}
