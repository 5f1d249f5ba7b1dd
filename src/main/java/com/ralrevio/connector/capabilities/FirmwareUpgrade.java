/*
 * Runs a firmware upgrade through upgradeFirmware, either from a local download folder or without
 * one, and returns a FirmwareUpgradeResult. Download and flash progress are kept apart: each has
 * its own percent callback carrying a cancelled flag, and its own polling getter. Failures reach
 * listeners through onFirmwareUpgradeFailed, and cancelFirmwareUpgrade lets callers stop a run.
 * isFirmwareUpgradeInProgress and getLastFirmwareUpgradeResult expose the current run and the
 * outcome of the last one.
 */
package com.ralrevio.connector.capabilities;

/**
 * This class supports updating sensor firmware over the device connection.
 */
public interface FirmwareUpgrade extends Capability {
	
	/**
	 * Each key is spelled the same as its constant's name, so getKey returns the same text as
	 * name(). Renaming a constant without changing its key makes the two differ.
	 */
	public static enum FirmwareUpgradeResult {
        BUSY("BUSY"),

        DEVICE_CONNECTION_ERROR("DEVICE_CONNECTION_ERROR"),
        DEVICE_CRC_ERROR("DEVICE_CRC_ERROR"),
        DEVICE_ERROR("DEVICE_ERROR"),
        DEVICE_NO_DFU_MODE("DEVICE_NO_DFU_MODE"),
        DEVICE_TIMEOUT("DEVICE_TIMEOUT"),

        DOWNLOAD_CONNECTION_ERROR("DOWNLOAD_CONNECTION_ERROR"),
        DOWNLOAD_SERVER_ERROR("DOWNLOAD_SERVER_ERROR"),

        ENCRYPTED_NOT_SUPPORTED("ENCRYPTED_NOT_SUPPORTED"),

        FIRMWARE_MISSING_ERROR("FIRMWARE_MISSING_ERROR"),
        FIRMWARE_PARSE_ERROR("FIRMWARE_PARSE_ERROR"),

        FIRMWARE_UPGRADE_NOT_SUPPORTED("FIRMWARE_UPGRADE_NOT_SUPPORTED"),

        INVALID_TARGET_LOCATION_AB("INVALID_TARGET_LOCATION_AB"),

        NOT_READY("NOT_READY"),

        SUCCESS("SUCCESS"),

        UNRECOGNIZED_DEVICE("UNRECOGNIZED_DEVICE"),

        UPGRADE_ALREADY_IN_PROGRESS("UPGRADE_ALREADY_IN_PROGRESS"),

        USER_CANCELLED("USER_CANCELLED"),

        FILE_ERROR("FILE_ERROR"),
        INSUFFICIENT_BATTERY("INSUFFICIENT_BATTERY"),

        ;

        public final String key;

        private FirmwareUpgradeResult(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * Only SUCCESS counts. Non-error outcomes such as BUSY, NOT_READY or USER_CANCELLED return
         * false just like the error results.
         */
        public boolean success() {
            return this == SUCCESS;
        }
	}

	/** invoked when response is received with the firmware upgrade result. **/
	public static interface Listener {

		public void onFirmwareFlashProgressChanged(int percent, boolean isCancelled);

		public void onFirmwareDownloadProgressChanged(int percent, boolean isCancelled);

        public void onFirmwareUpgradeFailed(FirmwareUpgradeResult result);
	}
	
	public void addListener(Listener listener);
	
	public void removeListener(Listener listener);
	
	public boolean isFirmwareUpgradeInProgress();
	
	public FirmwareUpgradeResult getLastFirmwareUpgradeResult();
	
	public int getFirmwareFlashProgess();
	
	public int getFirmwareDownloadProgess();

	/**
	 * Upgrades the firmware from the given local download folder.
	 */
	public FirmwareUpgradeResult upgradeFirmware(String downloadFolder);

	/**
	 * Upgrades the firmware.
	 */
	public FirmwareUpgradeResult upgradeFirmware();

	public void cancelFirmwareUpgrade();
}
