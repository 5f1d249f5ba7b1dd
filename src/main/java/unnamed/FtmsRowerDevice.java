/*
 * Represents a rowing machine that announces distance, cadence, speed and power and sends grade
 * settings over one characteristic. It decodes notifications from another characteristic into rpm,
 * stroke count, speed, power and pulse. Decoding walks a flags word and moves an offset past each
 * field marked present, reading only the fields it uses.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class FtmsRowerDevice extends ExtendedFitnessDevice {

    public FtmsRowerDevice(Context context, String name) {
        super(context, name);
        this.deviceType = Equipment.DeviceType2.TYPE_ROWING_MACHINE;
        this.featureFlag = true;

        this.features.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        this.features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.features.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.features.put(Equipment.Feature2.FEATURE_POWER, true);

        this.gradeEnabled = true;
    }

    @Override
    public void setGradeValue(float grade) {
        this.gradeValue = grade;
        // Grade is sent in hundredths as a 16-bit two's-complement value; for example, -1.5 gives
        // -150, plus 65536 is 65386.
        int gradeL = (int) (grade * 100);
        if(grade < 0) gradeL += 65536;

        // The value modulo 256 is sent first and the remainder divided by 256 second; for example,
        // 65386 gives 106 then 255.
        int MSB = gradeL % 256;
        int LSB = (int)((gradeL - MSB) / 256);

        this.connectionManager.setWriteCharacteristic(uuid2AD9);
        // Bytes 3 and 4 carry the grade, and the last two are elapsedTime * 10000 and weight *
        // 100, each cut to one byte.
        this.connectionManager.writeData(new byte[]{0x11, 0x00, 0x00, (byte) MSB, (byte) LSB, (byte) (int) (elapsedTime * 10000), (byte) (int) (weight * 100)});
    }

    @Override
    public void onCharacteristicChanged(UUID uuid, byte[] data) {
        Log.d("ALEXFTMS", "ON DATA CHANGED");
        if (uuid2AD1.equals(uuid) && data.length >= 2) {
            // Byte 0 forms the high part of the flags word and byte 1 the low part.
            int flags = (data[0] * 256) + (data[1]);
            // Index of the last byte read so far
            int offset;

            // Cadence
            if ((flags & 0x100) == 0) {
                // A clear 0x100 bit means the cadence fields are present: byte 2 counts half units
                // of rpm (for example, 60 gives 30), and bytes 3 and 4 form the stroke count, low
                // byte first.
                if (data.length < 5) {
                    return;
                }
                this.rpm = (int) ((data[2] & 0xFF) * 0.5);
                StringHelpers.logInfoAppendInt(StringHelpers.newStringBuilder("CADENCE "), this.rpm, "ALEXFTMS");
                offset = 4;
                this.strokeCount = (data[4] & 0xFF) * 256 + (data[3] & 0xFF);
            } else {
                // Without cadence fields, offset 1 marks the end of the flags bytes.
                offset = 1;
            }

            // Fields that are present but not used are skipped
            if ((flags & 0x200) == 0x200) {
                offset++;
            }

            if ((flags & 0x400) == 0x400) {
                offset += 3;
            }

            // Speed
            if ((flags & 0x800) == 0x800) {
                // Each 2-byte field moves offset onto its high byte, and the value is that byte
                // times 256 plus the byte before it; for example, a raw 900 gives speed 1800 / 900
                // = 2.0.
                offset += 2;
                if (offset >= data.length) {
                    return;
                }
                float sp = (data[offset] & 0xFF) * 256 + (data[offset - 1] & 0xFF);

                if (sp != 0) {
                    this.speed = 1800.0F / sp;
                } else
                    this.speed = 0;

                Log.i("ALEXFTMS", StringHelpers.newStringBuilder("SPEED ").append(this.speed).toString());
            }

            // Bits 0x1000, 0x4000 and 0x8000 each mark an unused 2-byte field that is skipped.
            if ((flags & 0x1000) == 0x1000) {
                offset += 2;
            }

            // Power
            if ((flags & 0x2000) == 0x2000) {
                offset += 2;
                if (offset >= data.length) {
                    return;
                }
                this.power = (data[offset] & 0xFF) * 256 + (data[offset - 1] & 0xFF);
                StringHelpers.logInfoAppendInt(StringHelpers.newStringBuilder("POWER "), this.power, "ALEXFTMS");
            }

            if ((flags & 0x4000) == 0x4000) {
                offset += 2;
            }

            if ((flags & 0x8000) == 0x8000) {
                offset += 2;
            }

            // Bit 1 marks a 5-byte block that is skipped.
            if ((flags & 1) == 1) {
                offset += 5;
            }

            // Pulse is the single byte after offset, read only when it lies inside the data.
            if ((flags & 2) == 2 && offset + 1 < data.length) {
                this.pulse = data[offset + 1];
            }
        }
    }
}
