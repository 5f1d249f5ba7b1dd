/*
 * Drives an elliptical machine over Bluetooth: the constructor declares which features are sent
 * and received, and onCharacteristicChanged handles two notification streams. Data notifications
 * on uuid2ACE are parsed by flag bits into speed, power and pulse. Responses on uuid2AD9 step a
 * request-control, start and stop handshake through connectionManager. The restartAfterStop flag
 * links a failed start to a later stop response, which then retries the start.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public final class FtmsEllipticalDevice extends ExtendedFitnessDevice {

    /**
     * The superclass constructor must leave mSender and mReceiver non-null, since each Intrinsics
     * check throws on a null map; each put with true replaces any earlier value for that feature.
     */
    public FtmsEllipticalDevice(Context context, String connectionString) {
        super(context, connectionString);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(connectionString, "connectionString");
        this.deviceType = Equipment.DeviceType2.TYPE_ELLIPTICAL;
        Map<Equipment.Feature2, Boolean> map = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map, "mSender");
        map.put(Equipment.Feature2.FEATURE_POWER, true);
        Map<Equipment.Feature2, Boolean> map2 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map2, "mSender");
        map2.put(Equipment.Feature2.FEATURE_SLOPE, true);
        Map<Equipment.Feature2, Boolean> map3 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map3, "mSender");
        map3.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        Map<Equipment.Feature2, Boolean> map4 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map4, "mSender");
        map4.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        Map<Equipment.Feature2, Boolean> map5 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map5, "mSender");
        map5.put(Equipment.Feature2.FEATURE_CADENCE, true);
        // Slope is the only feature marked in mReceiver, so it is the single feature this device
        // is flagged to accept.
        Map<Equipment.Feature2, Boolean> map6 = this.mReceiver;
        Intrinsics.checkExpressionValueIsNotNull(map6, "mReceiver");
        map6.put(Equipment.Feature2.FEATURE_SLOPE, true);
        // Both notifications and indications are enabled, unlike the generic elliptical, which
        // sets notifications only.
        this.notificationsEnabled = true;
        this.indicationsEnabled = true;
    }

    @Override
    public void onCharacteristicChanged(UUID uuid, byte[] data) {
        // This starting offset is used when speed is absent; every later field position is counted
        // from here.
        int offset = 2;
        Log.w("FTMS_ELLIPTICAL", "on data changed");
        if (data != null) {
            // The payload is copied before it is converted to hex, and only the copy is logged.
            StringBuilder sb = StringHelpers.newBuilderOf("CHARACTERISTIC_ELLIPTICAL_DATA = ");
            byte[] copyOf = Arrays.copyOf(data, data.length);
            Intrinsics.checkExpressionValueIsNotNull(copyOf, "java.util.Arrays.copyOf(this, size)");
            Intrinsics.checkNotNullParameter(copyOf, "storage");
            sb.append(com.ralrevio.common.util.Convert.bytesToHexString(copyOf));
            Log.i("FTMS_ELLIPTICAL", sb.toString());
            if (Intrinsics.areEqual(uuid, this.uuid2ACE)) {
                // Payloads under three bytes are ignored, since the flags alone take three.
                if (data.length >= 3) {
                    // Flags come from the first three bytes; each present field moves the read offset.
                    int flags = ((data[0] & 0xFF) * 65536) + ((data[1] & 0xFF) * 256) + (data[2] & 0xFF);
                    // Bit 65536 clear means speed is present: 2 bytes at offset 4, scaled by 0.01.
                    // Example: a raw 1234 gives 12.34. It goes in speed, which the data loop reports.
                    if ((flags & 65536) == 0) {
                        offset = 4;
                        this.speed = this.readUnsignedValue(2, data, offset) * 0.01f;
                    }
                    // The following flags only move the offset past fields that are not kept; the
                    // step sizes must match the field widths, or power and pulse are read from the
                    // wrong bytes.
                    if ((flags & 131072) == 131072) {
                        offset += 2;
                    }
                    if ((flags & 262144) == 262144) {
                        offset += 3;
                    }
                    if ((flags & 524288) == 524288) {
                        offset += 2;
                        offset += 2;
                    }
                    if ((flags & 1048576) == 1048576) {
                        offset += 2;
                        this.readUnsignedValue(2, data, offset);
                    }
                    if ((flags & 2097152) == 2097152) {
                        offset += 2;
                        offset += 2;
                    }
                    if ((flags & 4194304) == 4194304) {
                        offset += 2;
                        offset += 2;
                    }
                    if ((flags & 8388608) == 8388608) {
                        offset += 2;
                    }
                    // Power is read two bytes past the offset reached so far. Example: with speed
                    // present and only bit 256 set, the offset goes from 4 to 6, so speed is read
                    // at 4 and power at 6.
                    if ((flags & 256) == 256) {
                        offset += 2;
                        this.power = (int) this.readUnsignedValue(2, data, offset);
                    }
                    if ((flags & 512) == 512) {
                        offset += 2;
                    }
                    if ((flags & 1024) == 1024) {
                        offset = StringHelpers.sumFourInts(offset, 2, 2, 1);
                    }
                    // Example: with speed absent and only bit 2048 set, the offset stays 2 and
                    // heart rate is read from byte 3.
                    if ((flags & 2048) == 2048) {
                        // Heart rate is one byte, one past the current offset. It is the last field,
                        // so the offset is not advanced.
                        this.pulse = (int) this.readUnsignedValue(1, data, offset + 1);
                    }
                }
            } else if (Intrinsics.areEqual(uuid, this.uuid2AD9) && data.length >= 3) {
                StringBuilder sb2 = StringHelpers.newBuilderOf("CHARACTERISTIC_FITNESS_MACHINE_CONTROL_POINT = ");
                byte[] copyOf2 = Arrays.copyOf(data, data.length);
                Intrinsics.checkExpressionValueIsNotNull(copyOf2, "java.util.Arrays.copyOf(this, size)");
                Intrinsics.checkNotNullParameter(copyOf2, "storage");
                sb2.append(com.ralrevio.common.util.Convert.bytesToHexString(copyOf2));
                Log.i("FTMS_ELLIPTICAL", sb2.toString());
                // A response is handled only when byte 0 equals opResponseCode. Byte 1 names the
                // request being answered, and byte 2 equal to opFlag means success.
                boolean success = data[2] == this.opFlag;
                if (data[0] == this.opResponseCode) {
                    byte b = data[1];
                    // On success opStartOrResume is written. If that write returns false,
                    // restartAfterStop is set and opStopOrPause is written instead. On error,
                    // notifications are re-enabled and opRequestControl is resent.
                    if (b == this.opRequestControl) {
                        if (success) {
                            Log.d("FTMS_ELLIPTICAL", "OP_CODE_REQUEST_CONTROL SUCCESS");
                            if (!this.connectionManager.writeData(new byte[]{this.opStartOrResume})) {
                                // The flag is consumed by the stop-response branch below, which
                                // then writes opStartOrResume again.
                                this.restartAfterStop = true;
                                this.connectionManager.writeData(new byte[]{this.opStopOrPause});
                                return;
                            }
                            return;
                        }
                        Log.e("FTMS_ELLIPTICAL", "OP_CODE_REQUEST_CONTROL ERROR");
                        this.connectionManager.enableNotifications(this.uuid2AD9);
                        this.connectionManager.writeData(new byte[]{this.opRequestControl});
                    } else if (b == this.opStartOrResume) {
                        if (success) {
                            Log.d("FTMS_ELLIPTICAL", "OP_CODE_START_OR_RESUME_TRAINING SUCCESS");
                            this.gradeValue = 5.0f;
                        } else {
                            Log.e("FTMS_ELLIPTICAL", "OP_CODE_START_OR_RESUME_TRAINING ERROR");
                            this.restartAfterStop = true;
                            this.connectionManager.enableNotifications(this.uuid2AD9);
                            if (!this.connectionManager.writeData(new byte[]{this.opStopOrPause, this.stopParam})) {
                                this.connectionManager.writeData(new byte[]{this.opStopOrPause, this.stopParam});
                            }
                        }
                    } else if (b == this.opStopOrPause && success) {
                        Log.d("FTMS_ELLIPTICAL", "OP_CODE_STOP_OR_PAUSE_TRAINING SUCCESS");
                        if (this.restartAfterStop) {
                            this.restartAfterStop = false;
                            this.connectionManager.enableNotifications(this.uuid2AD9);
                            this.connectionManager.writeData(new byte[]{this.opStartOrResume});
                        }
                    }
                }
            }
        }
    }
}
