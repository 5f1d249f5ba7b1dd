/*
 * Declares a capability for receiving a workout's FIT file in chunks. A caller sends a start
 * request with a workout id and byte position. It then receives a start response, data chunks
 * tagged with their file position, and a stop response through Listener callbacks. Two enums
 * translate the numeric result codes of those responses, each with a code lookup and a check for
 * its single good outcome.
 */
package com.ralrevio.connector.capabilities.bolt;

import android.util.SparseArray;

import com.ralrevio.connector.capabilities.Capability;

public interface BoltFit extends Capability {


    public enum BStopFitTransferResult {
        CANCELLED(4),
        COMPLETE(3),
        DECODING_ERROR(2),
        OK(0),
        OUT_OF_SEQUENCE(1),
        WORKOUT_NOT_FOUND(5),
        FIT_DECODING_ERROR(6);


        /**
         * Cached copy of values(), which otherwise allocates a new array on each call.
         */
        public static final BStopFitTransferResult[] VALUES = BStopFitTransferResult.values();


        /**
         * Filled once in the static block; a duplicate code would fail class initialisation with
         * an AssertionError. fromCode returns null for any code not in the table, e.g. 7.
         */
        public static SparseArray<BStopFitTransferResult> CODE_LOOKUP = new SparseArray<BStopFitTransferResult>();

        static {
            for (BStopFitTransferResult val : BStopFitTransferResult.VALUES) {
                if (CODE_LOOKUP.indexOfKey(val.getCode()) >= 0) {
                    throw new AssertionError("Non unique code " + val.getCode());
                }

                CODE_LOOKUP.put(val.getCode(), val);
            }
        }

        public static BStopFitTransferResult fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }


        public final int code;

        private BStopFitTransferResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
        
        /**
         * Only COMPLETE counts. OK (code 0) is a distinct value and returns false.
         */
        public boolean complete() {
            return this == COMPLETE;
        }
    }

    public enum BStartFitTransferResult {
        FIT_NOT_FOUND(1),
        OK(0),
        FIT_DECODING_ERROR(2);



        public static final BStartFitTransferResult[] VALUES = BStartFitTransferResult.values();


        /**
         * Linear scan over the three values; an unknown code gives null. The byte code is widened
         * for the comparison, so only 0, 1 and 2 match.
         */
        public static BStartFitTransferResult fromCode(int code) {
            for (BStartFitTransferResult val : BStartFitTransferResult.VALUES) {
                if (val.getCode() == code) {
                    return val;
                }
            }

            return null;
        }

        public final byte code;

        private BStartFitTransferResult(int code) {
            this.code = (byte) code;
        }

        public byte getCode() {
            return code;
        }
        
        /**
         * Only OK is a success; FIT_NOT_FOUND and FIT_DECODING_ERROR give false.
         */
        public boolean success() {
            return this == OK;
        }
    }

    public static interface Listener {

        public void onStartFitTransferRsp(int workoutId, long fitFileStartPos,
                BStartFitTransferResult result, long fitFileLength);

        public void onFitData(int workoutId, long fitFilePosition, byte[] fitFileData);

        public void onStopFitTransferRsp(int workoutId, BStopFitTransferResult result);

    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public boolean sendStartFitTransfer(int workoutId, long fitFileStartPosition);

    public boolean sendStopFitTransfer(int workoutId);

    /**
     * @return the workoutId being transferred
     */
    public int getTransferringWorkoutId();

}
