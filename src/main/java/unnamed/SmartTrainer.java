/*
 * Drives a BLE smart trainer, sending commands through sendFrame and accepting only incoming
 * frames that pass the matching XOR check in isValidValue. The DeviceFactory scanner checks the
 * advertised manufacturer data and builds a SmartTrainer, whose constructor decodes deviceType and
 * deviceId from it; isReady then picks model 1 or 2 and enables notifications. onConnected queues
 * handshake frames and arms a 3000 ms timeout. The first state frame that parseState decodes
 * cancels that timeout and starts a 500 ms poll timer. Decoded speed, cadence, power and other
 * values live in fields, and notifyStateChanged copies them into the listener's equipment.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.IntentFilter;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class SmartTrainer extends GattConnection {
    /**
     * DeviceFactory filters scans on the service UUID, and isReady looks the service up by it.
     */
    public static final UUID SERVICE_UUID = BleScanner.parseUuid("");
    public static final UUID NOTIFY_UUID = BleScanner.parseUuid("");
    public static final UUID WRITE_UUID = BleScanner.parseUuid("");

    /**
     * Both characteristics are found in isReady on the first connection only; sendFrame writes
     * every command to writeCharacteristic.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * isReady sets model to 1 when deviceType is 0 and to 2 otherwise; almost every encode and
     * decode branch switches on it, and with any other value those branches do nothing.
     */
    public int model;
    /**
     * parse fills these from the advertised data and again from a model-1 sub-code-0 packet;
     * onConnected sends an extra leading frame while deviceId is 0.
     */
    public int deviceId;
    public int deviceType;

    public final PacketParser parser;
    /**
     * counter and the four bounds fields below are read only by sendConfig, which packs them into
     * its payload.
     */
    public int counter = 0;
    public short lowerBound = 70;
    public short upperBound = 170;
    public byte increment = 25;
    public byte reserved = 0;

    /**
     * state holds parseState's internal code: 0 to 7 for model 1, 0 to 5 for model 2, and -1 when
     * the model is unknown. setGear and setResistance act only in state 4.
     */
    public int state;
    public int heartRate;
    public float speed;
    public float cadence;
    public float power;
    public float torque;
    public float distance;
    public int resistance;
    public int gear;
    /**
     * handshakeDone is set by the first decoded state frame. forceNotify makes the next parseState
     * report a change even if the state is unchanged.
     */
    public boolean handshakeDone;
    public boolean forceNotify;

    public Handler timeoutHandler = new Handler();
    /**
     * onConnected arms this for 3000 ms, and parseState or onReset removes it; if it fires, the
     * link is dropped with DisconnectReason.Response.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            disconnectReason = DisconnectReason.Response;
            onDisconnected();
        }
    };
    /**
     * The poll timer runs on its own thread; startPolling replaces it and onReset cancels it.
     */
    public Timer pollTimer;

    public SmartTrainer(BleDevice d) {
        super(d);
        this.parser = new PacketParser();
        // The manufacturer data may already have been reordered in place by
        // DeviceFactory.createDevice before it is decoded here.
        parse((byte[]) d.advertisementData.get("manufacturerData"));
    }

    @Override
    public boolean isValidValue(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value.length >= 3 && value[0] == 0x02 && value[value.length - 1] == 0x03) {
            byte checksum = 0;
            for (int i = 1; i < value.length - 1; i++) {
                checksum ^= value[i];
            }
            if (checksum != (byte) 0) {
                return false;
            }

            // The second byte minus a per-model base gives the packet type: 0x51 on model 1 and
            // 0x42 on model 2 both give type 1, which goes to parseState. With any other model the
            // type stays 0.
            int packetType = 0;
            if (model == 1) {
                packetType = value[1] - 0x50;
            } else if (model == 2) {
                packetType = value[1] - 0x41;
            }

            // Frames too short for the offsets they read throw IndexOutOfBoundsException, which is
            // caught so that the frame is rejected with false.
            try {
                if (packetType == 0) {
                    PacketParser.parsePacket(parser, value);
                } else if (packetType == 1) {
                    parseState(value);
                } else if (packetType == 2) {
                    if (model == 1) {
                        byte controlValue = value[2];
                    } else if (model == 2) {
                        if (value[2] == 0x01) {
                            short flags = (short) ((value[4] & 0xFF) << 8 | value[3] & 0xFF);
                            short cadence1 = (short) ((value[10] & 0xFF) << 8 | value[9] & 0xFF);
                            // Fields are little-endian byte pairs; torque comes from bytes 7-8
                            // times 0.1, so 0x00FA gives 25.0.
                            this.torque = ((value[8] & 0xFF) << 8 | value[7] & 0xFF) * 0.1f;
                            int distance = (value[6] & 0xFF) << 8 | value[5] & 0xFF;
                            // A set top bit in byte 6 switches distance to the low 15 bits times
                            // 10: bytes 10 80 give 0x8010, stored as 16 * 10 = 160.
                            if (value[6] >> 7 != 0)
                                distance = (distance & 0x7fff) * 10;
                            this.distance = distance;
                        }
                    }
                } else if (packetType == 3) {
                    // sendAck answers type-3 frames by feeding a synthetic state frame back into
                    // parseState.
                    sendAck(value);
                } else {
                    return false;
                }
                return true;
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (connectCount == 0) {
            BluetoothGattService mainService = gatt.getService(SERVICE_UUID);
            if (mainService != null) {
                for (BluetoothGattCharacteristic c : mainService.getCharacteristics()) {
                    if (c.getUuid().equals(WRITE_UUID))
                        writeCharacteristic = c;

                    if (c.getUuid().equals(NOTIFY_UUID))
                        notifyCharacteristic = c;
                }
            }
            if (writeCharacteristic == null || notifyCharacteristic == null)
                return false;
        }

        // Until this runs, model is 0 and the model-specific send and parse branches do nothing.
        model = deviceType == 0 ? 1 : 2;

        BluetoothGattCharacteristic characteristic = notifyCharacteristic;
        if (characteristic != null && gatt != null) {
            // 2902 is the standard Client Characteristic Configuration descriptor; writing it asks
            // the peer to start sending, while setCharacteristicNotification only routes updates
            // locally.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleScanner.parseUuid("2902"));
            if (descriptor != null) {
                gatt.setCharacteristicNotification(characteristic, true);
                // 0x10 and 0x20 are the notify and indicate property bits; notify wins when both
                // are set.
                boolean supports = (characteristic.getProperties() & 0x10) != 0;
                if (supports) {

                    enqueue(GattOperation.create(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE));


                } else if ((characteristic.getProperties() & 0x20) != 0) {

                    enqueue(GattOperation.create(descriptor, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE));


                } else {
                    return true;
                }
            }
        }

        return true;
    }

    /**
     * Scanner that filters on SERVICE_UUID and turns each discovered device into a SmartTrainer.
     */
    public static class DeviceFactory<T extends SmartTrainer> extends BleScanner {
        public DeviceFactory() {
            this.serviceUuids.add(SERVICE_UUID);
        }

        /**
         * Returns the one scanner cached in scanners under this class name, creating it by
         * reflection the first time; if creation fails it returns null without touching the
         * listener. Otherwise it tries to enable Bluetooth, may report the adapter state, and
         * registers stateReceiver, ignoring any exception.
         */
        public static DeviceFactory create(ScanListener listener) {
            String name = DeviceFactory.class.getName();
            BleScanner scanner = scanners.get(name);
            if (scanner == null) {
                try {
                    scanner = (BleScanner) Class.forName(name).newInstance();
                    scanners.put(name, scanner);
                } catch (Exception e) {
                }
            }
            if (scanner != null) {
                BluetoothState finalState = BluetoothState.PoweredOff;
                try {
                    bluetoothState = BluetoothState.Unsupported;
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter != null) {
                        boolean wasEnabled = bluetoothAdapter.isEnabled();
                        // enable() returning false gives PoweredOff; success with getState() 12
                        // (STATE_ON) gives PoweredOn, otherwise the state stays Unsupported. The
                        // listener hears it now only if the adapter was already on or enable()
                        // failed.
                        if (!bluetoothAdapter.enable()) {
                            bluetoothState = finalState;
                        } else if (bluetoothAdapter.getState() == 12) {
                            bluetoothState = BluetoothState.PoweredOn;
                        }
                        if (wasEnabled || bluetoothState == finalState) {
                            listener.onStateChanged(scanner, bluetoothState);
                        }
                    } else {
                        listener.onStateChanged(scanner, bluetoothState);
                    }
                    // The Application is reached through AppGlobals by reflection; if that fails,
                    // no receiver is registered and the listener is still attached below.
                    Application application = (Application) Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke((Object) null);
                    application.registerReceiver(stateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
                } catch (Exception e2) {
                }
                scanner.listener = listener;
            }
            return (DeviceFactory) scanner;
        }

        @Override
        public GattConnection createDevice(BleDevice device) {
            boolean valid = false;
            byte[] manufacturerData = (byte[]) device.advertisementData.get("manufacturerData");
            if (manufacturerData != null) {
                if (manufacturerData.length == 12) {
                    byte checksum = 0;
                    for (int i = 0; i < 12; i++) {
                        checksum ^= manufacturerData[i];
                    }
                    valid = checksum == (byte) 0;
                } else if (manufacturerData.length >= 8) {
                    byte checksum = 0;
                    for (int i = 0; i < 8; i++) {
                        checksum ^= manufacturerData[i];
                    }
                    valid = checksum == (byte) 0;
                    if (checksum == (byte) 0) {
                        Byte b = manufacturerData[0];
                        Byte b2 = manufacturerData[1];
                        Byte b3 = manufacturerData[2];
                        manufacturerData[0] = manufacturerData[3];
                        manufacturerData[1] = b3;
                        manufacturerData[2] = b2;
                        manufacturerData[3] = b;
                        manufacturerData[7] = (byte) 0;
                    }
                    device.advertisementData.put("manufacturerData", manufacturerData);
                }
            }
            // Invalid data is rejected only when a listener is set; with no listener a
            // SmartTrainer is still built.
            if (!valid && listener != null) {
                return null;
            }
            return new SmartTrainer(device);
        }
    }

    /**
     * When connected is true and the listener is a TrainerListener, it copies the decoded fields
     * into the callback's equipment, truncating cadence, torque and power to integers. When
     * connected is false it only logs. The cast throws ClassCastException for a TrainerListener
     * that is not a TrainerCallback.
     */
    public void notifyStateChanged(int newState, boolean connected) {
        if (connected) {
            if (listener instanceof TrainerListener) {
                SmartTrainerEquipment.TrainerCallback callback = (SmartTrainerEquipment.TrainerCallback) listener;

                StringHelpers.logDebugAppendFloat(new StringBuilder().append("did update data speed "), speed, "GREGFS");

                SmartTrainerEquipment equipment = callback.equipment;
                equipment.speed = speed;
                equipment.rpm = (int) cadence;
                equipment.torque = (short) torque;
                equipment.distance = distance;
                equipment.heartRate = heartRate;
                equipment.gear = gear;
                equipment.power = (short) power;

                StringHelpers.logDebugAppendFloat(new StringBuilder().append("speed ").append(equipment.speed).append(" last calculated distance : "), equipment.distance, "GREGFITSHOW");


                // Each call with positive speed adds speed / 3.6, so 36.0 adds 10.0; the total
                // therefore grows with how often parseState pushes data.
                float speed = equipment.speed;
                if (speed > 0.0f) {
                    equipment.calculatedDistance += speed / 3.6f;
                }

                StringHelpers.logDebugAppendFloat(new StringBuilder().append("new calculated distance : "), equipment.calculatedDistance, "GREGFS");


                if (equipment.deviceType == Equipment.DeviceType2.TYPE_BIKE) {
                    StringHelpers.logDebugAppendInt(new StringBuilder().append("AVANT IFFF CADENCE "), equipment.rpm, "GREGFIIT");

                    // For bikes, once applySlope has run, power is replaced by a*rpm^2 + b*rpm
                    // from the coefficient at coefficientIndex; with a 0.01, b 1 and rpm 90 that
                    // gives 81 + 90 = 171. A null list skips the replacement.
                    equipment.applySlope(equipment.currentSlope);
                    List<SlopeCoefficient> list = equipment.slopeCoefficients;
                    SlopeCoefficient coefficient = list != null ? list.get(equipment.coefficientIndex) : null;
                    if (coefficient != null) {
                        equipment.power = (short) (Math.pow(equipment.rpm, 2.0d) * coefficient.coefficientA + (coefficient.coefficientB * equipment.rpm));
                    }
                }
            }
        } else if (listener instanceof TrainerListener) {
            StringHelpers.logDebugAppendInt(new StringBuilder().append("did change state"), state, "GREGFS");

        }
    }

    /**
     * Maps the raw state byte at index 2 to an internal state, with unlisted codes becoming 1, and
     * in data-bearing states decodes telemetry at fixed offsets. The first call completes the
     * handshake; every call then decides whether to push data and whether to report a change.
     */
    public final void parseState(byte[] value) {
        int newState;
        int parsedState = -1;
        if (model == 1) {
            int s = value[2];
            if (s == 0x00)
                parsedState = 0;
            else if (s == 0x09)
                parsedState = 2;
            else if (s == 0x02)
                parsedState = 3;
            else if (s == 0x03)
                parsedState = 4;
            else if (s == 0x04)
                parsedState = 6;
            else if (s == 0x01)
                parsedState = 7;
            else if (s == 0x0A)
                parsedState = 5;
            else {
                if (s == 0x05) {
                    byte firmware = value[3];
                } else if (s == 0x06) {
                    if (value.length > 5) {
                        byte hardware = value[3];
                    }
                }
                parsedState = 1;
            }

            newState = parsedState;
            if (newState == 4 || newState == 6 || newState == 5) {
                // In this branch the factor is always 0.1, so 123 gives 12.3. Frames in states 4,
                // 5 or 6 need at least 14 bytes because heartRate reads index 13.
                speed = (float) (value[3] & 0xFF) * (model == 2 ? 0.01f : 0.1f);
                gear = value[4];
                heartRate = value[13] & 0xFF;
                if (newState == 4) {
                    short flags = (short) ((value[6] & 0xFF) << 8 | value[5] & 0xFF);
                    short cadence1 = (short) ((value[12] & 0xFF) << 8 | value[11] & 0xFF);
                    torque = ((value[10] & 0xFF) << 8 | value[9] & 0xFF) * 0.1f;
                    // In state 4, distance is bytes 7-8 little-endian and unscaled.
                    distance = (value[8] & 0xFF) << 8 | value[7] & 0xFF;
                }
            }
        } else {
            if (model == 2) {
                int s = value[2];
                if (s == 0x00)
                    parsedState = 0;
                else if (s == 0x04)
                    parsedState = 2;
                else if (s == 0x01)
                    parsedState = 3;
                else if (s == 0x02)
                    parsedState = 4;
                else if (s == 0x03)
                    parsedState = 5;
                else {
                    if (s == 0x15) {
                        byte modelId = value[3];
                    }
                    parsedState = 1;
                }
                newState = parsedState;
                if (newState == 4 || newState == 5) {
                    // Speed is bytes 3-4 little-endian times 0.01, so 0x09C4 = 2500 gives 25.0.
                    // Power is bytes 9-10 times 0.1, and cadence is bytes 6-7 unscaled.
                    speed = ((value[4] & 0xFF) << 8 | value[3] & 0xFF) * (model == 2 ? 0.01f : 0.1f);
                    power = ((value[10] & 0xFF) << 8 | value[9] & 0xFF) * 0.1f;
                    resistance = value[5] & 0xFF;
                    gear = value[11];
                    heartRate = value[8] & 0xFF;
                    cadence = (value[7] & 0xFF) << 8 | value[6] & 0xFF;
                }
            }
            // With neither model, newState is -1.
            newState = parsedState;
        }
        if ((newState == 3 || newState == 4 || newState == 2) && newState != 4) {
            byte confirm = value[3];
        }
        // Any decoded state frame ends the handshake, whatever it contains; the timeout is
        // cancelled and polling starts.
        if (!handshakeDone) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            handshakeDone = true;
            startPolling();
        }
        int prevState = this.state;
        this.state = newState;
        // Data is pushed when the previous state was 3, 4 or 6, so a frame that leaves those
        // states still reports its values.
        if (prevState == 3 || prevState == 4 || prevState == 6) {
            notifyStateChanged(newState, true);
        }
        // A change, or the forced report after onConnected, is announced with the previous state.
        // Entering state 0 or 1 also zeroes the values and pushes them once.
        if (newState != prevState || forceNotify) {
            forceNotify = false;
            notifyStateChanged(prevState, false);
            if (newState == 0 || newState == 1) {
                resetValues();
                notifyStateChanged(newState, true);
            }
        }
    }

    private void resetValues() {
        distance = 0;
        power = 0;
        cadence = 0;
        torque = 0;
        heartRate = 0;
        speed = 0;
        gear = 0;
        resistance = 0;
    }

    @Override
    public void onReset() {
        // Stops polling and drops any pending handshake timeout.
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onConnected() {
        forceNotify = true;
        resetValues();
        if (!handshakeDone) {
            PacketParser packetParser = parser;
            SmartTrainer smartTrainer = packetParser.outer();
            if (smartTrainer.model == 1) {
                if (smartTrainer.deviceId == 0)
                    smartTrainer.sendFrame(new byte[]{0x50, 0, 0, 0, 0, 0, 0, 0, 0});
                packetParser.outer().sendFrame(new byte[]{});
                packetParser.outer().sendFrame(new byte[]{});
                packetParser.outer().sendFrame(new byte[]{});
                packetParser.outer().sendFrame(new byte[]{0x51});
            } else if (smartTrainer.model == 2) {
                smartTrainer.sendFrame(new byte[]{});
                packetParser.outer().sendFrame(new byte[]{0x42});
            }
            timeoutHandler.postDelayed(timeoutRunnable, 3000);
        } else {
            startPolling();
        }
    }

    @Override
    public void onValue(byte[] value) {
        int code;
        int type;
        int deviceInfo;
        if (model == 1) {
            deviceInfo = 83;
            code = 9;
            type = 3;
        } else if (model == 2) {
            deviceInfo = 68;
            code = 2;
            type = 4;
        } else {
            code = 0;
            deviceInfo = 0;
            type = 0;
        }
        if (value.length > 5 && value[1] == deviceInfo && value[2] == code) {
            int prevState = state;
            state = 1;
            notifyStateChanged(prevState, false);
        } else if (value.length > 5 && value[1] == deviceInfo && value[2] == type) {
            sendStatusRequest();
        }
    }

    /**
     * Sub-code 1 becomes a 4-byte synthetic frame that parseState maps to state 2 on either model
     * (code 9 or 4), carrying byte 3 along; other sub-codes are ignored.
     */
    public final void sendAck(byte[] value) {
        if (model == 1) {
            if (value[2] == 1) {
                this.parseState(new byte[]{2, 81, 9, value[3]});
            }
        } else if (model == 2 && value[2] == 1)
            parseState(new byte[]{2, 66, 4, value[3]});
    }

    /**
     * Packs counter little-endian, so 0x01020304 becomes 04 03 02 01, then appends the bounds
     * truncated to bytes; upperBound 170 goes out as 0xAA.
     */
    public final void sendConfig() {
        byte b1 = (byte) (counter & 255);
        byte b2 = (byte) ((counter >> 8) & 255);
        byte b3 = (byte) ((counter >> 16) & 255);
        byte b4 = (byte) ((counter >> 24) & 255);
        if (model == 1) {
            sendFrame(new byte[]{83, 0, b1, b2, b3, b4, (byte) lowerBound, (byte) upperBound, increment, reserved});
        } else if (model == 2) {
            sendFrame(new byte[]{68, 0xA, b1, b2, b3, b4, (byte) lowerBound, (byte) upperBound, increment, reserved});
        }
    }

    /**
     * Cancels any earlier timer, marks the session Working and tells the listener, then polls
     * every 500 ms after a 500 ms delay.
     */
    public final void startPolling() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
        }
        ConnectionState h1 = ConnectionState.Working;
        this.session.connectionState = h1;
        if (listener != null) {
            listener.onStateChanged(this, h1);
        }
        this.pollTimer = new Timer();
        this.pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Polls are skipped while 4 or more operations are waiting in the queue, so a slow
                // link does not pile up poll frames.
                if (queue.size() < 4) {
                    sendPoll();
                }
            }
        }, 500, 500);
    }

    /**
     * Model 1 polls with 0x51, framed as 02 51 51 03. Model 2 polls with 0x42 and, in state 4,
     * queues an empty-payload frame first.
     */
    public final void sendPoll() {
        if (model == 1) {
            this.sendFrame(new byte[]{81});
        } else if (model == 2) {
            if (state == 4) {
                this.sendFrame(new byte[]{});
            }
            this.sendFrame(new byte[]{0x42});
        }
    }

    /**
     * Fewer than 8 bytes, or null, leaves the fields untouched. deviceType is the high nibble of
     * byte 3, and deviceId places it in bits 28-31 above the low nibble of byte 3 and byte 2 (bits
     * 16-27) and bytes 1-0, so bytes 34 12 78 15 give deviceType 1 and deviceId 0x15781234.
     */
    public void parse(byte[] data) {
        if (data != null && data.length >= 8) {
            int manufacturerInfo1 = (data[1] & 0xFF) << 8 | data[0] & 0xFF;
            int manufacturerInfo2 = (data[3] & 0xF) << 8 | data[2] & 0xFF;
            byte serial1 = data[6];
            byte serial2 = data[5];
            byte serial3 = data[4];
            this.deviceType = (data[3] & 0xFF) >> 4;
            this.deviceId = (deviceType << 28) | (manufacturerInfo2 << 16) | manufacturerInfo1;
        }
    }

    // Frame layout: 0x02, payload, XOR of the payload, 0x03.
    public void sendFrame(byte[] bytes) {
        // The checksum covers only the payload, matching isValidValue; an empty payload gives 02
        // 00 03. The frame is queued rather than written at once.
        byte checksum = 0;
        for (byte b : bytes) {
            checksum ^= b;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length + 3);
        buffer.put((byte) 2);
        buffer.put(bytes);
        buffer.put(checksum);
        buffer.put((byte) 3);
        enqueue(GattOperation.create(writeCharacteristic, buffer.array()));
    }

    /**
     * Only in state 4 with a different gear; it returns true once a frame is queued and leaves
     * gear to be updated by the next status frame. Model 1 sends speed * 10 truncated to a byte,
     * so 12.3 goes out as 123. Model 2 repeats the current resistance with the new gear.
     */
    public boolean setGear(int value) {
        if (state == 4 && this.gear != value) {
            if (model == 1) {
                sendFrame(new byte[]{83, 0x02, (byte) (int) (speed * 10), (byte) value});
                return true;
            } else if (model == 2) {
                sendFrame(new byte[]{0x44, 0x05, (byte) this.resistance, (byte) value});
                return true;
            }
        }
        return false;
    }

    /**
     * Model 2 only; the current gear goes along because resistance and gear share the 0x44 0x05
     * command.
     */
    public boolean setResistance(int value) {
        if (state == 4 && resistance != value) {
            if (model == 2) {
                sendFrame(new byte[]{0x44, 0x05, (byte) value, (byte) gear});
                return true;
            }
        }
        return false;
    }

    /**
     * Sends only in states 3 to 6, and returns false otherwise or for an unknown model.
     */
    public boolean sendStatusRequest() {
        if (state == 4 || state == 3 || state == 5 || state == 6) {
            if (model == 1) {
                sendFrame(new byte[]{});
                return true;
            } else if (model == 2) {
                sendFrame(new byte[]{});
                return true;
            }
        }
        return false;
    }

    /**
     * notifyStateChanged pushes data only to listeners of this type.
     */
    public abstract static class TrainerListener<T extends SmartTrainer> extends StateListener<T> {

    }

    /**
     * Holds values decoded from type-0 packets; the static parsePacket receives the instance and
     * reaches the owning trainer through outer().
     */
    public final class PacketParser {
        public int code;
        public int level;
        public int delta;
        public int enabled;
        public boolean hasExtra;
        public float ratio;

        public static void parsePacket(PacketParser parser, byte[] value) {
            if (parser == null) {
                throw null;
            }
            int length = value.length;
            SmartTrainer trainer = parser.outer();
            if (trainer.model == 1) {
                byte messageCode = value[2];
                if (messageCode != 0) {
                    if (messageCode != 2) {
                        if (messageCode != 3) {
                            if (messageCode == 4 && length > 5) {
                                byte byte6 = value[6];
                                byte byte5 = value[5];
                                byte byte4 = value[4];
                                byte byte3 = value[3];
                            }
                        } else if (length > 7) {
                            // Frames longer than 7 bytes keep bytes 3 and 4 as they are and set
                            // hasExtra.
                            parser.hasExtra = true;
                            parser.level = value[3];
                            parser.delta = value[4];
                            short paddingCount = value[5];
                        } else if (length == 7) {
                            // A 7-byte frame gives delta -|byte 4| and raises level by |byte 4|
                            // only when byte 4 is negative: byte 3 10 with byte 4 3 gives level
                            // 10, delta -3; with -3 it gives level 13, delta -3.
                            int offset = value[4];
                            parser.level = value[3] - (offset < 0 ? offset : 0);
                            parser.delta = offset >= 0 ? 0 - offset : offset;
                        }
                    } else {
                        // ratio is byte 3 unsigned divided by 10, so 25 gives 2.5.
                        parser.ratio = (value[3] & 0xFF) / 10.0f;
                        byte byte4 = value[4];
                        if (length > 7) {
                            byte byte5 = value[5];
                        }
                    }
                } else {
                    // On model 1, sub-code 0 builds an 8-byte record for parse from bytes 3 and 4
                    // plus the session address's last three octets in reverse. Record bytes 2 and
                    // 3 are 0 here, so deviceType becomes 0 and deviceId becomes byte 4 << 8 |
                    // byte 3; for example, 34 12 gives 0x1234.
                    String address = trainer.session.getAddress();
                    byte[] bytes = new byte[6];
                    String[] addressParts = address.split(":");
                    for (int i = 0; i < addressParts.length; i++) {
                        bytes[i] = (byte) Integer.parseInt(addressParts[i], 16);
                    }
                    byte[] newData = new byte[8];
                    newData[0] = value[3];
                    newData[1] = value[4];
                    newData[2] = value[2];
                    newData[3] = 0;
                    newData[4] = bytes[5];
                    newData[5] = bytes[4];
                    newData[6] = bytes[3];
                    newData[7] = 0;
                    parser.outer().parse(newData);
                }
            } else if (trainer.model == 2) {
                byte deviceCode = value[2];
                if (deviceCode != 2) {
                    if (deviceCode == 3 && length >= 6) {
                        byte byte6 = value[6];
                        byte byte5 = value[5];
                        byte byte4 = value[4];
                        byte byte3 = value[3];
                    }
                } else if (length > 6) {
                    byte byte5 = value[5];
                    // On model 2, enabled is bit 2 of byte 5, and level and delta use the signed
                    // high nibble of byte 4: 0x30 gives 3, so level is byte 3 minus 3 and delta is
                    // -3, while 0xF0 shifts to -1 and gives delta 1.
                    parser.enabled = (value[5] & 4) == 0 ? 0 : 1;
                    parser.code = value[2];
                    parser.level = value[3] - (value[4] >> 4);
                    parser.delta = 0 - (value[4] >> 4);
                }
            }
        }

        private SmartTrainer outer() {
            return SmartTrainer.this;
        }
    }
}
