/*
 * Collects one ID3 tag per flagged payload start and writes it as a single sample. onHeaders
 * creates the output track, onProgress begins a sample, onData copies the ten-byte header to learn
 * the tag size and streams the bytes out, and onFinish commits the sample metadata. onHeaders must
 * run before any data arrives, because output is set only there.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.Format;

/** Reads ID3 tags from stream payloads. */
public final class Id3Reader implements StreamListener {

    /**
     * Ten-byte buffer that holds the tag header until the size can be read.
     */
    public final AmfInput id3Header;

    public TrackOutput output;

    public boolean writingSample;
    public long sampleTimeUs;
    public int sampleSize;
    public int sampleBytesRead;

    public Id3Reader() {
        id3Header = new AmfInput(10);
    }

    @Override
    public void onStart() {
        writingSample = false;
    }

    @Override
    public void onProgress(long pesTimeUs, int flags) {
        // Only a start flagged with bit 4 begins a sample; other calls leave the current state
        // alone.
        if ((flags & 4) == 0) {
            return;
        }
        writingSample = true;
        sampleTimeUs = pesTimeUs;
        sampleSize = 0;
        sampleBytesRead = 0;
    }

    @Override
    public void onData(AmfInput data) {
        if (!writingSample) {
            return;
        }
        int bytesAvailable = data.bytesLeft();

        if (sampleBytesRead < 10) {
            // We're still reading the ID3 header.
            int headerBytesAvailable =
                    Math.min(bytesAvailable, 10 - sampleBytesRead);
            // The copy only peeks at the input; the same header bytes are still written to the
            // output below, which is why sampleSize counts them.
            System.arraycopy(
                    data.data, data.position, id3Header.data, sampleBytesRead, headerBytesAvailable);
            if (sampleBytesRead + headerBytesAvailable == 10) {
                // We've finished reading the ID3 header. Extract the sample size.
                id3Header.setPosition(0);
                if (73 != id3Header.readUnsignedByte()
                        || 68 != id3Header.readUnsignedByte()
                        || 51 != id3Header.readUnsignedByte()) {
                    Log.w("Id3Reader", "Discarding invalid ID3 tag");
                    writingSample = false;
                    return;
                }
                id3Header.skipBytes(3); // version (2) + flags (1)
                // The stored size leaves out the ten header bytes. Example: a size field of 100
                // gives sampleSize 110.
                sampleSize = 10 + id3Header.readSynchSafeInt();
            }
        }

        // Write the data to the output.
        int bytesToWrite = Math.min(bytesAvailable, sampleSize - sampleBytesRead);
        output.sampleData(data, bytesToWrite);
        sampleBytesRead += bytesToWrite;
    }

    @Override
    public void onFinish() {
        // Metadata is emitted only when the whole tag has arrived; a partial tag produces no
        // sample.
        if (writingSample && sampleSize != 0 && sampleBytesRead == sampleSize) {
            output.sampleMetadata(
                    sampleTimeUs, 1, sampleSize, 0 /* offset */, null);
            writingSample = false;
        }
    }

    @Override
    public void onHeaders(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        output = extractorOutput.track(idGenerator.getTrackId(), 4);
        output.format(
                Format.createSampleFormat(
                        idGenerator.getLanguage(), "application/id3", null, -1, null));
    }
}
