/*
 * An immutable int box that equals another only when the classes match exactly and the values are
 * equal; its hash is the value itself.
 */
package unnamed;

public final class IntWrapper {
    /**
     * A shared box holding 0.
     */
    public static final IntWrapper ZERO = new IntWrapper(0);
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class otherClass = o.getClass();
            // An exact class check, not instanceof.
            if (IntWrapper.class == otherClass) {
                IntWrapper wrapper = (IntWrapper) o;
                return value != wrapper.value ? false : result;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value;
    }

}
