/*
 * Records tyre pressure from ANT tyre pressure packets and forwards each valid one to listeners.
 * processPacket stores the packet itself as the latest TyrePressure.Data under the ML lock,
 * registers the capability and then notifies listeners outside the lock. getTyrePressureData
 * returns that stored packet, or null before any valid one arrives. Every valid packet is
 * published, with no rate limit.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.TyrePressure;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.tyrepressure.ANTTyrePressureMainPacket;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Handles the reading and notifying of {@link TyrePressure} data.
 */
public class TyrePressureHelper extends CharacteristicHelper implements TyrePressure {

	public final static String TAG = "TyrePressureHelper";

	public static class MustLock {
		public TyrePressure.Data data;

		private MustLock() {}
	}

	public final MustLock ML = new MustLock();

	public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

	public TyrePressureHelper(Observer observer) {
		super(observer);
	}

	private void notifyTyrePressureData(TyrePressure.Data data) {
		Log.v(TAG, "notifyTyrePressureData", data);

		for (Listener listener : mListeners) {
			listener.onTyrePressureData(data);
		}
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
	public TyrePressure.Data getTyrePressureData() {
		synchronized (ML) {
			return ML.data;
		}
	}

	@Override
	public void processPacket(Packet packet) {
		switch (packet.getPacketType()) {

		case Packet.PacketType.ANTTyrePressureMainPacket:
			
			ANTTyrePressureMainPacket data = (ANTTyrePressureMainPacket) packet;
			
			// Zero counts as valid and only negative pressures are rejected; a rejected packet
			// leaves the stored value and listeners untouched.
			if (data.getPressure() >= 0.0) {
				synchronized (ML) {
					ML.data = data;
				}

				// Runs after the lock is released, so listener callbacks never hold ML.
				registerCapability(Capability.CapabilityType.TyrePressure);
				notifyTyrePressureData(data);
			}
			else {
				Log.w(TAG, "processPacket invalid pressure");
			}
			
			break;
		}
	}

	@Override
	public void removeListener(Listener listener) {
		mListeners.remove(listener);
	}

}
