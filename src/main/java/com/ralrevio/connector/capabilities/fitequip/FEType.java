/*
 * Declares a capability that identifies the kind of fitness equipment. FETypeModelCode turns a raw
 * model code into a constant, and the Data holding that constant is available from getFETypeData,
 * requested with sendReadFEType and pushed to Listeners.
 */
package com.ralrevio.connector.capabilities.fitequip;

import android.util.SparseArray;

import com.ralrevio.connector.capabilities.Capability;

/**
 *
 * Capability to retrieve data from an FE service device.
 *
 */
public interface FEType extends Capability {

    public enum FETypeModelCode {
        UNKNOWN                 (0x00),
        TREADMILL               (0x01),
        BIKE                    (0x02),
        STEPPER                 (0x03),
        STEP_MILL               (0x04),
        CROSS_TRAINER_ELLIPTICAL(0x05),
        TOTAL_BODY_TRAINER      (0x06),
        TREAD_CLIMBER           (0x07),
        ROWER                   (0x08),
        /**
         * Its code 0x90 breaks the 0x00–0x08 run; the lookup still works because the SparseArray
         * is keyed by code value, not by position.
         */
        BIKE_RECUMBENT          (0x90),
        ;

        /**
         * Shared copy of values(), used by the static block and available to callers. It must not
         * be modified.
         */
        public static final FETypeModelCode[] VALUES = values();

        public static SparseArray<FETypeModelCode> CODE_LOOKUP = new SparseArray<FETypeModelCode>();

        static {
            for (FETypeModelCode s : VALUES) {
                CODE_LOOKUP.put(s.getCode(), s);
            }
        }

        /**
         * Unlisted codes return UNKNOWN, e.g. 0x09 or 0x91 gives UNKNOWN.
         */
        public static FETypeModelCode fromCode(int code) {
            FETypeModelCode rrData = CODE_LOOKUP.get(code);
            return rrData != null ? rrData : UNKNOWN;
        }

        public final int mCode;

        FETypeModelCode(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }


    public interface Data extends Capability.Data {
        public FETypeModelCode getFEModelCode();

        /**
         * Object already supplies toString, so this redeclaration doesn't force implementers to
         * override it.
         */
        @Override
        public String toString();
    }

    public interface Listener {
        public void onFETypeData(Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getFETypeData();

    public boolean sendReadFEType();
}
