/*
 * Copies a device info payload into fixed fields by offset: product id at 0 to 1, vendor at 2,
 * hardware version at 3, model at 4 to 5, capabilities at 6 to 7 and bootloader version at 8 to
 * 11. The payload must hold at least 12 bytes or the constructor throws.
 */
package com.ralrevio.connector.packets.firmware;

import java.util.Arrays;

public class FCP_ReadDeviceInfoPacket extends FCP_Packet {

	public static final byte WF_WFCP_DEFAULT_WAHOO_BLUE_PLATFORM = 0x02;

	/**
	 * The arrays are allocated here at their fixed sizes and filled in by the constructor.
	 */
	public final byte[] productId = new byte[2];
	public final byte vendorId;
	public final byte hardwareVersion;
	public final byte[] modelNumber = new byte[2];
	public final byte[] deviceCapabilities = new byte[2];
	public final byte[] bootloaderVersion = new byte[4];
	public final byte wahooBluePlatform; // only present in longer payloads

	public FCP_ReadDeviceInfoPacket(byte[] payload) {
		super(PacketType.FCP_ReadDeviceInfoPacket);
		
		productId[0] = payload[0];
		productId[1] = payload[1];
		vendorId = payload[2];
		hardwareVersion = payload[3];
		modelNumber[0] = payload[4];
		modelNumber[1] = payload[5];
		deviceCapabilities[0] = payload[6];
		deviceCapabilities[1] = payload[7];
		bootloaderVersion[0] = payload[8];
		bootloaderVersion[1] = payload[9];
		bootloaderVersion[2] = payload[10];
		bootloaderVersion[3] = payload[11];
		
		// Byte 12 is read only when present; a payload of exactly 12 bytes gets the default 0x02.
		if (payload.length > 12) {
			wahooBluePlatform = payload[12];
		} else {
			wahooBluePlatform = WF_WFCP_DEFAULT_WAHOO_BLUE_PLATFORM;
		}
		
	}

	@Override
	public String toString() {
		// All values are signed bytes, so toString shows 0xFF as -1.
		StringBuilder sb = new StringBuilder();
		sb.append("FCP_ReadDeviceInfoPacket [productId=");
		sb.append(Arrays.toString(productId));
		sb.append(", vendorId=");
		sb.append(vendorId);
		sb.append(", hardwareVersion=");
		sb.append(hardwareVersion);
		sb.append(", modelNumber=");
		sb.append(Arrays.toString(modelNumber));
		sb.append(", deviceCapabilities=");
		sb.append(Arrays.toString(deviceCapabilities));
		sb.append(", bootloaderVersion=");
		sb.append(Arrays.toString(bootloaderVersion));
		sb.append(", wahooBluePlatform=");
		sb.append(wahooBluePlatform);
		sb.append("]");
		return sb.toString();
	}
}
