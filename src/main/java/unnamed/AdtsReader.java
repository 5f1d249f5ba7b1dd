/*
 * Finds audio frames in a byte stream that arrives in chunks of any size, buffers each whole
 * frame, and parses its LATM mux configuration. From that it publishes an audio/mp4a-latm format
 * and one sample per frame to a track output. onData drives a four-state machine whose state
 * survives between calls, so one frame may span many chunks. adtsBuffer and bitReader share one
 * byte array: frame bytes are copied in through the bit reader's array, and payload bytes are
 * handed out through adtsBuffer. onHeaders must run before any data arrives because it creates the
 * output. onProgress sets the timestamp that each emitted sample advances.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.Format;

import java.util.Collections;

public final class AdtsReader implements StreamListener {
    /**
     * Holds the bit read from the mux config when muxConfigPresent is 1, otherwise 0; any nonzero
     * value makes the frame fail with ParseException2.
     */
    public int audioMuxVersion;
    public final String language;
    /**
     * Created in onHeaders and still null before that call.
     */
    public TrackOutput output;
    /**
     * Timestamp for the next sample; onProgress sets it and each emitted sample adds
     * frameDurationUs.
     */
    public long timeUs;
    /**
     * 0 waits for the first sync byte, 1 for the second, 2 for the length byte, and 3 copies the
     * frame body.
     */
    public int state;
    /**
     * Both readers use the same array, set in the constructor and swapped together whenever a
     * larger frame needs a bigger one.
     */
    public final ParsableBitArray bitReader;
    public final AmfInput adtsBuffer;
    public String formatId;
    public Format format;
    public long frameDurationUs;
    /**
     * Keeps the second sync byte, because its low five bits are the top of the frame size.
     */
    public int firstByte;
    public int bytesRead;
    /**
     * Body length in bytes, at most 8191 because it has 13 bits; bytesRead counts how much of it
     * has been copied so far.
     */
    public int frameSize;
    public int channelCount;
    public int sampleRate;
    /**
     * Set once a frame carrying its own mux config is parsed; frames that reuse a config are
     * dropped until then.
     */
    public boolean configSeen;
    public int numSubframes;
    public int payloadType;
    /**
     * Set from the flag read after the payload-type bits; when true, durationBits holds a bit
     * count that is skipped after the payload.
     */
    public boolean hasCrc;
    public long durationBits;

    public AdtsReader(String language) {
        this.language = language;
        this.adtsBuffer = new AmfInput(1024);
        this.bitReader = new ParsableBitArray(this.adtsBuffer.data);
    }

    /**
     * Reads a 2-bit field n, then n+1 bytes as a single value; for example, a field of 1 reads the
     * next 16 bits.
     */
    public static long readLatmValue(ParsableBitArray bitarray) {
        int numValuesField = bitarray.readBits(2);
        return bitarray.readBits((numValuesField + 1) * 8);
    }

    @Override
    public void onStart() {
        // Restarts sync search and forgets any earlier config, so reused-config frames are dropped
        // until a new config arrives.
        state = 0;
        configSeen = false;
    }

    @Override
    public void onHeaders(ExtractorOutput extractorOutput, PayloadReader.IdGenerator idGenerator) {
        // Generates an id first, then reads the track id and format id from the same generator.
        idGenerator.generateId();
        output = extractorOutput.track(idGenerator.getTrackId(), 1);
        formatId = idGenerator.getFormatId();
    }

    @Override
    public void onProgress(long startTimeUs, int flags) {
        // Overwrites the running timestamp; samples emitted afterwards count forward from here.
        timeUs = startTimeUs;
    }

    @Override
    public void onFinish() {
    }

    /**
     * Stores the pair's first value in channelCount and its second in sampleRate, and returns the
     * number of bits consumed; for example, 100 bits left before and 79 after gives 21.
     */
    public final int parseAudioSpecificConfig(ParsableBitArray bits) throws ParseException2 {
        int initialBitPosition = bits.bitsLeft();
        Pair sampleRateAndChannelCount = m31.b(bits, true);
        this.channelCount = (Integer) sampleRateAndChannelCount.first;
        this.sampleRate = (Integer) sampleRateAndChannelCount.second;
        return initialBitPosition - bits.bitsLeft();
    }

    @Override
    public void onData(AmfInput amfInput) {
        try {
            // Keeps consuming until the chunk is empty; when a chunk ends mid-frame, the state
            // carries over to the next call.
            while (amfInput.bytesLeft() > 0) {
                switch (state) {
                    case 0:
                        // First sync byte
                        if (amfInput.readUnsignedByte() == 86) {
                            state = 1;
                            break;
                        } else {
                            state = 0;
                            break;
                        }
                    case 1:
                        // Second sync byte has its upper three bits set
                        int b2 = amfInput.readUnsignedByte();
                        // A set top three bits completes the sync; a repeated 86 can itself start
                        // a real header, so the state stays 1 instead of dropping to 0.
                        if ((b2 & 224) == 224) {
                            this.firstByte = b2;
                            state = 2;
                            break;
                        } else if (b2 != 86) {
                            state = 0;
                            break;
                        } else {
                            state = 1;
                            break;
                        }
                    case 2:
                        // Frame size from the low bits of the previous byte and the next byte
                        int size = (this.firstByte & ~0xe0) << 8 | amfInput.readUnsignedByte();
                        this.frameSize = size;
                        byte[] bufferData = this.adtsBuffer.data;
                        // Grows the shared array only when the frame is bigger than it, and
                        // repoints both readers at the new array so copying and parsing see the
                        // same bytes.
                        if (size > bufferData.length) {
                            if (bufferData.length < size) {
                                bufferData = new byte[size];
                            }
                            this.adtsBuffer.data = bufferData;
                            this.adtsBuffer.limit = size;
                            this.adtsBuffer.position = 0;
                            byte[] newData = this.adtsBuffer.data;
                            int length = newData.length;
                            this.bitReader.data = newData;
                            this.bitReader.byteOffset = 0;
                            this.bitReader.bitOffset = 0;
                            this.bitReader.byteLimit = length;
                        }
                        this.bytesRead = 0;
                        state = 3;
                        break;
                    case 3:
                        // Copies as much of the frame as this chunk holds straight into the shared
                        // array at bytesRead; parsing waits until the frame is complete.
                        int bytesToCopy = Math.min(amfInput.bytesLeft(), this.frameSize - this.bytesRead);
                        amfInput.readBytes(this.bitReader.data, this.bytesRead, bytesToCopy);
                        this.bytesRead += bytesToCopy;
                        if (this.bytesRead == this.frameSize) {
                            // Rewinds to bit 0 of the frame; the labelled block is left early for
                            // a reused-config frame before any config was seen, so that frame
                            // yields no output.
                            this.bitReader.setPosition(0);
                            payload:
                            {
                                // A clear first bit means this frame carries its own mux config.
                                if (!this.bitReader.readBit()) {
                                    this.configSeen = true;
                                    int muxConfigPresent = this.bitReader.readBits(1);
                                    this.audioMuxVersion = muxConfigPresent == 1 ? this.bitReader.readBits(1) : 0;
                                    if (audioMuxVersion != 0) {
                                        throw new ParseException2();
                                    }
                                    if (muxConfigPresent == 1) {
                                        // The value is read only to move past it.
                                        readLatmValue(this.bitReader);
                                    }
                                    // This bit must be set, or the frame is rejected.
                                    if (!this.bitReader.readBit()) {
                                        throw new ParseException2();
                                    }
                                    this.numSubframes = this.bitReader.readBits(6);
                                    int numPrograms = this.bitReader.readBits(4);
                                    int numLayers = this.bitReader.readBits(3);
                                    // Only a single program with a single layer is accepted.
                                    if (numPrograms != 0 || numLayers != 0) {
                                        throw new ParseException2();
                                    }
                                    if (muxConfigPresent == 0) {
                                        // The config is parsed once to learn its bit length, then
                                        // re-read from the same start as raw bits; for example, 21
                                        // bits fill a 3-byte array whose last 3 bits stay zero.
                                        int startPosition = this.bitReader.getPosition();
                                        int audioSpecificConfigSize = parseAudioSpecificConfig(this.bitReader);
                                        this.bitReader.setPosition(startPosition);
                                        byte[] audioSpecificConfig = new byte[(audioSpecificConfigSize + 7) / 8];
                                        this.bitReader.readBits(audioSpecificConfig, 0, audioSpecificConfigSize);
                                        Format format = Format.createAudioSampleFormat(this.formatId, "audio/mp4a-latm", null, -1, -1, this.sampleRate, this.channelCount, Collections.singletonList(audioSpecificConfig), null, 0, this.language);
                                        // A format is published only when it differs from the last
                                        // one, so repeated configs are not announced again.
                                        if (!format.equals(this.format)) {
                                            this.format = format;
                                            // Each frame is 1024 samples, so its duration is 1024
                                            // * 1000000 / sampleRate microseconds; for example,
                                            // 48000 Hz gives 21333.
                                            this.frameDurationUs = 1024000000L / format.sampleRate;
                                            this.output.format(format);
                                        }
                                    } else {
                                        // In this layout the config length comes first as a LATM
                                        // value, and whatever the config parse leaves of it is
                                        // skipped; for example, 32 given and 21 parsed skips 11
                                        // bits.
                                        int otherByteCount = (int) readLatmValue(this.bitReader);
                                        this.bitReader.skipBits(otherByteCount - parseAudioSpecificConfig(this.bitReader));
                                    }
                                    // Each accepted type is followed by a fixed number of bits to
                                    // skip; value 2 has no case and ends in IllegalStateException.
                                    this.payloadType = this.bitReader.readBits(3);
                                    switch (this.payloadType) {
                                        case 0:
                                            this.bitReader.skipBits(8);
                                            break;
                                        case 1:
                                            this.bitReader.skipBits(9);
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                            this.bitReader.skipBits(6);
                                            break;
                                        case 6:
                                        case 7:
                                            this.bitReader.skipBits(1);
                                            break;
                                        default:
                                            throw new IllegalStateException();
                                    }
                                    this.durationBits = 0;
                                    // The assignment inside the condition keeps the flag for the
                                    // skip after the payload.
                                    if (this.hasCrc = this.bitReader.readBit()) {
                                        if (muxConfigPresent == 1) {
                                            this.durationBits = readLatmValue(this.bitReader);
                                        } else {
                                            // Each round reads a continue bit, then 8 bits
                                            // appended below the value so far; for example, rounds
                                            // (1, 0x01) then (0, 0x02) give 0x0102, which is 258.
                                            boolean more;
                                            do {
                                                more = this.bitReader.readBit();
                                                this.durationBits = (this.durationBits << 8) + this.bitReader.readBits(8);
                                            } while (more);
                                        }
                                    }
                                    // When this bit is set, 8 more bits are skipped before the
                                    // payload.
                                    if (this.bitReader.readBit()) {
                                        this.bitReader.skipBits(8);
                                    }
                                } else if (!this.configSeen) {
                                    break payload;
                                }
                                // These checks also cover reused-config frames, which keep the
                                // values from the last config parsed.
                                if (this.audioMuxVersion != 0) {
                                    throw new ParseException2();
                                }
                                if (this.numSubframes != 0) {
                                    throw new ParseException2();
                                }
                                if (this.payloadType != 0) {
                                    throw new ParseException2();
                                }
                                // Payload length is the sum of bytes up to and including the first
                                // one below 255; for example, 255, 255, 10 gives 520.
                                int length = 0;
                                int read;
                                do {
                                    read = this.bitReader.readBits(8);
                                    length += read;
                                } while (read == 255);
                                int bitPosition = this.bitReader.getPosition();
                                // On a byte boundary, the payload already sits in the shared array
                                // and adtsBuffer is just positioned on it; otherwise its bits are
                                // realigned into the array from index 0.
                                if ((bitPosition & 7) == 0) {
                                    this.adtsBuffer.setPosition(bitPosition >> 3);
                                } else {
                                    this.bitReader.readBits(this.adtsBuffer.data, 0, length * 8);
                                    this.adtsBuffer.setPosition(0);
                                }
                                // Hands length bytes from adtsBuffer's position to the output,
                                // then records one sample at timeUs.
                                this.output.sampleData(this.adtsBuffer, length);
                                this.output.sampleMetadata(timeUs, 1, length, 0, null);
                                timeUs += this.frameDurationUs;
                                if (this.hasCrc) {
                                    this.bitReader.skipBits((int) this.durationBits);
                                }
                            }
                            // Returns to sync search after every complete frame, whether or not it
                            // produced a sample.
                            this.state = 0;
                        }
                        break;
                    default:
                        throw new IllegalStateException();
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, including the checked ParseException2, propagates unchanged without
            // being wrapped or declared.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
