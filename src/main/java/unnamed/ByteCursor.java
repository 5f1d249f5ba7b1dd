/*
 * Steps through a protobuf ByteString front to back, handing out one byte per call by advancing a
 * position counter up to the size read at construction.
 */
package unnamed;
import com.google.protobuf.ByteString;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterates over the bytes of a ByteString one by one
public final class ByteCursor implements Iterator {
    public final ByteString source;

    /** Index of next byte in the byte-string. */
    public int position;
    /**
     * Read once; a ByteString cannot change, so the bound stays valid.
     */
    public final int limit;

    public ByteCursor(ByteString source) {
        this.source = source;
        this.position = 0;
        this.limit = source.size();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public Object next() {
        // Boxes the byte from nextByte(), so the plain iterator also throws at the end.
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final byte nextByte() {
        int i = this.position;
        if (i >= this.limit) {
            throw new NoSuchElementException();
        }
        this.position = i + 1;
        return this.source.byteAt(i);
    }
}
