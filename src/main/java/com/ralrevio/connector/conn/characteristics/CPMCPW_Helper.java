/*
 * Drives a smart trainer through its vendor control point: send methods encode mode and parameter
 * commands, and processPacket turns the device's replies into confirmed state and listener
 * callbacks. Each setter writes a request and, only if the write succeeds, records the requested
 * value as pending in the shared MustLock object; the matching reply later confirms it. Getters
 * report a value only once it is confirmed and, for mode settings, only while the last
 * acknowledged mode matches. Spindown is started by a write, flagged as running when the device
 * accepts it, and finished when a result packet arrives. All MustLock state is read and written
 * while synchronized on ML, and listeners are called later on mCallbackHandler.
 */
package com.ralrevio.connector.conn.characteristics;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralrevio.common.datatypes.Circle;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.DeviceInfo;
import com.ralrevio.connector.capabilities.Kickr;
import com.ralrevio.connector.capabilities.SpinDown;
import com.ralrevio.connector.capabilities.WheelRevs;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_InitSpindownPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadModePacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetGradePacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetModeErgPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetModeResPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetModeSimPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetModeStdPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetRollingResistancePacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetWheelCircumferencePacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetWindResistancePacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetWindSpeedPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPW_SpindownResultPacket;
import com.ralrevio.connector.packets.device.SerialNumberPacket;
import com.ralrevio.connector.util.PendingValue;
import com.ralrevio.connector.util.log.GoogleAnalytics;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Spindown and KICKR commands.
 */
public class CPMCPW_Helper extends ControlPointHelper implements SpinDown, Kickr {
	public static final Logger L = new Logger("CPMCPW_Helper");

	/**
	 * Fixed wheel used only to turn wheel angular speed into a linear spindown speed; it is not
	 * updated by sendSetWheelCircumference.
	 */
	public static final Circle DEFAULT_WHEEL = Circle.fromCircumferenceM(2.07);

	/**
	 * Holds every piece of mutable device state; callers must synchronize on the ML instance
	 * before touching any field. The private constructor means only the enclosing helper creates
	 * it, once, as ML.
	 */
	public static class MustLock {

		public final PendingValue<Float> wheelCircumference = new PendingValue<>();

		public final PendingValue<Integer>	ergModePower 	= new PendingValue<>();
		public final PendingValue<Float> 	simModeGrade 	= new PendingValue<>();		// -1 to 1
		public final PendingValue<Float> 	simModeWeight 	= new PendingValue<>();
		public final PendingValue<Float> 	simModeRollRes 	= new PendingValue<>();
		public final PendingValue<Float> 	simModeWindRes 	= new PendingValue<>();
		public final PendingValue<Float> 	simModeWindSpeed = new PendingValue<>();

		public final PendingValue<Integer>	stdModeLevel 	= new PendingValue<>();		// 0 to 9
		public final PendingValue<Float>	resModeResistance = new PendingValue<>();	// 0.0 to 1.0

		/**
		 * Set true only when the device accepts the spindown init command, and cleared when a
		 * spindown result packet arrives.
		 */
		public boolean isSpindownRunning;

		public SerialNumberPacket serialNumberPacket;
		/**
		 * Last spindown result, kept even when the result is reported as a failure, so
		 * getLastSpinDownResult can still return it.
		 */
		public SpinDownResultImplem spindownResult;

		/**
		 * Last mode the device acknowledged, or reported on a mode read; null until the first such
		 * reply. The mode getters use it as a gate.
		 */
		public BikeTrainerMode bikeTrainerMode;

		private MustLock() {}
	}

	/**
	 * Immutable snapshot combining the device's spindown numbers with firmware version and serial
	 * number taken from the DeviceInfo capability; version and serial are null when that
	 * capability is absent.
	 */
	public static class SpinDownResultImplem implements SpinDownResult {

		public final int offset;
		public final float temp;
		public final float time;
		public final String version;
		public final String serial;

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("SpinDownResultImplem [offset=").append(offset);
			sb.append(", temp=").append(temp);
			sb.append(", time=").append(time);
			sb.append(", version=").append(version);
			sb.append(", serial=").append(serial);
			sb.append(']');
			return sb.toString();
		}

		private SpinDownResultImplem(int offset, float temp, float time, String version, String serial) {
			this.offset = offset;
			this.temp = temp;
			this.time = time;
			this.version = version;
			this.serial = serial;
		}

