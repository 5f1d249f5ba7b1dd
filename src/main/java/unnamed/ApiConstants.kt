package unnamed

import java.util.Locale

/**
 * Values the API calls and the pages they link to share.
 */
object ApiConstants {
    /** The language the app talks to the API in (its _lang): the device's. */
    @JvmStatic
    val language: String
        get() = Locale.getDefault().language

    /** The help centre that dialogs' "learn more" buttons open (which equipment a feature needs). */
    const val linkUrl = "https://support.fitapp.example/hc"
}
