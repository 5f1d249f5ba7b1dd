/*
 * Drives a bike trainer over Bluetooth LE. After service discovery it reads one characteristic,
 * stores the returned bytes as systemId, then switches to a second service and starts a
 * KineticPoller every second. Notifications on the data characteristic are decoded by
 * SmartControlCodec using systemId and stored in decodedData. The SDK is initialized in the
 * constructor, and failures there or in decoding are only logged.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.obsavel.sdk.KineticSDK;
import com.obsavel.sdk.exceptions.APIKeyException;
import com.obsavel.sdk.exceptions.InvalidDataException;
import com.obsavel.sdk.smartcontrol.PowerData;
import com.obsavel.sdk.smartcontrol.SmartControlCodec;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class KineticBikeDevice extends FitnessDevice {
  public byte[] systemId;
  public ScheduledFuture pollTask;
  public PowerData decodedData;

  @Override
  public void onServicesDiscovered(List<BluetoothGattService> services) {
    super.onServicesDiscovered(services);
    connectionManager.setCommunicationService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
    connectionManager.setReadCharacteristic(UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb"));
    // The answer to this read arrives through onCharacteristicValue, which is what starts polling.
    connectionManager.readData();
  }

  @Override
  public void onCharacteristicValue(UUID uuid, byte[] value) {
    UUID systemIdUuid = UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb");
    if (systemIdUuid.equals(uuid)) {
      this.systemId = value;
      connectionManager.setCommunicationService(UUID.fromString("E9410100-B434-446B-B5CC-36592FC4C724"));
      // Polling begins immediately with a one-second period and continues until pollTask is
      // cancelled; the future is kept so that cancellation is possible.
      this.pollTask = scheduler.scheduleAtFixedRate(new KineticPoller(this), 0, 1, TimeUnit.SECONDS);
    }
  }
  @Override
  public void onCharacteristicChanged(UUID uuid, byte[] value) {
    UUID dataUuid = UUID.fromString("E9410101-B434-446B-B5CC-36592FC4C724");
    if (dataUuid.equals(uuid)) {
      try {
        // Decoding relies on systemId, which is set once the earlier read has completed. A failed
        // decode leaves the previous decodedData unchanged.
        this.decodedData = SmartControlCodec.parseSmartControlData(value, this.systemId);
      } catch (InvalidDataException | APIKeyException e) {
        Log.e("Error", e.getMessage());
      }
    }
  }

  public KineticBikeDevice(Context context, String address) {
    super(context, address);
    try {
      KineticSDK.initialize("YOUR_KINETIC_API_KEY");
    } catch (APIKeyException e) {
      Log.e("KEV", StringHelpers.newBuilderOf("CATCH KineticSDK failed to init ").append(e.getMessage()).toString());
    }
    deviceType = Equipment.DeviceType2.TYPE_BIKE;
    customized = true;
  }

}
