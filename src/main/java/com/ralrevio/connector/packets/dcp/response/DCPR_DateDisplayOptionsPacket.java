/*
 * Encodes get and set requests for how the display shows dates, and decodes the reply into four
 * settings: date format, time format, first day of week and watch face style. Each setting is a
 * nested enum whose wire code is looked up through a table filled when the enum loads, and
 * encodeSetRequest writes the same codes back. A failed reply leaves all four settings null.
 */
package com.ralrevio.connector.packets.dcp.response;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.dcp.DCP_Packet;

import unnamed.StringHelpers;

public class DCPR_DateDisplayOptionsPacket extends DCPR_Packet {

    public static final String TAG = "DCPR_DateDisplayOptionsPacket";
    
    public static final Logger L = new Logger("DCPR_DateDisplayOptionsPacket");

    public final DisplayDateFormat dateFormat;
    public final DisplayTimeFormat timeFormat;
    public final DisplayDayOfWeek startDayOfWeek;
    public final DisplayWatchFaceStyle watchfaceStyle;

    public DCPR_DateDisplayOptionsPacket(byte[] data, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_DateDisplayOptionsPacket, rspCode);

        if (successfull()) {
            // -1 marks a byte that could not be read; no constant has that code, so its setting
            // decodes to null.
            int dateFormatCode = -1;
            int timeFormatCode = -1;
            int startDayOfWeekCode = -1;
            int watchfaceStyleCode = -1;
            
            // Bytes 2 to 5 are read in order, so a short reply keeps the ones already read: with
            // only four bytes, the date and time formats decode while day of week and watch face
            // style stay -1 and become null.
            try {
                dateFormatCode = Decode.uint8(data[2]);
                timeFormatCode = Decode.uint8(data[3]);
                startDayOfWeekCode = Decode.uint8(data[4]);
                watchfaceStyleCode = Decode.uint8(data[5]);
            } catch (ArrayIndexOutOfBoundsException e) {
                L.e(e.getMessage());
            }
            // fromCode also gives null for a byte with no matching constant, such as a date format
            // of 7.
            this.dateFormat = DisplayDateFormat.fromCode(dateFormatCode);
            this.timeFormat = DisplayTimeFormat.fromCode(timeFormatCode);
            this.startDayOfWeek = DisplayDayOfWeek.fromCode(startDayOfWeekCode);
            this.watchfaceStyle = DisplayWatchFaceStyle.fromCode(watchfaceStyleCode);
        } else {
            this.dateFormat = null;
            this.timeFormat = null;
            this.startDayOfWeek = null;
            this.watchfaceStyle = null;
        }
    }

    public static byte[] encodeGetRequest() {
        return new byte[] { DCP_Packet.DCP_OpCode.GET_DATE_DISPLAY_OPTIONS.getCode() };
    }

    /**
     * The frame is the op code followed by one code byte per setting, with no response byte; a
     * null argument throws NullPointerException when its code is read.
     */
    public static byte[] encodeSetRequest(DisplayDateFormat dateFormat, DisplayTimeFormat timeFormat, DisplayDayOfWeek startDayOfWeek, DisplayWatchFaceStyle watchfaceStyle) {
        final byte[] data = new byte[1 + 1 + 1 + 1 + 1];
        data[0] = DCP_Packet.DCP_OpCode.SET_DATE_DISPLAY_OPTIONS.getCode();
        data[1] = dateFormat.getCode();
        data[2] = timeFormat.getCode();
        data[3] = startDayOfWeek.getCode();
        data[4] = watchfaceStyle.getCode();
        return data;
    }

    public DisplayDateFormat getDateFormat() {
        return dateFormat;
    }

    public DisplayDayOfWeek getStartDayOfWeek() {
        return startDayOfWeek;
    }

    public DisplayTimeFormat getTimeFormat() {
        return timeFormat;
    }

    public DisplayWatchFaceStyle getWatchfaceStyle() {
        return watchfaceStyle;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_DateDisplayOptionsPacket [dateFormat=").append(dateFormat)
                .append(", startDayOfWeek=").append(startDayOfWeek)
                .append(", timeFormat=").append(timeFormat)
                .append(", watchfaceStyle=").append(watchfaceStyle)
                .append(", getRspCode()=").append(getRspCode())
                .append("]")
                .toString();
    }

    /**
     * Day codes count from SUNDAY as 0 to SATURDAY as 6; constants are declared alphabetically, so
     * use the code, not ordinal(), for the wire value.
     */
    public enum DisplayDayOfWeek {

        FRIDAY(5),
        MONDAY(1),
        SATURDAY(6),
        SUNDAY(0),
        THURSDAY(4),
        TUESDAY(2),
        WEDNESDAY(3);

        /**
         * Declared after the constants, which Java creates first, so the static block below can
         * fill it with every constant.
         */
        public static final SparseArray<DisplayDayOfWeek> CODE_LOOKUP = new SparseArray<DisplayDayOfWeek>();

        static {
            for (DisplayDayOfWeek day : DisplayDayOfWeek.values()) {
                CODE_LOOKUP.put(day.getCode(), day);
            }
        }

        public final byte code;

        private DisplayDayOfWeek(int code) {
            this.code = (byte) code;
        }

        public static DisplayDayOfWeek fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * DD_MM_YYYY and DD_MM_YYYY_2 are distinct settings on the wire, codes 2 and 3, and each
     * round-trips separately through fromCode.
     */
    public enum DisplayDateFormat {

        DD_MM_YYYY(2),
        DD_MM_YYYY_2(3),
        MM_DD_YYYY(1),
        YYYY_MM_DD(0); // ISO 8601

        public static final SparseArray<DisplayDateFormat> CODE_LOOKUP = new SparseArray<DisplayDateFormat>();

        static {
            for (DisplayDateFormat format : DisplayDateFormat.values()) {
                CODE_LOOKUP.put(format.getCode(), format);
            }
        }

        public final byte code;

        private DisplayDateFormat(int code) {
            this.code = (byte) code;
        }

        public static DisplayDateFormat fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Code 0 is the 12-hour clock and 1 the 24-hour clock; any other byte decodes to null.
     */
    public enum DisplayTimeFormat {

        TWELVE_HOUR(0),
        TWENTY_FOUR_HOUR(1);

        public static final SparseArray<DisplayTimeFormat> CODE_LOOKUP = new SparseArray<DisplayTimeFormat>();

        static {
            for (DisplayTimeFormat format : DisplayTimeFormat.values()) {
                CODE_LOOKUP.put(format.getCode(), format);
            }
        }

        public final byte code;

        private DisplayTimeFormat(int code) {
            this.code = (byte) code;
        }

        public static DisplayTimeFormat fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public byte getCode() {
            return code;
        }

    }

    /**
     * Watch face codes are 0 for DIGITAL, 1 for ANALOG and 2 for TRADITIONAL; the declaration
     * order differs, so ordinal() does not match the wire code.
     */
    public enum DisplayWatchFaceStyle {

        ANALOG(1),
        DIGITAL(0),
        TRADITIONAL(2);

        public static final SparseArray<DisplayWatchFaceStyle> CODE_LOOKUP = new SparseArray<DisplayWatchFaceStyle>();

        static {
            for (DisplayWatchFaceStyle format : DisplayWatchFaceStyle.values()) {
                CODE_LOOKUP.put(format.getCode(), format);
            }
        }

        public final byte code;

        private DisplayWatchFaceStyle(int code) {
            this.code = (byte) code;
        }

        public static DisplayWatchFaceStyle fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public byte getCode() {
            return code;
        }

    }
}
