/*
 * Keeps a private copy of the tooth counts passed in, so later changes to the caller's array don't
 * reach it. getCogToothCount throws ArrayIndexOutOfBoundsException for an index outside 0 to
 * getCogCount() - 1.
 */
package com.ralrevio.crux.data_types;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * The tooth counts of a bike's chainrings or cogs, in order.
 */
public class CruxBikeGearCfg {

    @NonNull
    private final int[] mCogToothCounts;

    public CruxBikeGearCfg(@NonNull int... cogToothCounts) {
        mCogToothCounts = cogToothCounts.clone();
    }

    public int getCogCount() {
        return mCogToothCounts.length;
    }

    public int getCogToothCount(int index) {
        return mCogToothCounts[index];
    }

    @NonNull
    @Override
    public String toString() {
        return "CruxBikeGearCfg " + Arrays.toString(mCogToothCounts);
    }
}
