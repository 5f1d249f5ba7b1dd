/*
 * Immutable byte sequence base type whose shared helpers assume the concrete LiteralByteString2,
 * reading its backing array and offset directly for hashing and UTF-8 decoding. Factories copy
 * input bytes through a copier picked once per process by platform detection, and the hash is
 * computed lazily and cached in the hash field.
 */
package unnamed;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Iterator;

public abstract class ByteString implements Serializable, Iterable<Byte> {
    public static final ByteString EMPTY = new LiteralByteString2(ByteUtils.EMPTY_BYTES);
    public static final ByteArrayCopier byteArrayCopier = PlatformDetector.isAndroid() ? new SystemByteCopier(null) : new ByteSliceCopier(null);
    public int hash = 0;

    public abstract byte byteAt(int i);

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public final int hashCode() {
        // Zero means not yet computed; a real hash of 0 is stored as 1 so the work is not redone
        // on every call.
        int i = this.hash;
        if (i == 0) {
            int size = size();
            // Because of this cast, only LiteralByteString2 instances can be hashed; any other
            // subclass throws ClassCastException.
            LiteralByteString2 literal = (LiteralByteString2) this;
            i = ByteUtils.hashBytesWithSeed(size, literal.data, literal.getOffset(), size);
            if (i == 0) {
                i = 1;
            }
            this.hash = i;
        }
        return i;
    }

    @Override // java.lang.Iterable
    public Iterator<Byte> iterator() {
        return new Callback2(this);
    }

    public abstract int size();

    @Override // java.lang.Object
    public final String toString() {
        return String.format("<ByteString@%s size=%d>", Integer.toHexString(System.identityHashCode(this)), Integer.valueOf(size()));
    }

    public final String toStringUtf8() {
        Charset charset = ByteUtils.UTF_8;
        int size = size();
        // Empty content returns a literal without casting or touching the backing array.
        if (size == 0) {
            return "";
        }
        LiteralByteString2 literal2 = (LiteralByteString2) this;
        return new String(literal2.data, literal2.getOffset(), literal2.size(), charset);
    }

    public static ByteString copyFrom(byte[] bytes, int offset, int length) {
        return new LiteralByteString2(byteArrayCopier.copyFrom(bytes, offset, length));
    }

    public static ByteString copyFromUtf8(String str) {
        return new LiteralByteString2(str.getBytes(ByteUtils.UTF_8));
    }

    public static ByteWriter newOutput(int size) {
        return new ByteWriter(size, null);
    }
}
