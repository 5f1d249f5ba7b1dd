/*
 * Single type for members that are both ValueMapper and ReflectiveProperty.
 */
package unnamed;

public interface ReadWriteAccessor extends ValueMapper, ReflectiveProperty {
}
