/*
 * Wraps a Java Class as a ClassContainer whose equality and hash follow the wrapped class alone;
 * toString appends a note that Kotlin reflection is not available.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReflection implements ClassContainer
{
    public final Class<?> jClass;

    public ClassReflection(Class<?> jClass, String moduleName) {
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object other) {
        // Only another ClassReflection around the same Class is equal.
        return other instanceof ClassReflection && Intrinsics.areEqual(this.jClass, ((ClassReflection) other).jClass);
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
