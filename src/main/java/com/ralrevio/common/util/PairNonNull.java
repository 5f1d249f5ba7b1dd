/*
 * Holds two values, each fixed once in the constructor, and prints both in brackets.
 */
package com.ralrevio.common.util;

import androidx.annotation.NonNull;

/**
 * Two values, neither null.
 */
public class PairNonNull<F, S> {

    @NonNull
    public final F first;

    @NonNull
    public final S second;

    public PairNonNull(@NonNull F first, @NonNull S second) {
        this.first = first;
        this.second = second;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value prints through its own toString; for example, first 1 and second "a" give
        // "PairNonNull [1, a]".
        return "PairNonNull [" + first + ", " + second + "]";
    }
}
