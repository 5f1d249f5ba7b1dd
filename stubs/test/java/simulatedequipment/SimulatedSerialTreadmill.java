// Stand-in for an iRunning-type treadmill on a Bluetooth serial link (a device, not rebuilt): a
// plain simulated peer on Robolectric's BluetoothSocket shadow. Frames are 0xF0, the command, the
// client and meter ids, the payload and an 8-bit sum; values travel with an offset of one. It hands
// out its ids on the first connect, answers connect (0xA0), max load (0xA1) and data (0xA2), and
// keeps the incline of the last set-data frame (0xA4).
package simulatedequipment;

import java.io.IOException;

public class SimulatedSerialTreadmill extends SimulatedSerialPeer {
    public final byte clientId;
    public final byte meterId;
    /** What the belt does: speed in tenths of km/h, and the power it reports. */
    public volatile int speedTenths;
    public volatile int power;
    public volatile int incline = -1;
    public volatile int connects;

    public SimulatedSerialTreadmill(int clientId, int meterId) {
        this.clientId = (byte) clientId;
        this.meterId = (byte) meterId;
        waitsForTheNextWriter = true;
    }

    @Override
    protected void onFrame(byte[] frame) throws IOException {
        if (frame.length < 5 || frame[0] != (byte) 0xF0) {
            return;
        }
        switch (frame[1] & 0xFF) {
            case 0xA0:
                connects++;
                reply(0xB0, new int[0]);
                break;
            case 0xA1:
                // max load 20, incline supported
                reply(0xB1, new int[] {20, 0, 1});
                break;
            case 0xA2: {
                int[] values = new int[14];
                values[0] = speedTenths / 10;
                values[1] = speedTenths % 10;
                values[4] = power;
                values[9] = Math.max(incline, 0);
                reply(0xB2, values);
                break;
            }
            case 0xA4:
                if (frame.length >= 16) {
                    incline = (frame[13] & 0xFF) - 1;
                }
                break;
            default:
                break;
        }
    }

    private void reply(int command, int[] values) throws IOException {
        byte[] frame = new byte[5 + values.length];
        frame[0] = (byte) 0xF0;
        frame[1] = (byte) command;
        frame[2] = clientId;
        frame[3] = meterId;
        for (int i = 0; i < values.length; i++) {
            frame[4 + i] = (byte) (values[i] + 1);
        }
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        send(frame);
    }
}
