/*
 * Subscribes one RSSI receiver on either a common or a legacy ANT+ PCC and forwards signal
 * strength readings to onRssi, thinned by a RateReducer. Other PCC types are only logged.
 * Subclasses supply the log tag and decide what to do with each reading.
 */
package com.ralrevio.connector.conn.devices.ant;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.RateReducer;

import java.util.EnumSet;

public abstract class ANTReceiverRssi {

    public void registerForRssiUpdates(AntPluginPcc antPcc) {
        if (antPcc instanceof AntPlusCommonPcc) {
            AntPlusCommonPcc antCommonPcc = (AntPlusCommonPcc) antPcc;
            Log.d(TAG(), ">> PCC AntPlusCommonPcc subscribeRssiEvent");
            antCommonPcc.subscribeRssiEvent(mRssiReceiver);
        } else if (antPcc instanceof AntPlusLegacyCommonPcc) {
            AntPlusLegacyCommonPcc legacyCommonPcc2 = (AntPlusLegacyCommonPcc) antPcc;
            Log.d(TAG(), ">> PCC AntPlusLegacyCommonPcc subscribeRssiEvent");
            // The legacy PCC accepts the same AntPlusCommonPcc.IRssiReceiver instance as the
            // common path.
            legacyCommonPcc2.subscribeRssiEvent(mRssiReceiver);
        } else {
            Log.e(TAG(), "registerForRssiUpdates unexpected class", antPcc.getClass().getSimpleName());
        }
    }

    public final AntPlusCommonPcc.IRssiReceiver mRssiReceiver = new AntPlusCommonPcc.IRssiReceiver() {

        // There is one RateReducer per receiver, built with 5000L, so throttling state is shared
        // by all events this object receives.
        public final RateReducer mRateReducerRssi = new RateReducer(5000L);

        @Override
        public void onRssiData(long estTimestamp, EnumSet<EventFlag> eventFlags, int rssi) {
            // A reading for which tooSoon reports true is discarded, not queued, so onRssi never
            // sees it.
            if (mRateReducerRssi.tooSoon()) {
                return;
            }

            Log.v(TAG(), "<< PCC onRssiData", rssi);
            onRssi(rssi);
        }
    };

    public abstract String TAG();

    public abstract void onRssi(int rssi);
}
