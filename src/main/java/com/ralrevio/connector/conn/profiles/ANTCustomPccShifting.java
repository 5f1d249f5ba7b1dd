/*
 * Base for shifting profiles. Each device-specific page is decoded with
 * ANTPlusShiftingDataPageFactory.create and handed to the subclass hook, and pages that fail to
 * decode are logged and dropped. The channel config and log tag come from the connection params.
 */
package com.ralrevio.connector.conn.profiles;

import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.stacks.ant.ANTChannelCfg;
import com.ralrevio.connector.pages.antplus.shifting.ANTDataPageShifting;
import com.ralrevio.connector.pages.antplus.shifting.ANTPlusShiftingDataPageFactory;

public abstract class ANTCustomPccShifting extends ANTCustomPcc {

    public static final Logger L = new Logger("ANTCustomPccShifting");

    public ANTCustomPccShifting(ANTConnectionParams connectionParams, AntPluginPcc.IDeviceStateChangeReceiver deviceStateChangeReceiver) {
        super(deviceStateChangeReceiver, ANTChannelCfg.fromANTConnectionParams(connectionParams), connectionParams.getName());
    }

    @Override
    public void onANTDataPageDeviceSpecific(byte[] data) {
        // Unlike the Moxy profile there is no throttling, so every device-specific page is
        // decoded.
        ANTDataPageShifting pageShifting = ANTPlusShiftingDataPageFactory.create(data);
        // A null result from the factory means the page was not recognised or could not be
        // decoded.
        if (pageShifting == null) {
            L.e("onANTDataPageDeviceSpecific create FAILED");
            return;
        }
        onANTDataPageShifting(pageShifting);
    }

    /**
     * A pre-decoded Shifting data message has been received.
     */
    public abstract void onANTDataPageShifting(ANTDataPageShifting pageShifting);

}
