/*
 * Decodes a tyre pressure main record into a sensor location code, an alarm code and a pressure
 * converted from millibar, and exposes the pressure through TyrePressure.Data.
 */
package com.ralrevio.connector.packets.tyrepressure;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.Pressure;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.TyrePressure;
import com.ralrevio.crux.sensor.CruxSensorLocation;
import com.ralrevio.crux.sensor.CruxTyrePressureAlarmState;

public class ANTTyrePressureMainPacket extends ANTTyrePressurePacket implements TyrePressure.Data {
	public static final String TAG = "ANTTyrePressureMainPacket";

	/**
	 * Reads a status byte, skips four bytes, then reads a signed 16-bit millibar value. Any
	 * exception while decoding is logged and gives a null result, so callers must handle null.
	 */
	public static ANTTyrePressureMainPacket create(Decoder in) {
		try {
			final int statusByte = in.uint8();
			// four bytes that are not used here
			in.uint8();
			in.uint8();
			in.uint8();
			in.uint8();

			final int mbars = in.sint16();

			// low nibble of the status byte gives the sensor location
			final int location;
			// Low nibble 1 gives location 4, 2 gives 12, and every other value gives 255. For
			// status 0x21 the location is 4.
			switch (statusByte & 0x0f) {
			case 1:  location = 4; break;
			case 2:  location = 12; break;
			default: location = 255; break;
			}

			// high nibble of the status byte gives the alarm state
			int alarmRaw = statusByte >> 4;
			final int alarm;
			// With the uint8 status the shift leaves 0 to 15. Values 0 to 2 pass through and 3 to
			// 15 all become 3, so status 0x21 gives alarm 2.
			switch (alarmRaw) {
			case 0x00: alarm = 0; break;
			case 0x01: alarm = 1; break;
			case 0x02: alarm = 2; break;
			default:   alarm = 3; break;
			}

			final double pressure_N_m2;
			// A negative reading is stored as -1 instead of being converted.
			if (mbars < 0) {
				pressure_N_m2 = -1;
			} else {
				pressure_N_m2 = Pressure.millibar_to_NpM2(mbars);
			}

			return new ANTTyrePressureMainPacket(location, alarm, pressure_N_m2);

		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
			return null;
		}
	}

	public final int mLocation;
	public final int mAlarm;
	public final double mPressure_N_m2;

	public ANTTyrePressureMainPacket(int location, int alarm, double pressure_N_m2) {
		super(PacketType.ANTTyrePressureMainPacket);
		mLocation = location;
		mAlarm = alarm;
		mPressure_N_m2 = pressure_N_m2;
	}

	@Override
	public double getPressure() {
		return mPressure_N_m2;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ANTTyrePressureMainPacket [");
		sb.append(CruxSensorLocation.toString(mLocation));
		sb.append(" ");
		sb.append(CruxTyrePressureAlarmState.toString(mAlarm));
		sb.append(" ");
		sb.append(mPressure_N_m2);
		sb.append(']');
		return sb.toString();
	}
}
