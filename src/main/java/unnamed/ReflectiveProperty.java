package unnamed;

import kotlin.reflect.KCallable;

/**
 * A property that can be inspected through reflection.
 *
 * @param <V> the type of the property's value.
 */
public interface ReflectiveProperty<V> extends KCallable<V> { }
