package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Stand-in for the outside serial-port library's read thread (served by no registry): reads the
 * port until its stream ends and hands every chunk to the port's readListener.
 */
public class ReadThread extends Thread {
    public final SerialPortHelper serialPort;
    public final InputStream inputStream;

    public ReadThread(SerialPortHelper serialPort, InputStream inputStream) {
        this.serialPort = serialPort;
        this.inputStream = inputStream;
    }

    @Override
    public void run() {
        byte[] chunk = new byte[256];
        try {
            int size;
            while (!isInterrupted() && (size = inputStream.read(chunk)) >= 0) {
                if (size > 0 && serialPort.readListener != null) {
                    serialPort.readListener.onRead(Arrays.copyOf(chunk, size));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
