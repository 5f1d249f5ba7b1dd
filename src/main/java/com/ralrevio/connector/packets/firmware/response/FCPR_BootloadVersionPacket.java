/*
 * Parses a reply whose byte 1 is the response code. When that code is SUCCESS and the array holds
 * at least six bytes, the constructor copies bytes 2 to 5 into the four public fields. A failed or
 * shorter reply leaves all four fields at zero. The static encodeRequest supplies the one-byte
 * request value 11.
 */
package com.ralrevio.connector.packets.firmware.response;

import unnamed.StringHelpers;

public class FCPR_BootloadVersionPacket extends FCPR_Packet {

    public static byte encodeRequest() {
        return 11;
    }

    public byte ti_bsl_api;
    public byte memory_map;
    public byte command;
    public byte boot_loader;

    public FCPR_BootloadVersionPacket(byte[] bytes) {
        super(PacketType.FCPR_BootloadVersionPacket, bytes);

        if (successfull() && bytes.length > 5) {

            ti_bsl_api = bytes[2];
            memory_map = bytes[3];
            command = bytes[4];
            boot_loader = bytes[5];

        } else {
            ti_bsl_api = 0;
            memory_map = 0;
            command = 0;
            boot_loader = 0;
        }
    }

    @Override
    public String toString() {
        return 
                StringHelpers.newBuilderOf("FCPR_BootloadVersionPacket [ti_bsl_api=").append(ti_bsl_api).append(", memory_map=").append(memory_map).append(", command=").append(command).append(", boot_loader=").append(boot_loader)
                .append(", getRspCode()=").append(getRspCode())
                .append("]").toString();
    }

}
