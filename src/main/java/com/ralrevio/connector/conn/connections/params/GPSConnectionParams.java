/*
 * Configures the device's built-in GPS as a ConnectionParams: location-update limits (minimum
 * time, distance, accuracy and satellite count) plus three motion-detection thresholds taken from
 * a strict or a relaxed preset. create returns null when GPSStack reports the hardware as
 * unsupported, and otherwise calls the constructor. Both constructors build mId from every setting
 * in the same order, so params with equal settings share an id and a JSON round trip reproduces
 * it. toJson writes each setting; the JSON constructor reads them back and falls back to the
 * strict preset when the motion thresholds are missing.
 */
package com.ralrevio.connector.conn.connections.params;

import android.content.Context;

import com.ralrevio.common.io.JsonHelper;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.conn.stacks.internal.GPSStack;

import java.util.Arrays;
import java.util.Collection;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

public class GPSConnectionParams extends ConnectionParams {

	/**
	 * Fixed expected capability list, returned by every instance.
	 */
	public static final Collection<CapabilityType> CAPS = Arrays.asList(CapabilityType.Gps);

	public final long mMinTimeMs;
	public final float mMinDistanceMeters;
	public final float mMinAccuracyMeters;
	public final int mMinNumberOfSatellites;

	public final double mMotionDetector_HorAccM_Good;
	public double mMotionDetector_MotionSpeedMps_Good;
	public final double mMotionDetector_MotionSpeedMps_Bad;

	/**
	 * Encodes every setting, so the id changes whenever any limit or threshold changes.
	 */
	public final String mId;

	public static GPSConnectionParams create(Context context, long minTimeMs, float minDistanceMeters,
			float minAccuracyMeters, int minNumberOfSatellites, boolean relaxedMotionDetection) {
		if (!GPSStack.getHardwareState(context).isSupported())
			return null;

		return new GPSConnectionParams(minTimeMs, minDistanceMeters, minAccuracyMeters, minNumberOfSatellites,
				relaxedMotionDetection);
	}

