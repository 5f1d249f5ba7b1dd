/*
 * Immutable packet carrying one change of a Crux data type: how much the value moved and over how
 * many milliseconds. It is stamped with a local time that goes to the Packet base along with its
 * packet type. The getters expose the public final fields through the CruxCapability.CruxDeltaData
 * interface.
 */
package com.ralrevio.connector.packets.crux;

import com.ralrevio.connector.capabilities.CruxCapability;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.crux.track.CruxDataType;

import unnamed.StringHelpers;

public class CruxDeltaPacket extends Packet implements CruxCapability.CruxDeltaData {

	public final CruxDataType mDataType;

	public final long mDeltaMs;

	public final double mDeltaValue;

	public CruxDeltaPacket(CruxDataType dataType, long localTimeMs, long deltaMs, double deltaValue) {
		super(PacketType.CruxDeltaPacket, localTimeMs);
		mDataType = dataType;
		mDeltaMs = deltaMs;
		mDeltaValue = deltaValue;
	}

	@Override
	public CruxDataType getDataType() {	return mDataType; }

	@Override
	public long getDeltaMs() { return mDeltaMs; }

	@Override
	public double getDeltaValue() { return mDeltaValue; }

	@Override
	public String toString() {
		return StringHelpers.appendAndBuild(StringHelpers.newBuilderOf("CruxDeltaPacket [")
				.append(mDataType).append(" deltaMs = ").append(mDeltaMs).append(" deltaValue = "),
				mDeltaValue, ']');
	}
}
