package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;
import java.math.BigDecimal;
import java.util.EnumSet;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public class AntPlusHeartRatePcc extends AntPlusLegacyCommonPcc {

    public enum DataState {
        LIVE_DATA, INITIAL_VALUE, ZERO_DETECTED, UNRECOGNIZED
    }

    public interface IHeartRateDataReceiver {
        void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags, int computedHeartRate,
                                long heartBeatCount, BigDecimal heartBeatEventTime, DataState dataState);
    }

    public IHeartRateDataReceiver mHeartRateDataReceiver;

    /** Answers with DEPENDENCY_NOT_INSTALLED: the host has no ANT+ Plugins Service. */
    public static PccReleaseHandle<AntPlusHeartRatePcc> requestAccess(Context context, int antDeviceNumber,
            int searchProximityThreshold, IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver,
            IDeviceStateChangeReceiver stateReceiver) {
        return requestAccessWithoutPlugin(resultReceiver);
    }

    public void subscribeHeartRateDataEvent(IHeartRateDataReceiver receiver) { mHeartRateDataReceiver = receiver; }

    @Override
    public Intent getServiceBindIntent() {
        return new Intent().setPackage(PLUGINS_PACKAGE_NAME);
    }

    @Override
    public void handlePluginEvent(Message msg) {
    }

    @Override
    public int getRequiredServiceVersionForBind() {
        return 0;
    }

    @Override
    public String getPluginPrintableName() {
        return "ANT+ Heart Rate";
    }
}
