package unnamed

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The external link call of BottomNavigationActivity.showExternalLinkDialog: it asks the API for
 * the user's signed web links ("me/web-links": subscribe, sharing), then opens the one the key
 * names in the browser. KEY_OTHER_URL opens the url it was given.
 */
class ExternalLinkRequest {
    val settings = Settings("me/web-links")

    class Settings(val endpoint: String)
}

/** Runs the request off the main thread and hands the reply (or its failure) to responseHandler. */
class ExternalLinkTask(val resultHandler: ExternalLinkResultHandler) {
    lateinit var endpoint: String
    lateinit var responseHandler: ExternalLinkResponseHandler
    lateinit var service: Lazy<JalriliaApi>

    fun execute() {
        Thread {
            val reply = try {
                service.value.requestWithMethod(endpoint, null, null, JalriliaApi.HttpMethod.GET)
            } catch (e: Exception) {
                Log.e("EXTERNALLINK", e.message ?: "")
                null
            }
            responseHandler.onResponse(reply as? JSONObject)
        }.start()
    }
}

/** The API the task calls, made when the task first runs. */
class ExternalLinkServiceProvider(val task: ExternalLinkTask) : () -> JalriliaApi {
    override fun invoke(): JalriliaApi = JalriliaApi.getInstance()
}

/** Brings the reply back to the main thread; no reply (no network, refused) is an error. */
class ExternalLinkResponseHandler(val task: ExternalLinkTask) {
    fun onResponse(links: JSONObject?) {
        Handler(Looper.getMainLooper()).post {
            if (links == null) task.resultHandler.onError() else task.resultHandler.onLinks(links)
        }
    }
}

/** Closes the loading dialog, then opens the key's link, or tells of the failure. */
class ExternalLinkResultHandler(
    val activity: BottomNavigationActivity,
    val key: ActionKeyType,
    val url: String?,
    val loadingDialog: Ref.ObjectRef<ProgressDialog>,
    val request: ExternalLinkRequest
) {
    fun onLinks(links: JSONObject) {
        loadingDialog.element?.dismiss()
        val link = when (key) {
            ActionKeyType.KEY_SUBSCRIBE -> links.optString("subscribe")
            ActionKeyType.KEY_SHARING -> links.optString("sharing")
            ActionKeyType.KEY_OTHER_URL -> url
        }
        if (link.isNullOrEmpty()) {
            onError()
            return
        }
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun onError() {
        loadingDialog.element?.dismiss()
        val message = String.format(activity.getString(R.string.an_error_occured_error_code), 703)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
