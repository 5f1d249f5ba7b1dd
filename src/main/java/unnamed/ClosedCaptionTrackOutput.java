/*
 * Creates one text track per given closed-caption format and gives each track a format rebuilt
 * from the input format. The constructor only sizes the output array, and initOutputs must run
 * before the array holds anything. Each call advances the id generator once per format, so calling
 * it twice gives fresh ids to a second set of tracks.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * Track output for closed captions.
 */
public final class ClosedCaptionTrackOutput {
    public final List<Format> formats;
    public final TrackSink[] outputs;

    public ClosedCaptionTrackOutput(List<Format> formats) {
        this.formats = formats;
        // Slots stay null until initOutputs fills them.
        outputs = new TrackSink[formats.size()];
    }

    /**
     * Initializes one output per closed caption format.
     *
     * @param extractorOutput The factory that creates the outputs.
     * @param closedCaptionStreamIds The generator of track and format ids.
     */
    public void initOutputs(OutputFactory extractorOutput, TsStreamReader.TrackIds closedCaptionStreamIds) {
        for (int i = 0; i < outputs.length; i++) {
            // The generator is advanced before it is read, so each track gets a fresh track id and
            // fallback format id.
            closedCaptionStreamIds.nextId();
            TrackSink output = extractorOutput.createTrack(closedCaptionStreamIds.getTrackId(), 3);
            Format format = formats.get(i);
            String mimeType = format.m;
            // Only the CEA-608 and CEA-708 mime types pass this check; the message names the
            // rejected type, and slots filled on earlier passes stay set.
            Checks.checkArgument(
                    "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
                            "Invalid closed caption mime type provided: " + mimeType);
            String formatId = format.e;
            // A format with no id of its own takes the generated format id instead.
            if (formatId == null) {
                formatId = closedCaptionStreamIds.getFormatId();
            }
            output.setFormat(
                    Format.s(
                            formatId,
                            mimeType,
                            null,
                            -1,
                            format.g,
                            format.E,
                            format.F,
                            null,
                            Long.MAX_VALUE,
                            format.o));
            outputs[i] = output;
        }
    }
}
