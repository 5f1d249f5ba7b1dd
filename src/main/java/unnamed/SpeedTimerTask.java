/*
 * TimerTask that, on each tick, posts work to the FitnessMachine's handler, so state changes
 * happen on that handler's thread. With status ordinal 3 on a treadmill it counts timeoutSeconds
 * down and sets STOPPED at zero. With ordinal 2 it increments pollCounter, advances speedTarget
 * and speedReading by one poll interval, and calls listener.onDataUpdated. Other statuses do
 * nothing.
 */
package unnamed;

import java.util.TimerTask;

public class SpeedTimerTask extends TimerTask {
    public final FitnessMachine owner;

    public SpeedTimerTask(FitnessMachine fitnessMachine) {
        this.owner = fitnessMachine;
    }

    @Override
    public void run() {
        this.owner.handler.post(new Runnable() {
            @Override
            public void run() {
                int ordinal = SpeedTimerTask.this.owner.getStatus().ordinal();
                if (ordinal != 2) {
                    if (ordinal == 3 && SpeedTimerTask.this.owner.isTreadmill()) {
                        FitnessMachine machine = SpeedTimerTask.this.owner;
                        machine.timeoutSeconds = Short.valueOf((short) (machine.timeoutSeconds.shortValue() - 1));
                        // Only an exact zero stops the machine; each tick takes one off the count.
                        if (SpeedTimerTask.this.owner.timeoutSeconds.shortValue() == 0) {
                            SpeedTimerTask.this.owner.setStatus(FitnessMachine.MachineStatus.STOPPED);
                        }
                    }
                } else {
                    FitnessMachine machine = SpeedTimerTask.this.owner;
                    machine.pollCounter = Integer.valueOf(machine.pollCounter.intValue() + 1);
                    machine = SpeedTimerTask.this.owner;
                    double target = machine.speedTarget;
                    // Adds speedValue / 3600 per whole second of the poll interval. pollIntervalMs
                    // / 1000 is integer division, so 1500 ms counts as 1 and anything under 1000
                    // adds nothing. With speedValue 36 and 1000 ms, speedTarget grows by 0.01.
                    machine.speedTarget = SpeedTimerTask.this.owner.speedValue / 3600.0d
                            * (SpeedTimerTask.this.owner.pollIntervalMs.intValue() / 1000) + target;
                    machine = SpeedTimerTask.this.owner;
                    int machineType;
                    // Until modeReceived is set, type 9 is used, which matches none of the
                    // branches below. speedReading is then left unchanged while onDataUpdated
                    // still fires.
                    if (machine.modeReceived) {
                        machineType = machine.machineType;
                    } else {
                        machineType = 9;
                    }
                    if (machineType != 0) {
                        if (machineType != 1) {
                            if (machineType == 2) {
                                // userWeight, levelValue and the other Integer fields are unboxed
                                // here, so each must be non-null or a NullPointerException is
                                // thrown.
                                Integer weight = machine.userWeight;
                                Integer level = machine.levelValue;
                                Double speedMph = machine.speedValue * 0.621371192d;
                                // For type 2, the scaled speed picks one of two formulas, and
                                // below 0.1 neither applies. Example: scaled speed 2, levelValue
                                // 0, weight 70 and 1000 ms add (2*0.137*1 + 2*0.768 + 1)*70/3600 ≈
                                // 0.0546.
                                if (speedMph >= 0.1d && speedMph <= 3.7d) {
                                    double reading = machine.speedReading;
                                    double base = speedMph * 0.768d + 1.0d;
                                    machine.speedReading = (speedMph * 0.137d * (level.intValue() + 1) + base) * weight.intValue() / 3600.0d
                                            * (machine.pollIntervalMs.intValue() / 1000) + reading;
                                } else if (speedMph > 3.7d) {
                                    double reading = machine.speedReading;
                                    double base = speedMph * 1.532d + 1.0d;
                                    machine.speedReading = (speedMph * 0.0685d * (level.intValue() + 1) + base) * weight.intValue() / 3600.0d
                                            * (machine.pollIntervalMs.intValue() / 1000) + reading;
                                }
                            }
                        } else {
                            Integer weight = machine.userWeight;
                            Integer power = machine.powerValue;
                            Double speedMph = machine.speedValue * 0.621371192d;
                            double reading = machine.speedReading;
                            // Type 1 example: speedValue 10 scales to about 6.2137. With weight
                            // 70, power 100 and 1000 ms, the reading grows by (6.2137*70/1.75 +
                            // 300)/3600 ≈ 0.1524.
                            double powerTerm = power.intValue() * 3;
                            double weightValue = weight.intValue();
                            machine.speedReading = (speedMph * weightValue / 1.75d + powerTerm) / 3600.0d
                                    * (machine.pollIntervalMs.intValue() / 1000) + reading;
                        }
                    } else {
                        Integer weight = machine.userWeight;
                        Integer power = machine.powerValue;
                        double reading = machine.speedReading;
                        // Type 0 ignores speed: power 100, weight 70 and 1000 ms add (381 +
                        // 70)/3600 ≈ 0.1253.
                        machine.speedReading = (power.intValue() * 3.81d + weight.intValue()) / 3600.0d
                                * (machine.pollIntervalMs.intValue() / 1000) + reading;
                    }
                    SpeedTimerTask.this.owner.listener.onDataUpdated();
                }
            }
        });
    }
}
