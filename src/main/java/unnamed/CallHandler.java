/*
 * Declares two callbacks on a target and ReflectiveProperty: process returns a result, handle
 * accepts a value.
 */
package unnamed;

public interface CallHandler {
    Object process(Object target, ReflectiveProperty property);

    void handle(Object target, ReflectiveProperty property, Object value);
}
