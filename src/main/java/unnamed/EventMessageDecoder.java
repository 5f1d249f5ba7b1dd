package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes an {@link EventMessage} from a buffer.
 */
public final class EventMessageDecoder implements MetadataReader {

  /**
   * Parses the buffer's contents into a single event message.
   * @param inputBuffer The buffer to decode.
   * @return The decoded metadata object.
   */
  @Override
  public Metadata decode(TimedBuffer inputBuffer) {
    ByteBuffer buffer = inputBuffer.data;
    Preconditions.checkNotNull(buffer);
    byte[] data = buffer.array();
    // Parsing stops at limit, not capacity. array() needs an accessible backing array and throws
    // for direct or read-only buffers.
    int size = buffer.limit();
    Metadata.Entry[] entries = new Metadata.Entry[1];

    ParsableByteArray emsgData = new ParsableByteArray(data, size);
    // The layout is two strings, two longs, then message data that runs to the end.
    String schemeIdUri = emsgData.readString();
    Preconditions.checkNotNull(schemeIdUri);
    String value = emsgData.readString();
    Preconditions.checkNotNull(value);
    long timescale = emsgData.readLong();
    long presentationTimeUs = emsgData.readLong();
    // All bytes left after the two longs are copied. The array is empty when nothing remains.
    byte[] value1 = Arrays.copyOfRange(emsgData.data, emsgData.position, emsgData.limit);
    entries[0] = new EventMessage(schemeIdUri, value, timescale, presentationTimeUs, value1);

    return new Metadata(entries);
  }

}
