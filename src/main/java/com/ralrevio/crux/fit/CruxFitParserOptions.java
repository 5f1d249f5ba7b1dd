/*
 * Lists the parse options whose integer code CruxFitParser passes to the native parser, and maps a
 * code back to its option.
 */
package com.ralrevio.crux.fit;

public enum CruxFitParserOptions {

    DEFAULT(0),

    //////////////////////////////////////////////////////////////////////////////////////
    // Skip the header.
    //////////////////////////////////////////////////////////////////////////////////////

    SKIP_HEADER(2 << 0);

    public final int code;

    CruxFitParserOptions(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static final CruxFitParserOptions[] VALUES = values();

    /**
     * Searches VALUES in order and returns null for a code that no option uses, such as 1.
     */
    public static CruxFitParserOptions fromCode(int code) {
        for (CruxFitParserOptions e : VALUES) {
            if (code == e.code)
                return e;
        }
        return null;
    }

    /**
     * Does the same lookup, but returns notFound instead of null.
     */
    public static CruxFitParserOptions fromCode(int code, CruxFitParserOptions notFound) {
        CruxFitParserOptions found = fromCode(code);
        return found != null ? found : notFound;
    }
}
