/*
 * Holds an immutable key and value pair as a Diagnostics attribute; printing, comparing and
 * hashing all use both strings.
 */
package unnamed;

public final class CustomAttribute extends Diagnostics.Attribute {
    public final String key;
    public final String value;

    public CustomAttribute(String key2, String value2) {
        this.key = key2;
        this.value = value2;
    }

    @Override
    public String toString() {
        return StringHelpers.appendTwoStrings(StringHelpers.newBuilderOf("CustomAttribute{key=").append(this.key).append(", value="), this.value, "}");
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CustomAttribute) {
            CustomAttribute other = (CustomAttribute) o;
            // A null key or value in this object makes equals and hashCode throw
            // NullPointerException.
            return this.key.equals(other.key) && this.value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two string hashes with the multiplier 1000003, so equal pairs always get equal
        // codes.
        return ((this.key.hashCode() ^ 1000003) * 1000003) ^ this.value.hashCode();
    }
}
