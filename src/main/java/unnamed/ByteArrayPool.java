/*
 * Adapts plain byte arrays for an array pool: each element counts as one byte, getSize casts to
 * byte[] and returns its length, and the tag labels this adapter.
 */
package unnamed;

/**
 *  An {@link ArrayAdapter} for byte[] objects.
 */

public final class ByteArrayPool implements ArrayAdapter<byte[]> {


        @Override
        public Object newArray(int length) {
            return new byte[length];
        }

        @Override
        public int getElementSize() {
            return 1;
        }

        @Override
        public int getSize(Object array) {
            return ((byte[]) array).length;
        }

        @Override
        public String getTag() {
            return "ByteArrayPool";
        }
    }
