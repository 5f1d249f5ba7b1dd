// Stand-in for a Kettler treadmill or ergometer console on a Bluetooth serial link (a device, not
// rebuilt): a plain simulated peer on Robolectric's BluetoothSocket shadow. Frames are 0x02, the escaped body
// (parameter id, message type, data length, data), 0x03 and a CRC-16 of the body; 0x02, 0x03 and
// 0x10 in the body go as 0x10 and a mask. It answers the authentication and every read of the
// parameters it knows, and keeps the incline target, brake level and start/stop command it was written.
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
    /** What an ergometer does: cadence in rpm, power in watts, its brake level. */
    public volatile int rpm;
    public volatile int watts;
    public volatile int brakeLevel;

    public SimulatedKettlerConsole() {
        waitsForTheNextWriter = true;
    }

    /** One read may hold several frames, each 0x02 ... 0x03 and its two CRC bytes. */
    @Override
    protected void onFrame(byte[] chunk) throws IOException {
        int start = 0;
        while (start < chunk.length) {
            int end = start + 1;
            while (end < chunk.length && chunk[end] != 0x03) {
                end++;
            }
            end = Math.min(end + 3, chunk.length);
            handle(Arrays.copyOfRange(chunk, start, end));
            start = end;
        }
    }

    private void handle(byte[] frame) throws IOException {
        if (frame.length < 9 || frame[0] != 0x02 || frame[frame.length - 3] != 0x03) {
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 1; i < frame.length - 3; i++) {
            if (frame[i] == 0x10 && i + 1 < frame.length - 3) {
                body.write(frame[++i] - 0x20);
            } else {
                body.write(frame[i]);
            }
        }
        byte[] b = body.toByteArray();
        int parameter = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
        int type = b[2];
        byte[] data = Arrays.copyOfRange(b, 5, b.length);
        int value = data.length == 2 ? ((data[0] & 0xFF) << 8) | (data[1] & 0xFF) : data.length == 1 ? data[0] & 0xFF : 0;
        if (type == WRITE) {
            if (parameter == 0x1E) inclineTenths = value;
            if (parameter == 0x26) startStop = value;
            if (parameter == 0x1B) brakeLevel = value;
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
            case 0x09:
                answer(parameter, word(rpm));
                break;
            case 0x0B:
                answer(parameter, word(watts));
                break;
            case 0x1B:
                answer(parameter, word(brakeLevel));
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
