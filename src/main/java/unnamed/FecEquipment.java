/*
 * Drives an ANT+ fitness equipment trainer through the ANT+ plugin and reports its data to the
 * base equipment class. connect requests plugin access. When access is granted, the code
 * subscribes to data events and starts a one-shot timer task. Device-state changes are mapped onto
 * the base class notify callbacks. The first state event that reports a trainer subscribes once to
 * raw trainer data and capabilities. Raw data flows through sendTrainerData into
 * updateEquipmentData. Slope changes from onFeatureChanged or sendResistance go through
 * applySlope. That method sends a track resistance when the capabilities report simulation mode
 * and a target power otherwise.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestStatus;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Timer;

public class FecEquipment extends AntEquipmentBase {

    public PccReleaseHandle<AntPlusFitnessEquipmentPcc> releaseHandle = null;
    public AntPlusFitnessEquipmentPcc fitnessEquipmentPcc = null;

    public boolean trainerSubscribed = false;

    /**
     * Cumulative distance captured at the first trainer data after start; -1 means no baseline has
     * been taken yet.
     */
    public int startDistance = -1;
    public int cumulativeDistance = -1;
    public float speed = -1;
    public short rawPower = -1;
    public short rawCadence = -1;

    /**
     * Set from the capabilities event; until that arrives it stays false, so applySlope sends
     * target power.
     */
    public boolean simulationModeSupported = false;

    /**
     * The last target power that the plugin accepted through setTargetPower.
     */
    public float targetPower;

    public int targetResistance;

    /** When the slope was last sent: an unchanged slope goes out again only after 10 seconds. */
    public long lastSlopeTime;

    public FecEquipment(Context context, int equipmentType) {
        super(context, equipmentType);
        this.context = context;

        Log.d("KEV", "EquipmentANTPlusFEC");
        deviceType = Equipment.DeviceType2.TYPE_BIKE;


        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
        features.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        features.put(Equipment.Feature2.FEATURE_SPEED, true);
        features.put(Equipment.Feature2.FEATURE_POWER, true);
        features.put(Equipment.Feature2.FEATURE_CADENCE, true);

        controllable = true;
        trainer = true;
    }

    @Override
    public void sendResistance(float level) {
        // Maps level linearly onto slope: 0 gives -8.5, 0.5 gives 3.25 and 1 gives 15.
        this.targetSlope = -8.5F + 23.5F * level;
        Log.d("KEVFEC", "SetLevel " + level + " to slope " + this.targetSlope);
        this.applySlope();
    }


    public void setTargetPower(float power) {
        // A repeat of the last accepted power is skipped. Because targetPower is only stored when
        // the request is made, a failed request is retried on the next call with the same value.
        // fitnessEquipmentPcc must already be set.
        if (power == this.targetPower) return;

        AntPlusFitnessEquipmentPcc.TrainerMethods trainerMethods = fitnessEquipmentPcc.getTrainerMethods();

        boolean result =
                trainerMethods.requestSetTargetPower(BigDecimal.valueOf(power), requestFinishedReceiver);
        if (!result) {
            Log.d("KEVFEC", "Request Could not be Made" +
                    " targetPower: " + power + ", " + targetSlope + " , " + BigDecimal.valueOf(power));
        } else {
            Log.d("KEVFEC", "Request Made" +
                    " targetPower: " + power + ", " + targetSlope + ", " + BigDecimal.valueOf(power));
            targetPower = power;
        }
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void start() {
        super.start();
        // Clearing the baseline makes the next sendTrainerData report distance from zero again.
        startDistance = -1;
    }

    public final void applySlope() {
        // An unchanged slope is only sent again after 10 seconds
        if (this.lastSlope == this.targetSlope && (this.lastSlope != this.targetSlope || System.currentTimeMillis() <= this.lastSlopeTime + 10000))
            return;

        if (this.fitnessEquipmentPcc == null) return;

        // The time is stamped before sending, whether or not the plugin accepts the request.
        lastSlopeTime = System.currentTimeMillis();

        if (simulationModeSupported) {
            boolean result = fitnessEquipmentPcc.getTrainerMethods().requestSetTrackResistance(BigDecimal.valueOf(this.targetSlope), null, requestFinishedReceiver);
            if (!result) {
                Log.d("ot3", "Request Could not be Made" +
                        ": " + this.targetSlope + ", " + BigDecimal.valueOf(this.targetSlope));
            } else {
                Log.d("ot3", "Request Made" +
                        ": " + this.targetSlope + ", " + BigDecimal.valueOf(this.targetSlope));
            }
        }
        else {
            // This is a local variable, so the targetPower field that setTargetPower compares
            // against is not touched here.
            int targetPower = 0;
            if (this.targetSlope > 0) {
                // Positive slopes map to half of slope × 100, truncated: 4 gives 200 and 3.25
                // gives 162. A zero or negative slope gives 0.
                targetPower = (int) ((this.targetSlope * 100) / 2);
            }


            AntPlusFitnessEquipmentPcc.TrainerMethods trainerMethods = fitnessEquipmentPcc.getTrainerMethods();

            boolean result =
                    trainerMethods.requestSetTargetPower(BigDecimal.valueOf(targetPower), requestFinishedReceiver);
            if (!result) {
                Log.d("ot3", "Request Could not be Made" +
                        " targetPower: " + targetPower + ", " + targetSlope + " , " + BigDecimal.valueOf(targetPower));
            } else {
                Log.d("ot3", "Request Made" +
                        " targetPower: " + targetPower + ", " + targetSlope + ", " + BigDecimal.valueOf(targetPower));
            }
        }


    }


    @Override
    public void connect() {
        // Closing any earlier handle before a new request keeps only one plugin access open.
        if (releaseHandle != null) releaseHandle.close();

        // The three receivers below handle the access result, device-state changes and
        // equipment-state events for this request.
        releaseHandle = AntPlusFitnessEquipmentPcc.requestNewOpenAccess(
                context,
                equipmentType,
                0,
                accessResultReceiver,
                deviceStateReceiver,
                fitnessStateReceiver);
    }


    @Override
    public void disconnect() {
        super.disconnect();

        if (releaseHandle != null) releaseHandle.close();
        // Reset so that the trainer subscriptions are made again after the next connection.
        trainerSubscribed = false;
        super.notifyDisconnected();
    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 feature, float value) {
        super.onFeatureChanged(feature, value);

        if (feature == Equipment.Feature2.FEATURE_SLOPE) this.applySlope();
    }

    public static void onDeviceSearching(FecEquipment owner) {
        owner.notifyDisconnected();
    }

    public static void onDeviceLost(FecEquipment owner) {
        owner.notifyDisconnected();
    }

    /**
     * A connecting device is reported as services-ready; onDeviceStateChange calls this
     * immediately before onDeviceConnected.
     */
    public static void onDeviceConnecting(FecEquipment owner) {
        owner.notifyServicesReady();
    }

    public static void onDeviceConnected(FecEquipment owner) {
        owner.notifyConnected();
    }

    public AntPluginPcc.IPluginAccessResultReceiver<AntPlusFitnessEquipmentPcc> accessResultReceiver =
            new AntPluginPcc.IPluginAccessResultReceiver<AntPlusFitnessEquipmentPcc>() {
                @Override
                public void onResultReceived(AntPlusFitnessEquipmentPcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
                    switch (resultCode.ordinal()) {
                        // access granted
                        case 0:
                            // The plugin object is stored before anything else, since applySlope,
                            // setTargetPower and the state receiver all use it.
                            fitnessEquipmentPcc = result;
                            fitnessEquipmentPcc.subscribeGeneralFitnessEquipmentDataEvent(
                                    new GeneralDataReceiver(FecEquipment.this));
                            fitnessEquipmentPcc.subscribeManufacturerIdentificationEvent(
                                    new ManufacturerIdReceiver(FecEquipment.this));

                            // FecTimerTask runs once, 2000 ms after access is granted.
                            Timer t = new Timer();
                            t.schedule(
                                    new FecTimerTask(FecEquipment.this), 2000);

                            break;

                        // a required plugin is not installed
                        case 4:
                            if (FecEquipment.this.listener != null) {
                                FecEquipment.this.listener.onMessage(AntPluginPcc.getMissingDependencyName(), AntPluginPcc.getMissingDependencyPackageName());
                            }
                            break;
                        // Result ordinal 9 reports failure to the listener if there is one; result
                        // codes other than 0, 4 and 9 are ignored.
                        case 9:
                            if (FecEquipment.this.listener != null) {
                                FecEquipment.this.listener.onFailed();
                            }
                            break;
                    }
                }
            };

    public AntPluginPcc.IDeviceStateChangeReceiver deviceStateReceiver = new AntPluginPcc.IDeviceStateChangeReceiver() {
        @Override
        public void onDeviceStateChange(DeviceState newDeviceState) {
            Log.d("KEV", "ANTPLUS newdevicestate " + newDeviceState);
            switch (newDeviceState.ordinal()) {
                case 0:
                    onDeviceSearching(FecEquipment.this);
                    break;
                // Ordinal 2 counts as loss only while connected, so repeated events do not notify
                // twice.
                case 2:
                    if (FecEquipment.this.connected) {
                        onDeviceLost(FecEquipment.this);
                    }
                    break;
                case 3:
                    boolean connected = FecEquipment.this.connected;
                    // The connected check keeps repeated ordinal-3 events from notifying again.
                    if (!connected) {
                        onDeviceConnecting(FecEquipment.this);
                        onDeviceConnected(FecEquipment.this);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public AntPlusFitnessEquipmentPcc.IFitnessEquipmentStateReceiver fitnessStateReceiver =
            new AntPlusFitnessEquipmentPcc.IFitnessEquipmentStateReceiver() {
                @Override
                public void onNewFitnessEquipmentState(long estTimestamp, EnumSet<EventFlag> eventFlags, AntPlusFitnessEquipmentPcc.EquipmentType equipmentType, AntPlusFitnessEquipmentPcc.EquipmentState equipmentState) {
                    switch (equipmentType.ordinal()) {
                        default:
                            break;

                        // trainer equipment
                        case 7:
                            // Equipment-state events repeat, and the flag makes the subscriptions
                            // below happen once per connection.
                            if (!FecEquipment.this.trainerSubscribed) {
                                FecEquipment.this.fitnessEquipmentPcc.getTrainerMethods().subscribeRawTrainerDataEvent(new AntPlusFitnessEquipmentPcc.IRawTrainerDataReceiver() {
                                    @Override
                                    public void onNewRawTrainerData(long estTimestamp, EnumSet<EventFlag> eventFlags,
                                                                    long eventCount, int instantaneousCadence, int instantaneousPower, long accumPower) {
                                        // Cadence and power are narrowed to short and then pushed
                                        // straight out through sendTrainerData.
                                        FecEquipment.this.rawPower = (short) instantaneousPower;
                                        FecEquipment.this.rawCadence = (short) instantaneousCadence;
                                        FecEquipment.sendTrainerData(FecEquipment.this);
                                    }
                                });

                                FecEquipment.this.fitnessEquipmentPcc.subscribeCapabilitiesEvent(
                                        new AntPlusFitnessEquipmentPcc.ICapabilitiesReceiver() {
                                            @Override
                                            public void onNewCapabilities(long timestamp, EnumSet<EventFlag> eventFlags, AntPlusFitnessEquipmentPcc.Capabilities capabilities) {
                                                FecEquipment.this.simulationModeSupported = capabilities.simulationModeSupport;

                                                if (!FecEquipment.this.simulationModeSupported) {
                                                    ((Activity) FecEquipment.this.context).runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            new android.app.AlertDialog.Builder(FecEquipment.this.context)
                                                                    .setMessage(R.string.alert_dialog_fec_simulation_mode)
                                                                    .setNeutralButton("Ok", null)
                                                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                );


                                FecEquipment.this.trainerSubscribed = true;

                            }
                            break;

                    }
                }
            };

    public static void sendTrainerData(FecEquipment owner) {

        // If cumulativeDistance is still -1 here, the baseline stays -1 and reported distance is 0
        // until a real value arrives. Example: a first value of 1500 and a later value of 1620
        // report 120.
        if (owner.startDistance == -1) {
            owner.startDistance = owner.cumulativeDistance;
        }

        short power = (short) owner.rawPower;
        short cadence = (short) owner.rawCadence;
        short equipmentState = -1;
        int distance = (int) (owner.cumulativeDistance - owner.startDistance);
        owner.updateEquipmentData(equipmentState, distance, owner.targetSlope, -1, cadence, owner.speed, power);
    }


    /**
     * Request outcomes are not acted on; only the boolean returned when a request is made is
     * logged.
     */
    public AntPlusCommonPcc.IRequestFinishedReceiver requestFinishedReceiver = new AntPlusCommonPcc.IRequestFinishedReceiver() {
        @Override
        public void onNewRequestFinished(RequestStatus requestStatus) {

        }
    };
}
