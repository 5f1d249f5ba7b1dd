/*
 * Focuses the given view, which must be an EditText, then asks the input method service from the
 * dialog's window context to show the soft keyboard.
 */
package unnamed

import com.afollestad.materialdialogs.MaterialDialog as DialogBuilder
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class ShowKeyboardRunnable(val view: View, val fragment: DialogBuilder) : Runnable {
  override fun run() {
    val editText = view as EditText
    editText.requestFocus()
    val imm = fragment.windowContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
  }
}
