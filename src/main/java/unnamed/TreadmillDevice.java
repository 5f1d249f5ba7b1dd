/*
 * Drives a treadmill over a frame protocol. The constructor registers outgoing command frames and
 * incoming response frames keyed by Command2, and onDataReceived matches byte 1 of each packet
 * against the response flags. A connect response either adopts client and meter ids and
 * reconnects, or marks the link running and sends the start-up command sequence. Data packets are
 * decoded into latestData, add to distance and go to updateTreadmillData, and some status triples
 * trigger START or iRoute info commands. awaitingRouteInfo, readyFlag and distance carry state
 * between packets, and onReadyToStart and setFeatureLevel send further commands through the same
 * connectionState.
 */
package unnamed;

import android.util.Log;

public class TreadmillDevice extends BaseTreadmillConnection {
    // Set once the connection is established; cleared after the iRoute info has been sent again
    public boolean awaitingRouteInfo;
    /**
     * Running total of speed / 3.6 per data packet, which updateTreadmillData receives in place of
     * the equipment's own distance; only resetDistance zeroes it, and the connect branch leaves it
     * as is.
     */
    public float distance;

    public TreadmillDevice(String address) {
        super(address);
        // Casting null to CommandFrame.Command2 only names the type: static member access through
        // an expression never dereferences it, so no NullPointerException occurs. Each frame is
        // stored under its own command, and a later put with the same key replaces it.
        commandFrames.put(((CommandFrame.Command2) null).NULL, new CommandFrame(((CommandFrame.Command2) null).NULL, (byte) 0x00, (byte) 0x00));
        commandFrames.put(((CommandFrame.Command2) null).SEND_CONNECT, new CommandFrame(((CommandFrame.Command2) null).SEND_CONNECT, (byte) 0xa0, (byte) 0x00));
        commandFrames.put(((CommandFrame.Command2) null).DKN_SEND_CONNECT, new CommandFrame(((CommandFrame.Command2) null).DKN_SEND_CONNECT, (byte) 0xd0, (byte) 0x00));
        commandFrames.put(((CommandFrame.Command2) null).SEND_RESET, new CommandFrame(((CommandFrame.Command2) null).SEND_RESET, (byte) 0xa5, (byte) 0x04));
        commandFrames.put(((CommandFrame.Command2) null).SEND_GET_MAX_LOAD, new CommandFrame(((CommandFrame.Command2) null).SEND_GET_MAX_LOAD, (byte) 0xa1, (byte) 0x00));
        commandFrames.put(((CommandFrame.Command2) null).SEND_SPORT_MODE, new CommandFrame(((CommandFrame.Command2) null).SEND_SPORT_MODE, (byte) 0xa3, (byte) 0x04));
        commandFrames.put(((CommandFrame.Command2) null).SEND_IROUTE_INFO, new CommandFrame(((CommandFrame.Command2) null).SEND_IROUTE_INFO, (byte) 0xac, new byte[]{0x01, 0x64, 0x64}));
        commandFrames.put(((CommandFrame.Command2) null).SEND_SPORT_SET_DATA, new CommandFrame(((CommandFrame.Command2) null).SEND_SPORT_SET_DATA, (byte) 0xa4, new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x02, 0x02, 0x01, 0x01}));
        commandFrames.put(((CommandFrame.Command2) null).SEND_LOADING_STATUS, new CommandFrame(((CommandFrame.Command2) null).SEND_LOADING_STATUS, (byte) 0xaf, (byte) 0x02));
        commandFrames.put(((CommandFrame.Command2) null).SEND_GET_DATA, new CommandFrame(((CommandFrame.Command2) null).SEND_GET_DATA, (byte) 0xa2, (byte) 0x00));
        commandFrames.put(((CommandFrame.Command2) null).SEND_START, new CommandFrame(((CommandFrame.Command2) null).SEND_START, (byte) 0xa5, (byte) 0x02));
        commandFrames.put(((CommandFrame.Command2) null).SEND_SET_RESISTANCE, new CommandFrame(((CommandFrame.Command2) null).SEND_SET_RESISTANCE, (byte) 0xa4, new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x02, 0x02, 0x01, 0x01}));
        responseFrames.put(((CommandFrame.Command2) null).RESPONSE_CONNECT, new CommandFrame(((CommandFrame.Command2) null).RESPONSE_CONNECT, (byte) 0xb0));
        responseFrames.put(((CommandFrame.Command2) null).RESPONSE_RESET, new CommandFrame(((CommandFrame.Command2) null).RESPONSE_RESET, (byte) 0xb5));
        responseFrames.put(((CommandFrame.Command2) null).RESPONSE_GET_MAX_LOAD, new CommandFrame(((CommandFrame.Command2) null).RESPONSE_GET_MAX_LOAD, (byte) 0xb1));
        responseFrames.put(((CommandFrame.Command2) null).RESPONSE_LOADING_STATUS, new CommandFrame(((CommandFrame.Command2) null).RESPONSE_LOADING_STATUS, (byte) 0xbf));
        responseFrames.put(((CommandFrame.Command2) null).RESPONSE_GET_DATA, new CommandFrame(((CommandFrame.Command2) null).RESPONSE_GET_DATA, (byte) 0xb2));
        commandFrames.put(((CommandFrame.Command2) null).DKN_RESPONSE_CONNECT, new CommandFrame(((CommandFrame.Command2) null).DKN_RESPONSE_CONNECT, (byte) 0xd0, (byte) 0x00));
        mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        mSender.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        mSender.put(Equipment.Feature2.FEATURE_POWER, true);
        mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        deviceType = Equipment.DeviceType2.TYPE_TREADMILL;
        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
        mReceiver.put(Equipment.Feature2.FEATURE_SPEED, true);
        available = true;
    }

    @Override
    public void resetDistance() {
        // Only the local total is cleared; latestData keeps the equipment's own distance reading.
        distance = 0.0f;
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Парсим принятые данные здесь
        for (CommandFrame frame : responseFrames.values()) {
            // Every frame in responseFrames whose flag equals data[1] is handled, and the loop
            // goes on after a match; the five flags registered in the constructor are distinct.
            // Only index 1 is bounds-checked, so each branch needs the packet to reach its highest
            // index, for example 18 bytes for the data branch.
            if (data.length > 1 && frame.flag == data[1]) {
                Log.d("KEV", "responsename " + frame.command);
                int ordinal = frame.command.ordinal();
                // Dispatches on the Command2 ordinal, so reordering the enum's constants changes
                // which branch handles which response.
                switch (ordinal) {
                    case 14: {
                        // connect response
                        super.onConnected();
                        Log.d("KEV", "DEFAULT CLIENTID=0 DEFAULT METERID=0");
                        Log.d("KEV", "CID=" + connectionState.clientId + " MID=" + connectionState.meterId);
                        ConnectionState state = connectionState;
                        // The handshake takes two rounds. While both stored ids are 0, the ids in
                        // bytes 2 and 3 are adopted and SEND_CONNECT goes out again; the next
                        // connect response then runs the setup below. If the equipment answers
                        // with ids 0 and 0, this round repeats, and super.onConnected() runs in
                        // both rounds.
                        if (state.clientId == 0 && state.meterId == 0) {
                            state.clientId = data[2];
                            state.meterId = data[3];
                            state.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_CONNECT));
                            break;
                        }
                        Log.d("KEV", "-------------------------------------");
                        Log.d("KEV", "IRUNNING IS CONNECTED");
                        Log.d("KEV", "-------------------------------------");
                        state.running = true;
                        connected = true;
                        awaitingRouteInfo = true;
                        state.sendCommandNow(commandFrames.get(((CommandFrame.Command2) null).SEND_GET_DATA));

                        // After the SEND_GET_DATA sent through sendCommandNow, these go through
                        // sendCommand in this order: three resets, max load, sport mode, three
                        // iRoute info frames, sport set data and loading status.
                        for (int i = 0; i < 3; ++i) {
                            connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_RESET));
                        }

                        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_GET_MAX_LOAD));
                        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_SPORT_MODE));
                        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_IROUTE_INFO));
                        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_IROUTE_INFO));
                        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_IROUTE_INFO));
                        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_SPORT_SET_DATA));
                        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_LOADING_STATUS));
                        break;
                    }
                    case 15:
                        // error response: reconnect with the ids sent by the equipment
                        if (data[4] == errorFrames.get(((CommandFrame.Command2) null).ERROR_ID).flag) {
                            connectionState.clientId = data[2];
                            connectionState.meterId = data[3];
                            connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_CONNECT));
                        }
                        break;
                    case 16: {
                        // equipment data
                        if ((byte) (data[15] - 1) == 2
                                && (byte) (data[16] - 1) == 1
                                && (byte) (data[17] - 1) == 1) {
                            Log.d("KEV", "EQUIPMENT START | COUNTDOWN | AT REST");
                            connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_START));
                            connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_START));
                            connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_START));
                            Log.d("KEV", "EQUIPMENT START | GENERAL | NOT AT REST");
                        } else if (awaitingRouteInfo
                                && (byte) (data[15] - 1) == 2
                                && (byte) (data[16] - 1) == 3
                                && (byte) (data[17] - 1) == 2) {
                            connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_IROUTE_INFO));
                            connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_IROUTE_INFO));
                            connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_IROUTE_INFO));
                            awaitingRouteInfo = false;
                        }

                        // The decoded record is also stored in the shared latestData field, whose
                        // getters feed the started check, the log and the update below.
                        TreadmillData latest = latestData = new TreadmillData(ConnectionState.TreadmillType.IRUNNING_TYPE_TREADMILL,
                                (byte) (data[5] - 1), (byte) (data[4] - 1), (byte) (data[12] - 1), (byte) (data[13] - 1),
                                (byte) 0x00, (byte) 0x00, (byte) (data[6] - 1), (byte) (data[7] - 1), (byte) (data[8] - 1),
                                (byte) (data[9] - 1), (byte) (data[10] - 1), (byte) (data[11] - 1), (byte) 0x00, (byte) 0x00,
                                (byte) (data[14] - 1));
                        // speed is in km/h, accumulate metres per update
                        distance = (float) (latest.getSpeed() / 3.6 + distance);
                        // Every packet with positive speed calls notifyStarted and sets readyFlag
                        // again, so both repeat while speed stays above zero; onReadyToStart
                        // clears the flag.
                        if (latestData.getSpeed() > 0.0F) {
                            super.notifyStarted();
                            readyFlag = true;
                        }
                        // The log shows the equipment's own distance from latestData, while
                        // updateTreadmillData receives the local total; a speed of 7.2 adds 2.0 to
                        // that total per packet.
                        Log.d("KEV", "data distance: " + (int) latestData.getDistance() + " speed: " + (int) latestData.getSpeed());
                        super.updateTreadmillData((short) latestData.getPower(), distance, -1.0F, latestData.getIncline(), latestData.getSpeed(), -1);
                        break;
                    }
                    case 17: {
                        // max load response
                        maxLoadValue = data[4] - 1;
                        if ((byte) (data[6] - 1) == 0) {
                            Log.d("KEV", "GET MAX LOAD NO INCLINE");
                        }
                        else if ((byte) (data[6] - 1) == 1) {
                            Log.d("KEV", "GET MAX LOAD INCLINE SUPPORTED");
                        }
                        else {
                            Log.d("KEV", "GET MAX LOAD INCLINE NO INFO");
                        }
                        break;
                    }
                    default: {
                        // Inside the for loop, continue moves on to the next response frame and
                        // skips the loading-status logs. break leaves only this inner switch, so
                        // ordinals 24, 25 and 26 fall through to the data[4] check, while ordinal
                        // 23 and any unlisted ordinal skip it.
                        switch (ordinal) {
                            case 23:
                                if ((byte) (data[4] - 1) == 3) {
                                    Log.d("KEV", "SPORT MODE IROUTE");
                                }
                                continue;
                            case 24:
                                break;
                            case 25:
                            case 26:
                                if ((byte) (data[14] - 1) == 0) {
                                    Log.d("KEV", "SPORT SET DATA UNIT_TYPE KM");
                                }
                                else if ((byte) (data[14] - 1) == 1) {
                                    Log.d("KEV", "SPORT SET DATA UNIT_TYPE ML");
                                }
                                else {
                                    Log.d("KEV", "SPORT SET DATA UNIT_TYPE NONE");
                                }
                                break;
                            default:
                                continue;
                        }
                        // loading status
                        if ((byte) (data[4] - 1) == 1) Log.d("KEV", "LOADING STATUS IS FINISH");
                        else if ((byte) (data[4] - 1) == 2) Log.d("KEV", "LOADING STATUS IS WAITING");
                        // This leaves the outer switch, and the for loop still goes on to the
                        // remaining frames.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onReadyToStart() {
        // Clears readyFlag, which the next data packet with positive speed sets again, then sends
        // three SEND_RESET frames.
        Log.d("KEV", "readyToStart");
        readyFlag = false;
        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_RESET));
        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_RESET));
        connectionState.sendCommand(commandFrames.get(((CommandFrame.Command2) null).SEND_RESET));
    }

    @Override
    public void setFeatureLevel(Equipment.Feature2 feature, float value) {
        // Whatever feature is passed, the clamped value is written into payload byte 9 of a
        // rebuilt SEND_SET_RESISTANCE frame as 1 + value. For example, 5.0 becomes 6, a negative
        // value is raised to 0 and sent as 1, and 200 wraps through the byte cast to -55.
        commandFrames.remove(((CommandFrame.Command2) null).SEND_SET_RESISTANCE);
        if (value < 0) value = 0;
        commandFrames.put(((CommandFrame.Command2) null).SEND_SET_RESISTANCE, new CommandFrame(((CommandFrame.Command2) null).SEND_SET_RESISTANCE, (byte) 0xa4, new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x02, 0x02, (byte) (1 + value), 0x01}));
        // The base class receives the clamped value, not the one passed in.
        super.setFeatureLevel(feature, value);
    }

}
