package com.ralrevio.connector.packets.general;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

/**
 * Supply Peripheral Preferred Connection Parameters.
 */
public class PeriphPrefConnParamPacket extends Packet {
	public static final Logger L = new Logger("PeriphPrefConnParamPacket");
	
	/**
	 * The connInterval parameters are defined as follows: 
	 * conn_interval = ( interval * 1.25ms )
	 */
	public final float minConnIntervalMs;
	public final float maxConnIntervalMs;

	/**
	 * → slave latency – This field defines the number of consecutive connection events 
	 * the peripheral can ignore.
	 */
	public final int slaveLat;
	
	/**
	 * → timeout multiplier – This determines how long the sensor will wait before 
	 * disconnecting from the central after losing connection.
	 */
	public final int timeoutMutliplier;

	/**
	 * Decode the packet
	 * 
	 * @param decoder The decoder
	 */
	public static PeriphPrefConnParamPacket decode(Decoder decoder) {
		// Returns null on any exception, for example input too short for four uint16 fields.
		// Callers must check for null.
		try {
			// The wire value counts 1.25 ms steps. For example, raw 24 gives 30.0 ms and raw 6
			// gives 7.5 ms, so the fields are float.
			final float minConnIntervalMs 	= decoder.uint16() * 1.25F;
			final float maxConnIntervalMs 	= decoder.uint16() * 1.25F;
			// Wire order is min, max, latency, timeout, each uint16. Latency and timeout are kept
			// raw, with no unit scaling.
			final int slaveLat 			 	= decoder.uint16();
			final int timeoutMutliplier 	= decoder.uint16();
			
			return new PeriphPrefConnParamPacket(minConnIntervalMs, maxConnIntervalMs, slaveLat, timeoutMutliplier);
		} catch (Exception e) {
			L.e("decode Exception", e);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Expects intervals already converted to milliseconds, not raw 1.25 ms units.
	 */
	public PeriphPrefConnParamPacket(float minConnIntervalMs, float maxConnIntervalMs, int slaveLat, int timeoutMutliplier) {
		super(PacketType.PeriphPrefConnParamPacket);
		this.minConnIntervalMs 	= minConnIntervalMs;
		this.maxConnIntervalMs 	= maxConnIntervalMs;
		this.slaveLat 			= slaveLat;
		this.timeoutMutliplier 	= timeoutMutliplier;
	}

	public float getMaxConnIntervalMs() {
		return maxConnIntervalMs;
	}

	public float getMinConnIntervalMs() {
		return minConnIntervalMs;
	}

	public int getSlaveLat() {
		return slaveLat;
	}

	public int getTimeoutMutliplier() {
		return timeoutMutliplier;
	}

	@Override
	public String toString() {
		return new StringBuilder("PeriphPrefConnParamPacket [")
				.append("minConnIntervalMs=").append(minConnIntervalMs)
				.append(", maxConnIntervalMs=").append(maxConnIntervalMs)
				.append(", slaveLat=").append(slaveLat)
				.append(", timeoutMutliplier=").append(timeoutMutliplier)
				.append("]")
				.toString();
	}


}
