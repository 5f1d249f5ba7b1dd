/*
 * Builds two position-indexed lookup tables that give constants of im1 and nm1 small case numbers
 * for switch statements. Both arrays are filled once, in the static initializer. Each entry writes
 * a literal slot rather than reading ordinal(), so the slot a constant lands in depends on its
 * enum's declared order. Slots that no entry writes keep Java's default of 0, which no case number
 * uses, since the numbers start at 1.
 */
package unnamed;

public final class FieldTypeSwitchMap {
    /**
     * Sized from im1.values() at class load, so there is one slot per constant, each starting at 0
     * until an entry below writes it.
     */
    public static final int[] $SwitchMap$unnamed$im1 = new int[im1.values().length];
    /**
     * Final but left unassigned here; the static initializer assigns it exactly once, after all
     * im1 entries have run.
     */
    public static final int[] $SwitchMap$unnamed$nm1;

    // Each entry reads its enum constant first, so a constant missing at runtime skips only that entry.
    static {
        try {
            im1 type = im1.DOUBLE;
            $SwitchMap$unnamed$im1[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.FLOAT;
            $SwitchMap$unnamed$im1[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.INT64;
            $SwitchMap$unnamed$im1[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.UINT64;
            $SwitchMap$unnamed$im1[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.INT32;
            $SwitchMap$unnamed$im1[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.FIXED64;
            $SwitchMap$unnamed$im1[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.FIXED32;
            $SwitchMap$unnamed$im1[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.BOOL;
            $SwitchMap$unnamed$im1[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.GROUP;
            // Slot and case number stop moving together here: GROUP writes slot 9 with case 9,
            // while STRING below takes slot 8 with case 11. A switch reading slot 8 therefore
            // jumps to case 11.
            $SwitchMap$unnamed$im1[9] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.MESSAGE;
            $SwitchMap$unnamed$im1[10] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.STRING;
            $SwitchMap$unnamed$im1[8] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.BYTES;
            $SwitchMap$unnamed$im1[11] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.UINT32;
            $SwitchMap$unnamed$im1[12] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.SFIXED32;
            $SwitchMap$unnamed$im1[14] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.SFIXED64;
            $SwitchMap$unnamed$im1[15] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.SINT32;
            $SwitchMap$unnamed$im1[16] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.SINT64;
            $SwitchMap$unnamed$im1[17] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            im1 type = im1.ENUM;
            // ENUM is written last, yet it lands in slot 13 and gets the highest im1 case number,
            // 18.
            $SwitchMap$unnamed$im1[13] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Sized from nm1.values() in the same way. Here each slot from 0 to 8 gets its position
        // plus one; for example, slot 2 gets 3.
        $SwitchMap$unnamed$nm1 = new int[nm1.values().length];
        try {
            nm1 type = nm1.INT;
            $SwitchMap$unnamed$nm1[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            nm1 type = nm1.LONG;
            $SwitchMap$unnamed$nm1[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            nm1 type = nm1.FLOAT;
            $SwitchMap$unnamed$nm1[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            nm1 type = nm1.DOUBLE;
            $SwitchMap$unnamed$nm1[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            nm1 type = nm1.BOOLEAN;
            $SwitchMap$unnamed$nm1[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            nm1 type = nm1.STRING;
            $SwitchMap$unnamed$nm1[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            nm1 type = nm1.BYTE_STRING;
            $SwitchMap$unnamed$nm1[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            nm1 type = nm1.ENUM;
            $SwitchMap$unnamed$nm1[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            nm1 type = nm1.MESSAGE;
            $SwitchMap$unnamed$nm1[8] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
