/*
 * Creates instances by calling a stored factory Method through reflection, with the target class
 * and Object.class as arguments.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionInstantiator extends ObjectAllocator {
    public final Method factoryMethod;

    public ReflectionInstantiator(Method method) {
        this.factoryMethod = method;
    }

    @Override
    public <T> T instantiate(Class<T> cls) throws IllegalAccessException, InvocationTargetException {
        // Runs ObjectAllocator's check on the class before the factory is called.
        ObjectAllocator.checkInstantiable(cls);
        // The null receiver only works if the stored method is static.
        return (T) this.factoryMethod.invoke(null, new Object[]{cls, Object.class});
    }
}
