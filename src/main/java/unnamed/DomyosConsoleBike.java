/*
 * Drives a Domyos console bike through the com.cynovia.domyos library. The constructor declares
 * speed, cadence, slope and heart rate as readings, with slope as the one setting the app can
 * change. A slope (onSlopeChanged) or a resistance (sendResistance) becomes a torque resistance
 * level sent in workout-mode parameters, and state keeps that level. onSampleStarted attaches two
 * listeners that write the bike's readings, its resistance level and the button-chosen mode into
 * the inherited fields. updateDisplay then pushes those fields to the console zones in one of two
 * layouts, chosen by equipmentId.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.cynovia.domyos.DCBike;
import com.cynovia.domyos.DCBikeSportData;
import com.cynovia.domyos.DCCompletionBlock;
import com.cynovia.domyos.DCCompletionBlockWithError;
import com.cynovia.domyos.DCEquipment;
import com.cynovia.domyos.DCError;
import com.cynovia.domyos.parameters.DCArithmeticDisplayZone1Parameter;
import com.cynovia.domyos.parameters.DCArithmeticDisplayZoneOtherParameter;
import com.cynovia.domyos.parameters.DCEquipmentDisplayZoneSecondAreaParameters;
import com.cynovia.domyos.parameters.bike.DCBikeDisplayZoneOffParameters;
import com.cynovia.domyos.parameters.bike.DCBikeDisplayZoneParameters;
import com.cynovia.domyos.parameters.bike.DCBikeWorkoutModeSetInfoParameters;
import com.cynovia.domyos.parameters.bike.DCClockDisplayZone1Parameter;

public class DomyosConsoleBike extends DomyosBikeDevice {

    /**
     * The two console display layouts that updateDisplay can fill.
     */
    public enum ConsoleType {
        CONSOLE_2_1,
        CONSOLE_3
    }

    public DomyosConsoleBike(Context context, String connectionString) {
        super(context, connectionString);

        // mSender lists the readings this bike reports.
        this.mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.mSender.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_SLOPE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);

        // mReceiver lists what the app may set; here that is the slope only.
        this.mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);

        this.deviceType = Equipment.DeviceType2.TYPE_BIKE;
        this.controllable = true;
        this.supportsResistance = true;
    }

    @Override
    public void sendResistance(float resistance) {
        // Clamped into [resistanceLowerBound, maxResistance]; for example, with bounds 1 and 16, a
        // request of 20 is sent as 16.
        if (resistance < resistanceLowerBound) {
            resistance = resistanceLowerBound;
        }
        if (resistance > maxResistance) {
            resistance = maxResistance;
        }
        currentLevel = resistance;

        // The cast truncates, so 7.8 becomes level 7; state is also shown in display zone 6 and
        // later overwritten by the console's own level reports.
        state = (int) currentLevel;
        DCBikeWorkoutModeSetInfoParameters params = new DCBikeWorkoutModeSetInfoParameters();
        params.setTorqueResistanceLevel(state);
        sendWorkoutModeParameters(params);

    }

    @Override
    public void updateDisplay() {
        // Without a library equipment object there is no link to show anything on.
        if (equipment == null) {
            return;
        }

        DCArithmeticDisplayZoneOtherParameter cadence = new DCArithmeticDisplayZoneOtherParameter(0, savedCadence);
        DCArithmeticDisplayZoneOtherParameter resistance = new DCArithmeticDisplayZoneOtherParameter(0, state);
        DCArithmeticDisplayZoneOtherParameter hr = new DCArithmeticDisplayZoneOtherParameter(0, savedHeartRate);

        DCBikeDisplayZoneParameters displayParams = new DCBikeDisplayZoneParameters();

        ConsoleType consoleType;
        // Equipment ids 2100003 and 2100004 use the 2.1 layout; every other id uses the 3 layout.
        switch (equipmentId) {
            case 2100003:
            case 2100004:
                consoleType = ConsoleType.CONSOLE_2_1;
                break;
            default:
                consoleType = ConsoleType.CONSOLE_3;
                break;
        }
        switch (consoleType) {
            case CONSOLE_2_1: {
                // Treats elapsedTime as seconds; for example, 125 shows as 2 min 5 s.
                long elapsedTime = this.elapsedTime;
                int mins = (int) (elapsedTime / 60);
                int secs = (int) (elapsedTime % 60);
                DCClockDisplayZone1Parameter time = new DCClockDisplayZone1Parameter(mins, secs); // Zone1
                float distanceUnit = RunPaceFormatter.getInstance().toMiles(savedDistance);
                DCArithmeticDisplayZoneOtherParameter distance = new DCArithmeticDisplayZoneOtherParameter(1, distanceUnit);
                // A negative savedResistance is shown as 0.
                float tmpRes = savedResistance > 0 ? savedResistance : 0.f;
                DCArithmeticDisplayZoneOtherParameter dcresistance = new DCArithmeticDisplayZoneOtherParameter(0, tmpRes);

                // The 2.1 layout fills zones 1 to 6 in a single call, then sends zone 7 in a
                // second, separate call.
                displayParams.setDisplayZone1Parameter(time);
                displayParams.setDisplayZone4Parameter(cadence);
                displayParams.setDisplayZone6Parameter(resistance);
                displayParams.setDisplayZone5Parameter(hr);
                displayParams.setDisplayZone2Parameter(distance);
                displayParams.setDisplayZone3Parameter(dcresistance);

                ((DCBike) equipment).setDisplayZones(displayParams, new DCCompletionBlock() {
                    @Override
                    public void completed(DCEquipment dcEquipment) {
                        Log.d("KEVDOMYOS", "Display changed");
                    }
                }, new DCCompletionBlockWithError() {
                    @Override
                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                        Log.e("KEVDOMYOS", "Display ERROR " + dcError.getDescription());
                    }
                });

                DCEquipmentDisplayZoneSecondAreaParameters display2ndAreaParams = new DCEquipmentDisplayZoneSecondAreaParameters();

                // Zone 7 shows this.distance through convertDistance, while zone 2 shows
                // savedDistance in miles.
                float displayDistance = RunPaceFormatter.getInstance().convertDistance(this.distance);
                DCArithmeticDisplayZoneOtherParameter distance7 = new DCArithmeticDisplayZoneOtherParameter(1, displayDistance);
                display2ndAreaParams.setDisplayZone7Parameter(distance7);
                if (equipment != null && equipment instanceof DCBike) {
                    ((DCBike) equipment).setDisplayZonesSecondArea(display2ndAreaParams, new DCCompletionBlock() {
                        @Override
                        public void completed(DCEquipment dcEquipment) {
                            Log.d("KEVDOMYOS", "Display changed");
                        }
                    }, new DCCompletionBlockWithError() {
                        @Override
                        public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                            Log.e("KEVDOMYOS", "Display ERROR " + dcError.getDescription());
                        }
                    });
                }
            } break;
            case CONSOLE_3: {
                DCArithmeticDisplayZone1Parameter tmpVal1 = null;
                DCClockDisplayZone1Parameter tmpTime1 = null;
                // mode comes from console buttons 1 to 4 (see bikeListener); any other value
                // leaves zone 1 unset, and zones 4 to 6 are still sent.
                switch (mode) {
                    case 1:
                        long elapsedTime = this.elapsedTime;
                        int mins = (int) (elapsedTime / 60);
                        int secs = (int) (elapsedTime % 60);
                        tmpTime1 = new DCClockDisplayZone1Parameter(mins, secs); // Zone1
                        break;
                    case 2:
                        float tmpRes = savedResistance > 0 ? savedResistance : 0.f;
                        tmpVal1 = new DCArithmeticDisplayZone1Parameter(0, tmpRes);
                        break;
                    case 3:
                        float tmpDistanceZone1 = RunPaceFormatter.getInstance().convertDistance(distance);
                        tmpVal1 = new DCArithmeticDisplayZone1Parameter(2, tmpDistanceZone1);
                        break;
                    case 4:
                        float tmpCalZone1 = RunPaceFormatter.getInstance().toMiles(savedDistance);
                        tmpVal1 = new DCArithmeticDisplayZone1Parameter(2, tmpCalZone1);
                        break;
                }

                // Only one of the two is ever set, since each case creates one or neither.
                if (tmpVal1 != null) {
                    displayParams.setDisplayZone1Parameter(tmpVal1);
                } else if (tmpTime1 != null) {
                    displayParams.setDisplayZone1Parameter(tmpTime1);
                }
                displayParams.setDisplayZone4Parameter(cadence);
                displayParams.setDisplayZone6Parameter(resistance);
                displayParams.setDisplayZone5Parameter(hr);

                if (equipment != null && equipment instanceof DCBike) {
                    ((DCBike) equipment).setDisplayZones(displayParams, new DCCompletionBlock() {
                        @Override
                        public void completed(DCEquipment dcEquipment) {
                            Log.d("KEVDOMYOS", "Display changed");
                        }
                    }, new DCCompletionBlockWithError() {
                        @Override
                        public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                            Log.e("KEVDOMYOS", "Display ERROR " + dcError.getDescription());
                        }
                    });
                }
            } break;
        }
    }

    /**
     * The command is sent without waiting, and its success and failure callbacks are empty, so a
     * rejected level goes unnoticed; nothing is sent unless the equipment is a DCBike.
     */
    public final void sendWorkoutModeParameters(DCBikeWorkoutModeSetInfoParameters params) {
        if (equipment != null && equipment instanceof DCBike) {
            ((DCBike) equipment).setWorkoutModeInfoValue(params, new DCCompletionBlock() {
                @Override
                public void completed(DCEquipment dcEquipment) {
                }
            }, new DCCompletionBlockWithError() {
                @Override
                public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                }
            });
        }
    }

    @Override
    public void onSlopeChanged(float v) {
        // The bounds are cast to int, so any fraction in them is dropped; unlike sendResistance,
        // this path leaves currentLevel unchanged.
        int s = toResistanceLevel(v, (int) resistanceLowerBound, (int) maxResistance);
        state = s;
        DCBikeWorkoutModeSetInfoParameters params = new DCBikeWorkoutModeSetInfoParameters();
        params.setTorqueResistanceLevel(s);
        sendWorkoutModeParameters(params);
    }

    @Override
    public void onSampleStarted() {
        // Without a DCBike no listeners are attached, so readings, levels and button modes never
        // arrive.
        if (!(equipment instanceof DCBike)) {
            return;
        }

        ((DCBike) equipment).setListener(bikeListener);
        ((DCBike) equipment).getSportData().setListener(sportDataListener);

        // Display zone 5, which updateDisplay fills with heart rate, is turned off when the sample
        // starts.
        DCBikeDisplayZoneOffParameters params = new DCBikeDisplayZoneOffParameters();
        params.setDisplayZone5Off();
        ((DCBike) equipment).setDisplayZoneOff(params, new DCCompletionBlock() {
                    @Override
                    public void completed(DCEquipment dcEquipment) {
                    }
                },
                new DCCompletionBlockWithError() {
                    @Override
                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                    }
                });
    }

    /**
     * Most events are only logged; a button press is the only one that changes state.
     */
    public DCBike.DCBikeListener bikeListener = new DCBike.DCBikeListener() {
        @Override
        public void equipmentErrorOccurred(DCEquipment dcEquipment, int errorStatus) {
            StringHelpers.logDebugConcatInt("equipmentErrorOccurred ", errorStatus, "KEVDOMYOS");
        }

        @Override
        public void equipmentOnFanSpeedLevelChanged(DCEquipment dcEquipment, int fanSpeedLevel) {
            StringHelpers.logDebugConcatInt("equipmentOnFanSpeedLevelChanged ", fanSpeedLevel, "KEVDOMYOS");
        }

        @Override
        public void equipmentOnHotKeyStatusChanged(DCEquipment dcEquipment, int hotKeyStatus) {
            StringHelpers.logDebugConcatInt("equipmentOnHotKeyStatusChanged ", hotKeyStatus, "KEVDOMYOS");
        }

        @Override
        public void equipmentPressedButtonChanged(DCEquipment dcEquipment, int buttonId) {
            StringHelpers.logDebugConcatInt("equipmentPressedButtonChanged ", buttonId, "KEVDOMYOS");

            // Buttons 1 to 4 pick what zone 1 of the 3 layout shows; other buttons are only
            // logged.
            if (buttonId == 1 || buttonId == 2 || buttonId == 3 || buttonId == 4) {
                mode = buttonId;
            }
        }

        @Override
        public void equipmentTabOnEquipmentChanged(DCEquipment dcEquipment, boolean isTabbed) {
            Log.d("KEVDOMYOS","equipmentTabOnEquipmentChanged " + isTabbed);
        }
    };

    /**
     * Writes the bike's live readings into the inherited fields; counts and average speed are
     * ignored.
     */
    public DCBikeSportData.DCBikeSportDataListener sportDataListener = new DCBikeSportData.DCBikeSportDataListener() {
        @Override
        public void onAnalogHeartRateChanged(int heartRate) {
            DomyosConsoleBike.this.heartRate = heartRate;
        }

        @Override
        public void onCountChanged(int count) {

        }

        @Override
        public void onCurrentRPMChanged(int rpm) {
            StringHelpers.logDebugConcatInt("rpmChanged ", rpm, "KEVDOMYOS");
            DomyosConsoleBike.this.cadence = rpm;
        }

        @Override
        public void onCurrentSpeedKmPerHourChanged(float speedKph) {
            Log.d("KEVDOMYOS","speedKPHChanged " + speedKph + " (" + speedKph + ")");
            // Speed is stored in km/h as the console reports it.
            DomyosConsoleBike.this.speed = speedKph;
        }

        @Override
        public void onCurrentSessionAverageSpeedChanged(float avgSpeed) {

        }

        @Override
        public void onCurrentSessionCumulativeKCalChanged(int kcal) {
            StringHelpers.logDebugConcatInt("currentSessionKCalChanged ", kcal, "KEVDOMYOS");
        }

        @Override
        public void onCurrentSessionCumulativeKMChanged(float km) {
            StringHelpers.logDebugConcatFloat("sessionKMChanged ", km, "KEVDOMYOS");

            DomyosConsoleBike.this.savedDistance = km / 1000;
        }

        @Override
        public void onTorqueResistanceLevelChanged(int torqueResistanceLevel) {
            StringHelpers.logDebugConcatInt("torqueResistanceLevelChanged ", torqueResistanceLevel, "KEVDOMYOS");

            // The console's own level wins, so a change made on the console replaces the level the
            // app last sent.
            state = torqueResistanceLevel;
        }

        @Override
        public void onWattChanged(float watt) {
            // Power is only logged and never stored, so power readings from this bike stay unset.
            StringHelpers.logDebugConcatFloat("wattChanged ", watt, "KEVDOMYOS");
        }
    };

}
