/*
 * Drives a smart bike trainer through a hardware connector library. It reports power, cadence and
 * distance, sends resistance, erg power and simulated grade, and judges whether incoming data has
 * gone stale. Connection callbacks lead to onSensorConnected, which sends the simulation
 * parameters and the wheel circumference. Capability callbacks attach a power listener whose
 * samples run updateMetrics. Grade changes arrive through onFeatureChanged or step by step through
 * SlopeHandler, and both end in applySlopeGrade. Each sending method looks up the trainer
 * capability again and sends nothing when it is missing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.BikePower;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.Kickr;
import com.ralrevio.connector.capabilities.WheelRevs;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.util.Features;

import java.lang.ref.WeakReference;
import java.util.Timer;

import unnamed.Equipment.DataType;
import unnamed.Equipment.DeviceType2;
import unnamed.Equipment.Feature2;

/**
 * Kickr class
 */
public class KickrTrainer extends BikeSensorSource implements HardwareConnector.Listener, SensorConnection.Listener {
    /**
     * Grade in percent that was last sent to the trainer. SlopeHandler steps it toward targetSlope.
     */
    public double currentGrade;
    /**
     * SlopeHandler cancels this timer and sets it to null once currentGrade reaches targetSlope.
     */
    public Timer slopeTimer;
    /** last wheel revs counter */
    public long    lastWheelRevs       = -1;
    
    /**
     * Set once a WheelRevs capability is detected; while it is false, updateMetrics judges
     * staleness from power samples instead.
     */
    public boolean hasWheelRevs;
    /** The simulation parameters sent on connecting, in the order the trainer takes them. */
    public float windSpeed, windResistance, rollingResistance;
    
    public KickrTrainer(Context c, ConnectionParams connectionParams) 
    {
        super(c, connectionParams);
        new SlopeHandler(this);
        Log.d("KEV", "KICKR");
        Features.disable("d7d8f715-ea3b-49ac-b4d0-34df03971bad");
        
        // Passes this object as the HardwareConnector.Listener, so the connection and capability
        // callbacks below arrive here.
        createHardwareConnector(this);
        deviceType = DeviceType2.TYPE_BIKE;
        // Slope goes into mReceiver, while the reported metrics below go into features.
        mReceiver.put( Feature2.FEATURE_SLOPE, true);
        
        features.put( Feature2.FEATURE_DISTANCE, true);
        features.put( Feature2.FEATURE_POWER, true);
        features.put( Feature2.FEATURE_CADENCE, true);
        
        dataMode = DataType.POWER;
        autoStart = true;
        active = true;
        // the app's levels (the + and - buttons) are percents of the trainer's resistance
        maxResistance = 100;
    }
    
 
    
    @Override
    public void sendResistance(float level)
    {
        // The capability is looked up on every call; a null connection or a missing capability
        // skips the send.
        Kickr kickr = sensorConnection == null ? null : (Kickr) sensorConnection.getCurrentCapability(Capability.CapabilityType.Kickr);
        
        if (kickr != null) {
            Log.d("KEVKICKR", "SENDING LEVEL "+level);
            // Sends a fraction of full resistance: with maxResistance at 100, a level of 40
            // becomes 0.4.
            kickr.sendSetResistanceMode(level / maxResistance);
        }
    }
    
    public void setErgPower(float level)
    {
        Kickr kickr = sensorConnection == null ? null : (Kickr) sensorConnection.getCurrentCapability(Capability.CapabilityType.Kickr);
        
        if (kickr != null) {
            StringHelpers.logDebugConcatFloat("SENDING POWER TARGET ", level, "KEVKICKR");
            
            // The cast truncates toward zero, so a target of 199.7 W is sent as 199.
            kickr.sendSetErgMode((int)level);
            
        }
    }

    
    @Override
    public void checkStalled()
    {
        // Marks the wheel stopped when two calls in a row see the same wheel sample time, meaning
        // no new sample arrived in between.
        WheelRevs wheel = getWheelRevsCapability();
        if (wheel != null && !wheelStopped) {
            Capability.Data wheelData = wheel.getWheelRevsData();
            if (lastSampleTime == wheelData.getTime().asMs()) {
                wheelStopped = true;

            }
            // Stored on every call so that the next call compares against this sample.
            lastSampleTime = wheelData.getTime().asMs();
        }
        // Once the wheel is stopped, the poller stops and updateMetrics runs one final time;
        // wheelStopped is not cleared here, so later calls skip the sample check.
        if (poller != null && wheelStopped) {
            poller.stop();
            updateMetrics();
        }

    }
    
    @Override
    public void onSensorConnected(SensorConnection sensorConnection)
    {
        // Runs first, because the lines below read the field this.sensorConnection rather than the
        // parameter.
        super.onSensorConnected(sensorConnection);
        Kickr kickr = (Kickr) this.sensorConnection.getCurrentCapability(Capability.CapabilityType.Kickr);
        if (kickr != null) {
            // Simulation mode is set before the wheel circumference.
            kickr.sendSetSimMode(windSpeed, windResistance, rollingResistance);
            kickr.sendSetWheelCircumference(wheelCircumference);
        }
    }
    
