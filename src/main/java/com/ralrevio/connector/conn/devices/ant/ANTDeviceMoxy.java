/*
 * Drives an ANT+ muscle oxygen sensor. An anonymous ANTCustomPccMoxy subclass forwards its log
 * tag, Handler and parsed data pages back to this device. Measurement pages become
 * MuscleOxygenPacket values passed to processPacket. Commands are encoded by ANTMoxyEncoder and
 * sent as acknowledged data through the same PCC. A session flag in ML records whether
 * START_SESSION or STOP_SESSION was sent last and is read and written only while holding ML. A
 * valid saturation reading while no session is started triggers a STOP_SESSION, and a
 * UTC_TIME_REQUIRED notification triggers SET_TIME.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;
import android.os.Handler;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.log.ToString;
import com.ralrevio.connector.capabilities.OpticalMeasurementState;
import com.ralrevio.connector.conn.characteristics.ANTHelper;
import com.ralrevio.connector.conn.characteristics.muscleoxygen.ANTPlusMuscleOxygenSessionStateControlHelper;
import com.ralrevio.connector.conn.characteristics.muscleoxygen.HemoglobinConcentrationHelper;
import com.ralrevio.connector.conn.characteristics.muscleoxygen.SaturatedHemoglobinHelper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.profiles.ANTCustomPccMoxy;
import com.ralrevio.connector.packets.muscleoxygen.MuscleOxygenPacket;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTDataPageMoxy;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyCommandId;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyEncoder;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyMeasurementPage;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyPageType;

/**
 * Muscle Oxygen "MOXY" specific functionality (uses acknowledged data for commands)
 */
public class ANTDeviceMoxy extends ANTDevice {

    /**
     * Per-device log tag, for example "ANTDeviceMoxy:12345" for device number 12345; set once in
     * the constructor and returned by TAG(), which the PCC's override also calls.
     */
    public final String TAG;

    /**
     * Plugin connection for this sensor; access requests and all acknowledged data go through it,
     * and it calls back into onANTDataPageMoxy for each parsed page.
     */
    public final ANTCustomPccMoxy mANTCustomPccMoxy;
    
    public final SaturatedHemoglobinHelper mSaturatedHemoglobinHelper;
    
    public final HemoglobinConcentrationHelper mHemoglobinConcentrationHelper;
    
    public final ANTPlusMuscleOxygenSessionStateControlHelper mSessionStateControlPointHelper;
    
    public ANTDeviceMoxy(Context context, ANTConnectionParams connectionParams, BaseDevice.Observer observer) {
        super(context, connectionParams, observer, /* hasControlInterface */ true);

        // Assigned before the PCC is created below, because the PCC's TAG() override reads this
        // field through ANTDeviceMoxy.this.TAG().
        TAG = "ANTDeviceMoxy:" + connectionParams.getDeviceNumber();
        
        final ANTHelper.Observer observer2 = getHelperObserver();
        
        // The three helpers share the one observer returned by getHelperObserver; they are only
        // created here and are attached later in init through registerHelper.
        mSaturatedHemoglobinHelper = new SaturatedHemoglobinHelper(observer2);
        mHemoglobinConcentrationHelper = new HemoglobinConcentrationHelper(observer2);
        mSessionStateControlPointHelper = new ANTPlusMuscleOxygenSessionStateControlHelper(observer2);
        
        // The anonymous subclass gives the PCC this device's tag and Handler, and hands every
        // decoded page to onANTDataPageMoxy.
        mANTCustomPccMoxy = new ANTCustomPccMoxy(connectionParams, mDeviceStateChangeReceiver) {

            @Override
            public String TAG() {
                return ANTDeviceMoxy.this.TAG();
            }
            
            @Override
            public Handler getThread() {
                return ANTDeviceMoxy.this.getThread();
            }

            @Override
            public void onANTDataPageMoxy(ANTDataPageMoxy pageMoxy) {
                ANTDeviceMoxy.this.onANTDataPageMoxy(pageMoxy);
            }
        };
    }
    
