package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * Elliptical machine over FTMS. It marks power, slope, heart rate, distance and cadence in sender,
 * and slope in receiver, and enables both notifications and indications.
 */
public final class FtmsEllipticalDevice extends ExtendedFitnessDevice {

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
        Map<Equipment.Feature2, Boolean> map6 = this.mReceiver;
        Intrinsics.checkExpressionValueIsNotNull(map6, "mReceiver");
        map6.put(Equipment.Feature2.FEATURE_SLOPE, true);
        this.notificationsEnabled = true;
        this.indicationsEnabled = true;
    }

    @Override
    public void onCharacteristicChanged(UUID uuid, byte[] bArr) {
        int i = 2;
        Log.w("FTMS_ELLIPTICAL", "on data changed");
        // A null payload is ignored entirely, without logging its contents.
        if (bArr != null) {
            StringBuilder sb = StringHelpers.newBuilderOf("CHARACTERISTIC_ELLIPTICAL_DATA = ");
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            Intrinsics.checkExpressionValueIsNotNull(copyOf, "java.util.Arrays.copyOf(this, size)");
            Intrinsics.checkNotNullParameter(copyOf, "storage");
            sb.append(com.ralrevio.common.util.Convert.bytesToHexString(copyOf));
            Log.i("FTMS_ELLIPTICAL", sb.toString());
            if (Intrinsics.areEqual(uuid, this.uuid2ACE)) {
                // Payloads shorter than 3 bytes are logged but not parsed.
                if (bArr.length >= 3) {
                    // Flags come from the first three bytes; each present field moves the read offset.
                    int i2 = ((bArr[0] & 0xFF) * 65536) + ((bArr[1] & 0xFF) * 256) + (bArr[2] & 0xFF);
                    // Bit 65536 clear means speed is present: 2 bytes at offset 4, scaled by 0.01.
                    // Example: a raw 1234 gives 12.34. It goes in level, the speed the data loop reports.
                    if ((i2 & 65536) == 0) {
                        i = 4;
                        this.level = this.readUnsignedValue(2, bArr, i) * 0.01f;
                    }
                    // Each set bit below skips that field's width. The offset is advanced before a
                    // read, so each read uses the position after the bytes just added.
                    if ((i2 & 131072) == 131072) {
                        i += 2;
                    }
                    if ((i2 & 262144) == 262144) {
                        i += 3;
                    }
                    if ((i2 & 524288) == 524288) {
                        i += 2;
                        i += 2;
                    }
                    if ((i2 & 1048576) == 1048576) {
                        i += 2;
                        // The value read here is discarded; only the offset matters.
                        this.readUnsignedValue(2, bArr, i);
                    }
                    if ((i2 & 2097152) == 2097152) {
                        i += 2;
                        i += 2;
                    }
                    if ((i2 & 4194304) == 4194304) {
                        i += 2;
                        i += 2;
                    }
                    if ((i2 & 8388608) == 8388608) {
                        i += 2;
                    }
                    if ((i2 & 256) == 256) {
                        i += 2;
                        this.sampleCount = (int) this.readUnsignedValue(2, bArr, i);
                    }
                    if ((i2 & 512) == 512) {
                        i += 2;
                    }
                    if ((i2 & 1024) == 1024) {
                        i = StringHelpers.sumFourInts(i, 2, 2, 1);
                    }
                    if ((i2 & 2048) == 2048) {
                        // Cadence is one byte, one past the current offset. It is the last field,
                        // so the offset is not advanced.
                        this.cadenceValue = (int) this.readUnsignedValue(1, bArr, i + 1);
                    }
                }
            } else if (Intrinsics.areEqual(uuid, this.uuid2AD9) && bArr.length >= 3) {
                StringBuilder sb2 = StringHelpers.newBuilderOf("CHARACTERISTIC_FITNESS_MACHINE_CONTROL_POINT = ");
                byte[] copyOf2 = Arrays.copyOf(bArr, bArr.length);
                Intrinsics.checkExpressionValueIsNotNull(copyOf2, "java.util.Arrays.copyOf(this, size)");
                Intrinsics.checkNotNullParameter(copyOf2, "storage");
                sb2.append(com.ralrevio.common.util.Convert.bytesToHexString(copyOf2));
                Log.i("FTMS_ELLIPTICAL", sb2.toString());
                // A response is handled only when byte 0 equals opMinValue. Byte 1 names the
                // request being answered, and byte 2 equal to opFlag means success.
                boolean z = bArr[2] == this.opFlag;
                if (bArr[0] == this.opMinValue) {
                    byte b = bArr[1];
                    // On success opStop is written. If that write returns false, resistance is set
                    // and opReset is written instead. On error, notifications are re-enabled and
                    // opStart is resent.
                    if (b == this.opStart) {
                        if (z) {
                            Log.d("FTMS_ELLIPTICAL", "OP_CODE_REQUEST_CONTROL SUCCESS");
                            if (!this.connectionManager.writeData(new byte[]{this.opStop})) {
                                this.resistance = true;
                                this.connectionManager.writeData(new byte[]{this.opReset});
                                return;
                            }
                            return;
                        }
                        Log.e("FTMS_ELLIPTICAL", "OP_CODE_REQUEST_CONTROL ERROR");
                        this.connectionManager.enableNotifications(this.uuid2AD9);
                        this.connectionManager.writeData(new byte[]{this.opStart});
                    } else if (b == this.opStop) {
                        if (z) {
                            Log.d("FTMS_ELLIPTICAL", "OP_CODE_START_OR_RESUME_TRAINING SUCCESS");
                            this.gradeValue = 5.0f;
                        } else {
                            Log.e("FTMS_ELLIPTICAL", "OP_CODE_START_OR_RESUME_TRAINING ERROR");
                            this.resistance = true;
                            this.connectionManager.enableNotifications(this.uuid2AD9);
                            if (!this.connectionManager.writeData(new byte[]{this.opReset, this.opSetup})) {
                                this.connectionManager.writeData(new byte[]{this.opReset, this.opSetup});
                            }
                        }
                    } else if (b == this.opReset && z) {
                        Log.d("FTMS_ELLIPTICAL", "OP_CODE_STOP_OR_PAUSE_TRAINING SUCCESS");
                        if (this.resistance) {
                            this.resistance = false;
                            this.connectionManager.enableNotifications(this.uuid2AD9);
                            this.connectionManager.writeData(new byte[]{this.opStop});
                        }
                    }
                }
            }
        }
    }
}
