/*
 * Builds a SettingsController for a DeviceInfo2 by pairing a settings request and a reports
 * request that share the app identifier and a fixed version string. The installation id, cache
 * provider and executor come from the appData controller.
 */
package unnamed;

import android.content.Context;

public class ReportSettingsFactory implements SettingsController.Factory {
    public final CrashlyticsController appData;

    public ReportSettingsFactory(CrashlyticsController appData) {

        this.appData = appData;
    }

    @Override
    public SettingsController create(DeviceInfo2 deviceInfo) {
        String apiEndpoint = deviceInfo.c;
        String instanceId = deviceInfo.d;
        String reportsUrl = deviceInfo.e;
        CrashlyticsController appData = this.appData;

        Context context = appData.context;

        int resourceId = IdUtils.getResourceId(context, "com.crashlytics.ApiEndpoint", "string");
        // When the named string resource is absent (an id of 0 or below), an empty string is used
        // instead.
        String packageName = resourceId > 0 ? context.getString(resourceId) : "";

        SettingsRequest settingsRequest = new SettingsRequest(packageName, apiEndpoint, appData.appIdentifier, "17.3.0");
        ReportsRequest reportsRequest = new ReportsRequest(packageName, instanceId, appData.appIdentifier, "17.3.0");
        CompositeRequest settingsAndReportRequest = new CompositeRequest(settingsRequest, reportsRequest);
        return new SettingsController(reportsUrl, appData.idManager.installationId, ConnectionMode.fromDeviceInfo(deviceInfo), appData.cacheProvider,
                settingsAndReportRequest, appData.executor);
    }
}
