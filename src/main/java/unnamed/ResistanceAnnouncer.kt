package unnamed

import android.content.Context
import android.speech.tts.TextToSpeech

/** Says the new resistance level aloud when it changes, unless muted. */
class ResistanceAnnouncer(val context: Context) {
    var textToSpeech: TextToSpeech? = null
    private var muted = false

    fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    fun announce(level: Int) {
        if (muted) return
        textToSpeech?.speak(level.toString(), TextToSpeech.QUEUE_FLUSH, null, "resistance")
    }
}
