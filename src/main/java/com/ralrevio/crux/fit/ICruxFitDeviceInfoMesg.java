/*
 * Device info getters come in pairs: a raw int code, plus a boxed value for manufacturer and ANT+
 * device type that can be null.
 */
package com.ralrevio.crux.fit;

import unnamed.Timestamp;

/**
 * A FIT device info message.
 */
public interface ICruxFitDeviceInfoMesg {

    Timestamp getTimestamp();

    Short getDeviceIndex();

    String getDescriptor();

    int getManufacturerCode();

    Integer getManufacturer();

    int getAntPlusDeviceTypeCode();

    Short getAntplusDeviceType();
}
