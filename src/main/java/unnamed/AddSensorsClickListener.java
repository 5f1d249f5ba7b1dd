package unnamed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.MyEquipmentDetails;

/** "Add sensors" of the details screen: the extra sensor step of the navigation graph. */
public final class AddSensorsClickListener implements View.OnClickListener {
    public final MyEquipmentDetails fragment;

    public AddSensorsClickListener(MyEquipmentDetails fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NavHostFragment.findNavController(fragment).navigate(ViewIds.action_myEquipmentDetails_to_manageAdditionalSensorActivity);
    }
}
