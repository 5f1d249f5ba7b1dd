/*
 * Wraps a byte array as a map key with content-based equality and a hash that is computed once and
 * cached. fromUtf8 builds a key from a string's UTF-8 bytes. The array is stored as given, so it
 * must stay unchanged while the key is in use.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

final public class ByteArrayKey {
    public final byte[] bytes;

    /**
     * Zero means not yet computed; hashCode never stores zero, so this check stays valid.
     */
    public volatile int hash;

    public ByteArrayKey(final byte[] bArr){
        hash = 0;
        bytes = bArr;
    }

    public static ByteArrayKey fromUtf8(final String text){
        try {
            final byte[] array = text.getBytes("UTF-8");
            return new ByteArrayKey(array);
        }catch(final UnsupportedEncodingException cause){
            // Turns the checked encoding exception into an unchecked one.
            throw new RuntimeException("UTF-8 not supported.", cause);
        }
    }

    @Override
    public final boolean equals(final Object that){
        if(that == this){
            return true;
        }
        if(!(that instanceof ByteArrayKey)){
            return false;
        }
        final ByteArrayKey byteArrayKey = (ByteArrayKey) that;
        final byte[] bytes = this.bytes;
        final int length = bytes.length;
        final byte[] bytes2 = byteArrayKey.bytes;
        if(length != bytes2.length){
            return false;
        }
        for(int i = 0; i < length; i++){
            if(bytes[i] != bytes2[i]){
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode(){
        // Seeds the hash with the length and folds in each signed byte with the multiplier 31;
        // bytes {1, 2} give (2*31+1)*31+2 = 1955. Threads that race here all store the same value.
        int hash = this.hash;
        if(hash == 0){
            final byte[] bytes = this.bytes;
            final int length = bytes.length;
            hash = length;
            for(int n = 0; n < length; ++n) {
                hash = hash * 31 + bytes[n];
            }
            // A computed hash of 0 is changed to 1 so it is not read back as not computed.
            if(hash == 0){
                hash = 1;
            }
            this.hash = hash;
        }
        return hash;
    }
}
