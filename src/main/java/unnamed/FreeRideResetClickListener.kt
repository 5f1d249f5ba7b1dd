package unnamed

import android.view.View
import android.widget.Switch

/**
 * "Reset" in the free ride settings dialog: puts its switches back to the defaults the dialog
 * falls back to (light theme, sound on, camera shown); OK saves them.
 */
class FreeRideResetClickListener(val dialogView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        dialogView.findViewById<Switch>(ViewIds.switchDarkMode).isChecked = false
        dialogView.findViewById<Switch>(ViewIds.switchMute).isChecked = false
        dialogView.findViewById<Switch>(ViewIds.switchCamera).isChecked = true
    }
}
