/*
 * After the superclass handles the discovered services, PollTask runs on a one-thread scheduler at
 * once and then every second, and notifications are enabled on SERVICE_UUID. Since the first poll
 * starts with no delay, it may run before notifications are on. release stops polling by
 * cancelling the future and shutting the scheduler down.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PollingBleDevice extends FitnessDevice {
    public static final UUID SERVICE_UUID = UUID.fromString("CE060000-43E5-11E4-916C-0800200C9A66");

    public ScheduledFuture<?> pollFuture;
    public short sequenceNumber;
    public int sentCount;
    public int receivedCount;

    public final ScheduledExecutorService pollScheduler;

    public PollingBleDevice(final Context context, final String name) {
        super(context, name);
        pollScheduler = Executors.newScheduledThreadPool(1);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        super.onServicesDiscovered(services);
        pollFuture = pollScheduler.scheduleAtFixedRate(new PollTask(this), 0, 1, TimeUnit.SECONDS);
        connectionManager.enableNotifications(SERVICE_UUID);
    }

    @Override
    public void release() {
        super.release();
        // Nulling the future lets a repeat release skip the cancel.
        if (pollFuture != null) {
            pollFuture.cancel(true);
            pollFuture = null;
        }
        pollScheduler.shutdown();
    }
}
