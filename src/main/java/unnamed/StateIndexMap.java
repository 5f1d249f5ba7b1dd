/*
 * Builds a table sized to the array from xw1.e.a() that maps positions 3, 4, 2, 5, 6, 0 and 1 to 1
 * through 7 in that order, leaving any other position 0. Each store catches NoSuchFieldError on
 * its own.
 */
package unnamed;

public final class StateIndexMap {
    public static final int[] stateIndexes = new int[xw1.e.a().length];

    static {
        try {
            stateIndexes[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stateIndexes[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            stateIndexes[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            stateIndexes[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            stateIndexes[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            stateIndexes[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            stateIndexes[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
