/*
 * Declares a fitness machine state-name capability shaped like FEProgramName. sendReadFEStateName
 * returns a boolean. The Data holds the name as a String, delivered to listeners or returned by
 * the getter.
 */
package com.ralrevio.connector.capabilities.fitequip;

import com.ralrevio.connector.capabilities.Capability;

/**
 * Name of the state a fitness machine is in.
 */
public interface FEStateName extends Capability {

    public static interface Data extends Capability.Data {

        public String getFEStateName();
    }

    public static interface Listener {

        public void onFEStateNameData(FEStateName.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public FEStateName.Data getFEStateNameData();

    public boolean sendReadFEStateName();
}
