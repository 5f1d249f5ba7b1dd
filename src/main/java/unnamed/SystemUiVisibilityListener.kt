package unnamed

import android.view.View
import android.view.Window

/** Hides the system bars again (immersive full screen) whenever they come back. */
class SystemUiVisibilityListener(private val window: Window) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            window.decorView.systemUiVisibility = 5894
        }
    }
}
