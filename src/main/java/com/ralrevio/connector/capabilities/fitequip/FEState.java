/*
 * Declares a capability that reports the machine's operating state as a Data object holding an
 * FEStateCode and an FEStateEvent. The Data is readable through getFEStateData, requested with
 * sendReadFEState and delivered to Listeners. FEStateCode turns raw numeric codes into constants
 * through a SparseArray built once in a static block. It also collapses the detailed in-use phases
 * into FEStateCodeSimple for callers that only need stopped, active or paused.
 */
package com.ralrevio.connector.capabilities.fitequip;

import android.util.SparseArray;

import com.ralrevio.connector.capabilities.Capability;

/**
 *
 * Capability to retrieve data from an FE service device.
 *
 */
public interface FEState extends Capability {

    public enum FEStateCode {
        UNKNOWN(0),                         // Unknown

        IDLE(0x01),                         // Stopped
        PAUSED(0x02),                       // Paused

        INUSE(0x0A),                        // Generic "In Use"
        INUSE_WARM_UP(0x0B),                // Warmup
        INUSE_LOW_INTENSITY(0x0C),          // Low Intensity
        INUSE_HIGH_INTENSITY(0x0D),         // High Intensity
        INUSE_RECOVERY(0x0E),               // Recovery
        INUSE_CUSTOM_STATE(0x7F),           // Custom

        FINISHED(0x80),                     // FINISHED
        ;

        /**
         * Filled by the static block below, which runs after every constant is constructed, so
         * each constant's mCode maps back to that constant.
         */
        public static SparseArray<FEStateCode> CODE_LOOKUP = new SparseArray<FEStateCode>();

        static {
            for (FEStateCode s : FEStateCode.values()) {
                CODE_LOOKUP.put(s.getCode(), s);
            }
        }

        /**
         * Any code not among the constants falls back to UNKNOWN, e.g. 0x03 or 0x81 gives UNKNOWN,
         * and 0 gives UNKNOWN as its own code.
         */
        public static FEStateCode fromCode(int code) {
            FEStateCode rrData = CODE_LOOKUP.get(code);
            return rrData != null ? rrData : UNKNOWN;
        }

        public final int mCode;

        FEStateCode(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * INUSE and its five phases (warm-up through custom) all become ACTIVE. IDLE and FINISHED
         * both become STOPPED, so the two can't be told apart after simplifying.
         */
        public FEStateCodeSimple getFEStateCodeSimple() {
            switch (this) {
                case INUSE_WARM_UP:             return FEStateCodeSimple.ACTIVE;
                case INUSE_LOW_INTENSITY:       return FEStateCodeSimple.ACTIVE;
                case INUSE_HIGH_INTENSITY:      return FEStateCodeSimple.ACTIVE;
                case INUSE_RECOVERY:            return FEStateCodeSimple.ACTIVE;
                case INUSE_CUSTOM_STATE:        return FEStateCodeSimple.ACTIVE;
                case INUSE:                     return FEStateCodeSimple.ACTIVE;

                case IDLE:                      return FEStateCodeSimple.STOPPED;
                case FINISHED:                  return FEStateCodeSimple.STOPPED;
                case PAUSED:                    return FEStateCodeSimple.PAUSED;
                case UNKNOWN:
                default:                        return FEStateCodeSimple.UNKNOWN;
            }
        }
    }

    public enum FEStateEvent {
        START,
        PAUSE,
        STOP,
    }

    public enum FEStateCodeSimple {
        STOPPED, ACTIVE, PAUSED, UNKNOWN;

        /**
         * True while a session is in progress, paused or not; STOPPED and UNKNOWN return false.
         */
        public boolean isLive() {
            return this == ACTIVE || this == PAUSED;
        }
    }

    public interface Data extends Capability.Data {
        public FEStateCode getFEStateCode();

        public FEStateEvent getFEStateEvent();
    }

    public interface Listener {
        public void onFEStateData(Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getFEStateData();

    public boolean sendReadFEState();
}
