/*
 * Keeps the unit's latest workout status and an emergency-call-cancelled flag in ML, and every
 * write to them is made while holding ML's monitor. Packets on the BOLT_NOTIF characteristic are
 * not handled here. Connecting only registers the BoltAngi capability. A newer workout status
 * clears the cancelled flag, and workout data is logged without being stored.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltWorkout;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.crux.track.CruxAvgType;
import com.ralrevio.crux.track.CruxDataType;

/**
 * Emergency-call (ANGI) support of an ELEMNT unit. It sends nothing itself: the notification and
 * workout helpers tell it of the unit's workout status and data and of a cancelled emergency
 * call, and it keeps the latest of each for the emergency-call flow.
 */
public class BAngiHelper extends ControlPointHelper {

    public static final Logger L = new Logger("BAngiHelper");

    public interface Observer extends ControlPointHelper.Observer {
        CharacteristicHelper getCharacteristicHelper(Class<? extends CharacteristicHelper> helperClass);
    }

    /**
     * Holds the state shared with other threads; every access in this class synchronizes on the
     * one instance in ML, which only this helper can create because the constructor is private.
     */
    public class MustLock {
        public BoltWorkout.BWorkoutStatus workoutStatus;
        public boolean emergencyCallCancelled;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    public BAngiHelper(Observer observer) {
        super(observer, BTLECharacteristic.Type.BOLT_NOTIF);
    }

    @Override
    public void clearListeners() {
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.BoltAngi);
    }

    @Override
    public void processPacket(Packet packet) {
    }

    public void notifyNotifEventCancelEmergencyCall() {
        L.i("notifyNotifEventCancelEmergencyCall");
        synchronized (ML) {
            // Stays true until the next notifyWorkoutStatus call resets it.
            ML.emergencyCallCancelled = true;
        }
    }

    public void notifyWorkoutStatus(BoltWorkout.BWorkoutStatus status) {
        L.v("notifyWorkoutStatus", status);
        synchronized (ML) {
            ML.workoutStatus = status;
            // A new status clears the flag, so a cancel counts only for the workout status that
            // was current when it arrived.
            ML.emergencyCallCancelled = false;
        }
    }

    public void notifyWorkoutDataV1(int workoutNum, CruxDataType cruxDataType, CruxAvgType cruxAvgType, Integer lapIndex, Double value) {
        // Nothing is stored; workout data only reaches the verbose log.
        L.v("notifyWorkoutDataV1", workoutNum, cruxDataType, cruxAvgType, lapIndex, value);
    }
}
