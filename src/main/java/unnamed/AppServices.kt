package unnamed

import android.content.Context

/**
 * The app-wide services the main screen sets up: the application context they run with and the
 * uploader of the sessions recorded on the device.
 */
class AppServices private constructor() {
    var context: Context? = null
    var sessionUploader: SessionUploader? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val instance = AppServices()

        @JvmStatic
        fun getInstance(): AppServices = instance
    }
}

/** Sends the sessions recorded on the device to the API, with the application context. */
class SessionUploader(val context: Context)
