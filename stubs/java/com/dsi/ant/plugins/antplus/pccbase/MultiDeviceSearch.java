package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
/** Holds the result type of the plugin's multi-device search (the search itself is pcc.MultiDeviceSearch). */
public class MultiDeviceSearch {

    public static class MultiDeviceSearchResult {

        public final int resultID;
        public final DeviceType mDeviceType;
        public final int mDeviceNumber;
        public final String mDisplayName;
        public final boolean mAlreadyConnected;

        public MultiDeviceSearchResult(int resultID, DeviceType deviceType, int deviceNumber, String displayName,
                                       boolean alreadyConnected) {
            this.resultID = resultID;
            mDeviceType = deviceType;
            mDeviceNumber = deviceNumber;
            mDisplayName = displayName;
            mAlreadyConnected = alreadyConnected;
        }

        public DeviceType getAntDeviceType() { return mDeviceType; }

        public int getAntDeviceNumber() { return mDeviceNumber; }

        public String getDeviceDisplayName() { return mDisplayName; }

        public boolean isAlreadyConnected() { return mAlreadyConnected; }

        public boolean isUserRecognizedDevice() { return false; }
    }
}
