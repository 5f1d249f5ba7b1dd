package com.ralrevio.connector.listeners.discovery;

import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringHelpers;

public class DiscoveryResult {
	
	/**
	 * A network with no entry here is reported by getResult as HARDWARE_NOT_SUPPORTED, never as
	 * null.
	 */
	public final Map<NetworkType,DiscoveryResultCode> results = new HashMap<NetworkType, DiscoveryResultCode>();
	
	public enum DiscoveryResultCode {
		
		/**
		 * Discovery succeeded.
		 */
		SUCCESS(0x00),
		
		/**
		 * The device does not support discovery for the {@link NetworkType} supplied.
		 */
		HARDWARE_NOT_SUPPORTED(0x01),
		
		/**
		 * A discovery process for the {@link NetworkType} supplied is already in progress.
		 */
		DISCOVERY_ALREADY_IN_PROGRESS(0x02),
		
		/**
		 * The hardware for the {@link NetworkType} supplied is not enabled.
		 */
		HARDWARE_NOT_ENABLED(0x03),
		
		/**
		 * The discovery process failed.
		 */
		FAILED(0x04),
		
		/**
		 * Insufficient permissions for discovery.
		 */
		INSUFFICIENT_PERMISSIONS(0x05),
		
		/**
		 * Location services disabled.
		 */
		LOCATION_SERVICES_DISABLED(0x06);
		
		public static final DiscoveryResultCode[] VALUES = DiscoveryResultCode.values();
		
		/**
		 * Linear search over VALUES, which is cached so values() does not copy the array on every
		 * lookup.
		 */
		public static DiscoveryResultCode fromCode(int code) {
			for (DiscoveryResultCode drc : VALUES) {
				if (drc.getCode() == code) {
					return drc;
				}
			}
			// Unknown codes give null, so callers must check before using the result.
			return null;
		}
		
		public final byte code;
		
		private DiscoveryResultCode(int code) {
			// All codes are 0x00 to 0x06, so narrowing to a byte loses nothing.
			this.code = (byte) code;
		}
		
		public byte getCode() {
			return code;
		}
		
		/**
		 * A discovery already in progress counts as success, because a scan for that network is
		 * running either way.
		 */
		public boolean success() {
			return (this == SUCCESS) || (this == DISCOVERY_ALREADY_IN_PROGRESS);
		}

	}
	
	public DiscoveryResult() {
	}
	
	/**
	 * Either argument may be null; getResult then reports that network as HARDWARE_NOT_SUPPORTED.
	 */
	public DiscoveryResult(DiscoveryResultCode btleResult, DiscoveryResultCode antResult) {
		results.put(NetworkType.BTLE, btleResult);
		results.put(NetworkType.ANT, antResult);
	}
	
	public DiscoveryResult(Map<NetworkType, DiscoveryResultCode> results) {
		// Entries are copied, so later changes to the caller's map do not affect this result.
		this.results.putAll(results);
	}
	
	public DiscoveryResultCode getResult(NetworkType networkType) {
		DiscoveryResultCode result = results.get(networkType);
		if (result != null) {
			return result;
		}
		
		return DiscoveryResultCode.HARDWARE_NOT_SUPPORTED;
	}
	
	@Override
	public String toString() {
		return StringHelpers.newBuilderOf("DiscoveryResult [").append(results).append("]").toString();
	}
}
