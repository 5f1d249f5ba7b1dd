/*
 * Types for values from the crux engine. A delta item gives a change in value over a span in
 * milliseconds, an instant item a single value, and each is tagged with its CruxDataType.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.crux.track.CruxDataType;

/**
 * Data values computed by the crux engine.
 */
public interface CruxCapability extends Capability {

    public static interface CruxDeltaData {

        public CruxDataType getDataType();

        public long getDeltaMs();

        public double getDeltaValue();
    }

    public static interface CruxInstantData {

        public CruxDataType getDataType();

        public double getValue();
    }
}
