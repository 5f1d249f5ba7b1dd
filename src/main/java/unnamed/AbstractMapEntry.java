/*
 * Gives map entries the standard Map.Entry equality, hash and text forms. The key is read through
 * a cast to KeyValueEntry and the value through the abstract getValue, so a subclass that is not a
 * KeyValueEntry fails these methods with ClassCastException.
 */
package unnamed;

import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {
    @Override // java.util.Map.Entry
    public boolean equals(@NullableDecl Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        // Matches any Map.Entry, whatever its class, whose key and value both compare equal under
        // ObjectUtils.equal.
        if (ObjectUtils.equal(((KeyValueEntry) this).key, entry.getKey()) && ObjectUtils.equal(getValue(), entry.getValue())) {
            return true;
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public int hashCode() {
        Object k = ((KeyValueEntry) this).key;
        V value = getValue();
        int i = 0;
        int hashCode = k == null ? 0 : k.hashCode();
        if (value != null) {
            i = value.hashCode();
        }
        // XOR of the key and value hashes, with null counting as 0. For example, key hash 5 and a
        // null value give 5.
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(((KeyValueEntry) this).key);
        String valueOf2 = String.valueOf(getValue());
        int i = valueOf.length();
        // Formats as key=value. The first argument is the combined length, key plus value plus 1
        // for the '='; for example "a" and "bc" give 4.
        return StringHelpers.concatIntThreeStrings(valueOf2.length() + i + 1, valueOf, "=", valueOf2);
    }

    @Override // java.util.Map.Entry
    public abstract V getValue();
}
