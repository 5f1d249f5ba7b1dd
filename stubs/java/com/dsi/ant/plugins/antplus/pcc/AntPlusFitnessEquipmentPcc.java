/*
 * Imitates the fitness-equipment plugin: the subscribe methods only store receivers in public
 * fields and handlePluginEvent ignores every message, so no receiver is ever called, whereas the
 * real plugin calls them as the equipment sends data.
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
public class AntPlusFitnessEquipmentPcc extends AntPlusCommonPcc {

    public enum EquipmentType {
        GENERAL, TREADMILL, ELLIPTICAL, BIKE, ROWER, CLIMBER, NORDICSKIER, TRAINER, UNKNOWN, UNRECOGNIZED
    }

    public enum EquipmentState {
        ASLEEP_OFF, READY, IN_USE, FINISHED_PAUSED, UNRECOGNIZED
    }

    public static class Capabilities {
        public boolean basicResistanceModeSupport;
        public boolean targetPowerModeSupport;
        public boolean simulationModeSupport;
    }

    public interface IFitnessEquipmentStateReceiver {
        void onNewFitnessEquipmentState(long estTimestamp, EnumSet<EventFlag> eventFlags, EquipmentType equipmentType, EquipmentState equipmentState);
    }

    public interface IGeneralFitnessEquipmentDataReceiver {
        void onNewGeneralFitnessEquipmentData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal elapsedTime,
                                              long cumulativeDistance, BigDecimal instantaneousSpeed, boolean virtualInstantaneousSpeed,
                                              int instantaneousHeartRate);
    }

    public interface ICapabilitiesReceiver {
        void onNewCapabilities(long estTimestamp, EnumSet<EventFlag> eventFlags, Capabilities capabilities);
    }

    public interface IRawTrainerDataReceiver {
        void onNewRawTrainerData(long estTimestamp, EnumSet<EventFlag> eventFlags, long updateEventCount,
                                 int instantaneousCadence, int instantaneousPower, long accumulatedPower);
    }

    /** The trainer's control requests; without the plugin service none can be made. */
    public class TrainerMethods {
        public IRawTrainerDataReceiver mRawTrainerDataReceiver;

        public void subscribeRawTrainerDataEvent(IRawTrainerDataReceiver receiver) { mRawTrainerDataReceiver = receiver; }

        /**
         * Both trainer requests here always return false and never call the receiver, whereas the
         * real methods send the request to the trainer and report its status to the receiver.
         */
        public boolean requestSetTargetPower(BigDecimal targetPower, IRequestFinishedReceiver receiver) {
            return false;
        }

        public boolean requestSetTrackResistance(BigDecimal grade, BigDecimal rollingResistanceCoefficient, IRequestFinishedReceiver receiver) {
            return false;
        }
    }

    /** Answers with DEPENDENCY_NOT_INSTALLED: the host has no ANT+ Plugins Service. */
    public static PccReleaseHandle<AntPlusFitnessEquipmentPcc> requestNewOpenAccess(Context context, int antDeviceNumber, int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusFitnessEquipmentPcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver,
            IFitnessEquipmentStateReceiver fitnessEquipmentStateReceiver) {
        return requestAccessWithoutPlugin(resultReceiver);
    }

    public final TrainerMethods mTrainerMethods = new TrainerMethods();
    public IGeneralFitnessEquipmentDataReceiver mGeneralFitnessEquipmentDataReceiver;
    public ICapabilitiesReceiver mCapabilitiesReceiver;

    public TrainerMethods getTrainerMethods() { return mTrainerMethods; }

    public void subscribeGeneralFitnessEquipmentDataEvent(IGeneralFitnessEquipmentDataReceiver receiver) { mGeneralFitnessEquipmentDataReceiver = receiver; }

    public void subscribeCapabilitiesEvent(ICapabilitiesReceiver receiver) { mCapabilitiesReceiver = receiver; }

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
        return "ANT+ Fitness Equipment";
    }
}
