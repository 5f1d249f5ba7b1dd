/*
 * Manages one Bluetooth LE link for a BleDevice. connect starts the link and a timeout, the
 * platform callbacks post their events to a main-looper Handler, and a FIFO queue sends one read
 * or write at a time, resending each on a 500 ms timer. After service discovery the
 * device-information characteristics are queued for reading, followed by a marker operation whose
 * turn signals readiness and moves the session to Connected. An unplanned drop schedules a
 * reconnect, while a user disconnect, a timeout, a powered-off adapter or repeated unanswered
 * operations end in Disconnected and release the listener. Subclasses override the empty hooks to
 * add readiness checks, value checks and reactions.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class GattConnection {
    /**
     * Connecting lasts from connect until the first ready signal, even across drops, while
     * Reconnecting marks a drop after having been connected.
     */
    public enum ConnectionState {
        Disconnected,
        Connecting,
        Reconnecting,
        Connected,
        Working
    }

    /**
     * A non-null reason makes onDisconnected end the session instead of reconnecting, and only
     * connect clears it.
     */
    public enum DisconnectReason {
        Timeout,
        PoweredOff,
        Service,
        Response
    }

    /**
     * Receives the Connected and Disconnected transitions, and the default method ignores them so
     * subclasses override only what they need.
     */
    public abstract static class StateListener<T> {
        public void onStateChanged(T connection, ConnectionState state) {
        }
    }

    /**
     * A queued request whose target is a characteristic, a descriptor or the connection's
     * BluetoothGatt itself as an end marker. A null value means read and a non-null value means
     * write.
     */
    public static class GattOperation {
        public interface OperationCallback {
        }

        public static GattOperation create(Object target, byte[] value) {
            GattOperation operation = new GattOperation();
            operation.target = target;
            operation.value = value;
            return operation;
        }

        public Object target;
        public byte[] value;
        /**
         * Only its presence is used here: a non-null callback makes the answering characteristic's
         * string be stored in deviceInfo.
         */
        public OperationCallback callback;
    }

    /**
     * Incremented each time the ready signal finds the link usable, for first connects and
     * reconnects alike.
     */
    public int connectCount;

    /**
     * True while the queue is being worked. enqueue starts processNext only when it is false, so
     * one chain of processing runs at a time.
     */
    public boolean busy;
    /**
     * Set by disconnect so that the next onDisconnected ends the session instead of reconnecting,
     * and that final path resets it.
     */
    public boolean userDisconnect;

    /**
     * Counts processNext calls for the head operation. The fourth call gives up, so each request
     * is sent at most three times.
     */
    public int retryCount;
    /**
     * Counts operations given up since the last accepted value or ready signal, and reaching 3
     * disconnects with reason Response.
     */
    public int timeoutCount;
    /**
     * Calls processNext again 500 ms after a request, which resends it when no answer has come.
     */
    public Timer operationTimer;
    /**
     * Limits a first connect to 7 s and a reconnect to 10 s, and is cleared by the ready signal or
     * by the timeout task itself.
     */
    public Timer connectTimer;
    /**
     * Runs the delayed reconnect 500 ms after a drop.
     */
    public Timer reconnectTimer;

    public BleDevice session;
    // 1: services ready, 2: disconnected, 3: response to the current operation
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Reaching the end marker shows that the link answers, so the retry and
                    // give-up counts start fresh and the connect timeout is stopped.
                    timeoutCount = 0;
                    retryCount = 0;
                    if (connectTimer!=null){
                        connectTimer.cancel();
                        connectTimer = null;
                    }
                    // A reason already set, for example by a Timeout that fired meanwhile, or an
                    // isReady override returning false turns readiness into a disconnect. The
                    // isReady case records Service as the reason.
                    if (disconnectReason==null && isReady()) {
                        connectCount++;
                        ConnectionState previous = session.connectionState;
                        session.connectionState = ConnectionState.Connected;
                        // Only a first connect notifies the listener, while a Reconnecting session
                        // moves to Connected silently.
                        if (listener != null && previous == ConnectionState.Connecting)
                            listener.onStateChanged(GattConnection.this, session.connectionState);
                        onConnected();
                    } else if (disconnectReason == null) {
                        disconnectReason = DisconnectReason.Service;
                    }
                    if (disconnectReason != null) {
                        gatt.disconnect();
                    }
                    break;
                }
                case 2: {
                    onDisconnected();
                    break;
                }
                case 3: {
                    onCharacteristic(msg.obj);
                    break;
                }
            }
        }
    };

    public StateListener listener;
    public DisconnectReason disconnectReason;
    public BluetoothGatt gatt;
    public final List<GattOperation> queue = new ArrayList<>();
    /**
     * The platform calls these methods off the main thread, and they hand their results to the
     * Handler as messages. Timers call processNext from their own threads under the object lock.
     */
    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery starts only on a successful connect, and any disconnected state, whatever
            // its status, reaches onDisconnected through message 2.
            if (newState==BluetoothProfile.STATE_CONNECTED && status==BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Message.obtain(handler, 2).sendToTarget();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }

        // A 128-byte reassembly buffer shared by the notifications of every characteristic on this
        // connection. overflow is true while the rest of an over-long message is being skipped.
        private final ByteBuffer buffer = ByteBuffer.allocate(128);
        private boolean overflow;
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final byte[] data = characteristic.getValue();
            // A message longer than the buffer is dropped up to and including its last chunk
            if (overflow || data.length > buffer.remaining()) {
                buffer.clear();
                // For example, after six 20-byte chunks the position is 120, and a seventh 20-byte
                // chunk does not fit in the 8 bytes left. The buffer then empties and overflow
                // stays true until a chunk under 20 bytes arrives, which is also dropped and
                // clears the flag.
                overflow = data.length >= 20;
                return;
            }
            buffer.put(data);
            // A chunk shorter than 20 bytes ends the message; earlier chunks are joined before it
            if (data.length < 20) {
                // Only a joined message replaces the characteristic's value. For chunks of 20, 20
                // and 5 bytes the handler receives 45 bytes, while a single short chunk is passed
                // on unchanged.
                if (buffer.position() > data.length) {
                    byte[] value = new byte[buffer.position()];
                    System.arraycopy(buffer.array(), 0, value, 0, value.length);
                    characteristic.setValue(value);
                }
                Message.obtain(handler, 3, characteristic).sendToTarget();
                buffer.clear();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed read posts nothing, so the operation timer resends it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Message.obtain(handler, 3, characteristic).sendToTarget();
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Message.obtain(handler, 3, descriptor).sendToTarget();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Message.obtain(handler, 3, descriptor).sendToTarget();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The service is looked up through session.gatt, not the gatt parameter, and while
                // session.notifying is true discovery queues no reads.
                BluetoothGattService service = session.gatt.getService(BleDevice.DEVICE_INFO_SERVICE_UUID);
                session.service = service;
                if (service!=null && !session.notifying) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        for (UUID uuid : BleDevice.DEVICE_INFO_CHARACTERISTICS) {
                            if (uuid.equals(c.getUuid())) {
                                // Each matching characteristic is queued once as a read, because
                                // the break stops scanning the UUID list after its first match.
                                GattOperation operation = GattOperation.create(c, null);
                                operation.callback = session.operationCallback;
                                enqueue(operation);
                                break;
                            }
                        }
                    }
                    session.notifying = true;
                }
                // The marker goes last, so readiness is signalled only after every read ahead of
                // it was answered or given up.
                enqueue(GattOperation.create(GattConnection.this.gatt, null));
            } else {
                // A failed discovery is simply tried again, and the running connect timer limits
                // how long this can go on.
                gatt.discoverServices();
            }
        }
    };

    /**
     * The BleDevice holds the connection state, the GATT client used for discovery and the
     * callback attached to device-info reads.
     */
    public GattConnection(BleDevice db) {
        session = db;
    }

    public void onReset() {
    }

    /**
     * Checked on the ready signal, and returning false ends the connection with reason Service.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Runs on the main looper after the state has become Connected.
     */
    public void onConnected() {
    }

    public synchronized void onDisconnected() {
        // Returns at once when the session is already Disconnected, so a later disconnected
        // callback does not repeat the teardown.
        if (session.connectionState == ConnectionState.Disconnected) return;

        onReset();

        // Pending requests are dropped on every drop, and after a reconnect discovery queues its
        // own.
        queue.clear();
        retryCount = 0;
        timeoutCount = 0;
        busy = false;

        if (operationTimer!=null) {
            operationTimer.cancel();
            operationTimer = null;
        }

        // An adapter that is off or turning off counts as a reason, so no reconnect is attempted.
        int adapterState = BluetoothAdapter.getDefaultAdapter().getState();
        if (adapterState == BluetoothAdapter.STATE_TURNING_OFF || adapterState == BluetoothAdapter.STATE_OFF) {
            disconnectReason = DisconnectReason.PoweredOff;
        }

        if (disconnectReason == null && !userDisconnect) {

            // A drop during the first connect keeps the state Connecting, so the listener still
            // hears Connected when a retry succeeds.
            if (session.connectionState != ConnectionState.Connecting) {
                session.connectionState = ConnectionState.Reconnecting;
            }

            gatt.close();

            // During a first connect the 7 s timer keeps running, and otherwise a 10 s limit
            // starts for the reconnect.
            if (connectTimer == null) {
                connectTimer = new Timer();
                connectTimer.schedule(new ConnectTimeoutTask(this), 10000);
            }

            // The old client is closed first, and a new one is requested 500 ms later on the
            // timer's thread.
            reconnectTimer = new Timer();
            reconnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    gatt = session.connect(gattCallback);
                    reconnectTimer = null;
                }
            }, 500);
        } else {
            // The listener hears Disconnected once and is then released, so a new connect must
            // supply it again. disconnectReason keeps its value until then.
            userDisconnect = false;
            if (connectTimer != null) {
                connectTimer.cancel();
                connectTimer = null;
            }
            session.connectionState = ConnectionState.Disconnected;
            if (listener != null)
                listener.onStateChanged(this, ConnectionState.Disconnected);
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
            listener = null;
        }
    }

    /**
     * Appends in FIFO order. Only an idle queue starts processing, and a busy one reaches the new
     * entry when the earlier ones finish.
     */
    public synchronized void enqueue(GattOperation operation) {
        queue.add(operation);
        if (!busy) {
            busy = true;
            processNext();
        }
    }

    /**
     * Called for the first send and by the operation timer for each resend, and each call counts
     * as an attempt on the head operation.
     */
    public final synchronized void processNext() {
        if (queue.size() == 0) {
            finishOperation();
            return;
        }
        final GattOperation operation = queue.get(0);
        retryCount++;
        // For example, the request is sent at 0 ms and resent at 500 and 1000 ms, and the call at
        // 1500 ms gives the operation up.
        if (retryCount >= 4) {
            timeoutCount++;
            // On the third give-up in a row the link is dropped, and the queue stays busy until
            // onDisconnected clears it.
            if (timeoutCount == 3) {
                disconnectReason = DisconnectReason.Response;
                gatt.disconnect();
            } else {
                if (listener != null && operation.value!=null) {
                    if (operation.target instanceof BluetoothGattCharacteristic) {
                        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) operation.target;
                    }
                }
                onValue(operation.value);
                finishOperation();
            }
        } else {
            if (operation.target instanceof BluetoothGattCharacteristic) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) operation.target;
                if (operation.value!=null) {
                    characteristic.setValue(operation.value);
                    gatt.writeCharacteristic(characteristic);
                } else {
                    gatt.readCharacteristic(characteristic);
                }
            } else if (operation.target instanceof BluetoothGattDescriptor) {
                BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) operation.target;
                if (operation.value!=null) {
                    descriptor.setValue(operation.value);
                    gatt.writeDescriptor(descriptor);
                } else {
                    gatt.readDescriptor(descriptor);
                }
            } else {
                // The connection itself as target marks the end of the setup queue
                if (operation.target == gatt) {
                    Message.obtain(handler, 1).sendToTarget();
                }
                finishOperation();
                return;
            }
            // One Timer is reused for the resends of the head operation and is cancelled whenever
            // an operation finishes.
            if (operationTimer == null) {
                operationTimer = new Timer();
            }
            operationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    processNext();
                }
            }, 500);
        }
    }

    /**
     * Completes the head operation, whether it was answered, given up or skipped, cancels its
     * resend and moves on to the next. With an empty queue it only clears busy.
     */
    public final synchronized void finishOperation() {
        retryCount = 0;
        if (queue.size() > 0) {
            queue.remove(0);
        }
        if (operationTimer != null) {
            operationTimer.cancel();
            operationTimer = null;
        }
        if (queue.size() > 0) {
            processNext();
        } else {
            busy = false;
        }
    }

    /**
     * Receives the value of a write that got no answer within three tries, or null for a read that
     * was given up.
     */
    public void onValue(byte[] value) {
    }

    /**
     * Consulted only for values of notifying or indicating characteristics, and false leaves the
     * head operation pending.
     */
    public boolean isValidValue(BluetoothGattCharacteristic characteristic, byte[] value) {
        return true;
    }

    /**
     * Does nothing unless the session is Disconnected, and the listener is kept until the final
     * teardown.
     */
    public void connect(StateListener listener) {
        if (session.connectionState == ConnectionState.Disconnected) {
            this.listener = listener;
            session.connectionState = ConnectionState.Connecting;
            disconnectReason = null;
            connectTimer = new Timer();
            // The first connect, the discovery and the reads must reach the ready signal within 7
            // s, or ConnectTimeoutTask ends the session.
            connectTimer.schedule(new ConnectTimeoutTask(this), 7000);
            gatt = session.connect(gattCallback);
        }
    }

    /**
     * Without a client there is no platform callback to wait for, so the teardown runs directly.
     */
    public void disconnect() {
        if (session.connectionState != ConnectionState.Disconnected) {
            userDisconnect = true;
            if (gatt != null) {
                gatt.disconnect();
            } else {
                onDisconnected();
            }
        }
    }

    /**
     * Runs on the main looper for every characteristic value and successful descriptor read or
     * write that a callback posts.
     */
    private void onCharacteristic(Object object) {
        if (object instanceof BluetoothGattCharacteristic) {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) object;
            if (listener != null) {
                characteristic.getValue();
            }
            // A rejected notifying value returns early and leaves the head operation to its resend
            // timer.
            if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY |
                    BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                if (!isValidValue(characteristic, characteristic.getValue())) return;
            }
        }
        // Every accepted message completes the operation at the head of the queue, whatever
        // produced it.
        if (queue.size() > 0) {
            GattOperation.OperationCallback callback = queue.get(0).callback;
            if (callback != null) {
                if (object instanceof BluetoothGattCharacteristic) {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) object;
                    // Stores the value decoded as a string from offset 0 under the UUID's text,
                    // and a second read of the same UUID replaces the earlier entry.
                    deviceInfo.put(characteristic.getUuid().toString(), characteristic.getStringValue(0));
                }
            }
        }
        timeoutCount = 0;
        finishOperation();
    }

    /** The device-info strings read after discovery, by characteristic UUID. */
    public final java.util.Map<String, String> deviceInfo = new java.util.HashMap<>();

    /** Gives up a connect or reconnect that has not completed in time. */
    public static class ConnectTimeoutTask extends TimerTask {
        public final GattConnection connection;

        public ConnectTimeoutTask(GattConnection connection) {
            this.connection = connection;
        }

        @Override
        public void run() {
            // Runs on the timer's thread. The field is cleared so that the teardown finds no
            // connect timer left to cancel.
            connection.connectTimer = null;
            // The non-null reason makes the teardown that follows final rather than another
            // reconnect.
            connection.disconnectReason = DisconnectReason.Timeout;
            connection.disconnect();
        }
    }
}
