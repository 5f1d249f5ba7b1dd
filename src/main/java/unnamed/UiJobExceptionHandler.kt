/*
 * Coroutine exception handler given to uiScope in BrowseSoloViewModel. It is registered under the
 * key passed to the constructor, and it logs each uncaught failure's message at debug level, then
 * drops it.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UiJobExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d("ALEXDEBUG", "error API job 1: ${exception.message}")
    }
}
