/*
 * Parses a line that starts with Format: into the column positions of the start, end, style and
 * text fields, plus the total column count. parse splits the rest of the line on commas and
 * matches each trimmed name without regard to case. It builds an instance only when both start and
 * end were found.
 */
package unnamed;

import android.text.TextUtils;

public final class SubtitleFormat {

    public final int endIndex;
    public final int formatCount;
    public final int startIndex;
    public final int styleIndex;
    public final int textIndex;

    public SubtitleFormat(final int startIndex, final int endIndex, int styleIndex, final int textIndex, final int formatCount) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.formatCount = formatCount;
    }

    public static SubtitleFormat parse(final String str) {
        // The line must begin with Format:, and substring(7) then drops exactly those seven
        // characters.
        Preconditions.checkArgument(str.startsWith("Format:"));
        final String[] split = TextUtils.split(str.substring(7), ",");
        int n = -1;
        int n2 = -1;
        int n3 = -1;
        int n4 = -1;
        for(int i = 0; i < split.length; i++) {
            // Names are trimmed and lowercased, so ' Start' and 'START' both match.
            final String intern = BinarySearchUtil.toLowerInvariant(split[i].trim());
            int n5 = 0;
            switch(intern){
                default:
                    // Unknown names map to -1 and leave every index unchanged; a repeated name
                    // keeps its last position.
                    n5 = -1;
                    break;
                case "text":
                    n5 = 3;
                    break;
                case "style":
                    n5 = 2;
                    break;
                case "end":
                    n5 = 1;
                    break;
                case "start":
                    n5 = 0;
                    break;
            }
            switch(n5) {
                default:
                    break;
                case 3:
                    n4 = i;
                    break;
                case 2:
                    n3 = i;
                    break;
                case 1:
                    n2 = i;
                    break;
                case 0:
                    n = i;
                    break;
            }
        }
        if(n != -1 && n2 != -1){
            // For 'Format: Layer, Start, End, Style, Text' this gives start 1, end 2, style 3,
            // text 4 and count 5; style and text stay -1 when absent.
            return new SubtitleFormat(n, n2, n3, n4, split.length);
        }
        // A line that lacks start or end yields null.
        return null;
    }
}
