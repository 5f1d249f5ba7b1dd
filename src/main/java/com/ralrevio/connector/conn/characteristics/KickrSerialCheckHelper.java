/*
 * Runs a serial-number and brake-strength check on a connected trainer as an event-driven state
 * machine. Events come from the public capability methods, from parsed response packets in
 * processPacket, from a once-per-interval poller and from an advanced-spindown listener. Each
 * event is handed to the current State object in ML while ML's lock is held. The normal path reads
 * device info and checks the serial, asks the user for a serial if it is invalid, reads the brake
 * strength factor and writes it back or asks for one, and may fall back to an advanced spindown.
 * If this run wrote a new serial, it ends by rebooting the device and waiting for it to reconnect.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.log.ToString;
import com.ralrevio.common.threading.Poller;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.KickrDeviceInfo;
import com.ralrevio.connector.capabilities.KickrSerialCheck;
import com.ralrevio.connector.capabilities.SpinDownAdvanced;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadBrakeStrengthFactorPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadDeviceInfoPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetBrakeStrengthFactorPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_SelfTestCommandPacket;
import com.ralrevio.connector.util.Features;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;

public class KickrSerialCheckHelper extends ControlPointHelper implements KickrSerialCheck {
	
	public static final Logger L = new Logger("KickrSerialCheckHelper");
	
	/**
	 * Every timeout below is 5*60 = 300. Each is compared against mPoller.getPollCountSec() in the
	 * polling states, and passing it ends the run through error().
	 */
	public static final int TIMEOUT_GET_SERIAL_SEC = 5*60;
	
	public static final int TIMEOUT_SET_SERIAL_SEC = 5*60;
	
	public static final int TIMEOUT_GET_BRAKE_STRENGTH_SEC = 5*60;
	
	public static final int TIMEOUT_SET_BRAKE_STRENGTH_SEC = 5*60;
	
	public static final int TIMEOUT_WAIT_DEVICE_REBOOT_SEC = 5*60;
	
	/**
	 * Used only as the argument to the device-info read request encoding in sendGetDeviceInfo.
	 */
	public static final int WCPMCP_CALIBRATION_PASSCODE = 0xFCEC;
		
	/**
	 * The copy-on-write set iterates over a snapshot in the notify methods, so a listener may add
	 * or remove listeners during a callback. Adding the same listener twice has no effect.
	 */
	public final CopyOnWriteArraySet<KickrSerialCheck.Listener> mListeners = new CopyOnWriteArraySet<KickrSerialCheck.Listener>();
			
	/**
	 * Inputs to the state machine. The user_* events and input_brake_strength_value come from the
	 * capability methods, on_poll comes from mPoller, the *_rsp_* events come from processPacket,
	 * and the advanced_spindown_* events come from mSpinDownAdvancedListener or rejectAdvSpindown.
	 */
	public enum Event {
		user_begin,
		on_poll,
		get_serial_rsp_ok,
		get_serial_rsp_failed,
		user_entered_serial,
		set_serial_rsp_ok,
		set_serial_rsp_failed,
		get_device_brake_strength_rsp_ok,
		get_device_brake_strength_rsp_failed,
		input_brake_strength_value,
		advanced_spindown_complete_success,
		advanced_spindown_complete_failed,
		set_brake_strength_rsp_ok,
		set_brake_strength_rsp_failed,
		user_cancel,
	}
	
	/**
	 * Groups all mutable flow state under one monitor. Every read or write of these fields happens
	 * inside synchronized (ML), either directly or through a caller that already holds it.
	 */
	public class MustLock {
		
		/**
		 * Replaced only by setState, which also starts or stops mPoller to match the new state's
		 * polls().
		 */
		public State state = new State_1_READY();
		
		/**
		 * Set from the device-info response in processPacket. State_3 later reads its ANT id from
		 * it when writing a new serial.
		 */
		public KickrDeviceInfo mKickrDeviceInfo;
		
		/**
		 * Cleared on user_begin and set after a successful serial write. It decides whether
		 * rebootDeviceOrComplete and the failure paths in State_6 and State_8 send a reboot
		 * request.
		 */
		public boolean modifiedSerial = false;
		
		private MustLock() {}
	}
	
    public final MustLock ML = new MustLock();
    
    /**
     * Runs only while the current state's polls() is true, because setState restarts or stops it
     * on every transition. Each tick becomes an on_poll event that carries the poll count in
     * seconds.
     */
    public final Poller mPoller = new Poller(1000, "KickrSerialCheckHelper") {

		@Override
		public void onPoll() {
			// Goes through the outer handleEvent, so the tick is handled under the ML lock like
			// every other event.
			handleEvent(Event.on_poll, mPoller.getPollCountSec());
		}
		
	};
	
    /**
     * Attached to the SpinDownAdvanced capability only when State_6 enters the spindown path, and
     * detached in removeListener. Only the brake-factor and failure callbacks feed the state
     * machine.
     */
    public SpinDownAdvanced.Listener mSpinDownAdvancedListener = new SpinDownAdvanced.Listener() {

    	@Override
    	public void onSpinDownStateChanged(SpinDownAdvanced.State newState) {
    		// not used
    	}
    	
		@Override
		public void onBrakeOnSpindownComplete(SpinDownAdvanced.SpinDownResult result) {
			// not used
		}
		
		@Override
		public void onBrakeOffSpindownComplete(SpinDownAdvanced.SpinDownResult result) {
			// not used
		}

		@Override
		public void onBrakeFactorCalculated(double newBrakeFactor) {
			L.i("<< SpinDownAdvanced onBrakeFactorCalculated", newBrakeFactor);
			synchronized (ML) {
				// The factor is passed as an argument, but State_7 handles success and failure the
				// same way, and every other state logs the event as unexpected.
				ML.state.handleEvent(Event.advanced_spindown_complete_success, newBrakeFactor);
			}
		}

		@Override
		public void onSpindownFailed(SpinDownAdvanced.ErrorCode ec) {
			L.i("<< SpinDownAdvanced onSpindownFailed", ec);
			synchronized (ML) {
				ML.state.handleEvent(Event.advanced_spindown_complete_failed);
			}
		}
		
    };
	
    //
	// State
	//
	
	public abstract class State {
		
		private State() {}

		/**
		 * Maps the internal state to the public KickrSerialCheckState. Several internal states
		 * share PROCESSING.
		 */
		public abstract KickrSerialCheckState getState();
		
		/**
		 * Returns true when the event was accepted or deliberately ignored, and false for
		 * unexpected events, errors and a rejected serial retry.
		 */
		public abstract boolean handleEvent(Event event, Object... args);
		
		/**
		 * Decides whether setState keeps mPoller running. Only states waiting on the device return
		 * true, so states waiting on the user never time out.
		 */
		public abstract boolean polls();
		
		@Override
		public abstract String toString();
		
		/**
		 * Leaves the state unchanged and only logs the event.
		 */
		public boolean unexpected(Event event) {
			L.i("handleEvent unexpected", event);
			return false;
		}
		
		public boolean ignore(Event event) {
			L.i("handleEvent ignore", event);
			return true;
		}
		
		/**
		 * Tells listeners about the failure first, then returns to READY, which also stops the
		 * poller.
		 */
		public boolean error(Event event, KickrSerialCheckErrorCode ec) {
			L.i("handleEvent error", event, ec);
			
			notifyFailed(ec);
			setState(new State_1_READY());
			return false;
		}

		/**
		 * Every caller shown already holds ML, and Java monitors are reentrant, so this nested
		 * synchronized does not block. A reboot is requested only when this run wrote a new serial
		 * (modifiedSerial is set in State_4). Otherwise listeners get notifyComplete and the flow
		 * returns to READY.
		 */
		public boolean rebootDeviceOrComplete() {
			synchronized (ML) {
				if (ML.modifiedSerial) {
					sendRebootRequest();
					return setState(new State_9_WAIT_DEVICE_REBOOT());
				} else {
					notifyComplete();
					return setState(new State_1_READY());
				}
			}
		}
		
	}

	//
	// States
	//
	
	public class State_1_READY extends State {
		
		private State_1_READY() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.READY;
		}

		@Override
		public boolean handleEvent(Event event, Object... args) {
			// Every state's switch lists each Event constant explicitly. The default branch is
			// reached only if a new constant is added to Event without being added to that switch.
			switch (event) {
			case user_begin:
				ML.modifiedSerial = false;
				// Clearing modifiedSerial first keeps a reboot from an earlier run from being
				// requested again. If the write fails, the machine stays READY and begin's event
				// returns false.
				boolean sent = sendGetDeviceInfo();
				L.ie(sent, "handleEvent", event, "sendGetDeviceInfo", ToString.ok(sent));
				if (sent) {
					setState(new State_2_WAIT_GET_SERIAL());
				}
				return sent;
			case user_cancel:
				return ignore(event);
			case get_serial_rsp_ok:
			case get_serial_rsp_failed:
			case user_entered_serial:
			case set_serial_rsp_ok:
			case set_serial_rsp_failed:
			case get_device_brake_strength_rsp_ok:
			case get_device_brake_strength_rsp_failed:
			case input_brake_strength_value:
			case on_poll:
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
			case set_brake_strength_rsp_ok:
			case set_brake_strength_rsp_failed:
				return unexpected(event);
			default:
				Log.assert_(event);
				return false;
			}
		}

		@Override
		public boolean polls() {
			return false;
		}
		
		@Override
		public String toString() {
			return "READY";
		}

	}
	
	/**
	 * Waits for the device-info response to the request sent from READY, and times out after
	 * TIMEOUT_GET_SERIAL_SEC.
	 */
	public class State_2_WAIT_GET_SERIAL extends State {
		
		private State_2_WAIT_GET_SERIAL() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.PROCESSING;
		}
		
		@Override
		public boolean handleEvent(Event event, Object... args) {
			switch (event) {
			case on_poll:
				long topPollSec = (Long)args[0];
				if (topPollSec > TIMEOUT_GET_SERIAL_SEC) {
					return error(event, KickrSerialCheckErrorCode.TIMEOUT);
				} else {
					return ignore(event);
				}
			case get_serial_rsp_ok:
				// processPacket has already stored the whole response in ML.mKickrDeviceInfo
				// before this event arrives.
				Long serial = (Long)args[0];
				// isValidSerial also fails for any product other than the two accepted types, so
				// those products always go to user serial input.
				if (!isValidSerial(serial)) {
					notifyRequireUserSerialInput();
					setState(new State_3_WAIT_USER_ENTER_SERIAL());
				} else {
					sendGetBrakeStrength();
					setState(new State_5_WAIT_GET_BRAKE_STRENGTH());
				}
				return true;
			case get_serial_rsp_failed:
				return error(event, KickrSerialCheckErrorCode.BLUETOOTH_ERROR);				
				
			case user_cancel:
				return setState(new State_1_READY());
				
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
			case get_device_brake_strength_rsp_ok:
			case get_device_brake_strength_rsp_failed:
			case input_brake_strength_value:
			case set_brake_strength_rsp_failed:
			case set_serial_rsp_failed:
			case set_serial_rsp_ok:
			case user_begin:
			case user_entered_serial:
			case set_brake_strength_rsp_ok:
				return unexpected(event);
			default:
				Log.assert_(event);
				return false;
			}
		}
		
		@Override
		public boolean polls() {
			return true;
		}
		
		@Override
		public String toString() {
			return "WAIT_GET_SERIAL";
		}

	}
	
	/**
	 * Waits for the user to type a serial. This state does not poll, so it has no timeout and is
	 * left only by a valid entry, the third invalid entry, or cancel.
	 */
	public class State_3_WAIT_USER_ENTER_SERIAL extends State {
		
		/**
		 * Lives in this state instance, so every entry into State_3 starts again at zero.
		 */
		public int retryCount = 0;
		
		private State_3_WAIT_USER_ENTER_SERIAL() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.AWAITING_SERIAL_INPUT;
		}
		
		@Override
		public boolean handleEvent(Event event, Object... args) {
			switch (event) {
			case user_entered_serial:
				String serial = (String)args[0];
				
				long serialNumberForFirmware = getSerialNumberForFirmware(serial);
				// For example, inputs "x", "y" and "z" raise retryCount to 1 and 2, asking again
				// each time, and then to 3, which fails with INVALID_SERIAL_INPUT.
				if (serialNumberForFirmware == -1L) {
					// INVALID SERIAL
					retryCount++;
					if (retryCount < 3) {	
						notifyRequireUserSerialInput();
						mPoller.resetPollCount();
						return false;
					} else {
						return error(event, KickrSerialCheckErrorCode.INVALID_SERIAL_INPUT);
					}
				}
				
				// valid serial
				int firmwareAntId = -1;
				// The caller already holds ML, so this reentrant lock does not block.
				synchronized (ML) {
					if (ML.mKickrDeviceInfo != null) {
						firmwareAntId = ML.mKickrDeviceInfo.getAntId();
					}
				}
								
				// An id outside 1..65535, including the -1 used when no device info is stored, is
				// replaced with a random id.
				if (!isValidAntId(firmwareAntId)) {
					// Issue set firmware serial with replacement ANT ID
					firmwareAntId = generateReplacementAntId();
				}
				sendSetDeviceInfo(serialNumberForFirmware, firmwareAntId);
				return setState(new State_4_WAIT_SET_SERIAL());
					
			case get_serial_rsp_failed:
				return unexpected(event);
			case user_cancel:
				return setState(new State_1_READY());
				
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
			case get_device_brake_strength_rsp_ok:
			case get_device_brake_strength_rsp_failed:
			case get_serial_rsp_ok:
			case input_brake_strength_value:
			case set_brake_strength_rsp_failed:
			case set_serial_rsp_failed:
			case set_serial_rsp_ok:
			case user_begin:
			case on_poll:
			case set_brake_strength_rsp_ok:
				return unexpected(event);
			default:
				Log.assert_(event);
				return false;
			}
		}
		
		@Override
		public boolean polls() {
			return false;
		}
		
		@Override
		public String toString() {
			return "WAIT_USER_ENTER_SERIAL";
		}

	}
	
	/**
	 * Waits for the serial-write response. processPacket reports it as an
	 * FCPR_SelfTestCommandPacket.
	 */
	public class State_4_WAIT_SET_SERIAL extends State {
		
		private State_4_WAIT_SET_SERIAL() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.PROCESSING;
		}
		
		@Override
		public boolean handleEvent(Event event, Object... args) {
			switch (event) {
			case set_serial_rsp_ok:
				synchronized (ML) {
					// Set only after the device confirms the write, so a failed or cancelled write
					// never leads to a reboot.
					ML.modifiedSerial = true;
				}
				sendGetBrakeStrength();
				return setState(new State_5_WAIT_GET_BRAKE_STRENGTH());
			case set_serial_rsp_failed:
				return error(event, KickrSerialCheckErrorCode.ERROR_SETTING_SERIAL);
			case user_cancel:
				return setState(new State_1_READY());
				
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
			case get_device_brake_strength_rsp_ok:
			case get_device_brake_strength_rsp_failed:
			case get_serial_rsp_failed:
			case get_serial_rsp_ok:
			case input_brake_strength_value:
			case set_brake_strength_rsp_failed:
			case user_begin:
			case user_entered_serial:
			case set_brake_strength_rsp_ok:
				return unexpected(event);
			case on_poll:
				long topPollSec = (Long)args[0];
				if (topPollSec > TIMEOUT_SET_SERIAL_SEC) {
					return error(event, KickrSerialCheckErrorCode.TIMEOUT);
				} else {
					return ignore(event);
				}
			default:
				Log.assert_(event);
				return false;
			}
		}
		
		@Override
		public boolean polls() {
			return true;
		}
		
		@Override
		public String toString() {
			return "WAIT_SET_SERIAL";
		}

	}
	
	/**
	 * Entered after a valid serial read or a successful serial write, and waits for the
	 * brake-strength-factor response.
	 */
	public class State_5_WAIT_GET_BRAKE_STRENGTH extends State {
		
		private State_5_WAIT_GET_BRAKE_STRENGTH() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.PROCESSING;
		}

		@Override
		public boolean handleEvent(Event event, Object... args) {
			switch (event) {
			case get_device_brake_strength_rsp_ok:
				// The cast needs the argument to be a Double, as processPacket passes it, and the
				// == comparisons on the next check unbox it.
				Double brakeStrengthFactor = (Double)args[0];

				if ((brakeStrengthFactor == 1.0) || (brakeStrengthFactor == 0.0)) {
					// A brake strength of 0 or 1 is treated as invalid, so ask for one instead
					notifyRequireInputBrakeStrength();
					setState(new State_6_WAIT_INPUT_BRAKE_STRENGTH());
					return true;
				} else {
					// A read factor other than 0 or 1 is written straight back to the device, and
					// the run continues in State_8.
					sendSetBrakeFactor(brakeStrengthFactor);
					return setState(new State_8_WAIT_SET_BRAKE_STRENGTH());
				}
			case on_poll:
				long topPollSec = (Long)args[0];
				if (topPollSec > TIMEOUT_GET_BRAKE_STRENGTH_SEC) {
					return error(event, KickrSerialCheckErrorCode.TIMEOUT);
				} else {
					return ignore(event);
				}
			// A failed read and a cancel both end in rebootDeviceOrComplete, so listeners get
			// onComplete, or a reboot, rather than onFailed.
			case get_device_brake_strength_rsp_failed:
				return rebootDeviceOrComplete();
			case user_cancel:
				return rebootDeviceOrComplete();
				
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
			case get_serial_rsp_failed:
			case get_serial_rsp_ok:
			case input_brake_strength_value:
			case set_brake_strength_rsp_failed:
			case set_serial_rsp_failed:
			case set_serial_rsp_ok:
			case user_begin:
			case user_entered_serial:
			case set_brake_strength_rsp_ok:
				return unexpected(event);
			default:
				Log.assert_(event);
				return false;
			}
		}
		
		@Override
		public boolean polls() {
			return true;
		}
		
		@Override
		public String toString() {
			return "WAIT_GET_BRAKE_STRENGTH";
		}

	}
	

	// In this state the "get_device_brake_strength_rsp_ok" indicated that the brake strength was invalid (0 or 1)
	public class State_6_WAIT_INPUT_BRAKE_STRENGTH extends State {
		
		private State_6_WAIT_INPUT_BRAKE_STRENGTH() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.AWAITING_BRAKE_STRENGTH_INPUT;
		}
		
		@Override
		public boolean handleEvent(Event event, Object... args) {
			switch (event) {
			case input_brake_strength_value:
				// For example, 2.5 is written to the device, while 0.0 or -1.0 falls through to
				// the advanced-spindown path.
				Double brakeStrength = (Double)args[0];
				if (brakeStrength != null && !(brakeStrength <= 0.0000)) {
					
					sendSetBrakeFactor(brakeStrength);
					return setState(new State_8_WAIT_SET_BRAKE_STRENGTH());
				} else {
					
					// Try advanced spindown
					SpinDownAdvanced spindownCapability = (SpinDownAdvanced) getObserver().getCurrentCapability(Capability.CapabilityType.SpinDownAdvanced);
					// When the capability exists, listeners are told to run the spindown, and
					// mSpinDownAdvancedListener later delivers the result to State_7.
					if (spindownCapability != null) {
						notifyRequireAdvancedSpindown();
						spindownCapability.addListener(mSpinDownAdvancedListener);
						return setState(new State_7_PERFORMING_ADV_SPINDOWN());
					} else {
						// error() only notifies and resets, so a serial written earlier in this
						// run needs its reboot requested here.
						if (ML.modifiedSerial) {
							sendRebootRequest();
						}
						return error(event, KickrSerialCheckErrorCode.SPINDOWN_UNAVAILABLE);
					}
				}
			case user_cancel:
				return rebootDeviceOrComplete();
				
			case on_poll:
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
			case get_device_brake_strength_rsp_ok:
			case get_device_brake_strength_rsp_failed:
			case get_serial_rsp_failed:
			case get_serial_rsp_ok:
			case set_brake_strength_rsp_failed:
			case set_serial_rsp_failed:
			case user_begin:
			case set_brake_strength_rsp_ok:
			case set_serial_rsp_ok:
			case user_entered_serial:
				return unexpected(event);
			default:
				Log.assert_(event);
				return false;
			}
		}
		
		@Override
		public boolean polls() {
			return false;
		}
		
		@Override
		public String toString() {
			return "WAIT_INPUT_BRAKE_STRENGTH";
		}

	}
	
	/**
	 * Waits for the spindown result without polling. A success, a failure, rejectAdvSpindown or a
	 * cancel all finish through rebootDeviceOrComplete.
	 */
	public class State_7_PERFORMING_ADV_SPINDOWN extends State {
		
		private State_7_PERFORMING_ADV_SPINDOWN() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.ADV_SPINDOWN;
		}
		
		@Override
		public boolean handleEvent(Event event, Object... args) {
			switch (event) {
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
				return rebootDeviceOrComplete();
			case user_cancel:
				return rebootDeviceOrComplete();
				
			case get_device_brake_strength_rsp_ok:
			case get_device_brake_strength_rsp_failed:
			case get_serial_rsp_failed:
			case get_serial_rsp_ok:
			case input_brake_strength_value:
			case set_brake_strength_rsp_failed:
			case set_serial_rsp_failed:
			case user_begin:
			case set_brake_strength_rsp_ok:
			case set_serial_rsp_ok:
			case user_entered_serial:
			case on_poll:
				return unexpected(event);
			default:
				Log.assert_(event);
				return false;
			}
		}
		
		@Override
		public boolean polls() {
			return false;
		}
		
		@Override
		public String toString() {
			return "PERFORMING_ADV_SPINDOWN";
		}

	}
	

	/**
	 * Waits for the response to the brake-factor write from State_5 or State_6, and times out
	 * after TIMEOUT_SET_BRAKE_STRENGTH_SEC.
	 */
	public class State_8_WAIT_SET_BRAKE_STRENGTH extends State {
		
		private State_8_WAIT_SET_BRAKE_STRENGTH() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.PROCESSING;
		}
		
		@Override
		public boolean handleEvent(Event event, Object... args) {
			switch (event) {
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
				return unexpected(event);
			case on_poll:
				long topPollSec = (Long)args[0];
				if (topPollSec > TIMEOUT_SET_BRAKE_STRENGTH_SEC) {
					return error(event, KickrSerialCheckErrorCode.TIMEOUT);
				} else {
					return ignore(event);
				}
			case user_cancel:
				return rebootDeviceOrComplete();
			case set_brake_strength_rsp_failed:
				// The failure ends the flow, so no onComplete follows it. A serial written in this
				// run still needs the reboot.
				if (ML.modifiedSerial) {
					sendRebootRequest();
				}
				return error(event, KickrSerialCheckErrorCode.BLUETOOTH_ERROR);
			// A successful write ends the run, with a reboot when the serial was changed and
			// onComplete otherwise.
			case set_brake_strength_rsp_ok:
				return rebootDeviceOrComplete();
			case get_device_brake_strength_rsp_ok:
			case get_device_brake_strength_rsp_failed:
			case get_serial_rsp_failed:
			case get_serial_rsp_ok:
			case input_brake_strength_value:
			case set_serial_rsp_failed:
			case user_begin:
			case set_serial_rsp_ok:
			case user_entered_serial:
				return unexpected(event);
			default:
				Log.assert_(event);
				return false;
			}
		}
		
		@Override
		public boolean polls() {
			return true;
		}
		
		@Override
		public String toString() {
			return "WAIT_SET_BRAKE_STRENGTH";
		}

	}
	
	/**
	 * Entered only from rebootDeviceOrComplete after a reboot request. It watches the connection
	 * on each poll instead of waiting for a packet.
	 */
	public class State_9_WAIT_DEVICE_REBOOT extends State {
		
		/**
		 * Both flags are per-instance, so each reboot wait starts with neither transition seen.
		 */
		public boolean lostConnection = false;
		
		public boolean regainedConnection = false;
		
		private State_9_WAIT_DEVICE_REBOOT() {}
		
		@Override
		public KickrSerialCheckState getState() {
			return KickrSerialCheckState.REBOOTING;
		}
		
		@Override
		public boolean handleEvent(Event event, Object... args) {
			switch (event) {
			case on_poll:
				long topPollSec = (Long)args[0];
				// A reboot that exceeds TIMEOUT_WAIT_DEVICE_REBOOT_SEC is reported as
				// ERROR_REBOOTING_DEVICE rather than TIMEOUT.
				if (topPollSec > TIMEOUT_WAIT_DEVICE_REBOOT_SEC) {
					return error(event, KickrSerialCheckErrorCode.ERROR_REBOOTING_DEVICE);
				}

				CharacteristicHelper.Observer observer = getObserver();
				
				// The reboot is complete once the connection was lost and then regained
				if (!lostConnection) {
					if (!observer.isConnected()) {
						lostConnection = true;
					}
				} else {
					// The reconnect is checked only on polls after the disconnect was seen. For
					// example, polls reading connected, disconnected, disconnected, connected
					// complete on the fourth poll.
					if (observer.isConnected()) {
						regainedConnection = true;
					}
				}
				
				if (lostConnection && regainedConnection) {
					notifyComplete();
					return setState(new State_1_READY());
				}

				return ignore(event);
				
			// A cancel is ignored here, so a pending reboot cannot be abandoned.
			case user_cancel:
				return ignore(event);
				
			case advanced_spindown_complete_failed:
			case advanced_spindown_complete_success:
			case get_device_brake_strength_rsp_ok:
			case get_device_brake_strength_rsp_failed:
			case get_serial_rsp_failed:
			case get_serial_rsp_ok:
			case input_brake_strength_value:
			case set_brake_strength_rsp_failed:
			case set_serial_rsp_failed:
			case user_begin:
			case set_brake_strength_rsp_ok:
			case set_serial_rsp_ok:
			case user_entered_serial:
				return unexpected(event);
			default:
				Log.assert_(event);
				return false;
			}
		}
		
		@Override
		public boolean polls() {
			return true;
		}
		
		@Override
		public String toString() {
			return "WAIT_DEVICE_REBOOT";
		}

	}
	
    //
    // Constructor
    //
    
    public KickrSerialCheckHelper(ControlPointHelper.Observer observer, BTLECharacteristic.Type type) {
        super(observer, type);
    }
    
    //
    //
    //
    
    private boolean setState(State state) {
    	// Always returns true, so state handlers can return setState(...) as their accepted
    	// result. Setting the log prefix tags later log lines with the new state's name.
    	synchronized (ML) {
    		L.i("setState", ML.state, "to", state);
    		ML.state = state;
    		L.setPrefix(state.toString());
    		// Restarting on every entry into a polling state, even from another polling state, is
    		// what the per-state timeout checks rely on.
    		if (state.polls()) {
    			mPoller.restart();
    		} else {
    			mPoller.stop();
    		}
    		return true;
    	}
    }
    
    /**
     * Used by begin and the poller. Other entry points lock ML and call the state directly to the
     * same effect.
     */
    private boolean handleEvent(Event event, Object... args) {
    	synchronized (ML) {
    		return ML.state.handleEvent(event, args);
    	}
    }
    
    private boolean isValidSerial(long serial) {
    	ProductType productType = getObserver().getProductType();
    	boolean isKickr = productType.equals(ProductType.WAHOO_KICKR) || productType.equals(ProductType.WAHOO_KICKR_SNAP);
    			
    	// Accepts only the two listed product types and rejects the two excluded serial values. A
    	// read serial of 12345 on such a product is valid.
    	return (isKickr && serial != 94967295L && serial != 4294967295L);
    }
    
    private boolean isValidAntId(long antId) {
    	// Accepts 1 through 65535. 0, negative values and 65536 or more are rejected.
    	return antId> 0 && antId < 65536;
    }
    
    private int generateReplacementAntId() {
    	// Taking the absolute value, reducing modulo 65535 and adding 1 maps the draw into the
    	// range isValidAntId accepts. For example, a draw of -70000 gives 70000 % 65535 = 4465,
    	// plus 1 = 4466.
    	return 1 + Math.abs(new Random().nextInt())%65535;
    }

    private long getSerialNumberForFirmware(String userEnteredSerialNumber) {
		
    	// Strip out TRNR or TR20 string from serial number
    	String serialNumberRemovedTrnrTr20 = userEnteredSerialNumber.replaceAll("TRNR", "");
    	serialNumberRemovedTrnrTr20 = serialNumberRemovedTrnrTr20.replaceAll("TR20", "");
    	
    	
    	long serialnumber;
    	
    	try {
    		// For example, "TRNR00123" becomes "00123" and parses to 123. An empty or non-numeric
    		// remainder throws NumberFormatException and maps to -1.
    		serialnumber = Long.parseLong(serialNumberRemovedTrnrTr20);
    	} catch (NumberFormatException e) {
    		return -1;
    	} 
    	
    	// Zero and negative results, such as from "-5", are rejected like unparseable input, so -1
    	// is the only failure value the caller checks.
    	if (serialnumber <= 0) {
    		return -1;
    	}
    	
    	return serialnumber;
	}
    
    //
    // Listener
    //
    
    private void notifyComplete() {
    	// Every notify method is called while ML is held. A listener that calls back into this
    	// helper on the same thread re-enters the lock and sees the state as it was at the time of
    	// the notify.
    	L.i("notifyComplete");
    	for (KickrSerialCheck.Listener listener : mListeners) {
			listener.onComplete();
		}
    }
    
    private void notifyFailed(KickrSerialCheckErrorCode ec) {
    	L.i("notifyFailed");
    	for (KickrSerialCheck.Listener listener : mListeners) {
    		listener.onFailed(ec);
    	}
    }
    
    private void notifyRequireUserSerialInput() {
    	L.i("notifyRequireUserSerialInput");
    	for (KickrSerialCheck.Listener listener : mListeners) {
    		listener.onRequireInputSerial();
    	}
    }
    
    private void notifyRequireInputBrakeStrength() {
    	L.i("notifyRequireInputBrakeStrength");
    	for (KickrSerialCheck.Listener listener : mListeners) {
    		listener.onRequireInputBrakeStrength();
    	}
    }
    
    private void notifyRequireAdvancedSpindown() {
    	L.i("notifyRequireAdvancedSpindown");
    	for (KickrSerialCheck.Listener listener : mListeners) {
    		listener.onRequireAdvSpindown();
    	}
    }
	
	//
	// ControlPointHelper
	//
	
    @Override
    public void onDeviceConnected() {
        // The base class handles the connection first. This override only decides whether to
        // register the KickrSerialCheck capability.
        super.onDeviceConnected();
        
        if (Features.isEnabled(Features.Type.CAPABILITY_KICKR_CFG)) {
	        CharacteristicHelper.Observer observer = getObserver();
	        ProductType productType = observer.getProductType();
	        
	        if (productType.isKickr(false)) {
	        	// These two product types pass isKickr(false) but are still excluded from
	        	// registration.
	        	if (productType == ProductType.WAHOO_KICKR_CORE || productType == ProductType.WAHOO_KICKR_BIKE) {
	        		L.w("onDeviceConnected", productType, "core doesn't support KickrSerialCheck");
	        	} else {
		        	registerCapability(Capability.CapabilityType.KickrSerialCheck);
	        	}
	        } else {
				L.w("onDeviceConnected", productType, "not a kickr");
	        }
        } else {
        	L.i("onDeviceConnected feature not enabled");
        }
    }

	@Override
	public void processPacket(Packet packet) {
		// Every response is turned into an event under ML, so packet handling never interleaves
		// with poller ticks or user calls. Packet types not listed here are ignored.
		synchronized (ML) {
			int packetType = packet.getPacketType();
			switch (packetType){
			case Packet.PacketType.CPMCPWR_ReadBrakeStrengthFactorPacket:
				CPMCPWR_ReadBrakeStrengthFactorPacket readBrakePacket = (CPMCPWR_ReadBrakeStrengthFactorPacket)packet;
				if (readBrakePacket.success()) {
					ML.state.handleEvent(Event.get_device_brake_strength_rsp_ok, readBrakePacket.getReportedBrakeStrengthFactor());
				} else {
					ML.state.handleEvent(Event.get_device_brake_strength_rsp_failed);
				}
				break;

			case Packet.PacketType.CPMCPWR_ReadDeviceInfoPacket:
				CPMCPWR_ReadDeviceInfoPacket deviceInfoPacket = (CPMCPWR_ReadDeviceInfoPacket)packet;
				if (deviceInfoPacket.success()) {
					// Stored before the event is dispatched, so State_3 can read the ANT id from
					// the same response.
					ML.mKickrDeviceInfo = deviceInfoPacket;
					ML.state.handleEvent(Event.get_serial_rsp_ok, deviceInfoPacket.getSerialNumber());
				} else {
					ML.state.handleEvent(Event.get_serial_rsp_failed);
				}
				break;

			case Packet.PacketType.CPMCPWR_SetBrakeStrengthFactorPacket:
				CPMCPWR_SetBrakeStrengthFactorPacket setBrakePacket = (CPMCPWR_SetBrakeStrengthFactorPacket)packet;				
				if (setBrakePacket.success()) {
					ML.state.handleEvent(Event.set_brake_strength_rsp_ok);
				} else {
					ML.state.handleEvent(Event.set_brake_strength_rsp_failed);
				}
				break;
				
			case Packet.PacketType.FCPR_SelfTestCommandPacket: // Control point response to the setSerial command
				FCPR_SelfTestCommandPacket response = (FCPR_SelfTestCommandPacket)packet;
				if (response.successfull()) {
					ML.state.handleEvent(Event.set_serial_rsp_ok);
				} else {
					ML.state.handleEvent(Event.set_serial_rsp_failed);
				}
				break;
			}
		}
	}


	/////////////////////////////////////////////////////////////////////
	///////////////////////// KICKR SERIAL CHECK CMDS 
	/////////////////////////////////////////////////////////////////////

     
	
	/*******************************************
	 *  BEGIN Kickr serial check specific
	 */
	
	// (KickrDeviceinfo CPM or CSC service) 
	private boolean sendGetDeviceInfo() {
		// The only send whose result is checked, because State_1 stays READY when the request
		// cannot be written.
		L.i("sendGetDeviceInfo");
		return executeWriteCommand(CPMCPWR_ReadDeviceInfoPacket.encodeRequest(WCPMCP_CALIBRATION_PASSCODE), Packet.PacketType.CPMCPWR_ReadDeviceInfoPacket).success();
	}
	
		
	// (Firmware control point)
	private void sendSetDeviceInfo(long serialNumber, long antId) {
		byte[] data = FCPR_SelfTestCommandPacket.encodeRequest(serialNumber, antId);
		// Unlike the brake and device-info requests, this one and the reboot name the firmware
		// control point explicitly.
		executeWriteCommand(BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT, data, Packet.PacketType.FCPR_SelfTestCommandPacket);
	}
	
	
	// (KickrDeviceinfo CPM or CSC service)
	private void sendGetBrakeStrength() {
		L.i("sendGetBrakeStrengthFactor");
		// The write result is not checked. A missing response leaves State_5 to time out through
		// the poller.
		executeWriteCommand(CPMCPWR_ReadBrakeStrengthFactorPacket.encodeRequest(), Packet.PacketType.CPMCPWR_ReadBrakeStrengthFactorPacket);

	}
	
	
	// (KickrDeviceinfo CPM or CSC service)
	private void sendSetBrakeFactor(double brakeStrengthFactor) {
		L.i("sendSetBrakeFactor");
		// As with the brake read, only the response packet or the State_8 timeout moves the flow
		// on.
		executeWriteCommand(CPMCPWR_SetBrakeStrengthFactorPacket.encodeReq(brakeStrengthFactor), Packet.PacketType.CPMCPWR_SetBrakeStrengthFactorPacket);
	}
	
	// FirmwareControlPoint to reboot the Kickr
	private boolean sendRebootRequest() {
		L.i("sendRebootRequest");
        // Callers use this only when ML.modifiedSerial is true, and its result is not checked by
        // any of them.
        return executeWriteCommand(BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT, (byte) 0x08, Packet.PacketType.FCP_RebootPacket).success();
	}
	
	/*******************************************
	 *  END Kickr serial check specific
	 */
	

    /////////////////////////////////////////////////////////////////////
	///////////////////////// KICKR SERIAL CHECK CAPABILITY
	/////////////////////////////////////////////////////////////////////

	
	@Override
	public void begin() {
		L.i("begin");
		// Has an effect only in READY. Every other state logs the event as unexpected, so a run
		// already in progress is not restarted.
		handleEvent(Event.user_begin);
	}
	
	@Override
	public void setInputSerial(String serial) {
		L.i("setSerialCheckInputSerial", serial);
		synchronized (ML) {			
			// The serial is used only by State_3. In any other state it is logged as unexpected
			// and dropped.
			ML.state.handleEvent(Event.user_entered_serial, serial);
		}
	}
	
	@Override
	public void setInputBrakeStrength(double brakeStrength) {
		L.i("setSerialCheckInputBrakeStrength", brakeStrength);
		synchronized (ML) {			
			ML.state.handleEvent(Event.input_brake_strength_value, brakeStrength);
		}
	}

	@Override
	public void rejectAdvSpindown() {
		L.i("rejectAdvSpindown");
		synchronized (ML) {
			// Shares the failure event with the spindown listener, so declining the spindown in
			// State_7 finishes the run like a failed spindown.
			ML.state.handleEvent(Event.advanced_spindown_complete_failed);
		}
	}

	@Override
	public void cancel() {
		L.i("cancel");
		synchronized (ML) {
			// States 2 to 4 return to READY without notifying anyone. States 5 to 8 finish through
			// rebootDeviceOrComplete, and READY and the reboot wait ignore the cancel.
			ML.state.handleEvent(Event.user_cancel);
		}
	}

	@Override
	public KickrSerialCheckState getState() {
		synchronized (ML) {			
			// Returns the public view of the current state, taken under the lock so it matches the
			// state that handles the next event.
			return ML.state.getState();
		}
	}

	@Override
	public void addListener(KickrSerialCheck.Listener listener) {
		// Needs no ML lock because the copy-on-write set handles concurrent access itself.
		mListeners.add(listener);
	}

	public KickrDeviceInfo getDeviceInfo() {
		synchronized (ML) {
			// Returns the last successful device-info response, or null if none has been received
			// by this helper.
			return ML.mKickrDeviceInfo;
		}
	}
	
	@Override
	public void clearListeners() {
		L.i("clearListeners");
		// The spindown listener is not detached here, unlike in removeListener.
		mListeners.clear();
	}

	@Override
	public void removeListener(KickrSerialCheck.Listener listener) {
		mListeners.remove(listener);
				
		// Removing any listener also detaches mSpinDownAdvancedListener from the current spindown
		// capability, even if other KickrSerialCheck listeners remain.
		SpinDownAdvanced spindownCapability = (SpinDownAdvanced) getObserver().getCurrentCapability(Capability.CapabilityType.SpinDownAdvanced);
		if (spindownCapability != null) {
			spindownCapability.removeListener(mSpinDownAdvancedListener);
		}
	}
	
	
}
