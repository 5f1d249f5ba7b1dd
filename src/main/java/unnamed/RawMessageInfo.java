/*
 * Holds a message default instance, an info string and objects, and decodes an int of flags from
 * the start of the string; bit 0 picks size 1 or 2, and bit 1 is isEnabled. info must be
 * non-empty.
 */
package unnamed;
import com.google.protobuf.MessageLite;

public final class RawMessageInfo implements DeviceSettings {
    public final MessageLite info;
    public final String legacyString;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        this.info = defaultInstance;
        this.legacyString = info;
        this.objects = objects;
        char first = info.charAt(0);
        if (first < '\ud800') {
            this.flags = first;
        } else {
            int result = first & '\u1fff';
            int index = 1;
            int shift;

            // Each char at or above 0xD800 carries 13 more bits of the value
            for(shift = 13; (first = info.charAt(index++)) >= '\ud800'; shift += 13) {
                result |= (first & 8191) << shift;
            }

            // The last char below 0xD800 supplies the top bits: chars 0xE001 then 0x0002 give 1 |
            // 2 << 13 = 16385.
            this.flags = result | first << shift;
        }

    }

    @Override
    public final int getSize() {
        return (this.flags & 1) == 1?1:2;
    }

    @Override
    public final boolean isEnabled() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final MessageLite getConfig() {
        return this.info;
    }
}
