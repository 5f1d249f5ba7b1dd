package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * The dialog of one of the old preference screen's own preferences (height, weight, birthday): an
 * edit field with the preference's value as text; OK hands the text back to the preference.
 */
public abstract class PreferenceDialogFragment extends PreferenceDialogFragmentCompat {
    public EditText input;

    /** The value as the field shows it. */
    public abstract String getText();

    /** The field's text, kept by the preference. */
    public abstract void setText(String text);

    public static <T extends PreferenceDialogFragment> T withKey(T fragment, String key) {
        Bundle bundle = new Bundle(1);
        bundle.putString(ARG_KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateDialogView(Context context) {
        input = new EditText(context);
        input.setId(android.R.id.edit);
        input.setText(getText());
        return input;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            setText(input.getText().toString());
        }
    }
}
