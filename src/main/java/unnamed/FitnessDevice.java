/*
 * Base Bluetooth LE fitness device that owns a BleManager, which reports back to it as the
 * listener, and a single-thread scheduler for reconnect attempts. connect enables auto-reconnect
 * and starts a retry task that calls tryConnection every three seconds until connected.
 * onDeviceConnected marks the connection and stops retry bookkeeping. onDeviceDisconnected clears
 * state and restarts connect when auto-reconnect is on and no attempt is pending. disconnect and
 * release switch auto-reconnect off, cancel the retry task and tear the connection down. Most
 * listener callbacks are empty hooks that subclasses override.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FitnessDevice extends Equipment implements BleListener {
  public BleManager connectionManager;
  public boolean connected;
  public boolean autoReconnect;
  /**
   * retryPending is set by connect and cleared by the first retry tick or by a successful
   * connection. While it is set, a disconnect callback does not start another connect.
   */
  public boolean retryPending;
  public ScheduledExecutorService scheduler;
  public ScheduledFuture refreshFuture;
  public String deviceAddress;
  public boolean stopped;

  public FitnessDevice(Context context, String deviceAddress) {
    this.scheduler = Executors.newScheduledThreadPool(1);
    this.deviceAddress = deviceAddress;
    this.connectionManager = new BleManager(context, this);
  }

  @Override
  public void onReset() {
  }

  @Override
  public void onDeviceReady(BluetoothDevice device) {
  }

  @Override
  public void onDeviceConnected(BluetoothDevice device) {
    Log.d("KEVFTMS", "onDeviceConnected " + device);
    // A null device leaves every flag unchanged and sends no notification.
    if (device != null) {
      this.connected = true;
      this.retryPending = false;
      super.notifyConnected();
    }
  }

  @Override
  public void onDeviceDisconnected() {
    Log.d("KEVFTMS", "onDeviceDisconnected");
    super.notifyDisconnected();
    this.connected = false;
    // Services must be rediscovered after any disconnect before servicesReady is true again.
    servicesReady = false;
    // A reconnect happens only when connect was called earlier and not undone by disconnect or
    // release.
    if (autoReconnect && !retryPending) connect();
  }

  @Override
  public void onCharacteristicValue(UUID characteristic, byte[] data) {
  }

  @Override
  public void onDescriptorValue(UUID characteristic, UUID uuid1, byte[] data) {
  }

  @Override
  public void onCharacteristicChanged(UUID characteristic, byte[] data) {
  }

  @Override
  public void onNotificationState(UUID characteristic, boolean enable) {
  }

  /**
   * This does nothing when already connected or without a manager. Otherwise it closes the old
   * connection, reports the disconnect through the base implementation, and connects again by
   * address.
   */
  public static void tryConnection(FitnessDevice device) {
    if (!device.connected) {
      Log.d("KEVFTMS", "tryConnection");
      if (device.connectionManager != null) {
        device.connectionManager.close();
        device.superNotifyDisconnected();
        device.connectionManager.connect(device.deviceAddress);
      }
    }
  }

  @Override
  public void onServicesDiscovered(List<BluetoothGattService> services) {
    super.notifyServicesReady();
  }

  @Override
  public void onDataReset() {
  }

  @Override
  public void connect() {
    Log.d("KEVFTMS", "connect");
    this.autoReconnect = true;
    this.retryPending = true;
    // Any earlier retry loop is cancelled, so only one loop runs at a time.
    if (refreshFuture != null) {
      refreshFuture.cancel(true);
      refreshFuture = null;
    }
    refreshFuture = scheduler.scheduleAtFixedRate(
        new Runnable() {
          @Override
          public void run() {
            // The first run comes one second after scheduling, so refreshFuture is already
            // assigned when the task cancels itself here.
            if (connected) refreshFuture.cancel(true);
            else {
              // retryPending is cleared before each attempt, so a disconnect callback during the
              // attempt may call connect again.
              retryPending = false;
              tryConnection(FitnessDevice.this);
            }
          }
        },
        1L,
        3L,
        TimeUnit.SECONDS);
  }

  @Override
  public void disconnect() {
    active = false;
    Log.d("KEVFTMS", "disconnect");
    this.retryPending = false;
    this.autoReconnect = false;
    if (refreshFuture != null) {
      refreshFuture.cancel(true);
      refreshFuture = null;
    }
    // autoReconnect is already false at this point, so the disconnect callback triggered by close
    // does not reconnect.
    if (connectionManager != null) connectionManager.close();
  }

  /**
   * Reads an unsigned little-endian integer of offset bytes that ends at index, reading backwards.
   * For example, offset 2 with data[index-1]=0x34 and data[index]=0x12 gives 4660. An offset
   * outside 1 to 4 returns 0. The log call reads data[index-1], so index must be at least 1 even
   * for offset 1.
   */
  public float readUnsignedValue(int offset, byte[] data, int index) {
    float value = 0;
    Log.i(
        "ALEXFTMS",
        "DATA "
            + Float.toHexString(data[index] & 0xFF)
            + " - "
            + Float.toHexString(data[index - 1] & 0xFF));
    switch (offset) {
      case 1:
        value = data[index] & 0xFF;
        break;
      case 2:
        value = (data[index] & 0xFF) * 0x100 + (data[index - 1] & 0xFF);
        break;
      case 3:
        value =
            (data[index] & 0xFF) * 0x10000
                + (data[index - 1] & 0xFF) * 0x100
                + (data[index - 2] & 0xFF);
        break;
      case 4:
        value =
            (data[index] & 0xFF) * 0x1000000
                + (data[index - 1] & 0xFF) * 0x10000
                + (data[index - 2] & 0xFF) * 0x100
                + (data[index - 3] & 0xFF);
        break;
    }
    return value;
  }

  @Override
  public void release() {
    this.autoReconnect = false;
    this.retryPending = false;
    if (refreshFuture != null) {
      refreshFuture.cancel(true);
      refreshFuture = null;
    }
    // shutdownNow also interrupts a retry task that is currently running.
    scheduler.shutdownNow();
    if (connectionManager != null) {
      connectionManager.scanCallback = null;
      connectionManager.context = null;
      // Pending handler work is dropped before the looper is quit, so nothing queued runs
      // afterwards.
      if (connectionManager.handler != null) {
        connectionManager.handler.removeCallbacksAndMessages(null);
        connectionManager.handler.getLooper().quit();
      }
    }
  }

  // 直接调用基类实现，不经过子类重写
  private void superNotifyDisconnected() {
    super.notifyDisconnected();
  }
}
