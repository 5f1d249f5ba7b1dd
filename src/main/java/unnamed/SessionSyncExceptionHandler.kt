package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import retrofit2.HttpException

/**
 * Handles a failed upload of an unsent session: logs it and, as ActivitiesRepository.syncSession
 * does, posts the session again when the server answers 404.
 */
class SessionSyncExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val repository: ActivitiesRepository,
    private val context: Context,
    private val session: ActivitySession
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is HttpException && exception.code() == 404) {
            repository.launchPostActivity(this.context, session)
        }
        Log.e("ACMEACTIVITY", "POST ACTIVITY ERROR ${exception.message}")
    }
}
