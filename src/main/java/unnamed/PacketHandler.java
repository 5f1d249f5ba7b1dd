/*
 * Builds framed packets from the bytes queued in buffer and posts work to the Android main thread.
 * Subclasses supply the header byte and receive handling, and buildPacket drains buffer into one
 * frame.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralrevio.common.log.ToString;

import okio.Buffer;

public abstract class PacketHandler {
    public static Handler mainHandler;
    public Buffer buffer = new Buffer();

    public byte getHeaderByte() {
        return (byte) 0;
    }

    public void handleReceivedData(byte[] data, ReceivedDataListener listener) {
        Log.d(getClass().getName(), String.format("handleReceivedData %s", ToString.hex(data)));
    }

    /**
     * Reads the byte as unsigned, so -1 gives 255.
     */
    public int shortFromByte(byte byte1) {
        return combineBytes((byte) 0, byte1);
    }

    /**
     * Joins two bytes big-endian into an unsigned 16-bit value, masking each to drop sign
     * extension. For example, 0x12 and 0x34 give 0x1234, and -1 and -1 give 65535.
     */
    public int combineBytes(byte byte1, byte byte2) {
        return ((byte1 & 255) << 8) | 0 | (byte2 & 255);
    }

    /**
     * The frame is 0xF0, the header byte, the payload length, the payload, then a checksum over
     * all earlier bytes. The length is cast to a byte, so a 300-byte payload records 44.
     */
    public Buffer buildPacket() {
        Buffer packet = new Buffer();
        packet.writeByte(-16);
        packet.writeByte(getHeaderByte());
        packet.writeByte((byte) (int) this.buffer.size());
        // Reading empties buffer, so each queued payload goes into exactly one packet.
        packet.write(this.buffer.readByteArray());
        byte[] packetArray = packet.readByteArray();
        byte checksum = TftChecksum.checksum(packetArray, packetArray.length);
        packet.clear();
        packet.write(packetArray);
        packet.writeByte(checksum);
        return packet;
    }

    /**
     * The handler is created lazily under the class lock so concurrent first calls share one, and
     * posting happens outside the lock.
     */
    public static void postToMainThread(Runnable runnable) {
        synchronized (PacketHandler.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
