/*
 * Drives a treadmill console through the equipment SDK. Key presses and sport-data reports arrive
 * through two listener fields and update the inherited speed, gradient and heart-rate fields;
 * commands go back out through sendSpeed and sendWorkoutParameters. setPosition must supply the
 * incline and speed bounds first, because minLevel, maxLevel and maxSpeed start at 0 and every
 * clamp would then give 0. onSampleStarted attaches the listeners. updateDisplay picks a zone
 * layout from the console type that getConsoleType derives from equipmentId. Speed is held in km/h
 * and converted to miles only for the display.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.cynovia.domyos.DCCompletionBlock;
import com.cynovia.domyos.DCCompletionBlockWithError;
import com.cynovia.domyos.DCEquipment;
import com.cynovia.domyos.DCError;
import com.cynovia.domyos.DCTreadmill;
import com.cynovia.domyos.DCTreadmillSportData;
import com.cynovia.domyos.parameters.DCArithmeticDisplayZone1Parameter;
import com.cynovia.domyos.parameters.DCArithmeticDisplayZoneOtherParameter;
import com.cynovia.domyos.parameters.bike.DCClockDisplayZone1Parameter;
import com.cynovia.domyos.parameters.treadmill.DCTreadmillDisplayZoneParameters;
import com.cynovia.domyos.parameters.treadmill.DCTreadmillWorkoutModeSetInfoParameters;

public class DomyosTreadmill extends DomyosBikeDevice {
    /**
     * Fan level changed by the fan keys. It can briefly sit at -1 or 6 between the key's increment
     * and the 0..5 clamp in applyFanSpeed.
     */
    public int fanSpeedLevel = 0;
    /**
     * Incline bounds come from position[0] and position[1] via setPosition. sendResistance,
     * onSlopeChanged and the speed-key clamps in the listener use them.
     */
    public float minLevel;
    public float maxLevel;
    /**
     * Upper speed bound from position[2]. Only the speed up and down keys clamp against it; preset
     * keys and the start key set speed without any clamp.
     */
    public float maxSpeed;
    public float minSpeed = 0;
    /**
     * Set when a key brings speed to 0 or pauses the belt. The stop key acts only while this is
     * false, so a second stop press sends nothing.
     */
    public boolean paused;
    /** The treadmill's key and sport data listeners are attached. */
    public boolean sampling;

    /**
     * Console layouts returned by getConsoleType. They decide the preset-key speeds and which
     * display zones updateDisplay fills.
     */
    public enum ConsoleType {
        CONSOLE_CLIMB,
        CONSOLE_EIR,
        CONSOLE_T900A,
        CONSOLE_T540A
    }
    
    /**
     * Receives console events once onSampleStarted registers it. Each handler mutates the shared
     * speed, paused, mode and fan fields directly and pushes changes out right away.
     */
    public DCTreadmill.DCTreadmillListener equipmentListener  = new DCTreadmill.DCTreadmillListener() {
        @Override
        public void equipmentErrorOccurred(DCEquipment treadmill, int error) {
            StringHelpers.logDebugConcatInt("equipmentErrorOccurred ", error, "ALEXDOMYOS");
        }

        @Override
        public void equipmentTabOnEquipmentChanged(DCEquipment treadmill, boolean tab) {
            Log.d("ALEXDOMYOS", "equipmentTabOnEquipmentChanged " + tab);
        }

        @Override
        public void equipmentPressedButtonChanged(DCEquipment equipment, int buttonKey) {
            StringHelpers.logDebugConcatInt("equipmentPressedButtonChanged ", buttonKey, "ALEXDOMYOS");
            switch (buttonKey) {
                // speed up
                case 8:
                    // Example: speed 2.0 with maxSpeed 2.0 becomes 2.5 here, is clamped back to
                    // 2.0 below, and 2.0 is sent again.
                    speed += 0.5;
                    speed = (speed < minSpeed) ? minSpeed : speed;
                    speed = (speed > maxSpeed) ? maxSpeed : speed;
                    sendSpeed();
                    // paused is recomputed from the clamped value after sending. Stepping down to
                    // 0 therefore marks the belt paused, and a following stop press does nothing.
                    paused = (speed <= 0);
                    break;

                // start / pause
                case 6:
                    // From standstill, hot key 1 is sent first. Only its completion sets 1 km/h
                    // and sends it; on error, speed stays 0. At any nonzero speed the belt is
                    // paused at once instead.
                    if (speed == 0) {
                        equipment.setHotKey(1,
                                new DCCompletionBlock() {
                                    @Override
                                    public void completed(DCEquipment dcEquipment) {
                                        speed = 1;
                                        paused = false;
                                        sendSpeed();
                                    }
                                }, new DCCompletionBlockWithError() {
                                    @Override
                                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                                    }
                                }
                        );
                    } else {
                        paused = true;
                        speed = 0;
                        sendSpeed();
                    }
                    break;

                // speed down
                case 9:
                    speed -= 0.5;
                    speed = (speed < minSpeed) ? minSpeed : speed;
                    speed = (speed > maxSpeed) ? maxSpeed : speed;
                    sendSpeed();
                    paused = (speed <= 0);
                    break;

                // stop
                case 7:
                    Log.d("SAMDIS", "stop pressed paused ? " + paused);
                    if (!paused) {
                        speed = 0;
                        paused = true;
                        sendSpeed();
                    }
                    break;

                // fan up
                case 11:
                    // Raw step with no bounds check here; applyFanSpeed clamps the value and sends
                    // it.
                    fanSpeedLevel++;
                    applyFanSpeed(DomyosTreadmill.this, equipment);
                    break;

                // fan down
                case 10:
                    fanSpeedLevel--;
                    applyFanSpeed(DomyosTreadmill.this, equipment);
                    break;

                // display mode keys
                case 1:
                case 2:
                case 3:
                case 4:
                    // The stored mode only matters for CONSOLE_CLIMB, where updateDisplay uses it
                    // to choose zone 1's content.
                    mode = buttonKey;
                    break;

                // preset speed keys
                case 14:
                    // Preset speeds in km/h depend on the console and are not clamped to maxSpeed.
                    // On a console with no entry for the key, speed is unchanged but sendSpeed
                    // still resends it. On T540A this key stops the belt.
                    switch (getConsoleType()) {
                        case CONSOLE_EIR:
                            speed = 5f;
                            break;

                        case CONSOLE_T900A:
                            speed = 4f;
                            break;

                        case CONSOLE_T540A:
                            speed = 0;
                            paused = true;
                            break;

                        default:
                    }
                    sendSpeed();
                    break;

                case 15:
                    switch (getConsoleType()) {
                        case CONSOLE_EIR:
                            speed = 10f;
                            break;

                        case CONSOLE_T900A:
                            speed = 6f;
                            break;

                        case CONSOLE_T540A:
                            speed = 5f;
                            break;
                        default:
                    }
                    sendSpeed();
                    break;

                case 16:
                    switch (getConsoleType()) {
                        case CONSOLE_EIR:
                            speed = 16f;
                            break;
                        case CONSOLE_T900A:
                        case CONSOLE_T540A:
                            speed = 8f;
                            break;
                        default:
                    }
                    sendSpeed();
                    break;

                case 17:
                    switch (getConsoleType()) {
                        case CONSOLE_EIR:
                            speed = 22f;
                            break;
                        case CONSOLE_T900A:
                        case CONSOLE_T540A:
                            speed = 10f;
                            break;
                        default:
                    }
                    sendSpeed();
                    break;

                // Keys 22 and 23 set speeds only on T900A and T540A, and keys 24 and 25 only on
                // T900A. Elsewhere they just resend the current speed.
                case 22:
                    switch (getConsoleType()) {
                        case CONSOLE_T900A: speed = 12f; break;
                        case CONSOLE_T540A: speed = 13f; break;
                        default:
                    }
                    sendSpeed();
                    break;

                case 23:
                    switch (getConsoleType()) {
                        case CONSOLE_T900A: speed = 14f; break;
                        case CONSOLE_T540A: speed = 16f; break;
                        default:
                    }
                    sendSpeed();
                    break;

                case 24:
                    switch (getConsoleType()) {
                        case CONSOLE_T900A: speed = 16f; break;
                        default:
                    }
                    sendSpeed();
                    break;

                case 25:
                    switch (getConsoleType()) {
                        case CONSOLE_T900A: speed = 18f; break;
                        default:
                    }
                    sendSpeed();
                    break;


                default:
                    break;
            }
        }

        @Override
        public void equipmentOnFanSpeedLevelChanged(DCEquipment equipment, int fanSpeedLevel) {
            StringHelpers.logDebugConcatInt("equipmentOnFanSpeedLevelChanged ", fanSpeedLevel, "FAN");
        }

        @Override
        public void equipmentOnHotKeyStatusChanged(DCEquipment dcEquipment, int i) {
            StringHelpers.logDebugConcatInt("equipmentOnHotKeyStatusChanged ", i, "ALEXDOMYOS");
        }

        // Any safety-key change, whichever its new state, zeroes speed, sends the 0 and refreshes
        // the display.
        @Override
        public void treadmillOnSafetyMotorKeyChanged(DCEquipment dcEquipment, boolean b) {
            speed = 0;
            sendSpeed();
            updateDisplay();
        }
    };

    /**
     * Copies console-reported values into inherited fields. A speed set by a key is overwritten by
     * the console's next speed report.
     */
    public DCTreadmillSportData.DCTreadmillSportDataListener sportDataListener = new DCTreadmillSportData.DCTreadmillSportDataListener() {
        @Override
        public void onCountChanged(int count) {
        }

        @Override
        public void onCurrentSpeedKmPerHourChanged(float currentSpeedKmPerHour) {
            Log.d("ALEXDOMYOS", "speedKPHChanged " + currentSpeedKmPerHour + " (" + currentSpeedKmPerHour + ")");
            speed = currentSpeedKmPerHour;
            savedDistance = currentSpeedKmPerHour;
        }

        @Override
        public void onTargetInclinePercentageChanged(float incline) {
            gradient = incline;
        }

        @Override
        public void onAnalogHeartRateChanged(int bpm) {
            heartRate = bpm;
        }

        @Override
        public void onCurrentSessionCumulativeKCalChanged(int kcal) {
            StringHelpers.logDebugConcatInt("currentSessionKCalChanged ", kcal, "ALEXDOMYOS");
        }

        @Override
        public void onCurrentSessionCumulativeKMChanged(float kilometers) {
            StringHelpers.logDebugConcatFloat("sessionKMChanged ", kilometers, "ALEXDOMYOS");
            resistance = (int) (kilometers / 1000f);
        }

        @Override
        public void onCurrentSessionAverageSpeedChanged(float kph) {
        }
    };

    /**
     * Advertises speed, cadence, slope and heart rate as sent features and slope as a received
     * feature. The device is flagged ready and active straight away.
     */
    public DomyosTreadmill(Context context, String macAddress) {
        super(context, macAddress);
        mSender.put(Feature2.FEATURE_SPEED, true);
        mSender.put(Feature2.FEATURE_CADENCE, true);
        mSender.put(Feature2.FEATURE_SLOPE, true);
        mSender.put(Feature2.FEATURE_HEART_RATE, true);
        mReceiver.put(Feature2.FEATURE_SLOPE, true);
        deviceType = DeviceType2.TYPE_TREADMILL;
        servicesReady = true;
        active = true;
    }

    /**
     * Resistance requests are handled as incline. Example: with minLevel 0 and maxLevel 10, a
     * request of 12 stores 10 in gradient and currentLevel and sends a target incline of 10.
     */
    @Override
    public void sendResistance(float level) {
        Log.w("ALEXDOMYOS", "Sending level " + level);
        level = (level < minLevel) ? minLevel : level;
        level = (level > maxLevel) ? maxLevel : level;
        gradient = level;
        currentLevel = level;
        DCTreadmillWorkoutModeSetInfoParameters parameters = new DCTreadmillWorkoutModeSetInfoParameters();
        parameters.setTargetInclinePercentage(level);
        sendWorkoutParameters(parameters);
    }

    @Override
    public void reset() {
        // After the base reset, speed is sent as 0. With equipment present, sendSpeed turns that
        // into hot key 0.
        super.reset();
        savedDistance = 1;
        speed = 0;
        sendSpeed();
    }

    @Override
    public void updateDisplay() {
        // Nothing is shown until equipment exists.
        if (equipment == null) {
            return;
        }
        DCArithmeticDisplayZoneOtherParameter inclineValue = new DCArithmeticDisplayZoneOtherParameter(1, gradient);
        float speedToUse = RunPaceFormatter.getInstance().toMiles(speed);
        DCArithmeticDisplayZoneOtherParameter speedInMiles = new DCArithmeticDisplayZoneOtherParameter(1, speedToUse);
        DCTreadmillDisplayZoneParameters parameters = new DCTreadmillDisplayZoneParameters();
        // Every console gets incline in zone 4 and speed in zone 5; the other zones depend on the
        // console.
        switch (getConsoleType()) {
            // zone 1 shows the value picked with the mode keys
            case CONSOLE_CLIMB:
                DCArithmeticDisplayZone1Parameter zone1 = null;
                DCClockDisplayZone1Parameter clockZone1 = null;
                // Mode 2 puts a clock in zone 1 instead of a number. Any mode outside 1-4 leaves
                // zone 1 unset.
                switch (mode) {
                    case 1:
                        float valueToUse = RunPaceFormatter.getInstance().convertDistance(distance);
                        zone1 = new DCArithmeticDisplayZone1Parameter(2, valueToUse);
                        break;
                    case 3:
                        zone1 = new DCArithmeticDisplayZone1Parameter(0, savedHeartRate);
                        break;
                    case 2:
                        // Example: elapsedTime 125 splits into 2 minutes and 5 seconds.
                        int minutes = (int) (elapsedTime / 60L);
                        int seconds = (int) (elapsedTime % 60);
                        clockZone1 = new DCClockDisplayZone1Parameter(minutes, seconds);
                        break;
                    case 4:
                        // A zero or negative saved resistance is shown as 0.
                        float resistanceToUse = (savedResistance > 0) ? savedResistance : 0.0f;
                        zone1 = new DCArithmeticDisplayZone1Parameter(0, resistanceToUse);
                        break;
                }
                if (zone1 != null) {
                    parameters.setDisplayZone1Parameter(zone1);
                } else if (clockZone1 != null) {
                    parameters.setDisplayZone1Parameter(clockZone1);
                }
                parameters.setDisplayZone4Parameter(inclineValue);
                parameters.setDisplayZone5Parameter(speedInMiles);

                ((DCTreadmill)equipment).setDisplayZones(parameters, new DCCompletionBlock() {
                    @Override
                    public void completed(DCEquipment dcEquipment) {
                        Log.d("ALEXDOMYOS", "Display changed");
                    }
                }, new DCCompletionBlockWithError() {
                    @Override
                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                        Log.e("ALEXDOMYOS", "Display ERROR " + dcError.getDescription());
                    }
                });
                break;

            // displays time, heart rate, and distance
            case CONSOLE_T900A:
            // Both consoles share one six-zone layout.
            case CONSOLE_T540A:
                int minutes = (int) (elapsedTime / 60L);
                int seconds = (int) (elapsedTime % 60);
                DCClockDisplayZone1Parameter timeValue = new DCClockDisplayZone1Parameter(minutes, seconds);
                DCArithmeticDisplayZoneOtherParameter hr = new DCArithmeticDisplayZoneOtherParameter(0, savedHeartRate);
                float valueToUse = RunPaceFormatter.getInstance().convertDistance(distance);
                DCArithmeticDisplayZoneOtherParameter distanceValue = new DCArithmeticDisplayZoneOtherParameter(1, valueToUse);
                float resistanceToUse = (savedResistance > 0) ? savedResistance : 0.0f;
                DCArithmeticDisplayZoneOtherParameter resistanceValue = new DCArithmeticDisplayZoneOtherParameter(0, resistanceToUse);
                parameters.setDisplayZone1Parameter(timeValue);
                parameters.setDisplayZone2Parameter(hr);
                parameters.setDisplayZone3Parameter(resistanceValue);
                parameters.setDisplayZone4Parameter(inclineValue);
                parameters.setDisplayZone5Parameter(speedInMiles);
                parameters.setDisplayZone6Parameter(distanceValue);
                ((DCTreadmill)equipment).setDisplayZones(parameters, new DCCompletionBlock() {
                    @Override
                    public void completed(DCEquipment dcEquipment) { }
                }, new DCCompletionBlockWithError() {
                    @Override
                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                        Log.e("ALEXDOMYOS", "Display ERROR " + dcError.getDescription());
                    }
                });
                break;


            // displays time, distance, and resistance
            case CONSOLE_EIR:
                int minutes2 = (int)(elapsedTime / 60L);
                int seconds2 = (int)(elapsedTime % 60);
                DCClockDisplayZone1Parameter timeValue2 = new DCClockDisplayZone1Parameter(minutes2, seconds2);
                float valueToUse2 = RunPaceFormatter.getInstance().convertDistance(distance);
                DCArithmeticDisplayZoneOtherParameter distanceValue2 = new DCArithmeticDisplayZoneOtherParameter(2, valueToUse2);
                float resistanceToUse2 = (savedResistance > 0) ? savedResistance : 0.0f;
                DCArithmeticDisplayZoneOtherParameter resistanceValue2 = new DCArithmeticDisplayZoneOtherParameter(0, resistanceToUse2);
                parameters.setDisplayZone1Parameter(timeValue2);
                parameters.setDisplayZone2Parameter(distanceValue2);
                parameters.setDisplayZone3Parameter(resistanceValue2);
                parameters.setDisplayZone4Parameter(inclineValue);
                parameters.setDisplayZone5Parameter(speedInMiles);
                ((DCTreadmill)equipment).setDisplayZones(parameters, new DCCompletionBlock() {
                    @Override
                    public void completed(DCEquipment dcEquipment) {
                        Log.d("ALEXDOMYOS", "Display changed");
                    }
                }, new DCCompletionBlockWithError() {
                    @Override
                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                        Log.e("ALEXDOMYOS", "Display ERROR " + dcError.getDescription());
                    }
                });
                break;
        }
    }

    /**
     * Uses the same incline clamp as sendResistance but leaves currentLevel unchanged.
     */
    @Override
    public void onSlopeChanged(float slope) {
        slope = (slope < minLevel) ? minLevel : slope;
        slope = (slope > maxLevel) ? maxLevel : slope;
        gradient = slope;
        DCTreadmillWorkoutModeSetInfoParameters parameters = new DCTreadmillWorkoutModeSetInfoParameters();
        parameters.setTargetInclinePercentage(slope);
        sendWorkoutParameters(parameters);
    }

    @Override
    public void onSampleStarted() {
        // Acts only when the equipment is a DCTreadmill. Otherwise no listeners are attached,
        // sampling stays false and no speed is sent. Either way of the safety-key check, the
        // current speed is sent once the listeners are in place.
        if ((equipment != null) && (equipment instanceof DCTreadmill)) {
            ((DCTreadmill)equipment).setListener(equipmentListener);
            ((DCTreadmill)equipment).getSportData().setListener(sportDataListener);
            sampling = true;
            // safety motor key set: start at 1 km/h
            if (((DCTreadmill)equipment).getSafetyMotorKey()) {
                speed = 1.0f;
            }
            sendSpeed();
        }
    }

    /**
     * position is read as [minLevel, maxLevel, maxSpeed]; arrays shorter than 3 are ignored and
     * the earlier bounds stay. The incline bounds are also copied into positionX and positionY.
     */
    @Override
    public void setPosition(float[] position) {
        if (position == null || position.length < 3) {
            return;
        }
        minLevel = position[0];
        maxLevel = position[1];
        maxSpeed = position[2];
        positionX = position[0];
        positionY = position[1];
    }

    /**
     * Both completion callbacks are empty, so success and failure look the same to callers.
     * Nothing is sent while equipment is null.
     */
    public final void sendWorkoutParameters(DCTreadmillWorkoutModeSetInfoParameters parameters) {
        if (equipment == null) {
            return;
        }
        ((DCTreadmill)equipment).setWorkoutModeInfoValue(parameters, new DCCompletionBlock() {
            @Override
            public void completed(DCEquipment dcEquipment) {
            }
        }, new DCCompletionBlockWithError() {
            @Override
            public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
            }
        });
    }

    public final void sendSpeed() {
        Log.e("SAMDIS", "SEND SPEED " + speed);
        // A speed of 0 is sent as hot key 0 rather than as a speed value. With no equipment, the
        // else branch runs and sendWorkoutParameters drops the request.
        if ((equipment != null) && (speed == 0)) {
            equipment.setHotKey(
                    0,
                    new DCCompletionBlock() {
                        @Override
                        public void completed(DCEquipment dcEquipment) { }
                    },
                    new DCCompletionBlockWithError() {
                        @Override
                        public void completedWithError(DCEquipment dcEquipment, DCError dcError) { }
                    });
        } else {
            DCTreadmillWorkoutModeSetInfoParameters parameters = new DCTreadmillWorkoutModeSetInfoParameters();
            parameters.setCurrentSpeedKmPerHour(speed);
            sendWorkoutParameters(parameters);
        }
    }

    /**
     * Maps pairs of equipmentId values to a console layout. Any id not listed falls back to
     * CONSOLE_CLIMB.
     */
    public final ConsoleType getConsoleType() {
        ConsoleType consoleType;
        switch (equipmentId) {
            case 8389706:
            case 8389707:
                consoleType = ConsoleType.CONSOLE_EIR;
                break;

            case 9000001:
            case 9000002:
                consoleType = ConsoleType.CONSOLE_T900A;
                break;

            case 5400001:
            case 5400002:
                consoleType = ConsoleType.CONSOLE_T540A;
                break;

            default:
                consoleType = ConsoleType.CONSOLE_CLIMB;
                break;
        }
        return consoleType;
    }

    /**
     * Clamps the treadmill's fanSpeedLevel to 0..5 in place, so fan down at 0 stays 0 and fan up
     * at 5 stays 5. It then sends the level with callbacks bound to that treadmill.
     */
    public static void applyFanSpeed(DomyosTreadmill sendParent, DCEquipment equipment) {
        if (sendParent.fanSpeedLevel < 0) {
            sendParent.fanSpeedLevel = 0;
        } else if (sendParent.fanSpeedLevel > 5) {
            sendParent.fanSpeedLevel = 5;
        }

        equipment.setFanSpeedLevel(sendParent.fanSpeedLevel, new FanSpeedCallback(sendParent), new FanSpeedErrorCallback(sendParent));
    }
}
