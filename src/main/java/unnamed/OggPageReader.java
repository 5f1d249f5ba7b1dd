/*
 * Rebuilds whole packets from paged input: readPacket reads each page header into pageHeader, uses
 * readPacketLength to sum lacing values, and appends packet bytes to payloadBuffer until a lacing
 * value below 255 closes the packet. currentSegment carries the position within the page between
 * calls, with -1 meaning a new page must be read. endOfPacket makes the next call clear the
 * finished packet before starting another.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;

/**
 * Reads Ogg packets from a sequence of pages.
 */
public final class OggPageReader {

    public final OggPageReader2 pageHeader;
    public final AmfInput payloadBuffer;

    public int currentSegment;
    public boolean endOfPacket;
    public int lacingIndex;

    public OggPageReader() {
        pageHeader = new OggPageReader2();
        payloadBuffer = new AmfInput(new byte[255 * 255], 0);
        currentSegment = -1;
    }

    public boolean readPacket(BufferedInputReader input) throws EOFException, ParseException2 {
        Checks.checkArgument(input != null);
        if (endOfPacket) {
            endOfPacket = false;
            payloadBuffer.reset();
        }

        while (!endOfPacket) {
            if (currentSegment < 0) {
                // We're at the start of a page.
                if (!pageHeader.readPage(input, true)) {
                    return false;
                }
                int segment = 0;
                int payloadSize = pageHeader.headerSize;
                // Flag 0x01 marks a page that begins with the rest of an earlier packet. With
                // nothing buffered, that rest has no start, so its bytes are skipped along with
                // the header and reading begins after its segments.
                if ((pageHeader.headerType & 0x01) == 0x01 && payloadBuffer.position == 0) {
                    // Continuation packet.
                    payloadSize += readPacketLength(0);
                    segment = lacingIndex;
                }
                input.skipFully(payloadSize);
                currentSegment = segment;
            }
            int packetLength = readPacketLength(currentSegment);
            int segmentEnd = currentSegment + lacingIndex;
            if (packetLength > 0) {
                if (payloadBuffer.data.length < payloadBuffer.position + packetLength) {
                    payloadBuffer.data = Arrays.copyOf(
                            payloadBuffer.data,
                            payloadBuffer.position + packetLength);
                }
                input.readFullyOptional(
                        payloadBuffer.data, payloadBuffer.position, packetLength, false);
                payloadBuffer.setPosition(payloadBuffer.position + packetLength);
                // Example: table [255, 255, 10, 40] read from segment 0 gives 520 bytes; table[2]
                // is 10, so the packet ends and currentSegment becomes 3. If the last value read
                // is 255, the packet stays open into the next page.
                endOfPacket = pageHeader.segmentTable[segmentEnd - 1] != 255;
            }
            currentSegment = segmentEnd == pageHeader.pageSegmentCount ? -1 : segmentEnd;
        }
        return true;
    }

    // Sums lacing values from firstSegment until one below 255 ends the packet;
    // lacingIndex is left at the number of segments read.
    public final int readPacketLength(int firstSegment) {
        int length = 0;
        lacingIndex = 0;
        while (true) {
            if (firstSegment + lacingIndex >= pageHeader.pageSegmentCount) {
                return length;
            }
            int segmentLength = pageHeader.segmentTable[firstSegment + lacingIndex++];
            length += segmentLength;
            if (segmentLength != 255) {
                return length;
            }
        }
    }
}
