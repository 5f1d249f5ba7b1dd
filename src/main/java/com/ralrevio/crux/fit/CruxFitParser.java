/*
 * Parses the file at a given path through a native parser object and turns reported messages into
 * typed Java wrappers handed to hook methods. The constructor passes the path and an option code
 * to the native side. parseSync then runs the parse on the current thread, or parseAsync runs the
 * same work in the background and reports a boolean to a callback. putCruxResponseLong clones each
 * incoming native message, picks a wrapper by message number, and calls the matching hook. Record
 * and event messages also feed derived hooks for locations, timer changes and gear changes.
 */
package com.ralrevio.crux.fit;

import android.annotation.SuppressLint;

import com.ralrevio.common.android.AsyncTask;
import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.ToString;
import com.ralrevio.connector.capabilities.GearSelection;
import com.ralrevio.crux.CruxObject;

public class CruxFitParser extends CruxObject {

    public static final String TAG = "CruxFitParser";

    /**
     * Receives the result once a background parse finishes. A null result from the task arrives
     * here as false.
     */
    public interface CruxFitParserCallback {
        void onComplete(boolean codeOrFalse);
    }

    public final String mPath;

    public String getPath() {return mPath;}

    /**
     * Non-null only while a background parse is running. parseAsync uses it to refuse a second
     * parse, and the task clears it on completion.
     */
    public AsyncTask<Void, Void, Boolean> mTask;

    //////////////////////////////////////////////////////////////////////////////////////
    // Constructor, C++ interface and onDestroyCppObj
    //////////////////////////////////////////////////////////////////////////////////////

