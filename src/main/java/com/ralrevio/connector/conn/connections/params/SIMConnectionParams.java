/*
 * ConnectionParams for a sensor on the SIM network, identified by a caller-supplied id that also
 * serves as its name, with a fixed product type and an optional ANT id. The constructor sets a
 * starting RSSI of -55, and expected capabilities come from BTLEProductCapabilityLookup keyed by
 * the product type. equals and hashCode extend the base versions with the id and product type.
 * toJson stores the product type by enum name together with the id; the JSON constructor restores
 * those two, while the ANT id is not written and stays -1.
 */
package com.ralrevio.connector.conn.connections.params;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;

import java.util.Collection;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

public class SIMConnectionParams extends ConnectionParams {

	public static final Logger L = new Logger("SIMConnectionParams");

	public static final String KEY_PRODUCT_TYPE_NAME = "ProductType";

	public static final String KEY_ID = "ID";

	public final ProductType mProductType;

	public final String mID;

	/**
	 * -1 means no ANT id, so ConnectionParamsSet.merge leaves these params in their own set until
	 * setAntId gives them a real one.
	 */
	public int mAntId = -1;

	public SIMConnectionParams(SensorType sensorType, ProductType productType, String id) {
		super(NetworkType.SIM, sensorType, id);
		mProductType = productType;
		mID = id;
		setRssi(-55);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj)) {
			return false;
		}
		// Exact-class check, so a subclass instance is never equal to a SIMConnectionParams, even
		// with matching fields.
		if (SIMConnectionParams.class != obj.getClass()) {
			return false;
		}
		SIMConnectionParams other = (SIMConnectionParams) obj;
		if (!mID.equals(other.mID))
			return false;
		if (mProductType != other.mProductType)
			return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getAntId()
	 */
	@Override
	public int getAntId() {
		return mAntId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getExpectedCapabilities()
	 */
	@Override
	public Collection<CapabilityType> getExpectedCapabilities() {
		return BTLEProductCapabilityLookup.getCapabilities(mProductType);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getId()
	 */
	@Override
	public String getId() {
		return mID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#getProductType()
	 */
	@Override
	public ProductType getProductType() {
		return mProductType;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#hashCode()
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode() * 31;
		result = StringHelpers.combineHash(mID, result, 31);
		return mProductType.hashCode() + result;
	}

	/** @return this instance */
	public SIMConnectionParams setAntId(int antId) {
		mAntId = antId;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralrevio.connector.conn.connections.params.ConnectionParams#toJson()
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		final JSONObject jsonObj = super.toJson();
		jsonObj.put(KEY_PRODUCT_TYPE_NAME, mProductType.name());
		jsonObj.put(KEY_ID, mID);
		return jsonObj;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return StringHelpers.appendTwoStrings(
				StringHelpers.newBuilderOf("SIMConnectionParams [").append(mProductType).append(" id="), mID, "]");
	}

	@SneakyThrows
	public SIMConnectionParams(JSONObject jsonObj) {
		super(jsonObj);
		// valueOf throws IllegalArgumentException for a name that is not a ProductType constant.
		this.mProductType = ProductType.valueOf(jsonObj.getString(KEY_PRODUCT_TYPE_NAME));
		this.mID = jsonObj.getString(KEY_ID);
	}

}
