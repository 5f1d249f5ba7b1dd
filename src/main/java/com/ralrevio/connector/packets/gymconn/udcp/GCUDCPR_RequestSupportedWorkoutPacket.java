/*
 * Builds the one-byte supported-workouts request and decodes its response into a vendor id and a
 * list of format ids.
 */
package com.ralrevio.connector.packets.gymconn.udcp;

import com.ralrevio.common.codecs.Decoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which workout formats the machine takes. A successful response carries the vendor
 * (uint16) and the supported format ids (uint8 each).
 */
public class GCUDCPR_RequestSupportedWorkoutPacket extends GCUDCPR_Packet {

    public static byte[] encodeReq() {
        return new byte[] {(byte) OP_REQUEST_SUPPORTED_WORKOUTS};
    }

    /**
     * Null when the response failed or held fewer than two bytes after the response code.
     */
    public final Integer mVendor;

    public final List<Integer> mSupportedWorkouts = new ArrayList<>();

    public GCUDCPR_RequestSupportedWorkoutPacket(int rspCode, Decoder decoder) {
        super(PacketType.GCUDCPR_RequestSupportedWorkoutPacket, rspCode);
        // A failed response leaves the vendor null and the list empty, even if bytes follow. On
        // success, every byte after the vendor becomes one format id: for example, 4 remaining
        // bytes give the vendor and 2 ids.
        if (GCUDCP_RspCode.success(rspCode) && decoder.remaining() >= 2) {
            mVendor = decoder.uint16();
            while (decoder.remaining() > 0) {
                mSupportedWorkouts.add(decoder.uint8());
            }
        } else {
            mVendor = null;
        }
    }

    public Integer getVendor() {
        return mVendor;
    }

    public List<Integer> getSupportedWorkouts() {
        return mSupportedWorkouts;
    }

    @Override
    public String toString() {
        return "GCUDCPR_RequestSupportedWorkoutPacket [rsp=" + mRspCode + " vendor=" + mVendor + " " + mSupportedWorkouts + "]";
    }
}
