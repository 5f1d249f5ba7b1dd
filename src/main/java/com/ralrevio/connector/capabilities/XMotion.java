package com.ralrevio.connector.capabilities;

import android.util.SparseArray;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;

public interface XMotion extends Capability {

    /**
     * Constants are declared out of code order. Use getCode() for the device value, never
     * ordinal(); for example, FaceDown has ordinal 0 but code 0x06.
     */
    public static enum DeviceOrientation  {
        FaceDown(0x06),
        FaceUp(0x05),
        NotAvailable(0x00),
        RightDown(0x04),
        RightUp(0x03),
        TopDown(0x02),
        TopUp(0x01);

        /**
         * This is filled once when the class loads, one entry per constant. Codes must stay
         * unique, because a repeated code would silently replace the earlier constant here.
         */
        public static final SparseArray<DeviceOrientation> CODE_LOOKUP = new SparseArray<DeviceOrientation>();

        static {
            for (DeviceOrientation type : DeviceOrientation.values()) {
                CODE_LOOKUP.put(type.getCode(), type);
            }
        }

        public final int code;

        private DeviceOrientation(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Returns null for a code with no constant, such as 0x07. Code 0x00 maps to NotAvailable,
         * not to null.
         */
        public static DeviceOrientation fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }
    }

    public static interface Data extends Capability.Data {
        /**
         * @return the accumulated correct position time, i.e. time recorded in a correct device orientation.
         */
        public TimePeriod getAccumCorrectPosTime();

        /**
         * @return the accumulated wrong position time, i.e. time recorded in a incorrect device orientation.
         */
        public TimePeriod getAccumIncorrectPosTime();

        /**
         * @return the accumulated movement count
         */
        public long getAccumMotionCount();

        /**
         * @return the accumulated movement time
         */
        public TimePeriod getAccumMovingTime();

        /**
         * @return the device orientation
         */
        public DeviceOrientation getDeviceOrientation();

        /**
         * @return the device time when the last move occurred.
         */
        public TimeInstant getLastMotionDeviceTime();
    }

    public static interface Listener {
        public void onXMotionData(Data data);
        public void onXMotionDataReset();
    }

    public void addListener(Listener listener);


    public void removeListener(Listener listener);

    /**
     * @return the current XMotion data
     */
    public Data getXMotionData();

    /**
     * Resets the XMotion data.
     */
    public void resetXMotionData();

}