    @Override
    public String TAG() {
        return TAG;
    }

    // ---------------------------------------------------------------------------------------
    // ANTLE Characteristic callbacks
    // ---------------------------------------------------------------------------------------
    
    @Override
    public void init() {
        Log.v(TAG, "init");

        // super.init runs first; then the helpers are registered in the order saturation,
        // concentration, session control.
        super.init();

        registerHelper(mSaturatedHemoglobinHelper);
        registerHelper(mHemoglobinConcentrationHelper);
        registerHelper(mSessionStateControlPointHelper);
    }
    
    // ---------------------------------------------------------------------------------------
    // ANTFS Callbacks
    // ---------------------------------------------------------------------------------------
    
    @Override
    public void requestAccess(Context context) {
        // The PCC reports only a boolean, so any failure maps to OTHER_FAILURE. The device state
        // is read after the attempt and passed with the result to onRequestAccessResult.
        final boolean success = mANTCustomPccMoxy.requestAccess(context);
        final RequestAccessResult requestAccessResult = success ? RequestAccessResult.SUCCESS : RequestAccessResult.OTHER_FAILURE;
        
        final DeviceState deviceState = mANTCustomPccMoxy.getCurrentDeviceState();
        Log.ve(TAG, success, "requestAccess", ToString.ok(success), deviceState);

        onRequestAccessResult(mANTCustomPccMoxy, requestAccessResult, deviceState);
        
        // Set this device as the control interface of the session state control helper.
        mSessionStateControlPointHelper.setControlInterface(this);
    }

    // ---------------------------------------------------------------------------------------
    // ANTFS Commands
    // ---------------------------------------------------------------------------------------

    /**
     * Track the session state for the passed command, then encode it and send it as
     * acknowledged data.
     * 
     * @param antCommandId command to send
     * @param timeNowUtc time encoded into the command
     */
    public void sendAcknowledgedData(ANTMoxyCommandId antCommandId, TimeInstant timeNowUtc) {
        Log.v(TAG, "sendAcknowledgedData", antCommandId, timeNowUtc);

        // The started flag is updated before encoding and sending, whether or not the send
        // succeeds. Holding ML across both steps keeps the flag and the queued command in step
        // with the check in onANTDataPageMoxyMeasurement.
        synchronized (ML) {
            if (antCommandId == ANTMoxyCommandId.START_SESSION) {
                ML.started = true;
            } else if (antCommandId == ANTMoxyCommandId.STOP_SESSION) {
                ML.started = false;
            }
            
            final byte[] commandBytes = ANTMoxyEncoder.encodeCommandReq(antCommandId, timeNowUtc);
            // Calls the two-argument override with the command id as the acknowledged-data type,
            // which is what isAcknowledgedDataQueued is later asked about; the result is only
            // logged.
            final boolean success = sendAcknowledgedData(antCommandId, commandBytes);
            Log.ve(TAG, success, "sendCommand sendAcknowledgedData", ToString.ok(success));
        }
    }
    
    @Override
    public boolean sendAcknowledgedData(Object ackDataType, byte[] data) {
        return mANTCustomPccMoxy.sendAcknowledgedData(ackDataType, data);
    }
    
    // ---------------------------------------------------------------------------------------
    // ANTFS Data Parsing
    // ---------------------------------------------------------------------------------------

    private void onANTDataPageMoxy(ANTDataPageMoxy page) {
        final ANTMoxyPageType type = page.getANTDataPageMoxyType();
        // Only MEASUREMENT pages are acted on; COMMANDS and UNKNOWN pages are logged and dropped.
        switch (type) {
        case MEASUREMENT:
            Log.v(TAG, "<< ANTCustomPccMoxy onANTDataPageMoxy", type);
            onANTDataPageMoxyMeasurement((ANTMoxyMeasurementPage) page);
            break;
        case COMMANDS:
        case UNKNOWN:
            Log.v(TAG, "<< ANTCustomPccMoxy onANTDataPageMoxy (ignored)", type);
            break;
        }
    }

