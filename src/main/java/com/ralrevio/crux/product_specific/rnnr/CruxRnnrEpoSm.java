/*
 * Connects a native state machine, reached through an opaque long handle, to Java callbacks that
 * do network, file and device work. Callers move the machine forward by sending numbered events
 * through the handle_event natives, each stamped with the current uptime in milliseconds. The
 * native side asks for work by calling back into the putCruxResponse methods with a request ID,
 * and each ID is routed to an abstract on callback whose boolean result goes back as 1 or 0. The
 * native object is created in the constructor and released through onDestroyCppObj, and every
 * event and state call uses the handle held in mCppObj.
 */
package com.ralrevio.crux.product_specific.rnnr;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.crux.CruxObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.StringHelpers;

/**
 * Subclasses implement the abstract callbacks, which are marked for worker threads, and each
 * boolean they return is handed back to native code as 1 for true or 0 for false.
 */
public abstract class CruxRnnrEpoSm extends CruxObject implements Logger.Provider {

    /**
     * These request IDs arrive with each putCruxResponse call, and each one is matched only in the
     * switch of the method with the matching payload type, for example NETWORK_CHECK (0) in the
     * void variant and FILE_INFO (1) in the string variant, so an ID that arrives through another
     * variant falls to the default branch and returns 0.
     */
    public static final int NETWORK_CHECK_REQUEST_ID = 0; // onNetworkCheck
    public static final int FILE_INFO_REQUEST_ID = 1; // onFileInfo(String url);
    public static final int FILE_INFO_CANCEL_REQUEST_ID = 2; // onFileInfoCancel();
    public static final int FETCH_EPO_REQUEST_ID = 3; // onFetchEpo(String url);
    public static final int FETCH_EPO_CANCEL_REQUEST_ID = 4; // onFetchEpoCancel();
    public static final int PUSH_FILE_REQUEST_ID = 5; // onPushFile(String file);
    public static final int PUSH_FILE_CANCEL_REQUEST_ID = 6; // onPushFileCancel();
    public static final int DELETE_EXPIRED_REQUEST_ID = 7; // onDeleteExpired(String signature)
    public static final int DELETE_EXPIRED_CANCEL_REQUEST_ID = 8; // onDeleteExpiredCancel();
    /**
     * This ID is handled only by putCruxResponseDouble2, which truncates its two doubles to ints
     * for onUpToDate.
     */
    public static final int UP_TO_DATE_REQUEST_ID = 9; // onUpToDate

    /**
     * Log tag, which TAG() also returns.
     */
    public static final String TAG = "CruxRnnrEpoSm";

    /**
     * Builds the native state machine from the current uptime, the URL and an error limit, and
     * returns the handle that every other native here takes as its first argument.
     */
    private native long create_cpp_obj(long upTimeMs, String url, int maxNumErrors);

    private native void destroy_cpp_obj(long cppObj);

    /**
     * The three handle_event natives differ only in payload (none, an int or a String), and each
     * returns the native result unchanged to its Java wrapper.
     */
    private native boolean handle_event(long cppObj, long upTimeMs, int event);

    private native boolean handle_event_with_int(long cppObj, long upTimeMs, int event,
                                                 int message);

    private native boolean handle_event_with_string(long cppObj, long upTimeMs, int event,
                                                    String message);

    /**
     * Returns the native state number, which is used only to build the log prefix.
     */
    private native int get_state(long cppObj);

    //*********************************************************************************************
    // Implement Factory
    //*********************************************************************************************

    public CruxRnnrEpoSm(@NonNull String url, int maxNumErrors) {
        // The native object is created here and stamped with the current uptime, like every later
        // event, and url and maxNumErrors are passed through unchanged.
        initCppObj(create_cpp_obj(getUpTimeMs(), url, maxNumErrors));
    }

    public static int getTimeSec() {
        // Converts wall-clock milliseconds to whole seconds by truncating, so 5,250 ms becomes 5,
        // and the result is the int payload of the connect and push-OK events.
        return (int) (TimeInstant.nowMs() / 1000);
    }

    public static long getUpTimeMs() {
        // Uptime in milliseconds is the time stamp on every native call, a different clock from
        // the wall-clock seconds of getTimeSec.
        return TimePeriod.upTimeMs();
    }

