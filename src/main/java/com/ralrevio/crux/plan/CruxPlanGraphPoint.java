package com.ralrevio.crux.plan;

import androidx.annotation.NonNull;

/**
 * One point of a plan's graph: x along the plan, y the target there.
 */
public class CruxPlanGraphPoint {

    public final double x;

    public final double y;

    public CruxPlanGraphPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @NonNull
    @Override
    public String toString() {
        return "CruxPlanGraphPoint [" + x + ", " + y + "]";
    }
}
