package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Byte array, hashing and null-check helpers used by the message runtime.
 */
public final class ByteUtils {
  /**
   * Charset used to decode byte arrays into strings.
   */
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Shared empty byte array.
   */
  public static final byte[] EMPTY_BYTES;

  static {
    Charset.forName("ISO-8859-1");
    EMPTY_BYTES = new byte[0];
    ByteBuffer.wrap(EMPTY_BYTES);
    final int size = EMPTY_BYTES.length;

    // validate the empty array's size the way a coded input does
    try {
      if (size < 0) {
        throw new ProtoParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
      } else if (size > Integer.MAX_VALUE) {
        throw ProtoParseException.limitExceeded();
      }
    } catch (ProtoParseException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Hash of a byte array, seeded with its length; never returns 0.
   */
  public static int hashBytes(byte[] byteArray) {
    // Seeding with the length makes arrays that differ only in leading zeros hash apart, e.g. {0}
    // gives 1*31+0 = 31 while {} gives 0.
    int hash = byteArray.length;

    for (int i = 0; i < byteArray.length; i++) {
      hash = (hash * 31) + byteArray[i];
    }

    // A raw 0 is remapped to 1, so an empty array hashes to 1 and callers can treat 0 as "not yet
    // computed".
    return hash == 0 ? 1 : hash;
  }

  public static String toUtf8String(byte[] bytes) {
    return new String(bytes, ByteUtils.UTF_8);
  }

  public static int hashLong(long n) {
    // Folds the high 32 bits into the low ones, the same result as Long.hashCode; e.g. 1L << 32
    // hashes to 1.
    return (int) (n ^ (n >>> 32));
  }

  public static int hashBoolean(boolean b) {
    // Same constants as Boolean.hashCode, so results agree with boxed values.
    return b ? 1231 : 1237;
  }

  /**
   * Merges {@code mainMessage} into a builder of {@code message} and returns the partially built result.
   */
  public static Object mergeMessage(Object message, Object mainMessage) {
    GeneratedProto.Builder builder = (GeneratedProto.Builder) ((ProtoMessage) message).toBuilder();
    ProtoMessage other = (ProtoMessage) mainMessage;
    // A message of another type is rejected here, before anything is merged into the builder.
    if (!builder.defaultInstance.getClass().isInstance(other)) {
      throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
    builder.mergeFrom((GeneratedProto) other);
    return builder.buildPartial();
  }

  public static <T> T checkNotNull(T object, String errorMessageTemplate) {
    if (object == null) {
      throw new NullPointerException(errorMessageTemplate);
    } else {
      return object;
    }
  }

  public static <T> T requireNonNull(T obj) {
    if (obj == null) {
      throw new NullPointerException();
    } else {
      return obj;
    }
  }

  public static int hashBytesWithSeed(int hashCode, byte[] bytes, int offset, int length) {
    int h = hashCode;
    int i = offset;
    // len is an exclusive end index. Unlike hashBytes there is no length seed and no 0 remap; e.g.
    // seed 1 over {2, 3} gives 33, then 33*31+3 = 1026.
    int len = offset + length;
    while (i < len) {
      h = (h * 31) + bytes[i];
      i++;
    }
    return h;
  }
}