    private void onANTDataPageMoxyMeasurement(ANTMoxyMeasurementPage page) {
        
        // Any state other than INVALID passes, so both VALID and AMBIENT_LIGHT_TOO_HIGH count. The
        // nested sendAcknowledgedData locks ML again, which Java allows because monitors are
        // reentrant.
        if (page.getCurrentSaturatedHemoglobinPercentReadingState() != ANTMoxyMeasurementPage.ReadingState.INVALID) {
            synchronized (ML) {
                if (!ML.started) {
                    // Valid reading while no session was started: send STOP unless
                    // a START/STOP request is already queued.
                    Log.v(TAG, "onANTDataPageMoxyMeasurement valid reading while NOT STARTED");
                    if (mANTCustomPccMoxy.isAcknowledgedDataQueued(ANTMoxyCommandId.STOP_SESSION) ||
                            mANTCustomPccMoxy.isAcknowledgedDataQueued(ANTMoxyCommandId.START_SESSION)) {
                        Log.v(TAG, "onANTDataPageMoxyMeasurement START/STOP already requested");
                    } else {
                        Log.v(TAG, "onANTDataPageMoxyMeasurement No START/STOP request in queue, sending STOP");
                        sendAcknowledgedData(ANTMoxyCommandId.STOP_SESSION, TimeInstant.now());
                    }
                }
            }
        }
        
        // Checked on every measurement page, so SET_TIME is sent again for each page that still
        // carries the notification.
        if (page.getNotifications().contains(ANTMoxyMeasurementPage.Notification.UTC_TIME_REQUIRED)) {
            sendAcknowledgedData(ANTMoxyCommandId.SET_TIME, TimeInstant.now());
        }
        
        // Each value travels with its own reading state; the Double values are passed on as the
        // page returns them, even when their state is INVALID.
        final OpticalMeasurementState totReadingState = toOpticalMeasurementReadingState(page.getTotalHemoglobinConcentrationReadingState());
        final Double tot = page.getTotalHemoglobinConcentration();
        
        final OpticalMeasurementState satReadingState = toOpticalMeasurementReadingState(page.getCurrentSaturatedHemoglobinPercentReadingState());
        final Double sat = page.getCurrentSaturatedHemoglobinPercent();
        
        final MuscleOxygenPacket packet = new MuscleOxygenPacket(totReadingState, tot, satReadingState, sat);
        // The packet is processed for every measurement page, even when both reading states are
        // INVALID.
        processPacket(packet);
    }

    /**
     * Maps the page's reading states one to one onto OpticalMeasurementState; any other value
     * raises Logger.assert_ and is reported as INVALID.
     */
    public static OpticalMeasurementState toOpticalMeasurementReadingState(ANTMoxyMeasurementPage.ReadingState readingState) {
        switch (readingState) {
        case INVALID:
            return OpticalMeasurementState.INVALID;
        case VALID:
            return OpticalMeasurementState.VALID;
        case AMBIENT_LIGHT_TOO_HIGH:
            return OpticalMeasurementState.AMBIENT_LIGHT_TOO_HIGH;
        default:
            Logger.assert_(readingState);
            return OpticalMeasurementState.INVALID;
        }
    }

    // ---------------------------------------------------------------------------------------

    public final MustLock ML = new MustLock();

    /**
     * Holds state that must only be touched while synchronized on ML; in this class ML is the only
     * instance created.
     */
    public class MustLock{

        /**
         * Becomes true when START_SESSION is sent and false when STOP_SESSION is sent. It starts
         * false, so a valid reading before any START_SESSION makes the device send STOP_SESSION.
         */
        public boolean started = false;

        private MustLock() {}
    }


}
