/*
 * On click, adds the camera permission to the fragment's permission helper and then asks that
 * helper to request its permissions, so the camera permission is queued before the request is
 * made.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBitgymFragment;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final EquipmentBitgymFragment fragment;

    @Override
    public final void onClick(View view) {
        PermissionRequester permissionRequester = this.fragment.permissionChecker;
        // A null helper means the fragment's late-initialised property was never set; the Kotlin
        // intrinsic then throws UninitializedPropertyAccessException naming "permission".
        if (permissionRequester == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permission");
            throw null;
        }
        permissionRequester.addPermission("android.permission.CAMERA");
        // The field is read again and checked the same way before requesting.
        permissionRequester = this.fragment.permissionChecker;
        if (permissionRequester != null) {
            permissionRequester.requestPermissions();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("permission");
            throw null;
        }
    }

    public PermissionRequestClickListener(EquipmentBitgymFragment equipmentBitgymFragment) {
        this.fragment = equipmentBitgymFragment;
    }
}
