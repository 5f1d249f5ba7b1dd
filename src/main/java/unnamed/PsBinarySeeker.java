/*
 * Seeks by timestamp in an MPEG program stream through BinarySeeker's byte search. The constructor
 * gives BinarySeeker the time range 0 to durationUs + 1 and the byte range 0 to inputLength, along
 * with the two fixed values shown. For each probe, PsTimestampSearcher reads up to 20000 bytes
 * into a reusable buffer, walks the pack headers, converts each SCR through the TimestampAdjuster,
 * and returns a seek position, a result carrying -1 or -2 with a timestamp and byte position, or
 * NOT_FOUND.
 */
package unnamed;

/**
 * A {@link BinarySeeker} for seeking in PS streams.
 */
public final class PsBinarySeeker extends BinarySeeker {

  /**
   * Creates an instance.
   *
   * @param timestampAdjuster Used to adjust timestamps.
   * @param durationUs The duration of the stream in microseconds.
   * @param inputLength The length of the input in bytes.
   */
  public PsBinarySeeker(
          TimestampAdjuster timestampAdjuster, long durationUs, long inputLength) {
    super(
            new DefaultTimestampConverter(),
            new PsTimestampSearcher(timestampAdjuster),
            durationUs,
            /* floorTimePosition= */ 0,
            /* ceilingTimePosition= */ durationUs + 1,
            /* floorBytePosition= */ 0,
            /* ceilingBytePosition= */ inputLength,
            188,
            1000);
  }

  public static final class PsTimestampSearcher implements TimestampSearcher {

    public final TimestampAdjuster timestampAdjuster;
    public final AmfInput buffer;

    public PsTimestampSearcher(TimestampAdjuster timestampAdjuster) {
      this.timestampAdjuster = timestampAdjuster;
      buffer = new AmfInput();
    }

    @Override
    public SeekResult searchForTimestamp(BufferedInputReader in, long targetTimestampUs,
                                         SearchState searchState) {
      long currentBufferPosition = in.streamPosition;
      // At most 20000 bytes are read, fewer near the end of the stream, and readFully is called
      // with allowEndOfInput false.
      int bytesToSearch = (int) Math.min(20000L, in.streamLength - currentBufferPosition);
      buffer.ensureCapacity(bytesToSearch);
      in.readFully(buffer.data, 0, bytesToSearch, /* allowEndOfInput= */ false);
      buffer.limit = bytesToSearch;
      buffer.setPosition(0);
      // Walk the pack headers in the buffer and compare their SCR timestamps with the target.

      // -9223372036854775807L marks an unset timestamp.
      int lastPacketEndOffset = -1;
      int psPacketStartOffset = -1;
      long currentTimestampUs = -9223372036854775807L;
      long timestampUs;
      AmfInput in2 = buffer;
      while (in2.bytesLeft() >= 4) {
        // This reads four bytes without moving the position. Anything other than a pack start code
        // advances by one byte.
        int startCode = PsBinarySeeker.readBigEndianInt(in2.data, in2.position);
        // 0x1BA: pack start code.
        if (startCode != 0x1BA) {
          in2.skipBytes(1);
          continue;
        }
        in2.skipBytes(4);
        long scr = ScrReader.readScrTimestamp(in2);
        if (scr != -9223372036854775807L) {
          timestampUs = timestampAdjuster.adjustTsTimestamp(scr);
          // When a pack is later than the target and no earlier pack was seen in this buffer, the
          // result is -1 with that timestamp and the buffer start. Otherwise the result seeks to
          // the offset recorded after the previous pack's SCR.
          if (timestampUs > targetTimestampUs) {
            if (currentTimestampUs == -9223372036854775807L) {
              return new SeekResult(-1,
                      timestampUs, currentBufferPosition);
            }
            return SeekResult.seekTo(currentBufferPosition + psPacketStartOffset);
          } else if (timestampUs + 100000L > targetTimestampUs) {
            return SeekResult.seekTo(currentBufferPosition + in2.position);
          }
          // The pack is earlier than the target, so it is remembered and scanning goes on.
          psPacketStartOffset = in2.position;
          currentTimestampUs = timestampUs;
        }
        int limit = in2.limit;
        // Skip pack header.
        if (in2.bytesLeft() < 10) {
          in2.setPosition(limit);
        } else {
          in2.skipBytes(9);
          // The low three bits of the last header byte give the stuffing length, from 0 to 7
          // bytes.
          int stuffingLength = in2.readUnsignedByte() & 0x07;
          if (in2.bytesLeft() < stuffingLength) {
            in2.setPosition(limit);
          } else {
            in2.skipBytes(stuffingLength);
            // Skip the system header (start code 0x1BB) if present.
            if (in2.bytesLeft() >= 4) {
              if (readBigEndianInt(in2.data, in2.position) == 0x1BB) {
                in2.skipBytes(4);
                int systemHeaderLength = in2.readUnsignedShort();
                if (in2.bytesLeft() < systemHeaderLength) {
                  in2.setPosition(limit);
                } else {
                  in2.skipBytes(systemHeaderLength);
                }
              }
              // Skip the PES packets that follow, stopping at a pack start or program end code (0x1B9).
              while (in2.bytesLeft() >= 4) {
                startCode = readBigEndianInt(in2.data, in2.position);
                // (startCode >>> 8) != 1 stops at anything without a 00 00 01 prefix.
                if (startCode == 0x1BA
                        || startCode == 0x1B9
                        || (startCode >>> 8) != 1) {
                  break;
                }
                in2.skipBytes(4);
                if (in2.bytesLeft() < 2) {
                  in2.setPosition(limit);
                  break;
                }
                int pesPacketLength = in2.readUnsignedShort();
                // A PES length that runs past the buffer is capped at the limit.
                in2.setPosition(Math.min(in2.limit, in2.position + pesPacketLength));
              }
            } else {
              in2.setPosition(limit);
            }
          }
        }
        // This records where the last walked pack ended, which the -2 result uses.
        lastPacketEndOffset = in2.position;
      }
      // Every pack found was earlier than the target, so the -2 result carries the last such
      // timestamp and the position after the walked data. With no pack found, the result is
      // NOT_FOUND.
      if (currentTimestampUs != -9223372036854775807L) {
        return new SeekResult(-2, currentTimestampUs,
                currentBufferPosition + lastPacketEndOffset);
      }
      return SeekResult.NOT_FOUND;
    }

    @Override
    public void release() {
      // The buffer is reset to an empty array, dropping its data.
      buffer.reset(Util.EMPTY_BYTE_ARRAY);
    }
  }

  /**
   * Combines four bytes most significant first, so 00 00 01 BA gives 0x1BA. The caller must leave
   * at least four bytes from position.
   */
  public static int readBigEndianInt(byte[] data, int position) {
    return ((data[position] & 0xFF) << 24)
            | ((data[position + 1] & 0xFF) << 16)
            | ((data[position + 2] & 0xFF) << 8)
            | (data[position + 3] & 0xFF);
  }
}
