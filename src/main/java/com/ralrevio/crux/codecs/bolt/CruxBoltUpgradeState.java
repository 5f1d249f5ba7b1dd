package com.ralrevio.crux.codecs.bolt;

/**
 * Firmware upgrade state as the native upgrade state machine reports it, named for logs.
 */
public class CruxBoltUpgradeState {

    public static String toString(int upgradeState) {
        return "UPGRADE_STATE_" + upgradeState;
    }
}
