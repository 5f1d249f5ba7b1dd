package com.ralrevio.connector.packets.gymconn.udcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.datatypes.Weight;
import com.ralrevio.connector.util.gymconn.GymConnUserData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Sends the rider's data. Each request packet is the op code, a part index and a last-part flag;
 * part 0 then holds weight (uint16, 1/100 kg, 0xFFFF unknown), age (uint8, 0xFF unknown) and
 * gender code, the following parts the name in UTF-8, at most NAME_CHUNK bytes each. The
 * response carries a finish code (0 failed, 1 done, 2 busy, 3 rejected).
 */
public class GCUDCPR_UserDataInputPacket extends GCUDCPR_Packet {

    public static final int NAME_CHUNK = 16;

    public static ArrayList<byte[]> encodeRequest(Weight riderWeight, Integer riderAge, GymConnUserData.FEGender riderGender,
                                                  String riderName) {
        byte[] name = riderName != null ? riderName.getBytes(StandardCharsets.UTF_8) : new byte[0];
        int nameParts = (name.length + NAME_CHUNK - 1) / NAME_CHUNK;
        ArrayList<byte[]> packets = new ArrayList<>();

        Encoder first = new Encoder();
        first.uint8(OP_USER_DATA_INPUT);
        first.uint8(0);
        first.bool(nameParts == 0);
        first.uint16(riderWeight != null ? (int) Math.round(riderWeight.asKg() * 100) : 0xFFFF);
        first.uint8(riderAge != null ? riderAge : 0xFF);
        first.uint8(riderGender != null ? riderGender.getCode() : GymConnUserData.FEGender.NONE.getCode());
        packets.add(first.toByteArray());

        for (int part = 0; part < nameParts; part++) {
            int from = part * NAME_CHUNK;
            int to = Math.min(name.length, from + NAME_CHUNK);
            Encoder encoder = new Encoder();
            encoder.uint8(OP_USER_DATA_INPUT);
            encoder.uint8(part + 1);
            encoder.bool(part == nameParts - 1);
            for (int i = from; i < to; i++) {
                encoder.uint8(name[i] & 0xFF);
            }
            packets.add(encoder.toByteArray());
        }
        return packets;
    }

    public final int mFinishCode;

    public GCUDCPR_UserDataInputPacket(int rspCode, Decoder decoder) {
        super(PacketType.GCUDCPR_UserDataInputPacket, rspCode);
        mFinishCode = decoder.remaining() > 0 ? decoder.uint8() : 0;
    }

    public int getFinishCode() {
        return mFinishCode;
    }

    @Override
    public String toString() {
        return "GCUDCPR_UserDataInputPacket [rsp=" + mRspCode + " finish=" + mFinishCode + "]";
    }
}
