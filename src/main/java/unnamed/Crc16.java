/*
 * Computes a 16-bit table-driven CRC over a byte sequence, starting from 0 with no final XOR. The
 * 256-entry table is built once when the class loads.
 */
package unnamed;

public class Crc16 {
    public static int[] TABLE = new int[256];

    // Lookup table for the reflected polynomial 0x8408
    static {
        for (int i = 0; i < 256; i++) {
            int[] table = TABLE;
            byte value = (byte) i;
            int crc = 0;
            for (int bit = 0; bit < 8; bit++) {
                int lowBit = (crc ^ value) & 1;
                crc >>= 1;
                if (lowBit == 1) {
                   crc ^= 33800 ;
                }
                value = (byte) (value >> 1);
            }
            // Each entry is the CRC of its index byte after eight shift steps; for example, entry
            // 1 comes out as 4489.
            table[i] = crc;
        }
    }

    public static int checksum(byte... bytes) {
        int crc = 0;
        for (byte b : bytes) {
            // Empty input returns 0.
            crc = (crc >> 8) ^ TABLE[(crc ^ (b & 255)) & 255];
        }
        return crc;
    }
}
