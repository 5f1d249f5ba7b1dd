package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CharSequenceMatcher extends Lambda implements Function1 {
    public final CharSequence $this_lines;

    /**
     * Casts its argument to ny4, so any other type throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        kotlin.ranges.IntRange it = (kotlin.ranges.IntRange) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return kotlin.text.StringsKt.substring($this_lines, it);
    }

    public CharSequenceMatcher(CharSequence $this_lines) {
        super(1);
        this.$this_lines = $this_lines;
    }
}
