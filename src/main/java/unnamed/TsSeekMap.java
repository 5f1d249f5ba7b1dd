package unnamed;

/**
 * Binary search seeker for MPEG-TS byte streams, using the PCR timestamps of 188-byte packets.
 */
public final class TsSeekMap extends BinarySeeker {

  /**
   * @param timestampAdjuster A timestamp adjuster applied to the PCR values read from the stream.
   * @param durationUs The duration of the TS stream.
   * @param streamLength The length of the TS stream, in bytes.
   * @param pcrPid The packet identifier of the PCR packets in the stream.
   */
  public TsSeekMap(TimestampAdjuster timestampAdjuster, long durationUs, long streamLength,
      int pcrPid) {
    // 188 is the TS packet size the search steps by.
    super(
        new DefaultTimestampConverter(),
        new TsSeeker(pcrPid, timestampAdjuster),
        durationUs,
        0L,
        durationUs + 1L,
        0L,
        streamLength,
        188L,
        940);
  }

  /**
   * Used to seek to position in the stream by searching for PCR.
   */
  public static final class TsSeeker implements TimestampSearcher {

    public final TimestampAdjuster timestampAdjuster;
    public final int pcrPid;
    public final AmfInput packetBuffer;

    public TsSeeker(int pcrPid, TimestampAdjuster timestampAdjuster) {
      this.pcrPid = pcrPid;
      this.timestampAdjuster = timestampAdjuster;
      packetBuffer = new AmfInput();
    }

    @Override
    public SeekResult seek(BufferedInputReader input, long targetTimestamp, SearchState adjuster) {
      long inputPosition = input.position;

      // At most 112800 bytes, i.e. 600 packets of 188, are scanned per call, fewer near the end of
      // the stream.
      int bytesToSearch = (int) Math.min(112800L, input.length - inputPosition);
      packetBuffer.reset(bytesToSearch);
      input.readFully(packetBuffer.data, 0, bytesToSearch, false);

      // Long.MIN_VALUE + 1 marks "no timestamp". readPcrFromPacket returns the same value when a
      // packet has no PCR for pcrPid.
      long lastTimestamp = -9223372036854775807L;
      long lastPatternPosition = -1L;
      long approxBytesPerTimestamp = -1L;

      int searchStartPosition = packetBuffer.position;
      int searchEndPosition = packetBuffer.limit;
      while (true) {
        // No full packet is left in the window.
        if (packetBuffer.bytesLeft() < 188) {
          break;
        }

        byte[] packetArray = packetBuffer.data;
        // Find the next sync byte
        int nextTsPacketStartOffset = searchStartPosition;
        while (true) {
          if (nextTsPacketStartOffset >= searchEndPosition) {
            break;
          }

          // 71 is 0x47, the TS sync byte.
          if (packetArray[nextTsPacketStartOffset] == 71) {
            break;
          }
          nextTsPacketStartOffset++;
        }

        int nextTsPacketEndOffset = nextTsPacketStartOffset + 188;
        // A sync byte found too late, or none found, cannot hold a full packet, so the scan ends.
        if (nextTsPacketEndOffset > searchEndPosition) {
          break;
        } else {
          long pcrValue =
              Preconditions.readPcrFromPacket(
                  packetBuffer, nextTsPacketStartOffset, pcrPid);
          if (pcrValue != -9223372036854775807L) {
            long pcrTime = timestampAdjuster.b(pcrValue);
            if (pcrTime > targetTimestamp) {
              // The target lies before this window, so -1 is reported with this PCR and the window
              // start.
              if (lastTimestamp == -9223372036854775807L) {
                // First received is after target
                return new SeekResult(-1, pcrTime, inputPosition);
              }
              // The target lies between the previous PCR and this one, so the earlier packet is
              // returned.
              return SeekResult.targetFound(inputPosition + lastPatternPosition);
            } else if (pcrTime + 100000L > targetTimestamp) {
              // We are in target range: return the current packet's position
              return SeekResult.targetFound(inputPosition + nextTsPacketStartOffset);
            }

            lastTimestamp = pcrTime;
            lastPatternPosition = nextTsPacketStartOffset;
          }

          searchStartPosition = nextTsPacketEndOffset;
          packetBuffer.setPosition(nextTsPacketEndOffset);
          // Holds the end offset of the last packet scanned, not a rate. A -2 result reports the
          // target lies after this window and gives the position past that packet.
          approxBytesPerTimestamp = searchStartPosition;
        }
      }
      return (lastTimestamp != -9223372036854775807L)
          ? new SeekResult(
              -2,
              lastTimestamp,
              inputPosition + approxBytesPerTimestamp)
          : SeekResult.NO_TIMESTAMP_IN_RANGE;
    }

    @Override
    public void release() {
      packetBuffer.reset(Util.EMPTY_BYTE_ARRAY);
    }
  }
}
