/*
 * Abstract contract for resetting or setting a field of a target object at a long offset; two
 * shared instances are created when the class loads, and the constructor ignores its marker.
 */
package unnamed;

public abstract class FieldAccessor {
    public static final FieldAccessor unsafeAccessor = new ListFieldMerger(null);
    public static final FieldAccessor reflectionAccessor = new ReflectionFieldAccessor(null);

    public FieldAccessor(AccessorMarker marker) {}

    public abstract void resetField(Object target, long offset);

    public abstract <L> void setField(Object target, Object source, long offset);
}
