/*
 * Reports connector events to analytics through one process-wide sender that the host installs
 * with setSender. Each helper picks an action name and builds a label, often a result followed by
 * the product type in brackets, then calls send. While no sender is set, send drops the event
 * silently. Every event uses the api category, and in debug builds the action gets the -dev
 * suffix.
 */
package com.ralrevio.connector.util.log;

import android.content.Context;

import com.ralrevio.common.android.AppEnv;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.Rflkt;
import com.ralrevio.connector.capabilities.RunCalibration;
import com.ralrevio.connector.conn.connections.params.ProductType;

public abstract class GoogleAnalytics {

    public interface IGoogleAnalyticsSender {
        void sendEvent(String eventCategory, String eventAction, String eventLabel, Long eventValue);
    }

    public static final String DEV_SUFFIX = "-dev";

    public static final String EVENT_CATEGORY = "api";
    /**
     * Read through getSender and written through setSender, and both of those are synchronized on
     * the class.
     */
    public static IGoogleAnalyticsSender sSender;

    @SuppressWarnings("FieldCanBeLocal")
    public static Logger L = new Logger("GoogleAnalytics");

    public static void btConnected(Context context, ProductType productType) {
        send(context, "btConnected", productType.name(), null);
    }

    public static void deviceError(Context context, ProductType productType, HardwareConnectorEnums.SensorConnectionError sensorConnectionError) {
        send(context, "deviceError", sensorConnectionError + " (" + productType + ")", null);
    }

    public static void discoveredDevice(Context context, ProductType productType) {
        send(context, "discoveredDevice", productType.name(), null);
    }

    public static void error(Context context, String className, String methodName, Object... objects) {
        StringBuilder sb = new StringBuilder();
        // Builds a label such as "Foo.bar: 1 x" from error(ctx, "Foo", "bar", 1, "x"); the trim
        // removes the space left after the last object.
        sb.append(className).append(".").append(methodName).append(": ");
        for (Object o : objects) {
            sb.append(o).append(" ");
        }
        String msg = sb.toString().trim();
        send(context, "error", msg, null);

        // Logged locally even when send dropped the event because no sender is set.
        L.e("error", className, msg);
    }

    public static void firmwareUpgradeResultCp(Context context, ProductType productType, String result) {
        send(context, "firmwareUpgradeResultCp", result + " (" + productType.name() + ")", null);
    }

    public static void firmwareUpgradeResultDfu(Context context, ProductType productType, String result, int versionMajor, int versionMinor) {
        // Packs the version into one number as major*10000+minor, so version 2.15 is sent as
        // 20015.
        send(context, "firmwareUpgradeResultDfu", result + " (" + productType.name() + ")", (long) ((versionMajor * 10000) + versionMinor));
    }

    public static void firmwareUpgradeTime(Context context, ProductType productType, long seconds) {
        send(context, "firmwareUpgradeTime", productType.name(), seconds);
    }

    public static synchronized IGoogleAnalyticsSender getSender() {
        return sSender;
    }

    public static void rflktLoadResult(Context context, ProductType productType, Rflkt.LoadConfigResult loadConfigResult) {
        send(context, "rflktLoadResult", loadConfigResult + " (" + productType.name() + ")", null);
    }

    public static void runCalibrationResult(Context context, RunCalibration.Result runCalibrationResult) {
        send(context, "runCalibrationResult", runCalibrationResult.name(), null);
    }

    public static void runCalibrationValue(Context context, double speedMultiplier) {
        // Sends the multiplier as a percentage truncated toward zero, so 1.037 is sent as 103.
        send(context, "runCalibrationValue", "shiftMethod", (long) (100d * speedMultiplier));
    }

    public static void send(Context context, String action, String name, Long value) {
        // Reads the sender once, so a setSender(null) that happens after the null check cannot
        // affect the call below.
        IGoogleAnalyticsSender sender = getSender();
        if (sender == null)
            return;

        L.v("send action=", action, "name=", name, "value=", value);

        // In a debug build, "btConnected" is sent as "btConnected-dev", which keeps debug events
        // apart from release ones.
        sender.sendEvent(EVENT_CATEGORY,
                action + (AppEnv.isDebug(context) ? DEV_SUFFIX : ""), name, value);
    }

    public static synchronized void setSender(IGoogleAnalyticsSender sender) {
        sSender = sender;
    }

    public static void spindownComplete(Context context, ProductType productType, long seconds) {
        send(context, "spindownComplete", productType.name(), seconds);
    }

}
