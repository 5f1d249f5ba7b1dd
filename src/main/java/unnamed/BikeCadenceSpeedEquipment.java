/*
 * Drives an ANT+ bike cadence sensor, plus the speed channel of a combined speed/cadence unit,
 * through the ANT+ plugin service. Readings are turned into speed, cadence and estimated power for
 * the AntEquipmentBase parent. connect() requests cadence access, and cadenceAccessReceiver then
 * marks the equipment connected and subscribes listeners. When raw cadence is off and the sensor
 * is combined, it also requests speed access, which speedAccessReceiver handles.
 * calculateAndReport combines the speedValue and cadenceRpm fields with the selected slope
 * coefficient to estimate power, and disconnect() closes whichever release handles were obtained.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;

public class BikeCadenceSpeedEquipment extends AntEquipmentBase {
    /**
     * When true, power is estimated from speed and cadence is reported as -1, and the speed
     * channel is never opened. When false, power comes from cadence.
     */
    public boolean useRawCadence;
    /**
     * Passed unchanged as the boolean argument of the cadence access request; the speed request
     * passes true in the same position.
     */
    public boolean lowPriority;

    public AntPlusBikeCadencePcc cadencePcc = null; // 踏频服务
    public PccReleaseHandle<AntPlusBikeCadencePcc> cadenceReleaseHandle = null; // 踏频服务（svc）
    public AntPlusBikeSpeedDistancePcc speedDistancePcc = null; // 速度服务
    public PccReleaseHandle<AntPlusBikeSpeedDistancePcc> speedDistanceReleaseHandle = null; // 速度服务

    /**
     * -1 means no event yet. start() resets it, and resume() resets it in raw mode.
     */
    public long lastEventTime = -1;
    public int lastCadenceCount = -1;
    public float rawSpeed = -1f;
    /**
     * -1 means no reading; in raw mode any value of 0 or below yields no power estimate.
     */
    public int speedValue = -1;
    public float cadenceRpm = -1f;
    public long lastPedalTime = -1;
    public int eventCounter = 0;
    public boolean sentFlag = false;

    public BikeCadenceSpeedEquipment(Context context, int deviceNumber, boolean useRawCadence, boolean lowPriority) {
        super(context, deviceNumber);
        Log.d("TRACE", "EquipmentANTPlusBikeCadence_optSpeed");
        this.deviceType = Equipment.DeviceType2.TYPE_BIKE;
        this.features.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        this.features.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.features.put(Equipment.Feature2.FEATURE_POWER, true);

        this.useRawCadence = useRawCadence;
        this.lowPriority = lowPriority;
        this.hasSpeed = true;
        this.hasCadence = true;
    }

    @Override
    public void start() {
        // Timing and counters are cleared after the base start so a new session begins without
        // earlier event times.
        super.start();
        lastEventTime = -1;
        eventCounter = 0;
        lastPedalTime = -1;
    }

    public void calculateAndReport() {
        // Stays -1, the same marker passed for the unset arguments below, when no coefficients are
        // loaded.
        short power = -1;
        if (slopeCoefficients != null && !slopeCoefficients.isEmpty()) {
            // coefficientIndex must lie within slopeCoefficients; it is not checked here.
            final SlopeCoefficient curCoefficient = slopeCoefficients.get(coefficientIndex);
            if (useRawCadence) {
                cadenceRpm = -1;
                // Quadratic in speed, A·v² + B·v. For example, A=0.5, B=2 and v=10 give 50 + 20 =
                // 70.
                power = (speedValue <= 0 ? -1 : (short) (curCoefficient.coefficientA * Math.pow((double) speedValue, 2.0) + curCoefficient.coefficientB * speedValue));
            } else {
                // Cubic in cadence, A·c³ + B·c² + C·c. For example, A=0.001, B=0, C=1 and c=80
                // give 512 + 80 = 592. The short cast truncates the fraction.
                power = (short) (curCoefficient.coefficientA * Math.pow((double) cadenceRpm, 3.0) + curCoefficient.coefficientB * Math.pow((double) cadenceRpm, 2.0) + curCoefficient.coefficientC * cadenceRpm);
            }
        }

        // stale is reset on every call and set only when power is exactly 0; a power of -1 does
        // not mark it.
        stale = false;
        if (power == 0) {
            stale = true;
        }

        // Only the event counter, speed, cadence and power vary; the other values are fixed at -1.
        super.updateEquipmentData((short) -1, eventCounter, -1f, -1,
                speedValue, cadenceRpm,
                power);

    }

    // Request access to the cadence sensor
    @Override
    public void connect() {
        StringHelpers.logDebugAppendBoolean(StringHelpers.newBuilderOf("ANTPLUSCADENCE.connect ").append(equipmentType).append(" "), lowPriority, "TRACE");
        // equipmentType goes where the ANT device number belongs, with 0 as the search proximity
        // threshold. The outcome arrives later in cadenceAccessReceiver, not as a return value
        // here.
        cadenceReleaseHandle = AntPlusBikeCadencePcc.requestAccess(context, equipmentType, 0, lowPriority, cadenceAccessReceiver, cadenceStateReceiver);
    }

    // Release the plugin access handles
    @Override
    public void disconnect() {
        // Either handle may still be null, since speed access is requested only for combined
        // sensors after a successful cadence request.
        super.disconnect();
        if (cadenceReleaseHandle != null) {
            cadenceReleaseHandle.close();
        }
        if (speedDistanceReleaseHandle != null) {
            speedDistanceReleaseHandle.close();
        }
    }

    @Override
    public void resume() {
        super.resume();
        // In raw mode the last event time and sent flag return to their start values on resume;
        // other modes keep them.
        if (useRawCadence) {
            lastEventTime = -1;
            sentFlag = false;
        }

    }


    public AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc> cadenceAccessReceiver = new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc>() {
        @Override
        public void onResultReceived(AntPlusBikeCadencePcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
            Log.d("xs3", "onResultReceived: " + resultCode);
            Log.d("TRACE", "onResultReceived: " + resultCode);
            // Cases are RequestAccessResult ordinals
            switch (resultCode.ordinal()) {
                // Ordinal 0 is the only case that stores the PCC. The connected check stops a
                // repeated result from subscribing listeners a second time.
                case 0:
                    if (!connected) {
                        cadencePcc = result;
                        BikeCadenceSpeedEquipment.super.notifyConnected();
                        BikeCadenceSpeedEquipment.super.notifyServicesReady();


                        cadencePcc.subscribeCalculatedCadenceEvent(new CalculatedCadenceListener(BikeCadenceSpeedEquipment.this));
                        // The calculated-cadence listener is always subscribed; the raw data
                        // listener only in raw mode.
                        if (useRawCadence)
                            cadencePcc.subscribeRawCadenceDataEvent(new CadenceDataReceiver(BikeCadenceSpeedEquipment.this));

                        // speedDistanceReleaseHandle is assigned only here, after cadence access
                        // has succeeded.
                        if (!useRawCadence && cadencePcc.isSpeedAndCadenceCombinedSensor()) {
                            speedDistanceReleaseHandle = AntPlusBikeSpeedDistancePcc.requestAccess(context, equipmentType, 0, true, speedAccessReceiver, speedStateReceiver);
                        }

                    }
                    break;
                // Passes the missing plugin dependency's name and package to the listener, if one
                // is set.
                case 4:
                    if (listener != null) {
                        listener.onMessage(AntPluginPcc.getMissingDependencyName(), AntPluginPcc.getMissingDependencyPackageName());
                    }
                    break;
                // Ordinal 9 is reported as a failure; all other results are ignored.
                case 9:
                    if (listener != null) {
                        listener.onFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AntPluginPcc.IDeviceStateChangeReceiver cadenceStateReceiver = new AntPluginPcc.IDeviceStateChangeReceiver() {
        @Override
        public void onDeviceStateChange(final DeviceState newDeviceState) {
            Log.d("xs3", "onDeviceStateChange: " + newDeviceState);
            // Cases are DeviceState ordinals
            switch (newDeviceState.ordinal()) {
                // Ordinal 0 also drops the PCC, so the next success in cadenceAccessReceiver
                // stores a fresh one. Ordinal 2 only reports the disconnect and keeps the PCC.
                case 0:
                    if (connected) {
                        BikeCadenceSpeedEquipment.super.notifyDisconnected();
                        cadencePcc = null;
                    }
                    break;
                case 2:
                    if (connected) {
                        BikeCadenceSpeedEquipment.super.notifyDisconnected();
                    }
                    break;
                // Ordinal 3 marks the equipment connected again without subscribing new listeners.
                case 3:
                    if (!connected) {
                        BikeCadenceSpeedEquipment.super.notifyConnected();
                        BikeCadenceSpeedEquipment.super.notifyServicesReady();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc> speedAccessReceiver = new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc>() {
        @Override
        public void onResultReceived(AntPlusBikeSpeedDistancePcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
            // Case is a RequestAccessResult ordinal
            switch (resultCode.ordinal()) {
                // Only ordinal 0 is handled; any other result of the speed request is ignored.
                case 0:
                    speedDistancePcc = result;
                    // The wheel circumference is divided by 1000 before the listener gets it; for
                    // example, 2096 becomes 2.096.
                    speedDistancePcc.subscribeCalculatedSpeedEvent(new CalculatedSpeedListener(BikeCadenceSpeedEquipment.this, BigDecimal.valueOf(wheelCircumference / 1000.0f)));
                    break;
            }
        }
    };

    public AntPluginPcc.IDeviceStateChangeReceiver speedStateReceiver = new AntPluginPcc.IDeviceStateChangeReceiver() {
        @Override
        public void onDeviceStateChange(final DeviceState newDeviceState) {
            // Case is a DeviceState ordinal
            switch (newDeviceState.ordinal()) {
                // Only the PCC is cleared; the release handle is kept, so disconnect() can still
                // close it.
                case 0:
                    speedDistancePcc = null;
                    break;
                default:
                    break;
            }
        }
    };
}