    public CruxFitParser(String path, CruxFitParserOptions options) {
        Log.v(TAG, "CruxFitParser", path, options);
        mPath = path;
        // The native object is created here, before initCppObj stores it, so every later native
        // call in this class works on the pointer made on this line.
        long cppObj = create_cpp_obj(path, options.getCode());
        initCppObj(cppObj);
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Parsing
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * Parse in background
     */
    @SuppressLint("StaticFieldLeak")
    public void parseAsync(CruxFitParserCallback callback) {
        // Only one background parse can run at a time. A call made while busy is logged and
        // dropped, and its callback is never invoked.
        if (mTask != null) {
            Log.e(TAG, "parseAsync busy");
            return;
        }
        mTask = new AsyncTask<Void, Void, Boolean>(TAG, "parseAsync") {

            @Override
            public Boolean onBackground(Void[] params) {
                return parseSync();
            }

            @Override
            public void onComplete(Boolean codeOrFalse,
                                   boolean wasCancelled) {
                // A null result is reported to the callback as false rather than passed on as
                // null.
                if (codeOrFalse == null) codeOrFalse = false;
                // mTask is cleared before the callback runs, so the callback can itself start
                // another parseAsync without being rejected as busy.
                mTask = null;
                callback.onComplete(codeOrFalse);
            }
        }.start();
    }

    public boolean parseSync() {
        // Runs the native parse on the calling thread and times it in uptime milliseconds, so the
        // log line reports both whether parse_all succeeded and how long it took.
        long nowMs = TimePeriod.upTimeMs();
        boolean ccode = parse_all(mCppObj);
        String sOk = ToString.ok(ccode);
        String sTime = TimePeriod.upTimeElapsedMs(nowMs) + " ms";
        Log.de(TAG, ccode, "parseSync", sOk, "took", sTime);
        return ccode;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Response methods
    //////////////////////////////////////////////////////////////////////////////////////

    public void onActivityMesg(ICruxFitActivityMesg mesg) {}

    /**
     * This and every other response hook in this section is an empty method. Parsed data is only
     * seen by a subclass that overrides the hooks it cares about.
     */
    public void onCourseMesg(ICruxFitCourseMesg mesg) {}

    public void onCoursePointMesg(ICruxFitCoursePointMesg mesg) {}

    public void onDeviceInfoMesg(ICruxFitDeviceInfoMesg mesg) {}

    public void onEventMesg(ICruxFitEventMesg mesg) {}

    public void onEventMesgGearChange(GearSelection.GearType gearType, ICruxFitEventMesg mesg) {}

    public void onEventMesgTimerStart(ICruxFitEventMesg mesg) {}

    public void onEventMesgTimerStop(ICruxFitEventMesg mesg) {}

    public void onEventMesgTimerStopAll(ICruxFitEventMesg mesg) {}

    public void onFileIdMesg(ICruxFitFileIdMesg mesg) {}

    public void onHrZoneMesg(ICruxFitHrZoneMesg mesg) {}

    public void onLapMesg(ICruxFitLapMesg mesg) {}

    /**
     * Called only from notifyLocation, after both coordinates are present, converted from
     * semicircles to degrees, and the latitude has passed the range check.
     */
    public void onLocation(long timeMs, double latDeg, double longDeg) {}

    public void onPowerZoneMesg(ICruxFitPowerZoneMesg mesg) {}

    public void onProgressPercent(int progressPercent) {}

    public void onRecordMesg(ICruxFitRecordMesg mesg) {}

    public void onSegmentLapMesg(ICruxFitSegmentLapMesg mesg) {}

    public void onSessionMesg(ICruxFitSessionMesg mesg) {}

    public void onSpeedZoneMesg(ICruxFitSpeedZoneMesg mesg) {}

    public void onSportMesg(ICruxFitSportMesg mesg) {}

    public void onWahooIdMesg(ICruxFitWahooIdMesg mesg) {}

    public void onWahooSegmentLeaderboardEntryMesg(ICruxFitWahooSegmentLeaderboardEntryMesg mesg) {}

    public void onWorkoutMesg(ICruxFitWorkoutMesg mesg) {}



    //////////////////////////////////////////////////////////////////////////////////////
    // C++ interface
    //////////////////////////////////////////////////////////////////////////////////////

    private native long create_cpp_obj(String path, int options);

    private native void destroy_cpp_obj(long cppObj);

    private native boolean parse_all(long cppObj);

    /**
     * Gives the caller its own native copy of a message. putCruxResponseLong hands that copy to a
     * wrapper, or frees it itself when no wrapper takes it.
     */
    public static native long clone_mesg(long fit_mesg_code, long cppObj);

    @Override
    @SuppressLint("SwitchIntDef")
    public int putCruxResponseLong(int fit_mesg_num, String name, long cppObj) {
        // The message is cloned before the switch, so each branch must either pass mesgObj to a
        // wrapper that owns it or free it, as the default branch does.
        long mesgObj = clone_mesg(fit_mesg_num, cppObj);

        switch (fit_mesg_num) {

            // Records
            case 20:
            case 206:
            case 207:
            case 65280:
                // Message 20 sets contained_full to true, while 206, 207 and 65280 build the same
                // record wrapper with the flag false. notifyLocation runs before onRecordMesg, so
                // a subclass gets the location hook first for each record.
                boolean contained_full = fit_mesg_num == 20;
                CruxFitRecordMesg record = new CruxFitRecordMesg(mesgObj, contained_full);
                notifyLocation(record);
                onRecordMesg(record);
                return 0;
            case 19:
                onLapMesg(new CruxFitLapMesg(mesgObj));
                return 0;
            case 18:
                onSessionMesg(new CruxFitSessionMesg(mesgObj));
                return 0;

            case 65281:
                onWahooIdMesg(new CruxFitWahooIdMesg(mesgObj));
                return 0;
            case 65282:
                onWahooSegmentLeaderboardEntryMesg(new CruxFitWahooSegmentLeaderboardEntryMesg(mesgObj));
                return 0;

            case 0:
                onFileIdMesg(new CruxFitFileIdMesg(mesgObj));
                return 0;
            case 12:
                onSportMesg(new CruxFitSportMesg(mesgObj));
                return 0;
            case 8:
                onHrZoneMesg(new CruxFitHrZoneMesg(mesgObj));
                return 0;
            case 9:
                onPowerZoneMesg(new CruxFitPowerZoneMesg(mesgObj));
                return 0;
            case 21:
                // onEventMesg fires for every event. notifyEventMesgs then adds a more specific
                // hook, but only for the event codes it recognises.
                CruxFitEventMesg event = new CruxFitEventMesg(mesgObj);
                onEventMesg(event);
                notifyEventMesgs(event.getEvent().getNativeCode(), event);
                return 0;
            case 34:
                onActivityMesg(new CruxFitActivityMesg(mesgObj));
                return 0;
            case 26:
                onWorkoutMesg(new CruxFitWorkoutMesg(mesgObj));
                return 0;
            case 23:
                onDeviceInfoMesg(new CruxFitDeviceInfoMesg(mesgObj));
                return 0;
            case 142:
                onSegmentLapMesg(new CruxFitSegmentLapMesg(mesgObj));
                return 0;
            case 31:
                onCourseMesg(new CruxFitCourseMesg(mesgObj));
                return 0;
            case 32:
                onCoursePointMesg(new CruxFitCoursePointMesg(mesgObj));
                return 0;
            case 53:
                onSpeedZoneMesg(new CruxFitSpeedZoneMesg(mesgObj));
                return 0;

            // An unknown message number is logged and its clone freed. Like every other branch it
            // still returns 0, so the caller cannot tell it apart from a handled message.
            default:
                Log.e(TAG, "putCruxResponseLong unexpected fitMesgNum", fit_mesg_num);
                crux_free(mesgObj);
                return 0;
        }
    }

    /**
     * Event code 0 goes to the timer hooks by event type: 0 is start, 1 is stop and 4 is stop all.
     * Codes 42 and 43 become front and rear gear changes. Any other event code or timer type gets
     * no extra hook.
     */
    private void notifyEventMesgs(int event, ICruxFitEventMesg mesg) {
        switch (event) {
            case 0:
                // Timer event: dispatch on the event type
                switch (mesg.getEventType().getNativeCode()) {
                    case 0:
                        onEventMesgTimerStart(mesg);
                        break;
                    case 1:
                        onEventMesgTimerStop(mesg);
                        break;
                    case 4:
                        onEventMesgTimerStopAll(mesg);
                        break;
                }
                break;
            case 42:
                onEventMesgGearChange(GearSelection.GearType.FRONT, mesg);
                break;
            case 43:
                onEventMesgGearChange(GearSelection.GearType.REAR, mesg);
                break;
        }
    }

    private void notifyLocation(ICruxFitRecordMesg mesg) {
        Integer latSemicircles = mesg.getPositionLat();
        Integer longSemicircles = mesg.getPositionLong();

        // A record missing either coordinate produces no location callback and no log line.
        if ((latSemicircles != null) && (longSemicircles != null)) {
            double latDeg = Angle.semi_to_deg(latSemicircles);
            double longDeg = Angle.semi_to_deg(longSemicircles);

            // Latitude must lie strictly between -90 and 90 degrees, so exactly 90 or -90 is also
            // logged as junk. Longitude is passed on without a range check.
            if ((latDeg < 90) && (latDeg > -90)) {
                onLocation(mesg.getTimeMs(), latDeg, longDeg);
            } else {
                Log.e(TAG, "CruxFitParser junk lat", latDeg, longDeg);
            }
        }
    }
}
