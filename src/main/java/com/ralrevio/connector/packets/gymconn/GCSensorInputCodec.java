/*
 * Builds outgoing sensor input requests. Each one starts with a flag byte naming the values that
 * follow, then writes each value in 16 bits, heart rate before cadence.
 */
package com.ralrevio.connector.packets.gymconn;

import com.ralrevio.common.codecs.Encoder;

public abstract class GCSensorInputCodec {
	
	public static final byte WFE_SENSOR_FLAG_HEARTRATE = 0x02;
	public static final byte WFE_SENSOR_FLAG_CADENCE   = 0x04;
	
	public static byte[] encodeSendHeartrateReq(int heartrateBPM) {
		final Encoder encoder = new Encoder();
		encoder.uint8(WFE_SENSOR_FLAG_HEARTRATE);
		encoder.uint16(heartrateBPM);
		return encoder.toByteArray();
	}
	
	public static byte[] encodeSendHeartrateCadenceReq(int heartrateBPM, int cadence) {
		final Encoder encoder = new Encoder();
		// With both flags the byte is 0x02 | 0x04 = 0x06, so 70 bpm and 90 rpm give 0x06 followed
		// by 70 and 90 as 16-bit values.
		encoder.uint8(WFE_SENSOR_FLAG_HEARTRATE|WFE_SENSOR_FLAG_CADENCE);
		encoder.uint16(heartrateBPM);
		encoder.uint16(cadence);
		return encoder.toByteArray();
	}
	
	public static byte[] encodeSendCadenceReq(int cadenceRPM) {
		final Encoder encoder = new Encoder();
		encoder.uint8(WFE_SENSOR_FLAG_CADENCE);
		encoder.uint16(cadenceRPM);
		return encoder.toByteArray();
	}
}
