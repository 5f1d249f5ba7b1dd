/*
 * Reads the spinner item at the chosen position and passes its millimetre value to the fragment's
 * setWheelCircumference.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalrilia.trainingapps.helper.fragment.MyEquipmentDetails;

/** A wheel circumference picked in the spinner: the profile takes it when the screen is left. */
public final class WheelCircumferenceSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MyEquipmentDetails fragment;

    public WheelCircumferenceSelectedListener(MyEquipmentDetails fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs an adapter whose items are WheelCircumferenceList.Item, as
        // WheelCircumferenceAdapter holds.
        WheelCircumferenceList.Item item = (WheelCircumferenceList.Item) parent.getItemAtPosition(position);
        // The custom entry at value 0 passes nothing, so picking it keeps the fragment's current
        // circumference.
        if (item.value > 0) {
            fragment.setWheelCircumference(item.value);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
