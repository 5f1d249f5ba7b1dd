/*
 * Kotlin function object that renders a byte as unsigned lowercase hex without padding, so 10
 * gives "a" and -1 gives "ff".
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ByteToHex extends Lambda<String> implements Function1<Byte, String> {
    public static final ByteToHex INSTANCE = new ByteToHex();

    public ByteToHex() {
        super(1);
    }

    @Override
    public String invoke(Byte b) {
        int value = b.byteValue() & 255;
        return Integer.toString(value, 16);
    }
}
