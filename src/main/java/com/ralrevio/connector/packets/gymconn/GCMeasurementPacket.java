/*
 * Decodes a fitness equipment measurement record of variable length into an unmodifiable map from
 * FEMeasurementDataType to a value, and can merge two records into one. The decoding constructor
 * reads up to five flag bytes and turns them into booleans. It then reads each field whose flag is
 * set, in a fixed order. Records may span a super packet marked by first and last bits, and the
 * merging constructor folds a previous packet and the current one together. getValue and hasValue
 * answer FEMeasurement.Data lookups from the map.
 */
package com.ralrevio.connector.packets.gymconn;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Energy;
import com.ralrevio.common.datatypes.EnergyConverter;
import com.ralrevio.common.datatypes.Power;
import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.datatypes.Torque;
import com.ralrevio.connector.capabilities.fitequip.FEMeasurement;
import com.ralrevio.connector.capabilities.fitequip.FEMeasurement.FEMeasurementDataType;
import com.ralrevio.connector.packets.Packet;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class GCMeasurementPacket extends Packet implements FEMeasurement.Data {

	/**
	 * These are bits of the first flag byte. The four low bits say whether flag bytes two to five
	 * follow, 0x10 marks the first packet of a super packet and 0x20 the last.
	 */
	public static final int GC_FLAGS_1_BIT          = 0x01;
	public static final int GC_FLAGS_2_BIT          = 0x02;
	public static final int GC_FLAGS_3_BIT          = 0x04;
	public static final int GC_FLAGS_4_BIT          = 0x08;
	public static final int GC_FLAGS_FIRST_PKT_BIT  = 0x10;
	public static final int GC_FLAGS_LAST_PKT_BIT   = 0x20;

	/**
	 * Holds only the fields present in the record; a type that was not sent has no key.
	 */
	public final Map<FEMeasurementDataType,Object> mValues;
	public final boolean packetStart;
	public final boolean packetEnd;
 
	/**
	 * previousPacket may be null, but currentPacket must not be. Current is added after previous,
	 * so current wins where both hold a type: previous {SPEED, POWER=100 W} and current {POWER=120
	 * W, CADENCE} merge to SPEED from previous, POWER=120 W and CADENCE. The start and end flags
	 * come from current alone.
	 */
	public GCMeasurementPacket(GCMeasurementPacket previousPacket, GCMeasurementPacket currentPacket) {
		super(PacketType.GCMeasurementPacket);
		
		Map<FEMeasurementDataType,Object> values = new EnumMap<FEMeasurementDataType,Object>(FEMeasurementDataType.class);
		
		if (previousPacket != null) {
			values.putAll(previousPacket.mValues);
		}
		
		values.putAll(currentPacket.mValues);
		
		mValues = Collections.unmodifiableMap(values);
		
		packetStart = currentPacket.isPacketStart();
		packetEnd = currentPacket.isPacketEnd();
	}
	
	public GCMeasurementPacket(Decoder decoder) {
		super(PacketType.GCMeasurementPacket);
		
		Map<FEMeasurementDataType, Object> values = new EnumMap<FEMeasurementDataType, Object>(FEMeasurementDataType.class);
		
		// Flag bytes that are not sent stay zero, so every field they would enable reads as
		// absent.
		final byte[] flags = new byte[5];
		
		flags[0] = (byte) decoder.uint8();
		
		// The low bits of the first flag byte tell which further flag bytes follow
		if ((flags[0] & GC_FLAGS_1_BIT) > 0) {
			flags[1] = (byte) decoder.uint8();
		}
		if ((flags[0] & GC_FLAGS_2_BIT) > 0) {
			flags[2] = (byte) decoder.uint8();
		}
		if ((flags[0] & GC_FLAGS_3_BIT) > 0) {
			flags[3] = (byte) decoder.uint8();
		}
		if ((flags[0] & GC_FLAGS_4_BIT) > 0) {
			flags[4] = (byte) decoder.uint8();
		}

		// For example, a first byte of 0x13 reads flag bytes two and three and leaves four and
		// five at zero. It sets packetStart but not packetEnd.
		packetStart = (flags[0] & GC_FLAGS_FIRST_PKT_BIT) == GC_FLAGS_FIRST_PKT_BIT;
		packetEnd = (flags[0] & GC_FLAGS_LAST_PKT_BIT) == GC_FLAGS_LAST_PKT_BIT;

		// The indices below refer to the boolean array built from all five flag bytes; indices
		// before 6 are not read as fields here.
		final boolean[] bud = Decoder.flags(flags);
		
		final boolean elapsedWorkoutTime = bud[6];
		final boolean remainingWorkoutTime = bud[7];
		final boolean heartrateBpm = bud[8];
		final boolean levelIntensity = bud[9];
		final boolean resistance = bud[10];
		final boolean speed = bud[11];
		final boolean cadence = bud[12];
		final boolean movements = bud[13];
		final boolean horizontalDistance = bud[14];
		final boolean verticalDistance = bud[15];
		final boolean verticalDistanceNegative = bud[16];
		final boolean energy = bud[17];
		final boolean energyRate = bud[18];
		final boolean mets = bud[19];
		final boolean power = bud[20];
		final boolean torque = bud[21];
		final boolean gear = bud[22];
		final boolean grade = bud[23];
		final boolean angle = bud[24];
		final boolean floorRate = bud[25];
		final boolean floors = bud[26];

		
		// Fields must be read in exactly this order, because each read advances the decoder;
		// skipping or moving one block would shift every later field.
		if (elapsedWorkoutTime) {
			TimePeriod t = TimePeriod.fromSeconds(decoder.uint16());
			values.put(FEMeasurementDataType.ELAPSED_WORKOUT_TIME, t);
		}
		if (remainingWorkoutTime) {
			TimePeriod t = TimePeriod.fromSeconds(decoder.uint16());
			values.put(FEMeasurementDataType.REMAINING_WORKOUT_TIME, t);
		}
		if (heartrateBpm) {
			int beatsPerMin = decoder.uint8();
			values.put(FEMeasurementDataType.HEARTRATE_BPM, beatsPerMin);
		}
		if (levelIntensity) {
			int level = decoder.uint8();
			values.put(FEMeasurementDataType.LEVEL_INTENSITY, level);
		}
		if (resistance) {
			// Resistance is sent in tenths, so a raw 125 gives 12.5.
			double r = (double) decoder.uint16() / 10;
			values.put(FEMeasurementDataType.RESISTANCE, r);
		}
		if (speed) {
			// Speed is sent in hundredths of km/h, so a raw 2550 gives 25.5 km/h.
			Speed s = Speed.fromKilometersPerHour((double) decoder.uint16() / 100.0);
			values.put(FEMeasurementDataType.SPEED, s);
		}
		if (cadence) {
			Rate pedalRate = Rate.fromEventsPerMinute((double) decoder.uint16() / 10.0);
			values.put(FEMeasurementDataType.CADENCE, pedalRate);
		}
		if (movements) {
			int m = decoder.uint16();
			values.put(FEMeasurementDataType.MOVEMENTS, m);
		}
		if (horizontalDistance) {
			// Horizontal distance is a whole number of metres in three bytes, unlike the scaled
			// vertical values below.
			Distance d = Distance.fromMeters(decoder.uint24());
			values.put(FEMeasurementDataType.HORIZONTAL_DISTANCE, d);
		}
		if (verticalDistance) {
			Distance d = Distance.fromMeters((double) decoder.uint16() / 10.0);
			values.put(FEMeasurementDataType.VERTICAL_DISTANCE, d);
		}
		if (verticalDistanceNegative) {
			Distance d = Distance.fromMeters((double) decoder.uint16() / 10.0);
			values.put(FEMeasurementDataType.VERTICAL_DISTANCE_NEGATIVE, d);
		}
		if (energy) {
			// The raw 16-bit energy count goes through EnergyConverter before it is stored as
			// joules.
			Energy e = Energy.fromJoules(EnergyConverter.Cal_to_metabolicJoules(decoder.uint16()));
			values.put(FEMeasurementDataType.ENERGY, e);
		}
		if (energyRate) {
			Rate r = Rate.fromEventsPerHour(decoder.uint16());
			values.put(FEMeasurementDataType.ENERGY_RATE, r);
		}
		if (mets) {
			// METS is one byte in tenths, so a raw 85 gives 8.5.
			double m = (double) decoder.uint8() / 10.0;
			values.put(FEMeasurementDataType.METS, m);
		}
		if (power) {
			Power pw = Power.fromWatts(decoder.uint16());
			values.put(FEMeasurementDataType.POWER, pw);
		}
		if (torque) {
			Torque t = Torque.fromNewtonMeters((double) decoder.uint16() / 10.0);
			values.put(FEMeasurementDataType.TORQUE, t);
		}
		if (gear) {
			int g = decoder.uint8();
			values.put(FEMeasurementDataType.GEAR, g);
		}
		if (grade) {
			Angle g = Angle.fromPercent((double) decoder.uint16() / 10.0);
			values.put(FEMeasurementDataType.GRADE, g);
		}
		if (angle) {
			// Angle uses hundredths of a degree, while grade above uses tenths of a percent.
			Angle a = Angle.fromDegrees((double) decoder.uint16() / 100.0);
			values.put(FEMeasurementDataType.ANGLE, a);
		}
		if (floorRate) {
			Rate r = Rate.fromEventsPerMinute((double) decoder.uint16() / 100.0);
			values.put(FEMeasurementDataType.FLOOR_RATE, r);
		}
		if (floors) {
			double f = (double) decoder.uint16() / 100.0;
			values.put(FEMeasurementDataType.FLOORS, f);
		}
		
		mValues = Collections.unmodifiableMap(values);
	}

	@Override
	public Object getValue(FEMeasurementDataType dataType) {
		return mValues.get(dataType);
	}

	@Override
	public boolean hasValue(FEMeasurementDataType dataType) {
		return getValue(dataType) != null;
	}

	/**
	 * Is this the first packet of a super packet .
	 *
	 * @return true if this is the first packet of a super packet
	 */
	public boolean isPacketStart() {
		return packetStart;
	}

	/**
	 * Is this the last packet of a super packet .
	 *
	 * @return true if this is the last packet of a super packet
	 */
	public boolean isPacketEnd() {
		return packetEnd;
	}

	@Override
	public String toString() {
		return new StringBuilder("GCMeasurementPacket")
				.append(" [")
				.append("]")
				.toString();
	}
}