    @Override
    public void updateMetrics() {
        // Reset on every call and set again only by the checks below, so staleness reflects the
        // latest sample alone.
        stale = false;
        WheelRevs wheel = getWheelRevsCapability();
        if(wheel != null){
            WheelRevs.Data wheelData = wheel.getWheelRevsData();
            Log.d("KEVBTLE", "wheelrevs is " + wheelData.getAccumWheelRevs()+" Last Accu : "+lastWheelRevs);
            // An unchanged accumulated count means the wheel has not turned since the last call;
            // the starting value of -1 keeps the first call from counting as stale.
            if(wheelData.getAccumWheelRevs() == lastWheelRevs){
                Log.d("KEVBTLE", "Kickr is stale");
                stale = true;
            }
            lastWheelRevs = wheelData.getAccumWheelRevs();
        }
        BikePower bp = getBikePowerCapability();
        if (bp != null) {
            BikePower.Data powerData = bp.getBikePowerData();
            Log.d("KEV", "POWER IS "+powerData.getInstantaneousPower().asWatts()+" lastdatatime="+lastEventTime);
            // Power-based staleness applies only when there is no wheel revs capability.
            // lastEventTime holds the time when power first read zero: zero at 5000 ms sets it to
            // 5000, and any sample at 6000 ms or later is then stale. This check runs before that
            // time is recorded, so the first zero sample is never stale.
            if (hasWheelRevs == false && lastEventTime != 0 && powerData.getTime().asMs() >= lastEventTime + 1000) {
                Log.d("KEV", "STALE POWER");
                stale =true;
            }
            if (hasWheelRevs == false && powerData.getInstantaneousPower().asWatts() == 0 && lastEventTime == 0) {
                Log.d("KEV", "POWER is 0 FOR THE FIRST TIME");
                lastEventTime = powerData.getTime().asMs();
            }
            // Any positive power clears the zero-power start time, so the next zero reading starts
            // a new one-second window.
            if (hasWheelRevs == false && lastEventTime != 0 && powerData.getInstantaneousPower().asWatts()>0) {
                Log.d("KEV", "POWER IS not 0 anymore");
                lastEventTime = 0;
            }
        }
        // Called last so the superclass sees the stale value from this call.
        super.updateMetrics();
    }
    
    /**
     * Moves currentGrade toward targetSlope by one percent per message and sends each step. It
     * holds the trainer only through a weak reference, so a pending message does not keep the
     * trainer alive.
     */
    public static class SlopeHandler extends Handler
    {
        public WeakReference<KickrTrainer> bikeRef;
        
        public SlopeHandler(KickrTrainer b)
        {
            bikeRef = new WeakReference<>(b);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            KickrTrainer t = bikeRef.get();
            if (t == null) {
                return;
            }
            // The sign of the target picks the direction, not the position of currentGrade. With
            // current 0 and target -2.5, the steps are -1, -2, then a clamp to -2.5. With current
            // 6 and target 3, the ascending branch gives 7 and clamps to 3.
            if ( t.targetSlope < 0) { //descending
                t.currentGrade -= 1;
                if ( t.currentGrade < t.targetSlope) {
                    t.currentGrade = t.targetSlope;
                }
                
            } else { //ascending
                t.currentGrade += 1;
                if ( t.currentGrade > t.targetSlope) {
                    t.currentGrade = t.targetSlope;
                }
                
            }
            t.applySlopeGrade();
            // Reaching the target cancels and clears the timer, which ends the stepping.
            if (t.currentGrade == t.targetSlope && t.slopeTimer != null){
                t.slopeTimer.cancel();
                t.slopeTimer = null;
            }
        }
        
    }
    
    
    public final void applySlopeGrade() {
        // Converts percent to the fraction the trainer takes, so 4 percent becomes 0.04.
        float f = (float) (currentGrade / 100.0);
        Kickr kickr = sensorConnection == null ? null : (Kickr) sensorConnection.getCurrentCapability(Capability.CapabilityType.Kickr);
        
        if (kickr != null) {
            // A failed send is logged and dropped, so a slope change never throws to the caller.
            try {
                kickr.sendSetSimModeGrade(f);
            } catch (Exception e) {
                Log.e("GREGKICK", "Can't send slope, value is" +(f));
            }
            
        }
    }
    
    
    @Override public void onHardwareConnectorStateChanged(HardwareConnectorTypes.NetworkType networkType,
                                                          HardwareConnectorEnums.HardwareConnectorState hardwareConnectorState) {}
    @Override public void onSensorConnectionStateChanged(SensorConnection sensorConnection, HardwareConnectorEnums.SensorConnectionState sensorConnectionState)
    {
        // Only the CONNECTED state is acted on; all other states are ignored.
        if (sensorConnectionState == HardwareConnectorEnums.SensorConnectionState.CONNECTED)
        {
            onSensorConnected(sensorConnection);
        }
    }
    
    @Override
    public void onNewCapabilityDetected(SensorConnection sensorConnection,
                                        Capability.CapabilityType capabilityType) {
        Log.d("KEV", "capability "+capabilityType);
        // Once this capability appears, power samples reach updateMetrics through
        // bikePowerListener.
        if (capabilityType == Capability.CapabilityType.BikePower) {
            getBikePowerCapability().addListener(bikePowerListener);
        }
        if (capabilityType == Capability.CapabilityType.WheelRevs) {
            // From here on, updateMetrics judges staleness by the wheel count rather than by power
            // timing.
            hasWheelRevs = true;
        }
    }
    public BikePower.Listener bikePowerListener = new BikePower.Listener() {
        
        @Override
        public void onBikePowerData(BikePower.Data data) {
            Log.d("KEV", "hasdata "+data);
            // Every power sample triggers a metric update.
            updateMetrics();
            
        }
    };
    
    @Override
    public void onFeatureChanged(Feature2 feature, float value)
    {
        super.onFeatureChanged(feature, value);
        if ( feature == Feature2.FEATURE_SLOPE) {
            StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderOf("KICKR SET SLOPE "), targetSlope, "GREGKICK");
            
            // A changed slope is applied in a single jump rather than stepped by SlopeHandler.
            if ( previousSlope != targetSlope) {
                currentGrade = targetSlope;
                applySlopeGrade();
            }
        }
    }
    
}
