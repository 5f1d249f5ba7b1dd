/*
 * Groups several ConnectionParams that describe one physical sensor seen over different networks
 * under a single id, and answers questions about that sensor by combining or choosing among its
 * members. merge adds new params only when their ANT id matches one already held, so ANT and BTLE
 * sightings of the same device end up in one set. getName, getSensorType and getProductType each
 * apply their own precedence rules. getPreferredConnectionParams picks the members to actually
 * connect with, steered by three process-wide flags. toJson and the JSONObject constructor form a
 * round trip through an object holding an id and a connectionParams array.
 */
package com.ralrevio.connector.conn.connections.params;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.conn.stacks.btle.BTLEAdvData;
import com.ralrevio.connector.conn.stacks.btle.BTLEAdvDataValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

public class ConnectionParamsSet {

	public static final Logger L = new Logger("ConnectionParamsSet");

	/**
	 * Transmission type that, on ANT fitness equipment, makes getProductType report WAHOO_KICKR.
	 */
	public static final int KICKR_TRANSMISSION_TYPE = 165;

	/**
	 * Outcome of merge; NEWLY_MERGED and ALREADY_MERGED both count as merged, so callers that only
	 * care whether the params now belong to this set can use merged().
	 */
	public enum ConnectionParamsMergeResult {
		NEWLY_MERGED, NOT_MERGED, ALREADY_MERGED;

		public boolean merged() {
			return this == NEWLY_MERGED || this == ALREADY_MERGED;
		}

		public boolean newlyMerged() {
			return this == NEWLY_MERGED;
		}
	}

	/**
	 * The three force flags are static, so setting one changes getPreferredConnectionParams for
	 * every set in the process; AtomicBoolean lets any thread flip them without extra locking.
	 */
	public static void setForceKickrAnt(boolean forceKickrAnt) {
		sForceKickrAnt.set(forceKickrAnt);
	}

	public static void setForceTickrRunAnt(boolean forceTickrRunAnt) {
		sForceTickrRunAnt.set(forceTickrRunAnt);
	}

	public static void setForcePrioritizeBluetoothWahoo(boolean forceWahooDevices) {
		sForcePrioritizeBluetoothWahoo.set(forceWahooDevices);
	}

	public static final AtomicBoolean sForceKickrAnt = new AtomicBoolean(false);

	public static final AtomicBoolean sForceTickrRunAnt = new AtomicBoolean(false);

	public static final AtomicBoolean sForcePrioritizeBluetoothWahoo = new AtomicBoolean(false);

	/**
	 * Members of the set. CopyOnWriteArraySet iterates over a snapshot, so readers loop without
	 * locking while merge adds, and entries equal by equals are kept once. Iteration follows
	 * insertion order, which decides every "first" rule below. Methods that call iterator().next()
	 * need at least one member.
	 */
	public final CopyOnWriteArraySet<ConnectionParams> mConnectionParamSet = new CopyOnWriteArraySet<ConnectionParams>();

	/**
	 * Identity of the set; equals and hashCode use only this value, never the members.
	 */
	public final String mId;

	/**
	 * Takes its id from the given member, so this set equals any other set whose id matches that
	 * member's id.
	 */
	public ConnectionParamsSet(ConnectionParams cp) {
		mId = cp.getId();
		mConnectionParamSet.add(cp);
	}

	public ConnectionParamsSet(String id, ConnectionParams cp) {
		mId = id;
		mConnectionParamSet.add(cp);
	}

	/**
	 * A device whose address is null never matches.
	 */
	public boolean contains(BluetoothDevice device) {
		String addr = device.getAddress();
		return addr != null && containsBtleMachAddress(addr);
	}

	/**
	 * -1 means a member has no ANT id, so a query for -1 returns false even when such members
	 * exist.
	 */
	public boolean containsAntId(int antId) {
		for (ConnectionParams cp : mConnectionParamSet) {
			int id = cp.getAntId();
			if (id != -1 && id == antId)
				return true;
		}
		return false;
	}

