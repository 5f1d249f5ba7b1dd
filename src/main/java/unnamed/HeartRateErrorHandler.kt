/*
 * Reports an uncaught coroutine failure to the heart rate screen by storing the exception's
 * message in the view model's errorMessage.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler

class HeartRateErrorHandler(key: CoroutineContext.Key<*>, val viewModel: HeartRateViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The stored text is null when the exception carries no message.
        viewModel.errorMessage.setValue(exception.message)
    }
}
