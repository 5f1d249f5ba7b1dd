/*
 * Wraps Android Bluetooth LE scanning, one GATT connection and reads, writes and notification
 * setup on one chosen service. Scan and GATT callbacks arrive on stack threads and mostly post
 * Messages to a "BLE-Worker" HandlerThread, whose handleMessage calls the BleListener. GATT
 * requests are serialized by the busy flag: one descriptor write, characteristic read or
 * characteristic write is in flight, and the rest wait in three queues that processNext drains
 * from each completion callback. Callers connect, wait for the listener's services callback, then
 * call setCommunicationService and setRead/WriteCharacteristic before readData or writeData.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own worker handler's callback, so every event posted by the scan and GATT callbacks
 * ends in handleMessage on the worker thread.
 */
@TargetApi(24)
public class BleManager implements Handler.Callback {

  // Message codes passed to the worker handler
  private static final int BLE_MSG_DEVICE_FOUND = 2;
  /**
   * These codes are matched only by handleMessage's switch, so each must stay distinct from the
   * others.
   */
  private static final int BLE_MSG_DEV_CONNECTED = 4;
  private static final int BLE_MSG_DEV_DISCONNECTED = 5;
  private static final int BLE_MSG_PIN = 7;
  private static final int BLE_MSG_DEVICE_RSSI = 8;
  private static final int BLE_MSG_FORCE_GATTCONNECT = 10;
  private static final int BLE_MSG_DATA_CHANGED = 12;
  private static final int BLE_MSG_DATA_WRITE = 13;
  private static final int BLE_MSG_DATA_READ = 14;
  private static final int BLE_MSG_DESCRIPTOR_READ = 15;

  /**
   * Built in the constructor and rebuilt by the scan methods when null. Listener calls made from
   * handleMessage run on its looper's thread, not on the caller's or the stack's.
   */
  public Handler handler;
  public BleListener listener;
  public BluetoothAdapter adapter;
  public BluetoothLeScanner scanner;
  public ScanSettings scanSettings;
  public List<ScanFilter> scanFilters;
  /**
   * Holds the connection from the last connect or connectGatt call. The disconnect case in
   * handleMessage closes the gatt carried in the message, not this field.
   */
  public BluetoothGatt gatt;
  /**
   * Set by setCommunicationService. The lookup helpers and setters below return false or do
   * nothing while it is null.
   */
  public BluetoothGattService gattService;
  public IntentFilter intentFilter;
  public Context context;

  /**
   * Descriptors waiting for their enable value. The queue is first in, first out:
   * enableNotifications removes the head, and processNext drains it before any read or write.
   */
  public List<BluetoothGattDescriptor> pendingDescriptors = new ArrayList<BluetoothGattDescriptor>();
  /**
   * Reads that readData queued while another request was in flight.
   */
  public List<BluetoothGattCharacteristic> pendingReads = new ArrayList<BluetoothGattCharacteristic>();
  /**
   * Payloads queued by writeData while busy. Each is at most 20 bytes, because longer arrays are
   * rejected before queuing.
   */
  public List<byte[]> pendingWrites = new ArrayList<byte[]>();

  /**
   * True from the moment a GATT request is issued until its completion callback. It is reset at
   * once when the stack refuses the request, and also on disconnect, so the queues are not blocked
   * by a request that will never complete.
   */
  public boolean busy;

  /**
   * Carries a write's characteristic and outcome from the stack's thread to the worker, which
   * reports them through onNotificationState.
   */
  public class WriteResult {
    public BluetoothGattCharacteristic characteristic;
    public boolean success;
  }

