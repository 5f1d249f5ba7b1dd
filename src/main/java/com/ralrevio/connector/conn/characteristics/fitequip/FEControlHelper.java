/*
 * Acts as the fitness-equipment control point. When the device connects it registers the FEControl
 * capability and asks for the control features. Each response that processPacket receives then
 * becomes cached state plus listener callbacks. Command methods encode a request through a packet
 * class and pass it to executeWriteCommand together with the packet type expected back, returning
 * only whether that write step succeeded. Results of get requests are cached in the MustLock
 * instance only on success, and every read or write of that cache holds ML. Listeners live in a
 * copy-on-write set and are called directly on the thread that runs processPacket.
 */
package com.ralrevio.connector.conn.characteristics.fitequip;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.fitequip.FEControl;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCPR_GetControlFeaturesPacket;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCPR_GetIndoorBikeValueSettingsPacket;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCPR_Packet;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCPR_SetValuePacket;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCPR_WorkoutControlPacket;

import java.util.EnumMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * An implementation of {@link FEControl} capability.
 */
public class FEControlHelper extends ControlPointHelper implements FEControl {

    /**
     * Lock object and holder of every cached response; read or write its fields only inside
     * synchronized (ML).
     */
    public final MustLock ML = new MustLock();

    public final Logger L = new Logger("FEControlHelper");

