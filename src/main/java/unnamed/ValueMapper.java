/*
 * Combines a Kotlin Function1 with a ReflectiveProperty; get maps a T receiver to a V.
 */
package unnamed;

public interface ValueMapper<T, V> extends ReflectiveProperty<V>, kotlin.jvm.functions.Function1<T, V> {
    ValueMapperHolder holder();

    V get(T thisRef);

    interface ValueMapperHolder extends kotlin.reflect.KCallable, Transformer3 { }
}
