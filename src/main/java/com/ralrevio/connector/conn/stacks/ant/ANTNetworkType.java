/*
 * Maps each ANT network variant to a fixed integer code and to the connector-wide NetworkType, in
 * both directions. fromCode scans VALUES linearly and returns null when no constant has the given
 * code. fromNetworkType returns null for the non-ANT types.
 */
package com.ralrevio.connector.conn.stacks.ant;

import static com.ralrevio.common.log.Logger.assert_;

import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;

public enum ANTNetworkType {

	ANT_PLUS(0),
	SHIMANO(1),
	PIONEER(2),
	;

	public static final ANTNetworkType[] VALUES = values();

	public final int code;

	private ANTNetworkType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public NetworkType getNetworkType() {
		switch (this) {
		case ANT_PLUS:
			return NetworkType.ANT;
		case PIONEER:
			return NetworkType.ANT_PIONEER;
		case SHIMANO:
			return NetworkType.ANT_SHIMANO;
		default:
			// Reached only if a constant is added without a case here; it asserts, then falls back
			// to plain ANT.
			assert_(this.name());
			return NetworkType.ANT;
		}
	}
	
	public static ANTNetworkType fromCode(int code) {
		for (ANTNetworkType antNetworkType : VALUES) {
			if (antNetworkType.code == code) {
				return antNetworkType;
			}
		}
		return null;
	}

	public static ANTNetworkType fromNetworkType(NetworkType networkType) {
		switch (networkType) {
		case ANT:
			return ANT_PLUS;
		case ANT_PIONEER:
			return PIONEER;
		case ANT_SHIMANO:
			return SHIMANO;
		case BTLE:
		case GPS:
		case SIM:
		case INTERNAL:
			return null;
		// Any NetworkType not listed above asserts and yields null, like the non-ANT types.
		default:
			assert_(networkType);
			return null;
		}
	}

}
