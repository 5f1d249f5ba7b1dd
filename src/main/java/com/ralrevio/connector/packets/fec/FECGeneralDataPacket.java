/*
 * Decodes a general data page from a Decoder in wire order: equipment type, elapsed time,
 * distance, speed and heart rate. An unrecognised equipment type stops decoding with
 * PacketDecodingError, so every packet that gets built has a non-null mFECEquipmentType. Speed and
 * heart rate are null when their raw field holds the all-ones sentinel.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class FECGeneralDataPacket extends FECPacket {
    public final int mElapsedTime1_4Sec;
    public final int mDistanceM;
    public final FECEquipmentType mFECEquipmentType;
    public final Double mSpeedMps;
    public final Integer mHeartrateBpm;

    public FECGeneralDataPacket(Decoder decoder) throws Packet.PacketDecodingError {
        super(PacketType.FECGeneralDataPacket);

        int fecEquipmentTypeCode = decoder.uint8();
        FECEquipmentType fecEquipmentType = FECEquipmentType.fromCode(fecEquipmentTypeCode);
        if (fecEquipmentType == null) {
            // e.g. code 0x11 has no constant and throws here, before any further bytes are read.
            throw new Packet.PacketDecodingError("FECGeneralDataPacket Invalid fecEquipmentTypeCode " + fecEquipmentTypeCode);
        } else {
            mFECEquipmentType = fecEquipmentType;
        }

        // Both are single raw bytes, stored without scaling and with no null sentinel.
        mElapsedTime1_4Sec = decoder.uint8();
        mDistanceM = decoder.uint8();

        int speedMmps = decoder.uint16();   // speed in units of 1mm/s
        if (speedMmps != 0xFFFF) {          // 0xFFFF is invalid
            // e.g. 5500 mm/s becomes 5.5 m/s.
            mSpeedMps = speedMmps / 1000.0;
        } else {
            mSpeedMps = null;
        }

        int heartrateBpm = decoder.uint8();
        if (heartrateBpm != 0xFF) {
            mHeartrateBpm = heartrateBpm;
        } else {
            mHeartrateBpm = null;
        }
    }

    public int getDistanceM() {
        return mDistanceM;
    }

    public int getElapsedTime1_4Sec() {
        return mElapsedTime1_4Sec;
    }

    public FECEquipmentType getFECEquipmentType() {
        return mFECEquipmentType;
    }

    public Integer getHeartrateBpm() {
        return mHeartrateBpm;
    }

    public Double getSpeedMps() {
        return mSpeedMps;
    }

    @Override
    public String toString() {
        return "FECGeneralDataPacket [" + mFECEquipmentType + " " + (mElapsedTime1_4Sec*4) + "sec " + mDistanceM + "m " +
               mSpeedMps + "mps " + mHeartrateBpm + "bpm" + "]";
    }

}
