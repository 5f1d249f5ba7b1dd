/*
 * Immutable packet carrying a single reading of a Crux data type at a timestamp, which is handed
 * to the Packet base together with the packet type.
 */
package com.ralrevio.connector.packets.crux;

import com.ralrevio.connector.capabilities.CruxCapability;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.crux.track.CruxDataType;

import unnamed.StringHelpers;

public class CruxInstantPacket extends Packet implements CruxCapability.CruxInstantData {
	
	public final CruxDataType mDataType;
	/**
	 * Holds the reading as given; the constructor does no range or null check on it or on the data
	 * type.
	 */
	public final double mValue;
	
	public CruxInstantPacket(CruxDataType dataType, long timestamp, double value) {
		super(PacketType.CruxInstantPacket, timestamp);
		mDataType = dataType;
		mValue = value;
	}

	@Override
	public CruxDataType getDataType() {
		return mDataType;
	}

	@Override
	public double getValue() {
		return mValue;
	}

	@Override
	public String toString() {
		return StringHelpers.appendAndBuild(StringHelpers.newBuilderOf("CruxInstantPacket [")
				.append(mDataType).append(" "), mValue, ']');
	}

}
