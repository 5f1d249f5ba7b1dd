/*
 * Firmware version capability. It exposes one overall version, versions per SensorComponent,
 * descriptions, and whether an upgrade is required, with listener callbacks for the version and
 * for upgrade notices.
 */
package com.ralrevio.connector.capabilities;

import java.util.Map;

/**
 * Firmware versions a device reports, and whether an upgrade is recommended.
 */
public interface FirmwareVersion extends Capability {

    public static interface Listener {

        public void onFirmwareVersion(String firmwareVersion);

        /**
         * Passes the current and the recommended version together.
         */
        public void onFirmwareUpgradeRequired(String currentFirmwareVersion, String recommendedFirmwareVersion);
    }

    public void addListener(FirmwareVersion.Listener listener);

    public void removeListener(FirmwareVersion.Listener listener);

    public String getFirmwareVersion();

    /**
     * Versions keyed by SensorComponent, beside the single overall version of
     * getFirmwareVersion().
     */
    public Map<SensorComponent, String> getFirmwareVersions();

    public String getFirmwareVersion(SensorComponent sensorComponent);

    /**
     * Takes a version string rather than a component, so any version text can be looked up.
     */
    public String getFirmwareDescription(String versionString);

    public boolean isFirmwareUpgradeRequired();

    public String getRecommendedFirmwareVersion();
}
