/*
 * A coroutine context element whose hash code is always 0 and whose string form is always
 * "CoroutineName(null)", whatever its name field holds.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CoroutineName extends kotlin.coroutines.AbstractCoroutineContextElement {

    public String name;
    protected CoroutineName(){
        super(null);
    }

    @Override
    public boolean equals(Object o) {
        // Equal to itself, or to any CoroutineName whose name is null; this instance's own name is
        // never compared.
        return this == o || o instanceof CoroutineName && Intrinsics.areEqual(null, ((CoroutineName) o).name);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "CoroutineName(null)";
    }

    // Default key (empty companion object)
    public static final Key key = new Key(null);

    public static final class Key implements kotlin.coroutines.CoroutineContext.Key<CoroutineName> {
        public Key(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        }
    }


}
