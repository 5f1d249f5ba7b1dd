/*
 * Iterates over a ByteData one byte at a time, boxing each as a Byte; removal is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Callback2 implements Iterator {
    public int index;
    public final int size;
    public final ByteData source;

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        try {
            int i = this.index;
            // The index advances before the read, so a failed read still moves past that position.
            // The IndexOutOfBoundsException is rethrown as the NoSuchElementException that
            // Iterator.next requires.
            this.index = i + 1;
            return Byte.valueOf(this.source.byteAt(i));
        } catch (IndexOutOfBoundsException e) {
            throw new NoSuchElementException(e.getMessage());
        }
    }

    public Callback2(ByteData source) {
        this.source = source;
        this.index = 0;
        // Size is read once here, so hasNext ignores any later change in size.
        this.size = source.size();
    }
}
