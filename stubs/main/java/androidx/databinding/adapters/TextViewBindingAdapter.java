package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

/**
 * Stand-in for androidx.databinding:databinding-adapters' TextViewBindingAdapter (not served
 * here): the text adapters of the app's two-way bound text fields.
 */
public class TextViewBindingAdapter {
    private static final int TEXT_WATCHER_TAG = "TextViewBindingAdapter.textWatcher".hashCode();

    /** Sets the text unless the view already shows the same characters (keeps the cursor). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Tells textAttrChanged of every change of the view's text, in place of the watcher set
     * before; the app's bindings pass no before/on/after callbacks (null).
     */
    public static void setTextWatcher(TextView view, Object before, Object on, Object after,
                                      InverseBindingListener textAttrChanged) {
        TextWatcher old = (TextWatcher) view.getTag(TEXT_WATCHER_TAG);
        if (old != null) {
            view.removeTextChangedListener(old);
        }
        TextWatcher watcher = null;
        if (textAttrChanged != null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                    textAttrChanged.onChange();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
        }
        view.setTag(TEXT_WATCHER_TAG, watcher);
    }
}
