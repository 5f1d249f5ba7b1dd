/*
 * A one-argument Kotlin function that returns the part of the stored text covered by a given
 * IntRange.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CharSequenceMatcher extends Lambda implements Function1 {
    public final CharSequence text;

    /**
     * Casts its argument to IntRange, so any other type throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        kotlin.ranges.IntRange it = (kotlin.ranges.IntRange) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // The range includes both ends, so range 2..4 applied to "abcdef" gives "cde".
        return kotlin.text.StringsKt.substring(text, it);
    }

    public CharSequenceMatcher(CharSequence text) {
        // The 1 passed to Lambda is the function's arity.
        super(1);
        this.text = text;
    }
}
