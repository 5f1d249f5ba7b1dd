/*
 * Present case of Optional: wraps one reference, reports it as present, returns it from get, and
 * compares and hashes by that reference.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Present<T> extends Optional<T> {
    public final T reference;

    public Present(T reference) {
        this.reference = reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public T get() {
        return this.reference;
    }

    @Override
    public boolean equals(@NullableDecl Object obj) {
        if (obj instanceof Present) {
            Present obj2 = (Present) obj;
            // Only another Present with an equal reference matches; the reference is dereferenced,
            // so it is expected to be non-null.
            return this.reference.equals(obj2.reference);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(this.reference);
        // "Optional.of(" and ")" add 13 characters, so for "abc" the first argument is 16, the
        // length of "Optional.of(abc)".
        return StringHelpers.concatIntThreeStrings(valueOf.length() + 13, "Optional.of(", valueOf, ")");
    }

}
