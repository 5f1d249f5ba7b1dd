/*
 * Controls an elliptical trainer through the DCEllipticalTrainer API, building on
 * DomyosBikeDevice. Resistance requests and slope changes become a clamped torque level. That
 * level is stored in state and sent through sendWorkoutModeInfo. Once onSampleStarted finds a
 * DCEllipticalTrainer, it registers the two listener fields. These copy console readings into
 * shared fields (heartRate, cadence, speed, savedDistance, state) and turn console buttons 1 to 4
 * into mode. updateDisplay reads state, mode and the saved values into display zones laid out per
 * console model, chosen from equipmentId. Every path to the equipment stops early when equipment
 * is null, and outcomes are at most logged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.cynovia.domyos.DCCompletionBlock;
import com.cynovia.domyos.DCCompletionBlockWithError;
import com.cynovia.domyos.DCEllipticalTrainer;
import com.cynovia.domyos.DCEllipticalTrainerSportData;
import com.cynovia.domyos.DCEquipment;
import com.cynovia.domyos.DCError;
import com.cynovia.domyos.parameters.DCArithmeticDisplayZone1Parameter;
import com.cynovia.domyos.parameters.DCArithmeticDisplayZoneOtherParameter;
import com.cynovia.domyos.parameters.DCEquipmentDisplayZoneSecondAreaParameters;
import com.cynovia.domyos.parameters.bike.DCClockDisplayZone1Parameter;
import com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneOffParameters;
import com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneParameters;
import com.cynovia.domyos.parameters.et.DCEllipticalTrainerWorkoutModeSetInfoParameters;

public class EllipticalTrainerDevice extends DomyosBikeDevice{


    /** The console's display is driven by the app. */
    public boolean hasDisplayControl;

    /**
     * Display layouts; updateDisplay derives one from equipmentId on each call, with CONSOLE_3 as
     * the fallback for unlisted ids.
     */
    public enum ConsoleModel {
        CONSOLE_2_1, CONSOLE_3, CONSOLE_4, CONSOLE_5;
    }

    /**
     * Runs after the parent constructor and marks speed, cadence, slope and heart rate in mSender
     * but slope alone in mReceiver.
     */
    public EllipticalTrainerDevice(Context context, String name) {
        super(context, name);
        this.mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.mSender.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_SLOPE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);

        this.mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);

        this.deviceType = Equipment.DeviceType2.TYPE_ELLIPTICAL;

        this.supportsResistance = true;
        this.hasDisplayControl = true;

    }

    /**
     * Clamps the request to [positionX, positionY] and sends it truncated to int. With limits 1
     * and 16, 20 gives 16, 0.5 gives 1 and 7.9 gives 7. NaN fails both comparisons, so it gives
     * positionY.
     */
    @Override
    public void sendResistance(float level) {
        double d;
        if (level < positionX) {
            d = positionX;
        } else {
            d = positionY;
            if (level <= d) {
                d = level;
            }
        }
        // state is set before the send and is not reverted if the send is skipped or fails. The
        // level zone in updateDisplay therefore shows the request until
        // onTorqueResistanceLevelChanged reports the console's own level.
        state = (int) d;
        DCEllipticalTrainerWorkoutModeSetInfoParameters workoutParams = new DCEllipticalTrainerWorkoutModeSetInfoParameters();
        workoutParams.setTorqueResistanceLevel((int) d);
        sendWorkoutModeInfo(workoutParams);
    }

    @Override
    public void updateDisplay() {
        // With no equipment there is nothing to draw on, so the method returns before building any
        // zone.
        if (equipment == null) {

            return;
        }
            DCEquipment dcEquip = equipment;

            // These three zones are the same in every layout. Cadence goes to zone 4, the level in
            // state to zone 6, and heart rate to zone 5, the zone that onSampleStarted switches
            // off.
            DCArithmeticDisplayZoneOtherParameter cadenceZone = new DCArithmeticDisplayZoneOtherParameter(0, savedCadence);
            DCArithmeticDisplayZoneOtherParameter levelZone = new DCArithmeticDisplayZoneOtherParameter(0, state);
            DCArithmeticDisplayZoneOtherParameter heartRateZone = new DCArithmeticDisplayZoneOtherParameter(0, savedHeartRate);
            DCEllipticalTrainerDisplayZoneParameters zones = new DCEllipticalTrainerDisplayZoneParameters();

            ConsoleModel consolemodel;
            // Listed equipment ids pick a layout and any other id falls back to CONSOLE_3; for
            // example 8369248 gives CONSOLE_4 and 2100002 gives CONSOLE_2_1.
            switch (this.equipmentId) {
                case 2100001:
                case 2100002:
                    consolemodel = ConsoleModel.CONSOLE_2_1; break;
                case 3200003:
                    //console 5
                    consolemodel = ConsoleModel.CONSOLE_5; break;
                case 8369247:
                case 8369248:
                    //console 4
                    consolemodel = ConsoleModel.CONSOLE_4; break;
                default: consolemodel = ConsoleModel.CONSOLE_3; break;
            }

            switch (consolemodel) {
                case CONSOLE_3:
                        // zone 1 shows the value selected with the console buttons
                        DCArithmeticDisplayZone1Parameter dCArithmeticDisplayZone1Parameter;
                        DCClockDisplayZone1Parameter dCClockDisplayZone1Parameter;
                        // elapsedTime is truncated to a whole number and split for the clock, so
                        // 125 gives minutes 2 and seconds 5.
                        long i2 = (long) this.elapsedTime;

                        // Zone 1 follows the last console button stored in mode: 1 shows the
                        // clock, 2 the resistance, 3 this.distance through convertDistance, and 4
                        // savedDistance in miles. Any other value leaves both candidates null, and
                        // zone 1 gets no parameter.
                        if (mode == 1) {
                            dCClockDisplayZone1Parameter = new DCClockDisplayZone1Parameter((int) (i2 / 60), (int) (i2 % 60));
                            dCArithmeticDisplayZone1Parameter = null;
                        } else {
                            if (mode == 2) {
                                float _f3 = 0.0f;
                                // Resistance shows as 0 unless it is positive, so -2 and NaN both
                                // display 0; the other layouts repeat this guard.
                                if (savedResistance > 0) {
                                    _f3 = savedResistance;
                                }
                                dCArithmeticDisplayZone1Parameter = new DCArithmeticDisplayZone1Parameter(0, _f3);
                                dCClockDisplayZone1Parameter = null;
                            } else {
                                if (mode == 3) {
                                    float f2 = RunPaceFormatter.getInstance().convertDistance(this.distance);
                                    dCArithmeticDisplayZone1Parameter = new DCArithmeticDisplayZone1Parameter(2, f2);
                                    dCClockDisplayZone1Parameter = null;
                                } else {
                                    if (mode == 4) {
                                        dCArithmeticDisplayZone1Parameter = new DCArithmeticDisplayZone1Parameter(2, RunPaceFormatter.getInstance().toMiles(savedDistance));
                                        dCClockDisplayZone1Parameter = null;
                                    } else {
                                        dCArithmeticDisplayZone1Parameter = null;
                                        dCClockDisplayZone1Parameter = null;
                                    }
                                }
                            }
                        }

                        // At most one candidate is non-null after the branches above, so zone 1 is
                        // set once or left untouched.
                        if (dCArithmeticDisplayZone1Parameter != null) {

                            zones.setDisplayZone1Parameter(dCArithmeticDisplayZone1Parameter);
                        } else if (dCClockDisplayZone1Parameter != null) {
                            zones.setDisplayZone1Parameter(dCClockDisplayZone1Parameter);
                        }
                        zones.setDisplayZone4Parameter(cadenceZone);
                        zones.setDisplayZone6Parameter(levelZone);
                        zones.setDisplayZone5Parameter(heartRateZone);


                        ((DCEllipticalTrainer) dcEquip).setDisplayZones(zones, new DCCompletionBlock() {
                            // Both callbacks only log; nothing is retried, and each updateDisplay
                            // call builds and sends a whole new set of zones.
                            public void completed(DCEquipment dCEquipment) {
                                Log.d("APPDOMYOS", "Display changed");
                            }
                        }, new DCCompletionBlockWithError() {
                            public void completedWithError(DCEquipment dCEquipment, DCError dCError) {
                                Log.e("APPDOMYOS", "Display ERROR " + dCError.getDescription());
                            }
                        });

                    break;

                // Unlike CONSOLE_3, this layout ignores mode. Zone 1 always shows the clock, zone
                // 2 savedDistance in miles and zone 3 the resistance, and a second display area is
                // written as well.
                case CONSOLE_2_1:
                        long i = (long) this.elapsedTime;

                        int _minutes = (int) (i / 60);
                        int _seconds = (int) (i % 60);

                        DCClockDisplayZone1Parameter dCClockDisplayZone1Parameter2 = new DCClockDisplayZone1Parameter(_minutes, _seconds);

                        float length2 = RunPaceFormatter.getInstance().toMiles(savedDistance);
                        DCArithmeticDisplayZoneOtherParameter dCArithmeticDisplayZoneOtherParameter4 = new DCArithmeticDisplayZoneOtherParameter(1, length2);

                        float _f3 = 0.0f;
                        if (savedResistance > 0) {
                            _f3 = savedResistance;
                        }

                        DCArithmeticDisplayZoneOtherParameter dCArithmeticDisplayZoneOtherParameter8 = new DCArithmeticDisplayZoneOtherParameter(0, _f3);


                        zones.setDisplayZone1Parameter(dCClockDisplayZone1Parameter2);
                        zones.setDisplayZone4Parameter(cadenceZone);
                        zones.setDisplayZone6Parameter(levelZone);
                        zones.setDisplayZone5Parameter(heartRateZone);
                        zones.setDisplayZone2Parameter(dCArithmeticDisplayZoneOtherParameter4);
                        zones.setDisplayZone3Parameter(dCArithmeticDisplayZoneOtherParameter8);

                        ((DCEllipticalTrainer) dcEquip).setDisplayZones(zones, new DCCompletionBlock() {
                            public void completed(DCEquipment dCEquipment) {
                                Log.d("APP", "Display changed");
                            }
                        }, new DCCompletionBlockWithError() {
                            public void completedWithError(DCEquipment dCEquipment, DCError dCError) {
                                Log.e("APPDOMYOS", "Display ERROR " + dCError.getDescription());
                            }
                        });

                        // this console also has a second display area, zone 7 shows the distance
                        DCEquipmentDisplayZoneSecondAreaParameters dCEquipmentDisplayZoneSecondAreaParameters = new DCEquipmentDisplayZoneSecondAreaParameters();
                        // Zone 7 uses this.distance through convertDistance, while zone 2 above
                        // used savedDistance through toMiles, so the two areas draw on different
                        // fields.
                        float distance2 = RunPaceFormatter.getInstance().convertDistance(this.distance);
                        dCEquipmentDisplayZoneSecondAreaParameters.setDisplayZone7Parameter(new DCArithmeticDisplayZoneOtherParameter(1, distance2));
                        // Sent regardless of how the first call ended, since that call's callbacks
                        // only log.
                        dcEquip.setDisplayZonesSecondArea(dCEquipmentDisplayZoneSecondAreaParameters, new DCCompletionBlock() {
                            public void completed(DCEquipment dCEquipment) {
                                Log.d("APPDOMYOS", "Display changed");
                            }
                        }, new DCCompletionBlockWithError() {
                            public void completedWithError(DCEquipment dCEquipment, DCError dCError) {
                                Log.e("APPDOMYOS", "Display ERROR " + dCError.getDescription());
                            }
                        });


                    break;

                // Same main-area layout as CONSOLE_2_1 (clock, miles, resistance), but no second
                // display area is written.
                case CONSOLE_5:
                    //console5
                    Log.d("APPDOMYOS", "CONSOLE 5");
                    long i3 = (long) this.elapsedTime;

                    DCClockDisplayZone1Parameter dCClockDisplayZone1Parameter3 = new DCClockDisplayZone1Parameter((int) (i3 / 60), (int) (i3 % 60));

                    DCArithmeticDisplayZoneOtherParameter dCArithmeticDisplayZoneOtherParameter5 = new DCArithmeticDisplayZoneOtherParameter(1, RunPaceFormatter.getInstance().toMiles(savedDistance));

                    float _f5 = 0.0f;
                    if (savedResistance > 0) {
                        _f5 = savedResistance;
                    }

                    DCArithmeticDisplayZoneOtherParameter dCArithmeticDisplayZoneOtherParameter9 = new DCArithmeticDisplayZoneOtherParameter(0, _f5);


                    zones.setDisplayZone1Parameter(dCClockDisplayZone1Parameter3);
                    zones.setDisplayZone4Parameter(cadenceZone);
                    zones.setDisplayZone6Parameter(levelZone);
                    zones.setDisplayZone5Parameter(heartRateZone);
                    zones.setDisplayZone2Parameter(dCArithmeticDisplayZoneOtherParameter5);
                    zones.setDisplayZone3Parameter(dCArithmeticDisplayZoneOtherParameter9);


                    ((DCEllipticalTrainer) dcEquip).setDisplayZones(zones, new DCCompletionBlock() {
                        public void completed(DCEquipment dCEquipment) {
                            Log.d("APP", "Display changed");
                        }
                    }, new DCCompletionBlockWithError() {
                        public void completedWithError(DCEquipment dCEquipment, DCError dCError) {
                            Log.e("APPDOMYOS", "Display ERROR " + dCError.getDescription());
                        }
                    });


                    break;

                // Zone 2 passes 2 rather than 1 as its first argument. Zone 1 follows mode as in
                // CONSOLE_3, except that mode 4 is not handled and leaves zone 1 unset.
                case CONSOLE_4:
                    DCArithmeticDisplayZoneOtherParameter dCArithmeticDisplayZoneOtherParameter6 = new DCArithmeticDisplayZoneOtherParameter(2, RunPaceFormatter.getInstance().toMiles(savedDistance));
                    float z2 = 0.0f;
                    if (savedResistance > 0) {
                        z2 = savedResistance;
                    }
                    DCArithmeticDisplayZoneOtherParameter dCArithmeticDisplayZoneOtherParameter7 = new DCArithmeticDisplayZoneOtherParameter(0, z2);
                    long i4 = (long) this.elapsedTime;
                    DCArithmeticDisplayZone1Parameter dCArithmeticDisplayZone1Parameter4 = null;
                    DCClockDisplayZone1Parameter dCClockDisplayZone1Parameter4 = null;
                    if (mode == 1) {
                        dCClockDisplayZone1Parameter4 = new DCClockDisplayZone1Parameter((int) (i4 / 60), (int) (i4 % 60));
                    } else {
                        if (mode == 2) {
                            float z3 = 0.0f;
                            if (savedResistance > 0) {
                                z3 = savedResistance;
                            }
                            dCArithmeticDisplayZone1Parameter4 = new DCArithmeticDisplayZone1Parameter(0, z3);
                        } else if (mode == 3) {
                            float f2 = RunPaceFormatter.getInstance().convertDistance(this.distance);
                            dCArithmeticDisplayZone1Parameter4 = new DCArithmeticDisplayZone1Parameter(2, f2);
                        }
                    }
                    if (dCArithmeticDisplayZone1Parameter4 != null) {
                        zones.setDisplayZone1Parameter(dCArithmeticDisplayZone1Parameter4);
                    } else if (dCClockDisplayZone1Parameter4 != null) {
                        zones.setDisplayZone1Parameter(dCClockDisplayZone1Parameter4);
                    }
                    zones.setDisplayZone4Parameter(cadenceZone);
                    zones.setDisplayZone6Parameter(levelZone);
                    zones.setDisplayZone5Parameter(heartRateZone);
                    zones.setDisplayZone2Parameter(dCArithmeticDisplayZoneOtherParameter6);
                    zones.setDisplayZone3Parameter(dCArithmeticDisplayZoneOtherParameter7);
                    ((DCEllipticalTrainer) dcEquip).setDisplayZones(zones, new DCCompletionBlock() {
                        public void completed(DCEquipment dCEquipment) {
                            Log.d("APPDOMYOS", "Display changed");
                        }
                    }, new DCCompletionBlockWithError() {
                        public void completedWithError(DCEquipment dCEquipment, DCError dCError) {
                            Log.e("APPDOMYOS", "Display ERROR " + dCError.getDescription());
                        }
                    });




            }
    }

    @Override
    public void onSlopeChanged(float slope) {
        // toResistanceLevel gets the limits truncated to int, and its result is clamped again
        // here. With limits 1 and 16, a returned 0 becomes 1 and 20 becomes 16.
        int i = toResistanceLevel(slope, (int) positionX, (int) positionY);
        if (i < positionX) {
            i = (int) positionX;}
        if (i > positionY)
        {
            i = (int) positionY;
        }
        // As in sendResistance, state changes before the send and stays even if the console
        // reports an error.
        state = i;
        DCEllipticalTrainerWorkoutModeSetInfoParameters workoutParams = new DCEllipticalTrainerWorkoutModeSetInfoParameters();
        workoutParams.setTorqueResistanceLevel(i);
        sendWorkoutModeInfo(workoutParams);
    }

    @Override
    public void onSampleStarted() {
        // Only a connected DCEllipticalTrainer gets the listeners; for other equipment or none,
        // the method returns and they are not registered.
        if (this.equipment == null)
            return;
        if (!(this.equipment instanceof DCEllipticalTrainer))
            return;

        // equipmentListener and sportDataListener are field initializers, so both already exist by
        // the time they are registered here.
        DCEquipment dcEquip = (DCEquipment) this.equipment;
        ((DCEllipticalTrainer) dcEquip).setListener(this.equipmentListener);
        ((DCEllipticalTrainer) dcEquip).getSportData().setListener(this.sportDataListener);

        // Zone 5, which updateDisplay fills with heart rate, is switched off; both callbacks are
        // empty, so the outcome is ignored.
        DCEllipticalTrainerDisplayZoneOffParameters zoneOffParams = new DCEllipticalTrainerDisplayZoneOffParameters();
        zoneOffParams.setDisplayZone5Off();
        ((DCEllipticalTrainer) dcEquip).setDisplayZoneOff(zoneOffParams, new DCCompletionBlock() {
                    public void completed(DCEquipment param1DCEquipment) {
                    }
                }, new DCCompletionBlockWithError() {
                    public void completedWithError(DCEquipment param1DCEquipment, DCError param1DCError) {
                    }
                }
        );
    }

    /**
     * Only button presses change any field here; errors, fan speed, hot key and tab events are
     * just logged.
     */
    public DCEllipticalTrainer.DCEllipticalTrainerListener equipmentListener = new DCEllipticalTrainer.DCEllipticalTrainerListener() {

        @Override
        public void equipmentErrorOccurred(DCEquipment dCEquipment, int errorType) {

            Log.d("APPDOMYOS", "equipmentErrorOccurred " + errorType);
        }

        @Override
        public void equipmentOnFanSpeedLevelChanged(DCEquipment dCEquipment, int fanSpeedLevel) {
            Log.d("APPDOMYOS", "equipmentOnFanSpeedLevelChanged " + fanSpeedLevel);
        }

        @Override
        public void equipmentOnHotKeyStatusChanged(DCEquipment dCEquipment, int pillow) {
            Log.d("APPDOMYOS", "equipmentOnHotKeyStatusChanged " + pillow);
        }

        @Override
        public void equipmentPressedButtonChanged(DCEquipment dCEquipment, int button0) {
            Log.d("APPDOMYOS", "equipmentPressedButtonChanged " + button0);
            // Buttons 1 to 4 become the zone-1 choice read by updateDisplay; any other value, such
            // as 0 or 5, leaves mode as it was.
            if (button0 == 1 || button0 == 2 || button0 == 3 || button0 == 4)
                mode = button0;
        }

        @Override
        public void equipmentTabOnEquipmentChanged(DCEquipment dCEquipment, boolean tabOnEquipment) {
            Log.d("APPDOMYOS", "equipmentTabOnEquipmentChanged " + tabOnEquipment);
        }

    };

    /**
     * Copies console readings into shared fields; average speed, kcal, watts and count are logged
     * or ignored but never stored.
     */
    public DCEllipticalTrainerSportData.DCEllipticalTrainerSportDataListener sportDataListener = new DCEllipticalTrainerSportData.DCEllipticalTrainerSportDataListener() {

        @Override
        public void onAnalogHeartRateChanged(int arg0) {
            Log.d("APPDOMYOS", "heart rate: " + arg0);
            heartRate = arg0;
        }

        @Override
        public void onCountChanged(int arg0) {
        }

        @Override
        public void onCurrentRPMChanged(int rpm) {

            Log.d("APPDOMYOS", "rpmChanged " + rpm);
            cadence = rpm;

        }

        @Override
        public void onCurrentSessionAverageSpeedChanged(float speed) {

            Log.d("APPDOMYOS", "speed: " + speed);
        }

        @Override
        public void onCurrentSessionCumulativeKCalChanged(int kCal) {
            Log.d("APPDOMYOS", "currentSessionKCalChanged " + kCal);
        }

        @Override
        public void onCurrentSessionCumulativeKMChanged(float distanceKm) {
            Log.d("APPDOMYOS", "sessionKMChanged " + distanceKm);
            // Stores a thousandth of the reported value, so 2500 becomes 2.5; this is the
            // savedDistance that the display zones pass through toMiles.
            savedDistance = distanceKm/1000;
        }


        @Override
        public void onCurrentSpeedKmPerHourChanged(float kmph) {
            Log.d("APPDOMYOS", "speedKPHChanged " + RunPaceFormatter.kmhToMs(kmph) + " (" + kmph + ")");
            // speed keeps the reported value unconverted; kmhToMs only feeds the log line.
            speed = kmph;
        }

        @Override
        public void onTorqueResistanceLevelChanged(int level) {
            Log.d("APPDOMYOS", "torqueResistanceLevelChanged " + level);
            // Overwrites state with the level the console reports, so the level zone in
            // updateDisplay shows this value rather than the last one sent.
            state = level;
        }

        @Override
        public void onWattChanged(float watt) {
            Log.d("APPDOMYOS", "wattChanged " + watt);
        }


    };

    /**
     * Shared send path for sendResistance and onSlopeChanged. It drops the request without notice
     * unless a DCEllipticalTrainer is connected. A console error is only logged, with no retry and
     * no change to state.
     */
    public final void sendWorkoutModeInfo(DCEllipticalTrainerWorkoutModeSetInfoParameters workoutmodeinfo) {
        if (this.equipment == null)
            return;
        if (!(this.equipment instanceof DCEllipticalTrainer))
            return;

        ((DCEllipticalTrainer) this.equipment).setWorkoutModeInfoValue(workoutmodeinfo, new DCCompletionBlock() {
            @Override
            public void completed(DCEquipment dcEquipment) {
                Log.i("APPDOMYOS", "Sendlevel complete");
            }
        }, new DCCompletionBlockWithError() {
            @Override
            public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                Log.e("APPDOMYOS", "Sendlevel ERROR " + dcError.getDescription());
            }
        });
    }

}
