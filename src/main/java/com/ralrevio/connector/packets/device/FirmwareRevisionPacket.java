/*
 * Holds a device's firmware revision name and the firmware side it reports. The decoding
 * constructor reads UTF-8 text, trims it, strips leading zeros, and takes the side from a trailing
 * ".a" or ".b" in either case before removing that suffix. The string constructor leaves the side
 * UNKNOWN.
 */
package com.ralrevio.connector.packets.device;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.util.LocaleUtils;
import com.ralrevio.connector.firmware.FirmwareLocation;
import com.ralrevio.connector.packets.Packet;

public class FirmwareRevisionPacket extends Packet {

    public final FirmwareLocation mFirmwareLocation;

    public final String mFirmwareRevisionName;

    public FirmwareRevisionPacket(String firmwareRevisionName) {
        super(PacketType.FirmwareRevisionPacket);
        mFirmwareLocation = FirmwareLocation.UNKNOWN;
        mFirmwareRevisionName = firmwareRevisionName;
    }

    public FirmwareLocation getCurrentFirmwareLocation() {
        return mFirmwareLocation;
    }

    public String getFirmwareRevisionName() {
        return mFirmwareRevisionName;
    }

    @Override
    public String toString() {
        return "FirmwareRevisionPacket [" + "name=" + mFirmwareRevisionName + ' ' + "location=" + mFirmwareLocation + ']';
    }

    public FirmwareRevisionPacket(Decoder decoder) {
        super(PacketType.FirmwareRevisionPacket);

        final String str = decoder.utf8().trim().replaceFirst("^0*", ""); // leading zeros removed

        // A fixed US locale keeps the suffix test from depending on the default locale.
        final String strLC = str.toLowerCase(LocaleUtils.US);

        if (strLC.endsWith(".a")) {
            mFirmwareLocation = FirmwareLocation.A_SIDE;
        } else if (strLC.endsWith(".b")) {
            mFirmwareLocation = FirmwareLocation.B_SIDE;
        } else {
            mFirmwareLocation = FirmwareLocation.UNKNOWN;
        }

        // For example, "0001.2.3.A" becomes "1.2.3" on A_SIDE. "0.5.b" loses its zero to become
        // ".5.b", is marked B_SIDE and cut to ".5", and the last replace restores "0.5".
        mFirmwareRevisionName = str.replaceAll("\\.[aA]$", "").replaceAll("\\.[bB]$", "").replaceAll("^\\.", "0.");
    }

}
