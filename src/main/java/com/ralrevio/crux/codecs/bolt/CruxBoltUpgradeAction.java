/*
 * Defines integer codes for upgrade actions and turns each code into its name for logging.
 */
package com.ralrevio.crux.codecs.bolt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.StringHelpers;

public class CruxBoltUpgradeAction {

    public static final int CHECK = 0;

    public static final int DOWNLOAD = 1;

    public static final int INSTALL = 2;

    public static final int NONE = 3;

    public static final int VERIFY = 4;

    /**
     * A code outside 0 to 4 is passed, together with the prefix UNKNOWN_, to
     * StringHelpers.assertAndConcat rather than given a fixed name.
     */
    public static String toString(@CruxBoltUpgradeActionEnum int upgradeAction) {
        switch (upgradeAction) {
            case CHECK:
                return "CHECK";
            case DOWNLOAD:
                return "DOWNLOAD";
            case INSTALL:
                return "INSTALL";
            case NONE:
                return "NONE";
            case VERIFY:
                return "VERIFY";
            default:
                return StringHelpers.assertAndConcat(new Object[]{upgradeAction}, "UNKNOWN_", upgradeAction);
        }
    }

    /**
     * A source-retention marker for int parameters that carry these codes; it adds no runtime
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CruxBoltUpgradeActionEnum {
    }

}
