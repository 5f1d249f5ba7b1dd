/*
 * Tracks single and double taps separately. Each Data carries one TapType and its count, and
 * resetting, reading and reset callbacks all take a TapType.
 */
package com.ralrevio.connector.capabilities;

public interface DeviceTap extends Capability {

    public static enum TapType {
        SINGLE,
        DOUBLE,
        ;
    }

    public static interface Data extends Capability.Data {
        public TapType getTapType();

        public long getAccumulatedTaps(); // count since last reset
    }

    public static interface Listener {
        public void onDeviceTapData(Data data);

        public void onDeviceTapDataReset(TapType tapType);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public void resetDeviceTapData(TapType tapType);

    public DeviceTap.Data getDeviceTapData(TapType tapType);
}
