/*
 * Opens a dialog asking for a custom wheel circumference in millimetres. A numeric EditText is the
 * dialog's view, and the OK button gets a WheelCircumferenceOkListener holding the builder, the
 * field and this listener, through which it reaches the adapter and fragment.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.jalrilia.trainingapps.helper.fragment.MyEquipmentDetails;

public final class WheelCircumferenceClickListener implements View.OnClickListener {
    public final WheelCircumferenceAdapter adapter;
    public final MyEquipmentDetails fragment;

    public WheelCircumferenceClickListener(WheelCircumferenceAdapter adapter, MyEquipmentDetails myEquipmentDetails) {
        this.adapter = adapter;
        this.fragment = myEquipmentDetails;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
        builder.setTitle(builder.getContext().getString(R.string.settings_custom_circumference));
        EditText editText = new EditText(builder.getContext());
        // The number input type only limits the keyboard; the text is validated again when OK is
        // pressed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint("mm");
        builder.setView(editText);
        builder.setPositiveButton(builder.getContext().getString(R.string.general_ok), new WheelCircumferenceOkListener(builder, editText, this)).create().show();
    }
}
