/*
 * Gson-mapped country record with value equality over code, id and name, a hash that matches that
 * equality, and a readable string form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Country2 {
    @SerializedName("code")
    public String code;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Country2) {
                Country2 country = (Country2) o;
                // Intrinsics.areEqual compares the strings without failing on null, so two
                // countries whose codes are both null can still be equal.
                if (Intrinsics.areEqual(this.code, country.code) && this.id == country.id && Intrinsics.areEqual(this.name, country.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String code = this.code;
        int nameHash = 0;
        // The hash folds code, id and name with multiplier 31, and a null string counts as 0. For
        // example, null code, id 5 and null name give (0*31+5)*31+0 = 155.
        int h = ((code != null ? code.hashCode() : 0) * 31 + this.id) * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return h + nameHash;
    }

    public String toString() {
        return StringHelpers.appendTwoStrings(StringHelpers.newBuilder("Country(code=").append(this.code).append(", id=").append(this.id).append(", name="), this.name, ")");
    }
}
