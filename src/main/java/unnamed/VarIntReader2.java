/*
 * Reads a variable-length integer. The leading zero bits of the first byte give the count of extra
 * bytes, which are appended big-endian after the first byte's marker bit is cleared. For example,
 * 0x41 0x02 gives 258. bytesRead accumulates the bytes consumed.
 */
package unnamed;

public final class VarIntReader2 {
    public int bytesRead;
    public final AmfInput buffer = new AmfInput(8);

    public final long readVarLong(BufferedInputReader input) {
        long value;
        input.readFully(this.buffer.data, 0, 1, false);
        byte b = this.buffer.data[0];
        int firstByte = b & 255;
        // A zero first byte returns Long.MIN_VALUE and adds nothing to bytesRead.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int vintWidth = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            vintWidth++;
        }
        int extraLengthMask = ~mask;
        value = firstByte & extraLengthMask;
        input.readFully(this.buffer.data, 1, vintWidth, false);
        for (int i = 0; i < vintWidth; i++) {
            value = (value << 8) + (this.buffer.data[i + 1] & 255);
        }
        this.bytesRead += vintWidth + 1;
        return value;
    }
}
