package unnamed;

import android.text.TextUtils;

/**
 * Represents a header, defined by a name and a value.
 */
public final class Header {
    public final String name;
    public final String value;

    /**
     * Creates a header with a name and value.
     *
     * @param name The name of the header.
     * @param value The value of the header.
     */
    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Only exact Header instances can be equal, not subclasses. Names and values are compared by
     * TextUtils, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return result;
        } else if (obj != null && Header.class == obj.getClass()) {
            Header other = (Header)obj;
            if (!TextUtils.equals(this.name, other.name) || !TextUtils.equals(this.value, other.value)) {
                result = false;
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal headers hash equally because both fields are mixed in. For example, name hash 1
        // and value hash 2 give 33.
        return this.name.hashCode() * 31 + this.value.hashCode();
    }

    @Override
    public String toString() {
        return StringHelpers.appendTwoStrings(StringHelpers.newBuilderOf("Header[name=").append(name).append(",value="), value, "]");
    }
}
