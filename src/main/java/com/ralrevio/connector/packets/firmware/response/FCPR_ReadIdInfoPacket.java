/*
 * Builds the one-byte request 35 and decodes a reply whose byte 2 is a bit mask telling which of
 * three optional ids follow. Each id is exposed as a nullable boxed value. Null means the flag was
 * clear, the bytes were missing, or the response code was not SUCCESS.
 */
package com.ralrevio.connector.packets.firmware.response;

import com.ralrevio.common.codecs.Decode;

import unnamed.StringHelpers;

public class FCPR_ReadIdInfoPacket extends FCPR_Packet {
    
    public static final int SERIAL_VALID_FLAG = 0x01;
    public static final int ANT_VALID_FLAG = 0x02;
    public static final int PANEL_VALID_FLAG = 0x04;

    public static byte encodeRequest() {
        return 35;
    }
    
    public final Long mSerialNumber;
    public final Long mAntId;
    public final Integer mPanelId;
    
    /**
     * @return null if unknown
     */
    public Long getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * @return null if unknown
     */
    public Long getAntId() {
        return mAntId;
    }

    /**
     * @return null if unknown
     */
    public Integer getPanelId() {
        return mPanelId;
    }

    public FCPR_ReadIdInfoPacket(byte[] bytes) {
        super(PacketType.FCPR_ReadIdInfoPacket, bytes);
        
        if (successfull() && bytes.length > 2) {
            byte idFlags = bytes[2];
            
            // Fields follow in fixed order from byte 3: serial (4 bytes), ANT id (4), panel (1);
            // with flags 0x07 a 12-byte reply fills all three, serial at 3-6, ANT at 7-10, panel
            // at 11.
            int dataByte = 3;
            
            if ((idFlags & SERIAL_VALID_FLAG) > 0 && bytes.length >= dataByte + 4) {
                mSerialNumber = Decode.uint32(bytes[dataByte++], bytes[dataByte++], bytes[dataByte++], bytes[dataByte++]);
            } else {
                mSerialNumber = null;
                // A flagged but truncated serial still advances the cursor by four, so the next
                // field is looked for at its place in the layout.
                if ((idFlags & SERIAL_VALID_FLAG) > 0) {
                    dataByte += 4;
                }
            }

            if ((idFlags & ANT_VALID_FLAG) > 0 && bytes.length >= dataByte + 4) {
                mAntId = Decode.uint32(bytes[dataByte++], bytes[dataByte++], bytes[dataByte++], bytes[dataByte++]);
            } else {
                mAntId = null;
                if ((idFlags & ANT_VALID_FLAG) > 0) {
                    dataByte += 4;
                }
            }
            
            // The panel check uses > rather than >= because it needs only one byte at the cursor.
            if ((idFlags & PANEL_VALID_FLAG) > 0 && bytes.length > dataByte) {
                mPanelId = Decode.uint8(bytes[dataByte++]);
            } else {
                mPanelId = null;
            } 
            
        } else {
            mSerialNumber = null;
            mAntId = null;
            mPanelId = null;
        }
    }

    @Override
    public String toString() {
        return 
                StringHelpers.newBuilderOf("FCPR_ReadIdInfoPacket [serial=").append(mSerialNumber)
                .append(" antId=").append(mAntId)
                .append(" panelId=").append(mPanelId)
                .append(']').toString();
    }

}
