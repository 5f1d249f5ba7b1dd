/*
 * Wraps a native event message through a constructor-supplied handle. Event, event type and timer
 * trigger follow one pattern: a raw *Code getter reads the native int, and a typed getter returns
 * null when that code is 0xff. Otherwise the typed getter narrows the code to short and scans the
 * enum for a match, returning the enum's INVALID constant when none matches. The four gear getters
 * pass their raw values through CruxFitValid.uint8z.
 */
package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

import unnamed.Event;
import unnamed.EventType;
import unnamed.SourceType;
import unnamed.Timestamp;

public class CruxFitEventMesg extends CruxObject implements ICruxFitEventMesg {

    public static final String TAG = "CruxFitEventMesg";

    public CruxFitEventMesg(long cppObj) {
        initCppObj(cppObj);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        CruxObject.crux_free(mCppObj);
    }

    public static native int get_time_stamp(long cppObj);

    public static native int get_timer_trigger(long cppObj);

    public static native int get_front_gear(long cppObj);

    public static native int get_front_gear_num(long cppObj);

    public static native int get_rear_gear(long cppObj);

    public static native int get_rear_gear_num(long cppObj);

    public static native int get_event_code(long cppObj);

    public static native int get_event_type_code(long cppObj);

    @Override
    public Timestamp getTimestamp() {
        // The raw int widens to long and goes straight into Timestamp with no CruxFitValid check,
        // unlike the device info message.
        long timestamp = get_time_stamp(mCppObj);
        return new Timestamp(timestamp);
    }

    @Override
    public SourceType getTimerTrigger() {
        int code = getTimerTriggerCode();
        // 0xff gives null, while any other code that no SourceType carries gives
        // SourceType.INVALID, so null and INVALID are two distinct results for callers.
        if (code == 0xff)
            return null;
        short code1 = (short) code;
        for (SourceType type : SourceType.values()) {
            if (code1 == type.code)
                return type;
        }
        return SourceType.INVALID;
    }

    @Override
    public int getTimerTriggerCode() {
        return get_timer_trigger(mCppObj);
    }

    @Override
    public Short getFrontGear() {
        // Gear values and gear counts go through uint8z rather than the uint8 used for device
        // index and device type.
        return CruxFitValid.uint8z(get_front_gear(mCppObj));
    }

    @Override
    public Short getFrontGearNum() {
        return CruxFitValid.uint8z(get_front_gear_num(mCppObj));
    }

    @Override
    public Short getRearGear() {
        return CruxFitValid.uint8z(get_rear_gear(mCppObj));
    }

    @Override
    public Short getRearGearNum() {
        return CruxFitValid.uint8z(get_rear_gear_num(mCppObj));
    }

    @Override
    public Event getEvent() {
        int code = getEventCode();
        if (code == 0xff)
            return null;
        short code1 = (short) code;
        for (Event event : Event.values()) {
            if (code1 == event.code)
                return event;
        }
        return Event.INVALID;
    }

    @Override
    public int getEventCode() {
        return get_event_code(mCppObj);
    }

    @Override
    public EventType getEventType() {
        int code = getEventTypeCode();
        if (code == 0xff)
            return null;
        short code1 = (short) code;
        for (EventType type : EventType.values()) {
            if (code1 == type.code)
                return type;
        }
        return EventType.INVALID;
    }

    @Override
    public int getEventTypeCode() {
        return get_event_type_code(mCppObj);
    }

    @Override
    public Iterable<ICruxFitDeveloperField> getCruxFitDeveloperFields() {
        return null;
    }
}
