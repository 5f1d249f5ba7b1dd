/*
 * Holds one user together with a selection flag, with value equality, hashing and a text form
 * built from both fields. Both constructors reject a null user, and the three-argument form can
 * force the flag to false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.api.helper.model.UserObject;

/**
 * Objet servant à la séléction des utilisateurs à planifier
 */
public final class UserSchedule {

    public UserObject user;
    public boolean selected;

    /**
     * Bit 2 of {@code defaultsMask} replaces {@code selected} with its default value {@code false}.
     */
    public UserSchedule(UserObject user, boolean selected, int defaultsMask) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        // For example, defaultsMask 2 or 3 gives false whatever was passed, while 0 or 1 keeps the
        // passed flag.
        boolean isSelected = (defaultsMask & 2) != 0 ? false : selected;
        this.user = user;
        this.selected = isSelected;
    }

    public UserSchedule(UserObject user, boolean selected) {
        super();

        Intrinsics.checkParameterIsNotNull(user, "user");

        this.user = user;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserSchedule)) return false;
        // areEqual treats two null users as equal, since the public field can be cleared after
        // construction.
        return Intrinsics.areEqual(user, ((UserSchedule) other).user)
                && selected == ((UserSchedule) other).selected;
    }

    @Override
    public int hashCode() {
        // A user hashing to 5 and selected gives 5*31+1 = 156; a null user contributes 0.
        int i = ((user !=null)?user.hashCode():0) * 31;
        i += selected?1:0;
        return i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserSchedule(user=");
        builder.append(user);
        builder.append(", isSelected=");
        builder.append(selected);
        builder.append(")");
        return builder.toString();
    }
}
