/*
 * Saves the notifications switch state and shows or hides the fragment's notification settings
 * container to match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jalrilia.trainingapps.helper.fragment.settings.UserSettingsFragment;

public final class NotificationsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final UserSettingsFragment settingsFragment;

    public NotificationsToggleListener(UserSettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The preference is written with apply before the view is touched, so it is stored even if
        // the view lookup below throws.
        SharedPreferences.Editor edit = UserSettingsFragment.getPreferences(this.settingsFragment).edit();
        edit.putBoolean("notifications_enabled", isChecked);
        edit.apply();
        View view = this.settingsFragment.rootView;
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(ViewIds.notificationsSettingsContainer);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "v!!.notificationsSettingsContainer");
            // 0 and 8 are View.VISIBLE and View.GONE, so unchecking removes the container from the
            // layout.
            linearLayout.setVisibility(isChecked ? 0 : 8);
            return;
        }
        // A null rootView ends in a thrown NullPointerException; the throw null after it is never
        // reached.
        Intrinsics.throwNpe();
        throw null;
    }
}
