package unnamed;

public final class TftChecksum {
    /**
     * The TFT console's frame checksum (PacketHandler.buildPacket): the low 8 bits of the sum of
     * the first length bytes, as the other consoles' one-byte checksums in this tree.
     */
    public static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 255;
        }
        return (byte) sum;
    }
}
