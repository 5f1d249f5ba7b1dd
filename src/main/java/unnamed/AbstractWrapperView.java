/*
 * Gives MultiValueMap views their equality, hashing and string form. Two views are equal when
 * their asMap() results are equal, while hashCode and toString cast this to MapBackedView to read
 * its map field, so a subclass must be a MapBackedView.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class AbstractWrapperView<K, V> implements MultiValueMap<K, V> {
    @Override
    public boolean equals(@NullableDecl Object object) {
        boolean bl = true;
        if (object == this) {
            return true;
        }
        if (!(object instanceof MultiValueMap)) {
            return false;
        }
        MultiValueMap other = (MultiValueMap) object;
        // Equality ignores the concrete class: any MultiValueMap whose asMap() is equal counts as
        // equal.
        if (!this.asMap().equals(other.asMap())) {
            bl = false;
        }
        return bl;
    }

    // Delegates to the backing map of the subclass.
    @Override
    public int hashCode() {
        return ((MapBackedView) this).map.hashCode();
    }

    @Override
    public String toString() {
        return ((MapBackedView) this).map.toString();
    }
}
