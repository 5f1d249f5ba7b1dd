/*
 * Base for muscle-oxygen profiles. It throttles device-specific pages so that at most one is
 * accepted every 2000 ms, decodes accepted pages with ANTDataPageMoxy.create and hands each
 * decoded page to the subclass hook. The channel config and log tag come from the connection
 * params.
 */
package com.ralrevio.connector.conn.profiles;

import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.stacks.ant.ANTChannelCfg;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTDataPageMoxy;

public abstract class ANTCustomPccMoxy extends ANTCustomPcc {

    public static final Logger L = new Logger("ANTCustomPccMoxy");

    public static class MustLock {
        /**
         * Uptime in ms of the last accepted page; 0 means none has been accepted yet.
         */
        public long lastMoxyMeasurement = 0;

        private MustLock() {
        }
    }

    /**
     * Hides the inherited ML, so inside this class ML is a separate lock used only for throttling.
     */
    public final MustLock ML = new MustLock();

    public ANTCustomPccMoxy(ANTConnectionParams connectionParams, AntPluginPcc.IDeviceStateChangeReceiver deviceStateChangeReceiver) {
        super(deviceStateChangeReceiver, ANTChannelCfg.fromANTConnectionParams(connectionParams), connectionParams.getName());
    }

    @Override
    public void onANTDataPageDeviceSpecific(byte[] data) {
        synchronized (ML) {
            if (ML.lastMoxyMeasurement != 0) {
                long msSincePrev = TimePeriod.upTimeElapsedMs(ML.lastMoxyMeasurement);
                // Example: with a page accepted at 10000 ms, a page at 11500 ms or 12000 ms is
                // dropped, while one at 12001 ms is accepted.
                if (msSincePrev <= 2000) {
                    // Throttle the Moxy data to 0.5Hz
                    return;
                }
            }

            // The timestamp is set before decoding, so a page that fails to decode still starts a
            // new 2000 ms window.
            ML.lastMoxyMeasurement = TimePeriod.upTimeMs();
        }

        ANTDataPageMoxy moxy = ANTDataPageMoxy.create(data);
        // A null result means the page could not be decoded; it is logged and dropped.
        if (moxy == null) {
            L.e("onANTDataPageDeviceSpecific create FAILED");
            return;
        }
        onANTDataPageMoxy(moxy);
    }

    /**
     * A validated Moxy data message has been received.
     */
    public abstract void onANTDataPageMoxy(ANTDataPageMoxy moxy);

}
