/*
 * Toggles whether the sign-up password field masks its text when the eye button is tapped, and
 * swaps the button's icon to match.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jalrilia.trainingapps.helper.onboarding.RegisterFragment;

/**
 * Shows or hides the sign-up password, keeping the cursor at its end.
 */
public final class HideSwitchPasswordClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;

    public HideSwitchPasswordClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The field is looked up through the fragment on every tap rather than held by the
        // listener.
        EditText password = (EditText) fragment.findCachedView(ViewIds.onboardingRegisterPasswordEditText);
        ImageButton button = (ImageButton) view;
        // A PasswordTransformationMethod means the text is masked now, so the tap reveals it and
        // shows the hide icon; any other state, including no method at all, masks it again.
        if (password.getTransformationMethod() instanceof PasswordTransformationMethod) {
            password.setTransformationMethod(null);
            button.setImageResource(R.drawable.onboarding_hide_password_3x);
        } else {
            password.setTransformationMethod(new PasswordTransformationMethod());
            button.setImageResource(R.drawable.onboarding_view_password_3x);
        }
        password.setSelection(password.getText().length());
    }
}
