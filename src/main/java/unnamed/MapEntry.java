/*
 * Mutable key-value entry owned by a SmallSortedMap and ordered by its Comparable key. Equality
 * and hashing follow the Map.Entry rules: the hash is the key hash XOR the value hash, with null
 * counting as 0. So an entry matches any other Map.Entry with an equal key and value. setValue
 * calls SmallSortedMap.assertMutable on the owner before it changes the value.
 */
package unnamed;

import java.util.Map;

final public class MapEntry implements Map.Entry, Comparable {

    public final SmallSortedMap owner;
    /**
     * Must be non-null for compareTo, which calls key.compareTo directly.
     */
    public final Comparable key;
    public Object value;

    public MapEntry(final SmallSortedMap owner, final Comparable key, final Object value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public MapEntry(final SmallSortedMap owner, final Map.Entry entry){
        // A key that is not Comparable fails here with ClassCastException.
        this(owner, (Comparable) entry.getKey(), entry.getValue());
    }

    @Override
    public final int compareTo(final Object o){
        // Only another MapEntry can be compared; anything else fails the cast.
        return this.key.compareTo(((MapEntry) o).key);
    }

    @Override
    public final boolean equals(final Object that){
        if(that == this){
            return true;
        }
        if(!(that instanceof Map.Entry)){
            return false;
        }
        final Map.Entry entry = (Map.Entry) that;
        // A null key or value matches only null on the other side.
        final boolean b = this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey());
        boolean b2 = false;
        if(b){
            final boolean b3 = this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue());
            if (b3) {
                b2 = true;
            }
        }
        return b2;
    }

    @Override
    public final Object getKey(){
        return key;
    }

    @Override
    public final Object getValue(){
        return value;
    }

    @Override
    public final int hashCode(){
        final int n = 0;
        final int hashCode = (key == null) ? 0 : key.hashCode();
        final Object value = this.value;
        int hashCode2;
        if(value != null){
            hashCode2 = value.hashCode();
        }else{
            hashCode2 = n;
        }
        return hashCode ^ hashCode2;
    }

    @Override
    public final Object setValue(final Object value){
        SmallSortedMap.assertMutable(owner);
        // If the mutability check throws, the old value stays in place.
        final Object value2 = this.value;
        this.value = value;
        return value2;
    }

    @Override
    public final String toString(){
        // Produces key=value, with nulls shown as the text null; the builder is sized to fit
        // exactly.
        final String value = String.valueOf(key);
        final String value2 = String.valueOf(this.value);
        final int length = value.length();
        final StringBuilder sb = new StringBuilder(value2.length() + (length + 1));
        sb.append(value);
        sb.append("=");
        sb.append(value2);
        return sb.toString();
    }
}
