package com.ralrevio.connector.capabilities.bolt;

import android.util.SparseArray;

import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.crux.codecs.bolt.CruxBoltWorkoutData;
import com.ralrevio.crux.codecs.bolt.CruxBoltWorkoutDataReq;
import com.ralrevio.crux.track.CruxAvgType;
import com.ralrevio.crux.track.CruxDataType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import unnamed.StringHelpers;

/**
 * Capability for Bolt workout status, data queries, remote commands and sample transfer. Replies
 * arrive on Listener.
 */
public interface BoltWorkout extends Capability {

    /**
     * Each type has a Bolt code and a separate standard data-type code. The two match for most
     * types but not all, e.g. POWER_BIKE is 66 and 2. Codes must be unique across constants, and
     * so must standard codes.
     */
    public enum BWorkoutDataType {
        CADENCE(43, 43),
        DISTANCE(36, 36),
        ELEVATION(37, 37),
        GPS_HEADING(47, 47),
        GPS_LAT(13, 13),
        GPS_LON(14, 14),
        GRADE(38, 38),
        HEART_BEATS(16, 16),
        HEARTRATE(17, 17),
        INTERVAL_INDEX(49, 49),
        LAP_INDEX(30, 30),
        POWER_BIKE(66, 2),
        SPEED(39, 39),
        TEMPERATURE(27, 27),
        ROUTE_HEADING(175, 95),
        ROUTE_LAT(176, 92),
        ROUTE_LON(177, 93),
        WORK(67, 67),
        ACTIVE(0, 28),
        BATTERY_LOCAL(1, 48),
        POWER_BIKE_LR_BALANCE(100, 75),
        HEMOGLOBIN_CONCENTRATION(101, 105),
        SATURATED_HEMOGLOBIN(102, 106);

        public static final BWorkoutDataType VALUES[] = values();
        /**
         * Both maps are filled by the static block below, which must stay after these declarations
         * because enum statics initialise in text order.
         */
        public static SparseArray<BWorkoutDataType> STD_CODE_LOOKUP = new SparseArray<>();
        public static SparseArray<BWorkoutDataType> CODE_LOOKUP = new SparseArray<>();

        static {
            // Uniqueness is checked within each map only, so a type's code may equal a standard
            // code, as CADENCE does with 43.
            for (BWorkoutDataType value : VALUES) {
                if (CODE_LOOKUP.indexOfKey(value.code) >= 0) {
                    throw new AssertionError("Non unique code " + value.code);
                }
                CODE_LOOKUP.put(value.code, value);
            }

            for (BWorkoutDataType value : VALUES) {
                if (STD_CODE_LOOKUP.indexOfKey(value.stdDataTypeCode) >= 0) {
                    throw new AssertionError("Non unique code " + value.stdDataTypeCode);
                }
                STD_CODE_LOOKUP.put(value.stdDataTypeCode, value);
            }
        }

        /**
         * Kept as int, not byte: codes reach 177, which a signed byte would turn negative.
         */
        public final int code;
        public final int stdDataTypeCode;

        BWorkoutDataType(int code, int stdDataTypeCode) {
            this.code = code;
            this.stdDataTypeCode = stdDataTypeCode;
        }

        public static BWorkoutDataType fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public static BWorkoutDataType fromStdDataTypeCode(int stdDataTypeCode) {
            return STD_CODE_LOOKUP.get(stdDataTypeCode);
        }

        public int getCode() {
            return code;
        }

        public int getStdDataTypeCode() {
            return stdDataTypeCode;
        }

        /**
         * Width in bytes of a value with the given Bolt code: 175 (0xAF) and above take 4, 100
         * (0x64) to 174 take 2, and lower codes take 1. So ROUTE_LAT at 176 is 4 bytes,
         * POWER_BIKE_LR_BALANCE at 100 is 2, and HEARTRATE at 17 is 1. A new code placed in these
         * ranges gets that width.
         */
        public static int getNumBytes(int code) {
            return code >= 0xAF ? 4 : (code >= 0x64 ? 2 : 1);
        }
    }

    public enum BWorkoutState {
        NONE(0),
        ACTIVE(1),
        PAUSED_USER(2),
        PAUSED_AUTO(3);

        public static final BWorkoutState VALUES[] = values();
        public final int code;

        BWorkoutState(int code) {
            this.code = code;
        }

