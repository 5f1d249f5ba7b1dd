/*
 * Builds one request and decodes its reply. encodeRequest packs a command byte, the file size and
 * a configuration byte, then appends identity bytes from an earlier successful
 * FCPR_ReadDeviceInfoPacket when one is given. The constructor lets FCPR_Packet decode the
 * response code, then reads an encryption flag from byte 2 and a command version from byte 3. Each
 * of these is paired with a Known flag that tells callers whether the value came from the reply or
 * is a fallback.
 */
package com.ralrevio.connector.packets.firmware.response;

import com.ralrevio.common.log.Logger;

import java.util.Arrays;

import unnamed.StringHelpers;

public class FCPR_InitDataTansferPacket extends FCPR_Packet {

    public static final Logger L = new Logger("FCPR_InitDataTansferPacket");
    
    public static byte[] encodeRequest(long fwFileSize, byte bconfType, FCPR_ReadDeviceInfoPacket deviceInfo) {
        
        byte[] bytes = new byte[20];
        
        bytes[0] = 3;
        // The size goes out little-endian in four bytes, so only its low 32 bits survive; for
        // example 0x12345 gives bytes 0x45, 0x23, 0x01, 0x00.
        bytes[1] = (byte)(fwFileSize & 0xff);
        bytes[2] = (byte)((fwFileSize >> 8) & 0xff);
        bytes[3] = (byte)((fwFileSize >> 16) & 0xff);
        bytes[4] = (byte)((fwFileSize >> 24) & 0xff);
        bytes[5] = bconfType;
        // Without usable device info the request stops after the configuration byte, six bytes in
        // all; a deviceInfo whose response code is not SUCCESS is treated like null.
        int deviceInfoSize = 6;
        
        if (deviceInfo != null && deviceInfo.successfull()) {
            L.i("sendInitTransferRequest add device info", deviceInfo);
            bytes[6] = deviceInfo.getProductId(0);
            bytes[7] = deviceInfo.getProductId(1);
            bytes[8] = deviceInfo.getVendorId();
            bytes[9] = deviceInfo.getHardwareVersion();
            bytes[10] = deviceInfo.getModelNumber(0);
            bytes[11] = deviceInfo.getModelNumber(1);
            bytes[12] = deviceInfo.getDeviceCapabilities(0);
            bytes[13] = deviceInfo.getDeviceCapabilities(1);
            deviceInfoSize = 14;
        }
        
        // Trims the 20-byte work buffer to the six or fourteen bytes actually filled.
        byte[] result = Arrays.copyOfRange(bytes, 0, deviceInfoSize);
        
        return result;
    }
    
    public final boolean supportsEncryption;
    public final boolean supportsEncryptionKnown;
    public final byte bootloaderCommandVersion;
    public final boolean bootloaderCommandVersionKnown;

    public FCPR_InitDataTansferPacket(byte[] bytes) {
        super(PacketType.FCPR_InitDataTansferPacket, bytes);
        
        if (bytes.length > WF_WFCP_RESPONSE_ENCRYPT_SUPPORT_OFFSET) {
            // A Java byte is signed, so a reported value of 0x80 or above reads as false here.
            supportsEncryption = bytes[WF_WFCP_RESPONSE_ENCRYPT_SUPPORT_OFFSET] > 0;
            supportsEncryptionKnown = true;
        } else {
            L.e("construct failed to decode supportsEncryption");
            supportsEncryption = true; // assume encryption is supported when not reported
            supportsEncryptionKnown = false;
        }
        
        // Tests the same length the offset-3 read below needs, so a reply of at least four bytes
        // yields a known version.
        if (bytes.length > 3) {
            bootloaderCommandVersion = bytes[WF_WFCP_RESPONSE_BL_CMD_VERSION_OFFSET];
            bootloaderCommandVersionKnown = true;
        } else {
            L.e("construct failed to decode bootloaderCommandVersion");
            bootloaderCommandVersion = 0x00;
            bootloaderCommandVersionKnown = false;
        }
    }

    public boolean isBootloaderCommandVersionKnown() {
        return bootloaderCommandVersionKnown;
    }
    
    public byte getBootloaderCommandVersion() {
        return bootloaderCommandVersion;
    }
    
    public boolean isSupportsEncryptionKnown() {
        return supportsEncryptionKnown;
    }
    
    public boolean isSupportsEncryption() {
        return supportsEncryption;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FCPR_InitDataTansferPacket [supportsEncryption=").append(supportsEncryption)
                .append(", supportsEncryptionKnown=").append(supportsEncryptionKnown)
                .append(", bootloaderCommandVersionKnown=").append(bootloaderCommandVersionKnown)
                .append(", bootloaderCommandVersion=").append(bootloaderCommandVersion)
                .append(", getRspCode()=").append(getRspCode())
                .append("]").toString();
    }
    
}
