/*
 * Decodes the device's reply to a get-time request and supplies the one-byte request that asks for
 * it. On success the body carries a uint32 count of seconds, which the constructor turns into a
 * TimeInstant.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.TimeInstant;

public class TXCPR_GetDeviceTimePacket extends TXCPR_Packet {

    public final TimeInstant deviceTime;

    public TXCPR_GetDeviceTimePacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_GetDeviceTimePacket, rspCode);
        if (success()) {
            deviceTime = TimeInstant.fromSecondsSinceRef(decoder.uint32());
        } else {
            // On a failed reply nothing is read and deviceTime stays null, so callers must check
            // success() first.
            deviceTime = null;
        }
    }

    public TimeInstant getDeviceTime() {
        return deviceTime;
    }

    public static byte encodeRequest() {
        return 1;
    }

    @Override
    public String toString() {
        return "TXCPR_GetDeviceTimePacket [deviceTime=" + deviceTime + ", getRspCode()=" + getRspCode() + "]";
    }
}
