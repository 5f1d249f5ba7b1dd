package unnamed

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/** Makes a sign blink: shown, then faded out and in `repeat` times, `durationMs` each. */
class BlinkAnimator {
    fun startAnimation(view: View, durationMs: Int, repeat: Int, context: Context) {
        view.visibility = View.VISIBLE
        val blink = AlphaAnimation(1f, 0f)
        blink.duration = durationMs.toLong()
        blink.repeatMode = Animation.REVERSE
        blink.repeatCount = repeat
        view.startAnimation(blink)
    }
}
