/*
 * Forwards SCTE-35 sections from a transport stream, unchanged, to a metadata track. init creates
 * the track and gives it an initial format. The first section consumed waits until the timestamp
 * adjuster knows its offset, then republishes the format with that offset. After that, each
 * section becomes one sample timestamped from the adjuster.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class Scte35Output implements SectionOutput {

    public boolean sentMetadata;
    public TimestampAdjuster timeline;
    public TrackOutput trackOutput;

    @Override
    public void init(
            TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput,
            TsPayloadReader.IdGenerator idGenerator) {
        this.timeline = timestampAdjuster;
        idGenerator.generateNewId();
        trackOutput = extractorOutput.track(idGenerator.getTrackId(), 4);
        trackOutput.format(
                Format.createSampleFormat(
                        idGenerator.getFormatId(), "application/x-scte35", null,
                        -1, null));
    }

    @Override
    public void consume(ParsableByteArray sectionData) {
        if (!sentMetadata) {
            // Sections that arrive while the offset is still unset are dropped, not queued, so
            // sentMetadata stays false and the check repeats on the next section.
            if (timeline.getTimestampOffsetUs() == -9223372036854775807L) {
                return;
            }
            trackOutput.format(Format.createSampleFormat(null, "application/x-scte35",
                    timeline.getTimestampOffsetUs()));
            sentMetadata = true;
        }

        int sampleSize = sectionData.bytesLeft();
        trackOutput.sampleData(sectionData, sampleSize);
        // Last adjusted timestamp, or unset when no sample has been adjusted yet.
        long timeUs;
        // For example, an offset of 1000 and a last sample of 5000 give 6000. With no sample yet,
        // the first-sample time is used instead, and Long.MAX_VALUE there is turned into the unset
        // marker.
        if (timeline.lastSampleTimestampUs != -9223372036854775807L) {
            timeUs = timeline.timestampOffsetUs + timeline.lastSampleTimestampUs;
        } else {
            timeUs = timeline.firstSampleTimestampUs;
            if (timeUs == Long.MAX_VALUE) {
                timeUs = -9223372036854775807L;
            }
        }
        trackOutput.sampleMetadata(timeUs, 1, sampleSize, 0, null);
    }
}
