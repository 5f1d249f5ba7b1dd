/*
 * Turns command requests into framed, checksummed byte frames written over the Bluetooth link, and
 * turns received bytes back into decoded replies. Received bytes are reassembled into frames,
 * unescaped, split into command, message type and payload, and passed to the session. The
 * constructor registers this object as the callback of the shared CommandProtocol instance, and
 * parseResponses casts that callback back to this class. The connected flag gates writing: only
 * authentication frames go out until an authentication ANSWER sets it, and disconnect or an
 * authentication ERROR clears it. Bytes not yet forming a complete frame wait in
 * protocol.pendingData between calls.
 */
package unnamed;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Frames commands with CommandProtocol over a Bluetooth serial link and sends decoded replies to
 * session.
 */
public class KettlerSerialConnection extends BluetoothConnection implements ProtocolListener {

    /**
     * Holds the shared CommandProtocol.instance. Its commandBytes and typeCodes tables drive both
     * encoding and decoding, and its pendingData buffer carries partial frames across
     * parseResponses calls.
     */
    public CommandProtocol protocol;

    /**
     * Set to true only by an authentication ANSWER in parseResponses. While false, sendCommand
     * writes only AUTHENTIFICATION frames.
     */
    public boolean connected;

    /**
     * Receives decoded values. While null, replies are still parsed and the pending buffer is
     * trimmed, but the values are dropped, apart from the connected flag.
     */
    public KettlerSession session = null;

    @Override
    public synchronized void disconnect() {
        // Cleared before the link closes, so sendCommand stops writing non-authentication frames.
        connected = false;
        super.disconnect();
    }

    public KettlerSerialConnection(String address, KettlerSession listener) {
        super(address);
        protocol = CommandProtocol.instance;
        connected = false;
        // Serial Port Profile UUID
        this.serviceUuid = "00001101-0000-1000-8000-00805f9b34fb";
        // The protocol instance is shared, so a connection created later replaces this callback.
        // parseResponses dispatches through whichever connection registered last.
        protocol.callback = this;
        session = listener;
    }

