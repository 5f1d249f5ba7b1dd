// Stand-in for a Kettler treadmill console on a Bluetooth serial link (a device, not rebuilt): a
// plain simulated peer on Robolectric's BluetoothSocket shadow. Frames are 0x02, the escaped body
// (parameter id, message type, data length, data), 0x03 and a CRC-16 of the body; 0x02, 0x03 and
// 0x10 in the body go as 0x10 and a mask. It answers the authentication and every read of the
// parameters it knows, and keeps the incline target and the start/stop command it was written.
package simulatedequipment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import unnamed.Crc16;

public class SimulatedKettlerConsole extends SimulatedSerialPeer {
    private static final int READ = 1;
    private static final int WRITE = 2;
    private static final int ANSWER = 3;

    /** What the treadmill does: speed in tenths of km/h, distance in metres, pulse. */
    public volatile int speedTenths;
    public volatile int distance;
    public volatile int pulse;
    public volatile int inclineTenths = -1;
    public volatile int startStop = -1;
    public volatile boolean authenticated;

    private byte[] pending = new byte[0];

    /** The app writes its queries back to back: one read may hold several frames, or part of one. */
    @Override
    protected void onFrame(byte[] chunk) throws IOException {
        byte[] frames = Arrays.copyOf(pending, pending.length + chunk.length);
        System.arraycopy(chunk, 0, frames, pending.length, chunk.length);
        int start = 0;
        while (start < frames.length) {
            if (frames[start] != 0x02) {
                start++;
                continue;
            }
            int end = start + 1;
            while (end < frames.length && frames[end] != 0x03) end++;
            if (end + 3 > frames.length) {
                break;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = start + 1; i < end; i++) {
                body.write(frames[i] == 0x10 ? frames[++i] - 0x20 : frames[i]);
            }
            onMessage(body.toByteArray());
            start = end + 3;
        }
        pending = Arrays.copyOfRange(frames, Math.min(start, frames.length), frames.length);
    }

    private void onMessage(byte[] b) throws IOException {
        if (b.length < 5) {
            return;
        }
        int parameter = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
        int type = b[2];
        byte[] data = Arrays.copyOfRange(b, 5, b.length);
        int value = data.length == 2 ? ((data[0] & 0xFF) << 8) | (data[1] & 0xFF) : data.length == 1 ? data[0] & 0xFF : 0;
        if (type == WRITE) {
            if (parameter == 0x1E) inclineTenths = value;
            if (parameter == 0x26) startStop = value;
            return;
        }
        if (type != READ) {
            return;
        }
        switch (parameter) {
            case 0x01:
                authenticated = true;
                answer(parameter, new byte[0]);
                break;
            case 0x08:
                answer(parameter, new byte[] {0, (byte) pulse});
                break;
            case 0x0F:
                answer(parameter, word(distance));
                break;
            case 0x1F:
                answer(parameter, word(Math.max(inclineTenths, 0)));
                break;
            case 0x20:
                answer(parameter, word(0));
                break;
            case 0x21:
                answer(parameter, word(120));
                break;
            case 0x23:
                answer(parameter, word(speedTenths));
                break;
            case 0x26:
                answer(parameter, new byte[] {(byte) Math.max(startStop, 0)});
                break;
            default:
                break;
        }
    }

    private static byte[] word(int value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    private void answer(int parameter, byte[] data) throws IOException {
        byte[] body = new byte[5 + data.length];
        body[0] = (byte) (parameter >> 8);
        body[1] = (byte) parameter;
        body[2] = ANSWER;
        body[4] = (byte) data.length;
        System.arraycopy(data, 0, body, 5, data.length);
        int crc = Crc16.checksum(body);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x02);
        for (byte x : body) {
            if (x == 0x02 || x == 0x03 || x == 0x10) {
                frame.write(0x10);
                frame.write(x + 0x20);
            } else {
                frame.write(x);
            }
        }
        frame.write(0x03);
        frame.write(crc >> 8);
        frame.write(crc);
        send(frame.toByteArray());
    }
}
