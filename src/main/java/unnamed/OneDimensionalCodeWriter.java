/*
 * Renders a one-row barcode pattern into a BitMatrix. Subclasses turn the contents into a boolean
 * module array through c, and encode scales that array by a whole-number factor, centers it, and
 * stretches each dark module over the full height. appendPattern is a helper for building such
 * arrays from run lengths.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.Map;

public abstract class OneDimensionalCodeWriter implements com.google.zxing.Writer {
    /**
     * Writes alternating runs starting with startColor and returns the total written; pattern
     * {2,1} starting from true writes true,true,false and returns 3. target must have room for the
     * sum of the runs.
     */
    public static int appendPattern(boolean[] target, int startPos, int[] pattern, boolean startColor) {
        int numAdded = 0;
        boolean color = startColor;
        for (int len : pattern) {
            for (int j = 0; j < len; j++) {
                target[startPos] = color;
                startPos++;
            }
            numAdded += len;
            color = !color; // flip color after each segment
        }
        return numAdded;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        }

        // d() gives 10 unless overridden. A MARGIN hint replaces it and is parsed from its string
        // form, so a non-numeric hint throws NumberFormatException.
        int sidesMargin = d();
        if (hints != null) {
            EncodeHintType key = EncodeHintType.MARGIN;
            if (hints.containsKey(key)) {
                sidesMargin = Integer.parseInt(hints.get(key).toString());
            }
        }

        boolean[] code = c(contents);
        int inputWidth = code.length;
        int outputWidth = Math.max(width, inputWidth + sidesMargin);
        // A height of 0 still yields one row.
        int outputHeight = Math.max(1, height);

        // The multiple is floored; for example, width 200 with 67 modules and margin 10 gives
        // multiple 200/77 = 2 and leftPadding (200-134)/2 = 33, while width 100 gives multiple 1
        // and padding 16.
        int multiple = outputWidth / (inputWidth + sidesMargin);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;

        BitMatrix bitMatrix = new BitMatrix(outputWidth, outputHeight);
        int currentX = leftPadding;
        for (int i = 0; i < inputWidth; i++) {
            if (code[i]) {
                bitMatrix.setRegion(currentX, 0, multiple, outputHeight);
            }
            currentX += multiple;
        }
        return bitMatrix;
    }

    public abstract boolean[] c(String content);

    public int d() {
        return 10;
    }
}
