// Stand-in for the Domyos console SDK's
// com.cynovia.domyos.parameters.et.DCEllipticalTrainerWorkoutModeSetInfoParameters (outside code):
// the resistance level a command sets on an elliptical trainer.
package com.cynovia.domyos.parameters.et;

public class DCEllipticalTrainerWorkoutModeSetInfoParameters {
    public int torqueResistanceLevel;

    public void setTorqueResistanceLevel(int level) {
        torqueResistanceLevel = level;
    }
}
