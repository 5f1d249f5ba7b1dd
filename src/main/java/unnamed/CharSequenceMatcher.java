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
        ny4 it = (ny4) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return hz4.C($this_lines, it);
    }

    public CharSequenceMatcher(CharSequence $this_lines) {
        super(1);
        this.$this_lines = $this_lines;
    }
}
