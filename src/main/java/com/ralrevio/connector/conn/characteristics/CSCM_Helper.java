package com.ralrevio.connector.conn.characteristics;

/**
 * Cycling Speed and Cadence Measurement: the crank and wheel revolutions of CSCM_Packet feed the
 * CrankRevs and WheelRevs capabilities of CrankWheelRevsHelper.
 */
public class CSCM_Helper extends CrankWheelRevsHelper {

    public CSCM_Helper(CharacteristicHelper.Observer observer) {
        super(observer);
    }

    /**
     * A speed/cadence sensor keeps no state beyond the revs, so this is only logged.
     */
    @Override
    public void onAutoZeroDetected() {
        L.i("onAutoZeroDetected");
    }
}
