/*
 * Holds the runtime class name of LoginFragment in a constant, set once when the class loads and
 * checked to be non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.onboarding.LoginFragment;

public final class LoginFragmentName {

    public static final String CLASS_NAME;

    static {
        String name = LoginFragment.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "LoginFragment::class.java.name");
        CLASS_NAME = name;
    }
}
