/*
 * Builds the three-byte set-wind-speed command and represents its response, which carries only a
 * response code.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.util.WFUtility;

import unnamed.StringHelpers;

public class CPMCPWR_SetWindSpeedPacket extends CPMCPWR_Packet {
    public static final Logger L = new Logger("CPMCPWR_SetWindSpeedPacket");

    public CPMCPWR_SetWindSpeedPacket(CPMCPWR_RspCode rspCode) {
        super(PacketType.CPMCPWR_SetWindSpeedPacket, rspCode);
    }

    public static byte[] encodeRequest(float ms) {
        // Limits are compared in double precision
        if (ms > 32.768) {
            // Speeds beyond ±32.768 are logged and clamped, not rejected.
            L.e("encodeRequest", ms, "mps too big, using", 32.768f);
            ms = 32.768f;
        } else if (ms < -32.768) {
            L.e("encodeRequest", ms, "mps too small, using", -32.768f);
            ms = -32.768f;
        }

        // Offset by 32.768 and then scaled by 1000: -32.768 gives 0, 0 gives 32768, and 32.768
        // gives 65536, which is capped to 65535. The max guards against a negative sum from float
        // rounding.
        int mmThousand = Math.min(65535, (int) ((Math.max(0f, ms + 32.768f)) * 1000.0));

        int value = WFUtility.USHORT(mmThousand);
        return new byte[] { CPMCPW_OpCode.TRAINER_SET_WIND_SPEED.getCode(), (byte) value,
                (byte) (value >> 8) };
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("CPMCPWR_SetWindSpeedPacket [").append(getRspCode()).append("]").toString();
    }
}
