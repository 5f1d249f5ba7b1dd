/*
 * Handles clicks on an equipment list item, with mode choosing one of two actions on the same
 * profile. Both modes disable the ProfileManager, write a new currentProfileId into the holder's
 * preferences, then connect the manager again, so the write happens between those two calls. Mode
 * 0 toggles the selection and notifies the holder's callback. Mode 1 selects the profile and
 * navigates to its details screen.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.view.View;

import androidx.navigation.NavController;

public final class EquipmentClickListener3 implements View.OnClickListener {
    /**
     * 0 toggles the profile, 1 selects it and opens its details; any other value makes onClick
     * throw.
     */
    public final int mode;
    public final Object holder;
    public final Object equipment;

    public EquipmentClickListener3(int i, Object obj, Object obj2) {
        this.mode = i;
        this.holder = obj;
        this.equipment = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                // throw null raises a NullPointerException for an unknown mode.
                throw null;
            } else {
                ProfileManager.getInstance().disable();
                SharedPreferences preferences = ((EquipmentViewHolder) this.holder).preferences;
                // preferences is a late-initialized field on the holder; reading it before it is
                // set throws instead of continuing.
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
                SharedPreferences.Editor edit = preferences.edit();
                Long id = ((Profile) this.equipment).id;
                Intrinsics.checkNotNullExpressionValue(id, "profileEquipment.getId()");
                // commit writes synchronously rather than in the background, so the new id is
                // stored before connect runs.
                edit.putLong("currentProfileId", id.longValue()).commit();
                ProfileManager.getInstance().connect();
                View itemView = ((EquipmentViewHolder) this.holder).itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                Intrinsics.checkNotNullParameter(itemView, "$this$findNavController");
                NavController findNavController = CursorUtil.findNavController(itemView);
                Intrinsics.checkNotNullExpressionValue(findNavController, "Navigation.findNavController(this)");
                // The controller is found from the item view, and the details screen is opened
                // with no arguments.
                findNavController.navigate(R.id.action_myEquipmentFragment_to_myEquipmentDetails, null);
            }
        } else {
            ProfileManager.getInstance().disable();
            SharedPreferences preferences2 = ((EquipmentViewHolder) this.holder).preferences;
            if (preferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            SharedPreferences.Editor edit2 = preferences2.edit();
            ProfileManager instance = ProfileManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "ProfileManager.getInstance()");
            long j = instance.profileId;
            Long id2 = ((Profile) this.equipment).id;
            // Clicking the active profile again clears the selection.
            Long newId;
            // With a manager profileId of 5 and this profile's id 5, newId becomes -1; with this
            // profile's id 7, newId is 7.
            if (id2 == null || j != id2.longValue()) {
                newId = ((Profile) this.equipment).id;
            } else {
                newId = -1L;
            }
            Intrinsics.checkNotNullExpressionValue(newId, "if (ProfileManager.getIn\u2026Equipment.getId() else -1");
            edit2.putLong("currentProfileId", newId.longValue()).commit();
            ProfileManager.getInstance().connect();
            ((EquipmentViewHolder) this.holder).callback.onProfileChanged();
        }
    }
}
