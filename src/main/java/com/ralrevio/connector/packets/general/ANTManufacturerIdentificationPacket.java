/*
 * Holds the three values of an ANT manufacturer identification packet: hardware revision,
 * manufacturer and model number. The constructor takes them already decoded and does not read a
 * Decoder. The fields are final and public, and each getter returns its field unchanged.
 */
package com.ralrevio.connector.packets.general;

import com.ralrevio.connector.conn.devices.ant.ANTPlusManufacturer;
import com.ralrevio.connector.packets.Packet;

/**
 * Wrapper for an ANT Manufacturer Identification packet.
 */
public class ANTManufacturerIdentificationPacket extends Packet {

	public final int mHardwareRevision;

	public final ANTPlusManufacturer mAntPlusManufacturer;

	public final int mModelNumber;

	public ANTManufacturerIdentificationPacket(int hardwareRevision,
			ANTPlusManufacturer antPlusManufacturer, int modelNumber) {
		super(PacketType.ANTManufacturerIdentificationPacket);

		mHardwareRevision = hardwareRevision;
		mAntPlusManufacturer = antPlusManufacturer;
		mModelNumber = modelNumber;
	}

	public ANTPlusManufacturer getAntPlusManufacturer() {
		return mAntPlusManufacturer;
	}

	public int getHardwareRevision() {
		return mHardwareRevision;
	}

	public int getModelNumber() {
		return mModelNumber;
	}

	@Override
	public String toString() {
		// Gives text such as ANTManufacturerIdentificationPacket [hw=2 manufac=... model=5], with
		// the manufacturer printed through its own toString, or as null if none was given.
		return new StringBuilder("ANTManufacturerIdentificationPacket")
				.append(" [hw=").append(mHardwareRevision)
				.append(" manufac=").append(mAntPlusManufacturer)
				.append(" model=").append(mModelNumber)
				.append(']').toString();
	}

}
