/*
 * Declares abstract UTF-8 encode and decode operations over byte arrays, holding no state;
 * subclasses supply every implementation.
 */
package unnamed;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Converts between character sequences and UTF-8 bytes in arrays.
 */
public abstract class AbstractUtf8Processor {
    public abstract int encodeCharSequence(CharSequence in, byte[] out, int offset, int length);

    public abstract int encodeBytes(int remainingChars, byte[] out, int offset, int length);

    /**
     * Callers must handle InvalidProtocolBufferException for bytes that fail to decode.
     */
    public abstract String decodeBytes(byte[] bytes, int index, int size) throws InvalidProtocolBufferException;
}
