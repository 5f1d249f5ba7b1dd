/*
 * Drives an elliptical console over a byte-framed BLE protocol. The constructor registers outgoing
 * requests, known reply ids and special-reply error codes. onCharacteristicChanged then runs a
 * handshake: a 0xB0 connect reply starts a distance ticker and asks for the maximum load, the 0xB1
 * reply stores that load and sends start, and a 0xB5 reply marks the console initialized and
 * begins one-second data polling. Each 0xB2 data reply updates speed, cadence, power and heart
 * rate. Slope changes and sendResistance turn into resistance commands, and disconnect sends stop.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class EllipticalBleConsole extends LegacyBleDevice {


    public EllipticalBleConsole(Context context, String deviceAdress) {
        super(context, deviceAdress);
        Log.d("DEVICONSEL", "EquipmentBLEIConsolePlusElliptical");

        // Each request pairs a command byte with a second byte. Every send path builds its frame
        // with 0xF0 and the next transmit and receive sequence values.
        requestsByType.put(ConsoleCommand.CommandName.NULL, new ConsoleCommand(ConsoleCommand.CommandName.NULL, (byte) 0x00, (byte) 0x00));
        requestsByType.put(ConsoleCommand.CommandName.SEND_CONNECT, new ConsoleCommand(ConsoleCommand.CommandName.SEND_CONNECT, (byte) 0xA0, (byte) 0x00));
        requestsByType.put(ConsoleCommand.CommandName.SEND_RESET, new ConsoleCommand(ConsoleCommand.CommandName.SEND_RESET, (byte) 0xA5, (byte) 0x04));
        requestsByType.put(ConsoleCommand.CommandName.SEND_STOP, new ConsoleCommand(ConsoleCommand.CommandName.SEND_STOP, (byte) 0xA5, (byte) 0x03));
        requestsByType.put(ConsoleCommand.CommandName.SEND_START, new ConsoleCommand(ConsoleCommand.CommandName.SEND_START, (byte) 0xA5, (byte) 0x02));
        requestsByType.put(ConsoleCommand.CommandName.SEND_GET_DATA, new ConsoleCommand(ConsoleCommand.CommandName.SEND_GET_DATA, (byte) 0xA2, (byte) 0x00));
        requestsByType.put(ConsoleCommand.CommandName.SEND_GET_MAX_LOAD, new ConsoleCommand(ConsoleCommand.CommandName.SEND_GET_MAX_LOAD, (byte) 0xA1, (byte) 0x00));
        requestsByType.put(ConsoleCommand.CommandName.SEND_SET_RESISTANCE, new ConsoleCommand(ConsoleCommand.CommandName.SEND_SET_RESISTANCE, (byte) 0xA6, (byte) 0x00));

        // Only ids in this map pass the check in onCharacteristicChanged. 0xB6 is registered but
        // has no case there, so such frames are only logged.
        commandsById.put(0xB0, new ConsoleCommand(ConsoleCommand.CommandName.RESPONSE_CONNECT, (byte) 0xB0));
        commandsById.put(0xB7, new ConsoleCommand(ConsoleCommand.CommandName.RESPONSE_SPECIAL, (byte) 0xB7));
        commandsById.put(0xB2, new ConsoleCommand(ConsoleCommand.CommandName.RESPONSE_GET_DATA, (byte) 0xB2));
        commandsById.put(0xB1, new ConsoleCommand(ConsoleCommand.CommandName.RESPONSE_GET_MAX_LOAD, (byte) 0xB1));
        commandsById.put(0xB5, new ConsoleCommand(ConsoleCommand.CommandName.RESPONSE_SET_KEY_COMMAND_RESPONSE, (byte) 0xB5));
        commandsById.put(0xB6, new ConsoleCommand(ConsoleCommand.CommandName.RESPONSE_SET_RESISTANCE_RESPONSE, (byte) 0xB6));

        // These codes are compared with byte 4 of a 0xB7 reply, and only ERROR_ID leads to a
        // resync.
        responsesByType.put(ConsoleCommand.CommandName.ERROR_E2, new ConsoleCommand(ConsoleCommand.CommandName.ERROR_E2, (byte) 0x02));
        responsesByType.put(ConsoleCommand.CommandName.ERROR_E5, new ConsoleCommand(ConsoleCommand.CommandName.ERROR_E5, (byte) 0x03));
        responsesByType.put(ConsoleCommand.CommandName.ERROR_ID, new ConsoleCommand(ConsoleCommand.CommandName.ERROR_ID, (byte) 0x04));

        mSender.put(Equipment.Feature2.FEATURE_CADENCE, true);
        mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        mSender.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        mSender.put(Equipment.Feature2.FEATURE_POWER, true);
        deviceType = Equipment.DeviceType2.TYPE_ELLIPTICAL;
        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);

        extendedFeatures = true;
        // These are only starting bounds; the 0xB1 reply replaces maxResistance and maxLoad.
        maxResistance = maxLoad;
        resistanceLowerBound = minLoad;
        supportsResistance = true;
    }

    @Override
    public void sendResistance(float resistance) {
        // The value is clamped into [resistanceLowerBound, maxResistance] and then truncated, so
        // 7.8 with an upper bound of 16 is sent as level 7.
        if (resistance > maxResistance) resistance = maxResistance;
        if (resistance < resistanceLowerBound) resistance = resistanceLowerBound;

        sendResistanceCommand((int) resistance);
    }

    public final void sendResistanceCommand(int resistance) {
        // The level goes on the wire plus one, matching the minus-one decoding of replies, so
        // level 5 is sent as 6. The byte cast keeps only the low eight bits.
        ConsoleCommand request = new ConsoleCommand(ConsoleCommand.CommandName.SEND_SET_RESISTANCE, (byte) 0xA6, (byte) (resistance + 1));
        connectionManager.writeData(request.buildCommand((byte) 0xF0, nextTxSequence(),
                nextRxSequence()));
    }

    @Override
    public void disconnect() {
        // The stop request is written first. Heartbeat polling is then cancelled and initialized
        // is cleared, so slope changes no longer produce resistance commands.
        connectionManager.writeData(requestsByType.get(ConsoleCommand.CommandName.SEND_STOP).buildCommand((byte) 0xF0, nextTxSequence(), nextRxSequence()));

        if (heartbeatFuture != null) heartbeatFuture.cancel(true);

        initialized = false;

        // new Handler() binds to the calling thread's Looper, so disconnect must run on a thread
        // that has one. The superclass disconnect runs 500 ms after the stop write is queued.
        Handler h = new Handler();
        h.postDelayed(() -> super.disconnect(), 500);
    }

    @Override
    public void onCharacteristicChanged(UUID uuid, byte[] value) {

        // Frames shorter than four bytes lack the id and sequence bytes and are ignored. The 0xB2
        // case still needs 19 bytes.
        if (value.length < 4) return;

        // The hex dump is used only for logging and joins the bytes with " | ". Negative bytes
        // print as eight hex digits because toHexString sees the sign-extended int.
        String data = "";
        for (int d = 0; d < value.length; d++) {
            if (!data.equals("")) data = data + " | ";

            data += Integer.toHexString(value[d]);
        }

        // Byte 1 holds the reply id. Masking with 0xFF turns 0xB0 into 176 rather than a negative
        // int, so it matches the map keys.
        int commandId = ((int) value[1]) & 0xFF;

        Log.e("DEVBLEICONSZERO", "check hashmap contains key " + Integer.toHexString(commandId));
        if (commandsById.containsKey(commandId)) {
            Log.wtf("DEVBLEICONSZERO", Integer.toHexString(commandId) + " EXISTS");

            switch (commandId) {
                case 0xB0: {
                    StringHelpers.logDebugConcat("Response from connect ", data, "DEVBLEICONSZERO");

                    // Once the connect is acknowledged, the distance ticker starts at once and
                    // then the maximum load is requested; the 0xB1 reply continues the handshake.
                    super.notifyConnected();
                    connectAcknowledged = true;

                    // Every second this adds lastSpeed / 3.6 to distanceTravelled, so a speed of 18
                    // adds 5 per tick. The total is reported as the distance of
                    // updateEquipmentData.
                    pollFuture = timeoutScheduler.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {


                            if (lastSpeed > 0) {
                                distanceTravelled = (float) (distanceTravelled + (lastSpeed / 3.6));
                            }
                        }
                    }, 0, 1, TimeUnit.SECONDS);

                    Log.d("DEVBLEICONSZERO", "SENDING getmaxload");
                    connectionManager.writeData(requestsByType.get(ConsoleCommand.CommandName.SEND_GET_MAX_LOAD).buildCommand((byte) 0xF0, nextTxSequence(), nextRxSequence()));
                    break;
                }
                case 0xB1: {
                    StringHelpers.logDebugConcat("Response from getmaxload ", data, "DEVBLEICONSZERO");

                    // The reply carries the value plus one, so 0x11 gives 16. Slope scaling uses
                    // maxLoad as its upper bound.
                    maxResistance = maxLoad = (byte) (((byte) (value[4] - 1)) & 0xFF);

                    // Polling and initialization wait for a 0xB5 reply, which is handled below.
                    sendStartCommand();
                    break;
                }
                case 0xB2: {//Received get data response
                    try {
                        Log.d("DEVBLEICONSZERO","Response from RESPONSE_GET_DATA " + data);

                        // Whole seconds from the monotonic nanosecond clock, used only for the
                        // stopped check below.
                        long timestamp = System.nanoTime() / 1000000000L;

                        byte runState = value[4];
                        byte status = value[5];

                        // Every field byte is sent plus one. Speed is (b6-1)*10 + (b7-1)/10, so
                        // 0x03 and 0x06 give 20.5, and heart rate uses the same form. Cadence,
                        // power and distance use (hi-1)*100 + (lo-1), so 0x02 and 0x0B give 110.
                        float speed = (float) (((int) ((byte) (value[6] - 1)) & 0xFF) * 10 + ((int) ((byte) (value[7] - 1)) & 0xFF) / 10f);
                        int cadence = (((int) ((byte) (value[8] - 1)) & 0xFF) * 100 + ((int) ((byte) (value[9] - 1)) & 0xFF));

                        byte elapsedTimeSeconds = value[10];
                        byte elapsedTimeMinutes = value[11];

                        int power = (((int) ((byte) (value[12] - 1)) & 0xFF) * 100 + ((int) ((byte) (value[13] - 1)) & 0xFF));
                        int distance = (((int) ((byte) (value[14] - 1)) & 0xFF) * 100 + ((int) ((byte) (value[15] - 1)) & 0xFF));

                        float heartRate = (float) (((int) ((byte) (value[16] - 1)) & 0xFF) * 10 + ((int) ((byte) (value[17] - 1)) & 0xFF) / 10f);

                        byte crc = value[18];


                        // lastSpeed feeds the one-second distance ticker started by the 0xB0
                        // reply.
                        lastSpeed = speed;
                        float currentSnapshot = distanceTravelled;

                        stopped = false;

                        // A nonzero heart rate refreshes lastTimestamp. With zero heart rate, a
                        // non-treadmill device is marked stopped whenever the current second is
                        // not earlier than lastTimestamp.
                        if (heartRate != 0) {
                            lastTimestamp = timestamp;
                        } else {
                            if (timestamp >= lastTimestamp && !(deviceType == Equipment.DeviceType2.TYPE_TREADMILL)) {
                                stopped = true;
                            }
                        }

                        // started makes notifyStarted fire once, on the first frame whose cadence
                        // or heart rate is above zero.
                        if ((cadence > 0 || heartRate > 0) && !started) {
                            super.notifyStarted();

                            started = true;
                        }

                        // Heart rate is truncated to an int and power is narrowed to a short
                        // before reporting.
                        super.updateEquipmentData((short) -1, currentSnapshot, -1f, (int) heartRate, cadence, speed, (short) power);

                    } catch (ArrayIndexOutOfBoundsException e) {
                        // This is reached when the frame has fewer than 19 bytes. Every index is
                        // read before any field is assigned, so a short frame changes no state.
                        Log.e("DEVBLEICONSZERO", "Data wrong size : " + value.length);
                    }

                    break;
                }

                case 0xB5: {
                    StringHelpers.logDebugConcat("Response from setkeycommand ", data, "DEVBLEICONSZERO");

                    // initialized lets onFeatureChanged send slope resistance, and level 5 is the
                    // midpoint that slope scaling works around.
                    initialized = true;

                    sendResistanceCommand(5);

                    // From now on data is requested once a second, skipping ticks while
                    // pollingEnabled is false or connectionManager is null. disconnect cancels
                    // this future.
                    heartbeatFuture = pollScheduler.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionManager != null && pollingEnabled) {
                                connectionManager.writeData(requestsByType.get(ConsoleCommand.CommandName.SEND_GET_DATA).buildCommand((byte) 0xF0, nextTxSequence(), nextRxSequence()));
                            }
                        }
                    }, 0, 1, TimeUnit.SECONDS);

                    break;
                }
                case 0xB7: {
                    StringHelpers.logDebugConcat("Response special ", data, "DEVBLEICONSZERO");

                    // Only an ERROR_ID code in byte 4 is acted on. The counters are set one below
                    // the console's values in bytes 2 and 3, then connect is sent again. Other
                    // special codes leave the switch after logging.
                    if (value[4] == responsesByType.get(ConsoleCommand.CommandName.ERROR_ID).code) {
                        txSequence = (byte) (value[2] - 1);
                        rxSequence = (byte) (value[3] - 1);
                        Log.d("DEVBLEICONSZERO", "SENDING AGAIN CONNECT after " + txSequence + " " + rxSequence);
                        connectionManager.writeData(requestsByType.get(ConsoleCommand.CommandName.SEND_CONNECT).buildCommand((byte) 0xF0, nextTxSequence(), nextRxSequence()));
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 feature, float value) {
        super.onFeatureChanged(feature, value);


        if (feature == Equipment.Feature2.FEATURE_SLOPE) {
            // Resistance follows the slope only after the 0xB5 handshake, and only when the value
            // actually changed.
            if (previousSlope != currentSlope && initialized) {
                // scale the slope around the middle resistance level 5
                if (currentSlope < 0) {
                    // Downhill scales by |minLoad - 5| / 10 and uphill by (maxLoad - 5) / 10.
                    // With maxLoad 16 and slope 4 that gives 5 + 4 * 1.1 = 9.4, sent as 9.
                    slopeScale = (minLoad - 5) / 10f;

                    if (slopeScale < 0) slopeScale *= -1;
                } else if (currentSlope > 0) {
                    slopeScale = (maxLoad - 5) / 10f;
                }

                // At slope zero slopeScale keeps its previous value, but the product is zero, so
                // the level is 5. Downhill with minLoad 1 and slope -3 gives 5 - 3 * 0.4 = 3.8,
                // sent as 3.
                float currentSlopeThrottledF = (5 + (currentSlope * slopeScale));

                // The cast truncates toward zero before clamping to [minLoad, maxLoad].
                int currentSlopeThrottled = (int) currentSlopeThrottledF;

                // Clamping here uses minLoad and maxLoad directly, not the resistanceLowerBound
                // and maxResistance used by sendResistance.
                if (currentSlopeThrottled < minLoad) {
                    currentSlopeThrottled = minLoad;
                }

                else if (currentSlopeThrottled > maxLoad) {
                    currentSlopeThrottled = maxLoad;
                }

                sendResistanceCommand(currentSlopeThrottled);

            }
        }
    }
}