  /**
   * With no adapter it returns early, leaving intentFilter, scanSettings, scanFilters and handler
   * null. The scan methods recreate the handler and filter list later.
   */
  public BleManager(Context context, BleListener _intf) {
    Log.d("KEVBLE", "NEW BLEManager");

    this.context = context;

    this.listener = _intf;

    BluetoothManager man = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    Log.d("KEVBLE", "BluetoothManager is  " + man);
    adapter = man.getAdapter();

    if (adapter == null) {
      return;
    }

    intentFilter = new IntentFilter();
    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // BT State - e.g. turned off or on
    intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED); // Device - e.g. pairing has changed
    intentFilter.addAction(BluetoothDevice.ACTION_FOUND); // bluetooth device found - Android
    intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
    intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);

    // Low-latency mode scans continuously, so devices are found quickly.
    scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build();
    scanFilters = new ArrayList<ScanFilter>();

    // The thread is started before its looper is read, because getLooper waits for a running
    // thread.
    HandlerThread handlerThread = new HandlerThread("BLE-Worker");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper(), this);
  }

  /**
   * Drops results with no device or with a null or empty name. Each kept result posts two
   * messages: the device first, then its RSSI boxed as an Integer.
   */
  public ScanCallback scanCallback = new ScanCallback() {
    private void handleResult(ScanResult result) {
      if (result == null) return;
      BluetoothDevice device = result.getDevice();
      if (device == null) return;
      if (device.getName() == null || device.getName().isEmpty()) return;
      Log.d("KEVBLE", "BLEScanCallback " + device.getName());

      // Device found here:
      if (handler != null) {
        handler.obtainMessage(BLE_MSG_DEVICE_FOUND, device).sendToTarget();
        handler.obtainMessage(BLE_MSG_DEVICE_RSSI, result.getRssi()).sendToTarget();
      }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
      // A batch is filtered entry by entry exactly like single results.
      for (ScanResult result : results) {
        handleResult(result);
      }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      handleResult(result);
    }
  };

  /**
   * Runs on the Bluetooth stack's binder threads. Apart from service discovery, results are handed
   * to the worker handler instead of being handled here.
   */
  public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

    // Device and state of the connection
    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
      Log.d("KEVBLE", "BLEOnConnectionStateChange " + newState);
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        Log.i("KEVBLE", "BLE is CONNECTED");
        if (gatt == null || gatt.getDevice() == null) return;
        // Service discovery and onDeviceConnected both happen on the worker, once this message is
        // handled.
        handler.obtainMessage(BLE_MSG_DEV_CONNECTED, gatt).sendToTarget();
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        Log.e("KEVBLE", "BLE is DISCONNECTED");
        // Posted even when gatt is null. In that case the worker's gatt.close() throws inside its
        // try, the exception is logged, and the queue clearing still runs.
        handler.obtainMessage(BLE_MSG_DEV_DISCONNECTED, gatt).sendToTarget();
      }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
      Log.w("KEVBLE", "onCharacteristicChanged");
      Log.w("KEVKETTBLE", "characteristic changed " + characteristic.getUuid().toString());
      Log.i("KEVBLE", "Received data changed");
      // The stack reuses the characteristic for the next notification, so the worker gets a copy
      // holding this one's value.
      BluetoothGattCharacteristic received = new BluetoothGattCharacteristic(characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
      received.setValue(characteristic.getValue());
      handler.obtainMessage(BLE_MSG_DATA_CHANGED, received).sendToTarget();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
      Log.w("KEVBLE", "onCharacteristicRead");
      // busy is cleared before processNext so that the next queued request can be issued.
      busy = false;
      if (status == BluetoothGatt.GATT_SUCCESS) {
        // Only reads of the current readCharacteristic reach the listener. A failed read, or a
        // read of another UUID, is dropped but still advances the queue.
        if (characteristic.getUuid().equals(readCharacteristic.getUuid())) {
          characteristic.getValue();
          // Unlike notifications, this passes the stack's own characteristic object, not a copy.
          handler.obtainMessage(BLE_MSG_DATA_READ, characteristic).sendToTarget();
        }
      }
      processNext();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic,
                                      int status) {
      Log.w("KEVBLE", "onCharacteristicWrite");
      busy = false;
      // Every write is reported to the worker, whether it succeeded or failed. The success check
      // against writeCharacteristic affects only logging.
      boolean success = status == BluetoothGatt.GATT_SUCCESS;

      if (success && characteristic.getUuid().equals(writeCharacteristic.getUuid())) {
        Log.i("KEVBLE", "Successful write to gatt");
      }

      WriteResult writeResult = new WriteResult();
      writeResult.success = success;
      writeResult.characteristic = characteristic;
      handler.obtainMessage(BLE_MSG_DATA_WRITE, writeResult).sendToTarget();

      processNext();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                  int status) {
      Log.w("KEVBLE", "onDescriptorWrite " + status);
      busy = false;
      // While descriptors remain, each completed descriptor write starts the next one, so reads
      // and writes resume only after the whole chain. The status is not checked, so a failed
      // descriptor write still advances the chain.
      if (pendingDescriptors.size() > 0) {
        enableNotifications();
      } else {
        processNext();
      }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
      Log.w("KEVBLE", "onReadRemoteRssi");
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
      Log.w("KEVBLE", "onMtuChanged");
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
      Log.w("KEVBLE", "onReliableWriteCompleted");
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      // The status is ignored. Unlike the other events, this one reaches the listener directly on
      // the stack's thread, not through the worker handler.
      if (gatt == null) return;
      List<BluetoothGattService> list = gatt.getServices();
      for (BluetoothGattService s : list) {
        Log.d("KEVBLE", "service: " + s.getUuid());
        List<BluetoothGattCharacteristic> characteristics = s.getCharacteristics();
        for (BluetoothGattCharacteristic c : characteristics) {
          Log.d("KEVBLE", "characteristic: " + c.getUuid());
        }
      }
      listener.onServicesDiscovered(gatt.getServices());

    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      Log.w("KEVBLE", "onDescriptorRead");
      // Only successful reads are forwarded. busy is untouched here because readDescriptor never
      // sets it.
      if (status == BluetoothGatt.GATT_SUCCESS) {
        handler.obtainMessage(BLE_MSG_DESCRIPTOR_READ, descriptor).sendToTarget();
      }
    }
  };

  /**
   * Connects to the device with the given address
   */
  public void connect(String address) {
    // With autoConnect false, the stack makes one direct connection attempt. The outcome arrives
    // through onConnectionStateChange, and a null address returns without any callback.
    Log.d("KEVBLE", "BLEConnect: " + address + ", Gatt: " + gatt);
    if (address == null) {
      return;
    }
    Log.d("KEVBLE", "BLEConnect OK : " + address + ", Gatt: " + gatt + ", adapter is " + adapter);
    BluetoothDevice device = adapter.getRemoteDevice(address);
    Log.d("KEVBLE", "BLEConnect: device is " + device);
    if (device != null) {
      gatt = device.connectGatt(context, false, gattCallback);
      Log.d("KEVBLE", "device.connectGatt: " + gatt);
    }
  }

  /**
   * Disconnects from a particular device
   */
  public void close() {
    // Does nothing when no connection was ever made.
    if (gatt != null) {
      gatt.close();
      gatt.disconnect();
    }
  }

  /**
   * Pops one descriptor from the queue and enables it. The characteristic's notifications are
   * turned on locally, then the enable value is written to the device. Null entries are skipped by
   * recursing to the next entry. If the stack refuses the write, busy is cleared, and the
   * remaining descriptors wait until the next processNext or enableNotifications call.
   */
  public void enableNotifications() {
    Log.d("KEVBLE", "enableDescriptorsNotifications size is " + pendingDescriptors.size());
    if (pendingDescriptors.size() > 0) {
      busy = true;
      BluetoothGattDescriptor descriptor = pendingDescriptors.get(0);
      pendingDescriptors.remove(0);
      if (descriptor != null) {
        Log.d("KEVBLE", "Enabling notifications for descriptor " + descriptor.getUuid() + " and characteristic " + descriptor.getCharacteristic().getUuid());
        Log.w("KEVKETTBLE", "Enabling notifications for descriptor " + descriptor.getUuid() + " and characteristic " + descriptor.getCharacteristic().getUuid());
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        if (characteristic != null) {
          gatt.setCharacteristicNotification(characteristic, true);
          // When both properties are set, notification wins. For example, properties 0x30 (NOTIFY
          // 0x10 plus INDICATE 0x20) gives isNotify true, so ENABLE_NOTIFICATION_VALUE is written.
          boolean isNotify = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
          boolean isIndicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
          if (isNotify) {
            Log.e("KEVKETTBLE", "Descriptor is NOTIFY");
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
          } else if (isIndicate) {
            Log.e("KEVKETTBLE", "Descriptor is INDICATE");
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
          }
          if (!gatt.writeDescriptor(descriptor)) busy = false;
        }
      } else {
        enableNotifications();
      }
    }
  }

  /**
   * A linear search by UUID. An empty list gives false, and the list itself must not be null.
   */
  public boolean hasService(List<BluetoothGattService> list, UUID desired) {
    for (BluetoothGattService gattService : list) {
      if (gattService.getUuid().equals(desired)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gives false when no service is selected or the service lacks the characteristic; otherwise it
   * tests NOTIFY, then INDICATE.
   */
  public boolean hasNotifyOrIndicate(UUID char_uuid) {
    boolean notify = gattService != null &&
        gattService.getCharacteristic(char_uuid) != null &&
        (gattService.getCharacteristic(char_uuid).getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;

    if (!notify) {
      boolean indicate = gattService != null &&
          gattService.getCharacteristic(char_uuid) != null &&
          (gattService.getCharacteristic(char_uuid).getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
      return indicate;
    }
    return notify;
  }

  /** Whether the selected service has the characteristic. */
  public boolean hasCharacteristic(UUID char_uuid) {
    return gattService != null && gattService.getCharacteristic(char_uuid) != null;
  }

  /**
   * Turns on notifications (or indications) of one characteristic of the selected service: its
   * descriptors join the queue. False when it has neither.
   */
  public boolean enableNotifications(UUID char_uuid) {
    // Descriptors already queued are not added twice. If a request is in flight, the new
    // descriptors run later from processNext, which serves descriptors before reads and writes.
    if (!hasNotifyOrIndicate(char_uuid)) return false;
    for (BluetoothGattDescriptor des : gattService.getCharacteristic(char_uuid).getDescriptors()) {
      if (!pendingDescriptors.contains(des)) pendingDescriptors.add(des);
    }
    if (!busy) enableNotifications();
    return true;
  }

  /**
   * Tests only PROPERTY_WRITE (0x08). A characteristic whose properties are 0x04 (write without
   * response) alone gives false.
   */
  public boolean isWritable(UUID char_uuid) {
    if (gattService == null) return false;
    boolean write = gattService.getCharacteristic(char_uuid) != null &&
        (gattService.getCharacteristic(char_uuid).getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
    return write;
  }

  /**
   * Read data from readCharacteristic
   */
  public BluetoothGattCharacteristic readCharacteristic;
  /**
   * Set by setWriteCharacteristic. writeData issues nothing while it is null.
   */
  public BluetoothGattCharacteristic writeCharacteristic;

  /**
   * readCharacteristic must already be set through setCommunicationService and
   * setReadCharacteristic. When busy, the read is queued. Otherwise it is issued now and, if the
   * stack takes it, busy stays set until onCharacteristicRead.
   */
  public void readData() {
    Log.d("KEVBLE", "READDATA characteristic read: " + (readCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ));
    if (busy) {
      // Queues the characteristic object current at call time. When the read completes,
      // onCharacteristicRead delivers it only if its UUID matches readCharacteristic at that
      // moment.
      pendingReads.add(readCharacteristic);
    } else {
      boolean readOk = true;
      readOk &= gatt.readCharacteristic(readCharacteristic);
      Log.d("KEVBLE", "READ " + readCharacteristic.getUuid() + " is " + readOk);
      // busy follows the stack's answer, so a refused read leaves the queue free.
      busy = readOk;
    }
  }

  /**
   * Read data from provided descriptor
   *
   * @param charUUID       id of the characteristic from the descriptor
   * @param descriptorUUID id of the descriptor
   */
  public void readDescriptor(UUID charUUID, UUID descriptorUUID) {
    // Does nothing if the service, characteristic, descriptor or connection is missing. It neither
    // checks nor sets busy and is never queued. Its value arrives through onDescriptorRead and
    // then listener.onDescriptorValue.
    if (gattService != null) {
      BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(charUUID);
      if (characteristic != null) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUUID);
        if (descriptor != null && gatt != null) {
          gatt.readDescriptor(descriptor);
        }
      }
    }
  }

  /**
   * Runs on the worker thread and returns true for every message, including codes that have no
   * case.
   */
  @Override
  public boolean handleMessage(Message msg) {
    Log.e("KEVBLE", "Handle message = " + msg);
    // Some callback is telling us that something has happened
    switch (msg.what) {
      case BLE_MSG_DEV_DISCONNECTED:
        // This local variable shadows the gatt field, so the connection that actually dropped is
        // closed, whatever the field holds.
        BluetoothGatt gatt = (BluetoothGatt) msg.obj;
        try {
          gatt.close();
        } catch (Exception e) {
          Log.d("KEVBLE", "BLEGatt close exception: " + e);
        }
        // A request in flight gets no callback once the link is gone, so the next connection
        // starts with nothing queued.
        busy = false;
        pendingDescriptors.clear();
        pendingReads.clear();
        pendingWrites.clear();
        if (listener != null) {
          listener.onDeviceDisconnected();
        }
        break;
      case BLE_MSG_DEV_CONNECTED:
        BluetoothGatt _gatt = (BluetoothGatt) msg.obj;
        // The result comes back through the gatt callback's onServicesDiscovered.
        _gatt.discoverServices();
        if (listener != null) {
          listener.onDeviceConnected(_gatt.getDevice());
        }
        break;
      case BLE_MSG_FORCE_GATTCONNECT:
        BluetoothDevice device = (BluetoothDevice) msg.obj;
        // With autoConnect true, the stack waits until the device is available instead of trying
        // once.
        this.gatt = device.connectGatt(context, true, gattCallback);
        break;
      case BLE_MSG_DEVICE_FOUND:
        device = (BluetoothDevice) msg.obj;
        Log.d("KEVBLE", "Device found " + device.getName() + " interface: " + listener);
        if (listener != null) {
          listener.onDeviceReady(device);
        }
        break;
      case BLE_MSG_PIN:
        device = (BluetoothDevice) msg.obj;
        if (device != null) {
          // A fixed PIN, sent as its UTF-8 bytes. A failure of setPin is logged, and the
          // connection is attempted anyway.
          String pin = "0000";
          try {
            device.setPin(pin.getBytes("UTF8"));
          } catch (Exception e) {
            Log.d("KEVBLE", "BLESetPin exception: " + e);
          }
        }
        this.gatt = device.connectGatt(context, true, gattCallback);
        break;

      case BLE_MSG_DATA_WRITE:
        WriteResult result = (WriteResult) msg.obj;
        if (listener != null) {
          // Every characteristic write result, not only writes to descriptors, reaches the
          // listener through onNotificationState.
          listener.onNotificationState(result.characteristic.getUuid(), result.success);
        }
        break;
      case BLE_MSG_DATA_CHANGED:
        Log.i("KEVBLE", "Write data = " + msg + " | BLEINterface is null ? " + (listener == null));
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) msg.obj;
        if (listener != null) {
          // The value is the copy taken in onCharacteristicChanged, so a later notification on the
          // same characteristic cannot change it.
          listener.onCharacteristicChanged(characteristic.getUuid(), characteristic.getValue());
        }
        break;
      case BLE_MSG_DATA_READ:
        characteristic = (BluetoothGattCharacteristic) msg.obj;
        // Tell interface about data
        if (listener != null) {
          listener.onCharacteristicValue(characteristic.getUuid(), characteristic.getValue());
        }
        break;
      case BLE_MSG_DESCRIPTOR_READ:
        BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) msg.obj;
        // Tell interface about data
        if (listener != null) {
          listener.onDescriptorValue(descriptor.getCharacteristic().getUuid(), descriptor.getUuid(), descriptor.getValue());
        }
        break;
    }
    return true;
  }

  // Runs the next queued operation: descriptor writes first, then reads, then writes. It and
  // writeData hold the lock, so a poll's write and another thread's write don't share the
  // characteristic's value or the queue at once.
  public final synchronized void processNext() {
    Log.d("KEVBLE", "Next command is " + pendingWrites.size());
    if (pendingDescriptors.size() > 0) {
      enableNotifications();
    } else if (pendingReads.size() > 0) {
      BluetoothGattCharacteristic characteristic = pendingReads.get(0);
      pendingReads.remove(0);
      busy = true;
      if (!gatt.readCharacteristic(characteristic)) busy = false;
    } else if (pendingWrites.size() > 0) {
      byte[] bytes = pendingWrites.get(0);
      String logused = "";
      for (int i = 0; i < bytes.length; i++) {
        // Integer.toHexString sign-extends negative bytes; for example, (byte) 0xF1, which is -15,
        // logs as "fffffff1".
        logused += "[" + i + "]:" + Integer.toHexString(bytes[i]) + " (" + bytes[i] + ") ";
      }
      Log.w("KEVIRUNBLE", "--- SENDING NEXT COMMAND " + logused);
      // The payload leaves the queue before writeData runs, so a write the stack refuses is not
      // retried.
      pendingWrites.remove(0);
      writeData(bytes);
    }
  }

  /**
   * Nothing changes while no service is selected. A UUID the service lacks sets the field to null.
   */
  public void setReadCharacteristic(UUID char_uuid) {

    Log.d("KEVBLE", "setCharacteristicRead " + char_uuid + " gattService is " + gattService);

    if (gattService != null) {
      readCharacteristic = gattService.getCharacteristic(char_uuid);
    }
  }

  /**
   * Nothing changes while no service is selected. A UUID the service lacks sets the field to null.
   */
  public void setWriteCharacteristic(UUID char_uuid) {
    Log.d("KEVBLE", "setCharacteristicWrite " + char_uuid + " gattService is " + gattService);

    if (gattService != null) {
      writeCharacteristic = gattService.getCharacteristic(char_uuid);
    }
  }

  /**
   * Sets the Connection type to Device
   *
   * @param serv_uuid id of the service you want connect to
   */
  public void setCommunicationService(UUID serv_uuid) {
    // getService finds a service only after discovery has finished, so call this after the
    // listener's onServicesDiscovered. If the UUID is absent, gattService becomes null and the
    // queue is left as it was.
    Log.d("KEVBLE", "setCommunicationService " + serv_uuid + " gatt is " + gatt);
    if (gatt == null) {
      this.close();
      return;
    }
    gattService = gatt.getService(serv_uuid);
    if (gattService != null) {
      // Replaces any earlier queue. Every notify or indicate characteristic of the service then
      // has all its descriptors queued, and the chain starts without checking busy.
      pendingDescriptors.clear();
      List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
      for (BluetoothGattCharacteristic characteristic : characteristics) {
        Log.d("KEVBLE", "Found characteristic " + characteristic.getUuid() + " isNotify " + ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) + " isIndicate " + ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0));
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 ||
            (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {

          List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
          for (BluetoothGattDescriptor des : descriptors) {
            if (!pendingDescriptors.contains(des)) {
              Log.d("KEVBLE", "Adding descriptor " + des.getUuid());
              pendingDescriptors.add(des);
            }
          }
        }
      }

      // Now turn notifications on
      enableNotifications();
    }
  }

  /**
   * Shuts down the BT stack.
   */
  public void shutdown() {
    // Each step is wrapped in its own try. The handler's pending messages are removed and its
    // looper quit, so messages posted afterwards are not handled.
    Log.d("KEVBLE", "BLELLH shutdown");
    try {
      stopScanning();
    } catch (Exception e) {
      Log.d("KEVBLE", "BLEStopScanning exception: " + e);
    }
    try {
      // With no connection, gatt is null and the resulting exception is logged here.
      gatt.close();
      gatt.disconnect();
    } catch (Exception e) {
      Log.d("KEVBLE", "BLEDisconnect exception: " + e);
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler.getLooper().quit();
    }
  }

  // Begin discovering Bluetooth 4.0 Smart devices
  public void startScanning() {
    // Stops any earlier scan first, so scanCallback is not started twice. An empty filter list
    // reports every advertiser, and results arrive through scanCallback.
    Log.d("KEVBLE", "BLEStartScanning");
    stopScanning();

    if (handler == null) {
      HandlerThread handlerThread = new HandlerThread("BLE-Worker");
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper(), this);
    }
    if (scanFilters == null) {
      scanFilters = new ArrayList<ScanFilter>();
    }
    scanFilters.clear();
    // Here context must be an Activity, or the cast throws.
    if (adapter == null) {
      ((Activity) context).runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(context, "Error: could not discovery Bluetooth Smart devices", Toast.LENGTH_SHORT).show();
        }
      });
      return;
    }
    scanner = adapter.getBluetoothLeScanner();
    if (scanner != null) {
      scanner.startScan(scanFilters, scanSettings, scanCallback);
    }
  }

  /**
   * Same steps as startScanning, plus an optional service filter. A null or empty string scans
   * unfiltered. The string must be a UUID, because ParcelUuid.fromString rejects other formats
   * with an IllegalArgumentException.
   */
  public void startScanningForService(String service) {
    Log.d("KEVBLE", "BLEStartScanning");
    stopScanning();

    if (handler == null) {
      HandlerThread handlerThread = new HandlerThread("BLE-Worker");
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper(), this);
    }
    if (scanFilters == null) {
      scanFilters = new ArrayList<ScanFilter>();
    }
    scanFilters.clear();
    if (adapter == null) {
      ((Activity) context).runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(context, "Error: could not discovery Bluetooth Smart devices", Toast.LENGTH_SHORT).show();
        }
      });
      return;
    }
    scanner = adapter.getBluetoothLeScanner();
    if (scanner != null) {
      if (service != null && !service.isEmpty()) {
        scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(service)).build());
      }
      scanner.startScan(scanFilters, scanSettings, scanCallback);
    }
  }

  // Stop discovering bluetooth devices
  public void stopScanning() {
    Log.d("KEVBLE", "BLEStopScanning");
    Log.d("KEVDISCOVER", "scanner is " + scanner + " enabled " + (adapter != null && adapter.isEnabled()));
    // Stops scanning only while the adapter is on. It stops both the cached scanner and a freshly
    // fetched one, and clears the filter list in either case.
    if (scanner != null && adapter != null && adapter.isEnabled()) {
      scanner.stopScan(scanCallback);
      BluetoothLeScanner curScanner = adapter.getBluetoothLeScanner();
      curScanner.stopScan(scanCallback);
    }
    if (scanFilters == null) {
      scanFilters = new ArrayList<ScanFilter>();
    }
    scanFilters.clear();
  }

  /**
   * Sends command to the device
   * Command is written to characteristic that is registered through setWriteCharacteristic and
   * than passed to the device - register for transmission
   */
  public synchronized boolean writeData(byte[] data) {
    Log.w("KEVBLE", "-------------------------------------------------------------------------------");
    for (byte b : data) {
      // Masking prints the byte unsigned: (byte) 0xF1, which is -15, becomes 241 and logs as "f1".
      int b2 = (b & 0xFF);
      Log.i("Byte ", Integer.toString(b2, 16));
    }
    if (data.length > 20) return false;
    boolean writeOk = false;
    if (writeCharacteristic != null && gatt != null) {
      if (busy) {
        pendingWrites.add(data);
      } else {
        // An empty array throws here, because data[0] is read for the log.
        Log.d("KEVBLE", "writing " + data[0]);
        writeCharacteristic.setValue(data);
        // busy is set before the call, so a completion arriving on another thread clears it
        // afterwards instead of being overwritten.
        busy = true;
        writeOk = gatt.writeCharacteristic(writeCharacteristic);
        if (!writeOk) busy = false;
        Log.i("KEVBLE", "writeData on " + writeCharacteristic + " is " + writeOk);
        Log.d("KEVBLE", "writeData is " + writeOk);
      }
    }
    return writeOk;
  }

  /** "F104" becomes {0xF1, 0x04}. */
  public static byte[] hexToBytes(String hex) {
    return FitnessMachine.hexStringToByteArray(hex);
  }
}
