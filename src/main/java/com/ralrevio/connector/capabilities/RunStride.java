/*
 * Declares a stride-length capability whose Data carries one Distance. Listeners receive it
 * through onRunStrideData, or callers read it with getRunStrideData. Unlike RunSteps or RunSpeed,
 * it declares no reset method.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Distance;

/**
 * Stride length, from a footpod.
 */
public interface RunStride extends Capability {

    public static interface Data extends Capability.Data {

        public Distance getStrideLength();
    }

    public static interface Listener {

        public void onRunStrideData(RunStride.Data data);
    }

    public void addListener(RunStride.Listener listener);

    public void removeListener(RunStride.Listener listener);

    public RunStride.Data getRunStrideData();
}
