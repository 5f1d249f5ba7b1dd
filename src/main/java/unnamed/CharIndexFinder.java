/*
 * Kotlin two-argument lambda that takes a CharSequence and a start index and finds the first
 * position at or after that index holding any of the stored chars, matching case-insensitively
 * when ignoreCase is set.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CharIndexFinder extends Lambda implements Function2 {

    public final char[] chars;
    public final boolean ignoreCase;

    public CharIndexFinder(char[] chars, boolean ignoreCase) {
        super(2);
        this.chars = chars;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Object invoke(Object receiver, Object start) {
        CharSequence charSequence = (CharSequence) receiver;
        int startIndex = ((Number) start).intValue();
        Intrinsics.checkNotNullParameter(charSequence, "$receiver");
        int index = kotlin.text.StringsKt.indexOfAny(charSequence, this.chars, startIndex, this.ignoreCase);
        // No match gives null; a match gives the index paired with a length of 1, since each match
        // is one char, e.g. 'b' in "abc" from 0 gives (1, 1).
        if (index < 0) {
            return null;
        }
        return new Pair2<>(index, 1);
    }
}
