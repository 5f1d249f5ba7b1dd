/*
 * Declares a fitness machine program-name capability. sendReadFEProgramName returns a boolean. The
 * Data holds the name as a String, delivered through onFEProgramNameData or returned by the
 * getter.
 */
package com.ralrevio.connector.capabilities.fitequip;

import com.ralrevio.connector.capabilities.Capability;

/**
 * Name of the program a fitness machine runs.
 */
public interface FEProgramName extends Capability {

    public static interface Data extends Capability.Data {

        public String getFEProgramName();
    }

    public static interface Listener {

        public void onFEProgramNameData(FEProgramName.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getFEProgramNameData();

    public boolean sendReadFEProgramName();
}
