/*
 * Connects a native upgrade state machine to Java callbacks that fetch versions, packages and file
 * information, push packages, delete files and report progress. Callers move the machine forward
 * with the three handleEvent overloads, and each one forwards an event number, an optional int or
 * String payload and the current uptime to native code through the handle in mCppObj. The native
 * side asks for work by calling putCruxResponseVoid, putCruxResponseString or
 * putCruxResponseInteger with a request ID, and the matching abstract callback runs, with its
 * boolean returned as 1 or 0. The native upgrade state is read back on demand and decoded by
 * CruxBoltUpgradeState for log prefixes.
 */
package com.ralrevio.crux.product_specific.rnnr;

import static com.ralrevio.crux.product_specific.rnnr.CruxRnnrFwuSm.CruxRnnrFwuSmJniRequestId.*;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.crux.CruxObject;
import com.ralrevio.crux.codecs.bolt.CruxBoltUpgradeState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The native object is created in the constructor and freed in onDestroyCppObj, and the event and
 * state methods all pass the handle held in mCppObj.
 */
public abstract class CruxRnnrFwuSm extends CruxObject implements Logger.Provider {

    /**
     * These event numbers are passed unchanged to native code by handleEvent, and they have gaps
     * (13, 14, 16 and 17 are unused here) while ON_FETCH_PACKAGES_PROGRESS is 30, so each value
     * must be read as a number and not by its order.
     */
    @SuppressWarnings("ANNOTATION")
    public static class CruxRnnrFwuSmEvent {
        
        /**
         * The list is kept in source only, so lint checks handleEvent arguments at build time and
         * it has no effect at run time.
         */
        @IntDef({ON_CONNECT, ON_CONNECTION_LOST, ON_NW_AVAILABLE, ON_FETCH_VERSION_OK,
                ON_FETCH_VERSION_FAIL, ON_FETCH_PACKAGES_OK, ON_FETCH_PACKAGES_FAIL,
                ON_FETCH_FILE_INFOS_OK, ON_FETCH_FILE_INFOS_FAIL, ON_PUSH_PACKAGES_OK,
                ON_PUSH_PACKAGES_FAIL, ON_POLL, ON_PACKAGE_USER_UPDATE, ON_SW_VERSION,
                ON_DELETE_FILES_OK, ON_DELETE_FILES_FAIL, ON_FILE_PROGRESS, ON_HW_VERSION, START,
                ON_APP_PROFILE, ON_RELEASE_CHANNEL, ON_INTERACTION, ON_UPGRADE_STATE,
                ON_WORKOUT_STOPPED, ON_WORKOUT_STARTED, ON_FETCH_PACKAGES_PROGRESS})
        @Retention(RetentionPolicy.SOURCE)
        public @interface CruxRnnrFwuSmEventEnum {}
        
        /**
         * The caller picks the overload, and so the payload and the native entry point, for each
         * event, because the event number alone does not fix the payload type.
         */
        public final static int ON_CONNECT = 1;
        public final static int ON_CONNECTION_LOST = 2;
        public final static int ON_NW_AVAILABLE = 3;
        
        public final static int ON_FETCH_VERSION_OK = 4;
        public final static int ON_FETCH_VERSION_FAIL = 5; // handleEvent()
        
        public final static int ON_FETCH_PACKAGES_OK = 6;
        public final static int ON_FETCH_PACKAGES_FAIL = 7; // handleEvent()
        public final static int ON_FETCH_PACKAGES_PROGRESS = 30; // handleEvent()
        
        public final static int ON_FETCH_FILE_INFOS_OK = 8;   // handleEvent()
        public final static int ON_FETCH_FILE_INFOS_FAIL = 9; // handleEvent()
        
        public final static int ON_PUSH_PACKAGES_OK = 10;   // handleEvent()
        public final static int ON_PUSH_PACKAGES_FAIL = 11; // handleEvent()
        
        public final static int ON_POLL = 12;   // handleEvent()
        
        public final static int ON_PACKAGE_USER_UPDATE = 15; // handleEvent()
        public final static int ON_SW_VERSION = 18; // handleEvent()
        
        public final static int ON_DELETE_FILES_OK = 19; // handleEvent()
        public final static int ON_DELETE_FILES_FAIL = 20; // handleEvent()
        
