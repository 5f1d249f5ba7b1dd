package unnamed;

/**
 * Transforms a range of a byte array into a new byte array.
 */
public interface ByteTransform {

    /**
     * @param readBuff the source bytes
     * @param readIdx index to start from
     * @param avail number of bytes to use
     * @return the transformed bytes
     */
    byte[] transform(byte[] readBuff, int readIdx, int avail);
}
