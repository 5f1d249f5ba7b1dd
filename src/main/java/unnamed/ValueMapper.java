package unnamed;

public interface ValueMapper<T, V> extends ReflectiveProperty<V>, Transformer3<T, V> {
    ValueMapperHolder holder();

    V get(T thisRef);

    interface ValueMapperHolder extends KCallable, Transformer3 { }
}
