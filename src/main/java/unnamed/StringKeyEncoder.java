package unnamed;

import java.nio.charset.Charset;

/**
 * Converts a value to the UTF-8 bytes of its key string.
 */
public final class StringKeyEncoder implements Converter2 {

    public static final StringKeyEncoder INSTANCE = new StringKeyEncoder();

    @Override
    public Object convert(Object from) {
        // Input must be a Diagnostics; any other type throws ClassCastException.
        Diagnostics shape = (Diagnostics) from;
        return KeyStringifier.INSTANCE.stringify(shape).getBytes(Charset.forName("UTF-8"));
    }
}
