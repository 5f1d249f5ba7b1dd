/*
 * Requests the list of configuration versions and decodes the reply into an array of byte-sized
 * version numbers. The array is empty unless the response code reports success.
 */
package com.ralrevio.connector.packets.dcp.response;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.packets.dcp.DCP_Packet;

import java.util.Arrays;

import unnamed.StringHelpers;

public class DCPR_ConfigVersionsPacket extends DCPR_Packet {

    public final int[] versions;

    public DCPR_ConfigVersionsPacket(byte[] data, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_ConfigVersionsPacket, rspCode);

        if (successfull()) {
            // Byte 2 holds the count and the versions follow from byte 3, one byte each: data [a,
            // b, 2, 5, 7] yields versions [5, 7]. A count larger than the bytes present throws
            // ArrayIndexOutOfBoundsException.
            int j = 3;
            int count = Decode.uint8(data[2]);

            versions = new int[count];

            for (int i = 0; i < count; i++) {
                versions[i] = Decode.uint8(data[j++]);
            }
        } else {
            versions = new int[0];
        }
    }

    public static byte[] encodeRequest() {
        return new byte[] { DCP_Packet.DCP_OpCode.GET_CONFIG_VERSIONS.getCode() };
    }

    public int getVersion(int index) {
        return versions[index];
    }

    /**
     * Returns a copy, so callers cannot change the packet's array through it.
     */
    public int[] getVersions() {
        return Arrays.copyOf(versions, versions.length);
    }

    public int getVersionsCount() {
        return versions.length;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_ConfigVersionsPacket [versions=").append(Arrays.toString(versions))
                .append(", getRspCode()=").append(getRspCode())
                .append("]")
                .toString();
    }

}
