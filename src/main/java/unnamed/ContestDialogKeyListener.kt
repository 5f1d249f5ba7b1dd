package unnamed

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * The contest form can't be cancelled by touching outside it; the back key closes it and tells
 * the caller (SettingsCallback.onDismiss).
 */
class ContestDialogKeyListener(val contestModeDialog: ContestModeDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
        dialog.dismiss()
        contestModeDialog.dialog = null
        contestModeDialog.contestModeDialogInterface.onDismiss()
        return true
    }
}
