/*
 * Drives a Bluetooth fitness machine through one GATT service that has a data characteristic and a
 * command characteristic. After service discovery it sends a connect frame once, and the replies
 * then walk a handshake: 0xD0 is answered with device info, 0xD1 carries the max level and unit
 * flag and is answered with the mode frame, and 0xD4 starts a one-second timer task. Each 0xD3
 * frame is decoded into distance, power, heart rate, speed and cadence, which go to
 * updateEquipmentData. Disconnect clears the handshake flags and cancels the task.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class GregHealthBikeConnection extends FitnessDevice {
   /**
    * The 16-bit ids 0xFFF0 to 0xFFF2 are expanded with the standard Bluetooth base UUID.
    */
   public static final UUID SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
   public static final UUID DATA_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
   public static final UUID COMMAND_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");

   public int slope;
   /**
    * Zero until a full 0xD1 reply arrives, so a slope set before then is converted with an upper
    * bound of 0.
    */
   public int maxLevel;
   /**
    * Set from byte 7 of the 0xD1 reply: any value other than 2 counts as metric, and 2 switches on
    * the mile conversions.
    */
   public boolean useMetric;

   /**
    * Non-daemon timer shared by every task this connection schedules; once release cancels it, it
    * cannot schedule again.
    */
   public final Timer dataTimer = new Timer("dataLoop", false);

   private TimerTask dataTask;

   /**
    * Makes repeated service discovery send the connect frame only once per connection; disconnect
    * clears it.
    */
   public boolean connectSent;

   public boolean started;

   /**
    * -1 means no reading yet. lastDistance and lastSpeedTimeSec feed the rowing speed estimate,
    * and zeroSpeedCount counts frames with no distance change.
    */
   public float distance = -1;
   public float lastDistance = -1;
   public long lastSpeedTimeSec = -1L;
   public float speed = -1f;
   public int zeroSpeedCount;

   public GregHealthBikeConnection(Context context, String addr) {
      super(context, addr);
   }

   @Override public void onServicesDiscovered(List<BluetoothGattService> services) {
      Log.d("GREGHEALTH", "on services discovered");
      super.onServicesDiscovered(services);
      connectionManager.setCommunicationService(SERVICE_UUID);
      connectionManager.setReadCharacteristic(DATA_UUID);
      connectionManager.setWriteCharacteristic(COMMAND_UUID);

      if (!connectSent) {
         Log.d("GREGHEALTH", "send connection command");
         // The flag is set after the write, so the frame is not sent again until disconnect clears
         // the flag.
         connectionManager.writeData(new byte[]{(byte) 0xF2, (byte) 0xC0, (byte) 0x00, (byte) 0xB2});
         connectSent = true;
      }
   }

   public final void sendDeviceInfo() {
      Log.d("GREGHEALTH", "send device info");
      connectionManager.writeData(new byte[]{
            (byte) 0xf2, (byte) 0xc1, (byte) 0x5, (byte) 0x1, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xb5
      });
   }

   public final void sendMode() {
      Log.d("GREGHEALTH", "send mode");
      connectionManager.writeData(new byte[] {
            (byte) 0xF2, (byte) 0xC4, (byte) 0x0D, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xC0
      });
   }

   @Override public void onDeviceDisconnected() {
      super.onDeviceDisconnected();
      connectSent = false;
      started = false;
      // Cancels only the task and keeps the timer, so a later 0xD4 reply can schedule again; only
      // release ends the timer.
      if (dataTask != null) {
         dataTask.cancel();
         dataTask = null;
      }
   }

   @Override public void release() {
      super.release();
      // Cancels the timer after the parent release, which also stops any scheduled task.
      dataTimer.cancel();
   }

   @Override public void onDeviceConnected(BluetoothDevice device) {
      super.onDeviceConnected(device);
      Log.d("GREGHEALTH", "on device connected");
   }

   @Override
   public void onCharacteristicChanged(UUID characteristicUUID, byte[] value) {
      Log.d("GREGHEALTH", "on data changed");

      if (value != null) {
         for (byte b : value) {
            Log.d("GREGHEALTH", "received " + Integer.toString(b & 0xFF, 16));
         }
      }

      if (Intrinsics.areEqual(characteristicUUID, DATA_UUID) && value != null) {
         // Byte 0 must be 0xF2 and the frame at least 4 bytes long; byte 1 picks the reply type.
         if (value[0] == (byte) 0xF2 && value.length >= 4) {
            switch (value[1]) {
               case (byte) 0xD0:
                  sendDeviceInfo();
                  break;
               case (byte) 0xD1:
                  // A short 0xD1 reply repeats the device-info request instead of moving on.
                  if (value.length >= 16) {
                     maxLevel = value[5];

                     StringHelpers.logInfoAppendInt(new StringBuilder().append("level max "), maxLevel, "GREGHEALTH");
                     int startLevel = value[6];
                     useMetric = value[7] != 0x02;

                     sendMode();
                  }
                  else {
                     sendDeviceInfo();
                  }
                  break;
               case (byte) 0xD4:
                  if (value.length >= 6) {
                     Log.d("GREGHEALTH", "start data");
                     // A cancelled TimerTask cannot be scheduled again, so the old task is
                     // cancelled and a new one is built; this keeps a single task running when
                     // 0xD4 repeats.
                     if (dataTask != null) {
                        dataTask.cancel();
                     }
                     dataTask = new SlopeSendTask(this);
                     // First run after 1 s, then every 1 s at a fixed rate.
                     dataTimer.scheduleAtFixedRate(dataTask, 1000L, 1000L);
                  }
                  else {
                     sendMode();
                  }
                  break;
               case (byte) 0xD3: {
                  Log.e("GREGHEALTH", "DATA OK");
                  for (byte v : value) {
                     Log.d("GREGHEALTH", "RECEIVED DATA " + Integer.toString(v & 0xFF, 16));
                  }

                  // Shorter frames are ignored. Each field is a big-endian 16-bit pair.
                  if (value.length >= 20) {
                     // For example, bytes 0x01 0x2C give 300, which the next line scales to 3000.
                     distance = (value[5] & 0xFF) * 256 + (value[6] & 0xFF);
                     distance = (float) (distance * 10);
                     Log.i("GREGHEALTHDATA", "distance : " + Integer.toString(value[5] & 0xFF, 16) + " + " + Integer.toString(value[6] & 0xFF, 16) + " = " +  distance);
                     Log.w("GREGEHEALTHSPEED", "new distance " + distance);
                     if (!useMetric) {
                        distance = (float)RunPaceFormatter.milesToKm(distance);
                     }
                     int power = (value[9] & 0xFF) * 256 + (value[10] & 0xFF);

                     Log.i("GREGHEALTHDATA", "power : " + Integer.toString(value[9] & 0xFF, 16) + " + " +  Integer.toString(value[10] & 0xFF, 16) + " = " + power);

                     // Heart rate comes from byte 11 only for bikes and ellipticals; other types
                     // report -1.
                     int heartRate = deviceType == Equipment.DeviceType2.TYPE_BIKE || deviceType == Equipment.DeviceType2.TYPE_ELLIPTICAL ? (value[11] & 0xFF) : -1;
                     StringHelpers.logDebugAppendInt(new StringBuilder().append("HEARTRATE ").append(heartRate).append(" from "), value[11] & 0xFF, "GREGEHEALTHSPEED");
                     if (deviceType == Equipment.DeviceType2.TYPE_BIKE || deviceType == Equipment.DeviceType2.TYPE_ELLIPTICAL) {
                        // Speed is in tenths: bytes 0x00 0xFA give 25.0.
                        speed = ((value[12] & 0xFF) * 256 + (value[13] & 0xFF)) / 10f;

                        Log.i("GREGHEALTHDATA", "speed : " + Integer.toString(value[12] & 0xFF, 16) + " + " +  Integer.toString(value[13] & 0xFF, 16) + " = " + speed);

                        if (!useMetric) {
                           speed = (float)RunPaceFormatter.milesToKilometres(speed);
                        }
                     }
                     else if (deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {

                        Log.d("GREGEHEALTHSPEED", "avant if");
                        // The first frame, or a frame with unchanged distance, adds to
                        // zeroSpeedCount; speed drops to 0 only on the 9th such frame in a row, so
                        // short pauses keep the last speed.
                        if (distance == lastDistance || lastSpeedTimeSec == -1) {
                           zeroSpeedCount++;
                           if (zeroSpeedCount > 8) {
                              speed = 0f;
                           }
                           StringHelpers.logAppendFloat(new StringBuilder().append("if 1 speed = "), speed, "GREGEHEALTHSPEED");
                        }
                        else {
                           zeroSpeedCount = 0;
                           StringHelpers.logAppendFloat(new StringBuilder().append("ELSE speed = "), speed, "GREGEHEALTHSPEED");
                           // Needs a previous distance and at least one whole second elapsed,
                           // which also rules out division by zero; lastSpeedTimeSec moves only
                           // when a new speed is computed.
                           if (lastDistance != -1 && (System.currentTimeMillis() / 1000) > lastSpeedTimeSec) {
                              float newSpeed = (float)((distance - lastDistance) / ((System.currentTimeMillis() / 1000) - lastSpeedTimeSec));
                              if (newSpeed < 0) {
                                 newSpeed = 0;
                              }
                              // Distance per second times 3.6: for example, 50 units in 10 s is 5
                              // per second, which gives 18.0.
                              speed = (float)(newSpeed * 3.6);
                              lastSpeedTimeSec = System.currentTimeMillis() / 1000;
                              Log.e("GREGEHEALTHSPEED", "NEW SPEED = " + speed);
                           }
                        }
                        // Stored on every frame, so a change seen within the same second is not
                        // carried into the next delta.
                        lastDistance = distance;
                        // Starts the clock only on the first rowing frame.
                        if (lastSpeedTimeSec == -1) {
                           lastSpeedTimeSec = System.currentTimeMillis() / 1000;
                        }
                        Log.i("GREGEHEALTHSPEED", "returnn speed " + speed);
                     }

                     int cadence = (value[16] & 0xFF) * 256 + (value[17] & 0xFF);

                     Log.d("GREGHEALTH2", "data received distance "+distance+" power " + power + " hr " + heartRate + " speed " + speed + " cadence " + cadence);

                     updateEquipmentData((short) -1, distance, 0f, heartRate, cadence, speed, (short) power);
                  }
                  break;
               }

            }
         }

      }

   }

   @Override public void onDataReset() {
   }

   @Override public void onReset() {
   }

   @Override public void setFeatureValue(Equipment.Feature2 feature, float slope) {
      super.setFeatureValue(feature, slope);
      if (feature.ordinal() == Equipment.Feature2.FEATURE_SLOPE.ordinal()) {
         // Uses bounds 1 and maxLevel, and maxLevel stays 0 until the 0xD1 reply.
         this.slope = toResistanceLevel(slope, 1, maxLevel);
         StringHelpers.logDebugAppendInt(new StringBuilder().append("receive slope ").append(slope).append(" to slope : "), this.slope, "GREGHEALTHSLOPE");
      }
   }
}