	public GPSConnectionParams(long minTimeMs, float minDistanceMeters, float minAccuracyMeters,
			int minNumberOfSatellites, boolean relaxedMotionDetection) {
		super(NetworkType.GPS, SensorType.GPS, "GPS");

		mMinTimeMs = minTimeMs;
		mMinDistanceMeters = minDistanceMeters;
		mMinAccuracyMeters = minAccuracyMeters;
		mMinNumberOfSatellites = minNumberOfSatellites;

		// The relaxed preset accepts worse accuracy and slower motion: 8 m instead of 4 m. Speeds
		// are converted from km/h to m/s by dividing by 3.6, so the relaxed bad threshold is
		// exactly 1.0 m/s and the strict one about 2 m/s.
		if (relaxedMotionDetection) {
			mMotionDetector_HorAccM_Good = 8; // 8 m
			mMotionDetector_MotionSpeedMps_Good = 0.28; // ~1km/hr
			mMotionDetector_MotionSpeedMps_Bad = 3.6 / 3.6; // 3.6km/hr
		} else {
			mMotionDetector_HorAccM_Good = 4; // 4 m
			mMotionDetector_MotionSpeedMps_Good = 0.56; // ~2km/hr
			mMotionDetector_MotionSpeedMps_Bad = 7.2 / 3.6; // 7.2km/hr
		}

		// The motion fields appear in the order HorAcc, Bad, Good; the JSON constructor uses the
		// same order, so a deserialized instance gets the same id.
		mId = StringHelpers.newBuilderOf("GPS:") //
				.append(mMinTimeMs).append(":") //
				.append(mMinDistanceMeters).append(":") //
				.append(mMinAccuracyMeters).append(":") //
				.append(mMinNumberOfSatellites).append(":") //
				.append(mMotionDetector_HorAccM_Good).append(":") //
				.append(mMotionDetector_MotionSpeedMps_Bad).append(":") //
				.append(mMotionDetector_MotionSpeedMps_Good).toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getAntId()
	 */
	@Override
	public int getAntId() {
		// GPS has no ANT id, so ConnectionParamsSet.merge never joins these params to another set.
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getExpectedCapabilities()
	 */
	@Override
	public Collection<CapabilityType> getExpectedCapabilities() {
		return CAPS;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getId()
	 */
	@Override
	public String getId() {
		return mId;
	}

	/** @return Meters */
	public float getMinAccuracyMeters() {
		return mMinAccuracyMeters;
	}

	/** @return Meters */
	public float getMinDistanceMeters() {
		return mMinDistanceMeters;
	}

	/** @return The minimum number of satellites */
	public int getMinNumberOfSatellites() {
		return mMinNumberOfSatellites;
	}

	/** @return Millis */
	public long getMinTimeMs() {
		return mMinTimeMs;
	}

	/** @return Horizontal accuracy in meters considered good for motion detection */
	public double getMotionDetector_HorAccM_Good() {
		return mMotionDetector_HorAccM_Good;
	}

	/** @return Motion > this speed is observed as bad motion. */
	public double getMotionDetector_MotionSpeedMps_Bad() {
		return mMotionDetector_MotionSpeedMps_Bad;
	}

	/** @return Motion < this speed is observed as good motion. */
	public double getMotionDetector_MotionSpeedMps_Good() {
		return mMotionDetector_MotionSpeedMps_Good;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getProductType()
	 */
	@Override
	public ProductType getProductType() {
		return ProductType.INTERNAL_GPS;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#toJson()
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		// Adds the settings to the base JSON; these keys must stay in step with the JSON
		// constructor.
		final JSONObject object = super.toJson();

		object.put("minTimeMs", mMinTimeMs);
		object.put("minDistanceMeters", mMinDistanceMeters);
		object.put("minAccuracyMeters", mMinAccuracyMeters);
		object.put("minNumberOfSatellites", mMinNumberOfSatellites);

		object.put("horAccM_Good", mMotionDetector_HorAccM_Good);
		object.put("motionSpeedMps_Bad", mMotionDetector_MotionSpeedMps_Bad);
		object.put("motionSpeedMps_Good", mMotionDetector_MotionSpeedMps_Good);

		return object;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#toString()
	 */
	@Override
	public String toString() {
		// The motion thresholds are left out of this text; only the id shows them.
		return StringHelpers.newBuilderOf("GPSConnectionParams [") //
				.append(super.toString()) //
				.append(" id=").append(mId) //
				.append(" minAccM=").append(mMinAccuracyMeters) //
				.append(" minDistM=").append(mMinDistanceMeters) //
				.append(" minSats=").append(mMinNumberOfSatellites) //
				.append(" minTimeMs=").append(mMinTimeMs) //
				.append(']').toString();
	}

	@SneakyThrows
	public GPSConnectionParams(JSONObject object) {
		super(object);

		mMinTimeMs = object.getLong("minTimeMs");
		// Stored as a double in JSON and narrowed back to float; a float widened to double and
		// narrowed again keeps its value, so the rebuilt id matches.
		mMinDistanceMeters = (float) object.getDouble("minDistanceMeters");
		mMinAccuracyMeters = (float) object.getDouble("minAccuracyMeters");
		mMinNumberOfSatellites = object.getInt("minNumberOfSatellites");

		mMotionDetector_HorAccM_Good = JsonHelper.queryDouble(object, "horAccM_Good", 4);
		mMotionDetector_MotionSpeedMps_Bad = JsonHelper.queryDouble(object, "motionSpeedMps_Bad", 2);
		mMotionDetector_MotionSpeedMps_Good = JsonHelper.queryDouble(object, "motionSpeedMps_Good", .56);

		mId = StringHelpers.newBuilderOf("GPS:") //
				.append(mMinTimeMs).append(":") //
				.append(mMinDistanceMeters).append(":") //
				.append(mMinAccuracyMeters).append(":") //
				.append(mMinNumberOfSatellites).append(":") //
				.append(mMotionDetector_HorAccM_Good).append(":") //
				.append(mMotionDetector_MotionSpeedMps_Bad).append(":") //
				.append(mMotionDetector_MotionSpeedMps_Good).toString();
	}

}