    /**
     * Copy-on-write set, so listeners may be added or removed while a notify loop iterates, and
     * adding the same listener twice keeps a single entry.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

    public FEControlHelper(Observer observer, BTLECharacteristic.Type type) {
        super(observer, type);
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public FEControlFeatures getFEControlFeatures() {
        synchronized (ML) {
            return ML.feControlFeatures;
        }
    }

    @Override
    public FEControlIndoorBikeValueSettings getFEControlIndoorBikeValueSettings() {
        synchronized (ML) {
            return ML.feIndoorBikeValueSettings;
        }
    }

    @Override
    public FEControlValueSettings getFEControlValueSettings(FEControlValueType valueType) {
        synchronized (ML) {
            return ML.feValueSettings.get(valueType);
        }
    }

    @Override
    public void onDeviceConnected() {
        // The base setup runs first, then the capability is registered before the features
        // request, so the capability is announced even if that request fails.
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.FEControl);
        // The boolean result is ignored here; if the device answers, the outcome reaches listeners
        // through processPacket.
        sendGetFEControlFeatures();
    }

    @Override
    public void processPacket(Packet packet) {
        // Packet types not listed in this switch are ignored.
        switch (packet.getPacketType()) {
            case Packet.PacketType.GCCCPR_GetControlFeaturesPacket: { // get control features response
                synchronized (ML) {
                    GCCCPR_GetControlFeaturesPacket featuresPacket = (GCCCPR_GetControlFeaturesPacket) packet;
                    boolean success = featuresPacket.success();

                    // On failure the cache keeps its previous value, so the GET_FAILED callback
                    // below carries the last good features, or null if there were none.
                    if (success) {
                        ML.feControlFeatures = featuresPacket;
                    }

                    // Listeners are called while ML is held; a listener that calls a getter on the
                    // same thread re-enters the lock without blocking.
                    notifyFEControlFeatures(success ? FEControlEventType.GET_SUCCESS : FEControlEventType.GET_FAILED, ML.feControlFeatures);
                }
                break;
            }
            case Packet.PacketType.GCCCPR_GetIndoorBikeValueSettingsPacket: { // get indoor bike value settings response
                synchronized (ML) {
                    GCCCPR_GetIndoorBikeValueSettingsPacket indoorBikePacket = (GCCCPR_GetIndoorBikeValueSettingsPacket) packet;
                    boolean success = indoorBikePacket.success();

                    if (success) {
                        // The packet's limits are copied into four range objects rather than
                        // keeping the packet itself.
                        ML.feIndoorBikeValueSettings = new FEIndoorBikeValueSettingsImplem(indoorBikePacket);
                    }

                    notifyFEControlIndoorBikeValueSettings(success ? FEControlEventType.GET_SUCCESS : FEControlEventType.GET_FAILED, ML.feIndoorBikeValueSettings);
                }
                break;
            }
            case Packet.PacketType.GCCCPR_GetSpeedSettingsPacket:
            case Packet.PacketType.GCCCPR_GetInclineSettingsPacket:
            case Packet.PacketType.GCCCPR_GetResistanceSettingsPacket:
            case Packet.PacketType.GCCCPR_GetTargetPowerSettingsPacket:
            case Packet.PacketType.GCCCPR_GetTargetHeartRateSettingsPacket: { // get value settings responses
                synchronized (ML) {
                    GCCCPR_Packet settingsPacket = (GCCCPR_Packet) packet;
                    // The same packet is read both as a GCCCPR_Packet for the success flag and as
                    // FEControlValueSettings for the data, so each packet type listed above must
                    // implement both or these casts throw.
                    FEControlValueSettings valueSettings = (FEControlValueSettings) packet;
                    boolean success = settingsPacket.success();
                    FEControlValueType feValueType = valueSettings.getFEControlValueType();

                    if (success) {
                        // Keyed by the type the packet reports, so a later success for the same
                        // type replaces the earlier entry.
                        ML.feValueSettings.put(feValueType, valueSettings);
                    }

                    notifyFEValueSettings(success ? FEControlEventType.GET_SUCCESS : FEControlEventType.GET_FAILED, feValueType, ML.feValueSettings.get(feValueType));
                }
                break;
            }
            case Packet.PacketType.GCCCPR_SetValuePacket: { // set value response
                // Set-value responses change no cached state, so this case takes no lock.
                GCCCPR_SetValuePacket setValuePacket = (GCCCPR_SetValuePacket) packet;
                FEControlValueType feValueType = setValuePacket.getFEValueType();
                // The device's response code is mapped to an FEControlError; the workout case
                // below treats a null result as success.
                FEControlError feError = GCCCPR_Packet.GCCCP_RspCode.getFEControlError(setValuePacket.getRspCode());
                notifySetValueRsp(feValueType, feError);
                break;
            }
            case Packet.PacketType.GCCCPR_WorkoutControlPacket: { // workout control response
                synchronized (ML) {
                    GCCCPR_WorkoutControlPacket workoutPacket = (GCCCPR_WorkoutControlPacket) packet;
                    FEWorkoutControlType feWorkoutControlType = workoutPacket.getFEWorkoutControlType();
                    FEControlError feError = GCCCPR_Packet.GCCCP_RspCode.getFEControlError(workoutPacket.getRspCode());

                    // Only an accepted command updates the stored workout state, but listeners get
                    // the requested type and the error either way.
                    if (feError == null) {
                        ML.feWorkoutControlType = feWorkoutControlType;
                    }

                    notifyWorkoutControlRsp(feWorkoutControlType, feError);
                }
                break;
            }
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean sendGetFEControlFeatures() {
        L.d("sendGetFEControlFeatures");

        byte wcPacket = GCCCPR_GetControlFeaturesPacket.encode();
        // True only means the request was written; the device's answer arrives later as a packet
        // for processPacket.
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_GetControlFeaturesPacket).success();
    }

    @Override
    public boolean sendGetFEControlValueSettings(FEControlValueType valueType) {
        L.d("sendGetFEControlValueSettings", valueType);
        return false;
    }

    @Override
    public boolean sendSetIncline(double inclinePercent) {
        L.d("sendSetIncline", inclinePercent);

        // Every setter follows this pattern, and its answer comes back as a GCCCPR_SetValuePacket
        // that is reported through onSetValueRsp.
        byte[] wcPacket = GCCCPR_SetValuePacket.encodeSetIncline(inclinePercent);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_SetValuePacket).success();
    }

    @Override
    public boolean sendSetIndoorBikeSimulationConstants(double wheelCircum_mm, double totalWeight_kg) {
        L.d("sendSetIndoorBikeSimulationConstants wheelCircum=" + wheelCircum_mm, "totalWeight=" + totalWeight_kg);

        byte[] wcPacket = GCCCPR_SetValuePacket.encodeSetIndoorBikeSimulationConstants(wheelCircum_mm, totalWeight_kg);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_SetValuePacket).success();
    }

    @Override
    public boolean sendSetIndoorBikeSimulationSettings(double windSpeed_kph, double grade_percent, double CRR, double CWR) {
        L.d("sendSetIndoorBikeSimulationSettings windSpeed=" + windSpeed_kph, "grade=" + grade_percent, "CRR=" + CRR, "CWR=" + CWR);

        byte[] wcPacket = GCCCPR_SetValuePacket.encodeSetIndoorBikeSimulationSettings(windSpeed_kph, grade_percent, CRR, CWR);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_SetValuePacket).success();
    }

    @Override
    public boolean sendSetResistance(int resistance) {
        L.d("sendSetResistance", resistance);

        byte[] wcPacket = GCCCPR_SetValuePacket.encodeSetResistance(resistance);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_SetValuePacket).success();
    }

    @Override
    public boolean sendSetSpeed(double speedKPH) {
        L.d("sendSetSpeed", speedKPH);

        byte[] wcPacket = GCCCPR_SetValuePacket.encodeSetSpeed(speedKPH);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_SetValuePacket).success();
    }

    @Override
    public boolean sendSetTargetHeartRate(int heartrate_bpm) {
        L.d("sendSetTargetHeartRate", heartrate_bpm);

        byte[] wcPacket = GCCCPR_SetValuePacket.encodeSetTargetHR(heartrate_bpm);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_SetValuePacket).success();
    }

    @Override
    public boolean sendSetTargetPower(int target_watts) {
        L.d("sendSetTargetPower", target_watts);

        byte[] wcPacket = GCCCPR_SetValuePacket.encodeSetTargetPower(target_watts);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_SetValuePacket).success();
    }

    @Override
    public boolean sendWorkoutControl(FEWorkoutControlType workoutControlType) {
        L.d("sendWorkoutControl", workoutControlType);

        byte wcPacket = GCCCPR_WorkoutControlPacket.encode(workoutControlType);
        // The answer arrives as a GCCCPR_WorkoutControlPacket, which updates the stored workout
        // state if it was accepted.
        return executeWriteCommand(wcPacket, Packet.PacketType.GCCCPR_WorkoutControlPacket).success();
    }

    /**
     * Each notify method calls listeners synchronously on the caller's thread, and all but
     * notifySetValueRsp are called while ML is held.
     */
    private void notifyFEControlFeatures(final FEControlEventType feEventType, final FEControlFeatures feFeatures) {
        for (Listener listener : mListeners) {
            listener.onFEControlFeatures(feEventType, feFeatures);
        }
    }

