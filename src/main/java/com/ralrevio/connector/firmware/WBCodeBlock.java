package com.ralrevio.connector.firmware;

import java.util.ArrayList;

/**
 * One contiguous run of firmware bytes starting at ulStartAddress, holding at most
 * WF_WAHOO_BLUE_MAX_CODE_BLOCK_SIZE bytes. codeIndex counts bytes while loading and is the read
 * cursor while sending.
 */
public class WBCodeBlock {

    public final ArrayList<Byte> code = new ArrayList<>(WBFirmware.WF_WAHOO_BLUE_MAX_CODE_BLOCK_SIZE);
    public final long ulStartAddress;
    public int codeIndex = 0;
    public boolean bStartSent;
    public boolean bEndSent;

    public WBCodeBlock(long ulStartAddress) {
        this.ulStartAddress = ulStartAddress;
    }

    private int remainingBytes() {
        if (code.size() > 0) {
            return code.size() - codeIndex;
        }
        return 0;
    }

    private int remainingCapacity() {
        return WBFirmware.WF_WAHOO_BLUE_MAX_CODE_BLOCK_SIZE - length();
    }

    /**
     * Loading advances codeIndex too, so a freshly loaded block reports no remaining bytes until
     * resetCodePointer rewinds it. When the block is full the byte is dropped and false is
     * returned.
     */
    public boolean addByte(final byte newByte) {
        if (hasRemainingCapacity()) {
            code.add(newByte);
            codeIndex++;
            return true;
        }
        return false;
    }

    /**
     * Copies at most count bytes, clamped to what is left, and advances the cursor. Returns the
     * number copied, which is 0 once the block is exhausted.
     */
    public int copyBytes(int count, byte[] dst, int dstOffset) {
        int remainingBytes = remainingBytes();

        if (remainingBytes <= count) count = remainingBytes;

        if (count > 0) {
            for (int byteIdx=0; byteIdx < count; byteIdx++) {
                dst[dstOffset + byteIdx] = code.get(codeIndex++);
            }
        }

        return count;
    }

    /*
     *  @brief Encode an end packet
     *
     *   The end packet contains;
     *
     *   byte     value   meaning
     *   ----     -----   -------
     *   0        0x06    END Packet ID
     *   1        LLLL    low byte of block length of previous block
     *   2        HHHH    high byte of block length of previous block
     */
    public int encodeEndPacket(byte[] dst) {
        int blockLength = length();

        dst[0] = 6;
        // The length is little-endian: a full 1024-byte block gives 0x00 then 0x04.
        dst[1] = (byte) (blockLength);
        dst[2] = (byte) (blockLength>>8);

        bEndSent = true;
        return 3;
    }

    /*
     *  @brief Encode a start packet
     *
     *   The start packet contains;
     *
     *   byte     value   meaning
     *   ----     -----   -------
     *   0        0x04    Block start packet ID
     *   1        LLLL    low byte of the low word of the new block address
     *   2        HHHH    high byte of the low word of the new block address
     *   3        LLLL    low byte of the high word of the new block address
     *   4        HHHH    high byte of the high word of the new block address
     */
    public int encodeStartPacket(byte[] dst) {
        dst[0] = 4;
        // The address is little-endian and only its low 32 bits are sent: 0x00012345 becomes 45 23
        // 01 00.
        dst[1] = (byte) (ulStartAddress);
        dst[2] = (byte) (ulStartAddress >> 8);
        dst[3] = (byte) (ulStartAddress >> 16);
        dst[4] = (byte) (ulStartAddress >> 24);

        bStartSent = true;
        return 5;
    }

    public long getStartAddress() {
        return ulStartAddress;
    }

    public boolean hasRemainingBytes() {
        return remainingBytes() > 0;
    }

    public boolean hasRemainingCapacity() {
        return remainingCapacity() > 0;
    }

    public boolean isEndSent() {
        return bEndSent;
    }

    public boolean isStartSent() {
        return bStartSent;
    }

    public int length() {
        return code.size();
    }

    /**
     * Rewinds the read cursor and clears both sent flags so the block can be transmitted again.
     */
    public void resetCodePointer() {
        codeIndex = 0;
        bStartSent = false;
        bEndSent = false;
    }
}
