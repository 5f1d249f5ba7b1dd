package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Internal helpers for Protocol Buffers.
 *
 */
public final class ProtoUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        // Size checks applied when the empty array is used as parser input.
        int length = EMPTY_BYTES.length;
        if (length < 0) {
            throw new IllegalArgumentException(ProtoParseException.negativeSize());
        }
        if (length > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(ProtoParseException.sizeTooLarge());
        }
    }

    /**
     * Throws a {@link NullPointerException} if {@code reference} is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static String toStringUtf8(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    public static int hashLong(long n) {
        // This folds the high 32 bits into the low 32 bits; n = 0x100000002 hashes to 3.
        return (int) (n ^ (n >>> 32));
    }

    public static int hashBoolean(boolean b) {
        // These are the same constants Boolean.hashCode uses, so the result matches the boxed
        // value's hash.
        return b ? 1231 : 1237;
    }

    /**
     * Throws a {@link NullPointerException} with {@code message} if {@code obj} is null.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Continues hash {@code h} over {@code count} bytes of {@code array} from {@code start}.
     */
    public static int hashBytes(int h, byte[] array, int start, int count) {
        // The caller must keep start + count within the array.
        for (int i = start; i < start + count; i++) {
            // Bytes are signed, so each one adds a value between -128 and 127.
            h = h * 31 + array[i];
        }
        return h;
    }

    public static int hashByteArray(byte[] data) {
        int h = data.length;
        for (int i = 0; i < data.length; i++) {
            h = h * 31 + data[i];
        }
        // An empty array gives 0, which is returned as 1, so this method never returns 0.
        return h != 0 ? h : 1;
    }

    public static Object mergeFrom(Object base, Object other) {
        // base must be a Configuration whose builder is a GeneratedMessageLite.Builder.
        MessageBuilder mb = ((Configuration) base).newBuilder();
        Configuration otherInfo = (Configuration) other;

        BuilderBase builder = (BuilderBase) mb;
        if (builder == null) {
            throw null;
        }
        GeneratedMessageLite.Builder genericBuilder = (GeneratedMessageLite.Builder) builder;
        // other must have the same class as the builder's default instance, or
        // IllegalArgumentException is thrown.
        if (!genericBuilder.defaultInstance.getClass().isInstance(otherInfo)) {
            throw new IllegalArgumentException(
                    "mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        genericBuilder.mergeFrom((GeneratedMessageLite) otherInfo);
        // buildPartial returns the merged message even when required fields are unset.
        return genericBuilder.buildPartial();
    }
}
