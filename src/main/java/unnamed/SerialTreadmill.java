/*
 * Drives a treadmill through BaseTreadmillConnection. The constructor fills commandFrames with
 * outgoing frames keyed by Command2, fills responseFrames with frames whose flag byte identifies
 * each reply, declares the sent and received features, and sets starting ids. onDataReceived
 * matches byte 1 of every incoming frame against those flags. A connect reply starts the setup
 * sequence, and reset replies are counted. Data replies fill latestData and totalDistance.
 * onFeatureChanged sends slope changes only after onReadyToStart. currentSlope, programLevel and
 * startLevel are shared between these paths, which write them into the rebuilt SET_RESISTANCE
 * frame.
 */
package unnamed;

import android.util.Log;

import unnamed.CommandFrame.Command2;
import unnamed.Equipment.DeviceType2;
import unnamed.Equipment.Feature2;

public class SerialTreadmill extends BaseTreadmillConnection {

	/**
	 * These three levels are written, each plus 1, into payload bytes 8 to 10 of the
	 * SET_RESISTANCE frame.
	 */
	public int currentSlope;
	public int programLevel;
	public int startLevel;
	/**
	 * Running sum of speed / 3.6 over data replies; resetDistance sets it back to 0.
	 */
	public float totalDistance;
	/**
	 * The setup sequence sends three resets, and this counter waits for the third reply before
	 * acting.
	 */
	public int resetCount;

	public SerialTreadmill(String devicePath) {
		super(devicePath);

		commandFrames.put(Command2.NULL, new CommandFrame(Command2.NULL, (byte) 0x00, (byte) 0x00));
		commandFrames.put(Command2.SEND_CONNECT, new CommandFrame(Command2.SEND_CONNECT, (byte) 0xA0, (byte) 0x00));
		commandFrames.put(Command2.SEND_RESET, new CommandFrame(Command2.SEND_RESET, (byte) 0xA5, (byte) 0x04));
		commandFrames.put(Command2.SEND_GET_MAX_LOAD, new CommandFrame(Command2.SEND_GET_MAX_LOAD, (byte) 0xA1, (byte) 0x00));
		commandFrames.put(Command2.SEND_SPORT_MODE, new CommandFrame(Command2.SEND_SPORT_MODE, (byte) 0xA3, (byte) 0x04));
		commandFrames.put(Command2.SEND_IROUTE_INFO, new CommandFrame(Command2.SEND_IROUTE_INFO, (byte) 0xAC, new byte[] { 0x01, 0x64, 0x64 }));
		commandFrames.put(Command2.SEND_SPORT_SET_DATA, new CommandFrame(Command2.SEND_SPORT_SET_DATA, (byte) 0xA4, new byte[] { 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x02, 0x02, 0x01, 0x01 }));
		commandFrames.put(Command2.SEND_LOADING_STATUS, new CommandFrame(Command2.SEND_LOADING_STATUS, (byte) 0xAF, (byte) 0x02));
		commandFrames.put(Command2.SEND_GET_DATA, new CommandFrame(Command2.SEND_GET_DATA, (byte) 0xA2, (byte) 0x00));
		commandFrames.put(Command2.SEND_START, new CommandFrame(Command2.SEND_START, (byte) 0xA5, (byte) 0x02));
		commandFrames.put(Command2.SEND_SET_RESISTANCE, new CommandFrame(Command2.SEND_SET_RESISTANCE, (byte) 0xA4, new byte[] { 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01 }));

		// Matched in onDataReceived by comparing each frame's flag with byte 1 of the incoming
		// bytes.
		responseFrames.put(Command2.RESPONSE_CONNECT, new CommandFrame(Command2.RESPONSE_CONNECT, (byte) 0xB0));
		responseFrames.put(Command2.RESPONSE_RESET, new CommandFrame(Command2.RESPONSE_RESET, (byte) 0xB5));
		responseFrames.put(Command2.RESPONSE_GET_MAX_LOAD, new CommandFrame(Command2.RESPONSE_GET_MAX_LOAD, (byte) 0xB1));
		responseFrames.put(Command2.RESPONSE_LOADING_STATUS, new CommandFrame(Command2.RESPONSE_LOADING_STATUS, (byte) 0xBF));
		responseFrames.put(Command2.RESPONSE_GET_DATA, new CommandFrame(Command2.RESPONSE_GET_DATA, (byte) 0xB2));

		commandFrames.put(Command2.DKN_RESPONSE_CONNECT, new CommandFrame(Command2.DKN_RESPONSE_CONNECT, (byte) 0x30));

		mSender.put(Feature2.FEATURE_SPEED, true);
		mSender.put(Feature2.FEATURE_DISTANCE, true);
		mSender.put(Feature2.FEATURE_POWER, true);
		mSender.put(Feature2.FEATURE_HEART_RATE, true);
		deviceType = DeviceType2.TYPE_TREADMILL;
		mReceiver.put(Feature2.FEATURE_SLOPE, true);
		mReceiver.put(Feature2.FEATURE_SPEED, true);
		running = false;

		// With these nonzero ids, a connect reply takes the else branch; the id-adopting branch
		// runs only when both ids are 0.
		connectionState.clientId = (byte) 0x04;
		connectionState.meterId = (byte) 0x01;
		connectionState.flagValue = (byte) -16;

		currentSlope = 0;
		programLevel = 0;
		// Written into the frame as startLevel + 1, i.e. 6.
		startLevel = 5;
	}

