/*
 * Imitates the ANT+ bike power client with eleven receiver slots, one per subscribe method;
 * handlePluginEvent is empty, so none of them is ever called, unlike the library, which decodes
 * plugin messages and dispatches them.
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
public class AntPlusBikePowerPcc extends AntPlusCommonPcc {

    public enum DataSource {
        POWER_ONLY_DATA, INITIAL_VALUE_POWER_ONLY_DATA, WHEEL_TORQUE_DATA, INITIAL_VALUE_WHEEL_TORQUE_DATA, CRANK_TORQUE_DATA,
        INITIAL_VALUE_CRANK_TORQUE_DATA, CTF_DATA, INITIAL_VALUE_CTF_DATA, INVALID_CTF_CAL_REQ, COAST_OR_STOP_DETECTED, UNRECOGNIZED
    }

    public interface IRawPowerOnlyDataReceiver {
        void onNewRawPowerOnlyData(long estTimestamp, EnumSet<EventFlag> eventFlags, long powerOnlyUpdateEventCount, int instantaneousPower, long accumulatedPower);
    }

    public interface IPedalPowerBalanceReceiver {
        void onNewPedalPowerBalance(long estTimestamp, EnumSet<EventFlag> eventFlags, boolean rightPedalIndicator, int pedalPowerPercentage);
    }

    public interface IRawWheelTorqueDataReceiver {
        void onNewRawWheelTorqueData(long estTimestamp, EnumSet<EventFlag> eventFlags, long wheelTorqueUpdateEventCount, long accumulatedWheelTicks, BigDecimal accumulatedWheelPeriod, BigDecimal accumulatedWheelTorque);
    }

    public interface IRawCrankTorqueDataReceiver {
        void onNewRawCrankTorqueData(long estTimestamp, EnumSet<EventFlag> eventFlags, long crankTorqueUpdateEventCount, long accumulatedCrankTicks, BigDecimal accumulatedCrankPeriod, BigDecimal accumulatedCrankTorque);
    }

    public interface ITorqueEffectivenessReceiver {
        void onNewTorqueEffectiveness(long estTimestamp, EnumSet<EventFlag> eventFlags, long powerOnlyUpdateEventCount, BigDecimal leftTorqueEffectiveness, BigDecimal rightTorqueEffectiveness);
    }

    public interface IPedalSmoothnessReceiver {
        void onNewPedalSmoothness(long estTimestamp, EnumSet<EventFlag> eventFlags, long powerOnlyUpdateEventCount, boolean separatePedalSmoothnessSupport, BigDecimal leftOrCombinedPedalSmoothness, BigDecimal rightPedalSmoothness);
    }

    public interface IRawCtfDataReceiver {
        void onNewRawCtfData(long estTimestamp, EnumSet<EventFlag> eventFlags, long ctfUpdateEventCount, BigDecimal instantaneousSlope, BigDecimal accumulatedTimeStamp, long accumulatedTorqueTicksStamp);
    }

    public interface ICalculatedPowerReceiver {
        void onNewCalculatedPower(long estTimestamp, EnumSet<EventFlag> eventFlags, DataSource dataSource, BigDecimal calculatedPower);
    }

    public interface ICalculatedTorqueReceiver {
        void onNewCalculatedTorque(long estTimestamp, EnumSet<EventFlag> eventFlags, DataSource dataSource, BigDecimal calculatedTorque);
    }

    public interface ICalculatedCrankCadenceReceiver {
        void onNewCalculatedCrankCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, DataSource dataSource, BigDecimal calculatedCrankCadence);
    }

    public interface IInstantaneousCadenceReceiver {
        void onNewInstantaneousCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, DataSource dataSource, int instantaneousCadence);
    }

    /** Answers with DEPENDENCY_NOT_INSTALLED: the host has no ANT+ Plugins Service. */
    public static PccReleaseHandle<AntPlusBikePowerPcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusBikePowerPcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        // Context, device number and proximity threshold are ignored here; the library uses them
        // to bind and search.
        return requestAccessWithoutPlugin(resultReceiver);
    }

    public IRawPowerOnlyDataReceiver mRawPowerOnlyDataReceiver;
    public IPedalPowerBalanceReceiver mPedalPowerBalanceReceiver;
    public IRawWheelTorqueDataReceiver mRawWheelTorqueDataReceiver;
    public IRawCrankTorqueDataReceiver mRawCrankTorqueDataReceiver;
    public ITorqueEffectivenessReceiver mTorqueEffectivenessReceiver;
    public IPedalSmoothnessReceiver mPedalSmoothnessReceiver;
    public IRawCtfDataReceiver mRawCtfDataReceiver;
    public ICalculatedPowerReceiver mCalculatedPowerReceiver;
    public ICalculatedTorqueReceiver mCalculatedTorqueReceiver;
    public IInstantaneousCadenceReceiver mInstantaneousCadenceReceiver;
    public ICalculatedCrankCadenceReceiver mCalculatedCrankCadenceReceiver;

    /**
     * Each subscribe method only stores the receiver, replacing any earlier one; the library also
     * asks the plugin for that event.
     */
    public void subscribeRawPowerOnlyDataEvent(IRawPowerOnlyDataReceiver receiver) { mRawPowerOnlyDataReceiver = receiver; }

    public void subscribePedalPowerBalanceEvent(IPedalPowerBalanceReceiver receiver) { mPedalPowerBalanceReceiver = receiver; }

    public void subscribeRawWheelTorqueDataEvent(IRawWheelTorqueDataReceiver receiver) { mRawWheelTorqueDataReceiver = receiver; }

    public void subscribeRawCrankTorqueDataEvent(IRawCrankTorqueDataReceiver receiver) { mRawCrankTorqueDataReceiver = receiver; }

    public void subscribeTorqueEffectivenessEvent(ITorqueEffectivenessReceiver receiver) { mTorqueEffectivenessReceiver = receiver; }

    public void subscribePedalSmoothnessEvent(IPedalSmoothnessReceiver receiver) { mPedalSmoothnessReceiver = receiver; }

    public void subscribeRawCtfDataEvent(IRawCtfDataReceiver receiver) { mRawCtfDataReceiver = receiver; }

    public void subscribeCalculatedPowerEvent(ICalculatedPowerReceiver receiver) { mCalculatedPowerReceiver = receiver; }

    public void subscribeCalculatedTorqueEvent(ICalculatedTorqueReceiver receiver) { mCalculatedTorqueReceiver = receiver; }

    public void subscribeInstantaneousCadenceEvent(IInstantaneousCadenceReceiver receiver) { mInstantaneousCadenceReceiver = receiver; }

    public void subscribeCalculatedCrankCadenceEvent(ICalculatedCrankCadenceReceiver receiver) { mCalculatedCrankCadenceReceiver = receiver; }

    @Override
    public Intent getServiceBindIntent() {
        return new Intent().setPackage(PLUGINS_PACKAGE_NAME);
    }

    @Override
    public void handlePluginEvent(Message msg) {
    }

    @Override
    public int getRequiredServiceVersionForBind() {
        // Fixed 0, where the library states a minimum plugin service version.
        return 0;
    }

    @Override
    public String getPluginPrintableName() {
        return "ANT+ Bike Power";
    }
}
