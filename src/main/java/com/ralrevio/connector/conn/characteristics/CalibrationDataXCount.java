/*
 * Holds one immutable set of counting-calibration parameters and converts it between three forms.
 * getData(0) and getData(1) pack the values into two byte blocks, and fromData unpacks such a
 * pair, taking the exercise type from the second block when the first block's flag byte says so.
 * serialize and deserialize carry the same eleven parameters as short-key JSON and return null on
 * failure. fromBuiltIn supplies fixed presets per built-in motion, while equals and hashCode
 * compare the parameters but ignore the tag.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityControl;
import com.ralrevio.connector.capabilities.ActivityType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CalibrationDataXCount implements ActivityControl.CalibrationData {
	
	/**
	 * Shared logger; serialize and deserialize report JSON failures through it before returning
	 * null.
	 */
	public static final Logger L = new Logger("CalibrationDataXCount");
	
	/**
	 * Axis selection bits that can be ORed together, as the position presets in fromBuiltIn do
	 * with all three to give 1|2|4 = 7.
	 */
	public static class WFXCountingAxis_t {
		/** Count X axis */
		public static final int WF_X_COUNTING_AXIS_X = 1 << 0;
		/** Count Y axis */
		public static final int WF_X_COUNTING_AXIS_Y = 1 << 1;
		/** count z axis */
		public static final int WF_X_COUNTING_AXIS_Z = 1 << 2;
	}
	
	/**
	 * Plain exercise-type codes rather than bits, although 3 equals POSITION | REPETITIVE_MOTION
	 * numerically. getData puts only "is it exactly POSITION" into the flag byte and sends the
	 * full code in part 1.
	 */
	public static class WFXCountingExerciseType_t {
		public static final int WF_X_COUNTING_EXERCISE_TYPE_NONE = 0;
		public static final int WF_X_COUNTING_EXERCISE_TYPE_POSITION = 1;
		public static final int WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION = 2;
		public static final int WF_X_COUNTING_EXERCISE_TYPE_POSITION_AND_REPETITIVE_MOTION = 3;
	}
	
	/**
	 * Orientation bits that can be combined; ANY sets all eight low bits, covering the six named
	 * bits plus bits 6 and 7.
	 */
	public static class WFXCountingSensorOrientation_t {
		public static final int WF_X_COUNTING_SENSOR_ORIENTATION_NONE = 0;
		public static final int WF_X_COUNTING_SENSOR_ORIENTATION_TOP_UP = 1 << 0;
		public static final int WF_X_COUNTING_SENSOR_ORIENTATION_TOP_DOWN = 1 << 1;
		public static final int WF_X_COUNTING_SENSOR_ORIENTATION_RIGHT_ELECTRODE_UP = 1 << 2;
		public static final int WF_X_COUNTING_SENSOR_ORIENTATION_RIGHT_ELECTRODE_DOWN = 1 << 3;
		public static final int WF_X_COUNTING_SENSOR_ORIENTATION_FACE_UP = 1 << 4;
		public static final int WF_X_COUNTING_SENSOR_ORIENTATION_FACE_DOWN = 1 << 5;
		/** any orientation */
		public static final int WF_X_COUNTING_SENSOR_ORIENTATION_ANY = 0x000000FF;
	}
	
	/**
	 * Free-form label, filled with the preset name, "deserialize" or "fromData"; it appears in
	 * toString but is left out of getData, serialize, equals and hashCode.
	 */
	public final String tag;
	
	public final int axis;
	
	public final int exerciseType;
	
	public final int sensorOrientation;
	
	public final int filterFrequency;
	
	public final int cutoff;
	
	public final int crossingsPerCount;
	
	public final boolean asymmetric;
	
	public final int minRepetitionDuration;
	
	public final int maxRepetitionDuration;
	
	public final int minAccelerationRange;
	
	public final int maxAccelerationRange;
	
	/**
	 * Always 0x01 from the constructor; written as the first byte of part 1, skipped again by
	 * fromData, and not kept in JSON.
	 */
	public final int formatRevision;
	
	/**
	 * Stores every argument as given with no range checks; the single-byte fields are cut to their
	 * low eight bits later in getData.
	 */
	public CalibrationDataXCount(String tag, int axis, int exerciseType, int sensorOrientation, int filterFrequency, int cutoff, int crossingsPerCount, boolean asymmetric, int minRepetitionDuration, int maxRepetitionDuration, int minAccelerationRange, int maxAccelerationRange) {
		this.tag = tag;
		this.axis = axis;
		this.exerciseType = exerciseType;
		this.sensorOrientation = sensorOrientation;
		this.filterFrequency = filterFrequency;
		this.cutoff = cutoff;
		this.crossingsPerCount = crossingsPerCount;
		this.asymmetric = asymmetric;
		this.minRepetitionDuration = minRepetitionDuration;
		this.maxRepetitionDuration = maxRepetitionDuration;
		this.minAccelerationRange = minAccelerationRange;
		this.maxAccelerationRange = maxAccelerationRange;
		this.formatRevision = 0x01;
	}

	@Override
	public ActivityType getActivityType() {
		// Fixed value: every instance reports X_COUNTING whatever its exercise type.
		return ActivityType.X_COUNTING;
	}
	
	/**
	 * Builds one of two byte blocks: part 0 holds a flag byte and the counting parameters, part 1
	 * the format revision and exercise type. Any other part number throws AssertionError.
	 */
	@Override
	public byte[] getData(int part) {
		switch (part) {
		case 0:
			// The try is needed because write(byte[]) inherited from OutputStream declares
			// IOException; an in-memory stream does not throw it in practice, so any failure is
			// turned into an AssertionError.
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		        // Flag byte: bit 0 marks a position exercise, bit 1 asymmetric motion, bit 7 that
		        // the advanced fields follow. Plank gives 0x80|0x01 = 0x81; PushUpsWithRotation
		        // gives 0x80|0x02 = 0x82.
		        int bf = 0;
		        bf |= asymmetric ? 0x2 : 0x0; // asymmetric motion
		        // Only the exact POSITION code sets bit 0; type 3, NONE and every other value
		        // leave it clear, so the precise type has to travel in part 1.
		        bf |= (exerciseType == WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_POSITION) ? 0x1 : 0x0; // position or repetitive
		        // Bit 7 is always set here, which makes fromData read the exercise type from part
		        // 1.
		        bf |= 0x80; // 1 = advanced counting parameters present
		        out.write(bf);
		
		        // write(int) keeps only the low eight bits, so axis, orientation, filter frequency
		        // and crossings each occupy one byte.
		        out.write(axis);
		        out.write(sensorOrientation);
		        out.write(filterFrequency);
		        // Cutoff is signed, e.g. -20 for AbdominalCrunches, so it uses the signed encoder;
		        // the four range values after it use the unsigned 16-bit one. The field order here
		        // must match the reads in fromData.
		        out.write(Encode.sint16_LE(cutoff)); 
		        out.write(crossingsPerCount);
		        out.write(Encode.uint16_LE(minRepetitionDuration));
		        out.write(Encode.uint16_LE(maxRepetitionDuration));
		        out.write(Encode.uint16_LE(minAccelerationRange));
		        out.write(Encode.uint16_LE(maxAccelerationRange));
		        
		        return out.toByteArray();
			} catch (IOException e) {
				throw new AssertionError(e.getMessage());
			}
		// Part 1 is two bytes, format revision then exercise type; fromData reads them back in
		// that order.
		case 1: {
				// write(int) declares no IOException, so no try here.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				
				out.write(formatRevision);        
		        out.write(exerciseType);        
		        
		        return out.toByteArray();
			}
		default:
			// Only parts 0 and 1 exist, so any other index is treated as a caller error.
			throw new AssertionError("Invalid part " + part);
		}
		
		
	}

	/**
	 * Combines every field that equals compares, using multiplier 31; the boolean maps to 1231 or
	 * 1237 as Boolean.hashCode does, and tag is left out to stay consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (asymmetric ? 1231 : 1237);
		result = prime * result + axis;
		result = prime * result + crossingsPerCount;
		result = prime * result + cutoff;
		result = prime * result + exerciseType;
		result = prime * result + filterFrequency;
		result = prime * result + formatRevision;
		result = prime * result + maxAccelerationRange;
		result = prime * result + maxRepetitionDuration;
		result = prime * result + minAccelerationRange;
		result = prime * result + minRepetitionDuration;
		result = prime * result + sensorOrientation;
		return result;
	}

	/**
	 * Compares all numeric and flag fields but not tag, so a preset and the same values rebuilt by
	 * fromData or deserialize compare equal. The exact class check makes instances of any subclass
	 * unequal to this class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (CalibrationDataXCount.class != obj.getClass())
			return false;
		CalibrationDataXCount other = (CalibrationDataXCount) obj;
		if (asymmetric != other.asymmetric)
			return false;
		if (axis != other.axis)
			return false;
		if (crossingsPerCount != other.crossingsPerCount)
			return false;
		if (cutoff != other.cutoff)
			return false;
		if (exerciseType != other.exerciseType)
			return false;
		if (filterFrequency != other.filterFrequency)
			return false;
		if (formatRevision != other.formatRevision)
			return false;
		if (maxAccelerationRange != other.maxAccelerationRange)
			return false;
		if (maxRepetitionDuration != other.maxRepetitionDuration)
			return false;
		if (minAccelerationRange != other.minAccelerationRange)
			return false;
		if (minRepetitionDuration != other.minRepetitionDuration)
			return false;
		if (sensorOrientation != other.sensorOrientation)
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// Includes tag and formatRevision, unlike serialize, so the text shows which path produced
		// the instance.
		return "CalibrationDataXCount [tag=" + tag + ", axis=" + axis + ", exerciseType=" + exerciseType + ", sensorOrientation=" + sensorOrientation + ", filterFrequency=" + filterFrequency + ", cutoff=" + cutoff + ", crossingsPerCount=" + crossingsPerCount + ", asymmetric=" + asymmetric + ", minRepetitionDuration=" + minRepetitionDuration + ", maxRepetitionDuration=" + maxRepetitionDuration + ", minAccelerationRange=" + minAccelerationRange + ", maxAccelerationRange=" + maxAccelerationRange + ", formatRevision=" + formatRevision + "]";
	}

	/**
	 * Writes the eleven parameters under single-letter keys a through k; tag and formatRevision
	 * are not stored. Returns null if JSONObject reports an error.
	 */
	@Override
	public String serialize() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("a", axis);
			jo.put("b", exerciseType);
			jo.put("c", sensorOrientation);
			jo.put("d", filterFrequency);
			jo.put("e", cutoff);
			jo.put("f", crossingsPerCount);
			jo.put("g", asymmetric);
			jo.put("h", minRepetitionDuration);
			jo.put("i", maxRepetitionDuration);
			jo.put("j", minAccelerationRange);
			jo.put("k", maxAccelerationRange);
			return jo.toString();
		} catch (JSONException e) {
			L.e("serialize JSONException", e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * @return null if deserialize fails
	 */
	public static ActivityControl.CalibrationData deserialize(String jsonStr) {
		// Reads back the keys written by serialize. A malformed string or any missing or
		// non-numeric key raises JSONException, which yields null after logging. The rebuilt
		// object carries the tag "deserialize" and formatRevision 0x01.
		try {
			JSONObject jo = new JSONObject(jsonStr);
			int axis = jo.getInt("a");
			int exerciseType = jo.getInt("b");
			int sensorOrientation = jo.getInt("c");
			int filterFrequency = jo.getInt("d");
			int cutoff = jo.getInt("e");
			int crossingsPerCount = jo.getInt("f");
			boolean asymmetric = jo.getBoolean("g");
			int minRepetitionDuration = jo.getInt("h");
			int maxRepetitionDuration = jo.getInt("i");
			int minAccelerationRange = jo.getInt("j");
			int maxAccelerationRange = jo.getInt("k");
			return new CalibrationDataXCount("deserialize", axis, exerciseType, sensorOrientation, filterFrequency, cutoff, crossingsPerCount, asymmetric, minRepetitionDuration, maxRepetitionDuration, minAccelerationRange, maxAccelerationRange);
		} catch (JSONException e) {
			L.e("serialize JSONException", e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Maps each built-in motion to fixed parameters. Repetitive presets count along one axis with
	 * orientation NONE; the position presets (Plank, SidePlank, WallSit, BirdDog) use all three
	 * axes, a required orientation and zero for every numeric parameter. An enum value without a
	 * case throws AssertionError carrying its name.
	 */
	public static CalibrationDataXCount fromBuiltIn(CalibrationDataFactory.BuiltInXMotionType sensorCalibration) {
		
		switch (sensorCalibration) {
		case AbdominalCrunches: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -20, 1, false, 90, 260, 20, 160);
		case ChairStepUps: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					2, -155, 2, false, 65, 525, 80, 280);
		case RunningInPlace: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					2, -200, 1, false, 20, 45, 80, 250);
		case JumpingJacks: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					2, -175, 2, false, 50, 150, 160, 280);
		case ForLunges: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -140, 1, false, 125, 320, 25, 85);
		case PushUps: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -125, 1, false, 75, 300, 15, 90);
		case PushUpsWithRotation: 
			// The only preset with a positive cutoff (60) and with asymmetric motion, so its
			// part-0 flag byte is 0x82.
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_X, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, 60, 1, true, 175, 540, 70, 125);
		case Squats: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -40, 1, false, 120, 450, 30, 140);
		case TricepsDips: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -130, 1, false, 100, 390, 20, 100);
		case MountainClimbers: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					2, -88, 1, false, 30, 150, 55, 170);
		case BoxSquat: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -20, 1, false, 135, 300, 20, 150);
		case WallPushUps: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -20, 1, false, 80, 380, 20, 100);
		case BentLegRaises: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -140, 1, false, 150, 400, 30, 85);
		case PlieSquats: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -20, 1, false, 160, 400, 35, 130);
		case DiamondPushUps:
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -125, 1, false, 75, 300, 15, 110);
		case BearCrawls: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_X, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -5, 1, false, 30, 200, 10, 50);
		case Skipping: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -150, 1, false, 35, 60, 75, 300);
		case OneLegDeadLifts: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -75, 1, false, 180, 550, 70, 220);
		case WidePushUps:
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_NONE, 
					1, -125, 1, false, 75, 400, 20, 220);
		case Plank: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z | WFXCountingAxis_t.WF_X_COUNTING_AXIS_X | WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_POSITION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_FACE_DOWN, 
					0, 0, 0, false, 0, 0, 0, 0);
		case SidePlank: 
			// Either right-electrode orientation is accepted: 4 | 8 = 12.
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z | WFXCountingAxis_t.WF_X_COUNTING_AXIS_X | WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_POSITION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_RIGHT_ELECTRODE_UP | WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_RIGHT_ELECTRODE_DOWN, 
					0, 0, 0, false, 0, 0, 0, 0);
		case WallSit: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z | WFXCountingAxis_t.WF_X_COUNTING_AXIS_X | WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_POSITION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_TOP_UP, 
					0, 0, 0, false, 0, 0, 0, 0);
		case BirdDog: 
			return new CalibrationDataXCount(sensorCalibration.name(), WFXCountingAxis_t.WF_X_COUNTING_AXIS_Z | WFXCountingAxis_t.WF_X_COUNTING_AXIS_X | WFXCountingAxis_t.WF_X_COUNTING_AXIS_Y, WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_POSITION, WFXCountingSensorOrientation_t.WF_X_COUNTING_SENSOR_ORIENTATION_FACE_DOWN, 
					0, 0, 0, false, 0, 0, 0, 0);
		default:
			throw new AssertionError(sensorCalibration.name());
		}		
	}
	
	/**
	 * Inverse of getData: data0 is parsed in the same field order as part 0. The exercise type
	 * first comes from flag bit 0 and is replaced by part 1's second byte only when bit 7 is set
	 * and data1 holds that byte. The result always gets formatRevision 0x01, whatever data1 held.
	 */
	public static CalibrationDataXCount fromData(byte[] data0, byte[] data1) {
		int axis, exerciseType, sensorOrientation, filterFrequency, cutoff, crossingsPerCount, minRepetitionDuration, maxRepetitionDuration, minAccelerationRange, maxAccelerationRange;
		boolean asymmetric;
		
		Decoder ad = new Decoder(data0);
		
        int bf = ad.uint8();

        // Bit 0 separates only POSITION from everything else, so a type 3 or NONE can come back
        // only through data1.
        boolean isSet = (bf & 0x1) != 0; // position or repetitive
        asymmetric = (bf & 0x2) != 0; // symmetric or asymmetric movement
        
        // Bit 7 decides whether data1 is read at all; with it clear, data1 is ignored and the type
        // rests on bit 0.
        boolean exercm = (bf & 0x80) != 0;
        exerciseType = isSet ? WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_POSITION : WFXCountingExerciseType_t.WF_X_COUNTING_EXERCISE_TYPE_REPETITIVE_MOTION;
        axis = ad.uint8();
        sensorOrientation = ad.uint8();
        filterFrequency = ad.uint8();
        cutoff = ad.sint16();
        crossingsPerCount = ad.uint8();
        minRepetitionDuration = ad.uint16();
        maxRepetitionDuration = ad.uint16();
        minAccelerationRange = ad.uint16();
        maxAccelerationRange = ad.uint16();
        
        if (exercm) {
        	Decoder ed = new Decoder(data1);
        	// Each read is guarded by remaining(), so an empty or one-byte data1 keeps the type
        	// taken from bit 0; e.g. flags 0x81 with a one-byte data1 give POSITION.
        	if (ed.remaining() > 0) {
        		ed.uint8(); // format revision, skipped
        	}
        	if (ed.remaining() > 0) {
        		exerciseType = ed.uint8();
        	}
        }
        
		return new CalibrationDataXCount("fromData", axis, exerciseType, sensorOrientation, filterFrequency, cutoff, crossingsPerCount, asymmetric, minRepetitionDuration, maxRepetitionDuration, minAccelerationRange, maxAccelerationRange);
	}
}
