/*
 * Single-method callback that receives the editable text after it changes.
 */
package unnamed;

import android.text.Editable;

public interface AfterTextWatcher {

    void afterTextChanged(Editable editable);
}