        public static BWorkoutState fromCode(int code) {
            for (BWorkoutState value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public int getCode() {
            return code;
        }

        /**
         * True for every state except NONE, so paused workouts still count as live.
         */
        public boolean isLive() {
            return this == BWorkoutState.ACTIVE || this == BWorkoutState.PAUSED_AUTO || this == BWorkoutState.PAUSED_USER;
        }
    }

    public class BRemoteWorkoutCmdEventType {

        public static final int START = 0;
        public static final int STOP = 1;
        public static final int PAUSE = 2;
        public static final int RESUME = 3;
        public static final int LAP = 4;

        /**
         * Source retention only. The annotation marks int parameters as event types but is
         * discarded by the compiler and checks nothing at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface BRemoteWorkoutCmdEventTypeEnum {
        }

        public static String toString(@BRemoteWorkoutCmdEventTypeEnum int eventType) {
            switch (eventType) {
                case START:
                    return "START";
                case STOP:
                    return "STOP";
                case PAUSE:
                    return "PAUSE";
                case RESUME:
                    return "RESUME";
                case LAP:
                    return "LAP";
                default:
                    // Any value outside 0 to 4 lands here. The raw number goes to the helper along
                    // with the UNKNOWN_ prefix.
                    return StringHelpers.assertAndConcat(new Object[]{eventType}, "UNKNOWN_", eventType);
            }
        }
    }

    public enum BStartTransferResult {
        NOT_FOUND(1),
        OK(0);

        public static final BStartTransferResult VALUES[] = values();
        public final byte code;

        BStartTransferResult(int code) {
            this.code = (byte) code;
        }

        public static BStartTransferResult fromCode(int code) {
            for (BStartTransferResult value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public byte getCode() {
            return code;
        }

        public boolean success() {
            return this == BStartTransferResult.OK;
        }
    }

    /**
     * OK and COMPLETE are distinct codes, and complete() is true only for COMPLETE.
     */
    public static enum BStopTransferResult {
        CANCELLED(4),
        COMPLETE(3),
        DECODING_ERROR(2),
        OK(0),
        OUT_OF_SEQUENCE(1),
        WORKOUT_NOT_FOUND(5),
        FIT_DECODING_ERROR(6);

        public static final BStopTransferResult VALUES[] = BStopTransferResult.values();
        public static SparseArray<BStopTransferResult> CODE_LOOKUP = new SparseArray<>();

        static {
            for (BStopTransferResult value : VALUES) {
                if (CODE_LOOKUP.indexOfKey(value.code) >= 0) {
                    throw new AssertionError("Non unique code " + value.code);
                }

                CODE_LOOKUP.put(value.code, value);
            }
        }

        public final int code;

        BStopTransferResult(int code) {
            this.code = code;
        }

        public static BStopTransferResult fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public int getCode() {
            return code;
        }

        public boolean complete() {
            return this == COMPLETE;
        }
    }

    /**
     * Has no code field and no fromCode, unlike the other result enums here.
     */
    public enum BSetWorkoutStatusResult {
        SUCCESS,
        FAIL;

        public boolean success() {
            return this == SUCCESS;
        }
    }

    public static interface BWorkoutStatus {

        /**
         * Information regarding Bolt's latest workout number.
         *
         * @return if there is a valid latestWorkoutNum then that will be returned, otherwise -1 will be returned
         */
        public int getLatestWorkoutNum();

        /**
         * Information regarding Bolt's workout state.
         *
         * @return null if the state is bad
         */
        public BWorkoutState getWorkoutState();

        /**
         * Information regarding Bolt's current lap index.
         *
         * @return may be null
         */
        public Integer getCurrentLapIndex();
    }

    public static interface BWorkoutSample {

        public long getRelTimeMs();

        public Map<BWorkoutDataType, Float> getValues();
    }

    public interface Listener {

        public void onWorkoutStatus(BWorkoutStatus workoutStatus);

        public void onWorkoutDataV1(int workoutId, CruxDataType dataType, CruxAvgType avgType, Integer lapIndex, Double val);

        public void onWorkoutDataV2(int workoutId, CruxBoltWorkoutData workoutData);

        public void onWorkoutSample(int workoutId, BWorkoutSample workoutSample);

        public void onRemoteWorkoutCmdEvent(@BRemoteWorkoutCmdEventType.BRemoteWorkoutCmdEventTypeEnum int eventType);

        public void onDeletedWorkouts(int[] requestIds);

        public void onStartTransferRsp(int workoutId, long sampleTimeMs, BStartTransferResult result);

        public void onStopTransferRsp(int workoutId, BStopTransferResult result);

        public void onSetWorkoutStatusRsp(BSetWorkoutStatusResult result);

        public void onSetDisplayValuesRsp(int workoutId, int result);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    /**
     * Get the latest workout status.
     */
    public BWorkoutStatus getWorkoutStatus();

    public int getTransferringWorkoutId();

    /**
     * Send a "set workout status" req.
     * <p>
     * Returns true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendSetWorkoutStatus(BWorkoutStatus workoutStatus);

    /**
     * Returns true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendGetWorkoutStatus();

    /**
     * Returns true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendDeletedWorkouts(int requestId, int[] workoutIds);

    /**
     * Returns true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendGetWorkoutDataV1(int requestId, CruxDataType dataType, CruxAvgType avgType, Integer lapIndex);

    /**
     * Returns requestId if the message has been queued to send to the device, otherwise returns null
     */
    public Integer sendGetWorkoutDataV2(CruxBoltWorkoutDataReq cruxBoltWorkoutDataReq);

    /**
     * Returns true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendStartTransferWorkoutSamples(int requestId, long workoutId);

    /**
     * Returns true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendStopTransferWorkoutSamples(int workoutId);

    /**
     * Returns true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendSetDisplayValues(int requestId, byte[] payload);
}
