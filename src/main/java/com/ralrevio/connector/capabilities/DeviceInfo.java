/*
 * Reads descriptive device strings by Type. sendReadDeviceInfo asks for one Type, listeners get
 * the text through onDeviceInfo, and getDeviceInfo reads it back by the same Type.
 */
package com.ralrevio.connector.capabilities;

public interface DeviceInfo extends Capability {

	public static enum Type {
		FIRMWARE_REVISION,
		HARDWARE_REVISION,
		MANUFACTURER_NAME,
		MODEL_NUMBER,
		SOFTWARE_REVISION,
		SYSTEM_ID,
		DEVICE_NAME,
		SERIAL_NUMBER,
		;
	}
	
	public static interface Listener {
		public void onDeviceInfo(Type type, String deviceInfo);
	}
	
	public boolean sendReadDeviceInfo(Type type);
	
	public String getDeviceInfo(Type type);
	
	public void addListener(Listener listener);
	
	public void removeListener(Listener listener);
}
