package com.ralrevio.connector.conn.characteristics;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.packets.Packet;

/**
 * Control side of an ANT+ power meter: holds the plugin it is reached through and registers the
 * CrankLength capability once the meter's manufacturer and model are known to support it.
 */
public class CPMCPA_Helper2 extends ANTHelper {

    public final Logger L;

    /** Guarded by itself; null until access is granted, and again when it is lost. */
    public AntPlusBikePowerPcc mAntPlusBikePowerPcc;

    public CPMCPA_Helper2(int deviceNumber, ANTHelper.Observer observer) {
        super(observer);
        L = new Logger("CPMCPA_Helper2-" + deviceNumber);
    }

    public synchronized void setAntPlusBikePowerPcc(AntPlusBikePowerPcc antPlusBikePowerPcc) {
        L.i("setAntPlusBikePowerPcc", antPlusBikePowerPcc);
        mAntPlusBikePowerPcc = antPlusBikePowerPcc;
    }

    public void onCrankLengthSupportConfirmed() {
        L.i("onCrankLengthSupportConfirmed");
        registerCapability(Capability.CapabilityType.CrankLength);
    }

    @Override
    public void clearListeners() {
    }

    @Override
    public void processPacket(Packet packet) {
    }
}
