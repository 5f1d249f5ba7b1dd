/*
 * Holds text styling attributes. Font size, weight, underline, line-through and alignment value
 * use -1 for unset, and font family, id and link start empty.
 */
package unnamed;

import android.text.Layout;

import java.util.Collections;
import java.util.List;

public final class TtmlStyle {

    public String fontFamily;
    public int backgroundColor;
    public int fontColor;
    public boolean bold;
    public boolean italic;
    public int fontWeight;
    public int underline;
    public int lineThrough;
    public int textAlignValue;
    public int fontSize;

    public Layout.Alignment textAlign;

    public String id;
    public String linkUri;
    public String tag;

    public List<String> styleIds;

    public TtmlStyle() {
        fontFamily = "";
        id = "";
        linkUri = "";
        tag = null;
        styleIds = Collections.emptyList();
        bold = false;
        italic = false;
        fontWeight = -1;
        fontSize = -1;
        underline = -1;
        lineThrough = -1;
        textAlignValue = -1;
        textAlign = null;
    }

    public static int accumulateIfEqual(
            int acc, String thisFontFamily, String that, int scoreIncrement) {
        // With acc 2, this family "serif" equal to that and increment 4, the result is 6; a
        // mismatch gives -1. When acc is already -1 or the family is empty, acc is returned
        // unchanged.
        if (!thisFontFamily.isEmpty() && acc != -1) {
            return thisFontFamily.equals(that) ? acc + scoreIncrement : -1;
        }
        return acc;
    }

    public int getStyleFlags() {
        if (underline == -1 && lineThrough == -1) {
            return -1;
        }
        // Bit 1 marks underline and bit 2 line-through: underline 1 with line-through 0 gives 1,
        // and both 1 gives 3.
        return (underline == 1 ? 1 : 0) | (lineThrough == 1 ? 2 : 0);
    }
}
