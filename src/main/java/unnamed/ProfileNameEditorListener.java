package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.MyEquipmentDetails;

/** The profile name field: a name entered is shown as the profile's name (saved on leaving). */
public final class ProfileNameEditorListener implements TextView.OnEditorActionListener {
    public final MyEquipmentDetails fragment;

    public ProfileNameEditorListener(MyEquipmentDetails fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (view.getText().toString().trim().length() > 0) {
            fragment.onProfileNameChanged(view.getText().toString());
        }
        return false;
    }
}
