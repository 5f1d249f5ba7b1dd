package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

/**
 * Stand-in for the outside serial-port library's sending handler (served by no registry): writes
 * each message's bytes (message.obj) to the port and tells the port's sendListener.
 */
public class SendingHandler extends Handler {
    public final SerialPortHelper serialPort;

    public SendingHandler(SerialPortHelper serialPort, Looper looper) {
        super(looper);
        this.serialPort = serialPort;
    }

    @Override
    public void handleMessage(Message message) {
        byte[] bytes = (byte[]) message.obj;
        try {
            serialPort.outputStream.write(bytes);
            serialPort.outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (serialPort.sendListener != null) {
            serialPort.sendListener.onSend(bytes);
        }
    }
}
