/*
 * Declares a byte sink that is both an okio Sink and a WritableByteChannel and exposes its okio
 * Buffer; each write method returns a ByteSink, so several writes can be chained in one
 * expression.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

/**
 * A {@link Sink} with a buffer, offering methods to write common data types.
 */
public interface ByteSink extends okio.Sink, WritableByteChannel {
    okio.Buffer buffer();

    ByteSink emitCompleteSegments();

    long writeAll(okio.Source source);

    @Override
    void flush();

    ByteSink writeByte(int bytes);

    ByteSink writeByteString(okio.ByteString bytes);

    ByteSink writeBytesAll(byte[] bytes);

    ByteSink writeBytesRange(byte[] source, int offset, int byteCount);

    ByteSink writeDecimalLong(long v);

    ByteSink writeInt(int i);

    ByteSink writeLong(long v);

    ByteSink writeShort(int s);

    ByteSink writeUtf8(String string);
}
