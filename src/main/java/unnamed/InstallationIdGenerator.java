/*
 * Builds an identifier from 10 bytes of time, a process-wide counter and the process id, combined
 * with IdUtils.hashString of the IdProvider's id, and stores it in a static field. Every
 * construction overwrites that field, so toString on any instance returns the newest value.
 */
package unnamed;

import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class InstallationIdGenerator {

    public static String installationId;
    public static final AtomicLong counter = new AtomicLong(0);

    public InstallationIdGenerator(IdProvider idProvider) {
        String hashedId;

        byte[] identifierBytes;

        // 10 bytes: 4 of seconds, 2 of milliseconds, 2 of a counter, 2 of the process id

        identifierBytes = new byte[10];

        long timeMs = new Date().getTime();
        long timeSec = timeMs / 1000;
        long timeFracMs = timeMs % 1000;

        ByteBuffer timeBuffer;

        // add the first four bytes from the int
        timeBuffer = ByteBuffer.allocate(Integer.SIZE / 8);
        // ByteBuffer writes big-endian by default, so seconds cast to int, such as 0x12345678,
        // become 12 34 56 78.
        timeBuffer.putInt((int) timeSec);
        timeBuffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) timeBuffer).position(0);
        byte[] timeBytes = timeBuffer.array();
        identifierBytes[0] = timeBytes[0];
        identifierBytes[1] = timeBytes[1];
        identifierBytes[2] = timeBytes[2];
        identifierBytes[3] = timeBytes[3];

        timeBytes = InstallationIdGenerator.toShortBytes(timeFracMs);
        identifierBytes[4] = timeBytes[0];
        identifierBytes[5] = timeBytes[1];

        // Each construction takes the next counter value, but only its low 16 bits survive: 65537
        // is written as 00 01.
        timeBytes = InstallationIdGenerator.toShortBytes(counter.incrementAndGet());
        identifierBytes[6] = timeBytes[0];
        identifierBytes[7] = timeBytes[1];

        timeBytes = InstallationIdGenerator.toShortBytes((short)Process.myPid());
        identifierBytes[8] = timeBytes[0];
        identifierBytes[9] = timeBytes[1];

        hashedId = IdUtils.hashString(idProvider.getId());

        String baseIdStr = IdUtils.toHex(identifierBytes);
        // The toHex string is cut at 12, 16 and 20 characters and the hash at 12, so shorter
        // strings throw StringIndexOutOfBoundsException. The result is upper-cased with Locale.US.
        installationId = String.format(Locale.US, "", baseIdStr.substring(0, 12), baseIdStr.substring(12, 16), baseIdStr.subSequence(16, 20), hashedId.substring(0, 12)).toUpperCase(Locale.US);


    }

    /**
     * Keeps the low 16 bits, big-endian: 70000 (0x11170) becomes 11 70.
     */
    public static byte[] toShortBytes(long value) {

        ByteBuffer byteBuffer = ByteBuffer.allocate(Short.SIZE / 8);
        byteBuffer.putShort((short)value);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBuffer).position(0);
        return byteBuffer.array();


    }

    @Override
    public String toString() {
        return installationId;
    }
}
