/*
 * Forwards session-state commands to an attached ANT muscle oxygen device as acknowledged data.
 * setControlInterface stores the device under the ML lock and registers the session-state
 * control-point capability. Until that call, sendSessionStateCommand finds no device and returns
 * false. Incoming packets and listener clearing are ignored, so this helper only sends commands
 * and reports no readings.
 */
package com.ralrevio.connector.conn.characteristics.muscleoxygen;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.SessionStateControl;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.characteristics.SessionStateControlHelper;
import com.ralrevio.connector.conn.devices.ant.ANTDeviceMoxy;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyCommandId;

public class ANTPlusMuscleOxygenSessionStateControlHelper extends SessionStateControlHelper {

    public static final Logger L = new Logger("ANTPlusMuscleOxygenSessionStateControlHelper");

    /**
     * Holds the device reference, which is read and written only while synchronized on the ML
     * instance.
     */
    public static class MustLock {
        public ANTDeviceMoxy antPlusMuscleOxygenDevice = null;

        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    public ANTPlusMuscleOxygenSessionStateControlHelper(CharacteristicHelper.Observer observer) {
        super(observer);
    }

    @Override
    public boolean sendSessionStateCommand(SessionStateControl.SessionStateCommandType command) {
        L.i("sendSessionStateCommand", command);
        // The null check and the send share one lock, so a concurrent setControlInterface cannot
        // swap the device between them.
        synchronized (ML) {
            if (ML.antPlusMuscleOxygenDevice != null) {
                ANTMoxyCommandId commandId = ANTMoxyCommandId.fromSessionStateCommandType(command);
                // The command type is mapped to a device command id and stamped with the current
                // time. True is returned whenever a device was set, and nothing from this call is
                // examined.
                ML.antPlusMuscleOxygenDevice.sendAcknowledgedData(commandId, TimeInstant.now());
                return true;
            }
            return false;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // Ignore
    }

    @Override
    public void clearListeners() {
        // Ignore
    }

    public void setControlInterface(ANTDeviceMoxy device) {
        synchronized (ML) {
            ML.antPlusMuscleOxygenDevice = device;
        }
        // The capability is registered after the lock is released, once the device is already
        // visible to sendSessionStateCommand.
        registerCapability(Capability.CapabilityType.SessionStateControlPoint);
    }

}
