/*
 * Turns a raw muscle oxygen payload into a concrete page object: create reads the first byte as
 * the page number, maps it through ANTMoxyPageType and builds an ANTMoxyMeasurementPage for
 * MEASUREMENT, and each subclass reports its kind back through getANTDataPageMoxyType.
 */
package com.ralrevio.connector.pages.antplus.muscleoxygen;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.pages.ANTDataPage;

/**
 * Base class for ANT+ muscle oxygen data pages.
 */
public abstract class ANTDataPageMoxy extends ANTDataPage {

    public static final Logger L = new Logger("ANTDataPageMoxy");

    /**
     * An empty payload throws ArrayIndexOutOfBoundsException at payload[0]. Every other page kind
     * gives null: COMMANDS returns it directly, and an unknown page number returns it after a
     * warning.
     */
    public static ANTDataPageMoxy create(byte[] payload) {
        int pageNumber = Decode.uint8(payload[0]);
        ANTMoxyPageType type = ANTMoxyPageType.fromPageNumber(pageNumber);

        switch (type) {
            case MEASUREMENT:
                return new ANTMoxyMeasurementPage(payload);

            case COMMANDS:
                return null;

            case UNKNOWN:
                L.w("create unknown page number", pageNumber);
                return null;

            default:
                Logger.assert_(type);
                return null;
        }
    }

    public abstract ANTMoxyPageType getANTDataPageMoxyType();

}
