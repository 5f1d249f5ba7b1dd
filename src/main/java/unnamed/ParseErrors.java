package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Parser support: the parser error value and the encoder of {@link ParseError} values.
 */
public final class ParseErrors implements ParserListener {

    public static final Logger LOGGER = Logger.getLogger(ParseErrors.class.getName());

    /**
     * Creates the error value reported when parsing fails.
     */
    public static ParseError parseError() {
        // Always type 4 with message "parser error", as a new instance on each call.
        return new ParseError<>(4, "parser error");
    }

    public static final class ParserSession implements ParserListener.Decoder {

        public ErrorBundle eb = null;
        public ParserListener.Decoder.Callback cb;

    }

    /**
     * Encodes a {@link ParseError} into a string.
     */
    public static final class ErrorEncoder implements ParserListener.Encoder {
        /**
         * @param xt - the value to be encoded into string.
         * @return the type, then for types 5 and 6 the priority and "-", then the tag and ","
         * unless it is empty or "/", then a non-negative arg1, then the payload if present.
         */
        public final String encode(ParseError xt) {
            // Example: type 5, priority 2, tag "ab", arg1 7 and no payload encode as "52-ab,7".
            StringBuilder builder = new StringBuilder(new StringBuilder("")
                    .append(xt.type).toString());
            if (5 == xt.type || 6 == xt.type) {
                builder.append(xt.priority);
                builder.append("-");
            }
            // Null, empty and "/" tags are all left out, along with their comma.
            if (null != xt.tag && 0 != xt.tag.length() && !"/".equals(xt.tag)) {
                builder.append(xt.tag);
                builder.append(",");
            }
            // A negative arg1 is omitted entirely.
            if (0 <= xt.arg1) {
                builder.append(xt.arg1);
            }
            if (null != xt.payload) {
                builder.append(xt.payload);
            }
            // Checked first so the message is only formatted when FINE is enabled.
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine(String.format("encoded %s as %s", xt, builder));
            }
            return builder.toString();
        }
    }

    public static class ErrorBundle {

        public ParseError error;
        public List<byte[]> payloads;

        /**
         * Starts with an empty payload list. The error is kept by reference.
         */
        public ErrorBundle(ParseError xt) {
            this.error = xt;
            payloads = new ArrayList<>();
        }
    }

}
