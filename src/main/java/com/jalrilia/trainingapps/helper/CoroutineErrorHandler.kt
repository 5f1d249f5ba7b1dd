/*
 * Coroutine exception handler that rethrows every uncaught exception it receives, registered under
 * whatever context key the caller passes in.
 */
package com.jalrilia.trainingapps.helper

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        throw exception
    }

}
