/*
 * Controls a fitness machine over Bluetooth LE on top of FitnessDevice. Once services are
 * discovered it selects the characteristics, writes the control-request opcode, and schedules a
 * DataLoopTask once per second on its own single-thread executor. Each tick reads the shared
 * fields speed, power, strokeCount, pulse, rpm and gradeValue. It then accumulates distance,
 * decides whether the machine is paused or a rower has gone idle, and pushes the values to the
 * base class. release cancels that loop before it shuts the executor down and hands off to the
 * base release.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ExtendedFitnessDevice extends FitnessDevice {
  public float speed;
  public boolean restartAfterStop;
  public ScheduledFuture loopFuture;
  public ScheduledExecutorService executor;
  public int power;
  public float distance;
  public float previousIncline;
  public float incline;
  public final UUID uuid2AD1 = UUID.fromString("00002AD1-0000-1000-8000-00805F9B34FB");
  public final UUID uuid2AD2 = UUID.fromString("00002AD2-0000-1000-8000-00805F9B34FB");
  public final UUID uuid2ACD = UUID.fromString("00002ACD-0000-1000-8000-00805F9B34FB");
  public final UUID uuid2ACE = UUID.fromString("00002ACE-0000-1000-8000-00805F9B34FB");
  public final UUID uuid2AD9 = UUID.fromString("00002AD9-0000-1000-8000-00805F9B34FB");
  public final UUID uuid2ADA = UUID.fromString("00002ADA-0000-1000-8000-00805F9B34FB");
  public final UUID uuid2AD5 = UUID.fromString("00002AD5-0000-1000-8000-00805F9B34FB");
  public final UUID uuid2A53 = UUID.fromString("00002A53-0000-1000-8000-00805F9B34FB");
  public final byte opRequestControl = 0;
  public final byte opStartOrResume = 7;
  public final byte opStopOrPause = 8;
  public final byte stopParam = 1;
  public final byte opResponseCode = -128;
  public final byte opFlag = 1;
  public final UUID fitnessServiceUuid = UUID.fromString("00001826-0000-1000-8000-00805F9B34FB");
  public final UUID cadenceServiceUuid = UUID.fromString("00001814-0000-1000-8000-00805F9B34FB");
  public int rpm = -1;
  public long lastActiveTime = -1;
  public float speedValue;
  public float gradeValue;
  public int pulse;
  public int previousStrokeCount = 0;
  public int strokeCount = 0;
  public int idleTicks = 0;

  public ExtendedFitnessDevice(Context context, String deviceAddress) {
    super(context, deviceAddress);
    this.executor = Executors.newScheduledThreadPool(1);
  }

  @Override
  public void sendResistance(float value) {
    // The integer part is split into two little-endian bytes, for example 300.7 gives lowByte 44
    // and highByte 1.
    int lowByte = (int) value % 256;
    int highByte = ((int) (value) - lowByte) / 256;
    // The write characteristic is selected again before each write rather than relying on the last
    // selection.
    connectionManager.setWriteCharacteristic(uuid2AD9);
    // The first byte is opFlag + 4, which is 5, followed by the low and high bytes.
    connectionManager.writeData(new byte[] {opFlag + 4, (byte) lowByte, (byte) highByte});
  }

  @Override
  public void onServicesDiscovered(List<BluetoothGattService> services) {
    super.onServicesDiscovered(services);
    Log.d("KEVFTMS", "onServicesDiscovered");
    connectionManager.setCommunicationService(cadenceServiceUuid);
    connectionManager.setWriteCharacteristic(uuid2A53);
    // The fitness service and uuid2AD9 are selected last, so they are the current selection when
    // the request below is written.
    connectionManager.setCommunicationService(fitnessServiceUuid);
    connectionManager.setWriteCharacteristic(uuid2AD9);
    // opRequestControl is written once services are found. The data loop then starts immediately
    // and repeats every second.
    connectionManager.writeData(new byte[] {opRequestControl});
    loopFuture =
        executor.scheduleAtFixedRate(new DataLoopTask(this), 0, 1, TimeUnit.SECONDS);
  }

  public void onDataLoop() {
    Log.w("KEVFTMS", "onDataLoop");
    // now is in whole seconds, as is lastActiveTime.
    long now = (long) (System.nanoTime() / 1000000000);
    // paused is cleared at the start of each tick, so it only reflects what this tick decides.
    paused = false;
    // Treadmills get -1, so they never refresh lastActiveTime and never pause. Other devices pause
    // on any tick where power is not positive.
    long idleThreshold = deviceType == Equipment.DeviceType2.TYPE_TREADMILL ? -1 : power;
    if (idleThreshold > 0) {
      lastActiveTime = now;
    } else if (now >= lastActiveTime) {
      paused = deviceType != Equipment.DeviceType2.TYPE_TREADMILL;
    }
    if (speed > 0) {
      // Dividing by 3.6 turns km/h into m/s. At one tick per second, a speed of 18 adds 5 to
      // distance.
      distance += speed / 3.6f;
    }
    // Only rowers are checked for stroke inactivity. idleTicks counts consecutive ticks in which
    // strokeCount did not move.
    if (deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
      if (strokeCount == previousStrokeCount) {
        idleTicks++;
        // After six ticks, about six seconds, with no stroke count change, the rower counts as
        // stopped and its rpm, power and speed are zeroed.
        if (idleTicks >= 6) {
          rpm = 0;
          power = 0;
          speed = 0;
        }
      } else {
        // Any change in stroke count restarts the idle countdown.
        idleTicks = 0;
      }
      // The comparison point is moved after the check, so the next tick compares against this
      // tick's count.
      previousStrokeCount = strokeCount;
    }
    // Treadmills report grade and speed. Other machines report rpm and power. Both paths pass the
    // distance accumulated so far.
    if (deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
      super.updateTreadmillData((short) -1, distance, gradeValue, pulse, speed, rpm);
    } else {
      super.updateEquipmentData(
          (short) -1, distance, -1, pulse, rpm, speed, (short) power);
    }
  }

  @Override
  public void onLevelSent(float value) {
    Log.d("GREGFTMS", "level sent : " + value);
    // The level is scaled by 16, for example 0.5 becomes grade 8. The new grade is stored only
    // when it differs from currentSlope.
    float grade = value * 16;
    if (grade != currentSlope) {
      Log.d("GREGFTMS", "level grade : " + grade);
      setGradeValue(grade);
    }
  }

  /**
   * The value is only stored here. It reaches the base class on the next loop tick, through
   * updateTreadmillData.
   */
  public void setGradeValue(float value) {
    gradeValue = value;
  }

  @Override
  public void release() {
    // The loop is cancelled with interruption first, so no tick runs against a released base.
    // shutdown then lets the executor thread end.
    if (loopFuture != null) {
      loopFuture.cancel(true);
      loopFuture = null;
    }
    executor.shutdown();
    super.release();
  }

  @Override
  public void onDataReset() {
    // Only the accumulated distance is cleared. Speed, power and the stroke counters keep their
    // values.
    distance = 0;
  }

  @Override
  public void onFeatureChanged(Equipment.Feature2 feature, float value) {
    super.onFeatureChanged(feature, value);
    // super runs before targetSlope is read. The target becomes the grade only when it differs
    // from the current slope.
    if (feature == Feature2.FEATURE_SLOPE) {
      if (this.targetSlope != currentSlope) {
        setGradeValue(this.targetSlope);
      }
    }
  }
}
