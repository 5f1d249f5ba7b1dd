package com.ralrevio.connector.pages.antplus;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.pages.ANTDataPage;

/**
 * ANT+ common page 81, Product Information: supplemental software revision (byte 2, 0xFF when
 * unused), main software revision (byte 3) and serial number (bytes 4-7), little-endian.
 */
public class ANTDataPageCommonProductInfo extends ANTDataPage {

    public final int mSoftwareRevisionSupplemental;
    public final int mSoftwareRevisionMain;
    public final long mSerialNumber;

    public ANTDataPageCommonProductInfo(byte[] data) {
        mSoftwareRevisionSupplemental = Decode.uint8(data[2]);
        mSoftwareRevisionMain = Decode.uint8(data[3]);
        mSerialNumber = Decode.uint32(data[4], data[5], data[6], data[7]);
    }

    public int getSoftwareRevisionMain() {
        return mSoftwareRevisionMain;
    }

    public int getSoftwareRevisionSupplemental() {
        return mSoftwareRevisionSupplemental;
    }

    public long getSerialNumber() {
        return mSerialNumber;
    }
}
