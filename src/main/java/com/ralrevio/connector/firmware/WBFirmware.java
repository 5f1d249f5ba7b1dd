/*
 * Turns a text firmware listing into address-tagged code blocks of at most 1024 bytes, then
 * streams them as packets of at most 20 bytes. Loading feeds each line to parseLine: '@' lines
 * open a block, ';' lines fill the checksum and size fields, and hex lines go into the current
 * block through addCodeByte. Loading leaves each block's read index at its end and blockIndex at
 * the block count, so resetCodePointer must run before sending. After that, each encodeDataPacket
 * call emits the next packet until hasDataToSend turns false, and setBootloadCommandVersion picks
 * the checksum set for the final message.
 */
package com.ralrevio.connector.firmware;

import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.log.Logger;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringHelpers;

public class WBFirmware {

    public static final String TAG = "WBFirmware";
    /**
     * Here it only sets the initial capacity of codeBlocks, so more blocks can still be added past
     * this count.
     */
    public static final int WF_WAHOO_BLUE_MAX_CODE_BLOCKS = 32;
    /**
     * Byte limit of one block; when a block is full, addCodeByte opens the next block at the full
     * block's start address plus this value.
     */
    public static final int WF_WAHOO_BLUE_MAX_CODE_BLOCK_SIZE = 1024;
    /**
     * Size of every packet buffer; a data packet carries 2 header bytes and up to 18 code bytes.
     */
    public static final int WF_WFCP_MAX_PACKET_SIZE = 20;

    public static final Logger L = new Logger(TAG);

    public ArrayList<WBCodeBlock> codeBlocks = new ArrayList<WBCodeBlock>(WF_WAHOO_BLUE_MAX_CODE_BLOCKS);
    public WBCodeBlock currentCodeBlock = null;
    /**
     * Counts blocks while loading, because addBlock increments it, and indexes the block being
     * sent once resetCodePointer sets it to 0.
     */
    public int blockIndex = 0;
    /**
     * Set once the type 7 message is produced; this makes hasDataToSend false and makes later
     * encodeDataPacket calls return 0.
     */
    public boolean bEndTransferSent;
    public boolean isEncrypted;
    /**
     * Data packet sequence number; it is reset to 0 at each block start and cast to a byte when
     * sent, so it wraps after 255.
     */
    public char ucSequence;

    /**
     * A value of 2 or more selects the A/B fields for the end-of-transfer message; lower values
     * select the _Full fields.
     */
    public int bootloadCommandVersion = 0;
    // firmwares with checksums A or B
    public int usChecksumA = 0;
    public int usChecksumB = 0;
    public int usSizeA = 0;
    public int usSizeB = 0;
    // firmwares with checksums a_full or b_full
    public int usChecksumA_Full;
    public int usChecksumB_Full;
    public int usSizeA_Full;
    public int usSizeB_Full;
    // firmwares with checksum i
    public int usChecksumIVT = 0;

    /**
     * Appends a block at the given address, makes it current and bumps blockIndex, so during
     * loading blockIndex equals the number of blocks.
     */
    private WBCodeBlock addBlock(long ulAddress) {
        WBCodeBlock codeBlock = new WBCodeBlock(ulAddress);
        codeBlocks.add(codeBlock);
        blockIndex++;
        currentCodeBlock = codeBlock;
        return codeBlock;
    }

    /**
     * Needs a current block, so an '@' line must come before any code line, or this throws
     * NullPointerException; a full block spills into a new one, e.g. a full block at 0x8000 gives
     * the next at 0x8400.
     */
    private void addCodeByte(byte codeByte) {
        if (currentCodeBlock.hasRemainingCapacity()) {
            currentCodeBlock.addByte(codeByte);
        } else {
            addBlock(currentCodeBlock.getStartAddress() + WF_WAHOO_BLUE_MAX_CODE_BLOCK_SIZE);
            currentCodeBlock.addByte(codeByte);
        }
    }

