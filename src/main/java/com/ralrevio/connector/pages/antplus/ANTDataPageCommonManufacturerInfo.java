/*
 * Reads fixed offsets of an ANT+ page into three final fields at construction. Bytes 0 to 2 are
 * skipped, and data needs at least 8 bytes.
 */
package com.ralrevio.connector.pages.antplus;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.pages.ANTDataPage;

/**
 * ANT+ common page 80, Manufacturer's Information: hardware revision (byte 3), manufacturer ID
 * (bytes 4-5) and model number (bytes 6-7), little-endian.
 */
public class ANTDataPageCommonManufacturerInfo extends ANTDataPage {

    public final int mHardwareRevision;
    public final int mManufacturerId;
    public final int mModelNumber;

    public ANTDataPageCommonManufacturerInfo(byte[] data) {
        mHardwareRevision = Decode.uint8(data[3]);
        // The low byte is passed first, matching the page's little-endian order.
        mManufacturerId = Decode.uint16(data[4], data[5]);
        mModelNumber = Decode.uint16(data[6], data[7]);
    }

    public int getHardwareRevision() {
        return mHardwareRevision;
    }

    public int getManufacturerId() {
        return mManufacturerId;
    }

    public int getModelNumber() {
        return mModelNumber;
    }
}
