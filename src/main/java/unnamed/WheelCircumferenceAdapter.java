package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The spinner of wheel circumferences (MyEquipmentDetails); items is the list it shows. */
public final class WheelCircumferenceAdapter extends ArrayAdapter<WheelCircumferenceList.Item> {
    public final List<WheelCircumferenceList.Item> items;

    public WheelCircumferenceAdapter(Context context, List<WheelCircumferenceList.Item> items) {
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
        this.items = items;
    }
}
