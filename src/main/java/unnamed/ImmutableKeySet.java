/*
 * Exposes the keys of an immutable map as a set. Membership and size are answered by the map,
 * while iteration, the list view and array copying are answered by the supplied key list.
 */
package unnamed;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Key set backed by an {@link ImmutableMap}, iterating over a prebuilt key list.
 */
public final class ImmutableKeySet<K> extends FrozenSet<K> {

    public final transient ImmutableMap<K, ?> map;
    public final transient ImmutableList<K> keyList;

    /**
     * keyList must hold exactly the map's keys, because size comes from the map while iteration
     * comes from the list.
     */
    public ImmutableKeySet(ImmutableMap<K, ?> map, ImmutableList<K> keyList) {
        this.map = map;
        this.keyList = keyList;
    }

    @Override public final Iterator<K> iterator() { return typedIterator(); }

    @Override public final boolean contains(@NullableDecl Object object) { return map.get(object) != null; }

    @Override public final int size(){ return map.size(); }

    @Override public final ImmutableList<K> asList() { return keyList; }

    @Override public final int copyIntoArray(Object[] dst, int offset) { return keyList.copyIntoArray(dst, offset); }

    /**
     * Reported as a partial view because the set is backed by the map and the key list, not by
     * storage of its own.
     */
    @Override public final boolean isPartialView() { return true; }

    @Override
    public final UnmodifiableIterator<K> typedIterator(){
        return (UnmodifiableIterator<K>) keyList.iterator();
    }

}
