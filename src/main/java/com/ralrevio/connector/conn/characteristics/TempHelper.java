/*
 * Turns temperature readings from DWE packets into TemperatureCapability data, keeps the latest
 * value and pushes it to registered listeners. processPacket extracts the reading and hands it to
 * onTempChanged, which decides under the ML lock whether to publish. Publishing registers the
 * capability and then notifies listeners outside the lock. getTemperatureData reads the same
 * locked slot, so it returns null until the first reading is published.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Temperature;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.TemperatureCapability;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dwe.DWE_Packet;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Handles the reading and notifying of {@link TemperatureCapability} data.
 */
public class TempHelper extends CharacteristicHelper implements TemperatureCapability {

	public final static String TAG = "TempHelper";

	public static class TemperatureCapabilityData extends CapabilityData implements TemperatureCapability.Data {

		public final Temperature temperature;
		
		public final long timeNs;

		public TemperatureCapabilityData(long timeMs, Temperature temperature, long timeNs) {
			super(timeMs);
			this.temperature = temperature;
			this.timeNs = timeNs;
		}

		@Override
		public Temperature getTemperature() {
			return temperature;
		}

		@Override
		public long getTimeNs() {
			return timeNs;
		}

		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("TemperatureCapabilityData [").append(temperature).append("]").toString();
		}
	}

	/**
	 * A copy-on-write set lets listeners be added or removed while notifyTemperatureData iterates,
	 * and the set ignores duplicates.
	 */
	public final Set<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

	public static class MustLock {
		public TemperatureCapability.Data data;

		private MustLock() {}
	}

	/**
	 * Guards data; every read and write of ML.data takes this lock.
	 */
	public final MustLock ML = new MustLock();

	public TempHelper(Observer observer) {
		super(observer);
	}

	private void notifyTemperatureData(TemperatureCapability.Data data) {
		Log.v(TAG, "notifyTemperatureData", data);

		for (Listener listener : mListeners) {
			listener.onTemperatureData(data);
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
	public TemperatureCapability.Data getTemperatureData() {
		synchronized (ML) {
			return ML.data;
		}
	}

	public void onTempChanged(double temperatureDegC, long timeNs) {
		TemperatureCapability.Data data = null;
		
		synchronized (ML) {
			long nowMs = TimeInstant.nowMs();

			// Only publish a new value at most every 5 seconds
			boolean notify = ML.data == null || (nowMs - ML.data.getTimeMs() >= 5000);

			// Worked example: with a stored value stamped 10000 ms, a reading at 14999 ms is
			// dropped (4999 < 5000) and one at 15000 ms replaces it. The first reading always
			// publishes because ML.data is null. Dropped readings are discarded, not queued.
			if (notify) {
				data = new TemperatureCapabilityData(nowMs, Temperature.fromDegreesCelsius(temperatureDegC), timeNs);
				ML.data = data;
			}
		}

		// data is non-null only when this call published. Capability registration and listener
		// callbacks run after the lock is released, so listener code never runs while holding ML.
		if (data != null) {
			registerCapability(Capability.CapabilityType.TemperatureCapability);
			notifyTemperatureData(data);
		}
	}

	@Override
	public void processPacket(Packet packet) {
		switch (packet.getPacketType()) {
		
		case Packet.PacketType.DWE_Packet:
			DWE_Packet dwe_temperature = (DWE_Packet) packet;
			Double temperatureDegC = dwe_temperature.getTemperatureDegC();
			if (temperatureDegC != null) {
				// The nanosecond stamp is taken when the packet is processed, not read from the
				// packet.
				long timeNs = System.nanoTime();
				onTempChanged(temperatureDegC, timeNs);
			}
			break;
		}
	}

	@Override
	public void removeListener(Listener listener) {
		mListeners.remove(listener);
	}

}
