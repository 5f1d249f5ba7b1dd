package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * A treadmill on a Bluetooth serial link that speaks in CommandFrames: the subclass fills the
 * command and response tables and handles each reply in onDataReceived. Frames carry the device
 * byte and the client and meter ids the treadmill hands out on connect; ConnectionState queues
 * them and the link writes one a second, or the polled frame when none waits.
 */
public class BaseTreadmillConnection extends Equipment {
    /** Serial Port Profile. */
    public static final String SPP_UUID = "00001101-0000-1000-8000-00805f9b34fb";

    public final Map<CommandFrame.Command2, CommandFrame> commandFrames = new EnumMap<>(CommandFrame.Command2.class);
    public final Map<CommandFrame.Command2, CommandFrame> responseFrames = new EnumMap<>(CommandFrame.Command2.class);
    public final Map<CommandFrame.Command2, CommandFrame> errorFrames = new EnumMap<>(CommandFrame.Command2.class);

    public final BluetoothConnection link;
    public final ConnectionState connectionState = new ConnectionState();
    public TreadmillData latestData;
    public boolean readyFlag;
    public boolean available;
    public int maxLoadValue;

    /** The ids and the write queue of the link. */
    public class ConnectionState {
        public byte clientId;
        public byte meterId;
        public byte flagValue = (byte) 0xF0;
        /** The treadmill has taken the ids: the session runs. */
        public boolean running;

        public void sendCommand(CommandFrame frame) {
            link.pendingWrites.add(frame.buildFrame(flagValue, clientId, meterId));
        }

        /**
         * Goes before every queued frame, and is polled from then on: written every second while
         * no queued frame waits (the data request).
         */
        public void sendCommandNow(CommandFrame frame) {
            byte[] bytes = frame.buildFrame(flagValue, clientId, meterId);
            link.pendingWrites.add(0, bytes);
            link.startRepeatingWrite(bytes);
        }

        public enum TreadmillType {
            IRUNNING_TYPE_TREADMILL
        }
    }

    public BaseTreadmillConnection(String address) {
        link = new BluetoothConnection(address);
        link.serviceUuid = SPP_UUID;
        link.listener = new TreadmillListener() {
            @Override
            public void onConnected() {
                // the link is up: ask for the ids and start writing the queue
                connectionState.sendCommand(commandFrames.get(CommandFrame.Command2.SEND_CONNECT));
                link.startRepeatingWrite(new byte[0]);
            }

            @Override
            public void onDataReceived(byte[] data) {
                BaseTreadmillConnection.this.onDataReceived(data);
            }

            @Override
            public void onConnectionFailed() {
                notifyDisconnected();
            }

            @Override
            public void onDisconnected() {
                connectionState.running = false;
                notifyDisconnected();
            }
        };
    }

    @Override
    public void connect() {
        link.connectAfterDelay();
    }

    @Override
    public void disconnect() {
        link.disconnect();
    }

    @Override
    public void start() {
        super.start();
        onReadyToStart();
    }

    @Override
    public void onDataReset() {
        resetDistance();
    }

    @Override
    public void onFeatureChanged(Feature2 feature, float value) {
        setFeatureLevel(feature, value);
    }

    /** The treadmill answered the connect: the equipment counts as connected. */
    public void onConnected() {
        notifyConnected();
    }

    public void onDataReceived(byte[] data) {
    }

    public void onReadyToStart() {
    }

    public void resetDistance() {
    }

    /** Writes the resistance frame the subclass holds for the level. */
    public void setFeatureLevel(Feature2 feature, float value) {
        CommandFrame frame = commandFrames.get(CommandFrame.Command2.SEND_SET_RESISTANCE);
        if (frame != null) {
            connectionState.sendCommand(frame);
        }
    }
}