        public final static int ON_FILE_PROGRESS = 21; // handleEvent()
        public final static int ON_HW_VERSION = 22; // handleEvent()
        
        public final static int START = 23;
                
        public final static int ON_APP_PROFILE = 24;
        public final static int ON_RELEASE_CHANNEL = 25;  // handleEvent()
        public final static int ON_INTERACTION = 26;

        public final static int ON_UPGRADE_STATE = 27;  
        public final static int ON_WORKOUT_STOPPED = 28;  
        public final static int ON_WORKOUT_STARTED = 29;  
    }

    /**
     * These request IDs come with the putCruxResponse calls and are imported statically so the
     * switch cases can use bare names. Each ID is recognised only by the response method of its
     * payload type, for example COMPLETE (10) only by the integer variant and RECOMMENDED_VERSION
     * (12) only by the string variant, and any other combination returns 0.
     */
    @SuppressWarnings("ANNOTATION")
    public static class CruxRnnrFwuSmJniRequestId {

        @IntDef({FETCH_VERSION_REQUEST_ID, FETCH_VERSION_CANCEL_REQUEST_ID, FETCH_PACKAGE_REQUEST_ID,
                FETCH_PACKAGE_CANCEL_REQUEST_ID, FETCH_FILE_INFOS_REQUEST_ID, PUSH_PACKAGE_REQUEST_ID,
                SEND_UPGRADE_ACTION_REQUEST_ID, SEND_VERSION_QUERY_REQUEST_ID, COMPLETE_REQUEST_ID,
                FETCH_FILE_INFOS_CANCEL_REQUEST_ID, PUSH_PACKAGE_CANCEL_REQUEST_ID, NETWORK_CHECK_REQUEST_ID,
                RECOMMENDED_VERSION_REQUEST_ID, DELETE_FILES_REQUEST_ID, PROGRESS_REQUEST_ID
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface CruxRnnrFwuSmJniTypeEnum {}

        public static final int FETCH_VERSION_REQUEST_ID = 0; // onFetchVersion
        public static final int FETCH_VERSION_CANCEL_REQUEST_ID = 1; // onFetchVersionCancel
        public static final int FETCH_PACKAGE_REQUEST_ID = 2; // onFetchPackage  
        public static final int FETCH_PACKAGE_CANCEL_REQUEST_ID = 3; // onFetchPackageCancel  
        public static final int FETCH_FILE_INFOS_REQUEST_ID = 4; // onFetchFileInfos  
        public static final int FETCH_FILE_INFOS_CANCEL_REQUEST_ID = 5; // onFetchFileInfosCancel  
        public static final int PUSH_PACKAGE_REQUEST_ID = 6; // onPushPackage  
        public static final int PUSH_PACKAGE_CANCEL_REQUEST_ID = 7; // onPushPackageCancel
        public static final int SEND_UPGRADE_ACTION_REQUEST_ID = 8; // onSendUpgradeAction
        public static final int SEND_VERSION_QUERY_REQUEST_ID = 9; // onSendVersionQuery   
        public static final int COMPLETE_REQUEST_ID = 10; // onComplete
        public static final int NETWORK_CHECK_REQUEST_ID = 11; // onNetworkCheck
        public static final int RECOMMENDED_VERSION_REQUEST_ID = 12; // onRecommendedVersion
        public static final int DELETE_FILES_REQUEST_ID = 13; // onDeleteFiles
        /**
         * PROGRESS is the only ID that two variants accept: the integer variant defers to the base
         * implementation, while the void variant reads state and percent from a stored response.
         */
        public static final int PROGRESS_REQUEST_ID = 14; // onProgress
    }
    
    /**
     * Log tag, which TAG() also returns.
     */
    public static final String TAG = "CruxRnnrFwuSm";
    
    /**
     * The constructor passes its state argument as type and its url argument as pathToRules.
     */
    private native long create_cpp_obj(long upTimeMs, int type, String pathToRules,
                                       int maxNumErrors);
    
    private native void destroy_cpp_obj(long cppObj);
    
    /**
     * The natives behind the int, String and payload-free handleEvent overloads each return the
     * native result unchanged.
     */
    private native boolean handle_event_with_integer(long cppObj, long upTimeMs,
                                                     int event, int value);
    
    private native boolean handle_event_with_string(long cppObj, long upTimeMs,
                                                    int event, String msg);
    
    private native boolean handle_event(long cppObj, long upTimeMs, int event);

    /**
     * Returns the native upgrade state, which getUpgradeState exposes and getLogPrefix decodes.
     */
    private native int get_upgrade_state(long cppObj);

    //*********************************************************************************************
	// Implement Factory
	//*********************************************************************************************

	public CruxRnnrFwuSm(int state,
                         @NonNull String url, int maxNumErrors) {
		// Creates the native object stamped with the current uptime, and passes state, url and
		// maxNumErrors through unchanged in that order.
		initCppObj(create_cpp_obj(getUpTimeMs(), state, url, maxNumErrors));
	}
	
    public static long getUpTimeMs() {
        // Uptime in milliseconds is the time stamp on every native call made from this class.
        return TimePeriod.upTimeMs();
    }
    
    //*********************************************************************************************
    // Implement Object
    //*********************************************************************************************

    @SuppressLint("WrongConstant")
    @Override
    public String toString() {
        return "CruxRnnrFwuSm []";
    }

    //*********************************************************************************************
    // Implement Logger.Provider
    //*********************************************************************************************

    @Override
    public String getLogPrefix() {
        // The prefix is the decoded upgrade state, read afresh from native code on each call, so
        // every log line costs a native call.
        return CruxBoltUpgradeState.toString(getUpgradeState());
    }

    //*********************************************************************************************
	// Implement CruxObject
	//*********************************************************************************************
	
	@Override
    public void onDestroyCppObj(long cppObj) {
        // Frees the native object created in the constructor.
        destroy_cpp_obj(cppObj);
    }

    @Override
    public String TAG() {
        return TAG;
    }

	@SuppressLint("WrongConstant")
	@Override
	public int putCruxResponseVoid(int requestId, String interactionName) {
		
		// Handles requests that carry no payload: true maps to 1 and false to 0, while an unknown
		// ID is logged and answered with 0.
		switch (requestId) {
		default:
			Log.e(TAG, "putCruxResponseVoid unhandled requestId", requestId);
			return 0;
		
		case FETCH_VERSION_CANCEL_REQUEST_ID:
			return onFetchVersionCancel() ? 1 : 0;
        
		case FETCH_PACKAGE_CANCEL_REQUEST_ID:
            return onFetchPackageCancel() ? 1 : 0;
            
		case FETCH_FILE_INFOS_CANCEL_REQUEST_ID:
			return onFetchFileInfosCancel() ? 1 : 0;
			
		case PUSH_PACKAGE_CANCEL_REQUEST_ID:
			return onPushPackageCancel() ? 1 : 0;
        
        case SEND_VERSION_QUERY_REQUEST_ID:
            return onSendVersionQuery() ? 1 : 0;
            
        case NETWORK_CHECK_REQUEST_ID:
            return onNetworkCheck() ? 1 : 0;
            
        // Progress has no payload in this call, so its values are read from the CruxResponse that
        // getCruxResponse returns for PROGRESS_REQUEST_ID.
        case PROGRESS_REQUEST_ID: {
            CruxResponse response = getCruxResponse(PROGRESS_REQUEST_ID);
            // If no response is stored, the request is logged and answered with 0 without calling
            // onProgress.
            if (response == null) {
                Log.e(TAG, "putCruxResponseVoid unexpected missing PROGRESS_REQUEST_ID response");
                return 0;
            }
            Integer state = response.getInteger("state");
            Integer percent = response.getInteger("percent");
            // Both Integers are checked for null first, because unboxing a null one in the
            // onProgress call would throw NullPointerException, and when either is missing the
            // request is answered with 0.
            if ((state == null) || (percent == null)) {
                Log.e(TAG, "putCruxResponseVoid unexpected missing PROGRESS_REQUEST_ID info", state, percent);
                return 0;
            }
            // For example, state 2 and percent 40 call onProgress(2, 40), which yields 1 if it
            // returns true.
            return onProgress(state, percent) ? 1 : 0;
        }
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public int putCruxResponseString(int requestId, String interactionName,
			                         String strValue) {
		// For requests that carry a string, the string goes to the callback unchanged, and an
		// unknown ID is logged and answered with 0.
		switch (requestId) {
		default:
			Log.e(TAG, "putCruxResponseString unhandled requestId", requestId);
			return 0;
		
		case FETCH_VERSION_REQUEST_ID:
			return onFetchVersion(strValue) ? 1 : 0;

        case FETCH_PACKAGE_REQUEST_ID:
            return onFetchPackage(strValue) ? 1 : 0;
            
		case FETCH_FILE_INFOS_REQUEST_ID:
			return onFetchFileInfos(strValue) ? 1 : 0;
			
        case PUSH_PACKAGE_REQUEST_ID:
            return onPushPackage(strValue) ? 1 : 0;
            
		case RECOMMENDED_VERSION_REQUEST_ID:
		    return onRecommendedVersion(strValue) ? 1 : 0;
		    
        case DELETE_FILES_REQUEST_ID:
            return onDeleteFiles(strValue) ? 1 : 0;
        
		}
	}

    @Override
    public int putCruxResponseInteger(int requestId, String interactionName, int value) {
        // Handles requests that carry an int; here the default branch is placed last, which does
        // not change how cases match.
        switch (requestId) {
            case SEND_UPGRADE_ACTION_REQUEST_ID:
                return onSendUpgradeAction(value) ? 1 : 0;

            case COMPLETE_REQUEST_ID:
                return onComplete(value) ? 1 : 0;

            case PROGRESS_REQUEST_ID:
                // PROGRESS is not handled here, so the call goes to the base class unchanged and
                // its return value is passed back.
                return super.putCruxResponseInteger(requestId, interactionName, value);

            default:
                Log.e(TAG, "putCruxResponseInteger unhandled requestId", requestId);
                return 0;
        }
    }

    //*********************************************************************************************
    // Abstract
    //*********************************************************************************************

    @WorkerThread
    public abstract boolean onFetchVersion(String url);
    
    @WorkerThread
    public abstract boolean onFetchVersionCancel();
    
    @WorkerThread
    public abstract boolean onFetchPackage(String url);
    
    @WorkerThread
    public abstract boolean onFetchPackageCancel();

    @WorkerThread
    public abstract boolean onFetchFileInfos(String locations);
    
    @WorkerThread
    public abstract boolean onFetchFileInfosCancel();
    
    @WorkerThread
    public abstract boolean onPushPackage(String packagePath);

    @WorkerThread
    public abstract boolean onPushPackageCancel();

    @WorkerThread
    public abstract boolean onSendUpgradeAction(int action);

    @WorkerThread
    public abstract boolean onSendVersionQuery();

    /**
     * Receives the int of a COMPLETE request unchanged.
     */
    @WorkerThread
    public abstract boolean onComplete(int status);

    @WorkerThread
    public abstract boolean onNetworkCheck();
    
    @WorkerThread
    public abstract boolean onRecommendedVersion(String version);  
    
    @WorkerThread
    public abstract boolean onDeleteFiles(String locations);

    /**
     * Called only from the void PROGRESS path, after both values have been found non-null.
     */
    @WorkerThread
    public abstract boolean onProgress(int state, int percent);


    //*********************************************************************************************
    // Public Interface Methods
    //*********************************************************************************************

	public boolean handleEvent(@CruxRnnrFwuSmEvent.CruxRnnrFwuSmEventEnum int event) {
		// Sends a payload-free event stamped with the current uptime and returns the native
		// result.
		return handle_event(mCppObj, getUpTimeMs(), event);
	}
	
	public boolean handleEvent(@CruxRnnrFwuSmEvent.CruxRnnrFwuSmEventEnum int event, int value) {
		// Sends the event with an int payload on the same uptime stamp.
		return handle_event_with_integer(mCppObj, getUpTimeMs(), event, value);
	}

    @SuppressWarnings("WrongConstant")
    public boolean handleEvent(@CruxRnnrFwuSmEvent.CruxRnnrFwuSmEventEnum int event, String value) {
        // Sends the event with a String payload on the same uptime stamp.
        return handle_event_with_string(mCppObj, getUpTimeMs(), event, value);
    }

    public int getUpgradeState() {
        // Queried from native code on each call, so nothing is cached in Java.
        return get_upgrade_state(mCppObj);
    }

}
