package unnamed;

public final class ByteToHex extends FunctionBase implements UnaryFunction<Byte, String> {
    public static final ByteToHex INSTANCE = new ByteToHex();

    public ByteToHex() {
        super(1);
    }

    @Override
    public String apply(Byte b) {
        // Masking maps negative bytes to 128..255. The output has no zero padding, so 0x0A gives
        // "a".
        int value = b.byteValue() & 255;
        return Integer.toString(value, 16);
    }
}
