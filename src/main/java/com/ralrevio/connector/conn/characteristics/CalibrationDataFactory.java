/*
 * Holds nothing but the BuiltInXMotionType enum, a fixed list of exercise types. Code keyed on the
 * ordinals or names of these constants depends on their order and spelling.
 */
package com.ralrevio.connector.conn.characteristics;

/**
 * Names the built-in exercise calibrations of the X-motion counter (CalibrationDataXCount.fromBuiltIn).
 */
public class CalibrationDataFactory {

    public enum BuiltInXMotionType {
        AbdominalCrunches, ChairStepUps, RunningInPlace, JumpingJacks, ForLunges, PushUps, PushUpsWithRotation, Squats,
        TricepsDips, MountainClimbers, BoxSquat, WallPushUps, BentLegRaises, PlieSquats, DiamondPushUps, BearCrawls,
        Skipping, OneLegDeadLifts, WidePushUps, Plank, SidePlank, WallSit, BirdDog
    }
}
