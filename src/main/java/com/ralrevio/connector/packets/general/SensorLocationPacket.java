/*
 * Wraps one unsigned byte that gives the sensor location. decode reads it from a Decoder and
 * builds the packet, while the public constructor takes a value that is already known.
 */
package com.ralrevio.connector.packets.general;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.packets.Packet;

/**
 * Supply 8 bit value representing the sensor location.
 */
public class SensorLocationPacket extends Packet {
	public static final String TAG = "SensorLocationPacket";

	public final int sensorLocation;

	public SensorLocationPacket(int sensorLocation) {
		super(PacketType.SensorLocationPacket);
		this.sensorLocation = sensorLocation;
	}


	/**
	 * Decode the packet
	 *
	 * @param decoder The decoder
	 */
	public static SensorLocationPacket decode(Decoder decoder) {
		// If reading throws, the exception is logged under TAG and printed, and decode returns
		// null, so callers must check for null before using the result.
		try {
			final int sensorLocation 	= decoder.uint8();

			return new SensorLocationPacket(sensorLocation);
		} catch (Exception e) {
			Log.e(TAG, "decode Exception", e);
			e.printStackTrace();
			return null;
		}
	}

	public int getSensorLocation() {
		return sensorLocation;
	}

	@Override
	public String toString() {
		return new StringBuilder("SensorLocationPacket [")
				.append(sensorLocation)
				.append("]")
				.toString();
	}


}
