/*
 * Base for params of on-device sensors on the INTERNAL network; it adds a mutable sample period to
 * ConnectionParams. The period is written to JSON under "samplePeriod" and read back by the JSON
 * constructor, which throws, unchecked through @SneakyThrows, when the key is missing. Internal
 * sensors have no ANT id, so getAntId returns -1 and ConnectionParamsSet.merge never joins them to
 * another set.
 */
package com.ralrevio.connector.conn.connections.params;

import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InternalConnectionParams extends ConnectionParams {

	public int samplePeriod;

	public InternalConnectionParams(SensorType sensorType, String name, int samplePeriod) {
		super(NetworkType.INTERNAL, sensorType, name);
		this.samplePeriod = samplePeriod;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getAntId()
	 */
	@Override
	public int getAntId() {
		return -1;
	}

	/** Returns the sample period. */
	public int getSamplePeriod() {
		return samplePeriod;
	}

	/** Sets the sample period. */
	public void setSamplePeriod(int samplePeriod) {
		// Changing the period does not update JSON already written; call toJson again to persist
		// the new value.
		this.samplePeriod = samplePeriod;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#toJson()
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		final JSONObject obj = super.toJson();
		obj.put("samplePeriod", samplePeriod);
		return obj;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#toString()
	 */
	@Override
	public String toString() {
		return super.toString() + " samplePeriod=" + samplePeriod;
	}

	@SneakyThrows
	public InternalConnectionParams(JSONObject object) {
		super(object);
		samplePeriod = object.getInt("samplePeriod");
	}

}
