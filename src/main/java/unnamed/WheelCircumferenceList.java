/*
 * Each instance builds a list of six named wheel sizes. The first label comes from a string
 * resource and its value starts at 0; the other five are tyre sizes with fixed millimetre values.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel circumferences a home trainer profile offers (MyEquipmentDetails' spinner), in
 * millimetres; entry 0 is the custom one, which WheelCircumferenceOkListener sets.
 */
public final class WheelCircumferenceList {
    public final List<Item> wheelCircumferenceList = new ArrayList<>();

    public WheelCircumferenceList(Context context) {
        wheelCircumferenceList.add(new Item(context.getString(R.string.settings_custom_circumference), 0f));
        wheelCircumferenceList.add(new Item("700x23C", 2096f));
        wheelCircumferenceList.add(new Item("700x25C", 2105f));
        wheelCircumferenceList.add(new Item("700x28C", 2136f));
        wheelCircumferenceList.add(new Item("26x2.00", 2055f));
        wheelCircumferenceList.add(new Item("29x2.20", 2288f));
    }

    public static final class Item {
        public final String name;
        /**
         * Left mutable so the custom entry can take a figure the user enters.
         */
        public float value;

        public Item(String name, float value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            // This is the text the spinner's ArrayAdapter shows, e.g. 2096 gives "700x23C - 2096
            // mm". An entry with value 0 shows its name only, and fractional millimetres are cut
            // off by the int cast.
            return value > 0 ? name + " - " + (int) value + " mm" : name;
        }
    }
}
