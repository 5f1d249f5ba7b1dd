package com.ralrevio.connector.capabilities.fitequip;

import com.ralrevio.connector.capabilities.Capability;

/**
 * Sends heart rate and cadence to a fitness machine.
 */
public interface FESensorInput extends Capability {

    public boolean sendCadence(int cadence_rpm);

    public boolean sendHeartrate(int heartrate_bpm);

    public boolean sendHeartrateCadence(int heartrate_bpm, int cadence_rpm);
}
