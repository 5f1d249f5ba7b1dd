package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.util.List;
import java.util.Map;

/**
 * A wrapper around an upstream {@link DataSource2} whose media is interleaved with a metadata
 * block after every chunk of a fixed size.
 */
public final class ChunkedDataSource implements DataSource2 {
  /**
   * Wrapped source; every read, including metadata blocks, goes through it.
   */
  public final DataSource2 upstream;
  public final int chunkSize;
  public final TrackOutputProvider trackProvider;
  public final byte[] singleByte;

  /**
   * Media bytes left before the next metadata block, from 0 to chunkSize. Zero means a block comes
   * next.
   */
  public int remaining;


  public ChunkedDataSource(DataSource2 upstream, int chunkSize, TrackOutputProvider trackProvider) {
    // A zero chunk size would read a metadata block before every media read.
    Preconditions.checkArgument(chunkSize > 0);

    this.upstream = upstream;
    this.chunkSize = chunkSize;
    this.trackProvider = trackProvider;
    singleByte = new byte[1];
    remaining = chunkSize;
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    upstream.addTransferListener(transferListener);
  }

  @Override
  public long open(DataSpec2 dataSpec) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void close() {
    throw new UnsupportedOperationException();
  }
  @Override
  public int read(byte[] buffer, int offset, int length) throws RawResourceDataSource.RawResourceDataSourceException,
          UdpSource.UdpSourceException, AssetSource.AssetSourceException, ContentSource.ContentSourceException,
          FileSource.FileSourceException, HttpSourceException {
    // If we're at the end of the chunk, read the metadata block that follows it. The first byte gives the
    // metadata length in units of 16 bytes, so read this many bytes. Trailing zero padding is dropped and
    // the rest is written as a sample to the loadable's metadata output. If the input ends while reading
    // the block, the end of input is reported.
    if (remaining == 0) {
      int chunkLength = 0;
      boolean readMoreData = true;
      if (upstream.read(singleByte, /* offset= */ 0, /* length= */ 1) != -1) {
        // The length byte counts 16-byte units. For example, 0x03 gives 48 bytes and 0xFF gives
        // 4080.
        int metadataLength = (singleByte[0] & 0xFF) << 4;
        // A zero length byte means there is no block. Media continues after the single length
        // byte.
        if (metadataLength != 0) {
          byte[] metadata = new byte[metadataLength];
          int totalBytesRead = 0;
          while (totalBytesRead < metadataLength) {
            int bytesRead = upstream.read(metadata, totalBytesRead, metadataLength - totalBytesRead);
            if (bytesRead == -1) {
              readMoreData = false;
              break;
            }
            totalBytesRead += bytesRead;
          }
          // If the input ended mid-block, chunkLength stays 0. No sample is written and -1 is
          // returned below.
          if (readMoreData) {
            chunkLength = metadataLength;
          }
          // Drops the zero padding. For example, a 48-byte block holding 13 text bytes yields a
          // 13-byte sample.
          while (chunkLength > 0 && metadata[chunkLength - 1] == 0) {
            chunkLength--;
          }
          if (chunkLength > 0) {
            AmfInput data = new AmfInput(metadata, chunkLength);
            // The provider must be a ProgressivePeriod.Loadable, or this cast throws.
            ProgressivePeriod.Loadable trackOutput = (ProgressivePeriod.Loadable) this.trackProvider;
            // The first block is stamped at the seek time. Later blocks take the larger of that
            // and the largest queued time, so they never fall before the seek position.
            long timeUs =
                    trackOutput.metadataWritten
                            ? Math.max(ProgressivePeriod.largestQueuedTimeUs(trackOutput.outer), trackOutput.seekTimeUs)
                            : trackOutput.seekTimeUs;
            int sampleSize = data.bytesLeft();
            SampleOutput output = trackOutput.metadataOutput;
            Preconditions.checkNotNull(output);
            output.writeSampleData(data, sampleSize);
            output.writeSampleMetadata(
                    timeUs, 1, sampleSize, /* offset= */ 0, /* cryptoData= */ null);
            trackOutput.metadataWritten = true;
          }
        }
      } else {
        readMoreData = false;
      }
      if (!readMoreData) {
        return -1;
      }
      // A full chunk of media follows each metadata block.
      remaining = chunkSize;
    }
    // Capping at remaining keeps one read from running into the next metadata block.
    int bytesRead = upstream.read(buffer, offset, Math.min(remaining, length));

    // End of input (-1) leaves the count unchanged.
    if (bytesRead != -1) {
      remaining -= bytesRead;
    }

    return bytesRead;
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public Uri getUri() {
    return upstream.getUri();
  }

  public interface TrackOutputProvider {
  }
}
