/*
 * Value wrapper around an untyped insets object whose equality, hash code and string form all
 * delegate to the wrapped object, with null allowed.
 */
package unnamed;

import java.util.Objects;

public final class CutoutWrapper {
    public final Object insets;

    public CutoutWrapper(Object insets) {
        this.insets = insets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        CutoutWrapper wrapper = (CutoutWrapper) o;
        return Objects.equals(this.insets, wrapper.insets);
    }

    @Override
    public int hashCode() {
        // Null insets hash to 0, consistent with equals, where two wrappers that both hold null
        // compare equal.
        return (this.insets == null) ? 0 : this.insets.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + insets + "}";
    }
}
