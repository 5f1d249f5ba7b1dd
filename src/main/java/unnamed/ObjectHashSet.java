package unnamed;

public final class ObjectHashSet<T> {
    public int size;

    public final float loadFactor;
    public int mask;
    public int threshold;
    public T[] table;
    /**
     * Constructs an empty set with the default initial capacity and load factor
     **/
    public ObjectHashSet() {
        this.loadFactor=0.75f;
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(14 - 1));
        this.mask = capacity - 1;
        this.threshold = (int)((float)capacity * 0.75f);
        this.table = (T[]) new Object[capacity];
    }

    /**
     * Adds the key to the set. If the key is not present in the set, key will be inserted into the backing array.
     *
     * @param key the key
     * @return true if key was not already in set.
     */
    public boolean add(T key) {

        T[] keyTable = this.table;
        int mask = this.mask;
        int index = hash(key.hashCode())&mask;
        T previous = keyTable[index];

        if(previous!= null){
            if(previous.equals(key)){
                return false;
            }

            while(true) {
                index = (index + 1) & mask;
                Object current = keyTable[index];
                if (current == null) {
                    break;
                }

                if (current.equals(key)) {
                    return false;
                }
            }
        }

        keyTable[index] = key;

        if (++this.size >= this.threshold) {
            T[] oldTable = this.table;
            int oldSize = oldTable.length;
            int newSize = oldSize << 1;
            mask = newSize - 1;
            Object[] newTable = new Object[newSize];

            for(int i = this.size; i-- > 0;) {
                do {
                } while(oldTable[--oldSize] == null);

                index = hash(oldTable[oldSize].hashCode())& mask;
                if (newTable[index] != null) {
                    do {
                        index = (index + 1) & mask;
                    } while(newTable[index] != null);
                }

                newTable[index] = oldTable[oldSize];

            }

            this.mask = mask;
            this.threshold = (int)((float)newSize * this.loadFactor);
            this.table = (T[]) newTable;
        }
        return true;
    }

    

    public boolean removeSlot(int index, T[] keyTable, int mask) {
        --this.size;


        while(true) {
            int next = index + 1;

            Object key;

            while(true) {
                next &= mask;
                if ((key = keyTable[next]) == null) {
                    keyTable[index] = null;
                    return true;
                }
                int slot = hash(key.hashCode()) & mask;
                // Move the entry into the freed slot if its home slot is not between index and next
                if (index <= next ? index >= slot || slot > next : index >= slot && slot > next) {
                    break;
                }

                ++next;

            }

            keyTable[index] = (T) key;
            index = next;

        }
    }

    public static int hash(int value)
    {
        value = value * -1640531527;
        return value ^ (value >>> 16);
    }
}