	@Override
	public void resetDistance() {
		totalDistance = 0;
	}

	@Override
	public void onDataReceived(byte[] frameBytes) {
		// Every registered response is checked, so frameBytes needs at least two bytes, plus
		// whatever higher index the matched case reads, e.g. 16 bytes for a data reply.
		for (CommandFrame commandFrame : responseFrames.values()) {

			if(commandFrame.flag == frameBytes[1]){
				Log.d("JLEDKN", "responsename "+ commandFrame.command);
				switch(commandFrame.command) {
					case RESPONSE_CONNECT:
						super.onConnected();
						Log.d("JLEDKN", "DEFAULT CLIENTID=0 DEFAULT METERID=0");
						Log.d("JLEDKN", "CID=" + connectionState.clientId + " MID=" + connectionState.meterId);
						// With both ids 0, the ids are taken from bytes 2 and 3 and
						// DKN_SEND_CONNECT is sent in reply.
						if(connectionState.clientId == 0 && connectionState.meterId == 0){
							connectionState.clientId = (byte) frameBytes[2];
							connectionState.meterId = (byte) frameBytes[3];
							connectionState.sendCommand(commandFrames.get(Command2.DKN_SEND_CONNECT));
						} else {
							Log.d("KEV", "-------------------------------------");
							Log.d("KEV", "IRUNNING IS CONNECTED");
							Log.d("KEV", "-------------------------------------");
							connectionState.running = true;
							connected = true;
							// GET_DATA goes out with sendCommandNow, and the rest go through
							// sendCommand in the listed order; the three resets feed resetCount.
							connectionState.sendCommandNow(commandFrames.get(Command2.SEND_GET_DATA));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_RESET));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_RESET));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_RESET));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_GET_MAX_LOAD));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_SPORT_MODE));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_IROUTE_INFO));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_IROUTE_INFO));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_IROUTE_INFO));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_SPORT_SET_DATA));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_SET_RESISTANCE));
						}
						break;
					case DKN_SEND_CONNECT:

						// New ids are taken and SEND_CONNECT resent only when byte 4 equals the
						// ERROR_ID flag.
						if(frameBytes[4] == errorFrames.get(Command2.ERROR_ID).flag) {
							connectionState.clientId = (byte) frameBytes[2];
							connectionState.meterId = (byte) frameBytes[3];
							connectionState.sendCommand(commandFrames.get(Command2.SEND_CONNECT));
						}
						break;
					case RESPONSE_RESET:
						resetCount++;
						// Example: on the third reset reply the levels return to 0, 0 and 5, and
						// the rebuilt frame carries 1, 6, 1 in payload bytes 8 to 10.
						if(resetCount == 3){
                            resetCount = 0;
							currentSlope = 0;
							programLevel = 0;
							startLevel = 5;
							// The frame is replaced rather than edited, so every later get of
							// SEND_SET_RESISTANCE sees the new levels.
							commandFrames.remove(Command2.SEND_SET_RESISTANCE);
							commandFrames.put(Command2.SEND_SET_RESISTANCE, new CommandFrame(Command2.SEND_SET_RESISTANCE, (byte) 0xA4, new byte[] { 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, (byte) (programLevel+1), (byte) (startLevel+1), (byte) (currentSlope+1), 0x01 }));
							connectionState.sendCommand(commandFrames.get(Command2.SEND_SET_RESISTANCE));
						}
						break;
					case RESPONSE_GET_DATA:
						// Fields arrive offset by one: a raw 0x01 in byte 15 reads as 0, and that
						// sends SEND_START three times.
						if((byte) (frameBytes[15]-1) == 0){
                            Log.d("KEV", "EQUIPMENT START | COUNTDOWN | AT REST");
                            connectionState.sendCommand(commandFrames.get(Command2.SEND_START));
                            connectionState.sendCommand(commandFrames.get(Command2.SEND_START));
                            connectionState.sendCommand(commandFrames.get(Command2.SEND_START));
                            Log.d("KEV", "EQUIPMENT START | GENERAL | NOT AT REST");
						}
						// Each field is the raw byte minus 1, cast back to byte, so a raw 0 wraps
						// to -1; the four literal arguments are fixed at 0.
						latestData = new TreadmillData(ConnectionState.TreadmillType.IRUNNING_TYPE_TREADMILL, (byte) (frameBytes[5]-1), (byte) (frameBytes[4]-1), (byte) (frameBytes[12]-1), (byte) (frameBytes[13]-1), (byte) 0, (byte) 0, (byte) (frameBytes[6]-1), (byte) (frameBytes[7]-1), (byte) (frameBytes[8]-1), (byte) (frameBytes[9]-1), (byte) (frameBytes[10]-1), (byte) (frameBytes[11]-1), (byte) 0, (byte) 0, (byte) (frameBytes[14]-1));
						// Example: a speed of 36 adds 10, so the total depends on how often data
						// replies arrive.
						totalDistance += (latestData.getSpeed() / 3.6);
						// Copies the device's levels so the next rebuilt SET_RESISTANCE frame
						// keeps them instead of overwriting them.
						programLevel = (int) latestData.programLevel;
                        startLevel = (int) latestData.startLevel;
                        // Runs on every data reply with positive speed, not only the first.
                        if (latestData.getSpeed() > 0) {
                            super.notifyStarted();
                        }
						Log.d("KEV", "data distance: "+ (int) latestData.getDistance() + " speed: "+ (int) latestData.getSpeed());
						updateTreadmillData((short) latestData.getPower(), totalDistance, -1, latestData.getHeartRate(), latestData.getSpeed(), -1);
						break;
					case RESPONSE_GET_MAX_LOAD:
						// Byte 6 minus 1 is logged as 0, 1 or anything else.
						if((byte) (frameBytes[6]-1) == 0) {
							Log.d("KEV", "GET MAX LOAD NO INCLINE");
						} else if((byte) (frameBytes[6]-1) == 1) {
							Log.d("KEV", "GET MAX LOAD INCLINE SUPPORTED");
						} else {
							Log.d("KEV", "GET MAX LOAD INCLINE NO INFO");
						}
						break;
					case RESPONSE_SPORT_SET_DATA:
					case RESPONSE_SET_RESISTANCE_RESPONSE:
						if((byte) (frameBytes[14]-1) == 0) {
							Log.d("KEV", "SPORT SET DATA UNIT_TYPE KM");
						} else if((byte) (frameBytes[14]-1) == 1) {
							Log.d("KEV", "SPORT SET DATA UNIT_TYPE ML");
						} else {
							Log.d("KEV", "SPORT SET DATA UNIT_TYPE NONE");
						}
						// falls through to the loading status check
					case RESPONSE_LOADING_STATUS:
						// Reached both directly and by fall-through, so byte 4 of set-data replies
						// is also read as a loading status.
						if((byte) (frameBytes[4]-1) == 1) {
							Log.d("KEV", "LOADING STATUS IS FINISH");
						} else if((byte) (frameBytes[4]-1) == 2) {
							Log.d("KEV", "LOADING STATUS IS WAITING");
						}
						break;
					case RESPONSE_SPORT_MODE:
						// Only a value of 3 is logged; other modes pass silently.
						if((byte) (frameBytes[4]-1) == 3) {
							Log.d("KEV", "SPORT MODE IROUTE");
						}
						break;
					case RESPONSE_FINISH_DATA:
						Log.d("JLEDKNSTOP", "KDN stop");
				}
			}
		}
	}

	@Override
	public void onReadyToStart() {
		Log.d("KEV", "readyToStart");
		// Until this runs, onFeatureChanged drops every change.
		readyFlag = true;
	}

	@Override
	public void onFeatureChanged(Feature2 feature, float value) {
		if(readyFlag) {
			float newLevelFloat;
			// Negative requests are clamped to 0.
			if (value < 0)
				value = 0;
			newLevelFloat = value;
			if (feature == Feature2.FEATURE_SLOPE) {
				// The cast truncates, e.g. 3.7 becomes slope 3, which is sent as payload byte 4. A
				// new value within the same integer sends nothing, and only slope changes are
				// acted on.
				if(currentSlope != (int) newLevelFloat) {
					currentSlope = (int) newLevelFloat;
					commandFrames.remove(Command2.SEND_SET_RESISTANCE);
					commandFrames.put(Command2.SEND_SET_RESISTANCE, new CommandFrame(Command2.SEND_SET_RESISTANCE, (byte) 0xA4, new byte[] { 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, (byte) (programLevel+1), (byte) (startLevel+1), (byte) (currentSlope+1), 0x01 }));
					connectionState.sendCommand(commandFrames.get(Command2.SEND_SET_RESISTANCE));
				}
			}
		}
	}
}
