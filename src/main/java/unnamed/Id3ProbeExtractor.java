package unnamed;

public final class Id3ProbeExtractor implements Extractor {

  public final Id3Parser idExtractor;
  public final AmfInput buffer;

  public boolean started;

  public Id3ProbeExtractor() {
    idExtractor = new Id3Parser(null);
    buffer = new AmfInput(2786);
  }

  @Override
  public boolean sniff(BufferedInputReader input) {
    AmfInput scratch = new AmfInput(10);
    int totalBytesScanned = 0;
    while (true) {
      // Read an ID3 tag header.
      input.readFully(scratch.data, 0, 10, false);
      scratch.setPosition(0);
      // 4801587 is "ID3"
      if (scratch.readUnsignedInt24() != 4801587) {
        // Not an ID3 tag header.
        break;
      }
      scratch.skipBytes(3);
      int framesLength = scratch.readSynchSafeInt();
      int tagLength = 10 + framesLength;

      totalBytesScanned += tagLength;

      // Advance past the tag data.
      input.advancePeekPosition(framesLength, false);
    }

    input.peekBufferPosition = 0;
    input.advancePeekPosition(totalBytesScanned, false);

    // Check that there are at least four consecutive frames, moving on a byte at a time otherwise.
    int startPosition = totalBytesScanned;
    int validFrames = 0;
    while (true) {
      input.readFully(scratch.data, 0, 6, false);
      scratch.setPosition(0);
      int syncBytes = scratch.readUnsignedShort();
      // 2935 is the sync word 0x0B77
      if (syncBytes != 2935) {
        validFrames = 0;
        input.peekBufferPosition = 0;
        startPosition++;
        if (startPosition - totalBytesScanned >= 8192) {
          return false;
        }
        input.advancePeekPosition(startPosition, false);
      } else {
        validFrames++;
        if (validFrames >= 4) {
          return true;
        }
        byte[] header = scratch.data;
        int frameSize;
        if (header.length < 6) {
          frameSize = -1;
        } else if (((header[5] & 0xFF) >> 3) == 16) {
          // Frame size is stored as a count of 16-bit words
          frameSize = (((header[2] & 0x07) << 8 | header[3] & 0xFF) + 1) * 2;
        } else {
          frameSize = Ac3SyncFrames.frameSize((header[4] & 0xC0) >> 6, header[4] & 0x3F);
        }
        if (frameSize == -1) {
          return false;
        }
        input.advancePeekPosition(frameSize - 6, false);
      }
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    idExtractor.init(
        output, new ReadSelector.Spec(Integer.MIN_VALUE, 0, 1));
    output.endTracks();
    output.seekMap(new SeekMap.Unseekable(-9223372036854775807L, 0L));
  }

  @Override
  public void seek(long position, long timeUs) {
    started = false;
    idExtractor.reset();
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @Override
  public int read(BufferedInputReader input, PositionHolder seekPosition) {
    int bytesRead = input.read(buffer.data, 0, 2786);
    if (bytesRead == -1) {
      return -1;
    }

    // Feed whatever data we have to the reader, regardless of whether the read finished or not.
    buffer.setPosition(0);
    buffer.setLimit(bytesRead);

    if (!started) {
        idExtractor.timeUs = 0;
        started = true;
    }

    idExtractor.consume(buffer);

    return 0;
  }
}