    /**
     *  @brief Encode End Of Data Transfer message.
     *
     *  Bootload command version 2 and later send the A/B checksums and sizes,
     *  older versions send the a_full/b_full checksums and sizes.
     *
     *   byte  value  meaning
     *   ----  -----  -------
     *   0		0x07	End Of Data Transfer Message ID
     *   1-2		LLHH	checksum A
     *   3-4		LLHH	checksum B
     *   5-6		LLHH	checksum IVT
     *   7-8		LLHH	size A
     *   9-10		LLHH	size B
     */
    private int encodeEndOfTransferMessage(byte [] dst) {
        L.v(StringHelpers.newStringBuilder("encodeEndOfTransferMessage").append(bootloadCommandVersion).append(" csa: ").append(usChecksumA)
                .append(", csb: ").append(usChecksumB).append(", civ: ").append(usChecksumIVT).toString());

        dst[0] = 7;
        // Each value goes out low byte first and keeps only its low 16 bits, e.g. checksum 0x1234
        // gives dst[1]=0x34 and dst[2]=0x12.
        if (bootloadCommandVersion >= 2) {
            dst[1] = (byte) usChecksumA;
            dst[2] = (byte) (usChecksumA>>8);
            dst[3] = (byte) usChecksumB;
            dst[4] = (byte) (usChecksumB>>8);
            dst[5] = (byte) usChecksumIVT;
            dst[6] = (byte) (usChecksumIVT>>8);
            dst[7] = (byte) (usSizeA);
            dst[8] = (byte) (usSizeA>>8);
            dst[9] = (byte) (usSizeB);
            dst[10] = (byte) (usSizeB>>8);
        }
        else
        {
            dst[1] = (byte) usChecksumA_Full;
            dst[2] = (byte) (usChecksumA_Full>>8);
            dst[3] = (byte) usChecksumB_Full;
            dst[4] = (byte) (usChecksumB_Full>>8);
            dst[5] = (byte) usChecksumIVT;
            dst[6] = (byte) (usChecksumIVT>>8);
            dst[7] = (byte) (usSizeA_Full);
            dst[8] = (byte) (usSizeA_Full>>8);
            dst[9] = (byte) (usSizeB_Full);
            dst[10] = (byte) (usSizeB_Full>>8);
        }

        return 11;
    }

