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
public class AntPlusBikeSpeedDistancePcc extends AntPlusLegacyCommonPcc {

    /** Speed from the wheel revolutions, for the wheel circumference given in meters. */
    public abstract static class CalculatedSpeedReceiver {

        public final BigDecimal wheelCircumference;

        public CalculatedSpeedReceiver(BigDecimal wheelCircumference) {
            this.wheelCircumference = wheelCircumference;
        }

        public abstract void onNewCalculatedSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedSpeed);
    }

    public interface IRawSpeedAndDistanceDataReceiver {
        void onNewRawSpeedAndDistanceData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal timestampOfLastEvent,
                                          long cumulativeRevolutions);
    }

    public CalculatedSpeedReceiver mCalculatedSpeedReceiver;
    public IRawSpeedAndDistanceDataReceiver mRawSpeedAndDistanceDataReceiver;

    /** Answers with DEPENDENCY_NOT_INSTALLED: the host has no ANT+ Plugins Service. */
    public static PccReleaseHandle<AntPlusBikeSpeedDistancePcc> requestAccess(Context context, int antDeviceNumber,
            int searchProximityThreshold, boolean isSpdCadCombinedSensor,
            IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return requestAccessWithoutPlugin(resultReceiver);
    }

    public void subscribeCalculatedSpeedEvent(CalculatedSpeedReceiver receiver) { mCalculatedSpeedReceiver = receiver; }

    public void subscribeRawSpeedAndDistanceDataEvent(IRawSpeedAndDistanceDataReceiver receiver) { mRawSpeedAndDistanceDataReceiver = receiver; }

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
        return "ANT+ Bike Speed Distance";
    }
}
