/*
 * Kotlin function object, shared as INSTANCE, that maps a UserObject to its id as a string.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.api.helper.model.UserObject;

public final class UserIdMapper extends Lambda<String> implements Function1<UserObject, String> {
    public static final UserIdMapper INSTANCE = new UserIdMapper();

    @Override
    public String invoke(UserObject user) {
        // A null user throws here before user.id is read.
        Intrinsics.checkParameterIsNotNull(user, "it");
        return String.valueOf(user.id);
    }

    public UserIdMapper() {
        super(1);
    }
}
