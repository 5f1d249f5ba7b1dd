/*
 * Keeps a local picture of the sensors the connected device reports, and sends it pair, forget,
 * discovery and status commands over the BOLT_SENSOR characteristic. Each send method returns the
 * success() of its executeWriteCommand write, and the device's answers arrive later in
 * processPacket. Sensor status answers come in parts that SensorStatusReceiver objects, keyed by
 * blob id, reassemble into the sensors map. All shared state lives in ML and is read and written
 * only inside synchronized (ML). Every listener callback is posted to mCallbackHandler rather than
 * called directly.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import android.annotation.SuppressLint;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.RequestIdUint8;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltSensor;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bolt.blob.BlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.sensors.BAngiStatusListPacket;
import com.ralrevio.connector.packets.bolt.sensors.BPairSensorPacket;
import com.ralrevio.connector.packets.bolt.sensors.BSensorManagerStatusPacket;
import com.ralrevio.connector.packets.bolt.sensors.BSensorStatusImplem;
import com.ralrevio.connector.packets.bolt.sensors.BSensorStatusPacket;
import com.ralrevio.connector.packets.bolt.sensors.BStartDiscoveryPacket;
import com.ralrevio.connector.packets.bolt.sensors.BStopDiscoveryPacket;
import com.ralrevio.connector.util.Features;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Helper class to manage the BOLT_SENSOR characteristic.
 */
@SuppressLint("UseSparseArrays")
public class BSensorHelper extends ControlPointHelper implements BoltSensor {

	public static final Logger L = new Logger("BSensorHelper");

	/**
	 * Supplies the request id for sendSetAngiStatuses; each call takes the next value, and every
	 * part of that list carries it.
	 */
	public final RequestIdUint8 mRequestId = new RequestIdUint8();

	/**
	 * Holds all mutable sensor state, and the instance is also the lock, so every read or write of
	 * these fields must sit inside synchronized (ML).
	 */
	public static class MustLock {

		/**
		 * Last sensor manager status from the device; null until the first
		 * BSensorManagerStatusPacket answer arrives.
		 */
		public BSensorManagerStatus status = null;

		/**
		 * Known sensors keyed by sensor id, filled by SensorStatusReceiver.onBlob and purged on
		 * disconnect or when a manager status shows no discovery running.
		 */
		public final Map<Integer, BSensorStatus> sensors = new HashMap<>();

		/**
		 * Reassemblies in progress, keyed by blob id; an entry lives from the first part until its
		 * receiver calls done().
		 */
		public final Map<Integer, SensorStatusReceiver> sensorReceivers = new HashMap<>();

		/**
		 * Private, so only this helper class can create one.
		 */
		private MustLock() {
		}

	}

	public final MustLock ML = new MustLock();

	/**
	 * Copy-on-write, so posted runnables can iterate it while other threads add or remove
	 * listeners without a ConcurrentModificationException.
	 */
	public final CopyOnWriteArraySet<BoltSensor.Listener> mListeners = new CopyOnWriteArraySet<BoltSensor.Listener>();

