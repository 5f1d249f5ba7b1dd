/*
 * Rebuilds MPEG-TS table sections that may span several TS packet payloads and passes each
 * complete one to a consumer. Progress through the current section lives in bytesRead and
 * packetLength, which carry over between consume calls. A payload-start flag's pointer field
 * locates where a new section begins; while needsResync is set, data is skipped until such a
 * start. The 3-byte header gives the section length and whether a CRC-32 follows; a failed CRC or
 * 0xFF stuffing returns to resync.
 */
package unnamed;

// Assembles table sections from TS packet payloads and hands them to a consumer
public final class PacketAssembler implements TsPayloadReader {
    public final SectionPayloadReader consumer;
    public final ParsableByteArray buffer;
    public boolean needsResync;
    /**
     * Total section size, its 3-byte header included.
     */
    public int packetLength;
    /**
     * Bytes of the current section collected so far, possibly from earlier payloads.
     */
    public int bytesRead;
    public boolean checksumFlag;

    public PacketAssembler(SectionPayloadReader consumer) {
        this.consumer = consumer;
        this.buffer = new ParsableByteArray(32);
    }

    // Initializes the consumer and waits for the next payload start
    @Override
    public void init(TimestampAdjuster adjuster, ExtractorOutput output, TsPayloadReader.TrackIdGenerator slot) {
        this.consumer.init(adjuster, output, slot);
        this.needsResync = true;
    }

    // Called with each TS packet payload
    @Override
    public void consume(ParsableByteArray input, int flags) {
        boolean hasStartMarker = false;
        if ((flags & 1) != 0) {
            hasStartMarker = true;
        }
        int pointerField = -1;
        if (hasStartMarker) {
            int next = input.readUnsignedByte();
            // The pointer field counts from the byte after it, e.g. position 1 after reading a
            // pointer of 5 gives a section start at 6.
            pointerField = input.position + next;
        }
        if (this.needsResync) {
            if (!hasStartMarker) return;
            this.needsResync = false;
            // Skips the tail of a section whose beginning was never seen.
            input.setPosition(pointerField);
            this.bytesRead = 0;
        }

        // Process sections
        while (input.bytesLeft() > 0) {
            if (this.bytesRead < 3) {
                if (this.bytesRead == 0) {
                    int nextByte = input.readUnsignedByte();
                    // Only a peek: rewinding keeps the byte for the header read below.
                    input.setPosition(input.position - 1);
                    // 0xFF: stuffing, wait for the next payload start
                    if (nextByte == 255) {
                        this.needsResync = true;
                        return;
                    }
                }
                // Read 3-byte header
                int available = input.bytesLeft();
                int readCount = Math.min(available, 3 - this.bytesRead);
                input.readBytes(this.buffer.data, this.bytesRead, readCount);
                this.bytesRead += readCount;
                if (this.bytesRead == 3) {
                    this.buffer.reset(3);
                    this.buffer.skipBytes(1);
                    int firstByte = this.buffer.readUnsignedByte();
                    int secondByte = this.buffer.readUnsignedByte();
                    this.checksumFlag = (firstByte & 128) != 0;
                    // The low 12 bits give the length after the header, e.g. bytes 0xB0 0x0D give
                    // 13 + 3 = 16, with the CRC flag set because bit 7 of 0xB0 is on.
                    this.packetLength = ((firstByte & 15) << 8 | secondByte) + 3;
                    ParsableByteArray buf = this.buffer;
                    byte[] oldData = buf.data;
                    if (oldData.length < this.packetLength) {
                        // Grows to at least double, capped at 4098, the largest size a 12-bit
                        // length plus header allows.
                        buf.reset(Math.min(4098, Math.max(this.packetLength, oldData.length * 2)));
                        // Keep the already read header in the grown buffer
                        System.arraycopy(oldData, 0, this.buffer.data, 0, 3);
                    }
                }
            } else {
                // Read section body
                int available = input.bytesLeft();
                int readCount = Math.min(available, this.packetLength - this.bytesRead);
                input.readBytes(this.buffer.data, this.bytesRead, readCount);
                this.bytesRead += readCount;
                if (this.bytesRead == this.packetLength) {
                    if (this.checksumFlag) {
                        // CRC32 check
                        if (Util.crc32(this.buffer.data, 0, this.packetLength, -1) != 0) {
                            // The rest of this payload is dropped and assembly restarts at the
                            // next section start.
                            this.needsResync = true;
                            return;
                        }
                        // The consumer sees the section without its four trailing CRC bytes.
                        this.buffer.reset(this.packetLength - 4);
                    } else {
                        this.buffer.reset(this.packetLength);
                    }
                    this.consumer.consume(this.buffer);
                    this.bytesRead = 0;
                }
            }
        }
    }

    // Waits for the next payload start
    @Override
    public void seek() {
        // A seek breaks continuity, so any partial section is abandoned.
        this.needsResync = true;
    }
}
