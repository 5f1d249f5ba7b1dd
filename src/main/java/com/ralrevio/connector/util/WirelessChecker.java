package com.ralrevio.connector.util;

import android.content.Context;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.util.ant.ANTChecker;
import com.ralrevio.connector.util.btle.BTLEChecker;

/**
 * Checks the current Wireless status of BTLE and ANT radios
 */
public class WirelessChecker {

    public final static String LOG_TAG = "WirelessChecker";
    public final static Logger L = new Logger(LOG_TAG);

    public enum WirelessStatus {
        USABLE,
        NOT_ENABLED,
        MISSING_SERVICES,
        NOT_SUPPORTED,
        ;
    }

    /**
     * Check the status for BTLE and ANT. The overall status is the best status of the two.
     * <p>
     * If you require only one of the services which is not supported by the device then you will
     * need to determine that yourself.
     */
    public static WirelessStatus checkStatus(Context context) {

        // Stays NOT_SUPPORTED if the first check throws.
        WirelessStatus status = WirelessStatus.NOT_SUPPORTED; // Overall status is the best of BTLE and ANT

        try {
            // Check BTLE
            switch (BTLEChecker.checkStatus(context)) {
            case BT_NOT_SUPPORTED:
                status = WirelessStatus.NOT_SUPPORTED;
                break;

            case BTLE_ENABLED:
                // An enabled BTLE radio returns at once without checking ANT.
                return WirelessStatus.USABLE;

            case BTLE_NOT_ENABLED:
                status = WirelessStatus.NOT_ENABLED;
                break;

            case BTLE_NOT_SUPPORTED:
                status = WirelessStatus.NOT_SUPPORTED;
                break;
            }

            // Check ANT
            switch (ANTChecker.checkStatus(context)) {
            case SUPPORTED:
                return WirelessStatus.USABLE; // ANT USABLE means we can use BTLE or ANT

            case MISSING_SERVICES:
                // Only replaces NOT_SUPPORTED, so BTLE NOT_ENABLED outranks missing ANT services.
                if (WirelessStatus.NOT_SUPPORTED == status) {
                    status = WirelessStatus.MISSING_SERVICES; // ANT services are missing
                }
                break;

            }
        } catch (Exception e) {
            // The status keeps whatever was set before the exception.
            L.e("checkstatus failed", e);
        }

        return status;
    }

}
