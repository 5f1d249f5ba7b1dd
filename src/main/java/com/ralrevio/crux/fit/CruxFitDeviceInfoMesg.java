/*
 * Wraps a native device info message through a constructor-supplied handle. Manufacturer and ANT+
 * device type each come in two forms: a raw *Code getter that returns the native value unchanged,
 * and a boxed getter that passes it through the matching CruxFitValid uint helper.
 */
package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

import unnamed.Timestamp;

public class CruxFitDeviceInfoMesg extends CruxObject implements ICruxFitDeviceInfoMesg {

    public static final String TAG = "CruxFitDeviceInfoMesg";

    public CruxFitDeviceInfoMesg(long cppObj) {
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

    public static native long get_time_stamp(long cppObj);

    public static native int get_device_index(long cppObj);

    public static native String get_descriptor(long cppObj);

    public static native int get_manufacturer(long cppObj);

    public static native short get_ant_plus_device_type(long cppObj);

    @Override
    public Timestamp getTimestamp() {
        // The native long timestamp is narrowed to int before CruxFitValid.validTime sees it, so
        // only its low 32 bits take part.
        return CruxFitValid.validTime((int) get_time_stamp(mCppObj));
    }

    @Override
    public Short getDeviceIndex() {
        return CruxFitValid.uint8(get_device_index(mCppObj));
    }

    @Override
    public String getDescriptor() {
        return get_descriptor(mCppObj);
    }

    @Override
    public int getManufacturerCode() {
        return get_manufacturer(mCppObj);
    }

    @Override
    public Integer getManufacturer() {
        return CruxFitValid.uint16(get_manufacturer(mCppObj));
    }

    @Override
    public int getAntPlusDeviceTypeCode() {
        return get_ant_plus_device_type(mCppObj);
    }

    @Override
    public Short getAntplusDeviceType() {
        // Same native value as getAntPlusDeviceTypeCode, passed through CruxFitValid.uint8 instead
        // of being returned raw.
        return CruxFitValid.uint8(get_ant_plus_device_type(mCppObj));
    }

}
