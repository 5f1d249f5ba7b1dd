// Stand-in for the ANT Radio Service library's com.dsi.ant.message.LibConfig (outside code): which
// extra data (channel ID, RSSI, Rx timestamp) the radio adds to received messages.
package com.dsi.ant.message;

public class LibConfig {
    private boolean mEnableChannelIdOutput;
    private boolean mEnableRssiOutput;
    private boolean mEnableRxTimestampOutput;

    public LibConfig() {
    }

    public LibConfig(boolean enableChannelIdOutput, boolean enableRssiOutput, boolean enableRxTimestampOutput) {
        mEnableChannelIdOutput = enableChannelIdOutput;
        mEnableRssiOutput = enableRssiOutput;
        mEnableRxTimestampOutput = enableRxTimestampOutput;
    }

    public boolean getEnableChannelIdOutput() {
        return mEnableChannelIdOutput;
    }

    public void setEnableChannelIdOutput(boolean enable) {
        mEnableChannelIdOutput = enable;
    }

    public boolean getEnableRssiOutput() {
        return mEnableRssiOutput;
    }

    public void setEnableRssiOutput(boolean enable) {
        mEnableRssiOutput = enable;
    }

    public boolean getEnableRxTimestampOutput() {
        return mEnableRxTimestampOutput;
    }

    @Override
    public String toString() {
        return "LibConfig: channel id " + mEnableChannelIdOutput + ", rssi " + mEnableRssiOutput
                + ", rx timestamp " + mEnableRxTimestampOutput;
    }
}
