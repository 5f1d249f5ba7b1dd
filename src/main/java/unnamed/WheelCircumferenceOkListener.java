/*
 * Handles OK in the custom wheel-circumference dialog by accepting only a positive whole number.
 * The value goes into the adapter's first item, which the spinner then selects, and into the
 * fragment's wheel circumference. The fragment's label is then refreshed and the integer value is
 * saved to preferences.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.MyEquipmentDetails;

public final class WheelCircumferenceOkListener implements DialogInterface.OnClickListener {
    public final AlertDialog.Builder builder;
    public final EditText editText;
    public final WheelCircumferenceClickListener listener;

    public WheelCircumferenceOkListener(AlertDialog.Builder builder, EditText editText, WheelCircumferenceClickListener wheelCircumferenceClickListener) {
        this.builder = builder;
        this.editText = editText;
        this.listener = wheelCircumferenceClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int emptyFlag = 1;
        CharSequence text = this.editText.getText();
        if (!(text == null || text.length() == 0)) {
            emptyFlag = 0;
        }
        // Empty or non-digit text is ignored, and so is a digit string beyond int range.
        if (emptyFlag == 0 && TextUtils.isDigitsOnly(this.editText.getText().toString())) {
            int parseInt;
            try {
                parseInt = Integer.parseInt(this.editText.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // Zero is rejected; negatives can't reach here because only digits pass. Example:
            // "2100" becomes 2100f.
            if (parseInt > 0) {
                WheelCircumferenceAdapter adapter = this.listener.adapter;
                float circumference = (float) parseInt;
                // Index 0 is the entry overwritten with the custom value and then selected in the
                // spinner.
                adapter.items.get(0).value = circumference;
                ((Spinner) this.listener.fragment.rootView.findViewById(ViewIds.wheelCircumferenceSpinner)).setSelection(0);
                adapter.notifyDataSetChanged();
                MyEquipmentDetails fragment = this.listener.fragment;
                fragment.setWheelCircumference(circumference);
                View rootView = fragment.rootView;
                if (rootView == null) {
                    // Without a root view this throws instead of updating the label, after the
                    // adapter and fragment have already changed.
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                TextView textView = (TextView) rootView.findViewById(ViewIds.wheelCircumferenceLabel);
                Intrinsics.checkExpressionValueIsNotNull(textView, "v.wheelCircumferenceLabel");
                // Fills the label with the localised title and the fragment's current
                // circumference, using the two-argument format.
                StringHelpers.formatIntoView(new Object[]{this.listener.fragment.getString(R.string.wheel_circumference), this.listener.fragment.getWheelCircumference()}, 2, "%1s - %2s", "java.lang.String.format(format, *args)", textView);
                // Preferences store the int value, while the adapter and fragment hold it as a
                // float.
                EquipmentPreferences.saveWheelCircumference(this.builder.getContext(), parseInt);
            }
        }
    }
}
