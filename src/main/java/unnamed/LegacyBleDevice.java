/*
 * Talks to a device over Bluetooth LE. On service discovery it picks one of two service and
 * characteristic sets and writes a connect command taken from requestsByType, and sendStartCommand
 * writes the start command the same way. Slope changes are kept as a previous and current pair,
 * and onReset clears the distance. Poll and heartbeat futures live on two one-thread schedulers:
 * disconnect cancels the heartbeat, and release cancels both futures and shuts the schedulers
 * down.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class LegacyBleDevice extends FitnessDevice {
    public static final UUID LEGACY_SERVICE_UUID = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
    public static final UUID LEGACY_WRITE_UUID = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
    public static final UUID LEGACY_NOTIFY_UUID = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    /**
     * Commands to send, by name. SEND_CONNECT must be present before services are discovered, and
     * SEND_START before sendStartCommand, because a missing entry makes get return null and the
     * buildCommand call throw NullPointerException.
     */
    public HashMap<ConsoleCommand.CommandName, ConsoleCommand> requestsByType = new HashMap<ConsoleCommand.CommandName, ConsoleCommand>();
    public HashMap<ConsoleCommand.CommandName, ConsoleCommand> responsesByType = new HashMap<ConsoleCommand.CommandName, ConsoleCommand>();
    public HashMap<Integer, ConsoleCommand> commandsById = new HashMap<Integer, ConsoleCommand>();
    public ScheduledFuture pollFuture;
    public ScheduledFuture heartbeatFuture;
    public boolean initialized;

    /**
     * Each instance owns these pools; once release shuts them down they reject new tasks.
     */
    public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService timeoutScheduler = Executors.newScheduledThreadPool(1);
    public long lastTimestamp = -1;
    public int minLoad = 1;

    public int maxLoad = 5;
    public byte txSequence;
    public byte rxSequence;

    public float slopeScale;
    public float lastSpeed;
    public float distanceTravelled;

    /** The console answered the connect; its first data reading with effort has come. */
    public boolean connectAcknowledged;
    public boolean started;
    /** The console is asked for its data once a second. */
    public boolean pollingEnabled = true;

    public LegacyBleDevice(final Context context, final String name) {
        super(context, name);
        txSequence = 0;
        rxSequence = 0;
        slopeScale = 0.0f;
        lastSpeed = 0.0f;
        distanceTravelled = 0.0f;
    }

    @Override
    public void onServicesDiscovered(final List<BluetoothGattService> services) {
        // The fff0 set is used when that service exists; otherwise the legacy set is used, with
        // reads on LEGACY_WRITE_UUID and writes on LEGACY_NOTIFY_UUID as set below.
        if (connectionManager.hasService(services, SERVICE_UUID)) {
            connectionManager.setCommunicationService(SERVICE_UUID);
            connectionManager.setReadCharacteristic(NOTIFY_UUID);
            connectionManager.setWriteCharacteristic(WRITE_UUID);
        } else {
            connectionManager.setCommunicationService(LEGACY_SERVICE_UUID);
            connectionManager.setReadCharacteristic(LEGACY_WRITE_UUID);
            connectionManager.setWriteCharacteristic(LEGACY_NOTIFY_UUID);
        }
        ConsoleCommand connect = requestsByType.get(ConsoleCommand.CommandName.SEND_CONNECT);
        // Written only after the characteristics are chosen, with the same header byte and
        // sequence arguments as sendStartCommand.
        connectionManager.writeData(connect.buildCommand((byte) -16, nextTxSequence(), nextRxSequence()));
    }

    /** Keeps the slope before the change, so subclasses send a level only when it moves. */
    @Override
    public void onFeatureChanged(Feature2 feature, float value) {
        super.onFeatureChanged(feature, value);
        if (feature == Feature2.FEATURE_SLOPE) {
            // Shift before overwriting: after slope changes to 2 then 5, previousSlope is 2 and
            // currentSlope is 5.
            previousSlope = currentSlope;
            currentSlope = value;
        }
    }

    @Override
    public void onReset() {
        // Clears only distanceTravelled; slopeScale and lastSpeed are kept.
        distanceTravelled = 0.0f;
    }

    @Override
    public void onDataReset() {
    }

    // Returns the transmit counter plus one; the counter itself is not advanced.
    public byte nextTxSequence() {
        // Within this class txSequence stays at its constructor value 0, so this gives 1. The byte
        // cast wraps, so a counter of 127 gives -128, and nextRxSequence behaves the same way.
        return (byte) (txSequence + 1);
    }

    // Returns the receive counter plus one; the counter itself is not advanced.
    public byte nextRxSequence() {
        return (byte) (rxSequence + 1);
    }

    public void sendStartCommand() {
        ConsoleCommand start = requestsByType.get(ConsoleCommand.CommandName.SEND_START);
        connectionManager.writeData(start.buildCommand((byte) -16, nextTxSequence(), nextRxSequence()));
    }

    @Override
    public void onDeviceDisconnected() {
        // cancel(true) may interrupt a running heartbeat task. The reference is kept and
        // pollFuture is not touched here; release later cancels and clears both.
        if (heartbeatFuture != null) {
            heartbeatFuture.cancel(true);
        }
        super.onDeviceDisconnected();
    }

    @Override
    public void release() {
        super.release();
        // Futures are nulled after cancelling so a second release skips them; shutdown lets
        // running tasks finish but rejects new schedules.
        if (pollFuture != null) {
            pollFuture.cancel(true);
            pollFuture = null;
        }
        if (heartbeatFuture != null) {
            heartbeatFuture.cancel(true);
            heartbeatFuture = null;
        }
        pollScheduler.shutdown();
        timeoutScheduler.shutdown();
    }
}