    public static WBFirmware fromFile(final File file) {
        try {

            ArrayList<String> lines = new ArrayList<>();
            FileHelper.Result result = FileHelper.readLines(file, lines);
            if (result != FileHelper.Result.SUCCESS) {
                L.e("fromFile reading file FAILED", file, result);
                return null;
            }

            WBFirmware firmware = new WBFirmware();
            // A failed load gives null. Parse exceptions such as bad hex are caught below
            // and give null.
            if (!firmware.loadFromLineArray(lines)) {
                L.e("fromFile parsing file FAILED", file);
                return null;
            }
            return firmware;

        } catch (Exception e) {
            L.e("fromFile", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    private long parseAddress(String line) {
        String hex = line.substring(1, line.length());  // Remove the @
        long address = Long.parseLong(hex, 16);
        return address;
    }


    // Checksums and code sizes are sent with the end of transfer message.
    private boolean parseChecksum(final String line) {
        // Expects '; label: LL HH [SL SH]' with args[0] being ';', e.g. '; a: 34 12 00 04' gives
        // checksum 0x1234 and size 0x0400.
        String[] args = line.split(" ");
        if (args.length > 3 && args[2].length()==2 && args[3].length()==2) {
            char lo       = (char)Integer.parseInt(args[2], 16);
            char hi       = (char)Integer.parseInt(args[3], 16);
            char checksum = (char)(lo | (hi <<8));

            if (args[1].equals("a:")) {
                usChecksumA = checksum;
                if (args.length > 5 && args[4].length() == 2 && args[5].length() == 2) { // If sizes are included.
                    lo = (char) Integer.parseInt(args[4], 16);
                    hi = (char) Integer.parseInt(args[5], 16);
                    usSizeA = (char) (lo | (hi << 8));
                }
            }
            else if (args[1].equals("b:")) {
                usChecksumB = checksum;
                if (args.length > 5 && args[4].length() == 2 && args[5].length() == 2) { // If sizes are included.
                    lo = (char)Integer.parseInt(args[4], 16);
                    hi = (char)Integer.parseInt(args[5], 16);
                    usSizeB = (char)(lo | (hi <<8));
                }
            }
            else if (args[1].equals("i:") || args[1].equals("v:")) {
                usChecksumIVT = checksum;
            }
            else if (args[1].equals("a_enc:")) {
                isEncrypted = true;
            }
            else if (args[1].equals("b_enc:")) {
                isEncrypted = true;
            }
            else if (args[1].equals("a_full:")) {
                usChecksumA_Full = checksum;
                lo = (char) Integer.parseInt(args[4], 16);
                hi = (char) Integer.parseInt(args[5], 16);
                usSizeA_Full = (char) (lo | (hi << 8));
            }
            else if (args[1].equals("b_full:")) {
                usChecksumB_Full = checksum;
                lo = (char) Integer.parseInt(args[4], 16);
                hi = (char) Integer.parseInt(args[5], 16);
                usSizeB_Full = (char) (lo | (hi << 8));
            }
            else {
                // An unknown label returns false, but parseLine does not use the result, so
                // loading goes on.
                return false;
            }

            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    //	parseCode
    // ------------------------------------------------------------------------------------------

    private boolean parseCode(final String line) {
        boolean parsed = false;

        // Only two-character tokens become bytes and other tokens are skipped; parsed stays true
        // whenever the split yields any token.
        String[] bytes = line.split(" ");
        if (bytes.length > 0) {
            parsed = true;
            for (String byteStr : bytes) {
                if (byteStr.length() == 2) {
                    byte codeByte = (byte)Integer.parseInt(byteStr, 16);
                    addCodeByte(codeByte);
                }
            }
        }

        return parsed;
    }

    // ------------------------------------------------------------------------------------------
    //	parseLine
    // ------------------------------------------------------------------------------------------

    private boolean parseLine(final String line) {
        boolean parsed = false;

        if (line.length() > 0) {
            parsed = true;
            switch (line.charAt(0)) {
                // Each '@' line starts a new block, even when the previous block still has room.
                case '@':
                    long ulAddress = parseAddress(line);
                    currentCodeBlock = addBlock(ulAddress);
                    if (currentCodeBlock.getStartAddress() != ulAddress) {
                        parsed = false;
                    }
                    break;
                case 'q':
                    // 'q' lines are skipped
                    break;
                case ';':
                    // Version lines go to parseVersion and every other ';' line is tried as a
                    // checksum; neither result changes parsed.
                    if (line.startsWith("; v:")) {
                        parseVersion(line);
                    } else {
                        parseChecksum(line);
                    }
                    break;
                default:
                    parsed = parseCode(line);
            }
        }

        return parsed;
    }

    // ------------------------------------------------------------------------------------------
    //	parseVersion
    // ------------------------------------------------------------------------------------------

    private boolean parseVersion(final String line) {
        String[] args = line.split(" ");
        if (args.length > 2) {
            String[] fulVers = args[2].split("\\.");
            if (fulVers.length > 3)
                return true;
        }

        return false;
    }

    // ------------------------------------------------------------------------------------------
    //	blockPercent
    // ------------------------------------------------------------------------------------------

    public int blockPercent() {
        // Integer percent of blocks passed, e.g. blockIndex 3 of 8 blocks gives 37; with no blocks
        // this divides by zero and throws ArithmeticException.
        return ((blockIndex*100)/codeBlocks.size());
    }

    // ------------------------------------------------------------------------------------------
    //	codeSize
    // ------------------------------------------------------------------------------------------

    public int codeSize() {
        int codeSize = 0;

        for (WBCodeBlock codeBlock : codeBlocks) {
            codeSize += codeBlock.length();
        }

        return codeSize;
    }

    // ------------------------------------------------------------------------------------------
    //	encodeDataPacket
    // ------------------------------------------------------------------------------------------

    public byte encodeDataPacket(ByteBuffer dst) {
        byte dataType = 0;
        int length = 0;
        byte [] pkt = new byte[WF_WFCP_MAX_PACKET_SIZE];

        // Each block is sent as a start packet (type 4), then data packets (type 5) until its
        // bytes run out, then its end packet (type 6).
        if (currentCodeBlock.hasRemainingBytes()) {

            if (!currentCodeBlock.isStartSent()) {
                L.v("encodeDataPacket block start", currentCodeBlock.getStartAddress());
                dataType = 4;
                length = currentCodeBlock.encodeStartPacket(pkt);
                ucSequence = 0;
            } else {
                L.v("encodeDataPacket packet", (int)ucSequence);
                dataType = 5;
                // A 1024-byte block takes 57 data packets, 56 with 18 code bytes and one with 16,
                // so length ends as 20 or 18.
                pkt[0] = 5;
                pkt[1] = (byte) ucSequence++;
                length = currentCodeBlock.copyBytes(WF_WFCP_MAX_PACKET_SIZE - 2, pkt, 2);
                length += 2;
            }

        } else if (!currentCodeBlock.isEndSent()) {
            L.v("encodeDataPacket end of block", blockIndex, currentCodeBlock.length());
            dataType = 6;
            length = currentCodeBlock.encodeEndPacket(pkt);

        } else if (blockIndex < codeBlocks.size() - 1) {
            currentCodeBlock = codeBlocks.get(++blockIndex);
            ucSequence = 0;
            L.v("encodeDataPacket new block", blockIndex, currentCodeBlock.getStartAddress());
            dataType = 4;
            length = currentCodeBlock.encodeStartPacket(pkt);
            ucSequence = 0;

        } else if (!bEndTransferSent) {
            L.v("encodeDataPacket end of transfer");
            dataType = 7;
            length = encodeEndOfTransferMessage(pkt);
            bEndTransferSent = true;

        } else {
            L.v("encodeDataPacket nothing to load", codeBlocks.size(), blockIndex);
            dataType = 0;
            length = 0;
        }

        // All 20 bytes of pkt are written, zero padding included, so dst needs 20 bytes free;
        // position is then set to the absolute value length, which marks the packet end only if
        // dst started at position 0.
        if (length > 0) {
            for (int i = 0; i < WF_WFCP_MAX_PACKET_SIZE; i++) {
                dst.put(pkt[i]);
            }
        }
        ((Buffer) dst).position(length);
        return dataType;
    }

    public byte getEncryptedByte() {
        return (byte)(isEncrypted?1:0);
    }

    public boolean hasDataToSend() {
        // True from loading until the end-of-transfer message is encoded; resetCodePointer makes
        // it true again.
        return (codeBlocks.size() > 0 && !bEndTransferSent);
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public boolean loadFromLineArray(final List<String> lines) {

        // An empty list fails; blank lines are skipped, and the first line that parseLine rejects
        // stops the load, leaving the blocks parsed so far in place.
        boolean parsed = lines.size() > 0;
        if (!parsed) return false;

        for (String line : lines) {
            if (line.length() == 0) continue;
            parsed = parseLine(line);
            if (!parsed) return false;
        }

        return true;
    }

    // ------------------------------------------------------------------------------------------
    //	resetCodePointer
    // ------------------------------------------------------------------------------------------

    public boolean resetCodePointer() {
        // Fails when nothing was loaded; otherwise rewinds every block and the packet state, so
        // encodeDataPacket starts again with the first block's start packet.
        boolean success = (codeBlocks.size() > 0);
        if (!success) return false;

        for (WBCodeBlock codeBlock : codeBlocks) {
            codeBlock.resetCodePointer();
        }

        currentCodeBlock = codeBlocks.get(0);
        blockIndex = 0;
        ucSequence = 0;
        bEndTransferSent = false;

        return true;
    }

    /**
     * The byte is widened with its sign, so a value such as 0x80 becomes -128 and selects the
     * _Full fields.
     */
    public void setBootloadCommandVersion(byte versionOfProtocol) {
        L.d("setBootloadCommandVersion", versionOfProtocol);
        bootloadCommandVersion = versionOfProtocol;
    }

    /**
     * Start address of the first block, or 0 when no block was loaded.
     */
    public long ulBaseAddress() {
        if (codeBlocks.size() > 0) {
            return codeBlocks.get(0).getStartAddress();
        }

        return 0;
    }
}
