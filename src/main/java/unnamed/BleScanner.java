/*
 * Tracks nearby Bluetooth LE devices from one LE scan shared by every scanner in the static
 * scanners map. The scan callback records each advertiser once in deviceInfos and, for each active
 * scanner whose signal and service filters match, asks createDevice for a connection and adds it
 * to scanDevices. A timer started by startScan posts a tick each second to the main-looper
 * handler, which ages out silent disconnected devices and picks each scanner's strongest device.
 * The state receiver turns adapter power changes into handler messages, and stopScan ends the
 * shared scan only once no scanner is active.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BleScanner<T extends GattConnection>
{
	public static enum BluetoothState
	{
		Unsupported,
		PoweredOff,
		PoweredOn;
	}

	/**
	 * Callbacks a scanner makes. shouldRemove is asked only for an active scanner, once one of its
	 * devices has stayed disconnected until its missed-scan count reaches eight. The indexes
	 * passed in are positions in scanDevices.
	 */
	public static abstract class ScanListener<T extends GattConnection>
	{
		public abstract void onBestChanged(BleScanner scanner, T device, int bestIndex);

		public abstract void onDeviceAdded(BleScanner scanner, T device);

		public abstract void onDeviceRemoved(BleScanner scanner, T device, int removedIndex);

		public abstract void onStateChanged(BleScanner scanner, BluetoothState state);

		public abstract boolean shouldRemove(BleScanner scanner, T device);
	}

	public static BluetoothAdapter bluetoothAdapter;
	public static BluetoothState bluetoothState = BluetoothState.Unsupported;
	public static boolean scanning;
	public static Timer scanTimer;
	/**
	 * The scan callback and the tick only reach scanners in this map, so a scanner not put here
	 * never receives devices even while active.
	 */
	public static final HashMap<String, BleScanner> scanners = new HashMap<>();
	/**
	 * Advertising state per physical device, shared by all scanners; it is cleared on each adapter
	 * on/off change and pruned by the tick.
	 */
	public static final HashMap<BluetoothDevice, BleDevice> deviceInfos = new HashMap<>();
	public boolean active;
	public T bestDevice;
	public ScanListener listener;
	/**
	 * Advertisements weaker than this, in dBm, are ignored by this scanner; at the default a
	 * reading of -91 is dropped and -90 kept.
	 */
	public int minRssi = -90;
	public final List<T> scanDevices = new ArrayList<>();
	public final List<UUID> serviceUuids = new ArrayList<>();

	/**
	 * Runs on the main looper. what 1 reports the adapter state, 2 is the one-second tick, and 3
	 * disconnects every device of the scanner in msg.obj and then forgets them.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			BleScanner scanner = (BleScanner) msg.obj;
			switch (msg.what)
			{
				case 1:
					if (scanner.listener != null)
					{
						scanner.listener.onStateChanged(scanner, bluetoothState);
					}
					break;
				case 2:
					for (Iterator<Map.Entry<BluetoothDevice, BleDevice>> it = deviceInfos.entrySet().iterator(); it.hasNext(); )
					{
						BleDevice info = it.next().getValue();
						// Only disconnected devices age; a device in any other connection state
						// keeps its entry however long it stays silent.
						if (info.connectionState != GattConnection.ConnectionState.Disconnected)
						{
							continue;
						}

						info.missedScans += 1;
						// The drop happens at exactly 8, and the entry is removed in the same
						// pass, so each device is dropped once.
						if (info.missedScans == 8)
						{
							for (BleScanner current : scanners.values())
							{
								GattConnection connection = null;
								for (Iterator<GattConnection> iterator = current.scanDevices.iterator(); iterator.hasNext(); )
								{
									GattConnection next = iterator.next();
									if (next.session.device.equals(info.device))
									{
										connection = next;
									}
								}

								// The matching connection gets a -200 reading whether or not the
								// listener then removes it; the loop above keeps the last matching
								// entry.
								if (connection != null)
								{
									connection.session.updateRssi(-200);
									if (current.active && current.listener != null && current.listener.shouldRemove(current, connection))
									{
										// The index is taken before removal, so the listener
										// receives the device's former position.
										int removedIndex = current.scanDevices.indexOf(connection);
										current.scanDevices.remove(connection);
										current.listener.onDeviceRemoved(current, connection, removedIndex);
									}
								}
							}

							it.remove();
						}
					}

					// Best-device pass with hysteresis: the strongest entry replaces the current
					// best only when it is more than 7 stronger and above -80, and an empty list
					// counts as -100. Example: current -85 and candidate -77 gives 8 > 7 and -77 >
					// -80, so it switches; current -75 and candidate -70 gives only 5, so the old
					// one stays.
					for (BleScanner current : scanners.values())
					{
						GattConnection best = null;
						for (Iterator<GattConnection> it = current.scanDevices.iterator(); it.hasNext(); )
						{
							GattConnection next = it.next();
							if (best == null || best.session.rssi < next.session.rssi)
							{
								best = next;
							}
						}

						int newRssi = -100;
						if (best != null)
						{
							newRssi = best.session.rssi;
						}
						int oldRssi = -100;
						if (current.bestDevice != null)
						{
							oldRssi = current.bestDevice.session.rssi;
						}
						// A best device weaker than -95 is cleared, but oldRssi keeps its value,
						// so a replacement must still beat it by more than 7 and be above -80.
						// Example: old -200, candidate -85 leaves bestDevice null. Clearing alone
						// sends no onBestChanged.
						if (oldRssi < -95)
						{
							current.bestDevice = null;
						}

						if (best != current.bestDevice && newRssi - oldRssi > 7 && newRssi > -80)
						{
							current.bestDevice = best;
							if (current.listener != null)
							{
								current.listener.onBestChanged(current, current.bestDevice, current.scanDevices.indexOf(current.bestDevice));
							}
						}
					}
					break;
				case 3:
					// Sent only after the receiver has stopped this scanner, so each connection is
					// told it is disconnected before the list is emptied.
					for (Iterator<GattConnection> iterator = scanner.scanDevices.iterator(); iterator.hasNext(); )
					{
						iterator.next().onDisconnected();
					}
					scanner.scanDevices.clear();
					break;
			}
		}
	};

	public static BroadcastReceiver stateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// state stays PoweredOff, so the comparisons below mean the adapter has just turned
			// off.
			BluetoothState state = BluetoothState.PoweredOff;
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()))
			{
				switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
				{
					case BluetoothAdapter.STATE_OFF:
						bluetoothState = BluetoothState.PoweredOff;
						break;
					case BluetoothAdapter.STATE_ON:
						bluetoothState = BluetoothState.PoweredOn;
						break;
					// Transitional states such as turning on or off return early, leaving
					// bluetoothState and all lists untouched.
					default:
						return;
				}

				// Cached advertisements are discarded on both power on and power off, so every
				// device is rebuilt from fresh scan records.
				deviceInfos.clear();
				for (BleScanner scanner : scanners.values())
				{
					// On power-off every scanner stops, and message 3 disconnects and forgets its
					// devices. The shared scan ends when the last active scanner is stopped.
					if (bluetoothState == state)
					{
						scanner.stopScan();
						scanner.bestDevice = null;
					}

					Message.obtain(handler, 1, scanner).sendToTarget();
					if (bluetoothState == state)
					{
						Message.obtain(handler, 3, scanner).sendToTarget();
					}
				}
			}
		}
	};

	public static BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback()
	{
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
		{
			boolean device2;
			// Non-negative readings and records shorter than 62 bytes are skipped before any state
			// changes.
			if (rssi < 0 && scanRecord.length >= 62)
			{
				BleDevice info = deviceInfos.get(device);
				if (info == null)
				{
					// One BleDevice per BluetoothDevice, parsed from the first accepted record;
					// later records only update its reading.
					info = new BleDevice(device, scanRecord);
					deviceInfos.put(device, info);
				}

				info.updateRssi(rssi);
				for (BleScanner scanner : scanners.values())
				{
					if (scanner.active && rssi >= scanner.minRssi)
					{
						GattConnection gattConnection = null;
						for (Iterator<GattConnection> iterator = scanner.scanDevices.iterator(); iterator.hasNext(); )
						{
							GattConnection next = iterator.next();
							if (info.device.equals(next.session.device))
							{
								gattConnection = next;
								break;
							}
						}

						// An already listed device is pointed at the shared info object, so its
						// session is the same instance the tick ages.
						if (gattConnection != null)
						{
							gattConnection.session = info;
						}
						else
						{
							// With a service filter, a device must advertise at least one listed
							// UUID. A device with no service list is skipped for this scanner
							// only, because continue moves on to the next scanner.
							if (scanner.serviceUuids.size() > 0)
							{
								List<UUID> uuidList = (List<UUID>) info.advertisementData.get("serviceUUIDs");
								if (uuidList == null)
								{
									continue;
								}

								device2 = false;
								for (Iterator<UUID> iterator = uuidList.iterator(); iterator.hasNext(); )
								{
									if (scanner.serviceUuids.contains(iterator.next()))
									{
										device2 = true;
										break;
									}
								}
								if (!device2)
								{
									continue;
								}
							}

							// The base createDevice returns null, so devices are only ever added
							// by a subclass that overrides it.
							gattConnection = scanner.createDevice(info);
							if (gattConnection != null)
							{
								scanner.scanDevices.add(gattConnection);
								if (scanner.listener != null)
								{
									scanner.listener.onDeviceAdded(scanner, gattConnection);
								}
							}
						}
					}
				}
			}
		}
	};

	public static UUID parseUuid(String uuid)
	{
		// Four-character short UUIDs are expanded onto the Bluetooth Base UUID, so "abcd" becomes
		// 0000abcd-0000-1000-8000-00805f9b34fb. Any other string goes straight to UUID.fromString,
		// which throws IllegalArgumentException if it is malformed.
		if (uuid.length() == 4)
		{
			uuid = StringHelpers.concatThreeStrings("0000", uuid, "-0000-1000-8000-00805f9b34fb");
		}

		return UUID.fromString(uuid);
	}

	public T createDevice(BleDevice session)
	{
		return null;
	}

	/**
	 * Returns -1 without changing any state when there is no adapter or it is not powered on,
	 * otherwise 0.
	 */
	public int startScan()
	{
		if (bluetoothAdapter == null || bluetoothState != BluetoothState.PoweredOn)
		{
			return -1;
		}

		// If another scanner is already active, the shared scan is running, so this one only joins
		// it.
		for (BleScanner scanner : scanners.values())
		{
			if (scanner.active)
			{
				this.active = true;
				return 0;
			}
		}

		this.active = true;
		if (scanning)
		{
			return 0;
		}

		scanning = true;
		// Missed counts restart so that entries kept from an earlier scan are not dropped early.
		for (BleDevice info : deviceInfos.values())
		{
			info.missedScans = 0;
		}

		bluetoothAdapter.startLeScan(leScanCallback);
		scanTimer = new Timer();
		// The timer thread only posts message 2; the aging and best-device work runs on the main
		// looper.
		scanTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				Message.obtain(handler, 2).sendToTarget();
			}
		}, 1000L, 1000L);
		return 0;
	}

	public void stopScan()
	{
		// This scanner is marked inactive first, so the loop below sees only the others; the
		// adapter scan and timer stop only when none of them remain active.
		this.active = false;
		for (BleScanner scanner : scanners.values())
		{
			if (scanner.active)
			{
				return;
			}
		}

		// The scanning check makes a second stop a no-op and guards scanTimer, which is null while
		// no scan runs.
		if (bluetoothAdapter != null && scanning)
		{
			bluetoothAdapter.stopLeScan(leScanCallback);
			scanTimer.cancel();
			scanTimer = null;
			scanning = false;
		}
	}
}