    /**
     * Frame layout: a start marker, then the escaped body (2 command bytes, 1 type code, 2 length
     * bytes, payload), then the frameEscape.code byte, then a 2-byte CRC16 of the unescaped body.
     * If the command or type is missing from the protocol tables, message stays null and nothing
     * is written.
     */
    public void sendCommand(CommandProtocol.ParameterId cmd, CommandProtocol.MessageType type, byte[] data) {
        CommandProtocol.ParameterId command = cmd;
        CommandProtocol.MessageType messageType = type;
        byte[] message = null;

        byte[] authKey = null;

        // Authentication always goes out as READ, whatever type was passed, and the caller's data
        // is replaced. The payload is 2 random bytes followed by the MD5 digest of those bytes
        // joined with EMPTY_BYTES.
        if( command == CommandProtocol.ParameterId.AUTHENTIFICATION ) {
            messageType = CommandProtocol.MessageType.READ;
            SecureRandom random = new SecureRandom();
            byte[] initialization_vektor = new byte[2];
            random.nextBytes(initialization_vektor);

            byte[] key_data = new byte[initialization_vektor.length + CommandProtocol.EMPTY_BYTES.length];
            System.arraycopy(initialization_vektor, 0, key_data, 0, initialization_vektor.length);
            System.arraycopy(CommandProtocol.EMPTY_BYTES, 0, key_data, initialization_vektor.length, CommandProtocol.EMPTY_BYTES.length);

            byte[] resulting_key = null;
            MessageDigest md5Digest;
            try {
                md5Digest = MessageDigest.getInstance("MD5");
                md5Digest.update(key_data);
                resulting_key = md5Digest.digest();
            } catch (NoSuchAlgorithmException e) {
                Log.e("Error",e.getMessage());
            }

            if (resulting_key == null)
                authKey = new byte[0];
            else {
                // 2 random bytes plus the 16-byte MD5 digest give an 18-byte payload.
                authKey = new byte[2 + resulting_key.length];
                System.arraycopy(initialization_vektor, 0, authKey, 0, initialization_vektor.length);
                System.arraycopy(resulting_key, 0, authKey, initialization_vektor.length, resulting_key.length);
            }

            data = authKey;
        }

        // A null payload becomes an empty one, so the length field is 0 and the body is 5 bytes.
        if( data == null)
            data = new byte[0];

        // Check if command and type exist
        if( protocol.commandBytes.containsKey(command) && protocol.typeCodes.containsKey(messageType) ) {
            // Length is 2 bytes
            byte[] dataLengthBytes = new byte[] { 0, (byte)CommandProtocol.escapeBytes(data).length };

            // Two byte checksum
            byte[] checksum = new byte[0];
            // The checksum covers the same five header bytes and payload as the message, before
            // escaping. The length byte in it is the escaped payload length, and the high length
            // byte is always 0.
            if( protocol.commandBytes.containsKey(command) && protocol.typeCodes.containsKey(messageType) ) {
                byte[] checksumBytes = new byte[5 + data.length];
                System.arraycopy(protocol.commandBytes.get(command), 0, checksumBytes, 0, 2);
                byte[] msgTypeCodeBytes = new byte[] { (byte)protocol.typeCodes.get(messageType).byteValue() };
                System.arraycopy(msgTypeCodeBytes, 0, checksumBytes, 2, 1);
                System.arraycopy(dataLengthBytes, 0, checksumBytes, 3, 2);
                System.arraycopy(data, 0, checksumBytes, 5, data.length);

                // For example, a checksum of 0x1234 is stored as {0x12, 0x34}, high byte first.
                int checksumIn = Crc16.checksum(checksumBytes);

                checksum = new byte[] { (byte)((checksumIn >> 8) & 0xff), (byte)(checksumIn & 0xff) };
            }

            // Same bytes as checksumBytes. This copy is the one that gets escaped.
            byte[] messageBytes = new byte[5 + data.length];
            System.arraycopy(protocol.commandBytes.get(command), 0, messageBytes, 0, 2);
            byte[] msgTypeCodeBytes = new byte[] { (byte)protocol.typeCodes.get(messageType).byteValue() };
            System.arraycopy(msgTypeCodeBytes, 0, messageBytes, 2, 1);
            System.arraycopy(dataLengthBytes, 0, messageBytes, 3, 2);
            System.arraycopy(data, 0, messageBytes, 5, data.length);

            // Escaping can make the body longer than 5 + data.length, which is why the frame is
            // sized from escapedMessageBytes.
            byte[] escapedMessageBytes = CommandProtocol.escapeBytes(messageBytes);

            // Wrap everything in frame markers
            message = new byte[1 + escapedMessageBytes.length + 1 + checksum.length];
            byte[] frameBytes1 = new byte[] { CommandProtocol.frameStart.code };
            System.arraycopy(frameBytes1, 0, message, 0, 1);
            System.arraycopy(escapedMessageBytes, 0, message, 1, escapedMessageBytes.length);
            // The byte that closes the body is frameEscape.code. parseResponses treats this same
            // byte as the end of a frame.
            byte[] endFramBytes = new byte[] { CommandProtocol.frameEscape.code };
            System.arraycopy(endFramBytes, 0, message, 1+escapedMessageBytes.length, 1);
            // The checksum follows the end marker unescaped. parseResponses therefore expects
            // exactly 2 bytes after the end marker.
            System.arraycopy(checksum, 0, message, 1+escapedMessageBytes.length+1, checksum.length);
        }
        Log.d("DBGINTERVAL", "sendCommand "+command+" "+type);
        if( message != null ) {
            // Authentication is written even while disconnected, since its ANSWER is what sets
            // connected. All other commands are silently dropped until then.
            if (command == CommandProtocol.ParameterId.AUTHENTIFICATION || connected) {
                Log.d("DBGINTERVAL", "sendCommand WRITE "+command+" "+type);
                super.write(message);
            }
        }
    }

