/*
 * A coroutine exception handler that logs the exception's message under an error tag and then
 * rethrows the same exception; the caller supplies the context key.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null message is logged as the text "null".
        Log.e("JORDANDEBUG", exception.message.toString())
        throw exception
    }
}