	public boolean containsBtleMachAddress(String addr) {
		for (ConnectionParams cp : mConnectionParamSet) {
			if (cp instanceof BTLEConnectionParams) {
				BTLEConnectionParams btleCP = (BTLEConnectionParams) cp;
				BluetoothDevice btle = btleCP.getBluetoothDevice();
				// Compared ignoring case, so upper- and lower-case forms of the same address
				// match.
				if (btle.getAddress().equalsIgnoreCase(addr))
					return true;
			}
		}
		return false;
	}

	/**
	 * Only the exact class and mId are compared, so two sets with the same id but different
	 * members are equal, consistent with hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!ConnectionParamsSet.class.equals(obj.getClass()))
			return false;
		final ConnectionParamsSet other = (ConnectionParamsSet) obj;
		if (!mId.equals(other.mId))
			return false;
		return true;
	}

	/** Returns the value from the advertisement data of the first BTLE connectionParams that has any. */
	public Object getAdvDataValue(BTLEAdvDataValue.Type value) {
		for (ConnectionParams cp : mConnectionParamSet) {
			if (cp instanceof BTLEConnectionParams) {
				BTLEConnectionParams btleCP = (BTLEConnectionParams) cp;
				BTLEAdvData btleAdvData = btleCP.getBTLEAdvData();
				if (btleAdvData != null) {
					// Returns from the first BTLE member that has advertisement data even if that
					// data lacks the requested value; later members are not consulted.
					return btleAdvData.getAdvDataValue(value);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first non-negative ANT id in iteration order, or -1 when no member has one.
	 */
	public int getAntId() {
		for (ConnectionParams cp : mConnectionParamSet) {
			int antId = cp.getAntId();
			if (antId >= 0)
				return antId;
		}
		return -1;
	}

	/**
	 * Union of every member's capabilities; the HashSet drops duplicates reported by several
	 * members.
	 */
	public Collection<CapabilityType> getCapabilities(Context context) {
		final Set<CapabilityType> capabilities = new HashSet<CapabilityType>();

		for (ConnectionParams cp : mConnectionParamSet) {
			capabilities.addAll(cp.getCapabilities(context));
		}

		return capabilities;
	}

	/**
	 * Returns the live backing set, not a copy, so changes made through it alter this set's
	 * members.
	 */
	public Set<ConnectionParams> getConnectionParams() {
		return mConnectionParamSet;
	}

	public Collection<CapabilityType> getExpectedCapabilities() {
		final Set<CapabilityType> capabilities = new HashSet<CapabilityType>();

		for (ConnectionParams cp : mConnectionParamSet) {
			capabilities.addAll(cp.getExpectedCapabilities());
		}

		return capabilities;
	}

	public String getId() {
		return mId;
	}

	/**
	 * Starts from the first member's name and is overwritten by every BTLE member, so the last
	 * BTLE member wins: members [ANT "A", BTLE "B", BTLE "C"] give "C". Throws if the set is
	 * empty.
	 */
	public String getName() {
		String name = mConnectionParamSet.iterator().next().getName();

		// Prefer BTLE name over ANT+ name
		for (ConnectionParams cp : mConnectionParamSet) {
			NetworkType networkType = cp.getNetworkType();
			if (networkType.isBtle()) {
				name = cp.getName();
			}
		}
		return name;
	}

	/**
	 * Walks members in order and returns at the first one that hits a special case; ANT members
	 * seen before that point are collected as a fallback. Any BTLE member returns at once when
	 * preferAntPlus is false, so the later BTLE branches only run with preferAntPlus true, where
	 * resolveAntCp may swap in an ANT form. With no special case it returns all ANT members, else
	 * the first BTLE member resolved, else the first member.
	 */
	public Collection<ConnectionParams> getPreferredConnectionParams(boolean preferAntPlus) {
		final List<ConnectionParams> antCps = new ArrayList<ConnectionParams>();
		final ConnectionParams firstCp = mConnectionParamSet.iterator().next();
		ConnectionParams firstBtleCp = null;

		for (ConnectionParams cp : mConnectionParamSet) {

			final NetworkType networkType = cp.getNetworkType();
			final ProductType productType = cp.getProductType();

			final boolean isAnt = networkType.isAnt();
			final boolean isBtle = networkType.isBtle();

			if (isBtle && firstBtleCp == null) {
				firstBtleCp = cp;
			}

			if (isAnt) {
				antCps.add(cp);
			}

			if (isBtle && !preferAntPlus) {
				// Dont support ANT+ no need to look for ANT+
				return toList(cp);

			} else if (isBtle && sForcePrioritizeBluetoothWahoo.get() && productType.isWahoo()) {
				// Prioritize connecting to Wahoo devices over Bluetooth

				L.d("getPreferredConnectionParams using BTLE WAHOO DEVICES");
				return toList(cp);

			} else if (isBtle && productType.isKickr(true)) {

				// Use forced ANT+ Kickr
				if (sForceKickrAnt.get()) {
					L.d("getPreferredConnectionParams using ANT+ KICKR");
					return toList(resolveAntCp(cp, preferAntPlus));
				}

				L.d("getPreferredConnectionParams using BTLE KICKR");
				return toList(cp);
			} else if (isBtle && ProductType.WAHOO_TICKR_RUN.equals(productType)) {

				// Use forced ANT+ TICKR RUN
				if (sForceTickrRunAnt.get()) {
					L.d("getPreferredConnectionParams using ANT+ TICKR RUN");
					return toList(resolveAntCp(cp, preferAntPlus));
				}

				L.d("getPreferredConnectionParams using BTLE TICKR RUN");
				return toList(cp);
			} else if (isBtle && ProductType.WAHOO_TICKR_X.equals(productType)) {
				L.d("getPreferredConnectionParams using BTLE TICKR-X");
				return toList(cp);
			} else if (isBtle && ProductType.WAHOO_TICKR_FIT.equals(productType)) {
				L.d("getPreferredConnectionParams using BTLE TICKR-FIT");
				return toList(cp);
			} else if (ProductType.GENERIC_MUSCLE_OXYGEN.equals(productType)) {
				L.d("getPreferredConnectionParams using MOXY");
				return toList(cp);
			}
		}

		// Reached only when no member hit a special case, so antCps now holds every ANT member.
		final int numAntCps = antCps.size();

		if (numAntCps > 0) {
			// Use all ANT+ connectionParams
			if (firstBtleCp != null) {
				L.d("getPreferredConnectionParams BTLE + ANT, using all ANT", numAntCps);
			} else {
				L.d("getPreferredConnectionParams No-BTLE + ANT, using all ANT", numAntCps);
			}
			return antCps;

		} else if (firstBtleCp != null) {
			// No ANT+, use the first BTLE connectionParams
			final ConnectionParams resolvedCP = resolveAntCp(firstBtleCp, preferAntPlus);
			L.d("getPreferredConnectionParams BTLE + No-ANT, using BTLE resolved to", resolvedCP, "preferAnt="
					+ preferAntPlus);
			return toList(resolvedCP);

		} else {
			// No ANT+ and no BTLE connectionParams
			L.w("getPreferredConnectionParams No-BTLE + No-ANT, using", firstCp);
			return toList(firstCp);
		}
	}

	/**
	 * Replaces a BTLE member with the ANT params from asANTConnectionParams when ANT is preferred
	 * and that result is non-null; every other input is returned unchanged.
	 */
	public static ConnectionParams resolveAntCp(ConnectionParams cp, boolean preferAntPlus) {

		if (!preferAntPlus) {
			// Dont support ANT+ no need to resolve to an ANT+ cp
			return cp;
		}

		if (cp instanceof BTLEConnectionParams) {

			BTLEConnectionParams btleCp = (BTLEConnectionParams) cp;

			ANTConnectionParams antCpIfMfg = btleCp.asANTConnectionParams();

			if (antCpIfMfg != null) {
				L.d("resolveAntCp manufacturing", antCpIfMfg, "from", btleCp);
				return antCpIfMfg;
			}
		}

		// Dont need to resolve to an ANT+ cp
		return cp;
	}

	public static List<ConnectionParams> toList(ConnectionParams cp) {
		return Collections.singletonList(cp);
	}

	/**
	 * Starts from the first member's type and lets each member replace it while it is still
	 * generic; once a specific type is set, later members no longer change it. A generic
	 * muscle-oxygen or fitness-equipment type is only replaced by a specific one. Any member with
	 * sensor type LEV forces GENERIC_LEV and ends the scan.
	 */
	public ProductType getProductType() {
		ProductType productType = mConnectionParamSet.iterator().next().getProductType();
		boolean isAntManufKickr = false;

		for (ConnectionParams cp : mConnectionParamSet) {
			if (productType.isGeneric()) {
				ProductType newProductType = cp.getProductType();

				if (cp instanceof ANTConnectionParams) {
					ANTConnectionParams antCp = (ANTConnectionParams) cp;
					int txType = antCp.getTransmissionType();
					// Checked only while the type is still generic, so an ANT member seen after a
					// specific type is fixed never sets this flag.
					if (txType == KICKR_TRANSMISSION_TYPE) {
						isAntManufKickr = true;
					}
				}

				if ((ProductType.GENERIC_MUSCLE_OXYGEN.equals(productType) || ProductType.GENERIC_FITNESS_EQUIPMENT
						.equals(productType)) && newProductType.isGeneric()) {
					// dont use generic if specific product is known
				} else {
					productType = newProductType;
				}
			}

			if (SensorType.LEV.equals(cp.getSensorType())) {
				productType = ProductType.GENERIC_LEV;
				break;
			}
		}

		// Example: a set holding only an ANT member of type GENERIC_FITNESS_EQUIPMENT, for which
		// isGeneric() holds, with transmission type KICKR_TRANSMISSION_TYPE keeps that type and
		// sets the flag, so WAHOO_KICKR is returned.
		if (ProductType.GENERIC_FITNESS_EQUIPMENT.equals(productType)) {
			// ANT+ fitness equipment with the KICKR transmission type is a KICKR
			if (isAntManufKickr)
				return ProductType.WAHOO_KICKR;
		}

		return productType;
	}

	/**
	 * Strongest reading across members, with 0 treated as no reading. Members reporting 0, -70 and
	 * -60 give -60; if every member reports 0, or the set is empty, the result is 0.
	 */
	public int getRssi() {
		int result = Integer.MIN_VALUE;

		for (ConnectionParams cp : mConnectionParamSet) {
			int rssi = cp.getRssi();
			if (rssi == 0)
				rssi = Integer.MIN_VALUE;

			result = Math.max(rssi, result);
		}

		if (result == Integer.MIN_VALUE)
			result = 0;

		return result;
	}

	/**
	 * A MUSCLE_OXYGEN member wins outright and ends the scan. Otherwise the first member's type is
	 * kept and each BTLE member overwrites it, so the last BTLE member wins. An empty set returns
	 * null.
	 */
	public SensorType getSensorType() {
		SensorType result = null;

		// Prefer BTLE sensor types over ANT+ sensor types

		for (ConnectionParams cp : mConnectionParamSet) {

			final SensorType sensorType = cp.getSensorType();

			if (SensorType.MUSCLE_OXYGEN.equals(sensorType)) {
				// Muscle oxygen takes precedence over any other sensor type
				result = SensorType.MUSCLE_OXYGEN;
				break;
			}

			if (result == null || cp.getNetworkType().isBtle()) {
				result = cp.getSensorType();
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mId.hashCode();
		return result;
	}

	/**
	 * True when every member's network is internal or GPS; an empty set also yields true.
	 */
	public boolean isInternalOnly() {
		for (ConnectionParams cp : mConnectionParamSet) {
			final NetworkType networkType = cp.getNetworkType();
			if (!(networkType.isInternal() || (networkType == NetworkType.GPS))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True as soon as any member's network reports isSim().
	 */
	public boolean isSim() {
		for (ConnectionParams cp : mConnectionParamSet) {
			final NetworkType networkType = cp.getNetworkType();
			if (networkType.isSim()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds cp only when it shares a real ANT id with a current member, so params without an ANT id
	 * (-1) never join an existing set. Example: a set with a member of ANT id 1234 accepts other
	 * params with ANT id 1234 and returns NEWLY_MERGED; merging those same params again returns
	 * ALREADY_MERGED.
	 */
	public ConnectionParamsMergeResult merge(ConnectionParams cp) {
		if (mConnectionParamSet.contains(cp))
			return ConnectionParamsMergeResult.ALREADY_MERGED;

		final int antId = cp.getAntId();

		if (antId == -1)
			return ConnectionParamsMergeResult.NOT_MERGED;

		for (ConnectionParams thisCp : mConnectionParamSet) {
			final int thisAntId = thisCp.getAntId();
			if (thisAntId != -1 && antId == thisAntId) {
				// Adding inside the loop does not disturb it, because the iterator reads a
				// snapshot taken before the add.
				mConnectionParamSet.add(cp);
				return ConnectionParamsMergeResult.NEWLY_MERGED;
			}
		}

		return ConnectionParamsMergeResult.NOT_MERGED;
	}

	/**
	 * Returns null instead of throwing when any member fails to serialize.
	 */
	public String serialize() {
		try {
			return toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes {"id": mId, "connectionParams": [...]} using each member's own toJson; the JSONObject
	 * constructor below reads exactly this shape.
	 */
	public JSONObject toJson() throws JSONException {
		final JSONObject jsonObj = new JSONObject();
		jsonObj.put("id", mId);
		final JSONArray connectionParams = new JSONArray();
		for (ConnectionParams cp : mConnectionParamSet) {
			connectionParams.put(cp.toJson());
		}
		jsonObj.put("connectionParams", connectionParams);
		return jsonObj;
	}

	@Override
	public String toString() {
		final StringBuilder cpSetSb = new StringBuilder();
		for (ConnectionParams cp : mConnectionParamSet) {
			cpSetSb.append(cp);
			cpSetSb.append(" ");
		}
		return StringHelpers.newBuilderOf("CpSet [").append(cpSetSb.toString().trim()).append("]").toString();
	}

	/**
	 * Mirrors toJson and throws JSONException when the id or array is missing or an element cannot
	 * be turned back into a ConnectionParams. An empty array yields a set with no members, on
	 * which getName, getProductType and getPreferredConnectionParams throw.
	 */
	public ConnectionParamsSet(JSONObject jsonObj) throws JSONException {

		final String id = jsonObj.getString("id");
		if (id == null)
			throw new JSONException("Missing id");
		this.mId = id;

		final JSONArray connectionParams = jsonObj.getJSONArray("connectionParams");

		final int len = connectionParams.length();

		for (int i = 0; i < len; i++) {
			final ConnectionParams cp = ConnectionParams.deserialize(connectionParams.getJSONObject(i));

			if (cp == null) {
				throw new JSONException("Invalid ConnectionParams");
			}

			mConnectionParamSet.add(cp);
		}
	}

	/**
	 * Returns null on malformed input after printing the stack trace, so callers must check the
	 * result.
	 */
	public static ConnectionParamsSet deserialize(String str) {
		L.d("deserialize", str);
		try {
			final JSONObject jsonObj = new JSONObject(str);
			return new ConnectionParamsSet(jsonObj);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean contains(ConnectionParams cp) {
		return mConnectionParamSet.contains(cp);
	}

	/**
	 * Matches a member's own id, which can differ from the set's mId when the two-argument
	 * constructor is used.
	 */
	public boolean contains(String id) {
		for (ConnectionParams cp : mConnectionParamSet) {
			if (cp.getId().equals(id))
				return true;
		}
		return false;
	}

	/**
	 * Only ANT members are checked, and sensor types are compared by identity.
	 */
	public boolean contains(ANTSensorType antSensorType) {
		for (ConnectionParams cp : mConnectionParamSet) {
			if (cp instanceof ANTConnectionParams) {
				ANTConnectionParams antCP = (ANTConnectionParams) cp;
				if (antCP.getANTSensorType() == antSensorType)
					return true;
			}
		}
		return false;
	}

}