    /**
     * Sends two bytes, high byte first. For example, 300 becomes {0x01, 0x2C}.
     */
    public void sendIntCommand(CommandProtocol.ParameterId command, CommandProtocol.MessageType msgType, int dataInt) {
        byte[] data = new byte[] { (byte) (dataInt >>> 8), (byte) dataInt };
        sendCommand(command, msgType, data);
    }

    /**
     * Sends only the low 8 bits. For example, 300 becomes {0x2C}.
     */
    public void sendByteCommand(CommandProtocol.ParameterId command, CommandProtocol.MessageType msgType, int dataInt) {
        byte[] data = new byte[] { (byte) dataInt };
        sendCommand(command, msgType, data);
    }

    /// Tries to parse pendingData for a command
    ///
    /// 1) Loops though pending bytes and tries to identify all possible message data
    /// 2) Each extracted message is unescaped, decoded and handled
    /// 3) Pending data has all the data removed that could be partitioned into a message
    public void parseResponses(byte[] received) {
        // On the first call the received array itself is kept. Later calls append to a new array.
        if( protocol.pendingData == null ) {
            protocol.pendingData = received;
        } else {
            byte[] d = new byte[protocol.pendingData.length + received.length];
            System.arraycopy(protocol.pendingData,0,d,0,protocol.pendingData.length);
            System.arraycopy(received,0,d,protocol.pendingData.length,received.length);
            protocol.pendingData = d;
        }

        ArrayList<byte[]> messages = new ArrayList<byte[]>();
        // start holds the latest frameStart seen. Another start byte before an end marker moves
        // it, so the earlier partial frame is skipped. An end marker counts only after a start.
        int start = -1;
        int end = -1;
        int startIndexOfLastMessage = 0;
        for( int i=0; i<protocol.pendingData.length; i++ ) {
            if( protocol.pendingData[i] == CommandProtocol.frameStart.code )
                start = i;
            else if( protocol.pendingData[i] == CommandProtocol.frameEscape.code && start >= 0 )
                end = i;

            // If we have complete a message
            int totalLength = end - start + 2 + 1;
            // A frame is complete only once its end marker and both checksum bytes are buffered.
            // totalLength runs from the start marker through the checksum. For example, start 3
            // and end 9 give 9 - 3 + 3 = 9 bytes, and the next pending data begins at index 12.
            if( start != -1 && end != -1 && (end + 2 + 1 <= protocol.pendingData.length) ) {
                // Get the message encoded data
                byte[] messageEncoded = new byte[totalLength];
                System.arraycopy(protocol.pendingData,start,messageEncoded,0,totalLength);
                if( messageEncoded.length > 0 )
                    messages.add(messageEncoded);

                // Points just past the checksum, so the pending buffer is trimmed there. If end is
                // found but the checksum has not arrived, start and end stay set and the loop
                // keeps scanning.
                startIndexOfLastMessage = end + 1 + 2;
                start = -1;
                end = -1;
            }
        }
        // Update pending
        int pendingStart = startIndexOfLastMessage;
        if( pendingStart < 0 )
            pendingStart = 0;
        // Everything before the end of the last complete frame is discarded, including stray
        // bytes. With no complete frame, the whole buffer is kept and rescanned on the next call.
        byte[] buf = new byte[protocol.pendingData.length - pendingStart];
        System.arraycopy(protocol.pendingData,pendingStart,buf,0,protocol.pendingData.length - pendingStart);
        protocol.pendingData = buf;

        // Handle each message
        if( messages.size() > 0 ) {
            for (byte[] msg: messages) {
                // Unescape the data
                ArrayList<Byte> unescapedMsgData = new ArrayList<Byte>();

                // A frameEnd.code byte is dropped. If the next byte equals one of the three masks,
                // it is replaced by the matching marker code. All other bytes are kept as they
                // are.
                byte previous = -1;
                for (int i = 0; i < msg.length; i++) {
                    boolean escaped = previous != -1 && previous == CommandProtocol.frameEnd.code && (msg[i] == CommandProtocol.frameStart.mask || msg[i] == CommandProtocol.frameEscape.mask || msg[i] == CommandProtocol.frameEnd.mask);
                    if (!escaped && msg[i] != CommandProtocol.frameEnd.code)
                        unescapedMsgData.add(msg[i]);
                    else if (msg[i] == CommandProtocol.frameStart.mask)
                        unescapedMsgData.add(CommandProtocol.frameStart.code);
                    else if (msg[i] == CommandProtocol.frameEscape.mask)
                        unescapedMsgData.add(CommandProtocol.frameEscape.code);
                    else if (msg[i] == CommandProtocol.frameEnd.mask)
                        unescapedMsgData.add(CommandProtocol.frameEnd.code);
                    previous = msg[i];
                }

                byte[] unescapedMsg = new byte[unescapedMsgData.size()];
                for (int i = 0; i < unescapedMsgData.size(); i++) {
                    unescapedMsg[i] = unescapedMsgData.get(i).byteValue();
                }

                // Parse the message
                CommandProtocol.ParameterId command = null;
                CommandProtocol.MessageType messageType = null;
                byte[] data = null;
                int length = 0;

                // Index 0 is still the start marker, so a usable message needs at least 6 bytes:
                // marker, 2 command bytes, type code and 2 length bytes.
                if( unescapedMsg.length < 6 )
                    continue;

                byte[] commandBytes = new byte[2];
                System.arraycopy(unescapedMsg,1,commandBytes,0,2);
                // Reverse lookup over the protocol table. If no entry matches, command stays null
                // and the message is skipped at the dispatch check.
                for (Map.Entry<CommandProtocol.ParameterId, byte[]> entry : protocol.commandBytes.entrySet()) {
                    if (Arrays.equals(commandBytes, (byte[]) entry.getValue())) {
                        command = entry.getKey();
                        break;
                    }
                }

                byte[] messageTypeCodeBytes = new byte[1];
                System.arraycopy(unescapedMsg,3,messageTypeCodeBytes,0,1);
                byte messageTypeCode = messageTypeCodeBytes[0];
                for (Map.Entry<CommandProtocol.MessageType, Byte> entry : protocol.typeCodes.entrySet()) {
                    if (messageTypeCode == entry.getValue())
                    {
                        messageType = entry.getKey();
                        break;
                    }
                }

                byte[] lengthBytes = new byte[2];
                System.arraycopy(unescapedMsg,4,lengthBytes,0,2);

                // The declared length must fit in the bytes after offset 6, otherwise the message
                // is skipped. A zero length leaves data null.
                length = CommandProtocol.bytesToInt(lengthBytes);
                if( length < 0 || length > unescapedMsg.length - 6 )
                    continue;
                if( length > 0 ) {
                    data = new byte[length];
                    System.arraycopy(unescapedMsg, 6, data, 0, length);
                }

                // Handle the message on the registered protocol listener
                ProtocolListener protocolListener = protocol.callback;
                // Only messages with a known command, a known type and a registered callback are
                // dispatched. Others are dropped silently.
                if(protocolListener != null && command != null && messageType != null)
                {
                    // This cast relies on the constructor registering a KettlerSerialConnection as
                    // the protocol listener. Several cases also cast session to KettlerSession,
                    // so those commands require one.
                    KettlerSerialConnection connection = (KettlerSerialConnection) protocolListener;
                    Log.d("DBGINTERVAL", "onMessage " + command + " " + messageType);

                    switch(command) {
                        // ANSWER unlocks sendCommand for all commands. ERROR locks it again until
                        // authentication is retried.
                        case AUTHENTIFICATION:
                            if(messageType == CommandProtocol.MessageType.ANSWER) {
                                connection.connected = true;
                                if(connection.session != null)
                                    connection.session.onAnswer();
                            }
                            else if(messageType == CommandProtocol.MessageType.ERROR) {
                                connection.connected = false;
                                if(connection.session != null)
                                    ((KettlerSession) connection.session).onAuthenticationError();
                            }
                            break;
                        // Only the second payload byte is used, read unsigned. For example, {0x00,
                        // 0xB4} gives a pulse of 180. Payloads shorter than 2 bytes are ignored.
                        case PULSE: {
                            if (data == null || data.length < 2)
                                break;
                            int pulse = data[1] & 0xFF;
                            if(connection.session != null) {
                                KettlerSession session = (KettlerSession) connection.session;
                                Log.d("DBGINTERVAL", "onPulse " + pulse);
                                session.pulse = pulse;
                            }
                            break;
                        }
                        case RPM:
                            if(connection.session != null)
                                connection.session.onRpm(CommandProtocol.bytesToInt(data));
                            break;
                        case POWER_TARGET:
                        case ENERGY:
                        case SPEED_TARGET:
                        case SPEED_MIN:
                        case SPEED_MAX:
                        case ROWER_AUX_VALUES:
                            // The decoded value is not used
                            if(connection.session != null)
                                CommandProtocol.bytesToInt(data);
                            break;
                        case POWER_CURRENT:
                            if(connection.session != null)
                                connection.session.onPowerCurrent(CommandProtocol.bytesToInt(data));
                            break;
                        // Stored directly on the session rather than passed to a callback, as is
                        // POWER_MAX below.
                        case POWER_MIN:
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                ((KettlerSession) connection.session).minPower = x;
                            }
                            break;
                        case POWER_MAX:
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                EquipmentSession session = (KettlerSession) connection.session;
                                session.maxPower = x;
                                Log.d("DBGINTAD", "maxPower is " + session.maxPower);
                            }
                            break;
                        case DISTANCE:
                            if(connection.session != null)
                                connection.session.onDistance(CommandProtocol.bytesToInt(data));
                            break;
                        // Maps 0 to BELOW, 1 to INSIDE, 2 to ABOVE and anything else to NONE.
                        // inPowerRange is true only for 1.
                        case POWER_RANGE: {
                            String string = "";
                            for (int i = 0; data != null && i < data.length; i++) {
                                string += "[" + i + "]: " + (data[i]) + " | ";
                            }
                            Log.e("DBGKETTBLE", string);
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                EquipmentSession session = (KettlerSession) connection.session;
                                Log.i("DBGKETTBLE", "onInPowerRange " + x);
                                session.inPowerRange = x == 1;
                                if (x == 0)
                                    session.powerRange = EquipmentSession.PowerRange.BELOW;
                                else if (x == 1)
                                    session.powerRange = EquipmentSession.PowerRange.INSIDE;
                                else if (x == 2)
                                    session.powerRange = EquipmentSession.PowerRange.ABOVE;
                                else
                                    session.powerRange = EquipmentSession.PowerRange.NONE;
                            }
                            break;
                        }
                        // Bike and rower brake levels share one handler, as do the min and max
                        // pairs below.
                        case BRAKE_LEVEL:
                        case ROWER_BRAKE_LEVEL:
                            if(connection.session != null)
                                connection.session.onBrakeLevel(CommandProtocol.bytesToInt(data));
                            break;
                        case BRAKE_LEVEL_MIN:
                        case ROWER_MIN_BRAKE_LEVEL:
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                ((KettlerSession) connection.session).setMinLevel(x);
                            }
                            break;
                        case BRAKE_LEVEL_MAX:
                        case ROWER_MAX_BRAKE_LEVEL:
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                ((KettlerSession) connection.session).setMaxLevel(x);
                            }
                            break;
                        // The raw value is in tenths. For example, 35 becomes 3.5.
                        case INCLINATION_CURRENT:
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                ((KettlerSession) connection.session).inclination = x / 10.0F;
                            }
                            break;
                        // The int field uses integer division, which truncates toward zero, while
                        // the float field keeps the fraction. For example, 35 gives 3 and 3.5, and
                        // -15 gives -1 and -1.5.
                        case INCLINATION_MIN:
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                KettlerSession session = (KettlerSession) connection.session;
                                session.minInclination = x / 10;
                                session.minInclinationFloat = x / 10.0F;
                                Log.e("DBGINTAD", "incl min is "+x);
                                Log.e("DBGINCL", "min is "+session.minInclination);
                            }
                            break;
                        case INCLINATION_MAX:
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                KettlerSession session = (KettlerSession) connection.session;
                                session.maxInclination = x / 10;
                                session.maxInclinationFloat = x / 10.0F;
                                Log.e("DBGINTAD", "incl max is "+x);
                                Log.e("DBGINCL", "max is "+session.maxInclination);
                            }
                            break;
                        case SPEED_CURRENT:
                            if(connection.session != null)
                                connection.session.setSpeedScaled(CommandProtocol.bytesToInt(data));
                            break;
                        case SPEED:
                            if(connection.session != null)
                                connection.session.onSpeedValue(CommandProtocol.bytesToInt(data));
                            break;
                        case START_STOP:
                            if(connection.session != null) {
                                int x = CommandProtocol.bytesToInt(data);
                                ((KettlerSession) connection.session).checkStart(x);
                            }
                            break;
                        // Needs at least 18 payload bytes. Two-byte values are read from offsets
                        // 2–3 (strokes), 4–5 (distance), 6–7 (power), 12–13 (resistance) and 16–17
                        // (level), reusing one buffer. The other bytes are not read here.
                        case ROWER_STATUS:
                            if(connection.session != null && data != null && data.length >= 18) {
                                byte[] strokeData = new byte[2];
                                strokeData[0] = data[2];
                                strokeData[1] = data[3];
                                Log.d("DBGINTERVAL", "strokes " + data[2] + " " + data[3] + " toInt " + (CommandProtocol.bytesToInt(strokeData)));
                                connection.session.onStrokes(CommandProtocol.bytesToInt(strokeData));
                                strokeData[0] = data[4];
                                strokeData[1] = data[5];
                                connection.session.onDistance(CommandProtocol.bytesToInt(strokeData));
                                strokeData[0] = data[6];
                                strokeData[1] = data[7];
                                connection.session.onPowerCurrent(CommandProtocol.bytesToInt(strokeData));
                                strokeData[0] = data[12];
                                strokeData[1] = data[13];
                                connection.session.onResistance(CommandProtocol.bytesToInt(strokeData));
                                strokeData[0] = data[16];
                                strokeData[1] = data[17];
                                connection.session.onLevel(CommandProtocol.bytesToInt(strokeData));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Each model carries an id, a device type, a display name, an icon resource and a deviceCode,
     * all set once through the constructor.
     */
    public enum EquipmentModel {
        KETTLER_RACER_S(0, Equipment.DeviceType2.TYPE_BIKE, "Kettler Bike", R.drawable.veloappartement, 27),
        KETTLER_ROWER(1, Equipment.DeviceType2.TYPE_ROWING_MACHINE, "Kettler Rowing Machine", R.drawable.equipment_rowing_machine, 28),
        KETTLER_TREADMILL(2, Equipment.DeviceType2.TYPE_TREADMILL, "Kettler Treadmill", R.drawable.equipment_treadmill, 29),
        KETTLER_ELLIPTICAL(3, Equipment.DeviceType2.TYPE_ELLIPTICAL, "Kettler Elliptical", R.drawable.equipment_elliptical, 35);

        public int id;
        public Equipment.DeviceType2 type;
        public String displayName;
        public int iconRes;
        public int deviceCode;

        EquipmentModel(int id, Equipment.DeviceType2 type, String displayName, int iconRes, int deviceCode) {
            this.id = id;
            this.type = type;
            this.displayName = displayName;
            this.iconRes = iconRes;
            this.deviceCode = deviceCode;
        }
    }

}
