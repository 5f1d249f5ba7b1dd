/*
 * Parses FLV video tag payloads that carry H.264 and feeds the results to a SampleOutput.
 * parseHeader records the frame type from the tag's first byte. parsePayload then either publishes
 * the stream format from the first sequence header or converts a NAL packet into one sample.
 * Packets that arrive before that header, and non-key frames that arrive before the first written
 * sample, are dropped.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class VideoTagPayloadReader extends BaseTagParser {
    private static final int AVC_PACKET_TYPE_AVC_NALU = 1;
    public int frameType;

    public boolean hasSequenceHeader;

    public final AmfInput nalLengthScratch = new AmfInput(4);
    public int nalLengthSize;

    public final AmfInput nalScratch = new AmfInput(NalUnits.START_CODE);
    public boolean wroteSample;

    public VideoTagPayloadReader(SampleOutput output) {
        super(output);
    }

    @Override
    public boolean parseHeader(AmfInput data) throws ParseFailure {
        int header = data.readUnsignedByte();
        // The high nibble is the frame type and the low nibble is the codec; only codec 7 is
        // accepted, and frame type 5 returns false.
        int frameType = header >> 4 & 0xF;
        int videoCodec = header & 0xF;
        if (videoCodec != 7) {
            throw new ParseFailure("Video format not supported: " + videoCodec);
        }
        this.frameType = frameType;
        return frameType != 5;
    }

    @Override
    public boolean parsePayload(AmfInput data, long timeUs) throws ParseException2 {
        int packetType = data.readUnsignedByte();
        // This is a signed 24-bit offset in milliseconds; shifting left 24 and then right 8
        // sign-extends the top byte. For example, FF FF FE gives -2, which becomes -2000 µs.
        int compositionTimeOffset = ((data.readUnsignedByte() << 24) >> 8) | data.readUnsignedByte() << 8 | data.readUnsignedByte();
        timeUs += (long) compositionTimeOffset * 1000L;

        // The sequence header is taken once, and any later type-0 packet falls through to return
        // false.
        if (packetType == 0 && !hasSequenceHeader) {
            final int dataSize = data.bytesLeft();
            AmfInput videoSequence = new AmfInput(new byte[dataSize]);
            data.readBytes(videoSequence.data, 0, dataSize);
            AvcConfigParser config = AvcConfigParser.parse(videoSequence);
            nalLengthSize = config.nalUnitLengthFieldLength;
            Format format =
                    Format.createVideoSampleFormat(
                            null,
                            "video/avc",
                            null,
                            -1,
                            -1,
                            config.width,
                            config.height,
                            -1.0f,
                            config.initializationData,
                            -1,
                            config.pixelWidthAspectRatio,
                            null
                    );

            output.format(format);
            hasSequenceHeader = true;
            return false;
        } else if (packetType == AVC_PACKET_TYPE_AVC_NALU && hasSequenceHeader) {
            boolean keyframe = this.frameType == 1;
            if (!wroteSample && !keyframe) {
                return false;
            }

            // Zero the top three bytes of the array that we'll use to parse nal unit lengths, in case
            // they're only 1 or 2 bytes long.
            byte[] nalLengthData = nalLengthScratch.data;
            nalLengthData[0] = 0;
            nalLengthData[1] = 0;
            nalLengthData[2] = 0;
            int nalUnitLengthFieldLengthDiff = 4 - nalLengthSize;
            int bytesWritten = 0;

            while (data.bytesLeft() > 0) {
                // The length bytes fill the tail of the 4-byte scratch, so that a 2-byte length
                // lands in bytes 2–3 and reads as an int.
                data.readBytes(nalLengthScratch.data, nalUnitLengthFieldLengthDiff, nalLengthSize);
                nalLengthScratch.setPosition(0);
                int nalUnitLength = nalLengthScratch.readUnsignedIntToInt();

                // Write a start code for the current NAL unit.
                nalScratch.setPosition(0);
                // Each length prefix is replaced by a 4-byte start code from nalScratch, and both
                // counts go into the sample size.
                output.sampleData(nalScratch, 4);
                bytesWritten += 4;

                // Write the NAL unit itself.
                output.sampleData(data, nalUnitLength);
                bytesWritten += nalUnitLength;

            }
            // Flag 1 marks a keyframe.
            output.sampleMetadata(timeUs, keyframe ? 1 : 0, bytesWritten, 0, null);
            wroteSample = true;

            return true;
        } else {
            return false;
        }
    }
}
