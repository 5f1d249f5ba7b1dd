/*
 * Builds a three-byte request and decodes the reply into identity fields. The constructor parses
 * only when the response code is SUCCESS and at least 14 bytes arrived; otherwise every field,
 * including the platform, is zero. FCPR_InitDataTansferPacket.encodeRequest later copies the
 * product, vendor, hardware, model and capability bytes from a successful instance into its own
 * request.
 */
package com.ralrevio.connector.packets.firmware.response;

import java.util.Arrays;

import unnamed.StringHelpers;

public class FCPR_ReadDeviceInfoPacket extends FCPR_Packet {
    
    public static final int WF_WFCP_PASSCODE = 64750;

    /**
     * Sends command byte 32 followed by the passcode low byte first, so a value of 0x1234 would go
     * out as 0x34, 0x12.
     */
    public static byte[] encodeRequest() {
        return new byte[] {
                32,
                (byte)(WF_WFCP_PASSCODE & 0xFF), (byte)((WF_WFCP_PASSCODE >> 8) & 0xFF)
                };
    }
    
    public static final byte WF_WFCP_DEFAULT_WAHOO_BLUE_PLATFORM = 2;
    
    public final byte[] productId = new byte[2];
    public final byte vendorId;
    public final byte hardwareVersion;
    public final byte[] modelNumber = new byte[2]; 
    public final byte[] deviceCapabilities = new byte[2];
    public final byte[] bootloaderVersion = new byte[4];
    public final byte wahooBluePlatform;

    /**
     * The indexed getters cover arrays of length two (four for bootloaderVersion); any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public byte getProductId(int index) {
        return productId[index];
    }

    public byte getVendorId() {
        return vendorId;
    }

    public byte getHardwareVersion() {
        return hardwareVersion;
    }

    public byte getModelNumber(int index) {
        return modelNumber[index];
    }

    public byte getDeviceCapabilities(int index) {
        return deviceCapabilities[index];
    }

    public byte getBootloaderVersion(int index) {
        return bootloaderVersion[index];
    }

    public byte getWahooBluePlatform() {
        return wahooBluePlatform;
    }   
    
    public FCPR_ReadDeviceInfoPacket(byte[] bytes) {
        super(PacketType.FCPR_ReadDeviceInfoPacket, bytes);
        
        // Payload layout from byte 2: product id (2), vendor (1), hardware version (1), model
        // number (2), capabilities (2), bootloader version (4), ending at byte 13; a 14-byte reply
        // fills all of these.
        if (successfull() && bytes.length > 13) {
            productId[0] = bytes[2];
            productId[1] = bytes[3];
            vendorId = bytes[4];
            hardwareVersion = bytes[5];
            modelNumber[0] = bytes[6];
            modelNumber[1] = bytes[7];
            deviceCapabilities[0] = bytes[8];
            deviceCapabilities[1] = bytes[9];
            bootloaderVersion[0] = bytes[10];
            bootloaderVersion[1] = bytes[11];
            bootloaderVersion[2] = bytes[12];
            bootloaderVersion[3] = bytes[13];
            // Byte 14 is optional; a 14-byte reply gets the default platform 2, while a failed or
            // short reply gets 0 in the branch below.
            if (bytes.length > 14) {
                wahooBluePlatform = bytes[14];
                
            } else {
                // platform not reported, use the default
                wahooBluePlatform = WF_WFCP_DEFAULT_WAHOO_BLUE_PLATFORM;
            }
            
        } else {
            // All fields are zeroed here, so a caller should check successfull(), since genuine
            // zero bytes in a good reply look the same.
            productId[0] = 0;
            productId[1] = 0;
            vendorId = 0;
            hardwareVersion = 0;
            modelNumber[0] = 0;
            modelNumber[1] = 0;
            deviceCapabilities[0] = 0;
            deviceCapabilities[1] = 0;
            bootloaderVersion[0] = 0;
            bootloaderVersion[1] = 0;
            bootloaderVersion[2] = 0;
            bootloaderVersion[3] = 0;
            wahooBluePlatform = 0;
        }      
    }

    @Override
    public String toString() {
        return 
                StringHelpers.newBuilderOf("FCPR_ReadDeviceInfoPacket [productId=")
                .append(Arrays.toString(productId)).append(", vendorId=").append(vendorId)
                .append(", hardwareVersion=").append(hardwareVersion)
                .append(", modelNumber=").append(Arrays.toString(modelNumber))
                .append(", deviceCapabilities=").append(Arrays.toString(deviceCapabilities))
                .append(", bootloaderVersion=").append(Arrays.toString(bootloaderVersion ))
                .append(", wahooBluePlatform=").append(wahooBluePlatform)
                .append(", successfull()=").append(successfull())
                .append("]").toString();
    }
}
