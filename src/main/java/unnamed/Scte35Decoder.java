/*
 * Decodes one SCTE-35 splice information section from a TimedBuffer into ExoPlayer Metadata. A bit
 * reader reads the header fields: the PTS adjustment, the command length and the command type. A
 * byte reader over the same array is moved past the header and reads the command body. Types 0,
 * 255, 4, 5 and 6 each build a SpliceCommand. Any other type, or a private command whose length
 * does not fit, gives empty Metadata. Both readers and timestampAdjuster are fields reused across
 * calls, so parse calls on one instance must not overlap.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Scte35Decoder implements MetadataDecoder {
    /**
     * Reset on every parse; used only for the command body after the header.
     */
    public final ByteArrayReader byteArray = new ByteArrayReader();
    public final BitArrayReader bitArray = new BitArrayReader();
    /**
     * Null until the first parse, then kept so that buffers with an unchanged timestamp reuse the
     * same mapping.
     */
    public TimestampMapper timestampAdjuster;

    @Override
    public Metadata parse(TimedBuffer timedBuffer) {
        ByteBuffer byteBuffer = timedBuffer.data;
        // The buffer must be backed by an accessible array, because array() below throws
        // otherwise.
        Checks.checkNotNull(byteBuffer);
        TimestampMapper timestampAdjuster = this.timestampAdjuster;
        // For example, with an adjuster offset of 1000, a buffer timestamp of 1000 reuses the
        // adjuster and a timestamp of 2000 replaces it.
        if (timestampAdjuster == null || timedBuffer.timestamp != timestampAdjuster.getTimestampOffset()) {
            TimestampMapper timestampAdjuster2 = new TimestampMapper(timedBuffer.time);
            this.timestampAdjuster = timestampAdjuster2;
            timestampAdjuster2.adjustSampleTimestamp(timedBuffer.time - timedBuffer.timestamp);
        }
        byte[] array = byteBuffer.array();
        int limit = byteBuffer.limit();
        ByteArrayReader parsableByteArray = this.byteArray;
        parsableByteArray.reset(array, limit);
        BitArrayReader parsableBitArray = this.bitArray;
        parsableBitArray.reset(array, limit);
        // Skips the header fields that come before the 33-bit PTS adjustment.
        parsableBitArray.skipBits(39);
        // The single top bit is cast to long before shifting, so it lands at bit 32 instead of
        // overflowing an int.
        long ptsAdjustment = ((long) parsableBitArray.readBits(1) << 32) | parsableBitArray.readBits(32);
        parsableBitArray.skipBits(20);
        int commandLength = parsableBitArray.readBits(12);
        int commandType = parsableBitArray.readBits(8);
        // The header bits add up to 39 + 33 + 20 + 12 + 8 = 112 bits, which is 14 bytes, so the
        // byte reader now points at the start of the command body.
        parsableByteArray.skipBytes(14);
        // Stays null for any command type not handled below.
        SpliceCommand command = null;
        // -9223372036854775807L marks an unset time
        if (commandType == 0) {
            command = new SpliceNullCommand();
        } else if (commandType == 255) {
            long identifier = parsableByteArray.readUnsignedInt();
            // The 4-byte identifier counts toward commandLength, so a commandLength of 10 leaves 6
            // private bytes.
            commandLength -= 4;
            // A negative remainder (for example, commandLength 3 gives -1) or one that runs past
            // limit leaves command null, which yields empty Metadata.
            if (commandLength >= 0 && commandLength <= limit - parsableByteArray.position) {
                byte[] privateBytes = new byte[commandLength];
                System.arraycopy(parsableByteArray.data, parsableByteArray.position, privateBytes, 0, commandLength);
                // The bytes are copied straight from data, so the position is advanced by hand to
                // keep the reader in step.
                parsableByteArray.position += commandLength;
                command = new PrivateCommand(identifier, privateBytes, ptsAdjustment);
            }
        } else if (commandType == 4) {
            // The count is one unsigned byte, 0 to 255; zero yields a schedule with no events.
            int eventCount = parsableByteArray.readUnsignedByte();
            ArrayList<SpliceScheduleCommand.c> events = new ArrayList<>(eventCount);
            for (int index = 0; index < eventCount; index++) {
                long spliceEventId = parsableByteArray.readUnsignedInt();
                boolean spliceEventCancelIndicator = (parsableByteArray.readUnsignedByte() & 0x80) != 0;
                ArrayList<SpliceScheduleCommand.b> componentSpliceList = new ArrayList<>();
                boolean autoReturn;
                long breakDurationUs;
                int uniqueProgramId;
                boolean outOfNetworkIndicator;
                boolean programSpliceFlag;
                long utcSpliceTime;
                int availNum;
                int availsExpected;
                // A cancelled event carries nothing after its first two fields, so the defaults
                // below are used and the reader moves straight to the next event.
                if (!spliceEventCancelIndicator) {
                    int flags = parsableByteArray.readUnsignedByte();
                    outOfNetworkIndicator = (flags & 0x80) != 0;
                    programSpliceFlag = (flags & 0x40) != 0;
                    boolean durationFlag = (flags & 0x20) != 0;
                    // A program splice carries one unsigned 32-bit UTC time for the whole program;
                    // otherwise the times are read per component below.
                    utcSpliceTime = programSpliceFlag ? parsableByteArray.readUnsignedInt() : -9223372036854775807L;
                    if (!programSpliceFlag) {
                        // Each component entry is 5 bytes: a 1-byte tag followed by a 4-byte UTC
                        // time.
                        int componentCount = parsableByteArray.readUnsignedByte();
                        componentSpliceList = new ArrayList<>(componentCount);
                        for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
                            int componentTag = parsableByteArray.readUnsignedByte();
                            long componentUtcSpliceTime = parsableByteArray.readUnsignedInt();
                            componentSpliceList.add(new SpliceScheduleCommand.b(componentTag, componentUtcSpliceTime, null));
                        }
                    }
                    if (durationFlag) {
                        long firstByte = parsableByteArray.readUnsignedByte();
                        autoReturn = (firstByte & 0x80L) != 0L;
                        // The duration is a 33-bit count of 90 kHz ticks, and multiplying by 1000
                        // before dividing by 90 gives microseconds without losing precision: 90000
                        // ticks become 1000000 µs.
                        breakDurationUs = ((firstByte & 1L) << 32 | parsableByteArray.readUnsignedInt()) * 1000L / 90L;
                    } else {
                        autoReturn = false;
                        breakDurationUs = -9223372036854775807L;
                    }
                    // Every non-cancelled event ends with a 2-byte program id and two 1-byte avail
                    // counts.
                    uniqueProgramId = parsableByteArray.readUnsignedShort();
                    availNum = parsableByteArray.readUnsignedByte();
                    availsExpected = parsableByteArray.readUnsignedByte();
                } else {
                    outOfNetworkIndicator = false;
                    programSpliceFlag = false;
                    utcSpliceTime = -9223372036854775807L;
                    autoReturn = false;
                    breakDurationUs = -9223372036854775807L;
                    uniqueProgramId = 0;
                    availNum = 0;
                    availsExpected = 0;
                }
                events.add(new SpliceScheduleCommand.c(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator, programSpliceFlag, componentSpliceList, utcSpliceTime, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected));
            }
            command = new SpliceScheduleCommand(events);
        } else if (commandType == 5) {
            // Always non-null here, because the start of parse creates it when missing.
            TimestampMapper adjuster = this.timestampAdjuster;
            long spliceEventId = parsableByteArray.readUnsignedInt();
            boolean spliceEventCancelIndicator = (parsableByteArray.readUnsignedByte() & 0x80) != 0;
            List componentSpliceList = Collections.emptyList();
            int uniqueProgramId;
            boolean autoReturn;
            int availsExpected;
            long breakDurationUs;
            int availNum;
            boolean spliceImmediateFlag;
            boolean outOfNetworkIndicator;
            boolean programSpliceFlag;
            long programSplicePts;
            if (!spliceEventCancelIndicator) {
                int flags = parsableByteArray.readUnsignedByte();
                outOfNetworkIndicator = (flags & 0x80) != 0;
                programSpliceFlag = (flags & 0x40) != 0;
                boolean durationFlag = (flags & 0x20) != 0;
                spliceImmediateFlag = (flags & 0x10) != 0;
                // An immediate splice carries no time, so the program time is read only for a
                // program splice that is not immediate.
                programSplicePts = programSpliceFlag && !spliceImmediateFlag ? TimeSignalCommand.a(parsableByteArray, ptsAdjustment) : -9223372036854775807L;
                if (!programSpliceFlag) {
                    int componentCount = parsableByteArray.readUnsignedByte();
                    ArrayList components = new ArrayList<>(componentCount);
                    for (int index = 0; index < componentCount; index++) {
                        int componentTag = parsableByteArray.readUnsignedByte();
                        long componentSplicePts;
                        // Under splice immediate, each component entry is just its tag byte.
                        if (!spliceImmediateFlag) {
                            componentSplicePts = TimeSignalCommand.a(parsableByteArray, ptsAdjustment);
                        } else {
                            componentSplicePts = -9223372036854775807L;
                        }
                        // Each component keeps both the raw time and the value mapped by the
                        // adjuster.
                        components.add(new SpliceInsertCommand.b(componentTag, componentSplicePts, adjuster.adjustTsTimestamp(componentSplicePts), null));
                    }
                    componentSpliceList = components;
                }
                if (durationFlag) {
                    long firstByte = parsableByteArray.readUnsignedByte();
                    autoReturn = (firstByte & 0x80L) != 0L;
                    breakDurationUs = ((firstByte & 1L) << 32 | parsableByteArray.readUnsignedInt()) * 1000L / 90L;
                } else {
                    autoReturn = false;
                    breakDurationUs = -9223372036854775807L;
                }
                uniqueProgramId = parsableByteArray.readUnsignedShort();
                availNum = parsableByteArray.readUnsignedByte();
                availsExpected = parsableByteArray.readUnsignedByte();
            } else {
                programSplicePts = -9223372036854775807L;
                outOfNetworkIndicator = false;
                programSpliceFlag = false;
                spliceImmediateFlag = false;
                autoReturn = false;
                breakDurationUs = -9223372036854775807L;
                uniqueProgramId = 0;
                availNum = 0;
                availsExpected = 0;
            }
            command = new SpliceInsertCommand(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator, programSpliceFlag, spliceImmediateFlag, programSplicePts, adjuster.adjustTsTimestamp(programSplicePts), componentSpliceList, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected);
        } else if (commandType == 6) {
            // A time signal carries only one splice time, stored raw and mapped.
            long pts = TimeSignalCommand.a(parsableByteArray, ptsAdjustment);
            command = new TimeSignalCommand(pts, this.timestampAdjuster.adjustTsTimestamp(pts));
        }
        // A null command produces Metadata with no entries rather than null.
        return command == null ? new Metadata() : new Metadata(command);
    }
}
