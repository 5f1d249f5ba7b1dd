/*
 * Finds the last granule of an Ogg stream and seeks to a target granule by bisecting byte
 * positions, with readTimestamp acting as a state machine. Each call returns a byte position to
 * seek to before the next call, -1 when there is nothing to do, or a granule encoded as -(granule
 * + 2). seekToPosition sets up the search range, and OggSeekMap estimates positions from the
 * bitrate and lastGranule.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggExtractor implements SeekingReader{
    public final StreamInfo streamInfo;
    public final long startOffset;
    public final long endOffset;
    public final OggPageReader2 pageHeader;
    public int state;
    public long startPosition;
    public long lastGranule;
    public long targetGranule;
    public long lowPosition;
    public long highPosition;
    public long lowGranule;
    public long highGranule;

    public OggExtractor(StreamInfo streamInfo, long startOffset, long endOffset, long fileSize, long extractLength, boolean z) {
        this.pageHeader = new OggPageReader2();
        boolean z2 = true;
        Preconditions.checkArgument(startOffset >= 0 && endOffset > startOffset);
        this.streamInfo = streamInfo;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // When the file size matches the stream span, or z is set, extractLength becomes the last
        // granule and no scan is needed. Example: offsets 100 and 1100 with fileSize 1000 go
        // straight to state 4.
        if (fileSize != endOffset - startOffset && !z) {
            z2 = false;
        }
        if (z2) {
            this.lastGranule = extractLength;
            this.state = 4;
            return;
        }
        this.state = 0;
    }

    /**
     * Moves the reader to the next page capture pattern found before n plus three, clamped to
     * endOffset, reading 2048-byte chunks; returns false once fewer than four bytes remain to
     * search.
     */
    public final boolean skipToOggPage(final BufferedInputReader bufferedInputReader, final long n) {
        final long min = Math.min(3L + n, this.endOffset);
        final byte[] array = new byte[2048];
        int n2 = array.length;
        while (true) {
            final long streamPosition = bufferedInputReader.streamPosition;
            if (n2 + streamPosition > min) {
                n2 = (int)(min - streamPosition);
                if (n2 < 4) {
                    break;
                }
            }
            bufferedInputReader.readFully(array, 0, n2, false);
            // Look for the "OggS" capture pattern.
            for (int i = 0; i < n2 - 3; ++i) {
                if (array[i] == 79 && array[i + 1] == 103 && array[i + 2] == 103 && array[i + 3] == 83) {
                    bufferedInputReader.skipFully(i);
                    return true;
                }
            }
            // Stepping back three bytes lets a pattern split across two chunks still be found.
            bufferedInputReader.skipFully(n2 - 3);
        }
        return false;
    }

    @Override
    public long readTimestamp(BufferedInputReader input) throws IOException {
        long l = -1;
        long l2;
        // States: 0 start, 1 read the last granule, 2 narrow the range, 3 skip to the target page, 4 idle.
        switch (state){
            // The first call jumps to a fixed distance before endOffset to look for the last page;
            // if that point is not past the start, control falls into state 1 at the current
            // position.
            case 0: {
                startPosition = input.streamPosition;
                state = 1;
                long l3  = endOffset - 65307L;
                if (l3 > startPosition) {
                    return l3;
                }
            }
            case 1:{
                if (skipToOggPage(input, endOffset)) {
                    pageHeader.reset();
                    boolean success;
                    while(true){
                        // Reads pages until one whose header type has bit 4 set, or until the end;
                        // that page's granule becomes lastGranule, and startPosition is returned
                        // so the caller rewinds.
                        success = (pageHeader.headerType & 0x4) == 0x4;
                        if(success || input.streamPosition >= endOffset)
                            break;
                        pageHeader.readPage(input, false);
                        input.skipFully(pageHeader.headerSize + pageHeader.payloadSize);
                    }
                    lastGranule = pageHeader.granulePosition;
                    this.state = 4;
                    return startPosition;
                }
                throw new EOFException();
            }
            case 2:{
                long l1 = lowPosition;
                long highPosition = this.highPosition;
                // Equal bounds mean the range is exhausted, so -1 lets control fall through to
                // state 3.
                if (l1 == highPosition) {
                    l2 = l;
                }
                else{
                    long streamPosition = input.streamPosition;
                    if (skipToOggPage(input, highPosition)) {
                        pageHeader.readPage(input, false);
                        input.bufferPosition = 0;
                        long j = targetGranule - pageHeader.granulePosition;
                        int length = pageHeader.headerSize + pageHeader.payloadSize;
                        // A page less than 72000 granules before the target is close enough, and
                        // the forward scan in state 3 takes over.
                        if (0 <= j && j < 72000) {
                            l2 = l;
                        }
                        else {
                            if (j < 0) {
                                this.highPosition = streamPosition;
                                this.highGranule = pageHeader.granulePosition;
                            }
                            else {
                                this.lowPosition = input.streamPosition + length;
                                this.lowGranule = pageHeader.granulePosition;
                            }
                            long highPosition2 = this.highPosition;
                            long lowPosition = this.lowPosition;
                            // Below 100000 bytes of range the bisection stops: both bounds become
                            // lowPosition, which is returned, so the next call sees equal bounds.
                            if (highPosition2 - lowPosition < 100000L) {
                                this.highPosition = lowPosition;
                                l2 = lowPosition;
                            }
                            else {
                                // Interpolates by granule: back up one page length, or two when
                                // the page is past the target, then add the byte range scaled by j
                                // over the granule range, clamped to [lowPosition, highPosition -
                                // 1].
                                long clamp = (input.streamPosition - length * ((j <= 0) ? 2L : 1L)) + (this.highPosition - lowPosition) * j / (this.highGranule - this.lowGranule);
                                long lowPosition2 = this.lowPosition;
                                l2 = BinarySearchUtil.clamp(clamp, lowPosition2, this.highPosition - 1L);
                            }
                        }
                    }
                    else {
                        long lowPosition3 = this.lowPosition;
                        if (lowPosition3 == streamPosition) {
                            throw new IOException("No ogg page can be found.");
                        }
                        l2 = lowPosition3;
                    }
                }
                if (l2 != l) {
                    return l2;
                }
                this.state = 3;
            }
            case 3:{
                pageHeader.readPage(input, false);
                // Skips pages until one lies past the target, keeping the last page at or before
                // it as lowPosition and lowGranule. Example: lowGranule 48000 returns -48002.
                while (pageHeader.granulePosition <= targetGranule) {
                    input.skipFully(pageHeader.headerSize + pageHeader.payloadSize);
                    lowPosition = input.streamPosition;
                    lowGranule = pageHeader.granulePosition;
                    pageHeader.readPage(input, false);
                }
                input.bufferPosition = 0;
                this.state = 4;
                return -(lowGranule + 2L);
            }
            case 4:{
                return -1L;
            }
            default:{
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public SeekMap getSeekMap() {
        // No seek map is offered while lastGranule is zero, which also keeps getSeekPoints from
        // dividing by zero.
        return (this.lastGranule != 0L) ? new OggSeekMap() : null;
    }

    @Override
    public void seekToPosition(long targetGranule) {
        // Clamps the target into [0, lastGranule - 1] and resets the bounds to the whole stream,
        // so the next readTimestamp call bisects from scratch.
        this.targetGranule = BinarySearchUtil.clamp(targetGranule, 0L, this.lastGranule - 1L);
        this.state = 2;
        this.lowPosition = this.startOffset;
        this.highPosition = this.endOffset;
        this.lowGranule = 0L;
        this.highGranule = this.lastGranule;
    }

    public final class OggSeekMap implements SeekMap
    {
        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public SeekMap.SeekPoints getSeekPoints(long n) {
            long n2 = (streamInfo.bitrate * n) / 1000000L;
            // Estimates a position linearly, then backs off 30000 bytes. Example: offsets 0 and
            // 1000000, lastGranule 480000 and n2 240000 give 500000 - 30000 = 470000.
            long clamp = BinarySearchUtil.clamp((endOffset - startOffset) * n2 / lastGranule + startOffset - 30000L, startOffset, endOffset - 1L);
            return new SeekMap.SeekPoints(new TimeUsPosition(n, clamp));
        }

        @Override
        public long getDurationUs() {
            return streamInfo.granuleToUs(lastGranule);
        }
    }
}
