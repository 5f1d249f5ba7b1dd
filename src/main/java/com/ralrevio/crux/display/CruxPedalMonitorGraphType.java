package com.ralrevio.crux.display;

/**
 * Graph types of the pedal monitor page: CruxDisplayPage keeps them in the low three bits of its
 * page configuration, with 1 as the default and 0 as the other type it sets.
 */
public class CruxPedalMonitorGraphType {

    public static boolean isValid(int graphType) {
        return graphType == 0 || graphType == 1;
    }
}
