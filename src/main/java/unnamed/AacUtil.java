/*
 * Reads the sample rate and channel count from an AAC audio-specific config held as a bit stream.
 * Fields are read strictly in order: object type, sample rate, channel configuration, then a
 * second rate and type when extension signalling is present. readSampleRate serves both rate
 * reads. The byte-array entry point parses without the optional per-type field walk.
 */
package unnamed;

import android.util.Pair;

public final class AacUtil {
    public static final byte[] START_CODE = new byte[]{(byte)0, (byte)0, (byte)0, (byte)1};
    /**
     * Rates in 4-bit frequency index order; only indices 0 to 12 are looked up, for example index
     * 3 gives 48000.
     */
    public static final int[] SAMPLE_RATES = new int[]{
            96000,  88200,  64000,  48000,  44100,  32000,  24000,
            22050,  16000,  12000,  11025,  8000, 7350};

    // Channel counts indexed by channel configuration, -1 where unsupported
    public static final int[] CHANNEL_COUNTS = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    /**
     * Consumes 4 bits, or 28 when the index is 15, because 15 is followed by the rate itself as a
     * 24-bit value; indices 13 and 14 fail the check.
     */
    public static int readSampleRate(ParsableBitArray bits) {
        int frequencyIndex = bits.readBits(4);
        int sampleRate;
        if (frequencyIndex == 15) {
            sampleRate = bits.readBits(24);
        } else {
            Preconditions.checkArgument(frequencyIndex < 13);
            sampleRate = SAMPLE_RATES[frequencyIndex];
        }
        return sampleRate;
    }

    public static Pair<Integer, Integer> parseAudioSpecificConfig(ParsableBitArray bits, boolean withSbrWorkaround) throws ParseException2 {
        int audioObjectType = bits.readBits(5);
        // Type 31 is an escape: the real type is 32 plus the next 6 bits, giving 32 to 95.
        if (audioObjectType == 31) {
            audioObjectType = bits.readBits(6) + 32;
        }
        int sampleRate = readSampleRate(bits);
        int channelConfiguration = bits.readBits(4);
        if (audioObjectType == 5 || audioObjectType == 29) {
            // Explicit extension signalling: the sample rate and object type are given again
            sampleRate = readSampleRate(bits);
            int extensionObjectType = bits.readBits(5);
            audioObjectType = extensionObjectType == 31 ? bits.readBits(6) + 32 : extensionObjectType;
            // Only type 22 carries its own channel configuration here, replacing the one read
            // earlier.
            if (audioObjectType == 22) {
                channelConfiguration = bits.readBits(4);
            }
        }
        // Each skip must match its field width in order, or later reads land on the wrong bits.
        if (withSbrWorkaround) {
            // Allowed types are 1 to 4, 6, 7, 17 and 19 to 23; any other type throws before more
            // bits are read.
            if (audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4
                    && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17) {
                switch (audioObjectType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        break;
                    default:
                        throw new ParseException2(StringHelpers.concatStringInt("Unsupported audio object type: ", audioObjectType));
                }
            }
            bits.skipBits(1);
            if (bits.readBit()) {
                bits.skipBits(14);
            }
            boolean extensionFlag = bits.readBit();
            // Configuration 0 is rejected only on this path; without the workaround it maps to
            // zero channels below.
            if (channelConfiguration == 0) {
                throw new UnsupportedOperationException();
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                bits.skipBits(3);
            }
            if (extensionFlag) {
                if (audioObjectType == 22) {
                    bits.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                    bits.skipBits(3);
                }
                bits.skipBits(1);
            }
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23: {
                    // Read only for types 17 and 19 to 23; values 2 and 3 throw.
                    int epConfig = bits.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw new ParseException2(StringHelpers.concatStringInt("Unsupported epConfig: ", epConfig));
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // The 16-entry table covers every 4-bit configuration, so the index never goes out of
        // range; configuration 2 gives 2 channels, 7 gives 8.
        int channelCount = CHANNEL_COUNTS[channelConfiguration];
        Preconditions.checkArgument(channelCount != -1);
        return Pair.create(sampleRate, channelCount);
    }

    public static Pair<Integer, Integer> parseAudioSpecificConfigBytes(byte[] data) throws ParseException2 {
        ParsableBitArray bits = new ParsableBitArray(data);
        return parseAudioSpecificConfig(bits, false);
    }
}
