/*
 * Holds one scanned Bluetooth LE peripheral. The constructor parses its raw advertisement into the
 * advertisementData map, connect opens a GATT link, and updateRssi tracks signal strength as a
 * coarse level. parseAdvertisement walks length-type-value records and collects 16-bit and 128-bit
 * service UUIDs, the complete local name and the manufacturer-specific bytes. Apart from gatt,
 * which connect assigns, the connection fields are public and nothing here changes them.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class BleDevice {

  public GattConnection.ConnectionState connectionState = GattConnection.ConnectionState.Disconnected;

  public BluetoothDevice device;
  public final HashMap<String, Object> advertisementData = new HashMap<String, Object>();
  public BluetoothGatt gatt;
  public BluetoothGattService service;
  public boolean notifying = false;
  public GattConnection.GattOperation.OperationCallback operationCallback = new GattConnection.GattOperation.OperationCallback() {
  };

  public static final UUID DEVICE_INFO_SERVICE_UUID = BleScanner.parseUuid("180a");
  public static final UUID MANUFACTURER_NAME_UUID = BleScanner.parseUuid("2a29");
  public static final UUID MODEL_NUMBER_UUID = BleScanner.parseUuid("2a24");
  public static final UUID HARDWARE_REVISION_UUID = BleScanner.parseUuid("2a27");
  public static final UUID FIRMWARE_REVISION_UUID = BleScanner.parseUuid("2a26");
  public static final UUID[] DEVICE_INFO_CHARACTERISTICS = new UUID[]{
      MANUFACTURER_NAME_UUID,
      MODEL_NUMBER_UUID,
      HARDWARE_REVISION_UUID,
      FIRMWARE_REVISION_UUID };

  /**
   * Starts at -80 with level 1, and -80 lies between RSSI_LEVELS[1] (-88) and RSSI_LEVELS[2]
   * (-78).
   */
  public int rssi = -80;
  public int missedScans;
  public int rssiLevel = 1;
  /**
   * Thresholds in dBm, indexed by rssiLevel; updateRssi keeps the level within 0 to 4.
   */
  public final static int[] RSSI_LEVELS = new int[]{ -95, -88, -78, -67, -55, -42};

  /**
   * Each record is a length byte, a type byte and data, and the length counts the type plus the
   * data. The loop therefore steps by length + 1 and stops at a zero length byte or at index 62.
   */
  public final void parseAdvertisement(byte[] b) {

    byte[] scanRecord = b;
    ArrayList<UUID> serviceUuids = new ArrayList<UUID>();

    // Bytes from every 0xFF record are appended here one after another, in scan order.
    ByteBuffer manufacturerData = ByteBuffer.allocate(48);
    for (int i = 0; i < 62 && scanRecord[i] != 0; i += scanRecord[i] + 1) {
      switch (scanRecord[i + 1] & 0xFF) {

        /* 16-bit UUID, more available */
        case 0x02:

          /* 16-bit UUID, complete list */
        case 0x03: {

          // 16-bit UUIDs are expanded into the Bluetooth base UUID
          ByteBuffer base = ByteBuffer.wrap(new byte[]{0, 0, 0, 0, 0, 0, 16, 0, -128, 0, 0, -128, 95, -101, 52, -5});

          // Each 16-bit UUID takes 2 data bytes, least significant first. Data bytes 0F 18 put 18
          // into byte 2 and 0F into byte 3, giving 0x180F in the first field. The same base buffer
          // is reused, and only bytes 2 and 3 are overwritten each time.
          for (int uuidPos = 0; uuidPos < scanRecord[i] - 1; uuidPos += 2) {
            base.put(2, scanRecord[i + uuidPos + 3]);
            base.put(3, scanRecord[i + uuidPos + 2]);
            serviceUuids.add(new UUID(base.getLong(0), base.getLong(8)));
          }

          break;
        }

        /* 128-bit UUID, more available */
        case 0x06:

          /* 128-bit UUID, complete list */
        case 0x07: {

          // A 128-bit UUID is stored byte-reversed, so a little-endian read of its upper 8 bytes
          // (data offset 8, record offset 10) yields msb and its lower 8 bytes yield lsb.
          ByteBuffer buf = ByteBuffer.wrap(scanRecord);
          buf.order(ByteOrder.LITTLE_ENDIAN);

          for (int uuidPos = 0; uuidPos < scanRecord[i] - 1; uuidPos += 16) {

            long msb = (buf.getLong(i + uuidPos + 10));
            long lsb = (buf.getLong(i + uuidPos + 2));
            serviceUuids.add(new UUID(msb, lsb));
          }

          break;
        }

        /* Complete local name */
        case 0x09: {

          // The name is decoded with the platform default charset from the length - 1 data bytes.
          advertisementData.put("localName", new String(scanRecord, i + 2, scanRecord[i] - 1));

          break;
        }

        /* Manufacturer specific data */
        case 0xFF:
          manufacturerData.put(scanRecord, i + 2, scanRecord[i] - 1);

          break;

      }
    }

    // The key is added only when at least one UUID was found.
    if (serviceUuids.size() > 0) {
      advertisementData.put("serviceUUIDs", serviceUuids);
    }

    // flip sets the limit to the number of bytes written, so only the filled part is copied out.
    manufacturerData.flip();
    if(manufacturerData.limit() > 0) {
      int limit = manufacturerData.limit();
      byte[] manufacturerBytes = new byte[limit];
      System.arraycopy(manufacturerData.array(), 0, manufacturerBytes, 0, limit);
      advertisementData.put("manufacturerData", manufacturerBytes);
    }
  }

  /**
   * Exceptions from parsing are dropped, so a malformed record leaves the map holding whatever was
   * put before the failure.
   */
  public BleDevice(BluetoothDevice device, byte[] scanRecord) {

    this.device = device;

    try {
      parseAdvertisement(scanRecord);
    } catch (Exception e) {
    }
  }

  /**
   * The Application context is fetched by reflection on AppGlobals and passed with autoConnect
   * false. If anything throws, the previous gatt is returned, which is null on a first call.
   */
  public final BluetoothGatt connect(BluetoothGattCallback callback) {

    Application app;
    try {
      app = (Application) Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null);
      gatt = device.connectGatt(app, false, callback);
    } catch (Exception ex) {
    }

    return gatt;
  }

  /**
   * Returns true for any new negative value, and non-negative readings change nothing else. From
   * level 1 at -80, a reading of -77 passes RSSI_LEVELS[2] (-78) and gives level 2, and so does
   * -40, since one step is the limit. Dropping back to level 1 then needs a reading of -88 or
   * lower.
   */
  public boolean updateRssi(int rssi) {

    boolean hasChanged = false;

    // a fresh RSSI value resets the missed scan counter
    this.missedScans = 0;

    if (this.rssi != rssi && rssi < 0) {
      hasChanged = true;

      // move at most one level per update, only once the next threshold is crossed
      if (rssi > this.rssi && this.rssiLevel < 4 && rssi >= RSSI_LEVELS[this.rssiLevel + 1]) {
        this.rssiLevel++;

      } else if (rssi < this.rssi && this.rssiLevel > 0 && rssi <= RSSI_LEVELS[this.rssiLevel - 1]) {
        this.rssiLevel--;
      }

      this.rssi = rssi;
    }

    return hasChanged;
  }

  /**
   * Without a device, a fixed all-zero address string is returned.
   */
  public String getAddress() {
    if (this.device != null) {
      return this.device.getAddress();
    } else {
      return "00:00:00:00:00:00";
    }
  }
}
