/*
 * Declares a smoothness capability tied to running motion. Its Data carries the RunMotion.Data it
 * goes with, a smoothness double and an int color. Smoothness is switched on and off explicitly,
 * with or without a SpeedProvider.
 */
package com.ralrevio.connector.capabilities;

/**
 * Running smoothness derived from running motion.
 */
public interface RunSmoothness extends Capability {

    public static interface Data extends Capability.Data {

        public RunMotion.Data getRunMotionData();

        public double getSmoothness();

        public int getColor();
    }

    public static interface Listener {

        public void onRunSmoothnessData(RunSmoothness.Data data);
    }

    public void addListener(RunSmoothness.Listener listener);

    public void removeListener(RunSmoothness.Listener listener);

    public void enableSmoothness();

    public void enableSmoothness(SpeedProvider speedProvider);

    public void disableSmoothness();

    public boolean isSmoothnessEnables();

    public RunSmoothness.Data getRunSmoothnessData();
}