		@Override
		public int getResultOffset() {
			return offset;
		}

		@Override
		public float getResultTemp() {
			return temp;
		}

		@Override
		public float getResultTime() {
			return time;
		}

		@Override
		public String getFirmwareVersion() {
			return version;
		}

		@Override
		public String getSerialNumber() {
			return serial;
		}
	}

	public final Context mContext;
	/**
	 * Copy-on-write sets let listeners be added or removed from any thread while a posted callback
	 * is iterating, without a ConcurrentModificationException.
	 */
	public final CopyOnWriteArraySet<SpinDown.Listener> mSpinDownListeners = new CopyOnWriteArraySet<>();
	public final CopyOnWriteArraySet<Kickr.Listener> mKickrListeners = new CopyOnWriteArraySet<>();
	/**
	 * Single lock object for all device state; processPacket, the getters and the send methods all
	 * synchronize on it.
	 */
	public final MustLock ML = new MustLock();

	/**
	 * The context is kept only for the analytics call made when a spindown completes.
	 */
	public CPMCPW_Helper(Observer observer, Context context) {
		super(observer, BTLECharacteristic.Type.CYC_POWER_METER_WAHOO_CONTROL_POINT);
		mContext = context;
	}

	//	--------------------------------------------------------------------------------------------
	//	InternalCallbacks
	//	--------------------------------------------------------------------------------------------

	private void notifyReadModeResponse(final boolean success, final BikeTrainerMode bikeTrainerMode) {
		// Every notify method follows the same pattern: log, skip the post entirely when nobody
		// listens, otherwise post one Runnable that calls each listener on the callback handler.
		// Posting means listeners run after processPacket has released the ML lock.
		L.i("notifyReadModeResponse", success, bikeTrainerMode);
		if (mKickrListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Kickr.Listener listener : mKickrListeners) {
					listener.onGetBikeTrainerModeResponse(success, bikeTrainerMode);
				}
			}
		});
	}

	private void notifySetBikeTrainerModeResponse(final boolean success, final BikeTrainerMode bikeTrainerMode) {
		L.i("notifySetBikeTrainerModeResponse", success, bikeTrainerMode);
		if (mKickrListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Kickr.Listener listener : mKickrListeners) {
					listener.onSetBikeTrainerModeResponse(success, bikeTrainerMode);
				}
			}
		});
	}

	private void notifySetGradeResponse(final boolean success) {
		L.i("notifySetGradeResponse", success);
		if (mKickrListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Kickr.Listener listener : mKickrListeners) {
					listener.onSetSimModeGradeResponse(success);
				}
			}
		});
	}

	private void notifySetRollingResistanceResponse(final boolean success) {
		L.i("notifySetRollingResistanceResponse", success);
		if (mKickrListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Kickr.Listener listener : mKickrListeners) {
					listener.onSetSimModeRollingResistanceResponse(success);
				}
			}
		});
	}

	private void notifySetWheelCircumferenceResponse(final boolean success) {
		L.i("notifySetWheelCircumferenceResponse", success);
		if (mKickrListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Kickr.Listener listener : mKickrListeners) {
					listener.onSetWheelCircumferenceResponse(success);
				}
			}
		});
	}

	private void notifySetWindResistanceResponse(final boolean success) {
		L.i("notifySetWindResistanceResponse", success);
		if (mKickrListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Kickr.Listener listener : mKickrListeners) {
					listener.onSetSimModeWindResistanceResponse(success);
				}
			}
		});
	}

	private void notifySetWindSpeedResponse(final boolean success) {
		L.i("notifySetWindSpeedResponse", success);
		if (mKickrListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Kickr.Listener listener : mKickrListeners) {
					listener.onSetSimModeWindSpeedResponse(success);
				}
			}
		});
	}

	// ------------------------------------------------------------------------

	private void notifySpindownComplete(final SpinDownResultImplem spinDownResult) {
		L.i("notifySpindownComplete", spinDownResult);
		if (mSpinDownListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				// Because of the early return above, this analytics event is only sent when at
				// least one spindown listener is registered. The cast truncates the time, e.g.
				// 12.7 becomes 12.
				GoogleAnalytics.spindownComplete(mContext, getObserver().getProductType(), (long)spinDownResult.getResultTime());
				for (SpinDown.Listener listener : mSpinDownListeners) {
					listener.onSpindownComplete(spinDownResult);
				}
			}
		});
	}

	private void notifySpindownFailed(final ErrorCode errorCode) {
		L.i("notifySpindownFailed", errorCode);
		if (mSpinDownListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (SpinDown.Listener listener : mSpinDownListeners) {
					listener.onSpindownFailed(errorCode);
				}
			}
		});
	}

	private void notifySpindownStarted() {
		L.i("notifySpindownStarted");
		if (mSpinDownListeners.isEmpty()) return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (SpinDown.Listener listener : mSpinDownListeners) {
					listener.onSpindownStarted();
				}
			}
		});
	}

	//	--------------------------------------------------------------------------------------------
	//	Capability
	//	--------------------------------------------------------------------------------------------

	@Override
	public void onDeviceConnected() {
		// Capabilities are registered from the product type reported at connect time. For example,
		// KINETIC_IN_RIDE gets both Kickr and SpinDown, WAHOO_KICKR_BIKE gets only Kickr, and any
		// product that fails both tests gets neither.
		super.onDeviceConnected();

		ProductType pt = getObserver().getProductType();

		if ((pt.isKickr(true)) || (pt.equals(ProductType.KINETIC_IN_RIDE))) {
			registerCapability(Capability.CapabilityType.Kickr);

			if (!pt.equals(ProductType.WAHOO_KICKR_BIKE)) {
				// KICKR Bike's don't support spindown
				registerCapability(Capability.CapabilityType.SpinDown);
			}
		}
	}

	//	--------------------------------------------------------------------------------------------
	//	ControlPointHelper
	//	--------------------------------------------------------------------------------------------
	
	@Override
	@SuppressLint("SwitchIntDef")
	public void processPacket(Packet packet) {
		// The whole dispatch runs under ML, so replies update state atomically with respect to the
		// send methods, which hold the same lock while recording pending values.
		synchronized (ML) {
			switch(packet.getPacketType()) {
			case Packet.PacketType.CPMCPWR_ReadModePacket:
				{
					CPMCPWR_ReadModePacket p = (CPMCPWR_ReadModePacket) packet;
					// On success the reported mode replaces the cached one; on failure the cached
					// mode is left unchanged and listeners receive null.
					if (p.success()) {
						ML.bikeTrainerMode = p.getBikeTrainerMode();
						notifyReadModeResponse(true, ML.bikeTrainerMode);
					} else {
						notifyReadModeResponse(false, null);
					}
				}
				break;
			case Packet.PacketType.CPMCPWR_SetModeStdPacket:
				{
					CPMCPWR_SetModeStdPacket p = (CPMCPWR_SetModeStdPacket) packet;
					if (p.success()) {
						ML.bikeTrainerMode = BikeTrainerMode.STANDARD;
						
						// When the reply echoes a level, that value is confirmed directly;
						// otherwise the no-argument confirm pairs with the pending value recorded
						// by sendSetStandardMode. The ERG and resistance cases below follow the
						// same rule.
						if (p.hasLevel()) {
							ML.stdModeLevel.confirm(p.getLevel());
						} else {
							ML.stdModeLevel.confirm();
						}
						
						notifySetBikeTrainerModeResponse(true, BikeTrainerMode.STANDARD);
					} else {
						notifySetBikeTrainerModeResponse(false, null);
					}
				}
				break;
			case Packet.PacketType.CPMCPWR_SetModeErgPacket:
				{
					CPMCPWR_SetModeErgPacket p = (CPMCPWR_SetModeErgPacket) packet;
					if (p.success()) {
						ML.bikeTrainerMode = BikeTrainerMode.ERG;
						
						if (p.hasErgWatts()) {
							ML.ergModePower.confirm(p.getErgWatts());
						} else {
							ML.ergModePower.confirm();
						}
						
						notifySetBikeTrainerModeResponse(true, BikeTrainerMode.ERG);
					} else {
						notifySetBikeTrainerModeResponse(false, null);
					}
				}
				break;
			case Packet.PacketType.CPMCPWR_SetModeSimPacket:
				{
					CPMCPWR_SetModeSimPacket p = (CPMCPWR_SetModeSimPacket) packet;
					if (p.success()) {
						ML.bikeTrainerMode = BikeTrainerMode.SIM;
						
						// A sim mode reply confirms weight, rolling and wind resistance together,
						// matching the three pending values sendSetSimMode records. Grade and wind
						// speed are not touched here and keep their own state.
						ML.simModeWeight.confirm();
						ML.simModeRollRes.confirm();
						ML.simModeWindRes.confirm();
						
						notifySetBikeTrainerModeResponse(true, BikeTrainerMode.SIM);
					} else {
						notifySetBikeTrainerModeResponse(false, null);
					}
				}
				break;
			case Packet.PacketType.CPMCPWR_SetModeResPacket:
				{
					CPMCPWR_SetModeResPacket p = (CPMCPWR_SetModeResPacket) packet;
					if (p.success()) {
						ML.bikeTrainerMode = BikeTrainerMode.RESISTANCE;
						
						if(p.hasResistance()){
							ML.resModeResistance.confirm(p.getResistance());
						} else {
							ML.resModeResistance.confirm();
						}
						
						notifySetBikeTrainerModeResponse(true, BikeTrainerMode.RESISTANCE);
					} else {
						notifySetBikeTrainerModeResponse(false, null);
					}
				}
				break;
			case Packet.PacketType.CPMCPWR_SetGradePacket:
				{
					CPMCPWR_SetGradePacket p = (CPMCPWR_SetGradePacket) packet;
					if (p.success()) {
						// Grade and the single-parameter cases below confirm only on success but
						// notify listeners either way, passing the success flag through.
						ML.simModeGrade.confirm();
						notifySetGradeResponse(true);
					} else {
						notifySetGradeResponse(false);
					}
				}
				break;
			case Packet.PacketType.CPMCPWR_SetRollingResistancePacket:
				{
					CPMCPWR_Packet p = (CPMCPWR_SetRollingResistancePacket) packet;
					if (p.success()) ML.simModeRollRes.confirm();
					notifySetRollingResistanceResponse(p.success());
				}
				break;
			case Packet.PacketType.CPMCPWR_SetWheelCircumferencePacket:
				{
					CPMCPWR_Packet p = (CPMCPWR_SetWheelCircumferencePacket) packet;
					if (p.success()) ML.wheelCircumference.confirm();
					notifySetWheelCircumferenceResponse(p.success());
				}
				break;
			case Packet.PacketType.CPMCPWR_SetWindResistancePacket:
				{
					CPMCPWR_Packet p = (CPMCPWR_SetWindResistancePacket) packet;
					if (p.success()) ML.simModeWindRes.confirm();
					notifySetWindResistanceResponse(p.success());
				}
				break;
			case Packet.PacketType.CPMCPWR_SetWindSpeedPacket:
				{
					CPMCPWR_Packet p = (CPMCPWR_SetWindSpeedPacket) packet;
					if (p.success()) ML.simModeWindSpeed.confirm();
					notifySetWindSpeedResponse(p.success());
				}
				break;
			case Packet.PacketType.CPMCPWR_InitSpindownPacket:
				{
					CPMCPWR_Packet p = (CPMCPWR_InitSpindownPacket) packet;
					// The running flag comes straight from the device's acceptance of the init
					// command, so isSpindownInProgress stays false after a rejected start.
					ML.isSpindownRunning = p.success();	
					
					if(ML.isSpindownRunning){
						notifySpindownStarted();
					}else{
						// Failed to start the spindown
						notifySpindownFailed(ErrorCode.CONNECTION_ERROR);
					}
				}
				break;
			case Packet.PacketType.CPMCPW_SpindownResultPacket:
				{
					CPMCPW_SpindownResultPacket resultPacket = (CPMCPW_SpindownResultPacket) packet;
					
					String firmwareVersion = null;
					String serialNumber = null;
					// Firmware version and serial number are looked up at the moment the result
					// arrives, not when the spindown started.
					DeviceInfo deviceInfo = (DeviceInfo) getObserver().getCurrentCapability(Capability.CapabilityType.DeviceInfo);
					if (deviceInfo != null) {
						 serialNumber = deviceInfo.getDeviceInfo(DeviceInfo.Type.SERIAL_NUMBER);
						 firmwareVersion = deviceInfo.getDeviceInfo(DeviceInfo.Type.FIRMWARE_REVISION);
					}
					
					// The result is stored and the running flag cleared before deciding success or
					// failure, so both outcomes leave the helper ready for a new spindown.
					ML.spindownResult = new SpinDownResultImplem(resultPacket.getResultOffset(), resultPacket.getResultTemp(),
							resultPacket.getResultTime(), firmwareVersion, serialNumber);
					ML.isSpindownRunning = false;

					// Worked case: a result with time 0 and temp 0 is reported as
					// CONTINUED_SPEEDUP_DURING_SPINDOWN; a result with time 0 but temp 22.5 still
					// counts as complete because both values must be zero.
					if ((resultPacket.getResultTime() == 0) && (resultPacket.getResultTemp() == 0)) {
						// We get this when the user continues pedalling while the spindown is running
						notifySpindownFailed(ErrorCode.CONTINUED_SPEEDUP_DURING_SPINDOWN);
					}else{
						notifySpindownComplete(ML.spindownResult);
					}
				}
				break;

			case Packet.PacketType.SerialNumberPacket:
				// Stored only; no listener is told and nothing in this class reads it back.
				ML.serialNumberPacket = (SerialNumberPacket) packet;
				break;

			// This packet type confirms the grade and reports success without checking any success
			// flag on the packet, unlike the CPMCPWR grade case above.
			case Packet.PacketType.CPMCPW_SetGradePacket:
				// Grade update acknowledged
				ML.simModeGrade.confirm();
				notifySetGradeResponse(true);
				break;

			// Reports success unconditionally and, unlike the CPMCPWR rolling resistance case,
			// confirms no pending value.
			case Packet.PacketType.CPMCPW_SetRollingResistancePacket:
				// Rolling resistance update acknowledged
				notifySetRollingResistanceResponse(true);
				break;
				
			default:
				break;
			}
		}
	}
	
	//	--------------------------------------------------------------------------------------------
	//	SpinDown
	//	--------------------------------------------------------------------------------------------

	@Override
	public void addListener(SpinDown.Listener listener) {
		mSpinDownListeners.add(listener);
	}

	@Override
	public boolean abortSpindown() {
		// Always returns false without sending anything.
		L.w("abortSpindown not supported over BTLE spindowns");
		return false;
	}

	@Override
	public void clearListeners() {
		// Clears both listener sets, Kickr as well as SpinDown.
		mSpinDownListeners.clear();
		mKickrListeners.clear();
	}

	@Override
	public SpinDownResult getLastSpinDownResult() {
		synchronized (ML) {
			return ML.spindownResult != null ? ML.spindownResult : null;
		}
	}

	@Override
	public Speed getSpindownSpeed() {
		// Returns null when the WheelRevs capability or its data is missing; otherwise converts
		// the current wheel speed using the fixed DEFAULT_WHEEL rather than any confirmed wheel
		// circumference.
		WheelRevs wheelRevs = (WheelRevs) getObserver().getCurrentCapability(Capability.CapabilityType.WheelRevs);
		if (wheelRevs == null) {
			return null;
		} else {
			WheelRevs.Data speed = wheelRevs.getWheelRevsData();
			if (speed == null) {
				return null;
			} else {
				return Speed.fromAngularSpeed(speed.getWheelSpeed(), DEFAULT_WHEEL);
			}
		}
	}
	
	/**
	 * BTLE spindowns use a fixed target speed of 37 kph.
	 */
	@Override
	public Speed getSpindownTargetSpeed() {
		// Constant, independent of the product type or any device reply.
		return Speed.fromKilometersPerHour(37);
	}

	@Override
	public boolean isSpindownInProgress() {
		synchronized (ML) {
			return ML.isSpindownRunning;
		}
	}

	@Override
	public boolean sendStartSpinDown() {
		L.i("sendStartSpindown");
		// Only reports whether the write succeeded; the running flag is not set here but when the
		// device's init reply reaches processPacket.
		return executeWriteCommand(CPMCPWR_InitSpindownPacket.encodeRequest(), Packet.PacketType.CPMCPWR_InitSpindownPacket).success();
	}

	@Override
	public void removeListener(SpinDown.Listener listener) {
		mSpinDownListeners.remove(listener);
	}
	
	//	--------------------------------------------------------------------------------------------
	//	Kickr
	//	--------------------------------------------------------------------------------------------

	@Override
	public void addListener(Kickr.Listener listener) {
		mKickrListeners.add(listener);
	}

	@Override
	public BikeTrainerMode getBikeTrainerMode() {
		synchronized (ML) {
			return ML.bikeTrainerMode;
		}
	}

	@Override
	public int getErgModePower() {
		synchronized (ML) {
			// A value is returned only when the cached mode is ERG and the power has been
			// confirmed; for example, a confirmed 200 W while the mode is SIM returns
			// Integer.MIN_VALUE. The other mode getters apply the same test against their own
			// mode.
			return ML.bikeTrainerMode == BikeTrainerMode.ERG &&

					 ML.ergModePower.isConfirmed() ?
					 ML.ergModePower.getConfirmed().intValue() :

					 Integer.MIN_VALUE;
		}
	}

	@Override
	public float getResistanceModeResistance() {
		synchronized (ML) {
			return ML.bikeTrainerMode == BikeTrainerMode.RESISTANCE &&
					
					ML.resModeResistance.isConfirmed() ?
					ML.resModeResistance.getConfirmed().floatValue() :
					
					Float.MIN_VALUE;
		}
	}

	@Override
	public float getSimModeGrade() {
		synchronized (ML) {
			// The float getters use Float.MIN_VALUE as their not-available marker, so callers must
			// compare against that exact constant.
			return ML.bikeTrainerMode == BikeTrainerMode.SIM &&

					 ML.simModeGrade.isConfirmed() ?
					 ML.simModeGrade.getConfirmed().floatValue() :

					 Float.MIN_VALUE;
		}
	}

	@Override
	public float getSimModeRollingResistanceCoefficient() {
		synchronized (ML) {
			return ML.bikeTrainerMode == BikeTrainerMode.SIM &&

					 ML.simModeRollRes.isConfirmed() ?
					 ML.simModeRollRes.getConfirmed().floatValue() :

					 Float.MIN_VALUE;
		}
	}

	@Override
	public float getSimModeWeight() {
		synchronized (ML) {
			return ML.bikeTrainerMode == BikeTrainerMode.SIM &&

					 ML.simModeWeight.isConfirmed() ?
					 ML.simModeWeight.getConfirmed().floatValue() :

					 Float.MIN_VALUE;
		}
	}

	@Override
	public float getSimModeWindResistanceCoefficient() {
		synchronized (ML) {
			return ML.bikeTrainerMode == BikeTrainerMode.SIM &&

					ML.simModeWindRes.isConfirmed() ?
					ML.simModeWindRes.getConfirmed().floatValue() :

					Float.MIN_VALUE;
		}
	}

	@Override
	public float getSimModeWindSpeed() {
		synchronized (ML) {
			return ML.bikeTrainerMode == BikeTrainerMode.SIM &&

					ML.simModeWindSpeed.isConfirmed() ?
					ML.simModeWindSpeed.getConfirmed().floatValue() :

					Float.MIN_VALUE;
		}
	}

	@Override
	public int getStandardModeLevel() {
		synchronized (ML) {
			return ML.bikeTrainerMode == BikeTrainerMode.STANDARD &&

					 ML.stdModeLevel.isConfirmed() ?
					 ML.stdModeLevel.getConfirmed().intValue() :

					 Integer.MIN_VALUE;
		}
	}

	@Override
	public float getWheelCircumference() {
		synchronized (ML) {
			// The only getter not gated on the trainer mode; it depends solely on a confirmed
			// circumference.
			return ML.wheelCircumference.isConfirmed() ?
					ML.wheelCircumference.getConfirmed().floatValue() :
					Float.MIN_VALUE;
		}
	}

	@Override
	public void removeListener(Kickr.Listener listener) {
		mKickrListeners.remove(listener);
	}

	@Override
	public boolean sendGetBikeTrainerMode() {
		L.i("sendGetBikeTrainerMode");
		// The reply, handled in processPacket, updates the cached mode and notifies Kickr
		// listeners.
		return executeWriteCommand(CPMCPWR_ReadModePacket.encodeRequest(), Packet.PacketType.CPMCPWR_ReadModePacket).success();
	}

	@Override
	public boolean sendSetErgMode(int watts) {
		L.i("sendSetErgMode", watts);
		// The lock is held across the write and the pending call, so processPacket, which locks
		// the same object, cannot run between them. A failed write records nothing, leaving any
		// earlier pending or confirmed value as it was.
		synchronized (ML) {
			if (executeWriteCommand(CPMCPWR_SetModeErgPacket.encodeRequest(watts), Packet.PacketType.CPMCPWR_SetModeErgPacket).success()) {
				ML.ergModePower.pending(watts);
				return true;
			} else {
				return false;
			}
		}
	}
	
	@Override
	public boolean sendSetResistanceMode(float resistance) {
		L.i("sendSetResistanceMode", resistance);
		// Range is checked before taking the lock or writing, so an out-of-range value throws and
		// sends nothing; 0 and 1 themselves are accepted.
		if (resistance < 0 || resistance > 1) throw new IllegalArgumentException("sendSetResistanceMode Input must be between 0 & 1");

		synchronized (ML) {
			if (executeWriteCommand(CPMCPWR_SetModeResPacket.encodeRequest((resistance)), Packet.PacketType.CPMCPWR_SetModeResPacket).success()){
				ML.resModeResistance.pending(resistance);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean sendSetSimMode(float weight, float rollingResistance, float windResistance) {
		L.i("sendSetSimMode", weight, rollingResistance, windResistance, windResistance);
		synchronized (ML) {
			// Three pending values are recorded together because the sim mode reply confirms all
			// three at once.
			if (executeWriteCommand(CPMCPWR_SetModeSimPacket.encodeRequest(weight, rollingResistance, windResistance), Packet.PacketType.CPMCPWR_SetModeSimPacket).success()) {
				ML.simModeWeight.pending(weight);
				ML.simModeRollRes.pending(rollingResistance);
				ML.simModeWindRes.pending(windResistance);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean sendSetSimModeGrade(float grade) {
		L.i("sendSetSimModeGrade", grade);
		// Inclusive bounds: -1 and 1 are accepted, while 1.01 throws before anything is written.
		if (grade < -1 || grade > 1) throw new IllegalArgumentException("sendSetSimModeGrade Input must be between -1 & 1");

		synchronized (ML) {
			if (executeWriteCommand(CPMCPWR_SetGradePacket.encodeRequest(grade), Packet.PacketType.CPMCPWR_SetGradePacket).success()) {
				ML.simModeGrade.pending(grade);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean sendSetSimModeRollingResistance(float rollingResistance) {
		L.i("sendSetSimModeRollingResistance", rollingResistance);
		synchronized (ML) {
			// The CPMCPWR rolling resistance reply confirms this pending value; a sim mode reply
			// also confirms the same field.
			if (executeWriteCommand(CPMCPWR_SetRollingResistancePacket.encodeRequest(rollingResistance), Packet.PacketType.CPMCPWR_SetRollingResistancePacket).success()) {
				ML.simModeRollRes.pending(rollingResistance);
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Returns false without writing anything or recording a pending value.
	 */
	@Override
	public boolean sendSetSimModeWeight(float weight) {
		// Unsupported on BTLE KICKRs
		return false;
	}
	
	@Override
	public boolean sendSetSimModeWindResistance(float windResistance) {
		L.i("sendSetWindResistence", windResistance);
		synchronized (ML) {
			if (executeWriteCommand(CPMCPWR_SetWindResistancePacket.encodeRequest(windResistance), Packet.PacketType.CPMCPWR_SetWindResistancePacket).success()) {
				ML.simModeWindRes.pending(windResistance);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean sendSetSimModeWindSpeed(float windSpeed) {
		L.i("sendSetSimModeWindSpeed", windSpeed);
		synchronized (ML) {
			if (executeWriteCommand(CPMCPWR_SetWindSpeedPacket.encodeRequest(windSpeed), Packet.PacketType.CPMCPWR_SetWindSpeedPacket).success()) {
				ML.simModeWindSpeed.pending(windSpeed);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean sendSetStandardMode(int level) {
		L.i("sendSetStandardMode", level);
		// Inclusive range of ten levels, 0 through 9; 10 throws before anything is written.
		if (level < 0 || level > 9) throw new IllegalArgumentException("sendSetStandardMode Input must be between 0 & 9");

		synchronized (ML) {
			if (executeWriteCommand(CPMCPWR_SetModeStdPacket.encodeReq(level), Packet.PacketType.CPMCPWR_SetModeStdPacket).success()) {
				ML.stdModeLevel.pending(level);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean sendSetWheelCircumference(float wheelCircumferenceM) {
		L.i("sendSetWheelCircumference", wheelCircumferenceM);
		synchronized(ML) {
			// The value in metres becomes pending here and is confirmed by the wheel circumference
			// reply, after which getWheelCircumference returns it whatever the trainer mode.
			if (executeWriteCommand(CPMCPWR_SetWheelCircumferencePacket.encodeRequest(wheelCircumferenceM), Packet.PacketType.CPMCPWR_SetWheelCircumferencePacket).success()){
				ML.wheelCircumference.pending(wheelCircumferenceM);
				return true;
			} else {
				return false;
			}
		}
	}
}
