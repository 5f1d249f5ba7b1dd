/*
 * Holds one decoded trainer reading filled by parseSmartControlData. Its mode enum values also
 * become the mode byte of outgoing commands.
 */
package com.obsavel.sdk.smartcontrol;

public class PowerData {
    public enum ControlMode {
        ERG(0),
        Fluid(1),
        Resistance(2),
        Simulation(3);

        public final int value;

        ControlMode(int value) {
            this.value = value;
        }

        /**
         * Any unmatched number, such as 7, falls back to ERG rather than failing.
         */
        public static ControlMode fromInt(int int_value) {
            for (ControlMode e : values())
                if (e.value == int_value)
                    return e;
            return ERG;
        }

        public final byte toByte() {
            return (byte) this.value;
        }
    }
    public ControlMode mode;
    public int targetResistance;
    public int power;
    public double speedKPH;
    public double cadenceRPM;
}
