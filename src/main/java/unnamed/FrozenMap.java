/*
 * A LinkedHashMap that rejects null values and can be frozen. While mutable is false, put, putAll,
 * remove and clear throw UnsupportedOperationException, but reads still work. EMPTY is one shared
 * instance, frozen in the static initializer. equals and hashCode treat byte[] values by content,
 * so two maps holding distinct but equal arrays compare equal and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FrozenMap<K, V> extends LinkedHashMap<K, V> {
    public static final FrozenMap EMPTY;
    /**
     * Only the four overridden mutators check this flag, and nothing here sets it back to true
     * once cleared.
     */
    public boolean mutable = true;

    static {
        FrozenMap frozenMap = new FrozenMap();
        EMPTY = frozenMap;
        frozenMap.mutable = false;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final V put(K key, V value) {
        checkMutable();
        ByteUtils.requireNonNull(key);
        if (value == null) {
            // A null value raises NullPointerException, because throwing a null reference does so.
            throw null;
        }
        return super.put(key, value);
    }

    public FrozenMap() {
    }

    public FrozenMap(Map<K, V> map) {
        super(map);
    }

    /**
     * A byte[] is hashed by content through ByteUtils.hashBytes, and a Sizeable is refused with
     * UnsupportedOperationException. Anything else uses its own hashCode. A null argument fails
     * both instanceof tests and throws NullPointerException at obj.hashCode().
     */
    public static int valueHash(Object obj) {
        if (obj instanceof byte[]) {
            return ByteUtils.hashBytes((byte[]) obj);
        }
        if (obj instanceof Sizeable) {
            throw new UnsupportedOperationException();
        }
        return obj.hashCode();
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map hands back Collections.emptySet() instead of the live view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            if (size() != map.size()) {
                return false;
            }
            // Equal size plus every key present with a matching value proves equality. When both
            // values are byte[], they are compared with Arrays.equals. Otherwise value.equals
            // decides, so {k: [1,2]} equals another map whose k holds a separate [1,2] array.
            for (Map.Entry<K, V> entry : entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                V value = entry.getValue();
                Object obj2 = map.get(entry.getKey());
                if ((value instanceof byte[]) && (obj2 instanceof byte[])) {
                    if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                        return false;
                    }
                } else if (!value.equals(obj2)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int hashCode = 0;
        for (Map.Entry entry : entrySet()) {
            int keyHash = valueHash(entry.getKey());
            // The hash is the sum of key XOR value over all entries, so iteration order does not
            // matter. Example: entries with hashes (3,5) and (6,1) give 6 + 7 = 13.
            hashCode += valueHash(entry.getValue()) ^ keyHash;
        }
        return hashCode;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        // All keys and values are checked before super.putAll, so if any check throws, nothing
        // from the argument is inserted.
        for (Object obj : map.keySet()) {
            ByteUtils.requireNonNull(obj);
            ByteUtils.requireNonNull(map.get(obj));
        }
        super.putAll(map);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final V remove(Object obj) {
        checkMutable();
        return (V) super.remove(obj);
    }
}
