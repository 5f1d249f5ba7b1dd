/*
 * Connects to a bike trainer over a TCP socket. It turns the key=value text lines the trainer
 * sends into speed, power, heart rate, cadence and accumulated distance, and writes grade changes
 * back. connect() opens the socket on a background thread and reads lines from it. Each line, and
 * each connect or failure event, is posted to a Handler, so parsing and state changes run on the
 * thread that built this object. The handler calls parseData, onConnected or disconnect, and these
 * share the public sample fields and the socket streams.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.Socket;

public class BikeTrainerConnection extends Equipment {
    /**
     * Each sample starts at -1 and keeps its last value until a matching key arrives; all of them
     * are passed to updateEquipmentData.
     */
    public float speed = -1.0f;
    public short power = -1;
    public int heartRate = -1;
    public int cadence = -1;
    public double distance = 0.0;
    /**
     * Holds System.nanoTime of the last kph sample; -1 means there is none yet, so the first speed
     * reading adds no distance.
     */
    public long lastSampleTime = -1;

    public String host;
    public int port;
    public Socket socket;
    public BufferedReader reader;
    public OutputStreamWriter writer;

    public static class MessageHandler extends Handler {
        /**
         * Holds the connection weakly, so queued messages do not keep it reachable.
         */
        public WeakReference<BikeTrainerConnection> owner;

        public MessageHandler(BikeTrainerConnection owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            BikeTrainerConnection input = owner.get();
            // what 0 carries one received line; what 1 means the streams are open; what 2 means
            // connecting or reading failed.
            switch (msg.what) {
                case 0: BikeTrainerConnection.parseData(input, (String) msg.obj); break;
                case 1: BikeTrainerConnection.onConnected(input); break;
                case 2: input.disconnect(); break;
            }
        }
    }

    /**
     * Built during field initialization, before the constructor body, so it binds to the Looper of
     * the constructing thread.
     */
    public Handler handler = new MessageHandler(this);

    public BikeTrainerConnection(String host, int port) {
        super();
        this.host = host;
        this.port = port;

        deviceType = DeviceType2.TYPE_BIKE;
        mReceiver.put(Feature2.FEATURE_SLOPE, true);
        features.put(Feature2.FEATURE_DISTANCE, true);
        features.put(Feature2.FEATURE_SPEED, true);
        features.put(Feature2.FEATURE_POWER, true);
        features.put(Feature2.FEATURE_CADENCE, true);
        features.put(Feature2.FEATURE_HEART_RATE, true);
    }

    // Parses a line of space-separated key=value pairs sent by the trainer
    public static void parseData(BikeTrainerConnection input, String line) {
        // A line containing "version=" is skipped entirely and does not trigger
        // updateEquipmentData.
        if (!line.contains("version=")) {
            String[] tokens = line.replace("\\r", " ").split(" ");
            for (int i = 0; i < tokens.length; ++i) {
                if (tokens[i].contains("=")) {
                    // Tokens with no '=' or with more than one '=' fail the length check below and
                    // are ignored, as are unknown keys.
                    String[] parts = tokens[i].split("=");
                    if (parts.length == 2) {
                        if (parts[0].equals("kph")) {
                            input.speed = Float.parseFloat(parts[1]);
                            if (input.lastSampleTime != -1) {
                                // Worked example: kph=36 gives 10 m/s, and a 0.5 s gap adds 5 m;
                                // gaps of 2 s or more add nothing.
                                double elapsed = (System.nanoTime() - input.lastSampleTime) / 1e9d;
                                if (elapsed < 2.0d) {
                                    double speedMS = input.speed * 1000.0f / 3600.0f;
                                    input.distance += speedMS * elapsed;
                                }
                            }
                            // Refreshed on every kph sample, even when the gap was too long to
                            // count.
                            input.lastSampleTime = System.nanoTime();
                        } else if (parts[0].equals("watts")) {
                            input.power = Short.parseShort(parts[1]);
                        } else if (parts[0].equals("hr")) {
                            input.heartRate = Integer.parseInt(parts[1]);
                        } else if (parts[0].equals("cad")) {
                            int cadence = Integer.parseInt(parts[1]);
                            // A reading of 0xFFFF is dropped, and the previous cadence stays.
                            if (cadence != 0xFFFF) {
                                input.cadence = cadence;
                            }
                        }
                    }
                }
            }
            // Runs once per parsed line, even when no key matched; distance in metres is truncated
            // to an int.
            input.updateEquipmentData((short) -1, (int) input.distance, input.targetSlope, input.heartRate, input.cadence, input.speed, input.power);
        }
    }

    public static void onConnected(BikeTrainerConnection input) {
        // Runs on the handler thread only after both streams exist.
        input.notifyConnected();
        input.start();
    }

    @Override
    public void release() {

    }

    @Override
    public void onDataReset() {
        // Only the distance total is cleared; lastSampleTime is kept, so the next kph sample still
        // measures from the old timestamp.
        distance = 0.0;
    }

    @Override
    public void connect() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Cleared first, so that if the Socket constructor throws, the catch sees null
                    // and still posts the failure message.
                    socket = null;
                    socket = new Socket(InetAddress.getByName(host), port);
                    reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    writer = new OutputStreamWriter(socket.getOutputStream());
                    Message.obtain(handler, 1).sendToTarget();

                    while (true) {
                        String line = reader.readLine();
                        // End of stream ends the thread without posting any message.
                        if (line == null) break;
                        Message.obtain(handler, 0, line).sendToTarget();
                    }
                }
                catch (IOException ex) {
                    Log.e("Error", ex.getMessage());
                    // A socket closed by disconnect() has already been reported.
                    if (socket == null || !socket.isClosed()) {
                        Message.obtain(handler, 2).sendToTarget();
                    }
                }
            }
        }.start();
    }

    @Override
    public void disconnect() {
        // Closing the socket makes a blocked readLine throw, and the reader thread then finds it
        // closed and posts nothing.
        connected = false;
        try {
            if (socket != null) {
                socket.close();
            }

            if (reader != null) {
                reader.close();
            }

            if (writer != null) {
                writer.close();
            }
        }
        catch (IOException ex) {
            Log.e("Error", ex.getMessage());
        }
        // Runs even when closing a stream failed.
        super.notifyDisconnected();
    }

    @Override
    public void onFeatureChanged(Feature2 feature, float value) {
        super.onFeatureChanged(feature, value);
        // Sends the new grade to the trainer when the slope changed
        if (feature == Feature2.FEATURE_SLOPE && lastSlope != targetSlope) {
            try {
                // Sends the grade as plain text such as g=2.5 with no line terminator; flush
                // pushes it to the socket at once.
                writer.write("g=" + targetSlope);
                writer.flush();
            }
            catch (IOException ex) {
                Log.e("Error", ex.getMessage());
            }
        }
    }
}
