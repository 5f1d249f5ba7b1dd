/*
 * Picks how to build an instance of a requested type and returns it as an ObjectConstructor.
 * Lookup runs in a fixed order: a registered Creator keyed by the exact type, then one keyed by
 * the raw class, then the class's own no-argument constructor, then a default collection or map
 * builder chosen from the raw class's interfaces, and last a ReflectiveAllocator. The creators map
 * is held by reference and read on every get call, and the factory passes itself to each builder
 * it makes.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

/**
 * Provides a method for creating object instances of a given type.
 */
public final class InstanceFactory {
    public final Map<Type, Creator<?>> instanceCreators;
    public final Reflector accessor = Reflector.INSTANCE;

    public InstanceFactory(Map<Type, Creator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    public <T> ObjectConstructor<T> get(TypeToken<T> typeToken) {
        final Type type = typeToken.type;
        final Class<? super T> rawType = typeToken.rawType;

        // first try an instance creator
        final Creator<T> creator = (Creator<T>) instanceCreators.get(type);
        if (creator != null) {
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    return creator.create(type);
                }
            };
        }
        final Creator<T> rawTypeCreator = (Creator<T>) instanceCreators.get(rawType);
        if (rawTypeCreator != null) {
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    return rawTypeCreator.create(type);
                }
            };
        }
        // then try the type's no-arg constructor
        ObjectConstructor<T> reflectiveConstructor = null;
        // This is null when the class declares no no-argument constructor, which is always so for
        // interfaces, so those fall through to the defaults below.
        reflectiveConstructor = newDefaultConstructor(rawType);
        if (reflectiveConstructor != null) {
            return reflectiveConstructor;
        }

        // default implementations for collection and map types
        ObjectConstructor objectConstructor = null;
        if (Collection.class.isAssignableFrom(rawType)) {
            // Order matters here: the more specific interfaces are tested first, because a sorted
            // set is also a Set and every Set is a Collection.
            if (SortedSet.class.isAssignableFrom(rawType)) {
                objectConstructor = new SortedSetCreator(this);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                objectConstructor = new EnumSetCreator(this, type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                objectConstructor = new SetCreator(this);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                objectConstructor = new QueueCreator(this);
            } else {
                objectConstructor = new CollectionCreator(this);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                objectConstructor = new ConcurrentNavigableMapCreator(this);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                objectConstructor = new ConcurrentMapCreator(this);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                objectConstructor = new SortedMapCreator(this);
            } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(
                    TypeResolver.getRawType(TypeResolver.canonicalize(Objects.requireNonNull(
                            ((ParameterizedType) type).getActualTypeArguments()[ 0 ]))))) {
                objectConstructor = new MapKeyStringCreator(this);
            } else {
                objectConstructor = new MapCreator(this);
            }
        }
        if (objectConstructor != null) {
            return objectConstructor;
        }

        // Reached for any type that matched none of the above, including non-collection classes
        // that have no no-argument constructor.
        return new ReflectiveAllocator(this, rawType, type);
    }

    private <T> ObjectConstructor<T> newDefaultConstructor(Class<? super T> rawType) {
        try {
            // This also finds private constructors, which are then opened through the reflector
            // before being wrapped.
            final Constructor<? super T> constructor = rawType.getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                accessor.makeAccessible(constructor);
            }
            return new ConstructorInstanceCreator(this, constructor);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return instanceCreators.toString();
    }
}
