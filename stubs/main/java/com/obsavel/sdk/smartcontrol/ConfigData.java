// Stand-in for the smart-control SDK's com.obsavel.sdk.smartcontrol.ConfigData (outside code): the
// trainer configuration that SmartControlCodec.parseConfigData fills.
package com.obsavel.sdk.smartcontrol;

public class ConfigData {
    /** The calibration state byte the trainer reports, kept as its raw code. */
    public static final class CalibrationState {
        public final int code;

        private CalibrationState(int code) {
            this.code = code;
        }

        public static CalibrationState fromInt(int code) {
            return new CalibrationState(code);
        }
    }

    public CalibrationState calibrationState;
    public double spindownTime;
}
