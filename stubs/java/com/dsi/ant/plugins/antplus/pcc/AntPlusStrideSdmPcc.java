/*
 * Imitates the stride sensor plugin: each subscribe method only stores its receiver and returns
 * true, and handlePluginEvent ignores every message, so no receiver is ever called, whereas the
 * real plugin calls them as the sensor sends data.
 */
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;
import java.math.BigDecimal;
import java.util.EnumSet;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public class AntPlusStrideSdmPcc extends AntPlusCommonPcc {

    public interface IStrideCountReceiver {
        void onNewStrideCount(long estTimestamp, EnumSet<EventFlag> eventFlags, long cumulativeStrides);
    }

    public interface IInstantaneousCadenceReceiver {
        void onNewInstantaneousCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal instantaneousCadence);
    }

    public interface IInstantaneousSpeedReceiver {
        void onNewInstantaneousSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal instantaneousSpeed);
    }

    public interface IDistanceReceiver {
        void onNewDistance(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal cumulativeDistance);
    }

    /** Answers with DEPENDENCY_NOT_INSTALLED: the host has no ANT+ Plugins Service. */
    public static PccReleaseHandle<AntPlusStrideSdmPcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusStrideSdmPcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return requestAccessWithoutPlugin(resultReceiver);
    }

    public IStrideCountReceiver mStrideCountReceiver;
    public IInstantaneousCadenceReceiver mInstantaneousCadenceReceiver;
    public IInstantaneousSpeedReceiver mInstantaneousSpeedReceiver;
    public IDistanceReceiver mDistanceReceiver;

    public boolean subscribeStrideCountEvent(IStrideCountReceiver receiver) {
        mStrideCountReceiver = receiver;
        return true;
    }

    public boolean subscribeInstantaneousCadenceEvent(IInstantaneousCadenceReceiver receiver) {
        mInstantaneousCadenceReceiver = receiver;
        return true;
    }

    public boolean subscribeInstantaneousSpeedEvent(IInstantaneousSpeedReceiver receiver) {
        mInstantaneousSpeedReceiver = receiver;
        return true;
    }

    public boolean subscribeDistanceEvent(IDistanceReceiver receiver) {
        mDistanceReceiver = receiver;
        return true;
    }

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
        return "ANT+ Stride SDM";
    }
}
