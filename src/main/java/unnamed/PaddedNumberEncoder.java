/*
 * Appends a number read from the decoder bits through the subclass appendDigits, then a computed
 * value left-padded with zeros.
 */
package unnamed;

public abstract class PaddedNumberEncoder extends NumericCodeBase {
    public PaddedNumberEncoder(Encoder2 encoder) {
        super(encoder);
    }

    public final void appendPadded(StringBuilder buffer, int start, int end) {
        int number = CheckDigitUtils.readNumber(decoder.bits, start, end);
        appendDigits(buffer, number);
        int value = computeValue(number);
        int divisor = 100000;
        // Checks divisors 100000 down to 10 and adds a zero for each one larger than the value: 42
        // becomes 000042, 0 becomes 000000, and values of 100000 and up get no padding.
        for (int i = 0; i < 5; i++, divisor /= 10) {
            if ((value / divisor) == 0) {
                buffer.append('0');
            }
        }
        buffer.append(value);
    }

    public abstract void appendDigits(StringBuilder sink, int subset);

    public abstract int computeValue(int digit);
}
