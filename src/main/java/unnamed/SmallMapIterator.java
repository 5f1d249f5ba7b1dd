package unnamed;

import java.util.Iterator;

/**
 * Walks the map's entryList first, then continues into the entries of overflowMap.
 */
public final class SmallMapIterator
        implements Iterator {

    public Iterator overflowIterator;
    /**
     * The current position of the iterator. While it is less than {@code entryList.size()} the
     * iterator walks the entries in {@code entryList}; beyond that it walks the entries of the
     * overflow map through {@code overflowIterator}.
     */
    public int position;

    public boolean canRemove;

    public final SmallMap map;

    public SmallMapIterator(SmallMap map, SmallMapAccessor accessor) {
        this.map = map;
        // Starting at -1 makes the first next() read index 0.
        this.position = -1;
    }

    /**
     * Returns an iterator over the overflow entries, creating it if necessary.
     */
    public Iterator overflowIterator() {
        // Created on first use and reused afterwards. hasNext checks overflowMap for emptiness
        // first, so a map that only has list entries never creates it.
        if (this.overflowIterator == null) {
            this.overflowIterator = map.overflowMap.entrySet().iterator();
        }
        return this.overflowIterator;
    }

    public boolean hasNext() {
        return ((this.position + 1) < map.entryList.size()) ||
                ((!map.overflowMap.isEmpty()) && (overflowIterator().hasNext()));
    }

    @Override
    public Object next() {
        // overflowMap's iterator throws NoSuchElementException without needing to check beforehand
        this.canRemove = true;
        ++this.position;
        return (this.position < map.entryList.size())
                ? map.entryList.get(this.position)
                : overflowIterator().next();
    }

    public void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        // canRemove is cleared before the mutability check, so each next() allows at most one
        // remove() attempt.
        this.canRemove = false;
        SmallMap.assertMutable(map);

        if (this.position < map.entryList.size()) {
            // We're currently in entryList, so write-through the removal
            // to the map and decrement the position since the list backing
            // entryList contains one less entry element than it had before
            map.removeListEntry(this.position--);
        } else {
            overflowIterator().remove();
        }
    }
}
