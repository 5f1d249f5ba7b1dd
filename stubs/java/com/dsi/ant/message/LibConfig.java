package com.dsi.ant.message;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class LibConfig {

    public boolean mEnableChannelIdOutput;
    public boolean mEnableRssiOutput;
    public boolean mEnableRxTimestampOutput;

    public LibConfig() {}

    public LibConfig(boolean enableChannelIdOutput, boolean enableRssiOutput, boolean enableRxTimestampOutput) {
        mEnableChannelIdOutput = enableChannelIdOutput;
        mEnableRssiOutput = enableRssiOutput;
        mEnableRxTimestampOutput = enableRxTimestampOutput;
    }

    public boolean getEnableChannelIdOutput() { return mEnableChannelIdOutput; }

    public boolean getEnableRssiOutput() { return mEnableRssiOutput; }

    public boolean getEnableRxTimestampOutput() { return mEnableRxTimestampOutput; }

    public void setEnableChannelIdOutput(boolean enable) { mEnableChannelIdOutput = enable; }

    public void setEnableRssiOutput(boolean enable) { mEnableRssiOutput = enable; }

    @Override
    public String toString() {
        return "LibConfig: channel id " + mEnableChannelIdOutput + ", rssi " + mEnableRssiOutput
                + ", rx timestamp " + mEnableRxTimestampOutput;
    }
}
