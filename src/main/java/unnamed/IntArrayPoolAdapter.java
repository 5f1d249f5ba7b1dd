/*
 * Supplies int arrays to a generic array pool: a fixed tag, 4 bytes per element (the size of a
 * Java int), allocation at a given length, and length lookup.
 */
package unnamed;

public final class IntArrayPoolAdapter implements ArrayPoolAdapter<int[]> {
    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public int getBytesPerElement() {
        return 4;
    }

    @Override
    public int[] newArray(int i) {
        return new int[i];
    }

    @Override
    public int getLength(int[] iArr) {
        return iArr.length;
    }
}
