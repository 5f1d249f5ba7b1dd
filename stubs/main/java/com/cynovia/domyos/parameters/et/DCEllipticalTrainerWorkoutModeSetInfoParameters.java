// Stand-in for the Domyos console SDK's
// com.cynovia.domyos.parameters.et.DCEllipticalTrainerWorkoutModeSetInfoParameters (outside code):
// the workout values a command sets on an elliptical trainer; null is left as it is.
package com.cynovia.domyos.parameters.et;

public class DCEllipticalTrainerWorkoutModeSetInfoParameters {
    public Integer torqueResistanceLevel;

    public void setTorqueResistanceLevel(int level) {
        torqueResistanceLevel = level;
    }
}
