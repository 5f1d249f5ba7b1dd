package unnamed.drawer;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.R;

/**
 * The drawer main screen's profile dialog: manage the profiles, edit the current one, or see its
 * equipment data. (unnamed.ProfileManager is the newer screens' equipment connection.)
 */
public class ProfileManager {
    public final ProfileListener listener;
    public Activity activity;
    public AlertDialog dialog;

    public ProfileManager(ProfileListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        this.activity = activity;
        String[] entries = activity.getResources().getStringArray(R.array.drawer_profile_entries);
        dialog = new AlertDialog.Builder(activity).setItems(entries, (d, which) -> {
            if (which == 0) {
                listener.onManageProfiles();
            } else if (which == 1) {
                listener.onEditProfile();
            } else {
                listener.onEquipmentData();
            }
        }).show();
    }
}
