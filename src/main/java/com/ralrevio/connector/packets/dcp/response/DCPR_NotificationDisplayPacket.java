/*
 * Builds the request bytes that read or change how the device shows notifications, and decodes the
 * device's reply into a single flags byte. The set request always carries the Popup flag choice;
 * when popup is on, it also scans the display configuration for pages bound to the notification
 * count keys and adds three key bytes per matching page. The page count and the combined flags are
 * then inserted right after the opcode. Replies reach the constructor through DCPR_Packet.create,
 * and the flags byte is read only when the response code is SUCCESS.
 */
package com.ralrevio.connector.packets.dcp.response;

import android.util.SparseArray;

import com.ralrevio.common.display.DisplayConfiguration;
import com.ralrevio.common.display.DisplayElement;
import com.ralrevio.common.display.DisplayPage;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringHelpers;

public class DCPR_NotificationDisplayPacket extends DCPR_Packet {

    public static byte[] encodeGetRequest() {
        byte[] buffer = new byte[1];
        buffer[0] = DCP_OpCode.GET_NOTIFICATION_DISPLAY.getCode();
        return buffer;
    }

    /**
     * The result is laid out as opcode, page count, flags, then one (page key, count key, icon
     * key) triple per matching page. For example, popup on and one page with both a count and an
     * icon element gives opcode, 1, 0x03, pageKey, countKey, iconKey, because Popup (1) and Count
     * (2) are ORed together.
     */
    public static byte[] encodeSetRequest(boolean popup, DisplayConfiguration displayConfig) {
        List<Byte> params = new ArrayList<Byte>();
        params.add(DCP_OpCode.SET_NOTIFICATION_DISPLAY.getCode());

        byte flags = 0;
        if (popup) {
            flags |= DCPR_NotificationFlags.DCPR_Notification_Popup.getCode();
        }

        byte pages = 0; // 0 means no count pages / elements / icons

        // displayConfig is read only on this path, so with popup off the request is just opcode,
        // 0, 0.
        if (popup) {
            // Scan for the page(s) that have elements with update key "ANCS_NOTIF_COUNT.value"
            for (DisplayPage displayPage : displayConfig.getPages()) {
                List<DisplayElement> countElements = displayPage.findElementsWithUpdateKey("ANCS_NOTIF_COUNT.value");
                List<DisplayElement> iconElements = displayPage.findElementsWithUpdateKey("ANCS_NOTIF_COUNT.icon");

                // Only the first count element and the first icon element of a page are sent, even
                // if the page has several.
                if ((iconElements != null) && !iconElements.isEmpty() && (countElements != null) &&
                        !countElements.isEmpty()) {
                    // Found an icon and count element on the same page - that is our page
                    pages = (byte) (pages + 1);

                    params.add((byte) displayPage.getBinaryKey());
                    params.add((byte) countElements.get(0).getBinaryKey());
                    params.add((byte) iconElements.get(0).getBinaryKey()); // Icon
                } else if ((countElements != null) && !countElements.isEmpty()) {
                    // Found an count element without icon
                    pages = (byte) (pages + 1);

                    params.add((byte) displayPage.getBinaryKey());
                    params.add((byte) countElements.get(0).getBinaryKey());
                    params.add((byte) countElements.get(0).getBinaryKey()); // Use Count as Icon
                }
            }
        }

        // If there are any count pages defined, then set the "Count" flag
        if (pages > 0) {
            flags |= DCPR_NotificationFlags.DCPR_Notification_Count.getCode();
        }

        // Both values go in at index 1: flags first, then pages pushes flags to index 2. Swapping
        // these two lines would swap the two bytes on the wire.
        params.add(1, flags);
        params.add(1, pages);

        byte[] buffer = new byte[params.size()];
        int i = 0;
        for (byte param : params) {
            buffer[i++] = param;
        }
        return buffer;
    }

    /**
     * Raw flags byte from a successful reply; 0 when the response code is not SUCCESS.
     */
    public final byte flags;

    public DCPR_NotificationDisplayPacket(byte[] buffer, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_NotificationDisplayPacket, rspCode);

        if (successfull()) {
            // Index 2 is the first parameter byte, after the echoed opcode and the response code.
            flags = buffer[RESPONSE_TO_OPCODE_OFFSET + 2];

        } else {
            flags = 0;
        }
    }

    /**
     * Any set bit counts as enabled, so Popup alone (1) or Popup with Count (3) both return true.
     */
    public boolean isEnabled() {
        return flags != 0;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_NotificationDisplayPacket [enabled=").append(flags) //
                .append(", getRspCode()=").append(getRspCode()) //
                .append("]").toString();
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // NOTIFICATION FLAGS
    // //////////////////////////////////////////////////////////////////////////////////////////////////

    public enum DCPR_NotificationFlags {
        /**
         * Each constant is a single bit so that both can be ORed into one flags byte.
         */
        DCPR_Notification_Popup(1 << 0), //
        DCPR_Notification_Count(1 << 1);

        /**
         * Keyed by single-bit codes, so fromCode returns null for a combined value such as 3 or
         * for any code not listed.
         */
        public final static SparseArray<DCPR_NotificationFlags> CODE_LOOKUP = new SparseArray<DCPR_NotificationFlags>();

        static {
            for (DCPR_NotificationFlags STATE : DCPR_NotificationFlags.values()) {
                CODE_LOOKUP.put(STATE.getCode(), STATE);
            }
        }

        public final byte code;

        private DCPR_NotificationFlags(int code) {
            this.code = (byte) code;
        }

        public byte getCode() {
            return code;
        }

        public static DCPR_NotificationFlags fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }
    }

}
