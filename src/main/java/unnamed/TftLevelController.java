/*
 * Drives a resistance-level console over a serial line. The constructor resets the shared
 * TftManager singleton, registers its frame parsers and this controller as listener, then looks
 * for /dev/ttyS3 among the port finder's drivers, gains access through su when needed and opens it
 * with a reader thread and a sending thread. Slope changes become a rounded, clamped integer level
 * sent through manager.setLevel, and levels reported back update currentLevel. Manager, buffer,
 * parser list and serial port are shared, so building a second controller replaces the first one's
 * listener and closes and reopens the port.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.system.Os;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TftLevelController extends Equipment implements ReceivedDataListener {

    public Context context;
    /**
     * The shared TftManager singleton; every controller uses this same instance.
     */
    public TftManager manager;
    /** The features the app may set and those the console reports (Equipment's maps). */
    public Map<Feature2, Boolean> receiverFeatures = mReceiver;
    public Map<Feature2, Boolean> senderFeatures = mSender;

    public TftLevelController(Context context) {

        // Creates the singleton under the class lock so concurrent constructors cannot create two
        // managers.
        synchronized (TftManager.class) {
            if (TftManager.instance == null) {
                TftManager.instance = new TftManager();
            }
        }
        manager = TftManager.instance;
        this.context = context;

        // reset the receive state and register the frame parsers
        synchronized (TftManager.class) {
            // Clears leftover bytes and parsers from any earlier controller, so parsers are not
            // registered twice.
            manager.buffer.clear();
            manager.listener = null;
            manager.frameParsers.clear();
            manager.frameParsers.add(new ErrorLogResponseHandler());
            manager.frameParsers.add(new LevelChangeHandler());
            manager.frameParsers.add(new PacketDecoder());
            manager.frameParsers.add(new FourthFrameParser());
            manager.frameParsers.add(new FifthFrameParser());
            manager.frameParsers.add(new SixthFrameParser());
            manager.frameParsers.add(new SeventhFrameParser());
            manager.frameParsers.add(new EighthFrameParser());
            manager.frameParsers.add(new NinthFrameParser());
            manager.frameParsers.add(new TenthFrameParser());
            manager.frameParsers.add(new EleventhFrameParser());
            manager.frameParsers.add(new TwelfthFrameParser());
            manager.frameParsers.add(new ThirteenthFrameParser());
        }
        // Registers this controller as the manager's listener for received data.
        manager.listener = this;

        // Stays 0 unless /dev/ttyS3 is found, in which case the not-found message at the end is
        // skipped.
        int idx = 0;

        // Devices are collected first, so an IOException during the scan keeps those already
        // listed for matching.
        List<StoredFile> storageFolders = new ArrayList<>();

        try
        {
            for (SerialDriver types : manager.portFinder.getDrivers()) {
                String typeName = types.name;
                for (File file : types.getDevices()) {
                    StoredFile storage = new StoredFile(file.getName(), typeName, file);
                    storageFolders.add(storage);
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        } for (StoredFile storedFile : storageFolders) {
            // Only the exact path /dev/ttyS3 is used, and the loop stops at the first match
            // whether or not opening succeeds.
            if (storedFile.file.getAbsolutePath().equals("/dev/ttyS3")) {
                idx = 1;

                SerialPortHelper serialPort = manager.serialPort;
                File device = storedFile.file;
                // Logs the device path together with 38400, the same value later passed to open.
                Log.i("rl4", "openSerialPort: " + String.format("\u6253\u5f00\u4e32\u53e3 %s  \u6ce2\u7279\u7387 %s", device.getPath(), Integer.valueOf(38400)));

                if (!device.canRead() || !device.canWrite()) {
                    // try to gain read/write access through su
                    boolean granted = false;
                    if (device.exists()) {
                        try {
                            // Starts su and writes a chmod command and exit to its standard input;
                            // waitFor then blocks until su ends.
                            Process process = Runtime.getRuntime().exec("/system/bin/su");
                            String command = "chmod 777 " + device.getAbsolutePath() + "\nexit\n";
                            process.getOutputStream().write(command.getBytes());
                            // Access counts as granted only if su exits with 0 and the device is
                            // then readable, writable and executable.
                            granted = process.waitFor() == 0 && device.canRead() && device.canWrite() && device.canExecute();
                        } catch (IOException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Without access the port is left closed; idx is already 1, so the not-found
                    // message is not logged either.
                    if (!granted) {
                        Log.i("rl4", "openSerialPort: \u6ca1\u6709\u8bfb\u5199\u6743\u9650");
                        if (serialPort.statusListener != null) {
                            Log.d("TFTManager", "Serial Port Failed");
                            if (manager.listener != null) {
                                Log.d("GREGCHAN", "ERROR 0");
                            }
                        }
                        break;
                    }
                }

                try {
                    // Releases any descriptor and threads left by an earlier controller before the
                    // port is opened again.
                    closeOpenPort(serialPort);
                    // open receives the path, 38400 and 0; the input and output streams are both
                    // built on the descriptor it returns.
                    serialPort.fileDescriptor = serialPort.open(device.getAbsolutePath(), 38400, 0);
                    serialPort.inputStream = new FileInputStream(serialPort.fileDescriptor);
                    serialPort.outputStream = new FileOutputStream(serialPort.fileDescriptor);
                    Log.i("rl4", "openSerialPort: \u4e32\u53e3\u5df2\u7ecf\u6253\u5f00 " + serialPort.fileDescriptor);
                    if (serialPort.statusListener != null) {
                        serialPort.statusListener.onConnected(device);
                    }
                    (serialPort.sendingThread = new HandlerThread("mSendingHandlerThread")).start();
                    // The sending handler needs the sending thread's Looper, which getLooper can
                    // supply only after that thread has been started.
                    serialPort.sendingHandler = new SendingHandler(serialPort, serialPort.sendingThread.getLooper());
                    (serialPort.readThread = new ReadThread(serialPort, serialPort.inputStream)).start();
                } catch (Exception e) {
                    // Any failure while opening is only logged; idx stays 1.
                    e.printStackTrace();
                    if (serialPort.statusListener != null) {
                        Log.d("TFTManager", "Serial Port Failed");
                        if (manager.listener != null) {
                            Log.d("GREGCHAN", "ERROR 0");
                        }
                    }
                }

                break;
            }
        }

        if (idx == 0) {
            Log.d("TFTManager", "Can't find Serial Port: /dev/ttyS3");
            if (manager.listener != null) {
                Log.d("GREGCHAN", "ERROR 0");
            }
        }
    }

    private static void closeOpenPort(SerialPortHelper serialPort) {
        // No descriptor means nothing is open, so there is nothing to close.
        if (serialPort.fileDescriptor == null) {
            return;
        }
        if (serialPort.readThread != null) {
            // Stops the reader and quits the sender's looper before the streams they use are
            // closed.
            serialPort.readThread.interrupt();
        }
        if (serialPort.sendingThread != null) {
            serialPort.sendingThread.quit();
        }
        try {
            if (serialPort.inputStream != null) {
                serialPort.inputStream.close();
            }
            if (serialPort.outputStream != null) {
                serialPort.outputStream.close();
            }
            // Os.close runs only while the descriptor is still valid, so an already closed
            // descriptor is not closed again.
            if (serialPort.fileDescriptor.valid()) {
                Os.close(serialPort.fileDescriptor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so a later call sees no open port.
        serialPort.fileDescriptor = null;
    }

    @Override
    public void sendResistance(float level) {
        Log.d ("GREGCHAN", "set level min " + minLevel + " max : " + maxLevel + " set " + level );
        // The cast truncates toward zero, so 4.9 sends level 4; unlike onFeatureChanged there is
        // no rounding or clamping.
        manager.setLevel((int)(level));
    }

    public void postToUiThread(String message) {
        // The constructor's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

   @Override
    public void onFeatureChanged(Feature2 featureID,float value)
    {

        super.onFeatureChanged(featureID,value);

        if (featureID == Feature2.FEATURE_SLOPE)
        {
                Log.d ("GREGCHAN", "set slope : " + this.targetSlope );


                // Nothing is sent when targetSlope equals previousSlope.
                if (previousSlope != this.targetSlope) {
                    float fLevel = (float)((double) targetSlope);
                    // The slope is converted with toResistanceLevel using the min and max levels
                    // truncated to int, then rounded and clamped.
                    float setLevel = toResistanceLevel (fLevel, (int)this.minLevel, (int)this.maxLevel);
                    // E.g. with min 1 and max 20: 7.6 rounds to 8 and is sent, 25.2 rounds to 25
                    // and is clamped to 20, and 0.4 rounds to 0 and is raised to 1.
                    float iLevel = Math.round(setLevel);
                    if (iLevel <= this.minLevel) {
                        iLevel = minLevel;
                    }
                    if (iLevel > this.maxLevel) {
                        iLevel = this.maxLevel;
                    }
                    manager.setLevel((int) iLevel);
                    Log.d ("GREGCHAN", "sent level : " + iLevel );
                }

        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /** The level the console reports it has applied. */
    @Override
    public void onLevelChanged(int level) {
        // Only records the reported level; nothing is sent back to the console.
        currentLevel = level;
    }

}
