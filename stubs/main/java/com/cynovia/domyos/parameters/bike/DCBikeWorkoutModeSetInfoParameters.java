// Stand-in for the Domyos console SDK's parameters.bike.DCBikeWorkoutModeSetInfoParameters (outside
// code, not served by any registry): the workout values the app sets on a bike console.
package com.cynovia.domyos.parameters.bike;

public class DCBikeWorkoutModeSetInfoParameters {
    public int torqueResistanceLevel = -1;

    public void setTorqueResistanceLevel(int torqueResistanceLevel) {
        this.torqueResistanceLevel = torqueResistanceLevel;
    }
}
