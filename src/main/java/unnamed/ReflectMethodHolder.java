/*
 * Mutable box for one reflected Method, null until a caller assigns it.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectMethodHolder {
    public Method method;
}
