/*
 * Parses the product info reply and builds its one-byte request. The constructor decodes a
 * little-endian 16-bit product id and a hardware version byte, which are always present since
 * create requires three bytes. Firmware version and capability fields come from the full 8-byte
 * layout when it is available.
 */
package com.ralrevio.connector.packets.dfu4;

public class DFU4CP_RequestProductInfoPacket extends DFU4CP_Packet {
    public final int mProductId;
    public final int mHardwareVersion;
    public final int mFirmwareMajor;
    public final int mFirmwareMinor;
    public final int mFirmwareBuild;
    public final int mDeviceCapabilities;
    
    public DFU4CP_RequestProductInfoPacket(byte[] remaining) {
        super(PacketType.DFU4CP_RequestProductInfoPacket);

        // [00] mProductId LSB        
        // [01] mProductId MSB
        // [02] mHardwareVersion
        // [03] mFirmwareMajor
        // [04] mFirmwareMinor
        // [05] mFirmwareBuild
        // [06] mDeviceCapabilities LSB
        // [07] mDeviceCapabilities MSB
        
        mProductId = (remaining[0] & 0xFF) | (remaining[1] & 0xFF) << 8;
        // The product id above is masked and little-endian, so bytes 0x34 and 0x12 give 0x1234
        // (4660). The hardware version is the unmasked signed byte.
        mHardwareVersion = remaining[2];
        // A reply of 3 to 7 bytes skips indices 3 to 7 and gets zeros and capabilities 65535,
        // meaning all 16 bits set.
        if (remaining.length >= 8) {
            mFirmwareMajor = remaining[3];
            mFirmwareMinor = remaining[4];
            mFirmwareBuild = remaining[5];
            // Capabilities are little-endian like the product id: [6]=0x02 and [7]=0x01 give
            // 0x0102 (258).
            mDeviceCapabilities = (remaining[7] & 0xFF) << 8 | (remaining[6] & 0xFF);
        } else {
            mFirmwareMajor = 0;
            mFirmwareMinor = 0;
            mFirmwareBuild = 0;
            mDeviceCapabilities = 65535;
        }
    }
    
    public int getHardwareVersion() {
        return mHardwareVersion;
    }

    public int getProductId() {
        return mProductId;
    }

    @Override
    public String toString() {
        return "DFU4CP_RequestProductInfoPacket [mProductId=" + mProductId + " mHardwareVersion=" + mHardwareVersion
                + " mFirmwareMajor=" + mFirmwareMajor + " mFirmwareMinor=" + mFirmwareMinor + " mFirmwareBuild="
                + mFirmwareBuild + " mDeviceCapabilities="  + mDeviceCapabilities + "]";
    }

    /**
     * +___________________________
     * | DfuOpCode   | (1 byte)
     * +___________________________
     * 
     * @return byte[]
     */
    public static byte[] encodeRequest() {
        // DFU op code
        return new byte[] { DFU4CP_OpCode.REQUEST_PRODUCT_INFO.getCode() };
    }
}