    //*********************************************************************************************
    // Implement Object
    //*********************************************************************************************

    @Override
    public String toString() {
        return "CruxRnnrEpoSm []";
    }

    //*********************************************************************************************
    // Implement Logger.Provider
    //*********************************************************************************************

    @Override
    public String getLogPrefix() {
        // The prefix is only the native state number as text, so state 4 gives "4", and each log
        // call reads the state afresh from native code.
        int state = get_state(mCppObj);
        return StringHelpers.newBuilderOf("")
                .append(state)
                .toString();
    }

    //*********************************************************************************************
    // Implement CruxObject
    //*********************************************************************************************

    @Override
    public void onDestroyCppObj(long cppObj) {
        // Releases the native object that the constructor created, using the handle that the base
        // class passes in.
        destroy_cpp_obj(cppObj);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    //*********************************************************************************************
    // Handle Events
    //*********************************************************************************************

    public boolean handleEventWithInt(int event, int message) {
        // Passes the caller's event and int payload straight through with a fresh uptime stamp,
        // with no check that the event is in range.
        return handle_event_with_int(mCppObj, getUpTimeMs(), event, message);
    }

    @SuppressLint("WrongConstant")
    public boolean handleEventWithString(int event, String message) {
        return handle_event_with_string(mCppObj, getUpTimeMs(), event, message);
    }

    /**
     * The IntDef annotation on the parameter lets lint flag payload-free event values outside
     * CruxRnnrEpoSmEventEnum.
     */
    public boolean handleEvent(@CruxRnnrEpoSm.CruxRnnrEpoSmEvent.CruxRnnrEpoSmEventEnum int event) {
        return handle_event(mCppObj, getUpTimeMs(), event);
    }

    public void handleOnConnect() {
        // ON_CONNECT carries the connect time in wall-clock seconds rather than uptime, and the
        // native result is discarded.
        handleEventWithInt(CruxRnnrEpoSmEvent.ON_CONNECT, getTimeSec());
    }

    public void handleOnConnectionLost() {
        // Losing the connection needs no payload, so the plain event call is enough.
        handleEvent(CruxRnnrEpoSmEvent.ON_CONNECT_LOST);
    }

    public void handleEventPushEpoOk() {
        // PUSH_EPO_OK carries the completion time in wall-clock seconds, just as ON_CONNECT does.
        handleEventWithInt(CruxRnnrEpoSmEvent.PUSH_EPO_OK, getTimeSec());
    }

    //*********************************************************************************************
    // Abstract
    //*********************************************************************************************

    @WorkerThread
    public abstract boolean onNetworkCheck();

    @WorkerThread
    public abstract boolean onFileInfo(String url);

    @WorkerThread
    public abstract boolean onFetchEpo(String url);

    /**
     * Receives the two doubles of an UP_TO_DATE request after truncation toward zero, so 7.9
     * becomes 7, and on that path the boxed values are never null.
     */
    @WorkerThread
    public abstract boolean onUpToDate(Integer date, Integer path);

    //*********************************************************************************************
    // Implement CruxObject
    //*********************************************************************************************

    @Override
    @SuppressLint("WrongConstant")
    public int putCruxResponseVoid(int requestId, String interactionName) {
        // Handles requests that carry no payload: a true result from the callback maps to 1 and
        // false to 0, while an unknown ID is logged and answered with 0 without calling anything.
        switch (requestId) {
            default:
                Log.e(TAG, "putCruxResponseVoid unhandled requestId", requestId);
                return 0;

            case NETWORK_CHECK_REQUEST_ID:
                return onNetworkCheck() ? 1 : 0;
            case FILE_INFO_CANCEL_REQUEST_ID:
                return onFileInfoCancel() ? 1 : 0;
            case FETCH_EPO_CANCEL_REQUEST_ID:
                return onFetchEpoCancel() ? 1 : 0;
            case PUSH_FILE_CANCEL_REQUEST_ID:
                return onPushFileCancel() ? 1 : 0;
            case DELETE_EXPIRED_CANCEL_REQUEST_ID:
                return onDeleteExpiredCancel() ? 1 : 0;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public int putCruxResponseString(int requestId, String interactionName,
                                     String value1) {
        // For requests that carry a string, the string is handed to the callback unchanged and the
        // same 1 or 0 mapping applies.
        switch (requestId) {
            default:
                Log.e(TAG, "putCruxResponseString unhandled requestId", requestId);
                return 0;

            case FILE_INFO_REQUEST_ID:
                return onFileInfo(value1) ? 1 : 0;
            case FETCH_EPO_REQUEST_ID:
                return onFetchEpo(value1) ? 1 : 0;
            case PUSH_FILE_REQUEST_ID:
                return onPushFile(value1) ? 1 : 0;
            case DELETE_EXPIRED_REQUEST_ID:
                return onDeleteExpired(value1) ? 1 : 0;
        }
    }

    @Override
    public int putCruxResponseDouble2(int requestId, String interactionName,
                                      double value1, double value2) {
        // Only UP_TO_DATE carries two numbers, and every other ID reaching this method is logged
        // and answered with 0.
        switch (requestId) {
            default:
                Log.e(TAG, "putCruxResponseDouble2 unhandled requestId", requestId);
                return 0;

            case UP_TO_DATE_REQUEST_ID:
                return onUpToDate((int) value1, (int) value2) ? 1 : 0;
        }
    }

    @WorkerThread
    public abstract boolean onFileInfoCancel();

    @WorkerThread
    public abstract boolean onFetchEpoCancel();

    /**
     * Receives the string of a PUSH_FILE request unchanged.
     */
    @WorkerThread
    public abstract boolean onPushFile(String localPath);

    @WorkerThread
    public abstract boolean onPushFileCancel();

    /**
     * Receives the string of a DELETE_EXPIRED request unchanged.
     */
    @WorkerThread
    public abstract boolean onDeleteExpired(String signature);

    @WorkerThread
    public abstract boolean onDeleteExpiredCancel();

    /**
     * These event numbers are sent to native code through the handle event methods, and they are
     * not in declaration order (START_NOW is 11 and DAILY_ALARM is 12), so the value itself, not
     * its position, is what the native side receives.
     */
    @SuppressWarnings("ANNOTATION")
    public static class CruxRnnrEpoSmEvent {

        /**
         * The annotation is kept in source only, so lint checks handleEvent arguments against this
         * list at build time and nothing is checked at run time.
         */
        @IntDef({ON_ENTRY, ON_POLL, ON_CONNECT, ON_CONNECT_LOST, START_NOW, FILE_INFO_OK,
                FILE_INFO_FAIL, FETCH_FILE_OK, FETCH_FILE_FAIL, PUSH_EPO_OK, PUSH_EPO_FAIL,
                DELETE_EXPIRED_OK, DELETE_EXPIRED_FAIL, DAILY_ALARM, ON_FILE_PROGRESS})
        @Retention(RetentionPolicy.SOURCE)
        public @interface CruxRnnrEpoSmEventEnum {}

        /**
         * Nothing in this class sends ON_ENTRY or ON_POLL, so callers pass them through
         * handleEvent.
         */
        public static final int ON_ENTRY = 0;
        public static final int ON_POLL = 1;

        public static final int NETWORK_AVAILABLE = 2; // handleEvent(NETWORK_AVAILABLE)
        public static final int ON_CONNECT = 3; // handleEvent(...)
        public static final int ON_CONNECT_LOST = 4; // handleEvent(...)
        public static final int START_NOW = 11; // handleEvent(...)

        public static final int FILE_INFO_OK = 5;


        public static final int FILE_INFO_FAIL = 6; // handleEvent()
        public static final int FETCH_FILE_OK = 7; // handleEvent()
        public static final int FETCH_FILE_FAIL = 8; // handleEvent()
        public static final int PUSH_EPO_OK = 9; // handleEventPushEpoOk()
        public static final int PUSH_EPO_FAIL = 10; // handleEvent()
        public static final int DELETE_EXPIRED_OK = 13;  // handleEvent()
        public static final int DELETE_EXPIRED_FAIL = 14; // handleEvent()
        public static final int DAILY_ALARM = 12; // handleEvent()
        public static final int ON_FILE_PROGRESS = 15; // handleEvent()
    }
}
