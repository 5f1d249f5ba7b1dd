/*
 * Gson model holding a has_family flag and a users list, with value-based equality over both
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import com.jalrilia.api.helper.model.UserObject;

import java.util.List;

public final class FamilyOffer {
    @SerializedName("has_family")
    public boolean hasFamily;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FamilyOffer) {
                FamilyOffer familyOffer = (FamilyOffer) obj;
                if (this.hasFamily == familyOffer.hasFamily && Intrinsics.areEqual(this.users, familyOffer.users)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode takes the flag as 0 or 1, multiplies it by 31 and adds the list's hash, using 0
        // for a null list. So hasFamily true with null users gives 31, which stays consistent with
        // equals comparing the same two fields.
        int flag = this.hasFamily ? 1 : 0;
        int result = flag * 31;
        List<UserObject> list = this.users;
        int usersHash = 0;
        if (list != null) {
            usersHash = list.hashCode();
        }
        return result + usersHash;
    }

    @SerializedName("users")
    public List<UserObject> users;

    @Override
    public String toString() {
        StringBuilder builder = StringHelpers.newBuilderOf("FamilyOffer(hasFamily=");
        builder.append(this.hasFamily);
        // toString labels the users field as usersList in its output.
        builder.append(", usersList=");
        builder.append(this.users);
        builder.append(")");
        return builder.toString();
    }
}
