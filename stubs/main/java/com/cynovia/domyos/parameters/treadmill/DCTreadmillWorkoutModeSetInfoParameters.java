// Stand-in for the Domyos console SDK's
// com.cynovia.domyos.parameters.treadmill.DCTreadmillWorkoutModeSetInfoParameters (outside code):
// the workout values a command sets on a treadmill; null is left as it is.
package com.cynovia.domyos.parameters.treadmill;

public class DCTreadmillWorkoutModeSetInfoParameters {
    public Float currentSpeedKmPerHour;
    public Float targetInclinePercentage;

    public void setCurrentSpeedKmPerHour(float speed) {
        currentSpeedKmPerHour = speed;
    }

    public void setTargetInclinePercentage(float incline) {
        targetInclinePercentage = incline;
    }
}
