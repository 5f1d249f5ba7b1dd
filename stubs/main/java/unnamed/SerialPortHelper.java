package unnamed;

import android.os.HandlerThread;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Stand-in for the outside serial-port library (a JNI open of a tty, served by no registry): the
 * port's state as TftLevelController opens it and TftManager sends through it. open opens the
 * device file for reading and writing in plain Java; it sets no baud rate (that takes the
 * library's native termios call), so a real tty keeps the rate it was given.
 */
public class SerialPortHelper {
    public FileDescriptor fileDescriptor;
    public InputStream inputStream;
    public OutputStream outputStream;
    public SerialConnectListener statusListener;
    public SerialSendListener sendListener;
    public SerialReadListener readListener;
    public HandlerThread sendingThread;
    public SendingHandler sendingHandler;
    public ReadThread readThread;

    /** Opens the device (a path as the finder names it, under its root) and hands back its descriptor. */
    public FileDescriptor open(String path, int baudRate, int flags) throws IOException {
        return new RandomAccessFile(new File(SerialPortFinder.root, path), "rw").getFD();
    }
}