	public BSensorHelper(Observer observer) {
		super(observer, BTLECharacteristic.Type.BOLT_SENSOR);
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// CAPABILITY
	// ///////////////////////////////////////////////////////////////////////////////////

	@Override
	public void addListener(Listener listener) {
		mListeners.add(listener);
	}

	@Override
	public void removeListener(Listener listener) {
		mListeners.remove(listener);
	}

	@Override
	public void clearListeners() {
		mListeners.clear();
	}

	/**
	 * Returns a map copied under the lock, so callers can iterate it freely; later changes to the
	 * sensors do not show up in it.
	 */
	@Override
	public Map<Integer, BSensorStatus> getSensors() {
		synchronized (ML) {
			return new HashMap<Integer, BSensorStatus>(ML.sensors);
		}
	}

	/**
	 * Returns null for a sensor id that is not currently in the map.
	 */
	@Override
	public BSensorStatus getSensorStatus(int sensorId) {
		synchronized (ML) {
			return ML.sensors.get(sensorId);
		}
	}

	@Override
	public BSensorManagerStatus getSensorManagerStatus() {
		synchronized (ML) {
			return ML.status;
		}
	}

	/**
	 * Pair and forget share one packet type; the boolean passed to encodeReq selects pairing
	 * (true) or forgetting (false), and processPacket tells the answers apart with isPair().
	 */
	@Override
	public boolean sendPairSensor(int sensorId) {
		L.i("sendPairSensor", sensorId);
		return executeWriteCommand(BPairSensorPacket.encodeReq(sensorId, true), Packet.PacketType.BPairSensorPacket).success();
	}

	@Override
	public boolean sendForgetSensor(int sensorId) {
		L.i("sendForgetSensor", sensorId);
		return executeWriteCommand(BPairSensorPacket.encodeReq(sensorId, false), Packet.PacketType.BPairSensorPacket).success();
	}

	@Override
	public boolean sendStartDiscovery() {
		L.i("sendStartDiscovery");
		return executeWriteCommand(BStartDiscoveryPacket.encodeReq(), Packet.PacketType.BStartDiscoveryPacket).success();
	}

	@Override
	public boolean sendStopDiscovery() {
		L.i("sendStopDiscovery");
		return executeWriteCommand(BStopDiscoveryPacket.encodeReq(), Packet.PacketType.BStopDiscoveryPacket).success();
	}

	public boolean sendSetAngiStatuses(Array<BAngiStatus> angiStatuses) {
		L.i("sendSetAngiStatuses", angiStatuses.size());
		final int requestId = mRequestId.next();

		// A list too large for one packet is split into several parts sized by getMaxPacketSize().
		Array<byte[]> parts = BAngiStatusListPacket.encodeReqParts(requestId, angiStatuses, getMaxPacketSize());

		boolean status = true;
		final int NUM_PARTS = parts.size();
		// Every part is sent even after an earlier one fails, and the result is true only if all
		// succeeded; each part is tagged requestId * 1000 + i, so request id 7 with three parts
		// uses 7000, 7001 and 7002.
		for (int i = 0; i < NUM_PARTS; ++i)
			status &= executeWriteCommand(parts.get(i), Packet.PacketType.BAngiStatusListPacket, requestId * 1000 + i).success();
		return status;
	}

	@Override
	public boolean sendGetSensorManagerStatus() {
		L.i("sendGetSensorManagerStatus");
		return executeWriteCommand(BSensorManagerStatusPacket.encodeReq(), Packet.PacketType.BSensorManagerStatusPacket).success();
	}

	@Override
	public boolean sendGetAllSensorStatus() {
		L.i("sendGetAllSensorStatus");
		return executeWriteCommand(BSensorStatusPacket.encodeReq(), Packet.PacketType.BSensorStatusPacket).success();
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// SUPPORT
	// ///////////////////////////////////////////////////////////////////////////////////

	@Override
	@SuppressLint("SwitchIntDef")
	public void processPacket(Packet packet) {
		// Dispatches device answers by packet type; any type not listed is ignored.
		switch (packet.getPacketType()) {
		case Packet.PacketType.BSensorManagerStatusPacket: {
			BSensorManagerStatusPacket.Rsp rsp = (BSensorManagerStatusPacket.Rsp) packet;
			// Discovery on either radio counts, which keeps the unpaired sensors found by the
			// scan.
			boolean inDiscovery = rsp.isAntDiscovering() || rsp.isBtleDiscovering();
			// The status is stored and the purge done under one hold of the lock, so readers never
			// see the new status alongside stale unpaired sensors.
			synchronized (ML) {
				ML.status = rsp;
				if (!inDiscovery) {
					// Outside discovery, sensors that are not paired are dropped
					Iterator<Map.Entry<Integer, BoltSensor.BSensorStatus>> iterator = BSensorHelper.this.ML.sensors
							.entrySet().iterator();
					// Removal goes through the iterator, because removing through the map while
					// iterating it would throw ConcurrentModificationException.
					while (iterator.hasNext()) {
						Map.Entry<Integer, BoltSensor.BSensorStatus> keyVal = iterator.next();
						BoltSensor.BSensorStatus sensorStatus = keyVal.getValue();
						if (!sensorStatus.isPaired()) {
							L.i("processPacket purging unpaired", sensorStatus);
							notifySensorStatusRemoved(sensorStatus);
							iterator.remove();
						}
					}
				}
			}
			// Listeners are notified after the lock is released; the removal notices queued above
			// were posted before this one.
			notifySensorManagerStatus(rsp);
			break;
		}
		case Packet.PacketType.BSensorStatusPacket: {
			BSensorStatusPacket.RspPart rspPart = (BSensorStatusPacket.RspPart) packet;
			// One status answer spans several parts that share a blob id, and all of them are
			// routed to the same receiver.
			Integer blobId = rspPart.getBlobId();
			if (blobId != null) {
				synchronized (ML) {
					SensorStatusReceiver sensorReceiver = ML.sensorReceivers.get(blobId);
					// The first part seen for an id creates and registers a receiver; after that
					// receiver calls done(), the next part with that id starts a fresh one.
					if (sensorReceiver == null) {
						sensorReceiver = new BSensorHelper.SensorStatusReceiver(blobId);
						ML.sensorReceivers.put(blobId, sensorReceiver);
					}
					// Called with ML held; Java monitors are reentrant, so onBlob and done() can
					// take ML again if addPacket reaches them on this thread.
					sensorReceiver.addPacket(rspPart);
				}
			} else {
				L.e("processPacket", rspPart, "getBlobId returned null");
			}
			break;
		}
		case Packet.PacketType.BPairSensorPacket: {
			BPairSensorPacket.Rsp rsp = (BPairSensorPacket.Rsp) packet;
			notifyPairForgetRsp(rsp.getSensorId(), rsp.isPair(), rsp.getResult());
			break;
		}
		case Packet.PacketType.BStartDiscoveryPacket:
			notifyStartDiscoveryRsp(((BStartDiscoveryPacket.Rsp) packet).getResult());
			break;
		case Packet.PacketType.BStopDiscoveryPacket:
			notifyStopDiscoveryRsp();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDeviceConnected() {
		L.i("onDeviceConnected");
		super.onDeviceConnected();
		// Without the DEVICE_ELEMNT feature, the capability is not registered and no status is
		// requested.
		if (Features.isEnabled(Features.Type.DEVICE_ELEMNT)) {
			registerCapability(Capability.CapabilityType.BoltSensor);
			sendGetAllSensorStatus();
		} else {
			L.e("onDeviceConnected Feature DEVICE_ELEMNT not enabled");
		}
	}

	@Override
	public void onDeviceNotConnected() {
		L.i("onDeviceNotConnected");
		super.onDeviceNotConnected();
		// Each known sensor gets a removal notice before the map is emptied; the manager status
		// and pending receivers are left as they are.
		synchronized (ML) {
			for (BoltSensor.BSensorStatus status : ML.sensors.values())
				notifySensorStatusRemoved(status);
			ML.sensors.clear();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// LISTENER NOTIFICATION
	// ///////////////////////////////////////////////////////////////////////////////////

	private void notifySensorManagerStatus(final BSensorManagerStatus status) {
		L.v("notifySensorManagerStatus", status);
		// With no listeners nothing is posted; every notify method starts with the same check.
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : mListeners)
					listener.onSensorManagerStatus(status);
			}
		});
	}

	private void notifySensorStatus(final BSensorStatus sensorStatus) {
		L.v("notifySensorStatus", sensorStatus);
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : mListeners)
					listener.onSensorStatus(sensorStatus);
			}
		});
	}

	private void notifySensorStatusRemoved(final BSensorStatus sensorStatus) {
		L.v("notifySensorStatusRemoved", sensorStatus);
		if (mListeners.isEmpty())
			return;
		// A disconnect clears the listeners right after this, so the posted loop uses a copy.
		final Listener[] listeners = mListeners.toArray(new Listener[0]);
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : listeners)
					listener.onSensorStatusRemoved(sensorStatus);
			}
		});
	}

	private void notifyPairForgetRsp(final int sensorId, final boolean pair, final BPairResult status) {
		L.v("notifyPairForgetRsp", sensorId, pair);
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				// For each listener, the pair flag picks onPairSensorRsp or onForgetSensorRsp.
				for (Listener listener : mListeners)
					if (pair)
						listener.onPairSensorRsp(sensorId, status);
					else
						listener.onForgetSensorRsp(sensorId, status);
			}
		});
	}

	private void notifyStartDiscoveryRsp(final DiscoveryResult result) {
		L.v("notifyStartDiscoveryRsp", result);
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : mListeners)
					listener.onStartDiscoveryRsp(result);
			}
		});
	}

	private void notifyStopDiscoveryRsp() {
		L.v("notifyStopDiscoveryRsp");
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : mListeners)
					listener.onStopDiscoveryRsp();
			}
		});
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// BLOB RECEIVER
	// ///////////////////////////////////////////////////////////////////////////////////

	public class SensorStatusReceiver extends BlobReceiver {
		/**
		 * Shadows the outer static L, so this receiver logs under its own tag, which TAG() also
		 * returns.
		 */
		public final Logger L = new Logger("BSensorHelper-SensorStatusReceiver");

		/**
		 * Key under which this receiver sits in ML.sensorReceivers; done() removes that key.
		 */
		public final int blobId;

		public SensorStatusReceiver(int blobId) {
			this.blobId = blobId;
		}

		@Override
		public String TAG() {
			return L.getTag();
		}

		public void done() {
			synchronized (ML) {
				ML.sensorReceivers.remove(blobId);
			}
		}

		@Override
		public void onBlob(IBlob blob) {
			BSensorStatusImplem rsp = BSensorStatusPacket.decodeRsp(blob);
			if (rsp != null) {
				int sensorId = rsp.getSensorId();
				synchronized (ML) {
					// A sensor that is neither paired nor available is dropped and reported as
					// removed; any other sensor is added, or replaced if its id is already in the
					// map.
					if (rsp.isPaired() || rsp.isAvailable()) {
						ML.sensors.put(sensorId, rsp);
						notifySensorStatus(rsp);
					} else {
						ML.sensors.remove(sensorId);
						notifySensorStatusRemoved(rsp);
					}
				}
			} else {
				L.e("onBlob decodeRsp FAILED");
			}
			// done() runs whether or not decoding succeeded, so the receiver never stays
			// registered after its blob is handled.
			done();
		}

		/**
		 * An out-of-order part abandons this blob, and unregistering the receiver lets a later
		 * part with the same blob id start over.
		 */
		@Override
		public void onOutOfSequence(IBlobPacket rspPart, int expectedSequence) {
			L.e("onOutOfSequence");
			done();
		}

		@Override
		public void onBlobDecodeFailed() {
			L.e("onBlobDecodeFailed");
			done();
		}
	}

}
