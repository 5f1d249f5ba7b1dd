/*
 * Loads a GlideModule by class name through reflection. The named class must exist and have a
 * no-argument constructor that this class can call, and the new object must be a GlideModule.
 */
package unnamed;

import com.bumptech.glide.module.GlideModule;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

    public static GlideModule parseModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // An unknown class name is reported as IllegalArgumentException, while instantiation
            // problems below become RuntimeException.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            // Every reflective failure goes to the same helper, which always throws, so none of
            // these catches falls through.
            throwInstantiationFailure(clazz, e);
        } catch (IllegalAccessException e) {
            throwInstantiationFailure(clazz, e);
        } catch (NoSuchMethodException e) {
            throwInstantiationFailure(clazz, e);
        } catch (InvocationTargetException e) {
            throwInstantiationFailure(clazz, e);
        }

        // Also rejects objects of the wrong type, naming the object's string form in the message.
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }

        return (GlideModule) module;
    }

    /**
     * Declared void but always throws, which is why the caller must still initialize module to
     * null.
     */
    public static void throwInstantiationFailure(Class<?> clazz, Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz,
                e);
    }

}
