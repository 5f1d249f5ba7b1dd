/*
 * Decodes a downloaded sensor session byte stream into an activity: a session summary plus a
 * read-only list of timestamped heart-rate and cadence samples. decode reads a format byte and the
 * summary through TXCP_Summary, checks a CRC16 over those header bytes, and reads the recording
 * scheme and interval. It then parses checksummed blocks of 3-byte samples until only a 3-byte
 * footer remains, and that footer's discard count trims samples from the end. decode_orig parses
 * the same block and footer layout from a stream that has no summary header, taking the start time
 * from the summary passed in. Both return null on structural errors, while a failed block checksum
 * drops only that block.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityDownload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Activity class to create sensor session objects. Construction of the session object
 * is performed by calling {@link #decode(ActivityDownload.ActivitySummary, byte[])}
 */

public class TXCP_Activity
      implements ActivityDownload.Activity{
    public static final Logger L = new Logger("TXCP_Activity");

    /**
     * A block closes after this many samples (150 data bytes) and is followed by one checksum
     * byte, so a full block spans 151 bytes; a shorter final block closes when only its checksum
     * byte and the footer remain.
     */
    public static final int NUM_ENTRIES_BETWEEN_CHECKSUMS_SESSION_RECORDING_SCHEME_0 = 50;

    /**
     * Seed for every 8-bit additive checksum here, both per block and for the discard-count
     * footer; a block with no bytes summed would give 0x65.
     */
    public static final int CHECKSUM_MAGIC_NUMBER = 0x65;

    /**
     * One decoded sample: absolute time in ms since the TimeInstant reference, the raw heart-rate
     * and cadence bytes (0–255), and bit 0 of the sample's info byte.
     */
    public static class TXCP_Datum
            implements ActivityDownload.ActivitySample {
        public final long   timeMs;
        public final int    heartrateBpm;
        public final int    cadenceRpm;
        public final boolean hasDoubleTap;

        public TXCP_Datum(long timeMs, int heartrateBpm, int cadenceRpm, boolean hasDoubleTap) {
            this.timeMs = timeMs;
            this.heartrateBpm = heartrateBpm;
            this.cadenceRpm = cadenceRpm;
            this.hasDoubleTap = hasDoubleTap;
        }

        @Override
        public int getCadenceRpm() {
            return cadenceRpm;
        }

        @Override
        public int getHeartrateBpm() {
            return heartrateBpm;
        }

        @Override
        public long getTimeMs() {
            return timeMs;
        }

        @Override
        public boolean hasDoubleTap() {
            return this.hasDoubleTap;
        }

        @Override
        public String toString() {
            return "Datum [timeMs=" + timeMs + ", heartrateBpm=" + heartrateBpm +
                    ", cadenceRpm=" + cadenceRpm + ", hasDoubleTap=" + hasDoubleTap + "]";
        }

    }

    public final ActivityDownload.ActivitySummary summary;

    /**
     * Read-only view set by the constructor; both decoders pass in a list they built themselves.
     */
    public final List<ActivityDownload.ActivitySample> datums;

    public TXCP_Activity(ActivityDownload.ActivitySummary summary, List<ActivityDownload.ActivitySample> datums) {
        this.summary = summary;

        // unmodifiableList wraps the list without copying it, so changes a caller later makes to
        // the list it passed in would show through getActivitySamples.
        this.datums = Collections.unmodifiableList(datums);
    }

        /**
         * @param _summary TXCP summary
         * @param data fetched data
         * @return TXCP_Activity
         */
        public static TXCP_Activity decode_orig(ActivityDownload.ActivitySummary _summary, byte[] data) {
            // Only scheme 0 (3-byte samples) is understood; any other value aborts the whole
            // decode.
            final int recordingScheme = Decode.uint8(data[0]);

            if (recordingScheme != 0) {
                L.e("decode invalid recordingScheme", recordingScheme);
                return null;
            }

            // The interval byte is in seconds, so 5 gives 5000 ms between consecutive sample
            // timestamps, starting at the summary's start time.
            final long recordingIntervalMs = Decode.uint8(data[1]) * 1000L;
            long timeMs = _summary.getStartTime().asMillisecondsSinceRef();

            List<ActivityDownload.ActivitySample> resultDatums = new ArrayList<>();

            int dataIndx = 2; // Start after the recording scheme byte and the recording interval byte
            // More than 3 bytes left means at least one block precedes the 3-byte footer (a 2-byte
            // discard count plus its checksum).
            while ((data.length - dataIndx) > 3) {
                L.v( "decode new block", data.length - dataIndx);

                List<ActivityDownload.ActivitySample> _datums = new ArrayList<>();
                int datumsUnpacked = 0;
                int checksumIndx = 0;

                int indx = dataIndx;
                
                while (true) {
                    // Exactly 1 byte before the footer is this block's checksum; below 1 the
                    // samples did not leave room for it. For example, with 5 bytes before the
                    // footer one sample is read, leaving 2, then a second sample leaves -1 and the
                    // decode returns null.
                    final int bytesLeftBeforeDataFooter = data.length - indx - 3;

                    if (bytesLeftBeforeDataFooter < 1) {
                        L.e( "decode bytesLeftBeforeDataFooter in block parse < 1", data.length, indx, data.length - indx, bytesLeftBeforeDataFooter);
                        return null;
                    } else if (bytesLeftBeforeDataFooter == 1) {
                        checksumIndx = indx;
                        break;
                    }

                    final int infoByte = Decode.uint8(data[indx++]);
                    final int heartrate = Decode.uint8(data[indx++]);
                    final int cadence = Decode.uint8(data[indx++]);
                    // Only bit 0 of the info byte is used; the other bits are ignored.
                    boolean hasDoubleTap = (infoByte & 0x01)>0;

                    TXCP_Datum datum  = new TXCP_Datum(timeMs, heartrate, cadence, hasDoubleTap);

                    // Time advances even for samples of a block that later fails its checksum, so
                    // a dropped block leaves a gap rather than shifting later samples earlier.
                    timeMs += recordingIntervalMs;

                    _datums.add(datum);
                    datumsUnpacked++;

                    if (datumsUnpacked == NUM_ENTRIES_BETWEEN_CHECKSUMS_SESSION_RECORDING_SCHEME_0) {
                        checksumIndx = indx;
                        break;
                    }
                }

                // The block checksum is 0x65 plus every sample byte of the block, modulo 256; one
                // sample 01 48 50 gives 0x65+0x01+0x48+0x50 = 0xFE.
                int checksum = CHECKSUM_MAGIC_NUMBER;

                for (int c = dataIndx; c < checksumIndx; c++) {
                    checksum = (checksum + Decode.uint8(data[c])) & 0xff;
                }

                // The next block starts right after the checksum byte whether or not the checksum
                // matches.
                dataIndx = checksumIndx + 1;

                int spliCheksumAtThisIndex = Decode.uint8(data[checksumIndx]);

                // Samples join the result only when their block verifies; a mismatch just logs and
                // drops that block.
                if (checksum == spliCheksumAtThisIndex) {
                    resultDatums.addAll(_datums);
                    L.v("decode block checksum ok");
                } else {
                    L.e("decode block checksum error", checksum, spliCheksumAtThisIndex);
                }
            }

            // The footer is read by absolute position from the array end: a 16-bit discard count,
            // then its checksum byte.
            int discardCount = Decode.uint16(data[data.length - 3], data[data.length - 2]);
            int recievedChecksum = Decode.uint8(data[data.length - 1]);

            // The (byte) casts can give negative values, but masking with 0xff yields the same
            // result as adding the unsigned bytes modulo 256; for example, a count of 3 expects
            // 0x68.
            int calculatedChecksum = ((byte) discardCount + CHECKSUM_MAGIC_NUMBER + (byte) (discardCount >> 8)) & 0xff;
            if (calculatedChecksum == recievedChecksum) {
                L.d("decode checksum OK");
            } else {
                L.e("decode checksum failed", calculatedChecksum , recievedChecksum);
                // A footer that fails its checksum is ignored, and nothing is trimmed.
                discardCount = 0;
            }

            // Trimming needs more samples than the discard count; a count at or above the sample
            // count leaves every sample in place rather than emptying the list.
            if (discardCount > 0 && resultDatums.size() > discardCount) {
                // subList is a view, so it is copied into a new list before being kept.
                resultDatums = new ArrayList<>(resultDatums.subList(0, resultDatums.size() - discardCount));
                L.i("decode discarded datums from end of session", discardCount);
            } else {
                L.i("decode not discarding datums from end of session this time");
            }

            L.d("decode OK SO FAR");


            return new TXCP_Activity(_summary, resultDatums);
        }

    /**
     * The stream must begin with a summary format byte; the returned activity carries the summary
     * decoded from the stream itself.
     */
    public static TXCP_Activity decode(
            final ActivityDownload.ActivitySummary _mSessionSummary,
            final byte[] _mActivityData
    ) {
        final Decoder decoder = new Decoder(_mActivityData);
        // Decode summary
        final int summaryStartIndex=decoder.position();
        // Format 0 is the only one TXCP_Summary accepts here; its summary fields take 14 bytes, so
        // with this byte the header is 15 bytes.
        final int summaryFormat = decoder.uint8();
        L.i("decode summaryFormat",summaryFormat);
        final TXCP_Summary _summary;
        // Any exception thrown while reading the summary, such as from a stream that is too short,
        // becomes a null result.
        try {
            _summary = TXCP_Summary.decodeSessionSummaryInfo(summaryFormat, decoder);
        } catch (Exception e) {
            L.e("decode failed to parse TXCP_Summary");
            e.printStackTrace();
            return null;
        }
        if (_summary == null) {
            L.e("decode decodeSessionSummaryInfo FAILED");
            return null;
        }
        L.i("decode summary",_summary);
        // The header length runs from the format byte to the end of the summary (15 for format 0);
        // the CRC that follows is not part of it.
        final int summarylength=decoder.position()-summaryStartIndex;
        L.d("decode summaryHeaderLen",summarylength);
        // decode summary header CRC
        final int crc16=decoder.uint16();
        // This covers array bytes from index 0 up to summarylength, so the header must sit at the
        // very start of the data.
        final byte[] summaryHeader = decoder.copyRange(0,summarylength);
        L.d("decode summaryHeaderData",Arrays.toString(summaryHeader));
        // Masked to 16 bits so it compares with the unsigned 16-bit value read by uint16.
        final int crc16calc=Decode.crc16(summaryHeader) & 0xffff;
        if (crc16 != crc16calc) {
            L.e("decode summaryHeaderData CRC failed rcvd=",crc16,"calc=",crc16calc);
            return null;
        }

        // Recording Scheme
        final int recordingScheme=decoder.uint8();
        L.d("decode recordingScheme",recordingScheme);
        if (recordingScheme != 0) {
            L.e("decode unexpected recordingScheme",recordingScheme);
            return null;
        }

        final int recordingIntervalSec=decoder.uint8();
        L.d("decode recordingIntervalSec",recordingIntervalSec);
        // Time is tracked in whole seconds and converted to ms for each sample: the first sample
        // gets the summary start time, and each next one is recordingIntervalSec later.
        long startTimeSec=(long) _summary.getStartTime().asSecondsSinceRef();
        L.d("decode startTimeSec",startTimeSec);

        // Now decode blocks until remaining bytes is 3 , which is Discardcount (two bytes) and Discardchecksum (one byte)
        final ArrayList<ActivityDownload.ActivitySample> mDatums = new ArrayList<>();
        // Same block layout and checksum as decode_orig; after each block's checksum byte is
        // consumed, the loop runs again while more than the 3-byte footer remains.
        while(decoder.remaining()>3) {
            final ArrayList<ActivityDownload.ActivitySample> blockDatums = new ArrayList<>();
            long datumsDecoded=0;
            // Now decode datums until datumsDecoded==NUM_ENTRIES_BETWEEN_CHECKSUMS_SESSION_RECORDING_SCHEME_0
            final int blockStartIndex=decoder.position();
            while (true) {
                // Unlike a bad checksum, a misaligned block aborts the whole decode with null
                // instead of dropping just that block.
                final int bytesLeftBeforeDataFooter=decoder.remaining()-3;
                if (bytesLeftBeforeDataFooter < 1) {
                    L.e("decode zero or negative bytesLeftBeforeDataFooter");
                    return null;
                } else if (bytesLeftBeforeDataFooter == 1) {
                    // Only the block checksum byte is left
                    L.d("decode 1 bytesLeftBeforeDataFooter get outta here");
                    break;
                }

                switch (recordingScheme) {
                    case 0:
                        final int infoByte = decoder.uint8();
                        final int heartrate = decoder.uint8();
                        final int cadence = decoder.uint8();
                        boolean hasDoubleTap = (infoByte & 0x01)!=0;
                        TXCP_Datum datum = new TXCP_Datum(1000L*startTimeSec, heartrate, cadence, hasDoubleTap);
                        startTimeSec += recordingIntervalSec;
                        blockDatums.add(datum);
                        datumsDecoded++;
                        break;
                    default:
                        L.e("decode recordingScheme is not supported");
                        return null;
                }

                if (datumsDecoded>=NUM_ENTRIES_BETWEEN_CHECKSUMS_SESSION_RECORDING_SCHEME_0) {
                    L.i("decode datumsUnpacked",datumsDecoded,"block done");
                    break;
                }
            }
            // Check checksum
            int checksum = CHECKSUM_MAGIC_NUMBER;
            // The checksum is summed straight from the backing array over the block's bytes, from
            // blockStartIndex up to the checksum byte's position.
            final int checksumIndx=decoder.position();
            for (int c = blockStartIndex; c < checksumIndx; c++) {
                checksum = (checksum + Decode.uint8(decoder.data()[c])) & 0xff;
            }
            final int recvChecksum=decoder.uint8();
            // A mismatch drops only this block's samples; the time already advanced stays, leaving
            // a gap in the timeline.
            if (checksum != recvChecksum) {
                L.e("decode block checksum failed rcvd=",recvChecksum,"calc",checksum);
            } else {
                mDatums.addAll(blockDatums);
            }
        }
        // Number of datums to discard from the end of the session
        final int discardCount = decoder.uint16();
        final int recievedChecksum=decoder.uint8();
        // The high byte comes from shifting the unsigned 16-bit value, so no sign handling is
        // needed; discardCount 0x0102 expects (0x65+0x02+0x01)&0xff = 0x68.
        final int calculatedChecksum= (CHECKSUM_MAGIC_NUMBER + (discardCount & 0xff) + (discardCount >> 8)) & 0xff;
        int validDiscardCount;
        if (calculatedChecksum==recievedChecksum) {
            validDiscardCount=discardCount;
        } else {
            validDiscardCount=0;
            L.e("decode discardCount checksum failed rcvd=",recievedChecksum,"calc=",calculatedChecksum);
        }

        L.i("decode discardCount",validDiscardCount);
        // Discard datums from the end of the session.
        final ArrayList<ActivityDownload.ActivitySample> datums;
        // For example, 120 samples with a valid count of 3 keep 117, while a count of 120 or more
        // keeps all 120.
        if (validDiscardCount> 0 && mDatums.size() > validDiscardCount) {
            datums = new ArrayList<>(mDatums.subList(0, mDatums.size() - discardCount));
            L.w("decode discarding",validDiscardCount,"datums from end of session");
        } else {
            datums = mDatums;
        }

        return new TXCP_Activity(_summary, datums);
    }

    @Override
    public List<ActivityDownload.ActivitySample> getActivitySamples() {
        return datums;
    }

   @Override
   public ActivityDownload.ActivitySummary getActivitySummary() {
       return summary;
   }

   @Override
   public String toString() {
      // Only the start time and sample count are shown, not the samples themselves.
      return "TXCP_Activity [summary=" + summary.getStartTime() + ", datums=" + datums.size() + "]";
   }

}