    private void notifyFEControlIndoorBikeValueSettings(final FEControlEventType feEventType, final FEControlIndoorBikeValueSettings feIndoorBikeValueSettings) {
        for (Listener listener : mListeners) {
            listener.onFEControlIndoorBikeValueSettings(feEventType, feIndoorBikeValueSettings);
        }
    }

    private void notifyFEValueSettings(final FEControlEventType feEventType, final FEControlValueType feValueType, final FEControlValueSettings feValueSettings) {
        for (Listener listener : mListeners) {
            listener.onFEControlValueSettings(feEventType, feValueType, feValueSettings);
        }
    }

    private void notifySetValueRsp(final FEControlValueType feSetValueType, final FEControlError error) {
        for (Listener listener : mListeners) {
            listener.onSetValueRsp(feSetValueType, error);
        }
    }

    private void notifyWorkoutControlRsp(final FEWorkoutControlType feWorkoutControlType, final FEControlError error) {
        for (Listener listener : mListeners) {
            listener.onWorkoutControlRsp(feWorkoutControlType, error);
        }
    }

    /**
     * Holds one value range. This is an inner, non-static class, so each instance keeps a
     * reference to its FEControlHelper.
     */
    public class FEValueSettingsImplem implements FEControlValueSettings {

        public final double mMaximum;

        public final double mMinimum;

        /**
         * Boxed so it can be null, as it is for the CRR and CW ranges built below.
         */
        public final Double mMinimumIncrem;

        public FEValueSettingsImplem(double maximum, double minimum, Double minimumIncrem) {
            mMaximum = maximum;
            mMinimum = minimum;
            mMinimumIncrem = minimumIncrem;
        }

        @Override
        public FEControlValueType getFEControlValueType() {
            // Returns the same type for every instance, including the grade and wind speed ranges.
            return FEControlValueType.INDOOR_BIKE_SIM_SETTINGS;
        }

        @Override
        public double getMaximum() {
            return mMaximum;
        }

        @Override
        public double getMinimum() {
            return mMinimum;
        }

        @Override
        public Double getMinimumIncrement() {
            return mMinimumIncrem;
        }
    }

    public class FEIndoorBikeValueSettingsImplem implements FEControlIndoorBikeValueSettings {

        public final FEValueSettingsImplem mCRR;
        
        public final FEValueSettingsImplem mCW;
        
        public final FEValueSettingsImplem mGrade;
        
        public final FEValueSettingsImplem mWindSpeed;

        public FEIndoorBikeValueSettingsImplem(GCCCPR_GetIndoorBikeValueSettingsPacket packet) {
            // The rolling-resistance and wind coefficient ranges get a null increment; the grade
            // and wind speed ranges take theirs from the packet.
            mCRR = new FEValueSettingsImplem(packet.getMaximumCoeffRollResSetting(), packet.getMinimumCoeffRollResSetting(), null);
            mCW = new FEValueSettingsImplem(packet.getMaximumCoeffWindSetting(), packet.getMinimumCoeffWindSetting(), null);
            mGrade = new FEValueSettingsImplem(packet.getMaximumGradeSetting(), packet.getMinimumGradeSetting(), packet.getMinimumGradeIncrement());
            mWindSpeed = new FEValueSettingsImplem(packet.getMaximumWindSpeedSetting(), packet.getMinimumWindSpeedSetting(), packet.getMinimumWindSpeedIncrement());
        }

        @Override
        public FEControlValueSettings getCRRSettings() {
            return mCRR;
        }

        @Override
        public FEControlValueSettings getCWSettings() {
            return mCW;
        }

        @Override
        public FEControlValueSettings getGradeSettings() {
            return mGrade;
        }

        @Override
        public FEControlValueSettings getWindSpeedSettings() {
            return mWindSpeed;
        }
        
    }

    /**
     * Static holder with a private constructor, so instances come only from the enclosing class.
     */
    public static class MustLock {
        public FEControlFeatures feControlFeatures;
        public FEControlIndoorBikeValueSettings feIndoorBikeValueSettings;
        /**
         * EnumMap keyed by value type, so it holds at most one settings object per type.
         */
        public final EnumMap<FEControlValueType, FEControlValueSettings> feValueSettings = new EnumMap<FEControl.FEControlValueType, FEControlValueSettings>(FEControlValueType.class);
        public FEWorkoutControlType feWorkoutControlType;

        private MustLock() {}
    }
}
