/*
 * A mutable holder for one reflected Method, set and read through its public field.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodHolder {
    public Method method;
}
