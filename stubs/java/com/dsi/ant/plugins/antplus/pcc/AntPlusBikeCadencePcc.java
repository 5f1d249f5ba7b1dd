/*
 * Imitates the ANT+ bike cadence client; handlePluginEvent is empty, so stored receivers get no
 * data, unlike the library, which dispatches plugin messages to them.
 */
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
public class AntPlusBikeCadencePcc extends AntPlusLegacyCommonPcc {

    public interface ICalculatedCadenceReceiver {
        void onNewCalculatedCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedCadence);
    }

    public interface IRawCadenceDataReceiver {
        void onNewRawCadenceData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal timestampOfLastEvent,
                                 long cumulativeRevolutions);
    }

    public ICalculatedCadenceReceiver mCalculatedCadenceReceiver;
    public IRawCadenceDataReceiver mRawCadenceDataReceiver;
    public boolean mIsSpeedAndCadenceCombinedSensor;

    /** Answers with DEPENDENCY_NOT_INSTALLED: the host has no ANT+ Plugins Service. */
    public static PccReleaseHandle<AntPlusBikeCadencePcc> requestAccess(Context context, int antDeviceNumber,
            int searchProximityThreshold, boolean isSpdCadCombinedSensor,
            IPluginAccessResultReceiver<AntPlusBikeCadencePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return requestAccessWithoutPlugin(resultReceiver);
    }

    public void subscribeCalculatedCadenceEvent(ICalculatedCadenceReceiver receiver) { mCalculatedCadenceReceiver = receiver; }

    public void subscribeRawCadenceDataEvent(IRawCadenceDataReceiver receiver) { mRawCadenceDataReceiver = receiver; }

    /**
     * No code here sets this field, so it stays false whatever requestAccess was given.
     */
    public boolean isSpeedAndCadenceCombinedSensor() { return mIsSpeedAndCadenceCombinedSensor; }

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
        return "ANT+ Bike Cadence";
    }
}
