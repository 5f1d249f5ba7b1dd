/*
 * Kotlin one-argument function that maps a UserObject to the string form of its id, shared through
 * INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.api.helper.model.UserObject;

public final class UserObjectStringMapper extends Lambda implements Function1 {
    public static final UserObjectStringMapper INSTANCE = new UserObjectStringMapper();

    public UserObjectStringMapper() {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a UserObject fails the cast, and a null argument fails the
        // non-null check.
        UserObject userObject = (UserObject) obj;
        Intrinsics.checkParameterIsNotNull(userObject, "it");
        return String.valueOf(userObject.id);
    }
}
