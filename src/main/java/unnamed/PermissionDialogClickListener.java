package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBitgymFragment;

/**
 * The OK of the dialog that says the camera path needs the camera permission: without it the
 * camera screen can't work, so the user goes back to the previous screen.
 */
public class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final EquipmentBitgymFragment fragment;

    public PermissionDialogClickListener(EquipmentBitgymFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
